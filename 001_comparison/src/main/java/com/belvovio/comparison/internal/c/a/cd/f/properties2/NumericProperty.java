/*
 * Holds a descriptor value that pairs a mode integer with a double scale, with setters for both.
 * The mode defaults to the value that UnitType registers as None. writeContent writes a fixed type
 * key, then the mode, then the scale.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties2;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;

public final class NumericProperty extends DescriptorValue {
	private int mode;
	private double scale;

	public NumericProperty(ClassId classId) {
		// Defaults to a scale of 0.0 and the UnitType None value.
		this(classId, 0.0, 592342629);
	}

	public NumericProperty(ClassId classId, double scale) {
		super(classId);
		this.scale = scale;
		this.mode = 592342629;
	}

	public NumericProperty(ClassId classId, double scale, int mode) {
		super(classId);
		this.scale = scale;
		this.mode = mode;
	}

	/**
	 * Takes mode before scale, the reverse of the three-argument constructor, and builds a default
	 * instance before overwriting both fields.
	 */
	public static NumericProperty create(ClassId classId, int mode, double scale) {
		NumericProperty property = new NumericProperty(classId);
		property.mode = mode;
		property.scale = scale;
		return property;
	}

	public int getMode() {
		return this.mode;
	}

	public void setMode(int value) {
		this.mode = value;
	}

	public double getScale() {
		return this.scale;
	}

	public void setScale(double value) {
		this.scale = value;
	}

	@Override
	public int getDataSize() {
		// Adds a fixed 12 bytes to the base total, whatever the mode and scale.
		return this.getTotalSize() + 4 + 8;
	}

	@Override
	protected void writeContent(BinaryStream stream) {
		stream.write(ByteConverter.toBytes(1433302086));
		stream.write(ByteConverter.toBytes(this.mode));
		stream.write(ByteConverter.toBytes(this.scale));
	}
}
