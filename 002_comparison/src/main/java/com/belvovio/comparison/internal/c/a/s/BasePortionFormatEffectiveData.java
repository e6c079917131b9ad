/*
 * Accumulates the effective formatting of a text portion from layered local formats, theme fonts
 * and an enclosing shape, and compares two such results. After construction every property is
 * unset (-1, NaN or null). resetToDefaults fills in base values, loadFromLocal and
 * applyPortionFormat overlay further layers, updateFromSlide and resolveFontDatasBase bind the
 * slide-dependent parts, and applyGeometryEffects may borrow a shadow and a reflection from the
 * shape. Fonts are held twice: the *Prop holders keep the loaded FontData, which may name a theme
 * font such as "+mn-lt", while latinFont and its siblings hold the value after theme resolution.
 * The inherited hooks cast their untyped arguments to the type parameters and forward to the typed
 * methods.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.color.ColorEffectiveData;
import com.belvovio.comparison.internal.c.a.s.internal.util.EffectiveValueConverter;
import com.belvovio.comparison.internal.c.a.s.internal.util.ThemeFontKeys;
import com.belvovio.comparison.internal.c.a.s.internal.compare.FontDataComparer;
import com.belvovio.comparison.internal.c.a.s.ms.System.Floats;
import com.belvovio.comparison.internal.c.a.s.ms.System.Strings;

/**
 * TLocalData is the local format read by loadFromLocal. TEffectiveData is the concrete subclass
 * itself, so copyFields and equalsEffective can read another instance's fields directly without
 * casts.
 */
public abstract class BasePortionFormatEffectiveData<TLocalData extends BasePortionFormat, TEffectiveData extends BasePortionFormatEffectiveData<TLocalData, TEffectiveData>>
        extends AccessibleEffectiveData implements IBasePortionFormatEffectiveData {
    /**
     * Nested effective formats, each created in initFormats with this object passed to its
     * constructor. They are loaded, copied, updated and compared alongside the scalar properties
     * below.
     */
    LineFormatEffectiveData lineFormat;
    FillFormatEffectiveData fillFormat;
    EffectFormatEffectiveData effectFormat;
    ColorFormatEffectiveData highlightColor;
    LineFormatEffectiveData underlineLineFormat;
    FillFormatEffectiveData underlineFillFormat;

    /**
     * The declaration initialisers are replaced in initFormats, which gives flag properties the
     * value -1. The boolean getters treat only 1 as true, so both -1 (unset) and 0 read as false.
     */
    ByteProperty<Byte> fontBold = new ByteProperty<>();

    ByteProperty<Byte> fontItalic = new ByteProperty<>();

    ByteProperty<Byte> kumimoji = new ByteProperty<>();

    ByteProperty<Byte> normaliseHeight = new ByteProperty<>();

    ByteProperty<Byte> proofDisabled = new ByteProperty<>();

    /**
     * Byte-coded choices returned raw by their getters, so callers can see -1 until some layer
     * sets a value.
     */
    ByteProperty<Byte> fontUnderline = new ByteProperty<>();

    ByteProperty<Byte> textCapType = new ByteProperty<>();

    ByteProperty<Byte> strikethroughType = new ByteProperty<>();

    /**
     * resetToDefaults sets this flag to 1, and copyFields and equalsEffective carry it.
     * loadFromLocal and applyPortionFormat never touch it, and no getter reads it.
     */
    ByteProperty<Byte> hardUnderlineLineFlag = new ByteProperty<>();

    ByteProperty<Byte> hardUnderlineLine = new ByteProperty<>();

    ByteProperty<Byte> hardUnderlineFill = new ByteProperty<>();

    /**
     * NaN means unset. resetToDefaults does not assign it, so it stays NaN until a loaded layer
     * supplies a height.
     */
    ByteProperty<Float> fontHeight = new ByteProperty<>();

    /**
     * Holds the Latin font as loaded, possibly a theme reference. latinFont below holds the result
     * of resolveFontDatasBase or applyPortionFormat, and getLatinFont returns that field. The same
     * split applies to the other three fonts.
     */
    RefHolder<FontData> latinFontProp = new RefHolder<>();

    FontData latinFont;

    RefHolder<FontData> eastAsianFontProp = new RefHolder<>();

    FontData eastAsianFont;

    RefHolder<FontData> complexScriptFontProp = new RefHolder<>();

    FontData complexScriptFont;

    RefHolder<FontData> symbolFontProp = new RefHolder<>();

    FontData symbolFont;

    /**
     * NaN means unset. resetToDefaults sets escapement to 0 but leaves kerningMinimalSize as it
     * was.
     */
    ByteProperty<Float> escapement = new ByteProperty<>();

    ByteProperty<Float> kerningMinimalSize = new ByteProperty<>();

    /**
     * The language id is also passed to the theme font scheme in resolveThemeFontName to pick a
     * font name.
     */
    RefHolder<String> languageIdProp = new RefHolder<>();

    RefHolder<String> alternativeLanguageIdProp = new RefHolder<>();

    ByteProperty<Float> spacing = new ByteProperty<>();

    /**
     * Loaded from the local isErr() as 1 or 0. It is not part of equalsEffective.
     */
    ByteProperty<Byte> err = new ByteProperty<>();

    /**
     * These flags are set to true by resetToDefaults and stay true only while no layer passed to
     * loadFromLocal specifies the value.
     */
    boolean isLatinFontUnset;
    boolean isFontHeightUnset;
    boolean isFontBoldUnset;
    /**
     * Set only by applyGeometryEffects when a reflection is taken from the shape. copyFields and
     * equalsEffective ignore it.
     */
    boolean reflectionApplied;

    /**
     * The six theme font references, minor then major, each as Latin, East Asian and complex
     * script. The switch in resolveThemeFont depends on this order: case 0 is "+mn-lt", case 5 is
     * "+mj-cs".
     */
    private static final ThemeFontKeys THEME_FONT_KEYS =
            new ThemeFontKeys("+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt", "+mj-ea", "+mj-cs");

    /**
     * Builds from a local format. initFormats runs after super, so the unset markers it sets
     * replace the field initialisers.
     */
    BasePortionFormatEffectiveData(TLocalData localData) {
        super(localData);
        initFormats();
    }

    /**
     * Builds from an effect source, with the same initialisation as the local-format constructor.
     */
    BasePortionFormatEffectiveData(EffectSource effectSource) {
        super(effectSource);
        initFormats();
    }

    /**
     * Puts every property into its unset state: -1 for byte codes, NaN for floats, null for font
     * and language holders. The resolved font fields keep their Java default of null.
     */
    private void initFormats() {
        this.lineFormat = new LineFormatEffectiveData(this);
        this.fillFormat = new FillFormatEffectiveData(this);
        this.effectFormat = new EffectFormatEffectiveData(this);
        this.highlightColor = new ColorFormatEffectiveData(this);
        this.underlineLineFormat = new LineFormatEffectiveData(this);
        this.underlineFillFormat = new FillFormatEffectiveData(this);

        this.fontBold = new ByteProperty<>((byte) -1);
        this.fontItalic = new ByteProperty<>((byte) -1);
        this.kumimoji = new ByteProperty<>((byte) -1);
        this.normaliseHeight = new ByteProperty<>((byte) -1);
        this.proofDisabled = new ByteProperty<>((byte) -1);
        this.fontUnderline = new ByteProperty<>((byte) -1);
        this.textCapType = new ByteProperty<>((byte) -1);
        this.strikethroughType = new ByteProperty<>((byte) -1);
        this.hardUnderlineLineFlag = new ByteProperty<>((byte) -1);
        this.hardUnderlineLine = new ByteProperty<>((byte) -1);
        this.hardUnderlineFill = new ByteProperty<>((byte) -1);

        this.fontHeight = new ByteProperty<>(Float.NaN);

        this.latinFontProp = new RefHolder<>(null);
        this.eastAsianFontProp = new RefHolder<>(null);
        this.complexScriptFontProp = new RefHolder<>(null);
        this.symbolFontProp = new RefHolder<>(null);

        this.escapement = new ByteProperty<>(Float.NaN);
        this.kerningMinimalSize = new ByteProperty<>(Float.NaN);

        this.languageIdProp = new RefHolder<>(null);
        this.alternativeLanguageIdProp = new RefHolder<>(null);

        this.spacing = new ByteProperty<>(Float.NaN);

        this.err = new ByteProperty<>((byte) -1);
    }

    @Override
    public final ILineFormatEffectiveData getLineFormat() {
        return this.lineFormat;
    }

    @Override
    public final IFillFormatEffectiveData getFillFormat() {
        return this.fillFormat;
    }

    public final IEffectFormatEffectiveData getEffectFormat() {
        return this.effectFormat;
    }

    /**
     * Returns the value produced by the highlight colour object, not the wrapper, so callers get
     * the effective colour data directly.
     */
    ColorEffectiveData getHighlightColorEffective() {
        return this.highlightColor.get();
    }

    @Override
    public final ILineFormatEffectiveData getUnderlineLineFormat() {
        return this.underlineLineFormat;
    }

    @Override
    public final IFillFormatEffectiveData getUnderlineFillFormat() {
        return this.underlineFillFormat;
    }

    /**
     * Only a stored 1 gives true. An unset (-1) or explicitly false (0) value both return false.
     */
    @Override
    public final boolean getFontBold() {
        return this.fontBold.get() == 1;
    }

    @Override
    public final boolean getFontItalic() {
        return this.fontItalic.get() == 1;
    }

    @Override
    public final boolean getKumimoji() {
        return this.kumimoji.get() == 1;
    }

    @Override
    public final boolean getNormaliseHeight() {
        return this.normaliseHeight.get() == 1;
    }

    @Override
    public final boolean getProofDisabled() {
        return this.proofDisabled.get() == 1;
    }

    @Override
    public final byte getFontUnderline() {
        return this.fontUnderline.get();
    }

    @Override
    public final byte getTextCapType() {
        return this.textCapType.get();
    }

    @Override
    public final byte getStrikethroughType() {
        return this.strikethroughType.get();
    }

    @Override
    public final boolean isHardUnderlineLine() {
        return this.hardUnderlineLine.get() == 1;
    }

    @Override
    public final boolean isHardUnderlineFill() {
        return this.hardUnderlineFill.get() == 1;
    }

    /**
     * May return NaN when no layer set a height.
     */
    @Override
    public final float getFontHeight() {
        return this.fontHeight.get();
    }

    /**
     * Null until resolveFontDatasBase or applyPortionFormat assigns it, and null again after
     * resolveFontDatasBase finds an empty holder with a slide present.
     */
    @Override
    public final IFontData getLatinFont() {
        return this.latinFont;
    }

    @Override
    public final IFontData getEastAsianFont() {
        return this.eastAsianFont;
    }

    @Override
    public final IFontData getComplexScriptFont() {
        return this.complexScriptFont;
    }

    @Override
    public final IFontData getSymbolFont() {
        return this.symbolFont;
    }

    @Override
    public final float getEscapement() {
        return this.escapement.get();
    }

    @Override
    public final float getKerningMinimalSize() {
        return this.kerningMinimalSize.get();
    }

    /**
     * Null after resetToDefaults unless a later layer supplies an id.
     */
    @Override
    public final String getLanguageId() {
        return this.languageIdProp.get();
    }

    @Override
    public final String getAlternativeLanguageId() {
        return this.alternativeLanguageIdProp.get();
    }

    @Override
    public final float getSpacing() {
        return this.spacing.get();
    }

    public final boolean getErr() {
        return this.err.get() == 1;
    }

    /**
     * sourceFont must be non-empty, because charAt(0) is read unconditionally; the callers check
     * this with Strings.isNullOrEmpty first.
     */
    final String resolveThemeFontName(IFontSchemeEffectiveData fontScheme, String sourceFont) {
        // Theme font references start with '+': "+mn" is the minor font, "+mj" the major font
        if (sourceFont.charAt(0) == '+') {
            // Only the three-character prefix is tested. So "+mn-lt", "+mn-ea" and "+mn-cs" all
            // resolve through the minor scheme by language id, not by script.
            if (Strings.startsWith(sourceFont, "+mn")) {
                return ((FontsEffectiveData) fontScheme.getMinor()).resolveFontName(getLanguageId());
            } else if (Strings.startsWith(sourceFont, "+mj")) {
                return ((FontsEffectiveData) fontScheme.getMajor()).resolveFontName(getLanguageId());
            }
        }
        // Names without '+' or with another '+' prefix give null, which the resolve* methods treat
        // as a signal to try resolveThemeFont.
        return null;
    }

    /**
     * Maps an exact theme key to the matching slot of the font scheme. A name not starting with
     * '+' is returned unchanged, so the result is never null unless the looked-up font name is.
     */
    final String resolveThemeFont(IFontSchemeEffectiveData fontScheme, IFontData currentFont) {
        String name = currentFont.getFontName();
        if (name.charAt(0) == '+') {
            IFontData fontToTest = null;

            // Cases 0 to 5 follow the key order of THEME_FONT_KEYS. Any other result falls to
            // default and leaves fontToTest null.
            switch (THEME_FONT_KEYS.find(name)) {
                case 0:
                    fontToTest = fontScheme.getMinor().getLatinFont();
                    break; // "+mn-lt"
                case 1:
                    fontToTest = fontScheme.getMinor().getEastAsianFont();
                    break; // "+mn-ea"
                case 2:
                    fontToTest = fontScheme.getMinor().getComplexScriptFont();
                    break; // "+mn-cs"
                case 3:
                    fontToTest = fontScheme.getMajor().getLatinFont();
                    break; // "+mj-lt"
                case 4:
                    fontToTest = fontScheme.getMajor().getEastAsianFont();
                    break; // "+mj-ea"
                case 5:
                    fontToTest = fontScheme.getMajor().getComplexScriptFont();
                    break; // "+mj-cs"
                default:
                    break;
            }

            // An unknown '+' key, or an empty scheme slot, yields the name of FontData.DEFAULT.
            // For example "+xx" becomes the default font's name.
            name = fontToTest != null ? fontToTest.getFontName() : FontData.DEFAULT.getFontName();
        }
        return name;
    }

    /**
     * Gives an object its base values before local layers are loaded. fillFormat, effectFormat,
     * underlineFillFormat, fontHeight, kerningMinimalSize and the resolved font fields are not
     * assigned here.
     */
    static <TEffectiveData extends BasePortionFormatEffectiveData> void resetToDefaults(TEffectiveData obj) {
        // The replacement line formats are built from a null LineFormat rather than with obj
        // passed in, unlike the instances from initFormats.
        obj.lineFormat = new LineFormatEffectiveData((LineFormat) null).createEmpty();
        obj.underlineLineFormat = new LineFormatEffectiveData((LineFormat) null).createEmpty();
        obj.highlightColor.set(ColorEffectiveData.DEFAULT.getDefault());

        obj.fontBold.set((byte) 0);
        obj.fontItalic.set((byte) 0);
        obj.kumimoji.set((byte) 0);
        obj.normaliseHeight.set((byte) 0);
        obj.proofDisabled.set((byte) 0);
        obj.fontUnderline.set((byte) 0);
        obj.textCapType.set((byte) 0);
        obj.strikethroughType.set((byte) 0);
        // This flag starts at 1 while every other byte property starts at 0.
        obj.hardUnderlineLineFlag.set((byte) 1);
        obj.hardUnderlineLine.set((byte) 0);
        obj.hardUnderlineFill.set((byte) 0);

        // Only the holders are set. latinFont and the other resolved fields change only when
        // resolveFontDatasBase or applyPortionFormat runs.
        obj.latinFontProp.set(FontDataDefaults.DEFAULT_FONT);
        obj.eastAsianFontProp.set(FontDataDefaults.DEFAULT_FONT);
        obj.complexScriptFontProp.set(FontDataDefaults.DEFAULT_FONT);
        // A new Wingdings FontData is built on each call, so two objects never share one
        // symbol-font instance.
        FontData WINGDINGS_FONT = new FontData("Wingdings");
        WINGDINGS_FONT.setFamily((byte) 2);
        obj.symbolFontProp.set(WINGDINGS_FONT);

        obj.escapement.set(0f);
        obj.languageIdProp.set(null);
        obj.alternativeLanguageIdProp.set(null);
        obj.err.set((byte) 0);
        obj.spacing.set(0f);

        // True here so the conjunctions in loadFromLocal can later clear them.
        obj.isLatinFontUnset = true;
        obj.isFontHeightUnset = true;
        obj.isFontBoldUnset = true;
    }

    /**
     * Copies values through snapshot/assign so this object keeps its own holders. The resolved
     * fonts (latinFont and the others) and reflectionApplied are not copied and keep this object's
     * values.
     */
    void copyFields(TEffectiveData source) {
        lineFormat.copyFrom(source.lineFormat);
        fillFormat.copyFrom(source.fillFormat);
        effectFormat.copyFrom(source.effectFormat);
        highlightColor.copyFrom(source.highlightColor);
        underlineLineFormat.copyFrom(source.underlineLineFormat);
        underlineFillFormat.copyFrom(source.underlineFillFormat);

        fontBold.assign(source.fontBold.snapshot());
        fontItalic.assign(source.fontItalic.snapshot());
        kumimoji.assign(source.kumimoji.snapshot());
        normaliseHeight.assign(source.normaliseHeight.snapshot());
        proofDisabled.assign(source.proofDisabled.snapshot());
        fontUnderline.assign(source.fontUnderline.snapshot());
        textCapType.assign(source.textCapType.snapshot());
        strikethroughType.assign(source.strikethroughType.snapshot());
        hardUnderlineLineFlag.assign(source.hardUnderlineLineFlag.snapshot());
        hardUnderlineLine.assign(source.hardUnderlineLine.snapshot());
        hardUnderlineFill.assign(source.hardUnderlineFill.snapshot());

        fontHeight.assign(source.fontHeight.snapshot());

        latinFontProp.assign(source.latinFontProp.snapshot());
        eastAsianFontProp.assign(source.eastAsianFontProp.snapshot());
        complexScriptFontProp.assign(source.complexScriptFontProp.snapshot());
        symbolFontProp.assign(source.symbolFontProp.snapshot());

        escapement.assign(source.escapement.snapshot());
        kerningMinimalSize.assign(source.kerningMinimalSize.snapshot());

        languageIdProp.assign(source.languageIdProp.snapshot());
        alternativeLanguageIdProp.assign(source.alternativeLanguageIdProp.snapshot());

        spacing.assign(source.spacing.snapshot());
        err.assign(source.err.snapshot());

        // The unset flags are plain booleans and are copied directly.
        isLatinFontUnset = source.isLatinFontUnset;
        isFontHeightUnset = source.isFontHeightUnset;
        isFontBoldUnset = source.isFontBoldUnset;
    }

    /**
     * Overlays a PortionFormat onto the current state. Line, effect and underline formats,
     * escapement, kerning, spacing and the language ids are left alone.
     */
    void applyPortionFormat(PortionFormat portionFormat) {
        highlightColor.applyFormat(portionFormat.getHighlightColor());
        fillFormat.applyFormat(portionFormat.getFillFormat());

        fontBold.setValue(portionFormat.getFontBold());
        fontItalic.setValue(portionFormat.getFontItalic());
        kumimoji.setValue(portionFormat.getKumimoji());
        normaliseHeight.setValue(portionFormat.getNormaliseHeight());
        proofDisabled.setValue(portionFormat.getProofDisabled());
        fontUnderline.setValue(portionFormat.getFontUnderline());
        textCapType.setValue(portionFormat.getTextCapType());
        strikethroughType.setValue(portionFormat.getStrikethroughType());

        fontHeight.setValue(portionFormat.getFontHeight());
        latinFontProp.setValue((FontData) portionFormat.getLatinFont());
        eastAsianFontProp.setValue((FontData) portionFormat.getEastAsianFont());
        complexScriptFontProp.setValue((FontData) portionFormat.getComplexScriptFont());
        symbolFontProp.setValue((FontData) portionFormat.getSymbolFont());

        // Each non-null holder is written straight into the resolved field, without theme
        // resolution. A null holder leaves the earlier resolved font in place.
        if (!latinFontProp.isNull()) {
            latinFont = latinFontProp.get();
        }
        if (!eastAsianFontProp.isNull()) {
            eastAsianFont = eastAsianFontProp.get();
        }
        if (!complexScriptFontProp.isNull()) {
            complexScriptFont = complexScriptFontProp.get();
        }
        if (!symbolFontProp.isNull()) {
            symbolFont = symbolFontProp.get();
        }
    }

    /**
     * Applies one local format layer on top of the current values; calling it for successive
     * layers builds up the effective result.
     */
    void loadFromLocal(TLocalData localData) {
        // The base class loads its own part before the portion-specific properties.
        super.load(localData);
        lineFormat.setFormat(EffectiveValueConverter.convert(localData.getLineFormat(), LineFormat.class));
        fillFormat.loadFormat(EffectiveValueConverter.convert(localData.getFillFormat(), FillFormat.class));
        effectFormat.setFormat(EffectiveValueConverter.convert(localData.getEffectFormat(), EffectFormat.class));
        highlightColor.load((ColorFormat) localData.getHighlightColor());
        // Each underline format is first given the portion's general format and then its own
        // underline format, so the underline-specific value is applied last.
        underlineLineFormat.setFormat(EffectiveValueConverter.convert(localData.getLineFormat(), LineFormat.class));
        underlineLineFormat.setFormat(EffectiveValueConverter.convert(localData.getUnderlineLineFormat(), LineFormat.class));
        underlineFillFormat.loadFormat(EffectiveValueConverter.convert(localData.getFillFormat(), FillFormat.class));
        underlineFillFormat.loadFormat(EffectiveValueConverter.convert(localData.getUnderlineFillFormat(), FillFormat.class));

        // applyFrom receives the whole local format along with the value, so the holder can
        // consult the source of the value as well as the value itself.
        fontBold.applyFrom(localData, localData.getFontBold());
        fontItalic.applyFrom(localData, localData.getFontItalic());
        kumimoji.applyFrom(localData, localData.getKumimoji());
        normaliseHeight.applyFrom(localData, localData.getNormaliseHeight());
        proofDisabled.applyFrom(localData, localData.getProofDisabled());
        fontUnderline.applyFrom(localData, localData.getFontUnderline());
        textCapType.applyFrom(localData, localData.getTextCapType());
        strikethroughType.applyFrom(localData, localData.getStrikethroughType());
        hardUnderlineLine.applyFrom(localData, localData.isHardUnderlineLine());
        hardUnderlineFill.applyFrom(localData, localData.isHardUnderlineFill());

        fontHeight.applyFrom(localData, localData.getFontHeight());

        latinFontProp.applyFrom(localData, EffectiveValueConverter.convert(localData.getLatinFont(), FontData.class));
        eastAsianFontProp.applyFrom(localData, EffectiveValueConverter.convert(localData.getEastAsianFont(), FontData.class));
        complexScriptFontProp.applyFrom(localData, EffectiveValueConverter.convert(localData.getComplexScriptFont(), FontData.class));
        symbolFontProp.applyFrom(localData, EffectiveValueConverter.convert(localData.getSymbolFont(), FontData.class));

        escapement.applyFrom(localData, localData.getEscapement());
        kerningMinimalSize.applyFrom(localData, localData.getKerningMinimalSize());

        languageIdProp.applyFrom(localData, localData.getLanguageId());
        alternativeLanguageIdProp.applyFrom(localData, localData.getAlternativeLanguageId());

        spacing.applyFrom(localData, localData.getSpacing());

        // The boolean is stored as 1 or 0 so err shares the byte encoding of the other flags.
        err.applyFrom(localData, localData.isErr() ? (byte) 1 : (byte) 0);

        // The flags are sticky across layers. For example, after reset isFontBoldUnset is true; a
        // layer with bold -1 keeps it true, a layer with bold 1 makes it false, and no later layer
        // can make it true again.
        isLatinFontUnset = isLatinFontUnset && localData.getLatinFont() == null;
        isFontHeightUnset = isFontHeightUnset && Floats.isNaN(localData.getFontHeight());
        isFontBoldUnset = isFontBoldUnset && (localData.getFontBold() == -1);
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext renderContext) {
        highlightColor.updateFromSlide(slide, renderContext);
        lineFormat.updateFromSlide(slide, renderContext);
        fillFormat.updateFromSlide(slide, renderContext);
        effectFormat.updateFromSlide(slide, renderContext);
        underlineLineFormat.updateFromSlide(slide, renderContext);
        underlineFillFormat.updateFromSlide(slide, renderContext);
    }

    /**
     * Turns the font holders into resolved fonts using the slide's theme font scheme.
     * defaultFontData supplies the Latin font's name.
     */
    protected final void resolveFontDatasBase(IBaseSlide slide, IFontData defaultFontData) {
        if (slide != null) {
            // The font scheme is computed once and shared by the three script resolutions.
            IFontSchemeEffectiveData fontSchemeEffective = slide.createThemeEffective().getFontScheme();
            // The order matters: complex script may fall back to latinFont's name, and East Asian
            // to complexScriptFont's name. So Latin, complex script and East Asian must be
            // resolved in this sequence.
            if (!latinFontProp.isNull()) {
                resolveLatinFont(defaultFontData, fontSchemeEffective);
            } else {
                this.latinFont = null;
            }
            if (!complexScriptFontProp.isNull()) {
                resolveComplexScriptFont(fontSchemeEffective);
            } else {
                this.complexScriptFont = null;
            }
            if (!eastAsianFontProp.isNull()) {
                resolveEastAsianFont(fontSchemeEffective);
            } else {
                this.eastAsianFont = null;
            }
            if (!symbolFontProp.isNull()) {
                resolveSymbolFont();
            } else {
                this.symbolFont = null;
            }
        } else {
            // Without a slide all four fonts become FontData.DEFAULT, even when their holders are
            // empty.
            this.latinFont = FontData.DEFAULT;
            this.eastAsianFont = FontData.DEFAULT;
            this.complexScriptFont = FontData.DEFAULT;
            this.symbolFont = FontData.DEFAULT;
        }

        // Runs in both branches, with slide possibly null. highlightColor is not detached here.
        lineFormat.detachSlide(slide);
        fillFormat.detachSlide(slide);
        effectFormat.detachSlide(slide);
        underlineLineFormat.detachSlide(slide);
        underlineFillFormat.detachSlide(slide);
    }

    /**
     * Copies the attributes of latinFontProp but takes the name from defaultFontData. For "+mj-lt"
     * the major scheme is first asked by language id; if that gives null or empty,
     * resolveThemeFont returns the major Latin slot's name or the default name. A non-'+' name
     * passes through unchanged, and an empty default name keeps the copied holder name.
     */
    private void resolveLatinFont(IFontData defaultFontData, IFontSchemeEffectiveData fontSchemeEffective) {
        this.latinFont = new FontData(latinFontProp.get());
        String fontName = defaultFontData.getFontName();
        if (!Strings.isNullOrEmpty(fontName)) {
            String resolvedThemeFontName = null;
            if (fontName.charAt(0) == '+') {
                resolvedThemeFontName = resolveThemeFontName(fontSchemeEffective, fontName);
            }
            if (!Strings.isNullOrEmpty(resolvedThemeFontName)) {
                this.latinFont.setFontName(resolvedThemeFontName);
            } else {
                this.latinFont.setFontName(resolveThemeFont(fontSchemeEffective, defaultFontData));
            }
        }
    }

    /**
     * Resolves the complex-script name in the same two steps as the Latin font, but starting from
     * its own holder's name. An empty holder name keeps the copied value as is.
     */
    private void resolveComplexScriptFont(IFontSchemeEffectiveData fontSchemeEffective) {
        this.complexScriptFont = new FontData(complexScriptFontProp.get());
        String fontName = complexScriptFontProp.get().getFontName();
        if (!Strings.isNullOrEmpty(fontName)) {
            String resolvedThemeFontName = null;
            if (fontName.charAt(0) == '+') {
                resolvedThemeFontName = resolveThemeFontName(fontSchemeEffective, fontName);
            }
            if (!Strings.isNullOrEmpty(resolvedThemeFontName)) {
                this.complexScriptFont.setFontName(resolvedThemeFontName);
            } else {
                String resolveThemeFontResult = resolveThemeFont(fontSchemeEffective, (complexScriptFontProp.get()));
                if (!Strings.isNullOrEmpty(resolveThemeFontResult)) {
                    this.complexScriptFont.setFontName(resolveThemeFontResult);
                } else {
                    // Used only when both theme lookups give null or empty. It takes the name of
                    // the Latin font resolved just before.
                    this.complexScriptFont.setFontName(latinFont.getFontName());
                }
            }
        }
    }

    /**
     * Follows the same two steps as the complex-script font. Its last fallback is the
     * complex-script font's resolved name, which is why it runs after resolveComplexScriptFont.
     */
    private void resolveEastAsianFont(IFontSchemeEffectiveData fontSchemeEffective) {
        this.eastAsianFont = new FontData(eastAsianFontProp.get());
        String fontName = eastAsianFontProp.get().getFontName();
        if (!Strings.isNullOrEmpty(fontName)) {
            String resolvedThemeFontName = null;
            if (fontName.charAt(0) == '+') {
                resolvedThemeFontName = resolveThemeFontName(fontSchemeEffective, fontName);
            }
            if (!Strings.isNullOrEmpty(resolvedThemeFontName)) {
                this.eastAsianFont.setFontName(resolvedThemeFontName);
            } else {
                String resolveThemeFontResult = resolveThemeFont(fontSchemeEffective, (eastAsianFontProp.get()));
                if (!Strings.isNullOrEmpty(resolveThemeFontResult)) {
                    this.eastAsianFont.setFontName(resolveThemeFontResult);
                } else {
                    this.eastAsianFont.setFontName(complexScriptFont.getFontName());
                }
            }
        }
    }

    /**
     * The symbol font is copied without any theme lookup.
     */
    private void resolveSymbolFont() {
        this.symbolFont = new FontData(symbolFontProp.get());
    }

    /**
     * Borrows the outer shadow and reflection from the geometry shape found for localData, but
     * only where this portion has none of its own. Returns true when either was copied.
     */
    boolean applyGeometryEffects(TLocalData localData) {
        boolean hasEffects = false;

        // The one-element array serves as an output slot for the lookup. Its element stays null if
        // nothing is stored, which skips all effect borrowing.
        GeometryShape[] geometryShape = new GeometryShape[1];
        GeometryShapeLookup.find(GeometryShape.class, localData, geometryShape);
        GeometryShape autoShape = geometryShape[0];
        if (autoShape != null) {
            // The shape is prepared before its styles and effective formats are read below.
            autoShape.prepare();

            // A shadow is borrowed only when the portion has no outer shadow, the shape has an
            // effect style, and the shape's effective fill type equals 0.
            if (effectFormat.getOuterShadowEffect() == null && autoShape.hasEffectStyle() &&
                    ((autoShape.getFillFormat().getEffective()).getFillType() == 0)) {
                EffectFormatEffectiveData shapeEffectFormatEffective = autoShape.getEffectFormatInternal().getEffectFormatEffective();
                // Default or overridden shadows on the shape are not borrowed.
                if (shapeEffectFormatEffective.getOuterShadowEffect() != null && !((OuterShadowEffectiveData) shapeEffectFormatEffective.getOuterShadowEffect()).isDefault() && !((OuterShadowEffectiveData) shapeEffectFormatEffective.getOuterShadowEffect()).isOverridden()) {
                    // A snapshot is assigned, so this portion gets its own holder value rather
                    // than sharing the shape's holder.
                    effectFormat.outerShadowEffect.assign(shapeEffectFormatEffective.outerShadowEffect.snapshot());
                    hasEffects = true;
                }
            }

            // A reflection needs only the absence of one on the portion and a reflection style on
            // the shape; no fill check applies.
            if ((effectFormat.getReflectionEffect() == null) && autoShape.hasReflectionStyle()) {
                EffectFormatEffectiveData shapeEffectFormatEffective = autoShape.getEffectFormatInternal().getEffectFormatEffective();
                if (shapeEffectFormatEffective.getReflectionEffect() != null) {
                    effectFormat.reflectionEffect.assign(shapeEffectFormatEffective.reflectionEffect.snapshot());
                    reflectionApplied = true;
                    hasEffects = true;
                }
            }
        }
        return hasEffects;
    }

    /**
     * Compares the effective result field by field, and && stops at the first difference. The
     * resolved fonts are compared, not their holders; err, the unset flags and reflectionApplied
     * take no part.
     */
    boolean equalsEffective(TEffectiveData obj) {
        if (obj == null)
            return false;
        return ByteProperty.equalsByValue(hardUnderlineFill, obj.hardUnderlineFill)
                && lineFormat.isEqualTo(obj.lineFormat)
                && fillFormat.isEqualTo(obj.fillFormat)
                && effectFormat.isEqualTo(obj.effectFormat)
                && highlightColor.isEqualTo(obj.highlightColor)
                && underlineLineFormat.isEqualTo(obj.underlineLineFormat)
                && underlineFillFormat.isEqualTo(obj.underlineFillFormat)
                && ByteProperty.equalsByValue(fontBold, obj.fontBold)
                && ByteProperty.equalsByValue(fontItalic, obj.fontItalic)
                && ByteProperty.equalsByValue(kumimoji, obj.kumimoji)
                && ByteProperty.equalsByValue(normaliseHeight, obj.normaliseHeight)
                && ByteProperty.equalsByValue(proofDisabled, obj.proofDisabled)
                && ByteProperty.equalsByValue(fontUnderline, obj.fontUnderline)
                && ByteProperty.equalsByValue(textCapType, obj.textCapType)
                && ByteProperty.equalsByValue(strikethroughType, obj.strikethroughType)
                && ByteProperty.equalsByValue(hardUnderlineLineFlag, obj.hardUnderlineLineFlag)
                && ByteProperty.equalsByValue(hardUnderlineLine, obj.hardUnderlineLine)
                && ByteProperty.equalsByValue(fontHeight, obj.fontHeight)
                && FontDataComparer.isEqual(latinFont, obj.latinFont)
                && FontDataComparer.isEqual(eastAsianFont, obj.eastAsianFont)
                && FontDataComparer.isEqual(complexScriptFont, obj.complexScriptFont)
                && FontDataComparer.isEqual(symbolFont, obj.symbolFont)
                && ByteProperty.equalsByValue(escapement, obj.escapement)
                && ByteProperty.equalsByValue(kerningMinimalSize, obj.kerningMinimalSize)
                && RefHolder.equalsByValue(languageIdProp, obj.languageIdProp)
                && RefHolder.equalsByValue(alternativeLanguageIdProp, obj.alternativeLanguageIdProp)
                && ByteProperty.equalsByValue(spacing, obj.spacing);
    }

    /**
     * The cast is unchecked: callers must pass an instance of the same concrete effective-data
     * type.
     */
    @Override
    boolean isEqualTo(BaseEffectiveData other) {
        return equalsEffective((TEffectiveData) other);
    }

    /**
     * Checking for a style change has a side effect: it copies the shape's shadow or reflection
     * into this object through applyGeometryEffects.
     */
    @Override
    boolean isStyleChanged(Object localData) {
        return applyGeometryEffects((TLocalData) localData);
    }

    /**
     * Routes the untyped load hook to loadFromLocal, so each call adds one more layer.
     */
    @Override
    void load(Object localData) {
        loadFromLocal((TLocalData) localData);
    }

    /**
     * Routes the untyped copy hook to copyFields, with the same limits on what is copied.
     */
    @Override
    void copyFrom(BaseEffectiveData source) {
        copyFields((TEffectiveData) source);
    }

}
