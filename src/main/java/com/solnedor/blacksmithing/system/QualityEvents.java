/*
 * Drives the forge quality system through game event handlers: tooltips showing heat, shape and
 * total quality, a once-per-second server sweep of player inventories that burns players carrying
 * hot items and gives unrated gear a default 25/25, random low quality for gear on newly joined
 * non-player mobs, quenching in water cauldrons, and attribute and mining speed changes. Every
 * handler reads and writes quality through QualityNBTUtil, where a total of -1 means the stack has
 * no quality. getQualityBonus turns a total into a fractional bonus shared by the attribute and
 * break speed handlers, with 50 as the neutral point.
 */
package com.solnedor.blacksmithing.system;

import com.solnedor.blacksmithing.item.QualityPartItem;
import com.solnedor.blacksmithing.registry.ModCriteriaTriggers;
import com.solnedor.blacksmithing.registry.ModItems;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "blacksmithing")
public class QualityEvents {

    /**
     * Quality parts get no lines from this handler, and stacks without quality (total -1) get none
     * either; every other stack gets, in order, the hot warning, a narrative line, the core
     * target, heat, shape and the coloured total.
     */
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        if (stack.getItem() instanceof QualityPartItem) return;

        int total = QualityNBTUtil.getTotalQuality(stack);
        if (total != -1) {
            int heat = QualityNBTUtil.getHeatQuality(stack);
            int shape = QualityNBTUtil.getShapeQuality(stack);

            // Aviso de artículo Incandescente (Hot)
            if (QualityNBTUtil.isHot(stack)) {
                event.getToolTip().add(Component.translatable("tooltip.blacksmithing.hot").withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
            }

            // Texto narrativo según la calidad total
            if (total == 0) {
                event.getToolTip().add(Component.translatable("tooltip.blacksmithing.trash").withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.BOLD));
            } else if (total < 50) {
                String key = stack.getItem() instanceof ArmorItem ? "tooltip.blacksmithing.fragile" : "tooltip.blacksmithing.dull";
                event.getToolTip().add(Component.translatable(key).withStyle(ChatFormatting.GRAY, ChatFormatting.BOLD));
            } else if (total < 100) {
                String key = stack.getItem() instanceof ArmorItem ? "tooltip.blacksmithing.hardy" : "tooltip.blacksmithing.sharp";
                event.getToolTip().add(Component.translatable(key).withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD));
            } else if (total == 100) {
                event.getToolTip().add(Component.translatable("tooltip.blacksmithing.master").withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
            }

            Item target = QualityNBTUtil.getCoreTarget(stack);
            // Items.AIR is the value compared against for no stored target, so only stacks
            // carrying a core target show this line.
            if (target != Items.AIR) {
                event.getToolTip().add(Component.literal("Core for: ").append(target.getName(new ItemStack(target))).withStyle(ChatFormatting.DARK_AQUA));
            }

            event.getToolTip().add(Component.translatable("tooltip.blacksmithing.heat_quality", heat).withStyle(ChatFormatting.GRAY));
            event.getToolTip().add(Component.translatable("tooltip.blacksmithing.shape_quality", shape).withStyle(ChatFormatting.GRAY));

            // Colour bands differ from the narrative ones: 95 and above is gold with a Masterwork
            // prefix, 50 to 94 green, below 50 red; for example 97 shows a gold Masterwork total
            // while its narrative line still reads hardy or sharp.
            ChatFormatting color = total >= 95 ? ChatFormatting.GOLD : (total >= 50 ? ChatFormatting.GREEN : ChatFormatting.RED);
            String prefix = total >= 95 ? "Masterwork " : "";
            event.getToolTip().add(Component.literal(prefix).append(Component.translatable("tooltip.blacksmithing.total_quality", total)).withStyle(color));
        }
    }

    // --- EL FUEGO DEL HOGAR ---
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Server only, so the damage and the quality tag writes below happen on the server side.
        if (player.level().isClientSide) return;

        // Cada 1 segundo (20 ticks), revisamos el inventario del jugador
        if (player.tickCount % 20 == 0) {
            // Guards the damage so a player carrying several hot items still takes at most one
            // point of fire damage per one-second sweep.
            boolean tookFireDamage = false;
            // getContainerSize spans the whole player inventory, which in vanilla includes the
            // armor and offhand slots as well as the main slots.
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);

                if (!stack.isEmpty()) {
                    if (!tookFireDamage && QualityNBTUtil.isHot(stack)) {
                        player.hurt(player.damageSources().onFire(), 1.0f);
                        tookFireDamage = true;
                    }

                    // --- CALIDAD POR DEFECTO ---
                    // Si el item no tiene calidad (-1) y es una herramienta/armadura/arma, le inyectamos un 25/25
                    if (QualityNBTUtil.getTotalQuality(stack) == -1 &&
                            (QualityNBTUtil.isArmor(stack.getItem()) || QualityNBTUtil.isWeapon(stack.getItem()) ||
                                    QualityNBTUtil.isPickaxe(stack.getItem()) || QualityNBTUtil.isAxe(stack.getItem()) ||
                                    QualityNBTUtil.isShovel(stack.getItem()) || QualityNBTUtil.isHoe(stack.getItem()))) {

                        // ¡Forja de principiante aplicada!
                        QualityNBTUtil.setQuality(stack, 25, 25);
                    }
                }
            }
        }
    }

    // --- LOTE DE HERRAMIENTAS DE MALA CALIDAD AL GENERAR NPCS ---
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Server only; players are excluded, and gear already carrying quality is left alone
        // because of the -1 check below.
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof LivingEntity entity && !(entity instanceof Player)) {

            boolean hasModified = false;

            // Evaluamos todas las ranuras del NPC (Armadura y Manos)
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = entity.getItemBySlot(slot);

                if (!stack.isEmpty() && (QualityNBTUtil.isArmor(stack.getItem()) || QualityNBTUtil.isWeapon(stack.getItem()) ||
                        QualityNBTUtil.isPickaxe(stack.getItem()) || QualityNBTUtil.isAxe(stack.getItem()) ||
                        QualityNBTUtil.isShovel(stack.getItem()) || QualityNBTUtil.isHoe(stack.getItem()))) {

                    if (QualityNBTUtil.getTotalQuality(stack) == -1) {
                        hasModified = true;
                        int heat;
                        int shape;

                        // 1. HERRERÍA COMÚN (99.999%): NPCs y loot normal
                        // Rango: 0 a 25 por componente, total de 0 a 50.
                        double roll = entity.getRandom().nextDouble();
                        // nextDouble lies in [0, 1), so the common branch is taken with
                        // probability 0.99999; nextInt(26) gives 0 to 25 per component, so common
                        // totals run from 0 to 50.
                        if (roll < 0.99999) {
                            heat = entity.getRandom().nextInt(26); // 0 a 25
                            shape = entity.getRandom().nextInt(26); // 0 a 25
                        } else {
                            // 2. LEYENDA (0.001%)
                            // Rango: calor 48 a 50, forma 47 a 50.
                            heat = 48 + entity.getRandom().nextInt(3); // 48 a 50
                            shape = 47 + entity.getRandom().nextInt(4); // 47 a 50
                        }

                        // Each component is capped at 50; a legendary roll totals 95 to 100,
                        // inside the tooltip's Masterwork band, while a common roll totals at most
                        // 50.
                        QualityNBTUtil.setQuality(stack, Math.min(50, heat), Math.min(50, shape));
                    }
                }
            }
        }
    }

    // --- EL HORNO DE TEMPLADO (CALDERO) ---
    @SubscribeEvent
    public static void onCauldronInteract(PlayerInteractEvent.RightClickBlock event) {
        // This handler has no side check of its own, which is why the particle and message steps
        // below test for a server level and a server side themselves.
        Player player = event.getEntity();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        ItemStack held = player.getItemInHand(event.getHand());

        // 1. Verificamos que el jugador haga clic derecho sobre un caldero de agua y lleve una pieza de Blacksmithing
        if (state.getBlock() == Blocks.WATER_CAULDRON && held.getItem() instanceof QualityPartItem) {

            // Read before the hot check so the cooling branch can copy the existing custom data,
            // keeping the quality values while flipping only the hot flag.
            CustomData data = held.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            if (QualityNBTUtil.isHot(held)) {

                // --- TEMPLADO SOBRE NÚCLEO ---
                if (held.is(ModItems.FINISHED_CORE.get())) {
                    Item target = QualityNBTUtil.getCoreTarget(held);
                    if (target != Items.AIR) {
                        int heat = QualityNBTUtil.getHeatQuality(held);
                        int shape = QualityNBTUtil.getShapeQuality(held);

                        // Creamos la herramienta final
                        ItemStack resultStack = new ItemStack(target);
                        // The finished item inherits the core's heat and shape unchanged, so its
                        // quality equals the core's.
                        QualityNBTUtil.setQuality(resultStack, heat, shape);

                        // Consumimos el núcleo y entregamos la herramienta
                        if (!player.getAbilities().instabuild) held.shrink(1);
                        if (!player.getInventory().add(resultStack)) player.drop(resultStack, false);

                        // Apagar el fuego y hacer ruidos
                        LayeredCauldronBlock.lowerFillLevel(state, level, pos);
                        level.playSound(null, pos, SoundEvents.LAVA_EXTINGUISH, SoundSource.BLOCKS, 1.0f, 1.0f);
                        level.playSound(null, pos, SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 1.0f, 1.0f);

                        if (level instanceof ServerLevel serverLevel) {
                            serverLevel.sendParticles(ParticleTypes.LAVA, pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D, 10, 0.25D, 0.25D, 0.25D, 0.1D);
                            serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE, pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D, 5, 0.25D, 0.25D, 0.25D, 0.05D);
                        }

                        if (!player.level().isClientSide) {
                            player.displayClientMessage(Component.translatable("message.blacksmithing.armor_crafted", new ItemStack(target).getHoverName()).withStyle(ChatFormatting.GREEN), true);
                            if (player instanceof ServerPlayer serverPlayer) {
                                int totalQuality = heat + shape;
                                ModCriteriaTriggers.FIRST_QUENCH.get().trigger(serverPlayer);
                                // Uses heat plus shape: FIRST_QUENCH fires on every quench,
                                // MASTERWORK at 95 or more, POOR_WORK below 50; for example heat
                                // 30 and shape 15 give 45 and fire POOR_WORK.
                                if (totalQuality >= 95) {
                                    ModCriteriaTriggers.MASTERWORK.get().trigger(serverPlayer);
                                } else if (totalQuality < 50) {
                                    ModCriteriaTriggers.POOR_WORK.get().trigger(serverPlayer);
                                }
                            }
                        }

                        // Cancelling with a SUCCESS result stops the normal block and item use for
                        // this click, and the return skips the cooling branch below.
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        event.setCanceled(true);
                        return;
                    }
                }

                // Templado de la pieza: se enfría sin producir otro item
                CompoundTag tag = data.copyTag();
                tag.putBoolean("isHot", false);
                held.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

                LayeredCauldronBlock.lowerFillLevel(state, level, pos);
                level.playSound(null, pos, SoundEvents.GENERIC_EXTINGUISH_FIRE, SoundSource.BLOCKS, 1.0f, 1.0f);

                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
            }
        }
    }

    // --- EL ALMA DEL EQUIPO (ATRIBUTOS CON TOPE DE CALIDAD) ---
    private static double getQualityBonus(int total) {
        if (total < 50) {
            if (total == 0) {
                return -0.50; // -50%
            } else {
                // Penalización gradual entre 1 y 49
                return -0.01 * Math.pow(25.0, (49 - total) / 48.0);
            }
        } else if (total == 50) {
            return 0.0; // 50 es el punto de equilibrio (0%)
        } else if (total >= 100) {
            return 2.0; // Multiplicador máximo tope en 100 (+200% Bonificación)
        } else {
            // Curva para el desempeño superior (51 a 99)
            return 0.05 * Math.pow(30.0, (total - 51) / 48.0);
        }
    }

    @SubscribeEvent
    public static void onAttributeModifiers(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        int total = QualityNBTUtil.getTotalQuality(stack);

        // -1 es "No forjado", 50 es el estándar (+0%)
        if (total == -1 || total == 50) return;

        double bonus = getQualityBonus(total);

        // 1. MALUS (calidad menor a 50): daño base fijo de 7
        if (total < 50) {
            // Below 50 the bonus is scaled by a fixed weapon base of 7 whatever the real item is;
            // for example total 25 gives 7 times -0.05 = -0.35 attack damage and -0.005 attack
            // speed, and total 0 gives -3.5 and -0.05.
            double baseDamage = 7.0;
            double baseArmor = 0.0;
            double baseToughness = 0.0;

            // Armor penalties scale the piece's own defense and toughness; for example defense 8
            // at total 0 gives -4 armor.
            if (stack.getItem() instanceof ArmorItem armor) {
                baseArmor = armor.getDefense();
                baseToughness = armor.getToughness();
            }

            if (stack.getItem() instanceof SwordItem || stack.getItem() instanceof AxeItem) {
                if (baseDamage > 0) {
                    event.addModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                            ResourceLocation.fromNamespaceAndPath("blacksmithing", "quality_damage"),
                            baseDamage * bonus, AttributeModifier.Operation.ADD_VALUE
                    ), EquipmentSlotGroup.MAINHAND);
                }
                event.addModifier(Attributes.ATTACK_SPEED, new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("blacksmithing", "quality_speed"),
                        bonus * 0.1, AttributeModifier.Operation.ADD_VALUE
                ), EquipmentSlotGroup.MAINHAND);
            }

            if (stack.getItem() instanceof ArmorItem armor) {
                // Modifiers only apply while the piece is worn in its own slot; a zero base value
                // gets no modifier, so armor without toughness receives only the armor penalty.
                EquipmentSlotGroup slot = EquipmentSlotGroup.bySlot(armor.getEquipmentSlot());
                if (baseArmor > 0) {
                    event.addModifier(Attributes.ARMOR, new AttributeModifier(
                            ResourceLocation.fromNamespaceAndPath("blacksmithing", "quality_armor"),
                            baseArmor * bonus, AttributeModifier.Operation.ADD_VALUE
                    ), slot);
                }
                if (baseToughness > 0) {
                    event.addModifier(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(
                            ResourceLocation.fromNamespaceAndPath("blacksmithing", "quality_toughness"),
                            baseToughness * bonus, AttributeModifier.Operation.ADD_VALUE
                    ), slot);
                }
            }
        }
        // 2. BONUS PROGRESIVO (calidad mayor a 50): se suma el bonus directamente
        else {
            // Above 50 the bonus is added as a flat value, not scaled by base stats: total 99 adds
            // 1.5 attack damage and 0.15 attack speed, total 100 adds 2.0 and 0.2. These reuse the
            // malus branch's modifier ids, and the two branches never run for the same stack.
            if (stack.getItem() instanceof SwordItem || stack.getItem() instanceof AxeItem) {
                event.addModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("blacksmithing", "quality_damage"),
                        bonus, AttributeModifier.Operation.ADD_VALUE
                ), EquipmentSlotGroup.MAINHAND);

                event.addModifier(Attributes.ATTACK_SPEED, new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("blacksmithing", "quality_speed"),
                        bonus * 0.1, AttributeModifier.Operation.ADD_VALUE
                ), EquipmentSlotGroup.MAINHAND);
            }

            // Armor above 50 gets the bonus as flat armor and half of it as toughness, for example
            // 1.5 armor and 0.75 toughness at total 99.
            if (stack.getItem() instanceof ArmorItem armor) {
                EquipmentSlotGroup slot = EquipmentSlotGroup.bySlot(armor.getEquipmentSlot());
                event.addModifier(Attributes.ARMOR, new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("blacksmithing", "quality_armor"),
                        bonus, AttributeModifier.Operation.ADD_VALUE
                ), slot);

                event.addModifier(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("blacksmithing", "quality_toughness"),
                        bonus * 0.5, AttributeModifier.Operation.ADD_VALUE
                ), slot);
            }
        }
    }

    // --- VELOCIDAD DE MINADO SEGÚN LA CALIDAD ---
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        ItemStack stack = event.getEntity().getMainHandItem();
        int total = QualityNBTUtil.getTotalQuality(stack);

        // Applies to any rated digger tool; the multiplier is 1 plus the bonus, so total 0 halves
        // the speed, 50 leaves it unchanged, 99 gives 2.5 times and 100 gives 3 times, with a
        // floor of 0.1.
        if (total != -1 && stack.getItem() instanceof DiggerItem) {
            double bonus = getQualityBonus(total);
            float multiplier = 1.0f + (float) bonus;
            if (multiplier < 0.1f) multiplier = 0.1f; // Lentitud máxima segura del -90%

            event.setNewSpeed(event.getOriginalSpeed() * multiplier);
        }
    }
}
