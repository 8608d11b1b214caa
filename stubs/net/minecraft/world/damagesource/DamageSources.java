// Stand-in of Minecraft 26.1's DamageSources: the sources a level's players, mobs and explosions deal.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public final class DamageSources {
    public DamageSource generic() { return new DamageSource("generic", Set.of(), null); }

    public DamageSource playerAttack(Player player) { return new DamageSource("player", Set.of(), player); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", Set.of(), mob); }

    public DamageSource explosion(@Nullable Entity cause) {
        return new DamageSource("explosion", Set.of(DamageTypeTags.IS_EXPLOSION), cause);
    }
}
