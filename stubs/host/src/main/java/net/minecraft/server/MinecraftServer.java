// Stand-in for Minecraft 1.20.1 MinecraftServer: the integrated server. It holds a world per dimension
// (the overworld, the nether and each one the mods' data declares), the players, the commands
// registered through CommandRegistrationCallback, and the save storage that its worlds' persistent
// states and blocks and its players' data are read from and written to. Its tick ticks every world,
// then fires END_SERVER_TICK.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final Map<String, Map<String, class_2487>> saveStorage;
    public final List<class_2561> consoleOutput = new ArrayList<>();
    private int ticks;

    /**
     * @param dimensions  the worlds besides the overworld and the nether
     * @param saveStorage world id -> persistent state id -> saved compound, "region" -> world id -> its blocks,
     *                    "playerdata" -> player UUID -> their data; kept by the caller across restarts
     */
    public MinecraftServer(List<class_5321<class_1937>> dimensions, Map<String, Map<String, class_2487>> saveStorage) {
        this.saveStorage = saveStorage;
        addWorld(class_1937.field_25179);
        addWorld(class_1937.field_25180);
        for (class_5321<class_1937> key : dimensions) if (!worlds.containsKey(key)) addWorld(key);
        CommandRegistrationCallback.EVENT.invoker().register(commandManager.method_9235(), new class_7157() {}, class_2170.class_5364.INTEGRATED);
    }

    private void addWorld(class_5321<class_1937> key) {
        String id = key.method_29177().toString();
        class_3218 world = new class_3218(this, key, saveStorage.computeIfAbsent(id, k -> new HashMap<>()));
        class_2487 blocks = storage("region").get(id);
        if (blocks != null) world.readBlocks(blocks);
        worlds.put(key, world);
    }
    private Map<String, class_2487> storage(String folder) { return saveStorage.computeIfAbsent(folder, k -> new HashMap<>()); }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    public Iterable<class_3218> method_3738() { return worlds.values(); }
    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }
    public int method_3780() { return ticks; }

    /** ThreadExecutor.execute: the host runs on one thread, so the task runs now. */
    public void execute(Runnable task) { task.run(); }

    /** A player connects: their saved data is read back (a new player is placed in the overworld), then JOIN fires. */
    public class_3222 connect(String name) {
        class_3222 player = new class_3222(this, method_30002(), name);
        player.method_5826(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
        player.method_5814(0.5, 64, 0.5);
        class_2487 saved = storage("playerdata").get(player.method_5845());
        if (saved != null) {
            player.method_5651(saved);
            class_3218 world = method_3847(class_5321.method_29179(class_7924.field_41223, new class_2960(saved.method_10558("Dimension"))));
            if (world != null) player.method_51502(world);
        }
        player.method_51469().addPlayer(player);
        playerManager.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, (id, buf) -> {}, this);
        return player;
    }
    /** A player leaves: their data is saved. */
    public void disconnect(class_3222 player) {
        savePlayer(player);
        playerManager.method_14571().remove(player);
        player.method_51469().removePlayer(player);
    }

    public int runCommand(class_2168 source, String line) { return commandManager.method_44252(source, line); }

    public void tick() {
        ticks++;
        for (class_3218 w : List.copyOf(worlds.values())) w.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Saves every world's persistent states and blocks, and every player's data, into the save storage. */
    public void save() {
        for (class_3218 w : worlds.values()) {
            w.method_17983().method_125();
            storage("region").put(w.method_27983().method_29177().toString(), w.writeBlocks());
        }
        playerManager.method_14571().forEach(this::savePlayer);
    }
    private void savePlayer(class_3222 player) { storage("playerdata").put(player.method_5845(), player.method_5647(new class_2487())); }
}
