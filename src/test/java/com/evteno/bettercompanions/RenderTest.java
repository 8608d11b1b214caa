/*
 * Renders companions through the client's entity render dispatcher into a fresh
 * SubmitNodeCollector and inspects the submitted models, textures, render states and held items.
 * One test follows a Mini Me from its owner's skin to a custom skin once the server syncs it, then
 * to the texture's release on leaving. The other checks that variant numbers pick the matching
 * vanilla model and texture.
 */
package com.evteno.bettercompanions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.entity.PlayerPetEntity;
import com.evteno.bettercompanions.pet.SkinStore;

import java.util.List;

import net.minecraft.client.model.animal.pig.ColdPigModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.FoxRenderState;
import net.minecraft.client.renderer.entity.state.FrogRenderState;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class RenderTest extends HostTest {

    /**
     * Submits one frame at partial tick 1.0 and returns the collector so tests can read models and
     * items in submit order.
     */
    private SubmitNodeCollector draw(CompanionEntity entity) {
        SubmitNodeCollector queue = new SubmitNodeCollector();
        host.client.getEntityRenderDispatcher().submit(entity, 1.0f, queue);
        return queue;
    }

    @Test
    void miniMeWearsItsSkinOnceTheServerSendsIt() throws Exception {
        PlayerPetEntity pet = (PlayerPetEntity) companion(CompanionSpecies.MINI_ME, 2);
        // The skin is stored on the server and set to slim arms; the client does not have it until
        // ticks pass.
        pet.setSkin(SkinStore.store(png(64, 64)), true);
        pet.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_APPLE));
        Identifier custom = BetterCompanions.id("skins/" + pet.getSkinHash());
        Identifier ownerSkin = Identifier.withDefaultNamespace("textures/entity/player/slim/alex.png");
        // Gives the owner a slim Alex skin so the draw before syncing has a known texture to
        // compare.
        host.client.getConnection().getPlayerInfo(player.getUUID()).setSkin(PlayerSkin.insecure(
                new ClientAsset.ResourceTexture(ownerSkin, ownerSkin), null, null, PlayerModelType.SLIM));

        SubmitNodeCollector before = draw(pet);
        // Before the sync ticks the pet falls back to its owner's skin, while still drawing the
        // held golden apple.
        assertEquals(ownerSkin, before.models.get(0).texture());
        assertEquals(List.of(Items.GOLDEN_APPLE), before.items.stream().map(ItemStack::getItem).toList());

        host.tick(2);
        SubmitNodeCollector after = draw(pet);
        // After two ticks the custom texture, named by the skin hash, is used with the slim player
        // model.
        assertEquals(custom, after.models.get(0).texture());
        PlayerModel model = assertInstanceOf(PlayerModel.class, after.models.get(0).model());
        assertEquals(ModelLayers.PLAYER_SLIM, model.root().layer());
        assertNotNull(host.client.getTextureManager().getTexture(custom));

        host.leave();
        // Leaving the world releases the custom skin texture.
        assertNull(host.client.getTextureManager().getTexture(custom));
    }

    @Test
    void speciesAreDrawnWithTheirVariantsModelAndTexture() {
        CompanionEntity fox = companion(CompanionSpecies.FOX, 2);
        // Fox variant 1 selects the snow fox texture and render-state variant.
        fox.setVariant(1);
        SubmitNodeCollector.ModelSubmit snowFox = draw(fox).models.get(0);
        assertEquals(Identifier.withDefaultNamespace("textures/entity/fox/fox_snow.png"), snowFox.texture());
        assertEquals(Fox.Variant.SNOW, ((FoxRenderState) snowFox.state()).variant);

        CompanionEntity piglet = companion(CompanionSpecies.PIGLET, 4);
        // Piglet variant 2 selects the cold pig model and texture.
        piglet.setVariant(2);
        SubmitNodeCollector.ModelSubmit coldPig = draw(piglet).models.get(0);
        assertInstanceOf(ColdPigModel.class, coldPig.model());
        assertEquals(Identifier.withDefaultNamespace("textures/entity/pig/pig_cold.png"), coldPig.texture());

        CompanionEntity frog = companion(CompanionSpecies.FROG, 6);
        // Being in water must set the frog render state's swimming flag.
        frog.setInWater(true);
        assertTrue(((FrogRenderState) draw(frog).models.get(0).state()).isSwimming);
    }
}
