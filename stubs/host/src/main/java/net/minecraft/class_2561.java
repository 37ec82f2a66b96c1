// Stand-in for Minecraft 1.20.1 Text (class_2561) and Text.Serializer (class_2562), which writes
// the game's JSON text form: {"text": "...", "color": "...", "extra": [...]}.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface class_2561 {
    /** The plain string of this text and its siblings. */
    String getString();

    static class_5250 method_43470(String literal) { return new class_5250(literal); }

    final class class_2562 {
        private class_2562() {}

        public static String method_10867(class_2561 text) { return toJson(text).toString(); }

        private static JsonObject toJson(class_2561 text) {
            class_5250 t = (class_5250) text;
            JsonObject o = new JsonObject();
            o.addProperty("text", t.literal());
            if (t.formatting() != null) o.addProperty("color", t.formatting().method_537());
            if (!t.siblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (class_2561 s : t.siblings()) extra.add(toJson(s));
                o.add("extra", extra);
            }
            return o;
        }
    }
}
