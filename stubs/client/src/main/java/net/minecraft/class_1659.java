// Stands in for the chat visibility setting.
package net.minecraft;

public enum class_1659 {
    field_7538, // shown
    field_7536  // hidden
}
