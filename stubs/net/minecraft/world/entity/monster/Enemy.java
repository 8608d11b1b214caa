// Stand-in of Minecraft 26.1's Enemy (hostile mobs), written from this mod's calls.
package net.minecraft.world.entity.monster;

public interface Enemy {}
