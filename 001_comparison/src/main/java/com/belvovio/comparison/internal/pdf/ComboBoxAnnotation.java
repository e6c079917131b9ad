/*
 * Models a combo-box choice field: it seeds the field dictionary with choice-field defaults,
 * exposes editable and spell-check as bits in the field flags, and builds the normal appearance
 * stream that shows the current choice. buildContent picks the text (selected option or free
 * value) and resolves a font through resolveFont. It then measures the text to place it by
 * alignment and vertical centring, and wraps the text operators in a saved graphics state.
 * resolveFont returns three results through one-element arrays and may add a font entry to the
 * appearance resources as a side effect.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.fontresources.FontResourceSet;
import com.belvovio.comparison.internal.c.a.pd.internal.textruns.TextRun;
import com.belvovio.comparison.internal.c.a.pd.internal.textoperands.TextOperandWrapper;
import com.belvovio.comparison.internal.c.a.pd.internal.bidi.BidiUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.fontmetrics.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.fontresolution.FontResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.FontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.NamedFontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.EmbeddedFontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontpolicies.FontPolicy;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.FontSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.factories.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class ComboBoxAnnotation extends ChoiceField {
    private static final Logger logger = Log.getLogger(ComboBoxAnnotation.class.getName());

    public boolean getEditable() {
        // Editable is the 0x40000 bit of the field flags; setEditable toggles the same bit.
        return ((getFieldFlags((PdfObject) getEngineObj()) & 0x40000) != 0);
    }

    public void setEditable(boolean value) {
        setFieldFlag(0x40000, value);
    }

    public boolean getSpellCheck() {
        // The sense is inverted: spell checking counts as on while the 0x400000 bit is clear, so
        // setSpellCheck stores the negation of its argument.
        return (getFieldFlags((PdfObject) getEngineObj()) & 0x400000) == 0;
    }

    public void setSpellCheck(boolean value) {
        // Spell check can only be changed on an editable box; a non-editable box throws
        // InvalidUnitException before any flag is touched.
        if (getEditable() == false) {
            throw new InvalidUnitException("Combo box must be editable to provide spell check.");
        }
        setFieldFlag(0x400000, value == false);
    }

    /**
     * Package-level switch read by initDictionary; the Q alignment entry is written only when it
     * is true.
     */
    private boolean comboFlag;

    boolean getComboFlag() {
        return comboFlag;
    }

    void setComboFlag(boolean comboFlag) {
        this.comboFlag = comboFlag;
    }

    public ComboBoxAnnotation() {
    }

    public ComboBoxAnnotation(PdfDocument document) {
        super(document);
    }

    ComboBoxAnnotation(PdfIndirectObject obj, PdfDocument document) {
        super(obj, document);
    }

    public ComboBoxAnnotation(Page2 page, DoubleRectangle rect) {
        super(page, rect);
    }

    public ComboBoxAnnotation(PdfDocument document, DoubleRectangle rect) {
        super(document, rect);
    }

    @Override
    void initDictionary(PdfDictionaryType dict) {
        super.initDictionary(dict);

        // put overwrites FT, F and Ff unconditionally, while Opt below is created only if absent,
        // so existing options survive.
        getEngineDict().put("FT", new PdfName("Ch"));
        getEngineDict().put("F", new PdfNumber(4.0));
        getEngineDict().put("Ff", new PdfNumber(131072.0));

        if (getEngineDict().containsKey("Opt") == false) {
            getEngineDict().put("Opt", new PdfArray(dict));
        }

        // Default border is style S with zero width, which buildContent later reads back as a
        // border width of 0.
        PdfDictionary bsDict = new PdfDictionary(dict);
        bsDict.set("S", new PdfName("S"));
        bsDict.set("W", new PdfNumber(0.0));
        getEngineDict().set("BS", bsDict);

        // MK carries a BG array holding the single number 1.0.
        PdfDictionary mkDict = new PdfDictionary(dict);
        PdfArray bgArray = new PdfArray(dict);
        mkDict.set("BG", bgArray);
        bgArray.add((PdfObject) new PdfNumber(1.0));
        getEngineDict().put("MK", mkDict);

        if (getComboFlag()) {
            // Left alignment writes no Q entry; Center writes 1 and Right writes 2.
            switch (getHorizontalAlignment_Annotation_New()) {
                case Center:
                    getEngineDict().put("Q", new PdfNumber(1.0));
                    break;
                case Right:
                    getEngineDict().put("Q", new PdfNumber(2.0));
                    break;
            }
        }

        // Options are applied to the dictionary before the appearance is regenerated, so the drawn
        // text can come from them.
        getOptions().apply(getEngineDict());
        updateAppearances();
    }

    @Override
    boolean needsAppearance() {
        return true;
    }

    private String reverse(String text) {
        // Reverses by UTF-16 char, one at a time, e.g. "abc" becomes "cba".
        String result = "";
        for (int i = text.length() - 1; i >= 0; i--) {
            result = StringFormatter.concat(result, TypeHelper.toText(text.charAt(i)));
        }

        return result;
    }

    private void resolveFont(PdfAnnotation annotation, String text, FontSpec[] fontSpecs, PdfIndirectRef[] fontRefs, String[] fontNames) {
        // Results travel back through one-element arrays: fontSpecs[0], fontRefs[0] and
        // fontNames[0] are read by buildContent after the call.
        fontNames[0] = null;
        DefaultAppearance appearance = null;
        // The annotation's own DA takes precedence over the field's default appearance.
        if (annotation.getEngineDict().containsKey("DA")) {
            appearance = new DefaultAppearance(annotation.getEngineDict().get("DA"));
        } else {
            appearance = getDefaultAppearance();
        }

        // "Helv" is used when there is no appearance or its display name is null or empty.
        String fontName = "Helv";
        if (appearance != null) {
            fontName = appearance.getDisplayName();
            if (StringFormatter.isNullOrEmpty(fontName)) {
                fontName = "Helv";
            }
        }

        AppearanceDictionary states = annotation.getStates();
        PdfIndirectObject fontObj = null;
        // Reads Resources from the normal ("N") appearance; a font already listed there under
        // fontName is taken first.
        ArtifactFactory resDict = states.getAppearance("N").engineObj.asDictionary().get("Resources").asDictionary();
        if (resDict.containsKey("Font") && resDict.get("Font").asDictionary().containsKey(fontName)) {
            fontObj = resDict.get("Font").asDictionary().get(fontName).getIndirect();
            fontNames[0] = fontName;
        }

        // A matching font in the AcroForm's DR dictionary overrides the one found in the
        // appearance resources and is copied into them.
        if (EmbeddedFontSource.getStreamProvider().getCatalog().getAcroForm() != null) {
            if (EmbeddedFontSource.getStreamProvider().getCatalog().getAcroForm().containsKey("DR")) {
                ArtifactFactory drDict = EmbeddedFontSource.getStreamProvider().getCatalog().getAcroForm().get("DR").asDictionary();
                if (drDict.containsKey("Font")) {
                    ArtifactFactory fontDict = drDict.get("Font").asDictionary();
                    if (fontDict.containsKey(fontName)) {
                        fontObj = fontDict.get(fontName).getIndirect();
                        fontNames[0] = fontName;

                        if (fontObj != null) {
                            if (!resDict.containsKey("Font")) {
                                resDict.set("Font", new PdfDictionary(TypeHelper.<PdfDictionaryType>cast(resDict, PdfDictionaryType.class)));
                            }

                            ArtifactFactory resFontDict = resDict.get("Font").asDictionary();
                            String key = StringFormatter.EMPTY;
                            int i = 0;
                            // Find a key not yet taken by another font object in the appearance resources
                            if (resFontDict.containsKey(fontName) == false || resFontDict.get(fontName).getIndirect() == null || resFontDict.get(fontName).getIndirect().getObjectNumber() != fontObj.getObjectNumber()) {
                                // If fontName is absent from the appearance fonts, or already
                                // points at the same object, the key stays empty and fontName
                                // itself is used. Otherwise suffixes of "_" plus
                                // Base64Converter.intToString(i), for i = 1, 2 and so on, are
                                // tried until one is free.
                                while (resFontDict.containsKey(StringFormatter.concat(fontName, key))) {
                                    i++;
                                    key = StringFormatter.concat("_", Base64Converter.intToString(i));
                                }
                            }

                            String keyName = StringFormatter.concat(fontName, key);
                            // The name handed back is the possibly suffixed key, which
                            // buildContent passes to SetFont.
                            fontNames[0] = keyName;
                            resFontDict.set(keyName, fontObj);
                        }
                    }
                }
            }
        }

        // Font resources are built after the possible insertion above, so any new entry is
        // included.
        FontResourceSet resources = Flags.buildResources(states.getAppearance("N").engineObj.asDictionary().get("Resources").asDictionary());
        fontSpecs[0] = null;
        fontRefs[0] = null;

        // First attempt resolves the text against the DR font found above; it runs only when text
        // is non-null and both a font object and a name exist.
        if (text != null && fontObj != null && fontNames[0] != null) {
            fontRefs[0] = Flags.toFontRef(fontObj);
            FontResolver.resolveCached(DateFormatter.lookup(text), resources, fontSpecs, fontRefs, fontNames);
        }

        // Second attempt, only if the first left no spec for non-null text or no name: try the DA
        // font as a named source, then as an embedded one, under the standard-font policy.
        if ((text != null && fontSpecs[0] == null) || fontNames[0] == null) {
            if (appearance != null) {
                if (appearance.getDisplayName() != null) {
                    FontSource[] sources = new FontSource[2];
                    sources[0] = new NamedFontSource(appearance.getDisplayName());
                    sources[1] = new EmbeddedFontSource(appearance.getDisplayName());

                    FontResolver.resolveSources(sources, DateFormatter.lookup(text), resources, FontPolicy.UseStandardFont, true, PdfAnnotation.isUseFontSubset(), fontSpecs, fontRefs, fontNames);
                }
            }
        }

        // Last resort, under the same condition: resolve purely by name.
        if ((text != null && fontSpecs[0] == null) || fontNames[0] == null) {
            FontResolver.resolveByName(text, resources, fontSpecs, fontRefs, fontNames);
        }
    }

    @Override
    protected List<ContentOperator> buildContent(PdfAnnotation.ChoiceItem item, PdfAnnotation annotation) {
        // Ensures an MK entry exists before drawing.
        if (getEngineDict().containsKey("MK") == false) {
            PdfNumber one = new PdfNumber(1.0);
            ArtifactFactory mkDict = new PdfDictionary(TypeHelper.<PdfDictionaryType>cast(this.getEngineDict(), PdfDictionaryType.class));
            mkDict.set("BG", one);
            getEngineDict().set("MK", mkDict);
        }

        DefaultAppearance defaultAppearance = getDefaultAppearance();
        List list = new ArrayList<ContentOperator>();
        // SaveState here pairs with RestoreState at the end, so colour and font changes do not
        // leak into the rest of the appearance.
        list.add(new SaveState());
        list.addAll(super.buildContent(item, annotation));

        double borderWidth = 0;
        if (getBorder() != null) {
            borderWidth = getBorder().getWidth();
        }

        BeginText beginText = new BeginText();
        list.add(beginText);

        Color color = Color.BLACK;
        // Default size is two-thirds of the field height, e.g. a 15-point-high field gives 10; a
        // non-zero DA size overrides it below.
        double fontSize = annotation.getRect().getHeight() / 1.5;

        String text = StringFormatter.EMPTY;
        // getSelected is treated as 1-based: only 1 through size selects an option name; otherwise
        // the free value is shown, or empty text if there is none.
        if (getSelected() >= 1 && getSelected() <= getOptions().size()) {
            text = getOptions().getOptionAt(getSelected()).getName();
        } else if (getValue() != null) {
            text = getValue();
        }

        // Text needing bidi reversal is reversed before measuring, so both the width and the drawn
        // order use the reversed string.
        if (BidiUtil.needsReversal(text)) {
            text = reverse(text);
        }

        if (defaultAppearance != null) {
            // Comparing raw bits treats only positive zero as "no size set".
            if (Double.doubleToRawLongBits(defaultAppearance.getFontSize()) != 0) {
                fontSize = defaultAppearance.getFontSize();
            }

            color = defaultAppearance.getTextColor();
        }

        FontSpec fontSpecOut = null;
        PdfIndirectRef fontRefOut = null;
        String fontNameOut = null;

        // Wrapped in one-element arrays so resolveFont can hand results back.
        FontSpec[] fontSpecs = {fontSpecOut};
        PdfIndirectRef[] fontRefs = {fontRefOut};
        String[] fontNames = {fontNameOut};

        resolveFont(annotation, text, fontSpecs, fontRefs, fontNames);

        FontSpec fontSpec = fontSpecs[0];
        PdfIndirectRef fontRef = fontRefs[0];
        String resolvedFontName = fontNames[0];

        double xOffset = 0;
        // Width depends on the resolved font and the final size, so it must follow resolveFont and
        // the DA size override.
        double textWidth = fontRef.measure(text, fontSize);

        // E.g. width 100, text width 40 and border 1: Left gives x = 2, Center gives 30, Right
        // gives 59.
        switch (getHorizontalAlignment_Annotation_New()) {
            case Left:
                xOffset = borderWidth * 2;
                break;
            case Center:
                xOffset = (annotation.getRect().getWidth() - textWidth) / 2;
                break;
            case Right:
                xOffset = annotation.getRect().getWidth() - borderWidth - textWidth;
                break;
        }

        double lineHeight = ReaderEntry.getLineHeight(fontRef, fontSize);
        // Centres the line box vertically, then subtracts the ascent and adds 0.5; e.g. height 20
        // and line height 12 give 4 before the ascent adjustment.
        double yOffset = (annotation.getRect().getHeight() - lineHeight) / 2;
        yOffset = yOffset - TextWidget.getAscent(fontRef, fontSize) + 0.5;

        list.add(new SetRgbColor(color));
        list.add(new SetFont(resolvedFontName, fontSize));
        list.add(new MoveTextPosition(xOffset, yOffset));
        // The text run's width and height become empty Nullable2 values when the font spec has no
        // size.
        list.add(new ShowText2(-1, new TextOperandWrapper(new TextRun(fontSpec.getFontName(), fontSpec.getBaseFont(), fontSpec.getCharSet(), (fontSpec.getSize() != null ? new Nullable2<Integer>(fontSpec.getSize().getWidth()) : (new Nullable2<Integer>())).copy(), (fontSpec.getSize() != null ? new Nullable2<Integer>(fontSpec.getSize().getHeight()) : (new Nullable2<Integer>())).copy()))));
        list.add(new EndText());
        list.add(new RestoreState());
        return (List<ContentOperator>) list;
    }
}
