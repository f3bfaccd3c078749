// Stands in for a dimension type: whether its time is fixed, and the light monsters spawn at.
package net.minecraft;

public record class_2874(boolean method_29960) {
    public static final class_2874 OVERWORLD = new class_2874(false);
    public static final class_2874 NETHER = new class_2874(true);
    public static final class_2874 END = new class_2874(true);

    public Monsters method_44222() {
        return new Monsters();
    }

    /** Monsters spawn at light 7 or less. */
    public static class Monsters {
        public int method_35011() {
            return 7;
        }
    }
}
