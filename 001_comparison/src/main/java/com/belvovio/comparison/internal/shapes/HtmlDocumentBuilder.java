package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.AttributeMap;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.shapes.core.markup.StyleSheetNode;
import com.belvovio.comparison.internal.shapes.core.imaging.ImageResource;
import com.belvovio.comparison.internal.shapes.core.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.c.a.s.c.media.CssValueParser;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.IntHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import java.util.Iterator;

class HtmlDocumentBuilder extends HtmlHandlerBase {

    private final static char[] BULLET_CHARS = new char[] { '•', '–', '•', '–', '»', '•' };

    private final ItemList<BuilderState> parentStates = new ItemList<BuilderState>();
    private final ItemList<StyleTracker.TagScope> tagScopes = new ItemList<StyleTracker.TagScope>();
    private final ItemList<ItemList<StyleTracker.TagScope>> pendingLists = new ItemList<ItemList<StyleTracker.TagScope>>();
    private int paragraphIndex;
    private final ResourceLocator resourceLocator;

    private BuilderState state = new BuilderState();
    private final ParagraphList paragraphs;
    private final String baseUri;

    static final char[] LINE_BREAK_CHARS = new char[] { '\r', '\n' };

    /// Runs added inside mso-spacerun spans; their non-breaking spaces become plain spaces once the outermost tag closes.
    private final ItemList<TextRun2> insertedRuns = new ItemList<TextRun2>();

    private final StyleTracker styleTracker = new StyleTracker();
    private final boolean useDefaultSize;
    private CssRuleSet cssRules;
    private CssDeclarationList elementStyles;

    private static final NameIndex TAG_LOOKUP = new NameIndex("font-size",
        "line-height", "font-family", "color", "i", "em", "b", "strong", "u", "font", "a", "br", "s", "strike",
        "ul", "ol", "span", "body", "center", "div", "p", "h1", "h2", "h3", "h4", "h5", "h6", "noscript", "hr",
        "li", "td", "blockquote", "img", "sub", "sup", "math", "1", "A", "I", "disc", "arrow", "circle", "square",
        "list-style-image");

    /// <summary>
    /// Starts a paragraph unless the list already has paragraphs and default sizing is on.
    /// </summary>
    public HtmlDocumentBuilder(ParagraphList paragraphs, ResourceLocator resourceLocator, String baseUri, boolean useDefaultSize) {
        this.resourceLocator = resourceLocator;
        this.baseUri = baseUri;
        this.paragraphs = paragraphs;

        this.paragraphIndex = paragraphs.getCount();
        this.useDefaultSize = useDefaultSize;
        if (this.paragraphs.getCount() == 0 || !this.useDefaultSize) {
            pushParagraph(state.paragraph);
        }
    }

    /// <summary>
    /// Appends <paramref name="text"/> runs; in bullet mode the first non-blank character becomes the bullet glyph.
    /// </summary>
    @Override
    void addText(String text) {
        final TextElement current = paragraphs.getElement(paragraphs.getCount() - 1);
        state.setParagraph(current.getParagraphFormat());
        applyClassStyles(state.runFormat);
        applyElementStyles(state.runFormat);
        elementStyles = null;
        String content = text;
        int textLength = text.length();
        if (state.bulletList) {
            int start;
            for (start = 0; start < textLength && text.charAt(start) <= ' '; start++) {
            }

            if (start < textLength) {
                current.getParagraphFormat().getLineFormat().setBulletChar(text.charAt(start));
                if (++start < textLength && text.charAt(start) <= ' ') {
                    start++;
                }

                content = textLength > start ? StringUtil.substringFrom(text, start) : null;
            }
        }

        if (state.numberedList || content == null || parentStates.size() == 0) {
            return;
        }

        if (current.getParagraphFormat().getLineFormat().getBulletStyle() > -1
            && (state.runFormat.getFontBold() == 1 || state.runFormat.getFontItalic() == 1)) {
            TextRun2 zeroWidth = new TextRun2(state.runFormat);
            zeroWidth.assignText("\u200B");
            CharacterFormat runStyle = zeroWidth.getEffectiveFormat();
            runStyle.setFontBold((byte) 0);
            runStyle.setFontItalic((byte) 0);
            current.getPortions().add(zeroWidth);
        }

        if (StringUtil.indexOfAny(content, HtmlDocumentBuilder.LINE_BREAK_CHARS) >= 0) {
            int contentLength = content.length();
            int inList = 0;
            int pos = 0;
            while (pos < contentLength) {
                int breakIndex2 = StringUtil.indexOfAnyFrom(content, HtmlDocumentBuilder.LINE_BREAK_CHARS, pos);
                if (breakIndex2 < 0) {
                    breakIndex2 = contentLength;
                }

                if (pos < breakIndex2) {
                    String txt2 = StringUtil.substring(content, pos, breakIndex2 - pos);
                    boolean isWhitesp = StringUtil.trim(txt2).length() == 0;
                    if (isWhitesp) {
                        txt2 = current.getPortions().getCount() > 0 ? " " : "";
                    } else if (inList != 0) {
                        inList = 0;
                        txt2 = StringUtil.trimStart(txt2, ' ');
                        if (current.getPortions().getCount() > 0) {
                            txt2 = StringUtil.concat(' ', txt2);
                        }
                    }

                    TextRun2 run = new TextRun2(state.runFormat);
                    run.assignText(txt2);
                    current.getPortions().add(run);
                    if (state.spaceRun) {
                        insertedRuns.addItem(run);
                    }
                }

                if (breakIndex2 < contentLength) {
                    pos = breakIndex2 + 1;
                    if (pos < contentLength
                        && ((content.charAt(pos - 1) == '\r' && content.charAt(pos++) == '\n') || content.charAt(pos - 1) == '\n')) {
                        if (pos < contentLength && content.charAt(pos) == ' ') {
                            inList = 1;
                        }

                    }

                } else if (breakIndex2 == contentLength) {
                    break;
                }
            }
        } else {
            TextRun2 run2 = new TextRun2(state.runFormat);
            run2.assignText(content);
            if (state.pushedParagraph && StringUtil.trim(content).length() == 0
                && !state.runFormat.isFontHeightSet()) {
                run2.getPortionFormat().setFontHeight(14f);
            }

            if (state.spaceRun) {
                insertedRuns.addItem(run2);
            }

            current.getPortions().add(run2);
        }

        LineFormat lineFormat = current.getParagraphFormat().getLineFormat();
        if (lineFormat.getType() > -1 && current.getPortions().getCount() == 1) {
            if (!FloatHelper.isNaN(lineFormat.getHeight())) {
                float firstSize = current.getPortions().getPortion(0).getEffectiveFormat().getFontHeight();
                lineFormat.setHeight(FloatHelper.isNaN(firstSize) ? 100f : lineFormat.getHeight() / firstSize * 100f);
            }
        }
    }

    /// <summary>
    /// Converts parsed MathML rows into a <see cref="MathParagraph"/> anchored to the current paragraph.
    /// </summary>
    @Override
    void addStyleSheetContent(StyleSheetNode node) {
        RowNode rows = new MathMlBuilder().build(node);
        if (rows != null && rows.getCount() > 0) {
            MathParagraph math = new MathParagraph();
            ((MathContainer) math.getContent()).append(rows);
            math.getPortionFormat().mergeFrom((IRunFormat) state.runFormat);
            paragraphs.getElement(paragraphs.getCount() - 1).getPortions().add(math);
        }
    }

    /// Appends a paragraph that uses the given format; default sizing also sets its base font height.
    final void pushParagraph(ParagraphFormat paragraph) {
        Paragraph created = new Paragraph((ParagraphFormat2) paragraph);
        if (useDefaultSize) {
            created.getParagraphFormat().getDefaultRunFormat().setFontHeight(CssStyleReader.fontSizes[2]);
        }

        paragraphs.add(created);
    }

    private void applyClassStyles(RunFormat format) {
        if (format == null) {
            throw new ArgumentNullException2("portionFormat");
        }

        if (this.cssRules == null || this.cssRules.getSelectors().size() == 0) {
            return;
        }

        if (tagScopes.size() == 0) {
            return;
        }

        final StyleTracker.TagScope scope = this.tagScopes.get_Item(this.tagScopes.size() - 1);
        if (scope == null) {
            return;
        }

        if (scope.attributes.containsKey("class")) {
            applyClassName(format, scope.attributes.get_Item("class"));
        }
    }

    private void applyElementStyles(RunFormat format) {
        if (format == null) {
            throw new ArgumentNullException2("portionFormat");
        }

        if (this.elementStyles == null || this.elementStyles.getProperties().length == 0) {
            return;
        }

        CssProperty[] allStyles;

        allStyles = this.elementStyles.getProperties();
        for (CssProperty cssProperty : allStyles) {
            applyStyleProperty(format, cssProperty);
        }
    }

    private void applyClassName(RunFormat format, String className) {
        if (StringUtil.isNullOrEmpty(className)) {
            return;
        }

        String selector = StringUtil.format(".{0}", className);
        if (this.cssRules.getSelectors().containsKey(selector)) {
            CssProperty[] properties = (CssProperty[]) this.cssRules.getSelectors().get_Item(selector);
            for (CssProperty property : properties) {
                applyStyleProperty(format, property);
            }
        }
    }

    private void applyStyleProperty(RunFormat format, CssProperty property) {
        if (StringUtil.isNullOrEmpty(property.getValue())) {
            return;
        }

        switch (HtmlDocumentBuilder.TAG_LOOKUP.indexOf(property.getName())) {
        case 0:
            // font-size
            format.setFontHeight(this.parseFontSize(property.getValue()));
            break;
        case 1:
            // line-height
            float lineHeight;
            float val;
            float[] valOut0 = { 0 };
            boolean isPercentage = FloatHelper.tryParse(property.getValue(),
                511
                    , FontStyleFlags.getInvariant()
                ,
                valOut0);
            val = valOut0[0];
            if (isPercentage) {
                lineHeight = val * -format.getComputedFormat().getFontHeight();
            } else {
                lineHeight = HtmlDocumentBuilder.parseLength(property.getValue());
            }

            this.state.paragraph.setSpaceWithin(lineHeight);
            break;
        case 2:
            // font-family
            if (format.getLatinFont() == null && format.getEastAsianFont() == null && format.getComplexScriptFont() == null) {
                FontDescriptor font = new FontDescriptor(CssStyleReader.cleanFontFamily(property.getValue()));
                format.setLatinFont(font);
                format.setEastAsianFont(font);
                format.setComplexScriptFont(font);
            }
            break;
        case 3:
            HtmlDocumentBuilder.applyColor(property.getValue(), format.getFillFormat().getSolidFillColor());
            if (format.getFillFormat().getSolidFillColor().getColorType() != -1) {
                format.getFillFormat().setFillType((byte) 1);
            }
            break;
        }
    }

    static void applyColor(String value, ColorFill fill) {
        new CssValueParser(value).readColor(fill);
    }

    /// Pushes CSS cascade state for a nested tag and applies the tag's formatting.
    @Override
    void openTag(String tag, AttributeMap<String, String> attributes) {
        if (attributes == null) {
            attributes = new Dictionary2<String, String>();
        }

        this.parentStates.addItem(this.state);
        this.tagScopes.addItem(new StyleTracker.TagScope(tag, attributes));
        this.pendingLists.addItem(null);
        this.state = new BuilderState(this.state);
        RunFormat format = new RunFormat();
        StyleTracker.TagContext context;
        context = this.styleTracker.resolve(this.tagScopes, this.pendingLists);
        CssStyleReader.applyRunProperties(context, format, "td".equals(tag) || "th".equals(tag));
        this.state.runFormat.mergeFrom((IRunFormat) format);
        switch (HtmlDocumentBuilder.TAG_LOOKUP.indexOf(tag)) {
        case 4:
        case 5:
            this.state.runFormat.setFontItalic((byte) 1);
            break;
        case 6:
        case 7:
            this.state.runFormat.setFontBold((byte) 1);
            break;
        case 8:
            this.state.runFormat.setUnderline((byte) 2);
            break;
        case 9:
            String[] sizeHolder = { null };
            boolean hasSize = attributes.tryGetValue("size", sizeHolder);
            String sizeAttr = sizeHolder[0];
            if (hasSize) {
                this.state.runFormat.setFontHeight(HtmlDocumentBuilder.parseFontSize(sizeAttr));
            }

            sizeHolder[0] = sizeAttr;
            attributes.tryGetValue("face", sizeHolder);
            String family = sizeHolder[0];
            if (!StringUtil.isNullOrEmpty(family)) {
                FontDescriptor font = new FontDescriptor(family);
                this.state.runFormat.setLatinFont(font);
                this.state.runFormat.setEastAsianFont(font);
                this.state.runFormat.setComplexScriptFont(font);
            }

            sizeHolder[0] = family;
            attributes.tryGetValue("color", sizeHolder);
            String color = sizeHolder[0];
            if (!StringUtil.isNullOrEmpty(color)) {
                HtmlDocumentBuilder.applyColor(color, this.state.runFormat.getFillFormat().getSolidFillColor());
                if (this.state.runFormat.getFillFormat().getSolidFillColor().getColorType() != -1) {
                    this.state.runFormat.getFillFormat().setFillType((byte) 1);
                }
            }
            break;
        case 10:
            String[] hrefHolder = { null };
            attributes.tryGetValue("href", hrefHolder);
            String href = hrefHolder[0];
            if (!StringUtil.isNullOrEmpty(href)) {
                Hyperlink hyperlink = new Hyperlink(href);
                this.state.runFormat.setHyperlinkClick(hyperlink);
            }
            break;
        case 11:
            addLineBreak();
            break;
        case 12:
        case 13:
            this.state.runFormat.setStrikethrough((byte) 1);
            break;
        case 14:
            // ul
            applyBulletList(attributes, context);
            createParagraph(context, attributes, Float.NaN, Float.NaN);
            state.paragraph.setDepth((short) (state.paragraph.getDepth() + 1));
            break;
        case 15:
            // ol
            applyOrderedList(attributes, context);
            createParagraph(context, attributes, Float.NaN, Float.NaN);
            state.paragraph.setDepth((short) (state.paragraph.getDepth() + 1));
            break;
        case 16:
            // span
            String[] fontFamilies = CssStyleReader.readFontFamilies(context, "font-family");
            if (fontFamilies != null && fontFamilies.length > 0) {
                FontDescriptor font = new FontDescriptor(fontFamilies[0]);
                this.state.runFormat.setLatinFont(font);
                this.state.runFormat.setEastAsianFont(font);
                this.state.runFormat.setComplexScriptFont(font);
            }

            String spaceRunValue = context.getProperty("mso-spacerun");
            if (StringUtil.compare(spaceRunValue, "yes", (short) 3) == 0) {
                this.state.spaceRun = true;
            }

            String specialFormat = context.getProperty("mso-special-format");
            if (specialFormat != null) {
                ParagraphFormat lastParagraph = paragraphs.getElement(paragraphs.getCount() - 1).getParagraphFormat();
                ListFormat listFormat = ((ParagraphFormat2) lastParagraph).getListFormat();
                boolean applyListProperties = StringUtil.compare(specialFormat, "bullet", (short) 3) == 0;
                if (applyListProperties) {
                    state.bulletList = true;
                    listFormat.setType((byte) 1);
                } else if (StringUtil.startsWith(StringUtil.toLowerInvariant(specialFormat), "\"numbullet") || StringUtil.startsWith(StringUtil.toLowerInvariant(specialFormat), "'numbullet")) {
                    state.numberedList = true;
                    int prefixLength = "\"numbullet".length();
                    CssValueParser parser = new CssValueParser(specialFormat, prefixLength,
                        specialFormat.length() - 1 - prefixLength);
                    int numberStyle = parser.readInt(-1);
                    parser.skipWhitespace();
                    if (parser.peek() == '\\') {
                        parser.skip();
                    }

                    parser.skip();
                    int startNumber = parser.readInt(-1);
                    if (numberStyle >= 0 && startNumber >= 0) {
                        listFormat.setType((byte) 2);
                        listFormat.setNumberedStyle((byte) numberStyle);
                        listFormat.setStartNumber((short) startNumber);
                    }
                }

                if (listFormat.hasBullet()) {
                    if (this.state.runFormat.getLatinFont() != null) {
                        listFormat.setFontSource((byte) 1);
                        listFormat.setFont(this.state.runFormat.getLatinFont());
                    }

                    String colorValue = context.getProperty("color");
                    if (!StringUtil.isNullOrEmpty(colorValue)) {
                        HtmlDocumentBuilder.applyColor(colorValue, listFormat.getColor());
                        if (listFormat.getColor().getColorType() != -1) {
                            listFormat.setColorSource((byte) 1);
                        }
                    }

                    String fontSizeValue = context.getProperty("font-size");
                    if (!StringUtil.isNullOrEmpty(fontSizeValue)) {
                        listFormat.setHeight(HtmlDocumentBuilder.parseFontSize(fontSizeValue));
                        this.state.runFormat.setFontHeight(listFormat.getHeight());
                    }

                    TextElement previous = paragraphs.getElement(paragraphs.getCount() - 1);
                    if (!FloatHelper.isNaN(previous.getParagraphFormat().getIndent())
                        && !FloatHelper.isNaN(previous.getParagraphFormat().getMarginLeft())) {
                        previous.getParagraphFormat().setMarginLeft(previous.getParagraphFormat().getMarginLeft() + previous.getParagraphFormat().getIndent());
                        previous.getParagraphFormat().setIndent(Float.NaN);
                    }
                }
                break;
            }

            if (context.hasProperty("mso-tab-count")) {
                String tabCountValue = context.getProperty("mso-tab-count");
                int tabCount = new CssValueParser(tabCountValue).readInt(-1);
                if (tabCount > 0) {
                    addText(StringUtil.repeat('\t', tabCount));
                }

                state.numberedList = true;
            }
            break;
        case 17:
            // body
            String background = context.getProperty("background");
            if (!StringUtil.isNullOrEmpty(background)) {
                HtmlDocumentBuilder.applyColor(background, paragraphs.getParentSlide().getBackground().getFillFormat().getSolidFillColor());
                if (paragraphs.getParentSlide().getBackground().getFillFormat().getSolidFillColor().getColorType() != -1) {
                    paragraphs
                        .getParentSlide().getBackground().getFillFormat().setFillType((byte) 1);
                    paragraphs.getParentSlide().getBackground().setType((byte) 1);
                }
            }
            break;
        case 18:
            // center
            createParagraph(context, attributes, Float.NaN, Float.NaN);
            break;
        case 19:
            // div
            createParagraph(context, attributes, Float.NaN, Float.NaN);
            break;
        case 20:
            // p
            createParagraph(context, attributes, 1f, 1f);
            break;
        case 21:
            // h1
            state.runFormat.setFontHeight(CssStyleReader.fontSizes[5]);
            createParagraph(context, attributes, 0.67f, 0.67f);
            break;
        case 22:
            // h2
            state.runFormat.setFontHeight(CssStyleReader.fontSizes[4]);
            createParagraph(context, attributes, 0.83f, 0.83f);
            break;
        case 23:
            // h3
            state.runFormat.setFontHeight(CssStyleReader.fontSizes[3]);
            createParagraph(context, attributes, 1f, 1f);
            break;
        case 24:
            // h4
            state.runFormat.setFontHeight(CssStyleReader.fontSizes[2]);
            createParagraph(context, attributes, 1.33f, 1.33f);
            break;
        case 25:
            // h5
            state.runFormat.setFontHeight(CssStyleReader.fontSizes[1]);
            createParagraph(context, attributes, 1.67f, 1.67f);
            break;
        case 26:
            // h6
            state.runFormat.setFontHeight(CssStyleReader.fontSizes[0]);
            createParagraph(context, attributes, 2.33f, 2.33f);
            break;
        case 27:
            // noscript
            createParagraph(context, attributes, Float.NaN, Float.NaN);
            break;
        case 28:
            // hr
            createParagraph(context, attributes, Float.NaN, Float.NaN);
            break;
        case 29:
            // li
            createParagraph(context, attributes, Float.NaN, Float.NaN);
            break;
        case 30:
            // td
            createParagraph(context, attributes, Float.NaN, Float.NaN);
            break;
        case 31:
            // blockquote
            createParagraph(context, attributes, 1f, 1f);
            break;
        case 32:
            // img
            TextElement current = this.paragraphs.getElement(this.paragraphs.getCount() - 1);
            String[] srcHolder = { null };
            attributes.tryGetValue("src", srcHolder);
            String src = srcHolder[0];
            if (current.getPortions().getCount() == 0 && !StringUtil.isNullOrEmpty(src)) {
                ImageResource resource = this.resolveImageResource(src);
                if (resource != null) {
                    ImageData2 imageData = ((ImageFactory) this.paragraphs.getPresentation().getImages()).addImage(resource);
                    ((ListFormat) current.getParagraphFormat().getLineFormat()).getPicture().setImage(imageData);
                    current.getParagraphFormat().getLineFormat().setType((byte) 3);
                } else {
                    String[] altHolder = { null };
                    attributes.tryGetValue("alt", altHolder);
                    String alt = altHolder[0];
                    if (!StringUtil.isNullOrEmpty(alt)) {
                        current.getParagraphFormat().getLineFormat().setType((byte) 1);
                        current.getParagraphFormat().getLineFormat().setBulletChar(alt.charAt(0));
                    }
                }
            } else {
                String[] altHolder = { null };
                boolean addAlt = attributes.tryGetValue("alt", altHolder);
                String alt = altHolder[0];
                if (addAlt) {
                    addText(alt);
                }
            }
            break;
        case 33:
            // sub
            state.runFormat.setEscapement(-25f);
            state.runFormat.setFontHeight(Float.NaN);
            break;
        case 34:
            // sup
            state.runFormat.setEscapement(30f);
            state.runFormat.setFontHeight(Float.NaN);
            break;
        case 35:
            // math
            state.runFormat.setFontItalic((byte) 1);
            break;
        }
    }

    private void createParagraph(StyleTracker.TagContext context, AttributeMap<String, String> attributes, float margin, float spacing) {
        float pageWidth = 1024f;
        ParagraphFormat newParagraph = new ParagraphFormat2(null);
        CssStyleReader.applyParagraphProperties(context, newParagraph, pageWidth, FloatHelper.isNaN(margin) ? Float.NaN : HtmlDocumentBuilder.toPoints(margin),
            FloatHelper.isNaN(spacing) ? Float.NaN : HtmlDocumentBuilder.toPoints(spacing));
        String[] classHolder = { null };
        attributes.tryGetValue("class", classHolder);
        String className = classHolder[0];
        if (!StringUtil.isNullOrEmpty(className) && (className.charAt(0) == 'O' || className.charAt(0) == 'o')) {
            CssValueParser parser = new CssValueParser(className, 1, className.length() - 1);
            int level = parser.readInt(-1);
            if (level > 0 && level < 8 && parser.getRemaining() == 0) {
                newParagraph.setDepth((short) level);
            }
        }

        if (this.state.paragraph.getLineFormat().getType() > 0 && this.state.paragraph.getMarginLeft() > 0f) {
            if (newParagraph.getMarginLeft() == 0f) {
                newParagraph.setMarginLeft(this.state.paragraph.getMarginLeft());
            } else {
                newParagraph.setMarginLeft(newParagraph.getMarginLeft() + (this.state.paragraph.getMarginLeft() + this.state.paragraph.getIndent()));
            }

            if (newParagraph.getSpaceBefore() == 0f && this.paragraphs.getTextFrame().getParentCell() != null
                && this.state.paragraph.getSpaceBefore() != 0f) {
                newParagraph.setSpaceBefore(Float.NaN);
            }
        }

        ((ParagraphFormat2) newParagraph).setParent((ParagraphFormat2) this.state.paragraph);
        this.state.paragraph = newParagraph;
        this.state.pushedParagraph = true;
        this.pushParagraph(this.state.paragraph);
    }

    private static float toPoints(float height) {
        float pixels = height * 10f;
        float points = pixels * 3.5f;
        return points * 1.25f;
    }

    static float parseFontSize(String size) {
        if (!StringUtil.isNullOrEmpty(size)) {
            CssValueParser parser = new CssValueParser(size);
            parser.skipWhitespace();
            if (parser.peek() != '-' && parser.peek() != '+') {
                return CssStyleReader.parseFontSize(size);
            }

            // Signed values are relative steps into the font size table.
            float cssSize = parser.readFloat(Float.NaN);
            if (!FloatHelper.isNaN(cssSize)) {
                return CssStyleReader.fontSizes[TypeChecks.toInt32(Compare.clamp(MathUtil.round(cssSize), -2.0, 4.0), 14) + 2];
            }
        }

        return Float.NaN;
    }

    static float parseLength(String length) {
        if (!StringUtil.isNullOrEmpty(length)) {
            CssValueParser parser = new CssValueParser(length);
            parser.skipWhitespace();
            return parser.readLength(Float.NaN);
        }

        return Float.NaN;
    }

    private void addLineBreak() {
        TextElement current = this.paragraphs.getElement(this.paragraphs.getCount() - 1);
        if (current.getPortions().getCount() > 0) {
            current.getPortions().getPortion(current.getPortions().getCount() - 1)
                .setText(StringUtil.concatStrings(current.getPortions().getPortion(current.getPortions().getCount() - 1).getText(), "\u000B"));
        } else {
            current.getPortions().add(new TextRun2("\u000B"));
        }
    }

    private void applyOrderedList(AttributeMap<String, String> attributes, StyleTracker.TagContext context) {
        PageInfo2 pageInfo = TypeChecks.asType(paragraphs.getTextFrame().getParentShape(), PageInfo2.class);
        boolean isCssList = pageInfo != null && pageInfo.getPlaceholder() != null;
        if (!isCssList) {
            setListIndent();
            state.paragraph.getLineFormat().setType((byte) 2);
            String[] startHolder = { null };
            attributes.tryGetValue("start", startHolder);
            String startValue = startHolder[0];
            short[] startOut = { 0 };
            boolean startInvalid = !IntHelper.tryParseShort(startValue, startOut);
            short startIndex = startOut[0];
            if (startInvalid) {
                startIndex = 1;
            }

            state.paragraph.getLineFormat().setStartNumber(startIndex);
        }

        String[] typeHolder = { null };
        boolean typeFromAttr = attributes.tryGetValue("type", typeHolder);
        String listStyleType = typeHolder[0];
        if (!typeFromAttr && context.hasProperty("list-style-type")) {
            listStyleType = context.getProperty("list-style-type");
        }

        boolean applied = !StringUtil.isNullOrEmpty(listStyleType);
        if (applied) {
            switch (HtmlDocumentBuilder.TAG_LOOKUP.indexOf(listStyleType)) {
            case 36:
                state.paragraph.getLineFormat().setNumberedStyle((byte) 3);
                break;
            case 37:
                state.paragraph.getLineFormat().setNumberedStyle((byte) 1);
                break;
            case 4:
                state.paragraph.getLineFormat().setNumberedStyle((byte) 6);
                break;
            case 38:
                state.paragraph.getLineFormat().setNumberedStyle((byte) 7);
                break;
            case 10:
                state.paragraph.getLineFormat().setNumberedStyle((byte) 0);
                break;
            default:
                applied = false;
                break;
            }
        }

        if (!applied && !isCssList) {
            state.paragraph.getLineFormat().setNumberedStyle((byte) 3);
        }

        state.paragraph.getLineFormat().setFontSource((byte) 1);
        state.paragraph.getLineFormat().setFont(new FontDescriptor("+mj-lt"));
    }

    private void applyBulletList(AttributeMap<String, String> attributes, StyleTracker.TagContext context) {
        PageInfo2 pageInfo = TypeChecks.asType(paragraphs.getTextFrame().getParentShape(), PageInfo2.class);
        boolean isCssList = pageInfo != null && pageInfo.getPlaceholder() != null;
        if (!isCssList) {
            setListIndent();
        }

        state.paragraph.getLineFormat().setType((byte) 1);
        String[] typeHolder = { null };
        boolean typeFromAttr = attributes.tryGetValue("type", typeHolder);
        String listStyleType = typeHolder[0];
        if (!typeFromAttr && context.hasProperty("list-style-type")) {
            listStyleType = context.getProperty("list-style-type");
        }

        boolean useDefaultBullet = StringUtil.isNullOrEmpty(listStyleType);
        if (!useDefaultBullet) {
            useDefaultBullet = !applyBulletGlyph(listStyleType);
        }

        if (applyListStyleImage(attributes, context)) {
            useDefaultBullet = false;
        }

        if (useDefaultBullet && !isCssList) {
            int level = state.paragraph.getDepth();
            if (level >= HtmlDocumentBuilder.BULLET_CHARS.length) {
                level = HtmlDocumentBuilder.BULLET_CHARS.length - 1;
            }

            state.paragraph.getLineFormat().setBulletChar(HtmlDocumentBuilder.BULLET_CHARS[level]);
        }
    }

    private void setListIndent() {
        if (useDefaultSize) {
            ParagraphFormat parent = paragraphs.getParentSlide()
                .getPresentation().getMasters().getMaster(0)
                .getTextStyle().getLevel(state.paragraph.getDepth());
            state.paragraph.setIndent(parent.getIndent());
            state.paragraph.setMarginLeft(parent.getMarginLeft());
        } else {
            state.paragraph.setIndent(-22.5f);
        }
    }

    private boolean applyBulletGlyph(String listStyleType) {
        boolean applied = true;
        state.paragraph.getLineFormat().setFontSource((byte) 1);
        switch (HtmlDocumentBuilder.TAG_LOOKUP.indexOf(listStyleType)) {
        case 39:
        case 40:
            FontDescriptor font = new FontDescriptor("Arial", (byte) 0, (byte) 34);
            state.paragraph.getLineFormat().setFont(font);
            state.paragraph.getLineFormat().setBulletChar('•');
            break;
        case 41:
            FontDescriptor font2 = new FontDescriptor("Courier New", (byte) 0, (byte) 49);
            state.paragraph.getLineFormat().setFont(font2);
            state.paragraph.getLineFormat().setBulletChar('o');
            break;
        case 42:
            FontDescriptor font3 = new FontDescriptor("Wingdings", (byte) 2, (byte) 2);
            state.paragraph.getLineFormat().setFont(font3);
            state.paragraph.getLineFormat().setBulletChar('§');
            break;
        default:
            applied = false;
            break;
        }

        return applied;
    }

    private boolean applyListStyleImage(AttributeMap<String, String> attributes, StyleTracker.TagContext context) {
        String[] styleHolder = { null };
        attributes.tryGetValue("style", styleHolder);
        String style = styleHolder[0];
        if (StringUtil.isNullOrEmpty(style)) {
            return false;
        }

        CssValueParser parser = new CssValueParser(style);
        style = parser.readIdentifier();
        switch (HtmlDocumentBuilder.TAG_LOOKUP.indexOf(style)) {
        case 43:
            String listStyleImage = context.getProperty("list-style-image");
            if (!StringUtil.isNullOrEmpty(listStyleImage) && StringUtil.startsWith(listStyleImage, "url")) {
                String source = StringUtil.substring(listStyleImage, 4, listStyleImage.length() - 5);
                if (this.loadImage(source) != null) {
                    this.state.paragraph.getLineFormat().setType((byte) 3);
                    ((ListFormat) this.state.paragraph.getLineFormat()).getPicture().setImage(this.loadImage(source));
                    return true;
                }
            }
            break;
        }

        return false;
    }

    private ImageData2 loadImage(String src) {
        ImageResource resource = resolveImageResource(src);
        if (resource != null) {
            return ((ImageFactory) this.paragraphs.getPresentation().getImages()).addImage(resource);
        }

        return null;
    }

    private ImageResource resolveImageResource(String srcUrl) {
        String rawUri = resourceLocator.resolveUri(baseUri, srcUrl);
        if (rawUri != null) {
            ImageResource resource = resourceLocator.getImage(rawUri);
            return resource;
        }

        return null;
    }

    /// Pops the tag scope; after the outermost tag closes, drops blank paragraphs and restores spaces in space-run text.
    @Override
    void closeTag(String tag) {
        BuilderState old = this.state;
        int last = this.parentStates.size() - 1;
        this.state = this.parentStates.get_Item(last);
        this.parentStates.removeAt(last);
        if (old.pushedParagraph) {
            this.pushParagraph(this.state.paragraph);
        }

        StyleTracker.TagScope scope = this.tagScopes.get_Item(last);
        this.tagScopes.removeAt(last);
        if (last == this.pendingLists.size() - 2) {
            this.pendingLists.removeAt(last + 1);
        }

        ItemList<StyleTracker.TagScope> pending = this.pendingLists.get_Item(last);
        if (pending == null) {
            ItemList<StyleTracker.TagScope> created = new ItemList<StyleTracker.TagScope>();
            pending = created;
            this.pendingLists.set_Item(last, created);
        }

        pending.addItem(scope);
        if (this.tagScopes.size() == 0) {
            while (this.paragraphIndex < this.paragraphs.getCount()) {
                Paragraph paragraph = (Paragraph) this.paragraphs.getElement(this.paragraphIndex);
                String text = StringUtil.trimChar(paragraph.getPlainText(), ' ');
                if (!"".equals(text) && !" ".equals(text)) {
                    if ("\u000B".equals(text)) {
                        paragraph.setText("");
                        paragraph.setLineBreak(true);
                    }
                } else {
                    boolean hasMath = false;
                    Iterator portionEnumerator = paragraph.getPortions().getEnumerator();
                    try {
                        while (portionEnumerator.hasNext()) {
                            DocumentNode n = (DocumentNode) portionEnumerator.next();
                            if (TypeChecks.isInstance(n, MathParagraph.class)) {
                                hasMath = true;
                                break;
                            }
                        }
                    } finally {
                        if (TypeChecks.canCastTo(portionEnumerator,
                            Disposable.class)) {
                            ((Disposable) portionEnumerator).dispose();
                        }
                    }

                    if (!hasMath) {
                        this.paragraphs.removeAt(this.paragraphIndex);
                        continue;
                    }
                }

                this.paragraphIndex++;
            }

            Iterator enumerator = insertedRuns.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    TextRun2 run = (TextRun2) enumerator.next();
                    run.setText(StringUtil.replace(run.getText(), '\u00A0', ' '));
                }
            } finally {
                if (TypeChecks.canCastTo(enumerator,
                    Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }

            this.insertedRuns.clear();
        }
    }

    /// <summary>
    /// Accumulates paragraph-level flags and active <see cref="RunFormat"/> for nested HTML scopes.
    /// </summary>
    private static class BuilderState {
        /// Inline character options for the current scope.
        public final RunFormat runFormat = new RunFormat();

        /// Block paragraph layout for the current scope.
        public ParagraphFormat paragraph;

        public boolean pushedParagraph;

        public boolean numberedList;

        public boolean bulletList;

        public boolean spaceRun;

        public BuilderState() {
            this.paragraph = new ParagraphFormat2(null);
        }

        public BuilderState(BuilderState other) {
            this.runFormat.copyFrom((IRunFormat) other.runFormat);
            paragraph = new ParagraphFormat2((ParagraphFormat2) other.paragraph, null);
            numberedList = other.numberedList;
            spaceRun = other.spaceRun;
        }

        public final void setParagraph(ParagraphFormat paragraph) {
            this.paragraph = paragraph;
        }
    }

}
