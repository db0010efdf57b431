/*
 * An allele that carries one fixed int value, set at construction and read through getValue.
 */
package ru.quateria.forestrytechnology.common.bees;

import forestry.api.genetics.IAlleleInteger;

public class AlleleInteger extends Allele implements IAlleleInteger {
    private int value;

    public int getValue() {
        return this.value;
    }

    public AlleleInteger(String uid, boolean dominant, int value) {
        super(uid, dominant);
        this.value = value;
    }
}
