/*
 * Plays back a metafile's record stream onto the inherited painter and device context. playRecords
 * seeks to the records offset given by getSource. It then loops reading a 6-byte header: a 32-bit
 * size in 16-bit words and a 16-bit function number. Each function number goes to executeRecord,
 * whose switch calls one handler per known function and ignores the rest. Handlers read their
 * operands through the shared recordReader and then change device-context state, add objects to
 * the object table, or draw through painter. After every handler the stream is moved to the
 * record's computed end, so the next header is always read from the right place.
 */
package com.belvovio.comparison.internal.wmf;

import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2;
import com.belvovio.comparison.internal.c.a.pd.e.drawing.Region;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.FontEngineKind;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.Rasterizer;
import com.belvovio.comparison.internal.c.a.pd.e.runtime.system.ParserException;

/**
 * Extends StringValue, which supplies getSource, getDeviceContext, getViewport, getObjectTable,
 * addObject and the painter field used throughout.
 */
public class WmfRecordPlayer extends StringValue {
    /**
     * Created afresh by each playRecords call; every handler reads through it, so the handlers
     * depend on playRecords having set it first.
     */
    private WmfRecordReader recordReader;

    /**
     * Reads records until the stream is exhausted, a record has function 0, or a size gives a
     * negative data length.
     */
    @Override
    protected void playRecords() {
        com.belvovio.comparison.internal.c.a.pd.e.io.FileSpec stream = getSource().getStream();
        stream.setPosition(getSource().getRecordsOffset());
        recordReader = new WmfRecordReader(stream);
        while (stream.getPosition() < stream.getLength()) {
            int recordWords = recordReader.readInt32();
            int recordFunction = recordReader.readUInt16() & 0xffff;
            // offset marks the start of the record's data, just past the 6 header bytes, and is
            // the base for realigning below.
            int offset = (int) stream.getPosition();
            // The word count includes the 6 header bytes, so a 5-word record carries 5*2-6 = 4
            // data bytes; a count below 3 gives a negative length and ends playback.
            int dataLength = recordWords * 2 - 6;
            if (dataLength < 0)
                break;
            if (!executeRecord(recordFunction, dataLength))
                break;
            // Whatever the handler consumed, the next header is read from offset + dataLength, so
            // unknown, partly read or over-read records never shift later ones.
            int nextOffset = offset + dataLength;
            if (stream.getPosition() != nextOffset)
                stream.setPosition(nextOffset);
        }
    }

    /**
     * Dispatches one record with the stream at its data start and returns false only for function
     * 0. Unknown numbers fall to default and their bytes are passed over by playRecords. dataSize
     * goes only to the handlers whose layout depends on the byte count.
     */
    protected boolean executeRecord(int recordFunction, int dataSize) {
        switch (recordFunction) {
            case 0: return false;

            case 30: saveDC(); break;
            case 247: createPaletteRecord(); break;
            case 258: setBackgroundMode(recordReader.readInt16()); break;
            case 259: setMapMode(recordReader.readInt16()); break;
            case 260: setMapModeRecord(); break;
            case 262: selectObjectRecord(); break;
            case 264: setRop2Record(); break;
            case 295: restoreDC(); break;
            case 298: fillRectRecord(); break;
            case 299: invertRegionRecord(); break;
            case 300: readPolyDrawRecord(); break;
            // Object indices are read as unsigned 16-bit values, so 0xffff becomes 65535 rather
            // than -1.
            case 301: selectObject(recordReader.readUInt16() & 0xffff); break;
            case 302: setTextAlign(recordReader.readUInt16() & 0xffff); break;
            case 322: readFontRecord(); break;
            case 496: deleteObject(recordReader.readUInt16() & 0xffff); break;
            case 505: readPenRecord(); break;

            case 513: setBackgroundColor(recordReader.readRgbValue()); break;
            case 521: setTextColor(recordReader.readRgbValue()); break;
            case 523: setWindowOrigin(recordReader.readShortPoint().copy()); break;
            case 524: setWindowExtent(recordReader.readShortSize().copy()); break;
            case 525: setViewportOrigin(recordReader.readShortPoint().copy()); break;
            case 526: setViewportExtent(recordReader.readShortSize().copy()); break;
            case 527: offsetWindowOrigin(); break;
            case 529: offsetViewportOrigin(); break;
            case 531: lineTo(recordReader.readShortPoint().copy()); break;
            case 532: moveTo(recordReader.readShortPoint().copy()); break;
            case 544: offsetClipRegion(recordReader.readShortSize().copy()); break;
            case 552: fillRegionRecord(); break;

            case 762: readPolygonRecord(); break;
            case 763: readBrushRecord(); break;
            case 764: readPaletteRecord(); break;
            case 804: paintWithPen(); break;
            case 805: paintWithBrush(); break;

            // The current window size is fetched before scaleSize reads the record's four scale
            // factors, and the scaled size replaces the window extent.
            case 1040: setWindowExtent(scaleSize(getDeviceContext().getWindow().getSize().copy()).copy()); break;
            // Same pattern for the viewport, applied through applyViewportExtent.
            case 1042: applyViewportExtent(scaleSize(getViewport().getSize().copy()).copy()); break;
            // These rectangles use readReversedRect, whose four shorts arrive in bottom, right,
            // top, left order.
            case 1045: excludeClipRect(recordReader.readReversedRect().copy()); break;
            case 1046: intersectClipRect(recordReader.readReversedRect().copy()); break;
            case 1048: drawPieRecord(); break;
            case 1051: drawRectangle(recordReader.readReversedRect().copy()); break;
            case 1055: drawBitmapRecord(); break;
            case 1065: frameRegionRecord(); break;
            case 1313: drawTextAtPosition(); break;
            case 1336: fillRegionWithBrush(); break;
            case 1564: drawRectangleRecord(); break;
            case 1565: drawRoundRectRecord(); break;
            case 1574: skipRecord(); break;
            case 1791: readRegionRecord(); break;

            case 2071: drawArcRecord(); break;
            case 2074: drawChordRecord(); break;
            case 2096: drawEllipseRecord(); break;
            // dataSize decides which of two layouts this function is read with.
            case 2368: handleExtendedRecord(dataSize); break;
            case 2610: drawTextClipped(); break;
            // dataSize is passed so the length of the trailing bitmap bytes can be derived.
            case 2881: drawTextWithOffset(dataSize); break;
            case 3907: drawTextRecord(dataSize); break;

            default: break;
        }

        return true;
    }

    /**
     * Reads a region index, then a brush index, and fills the region with that brush and no
     * rasterizer. The slot must hold a WmfRegion, because it is cast without a check.
     */
    private void fillRegionRecord() {
        int regionIndex = recordReader.readUInt16() & 0xffff;
        int brushIndex = recordReader.readUInt16() & 0xffff;
        WmfRegion region = (WmfRegion) getObjectTable().getObject(regionIndex);
        painter.drawRegion(region, null, getDeviceContext().getBrush(brushIndex));
    }

    /**
     * After the region and brush indices come two shorts. The first is read and dropped; the
     * second is given with the brush to Rasterizer. The region is then drawn through that
     * rasterizer with no fill brush.
     */
    private void frameRegionRecord() {
        int regionIndex = recordReader.readUInt16() & 0xffff;
        int brushIndex = recordReader.readUInt16() & 0xffff;
        recordReader.readInt16();
        short height = recordReader.readInt16();
        Rasterizer rasterizer = new Rasterizer(getDeviceContext().getBrush(brushIndex), height);
        WmfRegion region = (WmfRegion) getObjectTable().getObject(regionIndex);
        painter.drawRegion(region, rasterizer, null);
    }

    /**
     * Draws the indexed region through a Rasterizer built from FontEngineKind.INVERT, with no
     * brush.
     */
    private void fillRectRecord() {
        int regionIndex = recordReader.readUInt16() & 0xffff;
        WmfRegion region = (WmfRegion) getObjectTable().getObject(regionIndex);
        painter.drawRegion(region, new Rasterizer(FontEngineKind.INVERT), null);
    }

    /**
     * Fills the indexed region with the device context's current brush rather than with one named
     * by the record.
     */
    private void invertRegionRecord() {
        int regionIndex = recordReader.readUInt16() & 0xffff;
        WmfRegion region = (WmfRegion) getObjectTable().getObject(regionIndex);
        painter.drawRegion(region, null, getDeviceContext().getCurrentBrush());
    }

    /**
     * Adds the record's offset to the current window origin, e.g. origin (10, 20) plus offset (5,
     * -3) gives (15, 17). The transform is then rebuilt so later coordinates use the new origin.
     */
    private void offsetWindowOrigin() {
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 origin = getDeviceContext().getWindow().getLocation().copy();

        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 offset = recordReader.readShortPoint().copy();
        getDeviceContext().setWindowOrigin(new Point2(origin.getX() + offset.getX(), origin.getY() + offset.getY()));
        getDeviceContext().updateTransform();
    }

    /**
     * Same as offsetWindowOrigin but for the viewport origin, which is set through
     * applyViewportOrigin before the transform is rebuilt.
     */
    private void offsetViewportOrigin() {
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 origin = getViewport().getLocation().copy();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 offset = recordReader.readShortPoint().copy();
        applyViewportOrigin(new Point2(origin.getX() + offset.getX(), origin.getY() + offset.getY()));
        getDeviceContext().updateTransform();
    }

    /**
     * Reads four shorts in the order numerator, numerator2, denominator, denominator2. The first
     * pair scales the height and the second pair the width. For a width of 100 with denominator2 =
     * 3 and denominator = 2, the new width is 100*3/2 = 150. A zero numerator or denominator
     * throws ParserException before any division; a zero numerator2 or denominator2 just yields a
     * zero dimension.
     */
    private com.belvovio.comparison.internal.c.a.pd.e.drawing.FontMetrics2 scaleSize(com.belvovio.comparison.internal.c.a.pd.e.drawing.FontMetrics2 size) {
        short numerator = recordReader.readInt16();
        short numerator2 = recordReader.readInt16();
        short denominator = recordReader.readInt16();
        short denominator2 = recordReader.readInt16();
        if ((numerator == 0) || (denominator == 0))
            throw new ParserException("Invalid scale values.");
        return new com.belvovio.comparison.internal.c.a.pd.e.drawing.FontMetrics2((size.getWidth() * denominator2) / denominator, (size.getHeight() * numerator2) / numerator);
    }

    /**
     * Adds a new RectangleValue without reading any record data; playRecords passes over the
     * record's bytes.
     */
    private void createPaletteRecord() {
        addObject(new RectangleValue());
    }

    /**
     * Parses the region with loadFromRecords and adds it; readPolyDrawRecord and the
     * region-drawing handlers later fetch it back by index.
     */
    private void readRegionRecord() {
        WmfRegion region = new WmfRegion();
        region.loadFromRecords(recordReader);
        addObject(region);
    }

    private void readPolygonRecord() {
        RectangleValue rectangle = new RectangleValue();
        rectangle.read(recordReader);
        addObject(rectangle);
    }

    /**
     * Builds a GraphicsRenderer through readBrush and adds it as an object.
     */
    private void readPaletteRecord() {
        GraphicsRenderer renderer = new GraphicsRenderer();
        renderer.readBrush(recordReader);
        addObject(renderer);
    }

    /**
     * Reads a WmfFont from the record and adds it as an object.
     */
    private void readBrushRecord() {
        WmfFont font = new WmfFont();
        font.read(recordReader);
        addObject(font);
    }

    /**
     * Builds a GraphicsRenderer through readPatternBrush and adds it as an object.
     */
    private void readPenRecord() {
        GraphicsRenderer renderer = new GraphicsRenderer();
        renderer.readPatternBrush(recordReader);
        addObject(renderer);
    }

    /**
     * Skips one 32-bit value that precedes the data parsed by readDibPatternBrush.
     */
    private void readFontRecord() {
        recordReader.readInt32();
        GraphicsRenderer renderer = new GraphicsRenderer();
        renderer.readDibPatternBrush(recordReader);
        addObject(renderer);
    }

    /**
     * Stores an unsigned 16-bit value as the device context's polygon fill mode.
     */
    private void selectObjectRecord() {
        getDeviceContext().setPolyFillMode(recordReader.readUInt16() & 0xffff);
    }

    /**
     * Stores an unsigned 16-bit value as the device context's ROP2 setting.
     */
    private void setMapModeRecord() {
        getDeviceContext().setRop2(recordReader.readUInt16() & 0xffff);
    }

    /**
     * The value is signed, so negative extra spacing passes through unchanged.
     */
    private void setRop2Record() {
        short value = recordReader.readInt16();
        getDeviceContext().setTextCharacterExtra(value);
    }

    /**
     * Reads a byte count, the text, then the position that follows the text. For example, a 5-byte
     * string that starts at an even position leaves the stream odd, so one byte is skipped before
     * the point is read.
     */
    private void drawTextAtPosition() {
        java.lang.String text = readText(recordReader.readUInt16() & 0xffff);
        // the string is padded to an even number of bytes
        if (com.belvovio.comparison.internal.c.a.pd.e.util.NumberUtil.isOdd(recordReader.getStream().getPosition()))
            recordReader.getStream().setPosition(recordReader.getStream().getPosition() + 1);
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 position = recordReader.readShortPoint().copy();
        painter.drawText(position.copy(), text);
    }

    /**
     * Reads position, length and options; any nonzero options value means a left, top, right,
     * bottom rectangle follows. Non-empty text is drawn at the position without using that
     * rectangle. With no text, the options bit of value 2 fills the rectangle as background. With
     * options 0 the rectangle stays empty.
     */
    private void drawTextClipped() {
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 position = recordReader.readShortPoint().copy();
        int textLength = recordReader.readUInt16() & 0xffff;
        short options = recordReader.readInt16();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics clip = com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics.EMPTY.copy();
        if (options != 0)
            recordReader.readRectangle().copyTo(clip);
        if (textLength != 0) {
            java.lang.String text = readText(textLength);
            painter.drawText(position.copy(), text);
        }
        else if ((options & 2) != 0)
            painter.fillBackground(clip.copy());
    }

    /**
     * Always consumes exactly length bytes. When the current font's charset is 2 or SymbolFont
     * recognises its face name, each byte is mapped on its own through SymbolFont.toUnicode,
     * giving one char per byte. Otherwise the whole array is decoded with the font's encoding.
     */
    private java.lang.String readText(int length) {
        byte[] bytes = recordReader.readRawBytes(length);
        if ((getDeviceContext().getFont().getCharset() == 2) || com.belvovio.comparison.internal.c.a.pd.e.util.SymbolFont.isSymbol(getDeviceContext().getFont().getFaceName()))
        {
            com.belvovio.comparison.internal.c.a.pd.e.text.StringBuilder builder = new com.belvovio.comparison.internal.c.a.pd.e.text.StringBuilder();
            for (byte aByte : bytes) {
                builder.append(com.belvovio.comparison.internal.c.a.pd.e.util.SymbolFont.toUnicode((char) (aByte & 0xff & 0xff)));
            }
            return builder.toString();
        }
        else
            return getDeviceContext().getFont().getEncoding().getString(bytes);
    }

    /**
     * Reads a colour, then a point, and sets that single pixel.
     */
    private void drawBitmapRecord() {
        FontEngineKind kind = recordReader.readRgbValue();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 position = recordReader.readShortPoint().copy();
        painter.setPixel(position.copy(), kind);
    }

    /**
     * Reads a 16-bit point count followed by x, y pairs and draws them as an open polyline.
     */
    private void paintWithBrush() {
        painter.drawPolyline(recordReader.readCountedPointArray());
    }

    /**
     * Same point layout as paintWithBrush, drawn as a closed polygon.
     */
    private void paintWithPen() {
        painter.drawPolygon(recordReader.readCountedPointArray());
    }

    /**
     * Reads the polygon count, all per-polygon point counts, then the points, and draws them as
     * one poly-polygon.
     */
    private void fillRegionWithBrush() {
        painter.drawPolyPolygon(recordReader.readPointMatrixShort());
    }

    /**
     * Reads two points, then the bounding box; the second point read is passed to drawArc before
     * the first.
     */
    private void drawArcRecord() {
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 first = recordReader.readShortPoint().copy();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 second = recordReader.readShortPoint().copy();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics box = recordReader.readReversedRect().copy();
        painter.drawArc(box.copy(), second.copy(), first.copy());
    }

    /**
     * Reads only a bounding box and draws an ellipse in it.
     */
    private void drawPieRecord() {
        painter.drawEllipse(recordReader.readReversedRect().copy());
    }

    /**
     * Same operand layout and point order as drawArcRecord, drawn with drawPie.
     */
    private void drawChordRecord() {
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 first = recordReader.readShortPoint().copy();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 second = recordReader.readShortPoint().copy();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics box = recordReader.readReversedRect().copy();
        painter.drawPie(box.copy(), second.copy(), first.copy());
    }

    /**
     * Same operand layout and point order as drawArcRecord, drawn with drawChord.
     */
    private void drawEllipseRecord() {
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 first = recordReader.readShortPoint().copy();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 second = recordReader.readShortPoint().copy();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics box = recordReader.readReversedRect().copy();
        painter.drawChord(box.copy(), second.copy(), first.copy());
    }

    /**
     * Reads the corner size first, then the box, and draws a rounded rectangle.
     */
    private void drawRectangleRecord() {
        com.belvovio.comparison.internal.c.a.pd.e.drawing.FontMetrics2 size = recordReader.readShortSize().copy();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics box = recordReader.readReversedRect().copy();
        painter.drawRoundRect(box.copy(), size.copy());
    }

    /**
     * Skips three 16-bit values (6 bytes), and drawBitmapCounted then reads two 8-byte rectangles.
     * So size - 22 is the count of bitmap bytes left: a 122-byte body leaves 100.
     */
    private void drawTextRecord(int size) {
        recordReader.readUInt16();
        recordReader.readUInt16();
        recordReader.readUInt16();
        drawBitmapCounted(size - 22);
    }

    /**
     * Like drawTextRecord but with two skipped values, so 4 + 16 = 20 bytes come before the
     * bitmap.
     */
    private void drawTextWithOffset(int size) {
        recordReader.readUInt16();
        recordReader.readUInt16();
        drawBitmapCounted(size - 20);
    }

    /**
     * Reads two rectangles with readFlippedRect and passes them on in the order read, followed by
     * the bitmap bytes.
     */
    private void drawBitmapCounted(int size) {
        com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics first = recordReader.readFlippedRect().copy();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics second = recordReader.readFlippedRect().copy();
        drawBitmapWithPalette(size, first.copy(), second.copy());
    }

    /**
     * When size is zero or negative nothing is read or drawn; otherwise size is handed to
     * DibReader.readBits.
     */
    private void drawBitmapWithPalette(int size, com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics first, com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics second) {
        if (size > 0) {
            byte[] bits = com.belvovio.comparison.internal.c.a.pd.e.imaging.DibReader.readBits(recordReader, size);
            painter.drawBitmap(first.copy(), second.copy(), bits);
        }
    }

    /**
     * Compares the record's total word count, (size + 6) / 2, with (header >> 8) + 3. For 2368
     * that is 9 + 3 = 12 words, so only a data size of 18 or 19 bytes returns false.
     */
    private static boolean isInvalidRecordSize(int size, int header)
    {
        return ((size + 6) / 2) != ((header >> 8) + 3);
    }

    /**
     * A record whose size differs from that fixed length carries bitmap data. Its 16-byte header
     * is a skipped int32, source y and x, and a destination rectangle; the source rectangle takes
     * its width and height from the destination. A record of exactly that length has no bitmap: it
     * reads a 32-bit function value, skips three shorts, reads a rectangle, and calls patBlt only
     * for function 15728673.
     */
    private void handleExtendedRecord(int size) {
        if(isInvalidRecordSize(size, 2368)) {
            recordReader.readInt32();
            float ySrc = recordReader.readUInt16() & 0xffff;
            float xSrc = recordReader.readUInt16() & 0xffff;
            com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics dstRect = recordReader.readFlippedRect().copy();
            final int WMF_CREATE_CACHED_BITMAP_HEADER_SIZE = 16;
            drawBitmapWithPalette(size - WMF_CREATE_CACHED_BITMAP_HEADER_SIZE,
                    new com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics(xSrc, ySrc, dstRect.getWidth(), dstRect.getHeight()).copy(), dstRect.copy());
        } else {
            int function = recordReader.readInt32();
            recordReader.readUInt16();
            recordReader.readUInt16();
            recordReader.readUInt16();
            com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics glyphs = recordReader.readFlippedRect().copy();
            switch (function)
            {
                case 15728673:
                    painter.patBlt(glyphs.copy());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads and discards two 16-bit values; playRecords passes over the rest of the record.
     */
    private void skipRecord() {
        recordReader.readInt16();
        int unused = recordReader.readUInt16() & 0xffff;
    }

    /**
     * Skips a 32-bit value, reads a rectangle and fills it with patBlt.
     */
    private void drawRoundRectRecord() {
        recordReader.readInt32();
        com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics box = recordReader.readFlippedRect().copy();
        painter.patBlt(box.copy());
    }

    /**
     * Replaces the clip using the indexed object. If the slot does not hold a WmfRegion, the clip
     * becomes the whole viewport. Otherwise the clip starts as the first rectangle and each
     * further rectangle is unioned in. A region with no rectangles leaves the existing clip as it
     * was.
     */
    private void readPolyDrawRecord() {
        int regionIndex = recordReader.readUInt16() & 0xffff;
        SetFontNameOp object = getObjectTable().getObject(regionIndex);
        if (!(object instanceof WmfRegion)) {
            getDeviceContext().setClip(new Region(getViewport().copy()));
        }
        else {
            ArrayList2<com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics> rects = ((WmfRegion) object).getRects();
            if (rects.size() > 0) {
                getDeviceContext().setClip(new Region(rects.get_Item(0).copy()));
                for (int i = 1; i < rects.size(); i++) {
                    getDeviceContext().getClip().union(rects.get_Item(i).copy());
                }
            }
        }
    }
}
