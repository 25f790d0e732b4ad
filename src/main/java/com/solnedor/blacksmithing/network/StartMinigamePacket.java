/*
 * Asks the server to begin a heating run at the furnace at the given position, carrying the
 * position plus a gravity value and a duration sent by the client.
 */
package com.solnedor.blacksmithing.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record StartMinigamePacket(BlockPos pos, float gravity, int duration) implements CustomPacketPayload {
    public static final Type<StartMinigamePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("blacksmithing", "start_minigame"));

    /**
     * Encodes the position, then gravity as a float, then duration as a variable-length int; the
     * decoder rebuilds the record from that exact sequence.
     */
    public static final StreamCodec<FriendlyByteBuf, StartMinigamePacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, StartMinigamePacket::pos,
            ByteBufCodecs.FLOAT, StartMinigamePacket::gravity,
            ByteBufCodecs.VAR_INT, StartMinigamePacket::duration,
            StartMinigamePacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
