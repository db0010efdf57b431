/*
 * An allele that carries one fixed float value, set at construction and read through getValue.
 */
package ru.quateria.forestrytechnology.common.bees;

import forestry.api.genetics.IAlleleFloat;

public class AlleleFloat extends Allele implements IAlleleFloat {
    private float value;

    @Override
    public float getValue() {
        return this.value;
    }

    public AlleleFloat(String uid, boolean dominant, float value) {
        super(uid, dominant);
        this.value = value;
    }
}
