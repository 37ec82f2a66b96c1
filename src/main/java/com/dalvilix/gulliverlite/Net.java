/*
 * Defines the mod's packet ids and the server-side receivers for them. Each receiver reads its
 * payload where the packet arrives and then hands the work to the server thread with
 * server.execute. BIRD_CTRL input is stored per player UUID as a Ctrl record in a concurrent map,
 * which peekCtrl reads and ages. CARRY_CTRL and THROW forward to CarryActions, and THROW uses
 * CarryManager's record of what the player carries.
 */
package com.dalvilix.gulliverlite;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public class Net {
  public static final class_2960 BIRD_CTRL  = new class_2960("gulliverlite", "bird_ctrl");
  public static final class_2960 CARRY_CTRL = new class_2960("gulliverlite", "carry_ctrl");
  public static final class_2960 CARRY_STATE = new class_2960("gulliverlite", "carry_state");

  public enum CarryAction { DROP, PLACE }
  public static final class_2960 THROW = new class_2960("gulliverlite", "throw");

  public static void sendCarryState(class_3222 to, @Nullable class_1297 carried) {
    class_2540 buf = new class_2540(Unpooled.buffer(8));
    buf.writeInt(carried == null ? -1 : carried.method_5628()); // -1 = none
    ServerPlayNetworking.send(to, CARRY_STATE, buf);
  }

  static final class Ctrl {
    boolean fwd, jump, sprint;
    /**
     * ttl is how many peekCtrl calls remain before the entry expires; each BIRD_CTRL packet resets
     * it to 6.
     */
    int ttl = 6;
  }
  private static final Map<UUID, Ctrl> controls = new ConcurrentHashMap<>();

  public static void initServer() {
    ServerPlayNetworking.registerGlobalReceiver(BIRD_CTRL, (server, player, handler, buf, responseSender) -> {
      // The three booleans are read in the order fwd, jump, sprint, here rather than inside the
      // scheduled task.
      boolean fwd = buf.readBoolean();
      boolean jump = buf.readBoolean();
      boolean sprint = buf.readBoolean();
      server.execute(() -> {
        Ctrl c = controls.computeIfAbsent(player.method_5667(), k -> new Ctrl());
        c.fwd = fwd; c.jump = jump; c.sprint = sprint; c.ttl = 6;
      });
    });

    ServerPlayNetworking.registerGlobalReceiver(CARRY_CTRL, (server, player, handler, buf, resp) -> {
      // The sent number indexes CarryAction.values(), so 0 is DROP and 1 is PLACE; any other value
      // throws ArrayIndexOutOfBoundsException on this thread.
      CarryAction act = CarryAction.values()[buf.method_10816()];
      server.execute(() -> CarryActions.handle(player, act));
    });

    ServerPlayNetworking.registerGlobalReceiver(THROW, (server, player, handler, buf, resp) -> {
      server.execute(() -> {
        // The carried entity is looked up on the server thread when the task runs, and nothing
        // happens unless it is a class_1308.
        class_1297 carried = CarryManager.getCarried(player);
        if (!(carried instanceof class_1308 carriedMob)) return;
        CarryActions.throwCarried(player, carriedMob);
      });
    });
  }

  /**
   * Each call uses up one ttl step. After a packet sets ttl to 6, calls one to five return the
   * record (ttl 5 down to 1), and the sixth reaches 0, removes the entry and returns null.
   */
  static Ctrl peekCtrl(class_3222 p) {
    Ctrl c = controls.get(p.method_5667());
    if (c == null) return null;
    if (--c.ttl <= 0) { controls.remove(p.method_5667()); return null; }
    return c;
  }
}
