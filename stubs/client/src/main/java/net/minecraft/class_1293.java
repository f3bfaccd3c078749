// Stands in for an active status effect, which shows an icon.
package net.minecraft;

public class class_1293 {
    private final class_1291 effect;

    public class_1293(class_1291 effect) {
        this.effect = effect;
    }

    public boolean method_5592() {
        return true;
    }

    public Entry<class_1291> method_5579() {
        return new Entry<>(effect);
    }

    /** The registry entry that holds the effect. */
    public record Entry<T>(T comp_349) {
    }
}
