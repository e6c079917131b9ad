/*
 * Holds a direction as a list of Double ratios behind one ordered getter. The getter returns the
 * field itself, and no length or normalisation is checked here.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public class IfcDirection extends IfcGeometricRepresentationItem implements IfcEntity {

    private List<Double> directionRatios;

    @OrderAttribute(order = 0)
    public List<Double> getDirectionRatios() {
        return directionRatios;
    }

}
