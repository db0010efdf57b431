/*
 * Base tile entity for advanced apiaries that act as Forestry bee housing but do their own work
 * instead of a tick loop, since update does nothing. Subclasses call updateServer, which counts
 * upgrade items, sets temperature and humidity from the upgrades over the biome's, and lets every
 * cached queen produce once energy is paid. Slot writes and removals on the server keep a
 * BeesCache of princesses and queens in the bee slots below getSlotEndBee, and produce reads that
 * cache. Products go through FakeInventory into the product slots from getSlotStart to getSlotEnd,
 * and the slots after getSlotEnd hold upgrades. Side access exposes no slots, and func_94041_b
 * rejects every item.
 */
package ru.quateria.forestrytechnology.common.block.tile.apiary;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.registry.GameRegistry;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.DefaultBeeListener;
import forestry.api.apiculture.DefaultBeeModifier;
import forestry.api.apiculture.EnumBeeType;
import forestry.api.apiculture.IBee;
import forestry.api.apiculture.IBeeGenome;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IBeekeepingLogic;
import forestry.api.core.EnumHumidity;
import forestry.api.core.EnumTemperature;
import forestry.api.core.ForestryAPI;
import forestry.api.core.IErrorLogic;
import forestry.api.genetics.IEffectData;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;

import ru.ralnerix.cutter.invoke.Invoke;
import ru.quateria.forestrytechnology.common.block.tile.BaseTileEntity;
import ru.quateria.forestrytechnology.common.core.handler.ConfigHandler;
import ru.quateria.forestrytechnology.common.core.inventory.InventoryUtil;
import ru.quateria.forestrytechnology.common.item.ItemApiaryUpgrade.UpgradeType;
import ru.quateria.forestrytechnology.common.utils.helpers.ForestryUtils;

public abstract class TileAbstractAdvancedApiary extends BaseTileEntity implements IBeeHousing {
    /**
     * Kept in step with the bee slots by func_70299_a and func_70298_a on the server, so produce
     * does not have to scan the slots.
     */
    private final BeesCache beesCache;
    /**
     * Created by Forestry's bee root for this housing; its state travels in the description packet
     * through writeDescriptionPacket and readDescriptionPacket.
     */
    private final IBeekeepingLogic beeLogic;
    protected IBeeModifier beeModifier;
    /**
     * Two entries passed to doFX by setBeeFX, so effect state carries over from one call to the
     * next.
     */
    protected IEffectData[] effectData;
    protected FakeInventory inventory;
    private BiomeGenBase biome;
    private final IErrorLogic errorLogic;
    /**
     * Recomputed on every updateServer call; the enum fields below are derived from these raw
     * values right after.
     */
    protected float temperatureRaw;
    protected float humidityRaw;
    protected EnumTemperature temperature;
    protected EnumHumidity humidity;

    /**
     * beesCache, beeLogic and inventory all receive this before construction ends; beeModifier is
     * the single modifier that getBeeModifiers returns.
     */
    public TileAbstractAdvancedApiary(String name, int size, int stackSizeLimit) {
        super(name, size, stackSizeLimit);
        this.effectData = new IEffectData[2];
        this.beesCache = new BeesCache(this);
        this.beeLogic = BeeManager.beeRoot.createBeekeepingLogic(this);
        this.errorLogic = ForestryAPI.errorStateRegistry.createErrorLogic();
        this.beeModifier = new AdvancedApiaryBeeModifier(this);
        this.inventory = new FakeInventory(this);
    }

    @Override
    protected void update() {
    }

    @Override
    protected void writeDescriptionPacket(NBTTagCompound data) {
        super.writeDescriptionPacket(data);
        // Bee logic data is written into the same compound after the base data, and
        // readDescriptionPacket restores it from there in the same order.
        beeLogic.writeToNBT(data);
    }

    @Override
    public Packet func_145844_m() {
        beeLogic.syncToClient();
        return super.func_145844_m();
    }

    @Override
    protected void readDescriptionPacket(NBTTagCompound data) {
        super.readDescriptionPacket(data);
        beeLogic.readFromNBT(data);
    }

    @Override
    public int[] func_94128_d(int side) {
        // The shared empty array, so no side exposes any slot to automation.
        return slots;
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack stack, int side) {
        return false;
    }

    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        return false;
    }

    public boolean canBlockSeeTheSky() {
        // Reported as open sky whatever blocks are above.
        return true;
    }

    public IBeekeepingLogic getBeekeepingLogic() {
        return beeLogic;
    }

    @Override
    public Iterable<IBeeModifier> getBeeModifiers() {
        List<IBeeModifier> myList = new ArrayList<>();
        myList.add(beeModifier);
        return myList;
    }

    public Iterable<IBeeListener> getBeeListeners() {
        // A new default listener on each call, separate from the static one that doProduction
        // uses.
        return Collections.singletonList(new DefaultBeeListener());
    }

    public BiomeGenBase getBiome() {
        // The biome is looked up once and kept; later changes are seen only if checkBiome runs
        // again.
        if (biome == null) {
            checkBiome();
        }
        return this.biome;
    }

    public GameProfile getOwner() {
        return null;
    }

    @Override
    public World getWorld() {
        return this.field_145850_b;
    }

    public IErrorLogic getErrorLogic() {
        return errorLogic;
    }

    public int getBlockLightValue() {
        // A fixed light level of 10, independent of the world's real light.
        return 10;
    }

    @Override
    public IBeeHousingInventory getBeeInventory() {
        return inventory;
    }

    public ChunkCoordinates getCoordinates() {
        return new ChunkCoordinates(this.field_145851_c, this.field_145848_d, this.field_145849_e);
    }

    public Vec3 getBeeFXCoordinates() {
        return Vec3.func_72443_a(field_145851_c + 0.5, field_145848_d + 0.5, field_145849_e + 0.5);
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        super.func_70299_a(slot, stack);
        // The world check keeps cache updates on the server; passing the stored stack lets the
        // cache drop the slot's entry when the stack is empty or holds no princess or queen.
        Invoke.server(() -> {
            if (!field_145850_b.field_72995_K) {
                beesCache.update(slot, stack);
            }
        });
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack taken = super.func_70298_a(slot, amount);
        Invoke.server(() -> {
            if (!field_145850_b.field_72995_K) {
                // After a split the slot may still hold the rest of the stack, so the cache is
                // refreshed from what the slot now holds rather than from the taken part.
                beesCache.update(slot, func_70301_a(slot));
            }
        });
        return taken;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return false;
    }

    public BeesCache getBeesCache() {
        return beesCache;
    }

    // Mod id and item name of the stack whose bee is used for the apiary effects.
    private static final String[] BEE_FX_ITEM = {decodeXor("", ""), decryptDes("", "")};

    protected void setBeeFX() {
        // A null stack means no such item is registered, and then no effects run.
        ItemStack dummyBee = GameRegistry.findItemStack(BEE_FX_ITEM[0], BEE_FX_ITEM[1], 1);
        if (dummyBee == null) {
            return;
        }

        IBee bee = BeeManager.beeRoot.getMember(dummyBee);
        // Effects also stop when the stack holds no bee or when the apiaryFX config option is off.
        if (bee == null || !ConfigHandler.apiaryFX) {
            return;
        }

        // Effects come from this one fixed bee, not from the bees in the apiary.
        bee.doFX(this.effectData, this);
    }

    // Decrypts a Base64 DES text keyed by a digest of the password; null on failure.
    private static String decryptDes(String encoded, String password) {
        try {
            // The first 8 digest bytes become the DES key, which is the key length DES takes.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure during key setup, decoding or decryption is printed and turns into a
            // null result.
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 text and XORs it with the repeated key.
    private static String decodeXor(String encoded, String key) {
        // The Base64 text is decoded to UTF-8 characters first, and the XOR then works on those
        // characters rather than on raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The key repeats by index modulo its length; with a 3-character key the fifth
            // character, index 4, uses key character 4 % 3 = 1.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    /**
     * One listener shared by all apiaries; doProduction calls wearOutEquipment(0) on it whenever a
     * bee produces something.
     */
    private static final DefaultBeeListener DEFAULT_BEE_LISTENER = new DefaultBeeListener();

    protected void doProduction(IBee bee, IBeeHousing house) {
        // Prepare products
        ItemStack[] products = bee.produceStacks(house);

        // If anything was produced, add it to the internal inventory.
        if (products != null) {
            // Add it to the internal inventory
            DEFAULT_BEE_LISTENER.wearOutEquipment(0);
            // Products go to the housing's bee inventory; for this apiary that is FakeInventory,
            // which fills the product slots.
            IBeeHousingInventory beeInventory = house.getBeeInventory();
            for (ItemStack product : products) {
                beeInventory.addProduct(product, false);
            }
        }
    }

    /** Counts the upgrade items in the upgrade slots (after the product slots) by type; blank upgrades count as none. */
    protected void countUpgrades(Map<UpgradeType, Integer> upgrades) {
        // Cleared first so counts from the previous call do not carry over.
        upgrades.clear();
        for (int slot = getSlotEnd(); slot < func_70302_i_(); slot++) {
            ItemStack stack = func_70301_a(slot);
            // Meta values that map to no UpgradeType give null, and those stacks are skipped.
            UpgradeType type = stack == null ? null : UpgradeType.fromMeta(stack.func_77960_j());
            if (type != null) {
                // Stack sizes are summed per type; slots holding 3 and 5 of one type give 8.
                upgrades.merge(type, stack.field_77994_a, Integer::sum);
            }
        }
    }

    /** The climate part (temperature or humidity) that the first held upgrade sets, or null for the biome's own. */
    protected static <T> T upgradeClimate(Map<UpgradeType, Integer> upgrades, Function<UpgradeType, T> part) {
        // The order of UpgradeType.values() decides which upgrade wins when several set the same
        // part.
        for (UpgradeType type : UpgradeType.values()) {
            // part is applied twice; the first call only checks that this type sets the part.
            if (upgrades.containsKey(type) && part.apply(type) != null) {
                return part.apply(type);
            }
        }
        return null;
    }

    /** Server side: counts the upgrades, sets the climate they give over the biome's, and lets the queens produce. */
    protected void updateServer(Map<UpgradeType, Integer> upgrades) {
        if (!field_145850_b.field_72995_K) {
            countUpgrades(upgrades);
            // Temperature also takes the block position, while humidity below takes only the
            // biome.
            temperatureRaw = ForestryUtils.getBiomeTemperature(upgradeClimate(upgrades, type -> type.temperature), getBiome(), field_145851_c, field_145848_d, field_145849_e);
            temperature = ForestryUtils.getTemperatureFromFloat(temperatureRaw);
            humidityRaw = ForestryUtils.getBiomeHumidity(upgradeClimate(upgrades, type -> type.humidity), getBiome());
            humidity = EnumHumidity.getFromValue(humidityRaw);
            // Called every time, even with no queen; produce checks for a queen before any energy
            // is charged.
            produce(getEnergyUsed());
        }
    }

    public abstract double getEnergyUsed();

    /** When a cached queen can work and the energy pays, each cached queen produces into the product slots. */
    protected void produce(double energyUsed) {
        // anyMatch runs first and short-circuits, so no energy is charged without a cached queen;
        // energy is charged once per call, however many queens produce, and the first getBees call
        // fills the cache from the slots.
        if (beesCache.getBees().stream().anyMatch(BeeCached::isQueen) && useEnergy(energyUsed)) {
            for (BeeCached bee : beesCache.getBees()) {
                if (bee.isQueen()) {
                    doProduction(bee.getBee(), this);
                }
            }
        }
    }

    protected abstract int getSlotStart();

    protected abstract int getSlotEnd();

    protected abstract int getSlotEndBee();

    protected void checkBiome() {
        // Only x and z go into the biome lookup.
        biome = field_145850_b.getBiomeGenForCoordsBody(this.field_145851_c, this.field_145849_e);
    }

    protected static final int[] slots = new int[0];

    protected boolean isPrincessOrQueen(ItemStack itemStack) {
        // True when the stack is a princess or a queen; the double negation is the same OR.
        return !(!BeeManager.beeRoot.isMember(itemStack, EnumBeeType.PRINCESS.ordinal()) && !BeeManager.beeRoot.isMember(itemStack, EnumBeeType.QUEEN.ordinal()));
    }


    /**
     * The bee inventory handed to Forestry: products land in the product slot range, the queen is
     * the first non-empty bee slot, and the queen and drone setters do nothing, so Forestry cannot
     * replace or remove bees through it.
     */
    protected static class FakeInventory implements IBeeHousingInventory {
        private final TileAbstractAdvancedApiary apiary;

        public FakeInventory(TileAbstractAdvancedApiary apiary) {
            this.apiary = apiary;
        }

        @Override
        public boolean addProduct(ItemStack stack, boolean all) {
            // Stacks with no item are refused before the inventory is touched.
            if (stack == null || stack.func_77973_b() == null) {
                return false;
            }

            // The range is given as a start and a length; start 9 and end 18 give 9 slots, 9
            // through 17.
            return InventoryUtil.tryAddStack(this.apiary.internalInventory, stack, apiary.getSlotStart(), apiary.getSlotEnd() - apiary.getSlotStart(), true, true);
        }

        public ItemStack getQueen() {
            // The first non-empty bee slot is returned whatever bee it holds, so a princess in
            // slot 0 is reported as the queen.
            for (int i = 0; i < apiary.getSlotEndBee(); i++) {
                ItemStack itemStack = apiary.func_70301_a(i);
                if (itemStack != null) {
                    return apiary.func_70301_a(i);
                }
            }

            return null;
        }

        public void setQueen(ItemStack itemStack) {
        }

        public ItemStack getDrone() {
            return null;
        }

        public void setDrone(ItemStack itemStack) {
        }
    }

    /**
     * Fixed values that ignore both the genome and currentModifier: production 0.3, no genetic
     * decay, half lifespan and double mutation.
     */
    protected static class AdvancedApiaryBeeModifier extends DefaultBeeModifier {
        protected final TileEntity advancedApiary;

        public AdvancedApiaryBeeModifier(TileEntity tile) {
            this.advancedApiary = tile;
        }

        @Override
        public float getProductionModifier(IBeeGenome genome, float currentModifier) {
            return 0.3F;
        }

        @Override
        public float getGeneticDecay(IBeeGenome genome, float currentModifier) {
            return 0.0F;
        }

        @Override
        public float getLifespanModifier(IBeeGenome genome, IBeeGenome mateGenome, float currentModifier) {
            return 0.5F;
        }

        @Override
        public float getMutationModifier(IBeeGenome genome, IBeeGenome mate, float currentModifier) {
            return 2F;
        }
    }
}
