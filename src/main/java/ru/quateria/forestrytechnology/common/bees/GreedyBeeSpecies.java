/*
 * Seven bee species, each registered as a Forestry allele together with a genome template from
 * Genomes, after register() rebuilds its product maps. buzz() covers every species except IRIDIUM,
 * which buzzMisc() registers on its own. A species that is never registered keeps empty product
 * maps.
 */
package ru.quateria.forestrytechnology.common.bees;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.IAlleleBeeSpecies;
import forestry.api.genetics.AlleleManager;
import forestry.api.genetics.IAllele;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import ru.quateria.forestrytechnology.common.item.EnumBeesComb;
import ru.quateria.forestrytechnology.common.item.ModItems;

/**
 * The mod's bee species. buzz() registers the six that need the magic bee mods, buzzMisc() the iridium bee;
 * each gets its template from Genomes and its products: its own comb (Forestry's comb for the iridium bee) and
 * Forestry's honey drop, with Forestry's honeydew as specialty.
 */
public enum GreedyBeeSpecies implements IAlleleBeeSpecies {
    PSYCHIC(EnumBeesComb.PSYCHIC),
    BOTANIC(EnumBeesComb.BOTANIC),
    BLOOD(EnumBeesComb.BLOOD),
    CHAOTIC(EnumBeesComb.CHAOTIC),
    THAUMIC(EnumBeesComb.THAUMIC),
    /**
     * Has no comb of its own: register() uses Forestry's comb instead, or no comb at all if that
     * item is null.
     */
    IRIDIUM(null),
    TERRASTEEL(EnumBeesComb.TERRASTEEL);

    private final EnumBeesComb comb;
    /**
     * Insertion order is kept, so the comb is listed before honey.
     */
    private final Map<ItemStack, Float> products = new LinkedHashMap<>();
    private final Map<ItemStack, Float> specialties = new LinkedHashMap<>();

    GreedyBeeSpecies(EnumBeesComb comb) {
        this.comb = comb;
    }

    public static void buzz() {
        PSYCHIC.register(Genomes.getBalanced());
        BOTANIC.register(Genomes.getBotanic());
        BLOOD.register(Genomes.getBlood());
        CHAOTIC.register(Genomes.getChaotic());
        THAUMIC.register(Genomes.getThaumic());
        TERRASTEEL.register(Genomes.getTerraSteel());
    }

    public static void buzzMisc() {
        IRIDIUM.register(Genomes.getIridium());
    }

    private void register(IAllele[] template) {
        // ItemStack keys compare by identity, so without clearing, a second register() would add a
        // second comb and honey entry.
        products.clear();
        specialties.clear();
        if (comb != null) {
            products.put(new ItemStack(ModItems.itemBeesComb, 1, comb.ordinal()), 0.30F);
        } else {
            addProduct(products, BeesRegister.itemForestryComb, 0.30F);
        }
        addProduct(products, BeesRegister.itemForestryHoney, 0.10F);
        addProduct(specialties, BeesRegister.itemForestryHoneyDew, 0.05F);
        AlleleManager.alleleRegistry.registerAllele(this);
        BeeManager.beeRoot.registerTemplate(template);
    }

    private static void addProduct(Map<ItemStack, Float> map, Item item, float chance) {
        if (item != null) {
            map.put(new ItemStack(item, 1, 0), chance);
        }
    }

    @Override
    public String getUID() {
        // For example, PSYCHIC gives forestrytechnology.species.psychic.
        return "forestrytechnology.species." + name().toLowerCase();
    }

    @Override
    public boolean isDominant() {
        return true;
    }

    @Override
    public Map<ItemStack, Float> getProductChances() {
        // A read-only view of the live map, so it reflects any later register().
        return Collections.unmodifiableMap(products);
    }

    @Override
    public Map<ItemStack, Float> getSpecialtyChances() {
        return Collections.unmodifiableMap(specialties);
    }
}
