// The stand-in client's Forge part: the @Mod class named by mods.toml, its overlays, tick events and config button.
package standin.client;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_437;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import standin.client.launch.Launch;

final class ForgeStart implements Game.Loader {
    private final Minecraft mc;
    private final ForgeGui gui = new ForgeGui();
    private final List<IGuiOverlay> overlays;

    ForgeStart(Path root, Minecraft mc) throws Exception {
        this.mc = mc;
        mc.field_1705 = gui;
        String id = Launch.toml(root.resolve("META-INF/mods.toml"), "modId").get(0);
        Game.modClass(root, "Lnet/minecraftforge/fml/common/Mod;",
                c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id))
                .getConstructor().newInstance();
        overlays = FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterGuiOverlaysEvent()).aboveAll;
    }

    @Override
    public void render(GuiGraphics graphics) {
        for (IGuiOverlay overlay : overlays)
            overlay.render(gui, graphics, 1.0F, graphics.method_51421(), graphics.method_51443());
    }

    @Override
    public void tick() {
        // START and END come back to back after Game has run the tick; the game ticks between
        // them.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Override
    public class_437 configScreen(class_437 parent) {
        return ModLoadingContext.get().extension(ConfigScreenHandler.ConfigScreenFactory.class)
                .screenFunction().apply(mc, parent);
    }
}
