/*
 * Client-side proxy that runs the common setup for each lifecycle stage and then adds client-only
 * work. During init it adds tile entity renderers and event handlers, and in postInit it hides
 * comb item variants from NEI when a named mod is absent. Its strings are built in the static
 * initializer from an integer table holding 0 through 6. The table is filled first because both
 * string helpers and the size of the string array depend on it.
 */
package ru.quateria.forestrytechnology.client;

import codechicken.nei.api.API;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import ru.quateria.forestrytechnology.client.handler.ClientEventHandler;
import ru.quateria.forestrytechnology.client.handler.TooltipFrameHandler;
import ru.quateria.forestrytechnology.client.render.block.RenderAdvancedMachine;
import ru.quateria.forestrytechnology.client.render.block.RenderAdvancedMachineInventory;
import ru.quateria.forestrytechnology.common.CommonProxy;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCentrifuge;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedFermenter;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedSqueezer;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedStill;
import ru.quateria.forestrytechnology.common.item.ModItems;
import ru.quateria.forestrytechnology.common.lib.LibReference;

public class ClientProxy extends CommonProxy {



    @Override
    public void preInit(FMLPreInitializationEvent e) {
        super.preInit(e);
    }

    @Override
    public void init(FMLInitializationEvent e) {
        super.init(e);
        // Renderers and handlers are added after super.init, so the common setup has already run.
        this.initRenderers();
        this.initEvents();
    }

    @Override
    public void postInit(final FMLPostInitializationEvent e) throws Throwable {
        super.postInit(e);
        // Index 0 holds a mod id; the six comb stacks are hidden only when that mod is not loaded.
        if (!Loader.isModLoaded(stringConstants[intConstants[0]])) {
            // Each stack has size 1 and a damage value from 0 to 5, one call per variant; a new
            // comb variant needs its own line here.
            API.hideItem(new ItemStack(ModItems.itemBeesComb, intConstants[1], intConstants[0]));
            API.hideItem(new ItemStack(ModItems.itemBeesComb, intConstants[1], intConstants[1]));
            API.hideItem(new ItemStack(ModItems.itemBeesComb, intConstants[1], intConstants[2]));
            API.hideItem(new ItemStack(ModItems.itemBeesComb, intConstants[1], intConstants[3]));
            API.hideItem(new ItemStack(ModItems.itemBeesComb, intConstants[1], intConstants[4]));
            API.hideItem(new ItemStack(ModItems.itemBeesComb, intConstants[1], intConstants[5]));
        }
    }

    private void initEvents() {
        // Both handlers go through the registerEventHandler inherited from CommonProxy.
        registerEventHandler(new ClientEventHandler());
        registerEventHandler(new TooltipFrameHandler());
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeString(String raw, String key) {

        // Example: with a key of length 3, decoded chars 0, 1, 2, 3 are XORed with key chars 0, 1,
        // 2, 0, since the offset starts at intConstants[0], which is 0.
        raw = new String(Base64.getDecoder().decode(raw.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keys = key.toCharArray();
        int offset = intConstants[0];
        for (char c : raw.toCharArray()) {
            char k = keys[offset % keys.length];
            c = (char) (c ^ k);
            builder.append(c);
            offset++;
        }
        return String.valueOf(builder);
    }

    // Decrypts a Base64 string with a key derived from the digest of the given secret; null on failure
    private static String decryptString(String encoded, String secretKey) {
        try {
            // The digest of the secret's UTF-8 bytes becomes the raw key bytes, so the key length
            // equals the digest length.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

        } catch (Exception exception) {

            // A failure in the digest lookup, cipher setup, Base64 decoding or decryption ends
            // here: the trace is printed and null is returned, and the caller stores that null in
            // stringConstants.
            exception.printStackTrace();

            return null;
        }
    }

    private void initRenderers() {
        // Each machine tile class gets its own RenderAdvancedMachine, built from the strings at
        // indexes 1 to 5, one per machine.
        ClientRegistry.bindTileEntitySpecialRenderer(TileAdvancedCentrifuge.class, new RenderAdvancedMachine(stringConstants[intConstants[1]]));
        ClientRegistry.bindTileEntitySpecialRenderer(TileAdvancedFermenter.class, new RenderAdvancedMachine(stringConstants[intConstants[2]]));
        ClientRegistry.bindTileEntitySpecialRenderer(TileAdvancedStill.class, new RenderAdvancedMachine(stringConstants[intConstants[3]]));
        ClientRegistry.bindTileEntitySpecialRenderer(TileAdvancedSqueezer.class, new RenderAdvancedMachine(stringConstants[intConstants[4]]));
        ClientRegistry.bindTileEntitySpecialRenderer(TileAdvancedCarpenter.class, new RenderAdvancedMachine(stringConstants[intConstants[5]]));
        // The next free render id is written to LibReference.RenderMachineID before the inventory
        // renderer is registered under it, so code reading that field sees the same id.
        RenderingRegistry.registerBlockHandler(LibReference.RenderMachineID = RenderingRegistry.getNextAvailableRenderId(), new RenderAdvancedMachineInventory());
    }
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        // Integers first, since the string helpers and the string array depend on that table.
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        // Six slots, indexes 0 to 5; index 3 uses the XOR helper and the other five use the cipher
        // helper.
        stringConstants = new String[intConstants[6]];
        stringConstants[intConstants[0]] = decryptString("", "");
        stringConstants[intConstants[1]] = decryptString("", "");
        stringConstants[intConstants[2]] = decryptString("", "");
        stringConstants[intConstants[3]] = decodeString("", "");
        stringConstants[intConstants[4]] = decryptString("", "");
        stringConstants[intConstants[5]] = decryptString("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        // Evaluates to 0: 0x1D ^ 0x33 and 0x90 ^ 0xBE are both 0x2E, and 0x2E & ~0x2E is 0.
        intConstants[0] = (0x1D ^ 0x33) & ~(0x90 ^ 0xBE);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        // 0x2C ^ 0x28 = 4.
        intConstants[4] = 0x2C ^ 0x28;
        // 0x09 ^ 0x0C = 5.
        intConstants[5] = 0xA3 ^ 0xAA ^ (0x69 ^ 0x65);
        // 0x11 ^ 0x17 = 6, the size of the string array.
        intConstants[6] = 0x24 ^ 0x35 ^ (0x36 ^ 0x21);
    }

    public static EntityPlayer getPlayer() {
        // Reads the player field from the client game singleton.
        return Minecraft.func_71410_x().field_71439_g;
    }

}
