/*
 * Blaster lightsaber: a SingleLightsaber whose two constructors pass straight through, with no
 * behaviour of its own.
 */
package ru.aldalin.lightsabers.items.lightsabers;

public class BlasterLightsaber extends SingleLightsaber {
    public BlasterLightsaber(int state, int blade_type, int model_type, int tint_color, Properties properties) {
        super(state, blade_type, model_type, tint_color, properties);
    }

    public BlasterLightsaber(int state, int blade_type, int model_type, int R, int G, int B, Properties properties) {
        super(state, blade_type, model_type, R, G, B, properties);
    }
}
