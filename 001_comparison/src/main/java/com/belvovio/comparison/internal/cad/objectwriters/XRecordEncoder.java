/*
 * Turns an XRecord's group-code values into one byte array. Each value becomes a two-byte group
 * code followed by bytes chosen by that code's type, and the record's 310 and 311 binary blocks
 * follow when non-empty. Output builds up through append. Subclasses change how single values or
 * strings are encoded by overriding encodeValue or encodeString.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.ga.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadBinaryCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadGroupCodeTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

class XRecordEncoder {
    private CadXRecord record;
    /**
     * Accumulated output; it starts empty and is never reset, so toBytes appends to whatever
     * earlier calls left, and XRecordWriterBase builds a new encoder for each write.
     */
    private byte[] data;
    /**
     * Protected so the string encoders can read the text encoding from it.
     */
    protected ObjectContext context;

    public XRecordEncoder(CadXRecord record, ObjectContext context) {
        this.record = record;
        this.context = context;
        data = new byte[0];
    }

    public final byte[] toBytes() {
        Iterator iterator = record.a().iterator();
        try {
            while (iterator.hasNext()) {
                CadCodeValue value = (CadCodeValue) iterator.next();
                writeGroupCode(value.getCode());
                encodeValue(value);
            }
        } finally {
            // The iterator is disposed even when encoding throws, if it implements Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The two binary blocks go after all listed values, 310 before 311, and pass through
        // encodeValue like any other value.
        if (record.getBinaryData310().length > 0) {
            CadBinaryCodeValue value = new CadBinaryCodeValue(310, record.getBinaryData310(), record.getBinaryData310().length);
            writeGroupCode(value.getCode());
            encodeValue(value);
        }
        if (record.getBinaryData311().length > 0) {
            CadBinaryCodeValue value = new CadBinaryCodeValue(311, record.getBinaryData311(), record.getBinaryData311().length);
            writeGroupCode(value.getCode());
            encodeValue(value);
        }
        return data;
    }

    protected void encodeValue(CadCodeValue value) {
        CadGroupCodeTypes types = LayoutRenderer.getGroupCodeType(value.getCode());
        // Types not listed here add no value bytes, leaving only the group code already written by
        // toBytes.
        switch (types) {
            case String:
            case String255:
            case StringEx:
            case Comment:
            case ArbitraryText:
                encodeString(value.getValue());
                break;
            case StringHexBinaryChunk:
                appendChunked(value.getCode(), value.getBinaryData());
                break;
            case StringHexHandle:
            case StringHexIds:
                appendHexHandle(value.getValue());
                break;
            case BooleanFlag:
            case DoublePrecision3DPoint:
            case DoublePrecisionFloat:
            case DoublePrecisionScalarFloat:
            case Int16:
            case Int32:
            case Long:
            case Int64:
                append(value.getBinaryData());
                break;
        }
    }

    private void writeGroupCode(int code) {
        // Each group code takes the two bytes CadBitPacker gives for it as a short.
        append(CadBitPacker.toBytes((short) code));
    }
    
    protected final void append(byte[] bytes) {
        // Every call reallocates and copies the whole buffer, placing the new bytes after the old
        // ones.
        byte[] newData = new byte[data.length + bytes.length];
        System.arraycopy(data, 0, newData, 0, data.length);
        System.arraycopy(bytes, 0, newData, data.length, bytes.length);
        data = newData;
    }

    protected final void appendHexHandle(String handle) {
        // The handle text is read as base 16, and its long value is appended as ByteArrayUtil lays
        // it out.
        append(ByteArrayUtil.toBytes(HandleParser.parse(handle, 16)));
    }

    // Binary data goes out in chunks of up to 127 bytes, each prefixed with its length;
    // the group code is repeated before every following chunk.
    protected void appendChunked(int code, byte[] bytes) {
        // For 300 bytes, chunks is 2 and lastLen is 46. That gives 127 and its data, the code, 127
        // and its data, then the code, 46 and the last 46 bytes; the first chunk has no code
        // because toBytes already wrote it.
        int chunks = bytes.length / 127;
        int lastLen = bytes.length % 127;

        byte[] code_values = CadBitPacker.toBytes((short) code);
        MemoryStream stream = new MemoryStream();
        try {
            int offset = 0;
            int len = 127;
            for (int i = 1; i <= chunks; i++) {
                // The length fits one byte because 127 lies within the positive range of a signed
                // byte.
                stream.writeByte((byte) len);
                stream.write(bytes, offset, len);

                // No code follows the last full chunk, so for exactly 254 bytes lastLen is 0 and
                // the output ends with the second chunk's data.
                if (i != chunks)
                    stream.write(code_values, 0, 2);

                offset += len;
            }

            if (lastLen != 0) {
                stream.write(code_values, 0, 2);
                stream.writeByte((byte) lastLen);
                stream.write(bytes, offset, lastLen);
            }

            append(stream.toArray());
        } finally {
            if (stream != null)
                stream.dispose();
        }
    }

    protected void encodeString(String text) {
        MemoryStream stream = new MemoryStream();
        try {
            // The text is encoded with the context's encoding, and the length cast below keeps
            // only the low 8 bits.
            byte[] value = CadBitPacker.encode(text, context.getEncoding());

            // The length byte holds value.length in bytes, and a zero code page byte follows it.
            stream.writeByte((byte) value.length);
            stream.writeByte((byte) 0);
            stream.write(value, 0, value.length);
            append(stream.toArray());
        } finally {
            if (stream != null)
                stream.dispose();
        }
    }

}
