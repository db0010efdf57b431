/*
 * Client-to-server packet that sets the drain mode of an advanced carpenter block. On receipt the
 * server looks up the world for dim and checks the player against x, y, z. If the tile entity
 * there is a TileAdvancedCarpenter, it copies mode into it. toString joins the field values with
 * six text pieces, which three private helpers decode once at class load.
 */
package ru.quateria.forestrytechnology.common.core.network;

import hohserg.elegant.networking.api.ClientToServerPacket;
import hohserg.elegant.networking.api.ElegantPacket;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;

/**
 * Lombok builds the constructor from the final fields in declaration order (dim, x, y, z, mode).
 * The serializer passes its reads in that same order, so reordering the fields changes which value
 * lands where.
 */
@Getter
@EqualsAndHashCode
@RequiredArgsConstructor
@ElegantPacket
public final class PacketToggleGui implements ClientToServerPacket {
    // Pieces of the toString output, kept encrypted and decoded once on class load
    private static final String[] TO_STRING_PARTS = new String[6];

    static {
        // decryptDes and decryptDigestKey return null on failure, and toString then prints that
        // piece as "null". decryptXor has no catch, so a failure in it propagates out of this
        // initializer and the class fails to load.
        TO_STRING_PARTS[0] = decryptDes("", "");
        TO_STRING_PARTS[1] = decryptXor("", "");
        TO_STRING_PARTS[2] = decryptDigestKey("", "");
        TO_STRING_PARTS[3] = decryptDigestKey("", "");
        TO_STRING_PARTS[4] = decryptDes("", "");
        TO_STRING_PARTS[5] = decryptDigestKey("", "");
    }

    protected final int dim;
    protected final int x;
    protected final int y;
    protected final int z;
    protected final boolean mode;


    @Override
    public void onReceive(EntityPlayerMP player) {
        WorldServer world = DimensionManager.getWorld(dim);
        // The && chain short-circuits, so the position checks run only when the dimension's world
        // exists. If any check fails, the packet is dropped with no reply.
        if (world != null && player.func_70092_e(x, y, z) <= 64.0D && world.func_72899_e(x, y, z)) {
            TileEntity tileEntity = world.func_147438_o(x, y, z);
            if (tileEntity instanceof TileAdvancedCarpenter) {
                ((TileAdvancedCarpenter) tileEntity).modeDrain = mode;
            }
        }
    }

    @Override
    public String toString() {
        return String.valueOf(new StringBuilder().append(TO_STRING_PARTS[0]).append(getDim())
                .append(TO_STRING_PARTS[1]).append(getX()).append(TO_STRING_PARTS[2]).append(getY())
                .append(TO_STRING_PARTS[3]).append(getZ()).append(TO_STRING_PARTS[4]).append(isMode())
                .append(TO_STRING_PARTS[5]));
    }

    /**
     * Hashes the key with MessageDigest and uses the whole digest as the secret key. It then
     * Base64-decodes the input, decrypts it and reads the result as UTF-8.
     */
    private static String decryptDigestKey(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // DES takes an 8-byte key, so Arrays.copyOf keeps only the first 8 bytes of the
            // digest.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The key repeats by index modulo its length: a 5-char text with a 2-char key uses key
            // chars 0, 1, 0, 1, 0.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }
}
