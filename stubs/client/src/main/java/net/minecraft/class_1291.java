// Stands in for a status effect: beneficial or harmful.
package net.minecraft;

public record class_1291(boolean method_5573) {
}
