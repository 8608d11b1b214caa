// Stand-in of Minecraft 26.1's Items: the vanilla items this mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Only three items exist here; Minecraft's Items declares every vanilla item.
 */
public final class Items {
    public static final Item NAME_TAG = register("name_tag");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple");

    private Items() {}

    public static void bootstrap() {}

    private static Item register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.add(id, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
