// Stands in for the game's colour helpers; class_5254 works on ARGB.
package net.minecraft;

public class class_5253 {
    public static class class_5254 {
        /** Each channel of a times the same channel of b, over 255. */
        public static int method_27763(int a, int b) {
            int result = 0;
            for (int shift = 0; shift < 32; shift += 8)
                result |= (((a >>> shift) & 0xFF) * ((b >>> shift) & 0xFF) / 255) << shift;
            return result;
        }
    }
}
