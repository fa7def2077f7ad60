// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.Ingredient: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of(), List.of());
    private final List<Item> items;
    private final List<TagKey<Item>> tags;
    private Ingredient(List<Item> items, List<TagKey<Item>> tags) { this.items = items; this.tags = tags; }
    public static Ingredient m_43929_(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike item : items) list.add(item.m_5456_());
        return new Ingredient(list, List.of());
    }
    public static Ingredient m_204132_(TagKey<Item> tag) { return new Ingredient(List.of(), List.of(tag)); }
    /**
     * Unlike vanilla, an unknown or air item id, or an entry with both tag and item, raises no
     * JsonSyntaxException; the tag is simply used.
     */
    public static Ingredient m_43917_(JsonElement json) {
        List<Item> list = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        for (JsonElement element : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            JsonObject o = element.getAsJsonObject();
            if (o.has("tag")) tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(o.get("tag").getAsString())));
            else list.add(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(o.get("item").getAsString())));
        }
        return new Ingredient(list, tags);
    }
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        for (Item item : items) if (stack.m_150930_(item)) return true;
        for (TagKey<Item> tag : tags) if (stack.m_204117_(tag)) return true;
        return false;
    }
    public ItemStack[] m_43908_() {
        List<ItemStack> stacks = new ArrayList<>();
        for (Item item : items) stacks.add(new ItemStack(item));
        for (TagKey<Item> tag : tags) for (Holder<Item> holder : BuiltInRegistries.f_257033_.m_206058_(tag)) stacks.add(new ItemStack(holder.m_203334_()));
        return stacks.toArray(new ItemStack[0]);
    }
    public boolean m_43947_() { return items.isEmpty() && tags.isEmpty(); }
}
