// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.RecipeManager: holds only what Haunted Hallows uses.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private Map<ResourceLocation, Recipe<?>> byName;
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(recipes().get(id)); }
    public void add(Recipe<?> recipe) { recipes().put(recipe.m_6423_(), recipe); }
    public Optional<CraftingRecipe> getRecipeFor(net.minecraft.world.inventory.CraftingContainer grid, net.minecraft.world.level.Level level) {
        return recipes().values().stream().filter(r -> r instanceof CraftingRecipe c && c.m_5818_(grid, level)).map(r -> (CraftingRecipe) r).findFirst();
    }
    private synchronized Map<ResourceLocation, Recipe<?>> recipes() {
        if (byName == null) {
            byName = new LinkedHashMap<>();
            RecipeSerializer.f_44076_.getClass(); // registers the vanilla serializers
            try {
                Enumeration<URL> roots = RecipeManager.class.getClassLoader().getResources("data");
                while (roots.hasMoreElements()) load(roots.nextElement().toURI());
            } catch (Exception e) { throw new IllegalStateException("Unable to load recipes", e); }
        }
        return byName;
    }
    private void load(URI uri) throws Exception {
        Path data;
        if (uri.getScheme().equals("jar")) {
            FileSystem fs;
            try { fs = FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException e) { fs = FileSystems.getFileSystem(uri); }
            data = fs.getPath("data");
        } else data = Path.of(uri);
        List<Path> files;
        try (Stream<Path> walk = Files.walk(data)) { files = walk.filter(p -> p.toString().endsWith(".json")).toList(); }
        for (Path file : files) {
            Path rel = data.relativize(file);
            if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipes")) continue;
            String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
            ResourceLocation id = new ResourceLocation(rel.getName(0).toString(), path.substring(0, path.length() - 5));
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.m_7745_(new ResourceLocation(json.get("type").getAsString()));
            if (serializer != null) byName.put(id, serializer.m_6729_(id, json));
        }
    }
}
