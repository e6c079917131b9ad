/*
 * Implements a redaction markup annotation backed by its engine dictionary. Quad points, overlay
 * text, colours, alignment, the repeat flag and the default appearance are read from and written
 * to the QuadPoints, OverlayText, IC, OC, Q, Repeat and DA keys. updateAppearance builds two
 * streams: N outlines the regions in the border colour, and R fills them in the interior colour
 * and can add overlay text. setQuadPoints and setOverlayText rebuild both streams after storing
 * their value. XFDF data goes through a redact element. applyRedaction runs the PageRedactor
 * passes over each region, then flatten copies R over N before the inherited flatten.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.fontload.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath2;
import com.belvovio.comparison.internal.c.a.pd.operators.Fill;
import com.belvovio.comparison.internal.c.a.pdf.operators.Matrix2;

import java.util.List;

public final class ShapeStyleElement extends MarkupAnnotation {

    /**
     * Used in SetFont, as the line height for placing and repeating overlay text, and when
     * measuring text width for alignment.
     */
    private float fontSize = 10F;

    ShapeStyleElement(PdfIndirectObject engineObject, PdfDocument document) {
        super(engineObject, document);
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    /**
     * QuadPoints is read as flat x,y pairs, and integer division drops an odd trailing number, so
     * 9 numbers give 4 points. The method returns null, not an empty array, when the key is
     * absent; callers branch on that null.
     */
    public Point2[] getQuadPoints() {
        if (getEngineDict().containsKey("QuadPoints")) {

            final ArrayObject quadPoints = (getEngineDict()).get("QuadPoints").asArray();
            int num2 = quadPoints.size() / 2;
            Point2[] pointArray = new Point2[num2];
            for (int i = 0; i < num2; i++) {
                Point2 point = new Point2(
                        quadPoints.get(2 * i).asNumber().doubleValue(),
                        quadPoints.get(2 * i + 1).asNumber().doubleValue());
                pointArray[i] = point;
            }
            return pointArray;
        } else {
            return null;
        }
    }

    @Override
    protected void readXfdf(AttributeReader reader) {
        super.readXfdf(reader);
        // Setting the text rebuilds the appearances straight away.
        if (reader.hasAttribute("overlay-text")) {
            this.setOverlayText(reader.getAttribute("overlay-text"));
        }

        // coords is a comma-separated list x1,y1,x2,y2,... parsed with engineHelper, so
        // "10,20,30,40" gives (10,20) and (30,40); an odd final value is ignored.
        if (reader.hasAttribute("coords")) {
            String[] coords = StringFormatter.split(reader.getAttribute("coords"), new char[]{','});
            int pairCount = coords.length / 2;
            Point2[] pointArray = new Point2[pairCount];

            for (int i = 0; i < pairCount; i++) {
                double x = DoubleFormatter.parse(coords[2 * i], engineHelper);
                double y = DoubleFormatter.parse(coords[2 * i + 1], engineHelper);
                Point2 point = new Point2(x, y);
                pointArray[i] = point;
            }

            this.setQuadPoints(pointArray);
        }
    }

    /**
     * The same array object passed to DateFormatter.normalizeQuad is then written out, so any
     * change it makes to that array is what gets stored. The whole QuadPoints entry is replaced,
     * not appended to.
     */
    public void setQuadPoints(Point2[] pointArray) {
        final ArrayObject arrayObject = new PdfArray(getEngineDict());
        DateFormatter.normalizeQuad(pointArray);
        for (Point2 point : pointArray) {
            arrayObject.add(new PdfNumber(point.getX()));
            arrayObject.add(new PdfNumber(point.getY()));
        }

        getEngineDict().set("QuadPoints", arrayObject);
        updateAppearances();
    }

    @Override
    protected void writeXfdf(AttributeWriter writer) {
        super.writeXfdf(writer);
        // getOverlayText returns null when no text literal is stored, and that value is passed on
        // as it is.
        writer.writeAttribute("overlay-text", this.getOverlayText());
    }

    @Override
    void writeXfdfExtras(AttributeWriter writer) {
        // Order inside the redact element: attributes, then entries, then a defaultappearance
        // child only when the dictionary has DA.
        writer.startElement("redact");
        this.writeXfdf(writer);
        this.writeXfdfEntries(writer);
        if (getEngineDict().containsKey("DA")) {
            writer.startElement("defaultappearance");
            writer.writeText(this.getDefaultAppearance());
            writer.endElement();
        }

        writer.endElement();
    }

    @Override
    void readXfdfExtras(AttributeReader reader) {
        // Reading attributes can set OverlayText and QuadPoints, each rebuilding the appearances;
        // the default appearance is applied after that, with no further rebuild here.
        this.readXfdf(reader);
        Dictionary2 markupProps = MarkupAnnotationReader.readMarkupProperties(reader);

        this.addExtraAttributes(markupProps);
        if (markupProps.containsKey("defaultappearance")) {
            this.setDefaultAppearance((String) markupProps.get_Item("defaultappearance"));
        }
    }

    public final String getDefaultAppearance() {
        return DateFormatter.getString(getEngineDict(), "DA");
    }

    public final void setDefaultAppearance(String appearance) {
        // A null argument leaves any existing DA in place instead of removing it.
        if (appearance != null) {
            getEngineDict().set("DA", new PdfTextLiteral(getEngineDict(), appearance));
        }

    }

    /**
     * Uses the first three numbers of IC as the colour components, so [1 0 0 0.5] gives (1, 0, 0).
     * It falls back to PdfColor.green() when IC is absent, not an array, or has fewer than three
     * entries.
     */
    public PdfColor getInteriorColor() {
        PdfColor color = PdfColor.green();
        if (getEngineDict().containsKey("IC")) {
            PdfObject value = getEngineDict().getValue("IC");
            if (value.asArray() == null) {
                return color;
            }

            if (value.asArray().size() < 3) {
                return color;
            }

            return new PdfColor(new double[]{value.asArray().get(0).asNumber().doubleValue(),
                    value.asArray().get(1).asNumber().doubleValue(),
                    value.asArray().get(2).asNumber().doubleValue()});
        }

        return color;
    }

    /**
     * OC components are used as stored, like IC. The fallbacks are the same as for IC.
     */
    public PdfColor getBorderColor() {
        PdfColor color = PdfColor.green();
        if (getEngineDict().containsKey("OC")) {
            PdfObject value = getEngineDict().getValue("OC");
            if (value.asArray() == null) {
                return color;
            }

            if (value.asArray().size() < 3) {
                return color;
            }

            return new PdfColor(new double[]{value.asArray().get(0).asNumber().doubleValue(),
                    value.asArray().get(1).asNumber().doubleValue(),
                    value.asArray().get(2).asNumber().doubleValue()});
        }

        return color;
    }

    /**
     * Returns null both when the key is missing and when its value is not a text literal.
     */
    public String getOverlayText() {
        if (getEngineDict().containsKey("OverlayText")) {
            PdfObject value = getEngineDict().getValue("OverlayText");
            if (value.asTextLiteral() != null) {
                return value.asTextLiteral().getValue();
            }
        }

        return null;
    }

    /**
     * Always overwrites OverlayText and rebuilds the appearances, so the R stream reflects the new
     * text.
     */
    public void setOverlayText(String text) {
        PdfTextLiteral literal = new PdfTextLiteral(TypeHelper.castTo(getEngineDict(), PdfDictionaryType.class), text);
        getEngineDict().set("OverlayText", literal);
        updateAppearances();
    }

    /**
     * False when Repeat is missing or does not hold a boolean.
     */
    public boolean isRepeat() {
        if (getEngineDict().containsKey("Repeat")
                && getEngineDict().getValue("Repeat").asBoolean() != null) {
            return (getEngineDict().getValue("Repeat").asBoolean()).booleanValue();
        } else {
            return false;
        }
    }

    /**
     * Q values 0, 1 and 2 map to Left, Center and Right; a missing Q, a non-number, or any other
     * number gives Left.
     */
    public TextAlignment2 getAlignment2() {
        TextAlignment2 alignment = TextAlignment2.Left;
        if (getEngineDict().containsKey("Q")
                && getEngineDict().getValue("Q").asNumber() != null) {
            switch (getEngineDict().getValue("Q").asNumber().intValue()) {
                case 0:
                    alignment = TextAlignment2.Left;
                    break;
                case 1:
                    alignment = TextAlignment2.Center;
                    break;
                case 2:
                    alignment = TextAlignment2.Right;
            }
        }

        return alignment;
    }

    @Override
    boolean needsAppearance() {
        return false;
    }

    @Override
    void updateAppearance(PdfAnnotation annotation) {
        // When skipAppearanceUpdate is set, the stored streams stay untouched.
        if (skipAppearanceUpdate) {
            return;
        }
        // Only R gets the Helv font resource, because only the R branch draws text.
        FormXObject normal = createNormalAppearance("N", annotation);
        FormXObject rollover = createNormalAppearance("R", annotation);
        rollover.getResources().getFonts().add("Helv", "Helvetica");
        // Building runs between enterScope and exitScope, and the finally block runs exitScope
        // even if building throws.
        PdfDocumentBase.enterScope();

        try {
            normal.getContents().append(buildAppearanceContents(new PdfAnnotation.ChoiceItem("N"), annotation));
            rollover.getContents().append(buildAppearanceContents(new PdfAnnotation.ChoiceItem("R"), annotation));
        } finally {
            PdfDocumentBase.exitScope();
        }

    }

    /**
     * N gets only the outlined regions. R gets the filled regions, then a text block when overlay
     * text exists. Any other item value yields just the save and restore pair.
     */
    protected ItemList<ContentOperator> buildAppearanceContents(PdfAnnotation.ChoiceItem item, PdfAnnotation annotation) {
        ItemList contents = new ItemList();
        contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.SaveState());
        BeginText beginText;
        if ("R".equals(item.value)) {
            contents.addRange(this.buildRedactionContent(item));
            if (this.getOverlayText() != null) {
                beginText = new BeginText();
                contents.addItem(beginText);
                contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor(this.getColor().toAwtColor()));
                contents.addItem(new com.belvovio.comparison.internal.c.a.pd.operators.SetStrokeRgbColor(this.getColor().toAwtColor()));
                // The rectangle is relative to the annotation, and the text starts from its
                // top-left corner.
                DoubleRectangle rect = this.getRedactionRect();
                double x = rect.getLlx();
                double y = rect.getUry();
                String fontName = "Helvetica";
                String fontId = "Helv";
                PdfIndirectRef fontEncoder = null;
                // When DA names a font other than Helvetica, the font is looked up by that name.
                // If it is missing from this stream's font resources it is added, and resolveFont
                // hands back the resource id through the one-element array. The indirect reference
                // stored under that id is turned into an encoder for the text.
                if (this.getDefaultAppearance() != null) {
                    DefaultAppearance appearance = new DefaultAppearance(getEngineDict().get("DA"));

                    if (appearance.getDisplayName() != null && !appearance.getDisplayName().equals("Helvetica")) {
                        fontName = appearance.getDisplayName();
                        FontInfo font = FontManager.getFont(fontName);
                        FormXObject appearanceStream = this.getAppearance().getAppearanceStream(item.value);

                        FontResources fonts = this.getAppearance().getAppearanceStream(item.value)
                                .getResources().getFonts();
                        if (!fonts.containsFont(font)) {
                            String[] fontIdOutput = {fontId};
                            fonts.resolveFont(font, fontIdOutput);
                            fontId = fontIdOutput[0];
                        }

                        fontEncoder = Flags.fromObject(appearanceStream.getResources().getDictionary()
                                .getValue("Font").asDictionary()
                                .getValue(fontId).asIndirectRef());
                    }
                }
                // The width measurements use this font: Helvetica, or the DA display name chosen
                // above.
                FontInfo font = FontManager.getFont(fontName);

                // With a rectangle at llx 0 and width 200, and text measuring 50 at this size,
                // Center gives x = (200 - 50) / 2 = 75 and Right gives x = 150; Left keeps llx.
                switch (this.getAlignment2()) {
                    case Left:
                        x = rect.getLlx();
                        break;
                    case Center:
                        x = rect.getLlx() + (rect.getWidth() - font.getMetrics().getWidths().measureWidth(this.getOverlayText(), this.fontSize)) / 2.0D;
                        break;
                    case Right:
                        x = rect.getLlx() + rect.getWidth() - font.getMetrics().getWidths().measureWidth(this.getOverlayText(), this.fontSize);
                }

                contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.SetFont(fontId, this.fontSize));
                double lineHeight = (double) this.fontSize;
                // On a page rotated on90, the text matrix turns a quarter turn and y is reset to
                // 0. The first line then sits at -10 with the default size, and the repeat count
                // below works out negative, so no extra lines are drawn.
                if (getPage().getRotation() == Rotation.on90) {
                    contents.addItem(new Matrix2(0.0D, 1.0D, -1.0D, 0.0D, 0.0D, 0.0D));
                    y = 0.0D;
                }

                // The first baseline is one line height below the top edge, so the glyphs fall
                // inside the rectangle.
                contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition(x, y - lineHeight));
                String text = this.getOverlayText();
                // When a DA font was resolved, the text is encoded for that font first.
                if (fontEncoder != null) {
                    PdfString[] encoded = new PdfString[1];
                    fontEncoder.encodeText(this.getOverlayText(), encoded);
                    text = encoded[0].getValue();
                }

                contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2(text));
                if (this.isRepeat()) {
                    // The count is one less than TypeHelper.floorToInt of y divided by the line
                    // height. Each repeat moves down one line height and shows the text again, so
                    // a count of 9 gives 10 lines in all.
                    int repeatCount = TypeHelper.floorToInt(y / lineHeight, 14) - 1;

                    for (int i = 0; i < repeatCount; ++i) {
                        contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition(0.0D, -lineHeight));
                        contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2(text));
                    }
                }

                contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.EndText());
            }
        } else if ("N".equals(item.value)) {
            contents.addRange(this.buildRedactionContent(item));
        }

        contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState());
        return contents;
    }

    /**
     * Takes the bounds of only the first four quad points, or a copy of the annotation rectangle
     * when there are fewer than four. It then shifts them by the rectangle's lower-left corner
     * into appearance coordinates: with rect llx 100 and lly 200, a quad point at (110, 230)
     * becomes (10, 30). Copying means the offset does not move the object that getRect returns.
     */
    private DoubleRectangle getRedactionRect() {
        Point2[] points = this.getQuadPoints();
        DoubleRectangle redactionRect;
        if (points == null || points.length < 4) {
            redactionRect = this.getRect().copy();
        } else {
            redactionRect = DoubleRectangle.fromPoints(new Point2[]{points[0], points[1], points[2], points[3]});
        }

        redactionRect.offset(-this.getRect().getLlx(), -this.getRect().getLly());
        return redactionRect;
    }

    /**
     * N uses the border colour and the border width, or 1 when there is no border; R uses the
     * interior colour. Quad points are drawn in groups of four, each shifted by the rectangle's
     * lower-left corner; after every fourth point, N closes the path and R fills it. With no quad
     * points, a single rectangle from 0,0 covers the whole annotation.
     */
    private IGenericList<ContentOperator> buildRedactionContent(PdfAnnotation.ChoiceItem item) {
        ItemList contents = new ItemList();
        if ("N".equals(item.value)) {
            contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor(this.getBorderColor().toAwtColor()));
            contents.addItem(new com.belvovio.comparison.internal.c.a.pd.operators.SetStrokeRgbColor(this.getBorderColor().toAwtColor()));
            if (this.getBorder() == null) {
                contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth(1.0D));
            } else {
                contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth(this.getBorder().getWidth()));
            }
        } else {
            contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor(this.getInteriorColor().toAwtColor()));
            contents.addItem(new com.belvovio.comparison.internal.c.a.pd.operators.SetStrokeRgbColor(this.getInteriorColor().toAwtColor()));
        }

        if (this.getQuadPoints() != null) {
            int index = 0;
            // Each call re-reads QuadPoints from the dictionary.
            for (Point2 point : this.getQuadPoints()) {
                if (index == 0) {
                    contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(point.getX() - this.getRect().getLlx(), point.getY() - this.getRect().getLly()));
                } else {
                    contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(point.getX() - this.getRect().getLlx(), point.getY() - this.getRect().getLly()));
                }

                ++index;
                if (index == 4) {
                    if ("N".equals(item.value)) {
                        contents.addItem(new ClosePath2());
                    } else {
                        contents.addItem(new Fill());
                    }

                    index = 0;
                }
            }
        } else {
            contents.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle(0.0D, 0.0D, this.getRect().getWidth(), this.getRect().getHeight()));
            if ("N".equals(item.value)) {
                contents.addItem(new ClosePath2());
            } else {
                contents.addItem(new Fill());
            }
        }

        return contents;
    }

    @Override
    public void flatten() {
        // The R appearance is stored under N before the inherited flatten runs.
        final ArtifactFactory artifactFactory = getEngineDict().getValue("AP").asDictionary();
        artifactFactory.set("N", artifactFactory.getValue("R"));
        super.flatten();
    }

    /**
     * Builds one page-coordinate rectangle per complete group of four quad points, using
     * DateFormatter.quadRect at offsets 0, 4, 8 and so on. The loop bound skips a partial final
     * group, so 10 points give rectangles at 0 and 4. Without quad points it uses the annotation
     * rectangle.
     */
    private IGenericList<DoubleRectangle> getRedactionRects() {
        ItemList rects = new ItemList();
        if (this.getQuadPoints() == null) {
            rects.addItem(this.getRect());
        } else {
            for (int i = 0; i <= this.getQuadPoints().length - 4; i += 4) {
                rects.addItem(DateFormatter.quadRect(this.getQuadPoints(), i));
            }
        }

        return rects;
    }

    /**
     * Each region goes through the text pass, the coloured-text pass using the interior colour,
     * and the annotation-removal pass; flattening happens once, after all regions.
     */
    public void applyRedaction() {
        for (DoubleRectangle redactionRect : getRedactionRects()) {
            PageRedactor.redactText(this.getPage(), redactionRect);
            PageRedactor.redactTextWithColor(this.getPage(), redactionRect, this.getInteriorColor().toAwtColor());
            PageRedactor.removeAnnotations(this.getPage(), redactionRect);
        }

        this.flatten();
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Redaction;
    }

    @Override
    protected List buildContent(PdfAnnotation.ChoiceItem item, PdfAnnotation annotation) {
        return buildAppearanceContents(item, annotation);
    }
}
