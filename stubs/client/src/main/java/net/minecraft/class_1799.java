// Stands in for an item stack; an empty name is the empty stack.
package net.minecraft;

public record class_1799(String name) {
    public boolean method_7960() {
        return name.isEmpty();
    }
}
