/*
 * Groups a set of shape models under a name, a description, a product-definitional flag and an
 * owning product representation. It can also look up the external reference relationships that
 * point at it. The stored properties are plain fields set through setters, while
 * hasExternalReferences is computed from the model each time it is called. Both that lookup and
 * the shape model's getOfShapeAspect work by scanning the model rather than by keeping back
 * references.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLogical4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcProductRepresentationSelect4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcText4X3;

public class IfcShapeAspect4X3 extends IfcEntityBase
{
	/**
	 * This list is what IfcShapeModel4X3.getOfShapeAspect searches, so changing it changes which
	 * aspects a shape model reports.
	 */
	private IfcCollection<IfcShapeModel4X3> fwShapeRepresentations;
	private IfcLabel4X3 fwName;
	private IfcText4X3 fwDescription;
	/**
	 * Like every field here it starts null, and no setter validates its argument.
	 */
	private IfcLogical4X3 fwProductDefinitional;
	private IfcProductRepresentationSelect4X3 fwPartOfProductDefinitionShape;

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcShapeModel4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcCollection<IfcShapeModel4X3> getShapeRepresentations()
	{
		return this.fwShapeRepresentations;
	}

	/**
	 * Replacing this list takes effect on the next getOfShapeAspect call on any shape model, since
	 * nothing is cached.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcShapeModel4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 1)
	public final void setShapeRepresentations(IfcCollection<IfcShapeModel4X3> value)
	{
		this.fwShapeRepresentations = value;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 2)
	public final IfcLabel4X3 getName()
	{
		return this.fwName;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 3)
	public final void setName(IfcLabel4X3 value)
	{
		this.fwName = value;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 4)
	public final IfcText4X3 getDescription()
	{
		return this.fwDescription;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 5)
	public final void setDescription(IfcText4X3 value)
	{
		this.fwDescription = value;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 6)
	public final IfcLogical4X3 getProductDefinitional()
	{
		return this.fwProductDefinitional;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 7)
	public final void setProductDefinitional(IfcLogical4X3 value)
	{
		this.fwProductDefinitional = value;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 8)
	public final IfcProductRepresentationSelect4X3 getPartOfProductDefinitionShape()
	{
		return this.fwPartOfProductDefinitionShape;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 9)
	public final void setPartOfProductDefinitionShape(IfcProductRepresentationSelect4X3 value)
	{
		this.fwPartOfProductDefinitionShape = value;
	}

	/**
	 * Recomputed on every call by scanning the model, and nothing is stored, so the result follows
	 * later changes to the relationships. Each call also builds a new predicate.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 10)
	public final IfcCollection<IfcExternalReferenceRelationship4X3> hasExternalReferences()
	{
		// Outer instance for use inside the predicate.
		final IfcShapeAspect4X3 self = this;

		// getModel() must return a model for this lookup to run. findAll is asked only for
		// IfcExternalReferenceRelationship4X3 entities, which is why invoke casts its argument
		// without a type check.
		return getModel().findAll(IfcExternalReferenceRelationship4X3.class, new com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate()
		{
			public boolean referencesThisAspect(IfcExternalReferenceRelationship4X3 x)
			{
				// The null test comes first, so && skips select and contains when a relationship
				// lists no related objects. Inside this anonymous class, this is the predicate
				// rather than the aspect, so the aspect is reached through self for the contains
				// check.
				return !com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(x.getRelatedResourceObjects(), null) && x.getRelatedResourceObjects().select(Object.class, new ShapeAspectValuePredicate(this)).contains(self);
			}

			@Override
			public boolean invoke(Object p1)
			{
				return this.referencesThisAspect((IfcExternalReferenceRelationship4X3) p1);
			}
		});
	}
}
