// The stand-in client's Fabric and Mod Menu part: fabric.mod.json's entry points, its HUD and tick hooks.
package standin.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_437;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

final class FabricStart implements Game.Loader {
    private final Minecraft mc;
    private final List<ModMenuApi> menus = new ArrayList<>();

    FabricStart(Path root, Minecraft mc) throws Exception {
        this.mc = mc;
        JsonObject entrypoints = JsonParser.parseString(Files.readString(root.resolve("fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        for (Object entry : entrypoints(entrypoints.getAsJsonArray("client")))
            ((ClientModInitializer) entry).onInitializeClient();
        for (Object entry : entrypoints(entrypoints.getAsJsonArray("modmenu")))
            menus.add((ModMenuApi) entry);
    }

    private static List<Object> entrypoints(JsonArray names) throws Exception {
        List<Object> entries = new ArrayList<>();
        // Only plain class-name entries work here; Fabric also accepts objects with a value and an
        // adapter, and Class::member references.
        for (JsonElement name : names == null ? new JsonArray() : names)
            entries.add(Class.forName(name.getAsString(), true, Game.class.getClassLoader())
                    .getConstructor().newInstance());
        return entries;
    }

    @Override
    public void render(GuiGraphics graphics) {
        for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners())
            callback.onHudRender(graphics, 1.0F);
    }

    @Override
    public void tick() {
        // Only END_CLIENT_TICK runs here; Fabric also fires START_CLIENT_TICK at the start of each
        // tick.
        for (ClientTickEvents.EndTick callback : ClientTickEvents.END_CLIENT_TICK.listeners())
            callback.onEndTick(mc);
    }

    @Override
    public class_437 configScreen(class_437 parent) {
        return menus.get(0).getModConfigScreenFactory().create(parent);
    }
}
