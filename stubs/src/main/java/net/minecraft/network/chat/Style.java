// Stand-in for Minecraft 1.21.1.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, boolean bold) {
    public static final Style EMPTY = new Style(null, false);

    public TextColor getColor() { return color; }

    /**
     * This stub keeps only bold and colour; Minecraft also applies italic, underline and reset.
     */
    public Style applyFormat(ChatFormatting formatting) {
        if (formatting == ChatFormatting.BOLD) return new Style(color, true);
        return formatting.isColor() ? new Style(TextColor.fromLegacyFormat(formatting), bold) : this;
    }
}
