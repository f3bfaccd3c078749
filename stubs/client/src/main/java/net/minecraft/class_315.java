// Stands in for the game options the clock reads: HUD hidden, chat layout, text background.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    /** The text background is drawn behind chat only, the game's default. */
    public boolean backgroundForChatOnly = true;
    private static final float TEXT_BACKGROUND_OPACITY = 0.5F;

    private final class_7172<class_1659> chatVisibility = class_7172.plain(class_1659.field_7538);
    private final class_7172<Double> chatScale = class_7172.plain(1.0);
    private final class_7172<Double> chatLineSpacing = class_7172.plain(0.0);
    private final class_7172<Double> chatWidth = class_7172.plain(1.0);

    public class_7172<class_1659> method_42539() {
        return chatVisibility;
    }

    public class_7172<Double> method_42554() {
        return chatScale;
    }

    public class_7172<Double> method_42546() {
        return chatLineSpacing;
    }

    public class_7172<Double> method_42556() {
        return chatWidth;
    }

    /** Black at the background's opacity, as ARGB; 0 is none. */
    public int method_19345(float fallback) {
        float opacity = backgroundForChatOnly ? fallback : TEXT_BACKGROUND_OPACITY;
        return (int) (opacity * 255.0F) << 24;
    }
}
