// Stand-in of Fabric API's ServerPlayNetworking: server receivers, and sending to the one client of this process.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ServerPlayNetworking {
    private static final Logger LOG = LoggerFactory.getLogger("ServerPlayNetworking");
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                                 PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static @Nullable PlayPayloadHandler<?> unregisterGlobalReceiver(CustomPacketPayload.Type<?> type) {
        return RECEIVERS.remove(type);
    }

    public static Set<Identifier> getGlobalReceivers() {
        return RECEIVERS.keySet().stream().map(CustomPacketPayload.Type::id).collect(Collectors.toSet());
    }

    /** Sends through the codec; the client runs its receiver on its next tick. A payload over its limit is dropped. */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload received;
        try {
            received = PayloadTypeRegistry.clientboundPlay().transfer(payload);
        } catch (RuntimeException e) {
            LOG.error("Dropped a payload to {}: {}", player.getDisplayName().getString(), e.getMessage());
            return;
        }
        Minecraft client = Minecraft.getInstance();
        ClientPacketListener connection = client == null ? null : client.getConnection();
        // Only the player the one client is connected as gets the payload; for any other player it
        // is encoded, decoded and then discarded, while Fabric sends to that player's own
        // connection.
        if (connection != null && connection.serverPlayer() == player) {
            client.execute(() -> ClientPlayNetworking.deliver(received));
        }
    }

    /** Runs the receiver of a payload that came from the player's client. */
    @SuppressWarnings("unchecked")
    public static void deliver(ServerPlayer player, CustomPacketPayload payload) {
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type());
        if (handler != null) handler.receive(payload, new Context(player, reply -> send(player, reply)));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player, PacketSender responseSender) {}
}
