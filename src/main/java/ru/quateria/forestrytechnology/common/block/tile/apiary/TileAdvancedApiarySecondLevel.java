/*
 * Tile entity for a second-level advanced apiary that keeps a map of installed upgrades alongside
 * energy, temperature and humidity state from its parent class. NBT save and load carry that
 * state: writeCustomNBT stores energy, climate floats and, if any exist, one compound per upgrade,
 * while readCustomNBT rebuilds the map and re-derives the climate enums. Slot rules split the
 * 43-slot inventory into queen slots 0–16, extract-only slots 17–38 and upgrade slots from 39. Tag
 * keys come from a string table the static initializer fills before any instance is built.
 */
package ru.quateria.forestrytechnology.common.block.tile.apiary;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.EnumBeeType;
import forestry.api.core.EnumHumidity;
import forestry.api.core.EnumTemperature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import ru.ralnerix.cutter.invoke.Invoke;
import ru.quateria.forestrytechnology.common.core.handler.ConfigHandler;
import ru.quateria.forestrytechnology.common.item.ItemApiaryUpgrade;
import ru.quateria.forestrytechnology.common.utils.helpers.ArrayHelper;
import ru.quateria.forestrytechnology.common.utils.helpers.ForestryUtils;

public class TileAdvancedApiarySecondLevel extends TileAbstractAdvancedApiary {
    /**
     * Base energy per operation, read from config in the constructor; getEnergyUsed adds the
     * upgrade surcharge on top.
     */
    protected double energyUsed;

    /**
     * Upgrade type mapped to its installed count; absent types mean none installed.
     */
    private final Map<ItemApiaryUpgrade.UpgradeType, Integer> upgrades = new HashMap<>();

    private static final int[] ACCESSIBLE_SLOTS;
    private static final int[] ACCESSIBLE_SLOTS_SIDE;

    // Encoded string table, decoded once when the class is loaded
    private static String[] strings;

    public TileAdvancedApiarySecondLevel() {
        super(strings[0], 43, 64);
        this.energyUsed = ConfigHandler.apiaryEnergyUsedSecondLevel;

        // Capacity is 1E07, that is 10,000,000 energy units.
        this.setEnergyCapacity(1E07);
    }

    @Override
    public void writeCustomNBT(NBTTagCompound nbt) {
        super.writeCustomNBT(nbt);

        nbt.func_74780_a(strings[9], this.energyCapacity);
        nbt.func_74780_a(strings[10], this.energyStored);

        nbt.func_74776_a(strings[11], temperatureRaw);
        nbt.func_74776_a(strings[12], humidityRaw);

        // The upgrade list is skipped when the map is empty.
        if (this.hasUpgrades()) {
            NBTTagList upgrades = new NBTTagList();
            this.upgrades.forEach((upgrade, count) -> {
                NBTTagCompound upgradeTag = new NBTTagCompound();
                upgradeTag.func_74778_a(strings[14], upgrade.name());
                upgradeTag.func_74768_a(strings[15], count);
                upgrades.func_74742_a(upgradeTag);
            });
            nbt.func_74782_a(strings[13], upgrades);
        }
    }

    @Override
    public void readCustomNBT(NBTTagCompound nbt) {
        super.readCustomNBT(nbt);

        // Clearing first stops upgrades from an earlier state surviving a load that has no upgrade
        // list.
        this.upgrades.clear();
        if (nbt.func_74764_b(strings[1])) {
            // Type id 10 is the NBT compound tag, so only compound entries are read from the list.
            NBTTagList upgrades = nbt.func_150295_c(strings[2], 10);

            for (int i = 0; i < upgrades.func_74745_c(); i++) {
                NBTTagCompound upgradeTag = upgrades.func_150305_b(i);
                // valueOf throws IllegalArgumentException if a stored name matches no UpgradeType
                // constant.
                this.upgrades.put(ItemApiaryUpgrade.UpgradeType.valueOf(upgradeTag.func_74779_i(strings[3])), upgradeTag.func_74762_e(strings[4]));
            }
        }

        this.temperatureRaw = nbt.func_74760_g(strings[5]);
        // The enum forms are derived from the raw floats each load rather than stored themselves.
        this.temperature = ForestryUtils.getTemperatureFromFloat(temperatureRaw);
        
        this.humidityRaw = nbt.func_74760_g(strings[6]);
        this.humidity = EnumHumidity.getFromValue(humidityRaw);

        this.energyCapacity = nbt.func_74769_h(strings[7]);
        this.energyStored = nbt.func_74769_h(strings[8]);
    }

    @Override
    protected void update() {
        // The upgrade map is passed to updateServer inside Invoke.server.
        Invoke.server(() -> updateServer(upgrades));

        // Bee particle effects run only when the world's field_72995_K flag is set.
        if (field_145850_b.field_72995_K) {
            setBeeFX();
        }
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Slots 39 and above take only ItemApiaryUpgrade stacks, and slots 0–16 take only natural
        // queens; slots 17–38 reject every stack here.
        if (slot > 38) {
            return stack != null && stack.func_77973_b() instanceof ItemApiaryUpgrade;
        }
        if (slot < 17) {
            return stack != null && BeeManager.beeRoot.getType(stack) == EnumBeeType.QUEEN && BeeManager.beeRoot.getMember(stack).isNatural();
        }

        return false;
    }

    @Override
    public int[] func_94128_d(int side) {
        // Every side gets the same full 43-slot array.
        return ACCESSIBLE_SLOTS;
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack stack, int side) {
        // Insertion is limited to the queen slots 0–16.
        return slot < 17;
    }

    @Override
    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        // Extraction is limited to slots 17–38, the range between the queen and upgrade slots.
        return slot > 16 && slot < 39;
    }

    public float getTemperatureRaw() {
        return temperatureRaw;
    }
    
    public EnumTemperature getTemperature(){
        return this.temperature;
    }
    
    public float getHumidityRaw() {
        return humidityRaw;
    }
    
    public EnumHumidity getHumidity(){
        return this.humidity;
    }

    public boolean hasUpgrade(ItemApiaryUpgrade.UpgradeType type) {
        return this.upgrades.containsKey(type);
    }

    /**
     * Returns true if any of the given types is installed; an empty argument list gives false.
     */
    public boolean hasUpgrade(ItemApiaryUpgrade.UpgradeType... types) {
        for (ItemApiaryUpgrade.UpgradeType type : types) {
            if (hasUpgrade(type)) return true; 
        }
        return false; 
    }
    
    public boolean hasUpgrades() {
        return !this.upgrades.isEmpty();
    }

    public int getUpgradesCount(ItemApiaryUpgrade.UpgradeType type) {
        // Checking the key first avoids unboxing a null Integer for a missing type.
        if (this.hasUpgrade(type)) {
            return this.upgrades.get(type);
        }

        return 0;
    }

    public double getEnergyUsed() {
        // Any installed upgrade adds 20 percent regardless of count, so a base of 100 becomes 120.
        return this.upgrades.isEmpty() ? this.energyUsed : this.energyUsed + (this.energyUsed * 0.2);
    }

    static {
        // initStrings runs before the slot arrays are built, and the whole block runs once at
        // class load.
        initStrings();
        ACCESSIBLE_SLOTS = ArrayHelper.createIntArray(43);
        ACCESSIBLE_SLOTS_SIDE = ArrayHelper.createIntArray(22, 17);
    }

    private static void initStrings() {
        strings = new String[16];
        strings[0] = xorDecode("", "");
        strings[1] = decryptKeyed("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptDes("", "");
        strings[4] = xorDecode("", "");
        strings[5] = decryptKeyed("", "");
        strings[6] = decryptDes("", "");
        strings[7] = xorDecode("", "");
        strings[8] = decryptKeyed("", "");
        strings[9] = xorDecode("", "");
        strings[10] = xorDecode("", "");
        strings[11] = decryptDes("", "");
        strings[12] = xorDecode("", "");
        strings[13] = decryptDes("", "");
        strings[14] = decryptKeyed("", "");
        strings[15] = decryptDes("", "");
    }

    private static String xorDecode(String encoded, String key) {
        // The input is Base64-decoded to text first, then each char is XORed with the key.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The key repeats cyclically: a 5-char text with a 2-char key uses key positions 0, 1,
            // 0, 1, 0.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String decryptKeyed(String encoded, String key) {
        try {
            // The key's hash digest serves directly as the cipher key bytes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the stack trace is printed and null goes into the table in place of a
            // string.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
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

    @Override
    protected int getSlotStart() {
        return 17;
    }

    @Override
    protected int getSlotEnd() {
        // 39 is also the first slot func_94041_b treats as an upgrade slot.
        return 39;
    }

    @Override
    protected int getSlotEndBee() {
        // Same value as getSlotStart, 17, which is where the queen slots end.
        return 17;
    }
}
