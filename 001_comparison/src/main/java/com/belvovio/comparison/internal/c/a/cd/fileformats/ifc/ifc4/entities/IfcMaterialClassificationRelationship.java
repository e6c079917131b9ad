/*
 * Links one material to a collection of classification selects, storing both as plain attributes
 * with final getters and setters tagged @Attribute and ordered 0 to 3. The collection accessors
 * also carry @ElementType naming IfcClassificationSelect, the element class of the IfcCollection.
 * The class extends IfcEntity directly.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcClassificationSelect;

public class IfcMaterialClassificationRelationship extends IfcEntity
{
	/**
	 * The setter keeps the caller's collection object, so later changes to it show through the
	 * getter. The field is null until set, not an empty collection.
	 */
	private IfcCollection<IfcClassificationSelect> materialClassifications;
	private IfcMaterial classifiedMaterial;

	@AttributeOrder (0)
	@Attribute
	@ElementType (IfcClassificationSelect.class)
	@ExposedName ("getMaterialClassifications")
	public final IfcCollection<IfcClassificationSelect> getMaterialClassifications()
	{
		return this.materialClassifications;
	}

	@AttributeOrder (1)
	@Attribute
	@ElementType (IfcClassificationSelect.class)
	@ExposedName ("setMaterialClassifications")
	public final void setMaterialClassifications(IfcCollection<IfcClassificationSelect> value)
	{
		this.materialClassifications = value;
	}

	@AttributeOrder (2)
	@Attribute
	@ExposedName ("getClassifiedMaterial")
	public final IfcMaterial getClassifiedMaterial()
	{
		return this.classifiedMaterial;
	}

	@AttributeOrder (3)
	@Attribute
	@ExposedName ("setClassifiedMaterial")
	public final void setClassifiedMaterial(IfcMaterial value)
	{
		this.classifiedMaterial = value;
	}
}
