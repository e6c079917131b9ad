/*
 * Turns SVG text elements into layout content. renderTextElement resolves style and pen position,
 * then takes one of three routes: it draws glyph paths from a cached SVG font named in
 * font-family, it builds a fallback font when a transform or glyph orientation is present, or it
 * adds an InlineItem to the container. renderGlyphs and renderGlyph build SVG transform strings
 * and hand path nodes to renderElement2. Decoration bars are drawn as a rect through
 * renderElement. The shared state is fontCache, which maps font names to fonts (renderGlyphs reads
 * it, so a font must be cached before it is used), and currentX/currentY, the pen position carried
 * from one text element to the next.
 */
package com.belvovio.comparison.internal.layout;

// Part of the class PathConverter, which turns SVG text and glyph runs into layout elements.
// This portion renders glyphs and text runs, measures text width and converts text elements.
public final class PathConverter {

    /**
     * Maps a font name to its SvgFont; renderWithFont adds entries, renderTextElement scans them
     * against font-family, and renderGlyphs looks one up by name.
     */
    private com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.ValueList fontCache;
    private int clipCount;

    /**
     * Pen X in SVG units, shared across text elements: set by an x attribute, shifted by dx, and
     * advanced after each run or glyph so the next run starts where the last ended.
     */
    private float currentX;
    /**
     * Pen Y in top-down SVG units, set by y and shifted by dy; nothing here advances it, and
     * renderTextElement flips it against the container height for inline items.
     */
    private float currentY;

    public boolean enabled;

    /**
     * Pairs a name with a float array; the constructor overwrites the field defaults, because
     * field initializers run before the constructor body.
     */
    static final class NamedFloats {
        public NamedFloats(String name, float[] values) {
            this.name = name;
            this.values = values;
        }

        String name = "";
        float[] values = new float[0];
    }

    // Mirrors p0 about p1.
    private static com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Point2 extrapolatePoint(com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Point2 p0, com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Point2 p1)
    {
        com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Point2 extended = new com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Point2();
        // For example, p0 = (1, 2) and p1 = (4, 6) give (4 + 3, 6 + 4) = (7, 10).
        extended.setX(p1.getX() + (p1.getX() - p0.getX()));
        extended.setY(p1.getY() + (p1.getY() - p0.getY()));
        return extended;
    }

    /**
     * Scales the font size used to draw text in measureTextWidth, so size 20 is drawn at 16.
     */
    private static float defaultFontRatio = 0.8f;

    /**
     * Unboxes each list item into a float array and pairs it with the shape; any item that is not
     * a Float throws ClassCastException, and an empty list yields an empty array.
     */
    private static com.belvovio.comparison.internal.document.DashedLineAnnotation toFloatArray(
            com.belvovio.comparison.internal.document.Shape2 shape,
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.ValueList data) {

        float[] array = new float[data.size()];
        for (int i = 0; i < data.size(); ++i) {
            array[i] = (Float)data.get_Item(i);
        }
        return new com.belvovio.comparison.internal.document.DashedLineAnnotation(shape, array);
    }
    
    /**
     * Draws each character of the inline item's content as its own path node, taken from the
     * built-in glyph font and placed at the item's position plus a running horizontal offset.
     */
    private void renderText(
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.svg.ElementNode element, com.belvovio.comparison.internal.document.Section2 section, com.belvovio.comparison.internal.document.Shape2 container,
            com.belvovio.comparison.internal.document.InlineItem parent) {
        String text = parent.getContent();
        com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.GlyphFont font;
        {
            // A fresh font is built and initialized on every call; it is never stored in
            // fontCache.
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.BuiltInGlyphFont engine = new com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.BuiltInGlyphFont();
            engine.initialize();
            font = engine;
        }

        float xOffset = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each glyph node is a child of the text element and starts with no attributes.
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.svg.ElementNode charPath = new com.belvovio.comparison.internal.vendor.shared.pdf.engine.svg.ElementNode(
                    "path",
                    new com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.ValueList(), element);

            // A character with no glyph gets no d attribute, but its node is still given a
            // transform and rendered.
            if (font.glyphs.containsKey(com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.CharUtils.charKey(c))) {
                charPath.attributes.addItem("d",
                        ((com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.Glyph) font.glyphs.get_Item(com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.CharUtils.charKey(c))).pathData);
            }
            // The transform is scale(0.01, -1), then rotate(180), then a translate to the item's X
            // plus xOffset and its unchanged Y; for X 10 and offset 5, the translate X is 15.
            String t = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils
                    .concat(new Object[] {"scale(", 0.01f, ", -1)"});
            t = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.concat(t, " rotate(180)");
            t = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils
                    .concat(
                            t,
                            com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils
                                    .concat(
                                            new String[] {
                                                    " translate(",
                                                    com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathHelper
                                                            .formatFloat(parent.getPositionX()
                                                                    + xOffset),
                                                    ",",
                                                    com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathHelper
                                                            .formatFloat(parent.getPositionY()), ")" }));
            charPath.attributes.addItem("transform", t);

            // Unlike renderGlyph, this passes false as the last flag of renderElement2.
            renderElement2(charPath, section, container, false);
            // The next glyph's translate moves right by the amount measureGlyphHeight returns for
            // this character in the item's style.
            xOffset += measureGlyphHeight(c, parent.getTextStyle());
    }
}

/**
 * Draws the element's text glyph by glyph from the cached font fontName, starting at (x, y) and
 * moving both left and currentX by each character's advance, then adds one decoration rect if any
 * decoration flag is set.
 */
private void renderGlyphs(
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.svg.ElementNode element, com.belvovio.comparison.internal.document.Section2 section, com.belvovio.comparison.internal.document.Shape2 container,
            String fontName, com.belvovio.comparison.internal.document.TextStyle textStyle, float x, float y) {
        // The loop runs over the escaped text, so its length is that of the escaped string.
        String text = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.escape(element.text);
        float left = x;
        float top = y;
        // Keeps the starting x; the decoration rect's x attribute uses it.
        float bottom = left;

        // fontName must already be in fontCache; renderWithFont and the font-family scan in
        // renderTextElement both make sure of that before calling.
        com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.SvgFont font = (com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.SvgFont) fontCache.get_Item(fontName);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            float scale = 1;

            // Both branches below overwrite this default; a space advances half the font size
            // (size 12 gives 6), and any other character advances by measureGlyphHeight.
            float charWidth = textStyle.getFontSize();
            if (c == ' ') {
                charWidth = (float)(textStyle.getFontSize() / 2.0);
            } else {
                charWidth = measureGlyphHeight(c, textStyle);
            }

            // When the font has an advanceWidth, the glyph scale is fontSize divided by scaleOf of
            // that parsed value; when it is empty, the scale stays 1.
            if (!"".equals(font.advanceWidth)) {
                scale = textStyle.getFontSize()
                        / com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.FontMetricsUtil.scaleOf(com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.FloatHelper
                                .parseFloat(font.advanceWidth));
            }


            // A character with no entry falls back to the font's "missing-glyph" entry, so the
            // font is expected to hold that key.
            if (font.glyphs.containsKey(com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.CharUtils.charKey(c))) {
                renderGlyph(element, font.glyphs.get_Item(com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.CharUtils.charKey(c))
                                .toString(), scale, left, top, section, container, true);
            } else {
                renderGlyph(element, font.glyphs.get_Item("missing-glyph").toString(), scale, left,
                        top, section, container, true);
            }
            // left and currentX move together, so at the end currentX - x is the total advance
            // when the caller passed currentX as x: 'a', ' ', 'b' at size 12, with 7 per letter,
            // gives 7 + 6 + 7 = 20.
            left += charWidth;
            currentX += charWidth;
        }
        if (textStyle.isUnderline() || textStyle.isOverline() || textStyle.isStrikeOut()) {
            // A parentless rect for the underline, overline or strike-through bar; its stroke is
            // always none.
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.svg.ElementNode rect = new com.belvovio.comparison.internal.vendor.shared.pdf.engine.svg.ElementNode(
                    "rect", new com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.ValueList(),
                    null);
            rect.attributes.addItem("stroke", "none");

            // The bar takes the text element's fill, or no fill if the element has none.
            if (element.attributes.containsKey("fill")) {
                rect.attributes.addItem("fill", element.attributes.get_Item("fill").toString());
            } else {
                rect.attributes.addItem("fill", "none");
        }

            rect.attributes.addItem("x", com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathHelper.formatFloat(bottom));
            // Only the first set flag picks the bar's Y, so one bar is drawn even if several flags
            // are set; at size 20 the offsets are y + 2 for underline, y - 16 for overline and y -
            // 20/3 for strike-through.
            if (textStyle.isUnderline()) {
                rect.attributes.addItem("y", com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathHelper
                                .formatFloat(y + textStyle.getFontSize() / 10));
            } else if (textStyle.isOverline()) {
                rect.attributes.addItem("y", com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathHelper
                                .formatFloat(y - textStyle.getFontSize() * 0.8f));
            } else if (textStyle.isStrikeOut()) {
                rect.attributes.addItem("y", com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathHelper
                                .formatFloat(y - textStyle.getFontSize() / 3));
            }

            // The bar spans the whole advance of the run (currentX - x) and is fontSize/14 thick,
            // so size 28 gives 2.
            rect.attributes.addItem("width", com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathHelper
                            .formatFloat(currentX - x));
            rect.attributes.addItem("height", com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathHelper
                            .formatFloat(textStyle.getFontSize() / 14));
            // Copying the element's transform puts the bar in the same space as the glyphs, which
            // also start with that transform.
            if (element.attributes.containsKey("transform")) {
                rect.attributes.addItem("transform", element.attributes.get_Item("transform").toString());
            }
            // The rect goes through renderElement, while glyphs go through renderElement2.
            renderElement(rect, section, container, true);
        }
    }

    /**
     * Wraps one glyph outline in a path node, composing a transform from the element's own
     * transform, a translate to (x, y), an optional rotate, a scale of (scale, -scale) and an
     * optional counter-rotation for glyph orientation, then copies the element's other attributes.
     */
    private void renderGlyph(
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.svg.ElementNode element, String path, float scale, float x, float y, com.belvovio.comparison.internal.document.Section2 section, com.belvovio.comparison.internal.document.Shape2 container,
            boolean bUseTransformAttr) {

        com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.ValueList attributes = new com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.ValueList();
        attributes.addItem("d", path);
        String transform = "";

        if (element.attributes.containsKey("transform")) {
            // The element's transform comes first in the string, ahead of the glyph's own
            // translate and scale.
            transform = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.concat(transform, element.attributes.get_Item("transform"));
        }

        transform = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils
                .concat(transform, com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.concat(new String[] {
                        " translate(", com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.FloatHelper.toString(x), ",",
                        com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.FloatHelper.toString(y), ")" }));
        // The element's rotate value is folded into the transform string, so the copy loop below
        // skips the rotate attribute itself.
        if (element.attributes.containsKey("rotate")) {
            transform = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils
                    .concat(
                            transform,
                            com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.concat(new String[] { " rotate(",
                                    element.attributes.get_Item("rotate").toString(), ")" }));
        }
        // This step and the next two build scale(s,-s); the negative Y factor flips the glyph
        // outline vertically.
        transform = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils
                .concat(
                        transform,
                        com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.concat(new String[] { " scale(",
                                com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.FloatHelper.toString(scale), "," }));
        transform = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.concat(transform, "-");
        transform = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils
                .concat(
                        transform,
                        com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.concat(new String[] {
                                com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.FloatHelper.toString(scale), ")" }));

        // Glyph orientation comes from the parent element, is parsed with no name and zero
        // reference sizes, and is applied as a rotation by the negative of its angle.
        if (element.parent.attributes.containsKey("glyph-orientation-horizontal")) {
            float angle = parseLength(element.parent.attributes.get_Item("glyph-orientation-horizontal")
                    .toString(), "", 0, 0);
            transform = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils
                    .concat(transform, com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.concat(new Object[] { " rotate(", -angle,
                            ")" }));
        }

        // Adding d and transform before the copy loop means the element's own transform and d
        // never replace the composed ones, since the loop skips keys that already exist.
        attributes.addItem("transform", transform);

        // Every other attribute, such as fill, is copied with its key and value escaped.
        for (com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.PropertyEntry avt : (Iterable<com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.PropertyEntry>) element.attributes) {
            if (!attributes.containsKey(avt.getKey().toString()) && !"rotate".equals(avt.getKey().toString())) {
                attributes
                        .addItem(
                                com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.escape(avt.getKey().toString()),
                                com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.escape(avt.getValue().toString()));
            }
        }

        // The path node has no parent, and the true flag is passed on to renderElement2.
        renderElement2(new com.belvovio.comparison.internal.vendor.shared.pdf.engine.svg.ElementNode("path", attributes, null),
                section, container, true);
    }

    /**
     * Makes sure a fallback font is cached under a fixed name, renames the caller's text style to
     * it (this changes the caller's object), then draws the glyphs with renderGlyphs.
     */
    private void renderWithFont(
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.svg.ElementNode element, com.belvovio.comparison.internal.document.Section2 section, com.belvovio.comparison.internal.document.Shape2 container,
            com.belvovio.comparison.internal.document.TextStyle textStyle, float x, float y) {
        // reuse default font if possible
        String fontName = "CustomArial";
        textStyle.setFontName(fontName);
        if (!fontCache.containsKey(fontName)) {
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.ValueList resultingFonts = new com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.ValueList();
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.SvgFont font = new com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.SvgFont();
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.DefaultFont defaultPdfFont = new com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.DefaultFont();
            
            font.name = fontName;
            // The default font's ascent, formatted as text, becomes advanceWidth, which
            // renderGlyphs parses back to set the glyph scale.
            font.advanceWidth = com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathHelper
                    .formatFloat(defaultPdfFont.ascent);
            // Only entries whose values are Glyph objects are copied, each stored as name to path
            // data, which renderGlyphs later reads back with toString.
            for (com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.PropertyEntry ig : (Iterable<com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.PropertyEntry>) defaultPdfFont.glyphs) {
                if (ig.getValue() != null
                        && ig.getValue() instanceof com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.Glyph) {
                    com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.Glyph g = (com.belvovio.comparison.internal.vendor.shared.pdf.engine.fonts.Glyph) ig
                            .getValue();

                    // When glyph names repeat, the first one wins.
                    if (!font.glyphs.containsKey(g.name)) {
                        font.glyphs.addItem(g.name, g.pathData);
                    }
                }
            }
            // Once cached, later calls skip the build and go straight to rendering.
            fontCache.addItem(font.name, font);
        }

        renderGlyphs(element, section, container, fontName, textStyle, x, y);
    }

    /**
     * Entry point for one text node: it layers the parent's and the element's text styles, updates
     * the pen from the parent's x/dx/y/dy, and then renders through a cached font, the fallback
     * font or an InlineItem.
     */
    private void renderTextElement(
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.svg.ElementNode element, com.belvovio.comparison.internal.document.Section2 section, com.belvovio.comparison.internal.document.Shape2 container) {
        // A ConversionException from any step silently drops the whole element, leaving the pen
        // where the steps before it had moved it.
        try {
            // The parent's style is resolved first and passed in, so the element's own style is
            // layered on top of it.
            com.belvovio.comparison.internal.document.TextStyle orig = applyTextStyle(element.parent, null, container);
            orig = applyTextStyle(element, orig, container);
            com.belvovio.comparison.internal.document.InlineItem parent = new com.belvovio.comparison.internal.document.InlineItem();
            parent.setContent(parent.getContent() + com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.escape(element.text));
            parent.setStyle(orig);
            // Absolute x and y replace the pen position, and dx and dy are added after them; with
            // x = 10 and dx = 5 the pen lands at 15. All four are read from the parent and
            // resolved against the container size.
            if (element.parent.attributes.containsKey("x"))
                this.currentX = parseLength(element.parent.attributes.get_Item("x")
                        .toString(), "x", container.getWidth(), container.height);
            if (element.parent.attributes.containsKey("dx"))
                this.currentX += parseLength(element.parent.attributes.get_Item("dx")
                        .toString(), "dx", container.getWidth(), container.height);
            if (element.parent.attributes.containsKey("y"))
                this.currentY = parseLength(element.parent.attributes.get_Item("y")
                        .toString(), "y", container.getWidth(), container.height);
            if (element.parent.attributes.containsKey("dy"))
                this.currentY += parseLength(element.parent.attributes.get_Item("dy")
                        .toString(), "dy", container.getWidth(), container.height);
            parent.setPositionX(this.currentX);
            // The inline item uses bottom-up Y: a container height of 100 and a pen Y of 30 give
            // 70.
            parent.setPositionY(container.height - this.currentY);
            // render text with fonts

            for (com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.PropertyEntry font : (Iterable<com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.PropertyEntry>) fontCache) {
                // The first cached font whose name appears in the element's comma-split
                // font-family list draws the text as glyphs at the unflipped pen position, and the
                // method returns without adding an inline item.
                String currentFontName = font.getKey().toString();
                if (element.attributes.containsKey("font-family")
                        && new com.belvovio.comparison.internal.vendor.shared.pdf.engine.collections.ActionList(
                        com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.ArrayHelper.asList(com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.split(element.attributes
                                .get_Item("font-family").toString(), new String[] { "," }, 1))).contains(currentFontName)
                        ) {
                    renderGlyphs(element, section, container, currentFontName, orig, this.currentX,
                            this.currentY);

                    return;
                }
            }
            // render text without fonts
            if (element.attributes.containsKey("transform")
                    || element.attributes.containsKey("glyph-orientation-horizontal")) {
                // A transform or glyph orientation sends the text down the glyph path route with
                // the fallback font instead of an inline item.
                renderWithFont(element, section, container, orig, this.currentX, this.currentY);
            } else {
                // small-caps upper-cases the content and divides the font size by 1.3, rounded, so
                // 13 becomes 10.
                if (element.parent.attributes.containsKey("font-variant")
                        && com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.areEqual(element.parent.attributes
                                .get_Item("font-variant").toString(), "small-caps")) {
                    parent.setContent(com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.StringUtils.toUpperCase(parent.getContent()));
                    parent.getTextStyle().setFontSize(com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathUtil.round(parent.getTextStyle()
                            .getFontSize() / 1.3F));
                }
                // textLength only ever widens text: with a target of 100, a measured width of 80
                // and 5 characters, the extra 20 is spread over 4 gaps as a char space of 5. One
                // character, or a target no longer than the measured width, leaves the spacing as
                // it is.
                if (element.parent.attributes.containsKey("textLength")) {
                    float length = parseLength(element.parent.attributes
                            .get_Item("textLength").toString(), "textLength",
                            container.getWidth(), container.height);
                    float dimensions = measureTextWidth(parent.getContent(),
                            parent.getTextStyle());
                    if (length > dimensions && parent.getContent().length() > 1) {
                        parent.getTextStyle().setCharSpace(
                                (length - dimensions) / (parent.getContent().length() - 1)
                        );
                    }
                }
                // After the item is added, the pen moves by the run's measured width in the
                // layered style, so the next run continues from there.
                container.getElements().add(parent);
                this.currentX += measureTextWidth(parent.getContent(), orig);

            }
        } catch (com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.ConversionException e) {

        }

    }

    // Draws the text onto a white bitmap and returns the rightmost column holding a non-white pixel.
    private static float measureTextWidth(String text,
            com.belvovio.comparison.internal.document.TextStyle style) {
        // Rasterizes the text to find how wide the ink is; the canvas is length × fontSize wide
        // and 2 × fontSize high, so 5 characters at size 10 give 50 × 20. A non-positive width
        // returns 0, and a non-positive height returns the raw width.
        try {
            float width = (float)(text.length() * style.getFontSize());
            float height = style.getFontSize() * 2;
            if (width <= 0) {
                return 0;
            }
            if (height <= 0) {
                return width;
            }
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Bitmap bitmap = null;
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Graphics g;
            com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.GlyphMetrics clipRectangle = new com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.GlyphMetrics(
                    0, 0, width, height);
            {
                bitmap = new com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Bitmap(
                        (int) com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathUtil.toInt(width),
                        (int) com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathUtil.toInt(height),
                        137224);
                g = com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Graphics.fromImage(bitmap);
                // The white background means any pixel with a channel below 255 counts as ink.
                g.fillRectangle(com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Colors.white(),
                        clipRectangle.getBounds());
            }
            // Black text drawn at the origin, using the style's font name at defaultFontRatio
            // times its size.
            g.drawString(text, new com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.NativeFont(style.getFontName(), style.getFontSize() * defaultFontRatio),
                    com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Colors.black(),
                    new com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Point2(0, 0));
            g.drawImage(bitmap, 0, 0);

            // Columns are scanned from right to left and each column from bottom to top, so the
            // first column holding ink is the result: ink that reaches column 37 returns 37. A
            // canvas with no ink falls through to the full canvas width.
            for (int x = (int) com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathUtil
                    .toInt(width - 1); x >= 0; x--) {
                for (int y = (int) com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.MathUtil
                        .toInt(height - 1); y >= 0; y--) {
                    com.belvovio.comparison.internal.vendor.shared.pdf.engine.drawing.Color color = bitmap.getPixel(x, y).toColor();
                    int red = color.red() & 0xFF;
                    if ((red) < 255) {
                        return x;
                    }
                    int green = color.green() & 0xFF;
                    if ((green) < 255) {
                        return x;
                    }
                    int blue = color.blue() & 0xFF;
                    if ((blue) < 255) {
                        return x;
                    }
                }
            }
            return width;
        } catch (com.belvovio.comparison.internal.vendor.shared.pdf.engine.system.core.ConversionException e) {

        }
        // Reached only after a ConversionException, which yields a width of 0.
        return 0;
    }

}
