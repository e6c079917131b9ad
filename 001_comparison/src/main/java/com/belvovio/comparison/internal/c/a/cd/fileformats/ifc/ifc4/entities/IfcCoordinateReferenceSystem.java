/*
 * Holds the descriptive fields of a coordinate reference system (name, description, geodetic and
 * vertical datum) as get/set pairs, and derives the coordinate operations that start from it by
 * searching the owning model. The class is abstract, so it is never instantiated itself and
 * subclasses add their own data on top. AttributeOrder numbers rise by one from 0 to 8 across the
 * accessors, with getters on even numbers, setters on odd numbers and the derived query in the
 * last slot.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Derived;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcText;

public abstract class IfcCoordinateReferenceSystem extends IfcEntity
{
	/**
	 * All four fields start as null and change only through their setters. No setter checks its
	 * argument, and each stores the reference it is given.
	 */
	private IfcLabel name;
	private IfcText description;
	private IfcIdentifier geodeticDatum;
	private IfcIdentifier verticalDatum;
	
	@AttributeOrder(value = 0)
	@Attribute @ExposedName(value = "getName")	
	public final IfcLabel getName() {
		return this.name;
	}
	
	@AttributeOrder(value = 1)
	@Attribute @ExposedName(value = "setName")	
	public final void setName(IfcLabel value) {
		this.name = value;
	}
	
	@AttributeOrder(value = 2)
	@Attribute @ExposedName(value = "getDescription")	
	public final IfcText getDescription() {
		return this.description;
	}
	
	@AttributeOrder(value = 3)
	@Attribute @ExposedName(value = "setDescription")	
	public final void setDescription(IfcText value) {
		this.description = value;
	}
	
	@AttributeOrder(value = 4)
	@Attribute @ExposedName(value = "getGeodeticDatum")	
	public final IfcIdentifier getGeodeticDatum() {
		return this.geodeticDatum;
	}
	
	@AttributeOrder(value = 5)
	@Attribute @ExposedName(value = "setGeodeticDatum")	
	public final void setGeodeticDatum(IfcIdentifier value) {
		this.geodeticDatum = value;
	}
	
	@AttributeOrder(value = 6)
	@Attribute @ExposedName(value = "getVerticalDatum")	
	public final IfcIdentifier getVerticalDatum() {
		return this.verticalDatum;
	}
	
	@AttributeOrder(value = 7)
	@Attribute @ExposedName(value = "setVerticalDatum")	
	public final void setVerticalDatum(IfcIdentifier value) {
		this.verticalDatum = value;
	}
	
	/**
	 * The result is computed on each call rather than stored. getModel() supplies the model this
	 * entity belongs to, and findAll keeps each IfcCoordinateOperation whose source CRS value
	 * equals this object, so a change to any operation shows up on the next call. Each operation
	 * scanned must have a source CRS set whose value is non-null, because the predicate calls
	 * getValue() and equals on it without a null check.
	 */
	@AttributeOrder(value = 8)
	@Derived @ExposedName(value = "hasCoordinateOperation")	
	public final IfcCollection<IfcCoordinateOperation> hasCoordinateOperation() {
		return getModel().<IfcCoordinateOperation>findAll(IfcCoordinateOperation.class, new IfcPredicate() { @ExposedName(value = "invoke")	
		public boolean matchesSourceCrs(IfcCoordinateOperation operation) {
			return operation.getSourceCRS().getValue().equals(IfcCoordinateReferenceSystem.this);
		}
		@ExposedName(value = "invoke")
		@Override 
		public boolean invoke(Object instance) {
		    // The cast relies on findAll passing in only instances of the class it was asked for.
		    return matchesSourceCrs((IfcCoordinateOperation)instance);
		}
	
	}
	
	);
	}
}
