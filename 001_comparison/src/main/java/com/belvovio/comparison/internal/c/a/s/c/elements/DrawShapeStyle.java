/*
 * Holds a drawing shape's enhanced-geometry settings as fields. They are filled either from
 * defaults alone or from an XmlReader element's attributes and child elements, and written back
 * out as one XML element. Reading and writing share the defaults set by initDefaults: the
 * constructor applies them before parsing, so attributes absent from the input keep them.
 * writeElement then skips every attribute whose field still equals its default. Attribute names
 * and the two child element names are resolved through one NameIndex built in the static block,
 * whose array order fixes the case numbers in both parse handlers. Equation and handle children
 * are collected into two ItemLists and written after the attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class DrawShapeStyle extends OdfElementBase {
	/**
	 * Has no default and is the one string field written without a null check, so it stays null
	 * unless parsed or set.
	 */
	private String type;
	private String viewBox;
	private boolean mirrorVertical;
	private boolean mirrorHorizontal;
	private String subViewSize;
	private String oooEnhancedPath;
	/**
	 * Written only when it differs from 0.0; negative zero compares equal to 0.0 and is also
	 * omitted.
	 */
	private double textRotateAngle;
	private boolean extrusionAllowed;
	private boolean textPathAllowed;
	private boolean concentricGradientFillAllowed;
	private boolean extrusion;
	private String extrusionBrightness;
	private String extrusionDepth;
	private String extrusionDiffusion;
	/**
	 * Default 30; writeElement compares against the same literal 30 to decide whether to emit the
	 * attribute.
	 */
	private int extrusionLineSegments;
	private boolean extrusionLightFace;
	private boolean extrusionFirstLightHarsh;
	private boolean extrusionSecondLightHarsh;
	private String extrusionFirstLightLevel;
	private String extrusionSecondLightLevel;
	private String extrusionFirstLightDirection;
	private String extrusionSecondLightDirection;
	private boolean extrusionMetal;
	/**
	 * Int code produced by ShadeModeType.parse, not the token text; it is compared against
	 * shadeModeFlat and converted back with ShadeModeType.format on output.
	 */
	private int shadeMode;
	private String extrusionRotationAngle;
	private String extrusionRotationCenter;
	private String extrusionShininess;
	private String extrusionSkew;
	private String extrusionSpecularity;
	private int projection;
	private String extrusionViewpoint;
	private String extrusionOrigin;
	private boolean extrusionColor;
	private String enhancedPath;
	private double pathStretchPointX;
	private double pathStretchPointY;
	private String textAreas;
	private String gluePoints;
	private int gluePointType;
	private String gluePointLeavingDirections;
	private boolean textPath;
	private int textPathMode;
	private int textPathScale;
	private boolean textPathSameLetterHeights;
	private String modifiers;
	/**
	 * Filled from "equation" children or by newEquation, and written back as draw:equation
	 * elements in iterator order.
	 */
	private ItemList<ShapeGuide> equations;
	private ItemList<DrawHandleProperties> handles;
	/**
	 * These codes are resolved once in the static block by parsing their token strings. They serve
	 * both as initial field values and as the values writeElement treats as "leave out".
	 */
	public static final int shadeModeFlat;
	public static final int projectionParallel;
	public static final int gluePointNone;
	public static final int textPathModeNormal;
	public static final int textPathScalePath;
	/**
	 * Entries 0 to 44 are attribute names matched in the attribute handler; entries 45 and 46 are
	 * the child element names "equation" and "handle".
	 */
	private static final NameIndex attributeNames;

	public DrawShapeStyle(final XmlReader reader) {
		// Must run before parsing. Otherwise absent attributes would keep Java zero values (false,
		// 0, null), which differ from several defaults, so writeElement would emit them, e.g.
		// extrusion-light-face as "false".
		this.initDefaults();
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(final String name, final String value) {
				// Each case number is the name's position in the attributeNames array. For
				// example, "draw:extrusion-depth" is entry 12, so case 12 stores its raw text
				// unchanged. Unknown names fall to default and return false, marking the attribute
				// as not handled here.
				switch (DrawShapeStyle.attributeNames.indexOf(name)) {
				case 0: {
					DrawShapeStyle.this.type = value;
					return true;
				}
				case 1: {
					DrawShapeStyle.this.viewBox = value;
					return true;
				}
				case 2: {
					DrawShapeStyle.this.mirrorVertical = ValueConverter.parseBoolean(value);
					return true;
				}
				case 3: {
					DrawShapeStyle.this.mirrorHorizontal = ValueConverter.parseBoolean(value);
					return true;
				}
				case 4: {
					DrawShapeStyle.this.subViewSize = value;
					return true;
				}
				case 5: {
					DrawShapeStyle.this.oooEnhancedPath = value;
					return true;
				}
				case 6: {
					// Numeric attributes are parsed here, while most measure-like values
					// (brightness, depth, viewpoint) are kept as raw strings and only compared
					// textually on output.
					DrawShapeStyle.this.textRotateAngle = OdfElementBase.parseDouble(value);
					return true;
				}
				case 7: {
					DrawShapeStyle.this.extrusionAllowed = ValueConverter.parseBoolean(value);
					return true;
				}
				case 8: {
					DrawShapeStyle.this.textPathAllowed = ValueConverter.parseBoolean(value);
					return true;
				}
				case 9: {
					DrawShapeStyle.this.concentricGradientFillAllowed = ValueConverter.parseBoolean(value);
					return true;
				}
				case 10: {
					DrawShapeStyle.this.extrusion = ValueConverter.parseBoolean(value);
					return true;
				}
				case 11: {
					DrawShapeStyle.this.extrusionBrightness = value;
					return true;
				}
				case 12: {
					DrawShapeStyle.this.extrusionDepth = value;
					return true;
				}
				case 13: {
					DrawShapeStyle.this.extrusionDiffusion = value;
					return true;
				}
				case 14: {
					// Parsed to an int so writeElement can compare it numerically against 30 and
					// reformat it with ValueConverter.formatInt.
					DrawShapeStyle.this.extrusionLineSegments = ValueConverter.parseInt(value);
					return true;
				}
				case 15: {
					DrawShapeStyle.this.extrusionLightFace = ValueConverter.parseBoolean(value);
					return true;
				}
				case 16: {
					DrawShapeStyle.this.extrusionFirstLightHarsh = ValueConverter.parseBoolean(value);
					return true;
				}
				case 17: {
					DrawShapeStyle.this.extrusionSecondLightHarsh = ValueConverter.parseBoolean(value);
					return true;
				}
				case 18: {
					DrawShapeStyle.this.extrusionFirstLightLevel = value;
					return true;
				}
				case 19: {
					DrawShapeStyle.this.extrusionSecondLightLevel = value;
					return true;
				}
				case 20: {
					DrawShapeStyle.this.extrusionFirstLightDirection = value;
					return true;
				}
				case 21: {
					DrawShapeStyle.this.extrusionSecondLightDirection = value;
					return true;
				}
				case 22: {
					DrawShapeStyle.this.extrusionMetal = ValueConverter.parseBoolean(value);
					return true;
				}
				case 23: {
					// Enumerated tokens become int codes through their mapper class; writeElement
					// uses the paired format, tokenAt or toName method of the same mapper to
					// restore the text.
					DrawShapeStyle.this.shadeMode = ShadeModeType.parse(value);
					return true;
				}
				case 24: {
					DrawShapeStyle.this.extrusionRotationAngle = value;
					return true;
				}
				case 25: {
					DrawShapeStyle.this.extrusionRotationCenter = value;
					return true;
				}
				case 26: {
					DrawShapeStyle.this.extrusionShininess = value;
					return true;
				}
				case 27: {
					DrawShapeStyle.this.extrusionSkew = value;
					return true;
				}
				case 28: {
					DrawShapeStyle.this.extrusionSpecularity = value;
					return true;
				}
				case 29: {
					DrawShapeStyle.this.projection = ProjectionTypeMapper.indexOfToken(value);
					return true;
				}
				case 30: {
					DrawShapeStyle.this.extrusionViewpoint = value;
					return true;
				}
				case 31: {
					DrawShapeStyle.this.extrusionOrigin = value;
					return true;
				}
				case 32: {
					DrawShapeStyle.this.extrusionColor = ValueConverter.parseBoolean(value);
					return true;
				}
				case 33: {
					DrawShapeStyle.this.enhancedPath = value;
					return true;
				}
				case 34: {
					DrawShapeStyle.this.pathStretchPointX = OdfElementBase.parseDouble(value);
					return true;
				}
				case 35: {
					DrawShapeStyle.this.pathStretchPointY = OdfElementBase.parseDouble(value);
					return true;
				}
				case 36: {
					DrawShapeStyle.this.textAreas = value;
					return true;
				}
				case 37: {
					DrawShapeStyle.this.gluePoints = value;
					return true;
				}
				case 38: {
					// The code from ShapeBorderMode.parse is later compared with gluePointNone and
					// written back with ShapeBorderMode.toName.
					DrawShapeStyle.this.gluePointType = ShapeBorderMode.parse(value);
					return true;
				}
				case 39: {
					DrawShapeStyle.this.gluePointLeavingDirections = value;
					return true;
				}
				case 40: {
					DrawShapeStyle.this.textPath = ValueConverter.parseBoolean(value);
					return true;
				}
				case 41: {
					DrawShapeStyle.this.textPathMode = GradientPathType.parse(value);
					return true;
				}
				case 42: {
					DrawShapeStyle.this.textPathScale = ShapeTypeEnum.parseShapeType(value);
					return true;
				}
				case 43: {
					DrawShapeStyle.this.textPathSameLetterHeights = ValueConverter.parseBoolean(value);
					return true;
				}
				case 44: {
					DrawShapeStyle.this.modifiers = value;
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
		this.parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader child) {
				// Child names are looked up in the same NameIndex by local name, so only the
				// unprefixed entries 45 and 46 can match here. Any other child returns false and
				// is left unhandled.
				switch (DrawShapeStyle.attributeNames.indexOf(reader.getLocalName())) {
				case 45: {
					final ShapeGuide shapeGuide = new ShapeGuide(reader);
					DrawShapeStyle.this.equations.addItem(shapeGuide);
					break;
				}
				case 46: {
					final DrawHandleProperties drawHandleProperties = new DrawHandleProperties(reader);
					DrawShapeStyle.this.handles.addItem(drawHandleProperties);
					break;
				}
				default: {
					return false;
				}
				}
				// Reached only after one of the two known children has been appended to its list.
				return true;
			}
		});
	}

	/**
	 * Produces a style with defaults only: type, viewBox, the paths and the other undefaulted
	 * strings stay null, and both child lists are empty.
	 */
	public DrawShapeStyle() {
		this.initDefaults();
	}

	/**
	 * Every value set here is mirrored by a literal or static constant compared in writeElement.
	 * Changing one without the other makes a round trip add or drop attributes. Fields not set
	 * here start as null and are written only when non-null.
	 */
	private void initDefaults() {
		this.mirrorVertical = false;
		this.mirrorHorizontal = false;
		this.textRotateAngle = 0.0;
		this.extrusionAllowed = false;
		this.textPathAllowed = false;
		this.concentricGradientFillAllowed = false;
		this.extrusion = false;
		this.extrusionBrightness = "33%";
		this.extrusionDepth = "36pt 0";
		this.extrusionDiffusion = "0%";
		this.extrusionLineSegments = 30;
		this.extrusionLightFace = true;
		this.extrusionFirstLightHarsh = true;
		this.extrusionSecondLightHarsh = true;
		this.extrusionFirstLightLevel = "66%";
		this.extrusionSecondLightLevel = "66%";
		this.extrusionFirstLightDirection = "(5 0 1)";
		this.extrusionSecondLightDirection = "(-5 0 1)";
		this.extrusionMetal = false;
		this.shadeMode = DrawShapeStyle.shadeModeFlat;
		this.extrusionRotationAngle = "0 0";
		this.extrusionShininess = "50%";
		this.extrusionSkew = "50 45";
		this.extrusionSpecularity = "0%";
		this.projection = DrawShapeStyle.projectionParallel;
		this.extrusionViewpoint = "3.5cm -3.5cm 25cm";
		this.extrusionOrigin = "0.5 -0.5";
		this.extrusionColor = false;
		this.pathStretchPointX = 0.0;
		this.pathStretchPointY = 0.0;
		this.gluePointType = DrawShapeStyle.gluePointNone;
		this.textPath = false;
		this.textPathMode = DrawShapeStyle.textPathModeNormal;
		this.textPathScale = DrawShapeStyle.textPathScalePath;
		this.textPathSameLetterHeights = false;
		// Both constructors get fresh empty lists here; the parsing constructor relies on this
		// because parseChildren appends to them.
		this.equations = new ItemList<ShapeGuide>();
		this.handles = new ItemList<DrawHandleProperties>();
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
		writer.startElement(prefix, localName, null);
		// Emitted even when type is null; how the writer treats a null value is up to XmlWriter.
		writer.writeAttribute("draw:type", this.type);
		if (this.viewBox != null) {
			writer.writeAttribute("svg:viewBox", this.viewBox);
		}
		// Flags whose default is false are written only when true, so the conditional expression
		// here always yields "true".
		if (this.mirrorVertical) {
			writer.writeAttribute("draw:mirror-vertical", this.mirrorVertical ? "true" : "false");
		}
		if (this.mirrorHorizontal) {
			writer.writeAttribute("draw:mirror-horizontal", this.mirrorHorizontal ? "true" : "false");
		}
		if (this.subViewSize != null) {
			writer.writeAttribute("drawooo:sub-view-size", this.subViewSize);
		}
		if (this.oooEnhancedPath != null) {
			writer.writeAttribute("drawooo:enhanced-path", this.oooEnhancedPath);
		}
		// Example: 0.0 is skipped, while a parsed 90 is formatted with ValueConverter.formatDouble
		// and written.
		if (this.textRotateAngle != 0.0) {
			writer.writeAttribute("draw:text-rotate-angle", ValueConverter.formatDouble(this.textRotateAngle));
		}
		if (this.extrusionAllowed) {
			writer.writeAttribute("draw:extrusion-allowed", this.extrusionAllowed ? "true" : "false");
		}
		if (this.textPathAllowed) {
			writer.writeAttribute("draw:text-path-allowed", this.textPathAllowed ? "true" : "false");
		}
		if (this.concentricGradientFillAllowed) {
			writer.writeAttribute("draw:concentric-gradient-fill-allowed", this.concentricGradientFillAllowed ? "true" : "false");
		}
		if (this.extrusion) {
			writer.writeAttribute("draw:extrusion", this.extrusion ? "true" : "false");
		}
		// The literal is the receiver, so a null field does not throw; null counts as non-default
		// and reaches writeAttribute. Example: a parsed "40%" is written, but a parsed "33%" is
		// omitted, so explicit default values from the input are dropped on output.
		if (!"33%".equals(this.extrusionBrightness)) {
			writer.writeAttribute("draw:extrusion-brightness", this.extrusionBrightness);
		}
		if (!"36pt 0".equals(this.extrusionDepth)) {
			writer.writeAttribute("draw:extrusion-depth", this.extrusionDepth);
		}
		if (!"0%".equals(this.extrusionDiffusion)) {
			writer.writeAttribute("draw:extrusion-diffusion", this.extrusionDiffusion);
		}
		// Example: 30 is left out; a parsed 40 is written as
		// draw:extrusion-number-of-line-segments via formatInt.
		if (this.extrusionLineSegments != 30) {
			writer.writeAttribute("draw:extrusion-number-of-line-segments", ValueConverter.formatInt(this.extrusionLineSegments));
		}
		// These three flags default to true, so they are written only when false and the
		// conditional always yields "false".
		if (!this.extrusionLightFace) {
			writer.writeAttribute("draw:extrusion-light-face", this.extrusionLightFace ? "true" : "false");
		}
		if (!this.extrusionFirstLightHarsh) {
			writer.writeAttribute("draw:extrusion-first-light-harsh", this.extrusionFirstLightHarsh ? "true" : "false");
		}
		if (!this.extrusionSecondLightHarsh) {
			writer.writeAttribute("draw:extrusion-second-light-harsh", this.extrusionSecondLightHarsh ? "true" : "false");
		}
		if (!"66%".equals(this.extrusionFirstLightLevel)) {
			writer.writeAttribute("draw:extrusion-first-light-level", this.extrusionFirstLightLevel);
		}
		if (!"66%".equals(this.extrusionSecondLightLevel)) {
			writer.writeAttribute("draw:extrusion-second-light-level", this.extrusionSecondLightLevel);
		}
		if (!"(5 0 1)".equals(this.extrusionFirstLightDirection)) {
			writer.writeAttribute("draw:extrusion-first-light-direction", this.extrusionFirstLightDirection);
		}
		if (!"(-5 0 1)".equals(this.extrusionSecondLightDirection)) {
			writer.writeAttribute("draw:extrusion-second-light-direction", this.extrusionSecondLightDirection);
		}
		if (this.extrusionMetal) {
			writer.writeAttribute("draw:extrusion-metal", this.extrusionMetal ? "true" : "false");
		}
		// Compares int codes against the static default code and converts back to token text only
		// when they differ.
		if (this.shadeMode != DrawShapeStyle.shadeModeFlat) {
			writer.writeAttribute("dr3d:shade-mode", ShadeModeType.format(this.shadeMode));
		}
		if (!"0 0".equals(this.extrusionRotationAngle)) {
			writer.writeAttribute("draw:extrusion-rotation-angle", this.extrusionRotationAngle);
		}
		// Unlike the neighbouring extrusion strings, rotation center has no default, so a plain
		// null check decides whether to write it.
		if (this.extrusionRotationCenter != null) {
			writer.writeAttribute("draw:extrusion-rotation-center", this.extrusionRotationCenter);
		}
		if (!"50%".equals(this.extrusionShininess)) {
			writer.writeAttribute("draw:extrusion-shininess", this.extrusionShininess);
		}
		if (!"50 45".equals(this.extrusionSkew)) {
			writer.writeAttribute("draw:extrusion-skew", this.extrusionSkew);
		}
		if (!"0%".equals(this.extrusionSpecularity)) {
			writer.writeAttribute("draw:extrusion-specularity", this.extrusionSpecularity);
		}
		// The projection code is turned back into its token with ProjectionTypeMapper.tokenAt, the
		// inverse of indexOfToken used during parsing.
		if (this.projection != DrawShapeStyle.projectionParallel) {
			writer.writeAttribute("dr3d:projection", ProjectionTypeMapper.tokenAt(this.projection));
		}
		if (!"3.5cm -3.5cm 25cm".equals(this.extrusionViewpoint)) {
			writer.writeAttribute("draw:extrusion-viewpoint", this.extrusionViewpoint);
		}
		if (!"0.5 -0.5".equals(this.extrusionOrigin)) {
			writer.writeAttribute("draw:extrusion-origin", this.extrusionOrigin);
		}
		if (this.extrusionColor) {
			writer.writeAttribute("draw:extrusion-color", this.extrusionColor ? "true" : "false");
		}
		if (this.enhancedPath != null) {
			writer.writeAttribute("draw:enhanced-path", this.enhancedPath);
		}
		if (this.pathStretchPointX != 0.0) {
			writer.writeAttribute("draw:path-stretchpoint-x", ValueConverter.formatDouble(this.pathStretchPointX));
		}
		if (this.pathStretchPointY != 0.0) {
			writer.writeAttribute("draw:path-stretchpoint-y", ValueConverter.formatDouble(this.pathStretchPointY));
		}
		if (this.textAreas != null) {
			writer.writeAttribute("draw:text-areas", this.textAreas);
		}
		if (this.gluePoints != null) {
			writer.writeAttribute("draw:glue-points", this.gluePoints);
		}
		if (this.gluePointType != DrawShapeStyle.gluePointNone) {
			writer.writeAttribute("draw:glue-point-type", ShapeBorderMode.toName(this.gluePointType));
		}
		if (this.gluePointLeavingDirections != null) {
			writer.writeAttribute("draw:glue-point-leaving-directions", this.gluePointLeavingDirections);
		}
		if (this.textPath) {
			writer.writeAttribute("draw:text-path", this.textPath ? "true" : "false");
		}
		// Text-path mode and scale are each compared with their own static default code; the
		// mapper used for output must match the one used in parsing, or the token text changes.
		if (this.textPathMode != DrawShapeStyle.textPathModeNormal) {
			writer.writeAttribute("draw:text-path-mode", GradientPathType.format(this.textPathMode));
		}
		if (this.textPathScale != DrawShapeStyle.textPathScalePath) {
			writer.writeAttribute("draw:text-path-scale", ShapeTypeEnum.formatShapeType(this.textPathScale));
		}
		if (this.textPathSameLetterHeights) {
			writer.writeAttribute("draw:text-path-same-letter-heights", this.textPathSameLetterHeights ? "true" : "false");
		}
		if (this.modifiers != null) {
			writer.writeAttribute("draw:modifiers", this.modifiers);
		}
		// Children are written after every attribute, equations first and handles second, each
		// delegating to the child's own writeElement under the "draw" prefix.
		final Iterator<ShapeGuide> equationIterator = this.equations.iterator();
		try {
			while (equationIterator.hasNext()) {
				equationIterator.next().writeElement("draw", writer, "equation");
			}
		}
		finally {
			// Runs in finally, so the iterator is disposed even if a child's writeElement throws;
			// iterators not implementing Disposable are left as they are.
			if (TypeChecks.isInstance(equationIterator, Disposable.class)) {
				((Disposable) equationIterator).dispose();
			}
		}
		final Iterator<DrawHandleProperties> handleIterator = this.handles.iterator();
		try {
			while (handleIterator.hasNext()) {
				handleIterator.next().writeElement("draw", writer, "handle");
			}
		}
		finally {
			if (TypeChecks.isInstance(handleIterator, Disposable.class)) {
				((Disposable) handleIterator).dispose();
			}
		}
		// Called once, after both child lists have been written.
		writer.close();
	}

	/**
	 * Creates an empty ShapeGuide, appends it to the equations list and returns it for the caller
	 * to fill in; it is written with the other equations in writeElement.
	 */
	public final ShapeGuide newEquation() {
		final ShapeGuide shapeGuide = new ShapeGuide();
		this.equations.addItem(shapeGuide);
		return shapeGuide;
	}

	public final String getType() {
		return this.type;
	}

	public final void setType(final String value) {
		this.type = value;
	}

	public final String getViewBox() {
		return this.viewBox;
	}

	public final void setViewBox(final String value) {
		this.viewBox = value;
	}

	public final boolean isMirrorVertical() {
		return this.mirrorVertical;
	}

	public final boolean isMirrorHorizontal() {
		return this.mirrorHorizontal;
	}

	public final String getSubViewSize() {
		return this.subViewSize;
	}

	public final String getEnhancedPath() {
		return this.enhancedPath;
	}

	public final void setEnhancedPath(final String value) {
		this.enhancedPath = value;
	}

	public final double getPathStretchPointX() {
		return this.pathStretchPointX;
	}

	public final double getPathStretchPointY() {
		return this.pathStretchPointY;
	}

	public final String getTextAreas() {
		return this.textAreas;
	}

	public final boolean isTextPath() {
		return this.textPath;
	}

	public final String getModifiers() {
		return this.modifiers;
	}

	public final void setModifiers(final String value) {
		this.modifiers = value;
	}

	/**
	 * Builds an array from the equations list through ItemList.toArray, sized from the empty array
	 * passed in.
	 */
	public final ShapeGuide[] getEquations() {
		return this.equations.toArray(new ShapeGuide[0]);
	}

	static {
		// Constants are assigned from token strings before attributeNames. All are set before any
		// constructor runs, so initDefaults always sees resolved codes.
		shadeModeFlat = ShadeModeType.parse("flat");
		projectionParallel = ProjectionTypeMapper.indexOfToken("parallel");
		gluePointNone = ShapeBorderMode.parse("none");
		textPathModeNormal = GradientPathType.parse("normal");
		textPathScalePath = ShapeTypeEnum.parseShapeType("path");
		// Array order defines the case numbers in both handlers: "draw:type" is index 0,
		// "draw:modifiers" 44, "equation" 45 and "handle" 46. Inserting or removing an entry
		// shifts every later index and requires renumbering the matching cases.
		attributeNames = new NameIndex(new String[] { "draw:type", "svg:viewBox", "draw:mirror-vertical", "draw:mirror-horizontal", "drawooo:sub-view-size", "drawooo:enhanced-path", "draw:text-rotate-angle", "draw:extrusion-allowed", "draw:text-path-allowed", "draw:concentric-gradient-fill-allowed", "draw:extrusion", "draw:extrusion-brightness", "draw:extrusion-depth", "draw:extrusion-diffusion", "draw:extrusion-number-of-line-segments", "draw:extrusion-light-face", "draw:extrusion-first-light-harsh", "draw:extrusion-second-light-harsh", "draw:extrusion-first-light-level", "draw:extrusion-second-light-level", "draw:extrusion-first-light-direction", "draw:extrusion-second-light-direction", "draw:extrusion-metal", "dr3d:shade-mode", "draw:extrusion-rotation-angle", "draw:extrusion-rotation-center", "draw:extrusion-shininess", "draw:extrusion-skew", "draw:extrusion-specularity", "dr3d:projection", "draw:extrusion-viewpoint", "draw:extrusion-origin", "draw:extrusion-color", "draw:enhanced-path", "draw:path-stretchpoint-x", "draw:path-stretchpoint-y", "draw:text-areas", "draw:glue-points", "draw:glue-point-type", "draw:glue-point-leaving-directions", "draw:text-path", "draw:text-path-mode", "draw:text-path-scale", "draw:text-path-same-letter-heights", "draw:modifiers", "equation", "handle" });
	}
}
