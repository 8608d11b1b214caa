// Stand-in of Minecraft 26.1's PlayerInfo: an online player and its skin; with no skin service, the default for its UUID unless given one.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.player.PlayerSkin;

public final class PlayerInfo {
    private PlayerSkin skin;

    public PlayerInfo(UUID id) { this.skin = DefaultPlayerSkin.get(id); }

    public PlayerSkin getSkin() { return skin; }

    public void setSkin(PlayerSkin skin) { this.skin = skin; }
}
