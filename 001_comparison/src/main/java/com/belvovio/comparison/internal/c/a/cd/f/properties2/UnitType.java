/*
 * Registers seven named unit constants with integer values through EnumBase, and the private
 * constructor stops outside code from creating instances. The None value equals the default mode
 * of NumericProperty.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties2;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class UnitType extends EnumBase {
    static {
        register(new EnumDefinition(UnitType.class, Integer.class){ {
            addConstant("Angle", 591490663L);
            addConstant("Density", 592606060L);
            addConstant("Distance", 592604276L);
            addConstant("None", 592342629L);
            addConstant("Percent", 592474723L);
            addConstant("Pixels", 592476268L);
            addConstant("Points", 592473716L);
        }});
    }

    private UnitType() {
    }
}
