// Stand-in of Fabric API's PayloadTypeRegistry: each payload type's codec and size limit, and the trip through them.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry(1048576);
    private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry(32767);

    private record Entry(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, int maxSize) {}

    private final Map<CustomPacketPayload.Type<?>, Entry> entries = new HashMap<>();
    private final int defaultMaxSize;

    private PayloadTypeRegistry(int defaultMaxSize) { this.defaultMaxSize = defaultMaxSize; }

    public static PayloadTypeRegistry clientboundPlay() { return CLIENTBOUND; }

    public static PayloadTypeRegistry serverboundPlay() { return SERVERBOUND; }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
                                                         StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        registerLarge(type, codec, defaultMaxSize);
    }

    public <T extends CustomPacketPayload> void registerLarge(CustomPacketPayload.Type<T> type,
                                                              StreamCodec<? super RegistryFriendlyByteBuf, T> codec, int maxSize) {
        if (entries.putIfAbsent(type, new Entry(codec, maxSize)) != null) {
            throw new IllegalArgumentException("Payload type already registered: " + type.id());
        }
    }

    /** Encodes the payload with its codec, checks the size limit and decodes it again, as the wire would. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> T transfer(T payload) {
        // transfer has no Fabric counterpart; it replays the encode and decode that a real
        // connection does.
        Entry entry = entries.get(payload.type());
        if (entry == null) throw new IllegalArgumentException("Unregistered payload type " + payload.type().id());
        StreamCodec<RegistryFriendlyByteBuf, T> codec = (StreamCodec<RegistryFriendlyByteBuf, T>) entry.codec();
        // The buffer carries an empty RegistryAccess, so a codec that looks up registry entries
        // cannot resolve them here, unlike on the game's connection.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        codec.encode(buf, payload);
        if (buf.readableBytes() > entry.maxSize()) {
            throw new IllegalArgumentException("Payload " + payload.type().id() + " is " + buf.readableBytes()
                    + " bytes, over its limit of " + entry.maxSize());
        }
        return codec.decode(buf);
    }
}
