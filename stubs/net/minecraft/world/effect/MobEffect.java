// Stand-in of Minecraft 26.1's MobEffect: an id; the stand-in applies no effect's behaviour.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

public record MobEffect(Identifier id) {}
