// Stand-in host's Mixin agent: java agent that bootstraps Mixin, adds the mods' mixin configs and
// applies them to classes as they load (what a mod loader would do).
package standin.agent;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.MixinService;

import standin.host.StandinLoader;

/**
 * Java agent ({@code -javaagent:gulliverlite-host.jar}) standing in for a mod loader's Mixin
 * integration:
 * <ol>
 * <li>bootstraps Mixin with {@link StandinMixinService};</li>
 * <li>reads every {@code fabric.mod.json} on the class path and adds each config of its
 *     {@code "mixins"} array ({@code "name.mixins.json"} or
 *     {@code {"config": "name.mixins.json", "environment": "client"|"server"|"*"}});</li>
 * <li>moves Mixin to the DEFAULT phase, side CLIENT;</li>
 * <li>registers a {@link ClassFileTransformer} that runs every application class through
 *     Mixin.</li>
 * </ol>
 * Failures are loud: any throwable from Mixin while transforming, or any ERROR Mixin logs, is
 * printed to stderr and the JVM is halted with status {@value #FAILURE_STATUS}, because the JVM
 * would otherwise swallow a transformer's exception and run on without the mixin.
 */
public final class MixinAgent {

    /** Exit status used when a mixin fails. */
    public static final int FAILURE_STATUS = 3;

    private static final String TAG = "[standin-mixin] ";

    /** Name prefixes (dotted) never handed to Mixin. */
    private static final String[] EXCLUDED_PREFIXES = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.",
        "org.objectweb.asm.", "org.spongepowered.", "com.google.",
        "org.apache.logging.", "org.junit.", "org.opentest4j.", "standin.agent.",
    };

    private static volatile IMixinTransformer transformer;

    /** System.err as it was when the agent started (before a test harness may replace it). */
    private static final PrintStream ORIGINAL_ERR = System.err;

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        try {
            setUp(args, inst);
        } catch (Throwable th) {
            fail("<premain>", "Mixin could not be set up: " + th, th);
        }
    }

    private static void setUp(String args, Instrumentation inst) throws IOException {
        if (System.getProperty("mixin.service") == null) {
            // Pick this service directly; the launchwrapper service Mixin's own jar lists would be
            // skipped anyway (it cannot start without launchwrapper), this is just deterministic.
            System.setProperty("mixin.service", StandinMixinService.class.getName());
        }

        // 1. Bootstrap: service lookup, internals offered (transformer factory), PREINIT phase.
        MixinBootstrap.init();
        IMixinService service = MixinService.getService();
        if (!(service instanceof StandinMixinService)) {
            throw new IllegalStateException("Mixin picked service " + service.getClass().getName()
                    + " (" + service.getName() + ") instead of " + StandinMixinService.class.getName());
        }
        StandinMixinService standin = (StandinMixinService) service;

        // 2. The mods' mixin configs.
        Map<String, String> configs = findMixinConfigs();
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            String name = entry.getKey();
            checkConfigResource(name);
            Mixins.addConfiguration(name);
            Config config = findConfig(name);
            if (config == null) {
                throw new IllegalStateException("Mixin did not accept mixin config " + name
                        + " (see the error above)");
            }
            config.getConfig().decorate(FabricUtil.KEY_MOD_ID, entry.getValue());
        }

        // 3. DEFAULT phase (configs added with Mixins.addConfiguration belong to it), side CLIENT.
        standin.gotoDefaultPhase();
        MixinEnvironment env = MixinEnvironment.getDefaultEnvironment();
        env.setSide(MixinEnvironment.Side.CLIENT);
        if (MixinEnvironment.getCurrentEnvironment() != env) {
            throw new IllegalStateException("Mixin is not in the DEFAULT phase: " + MixinEnvironment.getCurrentEnvironment());
        }
        if (env.getSide() != MixinEnvironment.Side.CLIENT) {
            throw new IllegalStateException("Mixin side is " + env.getSide() + ", expected CLIENT");
        }

        // 4. The transformer.
        IMixinTransformerFactory factory = standin.getTransformerFactory();
        if (factory == null) {
            throw new IllegalStateException("Mixin never offered an IMixinTransformerFactory to the service");
        }
        transformer = factory.createTransformer();
        checkLoggedErrors("<premain>");
        for (Class<?> loaded : inst.getAllLoadedClasses()) {
            if (!loaded.isArray() && !loaded.isPrimitive()) {
                StandinMixinService.markLoaded(loaded.getName());
            }
        }
        inst.addTransformer(new Transformer(), false);
        if (Boolean.getBoolean("standin.mixin.debug")) {
            System.err.println(TAG + "Mixin ready, configs " + configs.keySet());
        }
    }

    /** Config names of every fabric.mod.json on the class path, mapped to the mod id. */
    private static Map<String, String> findMixinConfigs() {
        Map<String, String> configs = new LinkedHashMap<>();
        StandinLoader.get().modJsons().forEach((modId, mod) -> {
            JsonElement mixins = mod.get("mixins");
            if (mixins == null || mixins.isJsonNull()) return;
            if (!mixins.isJsonArray()) throw new IllegalStateException("\"mixins\" of " + modId + " is not an array");
            for (JsonElement element : mixins.getAsJsonArray()) {
                String name;
                if (element.isJsonPrimitive()) {
                    name = element.getAsString();
                } else if (element.isJsonObject() && element.getAsJsonObject().has("config")) {
                    // "environment" (client/server/*) is not filtered on: the integrated game
                    // runs both sides in this JVM.
                    name = element.getAsJsonObject().get("config").getAsString();
                } else {
                    throw new IllegalStateException("Bad \"mixins\" entry of " + modId + ": " + element);
                }
                configs.putIfAbsent(name, modId);
            }
        });
        return configs;
    }

    /** Fails early, with a clear message, on a missing config or a missing refmap it names. */
    private static void checkConfigResource(String name) throws IOException {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        JsonObject json;
        try (InputStream in = loader.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("Mixin config " + name + " is not on the class path");
            }
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonElement refmap = json.get("refmap");
        if (refmap != null && refmap.isJsonPrimitive() && loader.getResource(refmap.getAsString()) == null) {
            throw new IllegalStateException("Refmap " + refmap.getAsString() + " named by mixin config " + name
                    + " is not on the class path");
        }
    }

    private static Config findConfig(String name) {
        for (Config config : Mixins.getConfigs()) {
            if (config.getName().equals(name)) {
                return config;
            }
        }
        return null;
    }

    private static boolean excluded(String dottedName) {
        for (String prefix : EXCLUDED_PREFIXES) {
            if (dottedName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static void checkLoggedErrors(String className) {
        int errors = StandinMixinService.LOGGED_ERRORS.get();
        if (errors > 0) {
            fail(className, "Mixin logged an error: " + StandinMixinService.lastLoggedError, null);
        }
    }

    /**
     * Reports the failure on stderr, records it, and halts the JVM. When something (e.g. a
     * surefire fork) has replaced System.err, the report goes to the process's real stderr so it
     * survives the halt.
     */
    static void fail(String className, String message, Throwable th) {
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println();
        out.println(TAG + "FATAL: mixin failure " + (className.startsWith("<")
                ? "while setting up Mixin" : "while loading class " + className));
        out.println(TAG + message);
        if (th != null) {
            th.printStackTrace(out);
        }
        out.println(TAG + "Halting the JVM (status " + FAILURE_STATUS + ") so the run does not go on without the mixin.");
        out.flush();
        String report = text.toString();

        PrintStream err = System.err;
        if (err == ORIGINAL_ERR) {
            synchronized (err) {
                err.print(report);
                err.flush();
            }
        } else {
            // System.err was replaced (a surefire fork sends it through a buffered channel that a
            // halt would cut off): write to the process's real stderr instead.
            try {
                FileOutputStream nativeErr = new FileOutputStream(FileDescriptor.err);
                nativeErr.write(report.getBytes(StandardCharsets.UTF_8));
                nativeErr.flush();
            } catch (IOException | RuntimeException ex) {
                err.print(report);
                err.flush();
            }
        }
        System.out.flush();
        Runtime.getRuntime().halt(FAILURE_STATUS);
    }

    /** Hands every application class to Mixin as it is loaded. */
    private static final class Transformer implements ClassFileTransformer {

        @Override
        public byte[] transform(ClassLoader loader, String internalName, Class<?> classBeingRedefined,
                ProtectionDomain protectionDomain, byte[] bytes) {
            if (loader == null || internalName == null || classBeingRedefined != null || bytes == null) {
                return null;
            }
            String name = internalName.replace('/', '.');
            if (excluded(name)) {
                return null;
            }
            byte[] result;
            try {
                result = transformer.transformClassBytes(name, name, bytes);
                // Mixin itself refuses classes of a config's mixin package; this catches the rest.
                if (StandinMixinService.isInvalid(name)) {
                    throw new IllegalStateException("Illegal class load request for " + name
                            + ": it is a mixin class and cannot be referenced directly");
                }
            } catch (Throwable th) {
                Throwable root = th;
                while (root.getCause() != null && root.getCause() != root) {
                    root = root.getCause();
                }
                fail(name, root == th ? th.toString() : th + "\n" + TAG + "root cause: " + root, th);
                return null;
            }
            StandinMixinService.markLoaded(name);
            checkLoggedErrors(name);
            return result == bytes ? null : result;
        }
    }
}
