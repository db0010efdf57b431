/*
 * Registers PacketToggleGui with the networking library. getPacketClass names the packet class,
 * and modid returns an id that decryptBlowfish decodes once at class load.
 */
package ru.quateria.forestrytechnology.common.core.network;

import hohserg.elegant.networking.api.IByteBufSerializable;
import hohserg.elegant.networking.impl.IPacketProvider;
import hohserg.elegant.networking.impl.PacketProviderMark;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@PacketProviderMark
public class PacketToggleGuiProvider implements IPacketProvider {
    // Mod id, kept encrypted and decoded once on class load
    private static final String MOD_ID = decryptBlowfish("", "");

    @Override
    public Class<? extends IByteBufSerializable> getPacketClass() {
        return PacketToggleGui.class;
    }

    @Override
    public String modid() {
        return MOD_ID;
    }

    /**
     * Hashes the key and uses the full digest as a Blowfish key, since Blowfish accepts variable
     * key lengths. It then Base64-decodes and decrypts the input and reads it as UTF-8.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure MOD_ID stays null, so modid() returns null.
            e.printStackTrace();
            return null;
        }
    }
}
