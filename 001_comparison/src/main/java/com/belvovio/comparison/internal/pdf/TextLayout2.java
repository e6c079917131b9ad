package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.lang.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.lang.Ref;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.truetype.SystemFontFile;
import com.belvovio.comparison.internal.c.a.pd.internal.truetype.TrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.document.DocumentContext;
import com.belvovio.comparison.internal.c.a.pd.internal.glyphs.GlyphString;
import com.belvovio.comparison.internal.c.a.pd.internal.operands.GlyphStringOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.pdffonts.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.pdffonts.PdfType1Font;
import com.belvovio.comparison.internal.c.a.pd.internal.pdffonts.PdfTrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.FontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.NamedFontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.ResourceFontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.DirectFontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.DefaultFontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontselection.FontSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.fontoptions.FontFallbackMode;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.FontDescriptor;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.Regex;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.Match;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CharHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDeepCloneable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pdf.operators.PdfOperatorD;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetStrokingRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextLayout2 {

    private static final Logger LOG = Log.getLogger(TextLayout2.class.getName());

    private List<Word> words = new ArrayList();
    private List<Line2> lines = new ArrayList();

    private final PdfDictionaryType fontSource;
    private final DoubleRectangle bounds;
    private final boolean wordWrap;
    private final double availableWidth;
    private final double availableHeight;
    private final DocumentContext fontContext;
    private final DoubleRectangle origin;
    private final double rotation;

    public TextLayout2(final PdfDictionaryType fontSource, final DoubleRectangle bounds, final boolean wordWrap, final DocumentContext fontContext, DoubleRectangle origin, double rotation) {
        this.fontSource = fontSource;
        this.bounds = bounds;
        if (rotation == 90d || rotation == 270d) {
            this.availableWidth = bounds.getHeight();
            this.availableHeight = bounds.getWidth();
        } else {
            this.availableWidth = bounds.getWidth();
            this.availableHeight = bounds.getHeight();
        }

        this.wordWrap = wordWrap;
        this.fontContext = fontContext;
        this.origin = origin;
        this.rotation = rotation;
    }

    private Word fitWord(final String text, final TextLayout2.CssStyle style) {
        final double padding = 4.0;

        Word word = new Word(text, style, fontContext, fontSource);
        if (word.getWidth() > availableWidth) {
            int a = 1;
            int b = text.length();

            while (b > a + 1) {
                final int mid = (a + b) / 2;
                word = new Word(StringFormatter.substring(text, 0, mid), style, fontContext, fontSource);
                if (word.getWidth() > availableWidth - padding) {
                    b = mid;
                } else {
                    a = mid;
                }
            }

            // didn't fit
            if (word.getWidth() > availableWidth - padding) {
                // let's cut last char
                if (word.getText().length() > 1) {
                    word = new Word(StringFormatter.substring(text, 0, word.getText().length() - 1), style, fontContext, fontSource);
                }
            }
        }

        return word;
    }

    private List<Word> splitWord(final Word word) {
        final List<Word> words = new ArrayList();

        String part = word.toString();
        final TextLayout2.CssStyle style = word.getStyle();
        while (part.length() > 0) {
            final Word nWord = fitWord(part, style);
            words.add(nWord);
            final int length = nWord.toString().length();
            part = StringFormatter.substring(part, length, part.length() - length);
        }

        return words;
    }

    void addText(final String text, final TextLayout2.CssStyle style) {

        String[] tokens = StringFormatter.split(text, ' ');

        // a leading space is kept in front of the first word
        if (tokens.length > 1 && "".equals(tokens[0])) {
            String[] newTokens = new String[tokens.length - 1];
            ArrayUtils.copy(ArrayUtils.wrap((Object) tokens), 1, ArrayUtils.wrap((Object) newTokens), 0, newTokens.length);
            tokens = newTokens;

            tokens[0] = StringFormatter.concat(new String[]{" ", tokens[0]});
        }

        for (int idx = 0; idx < tokens.length; idx++) {
            String token = tokens[idx];
            if (idx < tokens.length - 1) {
                token = StringFormatter.concat(token, " ");
            }
            if (!StringFormatter.areEqual(token, StringFormatter.EMPTY)) {
                final Word word = new Word(token, TypeHelper.castTo(style.deepClone(), TextLayout2.CssStyle.class), fontContext, fontSource);
                if (word.getWidth() > availableWidth && wordWrap) {
                    List<Word> splitWords = splitWord(word);
                    words.addAll(splitWords);
                } else {
                    words.add(word);
                }
            }
        }
    }

    private void breakLines() {
        final double padding = 2.0;

        Line2 line = new Line2();

        double penX = padding;
        for (final Word word : words) {
            if ("\n".equals(word.getText())) {
                if (line.words.size() == 0) {
                    word.setX(2);
                    line.addWord(word);
                }
                lines.add(line);
                line = new Line2();
                penX = padding;
            } else if (penX + word.getWidth() > (availableWidth - padding) && wordWrap) {
                if (line.words.size() > 0) {
                    lines.add(line);
                }

                line = new Line2();
                word.setX(2);
                line.addWord(word);
                penX = padding + word.getWidth();
            } else {
                word.setX(penX);
                line.addWord(word);
                penX += word.getWidth();
            }
        }

        if (line.words.size() > 0) {
            lines.add(line);
        }
    }

    private void alignLines() {
        breakLines();
        if (lines.size() > 0) {
            double penY;

            if (wordWrap) {
                if (rotation == 90d || rotation == 270d) {
                    penY = availableHeight - lines.get(0).words.get_Item(0).getFontSize();
                } else {
                    penY = availableHeight - lines.get(0).words.get_Item(0).getFontSize();
                }
            } else {
                penY = (availableHeight - TypeHelper.castTo(lines.get(0), TextLayout2.Line2.class).height()) / 2 + FontMetricsTable.getDescentRatio(lines.get(0).words.get_Item(0).chunks[0].getFont().getFontName()) * lines.get(0).words.get_Item(0).getFontSize();
            }
            for (final TextLayout2.Line2 line : lines) {
                TextAlignment2 alignment = TextAlignment2.Left;
                if (line.words.size() > 0) {
                    alignment = TypeHelper.castTo(line.words.get_Item(0), TextLayout2.Word.class).getAlignment();
                }
                switch (alignment) {
                    case Center:
                        line.setStartX((availableWidth - line.width() - 2 * 2.0) / 2);
                        break;
                    case Right:
                        line.setStartX(availableWidth - line.width() - 2 * 2.0);
                        break;
                    case Justify:
                        if (line.words.size() > 1) {
                            line.spreadWords(2, (availableWidth - line.width() - 2 * 2.0) / (line.words.size() - 1));
                            break;
                        }
                        // if single fall to left
                        line.setStartX(2);
                        break;
                }
                line.setY(penY);
                penY -= line.height();
            }
        }
    }

    List<PdfObject> buildOperations() {
        alignLines();

        double penX = 0;
        double penY = 0;

        List<PdfObject> operations = new ArrayList();
        List<PdfObject> decorations = new ArrayList();

        List<PdfObject> result = new ArrayList();

        for (final TextLayout2.Line2 line : lines) {
            for (final TextLayout2.Word word : line) {
                // move
                operations.add(new MoveTextPosition(word.getX() - penX, word.getBaseline() - penY));
                penX = word.getX();
                penY = word.getBaseline();

                // set color for text
                operations.add(new SetRgbColor(word.getColor()));
                // set color for figuring decorations
                operations.add(new SetStrokingRgbColor(word.getColor()));

                // font must be applied before add text
                for (TextLayout2.Word.FontChunk chunk : word.chunks) {
                    operations.add(new SetFont(chunk.getText(), word.getFontSize()));
                    operations.add(new ShowText2(-1, new GlyphStringOperand(new GlyphString(
                                    chunk.getFontDescriptor().getFontName(),
                                    chunk.getFontDescriptor().getText(),
                                    chunk.getFontDescriptor().getEncoding(),
                                    (chunk.getFontDescriptor().getCharRange() != null ? new Nullable2<>(chunk.getFontDescriptor().getCharRange().getFirst()) : new Nullable2<>()).copy(),
                                    (chunk.getFontDescriptor().getCharRange() != null ? new Nullable2<>(chunk.getFontDescriptor().getCharRange().getLast()) : new Nullable2<>()).copy()
                            ))));
                }

                if (word.getDecoration() != 0) {

                    // set color
                    decorations.add(new SetRgbColor(word.getColor()));
                    decorations.add(new SetStrokingRgbColor(word.getColor()));

                    decorations.add(new LineWidth(0.7));

                    double startY;
                    double startX = origin.getLlx() == 0d ? word.getX() : word.getX() + bounds.getLlx();

                    startY = origin.getLly() == 0d ? word.getBaseline() : word.getBaseline() + bounds.getLly();

                    // underline
                    if ((word.getDecoration() & 0x01) == 0x01) {
                        startY -= underlineOffset(word.getFontSize());
                        decorations.add(new MoveTo(startX, startY));
                        decorations.add(new LineTo((startX + word.getWidth()), startY));
                        decorations.add(new StrokePath());
                    }
                    // strike
                    if ((word.getDecoration() & 0x02) == 0x02) {
                        double strikeY = startY + strikeThroughOffset(word.getFontSize());
                        decorations.add(new MoveTo(startX, strikeY));
                        decorations.add(new LineTo((startX + word.getWidth()), strikeY));
                        decorations.add(new StrokePath());
                    }
                }
            }
        }

        result.add(new PdfOperatorD());

        result.addAll(operations);
        result.add(new EndText());
        result.addAll(decorations);

        for (TextLayout2.Line2 l : lines) {
            l.words.clear();
        }
        lines.clear();
        words.clear();

        operations.clear();
        decorations.clear();

        return result;
    }

    private static class Line2 implements Iterable<Word> {

        ItemList<TextLayout2.Word> words = new ItemList();

        void addWord(final TextLayout2.Word word) {
            words.add(word);
        }

        public com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemEnumerator<TextLayout2.Word> wordIterator() {
            return words.iterator();
        }

        void setY(final double y) {
            for (final TextLayout2.Word word : this) {
                word.setY(y);
            }
        }

        void setStartX(final double startX) {
            spreadWords(startX, 0);
        }

        void spreadWords(final double startX, final double spread) {
            double penX = startX;
            for (final TextLayout2.Word word : this) {
                word.setX(penX);
                penX += word.getWidth() + spread;
            }
        }

        private double measureChunk(PdfIndirectRef font, final double size) {
            double minY = 0d, maxY = 0d;
            double result;
            if (TypeHelper.isInstanceOf(font, PdfType1Font.class) && TypeHelper.castTo(font, PdfType1Font.class).getMetrics() != null) {
                int[] bbox = TypeHelper.castTo(font, PdfType1Font.class).getMetrics().getBoundingBox();
                result = size * (bbox[3] - bbox[1]) / 1000;
            } else if (font.getDescriptor() != null && font.getDescriptor().getAscentValue() != null && font.getDescriptor().getDescentValue() != null) {
                result = font.getAscent(size) - font.getDescent(size);
            } else if (TypeHelper.isInstanceOf(font, PdfTrueTypeFont.class)) {

                final TrueTypeFont trueTypeFont = (TrueTypeFont) font.getFontProgram();
                minY = trueTypeFont.getTableSet().getBoundingBox().getMinY();
                maxY = trueTypeFont.getTableSet().getBoundingBox().getMaxY();
                if (DateFormatter.isClose(minY, 0d, 0.1d) || DateFormatter.isClose(maxY, 0d, 0.1d)) {
                    result = font.getAscent(size) - font.getDescent(size);
                } else {
                    final int emScale = trueTypeFont.getHeader().getUnitsPerEm();
                    result = (maxY - minY) / (emScale & 0xFFFFFFFFL) * size;
                }
            } else {
                result = font.getAscent(size) - font.getDescent(size);
            }

        return result;
    }

    private double maxExtent(TextLayout2.Word word) {
        double max = 0.0;
        for (TextLayout2.Word.FontChunk chunk : word.chunks) {
            double extent = measureChunk(chunk.getFont(), word.getFontSize()) + FontMetricsTable.getLeadingRatio(chunk.getFont().getFontName()) * word.getFontSize();
            if (max < extent) {
                max = extent;
            }
        }
        return max;
    }

    double height() {
        double minY = 0d;
        double maxY = 0d;
        for (int n = 0; n < words.size(); n++) {
            final Word word = TypeHelper.castTo(words.get_Item(n), TextLayout2.Word.class);
            double extent = word.getStyle().getLineHeight() > 0d ? word.getStyle().getLineHeight() : maxExtent(word);
            if (n == 0) {
                minY = word.getBaseline();
                maxY = word.getBaseline() + extent;
            } else {
                if (minY > word.getBaseline()) {
                    minY = word.getBaseline();
                }
                if (maxY < word.getBaseline() + extent) {
                    maxY = word.getBaseline() + extent;
                }
            }
        }
        return maxY - minY;
    }

    double width() {
        double width = 0;
        for (final Word word : this) {
            width += word.getWidth();
        }
        return width;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemEnumerator<Word> iterator() {
        return wordIterator();
    }

}

    static class Word {
        FontChunk[] chunks;

    private String text;
    private TextLayout2.CssStyle style;
    private double fontSize;
    private double ascent;
    private Color color = new Color(0, true);
    private int decoration;
    private TextAlignment2 alignment;
    private double x;
    private double y;
    private double width;
    private final DocumentContext fontContext;
    private final PdfDictionaryType fontSource;

    String getText() {
        return text;
    }

    TextLayout2.CssStyle getStyle() {
        return style;
    }

    @Override
    public String toString() {
        return text;
    }

    int getDecoration() {
        return decoration;
    }

    TextAlignment2 getAlignment() {
        return alignment;
    }

    Color getColor() {
        return color;
    }

    double getX() {
        return this.x;
    }

    void setX(final double x) {
        this.x = x;
    }

    void setY(double y) {
        this.y = y;
    }

    double getBaseline() {
        return this.y + this.ascent;
    }

    double getWidth() {
        return width;
    }

    double getFontSize() {
        return fontSize;
    }

    Word(final String text, final TextLayout2.CssStyle style, final DocumentContext fontContext, final PdfDictionaryType fontSource) {
        this.fontContext = fontContext;
        this.fontSource = fontSource;
        this.text = text;
        this.style = style;

        this.measure();
    }


        private int resolveStandardFontIndex(String family, boolean italic, boolean bold) {
            final int index = (italic ? 2 : 0) + (bold ? 1 : 0);
            int idx = 1;
            if (StringFormatter.startsWith(family, "Courier")) {
                switch (index) {
                    case 0:
                        idx = 2;
                        break;
                    case 1:
                        idx = 6;
                        break;
                    case 2:
                        idx = 10;
                        break;
                    case 3:
                        idx = 13;
                        break;
                }
            } else if (StringFormatter.startsWith(family, "Times")) {
                switch (index) {
                    case 0:
                        idx = 0;
                        break;
                    case 1:
                        idx = 4;
                        break;
                    case 2:
                        idx = 8;
                        break;
                    case 3:
                        idx = 13;
                        break;
                }
            } else {
                switch (index) {
                    case 0:
                        idx = 1;
                        break;
                    case 1:
                        idx = 5;
                        break;
                    case 2:
                        idx = 9;
                        break;
                    case 3:
                        idx = 12;
                        break;
                }
            }
            return idx;
        }

    class FontChunk {
        private PdfIndirectRef font;
        private String text;
        private FontDescriptor fontDescriptor;

        FontChunk(final PdfIndirectRef font, final String text, final FontDescriptor fontDescriptor) {
            this.font = font;
            this.text = text;
            this.fontDescriptor = fontDescriptor;
        }

        String getText() {
            return text;
        }

        FontDescriptor getFontDescriptor() {
            return fontDescriptor;
        }

        PdfIndirectRef getFont() {
            return font;
        }
    }

    private String stripSpaces(final String text) {
        String result = StringFormatter.EMPTY;
        for (final char symbol : text.toCharArray()) {
            if (symbol != ' ') {
                result += symbol;
            }
        }

        return result;
    }

    private boolean matchesFont(final PdfIndirectRef font, final String family, final boolean italic, final boolean bold) {
        if (font == null) {
            return false;
        }

        if (!stripSpaces(font.getFontName()).startsWith(stripSpaces(family))) {
            return false;
        }

        int descriptorFlags = 1;
        if (italic) {
            descriptorFlags &= ~1;
            descriptorFlags |= 4;
        }
        if (bold) {
            descriptorFlags &= ~1;
            descriptorFlags |= 2;
        }

        if (descriptorFlags != font.getFontProgram().getFlags()) {
            return false;
        }

        return true;
    }

    private String stripQuotes(String str) {
        final StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c != '"' && c != '\'') {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    private FontChunk[] resolveChunks(String fontFamily, Ref<String> fontResource, boolean italic, boolean bold, String text) {
        final List<FontChunk> chunks = new ArrayList();

        PdfIndirectRef font = null;
        FontDescriptor descriptor = null;
        String resource = null;

        final DocumentContext fontContext = com.belvovio.comparison.internal.c.a.pd.internal.standardfonts.Flags.resolveContext(this.fontContext);

        if (fontFamily == null) {
            fontFamily = "Helvetica";
        }
        final String family = stripQuotes(fontFamily.split(",")[0]);
        if (com.belvovio.comparison.internal.c.a.pd.internal.strings.PdfString.isNullOrEmpty(family) && com.belvovio.comparison.internal.c.a.pd.internal.strings.PdfString.isNullOrEmpty(fontResource.value)) {
            String[] resourceHolder = new String[]{resource};
            FontDescriptor[] descriptorHolder = new FontDescriptor[]{descriptor};
            PdfIndirectRef[] fontHolder = new PdfIndirectRef[]{font};
            FontSelector.select(text, fontContext, descriptorHolder, fontHolder, resourceHolder);
            descriptor = descriptorHolder[0];
            font = fontHolder[0];
            resource = resourceHolder[0];
            chunks.add(new FontChunk(font, resource, descriptor));
        } else {
            List<FontSource> fontsPaths = new ArrayList();
            final FontResources resourceFonts = new FontResources(this.fontContext);
            if (!com.belvovio.comparison.internal.c.a.pd.internal.strings.PdfString.isNullOrEmpty(fontResource.value)) {
                try {
                    final BrushValue rfont = resourceFonts.getFont(fontResource.value);
                    if (rfont != null) {
                        fontsPaths.add(new ResourceFontSource(rfont.getFontRef(), fontResource.value));
                    }
                } catch (SystemException ex) {
                    LOG.log(Level.INFO, "Exception occur.", ex);
                    DateFormatter.handleException(ex);
                }
            }
            if (!com.belvovio.comparison.internal.c.a.pd.internal.strings.PdfString.isNullOrEmpty(family)) {
                final String[] families = family.split(",");
                for (String ff : families) {
                    for (final String name : resourceFonts.getFontDictionary().getKeys()) {
                        final PdfIndirectRef resourceFont = resourceFonts.getFont(name).getFontRef();
                        if (matchesFont(resourceFont, ff, italic, bold)) {
                            fontsPaths.add(new ResourceFontSource(resourceFont, name));
                            fontsPaths.add(new NamedFontSource(name));
                        }
                    }
                    SystemFontFile trueTypeFont = null;
                    try {
                        trueTypeFont = FontManager.getFontWithStyle(family, (italic ? 2 : 0) | (bold ? 1 : 0)).getTrueTypeFont();
                    } catch (Exception e) {
                        // no installed font with this style; the standard font is used instead
                    }

                    if (trueTypeFont != null) {
                        fontsPaths.add(new DirectFontSource(trueTypeFont.getFontData()));
                    }
                    PdfIndirectRef ffont = com.belvovio.comparison.internal.c.a.pd.internal.standardfonts.Flags.getStandardFont(fontSource, resolveStandardFontIndex(ff, italic, bold));
                    fontsPaths.add(new DirectFontSource(ffont));
                }
            }
            fontsPaths.add(new NamedFontSource(family));
            fontsPaths.add(new DirectFontSource(family));
            fontsPaths.add(new DefaultFontSource());

            FontSource[] paths = new FontSource[fontsPaths.size()];
            for (int idx = 0; idx < fontsPaths.size(); idx++) {
                paths[idx] = TypeHelper.castTo(fontsPaths.get(idx), FontSource.class);
            }

            String[] resourceHolder = new String[]{resource};
            FontDescriptor[] descriptorHolder = new FontDescriptor[]{descriptor};
            PdfIndirectRef[] fontHolder = new PdfIndirectRef[]{font};

            FontSelector.select(paths, text, fontContext, FontFallbackMode.UseStandardFont, true, AnnotationBase.isUseFontSubset(), descriptorHolder, fontHolder, resourceHolder);
            descriptor = descriptorHolder[0];
            font = fontHolder[0];
            resource = resourceHolder[0];
            fontResource.value = resource;
            if (!matchesFont(font, family, italic, bold)) {
                // the requested font was not found, so a font is chosen for each char
                char[] chars = text.toCharArray();
                for (char c : chars) {
                    String ch = CharHelper.toText(c);

                    descriptorHolder[0] = descriptor;
                    fontHolder[0] = font;
                    resourceHolder[0] = resource;

                    FontSelector.select(paths, ch, fontContext, FontFallbackMode.UseStandardFont, true,
                            AnnotationBase.isUseFontSubset(), descriptorHolder, fontHolder, resourceHolder);

                    descriptor = descriptorHolder[0];
                    font = fontHolder[0];
                    resource = resourceHolder[0];

                    chunks.add(new FontChunk(font, resource, descriptor));
                }
            } else {
                chunks.add(new FontChunk(font, resource, descriptor));
            }
        }

        FontChunk[] chunksArr = new FontChunk[chunks.size()];

        for (int cnt = 0; cnt < chunks.size(); cnt++) {
            chunksArr[cnt] = TypeHelper.castTo(chunks.get(cnt), TextLayout2.Word.FontChunk.class);
        }
        return chunksArr;
    }

    void measure() {

        fontSize = style.getFontSize();

        final Ref<String> fontResource = new Ref<>(style.getFontResource());
        chunks = resolveChunks(style.getFontFamily(), fontResource, style.isItalic(),
                style.isBold(), text);
        style.setFontResource(fontResource.value);

        width = 0.0;

        for (final FontChunk chunk : chunks) {
            if (!StringFormatter.areEqual(chunk.getFontDescriptor().getUnicodeText(), "\u0000")) {
                width += chunk.getFont().measureWidth(chunk.getFontDescriptor(), fontSize);
            }
        }

        ascent = style.getVerticalAlign();

        color = style.getColor();

        decoration = style.getTextDecoration();
        alignment = style.getAlignment();
    }

    }

    static double underlineOffset(final double fontSize) {
        return 0.1 * fontSize;
    }

    static double strikeThroughOffset(final double fontSize) {
        return 0.38 * fontSize;
    }

    static class CssStyle implements IDeepCloneable {
        com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap<String, String> properties;

        private void parseDeclarations(final String style) {
            final Pattern pattern = Pattern.compile("([^:;]+)\\s*:\\s*([^:;]+)");
            final Matcher matcher = pattern.matcher(style);

            while (matcher.find()) {
                final String name = StringFormatter.trim(matcher.group(1));
                final String value = StringFormatter.trim(matcher.group(2));
                properties.setValue(name, value);
            }

            expandFontShorthand();
        }

        CssStyle withDeclarations(final String style) {
            final CssStyle result = (CssStyle) deepClone();
            result.parseDeclarations(style);
            return result;
        }

        private double readLength(final String key, double defaultValue, final String pattern) {
            final double[] parsed = {0.0};
            if (properties.containsKey(key)) {
                final Match match = Regex.match(properties.getValue(key), pattern);
                if (match.isSuccess() && DoubleFormatter.tryParse(match.getGroups().get(1).getValue(), 167, InvariantCulture.getInstance(), parsed)) {
                    defaultValue = parsed[0];
                }
            }

            return defaultValue;
        }

        private double readPointLength(final String key, double defaultValue) {
            return readLength(key, defaultValue, "([0-9\\.\\-]+)\\s*pt");
        }

        double getFontWeight() {
            double weight = 400d;
            final double[] parsed = {0.0};

            if (properties.containsKey("font-weight")) {
                final String weightStr = properties.getValue("font-weight");
                if ("normal".equals(weightStr)) {
                    weight = 400d;
                } else if ("bold".equals(weightStr)) {
                    weight = 700d;
                } else if (DoubleFormatter.tryParse(weightStr, 167, InvariantCulture.getInstance(), parsed)) {
                    weight = parsed[0];
                }
            }

            return weight;
        }

        double getLineHeight() {
            if (!properties.containsKey("line-height")) {
                return -1d;
            }
            return readPointLength("line-height", 16);
        }

        boolean isBold() {
            return getFontWeight() > 500d;
        }

        void setBold(final boolean value) {
            properties.setValue("font-weight", (value ? "bold" : "normal"));
        }

        TextAlignment2 getAlignment() {
            TextAlignment2 value = TextAlignment2.Left;
            if (properties.containsKey("text-align")) {
                final String valueStr = properties.getValue("text-align");
                if ("center".equals(valueStr)) {
                    value = TextAlignment2.Center;
                } else if ("right".equals(valueStr)) {
                    value = TextAlignment2.Right;
                } else if ("justify".equals(valueStr)) {
                    value = TextAlignment2.Justify;
                }
            }

            return value;
        }

        boolean isItalic() {
            boolean value = false;
            if (properties.containsKey("font-style")) {
                if ("italic".equals(properties.getValue("font-style"))) {
                    value = true;
                }
            }
            return value;
        }

        void setItalic(final boolean value) {
            properties.setValue("font-style", (value ? "italic" : "normal"));
        }

        String getFontFamily() {
            return properties.containsKey("font-family") ? properties.getValue("font-family") : null;
        }

        void setFontFamily(final String value) {
            properties.setValue("font-family", value);
        }

        String getFontResource() {
            return properties.containsKey("$font-resource") ? properties.getValue("$font-resource") : null;
        }

        void setFontResource(final String value) {
            properties.setValue("$font-resource", value);
        }

        double getVerticalAlign() {
            return readPointLength("vertical-align", 0d);
        }

        double getFontSize() {

            return readPointLength("font-size", 16);
        }

        void setFontSize(final double value) {
            properties.setValue("font-size",
                    StringFormatter.format(InvariantCulture.getInstance().getNumberFormat(), "{0,1:G}pt", new Object[]{value}));
        }

        int getTextDecoration() {
            int value = 0;
            if (properties.containsKey("text-decoration")) {
                final String valueStr = properties.getValue("text-decoration").toString();
                if (StringFormatter.contains(valueStr, "underline") || StringFormatter.contains(valueStr, "word")) {
                    value |= 1;
                }
                if (StringFormatter.contains(valueStr, "line-through")) {
                    value |= 2;
                }
            }
            return value;
        }

        private int parseHex(final String value) {

            int result = 0;

            for (int n = 0; n < value.length(); n++) {
                final char c = value.charAt(n);
                result <<= 4;
                if (c >= '0' && c <= '9') {
                    result += (((byte) c) & 0xFF) - '0';
                } else if (c >= 'a' && c <= 'f') {
                    result += (((byte) c) & 0xFF) - 'a' + 0xa;
                } else if (c >= 'A' && c <= 'F') {
                    result += (((byte) c) & 0xFF) - 'A' + 0xA;
                }
            }
            return result;
        }

        private int parseDecimal(final String value) {
            int result = 0;
            final int len = value.length();
            for (int n = 0; n < len; n++) {
                result = result * 10 + (value.charAt(n) - '0');
            }
            return result;
        }

        private BrushColors parseColor(final String value) {

            final BrushColors result = BrushColors.getEmpty().copy();

            Match matcher = Regex.match(value,
                    "#([0-9a-fA-F]{2})([0-9a-fA-F]{2})([0-9a-fA-F]{2})");

            if (matcher.isSuccess()) {
                BrushColors.fromRgb(parseHex(matcher.getGroups().get(1).getValue()), parseHex(matcher.getGroups().get(2).getValue()), parseHex(matcher.getGroups().get(3).getValue())).copyTo(result);
            } else {
                matcher = Regex.match(value,
                        "rgb\\s*\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)");
                if (matcher.isSuccess()) {
                    BrushColors.fromRgb(parseDecimal(matcher.getGroups().get(1).getValue()), parseDecimal(matcher.getGroups().get(2).getValue()), parseDecimal(matcher.getGroups().get(3).getValue())).copyTo(result);
                }
            }

            return result;
        }

        Color getColor() {
            Color value = Color.BLACK;
            if (properties.containsKey("color")) {
                value = parseColor(properties.getValue("color")).toColor();
            }
            return value;
        }

        void setColor(final Color value) {
            final String v = String.format("#%02X%02X%02X",
                    value.getRed(),
                    value.getGreen(),
                    value.getBlue());
            properties.setValue("color", v);
        }

        private void parseFontShorthand(final String declaration) {
            final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemDictionary<String, String> properties =
                    new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemDictionary();
            properties.set_Item("font-weight", "normal");
            properties.set_Item("font-style", "normal");

            final String[] values = StringFormatter.split(declaration, ' ');

            for (String value : values) {
                if (!StringFormatter.areEqual(StringFormatter.trim(value), StringFormatter.EMPTY)) {
                    if ("italic".equals(value)) {
                        properties.set_Item("font-style", value);
                    } else if ("bold".equals(value)) {
                        properties.set_Item("font-weight", value);
                    } else {
                        if (Regex.match(value, "\\d+(\\.\\d*){0,1}pt").isSuccess()) {
                            properties.set_Item("font-size", value);
                        } else {
                            if (Regex.match(value, "\\d00").isSuccess()) {
                                properties.set_Item("font-weight", value);
                            } else {
                                properties.set_Item("font-family", value);
                            }
                        }
                    }
                }
            }

            for (String key : properties.getKeys()) {
                this.properties.setValue(key, properties.get_Item(key));
            }
        }

        private void expandFontShorthand() {
            if (properties.containsKey("font")) {
                parseFontShorthand(properties.getValue("font"));
                properties.removeItemByKey("font");
            }
        }

        public CssStyle() {
            properties = new com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap();
        }

        public CssStyle(final String declarations) {
            this();
            parseDeclarations(declarations);
        }

        public CssStyle(final TextLayout2.CssStyle source) {
            properties = new com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap(source.properties);
        }

        @Override
        public Object deepClone() {
            return new TextLayout2.CssStyle(this);
        }

        @EnumAttribute
        static final class TextDecoration extends EnumBase {
            static {
                EnumBase.register(new EnumBase.SimpleEnum(TextDecoration.class, Integer.class) {
                    {
                        addConstant("None", 0L);
                        addConstant("Underline", 1L);
                        addConstant("LineThrough", 2L);
                    }
                });
            }

            private TextDecoration() {
            }
        }
    }

}
