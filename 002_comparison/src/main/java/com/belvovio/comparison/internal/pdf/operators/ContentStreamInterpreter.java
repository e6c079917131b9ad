/*
 * Walks a stream of binary drawing records, starting at the metafile's records offset. Each record
 * has a six-byte header: a 32-bit size and then a 16-bit type. The type selects a handler, and
 * every handler reads its operands through the shared StreamReader. Handlers change device-context
 * state (modes, window and viewport origin and extent, clip), register objects through addObject,
 * or pass shapes, text and bitmaps to the renderer. The reader field is created in execute, so
 * handleRecord and every handler depend on execute having run first.
 */
package com.belvovio.comparison.internal.pdf.operators;

import com.belvovio.comparison.internal.engine.core.pdf.runtime.collections.ArrayList2;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.drawing.ColorDescriptor;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.drawing.Point2;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.drawing.Region;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.drawing.Size;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.graphics.Color;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.graphics.Pen;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.imaging.Border3;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.interop.CssUtils;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.io.FileSpec;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.system.base.ParserException;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.text.TextBuilder;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.util.StreamUtils;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.util.SymbolEncoding;

class ContentStreamInterpreter extends PdfOperatorBase {
    /**
     * Shared by every handler, which reads from the current position; execute leaves that position
     * just past the record header before dispatching.
     */
    private StreamReader reader;

    @Override
    protected void execute() {
        FileSpec stream = getMetafile().getStream();
        stream.setPosition(getMetafile().getRecordsOffset());
        this.reader = new com.belvovio.comparison.internal.pdf.operators.StreamReader(stream);
        while (stream.getPosition() < stream.getLength()) {
            int recordSize = this.reader.readInt32();
            int recordType = CssUtils.castToInt(this.reader.readUInt16(), 8);
            // Position right after the header; the record's data spans from here to position +
            // dataSize.
            int position = (int) stream.getPosition();
            // The record size is given in 16-bit words and includes the six-byte header.
            int dataSize = (recordSize * 2) - 6;
            // A size under three words cannot even hold the header. For example, recordSize 2
            // gives dataSize -2, and reading stops here instead of moving the stream backwards.
            if (dataSize < 0) {
                return;
            }
            // A false result (type 0) ends the walk even when bytes remain in the stream.
            if (!handleRecord(recordType, dataSize)) {
                return;
            }
            // Realigns to the next header whatever the handler consumed. For example, recordSize 7
            // gives dataSize 8; a handler that reads only 4 bytes leaves the stream 4 short, and
            // it is moved forward here. Unknown types read nothing and are skipped the same way.
            if (stream.getPosition() != position + dataSize) {
                stream.setPosition(position + dataSize);
            }
        }
    }

    // Dispatches one record by its type; returns false at the end-of-records marker.
    protected boolean handleRecord(int recordType, int dataSize) {
        // Types with no case read nothing and return true, so execute simply skips their data.
        switch (recordType) {
            case 0:
                return false;
            case 30:
                saveState();
                break;
            case 247:
                beginNewPath();
                break;
            case 258:
                setBackgroundMode(this.reader.readInt16());
                break;
            case 259:
                setMapMode(this.reader.readInt16());
                break;
            case 260:
                setCharSpacing();
                break;
            case 262:
                setGraphicsState();
                break;
            case 264:
                setWordSpacing();
                break;
            case 295:
                restoreState();
                break;
            case 298:
                setDefaultFont();
                break;
            case 299:
                setFontMatrix();
                break;
            case 300:
                drawFormXObject();
                break;
            case 301:
                selectObject(CssUtils.castToInt(Integer.valueOf(this.reader.readUInt16()), 8));
                break;
            case 302:
                setTextAlign(CssUtils.castToInt(this.reader.readUInt16(), 8));
                break;
            case 322:
                addFillOperation();
                break;
            case 496:
                deleteObject(CssUtils.castToInt(Integer.valueOf(this.reader.readUInt16()), 8));
                break;
            case 505:
                addStrokeOperation();
                break;
            case 513:
                setBackgroundColor(this.reader.readCmykValues());
                break;
            case 521:
                setTextColor(this.reader.readCmykValues());
                break;
            case 523:
                setWindowOrg(this.reader.readPoint().copy());
                break;
            case 524:
                setWindowExt(this.reader.readSize().copy());
                break;
            case 525:
                setViewportOrg(this.reader.readPoint().copy());
                break;
            case 526:
                setViewportExt(this.reader.readSize().copy());
                break;
            case 527:
                translateOrigin();
                break;
            case 529:
                translateCurrent();
                break;
            case 531:
                lineTo(this.reader.readPoint().copy());
                break;
            case 532:
                moveTo(this.reader.readPoint().copy());
                break;
            case 544:
                offsetClipRegion(this.reader.readSize().copy());
                break;
            case 552:
                setFontResource();
                break;
            case 762:
                addPathOperation();
                break;
            case 763:
                addTextOperation();
                break;
            case 764:
                addColorOperation();
                break;
            case 804:
                setLineCap();
                break;
            case 805:
                setLineDashes();
                break;
            // Takes the current window extent, scales it by the ratios applyScale reads, and sets
            // the result as the new extent.
            case 1040:
                setWindowExt(applyScale(getDeviceContext().getWindowRect().getSize().copy()).copy());
                break;
            // Same ratio scaling, applied to the viewport extent.
            case 1042:
                applyViewportExt(applyScale(getViewportRect().getSize().copy()).copy());
                break;
            case 1045:
                excludeClipRect(this.reader.readBounds().copy());
                break;
            case 1046:
                intersectClipRect(this.reader.readBounds().copy());
                break;
            case 1048:
                setLineJoin();
                break;
            case 1051:
                drawRectangle(this.reader.readBounds().copy());
                break;
            case 1055:
                setTextMatrix();
                break;
            case 1065:
                setFontAndSize();
                break;
            case 1313:
                showText();
                break;
            case 1336:
                setTextArray();
                break;
            case 1564:
                setColorSpace();
                break;
            case 1565:
                setClipRect();
                break;
            case 1574:
                skipReserved();
                break;
            case 1791:
                addGraphicObject();
                break;
            case 2071:
                drawCurve();
                break;
            case 2074:
                drawArc();
                break;
            case 2096:
                drawEllipse();
                break;
            // The data size is passed on so the handler can tell the form that carries a bitmap
            // from the form that does not.
            case 2368:
                handleImageOperator(dataSize);
                break;
            case 2610:
                showTextWithPositions();
                break;
            // These two handlers work out the bitmap byte count by subtracting their fixed
            // operands from dataSize.
            case 2881:
                applyLineStyle(dataSize);
                break;
            case 3907:
                skipOperands(dataSize);
                break;
        }
        return true;
    }

    /**
     * Reads an object index and then a brush index, and fills the region at that object index with
     * that brush and no pen. An object at that index that is not a GraphicObject makes the cast
     * throw ClassCastException.
     */
    private void setFontResource() {
        int regionIndex = CssUtils.castToInt(this.reader.readUInt16(), 8);
        int brushIndex = CssUtils.castToInt(this.reader.readUInt16(), 8);
        GraphicObject region = (GraphicObject) getObjectTable().getObject(regionIndex);
        renderer.drawRegion(region, null, getDeviceContext().getBrush(brushIndex));
    }

    /**
     * Reads the region index, the brush index, a 16-bit value that is discarded, and then the
     * width. It outlines the region with a pen built from that brush and width, with no fill.
     */
    private void setFontAndSize() {
        int regionIndex = CssUtils.castToInt(this.reader.readUInt16(), 8);
        int brushIndex = CssUtils.castToInt(this.reader.readUInt16(), 8);
        this.reader.readInt16();
        short width = this.reader.readInt16();
        Pen pen = new Pen(getDeviceContext().getBrush(brushIndex), width);
        GraphicObject region = (GraphicObject) getObjectTable().getObject(regionIndex);
        renderer.drawRegion(region, pen, null);
    }

    /**
     * Outlines the indexed region with a black pen and no fill.
     */
    private void setDefaultFont() {
        int regionIndex = CssUtils.castToInt(this.reader.readUInt16(), 8);
        GraphicObject region = (GraphicObject) getObjectTable().getObject(regionIndex);
        renderer.drawRegion(region, new Pen(Color.BLACK), null);
    }

    /**
     * Fills the indexed region with the device context's current brush and no pen.
     */
    private void setFontMatrix() {
        int regionIndex = CssUtils.castToInt(this.reader.readUInt16(), 8);
        GraphicObject region = (GraphicObject) getObjectTable().getObject(regionIndex);
        renderer.drawRegion(region, null, getDeviceContext().getCurrentBrush());
    }

    /**
     * Adds the offset that readPoint returns to the window origin; for example, origin (10, 20)
     * plus offset (5, -5) gives (15, 15). The transform is then recomputed so that later records
     * see the moved origin.
     */
    private void translateOrigin() {
        Point2 origin = getDeviceContext().getWindowRect().getLocation().copy();
        Point2 offset = this.reader.readPoint().copy();
        getDeviceContext().setWindowOrigin(new Point2(origin.getX() + offset.getX(), origin.getY() + offset.getY()));
        getDeviceContext().updateTransform();
    }

    /**
     * Same offsetting for the viewport origin, followed by the same transform update.
     */
    private void translateCurrent() {
        Point2 origin = getViewportRect().getLocation().copy();
        Point2 offset = this.reader.readPoint().copy();
        assignViewportOrigin(new Point2(origin.getX() + offset.getX(), origin.getY() + offset.getY()));
        getDeviceContext().updateTransform();
    }

    /**
     * Reads four 16-bit values in the order y denominator, y numerator, x denominator, x
     * numerator, and multiplies each dimension by numerator over denominator. For example, width
     * 100 with 3 over 2 becomes 150. A zero denominator throws ParserException before any division
     * happens.
     */
    private Size applyScale(Size size) {
        short yDenominator = this.reader.readInt16();
        short yNumerator = this.reader.readInt16();
        short xDenominator = this.reader.readInt16();
        short xNumerator = this.reader.readInt16();
        if (yDenominator == 0 || xDenominator == 0) {
            throw new ParserException("Invalid scale values.");
        }
        return new Size((size.getWidth() * xNumerator) / xDenominator, (size.getHeight() * yNumerator) / yDenominator);
    }

    /**
     * Registers a PathOperation without reading any operands from the record.
     */
    private void beginNewPath() {
        addObject(new PathOperation());
    }

    /**
     * Each add method builds an object, lets it read its own operands from the shared reader, and
     * then registers it. The object's read method decides how many bytes are consumed.
     */
    private void addGraphicObject() {
        GraphicObject graphicObject = new GraphicObject();
        graphicObject.read(this.reader);
        addObject(graphicObject);
    }

    private void addPathOperation() {
        PathOperation pathOperation = new PathOperation();
        pathOperation.read(this.reader);
        addObject(pathOperation);
    }

    private void addColorOperation() {
        ColorOperation colorOperation = new ColorOperation();
        colorOperation.read(this.reader);
        addObject(colorOperation);
    }

    private void addTextOperation() {
        TextOperation textOperation = new TextOperation();
        textOperation.read(this.reader);
        addObject(textOperation);
    }

    /**
     * Same pattern, but the operands are read with readPattern.
     */
    private void addStrokeOperation() {
        ColorOperation colorOperation = new ColorOperation();
        colorOperation.readPattern(this.reader);
        addObject(colorOperation);
    }

    /**
     * Discards a 32-bit value, then lets the color operation read the rest with readDibPattern.
     */
    private void addFillOperation() {
        this.reader.readInt32();
        ColorOperation colorOperation = new ColorOperation();
        colorOperation.readDibPattern(this.reader);
        addObject(colorOperation);
    }

    /**
     * One unsigned 16-bit operand becomes the device context's polygon fill mode.
     */
    private void setGraphicsState() {
        getDeviceContext().setPolyFillMode(CssUtils.castToInt(this.reader.readUInt16(), 8));
    }

    /**
     * One unsigned 16-bit operand becomes the device context's ROP2 setting.
     */
    private void setCharSpacing() {
        getDeviceContext().setRop2(CssUtils.castToInt(Integer.valueOf(this.reader.readUInt16()), 8));
    }

    /**
     * One signed 16-bit operand becomes the device context's stretch-blit mode.
     */
    private void setWordSpacing() {
        getDeviceContext().setStretchBltMode(this.reader.readInt16());
    }

    /**
     * Reads a 16-bit byte count and decodes that many bytes, then reads the position and draws the
     * text there.
     */
    private void showText() {
        String text = decodeText(CssUtils.castToInt(this.reader.readUInt16(), 8));
        // The text is padded to an even length in the stream. After an odd count such as 5, one
        // padding byte is skipped so that the point is read from the right offset.
        if (StreamUtils.isOdd(this.reader.getBaseStream().getPosition())) {
            this.reader.getBaseStream().setPosition(this.reader.getBaseStream().getPosition() + 1);
        }
        renderer.drawText(this.reader.readPoint().copy().copy(), text);
    }

    /**
     * Reads the position, the text length and the options word, in that order, followed by an
     * optional rectangle and then the text bytes.
     */
    private void showTextWithPositions() {
        Point2 position = this.reader.readPoint().copy();
        int length = CssUtils.castToInt(this.reader.readUInt16(), 8);
        boolean opaque = false;
        short options = this.reader.readInt16();
        ColorDescriptor bounds = ColorDescriptor.EMPTY.copy();
        // The rectangle is present only when options is non-zero; the bit with value 2 marks it as
        // opaque.
        if (options != 0) {
            opaque = (options & 2) != 0;
            this.reader.readColor().copyTo(bounds);
        }
        // When there is text, the rectangle is read but not used. When there is no text and the
        // opaque bit is set, only the rectangle is filled.
        if (length != 0) {
            renderer.drawText(position.copy(), decodeText(length));
        } else if (opaque) {
            renderer.fillBackground(bounds.copy());
        }
    }

    /**
     * Reads length bytes and turns them into a string using the current font of the device
     * context.
     */
    private String decodeText(int length) {
        byte[] bytes = this.reader.readBytes(length);
        // Charset 2 or a symbol face name selects the byte-by-byte symbol mapping; any other
        // font's encoding decodes all the bytes in one call.
        if (getDeviceContext().getCurrentFont().getCharset() == 2 || SymbolEncoding.isSymbolFont(getDeviceContext().getCurrentFont().getFaceName())) {
            // Symbol text is mapped byte by byte.
            TextBuilder builder = new TextBuilder();
            for (byte b : bytes) {
                // The mask limits each value to 0 to 255 before the symbol lookup.
                builder.append(SymbolEncoding.toUnicode((char) (CssUtils.castToInt(Byte.valueOf(b), 6) & 255)));
            }
            return builder.toString();
        }
        return getDeviceContext().getCurrentFont().getEncoding().getString(bytes);
    }

    /**
     * Reads a color (three bytes plus a skipped fourth) and then a point, and sets that single
     * pixel to the color.
     */
    private void setTextMatrix() {
        Color color = this.reader.readCmykValues();
        renderer.setPixel(this.reader.readPoint().copy().copy(), color);
    }

    /**
     * Draws an open polyline from a point list prefixed by a 16-bit count.
     */
    private void setLineDashes() {
        renderer.drawPolyline(this.reader.readPointArrayCounted());
    }

    /**
     * Same operand layout as setLineDashes, drawn as a closed polygon.
     */
    private void setLineCap() {
        renderer.drawPolygon(this.reader.readPointArrayCounted());
    }

    /**
     * Draws several polygons: all the per-polygon counts come first, then each polygon's points.
     */
    private void setTextArray() {
        renderer.drawPolyPolygon(this.reader.readNestedPointArrays());
    }

    /**
     * Reads two points and then the bounds. The second point read is passed to the renderer before
     * the first, so the order of these reads matters.
     */
    private void drawCurve() {
        Point2 first = this.reader.readPoint().copy();
        Point2 second = this.reader.readPoint().copy();
        renderer.drawArc(this.reader.readBounds().copy(), second.copy(), first.copy());
    }

    /**
     * Draws the ellipse given by one bounds rectangle.
     */
    private void setLineJoin() {
        renderer.drawEllipse(this.reader.readBounds().copy());
    }

    /**
     * Same operand layout and point order as drawCurve, drawn as a pie.
     */
    private void drawArc() {
        Point2 first = this.reader.readPoint().copy();
        Point2 second = this.reader.readPoint().copy();
        renderer.drawPie(this.reader.readBounds().copy(), second.copy(), first.copy());
    }

    /**
     * Same operand layout and point order as drawCurve, drawn as a chord.
     */
    private void drawEllipse() {
        Point2 first = this.reader.readPoint().copy();
        Point2 second = this.reader.readPoint().copy();
        renderer.drawChord(this.reader.readBounds().copy(), second.copy(), first.copy());
    }

    /**
     * The corner size comes before the rectangle in the stream.
     */
    private void setColorSpace() {
        Size corner = this.reader.readSize().copy();
        ColorDescriptor bounds = this.reader.readBounds().copy();
        renderer.drawRoundRect(bounds.copy(), corner.copy());
    }

    /**
     * Consumes a signed and an unsigned 16-bit value without using them; execute's realignment
     * would skip these bytes as well.
     */
    private void skipReserved() {
        this.reader.readInt16();
        this.reader.readUInt16();
    }

    /**
     * Discards a 32-bit value, then fills the rectangle that readColorDescriptor returns.
     */
    private void setClipRect() {
        this.reader.readInt32();
        renderer.fillRectangle(this.reader.readColorDescriptor().copy());
    }

    /**
     * Replaces the clip with the union of the indexed region's rectangles. When the cast yields
     * null, the clip is reset to the whole viewport rectangle. A region with no rectangles leaves
     * the clip unchanged.
     */
    private void drawFormXObject() {
        GraphicObject region = CssUtils.safeCast(getObjectTable().getObject(CssUtils.castToInt(this.reader.readUInt16(), 8)), GraphicObject.class);
        if (region == null) {
            getDeviceContext().setClip(new Region(getViewportRect().copy()));
        } else {
            ArrayList2 rectangles = region.getRectangles();
            if (rectangles.size() > 0) {
                // The first rectangle starts a new Region and the others are unioned into it; for
                // example, three rectangles give one setClip call and two unions.
                getDeviceContext().setClip(new Region(((ColorDescriptor) rectangles.get_Item(0)).copy()));
                for (int i = 1; i < rectangles.size(); i++) {
                    getDeviceContext().getClip().union(((ColorDescriptor) rectangles.get_Item(i)).copy());
                }
            }
        }
    }

    /**
     * Three 16-bit operands plus two 8-byte rectangles take 22 bytes, and the rest of the data is
     * the bitmap. For example, dataSize 122 leaves 100 bitmap bytes.
     */
    private void skipOperands(int dataSize) {
        this.reader.readUInt16();
        this.reader.readUInt16();
        this.reader.readUInt16();
        drawBitmap(dataSize - 22);
    }

    /**
     * Two 16-bit operands plus two rectangles take 20 bytes; the rest of the data is the bitmap.
     */
    private void applyLineStyle(int dataSize) {
        this.reader.readUInt16();
        this.reader.readUInt16();
        drawBitmap(dataSize - 20);
    }

    /**
     * The source rectangle comes before the destination rectangle in the stream.
     */
    private void drawBitmap(int bitmapSize) {
        ColorDescriptor source = this.reader.readColorDescriptor().copy();
        ColorDescriptor destination = this.reader.readColorDescriptor().copy();
        drawBitmapData(bitmapSize, source.copy(), destination.copy());
    }

    /**
     * A size of zero or less reads and draws nothing, so a record that holds only its fixed
     * operands still passes.
     */
    private void drawBitmapData(int bitmapSize, ColorDescriptor source, ColorDescriptor destination) {
        if (bitmapSize > 0) {
            byte[] bitmap = Border3.readBytes(this.reader, bitmapSize);
            renderer.drawImage(source.copy(), destination.copy(), bitmap);
        }
    }

    /**
     * Handles two layouts of the same record type, and hasBitmap picks between them using the data
     * size.
     */
    private void handleImageOperator(int dataSize) {
        if (hasBitmap(dataSize, 2368)) {
            // In the bitmap form, a 32-bit value, the source y, the source x and the destination
            // take 16 bytes before the bitmap. The source rectangle reuses the destination's width
            // and height.
            this.reader.readInt32();
            float ySource = CssUtils.castToFloat(this.reader.readUInt16(), 8);
            float xSource = CssUtils.castToFloat(this.reader.readUInt16(), 8);
            ColorDescriptor destination = this.reader.readColorDescriptor().copy();
            drawBitmapData(dataSize - 16,
                    new ColorDescriptor(xSource, ySource, destination.getWidth(), destination.getHeight()).copy(),
                    destination.copy());
            return;
        }
        // In the form without a bitmap, the record holds a raster operation, three discarded
        // 16-bit values and the destination. Only one raster operation draws anything; all others
        // are consumed and ignored.
        int rasterOperation = this.reader.readInt32();
        this.reader.readUInt16();
        this.reader.readUInt16();
        this.reader.readUInt16();
        ColorDescriptor destination = this.reader.readColorDescriptor().copy();
        switch (rasterOperation) {
            // 0x00F00021, pattern copy
            case 15728673:
                renderer.fillRectangle(destination.copy());
                return;
            default:
                return;
        }
    }

    // True when the record is longer than the form of this record type that carries no bitmap.
    private static boolean hasBitmap(int dataSize, int recordType) {
        // (dataSize + 6) / 2 rebuilds the record size in words, and (recordType >> 8) + 3 is the
        // size of the form without a bitmap. For type 2368 that is 9 + 3 = 12 words, so dataSize
        // 18 gives 12 and false, while dataSize 20 gives 13 and true.
        return ((dataSize + 6) / 2) != ((recordType >> 8) + 3);
    }
}
