// Stand-in of Minecraft 26.1's MutableComponent: a literal or a translation with its arguments.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import org.jspecify.annotations.Nullable;

public final class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final @Nullable String literal;
    private final @Nullable String key;
    private final Object[] args;

    MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** The stand-in shows plain text, so formatting is not kept. */
    public MutableComponent withStyle(ChatFormatting formatting) { return this; }

    @Override
    public String getString() {
        if (literal != null) return literal;
        Matcher m = FORMAT.matcher(Language.getInstance().getOrDefault(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String text = m.group(2).equals("%") ? "%" : arg(m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++);
            m.appendReplacement(out, Matcher.quoteReplacement(text));
        }
        return m.appendTail(out).toString();
    }

    private String arg(int index) {
        // An index outside the arguments gives an empty string here, whereas Minecraft treats the
        // translation as malformed and shows its text without formatting.
        if (index < 0 || index >= args.length) return "";
        return args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]);
    }

    @Override
    public String toString() { return getString(); }
}
