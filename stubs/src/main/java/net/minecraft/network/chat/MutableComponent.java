// Stand-in for Minecraft 1.21.1.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public String getKey() { return text; }
    @Override public Style getStyle() { return style; }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) style = style.applyFormat(format);
        return this;
    }

    @Override public String getString() {
        StringBuilder out = new StringBuilder(args == null ? text : translate());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private String translate() {
        String pattern = Language.getInstance().getOrDefault(text);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '%' && i + 1 < pattern.length()) {
                int end = pattern.indexOf('s', i);
                String spec = end < 0 ? "" : pattern.substring(i + 1, end);
                if (spec.isEmpty() || spec.matches("\\d+\\$")) {
                    int index = spec.isEmpty() ? next++ : Integer.parseInt(spec.substring(0, spec.length() - 1)) - 1;
                    // A missing argument becomes an empty string here; the game treats such a
                    // pattern as malformed and shows it unformatted.
                    Object arg = index < args.length ? args[index] : "";
                    out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
                    i = end;
                    continue;
                }
                if (pattern.charAt(i + 1) == '%') i++;
            }
            out.append(c);
        }
        return out.toString();
    }

    /**
     * Plain text here; the game's toString prints a debug form of contents, siblings and style.
     */
    @Override public String toString() { return getString(); }
}
