// The stand-in host's launcher: starts the mod in the host with one player, then reads lines from
// standard input as that player's chat, ticking between lines, and prints what the player is told and
// their scale, and each inventory slot the line changed.
package standin.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;


public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        Host host = Host.start(args.length > 0 ? args[0] : "Player");
        System.out.println("[host] " + host.player.method_5820() + " joined; type commands (e.g. /size set tiny), one per line");
        report(host);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            String[] slots = slots(host);
            if (line.startsWith("/")) host.chat(line);
            else System.out.println("<" + host.player.method_5820() + "> " + line);
            host.tick();
            String[] now = slots(host);
            for (int i = 0; i < now.length; i++)
                if (!now[i].equals(slots[i])) System.out.println("[inventory] slot " + i + ": " + now[i]);
            report(host);
        }
    }

    private static String[] slots(Host host) {
        return java.util.Arrays.stream(host.player.method_31548().main).map(String::valueOf).toArray(String[]::new);
    }

    private static int chatSeen, barSeen;

    private static void report(Host host) {
        var chat = host.player.chatMessages;
        var bar = host.player.actionBarMessages;
        for (; chatSeen < chat.size(); chatSeen++) System.out.println("[chat] " + chat.get(chatSeen).getString());
        for (; barSeen < bar.size(); barSeen++) System.out.println("[action bar] " + bar.get(barSeen).getString());
        System.out.println("[scale] " + scaleOf(host));
    }

    private static float scaleOf(Host host) {
        try {
            Object base = Class.forName("virtuoel.pehkui.api.ScaleTypes").getField("BASE").get(null);
            Object data = base.getClass().getMethod("getScaleData", net.minecraft.class_1297.class).invoke(base, host.player);
            return (Float) data.getClass().getMethod("getScale").invoke(data);
        } catch (ReflectiveOperationException e) {
            return 1f;
        }
    }

}
