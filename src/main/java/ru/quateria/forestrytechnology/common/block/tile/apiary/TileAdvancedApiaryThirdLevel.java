/*
 * A third-tier apiary tile that limits which inventory slots take queens or upgrade items, keeps a
 * per-tile map of installed upgrade counts, and saves energy, climate and upgrades to NBT. Every
 * slot bound, NBT key, tag type and the arguments passed to the parent come from two static
 * tables, intConstants and stringConstants. The static initializer fills those tables before any
 * instance exists, so the constructor and every slot or NBT method rely on that order. On each
 * update the server work goes to the parent's updateServer together with the upgrade map, and the
 * client only plays bee effects.
 */
package ru.quateria.forestrytechnology.common.block.tile.apiary;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.EnumBeeType;
import forestry.api.core.EnumHumidity;
import forestry.api.core.EnumTemperature;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import ru.ralnerix.cutter.invoke.Invoke;
import ru.quateria.forestrytechnology.common.core.handler.ConfigHandler;
import ru.quateria.forestrytechnology.common.item.ItemApiaryUpgrade;
import ru.quateria.forestrytechnology.common.utils.helpers.ArrayHelper;
import ru.quateria.forestrytechnology.common.utils.helpers.ForestryUtils;

public class TileAdvancedApiaryThirdLevel extends TileAbstractAdvancedApiary {
    /**
     * Base cost read from the config for each instance; getEnergyUsed adds the upgrade surcharge
     * on top of it rather than changing this field.
     */
    protected double energyUsed = ConfigHandler.apiaryEnergyUsedThirdLevel;
    /**
     * One shared array, built in the static block from intConstants[0x1] and returned for every
     * side.
     */
    private static final int[] ACCESSIBLE_SLOTS;

    /**
     * Index table filled by initIntConstants; every slot bound, tag type and stringConstants index
     * below reads from it, so it must be filled before anything else runs.
     */
    private static int[] intConstants;
    /**
     * Holds the NBT keys and the parent's name argument; both its size and the indices it is
     * filled at come from intConstants, so it is filled second.
     */
    private static String[] stringConstants;

    /**
     * Count per upgrade type. Whether it is empty decides both whether an upgrade list is saved
     * and whether the energy surcharge applies; readCustomNBT rebuilds it from scratch.
     */
    private final Map<ItemApiaryUpgrade.UpgradeType, Integer> upgrades = new HashMap<>();

    /**
     * Инициализация обязательных полей
     */
    public TileAdvancedApiaryThirdLevel() {
        // These arguments are read from the static tables, which the static block has already
        // filled by the time any instance is constructed.
        super(
            stringConstants[intConstants[0x0]],
            intConstants[0x1],
            intConstants[0x2]
        );
        // This capacity only holds until readCustomNBT, which overwrites energyCapacity with the
        // saved value.
        setEnergyCapacity(1.5E07);
    }

    private static final int[] ACCESSIBLE_SLOTS_SIDE;

    /**
     * Проверка, можно ли класть что-то в слот
     * @param slotIndex Индекс слота
     * @param itemStack Стак
     * @param side Сторона блока
     * @return Можно ли положить
     */
    @Override
    public boolean func_102007_a(int slotIndex, ItemStack itemStack, int side) {
        // The answer depends only on the index: item and side are ignored, and the bound is the
        // same value getSlotStart and getSlotEndBee return.
        return (slotIndex < intConstants[0x5]);
    }


    /**
     * Проверка, можно ли взять что-то из слота
     * @param slotIndex Индекс слота
     * @param itemStack Стак
     * @param side Сторона блока
     * @return Можно ли взять
     */
    @Override
    public boolean func_102008_b(int slotIndex, ItemStack itemStack, int side) {
        // Both bounds are exclusive, and item and side are ignored here as well.
        return (slotIndex > intConstants[0x12] && slotIndex < intConstants[0x13]);
    }

    /**
     * Доступные для взаимодействия слоты с закидыванием/вытаскиванием
     * @param side Сторона блока
     * @return Диапазон слотов
     */
    @Override
    public int[] func_94128_d(int side) {
        return ACCESSIBLE_SLOTS;
    }

    /**
     * Проверка, можно ли положить конкретный тип предмета в слот
     * @param slotIndex Индекс слота
     * @param itemStack Стак
     * @return Можно ли положить
     */
    @Override
    public boolean func_94041_b(int slotIndex, ItemStack itemStack) {
        // This test runs first, so any index above intConstants[0x4] is judged only as an upgrade
        // slot and accepts any non-null ItemApiaryUpgrade.
        if (slotIndex > intConstants[0x4]) return isNotNull(itemStack) && itemStack.func_77973_b() instanceof ItemApiaryUpgrade;
        // Because && short-circuits, getMember is only called once the stack is known to be
        // non-null and a queen; the queen must also be natural.
        return slotIndex < intConstants[0x5]
            && isNotNull(itemStack)
            && BeeManager.beeRoot.getType(itemStack) == EnumBeeType.QUEEN
            && BeeManager.beeRoot.getMember(itemStack).isNatural();
    }

    /**
     * Данные при сохранении в NBT
     */
    @Override
    public void writeCustomNBT(NBTTagCompound nbt) {
        // Parent data is written first, then this tier's energy values as doubles and raw climate
        // values as floats.
        super.writeCustomNBT(nbt);
        nbt.func_74780_a(stringConstants[intConstants[0xe]], energyCapacity);
        nbt.func_74780_a(stringConstants[intConstants[0x7]], energyStored);

        nbt.func_74776_a(stringConstants[intConstants[0xf]], temperatureRaw);
        nbt.func_74776_a(stringConstants[intConstants[0x10]], humidityRaw);

        // No list tag is written when the map is empty, so readCustomNBT checks for a key before
        // reading a list.
        if (hasUpgrades()) {
            NBTTagList list = new NBTTagList();
            upgrades.forEach((type, count) -> {
               NBTTagCompound tag = new NBTTagCompound();
               // The enum name is saved as a string because valueOf needs it on load; the count is
               // saved as an int.
               tag.func_74778_a(stringConstants[intConstants[0x14]], type.name());
               tag.func_74768_a(stringConstants[intConstants[0x15]], count);
               list.func_74742_a(tag);
            });
            nbt.func_74782_a(stringConstants[intConstants[0x11]], list);
        }
    }

    /**
     * Данные для получения из NBT
     */
    @Override
    public void readCustomNBT(NBTTagCompound nbt) {
        super.readCustomNBT(nbt);
        // The map is cleared first so that upgrades removed since the last save do not survive a
        // reload; if the key is missing, the map stays empty.
        upgrades.clear();
        if (nbt.func_74764_b(stringConstants[intConstants[0x3]])) {
            // The second argument of func_150295_c is the tag-type id of the list elements, taken
            // here from intConstants[0x7].
            NBTTagList list = nbt.func_150295_c(stringConstants[intConstants[0x6]], intConstants[0x7]);
            for (int i = intConstants[0x0]; i < list.func_74745_c(); i++) {
                NBTTagCompound compound = list.func_150305_b(i);
                // valueOf throws IllegalArgumentException for a stored name with no matching
                // UpgradeType constant; if a name appears twice, the later entry overwrites the
                // earlier one.
                upgrades.put(
                    ItemApiaryUpgrade.UpgradeType.valueOf(compound.func_74779_i(stringConstants[intConstants[0x8]])),
                    compound.func_74762_e(stringConstants[intConstants[0x9]])
                );
            }
        }

        // The enum values are derived again from the raw floats, so temperature and humidity
        // always agree with the raw values just loaded.
        temperatureRaw = nbt.func_74760_g(stringConstants[intConstants[0xa]]);
        temperature = ForestryUtils.getTemperatureFromFloat(temperatureRaw);
        humidityRaw = nbt.func_74760_g(stringConstants[intConstants[0xb]]);
        humidity = EnumHumidity.getFromValue(humidityRaw);

        // The saved capacity replaces the 1.5E07 set in the constructor.
        energyCapacity = nbt.func_74769_h(stringConstants[intConstants[0xc]]);
        energyStored = nbt.func_74769_h(stringConstants[intConstants[0xd]]);
    }


    /**
     * Обновление тайла; на клиенте запускаются эффекты пчел
     */
    @Override
    protected void update() {
    	// The live map is passed, so the server tick sees the current upgrades; field_72995_K is
    	// the world's client-side flag, so effects play only there.
    	Invoke.server(() -> updateServer(upgrades));
        if (field_145850_b.field_72995_K) setBeeFX();
    }

    /**
     * Получение начального слота
     * @return Индекс слота
     */
    @Override
    protected int getSlotStart() {
        // Bee slots start and end at the same index, since getSlotEndBee returns this same value.
        return intConstants[0x5];
    }
    
    /**
     * Получение конечного слота
     * @return Индекс слота
     */
    @Override
    protected int getSlotEnd() {
        return intConstants[0x13];
    }

    /**
     * Слот, на котором заканчиваются слоты пчел
     * @return Индекс слота
     */
    @Override
    protected int getSlotEndBee() {
        return intConstants[0x5];
    }

    public boolean hasUpgrades() {
        return !upgrades.isEmpty();
    }

    public boolean hasUpgrade(ItemApiaryUpgrade.UpgradeType type) {
       return upgrades.containsKey(type);
    }

    /**
     * Returns toBoolean(intConstants[0x3]), where that entry is " ".length() and so true, at the
     * first installed type; after the loop, or with no arguments, it returns
     * toBoolean(intConstants[0x0]).
     */
    public boolean hasUpgrade(ItemApiaryUpgrade.UpgradeType... types) {
        for (ItemApiaryUpgrade.UpgradeType type : types) {
            if (hasUpgrade(type)) return toBoolean(intConstants[0x3]);
        }
        return toBoolean(intConstants[0x0]);
    }

    public int getUpgradesCount(ItemApiaryUpgrade.UpgradeType type) {
        // containsKey is checked first so that a missing type never unboxes a null Integer; in
        // that case intConstants[0x0] is returned instead.
        if (hasUpgrade(type)) return upgrades.get(type);
        return intConstants[0x0];
    }

    public EnumTemperature getTemperature() {
        return temperature;
    }

    public float getTemperatureRaw() {
        return temperatureRaw;
    }

    public EnumHumidity getHumidity() {
        return humidity;
    }

    public float getHumidityRaw() {
        return humidityRaw;
    }

    public double getEnergyUsed() {
        // Any upgrade, whatever its type or count, adds 20 percent: a base of 100 gives 100 + 100
        // * 0.2 = 120, and with no upgrades it stays 100.
        return (!upgrades.isEmpty()) ? energyUsed + energyUsed * 0.2 : energyUsed;
    }

    /**
     * Any nonzero value maps to true, so the index-table entries can stand in for boolean results.
     */
    private static boolean toBoolean(int in) {
        return in != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * Hashes the key and uses the digest bytes as the secret key, then Base64-decodes the input
     * and decrypts it. Any exception is printed and null is returned, which leaves null in that
     * stringConstants slot.
     */
    private static String decryptString(String encoded, String key) {
        try {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("");
            javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(sha.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "");

            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);

            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encoded.getBytes(java.nio.charset.StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("");
            // Arrays.copyOf trims or zero-pads the digest to intConstants[0xd] bytes, so this
            // method works only after initIntConstants has run.
            javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), intConstants[0xd]), "DES");

            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);

            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encoded.getBytes(java.nio.charset.StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at position index
     * mod key length; with a key of length 3, the fourth character reuses the first key character.
     */
    private static String decodeXorBase64(String encoded, String key) {
        encoded = new String(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder output = new StringBuilder();
        char[] xorKeyArray = key.toCharArray();
        int xorKeyIndex = intConstants[0x0];
        for (char inputChar : encoded.toCharArray()) {
            char xorResult = (char) (inputChar ^ xorKeyArray[xorKeyIndex % xorKeyArray.length]);
            output.append(xorResult);
            xorKeyIndex++;
        }

        return String.valueOf(output);
    }

    /**
     * Fills a fixed table of 24 entries; the static initializer calls this before anything that
     * reads intConstants.
     */
    private static void initIntConstants() {
        intConstants = new int[24];
        intConstants[0] = (0x3A ^ 0x7F ^ (0x16 ^ 0x7A)) & (0x24 + 0x33 - 0x32 + 0x77 ^ 0x14 + 0x3 - -4 + 0x9A ^ -" ".length());
        intConstants[1] = 0x79 ^ 0x40;
        intConstants[2] = 0x1B + 0x67 - 0x24 + 0x29 ^ 0x4C + 0xC2 - 0xD3 + 0x8C;
        intConstants[3] = " ".length();
        intConstants[4] = 0xA0 + 0x6E - 0xA4 + 0x53 ^ 0x5 + 0x49 - 0x29 + 0x64;
        intConstants[5] = 0x8B ^ 0x94;
        intConstants[6] = "  ".length();
        intConstants[7] = 0x66 ^ 0x6C;
        intConstants[8] = "   ".length();
        intConstants[9] = 0x4E ^ 0x4A;
        intConstants[10] = 0x20 + 0x6B - 0x42 + 0x6C ^ 0x7E + 0x9C - 0xC0 + 0x56;
        intConstants[11] = 0x93 ^ 0x95;
        intConstants[12] = 0x22 ^ 0x67 ^ (0x71 ^ 0x33);
        intConstants[13] = 0x85 ^ 0x8D;
        intConstants[14] = 0x2D ^ 0x5A ^ (0xC1 ^ 0xBF);
        intConstants[15] = 0x16 + 0x35 - 0x25 + 0x7F ^ 0xA5 + 0x7B - 0x87 + 0x15;
        intConstants[16] = 0xA5 ^ 0xA9;
        intConstants[17] = 0xA1 ^ 0xB9 ^ (0xBB ^ 0xAE);
        intConstants[18] = 0x4A ^ 0x54;
        intConstants[19] = 0x12 ^ 0x27;
        intConstants[20] = 0x6B ^ 0x46 ^ (0xE0 ^ 0xC3);
        intConstants[21] = 0xC3 ^ 0xAF ^ (0x6E ^ 0xD);
        intConstants[22] = 0x54 ^ 0x33 ^ (0xD8 ^ 0xA9);
        intConstants[23] = 0x0 ^ 0x2B ^ (0x68 ^ 0x53);
    }

    /**
     * The array length and every slot index come from intConstants. Slots that no call here
     * assigns stay null.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[23]];
        stringConstants[intConstants[0x0]] = decryptString("", "");
        stringConstants[intConstants[0x3]] = decodeXorBase64("", "");
        stringConstants[intConstants[0x6]] = decryptString("", "");
        stringConstants[intConstants[0x8]] = decryptDes("", "");
        stringConstants[intConstants[0x9]] = decryptDes("", "");
        stringConstants[intConstants[0xa]] = decryptDes("", "");
        stringConstants[intConstants[0xb]] = decryptString("", "");
        stringConstants[intConstants[0xc]] = decryptString("", "");
        stringConstants[intConstants[0xd]] = decodeXorBase64("", "");
        stringConstants[intConstants[0xe]] = decodeXorBase64("", "");
        stringConstants[intConstants[0x7]] = decodeXorBase64("", "");
        stringConstants[intConstants[0xf]] = decryptDes("", "");
        stringConstants[intConstants[0x10]] = decryptDes("", "");
        stringConstants[intConstants[0x11]] = decryptString("", "");
        stringConstants[intConstants[0x14]] = decodeXorBase64("", "");
        stringConstants[intConstants[0x15]] = decodeXorBase64("", "");
    }

    static {
        // The order matters: integers first, then strings, whose sizes and indices need the
        // integers, then the slot arrays built from integer entries.
        initIntConstants();
        initStringConstants();
        ACCESSIBLE_SLOTS = ArrayHelper.createIntArray(intConstants[0x1]);
        ACCESSIBLE_SLOTS_SIDE = ArrayHelper.createIntArray(
                intConstants[0x16],
                intConstants[0x5]);
    }
}
