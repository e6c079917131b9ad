/*
 * Holds one typed value as a numeric type code plus a little-endian byte payload. One constructor
 * exists per Java type, and each tryGet method succeeds only when the code matches. toBytes writes
 * the code as a 16-bit word, then two zero bytes, then the payload padded to a multiple of four.
 * The byte-array constructor reverses this by reading the code from the first two bytes and
 * keeping everything after the fourth. Strings carry a 32-bit character count before their text.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.shapes.platform.conversion.BitOps;
import com.belvovio.comparison.internal.shapes.platform.core.ArrayHelper;
import com.belvovio.comparison.internal.shapes.platform.core.ByteConverter;
import com.belvovio.comparison.internal.shapes.platform.core.DateValue;
import com.belvovio.comparison.internal.shapes.platform.core.StringUtil;
import com.belvovio.comparison.internal.shapes.platform.core.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.platform.core.io.BinaryWriter;
import com.belvovio.comparison.internal.shapes.platform.core.text.Encoding;

public class Variant implements Storable
{
    private int type;
    private byte[] data;

    /**
     * The 16-bit value sits in a four-byte payload whose upper two bytes stay zero.
     */
    public Variant(short value){this.type = 2;
        this.data = new byte[4];
        LittleEndianCodec.writeInt16(this.data, value);
    }

    public Variant(int value){this.type = 3;
        this.data = new byte[4];
        LittleEndianCodec.writeInt32(this.data, value);
    }

    public Variant(float value){this.type = 4;
        this.data = ByteConverter.floatToBytes(value);
    }

    public Variant(double value){this.type = 5;
        this.data = ByteConverter.doubleToBytes(value);
    }

    /**
     * Dates earlier than file time 0 are clamped to it before the eight-byte file time is written.
     */
    public Variant(DateValue value){this.type = 64;
        this.data = new byte[8];
        DateValue value2 = value.copy();
        if(DateValue.lessThan(value, DateValue.fromFileTime(0L)))
            DateValue.fromFileTime(0L).copyTo(value2);
        LittleEndianCodec.writeInt64(this.data, value2.toFileTime());
    }

    /**
     * True is stored as 65535 and false as 0; tryGetBoolean treats any nonzero value as true.
     */
    public Variant(boolean value){this.type = 11;
        this.data = new byte[4];
        LittleEndianCodec.writeInt32(this.data, (value)?65535:0);
    }

    public Variant(String value){this(value, true);
    }

    public Variant(String value, boolean isUnicode){
        // the length prefix counts the terminating null character
        int charCount = value.length() + 1;
        BinaryReader memoryStream = new BinaryReader();
        BinaryWriter binaryWriter = new BinaryWriter(memoryStream);
        binaryWriter.writeUInt32(BitOps.castUInt(charCount, 9));
        // The payload is rounded up to an even character count: "abc" gives prefix 4 and room for
        // 4 characters, while "ab" gives prefix 3 and also room for 4.
        if(charCount % 2 == 1)
            charCount++;

        byte[] data;
        byte[] encoded;
        // 0x1f is 31, the type that tryGetString always decodes with 1200, the same number as
        // 0x4b0 used here; the payload has two bytes per counted character, and its unused tail
        // stays zero.
        if(isUnicode){
            this.type = 0x1f;
            data = new byte[charCount * 2];
            encoded = Encoding.getEncoding(0x4b0).getBytes(value);
            ArrayHelper.copy(ArrayHelper.wrap(encoded), ArrayHelper.wrap(data), encoded.length);
        }
        else{
            // Type 30 text is encoded with 1251 at one byte per counted character; tryGetString
            // decodes it with whatever encoding the caller passes.
            this.type = 30;
            data = new byte[charCount];
            encoded = Encoding.getEncoding(1251).getBytes(value);
            ArrayHelper.copy(ArrayHelper.wrap(encoded), ArrayHelper.wrap(data), encoded.length);
        }

        binaryWriter.write(data);
        binaryWriter.flush();
        this.data = memoryStream.toArray();
    }

    /**
     * The given payload is kept as it is, apart from zero padding to a multiple of four; no length
     * prefix is added.
     */
    public Variant(int type, byte[] data){
        this.type = type;
        BinaryReader memoryStream = new BinaryReader();
        try {
            BinaryWriter binaryStream = new BinaryWriter(memoryStream);
            try {
                binaryStream.write(data);
                padToWord(memoryStream, binaryStream);
                this.data = memoryStream.toArray();
            }
            finally {
                if(binaryStream != null)
                    binaryStream.dispose();
            }
        }
        finally {
            if(memoryStream != null)
                memoryStream.dispose();
        }
    }

    /**
     * Expects the layout that toBytes writes, and skips bytes 2 and 3. An int Variant round-trips
     * as eight bytes: the code, two zero bytes and four value bytes.
     */
    public Variant(byte[] rawData){
        this.type = LittleEndianCodec.readUInt16(rawData, 0);
        this.data = LittleEndianCodec.copyBytes(rawData, 4, rawData.length - 4);
    }

    /**
     * No padding is added here; toBytes pads when serialising.
     */
    public Variant(Blob blob){
        this.type = 65;
        byte[] target = blob.getBytes();
        this.data = LittleEndianCodec.copyBytes(target, 0, target.length);
    }

    @Override
    public final byte[] toBytes(){
        BinaryReader stream = new BinaryReader();
        try {
             BinaryWriter writer = new BinaryWriter(stream);
             try {
                writer.writeUInt16(this.type);
                writer.writeUInt16(BitOps.castInt(0, 9));
                writer.write(this.data);
                padToWord(stream, writer);
                writer.flush();
                return stream.toArray();}
             finally {
                 if(writer != null)
                     writer.dispose();
             }}
        finally {
            if(stream != null)
                stream.dispose();
        }
    }

    private void padToWord(BinaryReader stream, BinaryWriter writer){
        // The remainder is taken from the stream's whole length, so seven bytes written gives
        // remainder 3 and one zero byte appended.
        int padding = (int)stream.getLength() % 4;
        if(padding > 0)
            writer.write(new byte[4 - padding]);
    }

    public boolean tryGetShort(short[] value){
        if(this.type == 2){
            value[0] = LittleEndianCodec.readInt16(this.data, 0);
            return true;
        }
        value[0] = 0;
        return false;
    }

    public boolean tryGetInt(int[] value){
        if(this.type == 3){
            value[0] = LittleEndianCodec.readInt32(this.data, 0);
            return true;
        }
        value[0] = 0;
        return false;
    }

    public boolean tryGetBoolean(boolean[] value){
        if(this.type == 11){
            value[0] = LittleEndianCodec.readUInt32(this.data, 0) != 0L;
            return true;
        }
        value[0] = false;
        return false;
    }

    public boolean tryGetFloat(float[] value){
        if(this.type == 4){
            value[0] = ByteConverter.toFloat(this.data, 0);
            return true;
        }
        value[0] = 0.0F;
        return false;
    }

    public boolean tryGetDouble(double[] value){
        if(this.type == 5){
            value[0] = ByteConverter.toDouble(this.data, 0);
            return true;
        }
        value[0] = 0.0D;
        return false;
    }

    public boolean tryGetValue(DateValue[] value){
        if(this.type == 64){
            // The eight-byte file time is rebuilt from two unsigned 32-bit halves, low word first.
            long low = LittleEndianCodec.readUInt32(this.data, 0);
            long high = LittleEndianCodec.readUInt32(this.data, 4);
            try {
                DateValue.fromFileTime(high << 32 | low & 0xFFFFFFFFL).copyTo(value[0]);
                return true;
            }
            catch (RuntimeException error) {
                ChecksumFormat.handleError(error);
            }
        }
        // Reached on a type mismatch or, when handleError returns, after a conversion error;
        // value[0] then receives file time 0.
        DateValue.fromFileTime(0L).copyTo(value[0]);
        return false;
    }

    public boolean tryGetString(String[] value, int encoding){
        if(this.type == 30 || this.type == 31){
            if(this.type == 31)
                encoding = 1200;

            try {
                // Decoding starts at byte 4 to skip the character count prefix.
                String raw = Encoding.getEncoding(encoding).getString(this.data, 4, this.data.length - 4);
                // cut the text at its terminating null character
                int zeroIndex = StringUtil.indexOf(raw, BitOps.castChar(0, 9));
                value[0] = (zeroIndex < 0)?raw:StringUtil.substring(raw, 0, zeroIndex);
                return true;
            }
            catch (RuntimeException error) {
                ChecksumFormat.handleError(error);
            }
        }
        value[0] = StringUtil.EMPTY;
        return false;
    }

    /**
     * Wraps the payload of a type 65 Variant in a new Blob.
     */
    boolean tryGetObject(Blob[] value){
        if(this.type == 65){
            value[0] = new Blob(this.data);
            return true;
        }
        value[0] = null;
        return false;
    }

    /**
     * Type 65 and every other code outside this list return false.
     */
    public boolean isSimpleType(){
        return this.type == 30 || this.type == 31 || this.type == 2 || this.type == 3 || this.type == 64 || this.type == 11 || this.type == 4 || this.type == 5;
    }
}
