/*
 * Holds the formatting of one text run (font names, sizes, colors, caps, alignment, underline, bit
 * flags, fill, border and effect formats) and turns it into font instances, FontFormat runs and
 * measured widths. Setters that call beforeChange do so before writing the field. Equality and
 * hashing go through baseEquals and appendHashFields, which use effective size and spacing plus a
 * key built from the effect formats and the measured font. Fonts and FontFormat objects are built
 * lazily on first request and then kept in instance fields. internStyle shares one instance per
 * equal style through the registry's runStyles map, and copyStyle clones a style through its
 * setters.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.FontInstance;
import com.belvovio.comparison.internal.datetime.MathUtil;
import com.belvovio.comparison.internal.datetime.StringUtil;
import com.belvovio.comparison.internal.datetime.UnitConverter;

final class TextRunStyle extends RunStyleBase
{
    /**
     * Starts from RunProperties.getDefaultNameAscii(); setName stores it normalized, and both
     * getMeasuredFont and createRun pass it on as the font name.
     */
    private String name = defaultName;
    private String altName;
    /**
     * Null until set; getFallbackFont looks this name up before falling back to name.
     */
    private String fallbackName;
    /**
     * size is used while neither 0x40 nor 0x80 is set in flags, and sizeAlt otherwise (see
     * getEffectiveSize); getOffsetPosition and createRun read size directly.
     */
    private int size;
    private int sizeAlt;
    private int kerning;
    /**
     * Style bits, with the same size-versus-alt choice as size: createRun reads bit 1 as bold and
     * bit 2 as italic from whichever one is effective.
     */
    private int spacing;
    private int spacingAlt;
    private ColorValue color;
    private ColorValue highlight;
    /**
     * createRun maps 1 to all caps and 2 to small caps; getMeasuredFont shrinks small caps to 0.8.
     */
    private int caps;
    /**
     * createRun maps 1 to superscript and 2 to subscript; any non-zero value shrinks the measured
     * font to 0.65.
     */
    private int vertAlign;
    /**
     * createRun maps 1 to emboss, 2 to engrave, 4 to outline, 8 to shadow and 12 to outline plus
     * shadow.
     */
    private int emphasis;
    private int strike;
    // Bit set: 1 hidden, 4/8/0x200 revisions, 0x40/0x80 alternate metrics, 0x800 printer metrics, 0x1000 no proof
    private int flags;
    /**
     * Starts at the negated RunProperties default; getOffsetPosition adds the vertical-align shift
     * to it and createRun divides it by 1000.
     */
    private int position;
    private int underline;
    private ColorValue outlineColor;
    private ColorValue fillColor;
    private int scale;
    /**
     * Stored at 50 times the value createRun passes to setSpacingTwips, which divides it back by
     * 50.
     */
    private int charSpacing;
    private int baselineShift;
    /**
     * May be set to null; getTextFill and getLineFormat then return the DEFAULT instances instead.
     */
    private RunShading textFill;
    private RunBorder lineFormat;
    private int localeIdFarEast;
    private int localeId;
    private LineFormat2 shadowFormat;
    private ContentKind glowFormat;
    private ReflectionFormat reflectionFormat;
    private SoftEdgeFormat softEdgeFormat;
    private SceneFormat sceneFormat;
    private ExtraFormat extraFormat;
    private PageBoxHolder threeDFormat;
    /**
     * getFallbackFont checks this for null and returns null without it.
     */
    private FontProvider fontProvider;
    private static String defaultName = RunProperties.getDefaultNameAscii();
    private static String defaultAltName = "";
    private static String nullName = null;
    private static int defaultSize = CharUtil.doubleToInt((double)((Integer)RunProperties.getDefaultValue(190)).intValue());
    private static int defaultSizeAlt = CharUtil.doubleToInt((double)((Integer)RunProperties.getDefaultValue(350)).intValue());
    private static int defaultKerning = ((Integer)RunProperties.getDefaultValue(220)).intValue();
    private static int defaultVertAlign = 0;
    private static int defaultSpacingAlt = 0;
    private static ColorValue defaultColor = (ColorValue)RunProperties.getDefaultValue(160);
    private static int defaultEmphasis = 0;
    private static int defaultStrike = 0;
    private static int defaultHighlight = 0;
    private static int defaultLocale = 0;
    private static boolean initFlagA = false;
    private static boolean initFlagB = false;
    private static boolean initFlagC = false;
    private static boolean initFlagD = false;
    private static boolean initFlagE = false;
    private static boolean initFlagF = false;
    private static boolean defaultRightToLeft = RunProperties.getDefaultValue(268) == BooleanAttr.TRUE;
    /**
     * Negated, so a new style's position is minus the RunProperties default.
     */
    private static int defaultPositionOffset = -CharUtil.doubleToInt((double)((Integer)RunProperties.getDefaultValue(200)).intValue());
    private static int defaultPosition = ((Integer)RunProperties.getDefaultValue(140)).intValue();
    private static ColorValue defaultUnderlineColor = (ColorValue)RunProperties.getDefaultValue(450);
    private static ColorValue defaultFillColor = (ColorValue)RunProperties.getDefaultValue(20);
    private static int defaultScale = ((Integer)RunProperties.getDefaultValue(290)).intValue();
    /**
     * Multiplied by 50 to match charSpacing's units: a default of 2 is stored as 100, and
     * createRun turns it back into 2.
     */
    private static int defaultCharSpacing = ((Integer)RunProperties.getDefaultValue(150)).intValue() * 50;
    private static int defaultBaselineShift = ((Integer)RunProperties.getDefaultValue(45)).intValue();
    /**
     * The initial textFill, a separate instance from the RunShading.DEFAULT that getTextFill
     * returns when the field is null.
     */
    private static RunShading emptyTextFill = new RunShading(null, true);
    private static RunBorder emptyLineFormat = RunBorder.DEFAULT;
    private static boolean initFlagG;
    private static boolean initFlagH;
    private static boolean initFlagI;
    private static boolean initFlagJ;
    /**
     * Built by getMeasuredFont on first call and reused after that.
     */
    private FontInstance measuredFont;
    /**
     * Built by getFallbackFont; left null while no font is found, so the lookup repeats.
     */
    private FontInstance cachedFont;
    /**
     * basicRun and styledRun each hold their own createRun result, built on first request.
     */
    private FontFormat basicRun;
    private FontFormat styledRun;
    /**
     * Shared by all instances and created on first use by getFontMetricsHelper.
     */
    private static FontMetricsHelper fontMetricsHelper;

    static {
        TextRunStyle.initFlagG = false;
        TextRunStyle.initFlagH = false;
        TextRunStyle.initFlagI = false;
        TextRunStyle.initFlagJ = false;
    }

    /**
     * Every field starts from the static defaults. flags begins as 0x80 only when the default
     * right-to-left value is TRUE, so such a new style reports alternate metrics and uses sizeAlt
     * and spacingAlt until the bit is cleared.
     */
    TextRunStyle(final StyleRegistry registry, final FontProvider fontProvider) {
        super(registry);
        this.altName = TextRunStyle.defaultAltName;
        this.fallbackName = TextRunStyle.nullName;
        this.size = TextRunStyle.defaultSize;
        this.sizeAlt = TextRunStyle.defaultSizeAlt;
        this.kerning = TextRunStyle.defaultKerning;
        this.spacing = 0;
        this.spacingAlt = 0;
        this.color = TextRunStyle.defaultColor;
        this.highlight = ColorValue.EMPTY;
        this.caps = 0;
        this.vertAlign = 0;
        this.emphasis = 0;
        this.strike = 0;
        this.position = TextRunStyle.defaultPositionOffset;
        this.underline = TextRunStyle.defaultPosition;
        this.outlineColor = TextRunStyle.defaultUnderlineColor;
        this.fillColor = TextRunStyle.defaultFillColor;
        this.scale = TextRunStyle.defaultScale;
        this.charSpacing = TextRunStyle.defaultCharSpacing;
        this.baselineShift = TextRunStyle.defaultBaselineShift;
        this.textFill = TextRunStyle.emptyTextFill;
        this.lineFormat = TextRunStyle.emptyLineFormat;
        int n = 0;
        if (TextRunStyle.defaultRightToLeft) {
            n = 128;
        }
        this.flags = n;
        this.fontProvider = fontProvider;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // baseEquals settles the comparison first; only when it passes are the fields below
        // compared.
        if (!this.baseEquals(o)) {
            return false;
        }
        final TextRunStyle textRunStyle = (TextRunStyle)o;
        // Size and spacing are compared through their effective values, so raw size and spacing
        // hidden by 0x40 or 0x80 don't matter while flags are equal. extraFormat, threeDFormat and
        // the cached fonts and runs take no part.
        return CharUtil.equals(this.name, textRunStyle.name) && CharUtil.equals(this.altName, textRunStyle.altName) && CharUtil.equals(this.fallbackName, textRunStyle.fallbackName) && CharUtil.equals(this.color, textRunStyle.color) && CharUtil.equals(this.highlight, textRunStyle.highlight) && this.caps == textRunStyle.caps && this.vertAlign == textRunStyle.vertAlign && this.emphasis == textRunStyle.emphasis && this.strike == textRunStyle.strike && this.flags == textRunStyle.flags && this.position == textRunStyle.position && this.underline == textRunStyle.underline && CharUtil.equals(this.outlineColor, textRunStyle.outlineColor) && CharUtil.equals(this.fillColor, textRunStyle.fillColor) && this.scale == textRunStyle.scale && this.charSpacing == textRunStyle.charSpacing && this.baselineShift == textRunStyle.baselineShift && this.getLineFormat().equals(textRunStyle.getLineFormat()) && CharUtil.equals((Object)this.getTextFill(), (Object)textRunStyle.getTextFill()) && this.getEffectiveSize() == textRunStyle.getEffectiveSize() && this.kerning == textRunStyle.kerning && this.getEffectiveSpacing() == textRunStyle.getEffectiveSpacing() && this.localeIdFarEast == textRunStyle.localeIdFarEast && this.localeId == textRunStyle.localeId && CharUtil.equals(this.shadowFormat, textRunStyle.shadowFormat) && CharUtil.equals(this.glowFormat, textRunStyle.glowFormat) && CharUtil.equals(this.reflectionFormat, textRunStyle.reflectionFormat) && CharUtil.equals(this.softEdgeFormat, textRunStyle.softEdgeFormat) && CharUtil.equals(this.sceneFormat, textRunStyle.sceneFormat);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    protected final void appendHashFields() {
        this.hashValue(this.name);
        this.hashValue(this.altName);
        this.hashValue(this.fallbackName);
        this.hashValue(this.color);
        this.hashValue(this.highlight);
        this.hashInt(this.caps);
        this.hashInt(this.vertAlign);
        this.hashInt(this.emphasis);
        this.hashInt(this.strike);
        this.hashInt(this.position);
        this.hashInt(this.underline);
        this.hashValue(this.outlineColor);
        this.hashValue(this.fillColor);
        this.hashInt(this.scale);
        this.hashInt(this.charSpacing);
        this.hashInt(this.baselineShift);
        this.hashValue(this.getLineFormat());
        this.hashValue(this.getTextFill());
        this.hashInt(this.localeIdFarEast);
        this.hashInt(this.localeId);
        this.hashInt(this.kerning);
        this.hashInt(this.flags);
        this.hashInt(this.getEffectiveSize());
        this.hashInt(this.getEffectiveSpacing());
        this.hashValue(this.buildCacheKey());
    }

    final String getName() {
        return this.name;
    }

    /**
     * StringUtil.normalize is applied here and in setAltName and setFallbackName, so stored names
     * are always the normalized form.
     */
    final void setName(final String s) {
        this.beforeChange();
        this.name = StringUtil.normalize(s);
    }

    final void setAltName(final String s) {
        this.beforeChange();
        this.altName = StringUtil.normalize(s);
    }

    final void setFallbackName(final String s) {
        this.beforeChange();
        this.fallbackName = StringUtil.normalize(s);
    }

    final int getSize() {
        return this.size;
    }

    final void setSize(final int size) {
        this.beforeChange();
        this.size = size;
    }

    final void setAltSize(final int sizeAlt) {
        this.beforeChange();
        this.sizeAlt = sizeAlt;
    }

    final int getEffectiveSize() {
        // Either 0x40 (size override) or 0x80 (alternate metrics) selects sizeAlt: with 0x40 set,
        // size 20000 and sizeAlt 22000 this returns 22000.
        return this.hasSizeOverride() || this.isAltMetrics() ? this.sizeAlt : this.size;
    }

    final void setKerning(final int kerning) {
        this.beforeChange();
        this.kerning = kerning;
    }

    final boolean hasKerning() {
        // Kerning counts only when non-zero and not above the effective size: kerning 16000 is on
        // at effective size 24000 and off at 12000.
        return this.kerning != 0 && this.kerning <= this.getEffectiveSize();
    }

    final void setSpacing(final int spacing) {
        this.beforeChange();
        this.spacing = spacing;
    }

    final void setSpacingAlt(final int spacingAlt) {
        this.beforeChange();
        this.spacingAlt = spacingAlt;
    }

    private int getEffectiveSpacing() {
        // Chosen by the same two flags as getEffectiveSize, so size and spacing always switch
        // together.
        return this.hasSizeOverride() || this.isAltMetrics() ? this.spacingAlt : this.spacing;
    }

    final ColorValue getColor() {
        return this.color;
    }

    final void setColor(final ColorValue colorValue) {
        this.beforeChange();
        // copyColor shares empty colors and rebuilds others from RGB; a null argument fails in
        // copyColor.
        this.color = copyColor(colorValue);
    }

    final ColorValue getHighlight() {
        return this.highlight;
    }

    final void setHighlight(final ColorValue colorValue) {
        this.beforeChange();
        this.highlight = copyColor(colorValue);
    }

    final int getCaps() {
        return this.caps;
    }

    final void setCaps(final int caps) {
        this.beforeChange();
        this.caps = caps;
    }

    final void setVertAlign(final int vertAlign) {
        this.beforeChange();
        this.vertAlign = vertAlign;
    }

    final void setEmphasis(final int emphasis) {
        this.beforeChange();
        this.emphasis = emphasis;
    }

    final int getStrike() {
        return this.strike;
    }

    final void setStrike(final int strike) {
        this.beforeChange();
        this.strike = strike;
    }

    final boolean isHidden() {
        // Each flag getter tests one mask bit, and each flag setter clears or sets it through
        // setFlag after beforeChange.
        return (this.flags & 0x1) != 0x0;
    }

    final void setHidden(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 1);
    }

    final boolean isFlagTwo() {
        return (this.flags & 0x2) != 0x0;
    }

    final void setFlagTwo(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 2);
    }

    final boolean isDeleteRevision() {
        return (this.flags & 0x4) != 0x0;
    }

    final void setDeleteRevision(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 4);
    }

    final boolean isInsertRevision() {
        return (this.flags & 0x8) != 0x0;
    }

    final void setInsertRevision(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 8);
    }

    final boolean isFormatRevision() {
        return (this.flags & 0x200) != 0x0;
    }

    final void setFormatRevision(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 512);
    }

    final boolean isFlagSixteen() {
        return (this.flags & 0x10) != 0x0;
    }

    final void setFlagSixteen(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 16);
    }

    final boolean isFlagThirtyTwo() {
        return (this.flags & 0x20) != 0x0;
    }

    final void setFlagThirtyTwo(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 32);
    }

    final boolean hasSizeOverride() {
        return (this.flags & 0x40) != 0x0;
    }

    final void setSizeOverride(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 64);
    }

    final boolean isAltMetrics() {
        return (this.flags & 0x80) != 0x0;
    }

    final void setAltMetrics(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 128);
    }

    final void setFlag256(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 256);
    }

    final boolean isFlag1024() {
        return (this.flags & 0x400) != 0x0;
    }

    final void setFlag1024(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 1024);
    }

    public final void applyPrinterMetrics(final DocumentBase documentBase) {
        // Sets or clears 0x800 from the document's printer-metrics option; only fonts created
        // after this get the substitute metrics from applyFontSubstitution.
        this.setFlag(documentBase.getSettings().options.getUsePrinterMetrics(), 2048);
    }

    /**
     * Sets the mask bits when b is true and clears them otherwise, leaving all other bits
     * unchanged.
     */
    private void setFlag(final boolean b, final int n) {
        if (b) {
            this.flags |= n;
        }
        else {
            this.flags &= ~n;
        }
    }

    public final int getLocaleIdFarEast() {
        return this.localeIdFarEast;
    }

    public final void setLocaleIdFarEast(final int localeIdFarEast) {
        this.beforeChange();
        this.localeIdFarEast = localeIdFarEast;
    }

    public final void setLocaleId(final int localeId) {
        this.beforeChange();
        this.localeId = localeId;
    }

    final int getPosition() {
        return this.position;
    }

    final void setPosition(final int position) {
        this.beforeChange();
        this.position = position;
    }

    final int getUnderline() {
        return this.underline;
    }

    final void setUnderline(final int underline) {
        this.beforeChange();
        this.underline = underline;
    }

    final void setOutlineColor(final ColorValue colorValue) {
        this.beforeChange();
        this.outlineColor = copyColor(colorValue);
    }

    final void setFillColor(final ColorValue fillColor) {
        this.beforeChange();
        // Stored as given, while the other color setters go through copyColor.
        this.fillColor = fillColor;
    }

    final void setScale(final int scale) {
        this.beforeChange();
        this.scale = scale;
    }

    final int getCharSpacing() {
        return this.charSpacing;
    }

    final void setCharSpacing(final int charSpacing) {
        this.beforeChange();
        this.charSpacing = charSpacing;
    }

    final int getBaselineShift() {
        return this.baselineShift;
    }

    final void setBaselineShift(final int baselineShift) {
        this.beforeChange();
        this.baselineShift = baselineShift;
    }

    final RunShading getTextFill() {
        // A null field reads as RunShading.DEFAULT, so callers never see null here.
        return (this.textFill == null) ? RunShading.DEFAULT : this.textFill;
    }

    final void setTextFill(final RunShading textFill) {
        this.beforeChange();
        this.textFill = textFill;
    }

    final RunBorder getLineFormat() {
        return (this.lineFormat == null) ? RunBorder.DEFAULT : this.lineFormat;
    }

    final void setLineFormat(final RunBorder lineFormat) {
        this.beforeChange();
        this.lineFormat = lineFormat;
    }

    final FontInstance getMeasuredFont() {
        if (this.measuredFont == null) {
            // Effective size over 500 and then over 1000 below: a whole result such as 48 from
            // size 24000 reaches the provider as 0.048.
            float n = this.getEffectiveSize() / 500.0f;
            // Any vertical alignment shrinks the font to 65%, so 48 becomes 31.2 before rounding.
            if (0 != this.vertAlign) {
                n *= 0.65f;
            }
            // Small caps (caps 2) shrink it by a further 0.8.
            if (2 == this.caps) {
                n *= 0.8f;
            }
            final float n2 = CharUtil.floatToInt((float)MathUtil.round(n)) / 1000.0f;
            int n3;
            // With size override, flag 0x100 and bit 2 of the effective spacing all set, the XOR
            // clears bit 2 for the second style argument only: spacing 3 is passed as 3 and 1.
            if (this.hasSizeOverride() && (this.flags & 0x100) != 0x0 && (this.getEffectiveSpacing() & 0x2) != 0x0) {
                n3 = (this.getEffectiveSpacing() ^ 0x2);
            }
            else {
                n3 = this.getEffectiveSpacing();
            }
            this.measuredFont = this.fontProvider.getFont(this.name, n2, this.getEffectiveSpacing(), n3, this.isFlag1024());
            // Substitution runs once, when the font is created, and the adjusted instance stays
            // cached.
            this.applyFontSubstitution(this.measuredFont, n2);
        }
        return this.measuredFont;
    }

    final FontInstance getFallbackFont() {
        if (this.cachedFont == null && this.fontProvider != null) {
            // Uses effective size over 1000, unlike getMeasuredFont: size 24000 gives 24.0 here
            // but 0.048 there.
            final float n = this.getEffectiveSize() / 1000.0f;
            // fallbackName is tried first; name is looked up only when that finds nothing or
            // fallbackName is null.
            if (this.fallbackName != null) {
                this.cachedFont = this.fontProvider.findFont(this.fallbackName, n, this.getEffectiveSpacing());
            }
            if (this.cachedFont == null) {
                this.cachedFont = this.fontProvider.findFont(this.name, n, this.getEffectiveSpacing());
            }
            // When neither name is found the cache stays null and the next call repeats both
            // lookups.
            if (this.cachedFont != null) {
                this.applyFontSubstitution(this.cachedFont, n);
            }
        }
        return this.cachedFont;
    }

    final int getOffsetPosition() {
        int n = 0;
        // Uses raw size, not effective size. Subscript (2) adds 15% of size and superscript (1)
        // subtracts 30.3%, truncated toward zero: size 10000 gives 1500 or -3030, and position is
        // then added.
        if (2 == this.vertAlign) {
            n = (int)(0.15f * this.size);
        }
        else if (1 == this.vertAlign) {
            n = (int)(-0.303f * this.size);
        }
        return n + this.position;
    }

    final LineFormat2 getShadowFormat() {
        return this.shadowFormat;
    }

    final void setShadowFormat(final LineFormat2 shadowFormat) {
        this.shadowFormat = shadowFormat;
    }

    final ContentKind getGlowFormat() {
        return this.glowFormat;
    }

    final void setGlowFormat(final ContentKind glowFormat) {
        this.glowFormat = glowFormat;
    }

    final ReflectionFormat getReflectionFormat() {
        return this.reflectionFormat;
    }

    final void setReflectionFormat(final ReflectionFormat reflectionFormat) {
        this.reflectionFormat = reflectionFormat;
    }

    final SoftEdgeFormat getSoftEdgeFormat() {
        return this.softEdgeFormat;
    }

    final void setSoftEdgeFormat(final SoftEdgeFormat softEdgeFormat) {
        this.softEdgeFormat = softEdgeFormat;
    }

    final SceneFormat getSceneFormat() {
        return this.sceneFormat;
    }

    final void setSceneFormat(final SceneFormat sceneFormat) {
        this.sceneFormat = sceneFormat;
    }

    final ExtraFormat getExtraFormat() {
        return this.extraFormat;
    }

    final void setExtraFormat(final ExtraFormat extraFormat) {
        this.extraFormat = extraFormat;
    }

    final PageBoxHolder getThreeDFormat() {
        return this.threeDFormat;
    }

    final void setThreeDFormat(final PageBoxHolder threeDFormat) {
        this.threeDFormat = threeDFormat;
    }

    final boolean hasNoProof() {
        return (this.flags & 0x1000) != 0x0;
    }

    final void setNoProof(final boolean b) {
        this.beforeChange();
        this.setFlag(b, 4096);
    }

    final boolean hasAnyEffectFormat() {
        // Checks the same five formats whose hashes go into buildCacheKey; extraFormat and
        // threeDFormat are not considered.
        return this.shadowFormat != null || this.glowFormat != null || this.reflectionFormat != null || this.softEdgeFormat != null || this.sceneFormat != null;
    }

    final String buildCacheKey() {
        // Slash-separated: each absent format adds 0, so a style with no effects yields
        // /0/0/0/0/0/ then the font's full name, its size and true or false for no-proof.
        final StringBuilder sb = new StringBuilder();
        sb.append('/');
        CharUtil.append(sb, UnitConverter.intToString((this.shadowFormat != null) ? this.shadowFormat.hashCode() : 0));
        sb.append('/');
        CharUtil.append(sb, UnitConverter.intToString((this.glowFormat != null) ? this.glowFormat.hashCode() : 0));
        sb.append('/');
        CharUtil.append(sb, UnitConverter.intToString((this.reflectionFormat != null) ? this.reflectionFormat.hashCode() : 0));
        sb.append('/');
        CharUtil.append(sb, UnitConverter.intToString((this.softEdgeFormat != null) ? this.softEdgeFormat.hashCode() : 0));
        sb.append('/');
        CharUtil.append(sb, UnitConverter.intToString((this.sceneFormat != null) ? this.sceneFormat.hashCode() : 0));
        sb.append('/');
        // Reads getMeasuredFont, so building the key creates and caches the measured font on first
        // use.
        CharUtil.append(sb, this.getMeasuredFont().getFontInfo().getFullName());
        sb.append('/');
        CharUtil.append(sb, UnitConverter.valueToString(this.getMeasuredFont().getSize()));
        sb.append('/');
        sb.append(this.hasNoProof());
        return sb.toString();
    }

    final FontFormat getStyledRun() throws Exception {
        // Built from its own createRun result, separate from basicRun, then given the fill color,
        // the text-fill shading and the line-format border settings.
        if (this.styledRun == null) {
            this.styledRun = this.createRun();
            this.styledRun.setShadingColorValue(this.fillColor);
            this.styledRun.getShadingSet().setForegroundColor(this.getTextFill().getForegroundColor());
            this.styledRun.getShadingSet().setBackgroundColor(this.getTextFill().getBackgroundColor());
            this.styledRun.getShadingSet().setTexture(this.getTextFill().getTexture());
            this.styledRun.getBorderSet().setLineWidth(this.getLineFormat().getLineWidth());
            this.styledRun.getBorderSet().setLineStyle(this.getLineFormat().getLineStyle());
            this.styledRun.getBorderSet().setColorValue(this.getLineFormat().getColor());
            this.styledRun.getBorderSet().setDistanceFromText(this.getLineFormat().getDistanceFromText());
            this.styledRun.getBorderSet().setShadow(this.getLineFormat().getShadow());
            this.styledRun.getBorderSet().setFrame(this.getLineFormat().getFrame());
        }
        return this.styledRun;
    }

    final FontFormat getBasicRun() throws Exception {
        if (this.basicRun == null) {
            this.basicRun = this.createRun();
        }
        return this.basicRun;
    }

    final int measureWidth(final int n, final int n2, final boolean b) {
        // Zero width returns 0 even when spacing would add some; otherwise a negative total from
        // negative spacing is clamped to 0. Scale 100, width 1000, charSpacing 100 and n2 3 give
        // 1000 + 300 = 1300.
        if (n == 0) {
            return 0;
        }
        return Math.max(0, this.scaleWidth(n) + this.scaleSpacing(n2, b));
    }

    final int scaleSpacing(final int n, final boolean b) {
        // charSpacing times the count, doubled by a left shift when b is true: charSpacing 100 and
        // n 3 give 300, or 600.
        int n2 = this.charSpacing * n;
        if (b) {
            n2 <<= 1;
        }
        return n2;
    }

    // Applies the percentage scale using a reduced fraction to limit overflow
    final int scaleWidth(final int n) {
        // scale divided by normalizeScale(scale) is the factor removed, always a divisor of 100,
        // so 100 divides by it exactly: scale 150 reduces to 3, 150/3 = 50, 100/50 = 2, and width
        // 1000 becomes 1000*3/2 = 1500. Scale 0 reduces to 0 and the division throws
        // ArithmeticException.
        final int normalizeScale = normalizeScale(this.scale);
        return n * normalizeScale / (100 / (this.scale / normalizeScale));
    }

    // Strips up to two factors of 5 and two factors of 2 (the factors of 100)
    static int normalizeScale(final int n) {
        // Each check divides once, so at most 5*2*5*2 = 100 is removed: 150 steps through 30, 15,
        // 3, 3 and 40 through 8, 4, 4, 2. A value with no factor 2 or 5, such as 7, is returned
        // unchanged.
        int n2 = n;
        if (n2 % 5 == 0) {
            n2 /= 5;
        }
        if (n2 % 2 == 0) {
            n2 /= 2;
        }
        if (n2 % 5 == 0) {
            n2 /= 5;
        }
        if (n2 % 2 == 0) {
            n2 /= 2;
        }
        return n2;
    }

    static TextRunStyle copyStyle(final TextRunStyle textRunStyle) {
        // Builds a fresh style sharing the registry and font provider and copies through the
        // setters, so names are normalized, colors go through copyColor, and text fill and line
        // format are copied by RunShading.copy and RunBorder.copy. fallbackName, baselineShift and
        // the effect formats keep the constructor defaults, and the cached fonts and runs start
        // empty.
        if (textRunStyle == null) {
            throw new NullPointerException("pr");
        }
        final TextRunStyle textRunStyle2 = new TextRunStyle(textRunStyle.registry, textRunStyle.fontProvider);
        textRunStyle2.setName(textRunStyle.name);
        textRunStyle2.setAltName(textRunStyle.altName);
        textRunStyle2.setSize(textRunStyle.size);
        textRunStyle2.setAltSize(textRunStyle.sizeAlt);
        textRunStyle2.setSpacing(textRunStyle.spacing);
        textRunStyle2.setSpacingAlt(textRunStyle.spacingAlt);
        textRunStyle2.setKerning(textRunStyle.kerning);
        textRunStyle2.setColor(textRunStyle.color);
        textRunStyle2.setHighlight(textRunStyle.highlight);
        textRunStyle2.setCaps(textRunStyle.caps);
        textRunStyle2.setVertAlign(textRunStyle.vertAlign);
        textRunStyle2.setEmphasis(textRunStyle.emphasis);
        textRunStyle2.setStrike(textRunStyle.strike);
        textRunStyle2.setPosition(textRunStyle.position);
        textRunStyle2.setUnderline(textRunStyle.underline);
        textRunStyle2.setOutlineColor(textRunStyle.outlineColor);
        textRunStyle2.setFillColor(textRunStyle.fillColor);
        textRunStyle2.setTextFill(RunShading.copy(textRunStyle.getTextFill()));
        textRunStyle2.setLineFormat(RunBorder.copy(textRunStyle.getLineFormat()));
        textRunStyle2.setLocaleIdFarEast(textRunStyle.localeIdFarEast);
        textRunStyle2.setLocaleId(textRunStyle.localeId);
        textRunStyle2.setScale(textRunStyle.scale);
        textRunStyle2.setCharSpacing(textRunStyle.charSpacing);
        // Written directly after the setters, replacing the constructor's initial flag bits with
        // the source's.
        textRunStyle2.flags = textRunStyle.flags;
        return textRunStyle2;
    }

    // Returns the shared instance equal to the given style, registering it if none exists yet
    static TextRunStyle internStyle(final TextRunStyle obj) {
        if (obj == null) {
            throw new IllegalArgumentException("src");
        }
        // Styles without a registry, or already cached, are returned unchanged.
        if (obj.registry == null || obj.isCached()) {
            return obj;
        }
        // The lookup uses equals and hashCode, so the hash computes buildCacheKey and may create
        // the measured font. The first equal style registered is kept, and later duplicates
        // receive that instance.
        TextRunStyle textRunStyle = obj.registry.runStyles.get(obj);
        if (textRunStyle == null) {
            textRunStyle = obj;
            obj.registry.runStyles.put(obj, textRunStyle);
        }
        return textRunStyle;
    }

    static ColorValue copyColor(final ColorValue colorValue) {
        // Empty colors are shared as the same instance; others are rebuilt from red, green and
        // blue. A null argument fails on isEmpty.
        if (colorValue.isEmpty()) {
            return colorValue;
        }
        final ColorValue colorValue2 = colorValue;
        if (colorValue.isEmpty()) {
            return colorValue2;
        }
        return new ColorValue(colorValue2.getRed(), colorValue2.getGreen(), colorValue2.getBlue());
    }

    private FontFormat createRun() throws Exception {
        // Uses raw size and position over 1000, so size 24000 becomes 24.0, while bold and italic
        // come from bits 1 and 2 of the effective spacing.
        final FontFormat fontFormat = new FontFormat();
        fontFormat.setName(this.name);
        fontFormat.setSize(this.size / 1000.0f);
        fontFormat.setColorValue(this.color);
        fontFormat.setBold(0 != (0x1 & this.getEffectiveSpacing()));
        fontFormat.setItalic(0 != (0x2 & this.getEffectiveSpacing()));
        fontFormat.setHidden(this.isHidden());
        fontFormat.setUnderline(this.underline);
        fontFormat.setUnderlineColorValue(this.outlineColor);
        fontFormat.setPosition(this.position / 1000.0f);
        fontFormat.setAllCaps(this.caps == 1);
        fontFormat.setSmallCaps(this.caps == 2);
        fontFormat.setSuperscript(this.vertAlign == 1);
        fontFormat.setSubscript(this.vertAlign == 2);
        fontFormat.setStrikeThrough(this.strike == 1);
        fontFormat.setDoubleStrikeThrough(this.strike == 2);
        fontFormat.setEmboss(this.emphasis == 1);
        fontFormat.setEngrave(this.emphasis == 2);
        // Emphasis 12 turns on both outline and shadow; 1, 2, 4 and 8 each set one effect, and
        // other values set none.
        fontFormat.setOutline(this.emphasis == 4 || this.emphasis == 12);
        fontFormat.setShadow(this.emphasis == 8 || this.emphasis == 12);
        fontFormat.setScaling(this.scale);
        // Integer division truncates: charSpacing 75 gives 1.
        fontFormat.setSpacingTwips(this.charSpacing / 50);
        return fontFormat;
    }

    private void applyFontSubstitution(final FontInstance fontInstance, final float n) {
        // Only when 0x800 is set and the helper has metrics for the font's family are the
        // instance's metrics replaced, looked up by family, the caller's size n and the font
        // style.
        if ((this.flags & 0x800) != 0x0 && getFontMetricsHelper().hasMetrics(fontInstance.getFontInfo().getFamilyName())) {
            fontInstance.setMetrics(getFontMetricsHelper().getMetrics(fontInstance.getFontInfo().getFamilyName(), n, fontInstance.getFontInfo().getStyle()));
        }
    }

    private static FontMetricsHelper getFontMetricsHelper() {
        if (TextRunStyle.fontMetricsHelper == null) {
            TextRunStyle.fontMetricsHelper = new FontMetricsHelper();
        }
        return TextRunStyle.fontMetricsHelper;
    }
}
