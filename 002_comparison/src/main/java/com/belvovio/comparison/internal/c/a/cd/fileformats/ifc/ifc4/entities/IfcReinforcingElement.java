/*
 * Abstract base that adds one steel grade label, held in a private field with a final getter at
 * @Order 0 and a final setter at 1. Subclasses such as IfcReinforcingBar inherit it and start
 * their own indices at 0 again.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.imaging.cad.core.ordering.Order;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.lib.imaging.cad.core.mapping.Accessor;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;

/// <summary>
/// Class definition representing IfcReinforcingElement
/// </summary>
abstract public class IfcReinforcingElement extends IfcElementComponent {

    /**
     * Null until setSteelGrade runs. Because both accessors are final, subclasses read and write
     * it only through them.
     */
    private IfcLabel steelGrade;

    @Order(index = 0)
    @Property
    @Accessor(name = "getSteelGrade")
    public final IfcLabel getSteelGrade() {
        return steelGrade;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setSteelGrade")
    public final void setSteelGrade(IfcLabel value) {
        steelGrade = value;
    }
}
