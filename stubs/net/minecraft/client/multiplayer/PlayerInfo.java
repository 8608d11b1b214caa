// Stand-in of Minecraft 26.1's PlayerInfo: an online player; the stand-in has no skin service, so the default skin.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.player.PlayerSkin;

public record PlayerInfo(UUID id) {
    public PlayerSkin getSkin() { return DefaultPlayerSkin.get(id); }
}
