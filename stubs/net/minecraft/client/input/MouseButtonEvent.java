// Stand-in of Minecraft 26.1's MouseButtonEvent, written from this mod's calls.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
