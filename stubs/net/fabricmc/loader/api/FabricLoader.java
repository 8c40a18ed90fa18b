// Stand-in for Fabric Loader: reads the mod's fabric.mod.json from the classpath, applies its mixin
// configs, creates its entrypoints and runs the "client" ones.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.impl.MixinApplier;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public Path gameDir = Path.of("run");
    private final Map<String, List<Object>> entrypoints = new HashMap<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return entrypoints.getOrDefault(key, List.of()).stream().map(type::cast).toList();
    }

    public void load() throws Exception {
        JsonObject mod = read("fabric.mod.json");
        // Each entry must be a plain string in this stub; Fabric Loader also accepts objects, with
        // a config name and an environment for mixins, or an adapter and a value for entrypoints.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            MixinApplier.load(read(config.getAsString()));
        }
        for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
            for (JsonElement name : entry.getValue().getAsJsonArray()) {
                Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                entrypoints.computeIfAbsent(entry.getKey(), k -> new ArrayList<>()).add(entrypoint);
            }
        }
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    private static JsonObject read(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(FabricLoader.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
