// Stand-in of Minecraft 26.1's SoundEvents: the vanilla sounds this mod names, registered by name.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = register("entity.player.levelup");
    public static final SoundEvent TOTEM_USE = register("item.totem.use");
    public static final Holder<SoundEvent> NOTE_BLOCK_FLUTE = Holder.direct(register("block.note_block.flute"));

    static {
        // Beyond the three fields, only the names built in this block are registered, while
        // Minecraft registers every vanilla sound.
        String[] voiced = {"fox", "rabbit", "frog", "panda", "pig", "hoglin", "ocelot", "chicken", "polar_bear",
                "goat", "armadillo", "strider", "bat", "snow_golem"};
        for (String mob : voiced) register("entity." + mob + ".ambient");
        String[] all = {"fox", "rabbit", "frog", "panda", "bee", "turtle", "pig", "hoglin", "ocelot", "chicken",
                "polar_bear", "goat", "axolotl", "allay", "armadillo", "strider", "bat", "iron_golem", "snow_golem",
                "player", "creeper"};
        for (String mob : all) {
            register("entity." + mob + ".hurt");
            register("entity." + mob + ".death");
        }
        register("entity.turtle.ambient_land");
        register("entity.axolotl.idle_air");
        register("entity.allay.ambient_without_item");
    }

    private SoundEvents() {}

    public static void bootstrap() {}

    private static SoundEvent register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.SOUND_EVENT.add(id, new SoundEvent(id));
    }
}
