/*
 * Holds the shared attributes of a time series: name, description, start and end times, data type,
 * origin and unit. Each is a plain field behind a final getter and setter, and the setters store
 * values exactly as given. The @AttributeOrder numbers run from 0 to 15 over the getter/setter
 * pairs and end at 16 for the one derived query, which fixes the order in which the annotated
 * members are listed. The derived query reads none of these fields. Instead it searches the owning
 * model on every call, and nothing is cached in this class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.schema.Derived;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcDataOriginEnum;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcText;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcTimeSeriesDataTypeEnum;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcUnit;

/**
 * Abstract, so only subclasses are instantiated. Because every accessor is final, subclasses
 * inherit the fields and accessors but cannot override them.
 */
public abstract class IfcTimeSeries extends IfcEntity {
	private IfcLabel name;
	private IfcText description;
	private IfcDateTime startTime;
	private IfcDateTime endTime;
	private IfcTimeSeriesDataTypeEnum timeSeriesDataType;
	/**
	 * Enumerated origin of the data. It is independent of userDefinedDataOrigin; setting one never
	 * changes the other.
	 */
	private IfcDataOriginEnum dataOrigin;
	/**
	 * Free-text origin label. In IFC4 it names the origin when dataOrigin is USERDEFINED, but this
	 * class does not enforce that link.
	 */
	private IfcLabel userDefinedDataOrigin;
	private IfcUnit unit;
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getName")
	public final IfcLabel getName() {
		return this.name;
	}
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setName")
	public final void setName(IfcLabel value) {
		this.name = value;
	}
	@AttributeOrder(2)
	@Attribute
	@ExposedName("getDescription")
	public final IfcText getDescription() {
		return this.description;
	}
	@AttributeOrder(3)
	@Attribute
	@ExposedName("setDescription")
	public final void setDescription(IfcText value) {
		this.description = value;
	}
	@AttributeOrder(4)
	@Attribute
	@ExposedName("getStartTime")
	public final IfcDateTime getStartTime() {
		return this.startTime;
	}
	@AttributeOrder(5)
	@Attribute
	@ExposedName("setStartTime")
	public final void setStartTime(IfcDateTime value) {
		this.startTime = value;
	}
	@AttributeOrder(6)
	@Attribute
	@ExposedName("getEndTime")
	public final IfcDateTime getEndTime() {
		return this.endTime;
	}
	@AttributeOrder(7)
	@Attribute
	@ExposedName("setEndTime")
	public final void setEndTime(IfcDateTime value) {
		this.endTime = value;
	}
	@AttributeOrder(8)
	@Attribute
	@ExposedName("getTimeSeriesDataType")
	public final IfcTimeSeriesDataTypeEnum getTimeSeriesDataType() {
		return this.timeSeriesDataType;
	}
	@AttributeOrder(9)
	@Attribute
	@ExposedName("setTimeSeriesDataType")
	public final void setTimeSeriesDataType(IfcTimeSeriesDataTypeEnum value) {
		this.timeSeriesDataType = value;
	}
	@AttributeOrder(10)
	@Attribute
	@ExposedName("getDataOrigin")
	public final IfcDataOriginEnum getDataOrigin() {
		return this.dataOrigin;
	}
	@AttributeOrder(11)
	@Attribute
	@ExposedName("setDataOrigin")
	public final void setDataOrigin(IfcDataOriginEnum value) {
		this.dataOrigin = value;
	}
	@AttributeOrder(12)
	@Attribute
	@ExposedName("getUserDefinedDataOrigin")
	public final IfcLabel getUserDefinedDataOrigin() {
		return this.userDefinedDataOrigin;
	}
	@AttributeOrder(13)
	@Attribute
	@ExposedName("setUserDefinedDataOrigin")
	public final void setUserDefinedDataOrigin(IfcLabel value) {
		this.userDefinedDataOrigin = value;
	}
	@AttributeOrder(14)
	@Attribute
	@ExposedName("getUnit")
	public final IfcUnit getUnit() {
		return this.unit;
	}
	@AttributeOrder(15)
	@Attribute
	@ExposedName("setUnit")
	public final void setUnit(IfcUnit value) {
		this.unit = value;
	}
	
	/**
	 * Returns every IfcExternalReferenceRelationship in the owning model whose related resource
	 * objects include this series, found by running the predicate below over the model. getModel()
	 * is dereferenced directly, so the entity must belong to a model before this is called. Each
	 * call repeats the search.
	 */
	@AttributeOrder(16)
	@Derived
	@ExposedName("hasExternalReference")
	public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReference() {
		return getModel().findAll(IfcExternalReferenceRelationship.class, new IfcPredicate() {
			@ExposedName("invoke")
			public boolean relatesToSeries(IfcExternalReferenceRelationship r) {
				return (r.getRelatedResourceObjects().select(Object.class, new SeriesFilter(this))
						.contains(IfcTimeSeries.this));
			}
			@ExposedName("invoke")
			@Override
			public boolean invoke(Object input) {
				return relatesToSeries((IfcExternalReferenceRelationship)input);
			}
		});
	}
	
}
