/*
 * Describes a texture applied to a surface: stored repeat flags, a mode, a 2D transform and a
 * parameter list, plus two derived lists that are computed on each call rather than stored. Each
 * derived list comes from scanning every object of one class in the model through
 * getModel().findAll and keeping those whose collection holds this texture. The class is abstract,
 * so only subclasses are instantiated. Stored attributes take order numbers 0 to 9 and the derived
 * ones 10 and 11.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.common.model.AttributeOrder;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.Derived;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.ElementType;
import com.belvovio.comparison.internal.core.shared.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

public abstract class IfcSurfaceTexture extends IfcPresentationItem
{
	/**
	 * The two repeat flags are independent of each other; each is an IfcBoolean wrapper that stays
	 * null until it is set.
	 */
	private IfcBoolean repeatS;
	private IfcBoolean repeatT;
	private IfcIdentifier mode;
	private IfcCartesianTransformationOperator2D textureTransform;
	/**
	 * The parameter list is stored by reference as passed to setParameter, with no copy and no
	 * check on its contents.
	 */
	private IfcCollection<IfcIdentifier> parameter;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getRepeatS")
	public final IfcBoolean getRepeatS()
	{
		return this.repeatS;
	}
	
	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setRepeatS") 
	public final void setRepeatS(IfcBoolean value)
	{
		this.repeatS = value;
	}
	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getRepeatT")
	public final IfcBoolean getRepeatT()
	{
		return this.repeatT;
	}
	
	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setRepeatT") 
	public final void setRepeatT(IfcBoolean value)
	{
		this.repeatT = value;
	}
	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getMode")
	public final IfcIdentifier getMode()
	{
		return this.mode;
	}
	
	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setMode") 
	public final void setMode(IfcIdentifier value)
	{
		this.mode = value;
	}
	@AttributeOrder(value = 6)
	@Attribute
	@ExposedName(value = "getTextureTransform")
	public final IfcCartesianTransformationOperator2D getTextureTransform()
	{
		return this.textureTransform;
	}
	
	@AttributeOrder(value = 7)
	@Attribute
	@ExposedName(value = "setTextureTransform") 
	public final void setTextureTransform(IfcCartesianTransformationOperator2D value)
	{
		this.textureTransform = value;
	}
	@AttributeOrder(value = 8)
	@Attribute
	@ElementType(value = IfcIdentifier.class)
	@ExposedName(value = "getParameter")
	public final IfcCollection<IfcIdentifier> getParameter()
	{
		return this.parameter;
	}
	
	@AttributeOrder(value = 9)
	@Attribute
	@ElementType(value = IfcIdentifier.class)
	@ExposedName(value = "setParameter") 
	public final void setParameter(IfcCollection<IfcIdentifier> value)
	{
		this.parameter = value;
	}
	// Texture coordinates in the model whose maps contain this texture.
	@AttributeOrder(value = 10)
	@Derived
	@ExposedName(value = "isMappedBy")
	public final IfcCollection<IfcTextureCoordinate> isMappedBy()
	{
		// Each call scans the model afresh, so the result reflects the maps as they are at call
		// time and costs one pass over all texture coordinates.
		return getModel().<IfcTextureCoordinate>findAll(
			IfcTextureCoordinate.class, new IfcPredicate() {
			@ExposedName(value = "invoke")
			public boolean invoke(IfcTextureCoordinate coordinate)
			{
				// The qualified IfcSurfaceTexture.this is needed because a plain this here would
				// refer to the anonymous predicate, not to the texture.
				return coordinate.getMaps().contains(IfcSurfaceTexture.this);
			}

			@Override
			@ExposedName(value = "invoke")
			public boolean invoke(Object o)
			{
				return invoke((IfcTextureCoordinate) o);
			}
		});
	}
	// Surface styles in the model whose textures contain this texture.
	@AttributeOrder(value = 11)
	@Derived
	@ExposedName(value = "getUsedInStyles")
	public final IfcCollection<IfcSurfaceStyleWithTextures> getUsedInStyles()
	{
		// Works like isMappedBy: every style with textures in the model is scanned again on each
		// call, and a style appears here only while its textures list holds this texture.
		return getModel().<IfcSurfaceStyleWithTextures>findAll(
			IfcSurfaceStyleWithTextures.class, new IfcPredicate() {
			@ExposedName(value = "invoke")
			public boolean invoke(IfcSurfaceStyleWithTextures textures)
			{
				return textures.getTextures().contains(IfcSurfaceTexture.this);
			}

			@Override
			@ExposedName(value = "invoke")
			public boolean invoke(Object o)
			{
				return invoke((IfcSurfaceStyleWithTextures) o);
			}
		});
	}
}
