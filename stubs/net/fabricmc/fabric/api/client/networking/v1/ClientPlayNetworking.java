// Stand-in of Fabric API's ClientPlayNetworking: client receivers, and sending to the server of this process.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ClientPlayNetworking {
    private static final Logger LOG = LoggerFactory.getLogger("ClientPlayNetworking");
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                                 PlayPayloadHandler<T> handler) {
        // Takes any type; Fabric API also throws when the type has no codec in
        // PayloadTypeRegistry.
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** True while connected to a server that has a receiver for the type. */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        Minecraft client = Minecraft.getInstance();
        return client != null && client.getConnection() != null && ServerPlayNetworking.getGlobalReceivers().contains(type.id());
    }

    /** Sends through the codec; the server runs its receiver on its next tick. A payload over its limit is dropped. */
    public static void send(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) throw new IllegalStateException("Cannot send packets when not in game!");
        CustomPacketPayload received;
        try {
            received = PayloadTypeRegistry.serverboundPlay().transfer(payload);
        } catch (RuntimeException e) {
            LOG.error("Dropped a payload to the server: {}", e.getMessage());
            return;
        }
        ServerPlayer player = connection.serverPlayer();
        player.level().getServer().execute(() -> ServerPlayNetworking.deliver(player, received));
    }

    /** Runs the receiver of a payload that came from the server. */
    @SuppressWarnings("unchecked")
    public static void deliver(CustomPacketPayload payload) {
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type());
        Minecraft client = Minecraft.getInstance();
        if (handler != null) handler.receive(payload, new Context(client, client.player, ClientPlayNetworking::send));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client, LocalPlayer player, PacketSender responseSender) {}
}
