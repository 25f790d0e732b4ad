// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.player;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, UUID uuid, Player samePerson) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.inventory = samePerson == null ? new Inventory(this)
                : new Inventory(this, samePerson.inventory.items, samePerson.inventory.armor, samePerson.inventory.offhand);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.ordinal() - 2);
            default -> ItemStack.EMPTY;
        };
    }

    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.ordinal() - 2, stack);
            default -> { }
        }
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack.copy());
        level().addFreshEntity(entity);
        return entity;
    }

    public void displayClientMessage(Component message, boolean overlay) {}

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) { return openMenu(provider, buf -> buf.writeBlockPos(pos)); }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) { return OptionalInt.empty(); }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Here the menu is cleared to null, while the game falls back to the player's own
        // inventory menu.
        containerMenu = null;
    }

    public float getDigSpeed(BlockState state, BlockPos pos) {
        // Here the held item's raw speed is used, while the game applies efficiency, haste,
        // fatigue, water and airborne changes before posting the event.
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, getMainHandItem().getDestroySpeed(state), pos);
        return NeoForge.EVENT_BUS.post(event).isCanceled() ? -1 : event.getNewSpeed();
    }

    @Override public void tick() {
        super.tick();
        // Here only the post event fires, while the game also posts PlayerTickEvent.Pre.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
