/*
 * Defines an enumeration of input semantics as registered integer constants on the EnumBase
 * framework. A static initializer registers a single definition that names every constant and its
 * value.
 */
package com.belvovio.comparison.internal.c.a.cd.f.collada;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * The semantic enumeration
 */
public final class InputSemantic extends EnumBase {

    /**
     * The private constructor keeps the type from being instantiated, so only the registered
     * constants exist.
     */
    private InputSemantic() {
    }

    static {
        // Registration happens when the class is initialized, so the constants are available
        // before any lookup on this type.
        register(new InputSemanticType());
    }

    /**
     * The encapsulated value enumeration.
     */
    private static final class InputSemanticType extends EnumDefinition {
        /**
         * Initializes a new instance of the InputSemanticType class.
         */
        InputSemanticType() {
            // Ties the definition to this class and gives the constants an Integer value type.
            super(InputSemantic.class, Integer.class);
            // The values run in a row from 0 to 36, with UNKNOWN as 0 and the rest in alphabetical
            // order.
            addConstant("UNKNOWN", 0L);
            addConstant("BINORMAL", 1L);
            addConstant("COLOR", 2L);
            addConstant("CONTINUITY", 3L);
            addConstant("CURVE", 4L);
            addConstant("EDGE", 5L);
            addConstant("FACE", 6L);
            addConstant("IMAGE", 7L);
            addConstant("INPUT", 8L);
            addConstant("IN_TANGENT", 9L);
            addConstant("INTERPOLATION", 10L);
            addConstant("INV_BIND_MATRIX", 11L);
            addConstant("JOINT", 12L);
            addConstant("KNOT", 13L);
            addConstant("KNOT_U", 14L);
            addConstant("KNOT_V", 15L);
            addConstant("LINEAR_STEPS", 16L);
            addConstant("MATERIAL", 17L);
            addConstant("MORPH_TARGET", 18L);
            addConstant("MORPH_WEIGHT", 19L);
            addConstant("NORMAL", 20L);
            addConstant("ORIENTATION", 21L);
            addConstant("OUTPUT", 22L);
            addConstant("OUT_TANGENT", 23L);
            addConstant("PARAM", 24L);
            addConstant("POLE", 25L);
            addConstant("POSITION", 26L);
            addConstant("SHELL", 27L);
            addConstant("SURFACE", 28L);
            addConstant("TANGENT", 29L);
            addConstant("TEXBINORMAL", 30L);
            addConstant("TEXCOORD", 31L);
            addConstant("TEXTANGENT", 32L);
            addConstant("UV", 33L);
            addConstant("VERTEX", 34L);
            addConstant("WEIGHT", 35L);
            addConstant("WIRE", 36L);
        }
    }
}
