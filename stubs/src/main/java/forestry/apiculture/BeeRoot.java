// Small working replacement for Forestry's bee root: bee items by type, species by index (the item's damage), templates and mutations.
package forestry.apiculture;

import forestry.api.apiculture.DefaultBeeModifier;
import forestry.api.apiculture.EnumBeeChromosome;
import forestry.api.apiculture.EnumBeeType;
import forestry.api.apiculture.IAlleleBeeSpecies;
import forestry.api.apiculture.IBee;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IBeeMutation;
import forestry.api.apiculture.IBeeRoot;
import forestry.api.apiculture.IBeekeepingLogic;
import forestry.api.apiculture.IBeekeepingMode;
import forestry.api.genetics.IAllele;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class BeeRoot implements IBeeRoot {
    private final ItemBee[] items = new ItemBee[EnumBeeType.values().length];
    private final List<IAlleleBeeSpecies> species = new ArrayList<IAlleleBeeSpecies>();
    private final Map<String, IAllele[]> templates = new HashMap<String, IAllele[]>();
    private final List<IBeeMutation> mutations = new ArrayList<IBeeMutation>();
    private final IBeeModifier modeModifier = new DefaultBeeModifier();
    private final IBeekeepingMode mode = new IBeekeepingMode() {
        @Override
        public IBeeModifier getBeeModifier() {
            return modeModifier;
        }
    };

    /** The item of the given bee type (created on first use). */
    public ItemBee getItem(EnumBeeType type) {
        if (items[type.ordinal()] == null) {
            items[type.ordinal()] = new ItemBee(type);
        }
        return items[type.ordinal()];
    }

    private int speciesIndex(IAlleleBeeSpecies allele) {
        for (int i = 0; i < species.size(); i++) {
            if (species.get(i) == allele) {
                return i;
            }
        }
        species.add(allele);
        return species.size() - 1;
    }

    @Override
    public boolean isMember(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof ItemBee;
    }

    @Override
    public boolean isMember(ItemStack stack, int type) {
        return isMember(stack) && ((ItemBee) stack.func_77973_b()).getType().ordinal() == type;
    }

    @Override
    public EnumBeeType getType(ItemStack stack) {
        return isMember(stack) ? ((ItemBee) stack.func_77973_b()).getType() : null;
    }

    /**
     * The species comes from the item's damage, not from NBT as in Forestry, so both genome halves
     * are that one species.
     */
    @Override
    public IBee getMember(ItemStack stack) {
        if (!isMember(stack)) {
            return null;
        }
        int index = stack.func_77960_j();
        if (index < 0 || index >= species.size()) {
            return null;
        }
        IAlleleBeeSpecies allele = species.get(index);
        return new Bee(new BeeGenome(allele, allele));
    }

    @Override
    public ItemStack getMemberStack(IBee bee, int type) {
        return new ItemStack(getItem(EnumBeeType.values()[type]), 1, speciesIndex(bee.getGenome().getPrimary()));
    }

    @Override
    public IBee templateAsIndividual(IAllele[] template) {
        IAlleleBeeSpecies allele = (IAlleleBeeSpecies) template[EnumBeeChromosome.SPECIES.ordinal()];
        speciesIndex(allele);
        return new Bee(new BeeGenome(allele, allele));
    }

    @Override
    public void registerTemplate(IAllele[] template) {
        IAllele allele = template[EnumBeeChromosome.SPECIES.ordinal()];
        registerTemplate(allele == null ? null : allele.getUID(), template);
    }

    @Override
    public void registerTemplate(String uid, IAllele[] template) {
        templates.put(uid, template);
        IAllele allele = template[EnumBeeChromosome.SPECIES.ordinal()];
        if (allele instanceof IAlleleBeeSpecies) {
            speciesIndex((IAlleleBeeSpecies) allele);
        }
    }

    @Override
    public IAllele[] getTemplate(String uid) {
        return templates.get(uid);
    }

    @Override
    public void registerMutation(IBeeMutation mutation) {
        mutations.add(mutation);
    }

    /**
     * Gives logic that does nothing, unlike Forestry, whose logic breeds and runs the housing's
     * queen.
     */
    @Override
    public IBeekeepingLogic createBeekeepingLogic(IBeeHousing housing) {
        return new BeekeepingLogic();
    }

    /**
     * One fixed mode with default modifiers for every world, unlike Forestry, which uses the
     * world's chosen mode.
     */
    @Override
    public IBeekeepingMode getBeekeepingMode(World world) {
        return mode;
    }
}
