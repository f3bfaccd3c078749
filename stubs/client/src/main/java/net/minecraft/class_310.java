// Stands in for the game client: the one instance, its world, options, player, screen and HUD.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_437 field_1755;
    public class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    public class_636 field_1761;
    public final class_340 debugHud = new class_340();
    public final class_1041 window = new class_1041();
    public boolean paused;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_340 method_53526() {
        return debugHud;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** The stand-in never runs the demo. */
    public boolean method_1530() {
        return false;
    }

    public boolean method_1493() {
        return paused;
    }
}
