/*
 * Holds a raster image drawable: the pixel grid size, two corner points, a format code, an
 * optional color table and the raw bytes. read parses one of two opcode encodings and leaves the
 * object materialized. The first encoding names the format as a string. The second is binary and
 * relies on a format already set. Subclasses decide through checkFormat which format codes the
 * binary encoding accepts. Bounds are derived from the corners on every call, and applyTransform
 * maps both corners through the current WhipMeasure after reading.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.c.a.cd.core.bytes.ByteConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ColorTable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.ImageConverter;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.measure.WhipMeasure;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;

/**
 * <p>This WHIP drawable object is an image.  The image data is always stored in an
 * array of raw bytes.  The information stored in this object includes:
 * <ul>
 * <li>Image format
 * <li>Width (columns of pixels)
 * <li>Height (rows of pixels)
 * <li>Corner points
 * <li>Color map (optional)
 * <li>Binary image data
 * </ul>
 */

@CadSerializable
public abstract class DwfWhipImageBase extends DwfWhipDrawable
{
    /**
     * Pixel columns; the binary encoding reads it as an unsigned 16-bit value, so from 0 to 65535.
     */
    private int columns;
    private int rows;
    private DwfWhipLogicalPoint minCorner;
    private DwfWhipLogicalPoint maxCorner;
    /**
     * Raw image bytes as taken from the stream. It is not assigned when the first encoding gives a
     * size of zero or less, so a fresh object keeps null.
     */
    private byte[] binaryData;
    /**
     * Internal format code produced by formatCode, for example 4 for "indexed", not the position
     * in FORMAT_NAMES.
     */
    private int format;

    /**
     * Filled only by the binary encoding, and only for formats 13, 2, 3 and 5; otherwise it keeps
     * its prior value.
     */
    private ColorTable colorMap;
    /**
     * A name's position in this list is what formatCode switches on, so the order must stay in
     * step with that switch.
     */
    private static final KeyIndex FORMAT_NAMES = new KeyIndex("bitonal", "group 3X", "indexed", "mapped", "RGB",
            "RGBA", "JPEG", "Group4X_Mapped", "Group4", "PNG");

    public final int getColumns()
    {
        return columns;
    }

    final void setColumns_internalized(int value)
    {
        this.columns = value;
    }

    public final int getRows()
    {
        return rows;
    }

    final void setRows_internalized(int value)
    {
        this.rows = value;
    }

    public final DwfWhipLogicalPoint getMinCorner()
    {
        return this.minCorner;
    }

    final void setMinCorner_internalized(DwfWhipLogicalPoint value)
    {
        this.minCorner = value;
    }

    public final DwfWhipLogicalPoint getMaxCorner()
    {
        return this.maxCorner;
    }

    final void setMaxCorner_internalized(DwfWhipLogicalPoint value)
    {
        this.maxCorner = value;
    }

    /**
     * <p>The raw image data.
     */
    public final byte[] getBinaryData()
    {
        return this.binaryData;
    }

    final void setBinaryData_internalized(byte[] value)
    {
        binaryData = value;
    }

    /**
     * <p>The format for the image data.
     */
    public final int getFormat()
    {
        return format;
    }

    /**
     * Public so the format can be set before read; the binary encoding never reads a format itself
     * and depends on this value.
     */
    public final void setFormat(int value)
    {
        this.format = value;
    }

    final ColorTable getDwfWhipColorMap_internalized()
    {
        return colorMap;
    }

    final void setDwfWhipColorMap_internalized(ColorTable value)
    {
        colorMap = value;
    }

    /**
     * <p>A point object representing the maximum corner of the drawable's bounds.
     * The z component of the max point is always 0.
     *
     * @see #getMinPoint
     */
    @Override
    public Cad3DPoint getMaxPoint()
    {
        // Takes the larger coordinate on each axis from either corner, so corners stored in either
        // order still give a proper box. A min corner of (10, 5) and a max corner of (2, 8) yield
        // (10, 8).
        return new Cad3DPoint(MathUtils.max(getMinCorner().getX(), getMaxCorner().getX()),
                MathUtils.max(getMinCorner().getY(), getMaxCorner().getY()), 0.0);
    }

    /**
     * <p>A point object representing the minimum corner of the drawable's bounds.
     * The z component of the min point is always 0.
     *
     * @see #getMaxPoint
     */
    @Override
    public Cad3DPoint getMinPoint()
    {
        // Mirror of getMaxPoint: corners (10, 5) and (2, 8) yield (2, 5). Both corners must be set
        // before this is called.
        return new Cad3DPoint(MathUtils.min(getMinCorner().getX(), getMaxCorner().getX()),
                MathUtils.min(getMinCorner().getY(), getMaxCorner().getY()), 0.0);
    }

    /**
     * <p>Creates the converter used to read this image.
     *
     * @return The new converter.
     */
    @Override
    public DrawableConverter createReader()
    {
        return new ImageConverter();
    }

    /**
     * <p>Reads the information specific to this DwfWhipDrawable object, or a version
     * of it, from the stream.
     *
     * @param parser The parser object that has encoded the opcode for this sequence.
     * @param reader The reader object currently processing the stream.
     */
    @Override
    public void read(DwfWhipOpcodeParser parser, DwfWhipReader2 reader)
    {
        // The base class read runs first, before any image field is taken from the stream.
        super.read(parser, reader);
        switch (parser.getOpcodeType())
        {
        // Opcode type 1 names the format as a string and expects the punctuation ',' and '('
        // between fields.
        case 1:

            // Read and verify the first three parameters
            setFormat(formatCode(reader.readString(40)));
            // This short is read only to advance the stream; its value is discarded.
            reader.readShort();
            setColumns_internalized(reader.readShort());
            // Columns and rows must be separated by a comma; any other byte means the stream is
            // not where this layout expects.
            if (HandleParser.byteToChar(reader.readBytes(1)[0]) != ',')
                throw new ParseException2("Corrupted file");
            setRows_internalized(reader.readShort());

            // Read the corner points
            setMinCorner_internalized(reader.readPoint());
            setMaxCorner_internalized(reader.readPoint());

            reader.skipWhitespace();
            // Read count and binary data
            if (HandleParser.byteToChar(reader.readBytes(1)[0]) != '(')
                throw new ParseException2("Corrupted file");
            reader.skipSeparator();

            // When dataSize is zero or negative, no data is stored and binaryData keeps its prior
            // value.
            int dataSize = reader.readShort();
            if (dataSize > 0)
                this.setBinaryData_internalized(reader.peekBytes(dataSize));
            parser.skip(reader);

            break;
        // Opcode type 2 is the binary form. The format is not read here, so getFormat() returns
        // whatever setFormat stored before read was called. Both the color map test and
        // checkFormat depend on that value.
        case 2:

            // Length of rows and cols
            setColumns_internalized(ByteConverter.toUInt16(reader.readBytes(2), true));
            setRows_internalized(ByteConverter.toUInt16(reader.readBytes(2), true));

            // Read corner points
            setMinCorner_internalized(reader.readPoints(1, 32)[0]);
            setMaxCorner_internalized(reader.readPoints(1, 32)[0]);
            resolveCorners(reader);
            // These four bytes are read and converted only to advance the stream; the result is
            // discarded.
            ByteConverter.toInt32(reader.readBytes(4));

            // Formats 13, 2, 3 and 5 carry a color map
            if (getFormat() == 13 || getFormat() == 2 || getFormat() == 3 || getFormat() == 5)
            {
                // A new table is created on every read, so any map left from an earlier read is
                // replaced rather than added to.
                this.setDwfWhipColorMap_internalized(new ColorTable(0));
                getDwfWhipColorMap_internalized().readTable(parser, reader, true, false);
            }
            // Byte count of the image data that follows the optional color map.
            int cbData = ByteConverter.toInt32(reader.readBytes(4));

            // The format is checked only after the color map has been read, so an unsupported
            // format still consumes the table bytes before the exception.
            if (!checkFormat(getFormat()))
                throw new ParseException2("Corrupted file");

            // A negative count throws here instead of being passed on to readBytes.
            if (cbData < 0)
                throw new ParseException2("Corrupted file");

            this.setBinaryData_internalized(reader.readBytes(cbData));
            // The binary form must end with '}'; any other byte throws.
            if (HandleParser.byteToChar(reader.readBytes(1)[0]) != '}')
                throw new ParseException2("Corrupted file");

            break;
        default:
            // Any other opcode type throws, so setMaterialized below is reached only after one of
            // the two forms has been read completely.
            throw new ParseException2("Operate is not valid for this object");
        }
        setMaterialized(true);
    }

    /**
     * <p>This method is a "copy constructor" to be called from within copy()
     * so that its type can be used properly.  If a derived DwfWhipDrawable
     * overrides this method, the base function must still be called.
     *
     * @param drawable The base DwfWhipDrawable to copy data to.
     */
    @Override
    protected void fillClone(DwfWhipDrawable drawable)
    {
        // Base drawable state is copied first; the image fields below are copied only when the
        // target really is a DwfWhipImageBase.
        super.fillClone(drawable);
        DwfWhipImageBase dmdcObject = TypeUtils.tryCast(drawable, DwfWhipImageBase.class);
        if (dmdcObject == null)
            return;

        dmdcObject.setColumns_internalized(getColumns());
        dmdcObject.setRows_internalized(getRows());
        // Corners are rebuilt as new DwfWhipLogicalPoint objects from x and y, and a null corner
        // is left unset on the target.
        if (getMinCorner() != null)
        {
            dmdcObject.setMinCorner_internalized(new DwfWhipLogicalPoint(getMinCorner().getX(),
                    getMinCorner().getY()));
        }
        if (getMaxCorner() != null)
        {
            dmdcObject.setMaxCorner_internalized(new DwfWhipLogicalPoint(getMaxCorner().getX(),
                    getMaxCorner().getY()));
        }
        // The byte array and, below, the color table are assigned by reference, so the copy and
        // the original share them.
        dmdcObject.setBinaryData_internalized(getBinaryData());
        dmdcObject.setFormat(getFormat());
        dmdcObject.setDwfWhipColorMap_internalized(getDwfWhipColorMap_internalized());
    }

    // Maps a format name read from the stream to its format code.
    private int formatCode(String input)
    {
        // Position in FORMAT_NAMES is mapped to the stored code: "bitonal" at 0 becomes 2,
        // "Group4X_Mapped" at 7 becomes 13 and "PNG" at 9 becomes 12.
        switch (FORMAT_NAMES.indexOf(input))
        {
        case 0:
            return 2;
        case 1:
            return 3;
        case 2:
            return 4;
        case 3:
            return 5;
        case 4:
            return 6;
        case 5:
            return 7;
        case 6:
            return 8;
        case 7:
            return 13;
        case 8:
            return 9;
        case 9:
            return 12;
        }
        // Any position outside 0 to 9, including that of a name missing from FORMAT_NAMES, ends
        // here.
        throw new ParseException2("Corrupted file");
    }

    /**
     * Checks the format is valid for the derived type.
     * @param format The format.
     * @return Returns true if the format is valid; otherwise false.
     **/
    protected abstract boolean checkFormat(int format);

    // Reads both corners relative to their current values.
    private void resolveCorners(DwfWhipReader2 reader)
    {
        // Each corner's new value is read relative to its current one, so both corners from
        // readPoints must already be stored, and min is read before max.
        DwfWhipLogicalPoint min = reader.readDeltaPoint(getMinCorner());
        setMinCorner_internalized(min);
        DwfWhipLogicalPoint max = reader.readDeltaPoint(getMaxCorner());
        setMaxCorner_internalized(max);
    }

    /**
     * <p>Reads the information specific to this DwfWhipDrawable object from the
     * stream and applies the given transform.
     *
     * @param reader The reader object currently processing the stream.
     * @param transform The transform object based on global WHIP section opcodes.
     */
    @Override
    public void readWithContext(DwfWhipReader2 reader, WhipMeasure transform)
    {
        super.readWithContext(reader, transform);
        // The transform is applied after the base class has read with the same context; a null
        // transform leaves the corners as read.
        applyTransform(transform);
    }

    /**
     * <p>Applies the given transform to the corner points of this object.
     *
     * @param transform The object representing the current transformation and number formatting contexts.
     */
    @Override
    public void applyTransform(WhipMeasure transform)
    {
        super.applyTransform(transform);
        // With no transform, only the base class handling takes place.
        if (transform == null)
            return;
        // Both corners are replaced by transformed points; since the bounds are recomputed from
        // the corners on each call, getMinPoint and getMaxPoint then report transformed values.
        setMinCorner_internalized(transform.transformPoint(getMinCorner()));
        setMaxCorner_internalized(transform.transformPoint(getMaxCorner()));
    }
}
