// Stands in for the debug HUD (F3).
package net.minecraft;

public class class_340 {
    public boolean shown;

    public boolean method_53536() {
        return shown;
    }
}
