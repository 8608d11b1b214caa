package com.evteno.bettercompanions.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/**
 * A companion of a flying species (bee, allay, bat). It moves and paths through the air the way
 * vanilla's flying pets do; no fall damage is already set by its attributes.
 */
public class FlyingCompanionEntity extends CompanionEntity {

    public FlyingCompanionEntity(EntityType<? extends CompanionEntity> type, Level level) {
        super(type, level);
        // 20 is the most it may turn in one tick; true lets it hover in place rather than drop
        // when it stops.
        this.moveControl = new FlyingMoveControl(this, 20, true);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Without this override it would get ground navigation and plan paths only along the
        // ground.
        return new FlyingPathNavigation(this, level);
    }
}
