package com.evteno.bettercompanions.item;

import com.evteno.bettercompanions.pet.PetManager;
import com.evteno.bettercompanions.pet.PetRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** Using the whistle calls every loaded pet of the player that is not set to stay. */
public class PetWhistleItem extends Item {

    public PetWhistleItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * The server returns SUCCESS even when the registry is not loaded. The use then still counts,
     * but no pet is called.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the server moves pets, and only while the pet registry is loaded. The client still
        // returns SUCCESS so the hand swings.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer && PetRegistry.isLoaded()) {
            // Pets set to stay are skipped by the whistle, as the class comment says.
            PetManager.whistle(serverPlayer);
        }
        return InteractionResult.SUCCESS;
    }
}
