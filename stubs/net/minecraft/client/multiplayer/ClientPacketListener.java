// Stand-in of Minecraft 26.1's ClientPacketListener: the client's connection to the player on the server, and each online player's info.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;
    private final Map<UUID, PlayerInfo> playerInfos = new HashMap<>();

    public ClientPacketListener(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }

    public ServerPlayer serverPlayer() { return serverPlayer; }

    public @Nullable PlayerInfo getPlayerInfo(UUID id) {
        return serverPlayer.level().getServer().getPlayerList().getPlayer(id) == null ? null
                : playerInfos.computeIfAbsent(id, PlayerInfo::new);
    }
}
