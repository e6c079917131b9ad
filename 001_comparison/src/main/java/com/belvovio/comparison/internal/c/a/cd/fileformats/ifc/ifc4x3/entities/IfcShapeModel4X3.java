/*
 * Abstract shape representation that finds the shape aspects referring to it by scanning the
 * model, the reverse of IfcShapeAspect4X3.getShapeRepresentations.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public abstract class IfcShapeModel4X3 extends IfcRepresentation4X3
{
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcCollection<IfcShapeAspect4X3> getOfShapeAspect()
	{
		// Outer instance for use inside the predicate.
		final IfcShapeModel4X3 self = this;

		return getModel().findAll(IfcShapeAspect4X3.class, new com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate()
		{
			public boolean belongsToThisShapeModel(IfcShapeAspect4X3 x)
			{
				// The null test skips aspects with no shape model list before contains is called.
				// An aspect matches only if contains finds this instance, and the result is
				// rebuilt on every call.
				return !com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(x.getShapeRepresentations(), null) && x.getShapeRepresentations().contains(self);
			}

			@Override
			public boolean invoke(Object p1)
			{
				return this.belongsToThisShapeModel((IfcShapeAspect4X3) p1);
			}
		});
	}
}
