// Stand-in of Minecraft 26.1's ModelLayers: the layers this mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation FOX = main("fox");
    public static final ModelLayerLocation RABBIT = main("rabbit");
    public static final ModelLayerLocation FROG = main("frog");
    public static final ModelLayerLocation PANDA = main("panda");
    public static final ModelLayerLocation BEE = main("bee");
    public static final ModelLayerLocation TURTLE = main("turtle");
    public static final ModelLayerLocation PIG = main("pig");
    public static final ModelLayerLocation COLD_PIG = main("cold_pig");
    public static final ModelLayerLocation HOGLIN = main("hoglin");
    public static final ModelLayerLocation IRON_GOLEM = main("iron_golem");
    public static final ModelLayerLocation SNOW_GOLEM = main("snow_golem");
    public static final ModelLayerLocation OCELOT = main("ocelot");
    public static final ModelLayerLocation CHICKEN = main("chicken");
    public static final ModelLayerLocation POLAR_BEAR = main("polar_bear");
    public static final ModelLayerLocation GOAT = main("goat");
    public static final ModelLayerLocation AXOLOTL = main("axolotl");
    public static final ModelLayerLocation ALLAY = main("allay");
    public static final ModelLayerLocation ARMADILLO = main("armadillo");
    public static final ModelLayerLocation STRIDER = main("strider");
    public static final ModelLayerLocation BAT = main("bat");
    public static final ModelLayerLocation CREEPER = main("creeper");
    public static final ModelLayerLocation PLAYER = main("player");
    public static final ModelLayerLocation PLAYER_SLIM = main("player_slim");

    private ModelLayers() {}

    private static ModelLayerLocation main(String name) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(name), "main");
    }
}
