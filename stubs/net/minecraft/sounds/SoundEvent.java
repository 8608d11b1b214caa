// Stand-in of Minecraft 26.1's SoundEvent, written from this mod's calls.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {}
