/*
 * Draws document elements onto a ShapeCanvas as a visitor: pictures or a text placeholder,
 * embedded-file previews and labels, table grid lines, cell backgrounds, vector paths, and
 * paragraphs laid out run by run. Comments attached to elements are not drawn at once. flushLines
 * queues marker positions in a ColumnLayout, tagged with the current nesting depth from the
 * RunAttributeTracker, and they are drawn as icons when a line, cell or section ends. A begin
 * callback must run first because it creates the queue; beginSection or layoutFrame also create
 * the tracker that beginLine and drawCell push onto, and each push is paired with a pop in endLine
 * or endCell.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.drawing.Brush;
import com.belvovio.comparison.internal.document.render.base.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.base.drawing.DrawOptions;
import com.belvovio.comparison.internal.document.render.base.drawing.ImageConverter;
import com.belvovio.comparison.internal.document.render.base.drawing.ImageSource;
import com.belvovio.comparison.internal.document.render.base.drawing.Offset;
import com.belvovio.comparison.internal.document.render.base.drawing.Rect;
import com.belvovio.comparison.internal.document.render.base.drawing.Size2;
import com.belvovio.comparison.internal.document.render.base.io.MemoryStream;
import com.belvovio.comparison.internal.document.render.base.lang.LineSeparator;
import com.belvovio.comparison.internal.document.render.base.lang.MathUtil;
import com.belvovio.comparison.internal.document.render.base.lang.Predicate2;
import com.belvovio.comparison.internal.document.render.base.lang.StringHelper;
import com.belvovio.comparison.internal.document.render.base.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;
import com.belvovio.comparison.internal.document.render.system.drawing.ImageFormat;

import java.util.Iterator;

// entity renderer
class ElementRenderer extends ElementVisitor {
    public ElementRenderer(ShapeCanvas canvas) {
        this.canvas = canvas;
    }

    private final ShapeCanvas canvas;
    /**
     * Nesting stack of run attributes. Its depth tags queued comment markers, and its indent, when
     * set, overrides their x position. It is replaced on each section and frame.
     */
    private RunAttributeTracker pageState;
    /**
     * Queue of comment markers awaiting drawing. It is replaced on document, section and frame
     * start, so anything still queued at that point is never drawn.
     */
    private ColumnLayout lineBuilder;

    /**
     * With image bytes, draws the encoded picture into the element's bounds. Otherwise draws a
     * two-line label in the default font family at size 10, with the author as title and the
     * subject as description. Either way, comment markers are queued at the element's left edge,
     * halfway down.
     */
    @Override
    public void drawPageElement(ImageElement image) {
        Size2 size = image.getSize();
        Offset offset = image.getOffset();
        // Left edge at mid-height: offset (5, 40) with height 20 gives (5, 50).
        Offset center = new Offset(offset.getX(), offset.getY() + size.getHeight() / 2);

        if (image.getBytes() != null) {
            // draw picture
            byte[] imageBytes = encodeImage(image);
            Rect bounds = new Rect(offset, size);
            canvas.drawImage(imageBytes, bounds, image.getDescription(), image.isAlpha());
        } else {
            String font = canvas.getCanvas().getFontCache().findFamily(DefaultStyles.getDefaultFontName()).getName();

            // A missing author or subject becomes an empty string, so the formatted text never
            // shows null.
            String title = image.getAuthor() == null ? StringHelper.EMPTY : image.getAuthor();
            String description = image.getSubject() == null ? StringHelper.EMPTY : image.getSubject();
            String text = StringHelper.format("Title: {0}{1}Description: {2}",
                    new Object[]{title, LineSeparator.getNewLine(), description});

            // placeholder
            float fontSize = 10;
            TextMetrics metrics = canvas.getCanvas().createMetrics(font, fontSize, 0);
            DrawOptions style = DrawOptions.getDefault();
            canvas.drawLabel(text, metrics, style, center.copy(), size.copy());
        }

        // comment markers
        flushLines(image.getComments(), 10, center.copy());
    }

    /**
     * Starts an empty marker queue only; pageState keeps whatever the previous section or frame
     * left.
     */
    @Override
    public void beginDocument(Frame frame) {
        this.lineBuilder = new ColumnLayout();
    }

    @Override
    public void drawParagraph(TextParagraph paragraph) {
        // Lays out the paragraph at its own offset and width; the returned size is not used here.
        measureParagraph(paragraph, paragraph.getOffset(), paragraph.getSize().getWidth());
    }

    /**
     * Places up to three paragraphs of the frame: a header, a sidebar and a footnote. Each comes
     * from the frame's left, top or right frame getter. When that returns null, the first child
     * paragraph that is wrapped, justified or keep-together is used, respectively. Layout starts
     * at the frame offset plus its left and top margins.
     */
    @Override
    public void layoutFrame(Frame2 frame) {
        this.pageState = new RunAttributeTracker();
        this.lineBuilder = new ColumnLayout();

        Offset offset = frame.getOffset();
        // Float.MAX_VALUE is passed as the available width to each paragraph's line layout; the
        // height is not used.
        Size2 size = new Size2(Float.MAX_VALUE, 0);

        float x = offset.getX() + frame.getMargin().getLeft();
        float y = offset.getY() + frame.getMargin().getTop();

        List<TextParagraph> paragraphs = frame.findChildren(TextParagraph.class);
        TextParagraph header = frame.getLeftFrame();
        if (header == null) {
            header = ArrayUtil.firstOrDefault(paragraphs,
                    new Predicate2() {
                        public boolean matches(TextParagraph t) {
                            return t.isWrapped();
                        }

                        @Override
                        public boolean test(Object o) {
                            return matches((TextParagraph) o);
                        }
                    });
        }

        TextParagraph sidebar = frame.getTopFrame();
        if (sidebar == null) {
            sidebar = ArrayUtil.firstOrDefault(paragraphs,
                    new Predicate2() {
                        public boolean matches(TextParagraph t) {
                            return t.isJustified();
                        }

                        @Override
                        public boolean test(Object o) {
                            return matches((TextParagraph) o);
                        }
                    });
        }

        TextParagraph footnote = frame.getRightFrame();
        if (footnote == null) {
            footnote = ArrayUtil.firstOrDefault(paragraphs,
                    new Predicate2() {
                        public boolean matches(TextParagraph t) {
                            return t.isKeepTogether();
                        }

                        @Override
                        public boolean test(Object o) {
                            return matches((TextParagraph) o);
                        }
                    });
        }

        // One-element arrays serve as in-out parameters, so each placement can move the cursor for
        // the next one.
        float[] ref = {x};

        float[] ref2 = {y};

        // The header advances y by its height, the sidebar then advances x by its width plus 20,
        // and the footnote is drawn at the resulting point. Example: start (10, 20), header 30
        // high, sidebar 100 wide: the sidebar draws at (10, 50) and the footnote at (130, 50).
        placeHeader(header, size.copy(), ref, ref2);
        x = ref[0];
        y = ref2[0];
        ref[0] = x;
        ref2[0] = y;

        placeSidebar(sidebar, size.copy(), ref, ref2);
        x = ref[0];
        y = ref2[0];
        ref[0] = x;
        ref2[0] = y;

        placeFooterNote(footnote, size.copy(), ref, ref2);
        x = ref[0];
        y = ref2[0];
    }

    @Override
    public void beginSection(BoxElement box) {
        // Fresh tracker and queue for each section; markers queued earlier and not yet flushed are
        // dropped.
        this.pageState = new RunAttributeTracker();
        this.lineBuilder = new ColumnLayout();
    }

    @Override
    public void endSection(BoxElement box) {
        // After the base handling, draws every marker still queued in the section, whatever its
        // depth.
        super.endSection(box);

        flushAll();
    }

    @Override
    public void beginLine(TextElement text) {
        // Pushes a level before recording the text's attributes, so markers queued inside this
        // line get the deeper depth; endLine must follow to pop it.
        this.pageState.push();
        this.pageState.track(text, this.canvas);
    }

    @Override
    public void endLine(TextElement text) {
        // Base handling first, then the markers ColumnLayout removes for index depth + 1 are drawn
        // before popping, since popping first would change the depth used.
        super.endLine(text);

        flushPage(pageState.getDepth() + 1);
        pageState.pop();
    }

    /**
     * Draws an embedded file as an optional preview image, a possibly truncated file name, and
     * comment markers. A selected file uses font size 20 with the name to the right of the image
     * (x + image width + 25, y + 20). Otherwise it uses size 10 with the name below the image (x +
     * 5, y + image height + 15).
     */
    @Override
    public void drawFooter(EmbeddedFile file) {
        Size2 size = file.getSize();
        Offset offset = file.getOffset();
        Size2 fileSize = file.getImageSize();

        // The preview is drawn 10 units right of the element offset, at the file's image size.
        Offset nameOffset = offset.copy();
        nameOffset.setX(nameOffset.getX() + 10);
        Size2 labelSize = size.copy();
        Offset labelOffset = new Offset();

        float fontSize;

        if (file.isSelected()) {
            fontSize = 20;
            labelOffset.setX(offset.getX() + fileSize.getWidth() + 25);
            labelOffset.setY(offset.getY() + 20);
        } else {
            fontSize = 10;
            labelOffset.setX(offset.getX() + 5);
            labelOffset.setY(offset.getY() + fileSize.getHeight() + 15);
        }

        if (file.getPreview() != null) {
            canvas.drawImageSource(file.getPreview(), new Rect(nameOffset, fileSize), null);
            // With a preview, the label box loses the image height: element height 100 and image
            // height 40 leave 60.
            labelSize.setHeight(labelSize.getHeight() - fileSize.getHeight());
        }

        // label
        if (file.getFileName() != null) {
            TextMetrics metrics = canvas.getCanvas().createMetrics(DefaultStyles.getDefaultFontName(), fontSize, 0);

            String name = file.getFileName();

            // Names over 52 characters keep their first 49 characters plus an ellipsis, so the
            // result is exactly 52: a 60-character name becomes 49 characters followed by "...".
            if (!StringHelper.isNullOrEmpty(name) && name.length() > 52) {
                name = StringHelper.concat(new String[]{StringHelper.substring(name, 0, 49), "..."});
            }

            // The brush is disposed in finally, so it is released even if drawing throws.
            Brush brush = new Brush(ColorValue2.none());
            try {
                canvas.drawLabel(name, metrics, brush, labelOffset.copy(), labelSize.copy());
            } finally {
                if (brush != null) {
                    brush.dispose();
                }
            }
        }

        // Marker y is midway between the preview top and the label bottom. Example: offset y 0,
        // not selected, image height 40, label height 60: label y is 55, so marker y is (55 + 60)
        // / 2 = 57.5.
        float markerOffsetY = nameOffset.getY() + (labelOffset.getY() + labelSize.getHeight() - nameOffset.getY()) / 2;
        flushLines(file.getComments(), 10, new Offset(offset.getX(), markerOffsetY));
    }

    @Override
    public void drawTableBorders(Table table) {
        // Only fixed-width tables get grid lines, all in RGB 198, 198, 198; other tables get
        // neither lines nor comment markers.
        if (!table.isFixedWidth()) {
            return;
        }

        Size2 size = table.getSize();
        Offset offset = table.getOffset();
        ColorValue2 color = ColorValue2.fromRgb(198, 198, 198);

        // columns
        float x = offset.getX();
        // Draws the left edge of each column and advances by its rendered width; the last column's
        // right edge comes from the outer border below. Columns 50 and 70 wide starting at x 10
        // give lines at 10 and 60.
        for (Column column : table.getColumns()) {
            // draw
            canvas.drawLine(color.toNative(), x, offset.getY(), x, offset.getY() + size.getHeight());
            x += column.getRenderedWidth();
        }

        // rows
        for (Row row : table) {
            // Each row gets a horizontal line at its top offset minus its top margin, spanning the
            // whole table width.
            Offset offset2 = row.getOffset();
            Margin2 margin = row.getMargin();

            // draw
            canvas.drawLine(color.toNative(), offset.getX(), offset2.getY() - margin.getTop(), offset.getX() + size.getWidth(), offset2.getY() - margin.getTop());
        }

        // border
        canvas.drawLine(color.toNative(), offset.getX(), offset.getY(), offset.getX() + size.getWidth(), offset.getY());
        // Together with the top line above, these close the outer rectangle with the right, bottom
        // and left edges.
        canvas.drawLine(color.toNative(), offset.getX() + size.getWidth(), offset.getY(), offset.getX() + size.getWidth(), offset.getY() + size.getHeight());
        canvas.drawLine(color.toNative(), offset.getX(), offset.getY() + size.getHeight(), offset.getX() + size.getWidth(), offset.getY() + size.getHeight());
        canvas.drawLine(color.toNative(), offset.getX(), offset.getY(), offset.getX(), offset.getY() + size.getHeight());

        // comment markers
        flushLines(table.getComments(), 10, new Offset(offset.getX(), offset.getY() + size.getHeight() / 2));
    }

    // lays out and draws a paragraph line by line, returns the occupied size
    private Size2 measureParagraph(TextParagraph paragraph, Offset offset, float availableWidth) {
        // Lines come from the paragraph's own layout for the given width; each covers the
        // character range from its start up to, not including, its end, with its own indent and
        // baseline.
        LineCollection lines = paragraph.createLine(availableWidth);
        Offset cursor = offset.copy();
        Size2 total = Size2.ZERO.copy();

        FontSettings font = paragraph.getListFormat();
        // next is the exclusive end index, in the paragraph text, of the run whose font is
        // current; starting at 0 makes the first character load the first run.
        int next = 0;
        IGenericEnumerator runs = paragraph.getRuns().iterator();

        for (LineSegment line : lines.getLines()) {
            // line box
            float height = MathUtil.max(paragraph.getLineSpacing() != null ? paragraph.getLineSpacing() : 0.0f, line.getHeight());
            cursor.setX(offset.getX() + line.getIndent());
            int i = line.getStart();

            while (i < line.getEnd()) {
                // switch to the next run's format
                if (i >= next) {
                    if (runs.hasNext()) {
                        TextHolder run = (TextHolder) runs.next();
                        font = run.getFont();
                        next += run.getLength();
                    }
                    else {
                        font = paragraph.getListFormat();
                        next = paragraph.getText().length();
                    }
                }

                // Total stays zero until a segment has added width, so markers are queued at the
                // first segment that is drawn, centred vertically on its line and sized by the
                // run's resolved font size.
                if (Size2.areEqual(total, Size2.ZERO)) {
                    // comment marker at the first segment
                    flushLines(paragraph.getComments(), font.resolveFrom(paragraph.getFormat()), new Offset(cursor.getX(), cursor.getY() + height / 2));
                }

                // Each segment ends at whichever comes first, the line end or the run end, so a
                // run that spans lines is drawn in pieces.
                int limit = MathUtil.min(line.getEnd(), next);
                String text = StringHelper.substring(paragraph.getText(), i, limit - i);
                i = limit;
                float width = drawTextRun(text, cursor.copy(), height, font, paragraph.getFormat(), line.getBaseline());

                cursor.setX(cursor.getX() + width);
                // Width tracks the farthest right extent measured from the line's indent; height
                // is the sum of the line heights.
                total.setWidth(MathUtil.max(total.getWidth(), cursor.getX() - line.getIndent() - offset.getX()));
            }

            cursor.setY(cursor.getY() + height);
            total.setHeight(total.getHeight() + height);
        }

        return total;
    }

    /**
     * Pushes a level for the cell whatever its background, balanced by endCell. A non-empty
     * background is filled from the cell offset using the larger of the content width and the
     * rendered width of the column at the cell's index in its row, so a narrow content box still
     * fills its column.
     */
    @Override
    public void drawCell(Cell cell) {
        pageState.push();
        if (!cell.getBackgroundColor().isEmpty()) {
            Row row = TypeHelper.castAs(cell.getParent(), Row.class);
            Table table = TypeHelper.castAs(row.getParent(), Table.class);
            float width = MathUtil.max(cell.getContentSize().getWidth(),
                    ((Column) table.getColumns()
                    .get_Item(ArrayUtil.indexOf((Iterable) row, (Object) cell))).getRenderedWidth());
            canvas.fillRectangle(cell.getBackgroundColor(), cell.getOffset().getX(), cell.getOffset().getY(), width, cell.getContentSize().getHeight());
        }
    }

    @Override
    public void endCell(Cell cell) {
        // Base handling first, then markers for index depth + 1 are drawn, and only then is the
        // cell's level popped.
        super.endCell(cell);

        flushPage(pageState.getDepth() + 1);
        pageState.pop();
    }

    // draws one run of text, returns its width
    private float drawTextRun(String text, Offset offset, float height, FontSettings font, ParagraphStyle defaults, float baseline) {
        // The run's font name falls back to the paragraph default when it is null or empty.
        String latinFont = StringHelper.isNullOrEmpty(font.getFontName()) ? defaults.getFontName() : font.getFontName();

        // attributes
        float fontSize = font.resolveFrom(defaults);
        ColorValue2 fontColor = resolveBrush(font, defaults);
        // The highlight is the run's background when set, otherwise the paragraph's background.
        ColorValue2 highlightColor = ColorValue2.notEqual(font.getBackgroundColorValue(), ColorValue2.EMPTY) ? font.getBackgroundColorValue() : defaults.getBackgroundColorValue();
        int styleFlags = font.getScriptPosition();
        // The style flags get 4 OR'ed in when isBold2 is set; the script position is passed as a
        // separate argument.
        TextMetrics metrics = canvas.getCanvas().createMetrics(latinFont, fontSize, font.getStyleFlags() | (font.isBold2() ? 4 : 0), styleFlags);
        Brush brush = new Brush(fontColor);

        try {
            // measure text
            Size2 size = canvas.measureText(text, metrics);

            // draw
            if (!StringHelper.isNullOrEmpty(text)) {
                // The highlight fills the full line height at the run's measured width and is
                // drawn before the text.
                if (ColorValue2.notEqual(highlightColor, ColorValue2.EMPTY)) {
                    canvas.fillRectangle(highlightColor.toNative(), offset.getX(), offset.getY(), size.getWidth(), height);
                }

                // Text y starts at the line bottom minus the baseline, then moves down by the
                // ascent for size mode 1 or up by the descent for mode 2; other modes leave it
                // unchanged.
                float textOffsetY = offset.getY() + height - baseline;
                if (metrics.getSizeMode() == 1)
                {
                    textOffsetY += metrics.getMetrics().getAscent();
                } else if (metrics.getSizeMode() == 2)
                {
                    textOffsetY -= metrics.getMetrics().getDescent();
                }

                // isBold2 runs go through drawText with a hint, which is the run's second font
                // name, or the text itself when that is null; other runs use drawLabel.
                if (font.isBold2()) {
                    String hint = font.getFontName2();
                    if (hint == null) {
                        hint = text;
                    }

                    canvas.drawText(text, metrics, brush, new Offset(offset.getX(), textOffsetY), size.copy(),
                            hint);
                } else {
                    canvas.drawLabel(text, metrics, brush, new Offset(offset.getX(), textOffsetY), size.copy());
                }
            }

            // Width is returned even for empty text, so the caller's cursor still advances by
            // whatever measureText reports.
            return size.getWidth();
        } finally {
            if (brush != null) {
                brush.dispose();
            }
        }
    }

    // color resolution
    private ColorValue2 resolveBrush(FontSettings font, ParagraphStyle defaults) {
        // The run color wins when set. An isBold2 run whose paragraph color is the default
        // format's color gets ColorValue2.defaultColor(); otherwise the paragraph color applies.
        if (ColorValue2.notEqual(font.getFontColorValue(), ColorValue2.EMPTY)) {
            return font.getFontColorValue();
        } else if (font.isBold2() && ColorValue2.isDefault(defaults.getFontColorValue(), DefaultFormats.defaultFormat)) {
            return ColorValue2.defaultColor();
        }

        return defaults.getFontColorValue();
    }

    /**
     * Does nothing for a null header; otherwise draws it at the cursor and moves y below it,
     * leaving x unchanged.
     */
    private void placeHeader(TextParagraph header, Size2 size, float[] x, float[] y) {
        if (header == null) {
            return;
        }

        Size2 section = measureParagraph(header, new Offset(x[0], y[0]), size.getWidth());

        // offset
        y[0] += section.getHeight();
    }

    /**
     * Moves x past the sidebar width plus a 20-unit gap and leaves y unchanged, so the footnote
     * starts beside the sidebar at the header's bottom.
     */
    private void placeSidebar(TextParagraph sidebar, Size2 size, float[] x, float[] y) {
        if (sidebar == null) {
            return;
        }

        Size2 section = measureParagraph(sidebar, new Offset(x[0], y[0]), size.getWidth());

        // offset
        x[0] += section.getWidth() + 20;
    }

    /**
     * Draws at the cursor without moving it, since this is the last placement.
     */
    private void placeFooterNote(TextParagraph footnote, Size2 size, float[] x, float[] y) {
        if (footnote == null) {
            return;
        }

        measureParagraph(footnote, new Offset(x[0], y[0]), size.getWidth());
    }

    // queues comment markers at the given position
    private void flushLines(Iterable<Comment> text, float fontSize, Offset offset) {
        // Nothing is queued for an empty comment list.
        if (!ArrayUtil.any(text)) {
            return;
        }

        // Depth 0 and the given x are used when no tracker exists yet, as after beginDocument
        // alone; with a tracker, its indent replaces x while y is kept.
        int column = 0;
        if (pageState != null) {
            column = pageState.getDepth();

            // offset
            if (pageState.getIndent() != null) {
                offset = new Offset(pageState.getIndent(), offset.getY());
            }
        }


        // lineBuilder must already exist, so a begin callback has to have run before any element
        // queues markers.
        lineBuilder.addColumn(text, fontSize, offset.copy(), column);
    }

    private void flushAll() {
        // Draws every queued marker, whatever its depth; used at section end.
        IGenericList<CellsFileInfo> bars = lineBuilder.getAllLayouts();
        drawLineBoxes(bars);
    }

    private void flushPage(int index) {
        // Draws only the layouts ColumnLayout removes for the given index and leaves the others
        // queued.
        IGenericList<CellsFileInfo> bars = lineBuilder.removeLayouts(index);
        drawLineBoxes(bars);
    }

    // draws the queued comment marker icons
    private void drawLineBoxes(IGenericList<CellsFileInfo> lineBoxes) {
        // Each marker is drawn from the default image as a square whose side is the box width,
        // with the source rectangle chosen by IconMapper from the box index; the image is loaded
        // again for every box.
        for (CellsFileInfo box : lineBoxes) {
            Rect source = IconMapper.getIcon(box.getIndex());
            ImageSource image = ImageLoader.loadDefaultImage();
            canvas.drawImageSource(image, new Rect(box.getLocation().getX(), box.getLocation().getY(), box.getWidth(), box.getWidth()), source.copy());
        }
    }

    // converts formats other than the common raster ones to PNG
    private static byte[] encodeImage(ImageElement image) {
        // A null format and BMP, GIF, JPEG, PNG and TIFF bytes pass through unchanged; any other
        // format is decoded and saved again as PNG.
        if (image.getFormat() == null ||
            ImageFormat.getBmp().equals(image.getFormat()) ||
            ImageFormat.getGif().equals(image.getFormat()) ||
            ImageFormat.getJpeg().equals(image.getFormat()) ||
            ImageFormat.getPng().equals(image.getFormat()) ||
            ImageFormat.getTiff().equals(image.getFormat())
        ) {
            return image.getBytes();
        }

        // A RuntimeException during decoding or saving yields null instead of bytes; the converter
        // is disposed in finally either way.
        try {
            ImageConverter converter = ImageConverter.open(new MemoryStream(image.getBytes()));
            try {
                MemoryStream stream = new MemoryStream();
                converter.save(stream, ImageFormat.getPng());
                return stream.toByteArray();
            } finally {
                if (converter != null) {
                    converter.dispose();
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Padded blocks and both marker types share the same polygon drawing.
     */
    @Override
    public void drawPaddedBlock(PaddedBlock frame) {
        drawShapes(frame);
    }

    @Override
    public void drawMarkerB(MarkerB shape) {
        drawShapes(shape);
    }

    @Override
    public void drawMarkerA(MarkerA imageShape) {
        drawShapes(imageShape);
    }

    /**
     * Each child of the block is a path whose points are passed through Offset.transform with the
     * block offset, then drawn as a polygon at half the path's width, so a width of 4 draws at 2.
     */
    private void drawShapes(Block shape) {
        Size2 offset = new Size2(shape.getOffset());
        Iterator iterator = shape.getChildren().iterator();
        while (iterator.hasNext()) {
            PropertyKey path = (PropertyKey) iterator.next();
            List<Offset> transformed = new List<Offset>(path.getPoints().length);
            for (Offset point : path.getPoints()) {
                transformed.add(Offset.transform(point, offset));
            }

            canvas.drawPolygon(path.getColor(), path.getWidth()/2, transformed);
        }
    }
}
