// Stands in for the in-game HUD: the action bar and held item timers, its tick count and the chat.
package net.minecraft;

public class class_329 {
    private int field_2041;
    private int field_2040;
    private class_1799 field_2031 = new class_1799("");
    private int ticks;
    private final class_338 chat = new class_338();

    public int method_1738() {
        return ticks;
    }

    public class_338 method_1743() {
        return chat;
    }

    /** The HUD's own timers, once a game tick. */
    public void tick() {
        ticks++;
        if (field_2041 > 0) field_2041--;
        if (field_2040 > 0) field_2040--;
    }

    public void setOverlayMessage() {
        field_2041 = 60;
    }

    public void setHeldItem(class_1799 item) {
        field_2031 = item;
        field_2040 = 40;
    }
}
