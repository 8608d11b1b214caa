// Stand-in of Minecraft 26.1's Gui: named by this mod's fallback path only.
package net.minecraft.client.gui;

public class Gui {}
