/*
 * Holds a material's name, description and category as plain attributes, and computes three
 * inverse links on demand by searching the owning model. Each derived method calls
 * getModel().findAll with a target class and an anonymous IfcPredicate. The predicate's invoke
 * casts the candidate to that class and tests whether it refers to this material, using equals on
 * a single reference or contains on a collection. Nothing is cached, so each call runs a fresh
 * search against the model as it stands.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Derived;
import com.belvovio.comparison.internal.c.a.cd.core.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

public class IfcMaterial extends IfcMaterialDefinition
{
	private IfcLabel name;
	private IfcText description;
	private IfcLabel category;

	@AttributeOrder (0)
	@Attribute
	@ExposedName ("getName")
	public final IfcLabel getName()
	{
		return this.name;
	}

	@AttributeOrder (1)
	@Attribute
	@ExposedName ("setName")
	public final void setName(IfcLabel value)
	{
		this.name = value;
	}

	@AttributeOrder (2)
	@Attribute
	@ExposedName ("getDescription")
	public final IfcText getDescription()
	{
		return this.description;
	}

	@AttributeOrder (3)
	@Attribute
	@ExposedName ("setDescription")
	public final void setDescription(IfcText value)
	{
		this.description = value;
	}

	@AttributeOrder (4)
	@Attribute
	@ExposedName ("getCategory")
	public final IfcLabel getCategory()
	{
		return this.category;
	}

	@AttributeOrder (5)
	@Attribute
	@ExposedName ("setCategory")
	public final void setCategory(IfcLabel value)
	{
		this.category = value;
	}

	@AttributeOrder (6)
	@Derived
	@ExposedName ("hasRepresentation")
	public final IfcCollection<IfcMaterialDefinitionRepresentation> hasRepresentation()
	{
		// Yields the material definition representations whose represented material equals this
		// one. getRepresentedMaterial must return non-null for each candidate, because equals is
		// called on its result.
		return getModel().findAll(IfcMaterialDefinitionRepresentation.class, new IfcPredicate()
		{
			@ExposedName ("invoke")
			public boolean representsMaterial(IfcMaterialDefinitionRepresentation item)
			{
				return item.getRepresentedMaterial().equals(IfcMaterial.this);
			}

			@Override
			@ExposedName ("invoke")
			public boolean invoke(Object o)
			{
				// The cast assumes findAll passes only instances of the requested class. The named
				// helper and invoke share the exposed name invoke.
				return representsMaterial((IfcMaterialDefinitionRepresentation) o);
			}
		});
	}

	@AttributeOrder (7)
	@Derived
	@ExposedName ("isRelatedWith")
	public final IfcCollection<IfcMaterialRelationship> isRelatedWith()
	{
		// Matches relationships whose related materials collection contains this material, so
		// getRelatedMaterials must be non-null for every candidate.
		return getModel().findAll(IfcMaterialRelationship.class, new IfcPredicate()
		{
			@ExposedName ("invoke")
			public boolean containsMaterial(IfcMaterialRelationship item)
			{
				return item.getRelatedMaterials().contains(IfcMaterial.this);
			}

			@Override
			@ExposedName ("invoke")
			public boolean invoke(Object o)
			{
				return containsMaterial((IfcMaterialRelationship) o);
			}
		});
	}

	@AttributeOrder (8)
	@Derived
	@ExposedName ("getRelatesTo")
	public final IfcCollection<IfcMaterialRelationship> getRelatesTo()
	{
		// Unlike isRelatedWith, this checks the single relating material with equals. A
		// relationship that names this material on both sides therefore appears in both results.
		return getModel().findAll(IfcMaterialRelationship.class, new IfcPredicate()
		{
			@ExposedName ("invoke")
			public boolean isRelatingMaterial(IfcMaterialRelationship item)
			{
				return item.getRelatingMaterial().equals(IfcMaterial.this);
			}

			@Override
			@ExposedName ("invoke")
			public boolean invoke(Object o)
			{
				return isRelatingMaterial((IfcMaterialRelationship) o);
			}
		});
	}
}
