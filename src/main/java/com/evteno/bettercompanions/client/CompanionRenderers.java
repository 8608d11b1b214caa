/*
 * Registers a client renderer for each companion species, each built from a baked vanilla model
 * and a texture chosen by the entity's variant. The static texture arrays are built once, when the
 * class loads, from short paths under the default namespace's textures/entity/ folder. register()
 * passes each species to reg with a provider lambda. Each lambda pairs a model, a float, a
 * render-state factory, an extractor (entity, state, partial tick) that copies entity state into
 * the model's state, and a texture picker. The picker and some extractors map the same variant
 * number through floorMod. The MINI_ME species is registered on its own with PlayerPetRenderer
 * instead.
 */
package com.evteno.bettercompanions.client;

import com.evteno.bettercompanions.ModRegistry;
import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.entity.PlayerPetEntity;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.ambient.BatModel;
import net.minecraft.client.model.animal.allay.AllayModel;
import net.minecraft.client.model.animal.armadillo.AdultArmadilloModel;
import net.minecraft.client.model.animal.axolotl.AdultAxolotlModel;
import net.minecraft.client.model.animal.bee.AdultBeeModel;
import net.minecraft.client.model.animal.chicken.AdultChickenModel;
import net.minecraft.client.model.animal.feline.AdultOcelotModel;
import net.minecraft.client.model.animal.fox.AdultFoxModel;
import net.minecraft.client.model.animal.frog.FrogModel;
import net.minecraft.client.model.animal.goat.GoatModel;
import net.minecraft.client.model.animal.golem.IronGolemModel;
import net.minecraft.client.model.animal.golem.SnowGolemModel;
import net.minecraft.client.model.animal.panda.PandaModel;
import net.minecraft.client.model.animal.pig.ColdPigModel;
import net.minecraft.client.model.animal.pig.PigModel;
import net.minecraft.client.model.animal.polarbear.PolarBearModel;
import net.minecraft.client.model.animal.rabbit.AdultRabbitModel;
import net.minecraft.client.model.animal.turtle.AdultTurtleModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.creeper.CreeperModel;
import net.minecraft.client.model.monster.hoglin.HoglinModel;
import net.minecraft.client.model.monster.strider.AdultStriderModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.AllayRenderState;
import net.minecraft.client.renderer.entity.state.ArmadilloRenderState;
import net.minecraft.client.renderer.entity.state.AxolotlRenderState;
import net.minecraft.client.renderer.entity.state.BatRenderState;
import net.minecraft.client.renderer.entity.state.BeeRenderState;
import net.minecraft.client.renderer.entity.state.ChickenRenderState;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.client.renderer.entity.state.FelineRenderState;
import net.minecraft.client.renderer.entity.state.FoxRenderState;
import net.minecraft.client.renderer.entity.state.FrogRenderState;
import net.minecraft.client.renderer.entity.state.GoatRenderState;
import net.minecraft.client.renderer.entity.state.HoglinRenderState;
import net.minecraft.client.renderer.entity.state.IronGolemRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.PandaRenderState;
import net.minecraft.client.renderer.entity.state.PolarBearRenderState;
import net.minecraft.client.renderer.entity.state.RabbitRenderState;
import net.minecraft.client.renderer.entity.state.StriderRenderState;
import net.minecraft.client.renderer.entity.state.TurtleRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.item.ItemStack;

/**
 * Registers the companion entity renderers with their vanilla models and texture
 * variants. Skins are vanilla entity textures under {@code textures/entity/}.
 */
public final class CompanionRenderers {
    /**
     * Only static members exist, so the constructor stays private and the class is never
     * instantiated.
     */
    private CompanionRenderers() {
    }

    /** Every texture per companion; an entity's {@code variant} picks one. */
    private static final Identifier[] FOX = textures("fox/fox", "fox/fox_snow");
    /**
     * With six skins, variant 7 wraps to 7 mod 6 = 1, giving rabbit_white.
     */
    private static final Identifier[] BUNNY = textures("rabbit/rabbit_brown", "rabbit/rabbit_white",
            "rabbit/rabbit_black", "rabbit/rabbit_white_splotched", "rabbit/rabbit_gold", "rabbit/rabbit_salt");
    private static final Identifier[] FROG = textures("frog/frog_temperate", "frog/frog_warm", "frog/frog_cold");
    /**
     * This array and the gene chosen in the panda extractor are both indexed with floorMod of the
     * same variant, so skin and gene stay paired only while their order and length agree.
     */
    private static final Identifier[] PANDA = textures("panda/panda", "panda/panda_lazy", "panda/panda_worried",
            "panda/panda_playful", "panda/panda_brown", "panda/panda_weak", "panda/panda_aggressive");
    /**
     * A one-element set gives floorMod(v, 1) = 0 for any variant, so every variant of this species
     * shows the same texture.
     */
    private static final Identifier[] BEE = textures("bee/bee");
    private static final Identifier[] TURTLE = textures("turtle/turtle");
    /**
     * Index 2, pig_cold, is the skin shown for variant 2, which is also the variant that switches
     * the piglet to the cold pig model.
     */
    private static final Identifier[] PIG = textures("pig/pig_temperate", "pig/pig_warm", "pig/pig_cold");
    private static final Identifier[] HOGLIN = textures("hoglin/hoglin");
    private static final Identifier[] IRON_GOLEM = textures("iron_golem/iron_golem");
    private static final Identifier[] SNOW_GOLEM = textures("snow_golem/snow_golem");
    private static final Identifier[] OCELOT = textures("cat/ocelot");
    private static final Identifier[] CHICK = textures("chicken/chicken_temperate", "chicken/chicken_warm");
    private static final Identifier[] POLAR_BEAR = textures("bear/polarbear");
    private static final Identifier[] GOAT = textures("goat/goat");
    /**
     * Like the panda set, this is indexed by the same floorMod of the variant as the
     * Axolotl.Variant picked in its extractor.
     */
    private static final Identifier[] AXOLOTL = textures("axolotl/axolotl_lucy", "axolotl/axolotl_wild",
            "axolotl/axolotl_gold", "axolotl/axolotl_cyan", "axolotl/axolotl_blue");
    private static final Identifier[] ALLAY = textures("allay/allay");
    private static final Identifier[] ARMADILLO = textures("armadillo/armadillo");
    private static final Identifier[] STRIDER = textures("strider/strider");
    private static final Identifier[] BAT = textures("bat/bat");
    private static final Identifier[] CREEPER = textures("creeper/creeper");

    /** Every companion texture set. */
    public static Identifier[][] allTextures() {
        // Holds all twenty declared sets once each, with HOGLIN last rather than in declaration
        // order. Each call builds a new outer array, but the inner arrays are the same objects
        // pick reads, so writing into them changes rendered textures.
        return new Identifier[][]{FOX, BUNNY, FROG, PANDA, BEE, TURTLE, PIG, IRON_GOLEM, SNOW_GOLEM,
                OCELOT, CHICK, POLAR_BEAR, GOAT, AXOLOTL, ALLAY, ARMADILLO, STRIDER, BAT, CREEPER, HOGLIN};
    }

    /**
     * Each short path becomes a default-namespace identifier, so "fox/fox" becomes
     * textures/entity/fox/fox.png. At least one path must be given, because pick's floorMod by a
     * zero length throws ArithmeticException.
     */
    private static Identifier[] textures(String... paths) {
        Identifier[] ids = new Identifier[paths.length];
        for (int i = 0; i < paths.length; i++) {
            ids[i] = Identifier.withDefaultNamespace("textures/entity/" + paths[i] + ".png");
        }
        return ids;
    }

    /** A companion's texture for its variant, wrapped to the set's size. */
    private static Identifier pick(Identifier[] set, CompanionEntity entity) {
        // floorMod keeps the index within 0..length-1 even for negative variants. With three
        // textures, variant -1 gives 2 and variant 4 gives 1.
        return set[Math.floorMod(entity.getVariant(), set.length)];
    }

    /**
     * Each provider lambda runs only when the registry builds renderers, so model layers are baked
     * then, not here. This relies on ModRegistry.typeOf returning the entity type of each species.
     */
    public static void register() {
        // Arguments are the renderer context, the vanilla model baked from its layer, a float, the
        // render-state factory, the per-frame extractor, and the texture function.
        reg(CompanionSpecies.FOX, ctx -> new CompanionRenderer<>(ctx, new AdultFoxModel(ctx.bakeLayer(ModelLayers.FOX)),
                0.4f, FoxRenderState::new,
                (e, s, pt) -> {
                    s.isSitting = e.isInSittingPose();
                    // Any variant other than 1 renders as the red fox state.
                    s.variant = e.getVariant() == 1 ? Fox.Variant.SNOW : Fox.Variant.RED;
                }, e -> pick(FOX, e)));

        // The hop animation state is copied from the entity each time state is extracted, so the
        // model plays the entity's own hop timing.
        reg(CompanionSpecies.BUNNY, ctx -> new CompanionRenderer<>(ctx, new AdultRabbitModel(ctx.bakeLayer(ModelLayers.RABBIT)),
                0.3f, RabbitRenderState::new,
                (e, s, pt) -> s.hopAnimationState.copyFrom(e.hopAnimationState), e -> pick(BUNNY, e)));

        reg(CompanionSpecies.FROG, ctx -> new CompanionRenderer<>(ctx, new FrogModel(ctx.bakeLayer(ModelLayers.FROG)),
                0.3f, FrogRenderState::new,
                // Swim pose while in water.
                (e, s, pt) -> s.isSwimming = e.isInWater(), e -> pick(FROG, e)));

        // Sitting sets sitAmount fully on or off.
        reg(CompanionSpecies.PANDA, ctx -> new CompanionRenderer<>(ctx, new PandaModel(ctx.bakeLayer(ModelLayers.PANDA)),
                0.9f, PandaRenderState::new,
                (e, s, pt) -> {
                    // sitAmount jumps between 0 and 1 with no blend, so the panda snaps into and
                    // out of the seated pose.
                    boolean sitting = e.isInSittingPose();
                    s.isSitting = sitting;
                    s.sitAmount = sitting ? 1.0f : 0.0f;
                    // The gene array is fetched on each extraction and wrapped like pick, so an
                    // out-of-range variant still selects a valid gene.
                    Panda.Gene[] genes = Panda.Gene.values();
                    // The variant index picks the panda gene.
                    s.variant = genes[Math.floorMod(e.getVariant(), genes.length)];
                }, e -> pick(PANDA, e)));

        // The bee reads as grounded only while on the ground and nearly motionless.
        reg(CompanionSpecies.BEE, ctx -> new CompanionRenderer<>(ctx, new AdultBeeModel(ctx.bakeLayer(ModelLayers.BEE)),
                0.4f, BeeRenderState::new,
                (e, s, pt) -> {
                    // The stinger is always set, so the bee is never drawn stingless.
                    s.hasStinger = true;
                    // The threshold is on squared speed, so the bee counts as still below about
                    // 0.00032 blocks per tick, the square root of 1e-7.
                    s.isOnGround = e.onGround() && e.getDeltaMovement().lengthSqr() < 1.0e-7;
                }, e -> pick(BEE, e)));

        // Land pose whenever out of the water.
        reg(CompanionSpecies.TURTLE, ctx -> new CompanionRenderer<>(ctx, new AdultTurtleModel(ctx.bakeLayer(ModelLayers.TURTLE)),
                0.7f, TurtleRenderState::new,
                (e, s, pt) -> s.isOnLand = !e.isInWater(), e -> pick(TURTLE, e)));

        // Plain LivingEntityRenderState and an empty extractor are used because the pig model
        // needs nothing species-specific. withVariantModel swaps in ColdPigModel when the variant
        // equals 2.
        reg(CompanionSpecies.PIGLET, ctx -> new CompanionRenderer<>(ctx, new PigModel(ctx.bakeLayer(ModelLayers.PIG)),
                0.7f, LivingEntityRenderState::new,
                (e, s, pt) -> {
                }, e -> pick(PIG, e))
                .withVariantModel(new ColdPigModel(ctx.bakeLayer(ModelLayers.COLD_PIG)), e -> e.getVariant() == 2));

        // Conversion is forced off, so the hoglet never shows the converting shake.
        reg(CompanionSpecies.HOGLET, ctx -> new CompanionRenderer<>(ctx, new HoglinModel(ctx.bakeLayer(ModelLayers.HOGLIN)),
                0.6f, HoglinRenderState::new,
                (e, s, pt) -> s.isConverting = false, e -> pick(HOGLIN, e)));

        // An empty extractor copies nothing species-specific into the iron golem state.
        reg(CompanionSpecies.MINI_IRON_GOLEM, ctx -> new CompanionRenderer<>(ctx, new IronGolemModel(ctx.bakeLayer(ModelLayers.IRON_GOLEM)),
                0.7f, IronGolemRenderState::new,
                (e, s, pt) -> {
                }, e -> pick(IRON_GOLEM, e)));

        // The snow golem likewise uses the base living state with nothing extra copied.
        reg(CompanionSpecies.MINI_SNOW_GOLEM, ctx -> new CompanionRenderer<>(ctx, new SnowGolemModel(ctx.bakeLayer(ModelLayers.SNOW_GOLEM)),
                0.5f, LivingEntityRenderState::new,
                (e, s, pt) -> {
                }, e -> pick(SNOW_GOLEM, e)));

        // The seated pose follows the entity's sitting pose.
        reg(CompanionSpecies.OCELOT, ctx -> new CompanionRenderer<>(ctx, new AdultOcelotModel(ctx.bakeLayer(ModelLayers.OCELOT)),
                0.4f, FelineRenderState::new,
                (e, s, pt) -> s.isSitting = e.isInSittingPose(), e -> pick(OCELOT, e)));

        reg(CompanionSpecies.CHICK, ctx -> new CompanionRenderer<>(ctx, new AdultChickenModel(ctx.bakeLayer(ModelLayers.CHICKEN)),
                0.3f, ChickenRenderState::new,
                (e, s, pt) -> {
                    // Flying means being neither on the ground nor in water, and only then do the
                    // wings move.
                    boolean flying = !e.onGround() && !e.isInWater();
                    s.flapSpeed = flying ? 1.0f : 0.0f;
                    // The flap phase grows with time, for example tickCount 10 and partial tick
                    // 0.5 give (10.5) * 0.8 = 8.4. On the ground both values are zero, so the
                    // wings rest.
                    s.flap = flying ? (e.tickCount + pt) * 0.8f : 0.0f;
                }, e -> pick(CHICK, e)));

        // Nothing bear-specific is copied, so the cub uses the state's defaults.
        reg(CompanionSpecies.POLAR_CUB, ctx -> new CompanionRenderer<>(ctx, new PolarBearModel(ctx.bakeLayer(ModelLayers.POLAR_BEAR)),
                0.6f, PolarBearRenderState::new, (e, s, pt) -> {
        }, e -> pick(POLAR_BEAR, e)));

        // Both horns are always shown.
        reg(CompanionSpecies.GOAT_KID, ctx -> new CompanionRenderer<>(ctx, new GoatModel(ctx.bakeLayer(ModelLayers.GOAT)),
                0.5f, GoatRenderState::new,
                (e, s, pt) -> {
                    s.hasLeftHorn = true;
                    s.hasRightHorn = true;
                }, e -> pick(GOAT, e)));

        // The water and ground factors are set as exact opposites, so exactly one of the swim and
        // walk poses is active.
        reg(CompanionSpecies.AXOLOTL, ctx -> new CompanionRenderer<>(ctx, new AdultAxolotlModel(ctx.bakeLayer(ModelLayers.AXOLOTL)),
                0.4f, AxolotlRenderState::new,
                (e, s, pt) -> {
                    // Swim animation in water, walk animation on land.
                    s.inWaterFactor = e.isInWater() ? 1.0f : 0.0f;
                    s.onGroundFactor = e.isInWater() ? 0.0f : 1.0f;
                    // Moving needs squared horizontal speed above 1e-4, which is 0.01 blocks per
                    // tick.
                    s.movingFactor = e.getDeltaMovement().horizontalDistanceSqr() > 1.0e-4 ? 1.0f : 0.0f;
                    Axolotl.Variant[] variants = Axolotl.Variant.values();
                    // floorMod wraps the variant onto the enum's constants, mirroring pick on the
                    // AXOLOTL set.
                    s.variant = variants[Math.floorMod(e.getVariant(), variants.length)];
                }, e -> pick(AXOLOTL, e)));

        // The allay state receives no entity-specific values here.
        reg(CompanionSpecies.ALLAY, ctx -> new CompanionRenderer<>(ctx, new AllayModel(ctx.bakeLayer(ModelLayers.ALLAY)),
                0.4f, AllayRenderState::new, (e, s, pt) -> {
        }, e -> pick(ALLAY, e)));

        // Armadillo state likewise keeps its defaults.
        reg(CompanionSpecies.ARMADILLO, ctx -> new CompanionRenderer<>(ctx, new AdultArmadilloModel(ctx.bakeLayer(ModelLayers.ARMADILLO)),
                0.4f, ArmadilloRenderState::new, (e, s, pt) -> {
        }, e -> pick(ARMADILLO, e)));

        // Never shown suffocating, ridden or saddled.
        reg(CompanionSpecies.STRIDER, ctx -> new CompanionRenderer<>(ctx, new AdultStriderModel(ctx.bakeLayer(ModelLayers.STRIDER)),
                0.5f, StriderRenderState::new, (e, s, pt) -> {
            s.isSuffocating = false;
            s.isRidden = false;
            // ItemStack.EMPTY stands for no saddle item, so none is drawn.
            s.saddle = ItemStack.EMPTY;
        }, e -> pick(STRIDER, e)));

        // Never resting; the wing beat follows the entity's hop animation.
        reg(CompanionSpecies.BAT, ctx -> new CompanionRenderer<>(ctx, new BatModel(ctx.bakeLayer(ModelLayers.BAT)),
                0.25f, BatRenderState::new,
                (e, s, pt) -> {
                    s.isResting = false;
                    s.flyAnimationState.copyFrom(e.hopAnimationState);
                }, e -> pick(BAT, e)));

        // The creeper state is left at its defaults.
        reg(CompanionSpecies.CREEPLING, ctx -> new CompanionRenderer<>(ctx, new CreeperModel(ctx.bakeLayer(ModelLayers.CREEPER)),
                0.4f, CreeperRenderState::new, (e, s, pt) -> {
        }, e -> pick(CREEPER, e)));

        // This species uses PlayerPetEntity and its own renderer, so it is registered here rather
        // than through reg. The generic cast is unchecked because type arguments are erased at
        // runtime.
        EntityType<PlayerPetEntity> miniMe = (EntityType<PlayerPetEntity>) ModRegistry.typeOf(CompanionSpecies.MINI_ME);
        EntityRendererRegistry.register(miniMe, PlayerPetRenderer::new);
    }

    private static void reg(CompanionSpecies species, EntityRendererProvider<CompanionEntity> provider) {
        // The unchecked cast treats every species passed to reg as a CompanionEntity type, which
        // is what each CompanionRenderer provider above expects.
        EntityType<CompanionEntity> type = (EntityType<CompanionEntity>) ModRegistry.typeOf(species);
        EntityRendererRegistry.register(type, provider);
    }
}
