package ru.quateria.forestrytechnology.common.bees;

import forestry.api.apiculture.IAlleleBeeSpecies;
import forestry.api.genetics.AlleleManager;
import forestry.api.genetics.IAllele;

/**
 * The mod's alleles (registered with Forestry's allele registry when made) and the look-ups of other mods'
 * alleles by uid.
 */
public class Allele implements IAllele {
    // The slow, long-lived genes of the balanced bees (Genomes.getBalanced).
    public static IAllele grindySpeed;
    public static IAllele grindyLife;

    private final String uid;
    private final boolean dominant;

    public Allele(String uid, boolean dominant) {
        this.uid = uid;
        this.dominant = dominant;
        AlleleManager.alleleRegistry.registerAllele(this);
    }

    public static void prepareGenes() {
        grindySpeed = new AlleleFloat("forestrytechnology.speedGrindy", true, 0.3F);
        grindyLife = new AlleleInteger("forestrytechnology.lifespanGrindy", true, 60);
    }

    // A Forestry allele, by uid.
    public static IAllele getBaseAllele(String uid) {
        return AlleleManager.alleleRegistry.getAllele(uid);
    }

    // A species of the magic bees mod, by uid.
    public static IAlleleBeeSpecies getMagicSpecies(String uid) {
        return getSpecies(uid);
    }

    // A species of the extra bees mod, by uid.
    public static IAlleleBeeSpecies getExtraSpecies(String uid) {
        return getSpecies(uid);
    }

    // A species of this mod (GreedyBeeSpecies), by uid.
    public static IAlleleBeeSpecies getFTechSpecies(String uid) {
        return getSpecies(uid);
    }

    private static IAlleleBeeSpecies getSpecies(String uid) {
        IAllele allele = AlleleManager.alleleRegistry.getAllele(uid);
        return allele instanceof IAlleleBeeSpecies ? (IAlleleBeeSpecies) allele : null;
    }

    @Override
    public String getUID() {
        return uid;
    }

    @Override
    public boolean isDominant() {
        return dominant;
    }
}
