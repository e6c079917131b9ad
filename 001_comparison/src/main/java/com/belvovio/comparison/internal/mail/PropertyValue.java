/*
 * Holds one typed property as a 64-bit type code, whose bits 16–31 are a property id and low 16
 * bits a data type, together with a byte buffer, and converts between that buffer and Java values.
 * Constructors and the static from* factories fill the buffer by copying raw bytes, by encoding a
 * list of items for an array type, or through setValueWithOptions, which asks the ValueType
 * context for bytes. getValue dispatches on the data type to the scalar readers or the array
 * readers. Multi-valued string and binary properties keep their items in the lazily created values
 * list, and string getters join that list instead of decoding the buffer whenever it is non-empty.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.format.ValueFormatOptions;
import com.belvovio.comparison.internal.mail.core.io.BinaryDataReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.mail.core.lang.ByteFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.mail.core.lang.DoubleParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.mail.core.lang.ShortFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.core.ops.BitMask;
import com.belvovio.comparison.internal.mail.core.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.core.text.ParamBuilder;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.mail.system.collections.ObjectCollection;
import com.belvovio.comparison.internal.mail.system.collections.ObjectList;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;
import com.belvovio.comparison.internal.mail.system.io.ByteStream;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.UUID;

public class PropertyValue {
    /**
     * setSigned stores 6 or 2 and isSigned is true only for 6, but the constructors store whatever
     * flag they are given.
     */
    protected long signFlag;
    /**
     * Created on first getValues call; a non-empty list takes precedence over data in getString
     * and getStringByCodePage.
     */
    private ObjectList values;

    public final ObjectCollection getValues() {
        if (this.values == null) {
            this.values = new ObjectList();
        }

        return this.values;
    }

    public boolean isSigned() {
        // The protected no-argument constructor leaves the flag at 0, so such an instance reports
        // false here.
        return this.signFlag == 6;
    }

    public void setSigned(boolean value) {
        this.signFlag = value ? 6 : 2;
    }

    public final boolean isCustomId() {
        // Inclusive range 32768 to 65534; for example type code 0x8001001F gives id 0x8001 (32769)
        // and returns true, while id 0xFFFF returns false.
        return getPropertyId() >= 32768 && getPropertyId() <= 65534;
    }

    /**
     * Used by getStringArray whenever the context's effective type code is not 0x101F.
     */
    private ByteEncodings encoding = ByteEncodings.getDefault();

    /**
     * Leaves typeCode and signFlag at 0 and data null; only the name is set.
     */
    protected PropertyValue() {
        this.name = "";
    }

    public PropertyValue(long typeCode, byte[] value) {
        // The bytes are copied, so later changes to the caller's array do not reach this property.
        this("", typeCode, 6, value);
    }

    public PropertyValue(long typeCode) {
        this("", typeCode, 6, null);
    }

    /**
     * The context is still null here, so setValue builds it from this property through getContext
     * before encoding the value.
     */
    public PropertyValue(IntName intName, Object value) {
        this("", intName.getPacked(), 6, null);

        this.setValue(value);
    }

    PropertyValue(IntName intName, IItemCollection<Object> values) {
        this(intName.getPacked(), values);
        // Assigned after the delegated constructor finishes; that constructor never reads the
        // context, so the order is harmless.
        this.context = intName;
    }

    /**
     * Encodes every item for the array type in the low 16 bits and concatenates the per-item bytes
     * into data, keeping the items in values as well; a null iterable throws before any field is
     * set.
     */
    public PropertyValue(long typeCode, Iterable<?> values) {
        if (values == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        // Only the data type selects the encoding; for example type code 0x80011003 gives 0x1003,
        // the 32-bit integer branch.
        int propType = (int) (typeCode & 0xFFFF);

        // Items are copied into a new list, so later changes to the caller's collection do not
        // change this property's values.
        ObjectList tmpList = new ObjectList();
        {
            for (Object values_Item : values) {
                tmpList.add(values_Item);
            }
        }
        this.values = tmpList;

        // Counted after copying; only the string and binary-array header below uses it.
        int totalItems = tmpList.size();
        this.typeCode = typeCode;
        this.signFlag = 6;
        this.name = StringUtils.EMPTY;

        // An empty iterable leaves data as a zero-length array for the fixed-width types, and any
        // data type not listed here throws FormatException2.
        switch (propType) {
            case 0x1006:
                byte[] r = new byte[0];
                for (Object value : this.values) {
                    // Each item gets an 8-byte slot, filled only from the first two ints returned
                    // by Decimal.toBits; the rest of that array is not stored.
                    byte[] buffer = new byte[8];
                    Decimal dec = null;

                    // Decimal items are used as they are, Double items go through castToDecimal
                    // with 14, and String items are parsed; any other type leaves dec null so the
                    // check below throws.
                    if (value instanceof Decimal) {
                        dec = (Decimal) ((value instanceof Decimal) ? value : null);
                    }

                    if (value instanceof Double) {
                        dec = BitMask.castToDecimal((Double) value, 14);
                    }

                    if (BitMask.is(value, String.class)) {
                        dec = Decimal.parse(BitMask.as(value, String.class));
                    }

                    Preconditions.requireNotNull(dec, StringDecoder.decode(new byte[]{}));

                    int[] bits = Decimal.toBits(dec.copy());
                    ArrayCopier.copy(ArrayUtils.wrap(ArrayUtil.intToBytes(bits[0])), 0, ArrayUtils.wrap(buffer), 0, 4);
                    ArrayCopier.copy(ArrayUtils.wrap(ArrayUtil.intToBytes(bits[1])), 0, ArrayUtils.wrap(buffer), 4, 4);

                    r = ByteOps.concat(r, buffer);
                }
                this.data = r;

                break;
            case 0x1040:
                byte[] q = new byte[0];
                for (Object value : this.values) {
                    long ticks;
                    // AddressList and Date items are converted to file time; anything else must
                    // unbox to a long.
                    if (BitMask.is(value, AddressList.class)) {
                        ticks = ((AddressList) value).toFileTime();
                    } else if (BitMask.is(value, Date.class)) {
                        ticks = AddressList.fromDate((Date) value).toFileTime();
                    } else {
                        ticks = BitMask.unbox(value, long.class).longValue();
                    }

                    q = ByteOps.concat(q, ArrayUtil.longToBytes(ticks));
                }
                this.data = q;
                break;
            case 0x1014:
                byte[] p = new byte[0];
                for (Object value : this.values) {
                    long valueLong;
                    if (BitMask.is(value, String.class)) {
                        valueLong = Long.parseLong(BitMask.as(value, String.class));
                    } else {
                        // Items that are neither String nor Long fail the cast, so an Integer item
                        // throws ClassCastException.
                        valueLong = (Long) value;
                    }

                    p = ByteOps.concat(p, ArrayUtil.longToBytes(valueLong));
                }
                this.data = p;

                break;
            // Both codes store one double per item; getDateArray later reads 0x1007 data back as
            // OLE automation dates.
            case 0x1005:
            case 0x1007:
                byte[] o = new byte[0];
                for (Object value : this.values) {
                    double d;
                    if (BitMask.is(value, String.class)) {
                        d = DoubleParser.parse(BitMask.as(value, String.class));
                    } else {
                        d = (Double) value;
                    }

                    o = ByteOps.concat(o, ArrayUtil.doubleToBytes(d));
                }
                this.data = o;

                break;
            case 0x1004:
                byte[] n = new byte[0];
                for (Object value : this.values) {
                    float f;
                    if (BitMask.is(value, String.class)) {
                        f = Float.parseFloat(BitMask.as(value, String.class));
                    } else {
                        f = (Float) value;
                    }

                    n = ByteOps.concat(n, ArrayUtil.floatToBytes(f));
                }
                this.data = n;
                break;
            case 0x100B:
                byte[] m = new byte[0];
                for (Object value : this.values) {
                    // Boolean items become a 16-bit value through toInt16 and other items are
                    // unboxed as short; each is then widened and written with longToBytes.
                    m = ByteOps.concat(m, ArrayUtil.longToBytes(BitMask.is(value, Boolean.class) ? BytesToString.toInt16(BitMask.unbox(value, boolean.class)) : BitMask.unbox(value, short.class).shortValue()));
                }
                this.data = m;
                break;
            case 0x1003:
                byte[] l = new byte[0];
                for (Object value : this.values) {
                    int i;
                    if (BitMask.is(value, String.class)) {
                        i = Integer.parseInt(BitMask.as(value, String.class));
                    } else {
                        i = (Integer) value;
                    }

                    l = ByteOps.concat(l, ArrayUtil.intToBytes(i));
                }
                this.data = l;

                break;
            case 0x1002:
                byte[] k = new byte[0];
                for (Object value : this.values) {
                    short s;
                    if (BitMask.is(value, String.class)) {
                        s = Short.parseShort(BitMask.as(value, String.class));
                    } else {
                        s = (Short) value;
                    }

                    k = ByteOps.concat(k, ArrayUtil.shortToBytes(s));
                }
                this.data = k;
                break;
            case 0x101E:
            case 0x101F:
            case 0x1102:
                // only the header with the total item size is stored; the items stay in the value list
                this.data = new byte[8];
                ArrayUtils.wrap(this.data).initialize();
                ArrayUtils.blockCopy(ArrayUtils.wrap(ArrayUtil.intToBytes(totalItems * 4)), 0, ArrayUtils.wrap(this.data), 0, 4);
                break;
            case 0x1048:
                byte[] j = new byte[0];
                for (Object value : this.values) {
                    ByteKey val;

                    // Accepts UUID, String or ByteKey items; each item adds the bytes from
                    // toByteArray, which getGuidArray reads back in 16-byte chunks.
                    if (BitMask.is(value, UUID.class)) {
                        val = ByteKey.fromUUID((UUID) value);
                    } else if (BitMask.is(value, String.class)) {
                        val = new ByteKey(BitMask.as(value, String.class));
                    } else {
                        val = (ByteKey) value;
                    }

                    j = ByteOps.concat(j, val.toByteArray());
                }
                this.data = j;
                break;

            default:
                throw new FormatException2(StringDecoder.decode(new byte[]{}));
        }
    }

    public PropertyValue(long typeCode, long signFlag, byte[] data) {
        this("", typeCode, signFlag, data);
    }

    /**
     * A null value leaves data null; otherwise the array is copied into a new buffer of the same
     * length.
     */
    public PropertyValue(String name, long typeCode, long signFlag, byte[] value) {
        this.typeCode = typeCode;
        this.signFlag = signFlag;
        this.name = name;

        if (value != null) {
            this.data = new byte[value.length];
            ArrayUtils.copy(ArrayUtils.wrap(value), ArrayUtils.wrap(this.data), value.length);
        }
    }

    private String name;

    public String getName() {
        return name;
    }

    public long getPropertyId() {
        // For example 0x0037001F masks to 0x00370000 and shifts to 0x37.
        return (this.typeCode & 0xFFFF0000L) >> 16;
    }

    protected long typeCode;

    public long getFullType() {
        return this.typeCode;
    }

    public int getDataType() {
        // For example 0x0037001F gives 0x1F (31), a Unicode string.
        return (int) (this.typeCode & 0xFFFF);
    }

    protected byte[] data;

    public byte[] getData() {
        // Returns the internal array itself, so callers that modify it change this property.
        return this.data;
    }

    /**
     * Shorter buffers fall back step by step: under 8 bytes to getInt32, under 4 to getInt16,
     * under 2 to a single byte.
     */
    public long getInt64() {
        if (this.data == null || this.data.length == 0) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

        if (this.data.length < 8) {
            return getInt32();
        } else {
            long val1, val2;

            // Bytes 0–3 form the low word and bytes 4–7 the high word, both little-endian;
            // {01,00,00,00,02,00,00,00} gives val1 = 1, val2 = 2, result 0x0000000200000001.
            val1 = this.data[3] & 0xFF;
            val2 = this.data[7] & 0xFF;

            for (int i = 1; i < 4; i++) {
                val1 = (val1 << 8) + ((long) (this.data[3 - i] & 0xFF));
                val2 = (val2 << 8) + ((long) (this.data[7 - i] & 0xFF));
            }

            return (val2 << 32) | val1;
        }
    }

    /**
     * Reads bytes 0–3 little-endian, for example {0x34,0x12,0,0} gives 0x1234; 2 or 3 bytes go to
     * getInt16 and are sign-extended from the short.
     */
    public int getInt32() {
        if (this.data == null || this.data.length == 0) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

        if (this.data.length < 4) {
            return getInt16();
        } else {
            int val;
            val = this.data[3] & 0xFF;

            for (int i = 1; i < 4; i++) {
                val = (val << 8) + (this.data[3 - i] & 0xFF);
            }

            return val;
        }
    }

    public short getInt16() {
        if (this.data == null || this.data.length == 0) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

        // A single byte is read unsigned (0xFF gives 255), while two or more bytes are read as the
        // first two little-endian and cast, so {0xFF,0xFF} gives -1.
        if (this.data.length < 2) {
            return (short) (this.data[0] & 0xFF);
        } else {
            int val;
            val = (this.data[1] & 0xFF) << 8;
            val += this.data[0] & 0xFF;

            return (short) val;
        }
    }

    public boolean getBoolean() {
        if (this.data == null || this.data.length == 0) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

        // Only the first byte is checked; any non-zero value means true.
        return this.data[0] != 0;
    }

    /**
     * Reads the 64-bit file time through getInt64; a value that fromFileTimeUtc rejects as out of
     * range gives fromOADate(0.0) instead of an exception.
     */
    AddressList getDateTime() {
        long ticks = this.getInt64();

        try {
            return AddressList.fromFileTimeUtc(ticks);
        } catch (ArgumentOutOfRangeException2 e) {
            return AddressList.fromOADate(0.0);
        }
    }

    public String getString() {
        byte[] data = getData();
        String value = null;

        // With null data the method returns normalizeString(null), which is null, even if the
        // values list holds items.
        if (data != null) {
            long size = this.typeCode & 0xFFFF;

            // A non-empty values list wins over the buffer, so multi-valued strings come back
            // joined.
            if (this.values != null && this.values.size() > 0) {
                return joinValues();
            } else {
                // ANSI decoding applies only to 0x001E and 0x101E; every other type, including
                // non-string types, is decoded as Unicode.
                switch ((int) size) {
                    case 0x001E:
                    case 0x101E:
                        value = ByteEncodings.getAnsi().getString(data);
                        break;
                    case 0x001F:
                    case 0x101F:
                        value = ByteEncodings.getUnicode().getString(data);
                        break;
                    default:
                        value = ByteEncodings.getUnicode().getString(data);
                        break;
                }
            }
        }

        return normalizeString(value);
    }

    /**
     * Layout is a 4-byte item count, a 4-byte field that is skipped, then for each item a 4-byte
     * length followed by that many bytes; null data gives null and empty data gives an empty
     * array.
     */
    public final byte[][] getBinaryArrays() {
        if (this.data == null) {
            return (byte[][]) null;
        }

        if (this.data.length == 0) {
            return new byte[0][];
        } else {
            EmptyList<byte[]> byteArrays = new EmptyList<byte[]>();

            int offset = 0;
            // Each check uses <=, so a field needs at least one byte beyond it; the header
            // therefore needs more than 8 bytes, and a buffer of exactly 8 throws.
            if (this.data.length <= offset + 4) {
                throw new OperationException("Format error");
            }
            int dataCount = (int) ArrayUtil.readUInt32(this.data, offset);
            {
                offset += 4;
            }

            if (this.data.length <= offset + 4) {
                throw new OperationException("Format error");
            }
            // skip the offsets field
            offset += 4;

            for (int i = 0; i < dataCount; i++) {
                if (this.data.length <= offset + 4) {
                    throw new OperationException("Format error");
                }
                int length = (int) ArrayUtil.readUInt32(this.data, offset);
                {
                    offset += 4;
                }

                // Checks that the item's last byte, at offset + length - 1, exists; for one 2-byte
                // item the buffer must be 14 bytes (8 header, 4 length, 2 data).
                if (this.data.length <= offset + length - 1) {
                    throw new OperationException("Format error");
                }
                byte[] dataToCopy = new byte[length];
                byteArrays.addItem(dataToCopy);
                ArrayCopier.copy(ArrayUtils.wrap(this.data), offset, ArrayUtils.wrap(dataToCopy), 0, length);
                offset += length;
            }

            return byteArrays.toArray(new byte[0][0]);
        }
    }

    /**
     * Splits the buffer after the 4-byte header into terminated strings, decoding with Unicode
     * when the effective type code is 0x101F and with the field encoding otherwise.
     */
    public final String[] getStringArray() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        EmptyList<String> valueList = new EmptyList<String>();
        ByteEncodings enc = getContext().getEffectiveTypeCode() == 0x101F ? ByteEncodings.getUnicode() : encoding;

        int offset = 0;
        // A buffer of 4 bytes or fewer throws; a null buffer is not checked.
        if (this.data.length <= offset + 4) {
            throw new OperationException("Format error");
        }
        int dataCount = (int) ArrayUtil.readUInt32(this.data, offset);
        {
            offset += 4;
        }

        // Each pass of the outer loop adds exactly one string, so two terminators in a row produce
        // an empty string.
        while (offset < this.data.length) {
            for (; offset < this.data.length; offset++) {
                byte b = this.data[offset];

                if ((b & 0xFF) == 0) {
                    // For non-Unicode types a single zero byte ends the item; for 0x101F a zero
                    // byte ends it only when the next byte is also zero or the buffer ends.
                    if (getContext().getEffectiveTypeCode() != 0x101F) {
                        {
                            offset++;
                        }

                        break;
                    }

                    if (offset + 1 >= this.data.length || (this.data[offset + 1] & 0xFF) == 0) {
                        {
                            offset += 2;
                        }

                        break;
                    }
                }

                buffer.write(b);
            }

            valueList.addItem(enc.getString(buffer.toByteArray()));
            buffer.reset();
        }

        return valueList.toArray(new String[0]);
    }

    public final float[] getFloatArray() {
        // Integer division drops trailing bytes; a 10-byte buffer yields 2 floats.
        int count = this.data.length / 4;
        float[] values = new float[count];

        for (int i = 0; i < count; i++) {
            values[i] = ArrayUtil.readFloat(this.data, i * 4);
        }

        return values;
    }

    public final double[] getDoubleArray() {
        int count = this.data.length / 8;
        double[] values = new double[count];

        for (int i = 0; i < count; i++) {
            values[i] = ArrayUtil.readDouble(this.data, i * 8);
        }

        return values;
    }

    public final short[] getShortArray() {
        int count = this.data.length / 2;
        short[] values = new short[count];

        for (int i = 0; i < count; i++) {
            values[i] = ArrayUtil.readInt16(this.data, i * 2);
        }

        return values;
    }

    public final int[] getIntArray() {
        int count = this.data.length / 4;
        int[] values = new int[count];

        for (int i = 0; i < count; i++) {
            values[i] = ArrayUtil.readInt32(this.data, i * 4);
        }

        return values;
    }

    public final long[] getLongArray() {
        int count = this.data.length / 8;
        long[] values = new long[count];

        for (int i = 0; i < count; i++) {
            values[i] = ArrayUtil.readInt64(this.data, i * 8);
        }

        return values;
    }

    /**
     * One boolean per byte, unlike the fixed-width readers above.
     */
    public final boolean[] getBooleanArray() {
        int length = this.data.length;
        boolean[] values = new boolean[length];

        for (int i = 0; i < length; i++) {
            values[i] = BytesToString.toBoolean(Byte.valueOf(this.data[i]));
        }

        return values;
    }

    /**
     * Each 8-byte slot is read as a long and divided by 10000; for example 12345 becomes 1.2345.
     */
    Decimal[] getDecimalArray() {
        int count = this.data.length / 8;
        EmptyList<Decimal> decimalList = new EmptyList<Decimal>();

        for (int i = 0; i < count; i++) {
            decimalList.addItem(Decimal.quotient(BytesToString.toDecimal(Long.valueOf(ArrayUtil.readInt64(this.data, i * 8))), BitMask.castToDecimal(Integer.valueOf(10000), 9)).copy().copy());
        }

        return decimalList.toArray(new Decimal[0]);
    }

    /**
     * Reads 16-byte chunks; a trailing partial chunk is ignored.
     */
    ByteKey[] getGuidArray() {
        int count = this.data.length / 16;
        EmptyList<ByteKey> guidList = new EmptyList<ByteKey>();

        for (int i = 0; i < count; i++) {
            byte[] guidData = new byte[16];
            ArrayCopier.copy(ArrayUtils.wrap(this.data), i * 16, ArrayUtils.wrap(guidData), 0, 16);

            guidList.addItem(new ByteKey(guidData));
        }

        return guidList.toArray(new ByteKey[0]);
    }

    /**
     * Same 8-byte file-time slots as getDateTime, but uses fromFileTime, and any out-of-range
     * value becomes fromOADate(0.0).
     */
    AddressList[] getDateTimeArray() {
        int count = this.data.length / 8;
        EmptyList<AddressList> dateList = new EmptyList<AddressList>();

        for (int i = 0; i < count; i++) {
            long ticks = ArrayUtil.readInt64(this.data, i * 8);
            AddressList oleDate = new AddressList();

            try {
                AddressList.fromFileTime(ticks).copyTo(oleDate);
            } catch (ArgumentOutOfRangeException2 e) {
                AddressList.fromOADate(0.0).copyTo(oleDate);
            }

            dateList.addItem(oleDate.copy());
        }

        return dateList.toArray(new AddressList[0]);
    }

    /**
     * Each 8-byte slot is read as a double and converted through OleDate.fromOADate.
     */
    AddressList[] getDateArray() {
        int count = this.data.length / 8;
        EmptyList<AddressList> dateList = new EmptyList<AddressList>();

        for (int i = 0; i < count; i++) {
            dateList.addItem(OleDate.fromOADate(ArrayUtil.readDouble(this.data, i * 8)).copy());
        }

        return dateList.toArray(new AddressList[0]);
    }

    private ValueType context;

    /**
     * Built once from this property unless a constructor assigned one; setTypeCode does not clear
     * it, so later type changes keep the old context.
     */
    public final ValueType getContext() {
        if (this.context == null) {
            this.context = ValueType.of(this);
        }

        return this.context;
    }

    /**
     * Scalar codes map to the matching getters and 0x1000-range codes to the array readers; code 1
     * throws NotImplementedException2, while 13, 251, 253, 254 and unlisted codes throw
     * OperationException.
     */
    public final Object getValue() {
        int code = getDataType();
        switch (code) {
            // Null
            case 1:
                throw new NotImplementedException2();
            // 16-bit signed integer
            case 2:
                return this.getInt16();
            // 32-bit signed integer
            case 3:
                return this.getInt32();
            // single-precision floating-point number
            case 4:
                return this.getFloat();
            // double-precision floating-point number
            case 5:
                return this.getDouble();
            case 6:
                return this.getCurrency();

            // date and time
            case 7:
                return this.getOADate();
            // String and Null terminated String
            case 30:
            case 31:
                return this.getString();
            // 64-bit signed integer
            case 20:
                return this.getInt64();

            // 32-bit signed integer (object error code)
            case 10:
                return this.getInt32();

            // Boolean (true, false)
            case 11:
                return this.getBoolean();

            case 64:
                return this.getDateTime();

            // 128-bit globally unique identifier (GUID)
            case 72:
                return this.getGuid();

            // byte string
            case 258:
                // Returns the internal buffer, not a copy.
                return this.getData();

            case 254:
            case 253:
            case 251:
            case 13:
                throw new OperationException("Value '{0}' does not supported", code);

            // complex types:

            // array of 16-bit signed integers
            case 0x1002:
                return this.getShortArray();
            // array of 32-bit signed integers
            case 0x1003:
                return this.getIntArray();
            // array of single-precision floating-point numbers
            case 0x1004:
                return this.getFloatArray();
            // array of double-precision floating-point numbers
            case 0x1005:
                return this.getDoubleArray();
            // array of currency
            case 0x1006:
                return this.getDecimalArray();

            // array of datetimes
            case 0x1007:
                return this.getDateArray();

            case 0x101F:
                // Array of Null-terminated Strings
                return this.getStringArray();

            case 0x101E:
                // Array of Null-terminated Strings
                return this.getStringArray();
            // array of 64-bit signed integers
            case 0x1014:
                return this.getLongArray();
            // array of Boolean (true, false)
            case 0x100B:
                return this.getBooleanArray();
            case 0x1102:
                // array of arrays of bytes
                return this.getBinaryArrays();
            case 0x1048:
                return this.getGuidArray();
            case 0x1040:
                return this.getDateTimeArray();
        }
        throw new OperationException("Value '{0}' does not supported", code);
    }

    /**
     * The first 8 bytes are a long scaled by 10000; for example 25000 gives 2.5.
     */
    Decimal getCurrency() {
        return Decimal.quotient(BytesToString.toDecimal(Long.valueOf(ArrayUtil.readInt64(this.data, 0))), BitMask.castToDecimal(Integer.valueOf(10000), 9)).copy();
    }

    public String getStringByCodePage(int codepage) {
        if (getData() != null) {
            String value = null;
            ByteEncodings encoding = null;

            // A failed code-page lookup leaves encoding null, and a found encoding other than the
            // default is replaced by its fallback.
            try {
                encoding = CodePageUtils.getEncodingByCodePage(codepage);
                if (!encoding.equals(ByteEncodings.getDefault())) {
                    encoding = CodePageUtils.getFallbackEncoding(encoding);
                }
            } catch (ArgumentException2 | UnsupportedOperationException ex) {
                // unsupported code pages fall back to the fixed encodings below
            }

            // Joined values are returned before the trailing-NUL trimming below.
            if (this.values != null && this.values.size() > 0) {
                return joinValues();
            } else {
                switch ((int) this.typeCode & 0xFFFF) {
                    case 0x001E:
                    case 0x101E:
                        // Only the 8-bit string types use the code page; without a usable encoding
                        // they fall back to ANSI.
                        if (encoding != null) {
                            value = encoding.getString(getData());
                        } else {
                            value = ByteEncodings.getAnsi().getString(getData());
                        }
                        break;
                    case 0x001F:
                    case 0x101F:
                        // Unicode string types ignore the code page and choose ANSI or Unicode
                        // from the bytes themselves.
                        if (CodePageUtil.isSingleByteText(getData())) {
                            value = ByteEncodings.getAnsi().getString(getData());
                        } else {
                            value = ByteEncodings.getUnicode().getString(getData());
                        }
                        break;
                    default:
                        value = ByteEncodings.getUnicode().getString(getData());
                        break;
                }
            }

            // Strips trailing '\0' characters left from a stored terminator.
            value = StringUtils.trimEnd(value, new char[]{'\0'});
            return value;
        }

        return null;
    }

    /**
     * Reads the first 8 bytes as a double and converts it as an OLE automation date.
     */
    AddressList getOADate() {
        if (this.data != null && this.data.length != 0) {
            return OleDate.fromOADate(ArrayUtil.readDouble(this.data, 0));
        } else {
            throw new InvalidOperationException2("The binary data should not be null or empty.");
        }
    }

    ByteKey getGuid() {
        if (this.data != null && this.data.length != 0) {
            // The whole buffer is handed to ByteKey, not just its first 16 bytes.
            return new ByteKey(this.data);
        } else {
            throw new InvalidOperationException2("The binary data should not be null or empty.");
        }
    }

    public double getDouble() {
        if (this.data != null && this.data.length != 0) {
            return ArrayUtil.readDouble(this.data, 0);
        } else {
            throw new InvalidOperationException2("The binary data should not be null or empty.");
        }
    }

    public float getFloat() {
        if (this.data != null && this.data.length != 0) {
            return ArrayUtil.readFloat(this.data, 0);
        } else {
            throw new InvalidOperationException2("The binary data should not be null or empty.");
        }
    }

    @Override
    public String toString() {
        // Only the listed scalar types are formatted as values; 258 and every other type fall
        // through to dataAsText.
        switch (getDataType()) {
            case 2:
                return ShortFormatter.format(this.getInt16());
            case 3:
                return IntFormatter.format(this.getInt32());
            case 11:
                return BooleanParser.format(this.getBoolean());
            case 20:
                return LongParser.format(this.getInt64());
            case 64:
                return this.getDateTime().toString();
            case 30:
            case 31:
                return this.getString();
            case 258:
                return dataAsText();
        }

        return dataAsText();
    }

    /**
     * Returns size of the underlying data before any decodings
     */
    int getDataSize() {
        // Boolean, 32-bit and 16-bit types report their fixed width whatever the buffer holds;
        // other types report the buffer length, with 1 for an empty buffer, and null data gives 0.
        if (getData() != null) {
            switch (getDataType()) {
                case 11:
                    return 1;
                case 3:
                case 10:
                case 4:
                    return 4;
                case 2:
                    return 2;
                default:
                    return getData().length == 0 ? 1 : getData().length;
            }
        }
        return 0;
    }

    public static PropertyValue fromInt64(long typeCode, long value) {
        // Starts with data null and sign flag 6; setInt64 then replaces the buffer.
        PropertyValue property = new PropertyValue(typeCode);
        property.setInt64(value);
        return property;
    }

    public static PropertyValue fromLongPair(long typeCode, long value1, long value2) {
        PropertyValue property = new PropertyValue(typeCode);
        property.setLongPair(value1, value2);
        return property;
    }

    public static PropertyValue fromBinary(long typeCode, byte[] value) {
        PropertyValue pv = new PropertyValue(typeCode);
        // Stores the caller's array without copying.
        pv.setData(value);
        return pv;
    }

    static PropertyValue fromString(long typeCode, String value, ByteEncodings encoding) {
        // The encoding must be non-null; the encoded bytes become data directly.
        Preconditions.requireNotNull(encoding, StringDecoder.decode(new byte[]{}));
        PropertyValue pv = new PropertyValue(typeCode);
        pv.data = encoding.getBytes(value);
        return pv;
    }

    static PropertyValue fromDateTime(long typeCode, AddressList date) {
        PropertyValue pv = new PropertyValue(typeCode);
        // A copy of the date is passed, so setDateTime's change of kind does not touch the
        // caller's value.
        pv.setDateTime(date.copy());
        return pv;
    }

    /**
     * Copies the array; null leaves the existing data unchanged.
     */
    final void setRawData(byte[] value) {
        if (value != null) {
            this.data = new byte[value.length];
            ArrayUtils.copy(ArrayUtils.wrap(value), ArrayUtils.wrap(this.data), value.length);
        }
    }

    final void setValue(Object value) {
        setValueWithOptions(value, null);
    }

    final void setValueWithOptions(Object value, ValueFormatOptions formatOptions) {
        // A null result from toBytes leaves data unchanged.
        byte[] srcData = ValueType.toBytes(getContext(), value, formatOptions);

        if (srcData != null) {
            // String and binary array types with more than 8 encoded bytes are split into the
            // values list; shorter results, for example 6 bytes for 0x101F, are stored raw.
            if ((getDataType() == 0x1102 || getDataType() == 0x101F || getDataType() == 0x101E) &&
                    srcData.length > 8) { // should be array
                storeBinaryArray(srcData);
            } else {
                this.data = new byte[srcData.length];
                ArrayUtils.copy(ArrayUtils.wrap(srcData), ArrayUtils.wrap(this.data), srcData.length);
            }
        }
    }

    /**
     * Keeps the first 4 bytes of srcData as data and splits the rest into the values list by the
     * context's effective type code; items are added to any already in the list, and bytes after
     * the last terminator are dropped.
     */
    private void storeBinaryArray(byte[] srcData) {
        int count;

        this.data = new byte[4];
        // srcData is at least 9 bytes here, because setValueWithOptions calls this only when it
        // exceeds 8.
        ArrayUtils.blockCopy(ArrayUtils.wrap(srcData), 0, ArrayUtils.wrap(getData()), 0, 4);

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Same encoding rule as getStringArray, except the non-Unicode case uses the default
        // encoding rather than the field.
        ByteEncodings enc = getContext().getEffectiveTypeCode() == 0x101F ? ByteEncodings.getUnicode() : ByteEncodings.getDefault();

        switch (getContext().getEffectiveTypeCode()) {
            case 0x101E:
                for (int i = 4; i < srcData.length; i++) {
                    if ((srcData[i] & 0xFF) == 0) {
                        getValues().addItem(enc.getString(buffer.toByteArray()));
                        buffer = new ByteArrayOutputStream();
                    } else {
                        buffer.write(srcData[i]);
                    }
                }

                break;

            case 0x101F:
                // Steps over byte pairs from offset 4; the i < length - 1 bound ignores an odd
                // trailing byte.
                for (int i = 4; i < srcData.length - 1; i += 2) {
                    if ((srcData[i] & 0xFF) == 0 && (srcData[i + 1] & 0xFF) == 0) {
                        getValues().addItem(enc.getString(buffer.toByteArray()));
                        buffer = new ByteArrayOutputStream();
                    } else {
                        buffer.write(srcData[i]);
                        buffer.write(srcData[i + 1]);
                    }
                }

                break;
            case 0x1102:
                BinaryDataReader reader = new BinaryDataReader(new ByteStream(srcData));

                try {
                    // Replaces the 4-byte header with the first 8 bytes, then reads
                    // length-prefixed items until peek reports no more data.
                    this.setRawData(reader.readBytes(8));
                    while (reader.peek() >= 0) {
                        count = reader.readInt32();
                        getValues().addItem(reader.readBytes(count));
                    }
                } finally {
                    // Runs even if a read throws, so the reader is always disposed.
                    if (reader != null) reader.dispose();
                }
                break;
            default:
                break;
        }
    }

    final void setInt64(long value) {
        byte[] val = new byte[8];

        val[0] = (byte) (value & 0xFF);
        val[1] = (byte) ((value & 0xFF00) >> 8);
        val[2] = (byte) ((value & 0xFF0000) >> 16);
        val[3] = (byte) ((value & 0xFF000000L) >> 24);

        val[4] = (byte) 3;
        this.data = val;
    }

    final void setTypeCode(long typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * value1's low 32 bits go into bytes 0–3 lowest byte first, and value2's low 32 bits into
     * bytes 4–7 highest byte first; for example value2 = 0x01020304 writes 01 02 03 04.
     */
    final void setLongPair(long value1, long value2) {
        byte[] val = new byte[8];

        val[0] = (byte) (value1 & 0xFF);
        val[1] = (byte) ((value1 & 0xFF00) >> 8);
        val[2] = (byte) ((value1 & 0xFF0000) >> 16);
        val[3] = (byte) ((value1 & 0xFF000000L) >> 24);

        val[4] = (byte) ((value2 & 0xFF000000L) >> 24);
        val[5] = (byte) ((value2 & 0xFF0000) >> 16);
        val[6] = (byte) ((value2 & 0xFF00) >> 8);
        val[7] = (byte) (value2 & 0xFF);

        this.data = val;
    }

    final void setDateTime(AddressList date) {
        date = AddressList.withKind(date, 1L);
        byte[] val = new byte[8];
        // ticks up to 1601-01-01 cannot be expressed as a file time
        long ticks = date.getTicks() <= 504911232000000000L ? 0 : date.toFileTime();

        // All 8 bytes are written little-endian; for example ticks 0x0102 gives val[0] = 0x02 and
        // val[1] = 0x01, with the rest zero.
        val[0] = (byte) (ticks & 0xFF);
        val[1] = (byte) ((ticks & 0xFF00) >> 8);
        val[2] = (byte) ((ticks & 0xFF0000) >> 16);
        val[3] = (byte) ((ticks & 0xFF000000L) >> 24);

        val[4] = (byte) ((ticks & 0xFF00000000L) >> 32);
        val[5] = (byte) ((ticks & 0xFF0000000000L) >> 40);
        val[6] = (byte) ((ticks & 0xFF000000000000L) >> 48);
        val[7] = (byte) ((ticks & 0xFF00000000000000L) >> 56);

        this.data = val;
    }

    final void setData(byte[] value) {
        // Keeps the caller's array, unlike setRawData, which copies it.
        this.data = value;
    }

    final void setName(String value) {
        this.name = value;
    }

    private static String normalizeString(String str) {
        // Null and empty strings are returned as they are.
        if (StringUtils.isNullOrEmpty(str)) {
            return str;
        }

        ParamBuilder builder = new ParamBuilder(str, str.length());
        builder.replace("", StringUtils.EMPTY);
        return builder.toString();
    }

    /**
     * Each value is appended through a format pattern, and the final character of the result is
     * cut off; an empty list gives an empty string.
     */
    private String joinValues() {
        ParamBuilder builder = new ParamBuilder();
        for (Object value : getValues()) {
            builder.appendFormat(StringDecoder.decode(new byte[]{}), value);
        }

        return builder.length() > 0 ? builder.toString(0, builder.length() - 1) : StringUtils.EMPTY;
    }

    private String dataAsText() {
        // Null data gives an empty string rather than null.
        if (getData() == null) {
            return "";
        } else {
            ParamBuilder builder = new ParamBuilder();
            // Each byte is formatted by ByteFormatter and the results are concatenated with no
            // separator.
            for (int i = 0; i < getData().length; i++) {
                builder.append(ByteFormatter.format(this.data[i], ""));
            }

            return builder.toString();
        }
    }

    /// contains one or more values
    final boolean isComplex() {
        return isComplexType(getDataType());
    }

    /**
     * The listed codes return false; everything else, including strings (30, 31), GUID (72),
     * binary (258) and all array codes, counts as complex.
     */
    static boolean isComplexType(long type) {
        switch ((int) type) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 10:
            case 11:
            case 20:
            case 64:
            case 253:
            case 254:
            case 1:
            case 0:
                return false;
        }

        return true;
    }

    /**
     * Data is copied by the constructor; values gets a new ObjectList built from this one's, and
     * the context is left for the copy to rebuild lazily.
     */
    PropertyValue copy() {
        PropertyValue copy = new PropertyValue(this.getName(), this.getFullType(), this.signFlag, this.getData());

        if (this.values != null) {
            copy.values = new ObjectList(this.values);
        }

        return copy;
    }

    static byte[] dateToBytes(AddressList date) {
        // A throwaway property with type code 0 reuses setDateTime's 8-byte encoding.
        PropertyValue pv = new PropertyValue(0);
        pv.setDateTime(date.copy());
        return pv.getData();
    }

    final void addValues(ObjectCollection values) {
        // Null is ignored; items are appended after any that are already present.
        if (values == null) {
            return;
        }

        for (Object value : values) {
            getValues().addItem(value);
        }
    }

    final void addValues(IItemCollection<? extends Object> values) {
        // Same as the overload above, for IItemCollection sources.
        if (values == null) {
            return;
        }

        for (Object value : values) {
            getValues().addItem(value);
        }
    }
}
