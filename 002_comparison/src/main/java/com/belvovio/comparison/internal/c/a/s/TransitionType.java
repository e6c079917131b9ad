/*
 * Registers every transition kind as a named code with ConstantEnumBase when the class
 * initializes, with Integer as the descriptor's underlying type. The private constructor means the
 * class only holds these constants and never yields instances of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionType extends ConstantEnumBase
{
    /**
     * The descriptor is an anonymous subclass whose instance initializer adds the constants, so
     * all names are added in one step when the static block runs.
     */
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionType.class, Integer.class)
    {
        {addConstant("None", 0L);
            // Codes rise by one per line from None at 0, so each name maps to a distinct value.
            addConstant("Blinds", 1L);
            addConstant("Checker", 2L);
            addConstant("Circle", 3L);
            addConstant("Comb", 4L);
            addConstant("Cover", 5L);
            addConstant("Cut", 6L);
            addConstant("Diamond", 7L);
            addConstant("Dissolve", 8L);
            addConstant("Fade", 9L);
            addConstant("Newsflash", 10L);
            addConstant("Plus", 11L);
            addConstant("Pull", 12L);
            addConstant("Push", 13L);
            addConstant("Random", 14L);
            addConstant("RandomBar", 15L);
            addConstant("Split", 16L);
            addConstant("Strips", 17L);
            addConstant("Wedge", 18L);
            addConstant("Wheel", 19L);
            addConstant("Wipe", 20L);
            addConstant("Zoom", 21L);
            addConstant("Vortex", 22L);
            addConstant("Switch", 23L);
            addConstant("Flip", 24L);
            addConstant("Ripple", 25L);
            addConstant("Honeycomb", 26L);
            addConstant("Cube", 27L);
            addConstant("Box", 28L);
            addConstant("Rotate", 29L);
            addConstant("Orbit", 30L);
            addConstant("Doors", 31L);
            addConstant("Window", 32L);
            addConstant("Ferris", 33L);
            addConstant("Gallery", 34L);
            addConstant("Conveyor", 35L);
            addConstant("Pan", 36L);
            addConstant("Glitter", 37L);
            addConstant("Warp", 38L);
            addConstant("Flythrough", 39L);
            addConstant("Flash", 40L);
            addConstant("Shred", 41L);
            addConstant("Reveal", 42L);
            addConstant("WheelReverse", 43L);
            addConstant("FallOver", 44L);
            addConstant("Drape", 45L);
            addConstant("Curtains", 46L);
            addConstant("Wind", 47L);
            addConstant("Prestige", 48L);
            addConstant("Fracture", 49L);
            addConstant("Crush", 50L);
            addConstant("PeelOff", 51L);
            addConstant("PageCurlDouble", 52L);
            addConstant("PageCurlSingle", 53L);
            addConstant("Airplane", 54L);
            addConstant("Origami", 55L);
            // Morph holds the top code, 56, giving 57 constants in all with no gaps.
            addConstant("Morph", 56L);
        }
    }
    );}

    private TransitionType()
    {}
}
