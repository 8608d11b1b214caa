/*
 * Declares the custom play packets as records, each with a type id built by BetterCompanions.id
 * and a StreamCodec whose read order must mirror its write order field for field. register() tells
 * Fabric the direction of each payload: PetList and SkinData go clientbound, and RequestList,
 * PetAction, SkinUpload and SkinRequest go serverbound. The two packets that carry PNG bytes are
 * registered as large payloads, and their codecs reject arrays over MAX_SKIN_BYTES on read.
 * PetInfo is not a packet itself; it is the per-pet row that PetList writes and reads.
 */
package com.evteno.bettercompanions.network;

import com.evteno.bettercompanions.BetterCompanions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * All the packets between server and client.
 */
public final class Payloads {

	/** Hard cap on the size of a skin PNG, in bytes. */
	public static final int MAX_SKIN_BYTES = 96 * 1024;

	/**
	 * Holds only constants and nested types, so it is never instantiated.
	 */
	private Payloads() {
	}

	public static void register() {
		PayloadTypeRegistry.clientboundPlay().register(PetList.TYPE, PetList.CODEC);
		// The limit is 97 * 1024 = 99328 bytes, which leaves 1024 bytes beyond the PNG cap for the
		// hash or UUID and the length prefix.
		PayloadTypeRegistry.clientboundPlay().registerLarge(SkinData.TYPE, SkinData.CODEC, MAX_SKIN_BYTES + 1024);
		PayloadTypeRegistry.serverboundPlay().register(RequestList.TYPE, RequestList.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(PetAction.TYPE, PetAction.CODEC);
		PayloadTypeRegistry.serverboundPlay().registerLarge(SkinUpload.TYPE, SkinUpload.CODEC, MAX_SKIN_BYTES + 1024);
		PayloadTypeRegistry.serverboundPlay().register(SkinRequest.TYPE, SkinRequest.CODEC);
	}

	private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> payloadType(String name) {
		return new CustomPacketPayload.Type<>(BetterCompanions.id(name));
	}

	/**
	 * Everything the pet screen shows about one pet.
	 */
	public record PetInfo(
		UUID id, String type, String name, boolean customName,
		int level, int xp, int xpNext, int kills,
		float health, float maxHealth,
		String dim, int x, int y, int z,
		int mode,
		boolean dead, boolean loaded,
		String species, String skinHash, boolean slim,
		String heldItem,
		int minutesTogether
	) {

		/**
		 * Counters use VarInt, while coordinates use fixed 4-byte ints, which stay at 4 bytes for
		 * negatives. read() must consume the fields in exactly this order.
		 */
		void write(FriendlyByteBuf buf) {
			buf.writeUUID(this.id());
			buf.writeUtf(this.type());
			buf.writeUtf(this.name());
			buf.writeBoolean(this.customName());
			buf.writeVarInt(this.level());
			buf.writeVarInt(this.xp());
			buf.writeVarInt(this.xpNext());
			buf.writeVarInt(this.kills());
			buf.writeFloat(this.health());
			buf.writeFloat(this.maxHealth());
			buf.writeUtf(this.dim());
			buf.writeInt(this.x());
			buf.writeInt(this.y());
			buf.writeInt(this.z());
			// The mode is shifted by one so that a mode of -1 is sent as VarInt 0, one byte
			// instead of the five bytes a negative VarInt takes. read() subtracts the 1 again.
			buf.writeVarInt(this.mode() + 1);
			buf.writeBoolean(this.dead());
			buf.writeBoolean(this.loaded());
			buf.writeUtf(this.species());
			buf.writeUtf(this.skinHash());
			buf.writeBoolean(this.slim());
			buf.writeUtf(this.heldItem());
			buf.writeVarInt(this.minutesTogether());
		}

		static PetInfo read(FriendlyByteBuf buf) {
			return new PetInfo(
				buf.readUUID(), buf.readUtf(), buf.readUtf(), buf.readBoolean(),
				buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
				buf.readFloat(), buf.readFloat(),
				buf.readUtf(), buf.readInt(), buf.readInt(), buf.readInt(),
				buf.readVarInt() - 1,
				buf.readBoolean(), buf.readBoolean(),
				buf.readUtf(), buf.readUtf(), buf.readBoolean(), buf.readUtf(),
				buf.readVarInt());
		}

		/**
		 * An empty species string marks an entry that is not a companion.
		 */
		public boolean isCompanion() {
			return !this.species().isEmpty();
		}
	}

	public record PetList(List<PetInfo> pets, boolean open, UUID focus) implements CustomPacketPayload {
		public static final Type<PetList> TYPE = payloadType("pet_list");

		public static final StreamCodec<RegistryFriendlyByteBuf, PetList> CODEC = StreamCodec.of(
			(buf, packet) -> {
				// The count prefix lets the reader know how many rows follow before the two
				// trailing fields.
				buf.writeVarInt(packet.pets.size());
				for (PetInfo info : packet.pets) {
					info.write(buf);
				}
				buf.writeBoolean(packet.open);
				// focus must be non-null because writeUUID reads its bits.
				buf.writeUUID(packet.focus);
			},
			buf -> {
				int size = buf.readVarInt();
				// The capacity comes straight from the count read off the wire.
				List<PetInfo> pets = new ArrayList<>(size);
				for (int i = 0; i < size; i++) {
					pets.add(PetInfo.read(buf));
				}
				return new PetList(pets, buf.readBoolean(), buf.readUUID());
			});

		@Override
		public Type<PetList> type() {
			return TYPE;
		}
	}

	/** Client -> server: ask for the pet list. */
	public record RequestList(boolean open, UUID focus) implements CustomPacketPayload {
		public static final Type<RequestList> TYPE = payloadType("request_list");

		public static final StreamCodec<RegistryFriendlyByteBuf, RequestList> CODEC = StreamCodec.of(
			(buf, packet) -> {
				buf.writeBoolean(packet.open);
				buf.writeUUID(packet.focus);
			},
			buf -> new RequestList(buf.readBoolean(), buf.readUUID()));

		@Override
		public Type<RequestList> type() {
			return TYPE;
		}
	}

	/**
	 * Client -> server: one action on one pet, where arg carries any text the action needs.
	 */
	public record PetAction(UUID pet, int action, String arg) implements CustomPacketPayload {

		/**
		 * These numbers are the wire values of action. Client and server must use the same
		 * mapping.
		 */
		public static final int RENAME = 0;
		public static final int MODE = 1;
		public static final int SUMMON = 2;
		public static final int GLOW = 3;
		public static final int RELEASE = 4;
		public static final int REVIVE = 5;
		public static final int SKIN_RESET = 6;
		public static final int SKIN_SLIM = 7;
		/** Empties the hand: the item goes back to you */
		public static final int TAKE_ITEM = 8;
		public static final int SUMMON_ALL = 9;
		public static final int SIT_ALL = 10;
		public static final int FOLLOW_ALL = 11;
		public static final int FORGET = 12;

		public static final Type<PetAction> TYPE = payloadType("pet_action");

		public static final StreamCodec<RegistryFriendlyByteBuf, PetAction> CODEC = StreamCodec.of(
			(buf, packet) -> {
				buf.writeUUID(packet.pet);
				buf.writeVarInt(packet.action);
				// Strings longer than 256 characters fail to encode here, and longer incoming ones
				// fail to decode.
				buf.writeUtf(packet.arg, 256);
			},
			buf -> new PetAction(buf.readUUID(), buf.readVarInt(), buf.readUtf(256)));

		@Override
		public Type<PetAction> type() {
			return TYPE;
		}
	}

	/** Client -> server: a skin PNG for a pet to wear. */
	public record SkinUpload(UUID pet, boolean slim, byte[] png) implements CustomPacketPayload {
		public static final Type<SkinUpload> TYPE = payloadType("skin_upload");

		public static final StreamCodec<RegistryFriendlyByteBuf, SkinUpload> CODEC = StreamCodec.of(
			(buf, packet) -> {
				buf.writeUUID(packet.pet);
				buf.writeBoolean(packet.slim);
				// The array is written without a cap, but the reader rejects any length over
				// MAX_SKIN_BYTES, so an oversized PNG fails to decode on the server.
				buf.writeByteArray(packet.png);
			},
			buf -> new SkinUpload(buf.readUUID(), buf.readBoolean(), buf.readByteArray(MAX_SKIN_BYTES)));

		@Override
		public Type<SkinUpload> type() {
			return TYPE;
		}
	}

	/**
	 * Client -> server: ask for the skin with this hash.
	 */
	public record SkinRequest(String hash) implements CustomPacketPayload {
		public static final Type<SkinRequest> TYPE = payloadType("skin_request");

		/**
		 * The hash is limited to 64 characters in both directions.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, SkinRequest> CODEC = StreamCodec.of(
			(buf, packet) -> buf.writeUtf(packet.hash, 64),
			buf -> new SkinRequest(buf.readUtf(64)));

		@Override
		public Type<SkinRequest> type() {
			return TYPE;
		}
	}

	/**
	 * Server -> client: the PNG bytes for one skin hash, with the same 64-character hash limit and
	 * MAX_SKIN_BYTES read cap as the serverbound skin packets.
	 */
	public record SkinData(String hash, byte[] png) implements CustomPacketPayload {
		public static final Type<SkinData> TYPE = payloadType("skin_data");

		public static final StreamCodec<RegistryFriendlyByteBuf, SkinData> CODEC = StreamCodec.of(
			(buf, packet) -> {
				buf.writeUtf(packet.hash, 64);
				buf.writeByteArray(packet.png);
			},
			buf -> new SkinData(buf.readUtf(64), buf.readByteArray(MAX_SKIN_BYTES)));

		@Override
		public Type<SkinData> type() {
			return TYPE;
		}
	}

}
