/*
 * A Forestry apiary tile with 33 inventory slots: queen bees go below slot 7, slots 7 through 28
 * are outputs, and slots above 28 take upgrade items. Each tick hands server work, with the
 * upgrade map, to Invoke.server and spawns bee effects when field_145850_b.field_72995_K is true.
 * Upgrade counts, climate readings and energy are saved and restored through NBT under keys taken
 * from stringTable, while energyUsed travels only in the description packet. The static tables
 * must be filled before any instance is built, because the constructor already reads stringTable.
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
import ru.quateria.forestrytechnology.common.item.ItemApiaryUpgrade.UpgradeType;
import ru.quateria.forestrytechnology.common.utils.helpers.ArrayHelper;
import ru.quateria.forestrytechnology.common.utils.helpers.ForestryUtils;

public class TileAdvancedApiary extends TileAbstractAdvancedApiary {

    private final static int[] ACCESSIBLE_SLOTS;
    private final static int[] ACCESSIBLE_SLOTS_SIDE;

    static {
        // 33 matches the slot count passed to the superclass constructor.
        ACCESSIBLE_SLOTS = ArrayHelper.createIntArray(33);
        ACCESSIBLE_SLOTS_SIDE = ArrayHelper.createIntArray(22, 7);
    }

    // Lookup tables for the encoded NBT keys and the tile name
    private static int[] intTable;
    private static String[] stringTable;

    /**
     * Maps each installed upgrade type to its count; types with no upgrade have no key at all
     * rather than a zero entry.
     */
    private final Map<UpgradeType, Integer> upgrades;

    /**
     * Starts at the configured first-level value and is replaced only by readDescriptionPacket; it
     * is not part of the saved NBT, so a reloaded tile starts again from the config value.
     */
    private double energyUsed;

    public TileAdvancedApiary() {
        // The tile name comes from stringTable[0], which is why the static block that fills the
        // tables has to finish before any instance is created.
        super(stringTable[0], 33, 64);
        this.upgrades = new HashMap<>();
        this.energyUsed = ConfigHandler.apiaryEnergyUsedFirstLevel;

        // readCustomNBT later overwrites energyCapacity with the saved value, so this 5,000,000
        // only holds for a tile with no saved data.
        setEnergyCapacity(5000000D);
    }

    @Override
    protected void update() {
        Invoke.server(() -> updateServer(upgrades));
        if (field_145850_b.field_72995_K) {
            setBeeFX();
        }
    }


    @Override
    public boolean func_94041_b(final int slot, final ItemStack stack) {
        // Slots 29 and up accept only a non-null ItemApiaryUpgrade stack whose func_77960_j() is
        // nonzero.
        if (this.isGreater(slot, 28))
            return this.isNotNull(stack) && stack.func_77973_b() instanceof ItemApiaryUpgrade && stack.func_77960_j() != 0;
        // Slots below 7 take a queen that is natural; the short-circuit means getMember runs only
        // after the QUEEN check passes. Slots 7 through 28 reject every stack here.
        return this.isLess(slot, 7) && this.isNotNull(stack) && this.isSameObject(BeeManager.beeRoot.getType(stack), EnumBeeType.QUEEN) && BeeManager.beeRoot.getMember(stack).isNatural();
    }

    @Override
    public void readCustomNBT(NBTTagCompound nbt) {
        super.readCustomNBT(nbt);
        // Clearing first keeps upgrades removed since the last save from surviving a reload,
        // including when no upgrade list is present.
        this.upgrades.clear();
        if (nbt.func_74764_b(stringTable[1])) {
            NBTTagList upgradesList = nbt.func_150295_c(stringTable[2], intTable[7]);
            for (int i = 0; i < upgradesList.func_74745_c(); i++) {
                NBTTagCompound upgradeCompound = upgradesList.func_150305_b(i);
                // valueOf throws IllegalArgumentException for a stored name that is not an
                // UpgradeType constant; a repeated type overwrites the earlier count.
                upgrades.put(ItemApiaryUpgrade.UpgradeType.valueOf(upgradeCompound.func_74779_i(stringTable[3])), upgradeCompound.func_74762_e(stringTable[4]));
            }
        }
        // The raw float is kept next to the derived enum so the getters can report both the exact
        // reading and its category.
        temperatureRaw = nbt.func_74760_g(stringTable[5]);
        temperature = ForestryUtils.getTemperatureFromFloat(temperatureRaw);
        humidityRaw = nbt.func_74760_g(stringTable[6]);
        humidity = EnumHumidity.getFromValue(humidityRaw);
        // Replaces the capacity set in the constructor with the saved one.
        energyCapacity = nbt.func_74769_h(stringTable[7]);
        energyStored = nbt.func_74769_h(stringTable[8]);
    }

    @Override
    protected int getSlotEndBee() {
        // Together with getSlotStart and getSlotEnd this gives the same bounds as the slot checks:
        // bees below 7, outputs 7 through 28.
        return 7;
    }

    @Override
    public boolean func_102008_b(final int slot, final ItemStack stack, final int side) {
        // True for slots 7 through 28 inclusive; the stack and side are not consulted.
        return this.isGreater(slot, 6) && this.isLess(slot, 29);
    }

    @Override
    protected int getSlotEnd() {
        return 29;
    }

    @Override
    protected int getSlotStart() {
        return 7;
    }

    @Override
    public boolean func_102007_a(final int slot, final ItemStack stack, final int side) {
        // True for the bee slots 0 to 6 only; stack and side are ignored.
        return this.isLess(slot, 7);
    }

    @Override
    public int[] func_94128_d(final int side) {
        // Every side gets the same array of all 33 slots.
        return TileAdvancedApiary.ACCESSIBLE_SLOTS;
    }

    public double getEnergyUsed() {
        // Any upgrade at all adds 20%, whatever its type or count: with energyUsed at 100, one or
        // five upgrades both give 120.
        return upgrades.isEmpty() ? energyUsed : energyUsed + (0.2 * energyUsed);
    }

    public EnumTemperature getTemperature() {
        return temperature;
    }

    public EnumHumidity getHumidity() {
        return humidity;
    }

    public float getTemperatureRaw() {
        return temperatureRaw;
    }

    public float getHumidityRaw() {
        return humidityRaw;
    }

    public int getUpgradesCount(UpgradeType type) {
        // The hasUpgrade check avoids unboxing a null Integer for an absent type, which yields 0
        // instead.
        return hasUpgrade(type) ? upgrades.get(type) : 0;
    }

    public boolean hasUpgrade(UpgradeType type) {
        return upgrades.containsKey(type);
    }

    public boolean hasUpgrades() {
        return !upgrades.isEmpty();
    }

    /**
     * Returns true as soon as one listed type is installed; an empty argument list returns false.
     * A call with a single type resolves to the non-varargs overload.
     */
    public boolean hasUpgrade(UpgradeType... types) {
        for (UpgradeType upgradeType : types) {
            if (hasUpgrade(upgradeType)) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void readDescriptionPacket(NBTTagCompound nbtTagCompound) {
        super.readDescriptionPacket(nbtTagCompound);
        // Picks up the energy cost sent by writeDescriptionPacket so the receiving side reports
        // the same value through getEnergyUsed.
        energyUsed = nbtTagCompound.func_74769_h(stringTable[14]);
    }

    @Override
    protected void writeDescriptionPacket(NBTTagCompound nbtTagCompound) {
        super.writeDescriptionPacket(nbtTagCompound);
        nbtTagCompound.func_74780_a(stringTable[15], energyUsed);
    }

    @Override
    public void writeCustomNBT(NBTTagCompound nbt) {
        super.writeCustomNBT(nbt);
        nbt.func_74780_a(stringTable[9], energyCapacity);
        nbt.func_74780_a(stringTable[10], energyStored);
        nbt.func_74776_a(stringTable[11], temperatureRaw);
        nbt.func_74776_a(stringTable[12], humidityRaw);
        // The list is written only when the map is non-empty; on reading, the absent key leaves
        // the freshly cleared map empty.
        if (hasUpgrades()) {
            NBTTagList upgradesList = new NBTTagList();
            // One compound per type holding its enum name and count; HashMap order is unspecified,
            // so list order can vary, which readCustomNBT does not depend on.
            upgrades.forEach((type, count) -> {
                NBTTagCompound upgradeCompound = new NBTTagCompound();
                upgradeCompound.func_74778_a(stringTable[16], type.name());
                upgradeCompound.func_74768_a(stringTable[17], count);
                upgradesList.func_74742_a(upgradeCompound);
            });
            nbt.func_74782_a(stringTable[13], upgradesList);
        }
    }

    static {
        // initIntTable must run first, since initStringTable uses intTable both for the array
        // length and indices and for the arguments passed to the cipher calls.
        TileAdvancedApiary.initIntTable();
        TileAdvancedApiary.initStringTable();
    }

    /**
     * The key is the digest of the UTF-8 key text; the input is Base64 text decoded to bytes
     * before decryption. Any exception is printed and the method returns null, so that table entry
     * ends up null.
     */
    private static String decryptCipherString(String encoded, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(TileAdvancedApiary.intTable[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDesString(String encoded, String key) {
        try {
            // The digest is cut to the length held in intTable[12] before becoming the DES key;
            // failure handling matches decryptCipherString.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), TileAdvancedApiary.intTable[12]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(TileAdvancedApiary.intTable[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input into text, then XORs each character with the key character at the
     * same position modulo the key length, so with a three-character key the fourth character
     * reuses key character 0.
     */
    private static String decodeXorString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        int keyIndex = 0;
        final char[] keyChars = key.toCharArray();
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(builder);
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isGreater(int left, int right) {
        return left > right;
    }

    /**
     * Reference equality, which is enough for comparing enum constants such as EnumBeeType values.
     */
    private static boolean isSameObject(Object left, Object right) {
        return left == right;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * The table has 24 entries; each is computed from constant expressions, and later code uses
     * them as stringTable indices and lengths and as cipher arguments.
     */
    private static void initIntTable() {
        (TileAdvancedApiary.intTable = new int[24])[0] = (0x26 ^ 0x61) & ~(0xE4 ^ 0xA3);
        TileAdvancedApiary.intTable[1] = 0x5E ^ 0x3A ^ (0xD0 ^ 0x95);
        TileAdvancedApiary.intTable[2] = 42 + 105 - 70 + 56 ^ 80 + 130 - 77 + 64;
        TileAdvancedApiary.intTable[3] = " ".length();
        TileAdvancedApiary.intTable[4] = 0x79 ^ 0x65;
        TileAdvancedApiary.intTable[5] = 0xE ^ 0x9;
        TileAdvancedApiary.intTable[6] = "  ".length();
        TileAdvancedApiary.intTable[7] = 0x21 ^ 0x2B;
        TileAdvancedApiary.intTable[8] = "   ".length();
        TileAdvancedApiary.intTable[9] = 0x13 ^ 0x28 ^ (0xBB ^ 0x84);
        TileAdvancedApiary.intTable[10] = 0xAC ^ 0xA9;
        TileAdvancedApiary.intTable[11] = 0x38 ^ 0x3E;
        TileAdvancedApiary.intTable[12] = 92 + 63 - 33 + 52 ^ 138 + 165 - 201 + 64;
        TileAdvancedApiary.intTable[13] = 64 + 14 - 47 + 132 ^ 60 + 102 - 109 + 117;
        TileAdvancedApiary.intTable[14] = 122 + 64 - 129 + 149 ^ 127 + 33 - -12 + 25;
        TileAdvancedApiary.intTable[15] = 0x37 ^ 0x3B;
        TileAdvancedApiary.intTable[16] = 0x38 ^ 0x35;
        TileAdvancedApiary.intTable[17] = 0xFC ^ 0xAB ^ (0x24 ^ 0x7D);
        TileAdvancedApiary.intTable[18] = 0x97 ^ 0xAB ^ (0x44 ^ 0x77);
        TileAdvancedApiary.intTable[19] = 0x4D ^ 0x9 ^ (0x76 ^ 0x2F);
        TileAdvancedApiary.intTable[20] = 0x83 ^ 0x93;
        TileAdvancedApiary.intTable[21] = 0x55 ^ 0x44;
        TileAdvancedApiary.intTable[22] = 115 + 42 - 135 + 105 ^ (0x3E ^ 0x57);
        TileAdvancedApiary.intTable[23] = 26 + 60 - 70 + 124 ^ 152 + 83 - 127 + 50;
    }

    /**
     * Each entry is stored at the index given by an intTable value, so those indices must stay
     * distinct and below intTable[23], the array length; a decryption failure leaves null at that
     * index.
     */
    private static void initStringTable() {
        (TileAdvancedApiary.stringTable = new String[TileAdvancedApiary.intTable[23]])[TileAdvancedApiary.intTable[0]] = TileAdvancedApiary.decryptDesString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[3]] = TileAdvancedApiary.decryptDesString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[6]] = decryptCipherString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[8]] = TileAdvancedApiary.decryptDesString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[9]] = TileAdvancedApiary.decryptDesString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[10]] = TileAdvancedApiary.decryptDesString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[11]] = TileAdvancedApiary.decryptDesString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[5]] = TileAdvancedApiary.decryptCipherString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[12]] = TileAdvancedApiary.decryptCipherString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[13]] = TileAdvancedApiary.decryptDesString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[7]] = TileAdvancedApiary.decryptDesString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[14]] = TileAdvancedApiary.decryptDesString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[15]] = TileAdvancedApiary.decryptCipherString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[16]] = TileAdvancedApiary.decodeXorString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[17]] = TileAdvancedApiary.decryptCipherString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[18]] = TileAdvancedApiary.decodeXorString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[20]] = TileAdvancedApiary.decryptCipherString("", "");
        TileAdvancedApiary.stringTable[TileAdvancedApiary.intTable[21]] = TileAdvancedApiary.decryptCipherString("", "");
    }

}
