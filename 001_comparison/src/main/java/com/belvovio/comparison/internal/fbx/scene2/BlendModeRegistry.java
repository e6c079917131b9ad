/*
 * Registers a table of blend mode names, each mapped to a whole number from 0 to 30, with the
 * shared enum support. The static initializer builds the table and passes it to register when the
 * class is first initialized, so the constants exist before any lookup through this class. The
 * private constructor means no instances are made, and the class serves only as the key that the
 * table is filed under.
 */
package com.belvovio.comparison.internal.fbx.scene2;

final class BlendModeRegistry extends com.belvovio.comparison.internal.common.core.imaging.events.EnumBase {
    static {
        // Runs once per class load; registering again elsewhere would hand a second table for the
        // same class to register.
        register(new BlendModeTable());
    }


    /**
     The standard blend modes.
     */
    private BlendModeRegistry() {
    }

    private static final class BlendModeTable extends EnumDefinition {

        BlendModeTable() {
            // Names this class as the owner and Integer as the value type, although each constant
            // below is passed as a long.
            super(BlendModeRegistry.class, Integer.class);
            // Values rise by one in listing order, so "Normal" is 5, "Screen" is 12 and "Overlay",
            // the last, is 30; inserting a name mid-list without renumbering would clash.
            addConstant("Translucent", (long) 0);
            addConstant("Additive", (long) 1);
            addConstant("Modulate", (long) 2);
            addConstant("Modulate2", (long) 3);
            addConstant("Over", (long) 4);
            addConstant("Normal", (long) 5);
            addConstant("Dissolve", (long) 6);
            addConstant("Darken", (long) 7);
            addConstant("ColorBurn", (long) 8);
            addConstant("LinearBurn", (long) 9);
            addConstant("DarkerColor", (long) 10);
            addConstant("Lighten", (long) 11);
            addConstant("Screen", (long) 12);
            addConstant("ColorDodge", (long) 13);
            addConstant("LinearDodge", (long) 14);
            addConstant("LighterColor", (long) 15);
            addConstant("SoftLight", (long) 16);
            addConstant("HardLight", (long) 17);
            addConstant("VividLight", (long) 18);
            addConstant("LinearLight", (long) 19);
            addConstant("PinLight", (long) 20);
            addConstant("HardMix", (long) 21);
            addConstant("Difference", (long) 22);
            addConstant("Exclusion", (long) 23);
            addConstant("Subtract", (long) 24);
            addConstant("Divide", (long) 25);
            addConstant("Hue", (long) 26);
            addConstant("Saturation", (long) 27);
            addConstant("Color", (long) 28);
            addConstant("Luminosity", (long) 29);
            addConstant("Overlay", (long) 30);
        }
    }
}
