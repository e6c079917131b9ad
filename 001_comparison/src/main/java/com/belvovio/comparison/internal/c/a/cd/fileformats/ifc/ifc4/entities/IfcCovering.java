/*
 * Models a covering element with a stored predefined type and two derived links found by scanning
 * the model. These are the space relations and the building-element relations whose related
 * coverings include this object. Nothing is cached, so each call walks the model again.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Derived;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcCoveringTypeEnum;

public class IfcCovering extends IfcBuildingElement
{
	private IfcCoveringTypeEnum predefinedType;
	
	@AttributeOrder(value = 0)
	@Attribute @ExposedName(value = "getPredefinedType")	
	public final IfcCoveringTypeEnum getPredefinedType() {
		return this.predefinedType;
	}
	
	@AttributeOrder(value = 1)
	@Attribute @ExposedName(value = "setPredefinedType")	
	public final void setPredefinedType(IfcCoveringTypeEnum value) {
		this.predefinedType = value;
	}
	
	/**
	 * Asks getModel() for all IfcRelCoversSpaces objects and keeps those whose
	 * getRelatedCoverings() collection contains this covering. A covering that no relation lists
	 * gets whatever findAll returns for no matches.
	 */
	@AttributeOrder(value = 2)
	@Derived @ExposedName(value = "getCoversSpaces")	
	public final IfcCollection<IfcRelCoversSpaces> getCoversSpaces() {
		return getModel().<IfcRelCoversSpaces>findAll(IfcRelCoversSpaces.class, new IfcPredicate() { @ExposedName(value = "invoke")	
		public boolean isCoveringSpace(IfcRelCoversSpaces spaces) {
			// Only membership matters: the test passes if this covering appears anywhere in the
			// relation's related coverings.
			return spaces.getRelatedCoverings().contains(IfcCovering.this);
		}
		@ExposedName(value = "invoke")
		@Override 
		public boolean invoke(Object instance) {
		    return isCoveringSpace((IfcRelCoversSpaces)instance);
		}
	
	}
	
	);
	}
	
	/**
	 * Runs the same search as getCoversSpaces but over IfcRelCoversBldgElements. One covering can
	 * appear in the results of both queries if relations of both kinds list it.
	 */
	@AttributeOrder(value = 3)
	@Derived @ExposedName(value = "getCoversElements")	
	public final IfcCollection<IfcRelCoversBldgElements> getCoversElements() {
		return getModel().<IfcRelCoversBldgElements>findAll(IfcRelCoversBldgElements.class, new IfcPredicate() { @ExposedName(value = "invoke")	
		public boolean isCoveringElement(IfcRelCoversBldgElements elements) {
			return elements.getRelatedCoverings().contains(IfcCovering.this);
		}
		@ExposedName(value = "invoke")
		@Override 
		public boolean invoke(Object instance) {
		    return isCoveringElement((IfcRelCoversBldgElements)instance);
		}
	
	}
	
	);
	}
}
