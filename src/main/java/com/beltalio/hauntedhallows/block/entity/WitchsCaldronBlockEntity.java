/*
 * Runs the cauldron that brews potions and handles items thrown into it. Ingredients start a
 * pending brew through Forge's brewing recipe registry. On the server tick, after at least 100
 * heated ticks, that brew becomes the current brew. Each server tick also checks thrown items in a
 * fixed order: silver tool conversion, restless soul purification, jelly bean infusion, then
 * ingredient absorption. At most one of these fires per tick. State changes go through sync, which
 * saves the entity and pushes a block update. The client reloads the same tag through load and
 * then re-renders, and its own tick plays bubbling effects while the cauldron is heated.
 */
package com.beltalio.hauntedhallows.block.entity;

import com.beltalio.hauntedhallows.block.WitchsCaldronBlock;
import com.beltalio.hauntedhallows.combat.SilverTools;
import com.beltalio.hauntedhallows.item.JellyBeanItem;
import com.beltalio.hauntedhallows.recipe.HolyWaterBrewingRecipe;
import com.beltalio.hauntedhallows.registry.ModBlockEntities;
import com.beltalio.hauntedhallows.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

import org.jetbrains.annotations.Nullable;

public final class WitchsCaldronBlockEntity extends BlockEntity {
    /**
     * Liquid colour used for the default brew, set at construction, by clearBrew and by the
     * constructor's field defaults.
     */
    public static final int WATER_COLOUR = 0x3F76E4;

    /**
     * Number of heated server ticks a pending brew needs before it replaces the current brew.
     */
    private static final int BREWING_TIME = 100;
    private static final String TAG_CURRENT_BREW = "CurrentBrew";
    private static final String TAG_PENDING_BREW = "PendingBrew";
    private static final String TAG_BREW_TIME = "BrewTime";
    private static final String TAG_LIQUID_COLOUR = "LiquidColour";

    /**
     * The brew sitting in the cauldron, always a single-count stack. It falls back to the
     * createWaterBottle stack when cleared or when load finds nothing usable.
     */
    private ItemStack currentBrew = createWaterBottle();
    /**
     * An empty pendingBrew means nothing is brewing. While it holds a stack, new ingredients, holy
     * water, souls and jelly beans are all refused.
     */
    private ItemStack pendingBrew = ItemStack.f_41583_;
    /**
     * Counts heated ticks toward BREWING_TIME. It pauses, without resetting, while the cauldron is
     * unheated.
     */
    private int brewTime;
    /**
     * Colour the renderer reads through getLiquidColour. It is stored separately so a blended
     * in-progress colour survives a save.
     */
    private int liquidColour = WATER_COLOUR;
    /**
     * Ritual flags are saved and loaded, but clearBrew and fillWithHolyWater never reset them.
     */
    private boolean ritualBloodAdded;
    private boolean ritualStarAdded;
    /**
     * Client-side tick countdown between bubbling sounds. It is neither saved nor synced.
     */
    private int clientBubbleSoundDelay;

    public WitchsCaldronBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WITCHS_CALDRON.get(), pos, state);
    }

    /**
     * Builds the default brew: a bottle item given the Potions constant that isPlainWater compares
     * against.
     */
    private static ItemStack createWaterBottle() {
        return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_);
    }

    public boolean hasRitualBlood() {
        return ritualBloodAdded;
    }

    public boolean hasRitualStar() {
        return ritualStarAdded;
    }

    /**
     * Sets the flag and calls sync at once, so the flag is saved and clients see it without
     * waiting for a brew change.
     */
    public void addRitualBlood() {
        ritualBloodAdded = true;
        sync();
    }

    public void addRitualStar() {
        ritualStarAdded = true;
        sync();
    }

    /**
     * True only with nothing pending, a bottle item carrying the default potion, and no infusion
     * mark from HolyWaterBrewingRecipe. All three checks are needed, because an infused bottle is
     * still the same item and potion.
     */
    public boolean isPlainWater() {
        return pendingBrew.m_41619_()
                && currentBrew.m_150930_(Items.f_42589_)
                && PotionUtils.m_43579_(currentBrew) == Potions.f_43599_
                && !HolyWaterBrewingRecipe.isInfusedWater(currentBrew);
    }

    /**
     * Checks only the item type of the current brew. Any NBT on the holy water bottle does not
     * matter.
     */
    public boolean isHolyWater() {
        return pendingBrew.m_41619_()
                && currentBrew.m_150930_(ModItems.HOLY_WATER_BOTTLE.get());
    }

    /**
     * Holy water can go into an empty cauldron, or top up one that already holds holy water, but
     * never past MAX_LEVEL. For example, at level 1 with plain water it is refused.
     */
    public boolean canAcceptHolyWater(int liquidLevel) {
        return liquidLevel < WitchsCaldronBlock.MAX_LEVEL
                && pendingBrew.m_41619_()
                && (liquidLevel == 0 || isHolyWater());
    }

    public void fillWithHolyWater(ItemStack sourceBottle) {
        // The caller keeps its own bottle, because this stores a copy cut to one item.
        currentBrew = sourceBottle.m_41777_();
        currentBrew.m_41764_(1);
        // Forces the holy water colour tag, so getBrewColour and createInfusedJellyBean read the
        // same colour whatever the source bottle carried.
        currentBrew.m_41784_().m_128405_("CustomPotionColor", HolyWaterBrewingRecipe.HOLY_WATER_COLOUR);
        pendingBrew = ItemStack.f_41583_;
        brewTime = 0;
        liquidColour = HolyWaterBrewingRecipe.HOLY_WATER_COLOUR;
        sync();
    }

    /**
     * Anything other than the plain default brew counts, including a finished potion or holy water
     * with nothing pending.
     */
    public boolean hasIngredients() {
        return !isPlainWater();
    }

    /**
     * An infused bottle counts as unfinished even with nothing pending.
     */
    public boolean hasUnfinishedBrew() {
        return !pendingBrew.m_41619_()
                || HolyWaterBrewingRecipe.isInfusedWater(currentBrew);
    }

    public int getLiquidColour() {
        return liquidColour;
    }

    /**
     * The level argument is not read. Acceptance depends only on nothing pending and the registry
     * having an output for the current brew plus this ingredient.
     */
    public boolean canAcceptIngredient(Level level, ItemStack ingredient) {
        if (ingredient.m_41619_() || !pendingBrew.m_41619_()) {
            return false;
        }

        return BrewingRecipeRegistry.hasOutput(currentBrew, ingredient);
    }

    /**
     * Starts the brew first, so the player's item is consumed only once the registry has produced
     * an output.
     */
    public boolean addIngredient(Level level, Player player, ItemStack ingredient) {
        if (!beginBrewing(level, ingredient)) {
            return false;
        }

        // Skipped when the checked ability flag is set; the brew still starts, but the held stack
        // stays untouched.
        if (!player.m_150110_().f_35937_) {
            consumePlayerIngredient(player, ingredient);
        }

        return true;
    }

    /**
     * Shared by player insertion and thrown-item absorption. It leaves all state untouched when a
     * brew is pending or the registry returns an empty output.
     */
    private boolean beginBrewing(Level level, ItemStack ingredient) {
        if (!pendingBrew.m_41619_()) {
            return false;
        }

        ItemStack output = BrewingRecipeRegistry.getOutput(currentBrew, ingredient);
        if (output.m_41619_()) {
            return false;
        }

        // Stored as a single-count copy, so the registry's output stack and the ingredient count
        // never affect what is brewed.
        pendingBrew = output.m_41777_();
        pendingBrew.m_41764_(1);
        brewTime = 0;
        // Shows a mid-brew colour 65% of the way from the current brew's colour toward the
        // result's, until serverTick sets the final colour.
        liquidColour = blendColours(getBrewColour(currentBrew), getBrewColour(pendingBrew), 0.65D);
        sync();
        return true;
    }

    /**
     * Reads the remainder before shrinking, since a stack shrunk to nothing would report no
     * remainder. For example, one bucket-like item leaves its container.
     */
    private static void consumePlayerIngredient(Player player, ItemStack ingredient) {
        // Consume a single unit and hand back the crafting remainder for that unit.
        ItemStack remainder = ingredient.hasCraftingRemainingItem()
                ? ingredient.getCraftingRemainingItem()
                : ItemStack.f_41583_;

        ingredient.m_41774_(1);

        // The remainder goes into the inventory if it fits. Otherwise it is dropped at the player.
        if (!remainder.m_41619_() && !player.m_150109_().m_36054_(remainder)) {
            player.m_36176_(remainder, false);
        }
    }

    /**
     * Returns a one-item copy and changes nothing here. Callers must lower the level or call
     * clearBrew themselves.
     */
    public ItemStack createBottledResult() {
        ItemStack result = currentBrew.m_41777_();
        result.m_41764_(1);
        return result;
    }

    /**
     * Resets the brew, pending state, timer and colour to the defaults, but leaves both ritual
     * flags as they are.
     */
    public void clearBrew() {
        currentBrew = createWaterBottle();
        pendingBrew = ItemStack.f_41583_;
        brewTime = 0;
        liquidColour = WATER_COLOUR;
        sync();
    }

    /**
     * Potion items take their colour from PotionUtils. Other items use an int CustomPotionColor
     * tag (NBT type 3), and anything else gets the fixed fallback colour.
     */
    private static int getBrewColour(ItemStack stack) {
        if (stack.m_41720_() instanceof PotionItem) {
            return PotionUtils.m_43575_(stack);
        }

        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_("CustomPotionColor", 3)) {
            return tag.m_128451_("CustomPotionColor");
        }

        return 0x7B3FA1;
    }

    /**
     * Interpolates each 8-bit channel linearly and truncates toward zero; any bits above the low
     * 24 are discarded by the masks.
     */
    private static int blendColours(int first, int second, double amount) {
        int firstRed = (first >> 16) & 0xFF;
        int firstGreen = (first >> 8) & 0xFF;
        int firstBlue = first & 0xFF;

        int secondRed = (second >> 16) & 0xFF;
        int secondGreen = (second >> 8) & 0xFF;
        int secondBlue = second & 0xFF;

        // Example: first 0x0000FF, second 0xFF0000 at 0.65 gives red 0+255*0.65=165.75→165 and
        // blue 255-165.75=89.25→89, so the result is 0xA50059.
        int red = (int) (firstRed + (secondRed - firstRed) * amount);
        int green = (int) (firstGreen + (secondGreen - firstGreen) * amount);
        int blue = (int) (firstBlue + (secondBlue - firstBlue) * amount);

        return (red << 16) | (green << 8) | blue;
    }

    /**
     * Client-only cosmetic tick: random splash particles, occasional extra particles and a
     * bubbling sound on a random timer. It changes no brewing state.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, WitchsCaldronBlockEntity caldron) {
        int liquidLevel = state.m_61143_(WitchsCaldronBlock.LEVEL);
        // Zeroing the delay while empty or cold makes the sound play on the first tick after heat
        // and liquid return.
        if (liquidLevel == 0 || !WitchsCaldronBlock.isHeated(level, pos)) {
            caldron.clientBubbleSoundDelay = 0;
            return;
        }

        RandomSource random = level.f_46441_;
        // The surface height is divided by 16, so it is taken in sixteenths of a block. The extra
        // 0.03 lifts particles just above the liquid.
        double surfaceY = pos.m_123342_() + WitchsCaldronBlock.getLiquidSurfaceHeight(liquidLevel) / 16.0D + 0.03D;

        // Occasional surface bubbles and pops while the cauldron is heated.
        if (random.m_188501_() < 0.35F) {
            // On 35% of ticks this spawns one or two splashes at random points between 0.2 and 0.8
            // across the block, with a small upward drift.
            int splashCount = 1 + random.m_188503_(2);
            for (int splash = 0; splash < splashCount; splash++) {
                double x = pos.m_123341_() + 0.2D + random.m_188500_() * 0.6D;
                double z = pos.m_123343_() + 0.2D + random.m_188500_() * 0.6D;

                level.m_7106_(
                        ParticleTypes.f_123769_,
                        x,
                        surfaceY,
                        z,
                        (random.m_188500_() - 0.5D) * 0.025D,
                        0.04D + random.m_188500_() * 0.045D,
                        (random.m_188500_() - 0.5D) * 0.025D);
            }
        }

        if (random.m_188501_() < 0.15F) {
            level.m_7106_(
                    ParticleTypes.f_123772_,
                    pos.m_123341_() + 0.22D + random.m_188500_() * 0.56D,
                    surfaceY,
                    pos.m_123343_() + 0.22D + random.m_188500_() * 0.56D,
                    0.0D,
                    0.02D,
                    0.0D);
        }

        if (caldron.clientBubbleSoundDelay <= 0) {
            level.m_7785_(
                    pos.m_123341_() + 0.5D,
                    surfaceY,
                    pos.m_123343_() + 0.5D,
                    SoundEvents.f_11773_,
                    SoundSource.BLOCKS,
                    0.75F,
                    0.9F + random.m_188501_() * 0.2F,
                    false);
            // The next sound comes after 8 to 19 ticks, since the random bound of 12 gives 0 to
            // 11.
            caldron.clientBubbleSoundDelay = 8 + random.m_188503_(12);
        } else {
            caldron.clientBubbleSoundDelay--;
        }
    }

    /**
     * Server tick. The early returns keep every thrown-item interaction and brewing progress from
     * running on an empty cauldron, and let at most one thrown-item action happen per tick.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, WitchsCaldronBlockEntity caldron) {
        int liquidLevel = state.m_61143_(WitchsCaldronBlock.LEVEL);
        // An emptied cauldron drops whatever brew it held, so refilling it starts from the default
        // brew.
        if (liquidLevel == 0) {
            if (!caldron.isPlainWater()) {
                caldron.clearBrew();
            }
            return;
        }


        // The order matters: holy water converts silver tools before it can purify a soul, which
        // would empty it. Absorption runs only if none of the three handled an item.
        if (level instanceof ServerLevel silverLevel && caldron.trySilverThrownTool(silverLevel, state)) {
            return;
        }

        if (level instanceof ServerLevel serverLevel && caldron.tryPurifyThrownSoul(serverLevel, state)) {
            return;
        }

        if (level instanceof ServerLevel serverLevel && caldron.tryInfuseThrownJellyBean(serverLevel, state)) {
            return;
        }

        absorbThrownIngredient(level, pos, liquidLevel, caldron);

        // Brewing progress needs both a pending brew and heat. An unheated cauldron keeps its
        // brewTime for later.
        if (caldron.pendingBrew.m_41619_()) {
            return;
        }

        if (!WitchsCaldronBlock.isHeated(level, pos)) {
            return;
        }

        // This only marks the entity changed and sends no block update, so clients don't get a
        // packet every tick. They see the new state when sync runs.
        caldron.brewTime++;
        caldron.m_6596_();

        if (caldron.brewTime < BREWING_TIME) {
            return;
        }

        // The pending result replaces the current brew whole, and the colour is recomputed from it
        // rather than blended.
        caldron.currentBrew = caldron.pendingBrew.m_41777_();
        caldron.currentBrew.m_41764_(1);
        caldron.pendingBrew = ItemStack.f_41583_;
        caldron.brewTime = 0;
        caldron.liquidColour = getBrewColour(caldron.currentBrew);
        caldron.sync();

        level.m_5594_(null, pos, SoundEvents.f_11772_, SoundSource.BLOCKS, 1.0F, 0.9F);
    }

    /**
     * Works only in holy water. It converts one unit of the first thrown item SilverTools can
     * convert, spending one liquid level per conversion.
     */
    private boolean trySilverThrownTool(ServerLevel level, BlockState state) {
        if (!isHolyWater()) {
            return false;
        }

        int liquidLevel = state.m_61143_(WitchsCaldronBlock.LEVEL);
        if (liquidLevel <= 0) {
            return false;
        }

        // The search box spans 0.2 to 0.8 of the block horizontally, and from 0.075 above the
        // floor to 0.12 above the liquid surface. Every thrown-item handler uses this same box.
        double surfaceY = f_58858_.m_123342_() + WitchsCaldronBlock.getLiquidSurfaceHeight(liquidLevel) / 16.0D;
        net.minecraft.world.phys.AABB area = new net.minecraft.world.phys.AABB(
                f_58858_.m_123341_() + 0.2D,
                f_58858_.m_123342_() + 0.075D,
                f_58858_.m_123343_() + 0.2D,
                f_58858_.m_123341_() + 0.8D,
                surfaceY + 0.12D,
                f_58858_.m_123343_() + 0.8D);

        for (net.minecraft.world.entity.item.ItemEntity dropped : level.m_6443_(
                net.minecraft.world.entity.item.ItemEntity.class,
                area,
                item -> item.m_6084_() && !item.m_32055_().m_41619_())) {
            ItemStack input = dropped.m_32055_();
            // An empty result from SilverTools means the item has no silver form and is skipped.
            ItemStack output = SilverTools.convert(input);
            if (output.m_41619_()) {
                continue;
            }

            // The converted item pops up from the centre, 0.18 above the surface, with an upward
            // speed of 0.28 and a pickup delay of 15 ticks.
            net.minecraft.world.entity.item.ItemEntity converted = new net.minecraft.world.entity.item.ItemEntity(
                    level,
                    f_58858_.m_123341_() + 0.5D,
                    surfaceY + 0.18D,
                    f_58858_.m_123343_() + 0.5D,
                    output);
            converted.m_20334_(0.0D, 0.28D, 0.0D);
            converted.m_32010_(15);
            // Returns before the input or the liquid is touched, so a rejected spawn consumes
            // nothing.
            if (!level.m_7967_(converted)) {
                return false;
            }

            // Removes one unit and writes the stack back, or discards the entity once its stack is
            // used up.
            input.m_41774_(1);
            if (input.m_41619_()) {
                dropped.m_146870_();
            } else {
                dropped.m_32045_(input);
            }

            // Flag 3 updates neighbours and clients. At level 1 this step empties the cauldron, so
            // clearBrew resets the brew instead of just syncing.
            level.m_7731_(f_58858_, state.m_61124_(WitchsCaldronBlock.LEVEL, liquidLevel - 1), 3);
            if (liquidLevel == 1) {
                clearBrew();
            } else {
                sync();
            }

            level.m_8767_(
                    ParticleTypes.f_123809_,
                    converted.m_20185_(),
                    surfaceY + 0.15D,
                    converted.m_20189_(),
                    18,
                    0.2D,
                    0.15D,
                    0.2D,
                    0.05D);
            level.m_5594_(null, f_58858_, SoundEvents.f_11887_, SoundSource.BLOCKS, 0.8F, 1.2F);

            return true;
        }

        return false;
    }

    /**
     * Needs holy water with nothing pending. One restless soul is turned into one peaceful soul,
     * and the cauldron is emptied whatever its level.
     */
    private boolean tryPurifyThrownSoul(ServerLevel level, BlockState state) {
        if (!pendingBrew.m_41619_() || !currentBrew.m_150930_(ModItems.HOLY_WATER_BOTTLE.get())) {
            return false;
        }

        int liquidLevel = state.m_61143_(WitchsCaldronBlock.LEVEL);
        if (liquidLevel <= 0) {
            return false;
        }

        double surfaceY = f_58858_.m_123342_() + WitchsCaldronBlock.getLiquidSurfaceHeight(liquidLevel) / 16.0D;
        net.minecraft.world.phys.AABB collectionArea = new net.minecraft.world.phys.AABB(
                f_58858_.m_123341_() + 0.2D,
                f_58858_.m_123342_() + 0.075D,
                f_58858_.m_123343_() + 0.2D,
                f_58858_.m_123341_() + 0.8D,
                surfaceY + 0.12D,
                f_58858_.m_123343_() + 0.8D);

        List<ItemEntity> restlessSouls = level.m_6443_(
                ItemEntity.class,
                collectionArea,
                itemEntity -> itemEntity.m_6084_()
                        && itemEntity.m_32055_().m_150930_(ModItems.RESTLESS_SOUL.get()));

        if (restlessSouls.isEmpty()) {
            return false;
        }

        // Only the first matching entity found is used. Any others wait for later ticks, which
        // find an empty cauldron.
        ItemEntity restlessEntity = restlessSouls.get(0);
        ItemStack restlessStack = restlessEntity.m_32055_();
        double outputX = restlessEntity.m_20185_();
        double outputZ = restlessEntity.m_20189_();

        restlessStack.m_41774_(1);
        if (restlessStack.m_41619_()) {
            restlessEntity.m_146870_();
        } else {
            restlessEntity.m_32045_(restlessStack);
        }

        ItemEntity peacefulEntity = new ItemEntity(
                level,
                outputX,
                surfaceY + 0.18D,
                outputZ,
                new ItemStack(ModItems.PEACEFUL_SOUL.get()));
        // The new soul gets a random sideways speed of up to ±0.05 on each axis and an upward
        // speed of 0.28.
        peacefulEntity.m_20334_(
                (level.f_46441_.m_188500_() - 0.5D) * 0.10D,
                0.28D,
                (level.f_46441_.m_188500_() - 0.5D) * 0.10D);
        peacefulEntity.m_32010_(15);
        level.m_7967_(peacefulEntity);

        // Sets the level straight to 0, so purification uses up all the holy water at once.
        level.m_7731_(f_58858_, state.m_61124_(WitchsCaldronBlock.LEVEL, 0), 3);
        clearBrew();

        level.m_8767_(
                ParticleTypes.f_123759_,
                outputX,
                surfaceY + 0.16D,
                outputZ,
                25,
                0.24D,
                0.18D,
                0.24D,
                0.045D);
        level.m_8767_(
                ParticleTypes.f_123746_,
                outputX,
                surfaceY + 0.12D,
                outputZ,
                12,
                0.20D,
                0.12D,
                0.20D,
                0.025D);
        level.m_5594_(null, f_58858_, SoundEvents.f_12404_, SoundSource.BLOCKS, 1.0F, 1.3F);
        level.m_5594_(null, f_58858_, SoundEvents.f_11772_, SoundSource.BLOCKS, 0.65F, 1.25F);

        return true;
    }

    /**
     * Coats one plain jelly bean with the current brew's potion data, and costs one liquid level
     * per bean.
     */
    private boolean tryInfuseThrownJellyBean(ServerLevel level, BlockState state) {
        if (!pendingBrew.m_41619_()) {
            return false;
        }

        int liquidLevel = state.m_61143_(WitchsCaldronBlock.LEVEL);
        if (liquidLevel <= 0) {
            return false;
        }

        // Requires PotionUtils to report at least one effect for the current brew, so effect-free
        // brews such as the default never infuse.
        if (PotionUtils.m_43547_(currentBrew).isEmpty()) {
            return false;
        }

        double surfaceY = f_58858_.m_123342_() + WitchsCaldronBlock.getLiquidSurfaceHeight(liquidLevel) / 16.0D;
        net.minecraft.world.phys.AABB collectionArea = new net.minecraft.world.phys.AABB(
                f_58858_.m_123341_() + 0.2D,
                f_58858_.m_123342_() + 0.075D,
                f_58858_.m_123343_() + 0.2D,
                f_58858_.m_123341_() + 0.8D,
                surfaceY + 0.12D,
                f_58858_.m_123343_() + 0.8D);

        // Unlike the other handlers, this query has no filter, so the loop itself skips anything
        // that is not an uninfused jelly bean.
        List<ItemEntity> droppedItems = level.m_45976_(ItemEntity.class, collectionArea);
        for (ItemEntity itemEntity : droppedItems) {
            ItemStack droppedStack = itemEntity.m_32055_();
            if (!droppedStack.m_150930_(ModItems.JELLY_BEAN.get()) || JellyBeanItem.isInfused(droppedStack)) {
                continue;
            }

            ItemStack infusedBean = createInfusedJellyBean();
            // A single bean is swapped in place and lifted to just above the surface. A larger
            // stack loses one bean, and the infused one leaves as a new entity, so the rest stay
            // in the cauldron.
            if (droppedStack.m_41613_() == 1) {
                itemEntity.m_32045_(infusedBean);
                itemEntity.m_6034_(itemEntity.m_20185_(), surfaceY + 0.08D, itemEntity.m_20189_());
                itemEntity.m_20334_(
                        (level.f_46441_.m_188500_() - 0.5D) * 0.08D,
                        0.18D,
                        (level.f_46441_.m_188500_() - 0.5D) * 0.08D);
                itemEntity.m_32010_(10);
            } else {
                droppedStack.m_41774_(1);
                ItemEntity infusedEntity = new ItemEntity(
                        level,
                        itemEntity.m_20185_(),
                        surfaceY + 0.08D,
                        itemEntity.m_20189_(),
                        infusedBean);
                infusedEntity.m_20334_(
                        (level.f_46441_.m_188500_() - 0.5D) * 0.08D,
                        0.18D,
                        (level.f_46441_.m_188500_() - 0.5D) * 0.08D);
                infusedEntity.m_32010_(10);
                level.m_7967_(infusedEntity);
            }

            // At level 1 this empties the cauldron, so the brew is cleared rather than just
            // synced.
            int newLevel = liquidLevel - 1;
            level.m_7731_(f_58858_, state.m_61124_(WitchsCaldronBlock.LEVEL, newLevel), 3);
            if (newLevel == 0) {
                clearBrew();
            } else {
                sync();
            }

            level.m_8767_(
                    ParticleTypes.f_123769_,
                    itemEntity.m_20185_(),
                    surfaceY,
                    itemEntity.m_20189_(),
                    8,
                    0.15D,
                    0.04D,
                    0.15D,
                    0.03D);
            level.m_5594_(null, f_58858_, SoundEvents.f_11772_, SoundSource.BLOCKS, 0.8F, 1.2F);

            return true;
        }

        return false;
    }

    /**
     * Copies the potion, any custom effects and any custom colour from the current brew onto a new
     * single jelly bean. The brew itself is unchanged.
     */
    private ItemStack createInfusedJellyBean() {
        ItemStack bean = new ItemStack(ModItems.JELLY_BEAN.get());
        PotionUtils.m_43549_(bean, PotionUtils.m_43579_(currentBrew));

        List<net.minecraft.world.effect.MobEffectInstance> customEffects = PotionUtils.m_43571_(currentBrew);
        if (!customEffects.isEmpty()) {
            PotionUtils.m_43552_(bean, customEffects);
        }

        CompoundTag potionTag = currentBrew.m_41783_();
        if (potionTag != null && potionTag.m_128425_("CustomPotionColor", 3)) {
            bean.m_41784_().m_128405_("CustomPotionColor", potionTag.m_128451_("CustomPotionColor"));
        }

        return bean;
    }

    /**
     * Takes one unit of the first thrown item that beginBrewing accepts. Items with no recipe
     * output stay in the cauldron untouched.
     */
    private static void absorbThrownIngredient(Level level, BlockPos pos, int liquidLevel, WitchsCaldronBlockEntity caldron) {
        if (!(level instanceof ServerLevel serverLevel) || !caldron.pendingBrew.m_41619_()) {
            return;
        }

        double surfaceY = pos.m_123342_() + WitchsCaldronBlock.getLiquidSurfaceHeight(liquidLevel) / 16.0D;
        net.minecraft.world.phys.AABB ingredientArea = new net.minecraft.world.phys.AABB(
                pos.m_123341_() + 0.2D,
                pos.m_123342_() + 0.075D,
                pos.m_123343_() + 0.2D,
                pos.m_123341_() + 0.8D,
                surfaceY + 0.12D,
                pos.m_123343_() + 0.8D);

        List<ItemEntity> itemEntities = level.m_6443_(
                ItemEntity.class,
                ingredientArea,
                itemEntity -> itemEntity.m_6084_() && !itemEntity.m_32055_().m_41619_());

        for (ItemEntity itemEntity : itemEntities) {
            ItemStack thrownStack = itemEntity.m_32055_();
            // The remainder is read before the stack is shrunk, as in consumePlayerIngredient.
            ItemStack remainder = thrownStack.hasCraftingRemainingItem()
                    ? thrownStack.getCraftingRemainingItem()
                    : ItemStack.f_41583_;

            if (!caldron.beginBrewing(level, thrownStack)) {
                continue;
            }

            double itemX = itemEntity.m_20185_();
            double itemZ = itemEntity.m_20189_();
            thrownStack.m_41774_(1);
            if (thrownStack.m_41619_()) {
                itemEntity.m_146870_();
            } else {
                itemEntity.m_32045_(thrownStack);
            }

            // The container left over is spawned as an item 0.15 above the surface, not returned
            // to anyone.
            if (!remainder.m_41619_()) {
                level.m_7967_(new ItemEntity(level, itemX, surfaceY + 0.15D, itemZ, remainder));
            }

            serverLevel.m_8767_(
                    ParticleTypes.f_123769_,
                    itemX,
                    surfaceY + 0.03D,
                    itemZ,
                    6,
                    0.08D,
                    0.025D,
                    0.08D,
                    0.06D);
            level.m_5594_(null, pos, SoundEvents.f_11917_, SoundSource.BLOCKS, 0.7F, 1.2F + level.f_46441_.m_188501_() * 0.2F);

            // Returning after one success keeps it to one ingredient per tick. beginBrewing would
            // refuse any further ones anyway, since a brew is now pending.
            return;
        }
    }

    /**
     * Marks the entity changed for saving. On the server it also sends a block update with flag 2,
     * using the unchanged state, so clients receive this entity's update packet.
     */
    private void sync() {
        m_6596_();

        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    /**
     * Saves the full state. The pending brew is written only when present, and load treats its
     * absence as empty.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_(TAG_CURRENT_BREW, currentBrew.m_41739_(new CompoundTag()));
        if (!pendingBrew.m_41619_()) {
            tag.m_128365_(TAG_PENDING_BREW, pendingBrew.m_41739_(new CompoundTag()));
        }

        tag.m_128405_(TAG_BREW_TIME, brewTime);
        tag.m_128405_(TAG_LIQUID_COLOUR, liquidColour);
        tag.m_128379_("RitualBloodAdded", ritualBloodAdded);
        tag.m_128379_("RitualStarAdded", ritualStarAdded);
    }

    /**
     * Reads every field back with fallbacks, so an old or partial tag still gives a usable
     * cauldron. The client also uses this for update tags.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        currentBrew = tag.m_128425_(TAG_CURRENT_BREW, 10)
                ? ItemStack.m_41712_(tag.m_128469_(TAG_CURRENT_BREW))
                : createWaterBottle();

        // A stored stack that reads as empty falls back to the default brew, keeping currentBrew
        // non-empty.
        if (currentBrew.m_41619_()) {
            currentBrew = createWaterBottle();
        }

        // Type 10 is a compound tag. Any other type, or a missing key, leaves nothing pending.
        pendingBrew = tag.m_128425_(TAG_PENDING_BREW, 10)
                ? ItemStack.m_41712_(tag.m_128469_(TAG_PENDING_BREW))
                : ItemStack.f_41583_;

        brewTime = tag.m_128451_(TAG_BREW_TIME);
        // Without a stored colour, the colour is derived from the current brew. This loses any
        // mid-brew blend.
        liquidColour = tag.m_128425_(TAG_LIQUID_COLOUR, 3)
                ? tag.m_128451_(TAG_LIQUID_COLOUR)
                : getBrewColour(currentBrew);
        ritualBloodAdded = tag.m_128471_("RitualBloodAdded");
        ritualStarAdded = tag.m_128471_("RitualStarAdded");
    }

    /**
     * Client handling of the per-update packet. A packet without a tag still triggers a re-render.
     */
    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        CompoundTag updateTag = packet.m_131708_();
        if (updateTag != null) {
            m_142466_(updateTag);
        }

        refreshClientModel();
    }

    /**
     * Applies the tag sent with chunk data, which is the same data saveWithoutMetadata produces
     * through the update tag below.
     */
    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
        refreshClientModel();
    }

    /**
     * Client only. It refreshes model data and re-renders the block, so colour and level changes
     * from load show up at once.
     */
    private void refreshClientModel() {
        if (f_58857_ == null || !f_58857_.f_46443_) {
            return;
        }

        requestModelDataUpdate();
        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
    }

    /**
     * Sends the full saved data, so the client's load sees every field the server has.
     */
    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    /**
     * The packet is built from this entity and carries the update tag above, which onDataPacket
     * hands to load.
     */
    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
