/*
 * Carries a block position and a float quality from client to server; the registered handler
 * passes that quality to the anvil block entity found at the position.
 */
package com.solnedor.blacksmithing.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record AnvilActionPacket(BlockPos pos, float quality) implements CustomPacketPayload {

    public static final Type<AnvilActionPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("blacksmithing", "anvil_action"));

    /**
     * Fields are written and read in declared order, position then a four-byte float, so encoder
     * and decoder must keep this order.
     */
    public static final StreamCodec<FriendlyByteBuf, AnvilActionPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, AnvilActionPacket::pos,
            ByteBufCodecs.FLOAT, AnvilActionPacket::quality,
            AnvilActionPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
