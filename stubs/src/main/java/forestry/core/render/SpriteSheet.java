// Small working replacement for Forestry's SpriteSheet: only the members this mod uses.
package forestry.core.render;

public enum SpriteSheet {
    ITEMS, BLOCKS
}
