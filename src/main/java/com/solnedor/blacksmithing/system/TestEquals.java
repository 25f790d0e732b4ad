/*
 * Compares the attribute behind a holder with the attack damage attribute by object identity.
 */
package com.solnedor.blacksmithing.system;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TestEquals {
    public static void test(Holder<Attribute> attribute) {
        boolean isAttackDamage = attribute.value() == Attributes.ATTACK_DAMAGE.value();
    }
}
