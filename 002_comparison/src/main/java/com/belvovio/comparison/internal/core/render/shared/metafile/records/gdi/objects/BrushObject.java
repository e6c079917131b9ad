/*
 * Holds a brush definition read from a metafile record and turns it into a FillFormat on request.
 * Definition records set a style, a colour and a hatch index. Pattern and DIB records instead
 * store raw bitmap bytes and force style 0xf0. RectangleValue readers use 16-bit fields and carry
 * no handle, while CellRef readers use 32-bit fields and start with the handle. createFill picks
 * the fill type from brushStyle and caches the result in fillFormat. GraphicsState sets the
 * background brush of style 2 brushes before it calls createFill.
 */
package com.belvovio.comparison.internal.core.render.shared.metafile.records.gdi.objects;

import com.belvovio.comparison.internal.core.render.shared.metafile.bitmaps.DibReader;
import com.belvovio.comparison.internal.drawing.stroke.Brush;
import com.belvovio.comparison.internal.drawing.stroke.BrushWrapper;
import com.belvovio.comparison.internal.drawing.stroke.FillFormat;
import com.belvovio.comparison.internal.core.render.shared.metafile.graphics.HatchBrush;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.core.render.shared.metafile.graphics.TextureBrush;
import com.belvovio.comparison.internal.core.render.shared.platform.system.LicenseException;

public class BrushObject implements GdiObject {
    private int handle;
    /**
     * Defaults give style 0 with a white colour, so a brush that was never read still makes a
     * solid white fill.
     */
    private int brushStyle = 0x0;
    private Brush colorBrush = Brush.WHITE;
    private Brush backgroundBrush = Brush.TRANSPARENT;
    private int hatchIndex = 0x0;
    private FillFormat fillFormat;
    private byte[] patternData;
    private int colorSpace;

    public final void readDefinition(RectangleValue record) {
        brushStyle = record.readShort();
        colorBrush = record.readColor();
        hatchIndex = record.readShort();
    }

    public final void readPattern(RectangleValue record) {
        brushStyle = 0xf0;
        colorSpace = 0;
        patternData = record.readBytes((int) record.getStream().getLength());
    }

    public final void readDib(RectangleValue record) {
        brushStyle = 0xf0;
        colorSpace = 0;
        // Only the bytes left after the current stream position are handed to the DIB reader.
        patternData = DibReader.readDib(record, (int) (record.getStream().getLength() - record.getStream().getPosition()));
    }

    public final void readDefinition(CellRef record) {
        handle = record.readInt();
        brushStyle = (int) record.readUInt();
        colorBrush = record.readColor();
        hatchIndex = record.readInt();
    }

    public final void readPattern(CellRef record) {
        // Start of the record, before its 8-byte header
        int start = (int) record.getStream().getPosition() - 0x8;

        handle = record.readInt();
        brushStyle = 0xf0;
        colorSpace = 0;
        // The skipped ints sit before the image offset and between the image size and the bitmap
        // size.
        record.readInt();
        int imageOffset = record.readInt();
        int imageSize = record.readInt();
        record.readInt();
        int bitmapSize = record.readInt();

        // Long arithmetic keeps offset plus sizes from wrapping. For example, start 0, offset 20
        // and sizes 40 and 100 need a stream length of at least 160.
        long dataStart = (long) start + imageOffset;
        long length = record.getStream().getLength();
        if (imageOffset < 0 || imageSize < 0 || bitmapSize < 0 || dataStart < 0 || dataStart > length
                || (long) imageSize + bitmapSize > length - dataStart) {
            throw new LicenseException("Invalid pattern brush bitmap offset or size.");
        }

        // Seeks relative to the record start, so the image offset counts from the header, not from
        // the current position.
        record.getStream().setPosition(start + imageOffset);
        patternData = DibReader.readDib(record, imageSize, bitmapSize);
    }

    public final FillFormat createFill(StyleOptions transform) {
        // Style 0x1 returns null. Any unlisted style leaves fillFormat untouched and returns
        // whatever an earlier call cached, or null if there was none.
        switch (brushStyle) {
            case 0x1:
                return null;
            case 0xf0:
                // Only the pattern fill receives the transform that the caller passes in.
                TextureBrush mapping = new TextureBrush(patternData, colorSpace);
                mapping.setTransform(transform);
                fillFormat = mapping;
                break;
            case 0x2:
                fillFormat = new HatchBrush(hatchIndex, colorBrush, backgroundBrush);
                break;
            case 0x0:
                fillFormat = new BrushWrapper(colorBrush);
                break;
            default:
                break;
        }
        return fillFormat;
    }

    @Override
    public final int getType() {
        return 0x1;
    }

    @Override
    public final int getHandle() {
        return handle;
    }

    @Override
    public final void setHandle(int value) {
        handle = value;
    }

    public final int getBrushStyle() {
        return brushStyle;
    }

    public final void setBrushStyle(int value) {
        brushStyle = value;
    }

    public final void setColorBrush(Brush value) {
        colorBrush = value;
    }

    public final void setBackgroundBrush(Brush value) {
        backgroundBrush = value;
    }
}
