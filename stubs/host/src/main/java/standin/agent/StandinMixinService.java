// Stand-in host's Mixin agent: the Mixin service (class bytes, classes and resources from the class path).
package standin.agent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.transformers.MixinClassReader;
import org.spongepowered.asm.util.IConsumer;

/**
 * Mixin service for the stand-in host: everything lives on the application class path and is
 * loaded by the system class loader; {@link MixinAgent} does the transforming with a
 * {@link java.lang.instrument.ClassFileTransformer}. Listed in
 * META-INF/services/org.spongepowered.asm.service.IMixinService (and named by the
 * {@code mixin.service} system property, which MixinAgent sets).
 */
public final class StandinMixinService extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IClassTracker {

    /** Number of ERROR/FATAL messages Mixin has logged so far (see {@link RecordingLogger}). */
    static final AtomicInteger LOGGED_ERRORS = new AtomicInteger();

    /** Last ERROR/FATAL message Mixin logged, for the failure report. */
    static volatile String lastLoggedError;

    /** Debug output of Mixin's loggers: on with -Dstandin.mixin.debug=true. */
    private static final boolean DEBUG_LOG = Boolean.getBoolean("standin.mixin.debug");

    /** Classes (dotted names) that have gone through the agent's transformer, i.e. are loaded. */
    private static final Set<String> LOADED = ConcurrentHashMap.newKeySet();

    /** Classes Mixin declared must never be loaded (mixin classes that are not loadable). */
    private static final Set<String> INVALID = ConcurrentHashMap.newKeySet();

    private volatile IConsumer<Phase> phaseConsumer;
    private volatile IMixinTransformerFactory transformerFactory;
    private final IContainerHandle primaryContainer = new ContainerHandleVirtual("standin");

    public StandinMixinService() {
    }

    // ------------------------------------------------------------------ identity / lifecycle

    @Override
    public String getName() {
        return "Standin";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public Phase getInitialPhase() {
        return Phase.PREINIT;
    }

    @Override
    public CompatibilityLevel getMinCompatibilityLevel() {
        return CompatibilityLevel.JAVA_8;
    }

    /**
     * The level of the running JVM (CompatibilityLevel.MAX_SUPPORTED is only JAVA_13, which would
     * make Mixin warn about every JAVA_17 config).
     */
    @Override
    public CompatibilityLevel getMaxCompatibilityLevel() {
        int jvmClassMajor = 44 + Runtime.version().feature();
        CompatibilityLevel max = CompatibilityLevel.JAVA_8;
        for (CompatibilityLevel level : CompatibilityLevel.values()) {
            if (level.getClassMajorVersion() <= jvmClassMajor && level.isAtLeast(max)) {
                max = level;
            }
        }
        return max;
    }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory) {
            this.transformerFactory = (IMixinTransformerFactory) internal;
        }
        super.offer(internal);
    }

    IMixinTransformerFactory getTransformerFactory() {
        return this.transformerFactory;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        this.phaseConsumer = phaseConsumer;
    }

    /** Moves Mixin to the DEFAULT phase, the one {@code Mixins.addConfiguration} configs belong to. */
    void gotoDefaultPhase() {
        IConsumer<Phase> consumer = this.phaseConsumer;
        if (consumer == null) {
            throw new IllegalStateException("Mixin never wired a phase consumer into the service;"
                    + " was MixinBootstrap.init() called?");
        }
        consumer.accept(Phase.DEFAULT);
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return Collections.singletonList(StandinPlatformAgent.class.getName());
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return this.primaryContainer;
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return Collections.emptyList();
    }

    @Override
    protected ILogger createLogger(String name) {
        RecordingLogger logger = new RecordingLogger(name);
        if (DEBUG_LOG) {
            logger.setDebugStream(System.err);
        }
        return logger;
    }

    // ------------------------------------------------------------------ providers

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return this;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    private static ClassLoader loader() {
        return ClassLoader.getSystemClassLoader();
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return loader().getResourceAsStream(name);
    }

    // ------------------------------------------------------------------ IClassProvider

    @Override
    @Deprecated
    public URL[] getClassPath() {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty()) {
                continue;
            }
            try {
                urls.add(new File(entry).toURI().toURL());
            } catch (MalformedURLException ex) {
                // skip
            }
        }
        return urls.toArray(new URL[0]);
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, loader());
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader());
    }

    // ------------------------------------------------------------------ IClassBytecodeProvider

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return this.getClassNode(name, true);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        // There is no transformer chain besides Mixin itself, so the bytes on the class path are final.
        String internalName = name.replace('.', '/');
        byte[] bytes = readClassBytes(internalName);
        if (bytes == null) {
            throw new ClassNotFoundException(name.replace('/', '.'));
        }
        ClassNode node = new ClassNode();
        ClassReader reader = new MixinClassReader(bytes, internalName);
        reader.accept(node, ClassReader.EXPAND_FRAMES);
        return node;
    }

    private static byte[] readClassBytes(String internalName) throws IOException {
        InputStream in = loader().getResourceAsStream(internalName + ".class");
        if (in == null) {
            return null;
        }
        try (InputStream stream = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            stream.transferTo(out);
            return out.toByteArray();
        }
    }

    // ------------------------------------------------------------------ IClassTracker

    static void markLoaded(String dottedName) {
        LOADED.add(dottedName);
    }

    static boolean isInvalid(String dottedName) {
        return INVALID.contains(dottedName);
    }

    @Override
    public void registerInvalidClass(String className) {
        INVALID.add(className.replace('/', '.'));
    }

    @Override
    public boolean isClassLoaded(String className) {
        return LOADED.contains(className.replace('/', '.'));
    }

    @Override
    public String getClassRestrictions(String className) {
        return "";
    }

    // ------------------------------------------------------------------ logging

    /**
     * Mixin's console logger, which also counts ERROR/FATAL messages: Mixin logs (rather than
     * throws) some failures, e.g. an unreadable config or a mixin dropped in post-init, and the
     * agent turns those into a hard stop.
     */
    static final class RecordingLogger extends LoggerAdapterConsole {

        RecordingLogger(String name) {
            super(name);
        }

        private void record(Level level, String message, Object[] params) {
            if (level == Level.ERROR || level == Level.FATAL) {
                String text = message;
                try {
                    text = new FormattedMessage(message, params).getMessage();
                } catch (RuntimeException ignored) {
                    // odd pattern: keep it raw
                }
                lastLoggedError = "[" + this.getId() + "] " + text;
                LOGGED_ERRORS.incrementAndGet();
            }
        }

        @Override
        public void log(Level level, String message, Object... params) {
            super.log(level, message, params);
            this.record(level, message, params);
        }

        @Override
        public void log(Level level, String message, Throwable t) {
            super.log(level, message, t);
            this.record(level, message, new Object[0]);
        }
    }
}
