// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

import net.minecraft.network.codec.*;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public static final Codec<CraftingBookCategory> CODEC = Codec.STRING.comapFlatMap(
            name -> Arrays.stream(values()).filter(c -> c.getSerializedName().equals(name)).findFirst()
                    .map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown crafting book category " + name)),
            CraftingBookCategory::getSerializedName);
    /**
     * An id outside the four categories throws in this stub, while Minecraft maps it to BUILDING.
     */
    public static final StreamCodec<ByteBuf, CraftingBookCategory> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(i -> values()[i], Enum::ordinal);

    public String getSerializedName() { return name().toLowerCase(); }
}
