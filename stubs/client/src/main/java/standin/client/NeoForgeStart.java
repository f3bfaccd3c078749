// The stand-in client's NeoForge part: the client @Mod class named by neoforge.mods.toml, its layers, tick events and config button.
package standin.client;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_437;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import standin.client.launch.Launch;

final class NeoForgeStart implements Game.Loader {
    private final ModContainer container = new ModContainer();
    private final List<RegisterGuiLayersEvent.Layer> layers;

    NeoForgeStart(Path root) throws Exception {
        String id = Launch.toml(root.resolve("META-INF/neoforge.mods.toml"), "modId").get(0);
        IEventBus modBus = BusBuilder.builder().build();
        // Only a mod meant for the client is built here.
        Game.modClass(root, "Lnet/neoforged/fml/common/Mod;", c -> {
            Mod mod = c.getAnnotation(Mod.class);
            return mod != null && mod.value().equals(id) && List.of(mod.dist()).contains(Dist.CLIENT);
        }).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        layers = modBus.post(new RegisterGuiLayersEvent()).aboveAll;
    }

    @Override
    public void render(GuiGraphics graphics) {
        for (RegisterGuiLayersEvent.Layer layer : layers)
            layer.render(graphics, 1.0F);
    }

    @Override
    public void tick() {
        // Pre and Post come back to back after Game has run the tick; the game ticks between them.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    public class_437 configScreen(class_437 parent) {
        return container.extension(IConfigScreenFactory.class).createScreen(container, parent);
    }
}
