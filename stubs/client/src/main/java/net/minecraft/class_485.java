// Stands in for an inventory screen, which draws the status effects itself.
package net.minecraft;

public class class_485<T> extends class_437 {
    public class_485() {
        super(class_2561.literal("Inventory"));
    }

    public boolean method_38934() {
        return true;
    }
}
