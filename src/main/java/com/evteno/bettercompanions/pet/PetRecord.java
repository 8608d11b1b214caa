package com.evteno.bettercompanions.pet;

/**
 * Everything known about one pet, keyed by the pet's entity UUID in PetRegistry.
 */
public class PetRecord {
    /**
     * The id is the pet UUID as text, the same as its registry key.
     */
    public String id = "";
    public String owner = "";
    public String type = "";

    public String name = "";
    public boolean customName;
    public int level;
    public int xp;
    public int kills;
    public float health;
    public float maxHealth;

    public String dim = "minecraft:overworld";
    public double x, y, z;              // last known position
    /**
     * -1 is the value when no mode has been set.
     */
    public int mode = -1;

    public boolean dead;
    /**
     * Soul stays null until something sets it.
     */
    public String soul;

    /**
     * Both time fields start at zero; minutesTogether grows once for each minute spent near the
     * owner.
     */
    public long adoptedAt;
    public int minutesTogether;
}
