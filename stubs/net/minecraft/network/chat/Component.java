// Stand-in of Minecraft 26.1's Component, written from this mod's calls.
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown, translations resolved. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** Shows the key mapping's name; the stand-in has no key bindings to show. */
    static MutableComponent keybind(String name) {
        return translatable(name);
    }
}
