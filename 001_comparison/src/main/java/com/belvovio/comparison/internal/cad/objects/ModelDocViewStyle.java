/*
 * Models a detail-view-style CAD object as a flat set of independent typed settings: booleans,
 * bytes, shorts, ints, doubles and strings, plus a list of integer-keyed CadParameter entries. The
 * constructor creates the empty entry list and sets the type name. Most values are then read and
 * written on their own through getter and setter pairs, with no validation or cross-field checks.
 * Three getters carry annotations that tie them to group codes under the AcDbModelDocViewStyle
 * label, getTypeCode returns a fixed code, and accept hands the object to a CadObjectVisitor.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.aliases.CadPropertyAliasHolder;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBooleanAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.visitors.CadVisitor;

public class ModelDocViewStyle extends CadBaseObject {
	/**
	 * Defaults to false; it is read through isVisible, which is annotated with boolean code 290.
	 */
	private boolean visible;
	/**
	 * Byte fields are signed: setMode((byte) 200) stores -56, and getMode returns -56, not 200.
	 */
	private byte mode;
	private double baseHeight;
	private byte kind;

	private double height;

	/**
	 * Short fields span -32768 to 32767; a caller that casts 40000 to short stores -25536, which
	 * the getter returns unchanged.
	 */
	private short index;
	private short flags;
	private short orientation;
	private short precision;
	private short style;
	private short weight;
	private short color;

	private double scale;
	private double angle;
	private int count;

	private double ratio;

	private short level;
	/**
	 * Every String field starts null because the constructor assigns none of them, so getters such
	 * as getPrefix or getCaption return null until their setter runs.
	 */
	private String styleName;

	private String fontName;

	private String prefix;
	private String suffix;
	private String label;

	private short length;
	private int offset;
	private int depth;
	private int tolerance;
	private short spacing;
	private short marker;

	private short alignment;

	private String caption;
	private String footer;
	private String header;
	private String note;
	private String tag;

	private String remark;

	private boolean trailing;
	/**
	 * Each pair keys a CadParameter by an integer. setEntries stores the given list reference
	 * without copying, so later edits to the caller's list show through getEntries.
	 */
	private ItemList<KeyValuePair2<Integer, CadParameter>> entries;

	public ModelDocViewStyle() {
		// The list is created here, so getEntries returns a usable empty list on a fresh object.
		setEntries(new ItemList<KeyValuePair2<Integer, CadParameter>>());
		setTypeName(CadObjectTypeName.ACDBDETAILVIEWSTYLE);
	}

	/**
	 * Annotated with code 3 under the AcDbModelDocViewStyle label and the alias getAttribute003;
	 * getFlags and isVisible below follow the same pattern with codes 70 and 290.
	 */
	@CadPropertyAliasHolder(name = "getAttribute003")
	@CadNamedMarker(label = "AcDbModelDocViewStyle", minCode = 3, maxCode = 0)
	public final String getStyleName() {
		return styleName;
	}

	@CadPropertyAliasHolder(name = "getAttribute070")
	@CadFlagMarker(label = "AcDbModelDocViewStyle", minCode = 70, maxCode = 0)
	public final short getFlags() {
		return flags;
	}

	@CadPropertyAliasHolder(name = "getAttribute290")
	@CadBooleanAttribute(label = "AcDbModelDocViewStyle", minCode = 290, maxCode = 0)
	public final boolean isVisible() {
		return visible;
	}

	public final ItemList<KeyValuePair2<Integer, CadParameter>> getEntries() {
		return entries;
	}

	public final void setEntries(ItemList<KeyValuePair2<Integer, CadParameter>> value) {
		entries = value;
	}

	public final short getPrecision() {
		return precision;
	}

	public final void setPrecision(short value) {
		precision = value;
	}

	public final String getPrefix() {
		return prefix;
	}

	public final void setPrefix(String value) {
		prefix = value;
	}

	/**
	 * trailing stays false until setTrailing is called.
	 */
	public final boolean isTrailing() {
		return trailing;
	}

	public final void setTrailing(boolean value) {
		trailing = value;
	}

	public final String getSuffix() {
		return suffix;
	}

	public final void setSuffix(String value) {
		suffix = value;
	}

	public final int getTolerance() {
		return tolerance;
	}

	public final void setTolerance(int value) {
		tolerance = value;
	}

	public final short getAlignment() {
		return alignment;
	}

	public final void setAlignment(short value) {
		alignment = value;
	}

	public final int getOffset() {
		return offset;
	}

	public final void setOffset(int value) {
		offset = value;
	}

	public final short getWeight() {
		return weight;
	}

	public final void setWeight(short value) {
		weight = value;
	}

	/**
	 * height and baseHeight are stored separately; setting one does not update the other.
	 */
	public final double getHeight() {
		return height;
	}

	public final void setHeight(double value) {
		height = value;
	}

	public final String getFontName() {
		return fontName;
	}

	public final void setFontName(String value) {
		fontName = value;
	}

	public final double getScale() {
		return scale;
	}

	public final void setScale(double value) {
		scale = value;
	}

	public final byte getMode() {
		return mode;
	}

	public final void setMode(byte value) {
		mode = value;
	}

	public final short getColor() {
		return color;
	}

	public final void setColor(short value) {
		color = value;
	}

	public final double getAngle() {
		return angle;
	}

	public final void setAngle(double value) {
		angle = value;
	}

	public final short getIndex() {
		return index;
	}

	public final void setIndex(short value) {
		index = value;
	}

	public final short getStyle() {
		return style;
	}

	public final void setStyle(short value) {
		style = value;
	}

	public final short getLength() {
		return length;
	}

	public final void setLength(short value) {
		length = value;
	}

	public final double getBaseHeight() {
		return baseHeight;
	}

	public final void setBaseHeight(double value) {
		baseHeight = value;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int value) {
		count = value;
	}

	public final double getRatio() {
		return ratio;
	}

	public final void setRatio(double value) {
		ratio = value;
	}

	public final int getDepth() {
		return depth;
	}

	public final void setDepth(int value) {
		depth = value;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String value) {
		label = value;
	}

	public final short getMarker() {
		return marker;
	}

	public final void setMarker(short value) {
		marker = value;
	}

	public final short getSpacing() {
		return spacing;
	}

	public final void setSpacing(short value) {
		spacing = value;
	}

	public final short getOrientation() {
		return orientation;
	}

	public final void setOrientation(short value) {
		orientation = value;
	}

	public final short getLevel() {
		return level;
	}

	public final void setLevel(short value) {
		level = value;
	}

	public final byte getKind() {
		return kind;
	}

	/**
	 * The same signed-byte rule as setMode applies: values 128 to 255 cast to byte read back as
	 * the value minus 256.
	 */
	public final void setKind(byte value) {
		kind = value;
	}

	public final String getCaption() {
		return caption;
	}

	public final void setCaption(String value) {
		caption = value;
	}

	public final String getFooter() {
		return footer;
	}

	public final void setFooter(String value) {
		footer = value;
	}

	public final String getHeader() {
		return header;
	}

	public final void setHeader(String value) {
		header = value;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String value) {
		note = value;
	}

	public final String getTag() {
		return tag;
	}

	public final void setTag(String value) {
		tag = value;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String value) {
		remark = value;
	}

	/**
	 * Returns the same fixed code for every instance, whatever the field values, in place of the
	 * inherited value.
	 */
	@Override
	public int getTypeCode() {
		return 114;
	}

	/**
	 * The cast means a CadVisitor that is not a CadObjectVisitor raises ClassCastException before
	 * any visit; otherwise the ModelDocViewStyle overload of visit runs.
	 */
	@Override
	public void accept(CadVisitor visitor) {
		((CadObjectVisitor) visitor).visit(this);
	}
}
