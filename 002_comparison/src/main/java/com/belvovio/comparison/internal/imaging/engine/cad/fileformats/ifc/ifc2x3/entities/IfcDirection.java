/*
 * Holds a direction as a collection of Double ratios and exposes that same collection through both
 * its typed getter and the IDirection interface method.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.model.IDirection;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;

public class IfcDirection extends IfcGeometricRepresentationItem implements IDirection
{
	/**
	 * Null until setDirectionRatios is called; the setter keeps the given reference, so later
	 * changes to that collection show through both getters.
	 */
	private IfcCollection<java.lang.Double> directionRatios;

	@Order(value = 0)
	@Property
	@ItemType(value = Double.class)
	@Accessor(value = "getDirectionRatios")
	public final IfcCollection<java.lang.Double> getDirectionRatios()
	{
		return directionRatios;
	}

	@Order(value = 1)
	@Property
	@ItemType(value = Double.class)
	@Accessor(value = "setDirectionRatios")
	public final void setDirectionRatios(IfcCollection<java.lang.Double> value)
	{
		directionRatios = value;
	}

	/**
	 * Reads the field directly instead of calling getDirectionRatios, yet returns the same
	 * reference; unlike the property accessors it has no Property or ItemType annotation.
	 */
	@Override
	@Order(value = 2)
	@Accessor(value = "getDirectionRatiosFromInterface_internalized")
	public final IfcCollection<java.lang.Double> getDirectionRatiosFromInterface()
	{
		return directionRatios;
	}
}
