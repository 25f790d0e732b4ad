/*
 * Reports a finished minigame to the server: where it ran, how long it lasted, how much of that
 * time was spent in the perfect zone and how many misses occurred. The server decides from the
 * block entity at the position whether these numbers score heating or shaping.
 */
package com.solnedor.blacksmithing.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record MinigameResultPacket(BlockPos pos, float totalTime, float timeInPerfectZone, int numberOfMisses) implements CustomPacketPayload {

    public static final Type<MinigameResultPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("blacksmithing", "minigame_result"));

    /**
     * Misses are sent as a variable-length int, so a count below 128 takes a single byte.
     */
    public static final StreamCodec<FriendlyByteBuf, MinigameResultPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, MinigameResultPacket::pos,
            ByteBufCodecs.FLOAT, MinigameResultPacket::totalTime,
            ByteBufCodecs.FLOAT, MinigameResultPacket::timeInPerfectZone,
            ByteBufCodecs.VAR_INT, MinigameResultPacket::numberOfMisses,
            MinigameResultPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
