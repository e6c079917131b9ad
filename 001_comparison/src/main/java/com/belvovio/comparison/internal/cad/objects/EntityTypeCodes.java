/*
 * Registers the named integer type codes of graphic data records with EnumBase, once, in a static
 * initializer, and the private constructor keeps the class from being instantiated. The codes are
 * sparse, with gaps such as 1, 3 and 8.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Type codes of graphic data entities
 */
public final class EntityTypeCodes extends EnumBase {

    static {
        // Registration runs when the class is first initialized; each value is passed as a long
        // although the definition's value type is Integer.
        EnumBase.register(new EnumBase.EnumDefinition(EntityTypeCodes.class, Integer.class) {
            {
            	// GraphicDataReader switches on these numbers as literals, so renumbering here
            	// doesn't change its dispatch; 0 matches UnknownEntity's code.
            	addConstant("Unknown", (long)0);
            	addConstant("Circle", (long)2);
            	addConstant("CircularArc", (long)4);
            	addConstant("Polyline", (long)6);
            	addConstant("Polygon", (long)7);
            	addConstant("Shell", (long)9);
            	addConstant("Text", (long)10);
            	addConstant("Text2", (long)11);
            	addConstant("SubentColor", (long)14);
            	addConstant("SubentLayerIndex", (long)16);
            	addConstant("SubentLineType", (long)18);
            	addConstant("SubentMarker", (long)19);
            	addConstant("SubentFillOn", (long)20);
            	addConstant("SubentTrueColor", (long)22);
            	addConstant("SubentLineWeight", (long)23);
            	addConstant("SubentLTScale", (long)24);
            	addConstant("SubentThickness", (long)25);
            	addConstant("SubentPlstName", (long)26);
            	addConstant("PushClip", (long)27);
            	addConstant("PopClip", (long)28);
            	addConstant("ModelXFormPush", (long)29);
            	addConstant("ModelXFormPush2", (long)30);
            	addConstant("ModelXFormPop", (long)31);
            	addConstant("PolylineWithNormal", (long)32);
            	addConstant("TextUn", (long)36);
            	addConstant("TextUn2", (long)38);
            }
        });
    }

    private EntityTypeCodes() {
    }

}
