/*
 * Base for reading object records from a bit array. offset is a bit cursor shared by every read
 * method: each method builds a one-shot decoder at the current offset, takes its value, then moves
 * offset to the decoder's end position. Because of that shared cursor, fields must be read in
 * exactly the order they are stored, and one read too many or too few shifts every later field.
 * Decoders that vary by file version come from ObjectFactory.forVersion, so version must be set
 * before those calls. Color strings use sArr and strIndex, while writeText goes to the
 * DwgEntityWriter.
 */
package com.belvovio.comparison.internal.cad.dwg.read;

import com.belvovio.comparison.internal.cad.dwg.codec.BrushValue;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;
import com.belvovio.comparison.internal.cad.dwg.reader.ObjectFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.BitByteStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.BitDoubleStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.BitDoubleWithDefaultStream;
import com.belvovio.comparison.internal.cad.dwg.streams.BitLongLongStream;
import com.belvovio.comparison.internal.cad.dwg.streams.BitLongStream;
import com.belvovio.comparison.internal.cad.dwg.streams.BitPairObjectTypeStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.BitPairStream;
import com.belvovio.comparison.internal.cad.dwg.streams.BitShortStream;
import com.belvovio.comparison.internal.cad.dwg.streams.BitThicknessReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.CadColorRgb;
import com.belvovio.comparison.internal.cad.dwg.streams.EncodedColorReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.EncodedStringStream;
import com.belvovio.comparison.internal.cad.dwg.streams.FixedTextReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.ModularShortReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.OptionalPoint3DStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.PackedNumberReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.Point2DStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.Point3DStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.PlainNumberReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.RawDoubleStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.IntStream2;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.ShortStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.SignedVarintCodec;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.TextStream;
import com.belvovio.comparison.internal.cad.dwg.streams.VersionedTextStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.XdataReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.EncodedTextWriter;
import com.belvovio.comparison.internal.cad.dwg.model.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.text.TextEncoding;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.dwg.records.CadScaled2DRecord;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadScaledRecord;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.cad.dwg.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;
import com.belvovio.comparison.internal.imaging.CodePage;

public class ObjectStreamReader extends SectionReader {
    /**
     * Counts bits, not bytes, into bitArray.
     */
    protected long offset;
    /**
     * Must be set before any read, through the three-argument constructor, setBitArray or the
     * field itself.
     */
    public LongBitArray bitArray;
    /**
     * Only the versioned constructors create it, and writeText depends on it.
     */
    public DwgEntityWriter Writer;
    private ObjectContext version;
    /**
     * String array handed to the version's color reader, together with strIndex; each color read
     * stores the index that reader returns so the next color read continues from there.
     */
    private CadStringArray sArr;
    private int strIndex;
    private BrushValue handleStream;
    /**
     * Set by readText() on every call: true when the decoder's reported length differs from the
     * length of the returned string.
     */
    private boolean tailingZero;

    protected final CadStringArray getSArr() {
        return sArr;
    }

    protected final void setSArr(CadStringArray value) {
        sArr = value;
    }

    protected final int getStrIndex() {
        return strIndex;
    }

    protected final void setStrIndex(int value) {
        strIndex = value;
    }

    protected final BrushValue getHandleStream() {
        return handleStream;
    }

    protected final void setHandleStream(BrushValue value) {
        handleStream = value;
    }

    /**
     * Leaves version, bitArray and Writer unset; they must be supplied through setters or the
     * public fields before any read.
     */
    public ObjectStreamReader() {
    }

    public ObjectStreamReader(ObjectContext version) {
        this.version = version;
        Writer = new DwgEntityWriter(version);
    }

    /**
     * offset is a bit position into bitVector.
     */
    public ObjectStreamReader(long offset, LongBitArray bitVector, ObjectContext version) {
        this(version);
        setOffset(offset);
        bitArray = bitVector;
        this.version = version;
        Writer = new DwgEntityWriter(version);
    }

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
    }

    public final LongBitArray getBitArray() {
        return bitArray;
    }

    public final void setBitArray(LongBitArray value) {
        bitArray = value;
    }

    public final ObjectContext getVersion() {
        return version;
    }

    public final void setVersion(ObjectContext value) {
        version = value;
    }

    public final boolean getTailingZero() {
        return tailingZero;
    }

    public final void setTailingZero(boolean value) {
        tailingZero = value;
    }

    public final byte readBitBit() {
        BitPairStream reader = new BitPairStream(bitArray, getOffset());
        byte value = reader.readBitPair();
        offset = reader.getPosition();
        return value;
    }

    public final double readBitDouble() {
        BitDoubleStream reader = new BitDoubleStream(bitArray, getOffset());
        double value = reader.readBitDouble();
        offset = reader.getPosition();
        return value;
    }

    public boolean readBit() {
        // The post-increment returns the bit at the current offset and then moves the cursor one
        // bit on.
        return bitArray.getBit(offset++);
    }

    /**
     * Point3DStream returns the third coordinate in the record's scale slot, so Z is taken from
     * getScale().
     */
    public final void readBitDouble3(Cad3DPoint point) {
        Point3DStream reader = new Point3DStream(bitArray, getOffset());
        CadScaledRecord coordinates = reader.readPoint3D();
        offset = reader.getPosition();
        point.setX(coordinates.getX());
        point.setY(coordinates.getY());
        point.setZ(coordinates.getScale());

        // a Z beyond the float range is treated as zero
        if (MathUtils.abs(point.getZ()) > java.lang.Float.MAX_VALUE) {
            // A decoded Z of 1e300 or infinity becomes 0.0, while 3.4e38 is kept; NaN fails the
            // comparison and is also kept.
            point.setZ(0.0);
        }
    }

    /**
     * Unlike the overload that fills a point, this returns the raw record with Z in the scale slot
     * and applies no range check.
     */
    public final CadScaledRecord readBitDouble3() {
        Point3DStream reader = new Point3DStream(bitArray, getOffset());
        CadScaledRecord coordinates = reader.readPoint3D();
        offset = reader.getPosition();
        return coordinates;
    }

    /**
     * Reads two uncompressed doubles through RawDoubleStream, X first, in place of the encoding
     * Point2DStream uses.
     */
    protected final CadScaled2DRecord readRowDouble2() {
        CadScaled2DRecord coordinates = new CadScaled2DRecord();
        RawDoubleStream reader = new RawDoubleStream(bitArray, getOffset());
        coordinates.setX(reader.readDouble());
        coordinates.setY(reader.readDouble());
        offset = reader.getPosition();

        return coordinates;
    }

    protected final void readRowDouble2(Cad2DPoint point) {
        RawDoubleStream reader = new RawDoubleStream(bitArray, getOffset());
        point.setX(reader.readDouble());
        point.setY(reader.readDouble());
        offset = reader.getPosition();
    }

    /**
     * The third double goes to the scale slot, matching how the 3D records carry Z elsewhere in
     * this class.
     */
    protected final CadScaledRecord readRowDouble3() {
        CadScaledRecord coordinates = new CadScaledRecord();
        RawDoubleStream reader = new RawDoubleStream(bitArray, getOffset());
        coordinates.setX(reader.readDouble());
        coordinates.setY(reader.readDouble());
        coordinates.setScale(reader.readDouble());
        offset = reader.getPosition();
        return coordinates;
    }

    protected final void readRowDouble3(Cad3DPoint point) {
        RawDoubleStream reader = new RawDoubleStream(bitArray, getOffset());
        point.setX(reader.readDouble());
        point.setY(reader.readDouble());
        point.setZ(reader.readDouble());
        offset = reader.getPosition();
    }

    protected final void readBitDouble2(Cad2DPoint point) {
        Point2DStream reader = new Point2DStream(bitArray, getOffset());
        CadScaled2DRecord coordinates = reader.readPoint2D();
        point.setX(coordinates.getX());
        point.setY(coordinates.getY());
        offset = reader.getPosition();
    }

    /**
     * value is handed to the decoder as this field's default; how the stored bits relate to that
     * default is decided by BitDoubleWithDefaultStream.
     */
    protected final double readBitDoubleDefault(double value) {
        BitDoubleWithDefaultStream reader = new BitDoubleWithDefaultStream(bitArray, getOffset(), value);
        double result = reader.readBitDoubleWithDefault();

        offset = reader.getPosition();
        return result;
    }

    protected final void readBitExtrusion(Cad3DPoint point) {
        OptionalPoint3DStream reader = ObjectFactory.forVersion(getVersion()).createOptionalPoint3DStream(bitArray, getOffset());
        CadScaledRecord coordinates = reader.readOptionalPoint3D();
        offset = reader.getPosition();
        // When the decoder yields null, point keeps its previous coordinates, so callers must
        // preset the fallback values before calling.
        if (coordinates != null) {
            point.setX(coordinates.getX());
            point.setY(coordinates.getY());
            point.setZ(coordinates.getScale());
        }
    }

    /**
     * Yields a 32-bit int; readBitLongLong is the 64-bit form.
     */
    public int readBitLong() {
        BitLongStream reader = new BitLongStream(bitArray, getOffset());
        int value = reader.readBitLong();
        offset = reader.getPosition();
        return value;
    }

    public long readBitLongLong() {
        BitLongLongStream reader = new BitLongLongStream(bitArray, getOffset());
        long value = reader.readBitLongLong();
        offset = reader.getPosition();
        return value;
    }

    public short readCmColor() {
        // Only the color index is returned; the string index the color reader advanced is kept in
        // strIndex for the next color read.
        CadColorRgb color = ObjectFactory.forVersion(getVersion()).readCmColor(bitArray, getOffset(), getSArr(), getStrIndex(), getVersion());
        short colorIndex = color.getColorIndex();
        offset = color.getPosition();
        setStrIndex(color.getStrIndex());
        return colorIndex;
    }

    public final CadColorRgb readCmColorRgb() {
        CadColorRgb color = ObjectFactory.forVersion(getVersion()).readCmColor(bitArray, getOffset(), getSArr(), getStrIndex(), getVersion());
        // The index is fetched before getPosition, in the same order as readCmColor; keep both
        // methods in step if either changes.
        color.getColorIndex();
        offset = color.getPosition();
        setStrIndex(color.getStrIndex());
        return color;
    }

    protected final int readEncColorId() {
        EncodedColorReader reader = ObjectFactory.forVersion(getVersion()).createEncodedColorReader(bitArray, getOffset());
        int colorId = reader.getColorId();
        offset = reader.getPosition();

        return colorId;
    }

    public final EncodedColorReader readEncColor() {
        EncodedColorReader reader = ObjectFactory.forVersion(getVersion()).createEncodedColorReader(bitArray, getOffset());
        // getColorId is called before getPosition, as in readEncColorId; the caller then gets the
        // reader itself to query further fields.
        reader.getColorId();
        offset = reader.getPosition();

        return reader;
    }

    public short readBitShort() {
        BitShortStream reader = new BitShortStream(bitArray, getOffset());
        short value = reader.readBitShort();
        offset = reader.getPosition();
        return value;
    }

    protected final short readBitPairObjectType() {
        BitPairObjectTypeStream reader = new BitPairObjectTypeStream(bitArray, getOffset());
        short value = reader.readBitPairObjectType();
        offset = reader.getPosition();
        return value;
    }

    protected final double readBitThickness() {
        // Thickness decoding depends on the version, so the decoder comes from the factory.
        BitThicknessReader reader = ObjectFactory.forVersion(getVersion()).createBitThicknessReader(bitArray, getOffset());
        double thickness = reader.getThickness();
        offset = reader.getPosition();
        return thickness;
    }

    public final byte readRowChar() {
        BitByteStream reader = new BitByteStream(bitArray, getOffset());
        byte value = reader.readByte();
        offset = reader.getPosition();
        return value;
    }

    public String readText() {
        VersionedTextStream reader = new VersionedTextStream(bitArray, getOffset(), version);
        String s = reader.readText();
        setTailingZero(false);
        // Each call first clears the flag; for example, a reported length of 6 for a 5-character
        // result sets it to true.
        if (reader.getLength() != s.length()) {
            setTailingZero(true);
        }
        offset = reader.getPosition();
        return s;
    }

    public void writeText(String s) {
        // Writes through Writer, not into bitArray, so offset does not move.
        Writer.writeString(s);
    }

    /**
     * Decodes with textVersion in place of this reader's version and leaves tailingZero untouched.
     */
    protected final String readText(ObjectContext textVersion) {
        VersionedTextStream reader = new VersionedTextStream(bitArray, getOffset(), textVersion);
        String s = reader.readText();
        offset = reader.getPosition();
        return s;
    }

    /**
     * Decodes with an explicit code page, with no version involved.
     */
    protected final String readText(CodePage codePage) {
        VersionedTextStream reader = new VersionedTextStream(bitArray, getOffset(), codePage);
        String s = reader.readText();
        offset = reader.getPosition();
        return s;
    }

    protected final String readRowText() {
        // Always decodes with CodePage.Default, whatever code page the file declares.
        EncodedStringStream reader = new EncodedStringStream(bitArray, getOffset(), CodePage.Default);
        String s = reader.readString();
        offset = reader.getPosition();
        return s;
    }

    protected final double readRowDouble() {
        RawDoubleStream reader = new RawDoubleStream(bitArray, getOffset());
        double value = reader.readDouble();
        offset = reader.getPosition();
        return value;
    }

    public int readRowLong() {
        IntStream2 reader = new IntStream2(bitArray, getOffset());
        int value = reader.readInt();
        offset = reader.getPosition();
        return value;
    }

    protected short readRowShort() {
        ShortStream reader = new ShortStream(getBitArray(), getOffset());
        short value = reader.readShort();
        offset = reader.getPosition();
        return value;
    }

    public CadHandleInfo readHandleReference() {
        // The handle data comes from getBitInfo after decoding; the return value of
        // readPackedNumber itself is not needed.
        PackedNumberReader reader = new PackedNumberReader(bitArray, getOffset());
        reader.readPackedNumber();
        offset = reader.getPosition();
        return reader.getBitInfo();
    }

    public CadHandleInfo readHandleReferenceR11() {
        // Same as readHandleReference, but uses PlainNumberReader in place of the packed encoding.
        PlainNumberReader reader = new PlainNumberReader(bitArray, getOffset());
        reader.readPlainNumber();
        offset = reader.getPosition();
        return reader.getBitInfo();
    }

    protected final void readExtendedObjectData(CadXdataContainer container) {
        // A version-specific reader parses the extended data into container; offset then moves
        // past all of it.
        XdataReader reader = ObjectFactory.forVersion(getVersion()).createXdataReader(bitArray, offset, container, version);
        reader.readXdata();
        offset = reader.getPosition();
    }

    protected final void readExtendedObjectData(CadXdataContainer container, TextEncoding encoding) {
        XdataReader reader = ObjectFactory.forVersion(getVersion()).createXdataReader(bitArray, offset, container, version);

        // Only readers that are EncodedTextWriter get the encoding; for any other reader castTo
        // yields null and encoding is ignored.
        EncodedTextWriter textReader = TypeUtils.castTo(reader, EncodedTextWriter.class);
        if (textReader != null) {
            textReader.setEncoding(encoding);
        }

        reader.readXdata();
        offset = reader.getPosition();
    }

    protected final int readModulaShorts() {
        // The int result is assembled from one or more shorts by ModularShortReader.
        ModularShortReader reader = new ModularShortReader(bitArray, offset);
        int value = reader.readModularShorts();
        offset = reader.getPosition();
        return value;
    }

    protected final long readModulaChars() {
        // Uses SignedVarintCodec with the false flag, the same setting HandleSectionReader uses
        // for entry sizes.
        SignedVarintCodec reader = new SignedVarintCodec(bitArray, offset, false);
        long value = reader.readVarint();
        offset = reader.getPosition();
        return value;
    }

    protected final String readFixedText(ObjectContext textVersion, int length) {
        // Reads a caller-given length in textVersion's encoding, where readVarText takes the
        // length from the data.
        FixedTextReader reader = new FixedTextReader(bitArray, offset, length, textVersion);
        String s = reader.readText();
        offset = reader.getPosition();
        return s;
    }

    protected final String readVarText(ObjectContext textVersion) {
        // TextStream finds the end of the string from the data itself.
        TextStream reader = new TextStream(bitArray, offset, textVersion);
        String s = reader.readText();
        offset = reader.getPosition();
        return s;
    }
}
