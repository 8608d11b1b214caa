// Stand-in of Minecraft 26.1's FormattedCharSequence: one line of plain text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
