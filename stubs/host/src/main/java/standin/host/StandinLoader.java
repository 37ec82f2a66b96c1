// Stand-in for Fabric Loader: finds every fabric.mod.json on the class path, answers isModLoaded and
// getModContainer, and creates and calls the "main" entrypoints, then the "client" ones, once per JVM.
package standin.host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.ModMetadata;

/**
 * Reads every fabric.mod.json that the system class loader finds and keys the mods by id. Each
 * entrypoint is built from a class name with a no-argument constructor. Unlike Fabric Loader, a
 * duplicate mod id silently replaces the earlier entry instead of failing. An entrypoint value
 * must name a class rather than a method or field reference. Built-in mods such as minecraft or
 * java are not listed unless they ship their own fabric.mod.json.
 */
public final class StandinLoader implements FabricLoader {
    private static StandinLoader instance;
    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private boolean started;

    record Mod(String id, String name, Path root, JsonObject json) implements ModContainer, ModMetadata {
        @Override public ModMetadata getMetadata() { return this; }
        @Override public String getId() { return id; }
        @Override public String getName() { return name; }
        @Override public List<Path> getRootPaths() { return List.of(root); }
        @Override public Optional<Path> findPath(String file) {
            Path p = root.resolve(file);
            return Files.exists(p) ? Optional.of(p) : Optional.empty();
        }
    }

    public static synchronized StandinLoader get() {
        if (instance == null) instance = new StandinLoader();
        return instance;
    }

    private StandinLoader() {
        try {
            Enumeration<URL> found = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
            while (found.hasMoreElements()) {
                URL url = found.nextElement();
                JsonObject json;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(r).getAsJsonObject();
                }
                String id = json.get("id").getAsString();
                String name = json.has("name") ? json.get("name").getAsString() : id;
                mods.put(id, new Mod(id, name, rootOf(url), json));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the mods' fabric.mod.json", e);
        }
    }

    private static Path rootOf(URL url) throws IOException {
        try {
            URI uri = url.toURI();
            if ("jar".equals(uri.getScheme())) {
                java.nio.file.FileSystem fs;
                try { fs = FileSystems.getFileSystem(uri); } catch (FileSystemNotFoundException e) { fs = FileSystems.newFileSystem(uri, Map.of()); }
                return fs.getPath("/");
            }
            return Path.of(uri).getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Each mod's fabric.mod.json, by mod id (the Mixin agent reads the mixin configs from it). */
    public Map<String, JsonObject> modJsons() {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        mods.forEach((id, mod) -> out.put(id, mod.json()));
        return out;
    }

    @Override public boolean isModLoaded(String id) { return mods.containsKey(id); }
    @Override public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }
    @Override public Collection<ModContainer> getAllMods() { return List.copyOf(mods.values()); }

    /** Creates and calls every mod's main entrypoints, then its client ones; later calls do nothing. */
    public synchronized void start() {
        if (started) return;
        started = true;
        for (Object e : entrypoints("main")) ((ModInitializer) e).onInitialize();
        for (Object e : entrypoints("client")) ((ClientModInitializer) e).onInitializeClient();
    }

    private List<Object> entrypoints(String kind) {
        List<Object> out = new ArrayList<>();
        for (Mod mod : mods.values()) {
            if (!mod.json().has("entrypoints") || !mod.json().getAsJsonObject("entrypoints").has(kind)) continue;
            for (JsonElement el : mod.json().getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                String cls = el.isJsonObject() ? el.getAsJsonObject().get("value").getAsString() : el.getAsString();
                try {
                    out.add(Class.forName(cls).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Could not create entrypoint " + cls + " of " + mod.id(), ex);
                }
            }
        }
        return out;
    }
}
