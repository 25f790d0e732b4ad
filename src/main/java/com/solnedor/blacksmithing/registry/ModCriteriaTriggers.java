package com.solnedor.blacksmithing.registry;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.PlayerTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Criteria triggers for the mod's advancements. Each is a plain PlayerTrigger that the code fires
 * for one player; the advancement JSON names it as "blacksmithing:<id>".
 */
public class ModCriteriaTriggers {
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, "blacksmithing");

    // Fired when the furnace hands out its first hot core
    public static final DeferredHolder<CriterionTrigger<?>, PlayerTrigger> FIRST_HEAT = TRIGGERS.register("first_heat",
            PlayerTrigger::new);

    // Fired on every quench of a finished core
    public static final DeferredHolder<CriterionTrigger<?>, PlayerTrigger> FIRST_QUENCH = TRIGGERS.register("first_quench",
            PlayerTrigger::new);

    // Fired by a quench with total quality 95 or more
    public static final DeferredHolder<CriterionTrigger<?>, PlayerTrigger> MASTERWORK = TRIGGERS.register("masterwork",
            PlayerTrigger::new);

    // Fired by a quench with total quality below 50
    public static final DeferredHolder<CriterionTrigger<?>, PlayerTrigger> POOR_WORK = TRIGGERS.register("poor_work",
            PlayerTrigger::new);
}
