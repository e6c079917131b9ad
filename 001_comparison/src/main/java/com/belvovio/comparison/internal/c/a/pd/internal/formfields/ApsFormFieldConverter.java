/*
 * Turns a rendered page model into PDF page content and interactive form fields, building on the
 * shared ApsToPdfConverter walk. Each page start bumps a page counter and clears the per-page
 * caches. Each glyph run then gets a flipped transform and a font resource name, found through the
 * document root dictionary and the current page's resource map, and is split into segments written
 * as text runs. The field hooks name and flag fields, choose the default appearance font name and
 * build widget objects tied to the current page. The root dictionary is cached for the converter's
 * lifetime, while the resource map and the font-name cache last only until the next page start.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.formfields;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsToPdfConverter;
import com.belvovio.comparison.internal.pdf.AnnotationBorder;
import com.belvovio.comparison.internal.pdf.Appearance;
import com.belvovio.comparison.internal.pdf.ComboBoxAnnotation;
import com.belvovio.comparison.internal.pdf.DefaultAppearance;
import com.belvovio.comparison.internal.pdf.FontInfo;
import com.belvovio.comparison.internal.pdf.FontOptions;
import com.belvovio.comparison.internal.pdf.FormField;
import com.belvovio.comparison.internal.pdf.FormFieldCollection;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.RadioButtonField;
import com.belvovio.comparison.internal.pdf.RadioButtonWidget;
import com.belvovio.comparison.internal.pdf.TextBaseline;
import com.belvovio.comparison.internal.pdf.TextWidget;
import com.belvovio.comparison.internal.pdf.WidgetAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.DrawingMatrix;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.FontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.CheckBoxSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ComboSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.FieldInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.FieldSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.GlyphRun;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.RenderPage;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.TextSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.pageobjects.ResourceDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsubstitution.FontSubstitution;
import com.belvovio.comparison.internal.c.a.pd.internal.fontnames.FontNameTable;
import com.belvovio.comparison.internal.c.a.pd.internal.content.ContentResourceType;
import com.belvovio.comparison.internal.c.a.pd.internal.content.ResourceMap;
import com.belvovio.comparison.internal.c.a.pd.internal.textruns.TextRunBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.references.IndirectContext;
import com.belvovio.comparison.internal.c.a.pd.internal.references.ObjectContext;
import com.belvovio.comparison.internal.c.a.pd.internal.references.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.references.ResolvedReference;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.brushes.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CharHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FloatMath;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.awt.Color;
import java.util.Iterator;

public class ApsFormFieldConverter extends ApsToPdfConverter {

    /**
     * Result of PdfBridge.getRoot, set lazily by getRootDictionary and never cleared, so every
     * page shares it.
     */
    private ArtifactFactory rootDictionary;
    /**
     * Resource map of the current page, built lazily by getResourceMap and reset to null at each
     * page start.
     */
    private ResourceMap resourceMap;
    /**
     * Counts page starts; after the first page start it is 1, and that is the index getResourceMap
     * passes to getPageObject.
     */
    private int pageIndex;
    /**
     * Maps a font reference id to its resource name on the current page; only successful
     * resolveFontName calls fill it, and it is cleared per page because the names come from that
     * page's resource map.
     */
    private final Dictionary2<Integer, String> fontNameCache = new Dictionary2<Integer, String>();
    /**
     * Numbers the generated names of unnamed fields; it starts at 1 and is not reset per page, so
     * each unnamed field in the document takes the next value.
     */
    private int fieldCounter = 1;

    @Override
    public boolean getOutputActive() {
        return true;
    }

    @Override
    public void activateOutput(boolean active) {
        super.activateOutput(active);
    }

    public ApsFormFieldConverter(PdfDocument document) {
        super(document);
    }

    @Override
    public void visitPageStart(RenderPage page) {
        // The base class runs first; then the counter and caches are reset so that later lookups
        // target the new page.
        super.visitPageStart(page);
        pageIndex++;
        this.resourceMap = null;
        fontNameCache.clear();
    }

    private boolean splitText(String text, float offset, GlyphFont font, ItemList<String>[] texts, ItemList<Float>[] widths) {
        String pdfString = "X2";
        boolean newLine = false;
        // Type0 fonts keep wide characters as they are; other fonts need them mapped to a single
        // byte below.
        boolean isCIDFont = PdfBridge.getKey(font.getFontInfo()).getSubtype().getName().equals("Type0");
        if (isCIDFont) {
            pdfString = "X4";
        }

        TextBuilder buff = new TextBuilder();
        texts[0] = new ItemList<String>();
        widths[0] = new ItemList<Float>();
        // offset tracks the running position, currPos the start of the pending segment
        float currPos = offset;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) <= 255) {
                buff.append(text.charAt(i));
                // Narrow characters advance only offset; currPos keeps the start of the run until
                // the run is flushed.
                offset += GlyphFont.measureCharacter(font, CharHelper.charToString(text.charAt(i)));
            } else {
                // Flushing the pending narrow run first keeps the segments in text order.
                if (buff.length() > 0) {
                    texts[0].addItem(buff.toString());
                    widths[0].addItem(currPos);
                    currPos = offset;
                    buff.setLength(0);
                    newLine = true;
                }
                if (!isCIDFont) {
                    // The character is looked up in the font's cid map, and only the low byte of
                    // the stored short is kept, as a one-character string.
                    texts[0].addItem(CharHelper.charToString((char) (((Short) font.getCidMap().getMap().get_Item(text.charAt(i))).byteValue() & 0xFF)));
                } else {
                    texts[0].addItem(CharHelper.charToString(text.charAt(i)));
                }

                widths[0].addItem(currPos);
                // Wide characters are measured with the font metrics at the font size, and the
                // next run starts right after them.
                offset += font.getMetrics().getWidth(CharHelper.charToString(text.charAt(i)), font.getFontSize());
                currPos = offset;
            }
        }

        // Flushes the trailing narrow run; empty text leaves both lists empty, so nothing is
        // drawn.
        if (buff.length() > 0) {
            texts[0].addItem(buff.toString());
            widths[0].addItem(currPos);
        }

        return newLine;
    }

    /**
     * Builds a token inside angle brackets from the results of Base64Converter.encodeChar, one per
     * character, each using the given format string.
     */
    private static String encodeToken(String token, String pdfString) {
        TextBuilder buff = new TextBuilder();
        for (int i = 0; i < token.length(); i++) {
            buff.append(Base64Converter.encodeChar(token.charAt(i), pdfString));
        }

        return StringFormatter.format("<{0}>", new Object[]{buff});
    }

    /**
     * Draws a piece of text as one text run per segment from splitText. Each run sits at its own x
     * position on the shared baseline and uses the given matrix. Text found in FontNameTable may
     * first be replaced by its FontSubstitution before splitting.
     */
    @SuppressWarnings("unchecked")
    private void drawText(String text, float offset, float baseLineOffset, GlyphFont font, String resName, PdfColor color, DrawingMatrix matrix) {
        // One-element arrays serve as out parameters for splitText.
        ItemList<String>[] texts = new ItemList[]{null};
        ItemList<Float>[] widths = new ItemList[]{null};

        if (FontNameTable.contains(text)) {
            FontSubstitution fs = FontSubstitution.lookup(text);
            if (fs != null) {
                text = fs.substitute(text, false, FontOptions.EmbeddingMode.Default);
            }
        }

        splitText(text, offset, font, texts, widths);

        ItemList<String> localTexts = texts[0];
        ItemList<Float> localPositions = widths[0];

        for (int i = 0; i < localTexts.size(); i++) {
            TextRunBuilder textRun = contentWriter.getCurrentStream().getWriter().createTextRun(font.getFontInfo(), true);
            textRun.getFontState().setFontSize(font.getFontSize());
            textRun.setPosition(localPositions.get_Item(i), baseLineOffset, TextBaseline.BaseLine);
            textRun.setMatrix(new double[]{matrix.getA(),
                            matrix.getB(),
                            matrix.getC(),
                            matrix.getD(),
                            matrix.getE(),
                            matrix.getF()});

            textRun.setText(Flags.encode(localTexts.get_Item(i), font.getFontInfo().getFontRef(), true));
            textRun.setFontResource(font.getFontInfo().getFontRef(), resName);
            // Only render modes 1 and 2 are copied to the run; any other mode leaves the run's
            // default.
            if (font.getRenderMode() == 1) {
                textRun.setRenderMode(1);
            }
            if (font.getRenderMode() == 2) {
                textRun.setRenderMode(2);
            }
            textRun.setColor(PdfBridge.getFormFields(color));
            // Each segment appends the page content resource and then the current writer, so n
            // segments produce n pairs of appends.
            graphicsState.append(TypeHelper.cast(page.getResources().getContentStream(), ContentResourceType.class));
            graphicsState.append(contentWriter.getCurrentStream().getWriter());
        }
    }

    /**
     * Writes one glyph run. A run with no spacing is drawn as one piece. With nonzero spacing,
     * each character is drawn alone, and x advances by its measured width plus the spacing; for
     * example, width 6 and spacing 2 move the next character 8 units right.
     */
    @Override
    public void visitGlyphs(GlyphRun glyphRun) {
        DrawingMatrix matrix = null;
        if (glyphRun.getMatrix() != null) {
            DrawingMatrix matrix1 = glyphRun.getMatrix();
            // Negating C and D flips the vertical axis of the run's transform; without a matrix,
            // the same flip is applied to the identity as (1,0,0,-1,0,0).
            matrix = new DrawingMatrix(matrix1.getA(),
                    matrix1.getB(),
                    -matrix1.getC(),
                    -matrix1.getD(),
                    matrix1.getE(),
                    matrix1.getF());
        } else {
            matrix = new DrawingMatrix(1, 0, 0, -1, 0, 0);
        }

        float startPos = glyphRun.getPosition().getX();
        float baseLineOffset = glyphRun.getPosition().getY();
        GlyphFont font = (GlyphFont) glyphRun.getFont();
        String[] cachedNames = {null};
        // On a cache hit, the name arrives through cachedNames. On a miss, resolveFontName is
        // asked; if it returns null, the name stays null, and the lookup repeats for the next run
        // in that font.
        boolean resolveResource = !fontNameCache.tryGetValue(Integer.valueOf(font.getFontInfo().getFontRef().getId()), cachedNames);
        String resName = cachedNames[0];
        if (resolveResource) {
            resName = resolveFontName(font.getFontInfo().getFontRef());
        }
        PdfColor pdfColor = PdfBridge.wrapAlt(glyphRun.getColor().toNativeColor().getDeviceColor());
        if (FloatMath.approxEquals(glyphRun.getSpacing(), 0)) {
            drawText(glyphRun.getText(), startPos, baseLineOffset, font, resName, pdfColor, matrix);
        } else {
            for (int i = 0; i < glyphRun.getText().length(); i++) {
                char ch = glyphRun.getText().charAt(i);
                drawText(CharHelper.charToString(ch), startPos, baseLineOffset, font, resName, pdfColor, matrix);
                startPos += (float) font.getFontInfo().getFontRef().measureWidth(CharHelper.charToString(ch), font.getFontSize())
                        + glyphRun.getSpacing();
            }
        }
    }

    /**
     * Picks the font name for a field's default appearance: the first root dictionary key whose
     * value references the same object id as the font. It falls back to
     * StringFormatter.DEFAULT_NAME when nothing matches or the root dictionary is missing.
     */
    @Override
    protected DefaultAppearance createDefaultAppearance(FontInfo fontInfo, float fontSize, Color color) {

        String name = StringFormatter.DEFAULT_NAME;
        ArtifactFactory fontsDictionary = getRootDictionary();
        if (fontsDictionary != null) {
            Iterator iterator = fontsDictionary.getKeys().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                PdfObject v = fontsDictionary.getEntry(key);
                if (v.isReference() && fontInfo.getFontRef().getId() == v.getReference().getId()) {
                    name = key;
                    break;
                }
            }
        }
        return new DefaultAppearance(name, fontSize, color);
    }

    /**
     * Gives each radio option a border of width 1, sets its level to 1 and applies the default
     * brush color flags as its characteristics.
     */
    @Override
    protected void onRadioOption(RadioButtonWidget widget) {
        widget.setBorder(new AnnotationBorder(widget));
        PdfBridge.setLevel(widget, 1);
        widget.getBorder().setWidth(1);
        widget.getCharacteristics().setCharacteristic(BrushColors.getDefault().toFlags());
    }

    /**
     * The font source is cast to GlyphFont, so any other type throws ClassCastException.
     */
    @Override
    protected FontInfo getFormFont(FontSource fontSource) {
        return ((GlyphFont) fontSource).getFontInfo();
    }

    /**
     * Adds the field to its page under its own name or, when that is null or empty, under "f"
     * followed by fieldCounter converted with Base64Converter.intToString.
     */
    @Override
    protected void placeField(FormFieldCollection formFieldCollection, FormField formField, int fieldType, FieldInfo info) {
        String fullName = info.getName();
        if (StringFormatter.isNullOrEmpty(fullName)) {
            fullName = StringFormatter.concat(new String[]{"f", Base64Converter.intToString(fieldCounter++)});
        }
        formFieldCollection.addToPage(formField, fullName, fieldType);
        // A Mandatory attribute of exactly "1" sets the Required bit (value 2) in the field flags
        // and keeps any bits already in Ff; for example, an existing Ff of 1 becomes 3. It also
        // drops any BS border style entry.
        if (info.getAttributes().hasKey("Mandatory")) {
            if ("1".equals(info.getAttributes().getValue("Mandatory"))) {
                int fieldFlags = 2;
                if (formField.getEngineDict().hasEntry("Ff")) {
                    fieldFlags |= formField.getEngineDict().get("Ff").asNumber().intValue();
                }
                formField.getEngineDict().setEntry("Ff", new PdfNumber(fieldFlags));

                if (formField.getEngineDict().hasEntry("BS")) {
                    formField.getEngineDict().removeEntry("BS");
                }
            }

        }
    }

    @Override
    protected String getFieldName(FieldSpec spec) {

        return spec.getName();
    }

    /**
     * Lazy lookup; a null result is not stored, so a missing root is queried again on each call.
     */
    private ArtifactFactory getRootDictionary() {
        if (rootDictionary == null) {
            rootDictionary = PdfBridge.getRoot(document);
        }
        return rootDictionary;
    }

    /**
     * Builds the current page's resource map once per page, from the Resources entry under the
     * page object's resources; when that entry is absent, it returns null without caching, so
     * later calls try again.
     */
    private ResourceMap getResourceMap() {
        if (this.resourceMap == null) {
            PdfObject obj = TypeHelper.cast(document.getSecurity().getPageObject(pageIndex).getResources().getRawObject(), ResourceDictionaryType.class).getChild("Resources").getDictionary().getEntry("Resources");
            if (!obj.isPresent()) {
                return null;
            }

            resourceMap = Flags.toResourceMap(obj.getDictionary());
        }
        return this.resourceMap;
    }

    @Override
    protected void onWidgetCreated(FieldInfo info, WidgetAnnotation widget) {
        widget.setReadOnly(!info.isEditable());
    }

    /**
     * Finds the root dictionary entry that references the font object, resolves that reference and
     * asks the page resource map for its name, then caches the name under the font id. Returns
     * null when the root dictionary, a matching entry or the resource map is missing.
     */
    private String resolveFontName(PdfIndirectRef fontRef) {
        if (getRootDictionary() == null) {
            return null;
        }
        ArtifactFactory rootDictionary = getRootDictionary();
        Iterator iterator = rootDictionary.getKeys().iterator();
        while (iterator.hasNext()) {
            PdfObject v = rootDictionary.getEntry((String) iterator.next());
            if (v.isReference() && fontRef.getId() == v.getReference().getId()) {
                PdfIndirectRef iref;
                // Values that are already context objects are cast directly; plain references are
                // resolved through Flags.
                if (TypeHelper.isInstance(v, ObjectContext.class) || TypeHelper.isInstance(v, IndirectContext.class)) {
                    iref = TypeHelper.cast(v, ResolvedReference.class);
                } else {
                    iref = Flags.resolveReference(v.getReference());
                }

                ResourceMap map = getResourceMap();
                if (map == null) {
                    return null;
                }
                String resourceName = map.resolve(iref).getName();
                fontNameCache.set_Item(fontRef.getId(), resourceName);
                return resourceName;
            }
        }

        return null;
    }

    /**
     * The widget builders below take the page being converted at the time they are called.
     */
    @Override
    protected TextWidget createTextField(TextSpec text, Appearance appearance) {
        return new TextFieldAppearance(text, page, appearance);
    }

    @Override
    protected RadioButtonField createCheckBox(CheckBoxSpec checkBox, Appearance appearance) {
        return new RadioButtonAppearance(page, appearance);
    }

    @Override
    protected ComboBoxAnnotation createComboBox(ComboSpec combo, Appearance appearance, FontSource fontSource) {
        ComboBoxAppearance comboBox = new ComboBoxAppearance(page, appearance);
        PdfBridge.setAtFlag(comboBox, true);
        return comboBox;
    }
}
