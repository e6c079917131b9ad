/*
 * Holds the style of one run of PDF text: font, size, character and word spacing, colors, scaling,
 * text matrix, decorations, alignment and rendering mode. Each property keeps a value plus a "set"
 * bit in styleFlags (invisibility has its own boolean), and the *State and *IfSet getters return
 * an empty slot or null while the bit is clear. A portion is detached while render mode is 0 and
 * only stores values; initFrom switches it to 1 and binds it to a TextContext, after which setters
 * call owner.commitPendingEdit and push the change into the context, and many getters read the
 * live text state. mergeStyle, applyStyle, copyFrom and inheritFrom combine portions by honoring
 * the set bits. writeStyleTo and applyOperators move styles to and from attributes, and
 * measureWidth keeps a per-string width cache that font, size, spacing and scaling changes clear.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.HandlerList;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.GlyphDefaults;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.GlyphInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.TrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.CmykColor;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.DeviceColor;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.GrayColor;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.RgbColor;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TaskResult;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextContext;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextRunState;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextSizeModel;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.FontDescriptorInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.FontNameNormalizer;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.GlyphEncoding;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.BooleanFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CharUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ChangeListener;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventArgs;
import com.belvovio.comparison.internal.formatting.FloatFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.markup.FontLookupResult;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Field defaults give a new detached portion black fill and stroke, 100 percent horizontal
 * scaling, fill rendering, left and bottom alignment, so it measures and draws as plain unscaled
 * filled text until something is set.
 */
public class TextPortion {
    private static final Logger logger = Log.getLogger(TextPortion.class.getName());
    /**
     * Attribute names shared by writeStyleTo and applyOperators; the switch in applyOperators
     * matches on each name's position in this list (Font is 0, TabStops is 10), so inserting or
     * reordering a name shifts every case after it.
     */
    private final static NameIndex propertyKeys = new NameIndex("Font", "FontSize", "CharacterSpacing",
            "BackgroundColor", "ForegroundColor", "WordSpacing",
            "LineSpacing", "FontStyle", "Underline",
            "StrikeOut", "TabStops");
    public final float defaultLineHeight = 8f;
    /**
     * Default index 3 is kept until mergeStyle copies another portion's value, which it does only
     * together with a descent.
     */
    private int tabStopIndex = 3;
    // Each list installs a dispatcher that forwards an event to all registered listeners.
    final HandlerList<ChangeListener> fontChangedHandlers = new HandlerList<ChangeListener>() {
        {
            // The instance initializer of the anonymous list stores its dispatcher in the outer
            // field. This works because fontChangedHandler is declared below with no initializer,
            // so field initialization does not overwrite the value assigned here.
            TextPortion.this.fontChangedHandler = new ChangeListener() {
                @Override
                public void onChanged(Object sender, EventArgs args) {
                    // Fan-out is synchronous and follows the list's iteration order; a listener
                    // that throws stops the listeners after it.
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                        ChangeListener listener = (ChangeListener) iterator.next();
                        listener.onChanged(sender, args);
                    }
                }
            };
        }
    };
    final HandlerList<ChangeListener> sizeChangedHandlers = new HandlerList<ChangeListener>() {
        {
            // Same arrangement as the font list: the dispatcher for size changes is stored into
            // sizeChangedHandler while this field is initialized.
            TextPortion.this.sizeChangedHandler = new ChangeListener() {
                @Override
                public void onChanged(Object sender, EventArgs args) {
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                        ChangeListener listener = (ChangeListener) iterator.next();
                        listener.onChanged(sender, args);
                    }
                }
            };
        }
    };
    private boolean underlineValue;
    private boolean boldValue;
    private boolean italicValue;
    private boolean strikeOutValue;
    private PdfColor backgroundColor;
    private float characterSpacing;
    private float lineSpacing;
    private PdfColor foregroundColor = PdfColor.BLACK;
    private PdfColor strokeColor = PdfColor.BLACK;
    private float horizontalScaling = 100;
    private boolean subscript;
    private boolean superscript;
    /**
     * True while the font size has been shrunk for sub- or superscript, so the 0.583 factor is
     * applied at most once and undone at most once.
     */
    private boolean subSuperscriptAdjusted;
    private Matrix2 font;
    private float wordSpacing;
    private boolean invisible;
    private TextRenderMode renderingMode = TextRenderMode.FillText;
    private int fontStyle;
    private float defaultFontSize;
    private boolean hasLinkedStyles;
    /**
     * Extra width per entry: measureWidth adds an entry's value whenever the measured string is
     * longer than the entry's key.
     */
    private Dictionary2<Integer, Double> kerningPairs;
    private TaskResult renderScope;
    private TextRunState textState;
    private TextContext textContext;
    private TextFragment owner;
    private VerticalAlignment verticalAlignment = VerticalAlignment.Bottom;
    private HorizontalAlign horizontalAlignment = HorizontalAlign.Left;
    private HeightMode heightMode = HeightMode.Descender;
    private double ascent;
    private double descent;
    private ChangeListener fontChangedHandler;
    private ChangeListener sizeChangedHandler;
    private TextSizeModel sizeModel;
    /**
     * Created lazily by getWidthCache and dropped by clearWidthCache, so it only holds widths
     * computed under the current font, size, spacing and scaling.
     */
    private Dictionary2<String, Double> widthCache;
    /**
     * Kept as a separate boolean rather than a styleFlags bit; the StyleFlags table has no entry
     * for invisibility.
     */
    private boolean invisibleSet;
    /**
     * Bit set of "explicitly set" markers; the bit values are listed in StyleFlags, for example 1
     * for background color and 8192 for strike-out.
     */
    private int styleFlags = 0;
    private FontInfo baseFont;
    /**
     * True until the first getBaseFont call, which then supplies the default font once if none was
     * assigned.
     */
    private boolean baseFontPending;
    /**
     * 1 once initFrom binds the portion to a TextContext, 0 after reset or for a portion built
     * without an attached owner; most setters test this value to decide whether to write through.
     */
    private int renderMode;

    /**
     * The result comes from pdfColor alone; the stroke-or-fill argument is not read.
     */
    static DeviceColor selectColor(DeviceColor strokeOrFill, PdfColor pdfColor) {
        return toDrawColor(pdfColor);
    }

    static DeviceColor toDrawColor(PdfColor pdfColor) {
        // Chooses the device color by component count: one component gives gray, three RGB, four
        // CMYK, and any other count falls through to black RGB (0, 0, 0).
        if (ArrayUtils.wrap(pdfColor.getComponents()).length() == 1) return toGray(pdfColor);
        if (ArrayUtils.wrap(pdfColor.getComponents()).length() == 3) return toRgb(pdfColor);
        if (ArrayUtils.wrap(pdfColor.getComponents()).length() == 4) return toCmyk(pdfColor);

        return new RgbColor(0.0, 0.0, 0.0);
    }

    /**
     * Converts through PdfColor.toRgb first, so a color held in another space is mapped before its
     * three components are copied out.
     */
    static RgbColor toRgb(PdfColor pdfColor) {
        RgbColor rgb;
        PdfColor nativeRgbColor = pdfColor.toRgb();
        rgb = new RgbColor(nativeRgbColor.getComponents()[0], nativeRgbColor.getComponents()[1], nativeRgbColor.getComponents()[2]);
        return rgb;
    }

    static PdfColor fromRgb(RgbColor rgbColor) {
        return PdfColor.ofRgb(rgbColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue());
    }

    static GrayColor toGray(PdfColor pdfColor) {
        return new GrayColor(pdfColor.toGray().getComponents()[0]);
    }

    static PdfColor fromGray(GrayColor grayColor) {
        return PdfColor.ofGray(grayColor.getGray());
    }

    static CmykColor toCmyk(PdfColor pdfColor) {
        CmykColor cmyk;
        PdfColor nativeCmykColor = pdfColor.toCmyk();
        cmyk = new CmykColor(nativeCmykColor.getComponents()[0], nativeCmykColor.getComponents()[1], nativeCmykColor.getComponents()[2], nativeCmykColor.getComponents()[3]);
        return cmyk;
    }

    static PdfColor fromCmyk(CmykColor cmykColor) {
        return PdfColor.ofCmyk(cmykColor.getCyan(), cmykColor.getMagenta(), cmykColor.getYellow(), cmykColor.getBlack());
    }


    boolean getUnderlineFlag() {
        return underlineValue;
    }

    void setUnderlineFlag(boolean value) {
        underlineValue = value;
    }

    boolean getStrikeOutFlag() {
        return strikeOutValue;
    }

    void setStrikeOutFlag(boolean value) {
        strikeOutValue = value;
    }

    boolean getBoldFlag() {
        return boldValue;
    }

    void setBoldFlag(boolean value) {
        boldValue = value;
    }

    boolean getItalicFlag() {
        return italicValue;
    }

    void setItalicFlag(boolean value) {
        italicValue = value;
    }

    PdfColor getBackgroundColor() {
        return backgroundColor;
    }

    void setBackgroundColor2(PdfColor value) {
        backgroundColor = value;
    }

    /**
     * Gives null rather than the stored color while the background bit is clear, so callers can
     * tell "unset" from any real color.
     */
    final PdfColor getBackgroundColorIfSet() {
        return isBackgroundColorSet() ? getBackgroundColor() : null;
    }

    /**
     * Bit 1 of styleFlags; setBackgroundColor clears it again when given the transparent color.
     */
    protected final boolean isBackgroundColorSet() {
        return (styleFlags & 1) != 0;
    }

    protected final void setBackgroundColorSet(boolean value) {
        if (value) {
            styleFlags |= 1;
        } else {
            styleFlags &= ~1;
        }
    }

    /**
     * Like the other *State getters, returns a one-element array that holds the value when the
     * property is set and a null element otherwise.
     */
    final Boolean[] getUnderlineState() {
        return isUnderlineSet() ? new Boolean[]{getUnderlineFlag()} : new Boolean[1];
    }

    protected boolean isUnderlineSet() {
        return (styleFlags & 2) != 0;
    }

    protected void setUnderlineSet(boolean value) {
        if (value) {
            styleFlags |= 2;
        } else {
            styleFlags &= ~2;
        }
    }

    final Boolean[] getStrikeOutState() {
        return isStrikeOutSet() ? new Boolean[]{getStrikeOutFlag()} : new Boolean[1];
    }

    protected boolean isStrikeOutSet() {
        // Bit 8192 of styleFlags; setStrikeOut(false) clears it, so an explicit false is stored
        // the same as never set.
        return (styleFlags & 8192) != 0;
    }

    protected void setStrikeOutSet(boolean value) {
        if (value) {
            styleFlags |= 8192;
        } else {
            styleFlags &= ~8192;
        }
    }

    float getCharacterSpacingValue() {
        return characterSpacing;
    }

    void setCharacterSpacingValue(float value) {
        characterSpacing = value;
    }

    final Float[] getCharacterSpacingState() {
        return isCharacterSpacingSet() ? new Float[]{getCharacterSpacingValue()} : new Float[1];
    }

    boolean isCharacterSpacingSet() {
        return (styleFlags & 4) != 0;
    }

    protected void setCharacterSpacingSet(boolean value) {
        if (value) {
            styleFlags |= 4;
        } else {
            styleFlags &= ~4;
        }
    }

    float getLineSpacingValue() {
        return lineSpacing;
    }

    void setLineSpacingValue(float value) {
        lineSpacing = value;
    }

    final Float[] getLineSpacingState() {
        return isLineSpacingSet() ? new Float[]{getLineSpacingValue()} : new Float[1];
    }

    protected boolean isLineSpacingSet() {
        return (styleFlags & 8) != 0;
    }

    protected void setLineSpacingSet(boolean value) {
        if (value) {
            styleFlags |= 8;
        } else {
            styleFlags &= ~8;
        }
    }

    /**
     * When no font was ever assigned the first call stores and returns the default font; after
     * that the pending flag is cleared and the stored font is returned as is.
     */
    FontInfo getBaseFont() {
        if (baseFontPending) {
            if (baseFont == null) {
                baseFont = FontManager2.getDefaultFont();
            }

            baseFontPending = false;
        }

        return baseFont;
    }

    void setBaseFont(FontInfo value) {
        // Null is never stored through this setter: it is replaced with the default font.
        baseFont = value == null ? FontManager2.getDefaultFont() : value;
    }

    final FontInfo getBaseFontIfSet() {
        return isFontSet() ? getBaseFont() : null;
    }

    protected boolean isFontSet() {
        return (styleFlags & 16) != 0;
    }

    protected void setFontSet(boolean value) {
        if (value) {
            styleFlags |= 16;
        } else {
            styleFlags &= ~16;
        }
    }

    Matrix2 getFont() {
        // Holds the text matrix; setFont only stores it, while setFontAndMetrics also marks it set
        // and writes it into an attached context.
        return font;
    }

    void setFont(Matrix2 value) {
        font = value;
    }

    final PdfColor getForegroundColorIfSet() {
        return isForegroundColorSet() ? foregroundColor : null;
    }

    protected boolean isForegroundColorSet() {
        return (styleFlags & 32) != 0;
    }

    protected void setForegroundColorSet(boolean value) {
        if (value) {
            styleFlags |= 32;
        } else {
            styleFlags &= ~32;
        }
    }

    final PdfColor getStrokeColorIfSet() {
        return isStrokeColorSet() ? strokeColor : null;
    }

    protected boolean isStrokeColorSet() {
        // Bit 32768 of styleFlags tracks the stroke color separately from the fill color's bit 32.
        return (styleFlags & 32768) != 0;
    }

    protected void setStrokeColorSet(boolean value) {
        if (value) {
            styleFlags |= 32768;
        } else {
            styleFlags &= ~32768;
        }
    }

    final Float[] getHorizontalScalingState() {
        return isHorizontalScalingSet() ? new Float[]{horizontalScaling} : new Float[1];
    }

    protected boolean isHorizontalScalingSet() {
        return (styleFlags & 64) != 0;
    }

    protected void setHorizontalScalingSet(boolean value) {
        if (value) {
            styleFlags |= 64;
        } else {
            styleFlags &= ~64;
        }
    }

    final Matrix2 getFontIfSet() {
        return isTextMatrixSet() ? getFont() : null;
    }

    protected boolean isTextMatrixSet() {
        return (styleFlags & 128) != 0;
    }

    protected void setTextMatrixSet(boolean value) {
        if (value) {
            styleFlags |= 128;
        } else {
            styleFlags &= ~128;
        }
    }

    float getWordSpacingValue() {
        return wordSpacing;
    }

    void setWordSpacingValue(float value) {
        wordSpacing = value;
    }

    final Float[] getWordSpacingState() {
        return isWordSpacingSet() ? new Float[]{getWordSpacingValue()} : new Float[1];
    }

    protected boolean isWordSpacingSet() {
        return (styleFlags & 256) != 0;
    }

    protected void setWordSpacingSet(boolean value) {
        if (value) {
            styleFlags |= 256;
        } else {
            styleFlags &= ~256;
        }
    }

    boolean isInvisible() {
        return invisible;
    }

    void setInvisibleFlag(boolean value) {
        invisible = value;
    }

    TextRenderMode getRenderingModeValue() {
        return renderingMode;
    }

    void setRenderingModeValue(TextRenderMode value) {
        renderingMode = value;
    }

    int getFontStyleValue() {
        return fontStyle;
    }

    void setFontStyleValue(int value) {
        fontStyle = value;
    }

    final Integer[] getFontStyleState() {
        return isFontStyleSet() ? new Integer[]{getFontStyleValue()} : new Integer[1];
    }

    protected boolean isFontStyleSet() {
        return (styleFlags & 512) != 0;
    }

    protected void setFontStyleSet(boolean value) {
        if (value) {
            styleFlags |= 512;
        } else {
            styleFlags &= ~512;
        }
    }

    boolean getLinkedStyles() {
        return hasLinkedStyles;
    }

    void setLinkedStyles2(boolean value) {
        hasLinkedStyles = value;
    }

    Dictionary2<Integer, Double> getKerningPairs() {
        return kerningPairs;
    }

    void setKerningPairs(Dictionary2<Integer, Double> value) {
        kerningPairs = value;
    }

    public float getDefaultFontSize() {
        return defaultFontSize;
    }

    void setDefaultFontSize(float value) {
        defaultFontSize = value;
    }

    public final String getTabToken() {
        // Fixed marker string standing for a tab character.
        return "#$TAB";
    }

    /**
     * Creates the cache on first use, which is needed because clearWidthCache leaves the field
     * null.
     */
    private Dictionary2<String, Double> getWidthCache() {
        if (widthCache == null) {
            widthCache = new Dictionary2<>();
        }
        return widthCache;
    }

    private void setWidthCache(Dictionary2<String, Double> value) {
        widthCache = value;
    }

    final Float[] getFontSizeState() {
        return isFontSizeSet() ? new Float[]{getDefaultFontSize()} : new Float[1];
    }

    protected boolean isFontSizeSet() {
        return (styleFlags & 1024) != 0;
    }

    protected void setFontSizeSet(boolean value) {
        if (value) {
            styleFlags |= 1024;
        } else {
            styleFlags &= ~1024;
        }
    }

    final HorizontalAlign[] getHorizontalAlignmentState() {
        return isHorizontalAlignmentSet() ? new HorizontalAlign[]{horizontalAlignment} : new HorizontalAlign[1];
    }

    protected boolean isHorizontalAlignmentSet() {
        return (styleFlags & 2048) != 0;
    }

    protected void setHorizontalAlignmentSet(boolean value) {
        if (value) {
            styleFlags |= 2048;
        } else {
            styleFlags &= ~2048;
        }
    }

    final VerticalAlignment[] getVerticalAlignmentState() {
        return isVerticalAlignmentSet() ? new VerticalAlignment[]{verticalAlignment} : new VerticalAlignment[1];
    }

    protected boolean isVerticalAlignmentSet() {
        return (styleFlags & 4096) != 0;
    }

    protected void setVerticalAlignmentSet(boolean value) {
        if (value) {
            styleFlags |= 4096;
        } else {
            styleFlags &= ~4096;
        }
    }

    protected boolean isSubSuperscriptSet() {
        return (styleFlags & 16384) != 0;
    }

    protected void setSubSuperscriptSet(boolean value) {
        if (value) {
            styleFlags |= 16384;
        } else {
            styleFlags &= ~16384;
        }
    }

    final TextRenderMode[] getRenderingModeState() {
        return isRenderingModeSet() ? new TextRenderMode[]{getRenderingModeValue()} : new TextRenderMode[1];
    }

    protected boolean isRenderingModeSet() {
        return (styleFlags & 65536) != 0;
    }

    protected void setRenderingModeSet(boolean value) {
        if (value) {
            styleFlags |= 65536;
        } else {
            styleFlags &= ~65536;
        }
    }

    final Boolean[] getInvisibleState() {
        return isInvisibleSet() ? new Boolean[]{isInvisible()} : new Boolean[1];
    }

    protected boolean isInvisibleSet() {
        return invisibleSet;
    }

    protected void setInvisibleSet(boolean value) {
        invisibleSet = value;
    }

    int getRenderMode() {
        return renderMode;
    }

    void setRenderMode(int value) {
        renderMode = value;
    }

    /**
     * Render mode is set to 1 before applyStyle runs, so the setters it calls write through to the
     * context, and the context, text state, render scope and size model are captured first because
     * those setters read them.
     */
    void initFrom(TextContext context) {
        setRenderMode(1);
        textContext = context;
        textState = textContext.getTextState();
        renderScope = textContext.getRenderScope();
        // An explicit sub- or superscript choice on this portion wins over the context's flags.
        if (!isSubSuperscriptSet()) {
            superscript = textContext.superscriptFlag;
            subscript = textContext.subscriptFlag;
        }
        sizeModel = textContext.getSizeModel();
        applyStyle(this, context.getTextState());
    }

    /**
     * Detaches the portion: with render mode 0 and the context references cleared, getters fall
     * back to the stored values and setters stop writing through.
     */
    void reset() {
        setRenderMode(0);
        textContext = null;
        textState = null;
        renderScope = null;
        sizeModel = null;
    }

    /**
     * Pushes the size model back into the context after setFontSize changes it.
     */
    private void flushToContext() {
        textContext.setSizeModel(sizeModel);
    }

    /**
     * Reconciles this portion with a run state: each property already set on t is written to the
     * context through its setter, and each unset one is copied from the run state and marked set.
     * Everything happens inside the render scope, and the finally block exits the scope even if a
     * setter throws.
     */
    private void applyStyle(TextPortion t, TextRunState rs) {
        renderScope.enterScope();
        try {
            if (t.isFontSet()) {
                // A font marked set but still null is replaced by the default before it is
                // applied.
                if (t.getBaseFont() == null) {
                    t.setBaseFont(TextBlock.createDefaultFont());
                }

                applyFont(t.getBaseFont());
            } else {
                // Adopts the run's font under the name reported by the font resources, or the
                // default font when the run state has none.
                setBaseFont(rs.getFont() != null ? new FontInfo(textContext.getFontResources().getFontName(), rs.getFont()) : TextBlock.createDefaultFont());
                setFontSet(true);
            }

            if (t.isFontSizeSet()) {
                setFontSize(t.getDefaultFontSize());
            } else {
                // A run-state font size within 1.0E-06 of zero counts as absent and the block
                // default is used; for example, 0 gives the default, while 9.5 is kept.
                setDefaultFontSize(NumberRounder.absValue(rs.getFontSizeValue()) > 1.0E-06 ? rs.getFontSizeValue() : TextBlock.getDefaultFontSize());
                setFontSizeSet(true);
            }

            if (t.isCharacterSpacingSet()) {
                setCharacterSpacing(t.getCharacterSpacingValue());
            } else {
                setCharacterSpacingValue(rs.getCharSpacing());
                setCharacterSpacingSet(true);
            }

            if (t.isForegroundColorSet()) {
                setForegroundColor(t.foregroundColor);
            } else {
                foregroundColor = fromColor(rs.getForegroundDeviceColor());
                setForegroundColorSet(true);
            }

            if (t.isStrokeColorSet()) {
                setStrokeColor(t.strokeColor);
            } else {
                // The stroke color is taken from the run state's background device color.
                strokeColor = fromColor(rs.getBackgroundDeviceColor());
                setStrokeColorSet(true);
            }

            // Line spacing is never read from the run state; it is only pushed when already set.
            if (t.isLineSpacingSet()) {
                setLineSpacing(t.getLineSpacingValue());
            }

            if (t.isHorizontalScalingSet()) {
                setHorizontalScaling(t.horizontalScaling);
            } else {
                horizontalScaling = rs.getHorizontalScaling();
                setHorizontalScalingSet(true);
            }

            if (t.isTextMatrixSet()) {
                setFontAndMetrics(t.getFont());
            } else {
                setFont(new Matrix2(rs.getTransform().getValues()));
                setTextMatrixSet(true);
            }

            if (t.isWordSpacingSet()) {
                setWordSpacing(t.getWordSpacingValue());
            } else {
                setWordSpacingValue(rs.getWordSpacing());
                setWordSpacingSet(true);
            }

            if (t.isFontStyleSet()) {
                setFontStyle(t.getFontStyleValue());
            }

            if (t.isBackgroundColorSet()) {
                setBackgroundColor(t.getBackgroundColor());
            }

            if (t.isUnderlineSet()) {
                setUnderline(t.getUnderlineFlag());
            }

            if (t.isStrikeOutSet()) {
                setStrikeOut(t.getStrikeOutFlag());
            }

            if (t.isInvisibleSet()) {
                setInvisible(t.isInvisible());
            } else {
                // Rendering mode value 3 is the invisible text mode in PDF; in that case the
                // invisibility and rendering mode bits are both marked and the mode is copied.
                setInvisibleFlag(rs.getRenderingMode().getValue() == 3);
                if (isInvisible()) {
                    setInvisibleSet(true);
                    setRenderingModeSet(true);
                    setRenderingModeValue(rs.getRenderingMode());
                }
            }

            if (t.isRenderingModeSet()) {
                setRenderingMode(t.getRenderingModeValue());
            } else {
                setRenderingModeValue(rs.getRenderingMode());
                // Modes other than plain fill are marked set so they are written back later; plain
                // fill stays unset as the default.
                if (getRenderingModeValue() != TextRenderMode.FillText) {
                    setRenderingModeSet(true);
                    if (getRenderingModeValue() == TextRenderMode.Invisible) {
                        setInvisibleSet(true);
                    }
                }
            }

            if (t.isSubSuperscriptSet()) {
                subSuperscriptAdjusted = t.subSuperscriptAdjusted;
                setSuperscript(t.isSuperscript());
                setSubscript(t.isSubscript());
            }

            // Kerning is copied into a new dictionary, so this portion does not share the source
            // portion's map.
            if (t.hasLinkedStyles() && t.getKerning() != null) {
                setLinkedStyles(true);
                setKerning(new Dictionary2<Integer, Double>(t.getKerning()));
            }
        } finally {
            renderScope.exitScope();
        }
    }

    /**
     * When attached, the other portion is copied wholesale through copyFrom. When detached, each
     * property takes style2's value if set, otherwise falls back to the style of item 1 of its
     * fragment's portions when style2 is a StyledPortion with portions; any other style2
     * contributes only its own set properties.
     */
    public void mergeStyle(TextPortion style2) {
        if (getRenderMode() == 1) {
            copyFrom(style2);
        } else {
            // tryCast gives null when style2 is not a StyledPortion, which sends it to the plain
            // branch below.
            StyledPortion ps = TypeHelper.tryCast(style2, StyledPortion.class);
            if (ps != null && ps.getFragment().getPortions().size() > 0) {
                // The fallback style comes from item 1 of the fragment's portion list.
                TextPortion masterTs = ps.getFragment().getPortions().get_Item(1).getStyle();
                if (style2.isFontSet()) {
                    applyFont(style2.getBaseFont());
                } else if (masterTs.isFontSet()) {
                    applyFont(masterTs.getBaseFont());
                }

                if (style2.isFontSizeSet()) {
                    setFontSize(style2.getDefaultFontSize());
                } else if (masterTs.isFontSizeSet()) {
                    setFontSize(masterTs.getFontSize());
                }

                if (style2.isCharacterSpacingSet()) {
                    setCharacterSpacing(style2.getCharacterSpacingValue());
                } else if (masterTs.isCharacterSpacingSet()) {
                    setCharacterSpacing(masterTs.getCharacterSpacing());
                }

                if (style2.isForegroundColorSet()) {
                    setForegroundColor(style2.foregroundColor);
                } else if (masterTs.isForegroundColorSet()) {
                    setForegroundColor(masterTs.getForegroundColor());
                }

                if (style2.isStrokeColorSet()) {
                    setStrokeColor(style2.strokeColor);
                } else if (masterTs.isStrokeColorSet()) {
                    setStrokeColor(masterTs.getStrokeColor());
                }

                if (style2.isLineSpacingSet()) {
                    setLineSpacing(style2.getLineSpacingValue());
                } else if (masterTs.isLineSpacingSet()) {
                    setLineSpacing(masterTs.getLineSpacing());
                }

                if (style2.isHorizontalScalingSet()) {
                    setHorizontalScaling(style2.horizontalScaling);
                } else if (masterTs.isHorizontalScalingSet()) {
                    setHorizontalScaling(masterTs.getHorizontalScaling());
                }

                if (style2.isTextMatrixSet()) {
                    setFontAndMetrics(style2.getFont());
                } else if (masterTs.isTextMatrixSet()) {
                    setFontAndMetrics(masterTs.getFontValue());
                }

                if (style2.isWordSpacingSet()) {
                    setWordSpacing(style2.getWordSpacingValue());
                } else if (masterTs.isWordSpacingSet()) {
                    setWordSpacing(masterTs.getWordSpacing());
                }

                if (style2.isFontStyleSet()) {
                    setFontStyle(style2.getFontStyleValue());
                } else if (masterTs.isFontStyleSet()) {
                    setFontStyle(masterTs.getFontStyleValue());
                }

                if (style2.isBackgroundColorSet()) {
                    setBackgroundColor(style2.getBackgroundColor());
                } else if (masterTs.isBackgroundColorSet()) {
                    setBackgroundColor(masterTs.getBackgroundColor());
                }

                if (style2.isUnderlineSet()) {
                    setUnderline(style2.getUnderlineFlag());
                } else if (masterTs.isUnderlineSet()) {
                    setUnderline(masterTs.getUnderlineFlag());
                }

                if (style2.isStrikeOutSet()) {
                    setStrikeOut(style2.getStrikeOutFlag());
                } else if (masterTs.isStrikeOutSet()) {
                    setStrikeOut(masterTs.isStrikeOut());
                }

                if (style2.isInvisibleSet()) {
                    setInvisible(style2.isInvisible());
                } else if (masterTs.isInvisibleSet()) {
                    setInvisible(masterTs.isInvisible());
                }

                if (style2.isRenderingModeSet()) {
                    setRenderingMode(style2.getRenderingModeValue());
                } else if (masterTs.isRenderingModeSet()) {
                    setRenderingMode(masterTs.getRenderingMode());
                }

                if (style2.isHorizontalAlignmentSet()) {
                    setHorizontalAlignment(style2.horizontalAlignment);
                } else if (masterTs.isHorizontalAlignmentSet()) {
                    setHorizontalAlignment(masterTs.horizontalAlignment);
                }

                if (style2.isVerticalAlignmentSet()) {
                    setVerticalAlignment(style2.verticalAlignment);
                } else if (masterTs.isVerticalAlignmentSet()) {
                    setVerticalAlignment(masterTs.verticalAlignment);
                }
            } else {
                // Only properties marked set on style2 are copied; unset ones leave this portion
                // unchanged.
                if (style2.isFontSet()) {
                    applyFont(style2.getBaseFont());
                }

                if (style2.isFontSizeSet()) {
                    setFontSize(style2.getDefaultFontSize());
                }

                if (style2.isCharacterSpacingSet()) {
                    setCharacterSpacing(style2.getCharacterSpacingValue());
                }

                if (style2.isForegroundColorSet()) {
                    setForegroundColor(style2.foregroundColor);
                }

                if (style2.isStrokeColorSet()) {
                    setStrokeColor(style2.strokeColor);
                }

                if (style2.isLineSpacingSet()) {
                    setLineSpacing(style2.getLineSpacingValue());
                }

                if (style2.isHorizontalScalingSet()) {
                    setHorizontalScaling(style2.horizontalScaling);
                }

                if (style2.isTextMatrixSet()) {
                    setFontAndMetrics(style2.getFont());
                }

                if (style2.isWordSpacingSet()) {
                    setWordSpacing(style2.getWordSpacingValue());
                }

                if (style2.isFontStyleSet()) {
                    setFontStyle(style2.getFontStyleValue());
                }

                if (style2.isBackgroundColorSet()) {
                    setBackgroundColor(style2.getBackgroundColor());
                }

                if (style2.isUnderlineSet()) {
                    setUnderline(style2.getUnderlineFlag());
                }

                if (style2.isStrikeOutSet()) {
                    setStrikeOut(style2.getStrikeOutFlag());
                }

                if (style2.isInvisibleSet()) {
                    setInvisible(style2.isInvisible());
                }

                if (style2.isRenderingModeSet()) {
                    setRenderingMode(style2.getRenderingModeValue());
                }

                if (style2.isHorizontalAlignmentSet()) {
                    setHorizontalAlignment(style2.horizontalAlignment);
                }

                if (style2.isVerticalAlignmentSet()) {
                    setVerticalAlignment(style2.verticalAlignment);
                }

                // Ascent is adopted only when this portion's is effectively zero (below 1.0E-3)
                // and the other's is not; for example, 0 here and 7.2 there gives 7.2, while 3.0
                // here stays 3.0.
                if (NumberRounder.absValue(getAscent()) < 1.0E-3D && NumberRounder.absValue(style2.getAscent()) > 1.0E-3D) {
                    setAscent(style2.getAscent());
                }

                // Descent uses a coarser 0.1 threshold and also brings the tab stop index along;
                // for example, 0.05 here and -2.3 there gives -2.3 and the other portion's tab
                // stop index.
                if (NumberRounder.absValue(getDescent()) < 0.1D && NumberRounder.absValue(style2.getDescent()) > 0.1D) {
                    setDescent(style2.getDescent());
                    setTabStopIndex(style2.getTabStopIndex());
                }

                if (style2.isSubSuperscriptSet()) {
                    subSuperscriptAdjusted = style2.subSuperscriptAdjusted;
                    setSuperscript(style2.isSuperscript());
                    setSubscript(style2.isSubscript());
                }
            }

            // Kerning is merged in both detached branches, again as a new copy of the dictionary.
            if (style2.hasLinkedStyles() && style2.getKerning() != null) {
                setLinkedStyles(true);
                setKerning(new Dictionary2<Integer, Double>(style2.getKerning()));
            }
        }

    }

    /**
     * Copies font, size, spacing, fill color, scaling, matrix and word spacing through the
     * resolved getters whether or not the source marked them set, so live context values are taken
     * when the source is attached; the remaining properties are copied only when set.
     */
    private void copyFrom(TextPortion from) {
        applyFont(from.getResolvedFont());
        setFontSize(from.getFontSize());
        setCharacterSpacing(from.getCharacterSpacing());
        setForegroundColor(from.getForegroundColor());
        setHorizontalScaling(from.getHorizontalScaling());
        setFontAndMetrics(from.getFontValue());
        setWordSpacing(from.getWordSpacing());
        if (from.isFontStyleSet()) {
            setFontStyle(from.getFontStyleValue());
        }

        if (from.isBackgroundColorSet()) {
            setBackgroundColor(from.getBackgroundColor());
        }

        if (from.isUnderlineSet()) {
            setUnderline(from.getUnderlineFlag());
        }

        if (from.isStrikeOutSet()) {
            setStrikeOut(from.getStrikeOutFlag());
        }

        if (from.isInvisibleSet()) {
            setInvisible(from.isInvisible());
        }

        if (from.isRenderingModeSet()) {
            setRenderingMode(from.getRenderingModeValue());
        }

        if (from.isSubSuperscriptSet()) {
            subSuperscriptAdjusted = from.subSuperscriptAdjusted;
            setSuperscript(from.isSuperscript());
            setSubscript(from.isSubscript());
        }

        if (from.hasLinkedStyles() && from.getKerning() != null) {
            setLinkedStyles(true);
            setKerning(new Dictionary2<Integer, Double>(from.getKerning()));
        }

    }

    /**
     * Runs the background, underline and strike-out setters again with their current values, so an
     * attached context re-applies decorations after a font, size, scaling or script change; a
     * detached portion just rewrites the same values.
     */
    private void reapplyDecorations() {
        if (isBackgroundColorSet()) {
            setBackgroundColor(getBackgroundColor());
        }

        if (isUnderlineSet()) {
            setUnderline(getUnderlineFlag());
        }

        if (isStrikeOutSet()) {
            setStrikeOut(getStrikeOutFlag());
        }

    }

    /**
     * Inverse of toDrawColor by device color type; any other type, including null, gives the
     * default brush color.
     */
    private static PdfColor fromColor(DeviceColor deviceColor) {
        if (deviceColor instanceof RgbColor) {
            return fromRgb((RgbColor) deviceColor);
        }

        if (deviceColor instanceof CmykColor) {
            return fromCmyk((CmykColor) deviceColor);
        }

        if (deviceColor instanceof GrayColor) {
            return fromGray((GrayColor) deviceColor);
        }

        return PdfColor.fromValue(BrushColors.getDefault().getValue());
    }

    /**
     * A color with a pattern is resolved by the context using the given rectangle; otherwise the
     * plain color is converted by component count.
     */
    DeviceColor resolveColor(PdfColor pdfColor, DoubleRectangle matrix) {
        DeviceColor deviceColor;
        if (pdfColor.getPattern() != null) {
            deviceColor = textContext.lookupPattern(pdfColor.getPattern(), matrix);
        } else {
            deviceColor = selectColor(textState.getForegroundDeviceColor(), pdfColor);
        }

        return deviceColor;
    }

    Matrix2 getFontValue() {
        return getFont();
    }

    /**
     * When attached, the pending edit is committed first, then the six matrix entries a to f go to
     * the context, and the matrix is stored again if the context accepts the update.
     */
    void setFontAndMetrics(Matrix2 value) {
        setTextMatrixSet(true);
        setFont(value);
        if (getRenderMode() == 1) {
            owner.commitPendingEdit();
            if (textContext.updateMatrix(new double[]{value.getA(), value.getB(), value.getC(), value.getD(), value.getE(), value.getF()})) {
                setFont(value);
            }
        }

    }

    public float getCharacterSpacing() {
        return getCharacterSpacingValue();
    }

    /**
     * Marks the value set before storing it; when attached, the spacing is also pushed to the
     * owner's context. The width cache is always cleared because measureWidth adds spacing per
     * character.
     */
    public void setCharacterSpacing(float value) {
        setCharacterSpacingSet(true);
        setCharacterSpacingValue(value);
        if (getRenderMode() == 1) {
            owner.commitPendingEdit();
            setCharacterSpacingValue(value);
            owner.getTextContext().setCharacterSpacing(value);
        }

        clearWidthCache();
    }

    public float getLineSpacing() {
        return getLineSpacingValue();
    }

    public void setLineSpacing(float value) {
        setLineSpacingSet(true);
        setLineSpacingValue(value);
    }

    public float getHorizontalScaling() {
        return horizontalScaling;
    }

    /**
     * Besides writing through when attached, re-applies decorations, clears cached widths and
     * fires the size-changed listeners, since scaling changes measured widths.
     */
    public void setHorizontalScaling(float value) {
        setHorizontalScalingSet(true);
        horizontalScaling = value;
        if (getRenderMode() == 1) {
            owner.commitPendingEdit();
            owner.getTextContext().setHorizontalScaling(value);
            horizontalScaling = value;
        }

        reapplyDecorations();
        clearWidthCache();
        if (sizeChangedHandler != null) {
            sizeChangedHandler.onChanged(this, EventArgs.Empty);
        }

    }

    public boolean isSubscript() {
        return subscript;
    }

    /**
     * Turning subscript on first turns superscript off, then shrinks the font by 0.583 unless
     * already shrunk: 12 becomes 6.996. Turning it off with no superscript left divides by 0.583
     * again, giving back 12. Sizes under 0.01 are left alone.
     */
    public void setSubscript(boolean value) {
        setSubSuperscriptSet(true);
        if (value) {
            setSuperscript(false);
        }

        subscript = value;
        if (value && !subSuperscriptAdjusted && NumberRounder.absValue(getFontSize()) >= 0.01D) {
            setFontSize((float) ((double) getFontSize() * 0.583D));
            subSuperscriptAdjusted = true;
        }

        // Only the last of the two script flags to be cleared restores the size, so switching from
        // subscript to superscript divides and multiplies once each and ends at the same shrunk
        // size.
        if (!value && !isSuperscript() && subSuperscriptAdjusted && NumberRounder.absValue(getFontSize()) >= 0.01D) {
            setFontSize((float) ((double) getFontSize() / 0.583D));
            subSuperscriptAdjusted = false;
        }

        if (getRenderMode() == 1) {
            owner.commitPendingEdit();
            owner.getTextContext().setSubscript(value);
        }

        reapplyDecorations();
        clearWidthCache();
    }

    public boolean isSuperscript() {
        return superscript;
    }

    /**
     * Mirror of setSubscript: setting superscript clears subscript first, and the shared adjusted
     * flag keeps the 0.583 shrink from being applied twice when switching between the two.
     */
    public void setSuperscript(boolean value) {
        setSubSuperscriptSet(true);
        if (value) {
            setSubscript(false);
        }

        superscript = value;
        if (value && !subSuperscriptAdjusted && NumberRounder.absValue(getFontSize()) >= 0.01D) {
            setFontSize((float) ((double) getFontSize() * 0.583D));
            subSuperscriptAdjusted = true;
        }

        if (!value && !isSubscript() && subSuperscriptAdjusted && NumberRounder.absValue(getFontSize()) >= 0.01D) {
            setFontSize((float) ((double) getFontSize() / 0.583D));
            subSuperscriptAdjusted = false;
        }

        if (getRenderMode() == 1) {
            owner.commitPendingEdit();
            owner.getTextContext().setSuperscript(value);
        }

        reapplyDecorations();
        clearWidthCache();
    }

    /**
     * Clearing and then nulling the field means the next getWidthCache call builds a fresh empty
     * map.
     */
    private void clearWidthCache() {
        getWidthCache().clear();
        setWidthCache(null);
    }

    public float getWordSpacing() {
        return getWordSpacingValue();
    }

    /**
     * Word spacing does not clear the width cache, because measureWidth does not add word spacing.
     */
    public void setWordSpacing(float value) {
        setWordSpacingSet(true);
        setWordSpacingValue(value);
        if (getRenderMode() == 1) {
            owner.commitPendingEdit();
            setWordSpacingValue(value);
            owner.getTextContext().setWordSpacing(getWordSpacingValue());
        }

    }

    /**
     * Invisibility and rendering mode are kept in step: true gives the invisible mode, false gives
     * plain fill, and both set markers are raised. When attached, the context is told only if its
     * current mode differs.
     */
    public void setInvisible(boolean value) {
        setInvisibleSet(true);
        setInvisibleFlag(value);
        setRenderingModeSet(true);
        setRenderingModeValue(value ? TextRenderMode.Invisible : TextRenderMode.FillText);
        if (getRenderMode() == 1) {
            owner.commitPendingEdit();
            setInvisibleFlag(value);
            if (owner.getTextContext().getTextState().getRenderingMode() != getRenderingModeValue()) {
                owner.getTextContext().setRenderingModeValue(isInvisible() ? TextRenderMode.Invisible : TextRenderMode.FillText);
            }

        }
    }

    /**
     * An attached portion reports the live text state's mode rather than its stored value.
     */
    public TextRenderMode getRenderingMode() {
        return getRenderMode() == 1 ? textState.getRenderingMode() : getRenderingModeValue();
    }

    /**
     * Any mode except invisible clears both the invisibility flag and its set marker. When
     * attached, the pending edit is committed and the context updated only if its mode differs.
     */
    public void setRenderingMode(TextRenderMode textRenderMode) {
        setRenderingModeSet(true);
        setRenderingModeValue(textRenderMode);
        if (textRenderMode == TextRenderMode.Invisible) {
            setInvisibleSet(true);
            setInvisibleFlag(true);
        } else {
            setInvisibleSet(false);
            setInvisibleFlag(false);
        }

        if (getRenderMode() == 1) {
            setRenderingModeValue(textRenderMode);
            if (owner.getTextContext().getTextState().getRenderingMode() != getRenderingModeValue()) {
                owner.commitPendingEdit();
                owner.getTextContext().setRenderingModeValue(textRenderMode);
            }

        }
    }

    boolean hasLinkedStyles() {
        return getLinkedStyles();
    }

    void setLinkedStyles(boolean value) {
        setLinkedStyles2(value);
    }

    Dictionary2<Integer, Double> getKerning() {
        return getKerningPairs();
    }

    /**
     * The linked-styles flag follows the kerning map: null clears it and any map sets it.
     */
    void setKerning(Dictionary2<Integer, Double> value) {
        setKerningPairs(value);
        setLinkedStyles2(getKerningPairs() != null);
    }

    public float getFontSize() {
        // When attached, the size comes from the shared size model rather than the stored default
        // size.
        return getRenderMode() == 1 ? sizeModel.getValue() : getDefaultFontSize();
    }

    /**
     * When attached, the value goes into the size model, which is then written back to the
     * context. Decorations are re-applied, size listeners notified and cached widths cleared
     * because every measured width scales with size.
     */
    public void setFontSize(float value) {
        setFontSizeSet(true);
        setDefaultFontSize(value);
        if (getRenderMode() == 1) {
            owner.commitPendingEdit();
            sizeModel.setValue(value);
            flushToContext();
        }

        reapplyDecorations();
        if (sizeChangedHandler != null) {
            sizeChangedHandler.onChanged(this, EventArgs.Empty);
        }

        clearWidthCache();
    }

    /**
     * When attached, bounds are computed once with the font's scaled size and once with its
     * unscaled size, and the result is the negated first upper value plus the second lower value.
     */
    public float getLineHeight() {
        if (getRenderMode() == 1) {
            double ddd = 0.0D;
            double ddd1 = 0.0D;
            double ddd2 = 0.0D;
            double ddd3 = 0.0D;
            double[] yl1 = new double[]{0.0D};
            double[] yl11 = new double[]{0.0D};
            textContext.getTextState().getMetrics().computeBounds(yl1[0], textContext.getTextState().getFont().scale(getFontSize()), yl1, yl11);
            double yl2 = yl1[0];
            double yl3 = yl11[0];
            double[] yl4 = new double[]{0.0D};
            ddd2 = 0.0D;
            double[] yl5 = new double[]{0.0D};
            textContext.getTextState().getMetrics().computeBounds(yl4[0], textContext.getTextState().getFont().unscale(getFontSize()), yl4, yl5);
            double yl6 = yl4[0];
            double yl7 = yl5[0];
            // When the metrics' bounds are within 0.001 of zero in both directions, each
            // computation's first output replaces its second.
            if (textContext.getTextState().getMetrics().getBoundsX() > -0.001D && textContext.getTextState().getMetrics().getBoundsX() < 0.001D && textContext.getTextState().getMetrics().getBoundsY() > -0.001D && textContext.getTextState().getMetrics().getBoundsY() < 0.001D) {
                yl3 = yl2;
                yl7 = yl6;
            }

            return (float) (-yl3 + yl7);
        } else {
            // A detached portion uses the font program's ascent and descent at the current size,
            // negated ascent plus descent.
            return (float) (-getResolvedFont().getFontProgram().getMetrics().getAscent(getFontSize()) + getResolvedFont().getFontProgram().getMetrics().getDescent(getFontSize()));
        }
    }

    /**
     * When attached and the text state's font object differs from the base font's, the base font
     * is refreshed from the context's font resources before it is returned.
     */
    public FontInfo getResolvedFont() {
        if (getRenderMode() == 1) {
            if (textState.getFont() != this.getBaseFont().getFont()) {
                this.getBaseFont().updateFrom(textContext.getFontResources(), textState.getFont());
            }

        }

        return this.getBaseFont();
    }

    /**
     * Marks the font set and stores it. When attached, the font is loaded into the context before
     * decorations are re-applied, font listeners notified and cached widths cleared.
     */
    public void applyFont(FontInfo fontInfo) {
        setFontSet(true);
        setBaseFont(fontInfo);
        if (getRenderMode() == 1) {
            owner.commitPendingEdit();
            PdfIndirectRef fontRef = null;
            // An embedded font with a valid reference is loaded through its reference and
            // embedding settings; one without a valid reference is loaded from the embedded font
            // and the owner's text.
            if (fontInfo.getEmbeddedFont() != null) {
                if (fontInfo.getEmbeddedFont().getFontRef() != null && fontInfo.getEmbeddedFont().isValid()) {
                    fontRef = textContext.loadFont(fontInfo.getEmbeddedFont().getFontRef(), fontInfo.isEmbedded(), fontInfo.getFontFile(), owner.getText(), owner.getFontEmbeddingMode(), fontInfo.getEmbeddedFont(), fontInfo);
                } else {
                    fontRef = textContext.loadFont(fontInfo.getEmbeddedFont(), owner.getText());
                }
            }

            // Falls back to loading the font program itself when the embedded path gave no
            // reference or there was no embedded font.
            if (fontRef == null) {
                fontRef = textContext.loadFont(fontInfo.getFontProgram(), fontInfo.isEmbedded(), fontInfo.getFontFile(), owner.getText(), owner.getFontEmbeddingMode(), null, fontInfo);
            }

            // The base font is re-pointed only when the loaded reference has a different id from
            // its current embedded font, or when it has none.
            if (fontRef != null && (this.getBaseFont().getEmbeddedFont() == null || this.getBaseFont().getEmbeddedFont().getId() != fontRef.getId())) {
                this.getBaseFont().updateFromRef(textContext.getFontResources(), fontRef);
            }

            // When the context settled on a different font program than the one requested, the
            // owner's text is encoded again for the loaded font.
            if (fontRef != null && fontInfo.getFontProgram() != fontRef.getProgram()) {
                owner.reencodeText(owner.getText());
            }
        }

        reapplyDecorations();
        if (fontChangedHandler != null) {
            fontChangedHandler.onChanged(this, EventArgs.Empty);
        }

        clearWidthCache();
    }

    /**
     * When attached, the fill color is read from the text state. In stroke-only mode with a line
     * width above a tenth of the font size the stroke color is reported instead; for example, a 12
     * point font gives 1.2, so a 1.5 line width reports the stroke color.
     */
    public PdfColor getForegroundColor() {
        if (getRenderMode() == 1) {
            foregroundColor = fromColor(textState.getForegroundDeviceColor());
            if (textState.getRenderingMode() == TextRenderMode.StrokeText && textState.getLineWidth() > textState.getFontSizeValue() / 10.0F) {
                foregroundColor = getStrokeColor();
            }
        }

        return foregroundColor;
    }

    public void setForegroundColor(PdfColor pdfColor) {
        setForegroundColorWith(pdfColor, null);
    }

    public PdfColor getStrokeColor() {
        // When attached, the stroke color is read from the text state's background device color;
        // otherwise the stored value is returned.
        return getRenderMode() == 1 ? fromColor(textState.getBackgroundDeviceColor()) : strokeColor;
    }

    public void setStrokeColor(PdfColor pdfColor) {
        setStrokeColorWith(pdfColor, null);
    }

    /**
     * Marks the fill color set and stores it. When attached, the pending edit is committed only
     * when the owner does not cover the whole text, then the resolved device color and the color's
     * alpha are sent to the context.
     */
    void setForegroundColorWith(PdfColor pdfColor, DoubleRectangle matrix) {
        setForegroundColorSet(true);
        foregroundColor = pdfColor;
        if (getRenderMode() == 1) {
            // For example, with a 10 character text an owner spanning 0 to 9 skips the commit,
            // while one spanning 2 to 5 commits first.
            if (owner.getStartIndex() != 0 || owner.getEndIndex() != textContext.getTextSource().getText().length() - 1) {
                owner.commitPendingEdit();
            }

            textContext.applyFillColor(resolveColor(pdfColor, matrix), pdfColor.getAlpha());
            foregroundColor = pdfColor;
        }
    }

    /**
     * Same flow as the fill color, but sends the stroke color to the context, without alpha.
     */
    void setStrokeColorWith(PdfColor pdfColor, DoubleRectangle matrix) {
        setStrokeColorSet(true);
        strokeColor = pdfColor;
        if (getRenderMode() == 1) {
            if (owner.getStartIndex() != 0 || owner.getEndIndex() != textContext.getTextSource().getText().length() - 1) {
                owner.commitPendingEdit();
            }

            textContext.applyStrokeColor(resolveColor(pdfColor, matrix));
            strokeColor = pdfColor;
        }
    }

    /**
     * An explicit setting wins. Otherwise, when attached with reflow enabled, an underline
     * rectangle found for the item at the render scope turns the flag on; nothing here ever turns
     * it back off.
     */
    public boolean isUnderline() {
        if (getRenderMode() == 1) {
            if (isUnderlineSet()) {
                return getUnderlineFlag();
            }

            if (owner != null && owner.getFontReplacement() != null && owner.getFontReplacement().isReflowEnabled() && textContext != null) {
                Object boundingBox = null;
                ItemList items = textContext.lookupTextItem(renderScope.getValue(), false);
                if (textContext.lookupUnderlineRect(items) != null) {
                    setUnderlineFlag(true);
                }
            }
        }

        return getUnderlineFlag();
    }

    /**
     * Passing false clears the set marker, so an explicit false is stored as unset and
     * writeStyleTo skips it. When attached, reflow owners also update the underline rectangle, and
     * the context's underline is reset or enabled.
     */
    public void setUnderline(boolean value) {
        if (!value) {
            setUnderlineSet(false);
            setUnderlineFlag(value);
            if (getRenderMode() == 1) {
                owner.commitPendingEdit();
                if (owner.getFontReplacement() != null && owner.getFontReplacement().isReflowEnabled()) {
                    applyUnderline(getUnderlineFlag());
                }

                textContext.resetUnderline();
            }
        } else {
            setUnderlineSet(true);
            setUnderlineFlag(value);
            if (getRenderMode() == 1) {
                owner.commitPendingEdit();
                if (owner.getFontReplacement() != null && owner.getFontReplacement().isReflowEnabled()) {
                    applyUnderline(getUnderlineFlag());
                }

                textContext.setUnderline(true);
            }
        }

    }

    /**
     * Returns true without changes when the context already requires an underline. Otherwise it
     * looks for an underline rectangle, applies val to it and returns true if one was found, or
     * false if none was.
     */
    final boolean applyUnderline(boolean val) {
        DoubleRectangle boundingBox = null;
        boolean wasSet = textContext.isUnderlineRequired();
        DoubleRectangle[] refBoundingBox = new DoubleRectangle[]{boundingBox};
        boolean foundRect = !wasSet && textContext.findUnderlineRect(refBoundingBox);
        boundingBox = refBoundingBox[0];
        if (foundRect) {
            textContext.applyUnderlineRect(boundingBox, val);
            return true;
        }

        return wasSet;
    }

    /**
     * Works like isUnderline, except that the strike-out rectangle lookup does not depend on
     * reflow being enabled.
     */
    public boolean isStrikeOut() {
        if (getRenderMode() == 1) {
            if (isStrikeOutSet()) {
                return getStrikeOutFlag();
            }

            if (owner != null && textContext != null) {
                ItemList items = textContext.lookupTextItem(renderScope.getValue(), false);
                if (textContext.lookupStrikeRect(items) != null) {
                    setStrikeOutFlag(true);
                }
            }
        }

        return getStrikeOutFlag();
    }

    /**
     * As with underline, false clears the set marker and, when attached, resets strike-out in the
     * context; true marks it set and enables it.
     */
    public void setStrikeOut(boolean value) {
        if (!value) {
            setStrikeOutSet(false);
            setStrikeOutFlag(value);
            if (getRenderMode() == 1) {
                owner.commitPendingEdit();
                textContext.resetStrikeOut();
            }
        } else {
            setStrikeOutSet(true);
            setStrikeOutFlag(value);
            if (getRenderMode() == 1) {
                owner.commitPendingEdit();
                textContext.setStrikeOut(true);
            }
        }

    }

    /**
     * An explicit background wins. Otherwise, when attached with reflow enabled, the device color
     * of the font color record found for the current item is stored and returned.
     */
    public PdfColor getBackgroundColorResolved() {
        if (getRenderMode() == 1) {
            if (isBackgroundColorSet()) {
                return getBackgroundColor();
            }

            if (owner != null && owner.getFontReplacement() != null && owner.getFontReplacement().isReflowEnabled() && textContext != null) {
                Object match = null;
                ItemList items = textContext.lookupTextItem(renderScope.getValue(), false);
                FontLookupResult colorRecord = textContext.lookupFontColor(items);
                if (colorRecord != null) {
                    setBackgroundColor2(fromColor(colorRecord.getFontRef().getGraphicsState().getDeviceColor()));
                }
            }
        }

        return getBackgroundColor();
    }

    /**
     * The transparent color clears the set marker and resets the context's color; any other color
     * is marked set and sent to the context as fill paint. Both cases commit first only when the
     * owner does not span the whole text.
     */
    public void setBackgroundColor(PdfColor pdfColor) {
        if (PdfColor.areEqual(pdfColor, PdfColor.TRANSPARENT)) {
            setBackgroundColorSet(false);
            setBackgroundColor2(pdfColor);
            if (getRenderMode() == 1) {
                if (owner.getStartIndex() != 0 || owner.getEndIndex() != textContext.getTextSource().getText().length() - 1) {
                    owner.commitPendingEdit();
                }

                textContext.resetForegroundColor();
            }
        } else {
            setBackgroundColorSet(true);
            setBackgroundColor2(pdfColor);
            if (getRenderMode() == 1) {
                if (owner.getStartIndex() != 0 || owner.getEndIndex() != textContext.getTextSource().getText().length() - 1) {
                    owner.commitPendingEdit();
                }

                textContext.applyFillPaint(toDrawColor(pdfColor), true);
            }
        }

    }

    /**
     * The exclusive-or with 0 leaves the value unchanged, so the result is the old value with flag
     * added; for example, 2 with flag 1 gives 3.
     */
    private static void setBitFlag(int flag, int[] value) {
        value[0] ^= 0;
        value[0] |= flag;
    }

    /**
     * An explicit style wins. Otherwise bold (1) and italic (2) are inferred in order: an already
     * stored bold or italic bit, font program flags, the embedded font's italic angle, words in
     * the font name, and finally a fill-then-stroke rendering mode read as bold. Without a font
     * set the result is 0.
     */
    public int getFontStyle() {
        if (isFontStyleSet()) {
            return getFontStyleValue();
        } else {
            try {
                // A stored bold or italic bit, for example one left by setFontStyle, is returned
                // unchanged without inspecting the font.
                if ((getFontStyleValue() & 1) != 0 || (getFontStyleValue() & 2) != 0) {
                    return getFontStyleValue();
                }

                int style = 0;
                if (!isFontSet()) {
                    return style;
                }

                // Font program flag 2 is taken as bold and flag 4 as italic.
                if (getResolvedFont().getFontProgram() != null) {
                    if ((getResolvedFont().getFontProgram().getFlags() & 2) != 0) {
                        int[] refStyle = new int[]{0};
                        setBitFlag(1, refStyle);
                        style = refStyle[0];
                    }

                    if ((getResolvedFont().getFontProgram().getFlags() & 4) != 0) {
                        int[] refStyle2 = new int[]{style};
                        setBitFlag(2, refStyle2);
                        style = refStyle2[0];
                    }
                }

                // Consulted only when no style was found yet: an ItalicAngle below -1 counts as
                // italic, so -12 marks italic while -0.5 does not.
                if (style == 0 && getResolvedFont().getEmbeddedFont() != null) {
                    FontDescriptorInfo fd = TypeHelper.tryCast(getResolvedFont().getEmbeddedFont().getDict(), FontDescriptorInfo.class);
                    if (fd != null && fd.getDictionary().containsKey("ItalicAngle") && fd.getDictionary().get_Item("ItalicAngle").getNumber().getValue() < -1.0D) {
                        int[] refStyle3 = new int[]{style};
                        setBitFlag(2, refStyle3);
                        style = refStyle3[0];
                    }
                }

                // Name matching is case-sensitive on the two spellings given; for example,
                // "Sample-BoldOblique" yields 1 | 2 = 3.
                String fontName = getResolvedFont().getFontName();
                if (StringFormatter.containsText(fontName, "Bold") || StringFormatter.containsText(fontName, "bold")) {
                    int[] refStyle1 = new int[]{style};
                    setBitFlag(1, refStyle1);
                    style = refStyle1[0];
                }

                if (StringFormatter.containsText(fontName, "Italic") || StringFormatter.containsText(fontName, "italic") || StringFormatter.containsText(fontName, "Oblique") || StringFormatter.containsText(fontName, "oblique")) {
                    int[] refStyle2 = new int[]{style};
                    setBitFlag(2, refStyle2);
                    style = refStyle2[0];
                }

                if (style != 0) {
                    return style;
                }

                // A regular font drawn with fill-then-stroke looks bold, so it is reported as bold
                // and the page records a note naming the text and its position.
                if (isRenderingModeSet() && (getRenderingMode().getValue() & TextRenderMode.FillThenStrokeText.getValue()) == TextRenderMode.FillThenStrokeText.getValue()) {
                    int[] refStyle1 = new int[]{style};
                    setBitFlag(1, refStyle1);
                    style = refStyle1[0];
                    if (owner != null && owner.getTextContext() != null) {
                        Page2 page = TypeHelper.tryCast(owner.getTextContext().getTextState().getPageRef(), Page2.class);
                        if (page != null) {
                            page.recordResourceName(StringFormatter.format(StringFormatter.concat(new String[]{"Text '{0}' on position {1} uses Regular font. ", "But it looks as Bold because of TextRenderingMode.FillThenStrokeText."}), new Object[]{owner.getText(), owner.getPosition()}));
                        }
                    }
                }

                return style;
            } catch (PdfException exception) {
                return 0;
            }
        }
    }

    /**
     * Marks the style set, then swaps in a font variant of that style when the font manager has
     * one, keeping its embedding flag. When attached, bold or italic that the font program does
     * not already carry is applied by the context: 3 for both, 1 for bold, 2 for italic.
     */
    public void setFontStyle(int value) {
        setFontStyleSet(true);
        setFontStyleValue(value);
        try {
            if (!isFontSet()) {
                return;
            }

            try {
                // A variant name the font manager rejects with ArgumentException2 leaves the
                // current font in place and continues.
                FontInfo fontStyleFont = FontManager.getFontWithStyle(FontNameNormalizer.normalize(getResolvedFont().getFontName()), value);
                if (fontStyleFont != null) {
                    fontStyleFont.setEmbedded(getResolvedFont().isEmbedded());
                    applyFont(fontStyleFont);
                    setFontStyleValue(value);
                }
            } catch (ArgumentException2 ignored) {
            }

            // A detached portion ends here: the context-side styling below needs a text context.
            if (getRenderMode() != 1) {
                return;
            }

            boolean bold = false;
            boolean italic = false;
            if ((value & 1) != 0 && (getResolvedFont().getFontProgram().getFlags() & 2) == 0) {
                bold = true;
            }

            if ((value & 2) != 0 && (getResolvedFont().getFontProgram().getFlags() & 4) == 0) {
                italic = true;
            }

            if (bold && italic) {
                owner.commitPendingEdit();
                textContext.applyFontStyle(3);
            } else if (bold) {
                owner.commitPendingEdit();
                textContext.applyFontStyle(1);
            } else if (italic) {
                owner.commitPendingEdit();
                textContext.applyFontStyle(2);
            }

        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur.", e);
        }
    }

    public HorizontalAlign getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(HorizontalAlign value) {
        setHorizontalAlignmentSet(true);
        horizontalAlignment = value;
    }

    VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    void setVerticalAlignment(VerticalAlignment value) {
        setVerticalAlignmentSet(true);
        verticalAlignment = value;
    }

    PdfColor getForegroundField() {
        return foregroundColor;
    }

    void setForegroundField(PdfColor value) {
        foregroundColor = value;
    }

    PdfColor getStrokeField() {
        return strokeColor;
    }

    void setStrokeField(PdfColor value) {
        strokeColor = value;
    }

    float getHorizontalScalingValue() {
        return horizontalScaling;
    }

    void setHorizontalScalingValue(float value) {
        horizontalScaling = value;
    }

    public HeightMode getHeightMode() {
        return heightMode;
    }

    public void setHeightMode(HeightMode heightMode) {
        this.heightMode = heightMode;
    }

    double getAscent() {
        return ascent;
    }

    void setAscent(double value) {
        ascent = value;
    }

    double getDescent() {
        return descent;
    }

    void setDescent(double value) {
        descent = value;
    }

    int getTabStopIndex() {
        return tabStopIndex;
    }

    void setTabStopIndex(int value) {
        tabStopIndex = value;
    }

    /**
     * Starts detached with the default font pending, so the first getBaseFont call supplies the
     * default font.
     */
    public TextPortion() {
        setRenderMode(0);
        baseFontPending = true;
    }

    /**
     * Returns the cached width for an identical input when there is one. Otherwise it measures the
     * glyphs, adds character spacing per character, applies horizontal scaling and kerning, and
     * caches the result under the input string.
     */
    public double measureWidth(String input, boolean textElement) {
        boolean found = false;
        Double[] refCached = new Double[]{0.0D};
        double value = 0.0D;
        found = getWidthCache().tryGetValue(input, refCached);
        double cached = refCached[0];
        if (found) {
            return cached;
        } else {
            if (getRenderMode() == 1) {
                // An attached portion measures with its embedded font.
                value = getResolvedFont().getEmbeddedFont().measureString(input, getFontSize());
                // Italic set explicitly on non-element text adds 0.27 of the last character's
                // width; for example, a last character 6 wide adds 1.62.
                if (!textElement && isFontStyleSet() && (getFontStyleValue() & 2) != 0) {
                    double italicDelta = 0.27D;
                    value += getResolvedFont().getEmbeddedFont().measureString(CharUtils.charToString(input.charAt(input.length() - 1)), getFontSize()) * italicDelta;
                }
            } else {
                // When GlyphEncoding.forName returns an encoding for the input, the text is
                // encoded with the owner's embedding mode, or the default mode without one, before
                // the font metrics measure it.
                GlyphEncoding winCodec = GlyphEncoding.forName(input);
                if (winCodec != null) {
                    FontOptions.EmbeddingMode emMode = FontOptions.EmbeddingMode.Default;
                    if (owner != null && owner.getFontReplacement() != null) {
                        emMode = owner.getFontReplacement().getEmbeddingMode();
                    }

                    String localInput = winCodec.encode(input, true, emMode);
                    value = getResolvedFont().getFontProgram().getMetrics().measureString(localInput, getFontSize());
                } else if (TypeHelper.isInstance(getResolvedFont().getFontProgram(), TrueTypeFont.class)) {
                    value = computeGlyphWidth(input, getFontSize());
                } else {
                    value = getResolvedFont().getFontProgram().getMetrics().measureString(input, getFontSize());
                }

                if (!textElement && isFontStyleSet() && (getFontStyleValue() & 2) != 0) {
                    double italicDelta = 0.27D;
                    value += getResolvedFont().getFontProgram().getMetrics().measureString(CharUtils.charToString(input.charAt(input.length() - 1)), getFontSize()) * italicDelta;
                }
            }

            // Spacing is added per character before scaling; for example, glyph width 50, spacing
            // 1 and 5 characters at 80 percent give (50 + 5) * 80 / 100 = 44.
            double res = (value + getCharacterSpacing() * input.length()) * getHorizontalScaling() / 100.0D;
            if (getKerning() != null) {
                Iterator iterator = getKerning().iterator();

                while (iterator.hasNext()) {
                    KeyValuePair2 kernPair = (KeyValuePair2) iterator.next();
                    // An entry's width is added only when the input is longer than its key; for
                    // example, with an entry of key 3 and value -0.5, "abcd" gets -0.5 while "abc"
                    // does not.
                    if (input.length() > ((Integer) kernPair.getKey()).intValue()) {
                        res += (Double) kernPair.getValue();
                    }
                }
            }

            getWidthCache().set_Item(input, res);
            return res;
        }
    }

    /**
     * Each glyph's width is first normalized to 1000 units per em and the sum is then scaled by
     * the font size; for example, a glyph 1024 wide in a 2048-unit font adds 500, and at size 12
     * that is 6.
     */
    private double computeGlyphWidth(String s, double fontSize) {
        long[] spDec = toCodePoints(s);
        double width = 0.0D;

        for (int i = 0; i < spDec.length; ++i) {
            long dec = spDec[i];
            GlyphInfo glyph = getResolvedFont().getFontProgram().getCharMap().getGlyph(dec);
            // Code points missing from the character map are measured with the font's .notdef
            // glyph, so unknown characters still take space.
            if (glyph == null) {
                glyph = GlyphDefaults.getNotDef();
            }

            // Masking units-per-em with 0xFFFFFFFFL treats it as unsigned before the division.
            width += getResolvedFont().getFontProgram().getMetrics().getGlyphWidth(glyph) / (getResolvedFont().getFontProgram().getMetrics().getUnitsPerEm() & 0xFFFFFFFFL) * 1000D;
        }

        return width * fontSize / 1000D;
    }

    private static long[] toCodePoints(String s) {
        // Twice the string length is a safe upper bound for the code point count; the array is
        // trimmed to the real count at the end.
        long[] codepoints = new long[s.length() * 2];
        int codepointsLen = 0;

        for (int i = 0; i < s.length(); ++i) {
            try {
                int cp = Character.codePointAt(s, i);
                // A supplementary code point spans two chars, so the index skips the low
                // surrogate; for example, a letter followed by an emoji is 3 chars but gives 2
                // code points.
                if (Character.isSupplementaryCodePoint(cp)) {
                    ++i;
                }

                codepoints[codepointsLen++] = (long) cp & 0xFFFFFFFFL;
            } catch (Exception e) {
                codepoints[codepointsLen++] = (long) s.charAt(i) & 0xFFFFL;
                DateFormatter.logException(e);
            }
        }

        long[] res = new long[codepointsLen];
        System.arraycopy(codepoints, 0, res, 0, codepointsLen);
        return res;
    }

    public double measureWidthDefault(String input) {
        return measureWidth(input, true);
    }

    /**
     * Returns how many times the string's width at size 1 fits into the rectangle's width; for
     * example, width 60 with a unit width of 5 gives 12, and a zero unit width divides by 1
     * instead.
     */
    public double measureRelativeWidth(String input, DoubleRectangle matrix) {
        double width = 0.0D;
        if (getRenderMode() == 1) {
            width = getResolvedFont().getEmbeddedFont().measureString(input, 1.0D);
        } else {
            width = getResolvedFont().getFontProgram().getMetrics().measureString(input, 1.0D);
        }

        return matrix.getWidth() / (width == 0.0D ? 1.0D : width);
    }

    /**
     * Registers with the owner first. For an attached owner it then binds to the context and
     * copies character spacing, scaling, matrix, word spacing, invisibility and rendering mode
     * straight from the text state, marking each set; any other owner leaves the portion detached.
     */
    TextPortion(TextFragment owner) {
        this.owner = owner;
        baseFontPending = true;
        owner.setTextState(this);
        if (owner.getState() == 1) {
            initFrom(owner.getTextContext());
            setCharacterSpacingValue(textState.getCharSpacing());
            setCharacterSpacingSet(true);
            horizontalScaling = textState.getHorizontalScaling();
            setHorizontalScalingSet(true);
            setFont(new Matrix2(textState.getTransform().getValues()));
            setTextMatrixSet(true);
            setWordSpacingValue(textState.getWordSpacing());
            setWordSpacingSet(true);
            // Mode value 3, PDF's invisible text mode, marks the portion invisible, and only that
            // case marks invisibility as set.
            setInvisibleFlag(textState.getRenderingMode().getValue() == 3);
            if (isInvisible()) {
                setInvisibleSet(true);
            }

            setRenderingModeValue(textState.getRenderingMode());
            setRenderingModeSet(true);
        } else {
            setRenderMode(0);
        }

    }

    /**
     * True only when the font is absent or Helvetica, the size is 10 or +0.0, character, line and
     * word spacing are all exactly +0.0 (raw bits zero, so -0.0 does not count), the fill color's
     * components equal PdfColor.green(), and no font style is set.
     */
    boolean isDefaultStyle() {
        return (this.getResolvedFont() == null || "Helvetica".equals(this.getResolvedFont().getFontName())) && (Float.compare(getFontSize(), 10.0F) == 0 || Float.floatToRawIntBits(getFontSize()) == 0) && Float.floatToRawIntBits(getCharacterSpacing()) == 0 && getForegroundColor().componentsEqual(PdfColor.green()) && Float.floatToRawIntBits(getLineSpacing()) == 0 && Float.floatToRawIntBits(getWordSpacing()) == 0 && !isFontStyleSet();
    }

    /**
     * Writes nothing when the style is default. Otherwise it emits one element carrying only
     * explicitly set properties, except the two colors, which are written whenever their values
     * differ from the defaults.
     */
    void writeStyleTo(AttributeWriter aw, String ns) {
        if (!isDefaultStyle()) {
            aw.beginElement(ns);
            if (isFontSet()) {
                aw.writeAttribute("Font", getResolvedFont().getFontName());
            }

            if (isFontSizeSet()) {
                aw.writeAttribute("FontSize", FloatFormatter.format(getFontSize()));
            }

            if (isCharacterSpacingSet()) {
                aw.writeAttribute("CharacterSpacing", FloatFormatter.format(getCharacterSpacing()));
            }

            // The fill color is compared by value with PdfColor.green(), not by its set marker.
            if (!getForegroundColor().componentsEqual(PdfColor.green())) {
                aw.writeAttribute("ForegroundColor", getForegroundColor().toString());
            }

            // The resolved background, which may come from a lookup, is written unless it is null
            // or equal to transparent.
            if (getBackgroundColorResolved() != null && !getBackgroundColorResolved().equals(PdfColor.TRANSPARENT)) {
                aw.writeAttribute("BackgroundColor", getBackgroundColorResolved().toString());
            }

            if (isLineSpacingSet()) {
                aw.writeAttribute("LineSpacing", FloatFormatter.format(getLineSpacing()));
            }

            if (isWordSpacingSet()) {
                aw.writeAttribute("WordSpacing", FloatFormatter.format(getWordSpacing()));
            }

            // The integer style is passed through NumberFormatter.toInt and Base64Converter.toText
            // before being written.
            if (isFontStyleSet()) {
                aw.writeAttribute("FontStyle", Base64Converter.toText(NumberFormatter.toInt(TypeHelper.toObject(getFontStyleValue()))));
            }

            if (isUnderlineSet()) {
                // Underline and strike-out are written only when set, and since clearing them
                // removes the marker, the written value is always true.
                aw.writeAttribute("Underline", BooleanFormatter.format(isUnderline()));
            }

            if (isStrikeOutSet()) {
                aw.writeAttribute("StrikeOut", BooleanFormatter.format(isStrikeOut()));
            }

            aw.endElement();
        }
    }

    /**
     * First applies every attribute of the current node through the matching setter, ignoring
     * unknown names. It then walks the following nodes: a TabStops element is read into a new
     * operator sink, other elements and node types 3 and 15 end the walk, and any other node type
     * is skipped.
     */
    void applyOperators(AttributeReader ar) {
        int begin = ar.getCount();

        // The attribute count is read once before the loop, and each attribute is visited by index
        // with moveTo.
        for (int r = 0; r < begin; ++r) {
            ar.moveTo(r);
            switch (propertyKeys.indexOf(ar.getName())) {
                case 0:
                    applyFont(FontManager.getFont(ar.getValue()));
                    break;
                case 1:
                    setFontSize(NumberFormatter.toFloat(ar.getValue()));
                    break;
                case 2:
                    setCharacterSpacing(NumberFormatter.toFloat(ar.getValue()));
                    break;
                case 3:
                    setBackgroundColor(PdfColor.parse(ar.getValue()));
                    break;
                case 4:
                    setForegroundColor(PdfColor.parse(ar.getValue()));
                    break;
                case 5:
                    setWordSpacing(NumberFormatter.toFloat(ar.getValue()));
                    break;
                case 6:
                    setLineSpacing(NumberFormatter.toFloat(ar.getValue()));
                    break;
                case 7:
                    setFontStyle(NumberFormatter.toInt(ar.getValue()));
                    break;
                case 8:
                    setUnderline(NumberFormatter.toBoolean(ar.getValue()));
                    break;
                case 9:
                    setStrikeOut(NumberFormatter.toBoolean(ar.getValue()));
                    break;
                default:
                    break;
            }
        }

        // After reading the tab stops the reader already stands on the next node, so no advance is needed.
        boolean skipAdvance = false;
        while (true) {
            if (!skipAdvance && !ar.advance()) {
                return;
            }
            skipAdvance = false;
            switch (ar.getNodeType()) {
                case 1:
                    switch (propertyKeys.indexOf(ar.getName())) {
                        case 10: {
                            // Only a StyledPortion can take a TabStops element; for a plain
                            // TextPortion this cast throws ClassCastException.
                            StyledPortion portion = (StyledPortion) this;
                            portion.setSink(new OperatorSink());
                            portion.getSink().read(ar);
                            // After the sink has read the element, four reads move past it; the
                            // existing note explains why the loop then skips its own advance.
                            ar.advance();
                            ar.advance();
                            ar.advance();
                            ar.advance();
                            skipAdvance = true;
                            continue;
                        }
                        default:
                            return;
                    }
                case 3:
                    return;
                case 15:
                    return;
                default:
                    continue;
            }
        }

    }

    /**
     * Fills in only font, size, fill color and line spacing that this portion has not set, taking
     * the parent's resolved values; the setters mark each one set, so a later call leaves them
     * alone.
     */
    final void inheritFrom(TextPortion parent) {
        if (!isFontSet()) {
            applyFont(parent.getResolvedFont());
        }

        if (!isFontSizeSet()) {
            setFontSize(parent.getFontSize());
        }

        if (!isForegroundColorSet()) {
            setForegroundColor(parent.getForegroundColor());
        }

        if (!isLineSpacingSet()) {
            setLineSpacing(parent.getLineSpacing());
        }

    }

    /**
     * Names the styleFlags bits; the is*Set and set*Set methods above use these same values, while
     * invisibility has no bit and lives in invisibleSet.
     */
    private static final class StyleFlags extends EnumBase {
        static {
            register(new Registration(StyleFlags.class, Integer.class) {
                {
                    addValue("isBackgroundColorSet", 1L);
                    addValue("isUnderlineSet", 2L);
                    addValue("isCharacterSpacingSet", 4L);
                    addValue("isLineSpacingSet", 8L);
                    addValue("isFontSet", 16L);
                    addValue("isForegroundColorSet", 32L);
                    addValue("isHorizontalScalingSet", 64L);
                    addValue("isTextMatrixSet", 128L);
                    addValue("isWordSpacingSet", 256L);
                    addValue("isFontStyleSet", 512L);
                    addValue("isFontSizeSet", 1024L);
                    addValue("isHorizontalAlignmentSet", 2048L);
                    addValue("isVerticalAlignmentSet", 4096L);
                    addValue("isStrikeoutSet", 8192L);
                    addValue("isSubSuperscriptSet", 16384L);
                    addValue("isStrokingColorSet", 32768L);
                    addValue("isRenderingModeSet", 65536L);
                }
            });
        }
    }

    /**
     * Registers three attach values; renderMode only ever holds 0 or 1 in this class.
     */
    static final class AttachState extends EnumBase {
        private AttachState() {
        }

        static {
            register(new EnumBase.Registration(AttachState.class, Integer.class) {
                {
                    addValue("Detached", 0L);
                    addValue("Attached", 1L);
                    addValue("Attaching", 2L);
                }
            });
        }
    }
}
