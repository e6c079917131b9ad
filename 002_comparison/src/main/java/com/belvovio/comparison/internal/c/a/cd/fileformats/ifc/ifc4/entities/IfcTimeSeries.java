/*
 * Abstract IFC4 base for a time series. It stores a name, description, start and end date-times, a
 * data type, a data origin with a free-text origin label, and a unit, each through a getter and
 * setter pair at @Order 0 to 15. The external-reference relationships are not held in a field.
 * Instead, hasExternalReference at @Order 16 computes them on each call by asking the base entity
 * for every IfcExternalReferenceRelationship whose related resource objects contain this series.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.schema.Order;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.Deadline;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.reflection.TypeNames;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcDataOriginEnum;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcText;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcTimeSeriesDataTypeEnum;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcUnit;

public abstract class IfcTimeSeries extends IfcEntityBase {
	private IfcLabel name;
	private IfcText description;
	private IfcDateTime startTime;
	private IfcDateTime endTime;
	private IfcTimeSeriesDataTypeEnum timeSeriesDataType;
	/**
	 * dataOrigin and userDefinedDataOrigin are independent fields, and neither setter touches the
	 * other, so a label can sit beside any enum value, including null.
	 */
	private IfcDataOriginEnum dataOrigin;
	private IfcLabel userDefinedDataOrigin;
	private IfcUnit unit;
	@Order(value = 0)
	@Accessor(value = "getName")
	@Property
	public final IfcLabel getName() {
		return name;
	}

	@Order(value = 1)
	@Accessor(value = "setName")
	@Property
	public final void setName(IfcLabel value) {
		this.name = value;
	}

	@Order(value = 2)
	@Accessor(value = "getDescription")
	@Property
	public final IfcText getDescription() {
		return description;
	}

	@Order(value = 3)
	@Accessor(value = "setDescription")
	@Property
	public final void setDescription(IfcText value) {
		this.description = value;
	}

	@Order(value = 4)
	@Accessor(value = "getStartTime")
	@Property
	public final IfcDateTime getStartTime() {
		return startTime;
	}

	@Order(value = 5)
	@Accessor(value = "setStartTime")
	@Property
	public final void setStartTime(IfcDateTime value) {
		this.startTime = value;
	}

	@Order(value = 6)
	@Accessor(value = "getEndTime")
	@Property
	public final IfcDateTime getEndTime() {
		return endTime;
	}

	@Order(value = 7)
	@Accessor(value = "setEndTime")
	@Property
	public final void setEndTime(IfcDateTime value) {
		this.endTime = value;
	}

	@Order(value = 8)
	@Accessor(value = "getTimeSeriesDataType")
	@Property
	public final IfcTimeSeriesDataTypeEnum getTimeSeriesDataType() {
		return timeSeriesDataType;
	}

	@Order(value = 9)
	@Accessor(value = "setTimeSeriesDataType")
	@Property
	public final void setTimeSeriesDataType(IfcTimeSeriesDataTypeEnum value) {
		this.timeSeriesDataType = value;
	}

	@Order(value = 10)
	@Accessor(value = "getDataOrigin")
	@Property
	public final IfcDataOriginEnum getDataOrigin() {
		return dataOrigin;
	}

	@Order(value = 11)
	@Accessor(value = "setDataOrigin")
	@Property
	public final void setDataOrigin(IfcDataOriginEnum value) {
		this.dataOrigin = value;
	}

	@Order(value = 12)
	@Accessor(value = "getUserDefinedDataOrigin")
	@Property
	public final IfcLabel getUserDefinedDataOrigin() {
		return userDefinedDataOrigin;
	}

	@Order(value = 13)
	@Accessor(value = "setUserDefinedDataOrigin")
	@Property
	public final void setUserDefinedDataOrigin(IfcLabel value) {
		this.userDefinedDataOrigin = value;
	}

	@Order(value = 14)
	@Accessor(value = "getUnit")
	@Property
	public final IfcUnit getUnit() {
		return unit;
	}

	@Order(value = 15)
	@Accessor(value = "setUnit")
	@Property
	public final void setUnit(IfcUnit value) {
		this.unit = value;
	}

	@Order(value = 16)
	@Accessor(value = "hasExternalReference")
	@Deadline
	public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReference() {
		// inverse lookup: relationships whose related resource objects include this series
		return getBaseEntity().<IfcExternalReferenceRelationship>GetObjectsInverse(IfcExternalReferenceRelationship.class,
				new IfcPredicate() {
			// The null check on the related resource objects comes first because calling select on
			// a null collection would throw, so such relationships simply do not match. Inside
			// this anonymous class, this is the predicate itself, which is what
			// ResourceObjectSelector receives, while IfcTimeSeries.this is the series being
			// searched for.
			public boolean refersToSeries(IfcExternalReferenceRelationship relationship) {
				return !TypeNames.referenceEquals(relationship.getRelatedResourceObjects(), null) && relationship.getRelatedResourceObjects().select(Object.class, new ResourceObjectSelector(this)).contains(IfcTimeSeries.this);
			}

			// Called by the lookup for each candidate; the cast throws ClassCastException if any
			// object other than an IfcExternalReferenceRelationship is passed in.
			@Override
			public boolean invoke(Object o) {
				return refersToSeries((IfcExternalReferenceRelationship) o);
			}
		});
	}
}
