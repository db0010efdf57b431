// Small working replacement for Forestry's IBeeRoot: bee items, templates, mutations and housing logic.
package forestry.api.apiculture;

import forestry.api.genetics.IAllele;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface IBeeRoot {
    boolean isMember(ItemStack stack);

    boolean isMember(ItemStack stack, int type);

    EnumBeeType getType(ItemStack stack);

    IBee getMember(ItemStack stack);

    ItemStack getMemberStack(IBee bee, int type);

    IBee templateAsIndividual(IAllele[] template);

    void registerTemplate(IAllele[] template);

    void registerTemplate(String uid, IAllele[] template);

    IAllele[] getTemplate(String uid);

    void registerMutation(IBeeMutation mutation);

    IBeekeepingLogic createBeekeepingLogic(IBeeHousing housing);

    IBeekeepingMode getBeekeepingMode(World world);
}
