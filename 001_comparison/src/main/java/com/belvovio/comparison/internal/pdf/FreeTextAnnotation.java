/*
 * Models a free-text annotation: it maps annotation dictionary entries (LE, Q, IT, CL, RD, DS, DA,
 * Rotate) to and from XFDF attributes and child elements, and builds the operator lists for its
 * normal appearance. buildContent drives drawing: it prepares the appearance form, its bounding
 * box and its transparency state, then asks buildBorderContent for the background, callout and
 * border operators, and then appends text operators from one of two layout paths. Shared state
 * ties these together: textFormatter is cached until setDefaultStyle clears it, and rectAdjusted
 * and originalRect are set once, on the first build of a rotated annotation, then handed to the
 * text builders. Setters that change LE or IT call updateAppearances straight away, so the stored
 * appearance is rebuilt on each such change.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.typeutils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.xml.XmpDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.operators.ClipPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath2;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetFillColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetDashPattern;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/** 
 Free text.
 
*/
public final class FreeTextAnnotation extends MarkupAnnotation {
	private static final Logger LOGGER = Log.getLogger(FreeTextAnnotation.class.getName());
	/** 
	 Gets the DefaultAppearance info.
	 
	*/
	private DefaultAppearance defaultAppearance;
	/** 
	 Gets the text formatter.
	 
	*/
	private TextFormatter textFormatter;
	/** 
	 Gets or sets the line type.
	 
	*/
	private Rotation lineType = Rotation.None;
	/**
	 * Becomes true after buildContent has scaled the rect for a nonzero rotation, so later
	 * rebuilds do not scale it a second time.
	 */
	private boolean rectAdjusted = false;
	/**
	 * The rect as it stood right after that one-time scaling; it stays null for unrotated
	 * annotations, and the text builders receive a duplicate of it or null.
	 */
	private DoubleRectangle originalRect;

	/**
	 * Comma-joins the string form of each entry for XFDF output, so a three-number array becomes
	 * "1,2,3"; an empty array yields the empty string.
	 */
	private String joinEntries(ArrayObject entries) {
		String result = StringFormatter.EMPTY;
		for (PdfObject entry : entries) {
			if (!StringFormatter.areEqual(result, StringFormatter.EMPTY)) {
				result = StringFormatter.concat(result, ",");
			}
			result = StringFormatter.concat(result, entry.toString());
		}
		return result;
	}

	/**
	 * Reverses joinEntries: it trims the text, splits on commas and parses each non-empty part
	 * with the invariant culture. Empty parts and parts that fail to parse are dropped silently,
	 * so "1,,2" gives [1 2]; null or empty input gives an empty array.
	 */
	private ArrayObject parseNumberArray(PdfDictionaryType dictType, String s) {
		ArrayObject array = new PdfArray(dictType);
		if (s != null && !"".equals(s)) {
			for (String part : StringFormatter.split(StringFormatter.trim(s), new char[] {','})) {
				try {
					if (!"".equals(part)) {
						array.add(new PdfNumber(DoubleFormatter.parse(part, InvariantCulture.getCulture())));
					}

				} catch (RuntimeException e) {

				}
			}
		}
		return array;
	}

	/** 
	 Gets the start line ending style of the free text annotation (defined by "LE" array item of annotation dictionary).
	 
	 @return Ending style of the start point.
	*/
	public final LineEndingStyle getLineEndingStart() {
		// Delegates to the end style, so head and tail both report the first style stored under
		// LE.
		return getLineEndingEnd();
	}

	/** 
	 Gets the end line ending style of the free text annotation (defined by "LE" array item of annotation dictionary).
	 
	 @return Ending style of the end point.
	*/
	public LineEndingStyle getLineEndingEnd() {
		LineEndingStyle ending = LineEndingStyle.None;
		// LE may hold a single name or an array; for an array only its first element is used, and
		// only if that element is a name. Anything else leaves the style None.
		if (getEngineDict().containsKey("LE")) {
			if (getEngineDict().getObject("LE").asName() != null) {
				ending = LineEndingStyles.fromName(getEngineDict().getObject("LE").asName().getValue());
			} else if (getEngineDict().getObject("LE").asArray() != null && getEngineDict().getObject("LE").asArray().size() > 0 && getEngineDict().getObject("LE").asArray().get(0).asName() != null) {
				ending = LineEndingStyles.fromName(getEngineDict().getObject("LE").asArray().get(0).asName().getValue());
			}
		}
		return ending;

	}

	/** 
	 Sets the line ending style (defined by "LE" array item of annotation dictionary).
	 
	 @param lineEnding The line ending style of free text annotation.
	*/
	public void setLineEnding(LineEndingStyle lineEnding) {
		// Stores LE as a single name rather than an array, then regenerates the appearance streams
		// so the new ending is drawn.
		getEngineDict().put("LE", new PdfName(LineEndingStyles.toName(lineEnding)));
		updateAppearances();
	}

	/** 
	 Writes annotation specific elements.
	 
	 @param writer XFdf attribute writer.
	*/
	@Override
	void writeXfdfExtras(AttributeWriter writer) {
		// Every attribute is written before the first child element is opened, since in XML
		// attributes belong to the start tag; child elements follow in the order defaultstyle, the
		// base entries, defaultappearance.
		writer.writeStartElement("freetext");
		writeXfdf(writer);
		if (getEngineDict().containsKey("BS")) {
			getBorder().writeAttributes(writer);
		}
		if (getEngineDict().containsKey("Q")) {
			writer.writeAttribute("justification", JustificationConverter.toName(getJustification()));
		}
		if (getEngineDict().containsKey("IT")) {
			writer.writeAttribute("IT", FreeTextIntentConverter.getDisplayName(getIntent()));
		}
		if (getEngineDict().containsKey("CL")) {
			writer.writeAttribute("callout", joinEntries(getEngineDict().getObject("CL").asArray()));
		}
		if (getEngineDict().containsKey("RD")) {
			writer.writeAttribute("fringe", joinEntries(getEngineDict().getObject("RD").asArray()));
		}
		if (getEngineDict().containsKey("LE")) {
			// Both attributes come from the same LE value, so head and tail are written as equal.
			writer.writeAttribute("head", LineEndingStyles.toName(getLineEndingStart()));
			writer.writeAttribute("tail", LineEndingStyles.toName(getLineEndingEnd()));
		}
		if (getEngineDict().containsKey("DS")) {
			writer.writeStartElement("defaultstyle");
			writer.writeText(getDefaultStyle());
			// defaultstyle
			writer.writeEndElement();
		}
		writeXfdfEntries(writer);
		if (getEngineDict().containsKey("DA")) {
			writer.writeStartElement("defaultappearance");
			writer.writeText(getDefaultAppearance());
			// defaultappearance
			writer.writeEndElement();
		}
		// freetext
		writer.writeEndElement();
	}

	/** 
	 Writes XFdf specific elements.
	 
	 @param writer XFdf attribute writer.
	*/
	@Override
	protected void writeXfdf(AttributeWriter writer) {
		super.writeXfdf(writer);
		// Rotate is read with a default of 0 when it is not a usable number.
		if (getEngineDict().containsKey("Rotate")) {
			writer.writeAttribute("rotation", Base64Converter.format(DateFormatter.getNumber(getEngineDict(), "Rotate", 0)));
		}
	}

	/** 
	 Parses annotation specific elements.
	 
	 @param reader XFdf attribute reader.
	*/
	@Override
	void readXfdfExtras(AttributeReader reader) {
		// Base attributes are read first; readXfdf sets Rotate, CL, RD, LE and IT. After that the
		// border is replaced with a fresh one filled from the reader's attributes.
		readXfdf(reader);
		setBorder(new AnnotationBorder(this));
		getBorder().readAttributes(reader);
		if (reader.hasAttribute("justification")) {
			setJustification(JustificationConverter.parse(reader.getAttribute("justification")));
		}
		if (reader.hasAttribute("intent")) {
			// Runs after readXfdf, so when both "IT" and "intent" are present the value from
			// "intent" wins.
			setIntent(FreeTextIntentConverter.parseIntent(reader.getAttribute("intent")));
		}
		if (reader.hasAttribute("color")) {
			getCharacteristics().setColor(PdfColor.parse(reader.getAttribute("color")).toDeviceColor().toBrush().toColorValue());
		}

		// Markup child elements are collected into a map. The default style is applied before the
		// default appearance, and the reader is finished before the extra attributes are added.
		Dictionary2 props = MarkupAnnotationReader.readMarkupProperties(reader);
		if (props.containsKey("defaultstyle")) {
			setDefaultStyle((String) props.get_Item("defaultstyle"));
		}
		reader.finish();
		if (!reader.atEnd()) {
			addExtraAttributes(props);
		}

		if (props.containsKey("defaultappearance")) {
			setDefaultAppearance((String) props.get_Item("defaultappearance"));
			// When only DA is supplied, its font name, size and text color are copied into the
			// text formatter and its stroke color into the characteristics. DA is read back from
			// the dictionary, where setDefaultAppearance has just stored it.
			if (!props.containsKey("defaultstyle")) {
				// Update default style.
				DefaultAppearance appearance = new DefaultAppearance(getEngineDict().getValue("DA"));
				getTextFormatter().setDisplayName(appearance.getDisplayName());
				getTextFormatter().setFontSize(appearance.getFontSize());
				getTextFormatter().setColor(appearance.getTextColor());
				getCharacteristics().setStrokeColor(appearance.getStrokeColor());
			}
		} else {
			// A default appearance is required. Its absence throws ArgumentException2, after the
			// other properties have already been applied to the annotation.
			throw new ArgumentException2("Unknown rotation angle of the text in free text annotation.");
		}
	}

	/** 
	 Parses XFdf specific elements.
	 
	 @param reader XFdf attribute reader.
	*/
	@Override
	protected void readXfdf(AttributeReader reader) {
		super.readXfdf(reader);
		if (reader.hasAttribute("rotation")) {
			// A rotation value that cannot be parsed throws here, because nothing catches the
			// error.
			double rotation = DoubleFormatter.parse(reader.getAttribute("rotation"), InvariantCulture.getCulture());
			getEngineDict().put("Rotate", new PdfNumber(rotation));
		}
		if (reader.hasAttribute("callout")) {
			ArrayObject callout = parseNumberArray(TypeHelper.cast(getEngineDict(), PdfDictionaryType.class), reader.getAttribute("callout"));
			getEngineDict().put("CL", callout);
		}
		if (reader.hasAttribute("fringe")) {
			ArrayObject fringe = parseNumberArray(TypeHelper.cast(getEngineDict(), PdfDictionaryType.class), reader.getAttribute("fringe"));
			getEngineDict().put("RD", fringe);
		}
		if (reader.hasAttribute("head")) {
			// Each call writes LE as a single name and rebuilds the appearance, so when both head
			// and tail are present the tail value is the one kept.
			setLineEnding(LineEndingStyles.fromName(reader.getAttribute("head")));
		}
		if (reader.hasAttribute("tail")) {
			setLineEnding(LineEndingStyles.fromName(reader.getAttribute("tail")));
		}
		if (reader.hasAttribute("IT")) {
			setIntent(FreeTextIntentConverter.parseIntent(reader.getAttribute("IT")));
		}
	}

	/** 
	 Gets descripting the formatting of the text.
	 
	*/
	public Justification getJustification() {
		// A missing Q entry reads as 0.
		return Justification.fromValue(DateFormatter.getNumber(getEngineDict(), "Q", 0));
	}

	/** 
	 Sets descripting the formatting of the text.
	 
	 @param value
	*/
	public void setJustification(Justification value) {
		getEngineDict().put("Q", new PdfNumber(value.getValue()));
	}

	/** 
	 Accepts appropriate visitor to process this annotation.
	 
	 @param visitor Annotation visitor.
	*/
	@Override
	public void accept(FormFieldContainer visitor) {
		visitor.addItem(this);
	}

	
	/**
	 * Wraps an existing indirect object that belongs to the given document.
	 */
	FreeTextAnnotation(PdfIndirectObject indirectObject, PdfDocument doc) {
		super(indirectObject, doc);
	}

	/** 
	 The default appearance string to be used in formatting the text
	 
	*/
	public String getDefaultAppearance() {
		return DateFormatter.getString(getEngineDict(), "DA");
	}

	/**
	 * A null value leaves DA unchanged, but the cached DefaultAppearance is still cleared.
	 */
	public void setDefaultAppearance(String value) {
		if (value != null) {
			getEngineDict().put("DA", new PdfTextLiteral(getEngineDict(), value));
		}
		this.defaultAppearance = null;
	}

	/** 
	 Value indicating whether an appearance form object is required to display annotation.
	 
	*/
	@Override
	boolean needsAppearance() {
		// Free text always needs a generated appearance form to be displayed.
		return true;
	}

	/** 
	 Gets the font name, colors and other information set in the DA string.
	 
	*/
	public final DefaultAppearance getDefaultAppearanceInfo() {
		// DA is parsed again on every call while it exists. The cached field is returned as-is
		// only when DA is absent, which gives null after setDefaultAppearance has cleared it.
		if (getEngineDict().containsKey("DA")) {
			defaultAppearance = new DefaultAppearance(getEngineDict().getObject("DA"));
		}
		return defaultAppearance;
	}

	/** 
	 Gets the free text intent.
	 
	*/
	public FreeTextIntent getIntent() {
		// Reads IT as a name and converts it to the intent enum.
		return FreeTextIntentConverter.parseIntent(DateFormatter.getName(getEngineDict(), "IT"));
	}

	/** 
	 Set the annotation freetext intent.
	 
	 @param value The free text intent.
	*/
	public void setIntent(FreeTextIntent value) {
		getEngineDict().put("IT", new PdfName(FreeTextIntentConverter.getIntentName(value)));
		updateAppearances();
	}

	/** 
	 The default style string.
	 
	*/
	public String getDefaultStyle() {
		return DateFormatter.getString(getEngineDict(), "DS");
	}

	/** 
	 Sets the default style string.
	 
	 @param value The new value to set.
	*/
	public void setDefaultStyle(String value) {
		// The value is stored without a null check, and the formatter cache is dropped so the next
		// getTextFormatter call builds a fresh one from the new DS.
		getEngineDict().put("DS", new PdfTextLiteral(getEngineDict(), value));
		textFormatter = null;
	}

	/** 
	 Whether the annotation is a callout that has a callout line array.
	 
	*/
	private boolean initCreationDate() {
		// True only for the callout intent when CL is present and is an array.
		return getIntent() == FreeTextIntent.FreeTextCallout && getEngineDict().containsKey("CL") && getEngineDict().getObject("CL").asArray() != null;
	}

	/** 
	 Builds the operators that draw the callout line.
	 
	*/
	private ItemList<Operator> buildCalloutLines() {
		// When the annotation is a callout, this sets the fill color to the DA text color, draws a
		// polyline through the callout points, and adds the ending for the first segment using the
		// end style. The SetFillColor is emitted even when no points are available.
		ItemList<Operator> items = new ItemList<Operator>();
		if (initCreationDate()) {
			BrushColors fill = getDefaultTextColor().toBrush();
			items.addItem(new SetFillColor(fill.toColorValue()));
			Point2[] points = getCalloutPoints();
			// getCalloutPoints returns either null or exactly three points, so a drawn callout is
			// always MoveTo followed by two LineTo operators.
			if (points != null && points.length > 2) {
				items.addItem(new MoveTo(points[0].getX(), points[0].getY()));
				for (int i = 1; i < points.length; i++) {
					items.addItem(new LineTo(points[i].getX(), points[i].getY()));
				}
				items.addRange(getCalloutBorderLines(points[0], points[1], getLineEndingEnd()));
			}
		}
		return items;
	}

	/** 
	 Gets the text formatter.
	 
	*/
	public TextFormatter getTextFormatter() {
		// Created on first use; setDefaultStyle resets it to null so it is rebuilt afterwards.
		if (textFormatter == null) {
			textFormatter = new TextFormatter(this);
		}
		return textFormatter;
	}

	/**
	 * Returns true when XmpDocument accepts the string; any RuntimeException from validation
	 * yields false. buildContent uses this result to pick rich-text layout.
	 */
	public static boolean isValidContent(String s) {

		try {
			XmpDocument doc = new XmpDocument();
			doc.validate(s);
		} catch (RuntimeException e) {
			return false;
		}
		return true;
	}

	/**
	 * Falls back to black when no DA is present.
	 */
	private BrushColors getDefaultTextColor() {
		if (getDefaultAppearanceInfo() != null) {
			return getDefaultAppearanceInfo().getTextColorStyle();
		}
		return BrushColors.getBlack();
	}

	/**
	 * Lookup order is Rotate first, then R inside MK, then 0. For example, with no Rotate and MK
	 * containing R 90, the angle is 90.
	 */
	private double getRotationAngle() {
		if (getEngineDict().containsKey("Rotate")) {
			return DateFormatter.getNumber(getEngineDict(), "Rotate", 0.0);
		}
		if (getEngineDict().containsKey("MK")) {
			ArtifactFactory mk = getEngineDict().getObject("MK").asDictionary();
			if (mk.containsKey("R")) {
				return DateFormatter.getNumber(mk, "R", 0.0);
			}
		}

		return 0;
	}

	/**
	 * Lays out rich contents using the RD-inset bounding rect and the RD-inset rect, passing
	 * duplicates so the builder works on copies of the rectangles.
	 */
	private List<Operator> buildTextAppearance(FormXObject appearance) {
		DoubleRectangle r = getBounds();
		double rotation = getRotationAngle();
		DoubleRectangle r1 = getInsetRect();
		return new TextLayoutBuilder2().buildTextAppearance(getRichContents(), getDefaultStyle(), r.duplicate(), r1.duplicate(), rotation, originalRect == null ? null : originalRect.duplicate(), appearance.getResources().getFontResources(), appearance.getBBox(), getEngineDict());
	}

	private ItemList<Operator> buildTextContent(String text, FormXObject appearance) {
		// Plain-text path: a single string is laid out using the formatter's size and alignment,
		// the Q justification, the border and the rotation.
		return new TextLayoutBuilder2().buildTextContent(text, getBounds(), getFontName(), getTextFormatter().getFontSize(), getTextFormatter().getHorizontalAlignment(), getJustification(), getBorder(), originalRect == null ? null : originalRect.duplicate(), appearance.getResources().getFontResources(), getEngineObj(), getRotationAngle(), AnnotationBase.isUseFontSubset());
	}

	/**
	 * The font name is resolved in this order: the formatter's name, then the DA source's name,
	 * then the DA name, then Helvetica. The alias Helv is also mapped to Helvetica.
	 */
	private String getFontName() {
		String fontName = getTextFormatter().getDisplayName();
		if (StringFormatter.isNullOrEmpty(fontName) && getDefaultAppearanceInfo() != null) {
			if (getDefaultAppearanceInfo().getSource() != null) {
				fontName = getDefaultAppearanceInfo().getSource().getDisplayName();
			} else {
				fontName = getDefaultAppearanceInfo().getDisplayName();
			}
		}
		if (fontName == null) {
			fontName = "Helvetica";
		}

		if ("Helv".equals(fontName)) {
			fontName = "Helvetica";
		}
		return fontName;
	}

	/** 
	 Constructs the appearance content stream.
	 
	*/
	@Override
	protected List<Operator> buildContent(AnnotationBase.ChoiceItem choice, AnnotationBase source) {

		FormXObject appearance = getNormalAppearance();
		// When there is no normal appearance, a new form is created with Helv mapped to Helvetica
		// and stored as N in the appearance dictionary.
		if (appearance == null) {
			appearance = FormXObject.create(getEngineObj());
			appearance.getResources().getFontMap().add("Helv", "Helvetica");
			getAppearance().put("N", appearance);
		}

		DefaultAppearance defaultAppearance = getDefaultAppearanceInfo();
		// When DA points to a font source but has no name, the font map resolves an alias into
		// str[0], which serves as an out parameter.
		if (defaultAppearance != null && defaultAppearance.getSource() != null && defaultAppearance.getDisplayName() == null && appearance.getResources().getFontMap() != null) {
			String[] str = new String[] { null };
			appearance.getResources().getFontMap().resolve(getDefaultAppearanceInfo().getSource(), str);
			String fontAlias = str[0];
			getDefaultAppearanceInfo().setDisplayName(fontAlias);
		}

		// A rotated annotation gets its rectangle adjusted once.
		double rotation = getRotationAngle();
		// The rect is scaled for rotation only once. The scaled rect is saved in originalRect for
		// the text builders.
		if (!DateFormatter.isZero(rotation) && !rectAdjusted) {
			setRect(PdfBridge.scaleRect(getRect(), rotation));
			originalRect = getRect();
			rectAdjusted = true;
		}
		appearance.setBBox(getRect());
		// The BBox is the rect, and the matrix shifts it back to the origin. For a rect from
		// (100,200) to (300,260), the matrix is (1,0,0,1,-100,-200).
		appearance.setMatrix(new Matrix2(1, 0, 0, 1, -getRect().getLlx(), -getRect().getLly()));

		TextFormatter formatter = getTextFormatter();

		PdfDictionaryType dictType = TypeHelper.cast(source.getEngineDict(), PdfDictionaryType.class);
		// The graphics state sets both stroke (CA) and fill (ca) alpha to the annotation's
		// opacity, and it is registered under the name TransGs.
		ArtifactFactory gs = new PdfDictionary(dictType);
		gs.setEntry("Type", new PdfName("ExtGState"));
		gs.setEntry("AIS", new PdfBoolean(false));
		gs.setEntry("CA", new PdfNumber(getOpacity()));
		gs.setEntry("ca", new PdfNumber(getOpacity()));

		ArtifactFactory resources = new PdfDictionary(dictType);
		resources.setEntry("TransGs", gs);
		appearance.getResources().getGraphicsStates().setEntry("ExtGState", resources);

		// Border operators come first and text follows. The finished list runs SetGraphicsState,
		// SaveState, border operators, text color, text, RestoreState, because both insertions at
		// index 0 go to the front.
		List<Operator> list = buildBorderContent(new AnnotationBase.ChoiceItem("N"), this);
		list.add(0, new SaveState());
		list.add(new SetRgbColor(formatter.getTextColor().toColorValue()));
		// Rich contents take the plain path for rotated annotations that also have plain contents.
		// Otherwise they take the layout path when they validate and the plain path when they do
		// not. With no rich contents, plain contents are used, and if those are absent no text is
		// drawn.
		if (getRichContents() != null) {
			if (!DateFormatter.isZero(rotation) && getContents() != null) {
				list.addAll(buildTextContent(getContents(), appearance));
			} else if (isValidContent(getRichContents())) {
				list.addAll(buildTextAppearance(appearance));
			} else {
				list.addAll(buildTextContent(getRichContents(), appearance));
			}
		} else if (getContents() != null) {
			list.addAll(buildTextContent(getContents(), appearance));
		}

		list.add(0, new SetGraphicsState("TransGs"));
		list.add(new RestoreState());
		return list;
	}

	/** 
	 Gets text bounding rectangle.
	 @return
	*/
	@Override
	protected DoubleRectangle getBounds() {
		// Shrinks the bounding rect by the RD insets: left, bottom, right, top. For example, rect
		// (0,0,200,100) with RD [5 10 5 10] gives (5,10,195,90). Entries that are not numbers
		// count as 0, and an RD with fewer than four entries is ignored.
		DoubleRectangle r = getBoundingRect();
		
		if (getEngineDict().containsKey("RD") && getEngineDict().getObject("RD").asArray() != null) {
			ArrayObject values = getEngineDict().getObject("RD").asArray();
			if (values.size() >= 4) {
				double[] insets = { 0, 0, 0, 0 };
				for (int i = 0; i < 4; i++) {
					if (values.get(i).asNumber() != null) {
						insets[i] = values.get(i).asNumber().toDouble();
					}
				}
				r = new DoubleRectangle(r.getLlx() + insets[0], r.getLly() + insets[1], r.getUrx() - insets[2], r.getUry() - insets[3]);
			}
		}
		return r;
	}

	private DoubleRectangle getInsetRect() {
		// Uses the same inset rule as getBounds, but it starts from getRect rather than the
		// bounding rect.
		DoubleRectangle rect = getRect();
		if (getEngineDict().containsKey("RD") && getEngineDict().getObject("RD").asArray() != null) {
			ArrayObject values = getEngineDict().getObject("RD").asArray();
			if (values.size() >= 4) {
				double[] insets = { 0, 0, 0, 0 };
				for (int i = 0; i < 4; i++) {
					if (values.get(i).asNumber() != null) {
						insets[i] = values.get(i).asNumber().toDouble();
					}
				}

				rect = new DoubleRectangle(rect.getLlx() + insets[0], rect.getLly() + insets[1], rect.getUrx() - insets[2], rect.getUry() - insets[3]);
			}
		}
		return rect;
	}

	/** 
	 Called when the annotation is added to a page.
	 
	 @param page
	 @param rect
	*/
	@Override
	void onPageAttached(Page2 page, DoubleRectangle rect) {
		// The rect must be set before the appearance is regenerated, because building the
		// appearance reads it.
		setRect(rect);
		updateAppearances();
	}

	/** 
	 Constructs the appearance content stream for border.
	 
	*/
	@Override
	protected List<Operator> buildBorderContent(AnnotationBase.ChoiceItem choice, AnnotationBase source) {
		// Fills the background, then draws the callout and border inside a nested save, then clips
		// to the source rect so that the text drawn after these operators stays inside the border.
		List<Operator> list = new ArrayList<Operator>();
		DoubleRectangle r = getBounds();
		AnnotationBorder border = null;

		BrushColors.Default.toBrush();
		BrushColors.Default.toBrush();
		BorderStyle bs = BorderStyle.Solid;
		// Makes sure a border object exists, so that width and style can be read from it later.
		if (getBorder() == null) {
			setBorder(new AnnotationBorder(source));
		}
		double width = 1;
		// By default text color is foreground color
		BrushColors strokeColor = TypeHelper.cast(source, FreeTextAnnotation.class).getTextFormatter().getTextColor();

		if (source.getBorder() != null) {
			border = source.getBorder();
		} else if (getBorder() != null) {
			border = getBorder();
		}

		// Use the source's color when it is not transparent.
		if (source.getCharacteristics() != null && (source.getCharacteristics().getColor().getAlpha() & 0xFF) != 0) {
			strokeColor = BrushColors.fromColor(source.getCharacteristics().getColor());
		}

		if (getCharacteristics() != null && (strokeColor.getAlpha() & 0xFF) == 0) {
			BrushColors.fromColor(getCharacteristics().getColor());
		}

		BrushColors backColor = getBackColor().toBrush();
		list.add(new SaveState());

		DoubleRectangle sourceRect = source.getBoundingRect();
		// The background is painted only when the back color is not fully transparent.
		if ((backColor.getAlpha() & 0xFF) != 0) {
			list.add(new SetRgbColor(backColor.toColorValue()));
			list.add(new AppendRectangle(r.getLlx(), r.getLly(), r.getWidth(), r.getHeight()));
			list.add(new FillPath());
		}

		// Without a border, the width stays 1 and the style stays Solid.
		if (border != null) {
			width = border.getWidth();
			bs = border.getStyle();
		}
		BrushColors textColor = getDefaultTextColor().toBrush();
		// The callout and border are drawn only when the DA text color is not fully transparent.
		if ((textColor.getAlpha() & 0xFF) != 0) {
			list.add(new SaveState());
			list.add(new SetFillColor(textColor.toColorValue()));
			list.addAll(buildCalloutLines());
			if (width > 0) {
				if (bs == BorderStyle.Underline) {
					list.add(new MoveTo(0, width / 2));
					list.add(new LineTo(r.getWidth(), border.getWidth() / 2));
				} else {
					// The rectangle is inset by half the width so that the stroke stays inside r.
					// For r (0,0,200,100) with width 2, the rectangle is at (1,1) with size 198 by
					// 98.
					list.add(new AppendRectangle(r.getLlx() + width / 2, r.getLly() + width / 2, r.getWidth() - width, r.getHeight() - width));
				}
				list.add(new LineWidth(width));
				if (border != null && bs == BorderStyle.Dashed) {
					// The dash pattern defaults to [3] unless the border supplies its own dash
					// array.
					int[] pattern = new int[] { 3 };
					if (getBorder().getDashArray() != null) {
						pattern = getBorder().getDashArray().getPattern();
					}
					list.add(new SetDashPattern(pattern, 0));
				}
				list.add(new ClosePath2());
				// Beveled and inset borders each add two strokes in light gray (192) and dark gray
				// (64). Beveled draws dark then light, and inset draws the reverse.
				if (bs == BorderStyle.Beveled || bs == BorderStyle.Inset) {
					BrushColors white = BrushColors.fromRgb(192, 192, 192).toBrush();
					BrushColors gray = BrushColors.fromRgb(64, 64, 64).toBrush();

					list.add(new SetFillColor(getBorder().getStyle() == BorderStyle.Beveled ? gray.toColorValue() : white.toBrush().toColorValue()));
					list.add(new MoveTo(border.getWidth(), 3 * border.getWidth() / 2));
					list.add(new LineTo(r.getWidth() - 3 * border.getWidth() / 2, 3 * border.getWidth() / 2));
					list.add(new LineTo(r.getWidth() - 3 * border.getWidth() / 2, r.getHeight() - 3 * border.getWidth() / 2));
					list.add(new StrokePath());

					list.add(new SetFillColor(border.getStyle() == BorderStyle.Beveled ? white.toColorValue() : gray.toBrush().toColorValue()));
					list.add(new MoveTo(r.getWidth() - border.getWidth(), r.getHeight() - 3 * border.getWidth() / 2));
					list.add(new LineTo(3 * border.getWidth() / 2, r.getHeight() - 3 * border.getWidth() / 2));
					list.add(new LineTo(3 * border.getWidth() / 2, 3 * border.getWidth() / 2));
					list.add(new StrokePath());
				}
			}
			list.add(new RestoreState());
		}
		list.add(new RestoreState());
		// The clip rect is the source bounding rect inset by the width on each side; width 1 on a
		// 200 by 100 rect gives a 198 by 98 clip. EndPath ends the path without painting it, so
		// only the clip takes effect.
		list.add(new AppendRectangle(sourceRect.getLlx() + width, sourceRect.getLly() + width, sourceRect.getWidth() - width * 2, sourceRect.getHeight() - width * 2));
		list.add(new ClipPath());
		list.add(new EndPath());
		return list;
	}

	/** 
	 Gets the annotation type.
	 
	*/
	@Override
	public AnnotationType getAnnotationType() {
		return AnnotationType.FreeText;
	}

	/** 
	 Get the line pointer points of callout box
	 
	*/
	public final Point2[] getCalloutPoints() {
		// CL needs at least six entries, and only the first six are read, as three points. For
		// example, [10 20 30 40 50 60] gives (10,20), (30,40) and (50,60). Entries that are not
		// numbers read as 0, and a CL with fewer than six entries returns null.
		if (getEngineDict().containsKey("CL") && getEngineDict().getObject("CL").asArray() != null && getEngineDict().getObject("CL").asArray().size() >= 6) {
			ArrayObject values = getEngineDict().getObject("CL").asArray();
			Point2[] points = new Point2[3];
			for (int i = 0; i < 3; i++) {
				double x = 0, y = 0;
				if (values.get(i * 2).asNumber() != null) {
					x = values.get(i * 2).asNumber().getValue();
				}
				if (values.get(i * 2 + 1).asNumber() != null) {
					y = values.get(i * 2 + 1).asNumber().getValue();
				}
				points[i] = new Point2(x, y);
			}
			return points;
		}
		return null;
	}
}
