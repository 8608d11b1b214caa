// Stand-in of Minecraft 26.1's InputConstants: the key codes this mod names.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_B = 66;

    private InputConstants() {}
}
