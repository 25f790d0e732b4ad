/*
 * Registers three client-to-server payloads and handles each on the main server thread after
 * checking that the target block is loaded and within eight blocks of the player. A start request
 * at a furnace consumes one input and one mold and records them in the furnace. A later minigame
 * result there uses that record to output an unfinished core and return the mold, then clears the
 * record so the next start can proceed. At an anvil, a result turns the input core into a finished
 * core, while action packets feed shaping progress directly.
 */
package com.solnedor.blacksmithing.network;

import com.solnedor.blacksmithing.Blacksmithing;
import com.solnedor.blacksmithing.block.entity.AnvilBlockEntity;
import com.solnedor.blacksmithing.block.entity.BlacksmithFurnaceBlockEntity;
import com.solnedor.blacksmithing.registry.ModCriteriaTriggers;
import com.solnedor.blacksmithing.registry.ModItems;
import com.solnedor.blacksmithing.util.QualityCalculator;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketHandler {

    /**
     * Each payload is registered play-to-server, pairing its type id and codec with the handler
     * that receives the decoded record.
     */
    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("blacksmithing")
                .versioned("1.0.0");

        registrar.playToServer(
                MinigameResultPacket.TYPE,
                MinigameResultPacket.STREAM_CODEC,
                PacketHandler::handleMinigameResult
        );

        registrar.playToServer(
                StartMinigamePacket.TYPE,
                StartMinigamePacket.STREAM_CODEC,
                PacketHandler::handleStartMinigame
        );

        registrar.playToServer(
                AnvilActionPacket.TYPE,
                AnvilActionPacket.STREAM_CODEC,
                PacketHandler::handleAnvilAction
        );
    }

    public static void handleAnvilAction(final AnvilActionPacket data, final IPayloadContext context) {
        // Work is queued because payload handlers may run off the main thread, while block entity
        // and inventory access must happen on it.
        context.enqueueWork(() -> {
            Level level = context.player().level();
            // A squared distance below 64 keeps the player within 8 blocks of the block's center;
            // unloaded positions are ignored.
            if (level.isLoaded(data.pos()) && context.player().distanceToSqr(data.pos().getCenter()) < 64.0) {
                BlockEntity be = level.getBlockEntity(data.pos());
                if (be instanceof AnvilBlockEntity anvil) {
                    com.solnedor.blacksmithing.Blacksmithing.LOGGER.info("Server received anvil quality: {} for pos {}", data.quality(), data.pos());
                    anvil.applyShapingProgress(data.quality());
                }
            }
        });
    }

    public static void handleStartMinigame(final StartMinigamePacket data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Level level = context.player().level();
            if (!level.isLoaded(data.pos()) || context.player().distanceToSqr(data.pos().getCenter()) >= 64.0) return;
            BlockEntity be = level.getBlockEntity(data.pos());
            if (be instanceof BlacksmithFurnaceBlockEntity furnace) {
                var input = furnace.getItemHandler().getStackInSlot(0);
                var mold = furnace.getItemHandler().getStackInSlot(2);
                // Server-side validation: Check if campfire is still lit
                var belowState = context.player().level().getBlockState(data.pos().below());
                // The block directly below must be a campfire whose LIT property is true;
                // hasProperty guards getValue, which throws for a property the state lacks.
                boolean hasCampfire = belowState.is(Blocks.CAMPFIRE) && belowState.hasProperty(CampfireBlock.LIT) && belowState.getValue(CampfireBlock.LIT);
                
                // A heating already under way keeps what it took, so a second start takes nothing.
                if (!input.isEmpty() && hasCampfire && !mold.isEmpty() && furnace.getStoredMold() == Items.AIR) {
                    // Validation: Check if Mold matches Target
                    Item target = QualityNBTUtil.getCoreTarget(input);
                    // The branches test the target's category in order and the first match decides
                    // the only mold accepted, so an axe target needs the axe mold even if a later
                    // category would also match it. A target in no category, or a wrong mold,
                    // leaves valid false.
                    boolean valid = false;
                    if (QualityNBTUtil.isAxe(target)) {
                        if (mold.is(ModItems.AXE_MOLD.get())) valid = true;
                    } else if (QualityNBTUtil.isPickaxe(target)) {
                        if (mold.is(ModItems.PICKAXE_MOLD.get())) valid = true;
                    } else if (QualityNBTUtil.isShovel(target)) {
                        if (mold.is(ModItems.SHOVEL_MOLD.get())) valid = true;
                    } else if (QualityNBTUtil.isHoe(target)) {
                        if (mold.is(ModItems.HOE_MOLD.get())) valid = true;
                    } else if (QualityNBTUtil.isWeapon(target)) {
                        if (mold.is(ModItems.WEAPON_MOLD.get())) valid = true;
                    } else if (QualityNBTUtil.isArmor(target) && mold.is(ModItems.ARMOR_MOLD.get())) valid = true;

                    if (valid) {
                        // The mold item and target are read from the stacks fetched earlier and
                        // recorded before extraction; a non-AIR stored mold then blocks further
                        // starts until the heating result clears it.
                        furnace.setStoredMold(mold.getItem());
                        furnace.setStoredCoreTarget(target);
                        // Consume items and store state
                        furnace.getItemHandler().extractItem(0, 1, false);
                        furnace.getItemHandler().extractItem(2, 1, false);
                    } else {
                        Blacksmithing.LOGGER.warn("Invalid Mold used for target: {}", target);
                    }
                }
            }
        });
    }

    public static void handleMinigameResult(final MinigameResultPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // A non-positive total time is rejected first, which also keeps the shaping ratio from
            // dividing by zero.
            if (data.totalTime() <= 0) return;

            Level level = context.player().level();
            if (!level.isLoaded(data.pos()) || context.player().distanceToSqr(data.pos().getCenter()) >= 64.0) return;
            BlockEntity be = level.getBlockEntity(data.pos());
            // The block entity type alone routes the numbers: a furnace scores heating, an anvil
            // scores shaping, any other block is ignored.
            if (be instanceof BlacksmithFurnaceBlockEntity furnace) {
                handleHeatingResult(data, furnace, context.player());
            } else if (be instanceof AnvilBlockEntity anvil) {
                handleShapingResult(data, anvil, context.player());
            }
        });
    }

    private static void handleHeatingResult(MinigameResultPacket data, BlacksmithFurnaceBlockEntity furnace, net.minecraft.world.entity.player.Player player) {
        int heatQuality = QualityCalculator.calculateHeatQuality(data.totalTime(), data.timeInPerfectZone(), data.numberOfMisses());
        var moldType = furnace.getStoredMold();
        Item coreTarget = furnace.getStoredCoreTarget();

        // Without a recorded mold no heating was started, so nothing is produced.
        if (moldType == Items.AIR) return;

        if (coreTarget != Items.AIR) {
            // --- CORE MODE (Output Unfinished Core) ---
            net.minecraft.world.item.ItemStack coreItem = new net.minecraft.world.item.ItemStack(ModItems.UNFINISHED_CORE.get());
            QualityNBTUtil.setCoreTarget(coreItem, coreTarget);
            // The new core gets the scored heat quality and a shape quality of 0; shaping later
            // builds a new stack with its own shape score.
            QualityNBTUtil.setQuality(coreItem, heatQuality, 0);
            // CustomData is immutable, so the tag is copied, given isHot set to true and stored
            // back as a new component.
            net.minecraft.nbt.CompoundTag tag = coreItem.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY).copyTag();
            tag.putBoolean("isHot", true);
            coreItem.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.of(tag));

            // What a full slot turns away goes to the player, or drops at their feet.
            player.getInventory().placeItemBackInInventory(furnace.getItemHandler().insertItem(2, new net.minecraft.world.item.ItemStack(moldType), false));
            player.getInventory().placeItemBackInInventory(furnace.getItemHandler().insertItem(3, coreItem, false));
            // Clearing the stored mold only after both outputs are placed reopens the furnace for
            // the next start request.
            furnace.clearStoredMold();
            // The advancement trigger needs a ServerPlayer; other player types skip it.
            if (player instanceof ServerPlayer serverPlayer) {
                ModCriteriaTriggers.FIRST_HEAT.get().trigger(serverPlayer);
            }
        }
    }

    private static void handleShapingResult(MinigameResultPacket data, AnvilBlockEntity anvil, net.minecraft.world.entity.player.Player player) {
        var input = anvil.getItemHandler().getStackInSlot(0);
        if (input.isEmpty()) return;

        // Heat quality is read from the input core, so the furnace score carries into the finished
        // core.
        int heatQuality = QualityNBTUtil.getHeatQuality(input);
        // Example: 7 of 10 seconds in the zone with 2 misses gives round(0.7 × 50) = 35 minus 12 =
        // 23; 2 of 10 seconds with 3 misses gives 10 − 18 = −8, clamped to 0.
        float perfectRatio = data.totalTime() > 0 ? data.timeInPerfectZone() / data.totalTime() : 0f;
        // Shape quality scaled to 0-50
        int shapeQuality = Math.round(perfectRatio * 50.0f) - (data.numberOfMisses() * 6);
        shapeQuality = Math.max(0, Math.min(50, shapeQuality));

        Item target = QualityNBTUtil.getCoreTarget(input);
        // Only inputs carrying a core target are shaped; any other input leaves the anvil
        // unchanged.
        if (target != Items.AIR) {
            // --- CORE MODE (Convert Unfinished Core -> Finished Core) ---
            net.minecraft.world.item.ItemStack finishedCore = new net.minecraft.world.item.ItemStack(ModItems.FINISHED_CORE.get());
            QualityNBTUtil.setCoreTarget(finishedCore, target);
            QualityNBTUtil.setQuality(finishedCore, heatQuality, shapeQuality);
            net.minecraft.nbt.CompoundTag tag = finishedCore.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY).copyTag();
            tag.putBoolean("isHot", true);
            finishedCore.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.of(tag));

            // The input is taken before the finished core goes into slot 1; whatever slot 1 cannot
            // hold goes to the player's inventory or drops.
            anvil.getItemHandler().extractItem(0, 1, false);
            player.getInventory().placeItemBackInInventory(anvil.getItemHandler().insertItem(1, finishedCore, false));
            // Passes 100 to the same anvil method that action packets call with a client-sent
            // value.
            anvil.applyShapingProgress(100.0f);
        }
    }
}
