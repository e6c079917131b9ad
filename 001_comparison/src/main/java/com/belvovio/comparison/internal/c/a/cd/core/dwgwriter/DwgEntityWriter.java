/*
 * Serializes DWG entity fields bit by bit into a CadBitStream buffer. Each write method wraps
 * whatever buffer getBuffer() returns at call time in a short-lived encoder or factory-built
 * writer, then appends one value in that encoding. The buffer can be swapped with useBuffer, which
 * redirects all later writes. The ObjectContext is passed to the factories and writers that depend
 * on it. The CadStringArray context is read by writeRecordShort and writeRecordTyped, and its bits
 * are merged into the buffer by flushContext. write and beforeWrite are empty hooks for subclasses
 * to fill.
 */
package com.belvovio.comparison.internal.c.a.cd.core.dwgwriter;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;
import com.belvovio.comparison.internal.components.imaging.cad.impl.codec.ObjectFactory;
import com.belvovio.comparison.internal.cad.objectwriters.DwgDataWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DwgBooleanWriter;
import com.belvovio.comparison.internal.components.imaging.cad.impl.fields.DoubleFieldWriter;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.CadColorRgb;
import com.belvovio.comparison.internal.components.imaging.cad.impl.fields.BitIntFieldWriter;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.PackedNumberReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.PlainNumberReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.SignedVarintCodec;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.BitPairStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.BitDoubleStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.Point2DStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.Point3DStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.OptionalPoint3DStream;
import com.belvovio.comparison.internal.components.imaging.cad.impl.fields.RawIntStream;
import com.belvovio.comparison.internal.components.imaging.cad.impl.fields.BitLongStream;
import com.belvovio.comparison.internal.components.imaging.cad.impl.fields.DeltaShortStream;
import com.belvovio.comparison.internal.components.imaging.cad.impl.fields.ShortValueStream;
import com.belvovio.comparison.internal.components.imaging.cad.impl.fields.PropertyWriter;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.BitDoubleWithDefaultStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.BitByteStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.RawDoubleStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.IntStream2;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.ShortStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.EncodedTextWriter;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.TextStream;
import com.belvovio.comparison.internal.components.imaging.cad.impl.structure.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadScaledRecord;
import com.belvovio.comparison.internal.components.imaging.cad.impl.xdata.XdataWriterFactory;
import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;
import com.belvovio.comparison.internal.components.imaging.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.components.imaging.cad.fileformats.cad.cadparameters.CadStringParameter;

public class DwgEntityWriter {
    /**
     * Context handed to ObjectFactory.of, PropertyWriter, TextStream, EncodedTextWriter and
     * XdataWriterFactory, so the encoders built below depend on it; writeStringWithStream is the
     * only method that takes a different one.
     */
    protected ObjectContext stream;
    /**
     * Bit offset recorded by advancePosition; it is only assigned in this class, never read here.
     */
    private long position;

    private void setPosition(long value) {
        position = value;
    }

    /**
     * Built in the constructor around this instance, after the initial buffer is in place.
     */
    protected final DwgDataWriter dataWriter;
    // dataStream
    private CadBitStream buffer;

    /**
     * Starts with a new empty CadBitStream; the context stays null until setContext is called.
     */
    public DwgEntityWriter(ObjectContext stream) {
        this.stream = stream;
        setBuffer(new CadBitStream());

        dataWriter = new DwgBooleanWriter(this);
    }

    /**
     * Must be set before writeRecordShort, writeRecordTyped or flushContext, which all read it
     * without a null check.
     */
    private CadStringArray context;

    public final CadBitStream getBuffer() {
        return buffer;
    }

    protected final void setBuffer(CadBitStream value) {
        buffer = value;
    }

    public final CadStringArray getContext() {
        return context;
    }

    public final void setContext(CadStringArray value) {
        context = value;
    }

    public final ObjectContext getStream() {
        return stream;
    }

    /**
     * Every write method calls getBuffer() afresh, so all writes after this call go to outStream,
     * and bits written earlier stay in the previous stream.
     */
    public final void useBuffer(CadBitStream outStream) {
        setBuffer(outStream);
    }

    public final void writeBit(boolean value) {
        getBuffer().writeBit(value);
    }

    /**
     * Unlike writeBit, which writes one raw bit, this writes a bit-pair code of 1 for true and 0
     * for false.
     */
    public final void writeBoolean(boolean value) {
        int bitPair = value ? 1 : 0;

        new BitPairStream(getBuffer()).writeBitPair(bitPair);
    }

    public final void writeInt16(short value) {
        new BitPairStream(getBuffer()).writeBitPair(value);
    }

    /**
     * Writes byte by byte through writeByte, so an empty array adds nothing and a null array
     * throws NullPointerException.
     */
    public final void writeBytes(byte[] value) {
        for (byte b : value) {
            writeByte(b);
        }
    }

    public final void writeByte(byte value) {
        new BitByteStream(getBuffer()).writeByte(value);
    }

    public final void writeShortValue(short value) {
        new ShortValueStream(getBuffer()).writeShortValue(value);
    }

    public final void writeShortDelta(short value) {
        new DeltaShortStream(getBuffer()).writeDelta(value);
    }

    public void writeRawShort(short value) {
        new ShortStream(getBuffer()).writeShortBits(value, false);
    }

    public final void write2DPoint(Cad2DPoint value) {

        Point2DStream.writePoint2D(value, getBuffer());
    }

    public final void write3DPoint(Cad3DPoint value) {
        Point3DStream.writePoint3D(value, getBuffer());
    }

    public void writeBitLong(int value) {
        new IntStream2(getBuffer()).writeInt(value);
    }

    public void writeInt(int value) {
        new RawIntStream(getBuffer()).writeRawInt(value);
    }

    public void writeLong(long value) {
        new IntStream2(getBuffer()).writeLong(value);
    }

    public void writeBitLongLong(long value) {
        new BitLongStream(getBuffer()).writeLongLong(value);
    }

    public final void writeDouble(double value) {
        new BitDoubleStream(getBuffer()).writeBitDouble(value);
    }

    /**
     * The default is given to the encoder together with the value, so the encoding of value
     * depends on defaultValue.
     */
    public final void writeDoublePair(double value, double defaultValue) {
        new BitDoubleWithDefaultStream(getBuffer(), defaultValue).writeBitDoubleWithDefault(value);
    }

    /**
     * Writes through RawDoubleStream, the same encoder the coordinate writers below use, while
     * writeDouble goes through BitDoubleStream.
     */
    public final void writeBitDouble(double value) {
        new RawDoubleStream(getBuffer()).writeDouble(value);
    }

    /**
     * Coordinates go out as two raw doubles, X then Y, instead of through Point2DStream as in
     * write2DPoint.
     */
    public final void write2DPointCoords(Cad2DPoint value) {
        RawDoubleStream stream = new RawDoubleStream(getBuffer());
        stream.writeDouble(value.getX());
        stream.writeDouble(value.getY());
    }

    /**
     * Three raw doubles in X, Y, Z order; readers must expect this exact order.
     */
    public final void write3DPointCoords(Cad3DPoint value) {
        RawDoubleStream stream = new RawDoubleStream(getBuffer());
        stream.writeDouble(value.getX());
        stream.writeDouble(value.getY());
        stream.writeDouble(value.getZ());
    }

    /**
     * Shortcut for writeTextFlagged with noNull set to false.
     */
    public void writeText(CodePage encoding, String value) {
        writeTextFlagged(encoding, value, false);
    }

    public void writeTextFlagged(CodePage encoding, String value, boolean noNull) {
        new PropertyWriter(getBuffer()).writeText(value, noNull, encoding);

    }

    /**
     * Uses this writer's own context; writeStringWithStream below is identical except that the
     * caller supplies the context.
     */
    public void writeString(String value) {
        new PropertyWriter(getBuffer(), stream).writeString(value);
    }

    public void writeStringWithStream(String value, ObjectContext stream) {
        new PropertyWriter(getBuffer(), stream).writeString(value);
    }

    public void writeStringFlagged(String value, boolean noNullFlag) {

        new PropertyWriter(getBuffer()).writeStringFlagged(value, noNullFlag);

    }

    public final void writeUnicodeText(String value) {

        new TextStream(getBuffer(), stream).writeText(value);
    }

    /**
     * Pads with '\0' or truncates to exactly length characters before encoding. For example,
     * length 4 turns "AB" into "AB\0\0" and "ABCDEF" into "ABCD"; a null value throws at
     * value.length().
     */
    public final void writeFixedText(String value, int length) {

        int valueLength = value.length();
        String str = value;
        // pad with '\0' or cut to the requested length
        if (valueLength < length) {
            for (int i = valueLength; i < length; i++) {
                str = StringUtils.append(str, '\0');
            }
        } else if (valueLength > length) {
            str = StringUtils.substring(str, 0, length);
        }
        new EncodedTextWriter(getBuffer(), str, stream).writeText();
    }

    public void writeTextBits(CodePage encoder, String value) {
        writeTextBitsFlagged(encoder, value, false);
    }

    public void writeTextBitsFlagged(CodePage encoding, String value, boolean noNull) {

        new PropertyWriter(getBuffer()).writeTextBits(value, noNull, encoding);

    }

    public void writeStringDefault(String value) {
        writeStringFlagged(value, false);
    }

    /**
     * The int is narrowed to short, so only its low 16 bits are written: 70000 becomes 4464 (70000
     * - 65536).
     */
    public final void writeRecordShort(int handle) {
        CadColorRgb record = ObjectFactory.of(stream).createColorWriter(null, 0, getContext(),
                0, stream);

        record.attach(getBuffer());

        short data = (short)handle;

        record.writeIndex(data);
        
    }

    /**
     * The value, name and book name are set on the record before write() so they are all encoded
     * in one call.
     */
    public final void writeRecordTyped(int handleType, String value, String fontEncode) {
        CadColorRgb record = ObjectFactory.of(stream).createColorWriter(null, 0, getContext(),
                0, stream);

        record.attach(getBuffer());
        record.setValue(handleType);
        record.setName(value);
        record.setBookName(fontEncode);

        record.write();
        
    }

    /**
     * parm must be a CadStringParameter or the cast throws ClassCastException; its string value is
     * parsed by HandleParser and written as a handle with code 0.
     */
    public void writeParameter(CadParameter parm)
    {
        new PackedNumberReader(getBuffer()).writeHandleValue(0, HandleParser.parse(((CadStringParameter)parm).getValue(),16));

        
    }

    /**
     * Written through PackedNumberReader with the flag false; writeHandleRef below writes the same
     * type through PlainNumberReader instead.
     */
    public void writeHandle(CadHandleInfo value) {
        new PackedNumberReader(getBuffer()).writeHandle(value, false);
        
    }

    /**
     * The factory creates the writer without a stream, so attach must come before writeValue.
     */
    public final void writeRecordDouble(double value) {
        DoubleFieldWriter w = ObjectFactory.of(stream).createDoubleWriter(null, 0);

        w.attach(getBuffer());

        w.writeValue(value);

        
    }

    /**
     * A null point writes no bits at all, so the reader must know from elsewhere whether this
     * field is present. Z is stored as the record's scale, next to X and Y.
     */
    public final void writeRecordPoint3D(Cad3DPoint value) {

        if (value == null) {
            return;
        }

        OptionalPoint3DStream w = ObjectFactory.of(stream).createPointWriter(null, 0);

        w.attach(getBuffer());

        CadScaledRecord x = new CadScaledRecord();

        x.setX(value.getX());
        x.setY(value.getY());
        x.setScale(value.getZ());

        w.writeOptionalPoint3D(x);

        
    }

    /**
     * The xdata writer is chosen from the file version of this writer's context.
     */
    public final void writeXdata(CadXdataContainer value) {
        XdataWriterFactory.forVersion(stream.getFileVersion()).createWriter(getBuffer(), value, stream).write();
    }

    public void writeHandleRef(CadHandleInfo value) {
        new PlainNumberReader(getBuffer()).writeReference(value);
    }

    /**
     * Only one of the two numbers is written: value when isInt is true, otherwise offset.
     */
    public final void writeBitOrInt(int offset, int value, boolean isInt) {
        BitIntFieldWriter w = ObjectFactory.of(stream).createIntWriter(getBuffer());

        if (isInt) {
            w.writeValue(value);
        } else {
            w.writeOffset(offset);
        }

        
    }

    /**
     * handle and size are boxed so callers can pass null; they go unchanged to writeType.
     */
    public final void writeObjectReference(int type, Integer handle, Integer size, boolean isProxy) {
        ObjectFactory.of(stream).createIntWriter(getBuffer()).writeType(type, handle, size, isProxy);
    }

    /**
     * Writes the handle as a signed varint with both codec flags false.
     */
    public final void writeHandleLong(long handle) {
        new SignedVarintCodec(getBuffer(), false, false).writeVarint(handle);
    }

    protected void beforeWrite() {

    }

    public void write() {
    }

    /**
     * An empty context adds nothing. Otherwise the first bit of the context's stream is read
     * before reset and written back after it, so that bit survives the reset; the context's bits
     * are then appended to the buffer.
     */
    protected final void flushContext() {
        if (!getContext().isEmpty()) {
            boolean flag = getContext().getBitStream().readBit();
            getContext().reset();
            getContext().getBitStream().writeBit(flag);

            getBuffer().appendBits(getContext().getBitStream().getBits());
        }
    }

    /**
     * Flushes the context first, so the recorded position includes its bits. For example, a buffer
     * at bit 200 after the flush gives position 201.
     */
    protected void advancePosition() {
        flushContext();
        setPosition(getBuffer().getBitPosition() + 1);
    }
}
