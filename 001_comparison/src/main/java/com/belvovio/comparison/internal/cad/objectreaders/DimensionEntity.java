/*
 * Decodes a dimension record into up to seven points, a text, a height and four angle-converted
 * values. Each optional field is gated by one bit of rawSetFlags. readBody fills the fields.
 * createObject then uses the style flag byte to pick a factory type code, copies the shared
 * attributes to the new reader and, if that reader is an ObjectVisitor, passes this object to it
 * so it can read the decoded values.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.libs.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.cad.dwg.reader.ObjectFactory;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.libs.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class DimensionEntity extends AbstractEntityBase {
	public final Cad3DPoint getBasePoint() {
		return basePoint;
	}

	public void setBasePoint(Cad3DPoint value) {
		basePoint = value;
	}

	private Cad3DPoint basePoint;

	public final Cad3DPoint getSecondPoint() {
		return secondPoint;
	}

	public void setSecondPoint(Cad3DPoint value) {
		secondPoint = value;
	}

	private Cad3DPoint secondPoint;

	public final byte getStyleFlags2() {
		return getStyleFlags();
	}


	public final Cad3DPoint getThirdPoint() {
		return thirdPoint;
	}

	public void setThirdPoint(Cad3DPoint value) {
		thirdPoint = value;
	}

	private Cad3DPoint thirdPoint;

	public final String getText() {
		return text;
	}

	public void setText(String value) {
		text = value;
	}

	private String text;

	public final Cad3DPoint getFourthPoint() {
		return fourthPoint;
	}

	public void setFourthPoint(Cad3DPoint value) {
		fourthPoint = value;
	}

	private Cad3DPoint fourthPoint;

	public final Cad3DPoint getFifthPoint() {
		return fifthPoint;
	}

	public void setFifthPoint(Cad3DPoint value) {
		fifthPoint = value;
	}

	private Cad3DPoint fifthPoint;

	public final Cad3DPoint getSixthPoint() {
		return sixthPoint;
	}

	public void setSixthPoint(Cad3DPoint value) {
		sixthPoint = value;
	}

	private Cad3DPoint sixthPoint;

	public final Cad3DPoint getSeventhPoint() {
		return seventhPoint;
	}

	public void setSeventhPoint(Cad3DPoint value) {
		seventhPoint = value;
	}

	private Cad3DPoint seventhPoint;

	public final double getTextHeight() {
		return textHeight;
	}

	public void setTextHeight(double value) {
		textHeight = value;
	}

	private double textHeight;

	public final double getArrowSize() {
		return arrowSize;
	}

	public void setArrowSize(double value) {
		arrowSize = value;
	}

	private double arrowSize;

	public final double getLineSpacing() {
		return lineSpacing;
	}

	public void setLineSpacing(double value) {
		lineSpacing = value;
	}

	private double lineSpacing;

	public final double getTextRotation() {
		return textRotation;
	}

	public void setTextRotation(double value) {
		textRotation = value;
	}

	private double textRotation;

	public final double getExtensionAngle() {
		return extensionAngle;
	}

	public void setExtensionAngle(double value) {
		extensionAngle = value;
	}

	private double extensionAngle;

	/**
	 * All seven points are allocated up front because readRowDouble3 and readRowDouble2 fill an
	 * existing point in place. The point getters therefore never return null after construction.
	 */
	public DimensionEntity(CadEntityBase entity, int forecastOffset,
			ObjectContext objectContext, ObjectFactory objectFactory) {
		super(entity, forecastOffset, objectContext, objectFactory);

		setBasePoint(new Cad3DPoint());
		setSecondPoint(new Cad3DPoint());
		setThirdPoint(new Cad3DPoint());
		setFourthPoint(new Cad3DPoint());
		setFifthPoint(new Cad3DPoint());
		setSixthPoint(new Cad3DPoint());
		setSeventhPoint(new Cad3DPoint());
	}

	@Override
	protected boolean readBody(byte objectSize, short rawSetFlags, double elevation, double thickness) {
		// The first field is a short. It is widened through numberConverter.toUnsigned and kept as
		// a handle info with code 5 for later handle linking.
		CadHandleInfo info1 = new CadHandleInfo();
		info1.setCode(5);
		info1.setValue(numberConverter.toUnsigned(readRowShort(), 0));
		getHandleInfos().addItem(info1);

		// The base point takes all three coordinates from the stream. The second point gets only x
		// and y, and its z is the elevation argument, so it lies on the entity's elevation plane.
		readRowDouble3(getBasePoint());
		readRowDouble2(getSecondPoint());
		getSecondPoint().setZ(elevation);

		// Fields are read one after another with no tags, so these blocks must stay in bit order.
		// Example: rawSetFlags 0x5 reads the third point and then the text, and skips the style
		// byte in between.
		if ((rawSetFlags & 0x1) > 0) {
			readRowDouble2(getThirdPoint());
			getThirdPoint().setZ(elevation);
		}

		if ((rawSetFlags & 0x2) > 0) {
			setStyleFlags(readRowChar());
		}

		if ((rawSetFlags & 0x4) > 0) {
			setText(readVarText(getVersion()));
		}

		if ((rawSetFlags & 0x8) > 0) {
			readRowDouble3(getFourthPoint());
		}

		if ((rawSetFlags & 0x10) > 0) {
			readRowDouble3(getFifthPoint());
		}

		if ((rawSetFlags & 0x20) > 0) {
			readRowDouble3(getSixthPoint());
		}

		if ((rawSetFlags & 0x40) > 0) {
			readRowDouble2(getSeventhPoint());
			getSeventhPoint().setZ(elevation);
		}

		// The text height is stored as read. The values gated by bits 0x100 to 0x800 pass through
		// AngleConversion.radiansToDegrees before they are stored.
		if ((rawSetFlags & 0x80) > 0) {
			setTextHeight(readRowDouble());
		}

		if ((rawSetFlags & 0x100) > 0) {
			setArrowSize(AngleConversion.radiansToDegrees(readRowDouble()));
		}

		if ((rawSetFlags & 0x200) > 0) {
			setLineSpacing(AngleConversion.radiansToDegrees(readRowDouble()));
		}

		if ((rawSetFlags & 0x400) > 0) {
			setTextRotation(AngleConversion.radiansToDegrees(readRowDouble()));
		}

		if ((rawSetFlags & 0x800) > 0) {
			setExtensionAngle(AngleConversion.radiansToDegrees(readRowDouble()));
		}
		// No path returns false, so a record never fails here once every gated read has completed.
		return true;
	}

	/**
	 * Sets no bit and fills no holder; the arrays come back exactly as they were passed in.
	 */
	@Override
	protected void collectBitFields(byte[] valueBitFlags,
			short[] valueBitCodes, ValueHolder<Double> valueBitDoubles[],
			ValueHolder<Double> reserveBitDoubles[]) {
	}

	/**
	 * Tests the same bits of rawSetFlags in the same order as readBody, so both paths share one
	 * field layout.
	 */
	@Override
	protected boolean writeBody(CadBitStream os, byte objectSize,
			short rawSetFlags, double elevation, double thickness) {
		CadHandleInfo info1 = new CadHandleInfo();
		info1.setCode(5);
		info1.setValue(numberConverter.toUnsigned(readRowShort(), 0));
		getHandleInfos().addItem(info1);

		readRowDouble3(getBasePoint());
		readRowDouble2(getSecondPoint());
		getSecondPoint().setZ(elevation);

		if ((rawSetFlags & 0x1) > 0) {
			readRowDouble2(getThirdPoint());
			getThirdPoint().setZ(elevation);
		}

		if ((rawSetFlags & 0x2) > 0) {
			setStyleFlags(readRowChar());
		}

		if ((rawSetFlags & 0x4) > 0) {
			setText(readVarText(getVersion()));
		}

		if ((rawSetFlags & 0x8) > 0) {
			readRowDouble3(getFourthPoint());
		}

		if ((rawSetFlags & 0x10) > 0) {
			readRowDouble3(getFifthPoint());
		}

		if ((rawSetFlags & 0x20) > 0) {
			readRowDouble3(getSixthPoint());
		}

		if ((rawSetFlags & 0x40) > 0) {
			readRowDouble2(getSeventhPoint());
			getSeventhPoint().setZ(elevation);
		}

		if ((rawSetFlags & 0x80) > 0) {
			setTextHeight(readRowDouble());
		}

		if ((rawSetFlags & 0x100) > 0) {
			setArrowSize(AngleConversion.radiansToDegrees(readRowDouble()));
		}

		if ((rawSetFlags & 0x200) > 0) {
			setLineSpacing(AngleConversion.radiansToDegrees(readRowDouble()));
		}

		if ((rawSetFlags & 0x400) > 0) {
			setTextRotation(AngleConversion.radiansToDegrees(readRowDouble()));
		}

		if ((rawSetFlags & 0x800) > 0) {
			setExtensionAngle(AngleConversion.radiansToDegrees(readRowDouble()));
		}
		return true;
	}

	/**
	 * The style bits are tested one after another, and each match overwrites res, so the last
	 * match wins. Example: style flags 0x03 first select code 24 through bit 0x2, then code 22
	 * through bit 0x1. With 0x21, the final 0x20 test leaves code 20.
	 */
	@Override
	public ObjectReaderBase createObject() {
		ObjectReaderBase res = null;
		if ((getStyleFlags() & 0xff & 0x20) > 0)
			res = getObjectFactory().create(20, getVersion());
		if ((getStyleFlags() & 0xff & 0x10) > 0)
			res = getObjectFactory().create(23, getVersion());
		if ((getStyleFlags() & 0xff & 0x8) > 0)
			res = getObjectFactory().create(25, getVersion());
		if ((getStyleFlags() & 0xff & 0x4) > 0)
			res = getObjectFactory().create(26, getVersion());
		if ((getStyleFlags() & 0xff & 0x2) > 0)
			res = getObjectFactory().create(24, getVersion());
		if ((getStyleFlags() & 0xff & 0x1) > 0)
			res = getObjectFactory().create(22, getVersion());

		if ((getStyleFlags() & 0xff & 0x20) > 0)
			res = getObjectFactory().create(20, getVersion());

		// Falls back to code 21 when no tested bit is set, for example when the flags are 0 or
		// only 0x40 or 0x80 is set.
		if (res == null)
			res = getObjectFactory().create(21, getVersion());

		// The factory result must be a CadEntity, or this cast throws ClassCastException.
		copyAttributesTo((CadEntity) res);

		// TypeUtils.as returns null for a reader that is not an ObjectVisitor, and such a reader
		// is returned without visiting.
		ObjectVisitor visitor = TypeUtils.as(res, ObjectVisitor.class);
		if (visitor != null) {
			visitor.visit(this);
		}

		return res;
	}
}
