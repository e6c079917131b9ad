/*
 * Maps a property type code to a reader object that decodes one value of that type from a byte
 * stream. createTypedValue chooses the reader class from the low byte of the code and passes the
 * full code to it; the base class then uses the upper bits to pick scalar or vector reading. Each
 * nested class implements only readValue, the per-element decode; the vector loop and the
 * four-byte padding come from AbstractPropertyValue.readFrom. Nested values call back into the
 * factory for their inner type, so nesting recurses through getInstance.
 */
package com.belvovio.comparison.internal.property;

import com.belvovio.comparison.internal.conversion.TypeUtils;
import com.belvovio.comparison.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.propertymodel.IPropertyValue;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DoubleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.text.AsciiDecoder;

/// <summary>
/// Property value factory
/// </summary>
public class PropertyFactory
{
    private PropertyFactory()
    {
    }
    /**
     * Each thread gets its own factory: initialValue defers to createInstance. Because the
     * constructor is private, getInstance is the only way to obtain a factory.
     */
    private static final ThreadLocal<PropertyFactory> instances = new ThreadLocal()
    {

        protected com.belvovio.comparison.internal.property.PropertyFactory createInstance()
                {
                    return new PropertyFactory();
                }
		@Override
        protected Object initialValue()
        {return createInstance();
        }
    };

    public static com.belvovio.comparison.internal.property.PropertyFactory getInstance()
    {
        return instances.get();
    }

    /**
     * Top-level values are created with padding enabled. After reading, the stream therefore sits
     * on a four-byte boundary measured from where the value started.
     */
    public final IPropertyValue createPropertyValue(int type, int codePage)
    {
        return createTypedValue(type, codePage, false);
    }

    public final IPropertyValue createTypedValue(int type, int codePage, boolean skipPad)
    {
        IPropertyValue res = null;
        // The masks reduce the code to its low byte, so modifier bits do not affect which class is
        // chosen, yet the full code still reaches the constructor. For example, 0x1003 selects
        // Int32Property with the vector kind, and 0x101F selects UnicodeStringProperty as a
        // vector. A low byte not listed here raises ParseException2, so no value object is
        // returned for it.
        switch (type & 0xFFFF & 0x00FF & 0xFFFF)
        {
            case (short)17:
                res = new ByteProperty(type, skipPad);
                break;
            case (short)16:
                res = new SignedByteProperty(type, skipPad);
                break;
            case (short)18:
                res = new UInt16Property(type, skipPad);
                break;
            case (short)2:
                res = new Int16Property(type, skipPad);
                break;
            case (short)21:
                res = new UInt32Property(type, skipPad);
                break;
            case (short)3:
                res = new Int32Property(type, skipPad);
                break;
            case (short)19:
                res = new UInt64Property(type, skipPad);
                break;
            case (short)23:
                res = new Int64Property(type, skipPad);
                break;
            case (short)20:
                res = new LongProperty(type, skipPad);
                break;
            case (short)4:
                res = new FloatProperty(type, skipPad);
                break;
            case (short)5:
                res = new DoubleProperty(type, skipPad);
                break;
            case (short)6:
                res = new CurrencyProperty(type, skipPad);
                break;
            case (short)11:
                res = new BooleanProperty(type, skipPad);
                break;
            case (short)22:
                res = new IntegerProperty(type, skipPad);
                break;
            case (short)14:
                res = new DecimalProperty(type, skipPad);
                break;
            case (short)0:
                res = new NullProperty(type, skipPad);
                break;
            case (short)31:
                res = new UnicodeStringProperty(type, codePage, skipPad);
                break;
            // Codes 30 and 8 share one reader, and both decode their bytes with the supplied code
            // page.
            case (short)30:
            case (short)8:
                res = new AnsiStringProperty(type, codePage, skipPad);
                break;
            // Codes 70 and 65 both read a length-prefixed block of bytes.
            case (short)70:
            case (short)65:
                res = new ByteArrayProperty(type, skipPad);
                break;
            case (short)7:
                res = new DateProperty(type, skipPad);
                break;
            case (short)64:
                res = new FileTimeProperty(type, skipPad);
                break;
            // The code page goes into the nested reader's second constructor parameter, which that
            // reader forwards to its inner value.
            case (short)12:
                res = new NestedPropertyValue(type, codePage, skipPad);
                break;
            case (short)71:
                res = new StreamProperty(type, skipPad);
                break;
            default:
                throw new ParseException2("Unrecognized property type");
        }
        return res;
    }

    /// <summary>
    /// Represents byte property value structure
    /// </summary>
    private static class ByteProperty extends AbstractPropertyValue
    {
        public ByteProperty(int type, boolean skipPadding)
        {
            super(type, skipPadding);

        }

        /**
         * Boxes the single byte the reader returns. A one-byte scalar is followed by (4 - 1) % 4 =
         * 3 padding bytes unless padding is skipped.
         */
        public java.lang.Byte readByte(ByteStreamReader reader)
        {
            return reader.readByte();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Byte)readByte(reader);
        }
    }

    /// <summary>
    /// Represents Signed byte property value structure
    /// </summary>
    private static class SignedByteProperty extends AbstractPropertyValue
    {
        public SignedByteProperty(int type, boolean skipPadding)
        {
            super(type, skipPadding);

        }

        /**
         * Uses the reader's signed byte read and boxes the result like ByteProperty, so both
         * classes yield a Byte.
         */
        public Byte readSignedByte(ByteStreamReader reader)
        {
            return reader.readSByte();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Byte)readSignedByte(reader);
        }
    }

    /// <summary>
    /// Represents long property value structure
    /// </summary>
    private static class LongProperty extends AbstractPropertyValue
    {
        public LongProperty(int type, boolean skipPadding)
        {
            super(type, skipPadding);
        }

        /**
         * Reads through readInt64 and boxes the result as a Long; eight bytes need no padding.
         */
        public java.lang.Long readLong(ByteStreamReader reader)
        {
            return reader.readInt64();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Long)readLong(reader);
        }
    }

    /// <summary>
    /// Represents null property value structure
    /// </summary>
    private static class NullProperty extends AbstractPropertyValue<Object>
    {
        public NullProperty(int type, boolean skipPadding)
        {
            super(type, skipPadding);

        }

        /**
         * Consumes no bytes. A scalar null therefore reads nothing and needs no padding, while a
         * vector of them reads only the count and yields a list of nulls.
         */
        @Override
        public Object readValue(ByteStreamReader reader){
            return null;
        }
    }

    /// <summary>
    /// Represents byte array property value structure
    /// </summary>
    private static class ByteArrayProperty extends AbstractPropertyValue<Object>
    {
        public ByteArrayProperty(int type, boolean skipPadding)
        {
            super(type, skipPadding);

        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            // The length prefix is read as a signed 32-bit value, and the prefix and the data both
            // count toward padding. Five data bytes make nine bytes in total, so three padding
            // bytes follow.
            return reader.readBytes(reader.readInt32());
        }
    }

    /// <summary>
    /// Represents nested property value structure
    /// </summary>
    private static class NestedPropertyValue extends AbstractPropertyValue<Object>
    {
        /**
         * Used as the code page argument for the inner value; it matters when the inner type is a
         * string.
         */
        private final int elementType;

        public NestedPropertyValue(int type, int elementType, boolean skipPadding)
        {
            super(type, skipPadding);
            this.elementType = elementType;
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            // The inner value has its own four-byte header: a 16-bit type code, then a second
            // 16-bit word that is read and discarded.
            int openType = reader.readUInt16() & 0xFFFF;
            reader.readUInt16();

            // Padding is skipped for the inner value because the outer readFrom pads once over the
            // whole nested record, header included. The returned object is the inner reader
            // itself, so callers reach the decoded data through its getValue. An inner low byte of
            // 12 recurses again.
            IPropertyValue value = PropertyFactory.getInstance().createTypedValue(openType, this.elementType, true);
            value.readFrom(reader);
            return value;
        }
    }

    /// <summary>
    /// Represents stream property value structure
    /// </summary>
    private static class StreamProperty extends AbstractPropertyValue<Object>
    {
        public StreamProperty(int type, boolean skipPadding)
        {
            super(type, skipPadding);

        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            // Same layout as ByteArrayProperty: a signed 32-bit length followed by that many
            // bytes, returned as read.
            return reader.readBytes(reader.readInt32());
        }
    }

    /// <summary>
    /// Represents boolean property value structure
    /// </summary>
    private static class BooleanProperty extends AbstractPropertyValue
    {

        public BooleanProperty(int type, boolean skipPadding)
        {

            super(type, skipPadding);
        }

        public java.lang.Boolean readBoolean(ByteStreamReader reader)
        {
            // Only a stored 0xFFFF counts as true; 0 and every other pattern, such as 1, give
            // false. This line also writes the flag into the shared value field. readFrom
            // overwrites that field afterwards, with the same flag for a scalar and with the
            // element list for a vector.
            value = ((reader.readUInt16() & 0xFFFF) == 0xFFFF);
            return TypeUtils.cast(value, boolean.class);
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Boolean)readBoolean(reader);
        }
    }

    /// <summary>
    /// Represents uInt16 property value structure
    /// </summary>
    private static class UInt16Property extends AbstractPropertyValue
    {
        public UInt16Property(int type, boolean skipPadding)
        {
            super(type, skipPadding);

        }

        public java.lang.Integer readUInt16(ByteStreamReader reader)
        {
            // Widened to int before boxing, so the result is always an Integer.
            return (int) reader.readUInt16();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Integer)readUInt16(reader);
        }
    }

    /// <summary>
    /// Represents unsigned 64-bit integer property value structure
    /// </summary>
    private static class UInt32Property extends AbstractPropertyValue
    {


        public UInt32Property(int type, boolean skipPadding)
        {

            super(type, skipPadding);
        }

        public java.lang.Long readUInt32(ByteStreamReader reader)
        {
            return (long) reader.readUInt64();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Long)readUInt32(reader);
        }
    }

    /// <summary>
    /// Represents unsigned 32-bit integer property value structure
    /// </summary>
    private static class UInt64Property extends AbstractPropertyValue
    {
        public UInt64Property(int type, boolean skipPadding)
        {
            super(type, skipPadding);

        }

        public java.lang.Long readUInt64(ByteStreamReader reader)
        {
            return reader.readUInt32();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Long)readUInt64(reader);
        }
    }

    /// <summary>
    /// Represents Int2 property value structure
    /// </summary>
    private static class Int16Property extends AbstractPropertyValue
    {


        public Int16Property(int type, boolean skipPadding)
        {

            super(type, skipPadding);
        }

        public java.lang.Short readInt16(ByteStreamReader reader)
        {
            // Returns the reader's signed 16-bit value. A scalar therefore occupies two bytes and
            // is followed by two padding bytes unless padding is skipped.
            return reader.readInt16();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Short)readInt16(reader);
        }
    }

    /// <summary>
    /// Represents Int32 property value structure
    /// </summary>
    private static class Int32Property extends AbstractPropertyValue
    {
        public Int32Property(int type, boolean skipPadding)
        {
            super(type, skipPadding);

        }

        public java.lang.Integer readInt32(ByteStreamReader reader)
        {
            // Reads a signed 32-bit value; four bytes leave nothing to pad for a scalar.
            return reader.readInt32();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Integer)readInt32(reader);
        }
    }

    /// <summary>
    /// Represents unsigned 32-bit integer property value structure
    /// </summary>
    private static class Int64Property extends AbstractPropertyValue
    {
        public Int64Property(int type, boolean skipPadding)
        {
            super(type, skipPadding);

        }

        public java.lang.Long readInt64(ByteStreamReader reader)
        {
            return reader.readUInt32();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Long)readInt64(reader);
        }
    }
    /// <summary>
    /// Represents Integer property value structure
    /// </summary>
    private static class IntegerProperty extends AbstractPropertyValue
    {

        public IntegerProperty(int type, boolean skipPadding)
        {

            super(type, skipPadding);
        }

        public java.lang.Integer readInteger(ByteStreamReader reader)
        {
            // Reads the same signed 32-bit value as Int32Property, so codes 3 and 22 decode
            // identically.
            return reader.readInt32();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Integer)readInteger(reader);
        }
    }
    /// <summary>
    /// Represents float property value structure
    /// </summary>
    private static class FloatProperty extends AbstractPropertyValue
    {
        public FloatProperty(int type, boolean skipPadding)
        {
            super(type, skipPadding);


        }

        public java.lang.Float readFloat(ByteStreamReader reader)
        {
            // Boxes the reader's readSingle result as a Float; four bytes need no padding.
            return reader.readSingle();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Float)readFloat(reader);
        }
    }
    /// <summary>
    /// Represents double property value structure
    /// </summary>
    private static class DoubleProperty extends AbstractPropertyValue
    {


        public DoubleProperty(int type, boolean skipPadding)
        {

            super(type, skipPadding);
        }

        public java.lang.Double readDouble(ByteStreamReader reader)
        {
            return reader.readDouble();
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Double)readDouble(reader);
        }
    }
    /// <summary>
    /// Represents Currency property value structure
    /// </summary>
    private static class CurrencyProperty extends AbstractPropertyValue
    {


        public CurrencyProperty(int type, boolean skipPad)
        {

            super(type, skipPad);
        }

        public java.lang.Long readCurrency(ByteStreamReader reader)
        {
            // Integer division truncates toward zero and drops the remainder: a stored 123456
            // gives 12, and -15000 gives -1.
            return reader.readInt64() / 10000L;
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return (Long)readCurrency(reader);
        }
    }

    /// <summary>
    /// Represents date time property value structure
    /// </summary>
    private static class DateProperty extends AbstractPropertyValue
    {
        public DateProperty(int type, boolean skipPadding)
        {
            super(type, skipPadding);

        }

        public DateTime readDate(ByteStreamReader reader)
        {
            // The stored double is handed to DateTime.fromOADate for conversion; eight bytes, so a
            // scalar needs no padding.
            final double value = reader.readDouble();
            return DateTime.fromOADate(value);
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return readDate(reader);
        }
    }

    /// <summary>
    /// Represents FILETIME property value structure
    /// </summary>
    private static class FileTimeProperty extends AbstractPropertyValue
    {
        public FileTimeProperty(int type, boolean skipPadding)
        {

            super(type, skipPadding);


        }

        public DateTime readFileTime(ByteStreamReader reader)
        {
            // The stored signed 64-bit count is converted by DateTime.fromFileTime.
            final long ticksSince1601 = reader.readInt64();
            return DateTime.fromFileTime(ticksSince1601);
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return readFileTime(reader);
        }
    }

    /// <summary>
    /// Represents decimal property value structure
    /// </summary>
    private static class DecimalProperty extends AbstractPropertyValue
    {
        public DecimalProperty(int type, boolean skipPadding)
        {
            super(type, skipPadding);
        }

        public DoubleParser readDecimal(ByteStreamReader reader)
        {
            DoubleParser result = new DoubleParser();
            // The bytes consumed are, in order: two discarded bytes, a scale byte, a sign byte, an
            // unsigned 32-bit high part, and a low part read later through readUInt64. The final
            // divisor is 10 shifted left by the scale byte, so a scale byte of 2 divides by 40.
            reader.readInt16();
            byte power10 = reader.readByte();
            byte sign = reader.readByte();
            long hi32 = reader.readUInt32();

            // hi32 * 2^64 + lo64, negated when the sign byte is set, then scaled down
            (DoubleParser.multiply(HandleParser.toDecimal(MathUtils.pow(2.0, 64.0)), TypeUtils.toDecimal(hi32, 10))).copyTo(result);
            (DoubleParser.add(result, TypeUtils.toDecimal(reader.readUInt64(), 12))).copyTo(result);
            // Any nonzero sign byte negates the value; only zero keeps it positive.
            if ((sign & 0xFF) != 0)
            {
                DoubleParser.negate(result).copyTo(result);
            }
            (DoubleParser.divide(result, TypeUtils.toDecimal(10 << (power10 & 0xFF), 9))).copyTo(result);

            result.copyTo((DoubleParser) value);
            return result;
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return readDecimal(reader);
        }
    }

    /// <summary>
    /// String property value
    /// </summary>
    private static class AnsiStringProperty extends AbstractPropertyValue
    {
        /**
         * Holds the raw bytes of the most recent string read. In a vector read it is overwritten
         * for each element, so only the last element's bytes remain.
         */
        private byte[] data = null;
        private final int encodingId;

        public AnsiStringProperty(int type, int encodingId, boolean skipPadding)
        {
            super(type, skipPadding);
            this.encodingId = encodingId;
        }

        public String readString(ByteStreamReader reader)
        {
            // The unsigned 32-bit prefix counts bytes and is cast to int before reading. The bytes
            // are decoded with the encoding chosen by encodingId, which the factory sets from the
            // section's code page.
            data = reader.readBytes((int) reader.readUInt32());
            String copy = AsciiDecoder.getEncoding(this.encodingId).getString(data);
            return copy;
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return readString(reader);
        }
    }

    /// <summary>
    /// String property value
    /// </summary>
    private static class UnicodeStringProperty extends AbstractPropertyValue
    {
        private byte[] data = null;
        private final int codePage;

        public UnicodeStringProperty(int type, int codePage, boolean skipPadding)
        {
            super(type, skipPadding);
            this.codePage = codePage;
        }

        public String readString(ByteStreamReader reader)
        {
            // The prefix counts two-byte units, so a count of 5 reads 10 bytes. With the four-byte
            // prefix that makes 14 bytes, so a top-level scalar is followed by 2 padding bytes.
            long count = reader.readUInt32() & 0xFFFFFFFFL;
            data = reader.readBytes((int) (count * 2L));
            AsciiDecoder ascii = AsciiDecoder.getUnicode();
            String copy = ascii.getString(data);
            return copy;
        }

        @Override
        public Object readValue(ByteStreamReader reader)
        {
            return readString(reader);
        }
    }

}
