/*
 * Defines each companion species as an enum constant holding its fixed stats: size, render scale,
 * health, speed, attack damage, perk, texture variant count, a flying flag and a sound prefix.
 * byId and fromWild map an id string or a vanilla entity type back to a constant by scanning
 * values() in declaration order. wildCounterpart resolves the vanilla type through the built-in
 * entity registry on every call, so fromWild does one lookup per species until it finds a match.
 * The nested Perk enum gives each perk a stack cap, a pulse interval in ticks and a translation
 * key.
 */
package com.evteno.bettercompanions.entity;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

import org.jspecify.annotations.Nullable;

/**
 * The companion species and their stats.
 */
public enum CompanionSpecies {

	/**
	 * Arguments follow the constructor order: id, width, height, scale, maxHealth, speed,
	 * attackDamage, perk, variants, flying, soundPrefix. An attack damage of 0 makes canFight
	 * false.
	 */
	FOX("fox", 0.6f, 0.7f, 1.0f, 16, 0.32, 3, Perk.SWIFTNESS, 2, false, "fox"),
	BUNNY("bunny", 0.49f, 0.6f, 1.0f, 10, 0.30, 0, Perk.SPRING, 6, false, "rabbit"),
	FROG("frog", 0.5f, 0.5f, 1.0f, 12, 0.22, 0, Perk.NIGHT_EYES, 3, false, "frog"),
	PANDA("panda", 1.3f, 1.25f, 0.45f, 20, 0.22, 3, Perk.COMFORT, 7, false, "panda"),
	BEE("bee", 0.7f, 0.6f, 1.0f, 10, 0.30, 2, Perk.BUSY_BEE, 1, true, "bee"),
	TURTLE("turtle", 1.2f, 0.4f, 0.5f, 20, 0.20, 0, Perk.TIDE, 1, false, "turtle"),
	PIGLET("piglet", 0.9f, 0.9f, 0.6f, 14, 0.25, 0, Perk.HEARTY, 3, false, "pig"),
	HOGLET("hoglet", 1.3965f, 1.4f, 0.4f, 20, 0.28, 3, Perk.TUSKS, 1, false, "hoglin"),
	OCELOT("ocelot", 0.6f, 0.7f, 1.0f, 12, 0.30, 0, Perk.CREEPER_WARD, 1, false, "ocelot"),
	CHICK("chick", 0.4f, 0.7f, 0.7f, 6, 0.25, 0, Perk.FEATHERFALL, 2, false, "chicken"),
	POLAR_CUB("polar_cub", 1.4f, 1.4f, 0.45f, 20, 0.25, 4, Perk.MIGHTY, 1, false, "polar_bear"),
	GOAT_KID("goat_kid", 0.9f, 1.3f, 0.6f, 14, 0.25, 2, Perk.HEADBUTT, 1, false, "goat"),
	AXOLOTL("axolotl", 0.75f, 0.42f, 1.0f, 14, 0.20, 0, Perk.AQUA, 5, false, "axolotl"),
	ALLAY("allay", 0.35f, 0.6f, 1.0f, 20, 0.3, 0, Perk.MAGNET, 1, true, "allay"),
	ARMADILLO("armadillo", 0.7f, 0.65f, 1.0f, 12, 0.20, 0, Perk.ARMORED, 1, false, "armadillo"),
	STRIDER("strider", 0.9f, 1.7f, 0.6f, 20, 0.25, 0, Perk.FIREPROOF, 1, false, "strider"),
	BAT("bat", 0.5f, 0.9f, 1.0f, 6, 0.30, 0, Perk.ECHOLOCATION, 1, true, "bat"),

	// Species without a wild counterpart
	MINI_IRON_GOLEM("mini_iron_golem", 1.4f, 2.7f, 0.35f, 40, 0.28, 7, Perk.GUARDIAN, 1, false, "iron_golem"),
	MINI_SNOW_GOLEM("mini_snow_golem", 0.7f, 1.9f, 0.5f, 12, 0.25, 0, Perk.FROST, 1, false, "snow_golem"),

	MINI_ME("mini_me", 0.6f, 1.8f, 0.5f, 20, 0.30, 2, Perk.SIDEKICK, 1, false, "player"),

	CREEPLING("creepling", 0.6f, 1.7f, 0.5f, 16, 0.25, 0, Perk.BLAST_SHIELD, 1, false, "creeper");

	public enum Perk {
		SWIFTNESS, SPRING, NIGHT_EYES, COMFORT, BUSY_BEE, TIDE, HEARTY, GUARDIAN,
		FROST, SIDEKICK, CREEPER_WARD, FEATHERFALL, MIGHTY, HEADBUTT, AQUA, MAGNET,
		ARMORED, FIREPROOF, ECHOLOCATION, BLAST_SHIELD, TUSKS;

		/** Maximum number of stacks of this perk */
		public int maxStack() {
			// Any perk not named here caps at one stack. For example, SPRING can stack to 5 and
			// MIGHTY to 3.
			return switch (this) {
				case SWIFTNESS, BUSY_BEE, MIGHTY, ARMORED -> 3;
				case AQUA -> 2;
				case SPRING -> 5;
				default -> 1;
			};
		}

		/** Ticks between perk pulses */
		public int interval() {
			// With the default of 80 ticks, most perks pulse far less often than CREEPER_WARD and
			// FEATHERFALL, which pulse every 10 ticks.
			return switch (this) {
				case CREEPER_WARD, FEATHERFALL -> 10;
				case MAGNET -> 20;
				default -> 80;
			};
		}

		public String translationKey() {
			// Locale.ROOT keeps lowercasing independent of the system locale. For example,
			// NIGHT_EYES gives "perk.bettercompanions.night_eyes".
			return "perk.bettercompanions." + name().toLowerCase(Locale.ROOT);
		}
	}

	/** Range of the perks, in blocks. */
	public static final double PERK_RANGE = 12.0;

	/**
	 * This is the key that byId matches exactly and case-sensitively, and it is also the suffix of
	 * translationKey.
	 */
	public final String id;
	public final float width, height;
	public final float scale;
	public final double maxHealth;
	public final double speed;
	public final double attackDamage;
	public final Perk perk;
	/** Number of texture variants */
	public final int variants;
	public final boolean flying;
	public final String soundPrefix;

	CompanionSpecies(String id, float width, float height, float scale, double maxHealth,
					 double speed, double attackDamage, Perk perk, int variants, boolean flying,
					 String soundPrefix) {
		this.id = id;
		this.width = width;
		this.height = height;
		this.scale = scale;
		this.maxHealth = maxHealth;
		this.speed = speed;
		this.attackDamage = attackDamage;
		this.perk = perk;
		this.variants = variants;
		this.flying = flying;
		this.soundPrefix = soundPrefix;
	}

	public boolean canFight() {
		// Only a positive damage value counts. FOX (3) can fight and BUNNY (0) cannot.
		return attackDamage > 0;
	}

	public String translationKey() {
		return "entity.bettercompanions." + id;
	}

	/** The vanilla mob this species is based on (null for the tamed-only ones) */
	public @Nullable EntityType<?> wildCounterpart() {
		// The switch expression has no default, so adding a constant without a case here fails to
		// compile.
		String vanilla = switch (this) {
			case FOX -> "fox";
			case BUNNY -> "rabbit";
			case FROG -> "frog";
			case PANDA -> "panda";
			case BEE -> "bee";
			case TURTLE -> "turtle";
			case PIGLET -> "pig";
			case HOGLET -> "hoglin";
			case OCELOT -> "ocelot";
			case CHICK -> "chicken";
			case POLAR_CUB -> "polar_bear";
			case GOAT_KID -> "goat";
			case AXOLOTL -> "axolotl";
			case ALLAY -> "allay";
			case ARMADILLO -> "armadillo";
			case STRIDER -> "strider";
			case BAT -> "bat";
			case MINI_IRON_GOLEM, MINI_SNOW_GOLEM, MINI_ME, CREEPLING -> null;
		};
		// Names resolve in the minecraft namespace. For example, CHICK looks up minecraft:chicken.
		return vanilla == null
			? null
			: BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.withDefaultNamespace(vanilla));
	}

	/**
	 * The species whose wild counterpart is the given entity type, or null.
	 */
	public static @Nullable CompanionSpecies fromWild(EntityType<?> type) {
		for (CompanionSpecies species : values()) {
			// Identity comparison works because a registry holds one EntityType instance per
			// entry. If several species matched, the first declared one would win.
			if (species.wildCounterpart() == type) {
				return species;
			}
		}
		return null;
	}

	/**
	 * Returns null when no species has exactly this id.
	 */
	public static @Nullable CompanionSpecies byId(String id) {
		for (CompanionSpecies species : values()) {
			if (species.id.equals(id)) {
				return species;
			}
		}
		return null;
	}
}
