package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.shapes.system.core.ArgumentValueException;
import com.belvovio.comparison.internal.shapes.system.core.ArrayHelper;
import com.belvovio.comparison.internal.shapes.system.core.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.core.BulletCharMapper;
import com.belvovio.comparison.internal.shapes.system.core.Converter;
import com.belvovio.comparison.internal.shapes.system.core.ElementBase;
import com.belvovio.comparison.internal.shapes.system.core.HexFormatter;
import com.belvovio.comparison.internal.shapes.system.core.InvalidElementException;
import com.belvovio.comparison.internal.shapes.system.core.LayoutException;
import com.belvovio.comparison.internal.shapes.system.core.MathHelper;
import com.belvovio.comparison.internal.shapes.system.core.NullArgumentException;
import com.belvovio.comparison.internal.shapes.system.core.NullValueException;
import com.belvovio.comparison.internal.shapes.system.core.ObjectUtils;
import com.belvovio.comparison.internal.shapes.system.core.StringComparators;
import com.belvovio.comparison.internal.shapes.system.core.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.shapes.system.core.drawing.GlyphFamily;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.shapes.system.core.text.NumberingBuilder;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.system.runtime.ChartLayoutBase;
import com.belvovio.comparison.internal.shapes.system.runtime.NameIndex;
import com.belvovio.comparison.internal.shapes.system.runtime.ObjectFactory;
import com.belvovio.comparison.internal.bidi2.BidiAlgorithm;
import com.belvovio.comparison.internal.shapes.util.Brush;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import java.util.Iterator;

final class LineLayout implements Nestable {
    private ShapeTextBody textBody;
    private final Paragraph[] lines;
    private LineFragment[] fragments;
    private float columnWidth;
    private float availableHeight;
    private float availableWidth;
    private float maxLineHeight;
    private float justifyWidth;
    private float maxLineWidth;
    private float maxFragmentWidth;
    private float fontScale = 1.0F;
    private float alignmentOffset;
    private float verticalOffset;
    private final byte verticalType;
    private boolean justifyLines;
    private final int columnCount;
    private final float columnSpacing;
    private FieldTypeTable fieldTypes;
    private final LoadOptions loadOptions;
    private final int[] columnStarts;
    private final ShapeBounds bounds;
    private final ShapeOwner shapeOwner;
    private final boolean wrapEnabled;
    private final String[] bulletTexts;
    private TextStyle lastStyle;
    private int visibleFragments;
    private boolean synchronizedFlag;
    private int lineBreakCount;
    private final BaseRenderer textRenderer = new ShapeTextRenderer(new Anchor(32, 32), 32.0F, 32.0F);
    long textOffset;
    int slideNumber;

    // Set while a symbol font character is shifted into the 0xF000 range
    private static boolean symbolFontActive;
    static final int[] symbolFontOffsets = {61440, 61568, 61696};

    // Width tables of symbol fonts, keyed by font name
    static final Dictionary<String, CharWidthTable> fontMetrics = new Dictionary<>(StringComparators.caseInsensitive());

    static final char[] newlineChars = {'\n'};
    private static final String[] themeFontNames = {"+mn-lt", "+mn-ea", "+mn-cs", "+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt",
            "+mj-ea", "+mj-cs"};
    private static final FontFamily[] fontFamilies = {new FontFamily("+mn-lt"), new FontFamily("+mj-lt")};
    private static final float[] unitPattern = {1.0F, 1.0F};
    private static final float[] halfPattern = {0.5F, 0.5F};
    private static final float[] tripleTwoPattern = {3.0F, 2.0F};
    private static final float[] oneAndHalfPattern = {1.5F, 1.0F};
    private static final float[] eightFourPattern = {8.0F, 4.0F};
    private static final float[] fourTwoPattern = {4.0F, 2.0F};
    private static final float[] fourPattern = {1.0F, 2.0F, 3.0F, 2.0F};
    private static final float[] halfOnePattern = {0.5F, 1.0F, 1.5F, 1.0F};
    private static final float[] sixPattern = {1.0F, 2.0F, 1.0F, 2.0F, 3.0F, 2.0F};
    private static final float[] halfOneSixPattern = {0.5F, 1.0F, 0.5F, 1.0F, 1.5F, 1.0F};
    private static final float[] thirdsStops = {0.0F, 0.333333F, 0.666667F, 1.0F};
    private static final float[] rampStops = {0.0F, 0.1F, 0.9F, 1.0F};
    private static final float[] thirdsStopsAlt = {0.0F, 0.333333F, 0.666667F, 1.0F};
    private static final NameIndex fontFamilyNames;

    static {
        BitOps.register(TabStop.class, new ObjectFactory() {
            public TabStop create() {
                return new TabStop();
            }

            @Override
            public Object createInstance() {
                return create();
            }
        });
        fontMetrics.addItem("wingdings", new CharWidthTable(new int[]{0, 128, 256}, new float[]{Float.NaN, 0.5F, Float.NaN}));
        fontMetrics.addItem("wingdings 2", new CharWidthTable(new int[]{0, 128, 256}, new float[]{Float.NaN, 0.5F, Float.NaN}));
        fontMetrics.addItem("wingdings 3", new CharWidthTable(new int[]{0, 128, 256}, new float[]{Float.NaN, 0.5F, Float.NaN}));
        fontFamilyNames = new NameIndex("+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt", "+mj-ea", "+mj-cs");
    }

    LineLayout(ShapeTextBody body, float width, float height, IStyleSheet sheet, RenderState state) {
        textBody = body;
        TextFrameFormatData format = ((TextFrame) textBody.getFrameFormat()).getTabsFormat();
        ParagraphList paragraphs = textBody.getParagraphs();
        fontScale = format.getAutofitType() == 1 ? format.getLeftInset() : 1.0F;
        float spacingReduction = format.getAutofitType() == 1 ? format.getTopInset() : 0.0F;
        this.availableHeight = height;
        this.availableWidth = width;
        columnCount = format.getColumnCount();
        columnStarts = new int[columnCount];
        columnStarts[0] = 0;
        columnSpacing = format.getRotationAngleValue();
        columnWidth = (width - columnSpacing * (columnCount - 1)) / columnCount;
        wrapEnabled = format.isWrapText() || columnCount > 1;
        ThemeContainer themeContainer = sheet.getThemeContainer();
        if (themeContainer != null) {
            fieldTypes = (FieldTypeTable) themeContainer.getFieldTypeTable();
        }
        bounds = new ShapeBounds(0.0F, 0.0F, width, height, (byte) 0, (byte) 0, 0.0F);
        shapeOwner = (ShapeOwner) sheet;
        loadOptions = ((Presentation) sheet.getPresentation()).getLoadOptions();
        Slide2 slide = null;
        if (state != null) {
            slide = BitOps.castTo(state.getOwner(), Slide2.class);
            if (slide != null) {
                slideNumber = slide.getSlideNumber();
            } else {
                SlideHolder holder = BitOps.castTo(state.getOwner(), SlideHolder.class);
                if (holder != null) {
                    slideNumber = holder.getSlide().getSlideNumber();
                }
            }
        }
        boolean isCurrentState = true;
        if (slide != null && slide.getHeaderFooter() != null) {
            isCurrentState = BitOps.ratio(Long.valueOf(slide.getHeaderFooter().getSlideNumberFormat().getValue()), 10)
                    != ((SlideHeaderFooter) sheet.getPresentation().getRenderCache()).getFirstSlideId()
                    || ((Presentation) sheet.getPresentation()).getEventHandlers().isSynchronized();
        }
        ItemList list = new ItemList<>();
        for (int index = 0; index < paragraphs.getCount(); index++) {
            list.addRange(ArrayHelper.toArrayOf(buildParagraphs((Paragraph2) paragraphs.get_Item(index),
                    sheet.getPresentation(), isCurrentState, slideNumber)));
        }
        lines = (Paragraph[]) list.toArray(new Paragraph[0]);
        bulletTexts = getBulletTexts();
        verticalType = format.getAnchoringType();
        layoutParagraphs();
        layoutLines(height, spacingReduction);
    }

    // Splits a source paragraph into layout paragraphs at line breaks
    final Paragraph[] buildParagraphs(Paragraph2 source, ISettings settings, boolean isCurrentState, int slideNumber) {
        ItemList list = new ItemList<>();
        if (source.getRuns().getCount() > 0) {
            Paragraph paragraph = new Paragraph(source);
            list.addItem(paragraph);
            paragraph.paragraphProperties = source.getFormat().getProperties();
            for (int index = 0; index < source.getRuns().getCount(); index++) {
                ShapeText run = (ShapeText) source.getRuns().get_Item(index);
                String[] textArray = StringUtil.split(run.getRawText(), newlineChars);
                if (textArray.length > 1) {
                    for (int lineIndex = 0; lineIndex < textArray.length - 1; lineIndex++) {
                        String lineText = textArray[lineIndex];
                        TextPortion item = createPortion(run, settings, isCurrentState, slideNumber);
                        item.text = lineText;
                        paragraph.portions.addItem(item);
                        paragraph.hasLineBreak = true;
                        paragraph = new Paragraph(source);
                        list.addItem(paragraph);
                        paragraph.paragraphProperties = source.getFormat().getProperties();
                    }
                    String lineText = textArray[textArray.length - 1];
                    TextPortion item = createPortion(run, settings, isCurrentState, slideNumber);
                    item.text = lineText;
                    paragraph.portions.addItem(item);
                } else {
                    TextPortion item = createPortion(run, settings, isCurrentState, slideNumber);
                    paragraph.portions.addItem(item);
                }
            }
        } else {
            Paragraph paragraph = new Paragraph(source);
            list.addItem(paragraph);
            paragraph.paragraphProperties = source.getFormat().getProperties();
            TextPortion item = new TextPortion(null);
            item.runProperties = paragraph.paragraphProperties.defaultRunProperties;
            paragraph.portions.addItem(item);
        }
        return (Paragraph[]) list.toArray(new Paragraph[0]);
    }

    final TextPortion createPortion(ShapeText run, ISettings settings, boolean isCurrentState, int number) {
        TextPortion item = new TextPortion(run);
        item.runProperties = run.getParagraphs().getDefaultRunProperties();
        item.text = run.resolveField((Presentation) settings, isCurrentState, number);
        return item;
    }

    // Vertical spacing, alignment offsets and column distribution of the fragments
    final void layoutLines(float height, float spacingReduction) {
        TextFrameFormatData format = ((TextFrame) textBody.getFrameFormat()).getTabsFormat();
        float bottom = 0.0F;
        maxLineHeight = 0.0F;
        Paragraph prev = null;
        if (this.fragments.length > 0) {
            prev = this.fragments[0].paragraph;
        }
        for (int index = 0; index < this.fragments.length; index++) {
            LineFragment item = this.fragments[index];
            Paragraph curr = item.paragraph;
            float spacing = computeSpacing(curr.getParagraphProperties().getSpaceWithin(), spacingReduction, item.lineHeight,
                    100);
            item.ascent = (spacing * 0.888F + item.lineHeight * 0.112F) * item.ascentRatio;
            item.descent = spacing - item.ascent;
            float top = bottom + item.ascent;
            if (curr != prev) {
                float spaceBefore = computeSpacing(curr.getParagraphProperties().getSpaceBefore(), 0.0F, item.lineHeight, 0);
                float spaceAfter = computeSpacing(prev.getParagraphProperties().getSpaceAfter(), 0.0F,
                        this.fragments[index - 1].lineHeight, 0);
                item.ascent += spaceBefore;
                this.fragments[index - 1].descent += spaceAfter;
                top += spaceAfter + spaceBefore;
            }
            item.baseline = top;
            bottom = top + item.descent;
            prev = curr;
            if (maxLineHeight < item.width) {
                maxLineHeight = item.width;
            }
        }
        boolean sameAlignment = true;
        boolean leftAligned = false;
        boolean rightAligned = false;
        boolean centered = false;
        int prevAlignment = -1;
        for (int index = 0; index < this.fragments.length; index++) {
            int alignment = this.fragments[index].paragraph.getParagraphProperties().getAlignment();
            if (sameAlignment && prevAlignment != -1 && alignment != prevAlignment) {
                sameAlignment = false;
            }
            leftAligned |= alignment == 0 || alignment == 3 || alignment == 4;
            rightAligned |= alignment == 2;
            centered |= alignment == 1;
            prevAlignment = alignment;
        }
        boolean allCentered = sameAlignment && prevAlignment == 1;
        justifyLines = !sameAlignment && (!leftAligned || rightAligned) && (leftAligned || !rightAligned) ? false
                : format.isCenterText();
        boolean centerBlock = justifyLines && sameAlignment && !allCentered;
        justifyWidth = centerBlock ? maxLineHeight : columnWidth;
        for (int index = 0; index < this.fragments.length; index++) {
            LineFragment item = this.fragments[index];
            Paragraph curr = item.paragraph;
            float offset = 0.0F;
            switch (curr.getParagraphProperties().getAlignment()) {
                case -1:
                case 0:
                    offset = 0.0F;
                    break;
                case 1:
                    offset = (justifyWidth - (allCentered ? item.fullWidth : item.width)) / 2.0F;
                    break;
                case 2:
                    offset = columnWidth - item.width;
                    break;
                default:
                    break;
            }
            item.x = offset;
        }
        this.availableHeight = height;
        boolean done = false;
        if (this.fragments.length > 0 && columnCount > 1) {
            float columnHeight = (this.fragments[this.fragments.length - 1].getRight() - this.fragments[0].getLeft())
                    / columnCount;
            if (columnHeight < this.availableHeight) {
                columnHeight = this.availableHeight;
            }
            do {
                int next = 0;
                float minOverflow = Float.MAX_VALUE;
                for (int column = 0; column < columnCount; column++) {
                    columnStarts[column] = next;
                    if (next < this.fragments.length) {
                        float top = this.fragments[columnStarts[column]].getLeft();
                        while (next < this.fragments.length && this.fragments[next].getRight() - top < columnHeight + 0.1F) {
                            next++;
                        }
                        if (next < this.fragments.length) {
                            float overflow = this.fragments[next].getRight() - top - columnHeight;
                            if (overflow > 0.0F && overflow < minOverflow) {
                                minOverflow = this.fragments[next].getRight() - top - columnHeight;
                            }
                        }
                    }
                }
                if (next < this.fragments.length && minOverflow > 0.1F) {
                    columnHeight += minOverflow;
                } else {
                    done = true;
                }
            } while (!done);
        }
        maxLineWidth = 0.0F;
        maxFragmentWidth = 0.0F;
        for (int column = 0; column < columnCount; column++) {
            int localStart = columnStarts[column];
            int localEnd = column < columnCount - 1 ? columnStarts[column + 1] : this.fragments.length;
            if (localStart < localEnd) {
                float colLength = this.fragments[localEnd - 1].getRight() - this.fragments[localStart].getLeft();
                if (maxLineWidth < colLength) {
                    maxLineWidth = colLength;
                }
            }
            if (visibleFragments < localEnd) {
                localEnd = visibleFragments;
            }
            if (localStart < localEnd) {
                float colLength = this.fragments[localEnd - 1].getRight() - this.fragments[localStart].getLeft();
                if (maxFragmentWidth < colLength) {
                    maxFragmentWidth = colLength;
                }
            }
        }
        switch (verticalType) {
            case 1:
                verticalOffset = (this.availableHeight - maxLineWidth) / 2.0F;
                break;
            case 2:
                verticalOffset = this.availableHeight - maxLineWidth;
                break;
            default:
                break;
        }
        if (columnCount < 2 && this.fragments.length > 0) {
            if (centerBlock) {
                alignmentOffset = (availableWidth - maxLineHeight) / 2.0F;
            } else if (justifyLines && !sameAlignment) {
                float widest = 0.0F;
                LineFragment[] all = this.fragments;
                for (LineFragment line : all) {
                    widest = MathHelper.max(widest, line.fullWidth);
                }
                if (!rightAligned) {
                    alignmentOffset = (availableWidth - widest) / 4.0F;
                } else if (!leftAligned) {
                    alignmentOffset = -(availableWidth - widest) / 4.0F;
                }
            }
        }
    }

    // Breaks the paragraphs into line fragments
    void layoutParagraphs() {
        if (lines == null) {
            return;
        }
        ItemList fragmentList = new ItemList<>();
        ItemList tabStops = new ItemList<>();
        synchronizedFlag = false;
        lineBreakCount = 0;
        for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
            boolean firstInLine = false;
            boolean lineBreak = false;
            boolean firstLine = true;
            float lineHeight = 0.0F;
            float lineDescent = 0.0F;
            float width = 0.0F;
            float runHeight = 0.0F;
            float runDescent = 0.0F;
            Paragraph paragraph = lines[lineIndex];
            ParagraphIndex paragraphIndex = new ParagraphIndex(paragraph);
            TextCursor start = TextCursor.start(paragraphIndex).copy();
            TextCursor cursor = start.copy();
            TextCursor lineStart = start.copy();
            TextCursor wordEnd = start.copy();
            TextCursor wordStart = start.copy();
            TextCursor paragraphEnd = start.endOfParagraph().copy();
            float maxWidth = wrapEnabled ? columnWidth : 11520.0F;
            boolean inChart = false;
            Chart[] holder = {null};
            RelationshipLoader.load((Nestable) textBody, (Object[]) holder);
            Chart chart = holder[0];
            chartSearch: {
                if (chart != null) {
                    Iterator iterator = chart.getChartStyles().iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break chartSearch;
                        }
                    } while (!BitOps.isInstanceOf((IShape) iterator.next(), GraphicFrame.class));
                    inChart = true;
                }
            }
            if (!inChart) {
                float inset = (float) ((1.0
                        - MathHelper.ratio(((TextFrame) textBody.getFrameFormat()).getTabsFormat().getMarginRight(), 1.0))
                        / 2.0);
                if (maxWidth >= inset) {
                    maxWidth -= inset;
                }
            }
            float lineWidth = measureBullet(lineIndex, start.getPortion());
            float x = lineWidth;
            float tabOrigin = lineWidth;
            float tabStopX = lineWidth;
            int tabAlignment = 0;
            TextCursor tabStart = start.copy();
            TextCursor decimalCursor = paragraphEnd.copy();
            float decimalX = 0.0F;
            boolean decimalPending = false;
            do {
                boolean breakLine = false;
                boolean verticalRun = false;
                TextCursor portionEnd = cursor.endOfPortion().copy();
                do {
                    boolean breakAfter = false;
                    float partHeight = 0.0F;
                    float partDescent = 0.0F;
                    if (lineBreak) {
                        cursor.advance();
                        cursor.copyTo(wordStart);
                        cursor.copyTo(wordEnd);
                        cursor.copyTo(lineStart);
                    }
                    TextCursor partStart = cursor.copy();
                    if (decimalPending && TextCursor.isAfter(portionEnd, decimalCursor)) {
                        decimalCursor.copyTo(portionEnd);
                    }
                    float partWidth;
                    float measuredHeight;
                    float measuredDescent;
                    if (TextCursor.isBefore(cursor, portionEnd) && cursor.currentChar() == '\t') {
                        float[] widthRef = {x};
                        layoutTabStops(tabStops, tabAlignment, tabStart.copy(), tabStopX, tabOrigin, decimalX, maxWidth,
                                widthRef);
                        x = widthRef[0];
                        tabOrigin = x;
                        int[] alignmentRef = {tabAlignment};
                        partWidth = nextTabStop(cursor.copy(), x, alignmentRef);
                        tabAlignment = alignmentRef[0];
                        StyledFont tabFont = latinStyle(null, cursor.getPortion()).getFontMetrics().getGlyphSource();
                        float[] heightRef = {partHeight};
                        float[] descentRef = {partDescent};
                        fontMetricsOf(tabFont, heightRef, descentRef);
                        measuredHeight = heightRef[0];
                        measuredDescent = descentRef[0];
                        tabStopX = x + partWidth;
                        if (tabAlignment != 0) {
                            partWidth = 0.0F;
                        }
                        cursor.advance();
                        cursor.copyTo(tabStart);
                        cursor.endOfParagraph().copyTo(decimalCursor);
                        if (tabAlignment == 3) {
                            cursor.copyTo(decimalCursor);
                            while (TextCursor.isBefore(decimalCursor, cursor.endOfParagraph())
                                    && (decimalCursor.currentChar() < '0' || decimalCursor.currentChar() > '9')) {
                                decimalCursor.advance();
                            }
                            while (TextCursor.isBefore(decimalCursor, cursor.endOfParagraph())
                                    && (decimalCursor.currentChar() >= '0' && decimalCursor.currentChar() <= '9'
                                    || BidiAlgorithm.isBreakOpportunity(decimalCursor.currentChar()))) {
                                decimalCursor.advance();
                            }
                            if (TextCursor.same(decimalCursor, cursor.endOfParagraph())) {
                                tabAlignment = 2;
                            } else {
                                decimalPending = true;
                            }
                        }
                    } else if (!verticalRun && isVerticalText() && cursor.getPortion().getRunProperties().isUpright()
                            && cursor.getPortion().getText().length() > 0) {
                        TextStyle style = styleForClassDefault(cursor.getCharClass(), cursor.getPortion());
                        float runX = x;
                        float baseline = 0.0F;
                        float charHeight = 0.0F;
                        for (int charIndex = 0; charIndex < cursor.getPortion().getText().length(); charIndex++) {
                            char ch = cursor.getPortion().getText().charAt(charIndex);
                            float[] baselineRef = {baseline};
                            charHeight = measureText(StringUtil.repeat(ch, 1), style, baselineRef).getHeight();
                            baseline = baselineRef[0];
                            runX += charHeight + baseline;
                        }
                        if (runX > maxWidth + MathHelper.min(charHeight * 0.085F, 3.0F)) {
                            breakLine = true;
                        }
                        measuredHeight = 0.0F;
                        measuredDescent = 0.0F;
                        partWidth = 0.0F;
                        verticalRun = true;
                    } else {
                        if (!BidiAlgorithm.isRtlLetter(cursor.currentChar()) && !cursor.isDash() && !isVerticalText()) {
                            if (BidiAlgorithm.isHighSurrogate(cursor.currentChar())) {
                                cursor.advanceBy(2);
                                breakAfter = true;
                            } else {
                                while (TextCursor.isBefore(cursor, portionEnd)
                                        && !BidiAlgorithm.isBreakOpportunity(cursor.currentChar())
                                        && cursor.currentChar() != '\n' && cursor.currentChar() != '\u000b'
                                        && cursor.currentChar() != '\t'
                                        && !BidiAlgorithm.isRtlLetter(cursor.currentChar()) && !cursor.isDash()) {
                                    cursor.advance();
                                }
                            }
                        } else {
                            cursor.advance();
                            breakAfter = true;
                            boolean eastAsian = BidiAlgorithm.getCharType(cursor.currentChar()) == 1
                                    || LanguageHelper.languageKind(cursor.getPortion().getRunProperties().getLanguageId())
                                    == 1;
                            if (cursor.getParagraph().getParagraphProperties().getHangingPunctuation() && eastAsian
                                    && BidiAlgorithm.isCombiningMark(cursor.currentChar())) {
                                cursor.advance();
                            }
                        }
                        float[] heightRef = {partHeight};
                        float[] descentRef = {partDescent};
                        partWidth = measureRange(partStart.copy(), cursor.copy(), partStart.getPortion(), heightRef,
                                descentRef);
                        measuredHeight = heightRef[0];
                        measuredDescent = descentRef[0];
                        if (isVerticalText()) {
                            partWidth = measuredHeight;
                        }
                    }
                    TextCursor partEnd = cursor.copy();
                    runHeight = MathHelper.max(runHeight, measuredHeight);
                    runDescent = MathHelper.max(runDescent, measuredDescent);
                    width += partWidth;
                    lineBreak = cursor.currentChar() == '\n' || cursor.currentChar() == '\u000b';
                    if (lineBreak) {
                        lineBreakCount++;
                    }
                    boolean paragraphBreak = cursor.currentChar() == '\n';
                    boolean atEnd = TextCursor.same(cursor, paragraphEnd) || lineBreak;
                    boolean wordEnded = breakAfter || atEnd || BidiAlgorithm.isBreakOpportunity(cursor.currentChar())
                            || cursor.currentChar() == '\t' || BidiAlgorithm.isRtlLetter(cursor.currentChar())
                            || cursor.isDash();
                    while (TextCursor.isBefore(cursor, portionEnd) && BidiAlgorithm.isBreakOpportunity(cursor.currentChar())) {
                        cursor.advance();
                    }
                    if (TextCursor.same(cursor, paragraphEnd)) {
                        atEnd = true;
                    }
                    verticalRun &= cursor.getPortion().getRunProperties().isUpright();
                    if (decimalPending && TextCursor.same(cursor, decimalCursor)) {
                        decimalX = x + width;
                        cursor.endOfPortion().copyTo(portionEnd);
                        decimalPending = false;
                    }
                    float tolerance = 0.0F;
                    if (width > 0.0F && x + width > maxWidth) {
                        partEnd.retreat();
                        char lastChar = partEnd.currentChar();
                        TextStyle charStyle = styleForClassDefault(BidiAlgorithm.getCharType(lastChar), partEnd.getPortion());
                        float lastWidth = measureText(StringUtil.repeat(lastChar, 1), charStyle).getWidth();
                        partEnd.advance();
                        boolean complexChar = BidiAlgorithm.getCharType(lastChar) == 2;
                        boolean eastAsianChar = BidiAlgorithm.getCharType(lastChar) == 1;
                        if (complexChar) {
                            tolerance = lastWidth * 0.3F;
                            if (tolerance > 2.0F) {
                                tolerance = MathHelper.min(1.5F + (tolerance - 3.0F) / 2.0F, 4.5F);
                            }
                        } else if (eastAsianChar) {
                            if (width < maxWidth && BidiAlgorithm.isSpecialChar(lastChar)) {
                                tolerance = !lineBreak && !TextCursor.same(cursor, portionEnd) ? lastWidth * 1.0F
                                        : lastWidth * 1.4F;
                            }
                        } else if (!complexChar && !eastAsianChar) {
                            float scale = !inChart && !atEnd
                                    ? (float) MathHelper.ratio(((TextFrame) textBody.getFrameFormat()).getTabsFormat()
                                    .getMarginRight(), 1.0) : 1.0F;
                            tolerance = MathHelper.min(runHeight * 0.085F, 3.0F) * scale;
                            boolean singleChar = partEnd.getAbsoluteOffset() - partStart.getAbsoluteOffset() <= 1;
                            if (lastChar == '.' && !singleChar && x + width > maxWidth + tolerance) {
                                tolerance += lastWidth;
                            }
                        }
                    }
                    if (x + width > maxWidth + tolerance) {
                        lineBreak = false;
                        if (TextCursor.same(lineStart, wordEnd)) {
                            // A single word is wider than the line, split it by characters
                            TextCursor breakPos = findBreak(partStart.copy(), partEnd.copy(), maxWidth - x - (width - partWidth))
                                    .copy();
                            if (TextCursor.same(lineStart, breakPos)) {
                                breakPos.advance();
                            }
                            breakPos.copyTo(cursor);
                            breakPos.copyTo(wordStart);
                            breakPos.copyTo(wordEnd);
                            lineWidth += width - partWidth + measureRange(partStart.copy(), breakPos.copy(),
                                    partStart.getPortion());
                            lineHeight = MathHelper.max(lineHeight, runHeight);
                            lineDescent = MathHelper.max(lineDescent, runDescent);
                            runHeight = 0.0F;
                            runDescent = 0.0F;
                            breakLine = true;
                            wordEnded = false;
                            width = 0.0F;
                            synchronizedFlag = true;
                        } else {
                            boolean hangingFits = false;
                            if (cursor.getParagraph().getParagraphProperties().getHangingPunctuation()) {
                                TextCursor probe = TextCursor.minus(cursor, 1).copy();
                                while (BidiAlgorithm.isBreakOpportunity(probe.currentChar()) && !probe.isAtStart()) {
                                    probe.retreat();
                                }
                                if (BidiAlgorithm.isCombiningMark(probe.currentChar()) && !probe.isAtStart()) {
                                    probe.retreat();
                                    if (probe.currentChar() > ' ' && !BidiAlgorithm.isCombiningMark(probe.currentChar())) {
                                        probe.advance();
                                        hangingFits = x + width + measureRange(probe.copy(), cursor.copy(), probe.getPortion())
                                                <= maxWidth;
                                        wordEnded = true;
                                    }
                                }
                            }
                            if (!hangingFits) {
                                breakLine = true;
                                wordStart.copyTo(cursor);
                                cursor.endOfPortion().copyTo(portionEnd);
                                width = 0.0F;
                                wordEnded = false;
                            }
                        }
                    }
                    if (wordEnded) {
                        lineHeight = MathHelper.max(lineHeight, runHeight);
                        lineDescent = MathHelper.max(lineDescent, runDescent);
                        runHeight = 0.0F;
                        runDescent = 0.0F;
                        float wordWidth = width + measureRange(partEnd.copy(), cursor.copy(), partStart.getPortion());
                        if (firstInLine && TextCursor.same(lineStart, wordEnd) && TextCursor.same(partStart, partEnd)) {
                            cursor.copyTo(lineStart);
                            lineWidth = 0.0F;
                            lineHeight = 0.0F;
                            lineDescent = 0.0F;
                            x = paragraph.getParagraphProperties().getMarginLeft();
                        } else {
                            if (TextCursor.isBefore(partStart, partEnd)) {
                                lineWidth = x + width;
                            }
                            if (isVerticalText()
                                    && LanguageHelper.languageKind(cursor.getPortion().getRunProperties().getLanguageId()) != 1) {
                                x += lineHeight + measuredDescent;
                            } else {
                                x += wordWidth;
                            }
                        }
                        cursor.copyTo(wordStart);
                        width = 0.0F;
                        partEnd.copyTo(wordEnd);
                        if (atEnd) {
                            breakLine = true;
                        }
                    }
                    if (breakLine) {
                        float[] widthRef = {lineWidth};
                        layoutTabStops(tabStops, tabAlignment, tabStart.copy(), tabStopX, tabOrigin, decimalX, maxWidth,
                                widthRef);
                        float fullWidth = widthRef[0];
                        if (wrapEnabled) {
                            if (TextCursor.same(lineStart, wordEnd) && TextCursor.isBefore(lineStart, paragraphEnd)
                                    && BidiAlgorithm.isBreakOpportunity(lineStart.currentChar())) {
                                TextCursor.plus(lineStart, 1).copyTo(wordEnd);
                            }
                        } else {
                            fullWidth = MathHelper.max(fullWidth, x);
                        }
                        float hangingWidth = 0.0F;
                        if (lineStart.getParagraph().getParagraphProperties().getHangingPunctuation()) {
                            TextCursor probe = TextCursor.minus(cursor, 1).copy();
                            if (BidiAlgorithm.isCombiningMark(probe.currentChar())) {
                                hangingWidth = measureRange(probe.copy(), cursor.copy(), probe.getPortion());
                            }
                        }
                        TabStop[] stops = null;
                        if (tabStops.size() > 0) {
                            stops = new TabStop[tabStops.size()];
                            for (int tabIndex = 0; tabIndex < stops.length; tabIndex++) {
                                stops[tabIndex] = new TabStop();
                            }
                            for (int tabIndex = 0; tabIndex < tabStops.size(); tabIndex++) {
                                ((TabStop) tabStops.get_Item(tabIndex)).copyTo(stops[tabIndex]);
                            }
                        }
                        tabStops.clear();
                        LineFragment fragment = new LineFragment(paragraphIndex, lineStart.copy(), cursor.copy(), 0.0F, 0.0F,
                                fullWidth - hangingWidth, fullWidth, lineHeight, lineDescent, stops, firstLine);
                        firstLine = paragraphBreak;
                        fragmentList.addItem(fragment);
                        lineHeight = 0.0F;
                        lineDescent = 0.0F;
                        cursor.copyTo(wordEnd);
                        cursor.copyTo(lineStart);
                        width = 0.0F;
                        lineWidth = x = paragraph.getParagraphProperties().getMarginLeft();
                        firstInLine = wrapEnabled && !lineBreak;
                        breakLine = false;
                        tabAlignment = 0;
                        lineStart.copyTo(tabStart);
                        tabStopX = 0.0F;
                    }
                } while (TextCursor.isBefore(cursor, portionEnd));
            } while (TextCursor.isBefore(cursor, paragraphEnd));
        }
        fragments = new LineFragment[fragmentList.size()];
        for (int index = 0; index < fragments.length; index++) {
            fragments[index] = (LineFragment) fragmentList.get_Item(index);
        }
        visibleFragments = fragments.length;
        while (visibleFragments > 0) {
            LineFragment item = fragments[visibleFragments - 1];
            if (TextCursor.notSame(item.startCursor, item.endCursor)) {
                break;
            }
            visibleFragments--;
        }
    }

    // Sets a new font scale and lays the text out again
    final void relayout(float scale, float spacingReduction) {
        this.fontScale = scale;
        layoutParagraphs();
        layoutLines(availableHeight, spacingReduction);
    }

    final String[] getBulletTexts() {
        return buildBulletTexts(lines);
    }

    // Numbered and symbol bullet texts of the paragraphs
    static String[] buildBulletTexts(Paragraph[] paragraphs) {
        ItemList texts = new ItemList<>(paragraphs.length);
        int[] counters = new int[10];
        Paragraph[] lastAtDepth = new Paragraph[10];
        Paragraph previous = null;
        for (int index = 0; index < paragraphs.length; index++) {
            Paragraph paragraph = paragraphs[index];
            ParagraphProperties props = paragraph.getParagraphProperties();
            if (!hasBullet(paragraph)) {
                texts.addItem(null);
                if (props.getBullet().getType() == 0) {
                    lastAtDepth[paragraph.getParagraphProperties().getDepth()] = null;
                    previous = null;
                }
            } else {
                switch (props.getBullet().getType()) {
                    case 1:
                        texts.addItem(StringUtil.repeat(props.getBullet().getChar(), 1));
                        break;
                    case 2:
                        {
                            Paragraph atDepth = lastAtDepth[paragraph.getParagraphProperties().getDepth()];
                            if (atDepth != null && previous != null && hasBullet(atDepth)
                                    && paragraph.getParagraphProperties().getDepth()
                                    <= previous.getParagraphProperties().getDepth()
                                    && atDepth.getParagraphProperties().bulletInfo.isNumberedList()
                                    && 2 == atDepth.getParagraphProperties().getBullet().getType()
                                    && props.getBullet().getNumberedBulletStyle()
                                    == atDepth.getParagraphProperties().getBullet().getNumberedBulletStyle()
                                    && props.getBullet().getNumberedBulletStartWith()
                                    == atDepth.getParagraphProperties().getBullet().getNumberedBulletStartWith()) {
                                counters[paragraph.getParagraphProperties().getDepth()]++;
                            } else {
                                counters[paragraph.getParagraphProperties().getDepth()] = props.getBullet()
                                        .getNumberedBulletStartWith();
                            }
                            NumberingBuilder builder = new NumberingBuilder();
                            ListNumbering.NumberingScheme numbering = ListNumbering.getDefaultScheme();
                            byte style = props.getBullet().getNumberedBulletStyle();
                            if (style < 0) {
                                style = 0;
                            }
                            if (style >= 0 && style < ListNumbering.getSchemes().length) {
                                numbering = ListNumbering.getSchemes()[style];
                            }
                            if (style >= 0 && style < ListNumbering.getFormats().length) {
                                builder.appendFormatted(ListNumbering.getFormats()[style],
                                        numbering.format(counters[paragraph.getParagraphProperties().getDepth()]));
                            } else {
                                builder.appendText(numbering.format(counters[paragraph.getParagraphProperties().getDepth()]));
                            }
                            texts.addItem(builder.toString());
                            break;
                        }
                    default:
                        texts.addItem(null);
                        break;
                }
                // A paragraph split at a line break keeps the number of its first part
                if (paragraph.hasLineBreak()) {
                    counters[paragraph.getParagraphProperties().getDepth()]--;
                }
                previous = paragraph;
                lastAtDepth[paragraph.getParagraphProperties().getDepth()] = paragraph;
            }
        }
        return (String[]) texts.toArray(new String[0]);
    }

    private static boolean hasBullet(Paragraph p) {
        return p.getParagraphProperties().getBullet().getType() > 0 && (p.getText().length() > 0 || p.hasLineBreak());
    }

    // Text start of the first line, including the bullet width
    private float measureBullet(int line, TextPortion portion) {
        Paragraph p = lines[line];
        if (hasBullet(p)) {
            FontDescriptor bulletFont = null;
            if (p.getParagraphProperties().bulletInfo.hasBulletFont()) {
                bulletFont = p.getParagraphProperties().getBullet().getBulletFont();
            }
            TextStyle bulletStyle = bulletFont == null ? latinStyle(null, portion)
                    : styleWithFont(null, portion, bulletFont, loadOptions.getDefaultRegularFont(), false);
            if (!BoundsChecker.isNaN(p.getParagraphProperties().getBullet().getHeight())) {
                if (p.getParagraphProperties().getBullet().getHeight() < 0.0F) {
                    bulletStyle.setSize(-p.getParagraphProperties().getBullet().getHeight());
                } else {
                    bulletStyle.setSize(bulletStyle.getSize() * p.getParagraphProperties().getBullet().getHeight() / 100.0F
                            + 0.5F);
                }
            }
            if (p.getParagraphProperties().getBullet().getType() == 3) {
                ImageData image = p.getParagraphProperties().bulletInfo.getBulletPicture().getImage();
                if (image != null) {
                    float measure = bulletStyle.toPixels(96.0F) * 0.7F;
                    return bulletOffset(p, (float) image.getWidth() / image.getHeight() * measure);
                }
                return bulletOffset(p, 0.0F);
            }
            String text = bulletTexts[line];
            if (p.getParagraphProperties().getRightToLeft()) {
                String[] textArray = {text};
                BidiAlgorithm.reorderString(textArray);
                text = textArray[0];
            }
            return bulletOffset(p, measureText(text, bulletStyle).getWidth());
        }
        return leftIndent(p);
    }

    // Draws all line fragments column by column
    final void draw(BaseRenderer renderer, RenderState state) {
        Paragraph lastParagraph = null;
        int bulletIndex = 0;
        Hyperlink activeLink = null;
        ShapeFillHandler linkFill = createBrush();
        for (int column = 0; column < columnCount; column++) {
            int columnEnd = columnEnd(column);
            FloatPoint offset = columnOffset(column, columnEnd).Clone();
            for (int index = columnStarts[column]; index < columnEnd; index++) {
                LineFragment fragment = fragments[index];
                boolean lastFragment = index == fragments.length - 1 || fragment.paragraph != fragments[index + 1].paragraph;
                Paragraph paragraph = fragment.paragraph;
                try {
                    if (paragraph == lastParagraph && TextCursor.minus(fragment.startCursor, 1).currentChar() == '\u000b') {
                        renderer.newLine();
                    }
                } catch (LayoutException ex) {
                    ChecksumFormat.logException(ex);
                }
                if (lastParagraph != paragraph && TextCursor.isBefore(fragment.startCursor, fragment.endCursor)
                        && lastParagraph != null) {
                    renderer.newParagraph();
                }
                Hyperlink[] linkRef = {activeLink};
                int[] bulletRef = {bulletIndex};
                drawFragment(renderer, state, true, fragment, offset.Clone(), linkRef, lastFragment, bulletRef, linkFill);
                activeLink = linkRef[0];
                bulletIndex = bulletRef[0];
                lastParagraph = paragraph;
            }
        }
    }

    private ShapeFillHandler createBrush() {
        Brush brush = new Brush(0.0F, 0.6F, 0.6F);
        if (fragments.length > 0 && shapeOwner != null) {
            brush = shapeOwner.getThemeColor(10).getBrush();
        }
        return new ShapeFillHandler(brush.getColor().toFill());
    }

    // Splits a fragment into runs of one character class and draws them with their own styles
    private void drawFragment(BaseRenderer renderer, RenderState state, boolean isCurrentState, LineFragment fragment,
            FloatPoint offset, Hyperlink[] activeLink, boolean lastFragment, int[] bulletIndex, ShapeFillHandler linkFill) {
        TextPortion style = null;
        Paragraph paragraph = fragment.paragraph;
        boolean rightToLeft = paragraph.getParagraphProperties().getRightToLeft();
        // Runs against the paragraph direction are collected and drawn in reverse order
        DeferredRunQueue runBuffer = new DeferredRunQueue();
        TextCursor fragmentStart = fragment.startCursor.copy();
        TextCursor fragmentEnd = fragment.endCursor.copy();
        PortionFormatEffectiveData first = fragmentStart.getPortion().getRunProperties();
        first.refresh();
        byte underlineType = -1;
        EffectOwner underlineEffect = first.getComplexLineFormat();
        ComplexFillFormat underlineFill = first.getComplexFillFormat();
        StrokeFactory outlineColor = first.getEffectFormat().getEffect() != null
                ? ((EffectShadow) first.getEffectFormat().getEffect()).getShadowModel() : StrokeFactory.NONE.toFill();
        float charOffset = 0.0F;
        int charIndex = 0;
        byte strikeType = -1;
        TextCursor cursor = fragmentStart.copy();
        float indent = paragraph.getParagraphProperties().getMarginLeft();
        if (fragment.firstLine) {
            indent = leftIndent(paragraph);
            if (hasBullet(paragraph)) {
                TextPortion firstPortion = cursor.getPortion();
                if (paragraph.getParagraphProperties().getBullet().getType() == 3) {
                    try {
                        SizeF size = bulletSize(firstPortion, paragraph).Clone();
                        PictureImage image = (PictureImage) paragraph.getParagraphProperties().bulletInfo.getBulletPicture()
                                .getImage();
                        if (image != null && isCurrentState) {
                            renderer.drawImage(image, new Rect(offset.getX() + alignmentOffset + fragment.x
                                    + bulletIndent(paragraph), offset.getY() + verticalOffset + fragment.baseline
                                    - size.getHeight(), size.getWidth(), size.getHeight()), null);
                        }
                        indent = bulletOffset(paragraph, size.getWidth());
                    } catch (RuntimeException ex) {
                        if (!BitOps.isInstanceOf(ex, NullValueException.class)
                                && !BitOps.isInstanceOf(ex, LayoutException.class)) {
                            throw ex;
                        }
                        ChecksumFormat.logException(ex);
                    }
                } else {
                    TextStyle bulletStyle = bulletStyle(paragraph, firstPortion, state);
                    if (paragraph.getParagraphProperties().bulletInfo.hasBulletColor()) {
                        bulletStyle.setColor(StrokeFactory.ofColor(paragraph.getParagraphProperties().getBullet().getColor())
                                .toFill());
                    } else {
                        bulletStyle.setFill(new ShapeFillHandler(new CellPaint(bounds, renderer.getContext(), null,
                                shapeOwner, state), firstPortion.getRunProperties().getLineFormat(), (byte) 1));
                    }
                    String bulletText = bulletText(bulletIndex[0], rightToLeft);
                    SizeF size = measureText(bulletText, bulletStyle).Clone();
                    indent = bulletOffset(paragraph, size.getWidth());
                    float bulletX = offset.getX() + alignmentOffset + fragment.x + bulletIndent(paragraph);
                    if (rightToLeft) {
                        bulletX = fragment.x + fragment.width - (bulletX - fragment.x) - size.getWidth();
                        if (paragraph.getParagraphProperties().getAlignment() == 3
                                || paragraph.getParagraphProperties().getAlignment() == 4) {
                            bulletX += justifyWidth - fragment.width;
                        }
                    }
                    if (isCurrentState) {
                        drawText(renderer, new TextRun(bulletText),
                                new Rect(bulletX, offset.getY() + verticalOffset + fragment.baseline, size.getWidth(),
                                size.getHeight()), bulletStyle);
                    }
                }
            }
            bulletIndex[0]++;
        }
        TextCursor stretchStart = fragmentEnd.copy();
        float spaceStretch = 0.0F;
        float fontStretch = 0.0F;
        if ((paragraph.getParagraphProperties().getAlignment() == 3 || paragraph.getParagraphProperties().getAlignment() == 4)
                && !lastFragment) {
            // Justified text: spaces after the last tab share the free width
            cursor.copyTo(stretchStart);
            TextCursor scan = cursor.copy();
            while (TextCursor.isBefore(scan, fragmentEnd)) {
                char ch = scan.currentChar();
                scan.advance();
                if (ch == '\t') {
                    scan.copyTo(stretchStart);
                }
            }
            stretchStart.copyTo(scan);
            int spaces = 0;
            float spaceFontSize = 0.0F;
            while (TextCursor.isBefore(scan, fragmentEnd)) {
                if (BidiAlgorithm.isBreakOpportunity(scan.currentChar())) {
                    spaces++;
                    spaceFontSize += scan.getPortion().getRunProperties().getFontHeight();
                }
                scan.advance();
            }
            if (spaces > 0) {
                spaceStretch = (justifyWidth - (fragment.width + fragment.x)) * 0.75F / spaces;
                fontStretch = (justifyWidth - (fragment.width + fragment.x)) * 0.25F / spaceFontSize;
            }
        }
        ClipSupport clipping = BitOps.castTo(renderer, ClipSupport.class);
        TextStyle[] classStyles = new TextStyle[4];
        while (TextCursor.isBefore(cursor, fragmentEnd)) {
            TextCursor partEnd = cursor.endOfPortion().copy();
            if (TextCursor.isAfter(partEnd, fragmentEnd)) {
                fragmentEnd.copyTo(partEnd);
            }
            TextPortion part = cursor.getPortion();
            if (Hyperlink.differs((Hyperlink) part.getRunProperties().getHyperlinkStart(), activeLink[0])) {
                if (activeLink[0] != null) {
                    renderer.endHyperlink();
                }
                activeLink[0] = (Hyperlink) part.getRunProperties().getHyperlinkStart();
                if (activeLink[0] != null) {
                    renderer.beginHyperlink(activeLink[0]);
                }
            }
            byte[] underlineRef = {underlineType};
            ComplexFillFormat[] fillRef = {underlineFill};
            EffectOwner[] effectRef = {underlineEffect};
            applyUnderline(part.getRunProperties(), underlineRef, fillRef, effectRef);
            underlineType = underlineRef[0];
            underlineFill = fillRef[0];
            underlineEffect = effectRef[0];
            if (underlineType > 0 || strikeType > 0) {
                charIndex = 0;
                charOffset = 0.0F;
            }
            while (TextCursor.notSame(cursor, partEnd) && cursor.currentChar() == '\t') {
                cursor.advance();
                int[] alignRef = {0};
                float tabWidth = nextTabStop(cursor.copy(), indent, alignRef);
                if (alignRef[0] != 0 && fragment.tabStops != null) {
                    int stop;
                    for (stop = 0; stop < fragment.tabStops.length
                            && TextCursor.isBefore(fragment.tabStops[stop].position, cursor); stop++) {}
                    if (stop < fragment.tabStops.length && TextCursor.same(fragment.tabStops[stop].position, cursor)) {
                        indent = fragment.tabStops[stop].x;
                        continue;
                    }
                }
                indent += tabWidth;
            }
            TextCursor styleEnd = cursor.copy();
            boolean pastStretch = TextCursor.isAfterOrSame(cursor, stretchStart);
            if (clipping != null) {
                if (TextCursor.isBefore(styleEnd, partEnd) && styleEnd.currentChar() != '\t') {
                    styleEnd.advance();
                }
            } else if (pastStretch) {
                partEnd.copyTo(styleEnd);
            } else {
                while (TextCursor.isBefore(styleEnd, partEnd) && styleEnd.currentChar() != '\t') {
                    styleEnd.advance();
                }
            }
            styleEnd.copyTo(partEnd);
            TextCursor wordEnd = partEnd.copy();
            if (pastStretch) {
                cursor.copyTo(wordEnd);
            }
            do {
                if (TextCursor.isBeforeOrSame(wordEnd, cursor)) {
                    while (TextCursor.isBefore(wordEnd, partEnd) && !BidiAlgorithm.isBreakOpportunity(wordEnd.currentChar())) {
                        wordEnd.advance();
                    }
                    if (TextCursor.isBefore(wordEnd, partEnd)) {
                        wordEnd.advance();
                    }
                }
                if (!ObjectUtils.referenceEquals(part, style)) {
                    ArrayHelper.fillRange(ArrayHelper.asList(classStyles), 0, classStyles.length);
                    style = part;
                }
                byte charClass = charClassBetween(cursor.copy(), wordEnd.copy());
                int styleIndex = BitOps.shiftRightInt(charClass, 6);
                boolean hasLink = part.getRunProperties().getHyperlinkStart() != null
                        || part.getRunProperties().getHyperlinkEnd() != null;
                classStyles[styleIndex] = styleForClass(charClass, part, state);
                if (hasLink) {
                    classStyles[styleIndex].setFill(linkFill);
                }
                TextStyle currentStyle = classStyles[styleIndex];
                ResolvedFont font = currentStyle.getFontMetrics();
                boolean rtlRun = cursor.isStrongFlag() || cursor.isWeakFlag();
                TextCursor[] cursorRef = {cursor};
                TextRun runText = TextCursor.readRun(cursorRef, wordEnd.copy(),
                        new RunMetrics(cursorRef[0].copy(), font, isVerticalText()));
                cursorRef[0].copyTo(cursor);
                if (fragment.paragraph != null && "\t".equals(fragment.paragraph.getText())) {
                    runText = new TextRun(" ");
                }
                if (fragment.paragraph != null && "\t".equals(fragment.paragraph.getText())) {
                    runText = new TextRun(" ");
                }
                if (part.getRunProperties().getTextCapType() == 2) {
                    runText = runText.toUpper();
                }
                boolean outlined = currentStyle.isUnderlined();
                if (outlined) {
                    currentStyle.getOutline().setStyle(outlineColor);
                }
                if (strikeType == -1) {
                    strikeType = currentStyle.getBidiClass();
                }
                SizeF size = measureText(runText.getText(), currentStyle).Clone();
                RunContext context = new RunContext(this, fragment, runText, charClass);
                FloatPoint pivot = drawRunAt(renderer, currentStyle, fragment, size.Clone(), charClass, indent, offset.Clone(),
                        context).Clone();
                verticalRunSize(size.Clone(), fragment, charClass, context.isUpright()).copyTo(size);
                if (!part.getRunProperties().getHighlightColor().isEmpty()) {
                    renderer.fillRectangle(new Rect(pivot.getX(),
                            pivot.getY() + currentStyle.getBaselineShift() * 2.0F - size.getHeight(), size.getWidth(),
                            size.getHeight()).normalized(), null,
                            new ShapeFillHandler(part.getRunProperties().getHighlightColor().toFill()));
                }
                charIndex += runText.getText().length();
                charOffset += runText.getText().length() * part.getRunProperties().getFontHeight();
                if (rightToLeft != rtlRun) {
                    if (isCurrentState && (!TextCursor.same(cursor, fragmentEnd) || !" ".equals(runText.getText()))) {
                        runBuffer.add(new DeferredRun(runText, new Rect(pivot.Clone(), size.Clone()), currentStyle));
                    }
                } else {
                    if (runBuffer.hasPending()) {
                        runBuffer.flush(renderer, this, rightToLeft);
                    }
                    if (isCurrentState) {
                        drawText(renderer, runText, new Rect(pivot.Clone(), size.Clone()), currentStyle);
                    }
                }
                if (context.isTransformed()) {
                    renderer.resetTransform();
                    runOrigin(fragment, indent, offset.Clone()).copyTo(pivot);
                }
                if (isCurrentState && underlineType > 0) {
                    float lineStartX = pivot.getX();
                    float lineEndX = pivot.getX() + size.getWidth();
                    float lineY = verticalOffset + offset.getY() + fragment.baseline;
                    if (context.isVerticalLayout()) {
                        lineY -= fragment.ascent;
                        lineStartX += size.getHeight() / 10.0F;
                        lineEndX += size.getHeight() / 10.0F;
                        if (context.isUpright()) {
                            lineStartX -= size.getWidth() / 4.0F;
                            lineEndX -= size.getWidth() / 4.0F;
                        }
                    }
                    float[] startRef = {lineStartX};
                    float[] endRef = {lineEndX};
                    adjustRunBounds(cursor.copy(), wordEnd.copy(), rightToLeft, runText, currentStyle, startRef, endRef);
                    float adjustedStart = startRef[0];
                    float adjustedEnd = endRef[0];
                    if (adjustedEnd > adjustedStart) {
                        drawDecoration(renderer, state, underlineType, charIndex, charOffset, underlineEffect, underlineFill,
                                linkFill, adjustedStart, adjustedEnd, lineY, outlined, outlineColor.toFill());
                    }
                }
                if (isCurrentState && context.isVerticalLayout() && (strikeType == 1 || strikeType == 2)) {
                    float startX = pivot.getX();
                    float endX = pivot.getX() + size.getWidth();
                    float lineY = verticalOffset + offset.getY() + fragment.baseline - fragment.ascent / 2.5F;
                    float strikeStartX = startX + size.getHeight() / 10.0F;
                    float strikeEndX = endX + size.getHeight() / 10.0F;
                    if (context.isUpright()) {
                        strikeStartX -= size.getWidth() / 4.0F;
                        strikeEndX -= size.getWidth() / 4.0F;
                    }
                    float[] startRef = {strikeStartX};
                    float[] endRef = {strikeEndX};
                    adjustRunBounds(cursor.copy(), wordEnd.copy(), rightToLeft, runText, currentStyle, startRef, endRef);
                    float adjustedStart = startRef[0];
                    float adjustedEnd = endRef[0];
                    if (adjustedEnd > adjustedStart) {
                        drawDecoration(renderer, state, strikeType == 1 ? (byte) 2 : (byte) 3, charIndex, charOffset,
                                first.getLineFormat(), first.getFillFormat(), currentStyle.getHighlight(), adjustedStart,
                                adjustedEnd, lineY, outlined, outlineColor.toFill());
                    }
                }
                indent += context.isAdvanceVertical() ? size.getHeight() : size.getWidth();
                if (TextCursor.same(cursor, wordEnd) && TextCursor.isBefore(cursor, partEnd)) {
                    indent += spaceStretch + fontStretch * part.getRunProperties().getFontHeight();
                }
                if (activeLink[0] != null && TextCursor.same(cursor, partEnd)) {
                    renderer.endHyperlink();
                    activeLink[0] = null;
                }
            } while (TextCursor.isBefore(cursor, partEnd));
        }
        if (runBuffer.hasPending()) {
            runBuffer.flush(renderer, this, rightToLeft);
        }
    }

    // Leaves out a trailing (or, right to left, leading) space from a decoration line
    private void adjustRunBounds(TextCursor cursor, TextCursor endTab, boolean rightToLeft, TextRun runText,
            TextStyle currentStyle, float[] lineStartX, float[] lineEndX) {
        if (TextCursor.same(cursor, endTab)) {
            if (rightToLeft && runText.getText().charAt(0) == ' ') {
                lineStartX[0] += measureText(" ", currentStyle).getWidth();
            } else if (!rightToLeft && runText.getText().charAt(runText.getText().length() - 1) == ' '
                    && cursor.getPortion() == cursor.getLastPortion()) {
                lineEndX[0] -= measureText(" ", currentStyle).getWidth();
            }
        }
    }

    private SizeF bulletSize(TextPortion firstLinePortion, Paragraph paragraph) {
        PictureImage bulletImage = (PictureImage) paragraph.getParagraphProperties().bulletInfo.getBulletPicture().getImage();
        float size = (paragraph.getParagraphProperties().getBullet().getHeight() < 0.0F
                ? scaleFontSize(-paragraph.getParagraphProperties().getBullet().getHeight())
                : scaleFontSize(firstLinePortion.getRunProperties().getFontHeight())
                * paragraph.getParagraphProperties().getBullet().getHeight() / 100.0F) * 0.7F;
        float width = 0.0F;
        if (bulletImage != null) {
            width = (float) bulletImage.getWidth() / bulletImage.getHeight() * size;
        }
        return new SizeF(width, size);
    }

    private TextStyle bulletStyle(Paragraph paragraph, TextPortion portion, RenderState state) {
        FontDescriptor bulletFont = null;
        if (paragraph.getParagraphProperties().bulletInfo.hasBulletFont()
                && paragraph.getParagraphProperties().getBullet().getType() != 2) {
            bulletFont = paragraph.getParagraphProperties().getBullet().getBulletFont();
        }
        TextStyle bulletStyle = bulletFont == null ? latinStyle(state, portion)
                : styleWithFont(state, portion, bulletFont, loadOptions.getDefaultRegularFont(), false);
        if (!BoundsChecker.isNaN(paragraph.getParagraphProperties().getBullet().getHeight())) {
            if (paragraph.getParagraphProperties().getBullet().getHeight() < 0.0F) {
                bulletStyle.setSize(-paragraph.getParagraphProperties().getBullet().getHeight());
            } else {
                bulletStyle.setSize(bulletStyle.getSize() * paragraph.getParagraphProperties().getBullet().getHeight()
                        / 100.0F + 0.5F);
            }
        }
        if (paragraph.getParagraphProperties().getBullet().getType() == 1) {
            bulletStyle.setKerning(false);
            bulletStyle.setLigatures(false);
        }
        bulletStyle.setBidi(false);
        return bulletStyle;
    }

    private String bulletText(int index, boolean rightToLeft) {
        String text = bulletTexts[index];
        if (rightToLeft) {
            String[] textArray = {text};
            BidiAlgorithm.reorderString(textArray);
            text = textArray[0];
        }
        return text;
    }

    private int columnEnd(int index) {
        if (index < columnCount - 1) {
            return columnStarts[index + 1];
        }
        return fragments.length;
    }

    private FloatPoint columnOffset(int index, int globalEnd) {
        float x = (columnWidth + columnSpacing) * index;
        float y = 0.0F;
        if (columnStarts[index] < globalEnd) {
            y = -(fragments[columnStarts[index]].baseline - fragments[columnStarts[0]].ascent);
        }
        return new FloatPoint(x, y);
    }

    private TextStyle styleForClass(byte type, TextPortion portion, RenderState state) {
        switch (type) {
            case 0:
                return latinStyle(state, portion);
            case 1:
                return eastAsianStyle(state, portion);
            case 2:
                return complexStyle(state, portion);
            case 3:
                return symbolStyle(state, portion);
            default:
                throw new ArgumentValueException("characterClass");
        }
    }

    final boolean isSourceRotated() {
        switch (textBody.getPresentation().getSourceFormat()) {
            case 0:
                return getVerticalType() == 1;
            case 1:
                return getVerticalType() == 4;
            default:
                return false;
        }
    }

    private float fragmentOffset(LineFragment fragment) {
        int rtlScale = fragment.paragraph.getParagraphProperties().getRightToLeft() ? -1 : 1;
        int rightAlignSign = fragment.paragraph.getParagraphProperties().getAlignment() == 2
                ? -1 * MathHelper.sign(alignmentOffset) : 1;
        return alignmentOffset * rtlScale * rightAlignSign;
    }

    private FloatPoint drawRunAt(BaseRenderer renderer, TextStyle currentStyle, LineFragment fragment, SizeF size,
            byte characterClass, float indent, FloatPoint baseOffset, RunContext context) {
        FloatPoint runOffset = runOrigin(fragment, indent, baseOffset.Clone()).Clone();
        if (context.isRotated()) {
            rotateRun(runOffset.Clone(), renderer, currentStyle, fragment, size.Clone(), characterClass, baseOffset.getY(),
                    context).copyTo(runOffset);
        }
        return fragment.paragraph.getParagraphProperties().getRightToLeft()
                ? alignRtl(runOffset.Clone(), fragment, size.getWidth()) : runOffset;
    }

    private FloatPoint runOrigin(LineFragment fragment, float indent, FloatPoint baseOffset) {
        float fragOffset = fragmentOffset(fragment);
        return new FloatPoint(fragOffset + baseOffset.getX() + fragment.x + indent,
                verticalOffset + baseOffset.getY() + fragment.baseline);
    }

    private SizeF verticalRunSize(SizeF size, LineFragment fragment, byte characterClass, boolean upright) {
        if (!upright && isVerticalText() && characterClass != 1) {
            return new SizeF(size.getWidth(), size.getHeight() + fragment.descent);
        }
        return size;
    }

    private FloatPoint verticalRunOrigin(FloatPoint point, LineFragment fragment, SizeF size, byte characterClass,
            boolean upright) {
        FloatPoint result = new FloatPoint(point.getX(), point.getY());
        if (!upright) {
            result = new FloatPoint(result.getY(), result.getX());
            if (isVerticalText() && characterClass != 1) {
                result.setY(result.getY() + (fragment.ascent - size.getWidth()));
                size.setHeight(size.getHeight() + fragment.descent);
            }
        } else {
            result.setX(result.getX() + size.getWidth() / 4.0F);
        }
        return result;
    }

    // Rotates the renderer for vertical text
    private FloatPoint rotateRun(FloatPoint point, BaseRenderer renderer, TextStyle currentStyle, LineFragment fragment,
            SizeF size, byte characterClass, float baseOffsetY, RunContext context) {
        if (!context.isUpright()) {
            int column = BitOps.shiftRightInt((fragment.getRight() + 0.001F - fragment.lineHeight) / fragment.lineHeight, 13);
            TextFrameFormatData format = ((TextFrame) textBody.getFrameFormat()).getTabsFormat();
            float startX = 0.0F;
            float shift = bounds.getHeight() - size.getHeight() * fragments.length;
            if (verticalType == 1) {
                shift /= 2.0F;
            } else if (verticalType == 0) {
                shift = 0.0F;
            }
            float position;
            if (context.isStacked()) {
                position = size.getWidth() + verticalOffset + baseOffsetY + column * fragment.lineHeight * 2.0F;
            } else if (getVerticalType() == 6) {
                position = size.getWidth() + verticalOffset + baseOffsetY + (float) format.getMarginRight()
                        + column * fragment.lineHeight * 2.0F + column * fragment.descent - size.getWidth() / 2.0F;
            } else {
                position = bounds.getHeight() + verticalOffset + baseOffsetY - (float) format.getMarginLeft()
                        - (column + 2) * fragment.descent + size.getWidth() / 2.0F;
                shift = -shift;
                if (verticalType == 2) {
                    shift += (float) format.getMarginLeft();
                }
            }
            StyleOptions matrix = new StyleOptions(1.0F, 0.0F, 0.0F, 1.0F, size.getWidth(), size.getHeight() + position + shift);
            matrix.setRotation(270.0F);
            renderer.setTransform(matrix);
        }
        currentStyle.setBaselineShift((byte) 0);
        return verticalRunOrigin(point.Clone(), fragment, size.Clone(), characterClass, context.isUpright());
    }

    private FloatPoint alignRtl(FloatPoint offset, LineFragment fragment, float width) {
        float x = fragment.x + fragment.width - (offset.getX() - fragment.x) - width;
        if (fragment.paragraph.getParagraphProperties().getAlignment() == 3
                || fragment.paragraph.getParagraphProperties().getAlignment() == 4) {
            x += justifyWidth - fragment.width;
        }
        return new FloatPoint(x, offset.getY());
    }

    private byte getVerticalType() {
        return textBody.getFrameFormat().getTextVerticalType();
    }

    private void drawDecorationLine(BaseRenderer renderer, RenderState state, float thickness, float[] dashArray,
            float[] dashPattern, float stride, EffectOwner effect, ComplexFillFormat lineFill, ShapeFillHandler defaultFill,
            float lineStartX, float lineEndX, float lineY) {
        Path2 path = new Path2();
        Pen pen = new Pen(StrokeFactory.getDefault().toFill(), thickness);
        if (dashArray != null) {
            pen.setDashArray(dashArray);
        }
        if (dashPattern != null) {
            pen.setDashPattern(dashPattern);
        }
        if (BoundsChecker.isNaN(stride)) {
            path.addLine(lineStartX, lineY, lineEndX, lineY);
        } else {
            // Wavy line
            float half = stride / 2.0F;
            float full = stride * 2.0F;
            for (float x = lineStartX; x < lineEndX; x += full) {
                path.addLine(x, lineY - half, x + stride, lineY + half);
                path.addLine(x + stride, lineY + half, x + full, lineY - half);
            }
        }
        path.widen(pen);
        ShapeFillHandler fill = defaultFill;
        if (effect != null) {
            fill = new ShapeFillHandler(new CellPaint(bounds, renderer.getContext(), null, shapeOwner, state), effect, (byte) 1);
        }
        renderer.drawPath(path, lineFill != null && lineFill.getFill().getFillType() > 0
                ? new BorderLine(new CellPaint(bounds, renderer.getContext(), null, shapeOwner, state), lineFill) : null, fill);
    }

    private void drawDecoration(BaseRenderer renderer, RenderState state, byte underlineType, int charIndex,
            float charOffset, EffectOwner effect, ComplexFillFormat lineFill, ShapeFillHandler defaultFill, float lineStartX,
            float lineEndX, float lineY, boolean outlined, StrokeFactory outlineColor) {
        if (underlineType > 0 && charIndex > 0) {
            float fontSize = charOffset / charIndex;
            if (outlined) {
                FloatPoint boldOffset = renderer.getBoldOffset().Clone();
                float xOffset = boldOffset.getX() * fontSize / 15.0F;
                float yOffset = boldOffset.getY() * fontSize / 15.0F;
                drawDecoration(renderer, state, underlineType, charIndex, charOffset, null, lineFill,
                        new ShapeFillHandler(outlineColor.toFill()), lineStartX + xOffset, lineEndX + xOffset,
                        lineY + yOffset, false, StrokeFactory.NONE.toFill());
            }
            float thickness = fontSize / 20.0F;
            float[] dashArray = null;
            float[] dashPattern = null;
            float stride = Float.NaN;
            switch (underlineType) {
                case 1:
                case 2:
                    thickness = fontSize * 0.07F;
                    break;
                case 3:
                    thickness = fontSize * 0.13F;
                    dashArray = thirdsStops;
                    break;
                case 4:
                    thickness = fontSize * 0.13F;
                    break;
                case 5:
                    thickness = fontSize * 0.07F;
                    dashPattern = unitPattern;
                    break;
                case 6:
                    thickness = fontSize * 0.13F;
                    dashPattern = halfPattern;
                    break;
                case 7:
                    thickness = fontSize * 0.07F;
                    dashPattern = tripleTwoPattern;
                    break;
                case 8:
                    thickness = fontSize * 0.13F;
                    dashPattern = oneAndHalfPattern;
                    break;
                case 9:
                    thickness = fontSize * 0.07F;
                    dashPattern = eightFourPattern;
                    break;
                case 10:
                    thickness = fontSize * 0.13F;
                    dashPattern = fourTwoPattern;
                    break;
                case 11:
                    thickness = fontSize * 0.07F;
                    dashPattern = fourPattern;
                    break;
                case 12:
                    thickness = fontSize * 0.13F;
                    dashPattern = halfOnePattern;
                    break;
                case 13:
                    thickness = fontSize * 0.07F;
                    dashPattern = sixPattern;
                    break;
                case 14:
                    thickness = fontSize * 0.13F;
                    dashPattern = halfOneSixPattern;
                    break;
                case 15:
                    thickness = fontSize * 0.01F;
                    stride = fontSize * 0.13F - thickness;
                    break;
                case 16:
                    thickness = fontSize * 0.02F;
                    stride = fontSize * 0.13F - thickness;
                    break;
                case 17:
                    thickness = fontSize * 0.07F;
                    dashArray = rampStops;
                    stride = fontSize * 0.13F - thickness;
                    break;
                default:
                    break;
            }
            drawDecorationLine(renderer, state, thickness, dashArray, dashPattern, stride, effect, lineFill, defaultFill,
                    lineStartX, lineEndX, lineY + fontSize / 10.0F);
        }
    }

    final void drawText(BaseRenderer renderer, TextRun run, Rect target, TextStyle style) {
        String text = run.getDisplayText();
        ResolvedFont font = style.getFontMetrics();
        // Symbol fonts map their glyphs into the 0xF000 range
        if (text.length() == 1 && text.charAt(0) < '\uf000'
                && (font.getGlyphSource().getFamily().getName().equalsIgnoreCase("Wingdings")
                || font.getGlyphSource().getFamily().getName().equalsIgnoreCase("Wingdings 2")
                || font.getGlyphSource().getFamily().getName().equalsIgnoreCase("Wingdings 3")
                || font.getGlyphSource().getFamily().getName().equalsIgnoreCase("Webdings"))) {
            text = String.valueOf((char) (text.charAt(0) + 61440));
            symbolFontActive = true;
        }
        if (text.length() > 0 && font.getGlyphSource().getFamily().getName().equalsIgnoreCase("Futura Medium")) {
            text = text.replaceAll("\u2026", "...");
        }
        int fallbackStart = font.findUnmappedIndex(text, 0, text.length());
        if (fallbackStart == text.length()) {
            drawTextRun(renderer, text, target.normalized(), style);
            symbolFontActive = false;
        } else {
            ItemList fallbackFamilies = new ItemList<>(ArrayHelper.toArrayOf(font.splitForFallback(text.charAt(fallbackStart),
                    style)));
            TextStyle[] familyStyles = new TextStyle[fallbackFamilies.size() + 1];
            if (fallbackFamilies.size() > 0) {
                FontSource.registerFallbacks(loadOptions, new FontFamily(style.getFontName()),
                        fallbackFamilies.convertAll(new Converter() {
                            public FontFamily toFamily(String name) {
                                return new FontFamily(name);
                            }

                            @Override
                            public Object convert(Object value) {
                                return toFamily((String) value);
                            }
                        }));
            }
            familyStyles[0] = style;
            int embeddingEnd = 0;
            int segmentStart = 0;
            float advance = 0.0F;
            while (segmentStart < text.length()) {
                for (; embeddingEnd < text.length() && text.charAt(embeddingEnd) != '\u202e'
                        && text.charAt(embeddingEnd) != '\u202d'; embeddingEnd++) {}
                if (segmentStart < embeddingEnd) {
                    int level = embeddingLevel(text, segmentStart, embeddingEnd);
                    ItemList pending = new ItemList<>();
                    float drawn = advance + drawRunPieces(renderer, text, level, segmentStart, embeddingEnd - segmentStart,
                            new Rect(target.getX() + advance, target.getY(), target.getWidth() - advance,
                            target.getHeight()), 0, familyStyles, fallbackFamilies, pending);
                    float[] advanceRef = {drawn};
                    flushEmbeddings(renderer, pending, target.normalized(), advanceRef);
                    advance = advanceRef[0];
                }
                segmentStart = embeddingEnd;
                for (; embeddingEnd < text.length() && text.charAt(embeddingEnd) != '\u202c'; embeddingEnd++) {}
                if (embeddingEnd < text.length()) {
                    embeddingEnd++;
                }
                if (segmentStart < embeddingEnd) {
                    int level = embeddingLevel(text, segmentStart, embeddingEnd);
                    ItemList pending = new ItemList<>();
                    float drawn = advance + drawRunPieces(renderer, text, level, segmentStart + 1,
                            embeddingEnd - segmentStart - 2, target.normalized(), 0, familyStyles, fallbackFamilies, pending);
                    segmentStart = embeddingEnd;
                    float[] advanceRef = {drawn};
                    flushEmbeddings(renderer, pending, target.normalized(), advanceRef);
                    advance = advanceRef[0];
                }
            }
            symbolFontActive = false;
        }
    }

    private int embeddingLevel(String text, int startIndex, int endIndex) {
        int level = 0;
        for (int index = startIndex; index < endIndex; index++) {
            if (text.charAt(index) == '\u202e') {
                level = -1;
            } else if (text.charAt(index) == '\u202d') {
                level = 1;
            }
            if (level != 0 && (index + 1 == endIndex
                    || text.charAt(index + 1) != '\u202e' && text.charAt(index + 1) != '\u202d')) {
                break;
            }
        }
        if (level == 0 && BidiAlgorithm.getTypeStrength(text.charAt(startIndex)) == 2) {
            level = 1;
        }
        return level;
    }

    private void flushEmbeddings(BaseRenderer renderer, ItemList<PendingSegment> embeddings, Rect target, float[] bound) {
        while (embeddings.size() > 0) {
            PendingSegment segment = embeddings.get_Item(embeddings.size() - 1);
            embeddings.removeAt(embeddings.size() - 1);
            String text = StringUtil.format("\u202e{0}\u202c",
                    StringUtil.substring(segment.text, segment.start, segment.end - segment.start));
            SizeF size = measureTextWidth(text, segment.style).Clone();
            drawTextRun(renderer, text, new Rect(target.getX() + bound[0], target.getY(), target.getWidth() - bound[0],
                    target.getHeight()), segment.style);
            bound[0] += size.getWidth();
        }
    }

    // Draws the text with the font at familyIndex, passing unmapped characters to the next fallback font
    private float drawRunPieces(BaseRenderer renderer, String text, int embeddingLevel, int startIndex, int count,
            Rect target, int familyIndex, TextStyle[] familyStyles, ItemList<String> fallbackFamilies,
            ItemList<PendingSegment> embeddings) {
        TextStyle familyStyle = familyStyles[familyIndex];
        boolean secondary = false;
        if (familyStyle == null) {
            TextStyle copy = familyStyles[0].copy();
            familyStyle = copy;
            familyStyles[familyIndex] = copy;
            familyStyle.setFamily(fallbackFamilies.get_Item(familyIndex - 1));
            secondary = true;
        }
        ResolvedFont font = familyStyle.getFontMetrics();
        int fragmentEnd = startIndex + count;
        float x = target.getX();
        float fragmentWidth = 0.0F;
        while (startIndex < fragmentEnd) {
            int fallbackIndex = font.findUnmappedIndex(text, startIndex, fragmentEnd - startIndex);
            if (startIndex < fallbackIndex) {
                if (startIndex > 0 && text.charAt(startIndex - 1) == '\u200d') {
                    startIndex--;
                }
                if (embeddingLevel == 0) {
                    String runText = StringUtil.substring(text, startIndex, fallbackIndex - startIndex);
                    SizeF runSize = measureTextWidth(runText, familyStyle).Clone();
                    fragmentWidth += runSize.getWidth();
                    drawTextRun(renderer, runText, new Rect(x, target.getY(), runSize.getWidth(), target.getHeight()),
                            familyStyle, secondary);
                    x += runSize.getWidth();
                } else if (embeddingLevel > 0) {
                    String runText = StringUtil.format("{0}{1}{2}", '\u202d',
                            StringUtil.substring(text, startIndex, fallbackIndex - startIndex), '\u202c');
                    SizeF runSize = measureTextWidth(runText, familyStyle).Clone();
                    fragmentWidth += runSize.getWidth();
                    drawTextRun(renderer, runText, new Rect(x, target.getY(), runSize.getWidth(), target.getHeight()),
                            familyStyle);
                    x += runSize.getWidth();
                } else {
                    embeddings.addItem(new PendingSegment(text, startIndex, fallbackIndex, familyStyle));
                }
                startIndex = fallbackIndex;
            }
            if (startIndex < fragmentEnd) {
                int matchEnd = font.matchesAt(text, startIndex, fragmentEnd - startIndex);
                if (familyIndex + 1 < familyStyles.length) {
                    float partWidth = drawRunPieces(renderer, text, embeddingLevel, startIndex, matchEnd - startIndex,
                            new Rect(x, target.getY(), target.getWidth() - fragmentWidth, target.getHeight()),
                            familyIndex + 1, familyStyles, fallbackFamilies, embeddings);
                    x += partWidth;
                    fragmentWidth += partWidth;
                } else if (embeddingLevel == 0) {
                    String runText = StringUtil.substring(text, startIndex, matchEnd - startIndex);
                    SizeF runSize = measureTextWidth(runText, familyStyles[0]).Clone();
                    fragmentWidth += runSize.getWidth();
                    drawTextRun(renderer, runText, new Rect(x, target.getY(), runSize.getWidth(), target.getHeight()),
                            familyStyles[0]);
                    x += runSize.getWidth();
                } else if (embeddingLevel > 0) {
                    String runText = StringUtil.format("{0}{1}{2}", '\u202d',
                            StringUtil.substring(text, startIndex, matchEnd - startIndex), '\u202c');
                    SizeF runSize = measureTextWidth(runText, familyStyles[0]).Clone();
                    fragmentWidth += runSize.getWidth();
                    drawTextRun(renderer, runText, new Rect(x, target.getY(), runSize.getWidth(), target.getHeight()),
                            familyStyles[0]);
                    x += runSize.getWidth();
                } else {
                    embeddings.addItem(new PendingSegment(text, startIndex, matchEnd, familyStyles[0]));
                }
                startIndex = matchEnd;
            }
        }
        return fragmentWidth;
    }

    private void drawTextRun(BaseRenderer renderer, String text, Rect target, TextStyle style) {
        drawTextRun(renderer, text, target, style, false);
    }

    private void drawTextRun(BaseRenderer renderer, String text, Rect target, TextStyle style, boolean inRtlEmbedding) {
        CharWidthTable[] tableRef = {null};
        fontMetrics.tryGetValue(style.getFontName(), tableRef);
        CharWidthTable table = tableRef[0];
        float x = target.getX();
        if (table != null) {
            int index = 0;
            while (index < text.length()) {
                int[] indexRef = {index};
                String run = table.nextRun(text, indexRef);
                index = indexRef[0];
                float size = table.getWidth(run.charAt(0)) * style.getSize();
                TextStyle runStyle = style;
                if (!BoundsChecker.isNaN(size)) {
                    runStyle = style.copy();
                    runStyle.setSize2(size);
                }
                SizeF runSize = textRenderer.measureString(run, new FloatPoint(0.0F, 0.0F), runStyle).Clone();
                renderer.drawString(run, new Rect(x, target.getY(), runSize.getWidth(), target.getHeight()), runStyle);
                x += runSize.getWidth();
            }
        } else if (renderer instanceof ShapeTextRenderer) {
            ((ShapeTextRenderer) renderer).drawString(text, target.normalized(), style, inRtlEmbedding);
        } else {
            renderer.drawString(text, target.normalized(), style);
        }
    }

    private float measureRange(TextCursor start, TextCursor end, TextPortion portion) {
        float[] heightRef = {0.0F};
        float width = measureRange(start.copy(), end.copy(), portion, heightRef, heightRef);
        float height = heightRef[0];
        return width;
    }

    private SizeF measureText(String text, TextStyle style) {
        float[] baselineRef = {0.0F};
        SizeF size = measureText(text, style, baselineRef);
        float baseline = baselineRef[0];
        return size;
    }

    private SizeF measureText(String text, TextStyle style, float[] baseline) {
        SizeF size = measureRun(text, style.getFontMetrics(), style, baseline).Clone();
        symbolFontActive = false;
        return size;
    }

    private SizeF measureRun(String text, ResolvedFont font, TextStyle style, float[] baseline) {
        int fallbackStart = font.findUnmappedIndex(text, 0, text.length());
        if (text.length() == 1 && text.charAt(0) < '\uf000'
                && (font.getGlyphSource().getFamily().getName().equalsIgnoreCase("Wingdings")
                || font.getGlyphSource().getFamily().getName().equalsIgnoreCase("Wingdings 2")
                || font.getGlyphSource().getFamily().getName().equalsIgnoreCase("Webdings"))) {
            text = String.valueOf((char) (text.charAt(0) + 61440));
            symbolFontActive = true;
        }
        if (fallbackStart == text.length()) {
            float[] heightRef = {0.0F};
            resolvedMetricsOf(font, heightRef, baseline);
            float height = heightRef[0];
            return new SizeF(measureTextWidth(text, style).getWidth(), height);
        }
        baseline[0] = 0.0F;
        String[] families = font.splitForFallback(text.charAt(fallbackStart), style);
        TextStyle[] styles = new TextStyle[families.length + 1];
        styles[0] = style;
        int embeddingEnd = 0;
        int segmentStart = 0;
        float lineWidth = 0.0F;
        float lineHeight = 0.0F;
        while (segmentStart < text.length()) {
            for (; embeddingEnd < text.length() && text.charAt(embeddingEnd) != '\u202e'
                    && text.charAt(embeddingEnd) != '\u202d'; embeddingEnd++) {}
            if (segmentStart < embeddingEnd) {
                SizeF size = measureSegment(text, segmentStart, embeddingEnd - segmentStart, 0, styles, families).Clone();
                lineWidth += size.getWidth();
                if (size.getHeight() > lineHeight) {
                    lineHeight = size.getHeight();
                }
            }
            segmentStart = embeddingEnd;
            for (; embeddingEnd < text.length() && text.charAt(embeddingEnd) != '\u202c'; embeddingEnd++) {}
            if (embeddingEnd < text.length()) {
                embeddingEnd++;
            }
            if (segmentStart < embeddingEnd) {
                SizeF size = measureSegment(text, segmentStart + 1, embeddingEnd - segmentStart - 2, 0, styles, families)
                        .Clone();
                lineWidth += size.getWidth();
                if (size.getHeight() > lineHeight) {
                    lineHeight = size.getHeight();
                }
                segmentStart = embeddingEnd;
            }
        }
        for (int index = 0; index < styles.length; index++) {
            if (styles[index] != null) {
                ResolvedFont fallbackFont = styles[index].getFontMetrics();
                if (fallbackFont.isFound()) {
                    float[] heightRef = {lineHeight};
                    resolvedMetricsOf(fallbackFont, heightRef, baseline);
                    float height = heightRef[0];
                    return new SizeF(lineWidth, height);
                }
            }
        }
        float[] heightRef = {lineHeight};
        resolvedMetricsOf(style.getFontMetrics(), heightRef, baseline);
        float height = heightRef[0];
        return new SizeF(lineWidth, height);
    }

    // Width of a text range; height and baseline receive the largest values of its runs
    private float measureRange(TextCursor start, TextCursor end, TextPortion portion, float[] height, float[] baseline) {
        TextStyle latinStyle = null;
        TextStyle asianStyle = null;
        TextStyle complexStyle = null;
        TextStyle symbolStyle = null;
        baseline[0] = 0.0F;
        height[0] = 0.0F;
        float length = 0.0F;
        do {
            TextStyle currentStyle;
            switch (charClassBetween(start.copy(), end.copy())) {
                case 0:
                    if (latinStyle == null) {
                        latinStyle = latinStyle(null, portion);
                    }
                    currentStyle = latinStyle;
                    break;
                case 1:
                    if (asianStyle == null) {
                        asianStyle = eastAsianStyle(null, portion);
                    }
                    currentStyle = asianStyle;
                    break;
                case 2:
                    if (complexStyle == null) {
                        complexStyle = complexStyle(null, portion);
                    }
                    currentStyle = complexStyle;
                    break;
                case 3:
                    if (symbolStyle == null) {
                        symbolStyle = symbolStyle(null, portion);
                    }
                    currentStyle = symbolStyle;
                    break;
                default:
                    if (latinStyle == null) {
                        latinStyle = latinStyle(null, portion);
                    }
                    currentStyle = latinStyle;
                    break;
            }
            float blockBaseline = 0.0F;
            ResolvedFont font = currentStyle.getFontMetrics();
            RunMetrics runMetrics = new RunMetrics(start.copy(), font, isVerticalText());
            TextCursor[] startRef = {start};
            TextRun text = portion.getRunProperties().getTextCapType() == 2
                    ? TextCursor.readRun(startRef, end.copy(), runMetrics).toUpper()
                    : TextCursor.readRun(startRef, end.copy(), runMetrics);
            startRef[0].copyTo(start);
            float[] baselineRef = {blockBaseline};
            SizeF blockSize = measureRun(text.getText(), font, currentStyle, baselineRef).Clone();
            float measuredBaseline = baselineRef[0];
            if (height[0] < blockSize.getHeight()) {
                height[0] = blockSize.getHeight();
            }
            if (baseline[0] < measuredBaseline) {
                baseline[0] = measuredBaseline;
            }
            length += blockSize.getWidth();
        } while (TextCursor.isBefore(start, end));
        return length;
    }

    private SizeF measureSegment(String text, int startIndex, int count, int familyIndex, TextStyle[] familyStyles,
            String[] fallbackFamilies) {
        TextStyle familyStyle = familyStyles[familyIndex];
        if (familyStyle == null) {
            TextStyle copy = familyStyles[0].copy();
            familyStyle = copy;
            familyStyles[familyIndex] = copy;
            familyStyle.setFamily(fallbackFamilies[familyIndex - 1]);
        }
        ResolvedFont font = familyStyle.getFontMetrics();
        int fragmentEnd = startIndex + count;
        float lineWidth = 0.0F;
        float lineHeight = 0.0F;
        while (startIndex < fragmentEnd) {
            int fallbackIndex = font.findUnmappedIndex(text, startIndex, fragmentEnd - startIndex);
            if (startIndex < fallbackIndex) {
                lineWidth += measureTextWidth(StringUtil.substring(text, startIndex, fallbackIndex - startIndex), familyStyle)
                        .Clone().getWidth();
                startIndex = fallbackIndex;
            }
            if (startIndex < fragmentEnd) {
                int matchEnd = font.matchesAt(text, startIndex, fragmentEnd - startIndex);
                if (familyIndex + 1 < familyStyles.length) {
                    lineWidth += measureSegment(text, startIndex, matchEnd - startIndex, familyIndex + 1, familyStyles,
                            fallbackFamilies).Clone().getWidth();
                } else {
                    lineWidth += measureTextWidth(StringUtil.substring(text, startIndex, matchEnd - startIndex),
                            familyStyles[0]).Clone().getWidth();
                }
                startIndex = matchEnd;
            }
        }
        return new SizeF(lineWidth, lineHeight);
    }

    private SizeF measureTextWidth(String text, TextStyle style) {
        CharWidthTable table = null;
        if (style.getFontName() != null) {
            CharWidthTable[] tableRef = {table};
            fontMetrics.tryGetValue(style.getFontName(), tableRef);
            table = tableRef[0];
        }
        if (table != null) {
            SizeF total = new SizeF(0.0F, 0.0F);
            int index = 0;
            while (index < text.length()) {
                int[] indexRef = {index};
                String run = table.nextRun(text, indexRef);
                index = indexRef[0];
                float size = table.getWidth(run.charAt(0)) * style.getSize();
                TextStyle runStyle = style;
                if (!BoundsChecker.isNaN(size)) {
                    runStyle = style.copy();
                    runStyle.setSize2(size);
                }
                SizeF runSize = textRenderer.measureString(run, new FloatPoint(0.0F, 0.0F), runStyle).Clone();
                total.setWidth(total.getWidth() + runSize.getWidth());
                total.setHeight(MathHelper.max(total.getHeight(), runSize.getHeight()));
            }
            return total;
        }
        return textRenderer.measureString(text, new FloatPoint(0.0F, 0.0F), style);
    }

    private byte charClassBetween(TextCursor startIter, TextCursor endIter) {
        if (TextCursor.same(startIter, endIter)) {
            return 0;
        }
        return startIter.getCharClass();
    }

    static void fontMetricsOf(StyledFont font, float[] height, float[] baseline) {
        GlyphFamily family = font.getFamily();
        height[0] = font.getSizeInPoints() * 1.6F;
        float ascent = family.getAscent(font.getStyle());
        float descent = family.getDescent(font.getStyle());
        baseline[0] = height[0] * descent / (ascent + descent);
    }

    static void resolvedMetricsOf(ResolvedFont font, float[] height, float[] baseline) {
        height[0] = font.getGlyphSource().getSizeInPoints() * 1.6F;
        float ascent = font.getFontInfo().getAscent();
        float descent = font.getFontInfo().getDescent();
        baseline[0] = height[0] * descent / (ascent + descent);
    }

    // Distance to the next tab stop; align receives the alignment of that stop
    private float nextTabStop(TextCursor cursor, float indent, int[] align) {
        Paragraph paragraph = cursor.getParagraph();
        align[0] = 0;
        TabStopDef[] stops = cursor.getParagraph().getParagraphProperties().getTabStops();
        float defaultSize = cursor.getParagraph().getParagraphProperties().getDefaultTabSize() <= 0.0F ? 1e-05F
                : cursor.getParagraph().getParagraphProperties().getDefaultTabSize();
        if (stops == null) {
            if (indent < paragraph.getParagraphProperties().getMarginLeft()) {
                return paragraph.getParagraphProperties().getMarginLeft() + paragraph.getParagraphProperties().getIndent()
                        - indent;
            }
            return BitOps.roundToDigits(MathHelper.ceil(1.0F + indent / defaultSize), 14) * defaultSize - indent;
        }
        int currentStop = 0;
        if (stops.length > 0 && (stops[0].getPosition() != 0.0 || indent != 0.0F)) {
            for (; currentStop < stops.length && (float) stops[currentStop].getPosition() <= indent + 1e-05F; currentStop++) {}
        }
        if (currentStop < stops.length) {
            if (indent < paragraph.getParagraphProperties().getMarginLeft()
                    && stops[currentStop].getPosition() > paragraph.getParagraphProperties().getMarginLeft()) {
                return paragraph.getParagraphProperties().getMarginLeft() - indent;
            }
            align[0] = stops[currentStop].getAlignment();
            if (stops[currentStop].getPosition() == 0.0 && indent == 0.0F) {
                return Float.MIN_VALUE;
            }
            return (float) (stops[currentStop].getPosition() - indent);
        }
        if (currentStop > 0 && currentStop == stops.length
                && MathHelper.round(stops[currentStop - 1].getPosition()) >= MathHelper.round(indent)) {
            return (float) (stops[currentStop - 1].getPosition() - indent);
        }
        if (indent < paragraph.getParagraphProperties().getMarginLeft()) {
            return paragraph.getParagraphProperties().getMarginLeft() - indent;
        }
        return BitOps.roundToDigits(MathHelper.ceil(1.0F + indent / defaultSize), 14) * defaultSize - indent;
    }

    // Position of the first character that no longer fits into the width
    private TextCursor findBreak(TextCursor startPos, TextCursor endPos, float width) {
        TextPortion portion = startPos.getPortion();
        boolean hangingPunctuation = startPos.getParagraph().getParagraphProperties().getHangingPunctuation();
        float remaining = width;
        TextStyle style = styleForClassDefault(startPos.getCharClass(), portion);
        TextCursor currentPos = startPos.copy();
        boolean previousHanging = false;
        if (TextCursor.isBefore(currentPos, endPos) && currentPos.currentChar() == '\t') {
            currentPos.advance();
        }
        float previousWidth = 0.0F;
        while (TextCursor.isBefore(currentPos, endPos)) {
            String text = StringUtil.repeat(currentPos.currentChar(), 1);
            if (portion.getRunProperties().getTextCapType() == 2) {
                text = StringUtil.toUpperCase(text);
            }
            float charWidth = measureText(text, style).getWidth();
            remaining -= charWidth;
            boolean hangingChar = hangingPunctuation && BidiAlgorithm.isCombiningMark(currentPos.currentChar());
            if (remaining < -0.3) {
                if (!hangingChar) {
                    return currentPos;
                }
                if (previousHanging || startPos.getCharClass() == 1 && previousWidth + charWidth > width) {
                    currentPos.retreat();
                    return currentPos;
                }
            }
            previousHanging = hangingChar;
            previousWidth = charWidth;
            currentPos.advance();
        }
        return currentPos;
    }

    private TextStyle styleForClassDefault(byte type, TextPortion portion) {
        switch (type) {
            case 0:
                return latinStyle(null, portion);
            case 1:
                return eastAsianStyle(null, portion);
            case 2:
                return complexStyle(null, portion);
            case 3:
                return symbolStyle(null, portion);
            default:
                return latinStyle(null, portion);
        }
    }

    // Resolves theme font references such as "+mn-lt"
    String resolveFontName(FontDescriptor raw) {
        if (raw == null) {
            return "Arial";
        }
        String fontName = raw.getFontName();
        if (StringUtil.isNullOrEmpty(fontName)) {
            return "Arial";
        }
        if (fontName.charAt(0) == '+') {
            FontDescriptor baseFont = null;
            switch (fontFamilyNames.indexOf(fontName)) {
                case 0:
                    baseFont = fieldTypes.getThemeFonts().getLatinFont();
                    break;
                case 1:
                    baseFont = fieldTypes.getThemeFonts().getEastAsianFont();
                    break;
                case 2:
                    baseFont = fieldTypes.getThemeFonts().getComplexScriptFont();
                    break;
                case 3:
                    baseFont = fieldTypes.getThemeFontsMajor().getLatinFont();
                    break;
                case 4:
                    baseFont = fieldTypes.getThemeFontsMajor().getEastAsianFont();
                    break;
                case 5:
                    baseFont = fieldTypes.getThemeFontsMajor().getComplexScriptFont();
                    break;
                default:
                    break;
            }
            fontName = baseFont != null ? baseFont.getFontName() : "Arial";
        }
        return fontName;
    }

    float scaleFontSize(float value) {
        float fontSize = value * fontScale;
        if (fontScale != 1.0F) {
            fontSize = BitOps.roundToDigits(MathHelper.round(fontSize), 14);
        }
        return fontSize;
    }

    private TextStyle latinStyle(RenderState state, TextPortion portion) {
        byte[] charSetRef = {0};
        byte[] pitchRef = {0};
        byte[][] panoseRef = {null};
        String fontName = latinFontName(portion, charSetRef, pitchRef, panoseRef);
        byte charSet = charSetRef[0];
        byte pitch = pitchRef[0];
        byte[] panose = panoseRef[0];
        PortionFormatEffectiveData props = portion.getRunProperties();
        lastStyle = new TextStyle(props, fontName, charSet, pitch, panose, loadOptions.getDefaultRegularFont(),
                scaleFontHeight(props.getFontHeight()), bounds, shapeOwner, state);
        return lastStyle;
    }

    private TextStyle eastAsianStyle(RenderState state, TextPortion portion) {
        byte[] charSetRef = {0};
        byte[] pitchRef = {0};
        byte[][] panoseRef = {null};
        String fontName = eastAsianFontName(portion, charSetRef, pitchRef, panoseRef);
        byte charSet = charSetRef[0];
        byte pitch = pitchRef[0];
        byte[] panose = panoseRef[0];
        PortionFormatEffectiveData props = portion.getRunProperties();
        return new TextStyle(props, fontName, charSet, pitch, panose, loadOptions.getDefaultAsianFont(),
                scaleFontHeight(props.getFontHeight()), bounds, shapeOwner, state);
    }

    private TextStyle complexStyle(RenderState state, TextPortion portion) {
        byte[] charSetRef = {0};
        byte[] pitchRef = {0};
        byte[][] panoseRef = {null};
        String fontName = complexFontName(portion, charSetRef, pitchRef, panoseRef);
        byte charSet = charSetRef[0];
        byte pitch = pitchRef[0];
        byte[] panose = panoseRef[0];
        PortionFormatEffectiveData props = portion.getRunProperties();
        return new TextStyle(props, fontName, charSet, pitch, panose, loadOptions.getDefaultAsianFont(),
                scaleFontHeight(props.getFontHeight()), bounds, shapeOwner, state);
    }

    private TextStyle symbolStyle(RenderState state, TextPortion portion) {
        PortionFormatEffectiveData props = portion.getRunProperties();
        if (props.getSymbolFont() != null) {
            return new TextStyle(props, props.getSymbolFont().getFontName(),
                    BitOps.shiftRightByte(Byte.valueOf(((FontFamily) props.getSymbolFont()).getCharSet()), 6),
                    ((FontFamily) props.getSymbolFont()).getPitch(), ((FontFamily) props.getSymbolFont()).getFontFamilyId(),
                    loadOptions.getDefaultSymbolFont(), scaleFontHeight(props.getFontHeight()), bounds, shapeOwner, state);
        }
        return new TextStyle(props, "Wingdings", (byte) 2, (byte) 0, null, loadOptions.getDefaultSymbolFont(),
                scaleFontHeight(props.getFontHeight()), bounds, shapeOwner, state);
    }

    private float scaleFontHeight(float value) {
        if (fontScale != 1.0F && !(value * fontScale < 1.0F)) {
            return (float) MathHelper.round(value * fontScale);
        }
        return value;
    }

    private String latinFontName(TextPortion portion, byte[] charSet, byte[] pitch, byte[][] panose) {
        FontFamily family = (FontFamily) portion.getRunProperties().getLatinFont();
        String fontName = family.getFontName();
        charSet[0] = BitOps.shiftRightByte(family.getCharSet(), 6);
        pitch[0] = family.getPitchFamily();
        panose[0] = family.getFontFamilyId();
        return fontName;
    }

    private String eastAsianFontName(TextPortion portion, byte[] charSet, byte[] pitch, byte[][] panose) {
        FontDescriptor frameAsian = portion.getParentText().getFrameFormat().getEastAsianFont();
        FontDescriptor latin = portion.getRunProperties().getLatinFont();
        byte latinCharSet = ((FontFamily) latin).getCharSet();
        FontFamily family;
        if (frameAsian == null && latinCharSet == -128) {
            family = (FontFamily) latin;
        } else {
            family = (FontFamily) portion.getRunProperties().getEastAsianFont();
        }
        String fontName = family.getFontName();
        charSet[0] = family.getCharSet();
        pitch[0] = family.getPitchFamily();
        panose[0] = family.getFontFamilyId();
        return fontName;
    }

    private String complexFontName(TextPortion portion, byte[] charSet, byte[] pitch, byte[][] panose) {
        FontFamily family = (FontFamily) portion.getRunProperties().getComplexScriptFont();
        String fontName = family.getFontName();
        charSet[0] = BitOps.shiftRightByte(family.getCharSet(), 6);
        pitch[0] = family.getPitchFamily();
        panose[0] = family.getFontFamilyId();
        return fontName;
    }

    private TextStyle styleWithFont(RenderState state, TextPortion portion, FontDescriptor baseFont, String defaultFontName,
            boolean disableShaping) {
        PortionFormatEffectiveData props = portion.getRunProperties();
        TextStyle baseStyle;
        if (baseFont != null) {
            FontFamily family = (FontFamily) baseFont;
            baseStyle = new TextStyle(props, resolveFontName(baseFont), BitOps.shiftRightByte(Byte.valueOf(family.getCharSet()), 6),
                    family.getPitchFamily(), family.getFontFamilyId(), defaultFontName,
                    scaleFontHeight(props.getFontHeight()), bounds, shapeOwner, state);
        } else {
            baseStyle = new TextStyle(props, "", (byte) 0, (byte) 0, null, defaultFontName,
                    scaleFontHeight(props.getFontHeight()), bounds, shapeOwner, state);
        }
        if (disableShaping) {
            baseStyle.setKerning(false);
            baseStyle.setLigatures(false);
        }
        return baseStyle;
    }

    static float bulletOffset(Paragraph p, float bulletWidth) {
        float offset = MathHelper.max(bulletIndent(p) + bulletWidth, leftIndent(p));
        return offset > 0.0F ? offset : 0.0F;
    }

    static float leftIndent(Paragraph p) {
        ParagraphProperties props = p.getParagraphProperties();
        float leftIndent;
        if (hasBullet(p)) {
            float bulletIndent = props.getMarginLeft() + props.getIndent();
            if (props.getIndent() >= 0.0F) {
                leftIndent = bulletIndent;
            } else {
                leftIndent = bulletIndent >= 0.0F ? props.getMarginLeft() : -props.getIndent();
            }
        } else {
            leftIndent = props.getMarginLeft() + props.getIndent();
        }
        return leftIndent > 0.0F ? leftIndent : 0.0F;
    }

    static float bulletIndent(Paragraph p) {
        ParagraphProperties props = p.getParagraphProperties();
        if (props.getIndent() >= 0.0F) {
            return props.getMarginLeft();
        }
        float indent = props.getMarginLeft() + props.getIndent();
        return indent >= 0.0F ? indent : 0.0F;
    }

    // Records where aligned tab text starts and widens the line by the shift
    private static void layoutTabStops(ItemList<TabStop> tabStops, int tabAlignment, TextCursor tabPosition, float tabX,
            float origin, float decimalX, float maxWidth, float[] length) {
        if (tabAlignment != 0) {
            float start = origin;
            switch (tabAlignment) {
                case 1:
                    start = tabX - (length[0] - origin) / 2.0F;
                    if (start + (length[0] - origin) > maxWidth) {
                        start = maxWidth - (length[0] - origin);
                    }
                    break;
                case 2:
                    start = tabX - (length[0] - origin);
                    break;
                case 3:
                    start = tabX - (decimalX - origin);
                    if (start + (length[0] - origin) > maxWidth) {
                        start = maxWidth - (length[0] - origin);
                    }
                    break;
                default:
                    break;
            }
            if (start < origin) {
                start = origin;
            }
            tabStops.addItem(new TabStop(tabPosition.copy(), start));
            length[0] += start - origin;
        }
    }

    private static float computeSpacing(float spacing, float reduction, float lineHeight, int fontSize) {
        if (spacing >= 0.0F) {
            return lineHeight * ChecksumFormat.clamp(spacing / 100.0F - reduction, 0.0F, Float.POSITIVE_INFINITY);
        }
        return -spacing;
    }

    private static void applyUnderline(PortionFormatEffectiveData props, byte[] underlineType, ComplexFillFormat[] fill,
            EffectOwner[] effect) {
        if (props.getHyperlinkStart() == null && props.getHyperlinkEnd() == null) {
            underlineType[0] = props.getFontUnderline();
        } else if (props.getHyperlinkStart() != null && !((Hyperlink) props.getHyperlinkStart()).isDash()) {
            underlineType[0] = 2;
        } else {
            underlineType[0] = 0;
        }
        if (props.getHyperlinkStart() == null && props.getHyperlinkEnd() == null) {
            effect[0] = props.getComplexLineFormat();
            fill[0] = props.getComplexFillFormat();
        } else {
            effect[0] = null;
            fill[0] = null;
        }
    }

    float getMaxLineWidth() {
        return maxLineWidth;
    }

    float getMaxFragmentWidth() {
        return maxFragmentWidth;
    }

    float getMaxLineHeight() {
        return maxLineHeight;
    }

    boolean isWrapEnabled() {
        return wrapEnabled;
    }

    float getAvailableWidth() {
        return availableWidth;
    }

    boolean isSynchronized() {
        return synchronizedFlag;
    }

    boolean hasMoreFragments() {
        return fragments != null && fragments.length != lineBreakCount + 1;
    }

    final Rect[] getTextRects() {
        if (fragments == null) {
            return (Rect[]) ArrayHelper.toTypedArray(ArrayHelper.newArray(BitOps.arrayTypeOf(Rect.class), 0));
        }
        Rect[] rects = (Rect[]) ArrayHelper.toTypedArray(ArrayHelper.newArray(BitOps.arrayTypeOf(Rect.class),
                fragments.length));
        for (int index = 0; index < rects.length; index++) {
            LineFragment line = fragments[index];
            rects[index] = new Rect(line.x, line.baseline - line.lineHeight, line.width, line.lineHeight);
        }
        return rects;
    }

    final boolean isVerticalText() {
        return textBody.getFrameFormat().getTextVerticalType() == 3 || textBody.getFrameFormat().getTextVerticalType() == 6;
    }

    @Override
    public Nestable getParent() {
        return textBody;
    }

    static class TabStop extends ChartLayoutBase {
        public TextCursor position = new TextCursor();
        public float x;

        public TabStop() {}

        public TabStop(TextCursor cursor, float x) {
            cursor.copyTo(position);
            this.x = x;
        }

        public void copyTo(TabStop other) {
            position.copyTo(other.position);
            other.x = x;
        }

        public TabStop copy() {
            TabStop copy = new TabStop();
            copyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameValues(TabStop other) {
            return ObjectUtils.areEqual(other.position, position) && other.x == x;
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectUtils.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectUtils.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof TabStop)) {
                return false;
            }
            return sameValues((TabStop) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }

    final class TextPortion {
        String text = "";
        public PortionFormatEffectiveData runProperties;
        private final ShapeText parentText;

        public final PortionFormatEffectiveData getRunProperties() {
            return runProperties;
        }

        final String getText() {
            return text;
        }

        public final ShapeText getParentText() {
            return parentText;
        }

        TextPortion(ShapeText parentText) {
            this.parentText = parentText;
        }
    }

    final class Paragraph {
        ParagraphProperties paragraphProperties;
        boolean hasLineBreak;
        final ItemList<TextPortion> portions;
        private final Paragraph2 source;

        final ParagraphProperties getParagraphProperties() {
            return paragraphProperties;
        }

        final boolean hasLineBreak() {
            return hasLineBreak;
        }

        public final ItemList<TextPortion> getPortions() {
            return portions;
        }

        final String getText() {
            String text = "";
            for (int index = 0; index < portions.size(); index++) {
                text = StringUtil.concat(text, portions.get_Item(index).text);
            }
            return text;
        }

        final boolean containsCharType(byte charType) {
            String text = getText();
            for (int index = 0; index < text.length(); index++) {
                if (BidiAlgorithm.getCharType(text.charAt(index)) == charType) {
                    return true;
                }
            }
            return false;
        }

        Paragraph(Paragraph2 source) {
            this.source = source;
            portions = new ItemList<>();
        }
    }

    static class CharWidthTable {
        private final int[] widthKeys;
        private final float[] widthValues;

        public CharWidthTable(int[] widthKeys, float[] widthValues) {
            this.widthKeys = widthKeys;
            this.widthValues = widthValues;
        }

        public float getWidth(char ch) {
            int start = 0;
            int index;
            if (ch >= '\uf000' && LineLayout.symbolFontActive) {
                index = ArrayHelper.binarySearch(ArrayHelper.asList(LineLayout.symbolFontOffsets), Integer.valueOf(ch));
            } else {
                index = ArrayHelper.binarySearch(ArrayHelper.asList(widthKeys), Integer.valueOf(ch));
            }
            if (index < 0) {
                index = ~index - 1;
            }
            return widthValues[index];
        }

        // Next run of characters that share the same width factor
        public String nextRun(String text, int[] indexRef) {
            int start = indexRef[0];
            if (indexRef[0] < text.length()) {
                float width = getWidth(text.charAt(indexRef[0]));
                indexRef[0]++;
                if (BoundsChecker.isNaN(width)) {
                    while (indexRef[0] < text.length() && BoundsChecker.isNaN(getWidth(text.charAt(indexRef[0])))) {
                        indexRef[0]++;
                    }
                } else {
                    while (indexRef[0] < text.length() && width == getWidth(text.charAt(indexRef[0]))) {
                        indexRef[0]++;
                    }
                }
                return start == 0 && indexRef[0] == text.length() ? text
                        : StringUtil.substring(text, start, indexRef[0] - start);
            }
            return "";
        }
    }

    final class LineFragment {
        Paragraph paragraph;
        ParagraphIndex paragraphIndex;
        TextCursor startCursor = new TextCursor();
        TextCursor endCursor = new TextCursor();
        float x;
        float baseline;
        float width;
        float fullWidth;
        float lineHeight;
        float ascentRatio;
        float ascent = 0.0F;
        float descent = 0.0F;
        TabStop[] tabStops;
        boolean firstLine;

        LineFragment(ParagraphIndex paragraphIndex, TextCursor startCursor, TextCursor endCursor, float x, float baseline,
                float width, float fullWidth, float lineHeight, float descent, TabStop[] tabStops, boolean firstLine) {
            this.paragraphIndex = paragraphIndex;
            paragraph = paragraphIndex.getParagraph();
            startCursor.copyTo(this.startCursor);
            endCursor.copyTo(this.endCursor);
            this.x = x;
            this.baseline = baseline;
            this.width = width;
            this.fullWidth = fullWidth;
            this.lineHeight = lineHeight;
            ascent = lineHeight - descent;
            if (this.lineHeight == 0.0F) {
                ascentRatio = 0.0F;
            } else {
                ascentRatio = ascent / this.lineHeight;
            }
            this.descent = descent;
            this.tabStops = tabStops;
            this.firstLine = firstLine;
        }

        final float getLeft() {
            return baseline - ascent;
        }

        final float getRight() {
            return baseline + descent;
        }
    }

    static class ListNumbering {
        private static final NumberingScheme defaultScheme = new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.alphaLower(value);
            }
        };
        private static final char[] chineseDigits = {'\u25cb', '\u4e00', '\u4e8c', '\u4e09', '\u56db', '\u4e94', '\u516d',
                '\u4e03', '\u516b', '\u4e5d', '\u5341'};
        private static final String[] formats = {"{0}.", "{0}.", "{0})", "{0}.", "({0})", "{0})", "{0}.", "{0}.", "({0})",
                "{0})", "({0})", "{0})", "({0})", "{0}", "({0})", "{0})", "{0}", "{0}.", "{0}", "{0}", "{0}", "{0}",
                "{0}.", "{0}-", "{0}-", "{0}-", "{0}", "{0}.", "{0}", "{0}.", "{0}.", "{0})", "({0})", "{0}.", "{0})",
                "({0})", "{0}.", "{0}."};
        private static final NumberingScheme[] schemes = {new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.alphaLower(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.alphaUpper(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.arabic(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.arabic(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.romanLower(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.romanLower(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.romanLower(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.romanUpper(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.alphaLower(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.alphaLower(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.alphaUpper(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.alphaUpper(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.arabic(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.arabic(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.romanUpper(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.romanUpper(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.simpChin(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.simpChin(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberDbPlainNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.circleDbPlain(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdBlackNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.circleWdBlack(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdWhiteNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.circleWdWhite(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPlainNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.tradChinPlain(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPeriodNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.tradChinPeriod(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAlphaDashNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.arabicAlphaDash(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAbjadDashNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.arabicAbjadDash(value);
            }
        }, new NumberingScheme() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.TextLayoutParts.Numbering.HebrewNumbering(int)";
            }

            @Override
            public String format(int value) {
                return ListNumbering.hebrew(value);
            }
        }};

        public static String[] getFormats() {
            return formats;
        }

        public static NumberingScheme[] getSchemes() {
            return schemes;
        }

        public static NumberingScheme getDefaultScheme() {
            return defaultScheme;
        }

        private static String alphaLower(int index) {
            index--;
            return StringUtil.repeat((char) (97 + index % 26), index / 26 + 1);
        }

        private static String alphaUpper(int index) {
            index--;
            return StringUtil.repeat((char) (65 + index % 26), index / 26 + 1);
        }

        private static String arabic(int index) {
            return HexFormatter.formatDecimal(index);
        }

        private static String romanLower(int index) {
            if (index < 0) {
                throw new ArgumentValueException("Roman numbering for a negative number called");
            }
            NumberingBuilder sb = new NumberingBuilder();
            if (index >= 1000) {
                sb.appendRepeated('m', index / 1000);
                index %= 1000;
            }
            if (index >= 900) {
                sb.appendText("cm");
                index -= 900;
            }
            if (index >= 500) {
                sb.appendChar('d');
                index -= 500;
            }
            if (index >= 400) {
                sb.appendText("cd");
                index -= 400;
            }
            if (index >= 100) {
                sb.appendRepeated('c', index / 100);
                index %= 100;
            }
            if (index >= 90) {
                sb.appendText("xc");
                index -= 90;
            }
            if (index >= 50) {
                sb.appendChar('l');
                index -= 50;
            }
            if (index >= 40) {
                sb.appendText("xl");
                index -= 40;
            }
            if (index >= 10) {
                sb.appendRepeated('x', index / 10);
                index %= 10;
            }
            if (index >= 9) {
                sb.appendText("ix");
                index -= 9;
            }
            if (index >= 5) {
                sb.appendChar('v');
                index -= 5;
            }
            if (index >= 4) {
                sb.appendText("iv");
                index -= 4;
            }
            if (index >= 1) {
                sb.appendRepeated('i', index);
            }
            return sb.toString();
        }

        private static String romanUpper(int index) {
            if (index < 0) {
                throw new ArgumentValueException("Roman numbering for a negative number called");
            }
            NumberingBuilder sb = new NumberingBuilder();
            if (index >= 1000) {
                sb.appendRepeated('M', index / 1000);
                index %= 1000;
            }
            if (index >= 900) {
                sb.appendText("CM");
                index -= 900;
            }
            if (index >= 500) {
                sb.appendChar('D');
                index -= 500;
            }
            if (index >= 400) {
                sb.appendText("CD");
                index -= 400;
            }
            if (index >= 100) {
                sb.appendRepeated('C', index / 100);
                index %= 100;
            }
            if (index >= 90) {
                sb.appendText("XC");
                index -= 90;
            }
            if (index >= 50) {
                sb.appendChar('L');
                index -= 50;
            }
            if (index >= 40) {
                sb.appendText("XL");
                index -= 40;
            }
            if (index >= 10) {
                sb.appendRepeated('X', index / 10);
                index %= 10;
            }
            if (index >= 9) {
                sb.appendText("IX");
                index -= 9;
            }
            if (index >= 5) {
                sb.appendChar('V');
                index -= 5;
            }
            if (index >= 4) {
                sb.appendText("IV");
                index -= 4;
            }
            if (index >= 1) {
                sb.appendRepeated('I', index);
            }
            return sb.toString();
        }

        private static String simpChin(int index) {
            String text;
            if (index >= 100) {
                char[] digits = StringUtil.toCharArray(arabic(index));
                for (int i = 0; i < digits.length; i++) {
                    digits[i] = chineseDigits[digits[i] - 48];
                }
                text = StringUtil.fromChars(digits);
            } else {
                int tens = index / 10;
                if (tens > 1) {
                    text = StringUtil.concatLetters(BulletCharMapper.glyphFor(chineseDigits[tens]), chineseDigits[10]);
                } else if (tens == 1) {
                    text = BulletCharMapper.glyphFor(chineseDigits[10]);
                } else {
                    text = "";
                }
                int ones = index % 10;
                if (ones > 0) {
                    text = StringUtil.appendChar(text, chineseDigits[ones]);
                }
            }
            return text;
        }

        private static String circleDbPlain(int index) {
            if (index <= 10) {
                index += 9311;
                return StringUtil.repeat((char) index, 1);
            }
            return alphaLower(index);
        }

        private static String circleWdBlack(int index) {
            int digit = index % 10 == 0 ? 10 : index % 10;
            digit += 9311;
            return StringUtil.repeat((char) digit, 1);
        }

        private static String circleWdWhite(int index) {
            int digit = index % 10 == 0 ? 10 : index % 10;
            digit += 10101;
            return StringUtil.repeat((char) digit, 1);
        }

        private static String hebrew(int index) {
            if (index > 22) {
                return StringUtil.concatLetters(hebrew(index - 22), '\u05ea');
            }
            // Skip the final letter forms
            if (index >= 18) {
                index += 5;
            } else if (index >= 17) {
                index += 4;
            } else if (index >= 14) {
                index += 3;
            } else if (index >= 13) {
                index += 2;
            } else if (index >= 11) {
                index++;
            }
            index--;
            return StringUtil.repeat((char) (1488 + index), 1);
        }

        private static String tradChinPlain(int index) {
            return getDefaultScheme().format(index);
        }

        private static String tradChinPeriod(int index) {
            return getDefaultScheme().format(index);
        }

        private static String arabicAlphaDash(int index) {
            return getDefaultScheme().format(index);
        }

        private static String arabicAbjadDash(int index) {
            return getDefaultScheme().format(index);
        }

        abstract static class NumberingScheme extends ElementBase {
            public abstract String format(int value);
        }
    }

    final class DeferredRunQueue {
        private ItemList<DeferredRun> runs = new ItemList<>();
        private boolean pending = false;

        public void add(DeferredRun run) {
            if (run == null) {
                return;
            }
            if (runs.size() < 1) {
                pending = true;
            }
            runs.addItem(run);
        }

        // Draws the queued runs in reverse order
        public final void flush(BaseRenderer renderer, LineLayout layout, boolean rightToLeft) {
            if (layout == null) {
                return;
            }
            if (renderer == null) {
                return;
            }
            if (runs.size() < 1) {
                return;
            }
            float x = runs.get_Item(0).getBounds().getX();
            if (rightToLeft) {
                x = runs.get_Item(0).getBounds().getX() + runs.get_Item(0).getBounds().getWidth();
            }
            int index = runs.size();
            while (index > 0) {
                index--;
                DeferredRun run = runs.get_Item(index);
                if (rightToLeft) {
                    x -= run.getBounds().getWidth();
                }
                Rect target = new Rect(new FloatPoint(x, run.getBounds().getY()), run.getBounds().getSize().Clone());
                layout.drawText(renderer, run.getText(), target.normalized(), run.getStyle());
                if (!rightToLeft) {
                    x += run.getBounds().getWidth();
                }
            }
            runs.clear();
            pending = false;
        }

        public boolean hasPending() {
            return pending;
        }
    }

    final class DeferredRun {
        private final TextRun text;
        private final Rect bounds = new Rect();
        private final TextStyle style;

        public DeferredRun(TextRun text, Rect bounds, TextStyle style) {
            this.text = text;
            bounds.copyTo(this.bounds);
            this.style = style;
        }

        public final TextRun getText() {
            return text;
        }

        public final Rect getBounds() {
            return bounds;
        }

        public final TextStyle getStyle() {
            return style;
        }
    }

    private static class PendingSegment {
        public final String text;
        public final int start;
        public final int end;
        public final TextStyle style;

        public PendingSegment(String text, int start, int end, TextStyle style) {
            this.text = text;
            this.start = start;
            this.end = end;
            this.style = style;
        }
    }

    static class RunMetrics {
        private final ResolvedFont fontWrapper;
        private final boolean vertical;
        private final boolean smallCaps;
        private final boolean lowerCase;
        private final boolean rightToLeft;
        private final byte charClass;
        private final char character;

        public RunMetrics(TextCursor cursor, ResolvedFont fontWrapper, boolean vertical) {
            if (fontWrapper == null) {
                throw new NullArgumentException("fontWrapper");
            }
            this.fontWrapper = fontWrapper;
            this.vertical = vertical;
            rightToLeft = cursor.getParagraphIndex().charLevels != null && cursor.isStrongFlag();
            charClass = cursor.getCharClass();
            smallCaps = cursor.getPortion().getRunProperties().getTextCapType() == 1;
            character = cursor.currentChar();
            lowerCase = BulletCharMapper.isLower(character);
        }

        public final boolean isRtl() {
            return vertical;
        }

        public final boolean isUnderlined() {
            return smallCaps;
        }

        public final boolean isSymbolFont() {
            return lowerCase;
        }

        public final boolean isSymbolFontActive() {
            return fontWrapper.getFontInfo().getFontOptions().isEnabled();
        }

        public final boolean isSyntheticBold() {
            return fontWrapper.getStyleFlags() == -78;
        }

        public final byte getCharClass() {
            return charClass;
        }

        public final boolean isSynthetic() {
            return rightToLeft;
        }
    }

    // Position inside a paragraph: portion index and character offset in that portion
    static class TextCursor extends ChartLayoutBase implements Comparable {
        private ParagraphIndex paragraphIndex;
        public int portionIndex;
        public int charOffset;

        public TextCursor() {}

        public TextCursor(ParagraphIndex paragraphIndex, int portionIndex, int charOffset) {
            this.paragraphIndex = paragraphIndex;
            this.portionIndex = portionIndex;
            this.charOffset = charOffset;
            while (this.portionIndex < getParagraph().getPortions().size() - 1 && getPortion().getText().length() == 0) {
                this.portionIndex++;
            }
            normalize();
        }

        public final Paragraph getParagraph() {
            return paragraphIndex.getParagraph();
        }

        public final ParagraphIndex getParagraphIndex() {
            return paragraphIndex;
        }

        public final TextPortion getPortion() {
            return paragraphIndex.getParagraph() == null ? null
                    : (TextPortion) paragraphIndex.getParagraph().getPortions().get_Item(portionIndex);
        }

        public final TextPortion getLastPortion() {
            return paragraphIndex.getParagraph() == null ? null
                    : (TextPortion) paragraphIndex.getParagraph().getPortions()
                    .get_Item(paragraphIndex.getParagraph().getPortions().size() - 1);
        }

        public final char currentChar() {
            if (charOffset >= 0 && getPortion() != null && charOffset < getPortion().getText().length()) {
                return getPortion().getText().charAt(charOffset);
            }
            return '\0';
        }

        public final boolean isAtStart() {
            return portionIndex == 0 && charOffset == 0;
        }

        public final int getAbsoluteOffset() {
            return paragraphIndex.portionStarts[portionIndex] + charOffset;
        }

        public final byte getLevel() {
            int index = paragraphIndex.portionStarts[portionIndex] + charOffset;
            if (index < paragraphIndex.charLevels.length) {
                return paragraphIndex.charLevels[index];
            }
            return 0;
        }

        public final boolean isStrongFlag() {
            return (BitOps.shiftRightInt(Byte.valueOf(getLevel()), 6) & 1) != 0;
        }

        public final boolean isWeakFlag() {
            return (BitOps.shiftRightInt(Byte.valueOf(getLevel()), 6) & 2) != 0;
        }

        public final byte getCharFlags() {
            return (byte) (BitOps.shiftRightInt(getLevel(), 6) >> 4 & 3);
        }

        public final byte getCharClass() {
            return BidiAlgorithm.getCharType(currentChar());
        }

        public final boolean isDash() {
            char ch = currentChar();
            return ch == '\u2013' || ch == '\u2014' || ch == '-';
        }

        private int lastPortionIndex() {
            if (getParagraph() != null && portionIndex < getParagraph().getPortions().size() - 1) {
                return portionIndex + 1;
            }
            return portionIndex;
        }

        private int previousPortionIndex() {
            if (portionIndex > 0) {
                return portionIndex - 1;
            }
            return 0;
        }

        // Moves an offset that left its portion into the neighbouring portion
        private void normalize() {
            while (charOffset < 0) {
                if (previousPortionIndex() >= portionIndex) {
                    charOffset = -1;
                    break;
                }
                portionIndex--;
                charOffset += getPortion().getText().length();
            }
            while (lastPortionIndex() > portionIndex && charOffset >= getPortion().getText().length()) {
                charOffset -= getPortion().getText().length();
                portionIndex++;
            }
            if (lastPortionIndex() <= portionIndex && charOffset >= getPortion().getText().length()) {
                portionIndex = getParagraph().getPortions().size() - 1;
                charOffset = getPortion().getText().length();
            }
        }

        public static TextCursor plus(TextCursor cursor, int count) {
            TextCursor copy = new TextCursor(cursor.paragraphIndex, cursor.portionIndex, cursor.charOffset + count);
            copy.normalize();
            return copy;
        }

        public static TextCursor minus(TextCursor cursor, int count) {
            TextCursor copy = new TextCursor(cursor.paragraphIndex, cursor.portionIndex, cursor.charOffset - count);
            copy.normalize();
            return copy;
        }

        public final int compareTo(TextCursor other) {
            if (paragraphIndex != other.paragraphIndex) {
                throw new InvalidElementException("iterators mismatch");
            }
            normalize();
            other.normalize();
            if (portionIndex == other.portionIndex) {
                if (charOffset == other.charOffset) {
                    return 0;
                }
                if (charOffset < other.charOffset) {
                    return -1;
                }
                return 1;
            }
            if (portionIndex < other.portionIndex) {
                return -1;
            }
            return 1;
        }

        public final boolean equalsPosition(TextCursor other) {
            if (paragraphIndex != other.paragraphIndex) {
                throw new InvalidElementException("iterators mismatch");
            }
            normalize();
            other.normalize();
            return portionIndex == other.portionIndex && charOffset == other.charOffset;
        }

        @Override
        public boolean equals(Object obj) {
            if (BitOps.isInstanceOf(obj, TextCursor.class)) {
                return equalsPosition(BitOps.cast(obj, TextCursor.class).copy());
            }
            return false;
        }

        // Number of characters between two cursors
        public static int distance(TextCursor from, TextCursor to) {
            int order = from.compareTo(to.copy());
            if (order < 0) {
                TextCursor swap = from.copy();
                to.copyTo(from);
                swap.copyTo(to);
            }
            int count = from.charOffset - to.charOffset;
            for (int portion = to.portionIndex; portion < from.portionIndex; portion++) {
                count += ((TextPortion) to.getParagraph().getPortions().get_Item(portion)).getText().length();
            }
            if (order < 0) {
                count = -count;
            }
            return count;
        }

        public final void advanceBy(int count) {
            charOffset += count;
            normalize();
        }

        public final void retreatBy(int count) {
            charOffset -= count;
            normalize();
        }

        public final void advance() {
            advanceBy(1);
        }

        public final void retreat() {
            retreatBy(1);
        }

        @Override
        public int hashCode() {
            return paragraphIndex.getParagraph().hashCode() + (portionIndex << 16) + (portionIndex >> 16) + charOffset;
        }

        public static boolean same(TextCursor cursor1, TextCursor cursor2) {
            return cursor1.equalsPosition(cursor2.copy());
        }

        public static boolean notSame(TextCursor cursor1, TextCursor cursor2) {
            return !cursor1.equalsPosition(cursor2.copy());
        }

        public static boolean isBefore(TextCursor cursor1, TextCursor cursor2) {
            return cursor1.compareTo(cursor2.copy()) < 0;
        }

        public static boolean isAfter(TextCursor cursor1, TextCursor cursor2) {
            return cursor1.compareTo(cursor2.copy()) > 0;
        }

        public static boolean isBeforeOrSame(TextCursor cursor1, TextCursor cursor2) {
            return cursor1.compareTo(cursor2.copy()) <= 0;
        }

        public static boolean isAfterOrSame(TextCursor cursor1, TextCursor cursor2) {
            return cursor1.compareTo(cursor2.copy()) >= 0;
        }

        static TextCursor start(ParagraphIndex position) {
            return new TextCursor(position, 0, 0);
        }

        static TextCursor end(ParagraphIndex position) {
            Paragraph paragraph = position.getParagraph();
            if (paragraph.getPortions().size() < 1) {
                return start(position);
            }
            return new TextCursor(position, paragraph.getPortions().size() - 1,
                    ((TextPortion) paragraph.getPortions().get_Item(paragraph.getPortions().size() - 1)).getText().length());
        }

        final TextCursor endOfParagraph() {
            return getParagraph() == null ? this : end(paragraphIndex);
        }

        final TextCursor endOfPortion() {
            return new TextCursor(paragraphIndex, portionIndex, getPortion().getText().length());
        }

        // Reads the run of characters that share the metrics, moving the cursor past it
        public static TextRun readRun(TextCursor[] cursor, TextCursor end, RunMetrics metrics) {
            if (same(cursor[0], end)) {
                return new TextRun("", metrics);
            }
            TextCursor start = cursor[0].copy();
            TextCursor runEnd = cursor[0].copy();
            do {
                runEnd.advance();
            } while (continuesRun(runEnd.copy(), end.copy(), metrics));
            TextCursor last = minus(runEnd, 1).copy();
            byte flags = last.getCharFlags();
            if (BitOps.shiftRightInt(Byte.valueOf(flags), 6) != 0 && (BitOps.shiftRightInt(Byte.valueOf(flags), 6) & 1) != 0) {
                do {
                    last.advance();
                } while ((BitOps.shiftRightInt(Byte.valueOf(last.getCharFlags()), 6) & 1) != 0);
                plus(last, 1).copyTo(runEnd);
            }
            char[] chars = new char[distance(runEnd, cursor[0])];
            int count = 0;
            while (notSame(cursor[0], runEnd)) {
                char ch = cursor[0].currentChar();
                if (BidiAlgorithm.isBidiControl(ch)) {
                    cursor[0].advance();
                    if (same(cursor[0], runEnd)) {
                        break;
                    }
                    continue;
                }
                chars[count++] = ch;
                cursor[0].advance();
            }
            String text = new String(chars, 0, count);
            String shaped = BidiAlgorithm.shapeArabic(chars, count, start.getParagraphIndex().charLevels,
                    start.getAbsoluteOffset());
            return new TextRun(text, shaped, metrics);
        }

        private static boolean continuesRun(TextCursor cursor, TextCursor end, RunMetrics metrics) {
            return sameClass(cursor.copy(), metrics) && notSame(cursor, end)
                    && (!metrics.isUnderlined() || metrics.isSymbolFont() == BulletCharMapper.isLower(cursor.currentChar()))
                    && cursor.isStrongFlag() == metrics.isSynthetic() && metrics.getCharClass() != 1 && !metrics.isRtl();
        }

        private static boolean sameClass(TextCursor cursor, RunMetrics metrics) {
            return cursor.getCharClass() == metrics.getCharClass();
        }

        public void copyTo(TextCursor target) {
            target.paragraphIndex = paragraphIndex;
            target.portionIndex = portionIndex;
            target.charOffset = charOffset;
        }

        public TextCursor copy() {
            TextCursor cursor = new TextCursor();
            copyTo(cursor);
            return cursor;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public int compareTo(Object obj) {
            return compareTo((TextCursor) obj);
        }
    }

    // Character offsets and bidi levels of a paragraph
    final class ParagraphIndex {
        private Paragraph paragraph;
        byte[] charLevels;
        int[] portionStarts;

        public final Paragraph getParagraph() {
            return paragraph;
        }

        public ParagraphIndex(Paragraph paragraph) {
            this.paragraph = paragraph;
            portionStarts = new int[paragraph.getPortions().size()];
            buildIndex();
        }

        final void buildIndex() {
            if (paragraph.getPortions().size() < 1) {
                return;
            }
            NumberingBuilder textBuilder = new NumberingBuilder();
            for (int index = 0; index < paragraph.getPortions().size(); index++) {
                textBuilder.appendText(((TextPortion) paragraph.getPortions().get_Item(index)).text);
            }
            if (textBuilder.length() < 1) {
                return;
            }
            charLevels = new byte[textBuilder.length()];
            byte[] bidiClasses = new byte[textBuilder.length()];
            int charIndex = 0;
            for (int portion = 0; portion < paragraph.getPortions().size(); portion++) {
                portionStarts[portion] = charIndex;
                int charCount = ((TextPortion) paragraph.getPortions().get_Item(portion)).text.length();
                int level = LanguageHelper.languageKind(((TextPortion) paragraph.getPortions().get_Item(portion))
                        .getRunProperties().getLanguageId()) == 2 ? 3 : 0;
                while (charCount > 0) {
                    bidiClasses[charIndex] = BidiAlgorithm.bidiClassOf(textBuilder.charAt(charIndex));
                    charLevels[charIndex] = (byte) level;
                    charCount--;
                    charIndex++;
                }
            }
            byte[][] levelsRef = {charLevels};
            BidiAlgorithm.resolveNeutralTypes(bidiClasses, levelsRef);
            charLevels = levelsRef[0];
            levelsRef[0] = charLevels;
            BidiAlgorithm.markArabicJoining(textBuilder.toString(), levelsRef);
            charLevels = levelsRef[0];
        }
    }
}
