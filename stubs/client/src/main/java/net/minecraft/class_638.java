// Stands in for the client's world: its time of day, sky angle, weather and dimension.
package net.minecraft;

public class class_638 {
    private final class_2874 type;
    public long time;
    public float rain;
    public float thunder;

    public class_638(class_2874 type) {
        this.type = type;
    }

    public long method_8532() {
        return time;
    }

    /** The sun's angle as a fraction of a turn, eased around noon and midnight. */
    public float method_30274(float delta) {
        double day = time / 24000.0 - 0.25;
        double d = day - Math.floor(day);
        return (float) ((2 * d + 0.5 - Math.cos(Math.PI * d) / 2) / 3);
    }

    public float method_8442(float delta) {
        return method_30274(delta) * (float) (Math.PI * 2);
    }

    public float method_8430(float delta) {
        return rain;
    }

    public float method_8478(float delta) {
        return thunder;
    }

    public boolean method_8546() {
        return thunder > 0.9F;
    }

    public class_2874 method_8597() {
        return type;
    }
}
