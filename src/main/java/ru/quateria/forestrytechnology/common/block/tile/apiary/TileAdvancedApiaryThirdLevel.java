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
    protected double energyUsed = ConfigHandler.apiaryEnergyUsedThirdLevel;
    private static final int[] ACCESSIBLE_SLOTS;

    private static int[] intConstants9;
    private static String[] stringConstants;

    private final Map<ItemApiaryUpgrade.UpgradeType, Integer> upgrades = new HashMap<>();

    /**
     * Инициализация обязательных полей
     */
    public TileAdvancedApiaryThirdLevel() {
        super(
            stringConstants[intConstants9[0x0]],
            intConstants9[0x1],
            intConstants9[0x2]
        );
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
        return (slotIndex < intConstants9[0x5]);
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
        return (slotIndex > intConstants9[0x12] && slotIndex < intConstants9[0x13]);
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
        if (slotIndex > intConstants9[0x4]) return isNotNull9(itemStack) && itemStack.func_77973_b() instanceof ItemApiaryUpgrade;
        return slotIndex < intConstants9[0x5]
            && isNotNull9(itemStack)
            && BeeManager.beeRoot.getType(itemStack) == EnumBeeType.QUEEN
            && BeeManager.beeRoot.getMember(itemStack).isNatural();
    }

    /**
     * Данные при сохранении в NBT
     */
    @Override
    public void writeCustomNBT(NBTTagCompound nbt) {
        super.writeCustomNBT(nbt);
        nbt.func_74780_a(stringConstants[intConstants9[0xe]], energyCapacity);
        nbt.func_74780_a(stringConstants[intConstants9[0x7]], energyStored);

        nbt.func_74776_a(stringConstants[intConstants9[0xf]], temperatureRaw);
        nbt.func_74776_a(stringConstants[intConstants9[0x10]], humidityRaw);

        if (hasUpgrades()) {
            NBTTagList list = new NBTTagList();
            upgrades.forEach((type, l) -> {
               NBTTagCompound tag = new NBTTagCompound();
               tag.func_74778_a(stringConstants[intConstants9[0x14]], type.name());
               tag.func_74768_a(stringConstants[intConstants9[0x15]], l);
               list.func_74742_a(tag);
            });
            nbt.func_74782_a(stringConstants[intConstants9[0x11]], list);
        }
    }

    /**
     * Данные для получения из NBT
     */
    @Override
    public void readCustomNBT(NBTTagCompound nbt) {
        super.readCustomNBT(nbt);
        upgrades.clear();
        if (nbt.func_74764_b(stringConstants[intConstants9[0x3]])) {
            NBTTagList list = nbt.func_150295_c(stringConstants[intConstants9[0x6]], intConstants9[0x7]);
            for (int i = intConstants9[0x0]; i < list.func_74745_c(); i++) {
                NBTTagCompound compound = list.func_150305_b(i);
                upgrades.put(
                    ItemApiaryUpgrade.UpgradeType.valueOf(compound.func_74779_i(stringConstants[intConstants9[0x8]])),
                    compound.func_74762_e(stringConstants[intConstants9[0x9]])
                );
            }
        }

        temperatureRaw = nbt.func_74760_g(stringConstants[intConstants9[0xa]]);
        temperature = ForestryUtils.getTemperatureFromFloat(temperatureRaw);
        humidityRaw = nbt.func_74760_g(stringConstants[intConstants9[0xb]]);
        humidity = EnumHumidity.getFromValue(humidityRaw);

        energyCapacity = nbt.func_74769_h(stringConstants[intConstants9[0xc]]);
        energyStored = nbt.func_74769_h(stringConstants[intConstants9[0xd]]);
    }


    /**
     * Обновление тайла; на клиенте запускаются эффекты пчел
     */
    @Override
    protected void update() {
    	Invoke.server(() -> updateServer(upgrades));
        if (field_145850_b.field_72995_K) setBeeFX();
    }

    /**
     * Получение начального слота
     * @return Индекс слота
     */
    @Override
    protected int getSlotStart() {
        return intConstants9[0x5];
    }
    
    /**
     * Получение конечного слота
     * @return Индекс слота
     */
    @Override
    protected int getSlotEnd() {
        return intConstants9[0x13];
    }

    /**
     * Слот, на котором заканчиваются слоты пчел
     * @return Индекс слота
     */
    @Override
    protected int getSlotEndBee() {
        return intConstants9[0x5];
    }

    public boolean hasUpgrades() {
        return !upgrades.isEmpty();
    }

    public boolean hasUpgrade(ItemApiaryUpgrade.UpgradeType type) {
       return upgrades.containsKey(type);
    }

    public boolean hasUpgrade(ItemApiaryUpgrade.UpgradeType... types) {
        for (ItemApiaryUpgrade.UpgradeType type : types) {
            if (hasUpgrade(type)) return toBoolean(intConstants9[0x3]);
        }
        return toBoolean(intConstants9[0x0]);
    }

    public int getUpgradesCount(ItemApiaryUpgrade.UpgradeType type) {
        if (hasUpgrade(type)) return upgrades.get(type);
        return intConstants9[0x0];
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
        return (!upgrades.isEmpty()) ? energyUsed + energyUsed * 0.2 : energyUsed;
    }

    private static boolean toBoolean(int in) {
        return in != 0;
    }

    private static boolean isNotNull9(Object o) {
        return o != null;
    }

    private static String decryptString(String encrypted, String key) {
        try {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("");
            javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(sha.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "");

            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);

            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.getBytes(java.nio.charset.StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes9(String encrypted, String key) {
        try {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("");
            javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), intConstants9[0xd]), "DES");

            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey);

            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.getBytes(java.nio.charset.StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXorBase64(String base64EncodedString, String xorKey) {
        base64EncodedString = new String(java.util.Base64.getDecoder().decode(base64EncodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder output = new StringBuilder();
        char[] xorKeyArray = xorKey.toCharArray();
        int xorKeyIndex = intConstants9[0x0];
        for (char inputChar : base64EncodedString.toCharArray()) {
            char xorResult = (char) (inputChar ^ xorKeyArray[xorKeyIndex % xorKeyArray.length]);
            output.append(xorResult);
            xorKeyIndex++;
        }

        return String.valueOf(output);
    }

    private static void initIntConstants9() {
        intConstants9 = new int[24];
        intConstants9[0] = (0x3A ^ 0x7F ^ (0x16 ^ 0x7A)) & (0x24 + 0x33 - 0x32 + 0x77 ^ 0x14 + 0x3 - -4 + 0x9A ^ -" ".length());
        intConstants9[1] = 0x79 ^ 0x40;
        intConstants9[2] = 0x1B + 0x67 - 0x24 + 0x29 ^ 0x4C + 0xC2 - 0xD3 + 0x8C;
        intConstants9[3] = " ".length();
        intConstants9[4] = 0xA0 + 0x6E - 0xA4 + 0x53 ^ 0x5 + 0x49 - 0x29 + 0x64;
        intConstants9[5] = 0x8B ^ 0x94;
        intConstants9[6] = "  ".length();
        intConstants9[7] = 0x66 ^ 0x6C;
        intConstants9[8] = "   ".length();
        intConstants9[9] = 0x4E ^ 0x4A;
        intConstants9[10] = 0x20 + 0x6B - 0x42 + 0x6C ^ 0x7E + 0x9C - 0xC0 + 0x56;
        intConstants9[11] = 0x93 ^ 0x95;
        intConstants9[12] = 0x22 ^ 0x67 ^ (0x71 ^ 0x33);
        intConstants9[13] = 0x85 ^ 0x8D;
        intConstants9[14] = 0x2D ^ 0x5A ^ (0xC1 ^ 0xBF);
        intConstants9[15] = 0x16 + 0x35 - 0x25 + 0x7F ^ 0xA5 + 0x7B - 0x87 + 0x15;
        intConstants9[16] = 0xA5 ^ 0xA9;
        intConstants9[17] = 0xA1 ^ 0xB9 ^ (0xBB ^ 0xAE);
        intConstants9[18] = 0x4A ^ 0x54;
        intConstants9[19] = 0x12 ^ 0x27;
        intConstants9[20] = 0x6B ^ 0x46 ^ (0xE0 ^ 0xC3);
        intConstants9[21] = 0xC3 ^ 0xAF ^ (0x6E ^ 0xD);
        intConstants9[22] = 0x54 ^ 0x33 ^ (0xD8 ^ 0xA9);
        intConstants9[23] = 0x0 ^ 0x2B ^ (0x68 ^ 0x53);
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants9[23]];
        stringConstants[intConstants9[0x0]] = decryptString("", "");
        stringConstants[intConstants9[0x3]] = decodeXorBase64("", "");
        stringConstants[intConstants9[0x6]] = decryptString("", "");
        stringConstants[intConstants9[0x8]] = decryptDes9("", "");
        stringConstants[intConstants9[0x9]] = decryptDes9("", "");
        stringConstants[intConstants9[0xa]] = decryptDes9("", "");
        stringConstants[intConstants9[0xb]] = decryptString("", "");
        stringConstants[intConstants9[0xc]] = decryptString("", "");
        stringConstants[intConstants9[0xd]] = decodeXorBase64("", "");
        stringConstants[intConstants9[0xe]] = decodeXorBase64("", "");
        stringConstants[intConstants9[0x7]] = decodeXorBase64("", "");
        stringConstants[intConstants9[0xf]] = decryptDes9("", "");
        stringConstants[intConstants9[0x10]] = decryptDes9("", "");
        stringConstants[intConstants9[0x11]] = decryptString("", "");
        stringConstants[intConstants9[0x14]] = decodeXorBase64("", "");
        stringConstants[intConstants9[0x15]] = decodeXorBase64("", "");
    }

    static {
        initIntConstants9();
        initStringConstants();
        ACCESSIBLE_SLOTS = ArrayHelper.createIntArray(intConstants9[0x1]);
        ACCESSIBLE_SLOTS_SIDE = ArrayHelper.createIntArray(
                intConstants9[0x16],
                intConstants9[0x5]);
    }
}
