/*
 * Extends IfcBSplineCurve with knot data: a collection of IfcInteger multiplicities, a collection
 * of IfcParameterValue knots and an IfcKnotType spec, each behind a getter and setter pair at
 * orders 1 to 6. The collection accessors carry @ItemType naming their element class. The two
 * collections are stored independently, and nothing here compares their lengths or checks them
 * against the inherited degree and control points.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.model.IBSplineCurveWithKnots;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.naming.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcKnotType;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcParameterValue;

public class IfcBSplineCurveWithKnots extends IfcBSplineCurve implements IBSplineCurveWithKnots
{
    private IfcCollection<IfcInteger> knotMultiplicities;
    private IfcCollection<IfcParameterValue> knots;
    private IfcKnotType knotSpec;
    
    @Order(value=1)
	@Property
	@ItemType(value=IfcInteger.class)
	@Accessor(value="getKnotMultiplicities")
    public final IfcCollection<IfcInteger> getKnotMultiplicities()
    {
        return this.knotMultiplicities;
    }

    @Order(value=2)
	@Property
	@ItemType(value=IfcInteger.class)
	@Accessor(value="setKnotMultiplicities")
    public final void setKnotMultiplicities(IfcCollection<IfcInteger> value)
    {
        this.knotMultiplicities = value;
    }

    @Order(value=3)
	@Property
	@ItemType(value=IfcParameterValue.class)
	@Accessor(value="getKnots")
    public final IfcCollection<IfcParameterValue> getKnots()
    {
        return this.knots;
    }

    @Order(value=4)
	@Property
	@ItemType(value=IfcParameterValue.class)
	@Accessor(value="setKnots")
    public final void setKnots(IfcCollection<IfcParameterValue> value)
    {
        // Keeps the collection reference as given, so a later change to that collection by its
        // holder also changes this curve's knots.
        this.knots = value;
    }
    
    @Order(value=5)
	@Property
	@Accessor(value="getKnotSpec")
    public final IfcKnotType getKnotSpec()
    {
        return this.knotSpec;
    }
    
    @Order(value=6)
	@Property
	@Accessor(value="setKnotSpec")
    public final void setKnotSpec(IfcKnotType value)
    {
        // Replaces only the spec, and the stored knots and multiplicities stay as they were.
        this.knotSpec = value;
    }
}
