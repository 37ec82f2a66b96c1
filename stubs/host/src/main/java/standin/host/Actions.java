// The stand-in host's player actions, routed as the game routes them: Fabric's callback first (the first
// result that is not PASS wins), then the game's own handling.
package standin.host;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public final class Actions {
    private Actions() {}

    /** Use the item in a hand: UseItemCallback, then Item.use; the returned stack goes back into the hand. */
    public static class_1271<class_1799> useItem(class_3222 p, class_1268 hand) {
        class_1937 world = p.method_37908();
        class_1271<class_1799> r = UseItemCallback.EVENT.invoker().interact(p, world, hand);
        if (r.method_5467() != class_1269.field_5811) return r;
        class_1799 stack = p.method_5998(hand);
        r = stack.method_7913(world, p, hand);
        if (r.method_5466() != stack) p.method_6122(hand, r.method_5466());
        return r;
    }

    /** Use on a block face: UseBlockCallback, then the block's onUse (unless sneaking with an item), then the held item's useOnBlock. */
    public static class_1269 useOnBlock(class_3222 p, class_1268 hand, class_2338 pos, class_2350 side) {
        class_1937 world = p.method_37908();
        class_243 at = class_243.method_24953(pos).method_1031(side.method_10148() * 0.5, side.method_10164() * 0.5, side.method_10165() * 0.5);
        class_3965 hit = new class_3965(at, side, pos, false);
        class_1269 r = UseBlockCallback.EVENT.invoker().interact(p, world, hand, hit);
        if (r != class_1269.field_5811) return r;
        class_2680 state = world.method_8320(pos);
        boolean holding = !p.method_6047().method_7960() || !p.method_6079().method_7960();
        if (!(p.method_5715() && holding)) {
            r = state.method_26204().method_9534(state, world, pos, p, hand, hit);
            if (r.method_23665()) return r;
        }
        class_1799 stack = p.method_5998(hand);
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7981(new class_1838(p, hand, hit));
    }

    /** Use on an entity: UseEntityCallback. */
    public static class_1269 useOnEntity(class_3222 p, class_1268 hand, class_1297 target) {
        return UseEntityCallback.EVENT.invoker().interact(p, p.method_37908(), hand, target, new class_3966(target));
    }

    /** Left-click an entity: AttackEntityCallback, then the attack (1 damage from the player). */
    public static class_1269 attackEntity(class_3222 p, class_1297 target) {
        class_1269 r = AttackEntityCallback.EVENT.invoker().interact(p, p.method_37908(), class_1268.field_5808, target, null);
        if (r != class_1269.field_5811) return r;
        target.method_5643(p.method_48923().method_48802(p), 1f);
        return class_1269.field_5812;
    }

    /** Left-click a block: AttackBlockCallback; PASS means breaking starts. */
    public static class_1269 attackBlock(class_3222 p, class_2338 pos, class_2350 side) {
        return AttackBlockCallback.EVENT.invoker().interact(p, p.method_37908(), class_1268.field_5808, pos, side);
    }

    /** Break a block: PlayerBlockBreakEvents.BEFORE (any false cancels), then the block is removed. */
    public static boolean breakBlock(class_3222 p, class_2338 pos) {
        class_1937 world = p.method_37908();
        class_2680 state = world.method_8320(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, p, pos, state, null)) return false;
        return world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }
}
