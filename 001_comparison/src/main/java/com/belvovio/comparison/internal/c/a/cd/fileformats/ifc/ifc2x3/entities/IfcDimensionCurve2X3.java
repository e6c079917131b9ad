/*
 * Defines a dimension curve that stores no attributes of its own and only computes a reverse
 * lookup of terminator symbols.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDimensionCurve(public)
 * 
 */
public class IfcDimensionCurve2X3 extends IfcAnnotationCurveOccurrence2X3
{
	// Inverse attribute: terminator symbols whose annotated curve is this curve.
	@MethodAnnotation
	@ModelMethod(order = 0)
	public final IfcCollection<IfcTerminatorSymbol2X3> getAnnotatedBySymbols()
	{
		// Nothing is stored in this class, so every call repeats the model query.
		return getModel().findEntities(IfcTerminatorSymbol2X3.class, new IfcPredicate()
		{
			public boolean matches(IfcTerminatorSymbol2X3 x)
			{
				// The null check comes first so symbols without an annotated curve are skipped
				// instead of raising NullPointerException on equals; the qualified this names the
				// curve, since plain this here is the predicate.
				return !ObjectUtils.referenceEquals(x.getAnnotatedCurve(), null) && x.getAnnotatedCurve().equals(IfcDimensionCurve2X3.this);
			}

			@Override
			public boolean invoke(Object arg)
			{
				return this.matches((IfcTerminatorSymbol2X3)arg);
			}
		});
	}
}
