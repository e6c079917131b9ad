/*
 * Draws and stores the appearances of one radio-button widget: for each of the D, N and R keys it
 * builds an "Off" stream and an on stream named by the export value. Each stream is a form XObject
 * sized to the widget rectangle, with content from buildContent. That method draws a round or
 * square frame by box shape, then, when checked, a filled dot, a cross or a ZapfDingbats glyph
 * chosen by the caption character. The box shape is kept in a "_boxshape" entry mirrored by a
 * field, and the export value is read back from the first non-"Off" key of AP/N.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.layout.AnnotationHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath2;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pd.operators.SetFillRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RadioButtonWidget extends FormField {
    private String exportValue = null;
    /**
     * Resource name under which createAppearanceStream maps ZapfDingbats; the SetFont in
     * buildContent refers to it.
     */
    private static String ZAPF_FONT_NAME = "ZaDb";
    /**
     * Owning group, set by RadioButtonField2.addWidget; that class's addOption does not set it.
     */
    RadioButtonField2 parentField = null;
    private Paragraph appearanceStream;
    private int boxShape = 0; // 0=not specified, '1'=Square, '2'=Circle

    RadioButtonWidget(PdfIndirectObject entry, PdfDocument context) {
        super(entry, context);
    }

    /**
     * Appends this widget to the page's annotation array, creating and storing the array when the
     * page has none, then has the page reset its annotation view.
     */
    @Override
    void setPageReference(Page2 page) {
        // Get the annotation array from the page, and add the new annotation to it
        AnnotationHolder cache = page.getPageObject().getLayoutCache();
        ArrayObject annots = cache.getAnnotations();
        if (annots == null) {
            annots = new PdfArray((PdfDictionaryType) TypeHelper.castTo(page.getPageObject(), PdfDictionaryType.class));
            cache.setAnnotations(annots);
        }

        annots.add(this.getEngineObj());
        page.resetAnnotations();
    }

    /**
     * An existing AP dictionary is kept, but the print flag (4) and the "Off" state are always
     * set, so a fresh widget starts unselected.
     */
    @Override
    void initDictionary(PdfDictionaryType container) {
        super.initDictionary(container);
        if (!getEngineDict().hasKey("AP"))
            getEngineObj().getDictionary().put("AP", new PdfDictionary(container));
        getEngineObj().getDictionary().put("F", new PdfNumber(4.0));
        getEngineObj().getDictionary().put("AS", new PdfName("Off"));
    }

    public RadioButtonWidget() {
    }

    /**
     * Appends a circle as two cubic Béziers from the left point to the right and back, with
     * control points 4r/3 above or below. For r = 6 that offset is 8, and a Bézier's midpoint
     * reaches 3/4 of it, 6, so the top meets the circle.
     */
    private void appendCircle(List<PdfObject> sb, double cx, double cy, double r) {
        double b = (1.3333333333333333d) * r;
        sb.add(new MoveTo(cx - r, cy));
        sb.add(new CurveTo(cx - r, cy + b, cx + r, cy + b, cx + r, cy));
        sb.add(new CurveTo(cx + r, cy - b, cx - r, cy - b, cx - r, cy));
    }

    @Override
    boolean needsAppearance() {
        return this.isAppearanceDirty();
    }

    /**
     * Refreshes boxShape from the stored "_boxshape" entry ("S" gives 1, "C" gives 2) and returns
     * it. With no entry or any other value the field keeps its current value, so a shape set
     * before the dictionary existed survives.
     */
    int regenerateAppearance() {
        // Read the stored box shape value
        String boxShapeKey = "_boxshape";
        if (this.getEngineDict() != null && this.getEngineDict().hasKey(boxShapeKey)
                && this.getEngineDict().get(boxShapeKey).getRawValue() != null) {
            String boxShapeValue = this.getEngineDict().get(boxShapeKey).getRawValue().toString();
            if ("S".equals(boxShapeValue))
                boxShape = 1;
            else if ("C".equals(boxShapeValue))
                boxShape = 2;
        }
        return boxShape;
    }

    /**
     * Codes 1 and 2 are stored as "S" and "C"; 0 or other codes change only the field and leave
     * any stored entry as it was. Appearances are rebuilt either way.
     */
    void setBoxShape(int value) {
        boxShape = value;
        // Store the selected shape
        if (this.getEngineDict() != null) {
            String val = null;
            if (boxShape == 2)
                val = "C";
            else if (boxShape == 1)
                val = "S";
            if (val != null)
                this.getEngineDict().put("_boxshape", new PdfName(val));
        }
        this.updateAppearances();
    }

    /**
     * Builds the round frame. Border and background colors come from the appearance
     * characteristics when their alpha is nonzero, else from defaults, and nothing is drawn unless
     * the widget or its parent has a border.
     */
    private List<PdfObject> buildCircleElements(PdfAnnotation annot, DoubleRectangle rect, double radius) {
        List<PdfObject> result = new ArrayList<>();
        BrushColors strokeColor = BrushColors.defaultBorder().asRgb();
        BrushColors fillColor = BrushColors.defaultBackground().asRgb();
        if (annot.getCharacteristics() != null) {
            if ((annot.getCharacteristics().getBorderColor().getAlpha() & 0xFF) != 0)
                strokeColor = BrushColors.fromColor(annot.getCharacteristics().getBorderColor());
            if ((annot.getCharacteristics().getBackground().getAlpha() & 0xFF) != 0)
                fillColor = BrushColors.fromColor(annot.getCharacteristics().getBackground());
        }

        // Get the border, falling back to the parent's
        AnnotationBorder border = annot.getBorder();
        if (border == null && this.getParent() != null)
            border = this.getParent().getBorder();
        if (border != null) {
            double borderWidth = border.getWidth();
            // A zero width is treated as 1; the raw-bits test matches only +0.0.
            if (Double.doubleToRawLongBits(borderWidth) == 0L)
                borderWidth = 1d;
            if ((fillColor.getAlpha() & 0xFF) != 0) {
                result.add(new SetFillRgbColor(fillColor.asRgb().toArray()));
                result.add(new SetRgbColor(fillColor.asRgb().toArray()));
                // The background disc takes half the height as both radius and centre, so it fills
                // the box's height and sits at its left edge when the box is wider than tall.
                appendCircle(result, rect.getHeight() / 2d, rect.getHeight() / 2d, rect.getHeight() / 2d);
                result.add(new FillPath());
            }

            result.add(new LineWidth(borderWidth));
            result.add(new SetFillRgbColor(strokeColor.asRgb().toArray()));
            result.add(new SetRgbColor(strokeColor.asRgb().toArray()));

            // Outline circle at the caller's radius, which buildContent passes as half the height
            // minus 0.5.
            appendCircle(result, rect.getHeight() / 2d, rect.getHeight() / 2d, radius);
            result.add(new ClosePath2());
            // Inset style adds a shadow circle one border width inside the outline.
            if (border.getStyle() == BorderStyle.Inset) {
                // Draw the inset border
                result.add(new SetFillRgbColor(BrushColors.insetShadow().asRgb().toArray()));
                result.add(new SetRgbColor(BrushColors.insetShadow().asRgb().toArray()));
                appendCircle(result, rect.getHeight() / 2d, rect.getHeight() / 2d, radius - borderWidth);
                result.add(new ClosePath2());
            }
        }

        return result;
    }

    /**
     * Produces the operators for one state inside an outer SaveState/RestoreState pair. The mark
     * color is the default appearance's text color if set; otherwise the default border color is
     * used and also written into the default appearance's color state.
     */
    @Override
    protected List<PdfObject> buildContent(PdfAnnotation.ChoiceItem item, PdfAnnotation annot) {
        BrushColors color = BrushColors.defaultBorder().asRgb();
        if (this.getDefaultAppearance() != null) {
            if (this.getDefaultAppearance().getTextColor() != null)
                color = BrushColors.fromColor(this.getDefaultAppearance().getTextColor()).asRgb();
            else
                this.getDefaultAppearance().getColorState().setColor(color);
        }
        DoubleRectangle bbox = annot.getRect();
        // E.g. a 12-unit-high box gives r = 5.5.
        double r = bbox.getHeight() / 2d - 0.5d; // Radius

        List<PdfObject> result = new ArrayList<>();
        result.add(new SaveState());
        // Check the box type
        int shape = regenerateAppearance();
        // Without a stored shape, the style decides: Circle draws the round frame, and every other
        // style draws the square one from buildBorderContent.
        if (shape == 0)
            shape = this.getStyle() == MarkType.Circle ? 2 : 1;

        if (shape == 2) {
            result.addAll(buildCircleElements(annot, bbox, r));
        } else if (shape == 1) {
            result.addAll(buildBorderContent(item, annot));
        }

        // No caption or "l" draws a filled dot whose radius shrinks by 4, by one more for an inset
        // border, and never below 2; for the 12-unit box, 5.5 - 4 = 1.5 is raised to 2.
        if (getCaptionCharacter() == null || "l".equals(getCaptionCharacter())) {
            if (item.isChecked()) {
                result.add(new SetRgbColor(color.asRgb().toArray()));
                result.add(new SetFillRgbColor(color.asRgb().toArray()));

                r = r - 4;
                if (getBorder() != null && getBorder().getStyle() == BorderStyle.Inset)
                    r -= 1;
                if (r < 2d)
                    r = 2d;
                appendCircle(result, bbox.getHeight() / 2, bbox.getHeight() / 2, r);
                result.add(new FillPath());
            }
        } else {
            if (item.isChecked()) {
                result.add(new SaveState());
                // Caption "8" draws a cross as two stroked diagonals, inset from the bounding
                // rectangle by 2, or by 4 inside a round frame.
                if ("8".equals(getCaptionCharacter())) {
                    double ptSize = 2d;
                    if (shape == 2)
                        ptSize = 4d;

                    result.add(new SetFillRgbColor(color.asRgb().toArray()));
                    result.add(new MoveTo(ptSize, ptSize));
                    result.add(
                            new LineTo(annot.getBoundingRect().getWidth() - ptSize, annot.getBoundingRect().getHeight() - ptSize));
                    result.add(new StrokePath());
                    result.add(
                            new MoveTo(annot.getBoundingRect().getWidth() - ptSize, ptSize));
                    result.add(new LineTo(ptSize, annot.getBoundingRect().getHeight() - ptSize));
                    result.add(new StrokePath());
                } else {
                    // Any other caption is shown as its first character in ZapfDingbats, sized 4
                    // below the box height and placed 4 units in from the corner; an empty caption
                    // shows "n".
                    result.add(new BeginText());
                    double fontSize = bbox.getHeight() - 4; // set the size according to the box size
                    result.add(new MoveTextPosition(4d, 4d));
                    result.add(new SetRgbColor(color.asRgb().toArray()));
                    result.add(new SetFillRgbColor(color.asRgb().toArray()));
                    result.add(new SetFont(RadioButtonWidget.ZAPF_FONT_NAME, fontSize));
                    String text = getCaptionCharacter();
                    if (text == null || StringFormatter.isEqual(text, StringFormatter.EMPTY))
                        text = "n";
                    text = StringFormatter.substring(text, 0, 1);
                    result.add(new ShowText2(text));
                    result.add(new EndText());
                }

                // Closes the inner SaveState opened for the checked mark, keeping it paired before
                // the outer RestoreState.
                result.add(new RestoreState());
            }
        }

        result.add(new RestoreState());
        return result;
    }

    public RadioButtonWidget(Page2 container, DoubleRectangle rect) {
        super(container, rect);
    }

    /**
     * Registers six streams, Off and on for each of D, N and R, each built separately; the
     * on-state key is whatever getExportValue returns at this moment.
     */
    @Override
    void updateAppearance(PdfAnnotation annot) {
        String val = getExportValue();
        this.getStates().addState(new String[]{"D", "Off"}, this.createAppearanceStream(false, annot));
        this.getStates().addState(new String[]{"D", val}, this.createAppearanceStream(true, annot));
        this.getStates().addState(new String[]{"N", "Off"}, this.createAppearanceStream(false, annot));
        this.getStates().addState(new String[]{"N", val}, this.createAppearanceStream(true, annot));
        this.getStates().addState(new String[]{"R", "Off"}, this.createAppearanceStream(false, annot));
        this.getStates().addState(new String[]{"R", val}, this.createAppearanceStream(true, annot));
    }

    /**
     * For each appearance subdictionary, every state entry whose isTrue() holds is registered as
     * an indirect object, then the widget object itself; a widget without a dictionary registers
     * nothing.
     */
    final void registerAppearances() {
        if (this.getEngineDict() == null) return;
        if (this.getEngineDict().hasKey("AP")) {
            PdfDictionary ap = TypeHelper.castTo(this.getEngineDict().get("AP"), PdfDictionary.class);
            Iterator<String> graphicEnum = ap.getKeys().iterator();

            while (graphicEnum.hasNext()) {
                PdfDictionary graphic = TypeHelper.castTo(ap.get(graphicEnum.next()), PdfDictionary.class);
                Iterator<String> stateEnum = graphic.getKeys().iterator();
                while (stateEnum.hasNext()) {
                    String key = stateEnum.next();
                    if (graphic.get(key).isTrue()) {
                        page.getStreamProvider().getContext().getObjectRegistry().register(
                                TypeHelper.castTo(graphic.get(key), PdfIndirectObject.class));
                    }
                }
            }
        }
        // Register the widget object itself
        page.getStreamProvider().getContext().getObjectRegistry().register(this.getEngineObj());
    }

    /**
     * The BBox spans the widget's width and height from the origin, and ZaDb is mapped to
     * ZapfDingbats for glyph captions. buildContent's operators are written while AppearanceLock
     * is held, and the finally block releases it even when drawing throws.
     */
    FormXObject createAppearanceStream(boolean isSelected, PdfAnnotation annot) {
        FormXObject state = FormXObject.create(this.getEngineObj());
        state.setBBox(new DoubleRectangle(0.0, 0.0, this.getRect().getWidth(), this.getRect().getHeight()));
        state.setMatrix(new Matrix2());
        state.getResources().getFonts().add("ZaDb", "ZapfDingbats");
        AppearanceLock.enter();
        try {
            state.getContents().write(this.buildContent(new PdfAnnotation.ChoiceItem(isSelected), annot));
        } finally {
            AppearanceLock.exit();
        }
        return state;
    }

    public Paragraph getAppearanceStream() {
        return this.appearanceStream;
    }

    public void setExportValue(String value) {
        this.exportValue = value;
    }

    /**
     * Prefers the first non-"Off" key of AP/N in key order and caches it in exportValue; when AP/N
     * is absent or holds only "Off", the stored value, possibly null, is returned.
     */
    public String getExportValue() {
        if (this.getEngineDict() != null && this.getEngineDict().get("AP") != null
                && this.getEngineDict().get("AP").getDictionary().get("N") != null) {
            Iterator<String> enumObj = this.getEngineDict().get("AP").getDictionary().get("N").getDictionary()
                    .getKeys().iterator();

            String key;
            do {
                if (!enumObj.hasNext())
                    return exportValue;
                key = enumObj.next();
            } while ("Off".equals(key));
            exportValue = key;
        }
        return this.exportValue;
    }

    String getCaptionCharacter() {
        return this.getString("CA");
    }

    void setCaptionCharacter(String value) {
        this.setString("CA", value);
    }

    /**
     * A missing caption means Circle; any other caption is decoded by
     * RadioButtonField.styleFromChar.
     */
    public MarkType getStyle() {
        if (this.getCaptionCharacter() == null)
            return MarkType.Circle;
        return RadioButtonField.styleFromChar(this.getCaptionCharacter());
    }

    /**
     * The style lives only in the CA caption, which getStyle and buildContent read; appearances
     * are not rebuilt here, and RadioButtonField2.setStyle rebuilds them right after calling this.
     */
    public void setStyle(MarkType value) {
        this.setCaptionCharacter(RadioButtonField.styleToChar(value));
    }
}
