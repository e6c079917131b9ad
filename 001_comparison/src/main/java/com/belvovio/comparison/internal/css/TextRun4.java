/*
 * Lays out one run of text as positioned glyph nodes inside a larger layout tree. layoutText fixes
 * the order: rewrite the spacing after commas, read the paragraph direction, optionally pass every
 * char through CharClassifier.appendScaled, place the chars, then size the box and baseline.
 * Placement walks the text char by char and picks a font for each. Chars that share a font are
 * buffered in pendingChars and measured together in a hidden text box of a throwaway document.
 * Letters, primes and symbols are placed one at a time. All methods share the running advance,
 * lineHeight, maxAscent/maxDescent and current-font fields, and neighbouring text runs are read
 * for spacing and comma handling.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.css.CodePointIterable;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.css.FontInfo;
import com.belvovio.comparison.internal.css.FontMetrics2;
import com.belvovio.comparison.internal.crypto.internal.FontRect;
import com.belvovio.comparison.internal.crypto.internal.FormulaRef;
import com.belvovio.comparison.internal.css.GlyphLayout;
import com.belvovio.comparison.internal.css.GlyphMetrics;
import com.belvovio.comparison.internal.crypto.internal.IntListBuilder;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.css.PaintSettings;
import com.belvovio.comparison.internal.css.RegexMatch;
import com.belvovio.comparison.internal.css.RegexMatches;
import com.belvovio.comparison.internal.css.RegexPattern;
import com.belvovio.comparison.internal.crypto.internal.RenderNode;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.SurrogateUtils;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.Iterator;

/**
 * Leaf layout box for a single text string; addChild always throws, so it never holds child boxes.
 */
class TextRun4 extends LayoutBox {
    /**
     * Largest ascent and descent seen so far; updateExtents only ever raises them, and
     * adjustSuperscript raises maxAscent directly. adjustBaseline and getBounds read them.
     */
    private float maxAscent;
    private float maxDescent;
    /**
     * Neighbour boxes cached on first lookup by getPreviousSibling and getNextSibling. They are
     * never cleared here, so they keep the parent's children as they were at that first call.
     */
    private LayoutBox previousSibling;
    private LayoutBox nextSibling;

    /**
     * Suffix patterns for endsWithTagPath. The last pattern entry is compared with the last path
     * entry, so {21, 8} matches a path ending in 21 then 8.
     */
    private static int[] tagPatternSimple = new int[] { 21 };
    private static int[] tagPatternScript = new int[] { 21, 8 };
    private static int[] tagPatternFraction = new int[] { 13, 14 };
    private static int[] tagPatternFractionScript = new int[] { 13, 8 };
    private static int[] tagPatternRadical = new int[] { 10, 12 };
    private static int[] tagPatternRadicalIndex = new int[] { 10, 11 };
    private static int[] tagPatternLimitA = new int[] { 21, 25 };
    private static int[] tagPatternLimitB = new int[] { 21, 24 };
    private static int[] tagPatternOperator = new int[] { 6, 8 };
    private static int[] tagPatternAccent = new int[] { 23, 8 };
    /**
     * One-character replacement used when collapseCommaSpacing shrinks ",  " back to a bare comma.
     */
    private static String COMMA = Character.toString(',');
    private String text;
    /**
     * Read once from style attributes 730 and 720. They are only passed on to
     * CharClassifier.appendScaled.
     */
    private int widthMin;
    private int widthMax;
    private boolean mathMode;
    private boolean displayMode;
    /**
     * Stays 0 unless resolveAlignment finds a direction. The values 4 and 5 make finishGlyphRun
     * rotate rotatable chars.
     */
    private int alignmentType = 0;
    /**
     * Matches a comma, exactly two whitespace chars and then a non-whitespace char;
     * collapseCommaSpacing widens each such match.
     */
    private RegexPattern doubleSpaceMatcher = new RegexPattern(",\\s{2}\\S");
    /**
     * Matches a comma and two whitespace chars followed by '.', '|' or ',' at the very end of the
     * string; the class [.|,] includes the pipe.
     */
    private RegexPattern trailingSpaceMatcher = new RegexPattern(",\\s{2}[.|,]$");
    private RegexPattern commaSpaceCollapser = new RegexPattern(",  ");
    /**
     * Set by finishGlyphRunSpacing. When true, finishGlyphRun adds one spaceWidth before placing
     * each glyph run.
     */
    private boolean needsSpacing;
    /**
     * advance is the running x position; each glyph run is placed at it and then moves it by its
     * width. lineHeight comes from computeLineSpacing of the latest run. spaceWidth is set at the
     * start of layoutChars.
     */
    private float advance;
    private float lineHeight;
    private float spaceWidth;
    /**
     * Font of the chars now buffered. It must not change while pendingChars holds text, because
     * buildStyle gives each measured string the font in currentFontName.
     */
    private String currentFontName;
    /**
     * Set by measureText when a char needs the fallback path; adjustBaseline then uses zero
     * leading.
     */
    private boolean usedFallbackFont = false;
    private FontInfo currentFont;
    private StringBuilder pendingChars = new StringBuilder();
    /**
     * Document options captured by beginMeasure before it turns them off; endMeasure reads them
     * back.
     */
    private boolean savedFlagA;
    private boolean savedFlagB;

    /**
     * The four attribute values are cast straight to int and boolean, so a missing (null) value
     * fails on unboxing during construction.
     */
    TextRun4(LayoutContext2 context, String text, ChangeEvent style) {
        super(context, style);
        this.text = text;
        this.widthMin = (int) style.getAttrValue(730);
        this.widthMax = (int) style.getAttrValue(720);
        this.mathMode = (boolean) style.getAttrValue(710);
        this.displayMode = (boolean) style.getAttrValue(700);
    }

    @Override
    final void addChild(LayoutBox child) {
        // Text runs are leaves; any attempt to nest boxes under one fails at once.
        throw new UnsupportedOperationException("Text element cannot have children.");
    }

    @Override
    protected void layoutText() throws Exception {
        // Empty text leaves the box, advance and extents untouched.
        if (text.length() == 0) {
            return;
        }
        // The order is needed. The comma rewrite may also trim the text of following runs.
        // alignmentType must be known before finishGlyphRun reads it. Scaling has to happen before
        // chars are placed. adjustBaseline needs the final advance, lineHeight and extents.
        text = collapseCommaSpacing(text);
        resolveAlignment();
        expandSpaces(fontMetrics());
        layoutChars(text);
        adjustBaseline();
        finishLayout();
        layoutDone = false;
    }

    @Override
    protected final String getFontName() {
        // Text that starts with a letter and is outside math uses the fixed font name; otherwise
        // the inherited choice applies.
        if (text.length() > 0 && CharClassifier.isAlpha(text.charAt(0)) && !mathMode && !isMath()) {
            return "Cambria Math";
        }
        return super.getFontName();
    }

    private void layoutChars(String s) throws Exception {
        // The space width is measured once per layout and reused by addSpacing, finishGlyphRun and
        // the spacing test.
        spaceWidth = CharClassifier.measureSpace(this);
        // inMath comes from box flags 24 or 25. mathFlag means this run is in script context and
        // inside a paragraph-owned parent.
        boolean inMath = hasFlag(24) || hasFlag(25);
        boolean mathFlag = LayoutHelper.isInScript(this) && hasFormatParent();
        currentFontName = baseFontName();
        currentFont = this.fontProvider().getFont(this.baseFontName(), this.fontSize());
        if (style().isPlainText()) {
            this.setLayoutFlag(false);
        }
        for (int i = 0; i < s.length(); ++i) {
            char charAt = s.charAt(i);
            // Under the ancestor condition tested by isPrecededByPrime, '#' chars are dropped from
            // layout.
            if (isPrecededByPrime() && charAt == '#') {
                continue;
            }
            String fontName = resolveFontForChar(s, i);
            // A font change first flushes the buffer, so each drawn string is measured in the one
            // font its chars were resolved to.
            if (!StringFormatter.areEqual(currentFontName, fontName)) {
                flushPending();
                currentFontName = fontName;
                currentFont = fontProvider().getFont(fontName, fontSize());
            }
            // Letters outside both math conditions are placed one by one with per-letter spacing.
            // In math, a prime under the fixed prime font gets the prime glyph. Chars resolved to
            // the fixed math font in a math context become single glyphs. Everything else is
            // buffered, except chars that isStandaloneSymbol places on their own.
            if (CharClassifier.isAlpha(charAt) && !inMath && !mathFlag) {
                layoutLetter(charAt, i);
            } else if (CharClassifier.isPrime(charAt) && inMath && "SimSun".equals(fontName)) {
                layoutPrime();
            } else if ((mathFlag || inMath) && !isMath() && isFallbackAllowed() && "Cambria Math".equals(fontName)) {
                layoutSymbol(charAt, i, fontName);
            } else {
                addSpacing(inMath, i);
                if (CharClassifier.isStandaloneSymbol(charAt)) {
                    layoutSingleSymbol(charAt);
                } else {
                    appendChar(fontName, charAt);
                }
            }
        }
        // Emits whatever is still buffered after the last char.
        flushPending();
    }

    /**
     * Outside math, offers addKerning a gap equal to the previous text run's measured width, or to
     * spaceWidth when there is none. addKerning decides whether the gap is actually added.
     */
    private void addSpacing(boolean inMath, int i) throws Exception {
        if (!inMath && !isMath()) {
            TextRun4 prev;
            this.addKerning(i, ((prev = getPreviousText()) == null) ? spaceWidth : CharClassifier.measureWidth(prev));
        }
    }

    private void resolveAlignment() {
        LayoutProperties info;
        // A missing owner properties or paragraph leaves alignmentType at 0.
        if ((info = ownerBlock().getProperties()) == null) {
            return;
        }
        BlockNode2 block;
        if ((block = info.getParagraph()) == null) {
            return;
        }
        // A container direction of 5 or 4 wins; any other value, or no container, falls back to
        // the paragraph's text direction.
        alignmentType = (block.getContainer() != null && (block.getContainer().getFormat().getDirection() == 5
                || block.getContainer().getFormat().getDirection() == 4)) ? block.getContainer().getFormat().getDirection()
                        : block.getParagraphFormat().getTextDirection();
    }

    private void appendChar(String fontName, char c) {
        // Chars resolved to the fixed math font inside a run whose base font differs are passed
        // through appendScaled with the width range instead of being copied unchanged.
        if ("Cambria Math".equals(fontName) && !"Cambria Math".equals(baseFontName())) {
            CharClassifier.appendScaled(pendingChars, c, widthMin, widthMax);
        } else {
            pendingChars.append(c);
        }
    }

    /**
     * Flushes first so earlier buffered text lands before the symbol. If the resolved font differs
     * from the base font, the char goes through appendScaled into the emptied buffer. The first
     * char of that result is then drawn, indexed from 0 within that string, and the buffer is
     * cleared again.
     */
    private void layoutSymbol(char c, int i, String fontName) throws Exception {
        this.flushPending();
        String s = this.text;
        int index = i;
        if (!StringFormatter.areEqual(baseFontName(), fontName)) {
            this.currentFontName = fontName;
            CharClassifier.appendScaled(this.pendingChars, c, widthMin, widthMax);
            s = pendingChars.toString();
            pendingChars.setLength(0);
            index = 0;
            c = s.charAt(0);
        }
        // A lone low surrogate is skipped: its high surrogate, reached one step earlier, already
        // produced the combined glyph.
        if (SurrogateUtils.isLowSurrogate(c)) {
            return;
        }
        int codePoint = c;
        int next = index + 1;
        String s1;
        // A high surrogate followed by a low surrogate is drawn as one code point with the
        // two-char string as its text; otherwise the single char is used.
        if (SurrogateUtils.isHighSurrogate(c) && next < s.length() && SurrogateUtils.isLowSurrogate(s.charAt(next))) {
            codePoint = SurrogateUtils.toCodePoint(c, s.charAt(next));
            s1 = s.substring(index, index + 2);
        } else {
            s1 = Character.toString(c);
        }
        this.addGlyph(this.getScaledCharCode(codePoint), s1, currentFont, false);
    }

    private int getScaledCharCode(int codePoint) throws Exception {
        // The glyph index comes from the glyph table's char map. scaleCode gets 2 when some
        // ancestor carrying MATH_FONT_TAG has a value for that tag, and 1 otherwise.
        int glyphIndex = this.glyphTable().getCharMap().getGlyphIndex(codePoint);
        LayoutProperties props;
        LayoutProperties value;
        int flag;
        if ((flag = ((value = ((props = findAncestor(LayoutHelper.MATH_FONT_TAG)) == null) ? null
                : findValue(props, LayoutHelper.MATH_FONT_TAG)) != null) ? 1 : 0) != 0) {
            return CharClassifier.scaleCode(glyphIndex, 2);
        }
        return CharClassifier.scaleCode(glyphIndex, 1);
    }

    /**
     * Checks are tried in order and the first hit wins. A prime with attribute 400 equal to 1 gets
     * the prime font. A low surrogate keeps the current font so the pair stays together.
     * usesMincho chars get their fixed name. Non-Latin, non-neutral chars in script mode get a
     * non-default attribute 235 font. Outside math, chars the base glyph table lacks switch to the
     * fixed math font unless they are digits (code points 48 to 57). Next comes a per-script font
     * attribute, then the fallback search, then the base font.
     */
    private String resolveFontForChar(String s, int i) throws Exception {
        char charAt;
        int codePoint = (int) (charAt = s.charAt(i));
        int next = i + 1;
        int scriptFlag = style().hasAttr(400) && (int) style().getAttr(400) == 1 ? 1 : 0;
        if (CharClassifier.isPrime(charAt) && style().hasAttr(400) && (int) style().getAttr(400) == 1
                && CharClassifier.isPrime(charAt) && scriptFlag != 0) {
            return "SimSun";
        }
        if (SurrogateUtils.isLowSurrogate(charAt)) {
            return currentFontName;
        }
        if (SurrogateUtils.isHighSurrogate(charAt) && next < this.text.length()
                && SurrogateUtils.isLowSurrogate(this.text.charAt(next))) {
            codePoint = SurrogateUtils.toCodePoint(charAt, this.text.charAt(next));
        }
        if (CharClassifier.usesMincho(charAt)) {
            return "MS Mincho";
        }
        FontOption defaultFont = (FontOption) style().getAttr(235);
        if (!CharClassifier.isLatin(charAt) && !CharClassifier.isNeutral(charAt) && scriptFlag != 0 && defaultFont != null
                && !defaultFont.isDefault()) {
            return defaultFont.getName();
        }
        // Example: a char whose script id is 2 reads font attribute 270; ids other than 1, 2 and 3
        // read 240.
        int scriptId;
        int fontId = getFontIdForScript(
                scriptId = CharScript.scriptOf(codePoint));
        FontOption fontOption = (FontOption) style().getAttr(fontId);
        if (!this.isMath() && !mathMode && !displayMode && !TypeCast.hasGlyph(codePoint, glyphTable())
                && (style().getMathStyle() != 0 || CharClassifier.isAlpha(charAt)) && (codePoint < 48 || codePoint > 57)) {
            return "Cambria Math";
        }
        if (fontOption != null && !fontOption.isDefault()) {
            return fontOption.getName();
        }
        int originalCodePoint = codePoint;
        FontInfo g = this.fontContext().getDefaultFonts().getFont(baseFontName(), 0);
        // The fallback search runs only when hasGlyph reports true for the default font of the
        // base family; otherwise the base font name is returned.
        if (TypeCast.hasGlyph(codePoint, g)) {
            return resolveFallbackFont(codePoint, g);
        }
        return this.baseFontName();
    }

    private String resolveFallbackFont(int codePoint, FontInfo g) {
        FontInfo g1;
        // A fallback whose family equals the prime font literal is swapped for the usesMincho font
        // name; any other fallback keeps its family, and no fallback means the base font.
        if ((g1 = fontProvider().findFallback(g, codePoint, true)) != null
                && "SimSun".equals(g1.getFamilyName())) {
            return "MS Mincho";
        }
        if (g1 != null) {
            return g1.getFamilyName();
        }
        return baseFontName();
    }

    private static int getFontIdForScript(int script) {
        // Maps a CharScript id to the style attribute holding that script's font: 1 to 235, 2 to
        // 270, 3 to 230, anything else to 240.
        switch (script) {
            case 1: {
                return 235;
            }
            case 2: {
                return 270;
            }
            case 3: {
                return 230;
            }
            default: {
                return 240;
            }
        }
    }

    // Normalizes the spacing after commas depending on the surrounding math context.
    private String collapseCommaSpacing(String s) {
        // Plain text is returned unchanged.
        if (this.style().isPlainText()) {
            return s;
        }
        boolean flag10 = this.hasFlag(10);
        // With flag 24 or 25 set, or with flag 10 inside a paragraph-owned parent, every comma
        // followed by two spaces is collapsed to a bare comma. Flag 10 alone or such a parent
        // alone leaves the text unchanged. Otherwise the trailing comma is handled first, and then
        // each comma, two spaces and a following char is widened.
        if (!this.hasFlag(24) && !this.hasFlag(25) && (!flag10 || !this.hasFormatParent())) {
            if (flag10 || this.hasFormatParent()) {
                return s;
            }
            if (this.hasFlag(24) || this.hasFlag(25)) {
                s = this.commaSpaceCollapser.replaceAll(s, COMMA);
            }
            String s1 = this.adjustTrailingComma(s);
            RegexMatches matches;
            Iterator iterator = (matches = this.doubleSpaceMatcher.findAll(s1)).iterator();
            while (iterator.hasNext()) {
                RegexMatch r;
                // Example: "a,  b" matches, so its ",  " becomes a comma followed by the longer
                // space run, and every copy of the matched text in s1 is replaced.
                String s2 = (r = (RegexMatch) iterator.next()).getValue().replace(",  ", ",         ");
                s1 = s1.replace(r.getValue(), s2);
            }
            return s1;
        }
        return this.commaSpaceCollapser.replaceAll(s, COMMA);
    }

    private String adjustTrailingComma(String s) {
        // i points at the last comma. If the text contains ",  ," it is moved back three places,
        // which reaches the first comma of that group when that group holds the last comma. i1 is
        // the length of the tail from there to the end.
        int i = s.lastIndexOf(44)
                - (StringFormatter.containsWith(s, ",  ,", StringCompareMode.ORDINAL) ? 3 : 0);
        int i1 = s.length() - i;
        // Without a comma, or with a tail of five or more chars, nothing changes. A four-char tail
        // is handled only if it matches trailingSpaceMatcher and allowsCommaSpace agrees.
        if (i < 0 || i1 >= 5) {
            return s;
        }
        if (i1 == 4 && (!this.trailingSpaceMatcher.isMatch(s) || !this.allowsCommaSpace())) {
            return s;
        }
        String s1 = s.substring(i, i + i1);
        String[] ss = new String[4];
        TextRun4[] runs = new TextRun4[4];
        // The tail is padded to five chars with text borrowed from following non-plain text runs;
        // each borrowed piece and its run is kept for the trimming step below.
        int i2 = 5 - i1;
        int i3 = 0;
        TextRun4 next = getNextText();
        while (i2 > 0 && i3 < i2 && next != null && !next.style().isPlainText()) {
            int min = Math.min(next.text.length(), i2);
            String s2 = next.text.substring(0, 0 + min);
            ss[i3] = s2;
            runs[i3] = next;
            s1 = StringFormatter.concat(s1, s2);
            i2 -= min;
            next = next.getNextText();
            ++i3;
        }
        boolean trailingMatch = this.trailingSpaceMatcher.isMatch(s1);
        // Also counts as a match when the grandparent is a ColumnLayout and the padded tail
        // contains a comma and two spaces.
        int i4 = isInMathParent()
                && StringFormatter.containsWith(s1, ",  ", StringCompareMode.ORDINAL) ? 1 : 0;
        if (!this.doubleSpaceMatcher.isMatch(s1) && i4 == 0) {
            return s;
        }
        String s2 = s.substring(0, 0 + i);
        String s3 = s.substring(0 + i, i + i1);
        String s4;
        // Example: s = "a, " and next run " b". The tail ", " gets " b" added, giving ",  b",
        // which matches doubleSpaceMatcher but not the trailing pattern. So s becomes "a" plus the
        // wide comma spacing.
        if ((this.allowsCommaSpace() && trailingMatch) || (i4 != 0 && !this.hasTrailingSpace())) {
            s4 = StringFormatter.concat(s2, s3.replace(EmailEntry.SPACE, ""));
        } else {
            s4 = StringFormatter.concat(s2, ",         ");
        }
        // Side effect on neighbours: every run that lent chars has trailing spaces stripped from
        // its own text.
        for (int i5 = 0; i5 < 4; ++i5) {
            if (!StringFormatter.isNullOrEmpty(ss[i5])) {
                TextRun4 run = runs[i5];
                TextRun4 run3;
                String s5 = StringFormatter.stripTrailing((run3 = runs[i5]).text, ' ');
                run.text = s5;
            }
        }
        return s4;
    }

    private void layoutLetter(char c, int i) throws Exception {
        // Flushes so the buffered text is placed before this letter. In plain text the letter is
        // drawn with no added spacing.
        flushPending();
        String s = Character.toString(c);
        if (style().isPlainText()) {
            drawText(s);
            return;
        }
        float a = CharClassifier.measureWidth(this);
        // At the start of the run, after an operator or a spacing boundary, half of this run's
        // measured width is added, but only when a previous sibling exists. Elsewhere addKerning
        // decides.
        if (i == 0 && (LayoutHelper.isOperator(getPreviousSibling())
                || isSpacingBoundary(getPreviousSibling()))) {
            advance += getPreviousSibling() == null ? 0.0f : a / 2.0f;
        } else {
            this.addKerning(i, a);
        }
        drawText(s);
        if (isSpacingBoundary(getNextSibling())) {
            return;
        }
        // After the last letter, with no following text run and no spacing boundary next, a full
        // width is added, or half of it when an operator follows.
        if (i == text.length() - 1 && getNextText() == null) {
            advance += (LayoutHelper.isOperator(getNextSibling()) ? 0.5f : 1.0f) * a;
        }
    }

    private boolean isSpacingBoundary(LayoutBox box) {
        // True only for a missing box when this run has no paragraph-owned parent and flag 9 is
        // clear.
        if (box == null && !hasFormatParent() && !hasFlag(9)) {
            return true;
        }
        return false;
    }

    private void layoutSingleSymbol(char c) throws Exception {
        flushPending();
        // Looks the glyph up by the UTF-16 char in the current font, so code points beyond the BMP
        // are not handled here.
        this.addGlyph(currentFont.getCharMap().getGlyphIndex(c), Character.toString(c),
                currentFont, false);
    }

    /**
     * Lays out one glyph of font g. y is its bounds' baseline offset plus font size minus descent.
     * Ascent and the clamped descent feed the extents. The glyph becomes a FormulaRef node at the
     * packed (offsetX, y) origin. Its advance is truncated to a short in the glyph record.
     */
    private void addGlyph(int glyphIndex, String s, FontInfo g, boolean flag) throws Exception {
        fontMetrics().getFontSizePoints();
        GlyphMetrics metrics;
        ByteSource bounds = (metrics = new GlyphLayout(g,
                fontMetrics().getFontSizePoints(), glyphIndex).layoutGlyph(glyphIndex)).getGlyphBounds();
        ShapeCollection2 nodes = new ShapeCollection2();
        float f = bounds.getBaselineOffset() + fontMetrics().getFontSizePoints() - fontMetrics().getDescentPoints();
        this.updateExtents(metrics.getAscent(),
                Math.abs(Math.max(-metrics.getDescent(), 0.0f)));
        GlyphRecord record = new GlyphRecord(glyphIndex,
                (short) metrics.getAdvance(), (short) 0, (short) 0);
        GlyphRecord[] records = new GlyphRecord[] { record };
        StreamHolder holder = new StreamHolder(
                new int[] {SurrogateUtils.codePointAt(s, 0)},
                records);
        StreamHolder[] holders = new StreamHolder[] { holder };
        FontMetrics2 runMetrics = new FontMetrics2(fontMetrics().getFontSizePoints(),
                g.getStyle(), g);
        float offsetX;
        long packed = FloatBits.pack(offsetX = metrics.getOffsetX(), f);
        nodes.add(new FormulaRef(runMetrics, this.paintSettings(),
                ClockSource.DEFAULT, packed, s, 0L, 0.0f, false,
                holders));
        addDecorationLines(nodes, packed, metrics.getGlyphBounds().getWidth(), runMetrics);
        finishGlyphRun(s, nodes, bounds);
    }

    private void addDecorationLines(ShapeCollection2 nodes, long l, float f, FontMetrics2 runMetrics) throws Exception {
        // Draws nothing unless single or double strike-through is set; single gives one line,
        // double gives two.
        if (!style().getStrikeThrough().isSet() && !style().getDoubleStrikeThrough().isSet()) {
            return;
        }
        int count = style().getStrikeThrough().isSet() ? 1 : 2;
        float scale1 = runMetrics.computeScale(glyphTable().getStrikeoutSize());
        float scale2 = runMetrics.computeScale(glyphTable().getStrikeoutPosition());
        for (int i1 = 0; i1 < count; ++i1) {
            // Example: stroke thickness 2, strikeout position 6 and origin y 10. One line sits at
            // 10 - 6 + 1 = 5; two lines sit at 3 and 7, offset by one thickness each way. The
            // line's x is the low 32 bits of the packed origin read as a float, and the line spans
            // width f.
            float f1 = (count == 1) ? 0.0f : ((i1 == 0) ? -1.0f : 1.0f);
            float f2 = FloatBits.firstFloat(l) - scale2 + scale1 * 0.5f + scale1 * f1;
            long packed = FloatBits.pack(
                    Float.intBitsToFloat((int) (((int) l))),
                    f2);
            ChartShape line;
            (line = ChartShape.create(packed,
                    FloatBits.pack(Float.intBitsToFloat((int) (((int) l))) + f,
                            f2)))
                            .setSettings(
                                    new PaintSettings(paintSettings(), scale1));
            nodes.add(line);
        }
    }

    private void adjustBaseline() throws Exception {
        // The box takes the accumulated advance and lineHeight, widened by the ancestor's extra
        // width when there is one.
        setBox(new ByteSource(getBox().getLeft(), getBox().getTop(), this.advance, this.lineHeight));
        setBaseline(getLineSpacingBase());
        if (getProperties() != null && getProperties().getExtraWidth() != 0) {
            LayoutHelper.adjustWidth(this, getProperties().getExtraWidth(), 0.0f);
            setBox(new ByteSource(getBox().getLeft(), getBox().getTop(), this.advance + getProperties().getExtraWidth(), this.lineHeight));
        }
        // Math runs keep the plain baseline; the tag-path adjustments below apply only outside
        // math.
        if (this.isMath()) {
            return;
        }
        setBaseline(getBaseline() + getLineGap() / 2.0f);
        int[] is = getTagPath();
        boolean hasTag21 = LayoutHelper.containsTag(21, is);
        boolean hasTag2 = LayoutHelper.containsTag(2, is);
        boolean hasTag13 = LayoutHelper.containsTag(13, is);
        boolean hasTag23 = LayoutHelper.containsTag(23, is);
        int b = isSpecialTag(is) ? 1 : 0;
        int i = (endsWithTagPath(is, tagPatternOperator) || endsWithTagPath(is, new int[] { 6 })) ? 1 : 0;
        // Tag 2 alone triggers re-measuring of extents but not the ascent and descent correction
        // that follows.
        if (hasTag21 || hasTag2 || hasTag13 || hasFlag(10) || b != 0 || i != 0 || hasTag23) {
            measureText(text);
        }
        if (hasTag21 || hasTag13 || hasFlag(10) || b != 0 || i != 0 || hasTag23) {
            int b2 = endsWithTagPath(is, tagPatternLimitA) ? 1 : 0;
            int b3 = endsWithTagPath(is, tagPatternLimitB) ? 1 : 0;
            int i2 = (endsWithTagPath(is, tagPatternFraction)
                    || endsWithTagPath(is, tagPatternFractionScript)) ? 1 : 0;
            if (endsWithTagPath(is, tagPatternSimple)
                    || endsWithTagPath(is, tagPatternScript) || b != 0 || b2 != 0
                    || b3 != 0 || (i2 != 0 && !hasFlag(10))
                    || endsWithTagPath(is, tagPatternRadicalIndex)
                    || endsWithTagPath(is, tagPatternRadical) || i != 0
                    || endsWithTagPath(is, tagPatternAccent)) {
                float ascentPoints = fontMetrics().getAscentPoints();
                float descentPoints = fontMetrics().getDescentPoints();
                float f = usedFallbackFont ? 0.0f : fontMetrics().getLeading();
                // Ascent and descent are pushed toward maxAscent and maxDescent, with leading left
                // out when a fallback font was measured. The baseline then moves by maxAscent
                // minus font ascent minus half the line gap.
                LayoutHelper.adjustAscent(this, this.maxAscent - getBox().getHeight() + descentPoints - f);
                LayoutHelper.adjustDescent(this, this.maxDescent - descentPoints + f);
                // Italic runs containing the surrogate-pair literal or 'q' get extra descent.
                if (LayoutHelper.isItalic(this)
                        && (text.contains("\ud835\udc53") || text.contains("q"))) {
                    this.applyItalicOffset();
                }
                float baseline = this.getBaseline();
                setBaseline(baseline + (maxAscent - ascentPoints - this.getLineGap() / 2.0f));
            }
        }
    }

    private void applyItalicOffset() {
        float italic = this.getItalicFactor();
        // Descent grows by the italic base times the factor from getItalicFactor.
        LayoutHelper.adjustDescent(this, getItalicBase() * italic);
    }

    // Base sizes at which the italic correction switches to a small negative value.
    private float getItalicFactor() {
        if (!text.contains("\ud835\udc53")) {
            return 0.06723f;
        }
        // Example: an italic base of exactly 52 (2 × 26) gives -0.025, while 50 gives 0.06723. The
        // test is exact float equality.
        float[] fs = new float[] {
                26.0f, 22.5f, 20.5f, 19.0f,
                17.0f, 15.5f, 15.0f, 13.5f,
                13.0f, 12.0f, 10.0f, 8.5f,
                8.0f, 7.5f, 6.5f, 6.0f,
                5.0f, 4.5f, 4.0f, 3.0f,
                2.5f, 2.0f, 1.5f, 1.0f
        };
        for (int i = 0; i < 24; ++i) {
            if (this.getItalicBase() == fs[i] * 2.0f) {
                return -0.025f;
            }
        }
        return 0.06723f;
    }

    /**
     * getTagPath lists this box's tag first and outer ancestors after it, so a suffix match tests
     * the outermost tags. Path {3, 21, 8} matches {21, 8}; {8} does not, because it is shorter. An
     * empty pattern always matches.
     */
    private static boolean endsWithTagPath(int[] path, int[] pattern) {
        int i = path.length - 1;
        int i1 = pattern.length - 1;
        if (path.length < pattern.length) {
            return false;
        }
        for (int i2 = 0; i2 < pattern.length; ++i2) {
            if (path[i - i2] != pattern[i1 - i2]) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the path ends in 25, ends in 24, or ends in one of 26 to 29 followed by 8.
     */
    private static boolean isSpecialTag(int[] is) {
        boolean z = endsWithTagPath(is, new int[] { 25 });
        boolean z1 = endsWithTagPath(is, new int[] { 24 });
        int i = (endsWithTagPath(is, new int[] { 27, 8 })
                || endsWithTagPath(is, new int[] { 29, 8 })
                || endsWithTagPath(is, new int[] { 28, 8 })
                || endsWithTagPath(is, new int[] { 26, 8 })
                || endsWithTagPath(is, new int[] { 27, 8 })) ? 1 : 0;
        if (!z && !z1 && i == 0) {
            return false;
        }
        return true;
    }

    /**
     * Starts with this box's own tag and keeps adding parent tags while the parent node type is
     * 35. No properties gives an empty array, which no non-empty pattern matches.
     */
    private int[] getTagPath() {
        IntListBuilder tags = new IntListBuilder<>();
        LayoutProperties props;
        if ((props = this.getProperties()) != null) {
            tags.add(props.getTag());
        }
        while (props != null && props.getParentNode() != null && props.getParentNode().getNodeType() == 35) {
            tags.add((props = (LayoutProperties) props.getParentNode()).getTag());
        }
        tags.compact();
        int[] is;
        return is = tags.toArray();
    }

    /**
     * Does nothing on an empty buffer; otherwise draws it in the current font and clears it.
     */
    private void flushPending() throws Exception {
        if (pendingChars.length() == 0) {
            return;
        }
        drawText(pendingChars.toString());
        pendingChars.setLength(0);
    }

    private void addKerning(int i, float f) {
        // getCharBefore(0) gives the last char of the previous text run, or '\0'. In plain text
        // after a sibling, the gap is dropped unless that char is a letter and the sibling is not
        // plain text.
        char before = this.getCharBefore(0);
        if (style().isPlainText() && getPreviousSibling() != null
                && (!CharClassifier.isAlpha(before) || getPreviousSibling().style().isPlainText())) {
            return;
        }
        if (this.needsSpaceBefore(i)) {
            advance += f;
        }
    }

    /**
     * Never adds space in math or in leading-spaced runs. A letter needs space after a non-letter,
     * when it is itself combining, or after a combining char when it is not a modifier and
     * needsSpaceAround agrees. A non-letter needs space after a non-combining letter, or after a
     * combining one when needsSpaceAround agrees.
     */
    private boolean needsSpaceBefore(int i) {
        if (isLeadingSpaced() || isMath()) {
            return false;
        }
        char charAt;
        boolean alpha = CharClassifier.isAlpha(charAt = text.charAt(i));
        boolean combining = CharClassifier.isCombining(charAt);
        boolean modifier = CharClassifier.isModifier(charAt);
        char before;
        boolean prevAlpha = CharClassifier.isAlpha(before = getCharBefore(i));
        boolean prevCombining = CharClassifier.isCombining(before);
        if (alpha) {
            if (!prevAlpha) {
                return true;
            } else if (combining) {
                return true;
            } else if (prevCombining && !modifier && this.needsSpaceAround(i)) {
                return true;
            } else {
                return false;
            }
        } else if (prevAlpha && !prevCombining) {
            return true;
        } else if (prevCombining && this.needsSpaceAround(i)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the char before i in this run, else the last char of the previous text run, else
     * '\0' when that run is missing or empty.
     */
    private char getCharBefore(int i) {
        if (i > 0) {
            return text.charAt(i - 1);
        }
        if (this.getPreviousText() == null) {
            return '\0';
        }
        TextRun4 prev;
        int length;
        if ((length = (prev = this.getPreviousText()).text.length()) == 0) {
            return '\0';
        }
        TextRun4 prev2;
        return (prev2 = getPreviousText()).text.charAt(length - 1);
    }

    /**
     * Counts letters and combining marks backwards, starting with 1 if the current char is a
     * letter. The count continues through previous text runs until isSpaceBreak stops it or a
     * non-text sibling comes before the chain. Running past the first run adds 1 more.
     * DoubleUtils.countFits turns the total into the result.
     */
    private boolean needsSpaceAround(int i) {
        int i1 = 0;
        if (CharClassifier.isAlpha(text.charAt(i))) {
            ++i1;
        }
        TextRun4 run = this;
        int i2 = i;
        while (run != null) {
            if (i2 > 0) {
                int trailing = countTrailingLetters(run.text, i2);
                i1 += trailing;
                if (isSpaceBreak(run.text.charAt(0), i2, trailing)) {
                    return DoubleUtils.countFits(i1);
                }
            }
            if (run.getPreviousText() == null && run.getPreviousSibling() != null) {
                return DoubleUtils.countFits(i1);
            }
            int i3;
            if ((run = run.getPreviousText()) == null) {
                i3 = 0;
            } else {
                i3 = run.text.length();
            }
            i2 = i3;
        }
        ++i1;
        return DoubleUtils.countFits(i1);
    }

    private static boolean isSpaceBreak(char c, int i, int i1) {
        // Ends the backward scan when countTrailingLetters stopped before the start of the run, or
        // reached the start and the first char is not combining. Example: i = 3 and trailing = 3
        // with a plain first char ends the scan; a combining first char continues it into the
        // previous run.
        if (i1 >= i && (i1 != i || CharClassifier.isCombining(c))) {
            return false;
        }
        return true;
    }

    /**
     * Scans back from i - 1. Combining chars are counted and skipped; the first letter is counted
     * and ends the scan; any other char ends it without being counted. Example: a letter followed
     * by two combining chars with i = 3 gives 3, while a space just before i gives 0.
     */
    private static int countTrailingLetters(String s, int i) {
        int i1 = 0;
        if (i == 0) {
            return 0;
        }
        int i2 = i - 1;
        while (i2 >= 0) {
            if (CharClassifier.isCombining(s.charAt(i2))) {
                ++i1;
                --i2;
            } else if (CharClassifier.isAlpha(s.charAt(i2))) {
                return ++i1;
            } else {
                return i1;
            }
        }
        return i1;
    }

    private void drawText(String s) throws Exception {
        // Text with no content for StringChecks.hasText draws nothing. Otherwise the laid-out
        // nodes are measured and placed by finishGlyphRun.
        if (!StringChecks.hasText(s)) {
            return;
        }
        ShapeCollection2 nodes = measureRun(s);
        finishGlyphRun(s, nodes, boundsCalculator().measure((RenderNode) nodes));
    }

    private void measureText(String s) throws Exception {
        int i = 0;
        // Under flag 24 or 25, outside math and with fallback allowed, extents are not re-measured
        // unless the text starts with a prime and the current font is not the fixed math font.
        if ((this.hasFlag(24) || this.hasFlag(25))
                && (!CharClassifier.isPrime(s.charAt(0)) || "Cambria Math".equals(currentFontName))
                && !this.isMath() && isFallbackAllowed()) {
            return;
        }
        GlyphLayout layout = new GlyphLayout(this.fontMetrics(), this.text);
        for (Integer integer : new CodePointIterable(s)) {
            int intValue = integer;
            String s1 = resolveFontForChar(s, i);
            int glyphIndex = glyphTable().getCharMap().getGlyphIndex(intValue);
            // Chars resolved to the usesMincho font, or lacking a glyph (index 0), take their
            // extents from that font's metrics plus extra spacing and mark the fallback. All
            // others use their own glyph ascent and clamped descent.
            if ("MS Mincho".equals(s1) || glyphIndex == 0) {
                usedFallbackFont = true;
                FontMetrics2 fallbackMetrics = this.fontProvider().loadMetrics(s1,
                        this.fontScale(), super.fontSize());
                this.updateExtents(fallbackMetrics.getAscentPoints(),
                        fallbackMetrics.getDescentPoints() + fallbackMetrics.getExtraSpacing());
            } else {
                GlyphMetrics glyph = layout.glyphMetrics(intValue);
                this.updateExtents(glyph.getAscent(),
                        Math.max(-glyph.getDescent(), 0.0f));
            }
            ++i;
        }
    }

    private void updateExtents(float f, float f1) {
        // Only raises the stored maxima. Both start at 0, so negative values never lower them.
        maxAscent = Math.max(maxAscent, f);
        maxDescent = Math.max(maxDescent, f1);
    }

    private void layoutPrime() throws Exception {
        this.flushPending();
        // Draws the prime character U+2032 in place of the source char, then enlarges its bounds
        // through adjustSuperscript.
        String s = Character.toString('\u2032');
        ShapeCollection2 nodes = measureRun(s);
        this.finishGlyphRun(s, nodes,
                this.adjustSuperscript(boundsCalculator().measure((RenderNode) nodes)));
    }

    private void finishGlyphRun(String s, ShapeCollection2 nodes, ByteSource l) throws Exception {
        // A decoration matrix is created if missing so the translate and rotate below have a
        // target.
        if (nodes.getDecoration() == null) {
            nodes.setDecoration(new Matrix3());
        }
        advance += ((needsSpacing) ? spaceWidth : 0.0f);
        // x is the advance, plus a space when needsSpacing holds, minus the bounds' left offset,
        // so the ink starts at the pen position.
        float f = -l.getOffsetLeft() + advance;
        int i;
        // When half height differs from half the ascent, the bounds are trimmed vertically. The
        // top moves down by f1 and the height shrinks by f1 and the descent difference, never
        // below 0. With a fallback family other than the base, f1 is halved and corrected by the
        // gap and leading difference.
        if (getHalfHeight() != fontMetrics().getAscentPoints() / 2.0f) {
            float f1 = fontMetrics().getAscentPoints() - getHalfHeight() * 2.0f;
            if (!StringFormatter.areEqual(baseFontName(), fallbackFont().getFamilyName())) {
                f1 = f1 / 2.0f + (getLineGap() + fallbackFont().getExtraSpacing() - (fontMetrics().getLeading() + fontMetrics().getExtraSpacing()));
            }
            float f2 = fontMetrics().getDescentPoints() - LayoutHelper
                    .getDescent(this.fontContext(), this.baseFontName(), this.fontSize(), this.fontScale());
            float f3 = l.getTop() + f1;
            float max = Math.max(0.0f, l.getHeight() - f1 - f2);
            l = new ByteSource(l.getLeft(), f3, l.getWidth(), max);
        }
        float verticalOffset = computeVerticalOffset(l.getBaselineOffset());
        // With direction 4 or 5, rotatable chars are turned by -90 degrees. Their bounds swap
        // width and height, and x is recomputed from the center.
        if ((i = (CharClassifier.isRotatable(s.charAt(0))
                && (alignmentType == 5 || alignmentType == 4)) ? 1 : 0) != 0) {
            verticalOffset = (l.getWidth() - l.getHeight()) / 2.0f;
            nodes.getDecoration().rotate(-90.0f, 0);
            l = new ByteSource(l.getTop(), l.getLeft(), l.getHeight() - fontMetrics().getDescentPoints(),
                    l.getWidth());
            f = getCenterY() - getLineGap() / 2.0f - fontMetrics().getLineSpacingPoints();
        }
        nodes.getDecoration().translate(f, verticalOffset, 0);
        float max = Math.max(0.0f, l.getWidth());
        // A scaling other than 100 or 0 replaces the width: for example 50 percent of a 20-point
        // measured string advances 10.
        if (style().getScaling() != 100 && style().getScaling() != 0) {
            max = fontMetrics().measureString(s) * style().getScaling() / 100.0f;
        }
        advance += max;
        lineHeight = computeLineSpacing(l);
        elements().add((RenderNode) nodes);
    }

    private float computeVerticalOffset(float f) throws Exception {
        // Starts from the negated baseline offset and subtracts the position shift; the extra
        // ascent is added to that shift only when the position is non-zero.
        float f1 = -f;
        float b = LayoutHelper.adjustAscent(this, style().getPosition());
        float extraAscent = getExtraAscent();
        float f2 = (b == 0.0f) ? 0.0f : (b + extraAscent);
        if (!StringFormatter.areEqual(this.currentFontName, this.baseFontName())) {
            FontMetrics2 runMetrics = fontProvider().loadMetrics(currentFontName, this.fontScale(),
                    this.fontSize());
            float b2 = LayoutHelper.getLineHeight(this.fontContext(),
                    this.currentFontName, this.fontSize(), this.fontScale());
            // When the run font is not the base font, the fixed math font with a center at half
            // its line height is placed by half the leading alone. Otherwise the height difference
            // is applied: outside math it always moves down by the absolute difference, so f3 = 10
            // and f4 = 12 add 2, while in math it would subtract 2.
            if (getCenterY() == b2 / 2.0f && "Cambria Math".equals(currentFontName)) {
                return -fontMetrics().getLeading() / 2.0f - f2;
            }
            float f3 = getHalfHeight() * 2.0f - fontMetrics().getLeading();
            float f4 = b2 - runMetrics.getLeading();
            f1 += ((f3 > f4 || isMath()) ? 1.0f : -1.0f) * (f3 - f4);
        }
        // Math runs with alignment 2 are centred using the symbol family box when the font has
        // one, otherwise the text family box.
        if ((isMath() || mathMode) && style().getAlignment() == 2) {
            FontInfo g;
            FontRect box = (g = this.fontProvider().loadMetrics(currentFontName, this.fontScale(), this.fontSize())
                    .getFontInfo()).hasSymbolFamily() ? g.getSymbolFamily() : g.getTextFamily();
            return ((-f + g.toPoints(box.getLeft(), this.fontScale())
                    + g.toPoints(box.getBottom() - box.getTop(), this.fontScale())) / 2.0f) - f2;
        }
        return f1 - f2;
    }

    private float getExtraAscent() throws Exception {
        float fontSize = fontMetrics().getFontSizePoints();
        float leading = fontMetrics().getLeading();
        // Extra ascent is the leading, but only in math with a non-zero size and leading of at
        // least 0.35 of the size. Size 10 with leading 4 gives 4; leading 3 gives 0.
        if (isMath() && !DoubleUtils.isNearZero(fontSize) && !(leading / fontSize < 0.35f)) {
            return leading;
        }
        return 0.0f;
    }

    private float computeLineSpacing(ByteSource l) throws Exception {
        LayoutProperties props;
        LineSpacingRule l1 = ((props = findAncestor(19)) != null)
                ? (TypeCast.cast(props.getOwner(), LineSpacingRule.class)) : null;
        // An exact line-spacing rule from ancestor 19, with fixed spacing, resets lineHeight to
        // the font line spacing first; the result is then at least fontScale().
        if (isLineSpacingFixed() && l1 != null && l1.isExact()) {
            lineHeight = fontMetrics().getLineSpacingPoints();
        }
        float max = Math.max(lineHeight, fontScale());
        // For parent layout modes 0 and 1, bounds taller than twice the font size set the height.
        // Zero extra spacing then overrides everything with size plus twice the family factor.
        if (this.getParent() != null && (this.getParent().getLayoutMode() == 0
                || this.getParent().getLayoutMode() == 1)) {
            if (l.getHeight() > fontMetrics().getFontSizePoints() * 2.0f) {
                max = l.getHeight();
            }
            if (fontMetrics().getExtraSpacing() == 0.0f) {
                max = fontMetrics().getFontSizePoints()
                        + fontMetrics().getFamilyMetrics().getFactor() * 2.0f;
            }
        }
        return max;
    }

    private ByteSource adjustSuperscript(ByteSource c) throws Exception {
        // Falls back to the grandparent's properties when this parent has none.
        LayoutProperties props = (this.getParentProps() == null) ? this.getParent().getParentProps()
                : this.getParentProps();
        int i = 0;
        if (props != null) {
            int intValue;
            i = ((ClassMatch.matchesPrimary(intValue = (int) props
                    .getDocument().getStyles().getDefaultProps().getAttr(390)) || ClassMatch
                            .matchesSecondary(intValue)) ? 1 : 0);
        }
        // When default attribute 390 matches either ClassMatch test, the box is raised by 15
        // percent and grown to 1.2 times its height; otherwise it keeps its top at 0.9 times the
        // height. Height 10 at top 0 gives top -1.5, height 12, or top 0, height 9.
        float f = (i != 0) ? (c.getTop() - c.getHeight() * 0.15f) : c.getTop();
        float f1 = (i != 0) ? (c.getHeight() * 1.2f) : (c.getHeight() * 0.9f);
        ByteSource l = new ByteSource(c.getLeft(), f, c.getWidth(), f1);
        maxAscent = Math.max(getMaxAscent(),
                (i != 0) ? (fontMetrics().getLineSpacingPoints() * 0.95f)
                        : (fontMetrics().getAscentPoints() * 1.1f));
        lineHeight = Math.max(lineHeight, l.getHeight());
        return l;
    }

    private ShapeCollection2 measureRun(String s) throws Exception {
        // Lays s out in a fresh hidden document. When the spacing check applies, also compares it
        // with the previous run to set needsSpacing. The document's options are restored before
        // returning the built nodes.
        Document2 doc = this.beginMeasure();
        Shape2 shape = createMeasureBox(doc, s);
        doc.getFirstSection().getBody().getFirstParagraph()
                .appendChild(shape);
        ShapeCollection2 nodes = getGlyphRun(shape);
        if (this.hasSpacingNext(doc)) {
            this.finishGlyphRunSpacing(nodes, doc, shape);
        }
        endMeasure(doc);
        return nodes;
    }

    private Document2 beginMeasure() throws Exception {
        // Update and validation are turned off while the throwaway document is built; their
        // earlier values are kept for endMeasure.
        Document2 doc = this.fontContext().getDocumentFactory().createDocument(true);
        savedFlagA = doc.getOptions().isUpdateEnabled();
        doc.getOptions().setUpdateEnabled(false);
        savedFlagB = doc.getOptions().isValidationEnabled();
        doc.getOptions().setValidationEnabled(false);
        return doc;
    }

    /**
     * Zero indents, cleared start and end line options and zero spacing keep the measured shape
     * down to the glyphs of s in buildStyle's style.
     */
    private Shape2 createMeasureBox(Document2 doc, String s) throws Exception {
        Shape2 shape = createTextBox(doc);
        ChangeEvent style = buildStyle();
        StyleSink sink;
        (sink = new StyleSink()).setLeftIndent(0);
        sink.setRightIndent(0);
        sink.setFirstLineIndent(0);
        BlockNode2 block = new BlockNode2(doc, sink, style);
        block.getLine(0).getLineOptions().setStart(false);
        block.getLine(0).getLineOptions().setEnd(false);
        block.getSpacing().setValue(0.0);
        block.appendChild(new TextRun3(doc, s, style));
        shape.appendChild(block);
        return shape;
    }

    private void endMeasure(Document2 doc) {
        // Only values that were true need restoring, since both options were set to false and a
        // false value is already in place.
        if (savedFlagA) {
            doc.getOptions().setUpdateEnabled(savedFlagA);
        }
        if (savedFlagB) {
            doc.getOptions().setValidationEnabled(savedFlagB);
        }
    }

    /**
     * Re-lays the block with the previous run's text inserted before this one. needsSpacing
     * becomes true when the combined width, minus the previous advance (less one space if it had
     * spacing) and minus this run alone, exceeds half a space. Example: 30 - 18 - 9 = 3 > 4 / 2.
     */
    private void finishGlyphRunSpacing(ShapeCollection2 nodes, Document2 doc, Shape2 shape) throws Exception {
        TextRun4 self;
        TextRun3 previousRun = new TextRun3(doc, (self = this.getPreviousText()).text,
                this.getPreviousText().style());
        BlockNode2 block;
        TextRun3 firstRun = (TextRun3) (block = (BlockNode2) shape.getFirstChild()).getFirstChild();
        block.insertBefore(previousRun, firstRun);
        doc.updateLayout();
        ShapeCollection2 nodes2 = getGlyphRun(shape);
        float width = boundsCalculator().measure((RenderNode) nodes).getWidth();
        TextRun4 prev;
        needsSpacing = boundsCalculator().measure((RenderNode) nodes2)
                .getWidth() - (((prev = getPreviousText()).needsSpacing)
                        ? (this.getPreviousText().advance - spaceWidth)
                        : this.getPreviousText().advance)
                - width > spaceWidth / 2.0f;
    }

    private boolean hasSpacingNext(Document2 doc) {
        // Applies only when document spacing is enabled, this box is not the first child and the
        // previous sibling is a text run, so finishGlyphRunSpacing always has a previous run.
        if (!doc.getOptions().isSpacingEnabled() || this.getIndex() <= 0 || this.getPreviousText() == null) {
            return false;
        }
        return true;
    }

    private static Shape2 createTextBox(Document2 doc) throws Exception {
        Shape2 shape;
        (shape = new Shape2(doc)).setVisible(false);
        shape.setFillVisible(false);
        shape.setWidth(doc.getFirstSection().getPageSetup().getPageWidth());
        shape.setHeight(doc.getFirstSection().getPageSetup().getPageHeight());
        shape.getTextBox().setWrapMode(2);
        shape.getTextBox().setMarginLeft(0.0);
        shape.getTextBox().setMarginRight(0.0);
        shape.getTextBox().setMarginTop(0.0);
        shape.getTextBox().setMarginBottom(0.0);
        return shape;
    }

    private ChangeEvent buildStyle() throws Exception {
        ChangeEvent props;
        // Works on the deepClone result, not on style() itself. Formatting, baseline shift and
        // style kind are cleared only outside math. The size comes from the metrics, the font from
        // currentFontName, and the colour and char spacing are reset.
        ChangeEvent clone = (ChangeEvent) (props = this.style())
                .deepClone();
        if (!this.isMath()) {
            clone.getFormatting().clear();
        }
        clone.setSize(TypeCast.toSize(fontMetrics().getFontSizePoints()));
        clone.setFontName(currentFontName);
        ClockSource color = ClockSource.DEFAULT;
        clone.setAttr(20, color);
        clone.getColorFormat().setColor(ClockSource.DEFAULT);
        clone.setCharSpacing(0);
        if (!this.isMath()) {
            clone.setBaselineShift(0);
        }
        if (!this.isMath() && !mathMode) {
            clone.setStyleKind(0);
        }
        applyTextStyle(clone);
        clone.applyMode(PropertyValue.MathItalic);
        return clone;
    }

    private void applyTextStyle(ChangeEvent props) {
        // Plain or math runs keep their attributes. The fixed math font sets attributes 70 and 60
        // to MathItalic. Otherwise math style 1 makes 60 upright, 2 makes 70 upright, 3 makes both
        // upright, and any other value changes nothing.
        if (props.isPlainText() || this.isMath()) {
            return;
        }
        PropertyValue mathItalic;
        PropertyValue upright;
        if ("Cambria Math".equals(currentFontName)) {
            mathItalic = PropertyValue.MathItalic;
            props.setAttr(70, mathItalic);
            mathItalic = PropertyValue.MathItalic;
            props.setAttr(60, mathItalic);
            return;
        }
        switch (props.getMathStyle()) {
            case 1: {
                upright = PropertyValue.Upright;
                props.setAttr(60, upright);
                break;
            }
            case 2: {
                upright = PropertyValue.Upright;
                props.setAttr(70, upright);
                break;
            }
            case 3: {
                upright = PropertyValue.Upright;
                props.setAttr(70, upright);
                upright = PropertyValue.Upright;
                props.setAttr(60, upright);
                break;
            }
        }
    }

    private static ShapeCollection2 getGlyphRun(Shape2 shape) throws Exception {
        ShapeLayoutBuilder builder;
        // The shape's layout builder output is taken as the glyph run.
        return (builder = shape.getLayoutBuilder()).build();
    }

    private float getLineSpacingBase() throws Exception {
        // Mirrors the center about the half height when they differ: half 6 with center 5 gives 7.
        if (getCenterY() != getHalfHeight()) {
            return getHalfHeight() * 2.0f - getCenterY();
        }
        return getHalfHeight();
    }

    private void expandSpaces(FontMetrics2 metrics) {
        // Runs only for the fixed math family outside mathMode and displayMode; it rewrites the
        // whole text through appendScaled.
        if (!"Cambria Math".equals(metrics.getFamilyName())) {
            return;
        }
        if (!mathMode && !displayMode) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < text.length(); ++i) {
                CharClassifier.appendScaled(builder, text.charAt(i), widthMin,
                        widthMax);
            }
            text = builder.toString();
        }
    }

    @Override
    protected final boolean isStandalone() {
        // Outside math, a style break makes the run standalone unless the layout mode is 1. So
        // does an attribute 235 font with the usesMincho name, when the math style is not 2 and
        // the FontOption from id 131075 is default with that same id.
        if (!this.isMath() && this.style().hasBreak() && this.getLayoutMode() != 1) {
            return true;
        }
        if (this.style().hasAttr(235)
                && this.style().getMathStyle() != 2) {
            FontOption font = (FontOption) this.style().getAttr(235);
            FontOption defaultFont;
            if ((defaultFont = FontOption.fromId(131075)).isDefault()
                    && defaultFont.getId() == 131075 && !font.isDefault()
                    && "MS Mincho".equals(font.getName())) {
                return true;
            }
        }
        return super.isStandalone();
    }

    @Override
    final ByteSource getBounds() throws Exception {
        // With flag 21, the bounds span from maxAscent above the ascent line down to maxDescent:
        // ascent 10 and maxAscent 12 give top -2 and height maxAscent + maxDescent.
        if (this.hasFlag(21)) {
            float left = this.getBox().getLeft();
            float ascentPoints = fontMetrics().getAscentPoints() - this.maxAscent;
            float width = this.getBox().getWidth();
            TextRun4 self;
            float maxAscent = (self = this).maxAscent;
            return new ByteSource(left, ascentPoints, width,
                    self.maxAscent + maxDescent);
        }
        return this.getBox();
    }

    @Override
    final boolean allowsBreakAfter() {
        // A break is never allowed after a text run.
        return false;
    }

    final String getText() {
        return text;
    }

    final int getWidthMin() {
        return widthMin;
    }

    final float getMaxAscent() {
        return maxAscent;
    }

    private LayoutBox getPreviousSibling() {
        // Null without a parent or at index 0. A found sibling is cached, while a null result is
        // looked up again on the next call.
        if (this.getParent() == null) {
            return null;
        }
        if (previousSibling != null) {
            return previousSibling;
        }
        if (this.getIndex() <= 0) {
            return null;
        }
        previousSibling = (LayoutBox) this.getParent().getChildren().get(this.getIndex() - 1);
        return previousSibling;
    }

    private TextRun4 getPreviousText() {
        // The previous sibling as a text run via TypeCast.cast; callers check the result for null
        // before use.
        return TypeCast.cast(getPreviousSibling(), TextRun4.class);
    }

    private LayoutBox getNextSibling() {
        if (this.getParent() == null) {
            return null;
        }
        if (nextSibling != null) {
            return nextSibling;
        }
        // The last child has no next sibling; otherwise the sibling at index + 1 is cached like
        // the previous one.
        if (this.getIndex() == this.getParent().getChildren().size() - 1) {
            return null;
        }
        nextSibling = (LayoutBox) this.getParent().getChildren().get(this.getIndex() + 1);
        return nextSibling;
    }

    private TextRun4 getNextText() {
        return TypeCast.cast(getNextSibling(), TextRun4.class);
    }

    private boolean isInMathParent() {
        // True only when the grandparent is a ColumnLayout.
        if (this.getParent() == null || this.getParent().getParent() == null
                || !(this.getParent().getParent() instanceof ColumnLayout)) {
            return false;
        }
        return true;
    }

    private boolean hasTrailingSpace() {
        // True in a ColumnLayout grandparent when the parent is not its last child and flag 9 is
        // set.
        if (this.isInMathParent() && this.getParent().getIndex() < this.getParent().getParent().getChildren().size() - 1
                && this.hasFlag(9)) {
            return true;
        }
        return false;
    }

    private boolean isLeadingSpaced() {
        // True when the run is inside a paragraph-owned parent and flag 10 is set.
        if (this.hasFormatParent() && this.hasFlag(10)) {
            return true;
        }
        return false;
    }

    private boolean hasFormatParent() {
        // Requires a parent that has parent properties and reports isInParagraph.
        if (this.getParent() == null || this.getParent().getParentProps() == null
                || !this.getParent().isInParagraph()) {
            return false;
        }
        return true;
    }

    private boolean isPrecededByPrime() {
        // Tests the owner tag of the great-grandparent's parent properties for 9; a shorter
        // ancestor chain gives false.
        if (this.getParent() == null || this.getParent().getParent() == null
                || this.getParent().getParent().getParent() == null
                || this.getParent().getParent().getParent().getParentProps().getOwner().getTag() != 9) {
            return false;
        }
        return true;
    }
}
