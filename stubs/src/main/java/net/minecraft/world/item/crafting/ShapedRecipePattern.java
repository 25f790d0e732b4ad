// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.*;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;

public final class ShapedRecipePattern {
    private static final Codec<Character> SYMBOL_CODEC = Codec.STRING.comapFlatMap(s -> s.length() != 1 ? DataResult.error(() -> "Invalid key entry: '" + s + "' is an invalid symbol (must be 1 character only).")
            : " ".equals(s) ? DataResult.error(() -> "Invalid key entry: ' ' is a reserved symbol.") : DataResult.success(s.charAt(0)), String::valueOf);
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = RecordCodecBuilder.<Data>mapCodec(i -> i.group(
            Codec.unboundedMap(SYMBOL_CODEC, Ingredient.CODEC_NONEMPTY).fieldOf("key").forGetter(Data::key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(Data::pattern)
    ).apply(i, Data::new)).xmap(ShapedRecipePattern::unpack, p -> p.data.orElseThrow());
    public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipePattern> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> {
                ByteBufCodecs.VAR_INT.encode(buf, p.width);
                ByteBufCodecs.VAR_INT.encode(buf, p.height);
                p.ingredients.forEach(ing -> Ingredient.CONTENTS_STREAM_CODEC.encode(buf, ing));
            },
            buf -> {
                int width = ByteBufCodecs.VAR_INT.decode(buf), height = ByteBufCodecs.VAR_INT.decode(buf);
                List<Ingredient> ingredients = new ArrayList<>();
                for (int i = 0; i < width * height; i++) ingredients.add(Ingredient.CONTENTS_STREAM_CODEC.decode(buf));
                return new ShapedRecipePattern(width, height, ingredients, Optional.empty());
            });

    private final int width;
    private final int height;
    private final List<Ingredient> ingredients;
    private final Optional<Data> data;

    public ShapedRecipePattern(int width, int height, List<Ingredient> ingredients, Optional<Data> data) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.data = data;
    }

    private static ShapedRecipePattern unpack(Data data) {
        List<String> rows = data.pattern();
        // Rows are kept whole in this stub, while Minecraft trims blank leading and trailing rows
        // and columns before storing the pattern. So with the pattern "  #" the grid stays 3 wide
        // here but becomes 1 wide in Minecraft, and here it only matches an input of full size.
        if (rows.isEmpty() || rows.size() > 3 || rows.stream().anyMatch(r -> r.length() != rows.get(0).length() || r.isEmpty() || r.length() > 3)) {
            throw new IllegalArgumentException("Invalid pattern: " + rows);
        }
        Set<Character> unused = new HashSet<>(data.key().keySet());
        List<Ingredient> ingredients = new ArrayList<>();
        for (String row : rows) {
            for (char symbol : row.toCharArray()) {
                Ingredient ingredient = symbol == ' ' ? Ingredient.EMPTY : data.key().get(symbol);
                if (ingredient == null) throw new IllegalArgumentException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                unused.remove(symbol);
                ingredients.add(ingredient);
            }
        }
        if (!unused.isEmpty()) throw new IllegalArgumentException("Key defines symbols that aren't used in pattern: " + unused);
        return new ShapedRecipePattern(rows.get(0).length(), rows.size(), ingredients, Optional.of(data));
    }


    public boolean matches(CraftingInput input) {
        if (input.width() != width || input.height() != height) return false;
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Ingredient ingredient = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                if (!ingredient.test(input.getItem(x, y))) return false;
            }
        }
        return true;
    }

    public record Data(Map<Character, Ingredient> key, List<String> pattern) {}
}
