// Stand-in of Minecraft 26.1's PlayerSkin, written from this mod's calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

import org.jspecify.annotations.Nullable;

public record PlayerSkin(ClientAsset.Texture body, ClientAsset.@Nullable Texture cape, ClientAsset.@Nullable Texture elytra,
                         PlayerModelType model, boolean secure) {
    public static PlayerSkin insecure(ClientAsset.Texture body, ClientAsset.@Nullable Texture cape,
                                      ClientAsset.@Nullable Texture elytra, PlayerModelType model) {
        return new PlayerSkin(body, cape, elytra, model, false);
    }
}
