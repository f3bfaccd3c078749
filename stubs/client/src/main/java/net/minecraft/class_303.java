// Stands in for a chat message; class_7590 is one visible line and the HUD tick it was added.
package net.minecraft;

public class class_303 {
    public record class_7590(int comp_895) {
    }
}
