// Stands in for the client's interaction manager: only the game mode matters here.
package net.minecraft;

public class class_636 {
    public boolean creative;

    /** Creative mode has no health or hunger bars above the hotbar. */
    public boolean method_2908() {
        return !creative;
    }
}
