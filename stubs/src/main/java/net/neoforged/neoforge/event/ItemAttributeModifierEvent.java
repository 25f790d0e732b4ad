// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.event;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final List<ItemAttributeModifiers.Entry> modifiers;

    public ItemAttributeModifierEvent(ItemStack stack, ItemAttributeModifiers defaultModifiers) {
        this.stack = stack;
        this.modifiers = new ArrayList<>(defaultModifiers.modifiers());
    }

    public ItemStack getItemStack() { return stack; }

    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        for (ItemAttributeModifiers.Entry entry : modifiers) {
            if (entry.attribute().equals(attribute) && entry.modifier().id().equals(modifier.id())) return false;
        }
        // The slot group is dropped here, unlike Minecraft, whose entries keep their equipment
        // slot group.
        return modifiers.add(new ItemAttributeModifiers.Entry(attribute, modifier));
    }

    public ItemAttributeModifiers build() { return new ItemAttributeModifiers(List.copyOf(modifiers)); }
}
