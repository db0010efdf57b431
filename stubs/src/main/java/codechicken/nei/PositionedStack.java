// Small working replacement for NEI's PositionedStack: a stack (or several alternatives) at a place in a recipe view.
package codechicken.nei;

import java.util.List;

import net.minecraft.item.ItemStack;

public class PositionedStack {
    public ItemStack[] items;
    public ItemStack item;
    public int relx;
    public int rely;

    public PositionedStack(Object object, int x, int y) {
        if (object instanceof ItemStack) {
            items = new ItemStack[] {(ItemStack) object};
        } else if (object instanceof ItemStack[]) {
            items = (ItemStack[]) object;
        } else if (object instanceof List) {
            items = ((List<?>) object).toArray(new ItemStack[0]);
        } else {
            items = new ItemStack[0];
        }
        item = items.length > 0 ? items[0] : null;
        relx = x;
        rely = y;
    }
}
