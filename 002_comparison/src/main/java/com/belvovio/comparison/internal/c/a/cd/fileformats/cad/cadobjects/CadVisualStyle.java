/*
 * Models one visual-style object as a flat set of settings: each scalar setting is a private field
 * behind a getter and setter, and both methods of a pair carry the same attribute annotation
 * naming a group code, a value kind and the subclass AcDbVisualStyle. Extra values live in a
 * separate list of integer-keyed CadParameter pairs. That list has no such annotation and can be
 * read either as an ItemList or through a java.util.List conversion. The constructor fixes the
 * type code and gives the list an empty instance, and no setter checks or converts its input.
 * accept hands the object to a visitor, and getObjectCode reports a fixed code.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.shaded.lib.cad.core.aliases.MemberAlias;
import com.belvovio.comparison.internal.shaded.lib.cad.core.attributes.CadBoolAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.shaded.lib.cad.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.shaded.lib.cad.system.collections.generic.KeyValuePair;

import java.util.List;

public class CadVisualStyle extends CadBaseObject  {
	private static final String objectTypeName = "AcDbVisualStyle";
	/**
	 * The constructor fills this with an empty ItemList, so it stays non-null until a setter
	 * stores null into it.
	 */
	private ItemList<KeyValuePair<Integer, CadParameter>> parameterList;
	private boolean internalUseOnlyFlag;
	/**
	 * Unlike the primitive settings below, this starts as null, so callers of getDescription must
	 * be ready for null on an object whose description was never set.
	 */
	private String description;
	private short type;
	private short faceLightingModel;
	private short faceLightingQuality;
	private short faceColorMode;
	/**
	 * Kept as one raw int, and no individual bits are split out or tested anywhere in this class.
	 */
	private int faceModifiers;
	private double faceOpacityLevel;
	private double faceSpecularLevel;
	/**
	 * color1 and color2 are shorts, while faceStyleMonoColor is an int, so the colour settings do
	 * not share one Java type.
	 */
	private short color1;
	private short color2;
	private int faceStyleMonoColor;
	private short edgeStyleModel;
	private int edgeStyle;
	private short edgeIntersectionColor;
	private short edgeObscuredColor;
	private short edgeObscuredLinetype;
	private short edgeIntersectionLinetype;
	private double edgeCreaseAngle;
	private int edgeModifiers;
	private short edgeColor;
	private double edgeOpacityLevel;
	private short edgeWidth;
	private short edgeOverhang;
	private short edgeJitter;
	private short edgeSilhouetteColor;
	private short edgeSilhouetteWidth;
	private short edgeHaloGap;
	private short edgeIsolinesNumber;
	private boolean edgeHidePrecisionFlag;
	private short edgeStyleApplyFlag;
	private int displayStyleDisplaySettings;
	private double brightness;
	/**
	 * Every primitive field starts at the Java default of 0, 0.0 or false until its setter runs.
	 */
	private short shadowType;

	/**
	 * Sets the type code and installs an empty parameter list, so getParameterList and
	 * getVisualStyleParameters work on a fresh instance without a prior set.
	 */
	public CadVisualStyle() {
		setTypeCode(77);
		setParameterList(new ItemList<KeyValuePair<Integer, CadParameter>>());
	}

	/**
	 * Converts the stored ItemList through ItemList.toJava on each call, so it reflects whichever
	 * of the two list setters ran last.
	 */
	public final List<KeyValuePair<Integer, CadParameter>> getVisualStyleParameters() {
		return ItemList.toJava(getParameterList());
	}

	/**
	 * Returns the stored ItemList itself, which is the same reference last passed to
	 * setParameterList.
	 */
	public final ItemList<KeyValuePair<Integer, CadParameter>> getParameterList() {
		return parameterList;
	}

	/**
	 * Converts with ItemList.fromJava and then stores through setParameterList, so both list
	 * setters end in the same field.
	 */
	public final void setVisualStyleParameters(List<KeyValuePair<Integer, CadParameter>> value) {
		setParameterList(ItemList.<KeyValuePair<Integer, CadParameter>>fromJava(value));
	}

	/**
	 * Stores the reference as given, with no copy and no null check, so later changes made through
	 * that reference show up in getParameterList.
	 */
	public final void setParameterList(ItemList<KeyValuePair<Integer, CadParameter>> value) {
		parameterList = value;
	}

	/**
	 * The getter and setter of each setting carry identical annotations. If a code or subclass
	 * changes, both must change together or the two halves of the property will disagree.
	 */
	@MemberAlias(name = "getInternalUseOnlyFlag")
	@CadBoolAttribute(code = 291, flags = 0, subclass = "AcDbVisualStyle")
	public final boolean getInternalUseOnlyFlag() {
		return internalUseOnlyFlag;
	}

	@MemberAlias(name = "setInternalUseOnlyFlag")
	@CadBoolAttribute(code = 291, flags = 0, subclass = "AcDbVisualStyle")
	public final void setInternalUseOnlyFlag(boolean value) {
		internalUseOnlyFlag = value;
	}

	/**
	 * This is the only setting tagged with a string attribute (code 2). Every other setting is a
	 * number or a boolean.
	 */
	@MemberAlias(name = "getDescription")
	@CadStringAttribute(code = 2, flags = 0, subclass = "AcDbVisualStyle")
	public final String getDescription() {
		return description;
	}

	@MemberAlias(name = "setDescription")
	@CadStringAttribute(code = 2, flags = 0, subclass = "AcDbVisualStyle")
	public final void setDescription(String value) {
		description = value;
	}

	/**
	 * type and the face settings that follow are shorts under codes 70 to 73. A short setter
	 * accepts any value from -32768 to 32767 with no range check.
	 */
	@MemberAlias(name = "getType")
	@CadShortAttribute(code = 70, flags = 0, subclass = "AcDbVisualStyle")
	public final short getType() {
		return type;
	}

	@MemberAlias(name = "setType")
	@CadShortAttribute(code = 70, flags = 0, subclass = "AcDbVisualStyle")
	public final void setType(short value) {
		type = value;
	}

	@MemberAlias(name = "getFaceLightingModel")
	@CadShortAttribute(code = 71, flags = 0, subclass = "AcDbVisualStyle")
	public final short getFaceLightingModel() {
		return faceLightingModel;
	}

	@MemberAlias(name = "setFaceLightingModel")
	@CadShortAttribute(code = 71, flags = 0, subclass = "AcDbVisualStyle")
	public final void setFaceLightingModel(short value) {
		faceLightingModel = value;
	}

	@MemberAlias(name = "getFaceLightingQuality")
	@CadShortAttribute(code = 72, flags = 0, subclass = "AcDbVisualStyle")
	public final short getFaceLightingQuality() {
		return faceLightingQuality;
	}

	@MemberAlias(name = "setFaceLightingQuality")
	@CadShortAttribute(code = 72, flags = 0, subclass = "AcDbVisualStyle")
	public final void setFaceLightingQuality(short value) {
		faceLightingQuality = value;
	}

	@MemberAlias(name = "getFaceColorMode")
	@CadShortAttribute(code = 73, flags = 0, subclass = "AcDbVisualStyle")
	public final short getFaceColorMode() {
		return faceColorMode;
	}

	@MemberAlias(name = "setFaceColorMode")
	@CadShortAttribute(code = 73, flags = 0, subclass = "AcDbVisualStyle")
	public final void setFaceColorMode(short value) {
		faceColorMode = value;
	}

	/**
	 * Like edgeModifiers, this is one raw int (code 90) with no bit handling here.
	 */
	@MemberAlias(name = "getFaceModifiers")
	@CadIntAttribute(code = 90, flags = 0, subclass = "AcDbVisualStyle")
	public final int getFaceModifiers() {
		return faceModifiers;
	}

	@MemberAlias(name = "setFaceModifiers")
	@CadIntAttribute(code = 90, flags = 0, subclass = "AcDbVisualStyle")
	public final void setFaceModifiers(int value) {
		faceModifiers = value;
	}

	/**
	 * Opacity and specular level are doubles under codes 40 and 41. Any double, including a
	 * negative value or NaN, is stored unchanged.
	 */
	@MemberAlias(name = "getFaceOpacityLevel")
	@CadDoubleAttribute(code = 40, flags = 0, subclass = "AcDbVisualStyle")
	public final double getFaceOpacityLevel() {
		return faceOpacityLevel;
	}

	@MemberAlias(name = "setFaceOpacityLevel")
	@CadDoubleAttribute(code = 40, flags = 0, subclass = "AcDbVisualStyle")
	public final void setFaceOpacityLevel(double value) {
		faceOpacityLevel = value;
	}

	@MemberAlias(name = "getFaceSpecularLevel")
	@CadDoubleAttribute(code = 41, flags = 0, subclass = "AcDbVisualStyle")
	public final double getFaceSpecularLevel() {
		return faceSpecularLevel;
	}

	@MemberAlias(name = "setFaceSpecularLevel")
	@CadDoubleAttribute(code = 41, flags = 0, subclass = "AcDbVisualStyle")
	public final void setFaceSpecularLevel(double value) {
		faceSpecularLevel = value;
	}

	/**
	 * color1 uses code 62 and color2 uses code 63. These sit next to the edge colours at 64 to 67.
	 */
	@MemberAlias(name = "getColor1")
	@CadShortAttribute(code = 62, flags = 0, subclass = "AcDbVisualStyle")
	public final short getColor1() {
		return color1;
	}

	@MemberAlias(name = "setColor1")
	@CadShortAttribute(code = 62, flags = 0, subclass = "AcDbVisualStyle")
	public final void setColor1(short value) {
		color1 = value;
	}

	@MemberAlias(name = "getColor2")
	@CadShortAttribute(code = 63, flags = 0, subclass = "AcDbVisualStyle")
	public final short getColor2() {
		return color2;
	}

	@MemberAlias(name = "setColor2")
	@CadShortAttribute(code = 63, flags = 0, subclass = "AcDbVisualStyle")
	public final void setColor2(short value) {
		color2 = value;
	}

	/**
	 * Held as a full int under code 421, so a value too wide for a short keeps all its bits here.
	 */
	@MemberAlias(name = "getFaceStyleMonoColor")
	@CadIntAttribute(code = 421, flags = 0, subclass = "AcDbVisualStyle")
	public final int getFaceStyleMonoColor() {
		return faceStyleMonoColor;
	}

	@MemberAlias(name = "setFaceStyleMonoColor")
	@CadIntAttribute(code = 421, flags = 0, subclass = "AcDbVisualStyle")
	public final void setFaceStyleMonoColor(int value) {
		faceStyleMonoColor = value;
	}

	/**
	 * edgeStyleModel is a short under 74, while edgeStyle is an int under 91. In this class the
	 * 70s and 170s carry shorts, the 90s ints, the 40s doubles and the 290s booleans, and 421 is
	 * also an int.
	 */
	@MemberAlias(name = "getEdgeStyleModel")
	@CadShortAttribute(code = 74, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeStyleModel() {
		return edgeStyleModel;
	}

	@MemberAlias(name = "setEdgeStyleModel")
	@CadShortAttribute(code = 74, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeStyleModel(short value) {
		edgeStyleModel = value;
	}

	@MemberAlias(name = "getEdgeStyle")
	@CadIntAttribute(code = 91, flags = 0, subclass = "AcDbVisualStyle")
	public final int getEdgeStyle() {
		return edgeStyle;
	}

	@MemberAlias(name = "setEdgeStyle")
	@CadIntAttribute(code = 91, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeStyle(int value) {
		edgeStyle = value;
	}

	/**
	 * Intersection and obscured colours are shorts under codes 64 and 65.
	 */
	@MemberAlias(name = "getEdgeIntersectionColor")
	@CadShortAttribute(code = 64, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeIntersectionColor() {
		return edgeIntersectionColor;
	}

	@MemberAlias(name = "setEdgeIntersectionColor")
	@CadShortAttribute(code = 64, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeIntersectionColor(short value) {
		edgeIntersectionColor = value;
	}

	@MemberAlias(name = "getEdgeObscuredColor")
	@CadShortAttribute(code = 65, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeObscuredColor() {
		return edgeObscuredColor;
	}

	@MemberAlias(name = "setEdgeObscuredColor")
	@CadShortAttribute(code = 65, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeObscuredColor(short value) {
		edgeObscuredColor = value;
	}

	/**
	 * Obscured linetype uses code 75, but intersection linetype uses 175. Both are shorts, so a
	 * code typo between them still compiles.
	 */
	@MemberAlias(name = "getEdgeObscuredLinetype")
	@CadShortAttribute(code = 75, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeObscuredLinetype() {
		return edgeObscuredLinetype;
	}

	@MemberAlias(name = "setEdgeObscuredLinetype")
	@CadShortAttribute(code = 75, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeObscuredLinetype(short value) {
		edgeObscuredLinetype = value;
	}

	@MemberAlias(name = "getEdgeIntersectionLinetype")
	@CadShortAttribute(code = 175, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeIntersectionLinetype() {
		return edgeIntersectionLinetype;
	}

	@MemberAlias(name = "setEdgeIntersectionLinetype")
	@CadShortAttribute(code = 175, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeIntersectionLinetype(short value) {
		edgeIntersectionLinetype = value;
	}

	/**
	 * The crease angle is a double under code 42, stored without unit conversion or normalisation,
	 * so 370 stays 370.
	 */
	@MemberAlias(name = "getEdgeCreaseAngle")
	@CadDoubleAttribute(code = 42, flags = 0, subclass = "AcDbVisualStyle")
	public final double getEdgeCreaseAngle() {
		return edgeCreaseAngle;
	}

	@MemberAlias(name = "setEdgeCreaseAngle")
	@CadDoubleAttribute(code = 42, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeCreaseAngle(double value) {
		edgeCreaseAngle = value;
	}

	/**
	 * Like faceModifiers, this is one raw int (code 92) that is never decoded here.
	 */
	@MemberAlias(name = "getEdgeModifiers")
	@CadIntAttribute(code = 92, flags = 0, subclass = "AcDbVisualStyle")
	public final int getEdgeModifiers() {
		return edgeModifiers;
	}

	@MemberAlias(name = "setEdgeModifiers")
	@CadIntAttribute(code = 92, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeModifiers(int value) {
		edgeModifiers = value;
	}

	/**
	 * edgeColor takes code 66, between the obscured colour at 65 and the silhouette colour at 67.
	 */
	@MemberAlias(name = "getEdgeColor")
	@CadShortAttribute(code = 66, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeColor() {
		return edgeColor;
	}

	@MemberAlias(name = "setEdgeColor")
	@CadShortAttribute(code = 66, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeColor(short value) {
		edgeColor = value;
	}

	/**
	 * Edge opacity is a double under 43 and is stored exactly as passed.
	 */
	@MemberAlias(name = "getEdgeOpacityLevel")
	@CadDoubleAttribute(code = 43, flags = 0, subclass = "AcDbVisualStyle")
	public final double getEdgeOpacityLevel() {
		return edgeOpacityLevel;
	}

	@MemberAlias(name = "setEdgeOpacityLevel")
	@CadDoubleAttribute(code = 43, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeOpacityLevel(double value) {
		edgeOpacityLevel = value;
	}

	/**
	 * Width, overhang and jitter are shorts under consecutive codes 76, 77 and 78.
	 */
	@MemberAlias(name = "getEdgeWidth")
	@CadShortAttribute(code = 76, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeWidth() {
		return edgeWidth;
	}

	@MemberAlias(name = "setEdgeWidth")
	@CadShortAttribute(code = 76, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeWidth(short value) {
		edgeWidth = value;
	}

	@MemberAlias(name = "getEdgeOverhang")
	@CadShortAttribute(code = 77, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeOverhang() {
		return edgeOverhang;
	}

	@MemberAlias(name = "setEdgeOverhang")
	@CadShortAttribute(code = 77, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeOverhang(short value) {
		edgeOverhang = value;
	}

	@MemberAlias(name = "getEdgeJitter")
	@CadShortAttribute(code = 78, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeJitter() {
		return edgeJitter;
	}

	@MemberAlias(name = "setEdgeJitter")
	@CadShortAttribute(code = 78, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeJitter(short value) {
		edgeJitter = value;
	}

	/**
	 * The silhouette colour uses 67, while the silhouette width uses 79 in the 70s run.
	 */
	@MemberAlias(name = "getEdgeSilhouetteColor")
	@CadShortAttribute(code = 67, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeSilhouetteColor() {
		return edgeSilhouetteColor;
	}

	@MemberAlias(name = "setEdgeSilhouetteColor")
	@CadShortAttribute(code = 67, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeSilhouetteColor(short value) {
		edgeSilhouetteColor = value;
	}

	@MemberAlias(name = "getEdgeSilhouetteWidth")
	@CadShortAttribute(code = 79, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeSilhouetteWidth() {
		return edgeSilhouetteWidth;
	}

	@MemberAlias(name = "setEdgeSilhouetteWidth")
	@CadShortAttribute(code = 79, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeSilhouetteWidth(short value) {
		edgeSilhouetteWidth = value;
	}

	/**
	 * Halo gap and isoline count are shorts under 170 and 171. A negative count is stored as
	 * given.
	 */
	@MemberAlias(name = "getEdgeHaloGap")
	@CadShortAttribute(code = 170, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeHaloGap() {
		return edgeHaloGap;
	}

	@MemberAlias(name = "setEdgeHaloGap")
	@CadShortAttribute(code = 170, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeHaloGap(short value) {
		edgeHaloGap = value;
	}

	@MemberAlias(name = "getEdgeIsolinesNumber")
	@CadShortAttribute(code = 171, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeIsolinesNumber() {
		return edgeIsolinesNumber;
	}

	@MemberAlias(name = "setEdgeIsolinesNumber")
	@CadShortAttribute(code = 171, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeIsolinesNumber(short value) {
		edgeIsolinesNumber = value;
	}

	/**
	 * This is one of two boolean settings. It uses code 290, and internalUseOnlyFlag takes 291.
	 */
	@MemberAlias(name = "getEdgeHidePrecisionFlag")
	@CadBoolAttribute(code = 290, flags = 0, subclass = "AcDbVisualStyle")
	public final boolean getEdgeHidePrecisionFlag() {
		return edgeHidePrecisionFlag;
	}

	@MemberAlias(name = "setEdgeHidePrecisionFlag")
	@CadBoolAttribute(code = 290, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeHidePrecisionFlag(boolean value) {
		edgeHidePrecisionFlag = value;
	}

	/**
	 * Though the name says flag, this is kept as a short under 174 rather than a boolean.
	 */
	@MemberAlias(name = "getEdgeStyleApplyFlag")
	@CadShortAttribute(code = 174, flags = 0, subclass = "AcDbVisualStyle")
	public final short getEdgeStyleApplyFlag() {
		return edgeStyleApplyFlag;
	}

	@MemberAlias(name = "setEdgeStyleApplyFlag")
	@CadShortAttribute(code = 174, flags = 0, subclass = "AcDbVisualStyle")
	public final void setEdgeStyleApplyFlag(short value) {
		edgeStyleApplyFlag = value;
	}

	/**
	 * Stored as a raw int under code 93, the last of the 90 to 93 int run.
	 */
	@MemberAlias(name = "getDisplayStyleDisplaySettings")
	@CadIntAttribute(code = 93, flags = 0, subclass = "AcDbVisualStyle")
	public final int getDisplayStyleDisplaySettings() {
		return displayStyleDisplaySettings;
	}

	@MemberAlias(name = "setDisplayStyleDisplaySettings")
	@CadIntAttribute(code = 93, flags = 0, subclass = "AcDbVisualStyle")
	public final void setDisplayStyleDisplaySettings(int value) {
		displayStyleDisplaySettings = value;
	}

	/**
	 * Brightness is a double under 44, closing the 40 to 44 run of doubles.
	 */
	@MemberAlias(name = "getBrightness")
	@CadDoubleAttribute(code = 44, flags = 0, subclass = "AcDbVisualStyle")
	public final double getBrightness() {
		return brightness;
	}

	@MemberAlias(name = "setBrightness")
	@CadDoubleAttribute(code = 44, flags = 0, subclass = "AcDbVisualStyle")
	public final void setBrightness(double value) {
		brightness = value;
	}

	/**
	 * Shadow type is a short under 173.
	 */
	@MemberAlias(name = "getShadowType")
	@CadShortAttribute(code = 173, flags = 0, subclass = "AcDbVisualStyle")
	public final short getShadowType() {
		return shadowType;
	}

	@MemberAlias(name = "setShadowType")
	@CadShortAttribute(code = 173, flags = 0, subclass = "AcDbVisualStyle")
	public final void setShadowType(short value) {
		shadowType = value;
	}

	/**
	 * Returns a fixed code that is separate from the type code 77 set in the constructor.
	 */
	@Override
	public int getObjectCode() {
		return 120;
	}

	/**
	 * The static type of this is CadVisualStyle, so the compiler picks the most specific visit
	 * overload the visitor declares for it.
	 */
	@Override
	public void accept(CadObjectVisitor visitor) {
		visitor.visit(this);
	}
}
