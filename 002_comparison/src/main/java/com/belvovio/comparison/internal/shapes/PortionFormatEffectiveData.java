/*
 * Holds the effective formatting of a text run: nested fill, line and effect formats, a highlight,
 * and twenty-six scalar or object properties, each kept in a ValueHolder or ObjectHolder. The
 * constructors fill every holder with an unset marker (byte -1, Float.NaN or null), and loadFrom
 * layers one RunProperties at a time onto those holders. accept then turns the raw font data into
 * resolved latin, complex-script, east-asian and symbol fonts, using the theme tables reached
 * through the style sheet. resolveFrom picks the instance a run inherits from and falls back to
 * one shared DEFAULT with concrete values. copyFrom copies every holder and isEqualData compares
 * most of them, so both need updating when a property is added.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.InvalidPathException;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.LicenseException;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

import java.awt.Color;

/**
 * The FontRef getters read the holders directly, except the four font getters, which return the
 * FontFamily objects built by accept. Those stay null on a fresh instance until accept runs.
 */
class PortionFormatEffectiveData extends VersionedFormat implements FontRef {
    /**
     * Built by each constructor with this instance as owner. createDefault replaces it with a
     * default, and loadFrom reads it from the run's primary fill.
     */
    InheritedLineFormat fillFormat;
    FillFormat lineFormat;
    EffectFormat effectFormat;

    @Override
    public FillFormatBase getFillFormat() {
        return this.fillFormat;
    }

    @Override
    public EffectOwner getLineFormat() {
        return this.lineFormat;
    }

    @Override
    public EffectFormatBase getEffectFormat() {
        return this.effectFormat;
    }

    /**
     * Assigned only in the constructors. It is copied wholesale in copyFrom and loadFrom, and
     * visit passes it RenderOptions.DEFAULT rather than the caller's context.
     */
    private HighlightData highlightData;

    @Override
    public Color getHighlightColor() {
        // Converts the StrokeFactory value held in highlightData to an AWT Color through
        // StrokeFactory.toColor.
        return StrokeFactory.toColor(getHighlightData());
    }

    StrokeFactory getHighlightData() {
        return this.highlightData.getValue();
    }

    InheritedLineFormat complexFillFormat;

    @Override
    public FillFormatBase getComplexFillFormat() {
        return this.complexFillFormat;
    }

    FillFormat complexLineFormat;

    @Override
    public EffectOwner getComplexLineFormat() {
        return this.complexLineFormat;
    }

    /**
     * This initializer, like every holder initializer below, is replaced in the constructors.
     * There maxValue gets 4294967295, which is 2^32 − 1, the largest unsigned 32-bit value, and
     * DEFAULT later sets it to 0.
     */
    ValueHolder<Long> maxValue = new ValueHolder<Long>();

    long getMaxValue() {
        return maxValue.get();
    }

    ObjectHolder<String> bookmarkId = new ObjectHolder<String>();

    @Override
    public String getBookmarkId() {
        return bookmarkId.get();
    }

    ObjectHolder<Hyperlink> hyperlinkStart = new ObjectHolder<Hyperlink>();

    @Override
    public HyperlinkTarget getHyperlinkStart() {
        return hyperlinkStart.get();
    }

    ObjectHolder<Hyperlink> hyperlinkEnd = new ObjectHolder<Hyperlink>();

    @Override
    public HyperlinkTarget getHyperlinkEnd() {
        return hyperlinkEnd.get();
    }

    /**
     * Tri-state byte: -1 until a run assigns it, then the run's value. DEFAULT holds 0.
     */
    ValueHolder<Byte> fontBold = new ValueHolder<Byte>();

    @Override
    public boolean getFontBold() {
        // Only the exact value 1 reads as true, so both the unset -1 and 0 give false. Every
        // boolean getter below follows the same rule.
        return fontBold.get() == 1;
    }

    ValueHolder<Byte> fontItalic = new ValueHolder<Byte>();

    @Override
    public boolean getFontItalic() {
        return fontItalic.get() == 1;
    }

    ValueHolder<Byte> kumimoji = new ValueHolder<Byte>();

    @Override
    public boolean getKumimoji() {
        return kumimoji.get() == 1;
    }

    ValueHolder<Byte> normaliseHeight = new ValueHolder<Byte>();

    @Override
    public boolean getNormaliseHeight() {
        return normaliseHeight.get() == 1;
    }

    ValueHolder<Byte> proofDisabled = new ValueHolder<Byte>();

    @Override
    public boolean getProofDisabled() {
        return proofDisabled.get() == 1;
    }

    /**
     * Returned raw, so a caller sees -1 when no run ever supplied an underline value.
     */
    ValueHolder<Byte> fontUnderline = new ValueHolder<Byte>();

    @Override
    public byte getFontUnderline() {
        return fontUnderline.get();
    }

    ValueHolder<Byte> textCapType = new ValueHolder<Byte>();

    @Override
    public byte getTextCapType() {
        return textCapType.get();
    }

    ValueHolder<Byte> strikethroughType = new ValueHolder<Byte>();

    @Override
    public byte getStrikethroughType() {
        return strikethroughType.get();
    }

    ValueHolder<Byte> smartTagClean = new ValueHolder<Byte>();

    @Override
    public boolean getSmartTagClean() {
        return smartTagClean.get() == 1;
    }

    ValueHolder<Byte> hardUnderlineLine = new ValueHolder<Byte>();

    @Override
    public boolean isHardUnderlineLine() {
        return hardUnderlineLine.get() == 1;
    }

    ValueHolder<Byte> hardUnderlineFill = new ValueHolder<Byte>();

    @Override
    public boolean isHardUnderlineFill() {
        return hardUnderlineFill.get() == 1;
    }

    /**
     * NaN marks unset and DEFAULT uses 18. NaN is unequal to itself, so test for the unset state
     * with Float.isNaN, not with ==.
     */
    ValueHolder<Float> fontHeight = new ValueHolder<Float>();

    @Override
    public float getFontHeight() {
        return fontHeight.get();
    }

    /**
     * latinFontData holds the font as read from runs, and latinFont is the resolved copy built by
     * accept, whose name may be swapped for a theme font's name. The east-asian, complex-script
     * and symbol fonts use the same pairing.
     */
    ObjectHolder<FontFamily> latinFontData = new ObjectHolder<FontFamily>();
    FontFamily latinFont;

    @Override
    public FontDescriptor getLatinFont() {
        return this.latinFont;
    }

    ObjectHolder<FontFamily> eastAsianFontData = new ObjectHolder<FontFamily>();
    FontFamily eastAsianFont;

    @Override
    public FontDescriptor getEastAsianFont() {
        return this.eastAsianFont;
    }

    ObjectHolder<FontFamily> complexScriptFontData = new ObjectHolder<FontFamily>();
    FontFamily complexScriptFont;

    @Override
    public FontDescriptor getComplexScriptFont() {
        return this.complexScriptFont;
    }

    /**
     * Unlike the other font data holders this one is private, so only this class can write it.
     */
    private ObjectHolder<FontFamily> symbolFontData = new ObjectHolder<FontFamily>();
    FontFamily symbolFont;

    @Override
    public FontDescriptor getSymbolFont() {
        return this.symbolFont;
    }

    ValueHolder<Float> escapement = new ValueHolder<Float>();

    @Override
    public float getEscapement() {
        return escapement.get();
    }

    ValueHolder<Float> kerningMinimalSize = new ValueHolder<Float>();

    @Override
    public float getKerningMinimalSize() {
        return kerningMinimalSize.get();
    }

    ObjectHolder<String> languageId = new ObjectHolder<String>();

    @Override
    public String getLanguageId() {
        return languageId.get();
    }

    ObjectHolder<String> alternativeLanguageId = new ObjectHolder<String>();

    @Override
    public String getAlternativeLanguageId() {
        return alternativeLanguageId.get();
    }

    ValueHolder<Float> spacing = new ValueHolder<Float>();

    @Override
    public float getSpacing() {
        return spacing.get();
    }

    /**
     * loadFrom sets it from the run's isDefined result, stored as 1 or 0. isEqualData does not
     * compare it.
     */
    ValueHolder<Byte> gotoFlag = new ValueHolder<Byte>();

    public final boolean isGoto() {
        return gotoFlag.get() == 1;
    }

    /**
     * Both constructors leave this false, while createDefault and createDefaultCopy set it true.
     * loadFrom clears it once a run has a non-null getFillColor, the value also read into
     * latinFontData. accept uses it to decide whether a table cell's theme latin font applies.
     */
    boolean package_;

    /**
     * Nested formats get this instance as owner. Each holder is replaced with one holding the
     * unset marker: -1 for byte flags, NaN for floats, null for objects, and 4294967295 for
     * maxValue.
     */
    PortionFormatEffectiveData(RunProperties runProperties) {
        super(runProperties);
        fillFormat = new InheritedLineFormat(this);
        lineFormat = new FillFormat(this);
        effectFormat = new EffectFormat(this);
        highlightData = new HighlightData(this);
        complexFillFormat = new InheritedLineFormat(this);
        complexLineFormat = new FillFormat(this);
        maxValue = new ValueHolder<Long>(4294967295L);
        bookmarkId = new ObjectHolder<String>(null);
        hyperlinkStart = new ObjectHolder<Hyperlink>(null);
        hyperlinkEnd = new ObjectHolder<Hyperlink>(null);
        fontBold = new ValueHolder<Byte>((byte) -1);
        fontItalic = new ValueHolder<Byte>((byte) -1);
        kumimoji = new ValueHolder<Byte>((byte) -1);
        normaliseHeight = new ValueHolder<Byte>((byte) -1);
        proofDisabled = new ValueHolder<Byte>((byte) -1);
        fontUnderline = new ValueHolder<Byte>((byte) -1);
        textCapType = new ValueHolder<Byte>((byte) -1);
        strikethroughType = new ValueHolder<Byte>((byte) -1);
        smartTagClean = new ValueHolder<Byte>((byte) -1);
        hardUnderlineLine = new ValueHolder<Byte>((byte) -1);
        hardUnderlineFill = new ValueHolder<Byte>((byte) -1);
        fontHeight = new ValueHolder<Float>(Float.NaN);
        latinFontData = new ObjectHolder<FontFamily>(null);
        eastAsianFontData = new ObjectHolder<FontFamily>(null);
        complexScriptFontData = new ObjectHolder<FontFamily>(null);
        symbolFontData = new ObjectHolder<FontFamily>(null);
        escapement = new ValueHolder<Float>(Float.NaN);
        kerningMinimalSize = new ValueHolder<Float>(Float.NaN);
        languageId = new ObjectHolder<String>(null);
        alternativeLanguageId = new ObjectHolder<String>(null);
        spacing = new ValueHolder<Float>(Float.NaN);
        gotoFlag = new ValueHolder<Byte>((byte) -1);
    }

    /**
     * Same work as the RunProperties constructor, apart from the superclass argument. The two
     * lists of holders must be kept identical.
     */
    PortionFormatEffectiveData(ContentSource portion) {
        super(portion);
        fillFormat = new InheritedLineFormat(this);
        lineFormat = new FillFormat(this);
        effectFormat = new EffectFormat(this);
        highlightData = new HighlightData(this);
        complexFillFormat = new InheritedLineFormat(this);
        complexLineFormat = new FillFormat(this);
        maxValue = new ValueHolder<Long>(4294967295L);
        bookmarkId = new ObjectHolder<String>(null);
        hyperlinkStart = new ObjectHolder<Hyperlink>(null);
        hyperlinkEnd = new ObjectHolder<Hyperlink>(null);
        fontBold = new ValueHolder<Byte>((byte) -1);
        fontItalic = new ValueHolder<Byte>((byte) -1);
        kumimoji = new ValueHolder<Byte>((byte) -1);
        normaliseHeight = new ValueHolder<Byte>((byte) -1);
        proofDisabled = new ValueHolder<Byte>((byte) -1);
        fontUnderline = new ValueHolder<Byte>((byte) -1);
        textCapType = new ValueHolder<Byte>((byte) -1);
        strikethroughType = new ValueHolder<Byte>((byte) -1);
        smartTagClean = new ValueHolder<Byte>((byte) -1);
        hardUnderlineLine = new ValueHolder<Byte>((byte) -1);
        hardUnderlineFill = new ValueHolder<Byte>((byte) -1);
        fontHeight = new ValueHolder<Float>(Float.NaN);
        latinFontData = new ObjectHolder<FontFamily>(null);
        eastAsianFontData = new ObjectHolder<FontFamily>(null);
        complexScriptFontData = new ObjectHolder<FontFamily>(null);
        symbolFontData = new ObjectHolder<FontFamily>(null);
        escapement = new ValueHolder<Float>(Float.NaN);
        kerningMinimalSize = new ValueHolder<Float>(Float.NaN);
        languageId = new ObjectHolder<String>(null);
        alternativeLanguageId = new ObjectHolder<String>(null);
        spacing = new ValueHolder<Float>(Float.NaN);
        gotoFlag = new ValueHolder<Byte>((byte) -1);
    }

    /**
     * With no data source, returns DEFAULT. A ShapeText source must have a parent, or
     * LicenseException is thrown. It then uses getParent3's paragraph text properties when
     * getParent3 is non-null, and otherwise the default format from the text paragraph owner's
     * defaults. Any other source type throws InvalidPathException.
     */
    PortionFormatEffectiveData resolveFrom(RunProperties dependence) {
        DataSource source = dependence.getDataSource();
        if (source == null) {
            return getDefault();
        }

        if (BitOps.isInstance(source, ShapeText.class)) {
            ShapeText portion = (ShapeText) source;
            if (portion.getParent() == null)
                throw new LicenseException("PortionFormatEffectiveData doesn't make sense because Portion.Parent_Immediate == null");
            if (portion.getParent3() != null)
                return portion.getParent3().getParagraphs().getTextProperties();

            return portion.getTextParagraph().getOwner().getDefaults().defaultFormat;
        }

        throw new InvalidPathException();
    }


    /**
     * Returns the one shared static instance, not a copy. Changing the result changes the default
     * seen by every caller, so use createDefaultCopy for an instance that will be modified.
     */
    PortionFormatEffectiveData getDefault() {
        return DEFAULT;
    }

    /**
     * Built during class initialisation, in textual order. Static fields declared further down,
     * such as themeFontNames, are still null while createDefault runs, so it must not use them.
     */
    private static final PortionFormatEffectiveData DEFAULT = createDefault();

    /**
     * Starts from the unset constructor with a null RunProperties and writes concrete values.
     * Flags become 0 except smartTagClean, which becomes 1; font height is 18, minimum kerning
     * size 12, escapement, spacing and maxValue 0. Latin, east-asian and complex-script fonts take
     * the registry default, and the symbol font is a Wingdings family with pitch family 2.
     */
    private static PortionFormatEffectiveData createDefault() {
        PortionFormatEffectiveData def = new PortionFormatEffectiveData((RunProperties) null);
        def.fillFormat = new InheritedLineFormat((ElementListener) null).getDefault();
        def.lineFormat = FillFormat.createOpaqueFill();
        def.highlightData.setValue(StrokeFactory.DEFAULT.copy());
        def.complexFillFormat = new InheritedLineFormat((ElementListener) null).getDefault();
        def.complexLineFormat = FillFormat.createOpaqueFill();
        def.maxValue.set(0L);
        def.bookmarkId.set(null);
        def.hyperlinkStart.set(null);
        def.hyperlinkEnd.set(null);
        def.fontBold.set((byte) 0);
        def.fontItalic.set((byte) 0);
        def.kumimoji.set((byte) 0);
        def.normaliseHeight.set((byte) 0);
        def.proofDisabled.set((byte) 0);
        def.fontUnderline.set((byte) 0);
        def.textCapType.set((byte) 0);
        def.strikethroughType.set((byte) 0);
        def.smartTagClean.set((byte) 1);
        def.hardUnderlineLine.set((byte) 0);
        def.hardUnderlineFill.set((byte) 0);
        def.fontHeight.set(18f);
        def.latinFontData.set(FontRegistry.defaultFont);
        def.eastAsianFontData.set(FontRegistry.defaultFont);
        def.complexScriptFontData.set(FontRegistry.defaultFont);
        FontFamily wingdings = new FontFamily("Wingdings");
        wingdings.setPitchFamily((byte) 2);
        def.symbolFontData.set(wingdings);
        def.escapement.set(0f);
        def.kerningMinimalSize.set(12f);
        def.languageId.set(null);
        def.alternativeLanguageId.set(null);
        def.gotoFlag.set((byte) 0);
        def.spacing.set(0f);

        def.package_ = true;
        return def;
    }

    /**
     * Builds a new instance with the same values as DEFAULT on every call, so the result can be
     * changed without touching the shared DEFAULT. Any change to createDefault's values must be
     * repeated here.
     */
    static PortionFormatEffectiveData createDefaultCopy() {
        PortionFormatEffectiveData copy = new PortionFormatEffectiveData((RunProperties) null);
        copy.fillFormat = new InheritedLineFormat((ElementListener) null).getDefault();
        copy.lineFormat = FillFormat.createOpaqueFill();
        copy.highlightData.setValue(StrokeFactory.DEFAULT.copy());
        copy.complexFillFormat = new InheritedLineFormat((ElementListener) null).getDefault();
        copy.complexLineFormat = FillFormat.createOpaqueFill();
        copy.maxValue.set(0L);
        copy.bookmarkId.set(null);
        copy.hyperlinkStart.set(null);
        copy.hyperlinkEnd.set(null);
        copy.fontBold.set((byte) 0);
        copy.fontItalic.set((byte) 0);
        copy.kumimoji.set((byte) 0);
        copy.normaliseHeight.set((byte) 0);
        copy.proofDisabled.set((byte) 0);
        copy.fontUnderline.set((byte) 0);
        copy.textCapType.set((byte) 0);
        copy.strikethroughType.set((byte) 0);
        copy.smartTagClean.set((byte) 1);
        copy.hardUnderlineLine.set((byte) 0);
        copy.hardUnderlineFill.set((byte) 0);
        copy.fontHeight.set(18f);
        copy.latinFontData.set(FontRegistry.defaultFont);
        copy.eastAsianFontData.set(FontRegistry.defaultFont);
        copy.complexScriptFontData.set(FontRegistry.defaultFont);
        FontFamily wingdings = new FontFamily("Wingdings");
        wingdings.setPitchFamily((byte) 2);
        copy.symbolFontData.set(wingdings);
        copy.escapement.set(0f);
        copy.kerningMinimalSize.set(12f);
        copy.languageId.set(null);
        copy.alternativeLanguageId.set(null);
        copy.spacing.set(0f);
        copy.gotoFlag.set((byte) 0);
        copy.package_ = true;
        return copy;
    }

    /**
     * Overwrites this instance with rhs: nested formats through their own copyFrom, each holder
     * from a snapshot of rhs's holder, and package_. The resolved font fields are not copied and
     * keep whatever accept last produced on this instance.
     */
    void copyFrom(PortionFormatEffectiveData rhs) {
        this.fillFormat.copyFrom(rhs.fillFormat);
        this.lineFormat.copyFrom(rhs.lineFormat);
        this.effectFormat.copyFrom(rhs.effectFormat);
        this.highlightData.copyFrom(rhs.highlightData);
        this.complexFillFormat.copyFrom(rhs.complexFillFormat);
        this.complexLineFormat.copyFrom(rhs.complexLineFormat);
        this.maxValue.copyFrom(rhs.maxValue.snapshot());
        this.bookmarkId.copyFrom(rhs.bookmarkId.snapshot());
        this.hyperlinkStart.copyFrom(rhs.hyperlinkStart.snapshot());
        this.hyperlinkEnd.copyFrom(rhs.hyperlinkEnd.snapshot());
        this.fontBold.copyFrom(rhs.fontBold.snapshot());
        this.fontItalic.copyFrom(rhs.fontItalic.snapshot());
        this.kumimoji.copyFrom(rhs.kumimoji.snapshot());
        this.normaliseHeight.copyFrom(rhs.normaliseHeight.snapshot());
        this.proofDisabled.copyFrom(rhs.proofDisabled.snapshot());
        this.fontUnderline.copyFrom(rhs.fontUnderline.snapshot());
        this.textCapType.copyFrom(rhs.textCapType.snapshot());
        this.strikethroughType.copyFrom(rhs.strikethroughType.snapshot());
        this.smartTagClean.copyFrom(rhs.smartTagClean.snapshot());
        this.hardUnderlineLine.copyFrom(rhs.hardUnderlineLine.snapshot());
        this.hardUnderlineFill.copyFrom(rhs.hardUnderlineFill.snapshot());
        this.fontHeight.copyFrom(rhs.fontHeight.snapshot());
        this.latinFontData.copyFrom(rhs.latinFontData.snapshot());
        this.eastAsianFontData.copyFrom(rhs.eastAsianFontData.snapshot());
        this.complexScriptFontData.copyFrom(rhs.complexScriptFontData.snapshot());
        this.symbolFontData.copyFrom(rhs.symbolFontData.snapshot());
        this.escapement.copyFrom(rhs.escapement.snapshot());
        this.kerningMinimalSize.copyFrom(rhs.kerningMinimalSize.snapshot());
        this.languageId.copyFrom(rhs.languageId.snapshot());
        this.alternativeLanguageId.copyFrom(rhs.alternativeLanguageId.snapshot());
        this.spacing.copyFrom(rhs.spacing.snapshot());
        this.gotoFlag.copyFrom(rhs.gotoFlag.snapshot());
        this.package_ = rhs.package_;
    }

    /**
     * Layers one run's properties onto this instance. A run equal to TextPropertiesConverter.EMPTY
     * is skipped entirely, leaving package_ and every holder unchanged. Each holder's assign
     * receives the run as well as the value.
     */
    void loadFrom(RunProperties portion) {
        if (portion.equals(TextPropertiesConverter.EMPTY))
            return;

        // Calls the superclass directly, because this class's onApply override forwards back into
        // loadFrom and would recurse.
        super.onApply(portion);
        this.fillFormat.readFrom(BitOps.castTo(portion.getPrimaryFill(), ElementListener.class));
        this.lineFormat.readFillFrom(BitOps.castTo(portion.getPrimaryFormat(), NodeListener.class));
        this.effectFormat.readFrom(BitOps.castTo(portion.getParagraphFormat(), ShapeEffects.class));
        this.highlightData.copyFrom((ColorFormat) portion.getEffectFormat());
        // The complex fill and line formats read the primary source first and the secondary source
        // second, so the secondary read is applied last.
        this.complexFillFormat.readFrom(BitOps.castTo(portion.getPrimaryFill(), ElementListener.class));
        this.complexFillFormat.readFrom(BitOps.castTo(portion.getSecondaryFill(), ElementListener.class));
        this.complexLineFormat.readFillFrom(BitOps.castTo(portion.getPrimaryFormat(), NodeListener.class));
        this.complexLineFormat.readFillFrom(BitOps.castTo(portion.getSecondaryFormat(), NodeListener.class));
        this.maxValue.assign(portion, portion.getTextFormatImpl().get());
        this.bookmarkId.assign(portion, portion.getBookmarkId());
        this.hyperlinkStart.assign(portion, BitOps.castTo(portion.getHyperlinkStart(), Hyperlink.class));
        this.hyperlinkEnd.assign(portion, BitOps.castTo(portion.getHyperlinkEnd(), Hyperlink.class));
        this.fontBold.assign(portion, portion.getFontBold());
        this.fontItalic.assign(portion, portion.getFontItalic());
        this.kumimoji.assign(portion, portion.getKumimoji());
        this.normaliseHeight.assign(portion, portion.getNormaliseHeight());
        this.proofDisabled.assign(portion, portion.getProofDisabled());
        this.fontUnderline.assign(portion, portion.getFontUnderline());
        this.textCapType.assign(portion, portion.getTextCapType());
        this.strikethroughType.assign(portion, portion.getStrikethroughType());
        // The run's boolean is stored as 1 or 0, matching the byte test in getSmartTagClean.
        this.smartTagClean.assign(portion, (byte) (portion.getSmartTagClean() ? 1 : 0));
        this.hardUnderlineLine.assign(portion, portion.isHardUnderlineLine());
        this.hardUnderlineFill.assign(portion, portion.isHardUnderlineFill());
        this.fontHeight.assign(portion, portion.getFontHeight());
        // The four font data holders take their values from getFillColor, getLineColor,
        // getShadowColor and getGlowColor, each cast to FontFamily.
        this.latinFontData.assign(portion, BitOps.castTo(portion.getFillColor(), FontFamily.class));
        this.eastAsianFontData.assign(portion, BitOps.castTo(portion.getLineColor(), FontFamily.class));
        this.complexScriptFontData.assign(portion, BitOps.castTo(portion.getShadowColor(), FontFamily.class));
        this.symbolFontData.assign(portion, BitOps.castTo(portion.getGlowColor(), FontFamily.class));
        this.escapement.assign(portion, portion.getEscapement());
        this.kerningMinimalSize.assign(portion, portion.getKerningMinimalSize());
        this.languageId.assign(portion, portion.getLanguageId());
        this.alternativeLanguageId.assign(portion, portion.getAlternativeLanguageId());
        this.spacing.assign(portion, portion.getSpacing());
        this.gotoFlag.assign(portion, (byte) (portion.isDefined() ? 1 : 0));
        // Once false it stays false. For example, a copy of the default starts true, loading a run
        // whose getFillColor is non-null makes it false, and no later run can set it back.
        this.package_ = this.package_ && portion.getFillColor() == null;
    }

    /**
     * The highlight gets RenderOptions.DEFAULT, while the other nested formats receive the given
     * context.
     */
    @Override
    void visit(IStyleSheet refs, RenderOptions context) {
        this.highlightData.visit(refs, RenderOptions.DEFAULT);
        this.fillFormat.visit(refs, context);
        this.lineFormat.visit(refs, context);
        this.effectFormat.visit(refs, context);
        this.complexFillFormat.visit(refs, context);
        this.complexLineFormat.visit(refs, context);
    }

    /**
     * With no style sheet, all four font fields become FontFamily.DEFAULT. Otherwise each is built
     * from its data holder and renamed through theme lookups. The nested formats are accepted in
     * both cases.
     */
    @Override
    void accept(IStyleSheet refs) {
        if (refs != null) {
            // The theme tables come from the style owner's field types. The two casts require refs
            // to return a StyleOwner whose field types are a FieldTypeTable.
            FieldTypeTable fieldTypes = (FieldTypeTable) ((StyleOwner) refs.getStyleOwner()).getFieldTypes();
            FontDescriptor latin = this.latinFontData.get();
            if (this.package_) {
                // inside a table cell the latin font comes from the theme
                TableCell[] cell = {null};


                // The single-element array acts as an out parameter: findCell fills it when the
                // owner sits in a table cell and leaves null otherwise.
                RelationshipLoader.findCell(getOwnerValue(), cell);

                if (cell[0] != null) {
                    // A cell whose merge info has type 2 takes the major theme's latin font. Any
                    // other cell, including one with no merge info, takes the minor theme's.
                    if ((cell[0].getCellPosition().getMergeInfo() != null) && cell[0].getCellPosition().getMergeInfo().getType() == 2)
                        latin = fieldTypes.getMajorTheme().getLatinFont();
                    else
                        latin = fieldTypes.getMinorTheme().getLatinFont();
                }

            }

            // The latin FontFamily is copied from latinFontData, but its name comes from latin,
            // which may be the cell's theme font chosen above.
            this.latinFont = new FontFamily(this.latinFontData.get());
            // When the name is null or empty, the copied name is kept as it is.
            String fontName = latin.getFontName();
            if (!StringUtil.isNullOrEmpty(fontName)) {

                String rc = null;

                // a leading '+' refers to a theme font
                if (fontName.charAt(0) == '+')
                    rc = this.resolveThemeFontName(fieldTypes, fontName);
                // A '+' name whose language-based lookup gives nothing, and any plain name, goes
                // on to resolveFontName. For example, '+mn-lt' with no entry for the run's
                // language becomes the minor theme latin font's name.
                if (!StringUtil.isNullOrEmpty(rc))
                    this.latinFont.setName(rc);
                else {
                    this.latinFont.setName(this.resolveFontName(fieldTypes, latin));
                }
            }

            // Must run after the latin block, because its final fallback reuses the resolved latin
            // name.
            this.complexScriptFont = new FontFamily(this.complexScriptFontData.get());
            fontName = this.complexScriptFontData.get().getFontName();
            if (!StringUtil.isNullOrEmpty(fontName)) {

                String rc = null;

                if (fontName.charAt(0) == '+')
                    rc = this.resolveThemeFontName(fieldTypes, fontName);

                if (!StringUtil.isNullOrEmpty(rc))
                    this.complexScriptFont.setName(rc);
                else {
                    // resolveFontName returns plain names unchanged, so this fallback chain is
                    // only reached when a '+' name resolves to a null or empty name.
                    rc = this.resolveFontName(fieldTypes, this.complexScriptFontData.get());
                    if (!StringUtil.isNullOrEmpty(rc))
                        this.complexScriptFont.setName(rc);
                    else {
                        this.complexScriptFont.setName(this.latinFont.getFontName());
                    }
                }
            }

            // Must run after the complex-script block: the fallback chain is east-asian, then
            // complex script, then latin.
            this.eastAsianFont = new FontFamily(this.eastAsianFontData.get());
            fontName = this.eastAsianFontData.get().getFontName();
            if (!StringUtil.isNullOrEmpty(fontName)) {
                String rc = null;

                if (fontName.charAt(0) == '+')
                    rc = this.resolveThemeFontName(fieldTypes, fontName);

                if (!StringUtil.isNullOrEmpty(rc))
                    this.eastAsianFont.setName(rc);
                else {
                    rc = this.resolveFontName(fieldTypes, this.eastAsianFontData.get());
                    if (!StringUtil.isNullOrEmpty(rc))
                        this.eastAsianFont.setName(rc);
                    else {
                        this.eastAsianFont.setName(this.complexScriptFont.getFontName());
                    }
                }
            }

            // The symbol font is copied without any name lookup.
            this.symbolFont = new FontFamily(this.symbolFontData.get());
        } else {
            // Without a style sheet no theme can be consulted, so all four fields share the same
            // FontFamily.DEFAULT object.
            this.latinFont = FontFamily.DEFAULT;
            this.eastAsianFont = FontFamily.DEFAULT;
            this.complexScriptFont = FontFamily.DEFAULT;
            this.symbolFont = FontFamily.DEFAULT;
        }

        this.fillFormat.accept(refs);
        this.lineFormat.accept(refs);
        this.effectFormat.accept(refs);
        this.complexFillFormat.accept(refs);
        this.complexLineFormat.accept(refs);
    }

    /**
     * Order matters: resolveFontName's switch maps indexes 0–2 to the minor theme's latin,
     * east-asian and complex-script fonts and 3–5 to the major theme's.
     */
    private static final NameIndex themeFontNames = new NameIndex("+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt", "+mj-ea", "+mj-cs");

    /**
     * Picks the minor or major theme table by the '+mn' or '+mj' prefix and asks it for the name
     * matching this run's languageId. Any other name, including a '+' name with a different
     * prefix, gives null, and the callers then fall back to resolveFontName.
     */
    private String resolveThemeFontName(FieldTypeTable set, String fontName) {
        if (fontName.charAt(0) == '+') {
            if (StringUtil.startsWithPrefix(fontName, "+mn", (short) 4)) { //minor
                return ((FontTable) set.getMinorTheme()).getFontNameFor(this.getLanguageId());
            } else if (StringUtil.startsWithPrefix(fontName, "+mj", (short) 4)) //major
            {
                return ((FontTable) set.getMajorTheme()).getFontNameFor(this.getLanguageId());
            }
        }

        return null;
    }

    /**
     * Returns plain names unchanged. A '+' name listed in themeFontNames becomes the name of the
     * matching theme font. An unlisted '+' name, or a theme slot that returns null, yields
     * FontFamily.DEFAULT's name. The name must be non-empty, since charAt(0) is read first.
     */
    private String resolveFontName(FieldTypeTable set, FontDescriptor fontData) {
        String fontName = fontData.getFontName();
        if (fontName.charAt(0) == '+') {
            FontDescriptor rc_fontData = null;

            switch (themeFontNames.indexOf(fontName)) {
                case 0://"+mn-lt":
                    rc_fontData = (set.getMinorTheme()).getLatinFont();
                    break;
                case 1://"+mn-ea":
                    rc_fontData = (set.getMinorTheme()).getEastAsianFont();
                    break;
                case 2://"+mn-cs":
                    rc_fontData = (set.getMinorTheme()).getComplexScriptFont();
                    break;
                case 3://"+mj-lt":
                    rc_fontData = (set.getMajorTheme()).getLatinFont();
                    break;
                case 4: //"+mj-ea"
                    rc_fontData = (set.getMajorTheme()).getEastAsianFont();
                    break;
                case 5://"+mj-cs":
                    rc_fontData = (set.getMajorTheme()).getComplexScriptFont();
                    break;
            }


            fontName = rc_fontData != null ? rc_fontData.getFontName() : FontFamily.DEFAULT.getFontName();
        }

        return fontName;
    }

    /**
     * A null rhs gives false. Fonts are compared through the resolved font fields with
     * ChecksumFormat.isSameFont, not through the data holders, so both sides need to have been
     * through accept. gotoFlag and package_ are not compared, and hyperlinks are matched against
     * snapshots of rhs's holders.
     */
    boolean isEqualData(PortionFormatEffectiveData rhs) {
        return rhs != null && ValueHolder.valuesEqual(this.hardUnderlineFill, rhs.hardUnderlineFill) && this.fillFormat.sameAs(rhs.fillFormat) && this.lineFormat.sameAs(rhs.lineFormat) && this.effectFormat.sameAs(rhs.effectFormat) && this.highlightData.sameAs(rhs.highlightData) && this.complexFillFormat.sameAs(rhs.complexFillFormat) && this.complexLineFormat.sameAs(rhs.complexLineFormat) && ValueHolder.valuesEqual(this.maxValue, rhs.maxValue) && ObjectHolder.valuesEqual(this.bookmarkId, rhs.bookmarkId) && this.hyperlinkStart.sameAs(rhs.hyperlinkStart.snapshot()) && this.hyperlinkEnd.sameAs(rhs.hyperlinkEnd.snapshot()) && ValueHolder.valuesEqual(this.fontBold, rhs.fontBold) && ValueHolder.valuesEqual(this.fontItalic, rhs.fontItalic) && ValueHolder.valuesEqual(this.kumimoji, rhs.kumimoji) && ValueHolder.valuesEqual(this.normaliseHeight, rhs.normaliseHeight) && ValueHolder.valuesEqual(this.proofDisabled, rhs.proofDisabled) && ValueHolder.valuesEqual(this.fontUnderline, rhs.fontUnderline) && ValueHolder.valuesEqual(this.textCapType, rhs.textCapType) && ValueHolder.valuesEqual(this.strikethroughType, rhs.strikethroughType) && ValueHolder.valuesEqual(this.smartTagClean, rhs.smartTagClean) && ValueHolder.valuesEqual(this.hardUnderlineLine, rhs.hardUnderlineLine) && ValueHolder.valuesEqual(this.fontHeight, rhs.fontHeight) && ChecksumFormat.isSameFont(this.latinFont, rhs.latinFont) && ChecksumFormat.isSameFont(this.eastAsianFont, rhs.eastAsianFont) && ChecksumFormat.isSameFont(this.complexScriptFont, rhs.complexScriptFont) && ChecksumFormat.isSameFont(this.symbolFont, rhs.symbolFont) && ValueHolder.valuesEqual(this.escapement, rhs.escapement) && ValueHolder.valuesEqual(this.kerningMinimalSize, rhs.kerningMinimalSize) && ObjectHolder.valuesEqual(this.languageId, rhs.languageId) && ObjectHolder.valuesEqual(this.alternativeLanguageId, rhs.alternativeLanguageId) && ValueHolder.valuesEqual(this.spacing, rhs.spacing);
    }

    /**
     * Bridges the generic override to the RunProperties version. A dependence of any other type
     * fails the cast with ClassCastException.
     */
    @Override
    VersionedFormat resolveFrom(VersionedSource dependence) {
        return resolveFrom((RunProperties) dependence);
    }

    /**
     * A dirty state resolves to the shared DEFAULT instance.
     */
    @Override
    VersionedFormat computeDirty() {
        return getDefault();
    }

    /**
     * Casts to this class, so any other item type fails with ClassCastException.
     */
    @Override
    boolean isEqualTo(AbstractDataItem rhs) {
        return isEqualData((PortionFormatEffectiveData) rhs);
    }

    /**
     * Forwards to loadFrom, which in turn calls super.onApply, never this override.
     */
    @Override
    void onApply(Object portion) {
        loadFrom((RunProperties) portion);
    }

    /**
     * Pulls psl's values into this instance through copyFrom, so data flows from the argument into
     * the receiver.
     */
    @Override
    void copyTo(AbstractDataItem psl) {
        copyFrom((PortionFormatEffectiveData) psl);
    }
}
