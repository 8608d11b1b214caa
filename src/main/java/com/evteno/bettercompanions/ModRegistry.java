/*
 * Registers one entity type per companion species, six items and a creative tab, and keeps lookups
 * between species and entity types in both directions. init builds each entity type from its
 * species' size and perk, picking a player-shaped, flying or plain entity class. It records that
 * type in both maps before registering its default attributes. Every item goes through a helper
 * that registers it and queues it for the creative tab, so the tab lists items in registration
 * order. init must run before any lookup or item field is read; until then the maps are empty and
 * the item fields are null.
 */
package com.evteno.bettercompanions;

import com.evteno.bettercompanions.entity.CompanionEntity;
import com.evteno.bettercompanions.entity.CompanionSpecies;
import com.evteno.bettercompanions.entity.FlyingCompanionEntity;
import com.evteno.bettercompanions.entity.PlayerPetEntity;
import com.evteno.bettercompanions.item.PetWhistleItem;
import com.evteno.bettercompanions.item.PlaceableCompanionItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import org.jspecify.annotations.Nullable;

/** All content registration for the common side. */
public final class ModRegistry {

    /** The entity type registered for each companion species. */
    public static final Map<CompanionSpecies, EntityType<? extends CompanionEntity>> COMPANION_TYPES =
            new EnumMap<>(CompanionSpecies.class);

    /**
     * Reverse of COMPANION_TYPES, filled in the same loop. speciesOf returns null for any entity
     * type not registered here, such as vanilla mobs.
     */
    private static final Map<EntityType<?>, CompanionSpecies> SPECIES_BY_TYPE = new HashMap<>();

    /**
     * Filled by item() in registration order and read back by the tab output listener.
     */
    private static final List<Item> TAB_ITEMS = new ArrayList<>();
    /**
     * Incremented once per item() call, so it is 6 after init.
     */
    public static int ITEM_COUNT;

    public static Item COMPANION_TREAT;
    public static Item PET_WHISTLE;
    public static Item MINI_ME;
    public static Item MINI_IRON_GOLEM;
    public static Item MINI_SNOW_GOLEM;
    public static Item CREEPLING;

    private ModRegistry() {}

    public static @Nullable CompanionSpecies speciesOf(EntityType<?> type) {
        return SPECIES_BY_TYPE.get(type);
    }

    /**
     * init adds an entry for every species value, so this returns null only when called before
     * init.
     */
    public static EntityType<? extends CompanionEntity> typeOf(CompanionSpecies species) {
        return COMPANION_TYPES.get(species);
    }

    static void init() {
        for (CompanionSpecies species : CompanionSpecies.values()) {
            EntityType.EntityFactory<CompanionEntity> factory;
            // MINI_ME is checked before the flying flag, so it always gets the player-shaped
            // entity class whatever its flying value is.
            if (species == CompanionSpecies.MINI_ME) {
                factory = PlayerPetEntity::new;
            } else if (species.flying) {
                factory = FlyingCompanionEntity::new;
            } else {
                factory = CompanionEntity::new;
            }
            ResourceKey<EntityType<?>> key =
                    ResourceKey.create(Registries.ENTITY_TYPE, BetterCompanions.id(species.id));
            EntityType.Builder<CompanionEntity> builder = EntityType.Builder.of(factory, MobCategory.CREATURE)
                    .sized(species.width, species.height)
                    .clientTrackingRange(10);
            // FIREPROOF is the only perk that changes the entity type builder itself.
            if (species.perk == CompanionSpecies.Perk.FIREPROOF) {
                builder = builder.fireImmune();
            }
            // The same key goes to build and to register, so the type's own id matches its
            // registry entry.
            EntityType<CompanionEntity> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
            COMPANION_TYPES.put(species, type);
            SPECIES_BY_TYPE.put(type, species);
            // Each type gets attributes built from its own species, so stats can differ between
            // species that share an entity class.
            FabricDefaultAttributeRegistry.register(type, CompanionEntity.createAttributes(species));
        }

        // The treat is a plain Item that stacks to 64. The other five items stack to 1, and the
        // four placeable ones each carry the species they spawn.
        COMPANION_TREAT = item("companion_treat", Item::new, new Item.Properties().stacksTo(64));
        PET_WHISTLE = item("pet_whistle", PetWhistleItem::new, new Item.Properties().stacksTo(1));
        MINI_ME = item("mini_me", p -> new PlaceableCompanionItem(p, CompanionSpecies.MINI_ME),
                new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
        MINI_IRON_GOLEM = item("mini_iron_golem", p -> new PlaceableCompanionItem(p, CompanionSpecies.MINI_IRON_GOLEM),
                new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
        MINI_SNOW_GOLEM = item("mini_snow_golem", p -> new PlaceableCompanionItem(p, CompanionSpecies.MINI_SNOW_GOLEM),
                new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
        CREEPLING = item("creepling", p -> new PlaceableCompanionItem(p, CompanionSpecies.CREEPLING),
                new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));

        ResourceKey<CreativeModeTab> tabKey =
                ResourceKey.create(Registries.CREATIVE_MODE_TAB, BetterCompanions.id("main"));
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, tabKey, FabricCreativeModeTab.builder()
                .title(Component.translatable("itemGroup.bettercompanions"))
                .icon(() -> new ItemStack(PET_WHISTLE))
                .build());
        // prepend inserts at the front, so walking TAB_ITEMS backwards keeps registration order.
        // For [treat, whistle, mini_me], mini_me goes in first, whistle lands before it, and treat
        // ends up at the front.
        CreativeModeTabEvents.modifyOutputEvent(tabKey).register((FabricCreativeModeTabOutput entries) -> {
            for (int i = TAB_ITEMS.size() - 1; i >= 0; i--) {
                entries.prepend(new ItemStack(TAB_ITEMS.get(i)));
            }
        });
    }

    private static Item item(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, BetterCompanions.id(name));
        // The key is set on the properties before the factory builds the item, so the item is
        // created already carrying its id.
        Item item = Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
        TAB_ITEMS.add(item);
        ITEM_COUNT++;
        return item;
    }
}
