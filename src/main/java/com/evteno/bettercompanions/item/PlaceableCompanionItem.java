package com.evteno.bettercompanions.item;

import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.pet.PetManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/** An item that, used on a block, places a companion of its species tamed to the player. */
public class PlaceableCompanionItem extends Item {

    private final CompanionSpecies species;

    public PlaceableCompanionItem(Item.Properties properties, CompanionSpecies species) {
        super(properties);
        this.species = species;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // The client only reports success; the server spawns.
        if (!(context.getLevel() instanceof ServerLevel level) || !(context.getPlayer() instanceof ServerPlayer player)) {
            // This also covers a use with no player, for example one that is not a ServerPlayer;
            // nothing is spawned then.
            return InteractionResult.SUCCESS;
        }
        // The companion stands on the clicked face, not inside the clicked block.
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        // The companion faces the way the player is looking. A null result means nothing was
        // placed.
        CompanionEntity companion = PetManager.spawnCompanion(player, species, level, pos, player.getYRot());
        if (companion == null) {
            // Returning before consume keeps the item when placing fails.
            return InteractionResult.FAIL;
        }
        // consume keeps the item for players in creative mode.
        context.getItemInHand().consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
