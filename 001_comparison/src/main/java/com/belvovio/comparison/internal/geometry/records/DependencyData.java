/*
 * Holds a record of flags, a data type, six arrays of element records and a nested Sample, and
 * supports copying and value comparison. copy and clone build a new instance and fill it through
 * copyTo, and Clone and CloneTo send the DataObject copy calls to the same code. copyTo gives the
 * target the same array objects rather than duplicates, so a change to an element made through one
 * object is seen through the other.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.ElementFactory;
import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.DependencyDataType;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class DependencyData extends DataObject implements Cloneable {
	private int flags;

	private DependencyDataType dataType;
	public long[] indices;
	public IdRange[] assocPoints;
	public KeyWeight[] elemIds;
	public OffsetPoint[] elemIdsV;
	public PdfFormat[] pathValues;
	public FarElement[] assocPointsI;

	// Element factories for the array element types
	static {
		// Runs once when the class is initialised and registers one factory with TypeUtils for
		// each of five array element types. Each create() returns a fresh default instance through
		// a method named copy that constructs rather than copies.
		TypeUtils.registerFactory(KeyWeight.class, new ElementFactory() {
			@Override
			public Object create() {
				return copy();
			}

			public KeyWeight copy() {
				return new KeyWeight();
			}
		});

		TypeUtils.registerFactory(PdfFormat.class, new ElementFactory() {
			@Override
			public Object create() {
				return copy();
			}

			public PdfFormat copy() {
				return new PdfFormat();
			}
		});

		TypeUtils.registerFactory(FarElement.class, new ElementFactory() {
			@Override
			public Object create() {
				return copy();
			}

			public FarElement copy() {
				return new FarElement();
			}
		});

		TypeUtils.registerFactory(IdRange.class, new ElementFactory() {
			@Override
			public Object create() {
				return copy();
			}

			public IdRange copy() {
				return new IdRange();
			}
		});

		TypeUtils.registerFactory(OffsetPoint.class, new ElementFactory() {
			@Override
			public Object create() {
				return copy();
			}

			public OffsetPoint copy() {
				return new OffsetPoint();
			}
		});
	}

	/**
	 * Created with the object and never replaced by copyTo, which fills the target's existing
	 * Sample instead.
	 */
	public Sample extra = new Sample();

	/**
	 * Array fields are assigned by reference, so the target holds the same array objects, while
	 * extra is filled through Sample.copyTo. A null target throws NullPointerException on the
	 * first assignment.
	 */
	public void copyTo(DependencyData anotherObj) {
		anotherObj.flags = this.flags;
		anotherObj.dataType = this.dataType;
		anotherObj.indices = this.indices;
		anotherObj.assocPoints = this.assocPoints;
		anotherObj.elemIds = this.elemIds;
		anotherObj.elemIdsV = this.elemIdsV;
		anotherObj.pathValues = this.pathValues;
		anotherObj.assocPointsI = this.assocPointsI;
		this.extra.copyTo(anotherObj.extra);
	}

	public DependencyData copy() {
		DependencyData anotherObj = new DependencyData();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * dataType is compared by reference with ==, while the arrays and extra go through
	 * ObjectUtils.areEqual.
	 */
	private boolean isEqualTo(DependencyData otherObj) {
		return (otherObj.flags == this.flags) && (otherObj.dataType == this.dataType) && (ObjectUtils.areEqual(otherObj.indices, this.indices)) && (ObjectUtils.areEqual(otherObj.assocPoints, this.assocPoints)) && (ObjectUtils.areEqual(otherObj.elemIds, this.elemIds)) && (ObjectUtils.areEqual(otherObj.elemIdsV, this.elemIdsV)) && (ObjectUtils.areEqual(otherObj.pathValues, this.pathValues)) && (ObjectUtils.areEqual(otherObj.assocPointsI, this.assocPointsI)) && (ObjectUtils.areEqual(otherObj.extra, this.extra));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof DependencyData) {
			return isEqualTo((DependencyData) obj);
		}

		return false;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object output) {
		copyTo((DependencyData) output);
	}

}
