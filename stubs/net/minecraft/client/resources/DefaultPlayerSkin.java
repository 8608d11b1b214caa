// Stand-in of Minecraft 26.1's DefaultPlayerSkin: one default skin for everyone.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public final class DefaultPlayerSkin {
    private static final PlayerSkin DEFAULT = PlayerSkin.insecure(new ClientAsset.ResourceTexture(
            Identifier.withDefaultNamespace("entity/player/wide/steve"),
            Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png")), null, null, PlayerModelType.WIDE);

    private DefaultPlayerSkin() {}

    public static PlayerSkin getDefaultSkin() { return DEFAULT; }

    /**
     * The UUID is ignored and Steve is always returned, unlike Minecraft, which picks one of
     * several default skins from the UUID.
     */
    public static PlayerSkin get(UUID id) { return DEFAULT; }
}
