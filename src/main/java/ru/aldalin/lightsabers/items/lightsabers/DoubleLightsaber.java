/*
 * Double-bladed saber that adds nothing to AbstractSaber; both constructors pass straight through,
 * and RotatingLightsaber builds on it.
 */
package ru.aldalin.lightsabers.items.lightsabers;

public class DoubleLightsaber extends AbstractSaber {
    public DoubleLightsaber(int state, int blade_type, int model_type, int tint_color, Properties properties) {
        super(state, blade_type, model_type, tint_color, properties);
    }

    public DoubleLightsaber(int state, int blade_type, int model_type, int R, int G, int B, Properties properties) {
        super(state, blade_type, model_type, R, G, B, properties);
    }
}
