/*
 * Checks that fabric.mod.json's "entrypoints" object names exactly the keys client, modmenu and
 * walksylib. It also checks that every class listed under each key can be created through its
 * no-argument constructor and implements the interface that key is mapped to in the types map.
 */
package cyrorel.stunwebsound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import main.walksy.lib.api.WalksyLibApi;
import net.fabricmc.api.ClientModInitializer;

final class EntrypointsTest {
    @Test
    void eachEntrypointImplementsWhatItsHostCalls() throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        Map<String, Class<?>> types = Map.of("client", ClientModInitializer.class, "modmenu", ModMenuApi.class, "walksylib", WalksyLibApi.class);

        // Set equality ignores order, so an extra or missing key fails here before any class is
        // loaded.
        assertEquals(types.keySet(), entrypoints.keySet());
        for (Map.Entry<String, Class<?>> entry : types.entrySet()) {
            // Each key holds an array, and every name in it is checked, not only the first one
            // that FabricHostExample creates.
            for (JsonElement name : entrypoints.getAsJsonArray(entry.getKey())) {
                // A class with no no-argument constructor throws NoSuchMethodException here and
                // fails the test.
                Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                assertTrue(entry.getValue().isInstance(entrypoint), name + " is a " + entry.getValue().getSimpleName());
            }
        }
    }
}
