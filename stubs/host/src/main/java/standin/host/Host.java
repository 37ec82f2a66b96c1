// The stand-in host: loads the mods through the loader stand-in, starts the integrated server (a world for
// the overworld and for each dimension in the mods' data/<ns>/dimension/<name>.json) with one player and
// the integrated client, ticks both, and can save and start the server again from its save storage.
package standin.host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class Host {
    public final Map<String, Map<String, class_2487>> saveStorage = new HashMap<>();
    public MinecraftServer server;
    public class_3222 player;
    public class_310 client;

    /** Loads the mods (once per JVM), then starts a server with one player and the client. */
    public static Host start(String playerName) {
        StandinLoader.get().start();
        Host host = new Host();
        host.startServer();
        host.player = host.server.connect(playerName);
        host.client = new class_310();
        host.client.connect(host.player);
        return host;
    }

    public void startServer() { server = new MinecraftServer(declaredDimensions(), saveStorage); }

    /** Saves, then starts the server again from the saved states; the player connects again. */
    public void restart() {
        server.save();
        String name = player.method_5820();
        startServer();
        player = server.connect(name);
        client.connect(player);
    }

    /** One game tick: the server, then the client. */
    public void tick() {
        server.tick();
        client.tick();
    }
    public void tick(int n) { for (int i = 0; i < n; i++) tick(); }

    /** Runs a typed line as the player, as the game runs a chat command. */
    public int chat(String line) { return server.runCommand(class_2168.ofPlayer(player), line); }

    public static List<class_5321<class_1937>> declaredDimensions() {
        List<class_5321<class_1937>> keys = new ArrayList<>();
        for (ModContainer mod : StandinLoader.get().getAllMods())
            for (Path root : mod.getRootPaths()) {
                Path data = root.resolve("data");
                if (!Files.isDirectory(data)) continue;
                try (Stream<Path> files = Files.walk(data, 3)) {
                    files.filter(p -> p.getNameCount() >= 3 && p.getParent().getFileName().toString().equals("dimension")
                                    && p.getFileName().toString().endsWith(".json"))
                         .forEach(p -> {
                             String ns = p.getParent().getParent().getFileName().toString().replace("/", "");
                             String name = p.getFileName().toString().replace(".json", "");
                             keys.add(class_5321.method_29179(class_7924.field_41223, new class_2960(ns, name)));
                         });
                } catch (IOException e) {
                    throw new IllegalStateException("Could not read the data of " + mod.getMetadata().getId(), e);
                }
            }
        return keys;
    }
}
