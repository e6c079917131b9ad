/*
 * Finds the terminator symbols in the model returned by getModel whose annotated curve equals this
 * curve, by handing findAll a predicate that compares each symbol with this instance; nothing is
 * stored here.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Deadline;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.TypeNames;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcPredicate;

public class IfcDimensionCurve extends IfcAnnotationCurveOccurrence
{
	// Terminator symbols whose annotated curve is this curve.
	@Order(value = 0)
	@Deadline
	public final IfcCollection<IfcTerminatorSymbol> getAnnotatedBySymbols()
	{
		return getModel().findAll(IfcTerminatorSymbol.class, new IfcPredicate()
		{
			public boolean matchesAnnotatedCurve(IfcTerminatorSymbol symbol)
			{
				// Because && short-circuits, equals runs only when TypeNames.areEqual reports the
				// annotated curve as not equal to null; matching then uses equals rather than ==.
				return !TypeNames.areEqual(symbol.getAnnotatedCurve(), null) && symbol.getAnnotatedCurve().equals(IfcDimensionCurve.this);
			}

			@Override
			public boolean invoke(Object args0)
			{
				return matchesAnnotatedCurve((IfcTerminatorSymbol) args0);
			}
		});
	}
}
