/*
 * Decodes and encodes fixed-layout little-endian binary fields (integers, doubles, colours, GUIDs,
 * one-byte and two-byte-per-character strings, dates and durations) from byte arrays, ByteSlice
 * views and DtdResource streams. Most typed readers build on readUnsignedLong or
 * readUnsignedLongSlice, which assemble bytes least significant first. Dates are stored as offsets
 * from the shared BaseDate: a day count plus units of 60,000,000 ticks. A day is 864,000,000,000
 * ticks, so it holds 14,400 such units. writeDateTime produces the four-byte form that
 * readOptionalTimeSpan and readDateTime decode, with four 0xFF bytes standing for DateTime.UNSET.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.vendor.binary.reader.errors.FormatException;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.convert.Iterables;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.drawing.Colour;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.io.DtdResource;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.system.Bits;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.system.Bound;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.system.DateTime;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.system.DoubleParser;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.system.Guid;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.system.ItemList;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.system.Measure;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.system.Strings;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.text.common.core.CharBuilder;
import com.belvovio.comparison.internal.vendor.binary.reader.runtime.text.common.core.Descriptor;

class BinaryValueConverter {

  // Reference date from which stored day counts are measured.
  public static final DateTime BaseDate = new DateTime(1983, 12, 31);
  /**
   * Bounds used by readDecimal, readCurrency and readPercent; a double outside this range is
   * treated like NaN.
   */
  static final double MaxValue = Iterables.toDouble(Measure.MAX_VALUE, 15);
  static final double MinValue = Iterables.toDouble(Measure.MIN_VALUE, 15);

  // Byte length of a two-byte-per-character string up to its double zero terminator.
  private static int unicodeLength(final byte[] data, final int offset, final int count) {
    // Steps two bytes at a time and stops at the first pair where both bytes are zero, or when
    // fewer than two bytes remain. Example: 41 00 42 00 00 00 gives 4. An odd trailing byte is
    // never counted.
    int i = offset;
    while ((i + 1) < (offset + count)
        && (((data[i] & 255) != 0) || ((data[i + 1] & 255) != 0)))
      i += 2;
    return i - offset;
  }

  private static int unicodeLength(final ByteSlice data, final int offset, final int count) {
    int i = offset;
    while ((i + 1) < (offset + count)
        && (((data.byteAt(i) & 255) != 0) || ((data.byteAt(i + 1) & 255) != 0)))
      i += 2;
    return i - offset;
  }

  /**
   * Each output byte takes two characters, high digit first, so "1f" gives 0x1F; with an odd
   * length the last character is ignored.
   */
  public static byte[] hexToBytes(final String hex) {
    final byte[] decoded = new byte[hex.length() / 2];
    for (int i = 0; i < decoded.length; i++)
      decoded[i] =
          (byte)
              (((hexDigitValue(hex.charAt(i * 2)) & 255) << 4)
                  + (hexDigitValue(hex.charAt(i * 2 + 1)) & 255));
    return decoded;
  }

  private static byte hexDigitValue(final char character) {
    // Digits subtract '0', characters from 'a' subtract 'W' ('a' gives 10), and characters from
    // 'A' subtract '7' ('A' gives 10). Anything below '0' goes negative and, masked to 255,
    // exceeds 15.
    final byte ch = (byte) (character - (character <= '9' ? '0' : (character >= 'a' ? 'W' : (character >= 'A' ? '7' : '\0'))));
    if ((ch &255) > 15) throw new FormatException(StringDecoder2.decode(new byte[]{}));
    return ch;
  }

  /**
   * Four-byte encoding of a date in the layout written by writeDateTime.
   */
  public static byte[] toBytes(final DateTime dateTime) {
    byte[] array = new byte[4];
    writeDateTime(dateTime.copy(), array, 0);
    return array;
  }

  /**
   * A zero umu gives an empty string whatever the units code. Each listed code selects its own
   * format with umu as the single argument, and an unlisted code also gives an empty string.
   */
  public static String formatUnits(final int units, final int umu) {
    if (umu == 0) return Strings.EMPTY;
    switch (units) {
      case 10:
        return Strings.format(StringDecoder2.decode(new byte[]{}), new Object[]{umu});
      case 600:
        return Strings.format(StringDecoder2.decode(new byte[]{}), new Object[]{umu});
      case 4200:
        return Strings.format(StringDecoder2.decode(new byte[]{}), new Object[]{umu});
      case 14400:
        return Strings.format(StringDecoder2.decode(new byte[]{}), new Object[]{umu});
      case 21000:
        return Strings.format(StringDecoder2.decode(new byte[]{}), new Object[]{umu});
      case 84000:
        return Strings.format(StringDecoder2.decode(new byte[]{}), new Object[]{umu});
      case 100800:
        return Strings.format(StringDecoder2.decode(new byte[]{}), new Object[]{umu});
      case 432000:
        return Strings.format(StringDecoder2.decode(new byte[]{}), new Object[]{umu});
      default:
        return Strings.EMPTY;
    }
  }

  public static DateTime getBaseDate() {
    return BaseDate.copy();
  }

  public static byte[] intToBytes(final int value) {
    byte[] array = new byte[4];
    writeInt(value, array, 0);
    return array;
  }

  /**
   * Rounds up to the next multiple of four: 5 gives 8, 8 stays 8, and 0 stays 0.
   */
  public static int alignTo4(final int num) {
    return 4 * ((num + 3) / 4);
  }

  /**
   * Fills the buffer with a single read call, sized exactly to length.
   */
  public static byte[] readBytes(final DtdResource reader, final int length) {
    byte[] buffer = new byte[length];
    reader.read(buffer, 0, buffer.length);
    return buffer;
  }

  public static Colour readColor(final ByteSlice data, final int index) {
    // Requires four bytes from index although only the first three (red, green, blue) are read.
    if (data.size() > index + 3)
      return Colour.fromRgb(
          (data.byteAt(index) & 255),
          (data.byteAt(index + 1) & 255),
          (data.byteAt(index + 2) & 255));
    return Colour.empty();
  }

  public static DateTime readDate(ByteSlice data, final int index) {
    // Reads an unsigned two-byte day count; 65535 marks an unset date. Otherwise each day adds
    // 864,000,000,000 ticks, so 2 gives BaseDate plus 1,728,000,000,000 ticks.
    final long days = readUShort(data.copy(), index) & 65535;
    if (days == 65535L) return DateTime.UNSET.copy();
    return new DateTime(getBaseDate().ticks() + days * 24L * 60L * 60L * 10000000L).copy();
  }

  public static DateTime readDateTime(final byte[] data, final int offset) {
    // An empty optional maps to DateTime.UNSET; otherwise its span is added to the base date.
    final ItemList<Bound> optional = readOptionalTimeSpan(data, offset).copy();
    DateTime result = new DateTime();
    if (!optional.hasValue()) DateTime.UNSET.copyTo(result);
    else DateTime.add(getBaseDate(), optional.getValue()).copyTo(result);
    return result;
  }

  public static DateTime readDateTime(ByteSlice data, final int offset) {
    final ItemList<Bound> optional = readOptionalTimeSpan(data.copy(), offset).copy();
    DateTime result = new DateTime();
    if (!optional.hasValue()) DateTime.UNSET.copyTo(result);
    else DateTime.add(getBaseDate(), optional.getValue()).copyTo(result);
    return result;
  }

  public static DateTime readDuration(ByteSlice data, final int index) {
    // A signed four-byte count of 60,000,000-tick units added to BaseDate, with no sentinel check;
    // 10 gives BaseDate plus 600,000,000 ticks.
    return DateTime.add(getBaseDate(), new Bound(readInt(data.copy(), index) * 6L * 10000000L));
  }

  public static Measure readDecimal(ByteSlice data, final int index) {
    // An empty slice, NaN, or a value outside MinValue..MaxValue all yield the same fallback
    // Measure. Otherwise the eight little-endian bytes are reinterpreted as a double.
    if (!data.isNonEmpty()) return new Measure(StringDecoder2.decode(new byte[]{}));
    final double value = Bits.longBitsToDouble(readLong(data.copy(), index));
    if (DoubleParser.isNaN(value) || value < MinValue || value > MaxValue)
      return new Measure(StringDecoder2.decode(new byte[]{}));
    return Iterables.toMeasure(value, 14);
  }

  public static Measure readDecimal2(ByteSlice data, final int index) {
    return readCurrency(data.copy(), index);
  }

  /**
   * Like readDecimal, but the double comes from data.doubleAt, and the in-range result is combined
   * with a second Measure.
   */
  public static Measure readCurrency(ByteSlice data, final int offset) {
    if (data.size() == 0) return new Measure(StringDecoder2.decode(new byte[]{}));
    final double value = data.doubleAt(offset);
    if (DoubleParser.isNaN(value) || value < MinValue || value > MaxValue)
      return new Measure(StringDecoder2.decode(new byte[]{}));
    return Measure.combine(Iterables.toMeasure(Double.valueOf(value), 14), new Measure(StringDecoder2.decode(new byte[]{})));
  }

  public static double readDouble(final byte[] data, final int index) {
    // A null or empty array gives 0.0 instead of reading.
    if ((data != null) && (data.length > 0)) return Bits.toDouble(data, index);
    return 0.0;
  }

  public static double readDouble(final ByteSlice data, final int index) {
    return (data.doubleAt(index));
  }

  /**
   * A stored 50.0 becomes 0.5. Empty input, NaN or out-of-range values give 0.0.
   */
  public static double readPercent(ByteSlice data, final int offset) {
    if (data.size() == 0) return 0.0;
    final double value = data.doubleAt(offset);
    if (DoubleParser.isNaN(value) || value < MinValue || value > MaxValue) return 0.0;
    return value / 100.0;
  }

  public static Bound readTimeSpan(final ByteSlice data, final int index) {
    // Fewer than four bytes in the slice gives Bound.NONE; otherwise the signed count is scaled by
    // 60,000,000 ticks.
    if (data.size() < 4) return Bound.NONE;
    return new Bound(readInt(data.copy(), index) * 6L * 10000000L);
  }

  public static Bound readTimeSpanFraction(ByteSlice data, final int index) {
    // The count is first divided by 8, so 20 gives 2.5 × 60,000,000 = 150,000,000 ticks before
    // conversion to long.
    return new Bound(Iterables.toLong(Double.valueOf((readInt(data.copy(), index) / 8.0) * 6.0 * 10000000.0), 14));
  }

  public static int readSignedIntOrZero(final ByteSlice data, final int index) {
    final int num = readInt(data.copy(), index);
    // -1 acts as a "none" marker and is reported as 0.
    if (num == -1) return 0;
    return num;
  }

  public static DateTime readFileTime(byte[] data, final int index) {
    // Eight little-endian bytes passed to DateTime.fromFileTime.
    return DateTime.fromFileTime(readLong(data, index));
  }

  public static int lowNibble(final byte value) {
    // Keeps only the low four bits: 0xAB gives 11.
    final boolean flag1 = ((value & 255) & 1) != 0;
    final boolean flag2 = ((value & 255) & 2) != 0;
    final boolean flag3 = ((value & 255) & 4) != 0;
    final boolean flag4 = ((value & 255) & 8) != 0;
    int num = 0;
    if (flag1) num |= 1;
    if (flag2) num |= 2;
    if (flag3) num |= 4;
    if (flag4) num |= 8;
    return num;
  }

  public static Guid readSystemTime(final byte[] data, final int offset) {
    // GUID byte layout: an unsigned four-byte field (masked into a long), two unsigned two-byte
    // fields, then eight single bytes, all little-endian where multi-byte. Sixteen bytes are read
    // from offset.
    int datum1 = readInt(data, offset);
    final long newGUidPartB1 = datum1 & 4294967295L;
    int num = offset + 4;
    final int newGuidPartB1 = readUShort(data, num);
    int datum2 = num + 2;
    final int newGuidPartB2 = readUShort(data, datum2);
    int index = datum2 + 2;
    // The eight trailing bytes are passed as their signed byte values.
    final long newGUidPartB2 = data[index];
    final long newGUidPartB3 = data[index + 1];
    final long newGUidPartB4 = data[index + 2];
    final long newGUidPartB5 = data[index + 3];
    final long newGUidPartB6 = data[index + 4];
    final long newGUidPartB7 = data[index + 5];
    final long newGUidPartB8 = data[index + 6];
    final long newGUidPartB9 = data[index + 7];
    return new Guid(
        newGUidPartB1,
        newGuidPartB1,
        newGuidPartB2,
        (short) newGUidPartB2,
        (short) newGUidPartB3,
        (short) newGUidPartB4,
        (short) newGUidPartB5,
        (short) newGUidPartB6,
        (short) newGUidPartB7,
        (short) newGUidPartB8,
        (short) newGUidPartB9);
  }

  public static Guid readSystemTime(final ByteSlice data, final int index) {
    // Same sixteen-byte layout as the array overload, read through the slice.
    int datum1 = readInt(data.copy(), index);
    final long newGUidPartB1 = datum1 & 4294967295L;
    int num = index + 4;
    final int newGuidPartB1 = readUShort(data.copy(), num);
    int datum2 = num + 2;
    final int newGuidPartB2 = readUShort(data.copy(), datum2);
    int num2 = datum2 + 2;
    final long newGUidPartB2 = (data.byteAt(num2));
    final long newGUidPartB3 = (data.byteAt(num2 + 1));
    final long newGUidPartB4 = (data.byteAt(num2 + 2));
    final long newGUidPartB5 = (data.byteAt(num2 + 3));
    final long newGUidPartB6 = (data.byteAt(num2 + 4));
    final long newGUidPartB7 = (data.byteAt(num2 + 5));
    final long newGUidPartB8 = (data.byteAt(num2 + 6));
    final long newGUidPartB9 = (data.byteAt(num2 + 7));
    return new Guid(
        newGUidPartB1,
        newGuidPartB1,
        newGuidPartB2,
        (short) newGUidPartB2,
        (short) newGUidPartB3,
        (short) newGUidPartB4,
        (short) newGUidPartB5,
        (short) newGUidPartB6,
        (short) newGUidPartB7,
        (short) newGUidPartB8,
        (short) newGUidPartB9);
  }

  public static long readLong(DtdResource and) {
    long num = 0L;
    // Unlike the array and slice readLong overloads, the stream bytes are combined most
    // significant first.
    byte[] buffer = readBytes(and, 8);

    for (int index = 0; index < 8; ++index)
      num = (num << 8) + Iterables.widenByte(buffer[index], 6);

    return num;
  }

  /**
   * Reads byteCount bytes little-endian and truncates the result to int.
   */
  public static int readBytesAsInt(DtdResource s, int byteCount) {
    byte[] buffer = new byte[byteCount];
    s.read(buffer, 0, buffer.length);
    return (int) BinaryValueConverter.readUnsignedLong(buffer, 0, byteCount);
  }

  public static int readInt(DtdResource s) {
    // The first byte read lands in the lowest eight bits.
    return s.readByte() | s.readByte() << 8 | s.readByte() << 16 | s.readByte() << 24;
  }

  public static int readInt(byte[] data, final int offset) {

    // The four unsigned bytes are truncated to int, so FF FF FF FF gives -1.
    return (int) readUnsignedLong(data, offset, 4);
  }

  public static int readInt(ByteSlice data, final int offset) {

    return (int) readUnsignedLongSlice(data.copy(), offset, 4);
  }

  public static short readShort(ByteSlice data, final int offset) {

    // Two bytes, low byte first, kept signed: FF 7F gives 32767, and 00 80 gives -32768.
    return (short) ((0xFF & data.byteAt(offset)) | ((0xFF & data.byteAt(offset + 1)) << 8));
  }

  public static long readLong(final byte[] data, final int offset) {
    // Byte index i is shifted left by 8 × i, so the first byte is least significant.
    long result = 0L;
    for (int index = 0; index < 8; ++index)
      result += Iterables.toLong(data[offset + index], 6) << 8 * index;
    return result;
  }

  public static long readLong(final ByteSlice data, final int offset) {
    long result = 0L;
    for (int index = 0; index < 8; ++index)
      result += Iterables.toLong(data.byteAt(offset + index), 6) << 8 * index;
    return result;
  }

  public static long readSixByteLong(final ByteSlice data, final int offset) {
    // Six bytes little-endian, the first byte least significant; the top two bytes of the long
    // stay zero.
    long result = 0L;
    for (int index = 0; index < 6; ++index) {
      long datum = Iterables.toLong(data.byteAt(offset + index), 6);
      result += datum << 8 * index;
    }
    return result;
  }

  public static ItemList<DateTime> readOptionalDate(final byte[] data, final int offset) {
    // Same decoding as readDateTime, but an absent value is returned as an empty ItemList instead
    // of DateTime.UNSET.
    final ItemList<Bound> optional = readOptionalTimeSpan(data, offset).copy();
    if (!optional.hasValue()) return new ItemList<DateTime>();
    return new ItemList<DateTime>(
        DateTime.add(getBaseDate(), optional.getValue()).copy());
  }

  public static ItemList<DateTime> readOptionalDate(final ByteSlice data, final int offset) {
    final ItemList<Bound> optional = readOptionalTimeSpan(data.copy(), offset).copy();
    if (!optional.hasValue()) return new ItemList<DateTime>();
    return new ItemList<DateTime>(
        DateTime.add(getBaseDate(), optional.getValue()).copy());
  }

  private static ItemList<Bound> readOptionalTimeSpan(
      final byte[] data, final int offset) {
    // The high ushort at offset+2 is the day count and the low ushort at offset is the count of
    // 60,000,000-tick units. A day count of 65535, or both counts zero, gives an empty result. A
    // unit count of 65535 is read as 0. Example: days 2 and units 100 give 1,728,000,000,000 +
    // 6,000,000,000 ticks.
    if ((data == null) || (data.length < 4)) return new ItemList<Bound>();
    final int data2 = readUShort(data, offset + 2);
    if (data2 == 65535) return new ItemList<Bound>();
    long data3 = readUShort(data, offset) & 65535;
    // The char cast leaves a value already masked to 16 bits unchanged.
    if ((int) (char) (data2 & 65535) == 0 && data3 == 0L) return new ItemList<Bound>();
    if (data3 == 65535L) data3 = 0L;
    Bound value =
        new Bound(
            (int) (char) (data2 & 65535) * 24L * 60L * 60L * 10000000L
                + data3 * 6L * 10000000L);
    return new ItemList<>(value);
  }

  private static ItemList<Bound> readOptionalTimeSpan(final ByteSlice data, final int offset) {
    // The size check covers the whole slice, not the four bytes from offset.
    if (data.size() < 4) return new ItemList<>();
    final int data2 = readUShort(data.copy(), offset + 2);
    if (data2 == 65535) return new ItemList<>();
    long data3 = readUShort(data.copy(), offset) & 65535;
    if ((int) (char) (data2 & 65535) == 0 && data3 == 0L) return new ItemList<>();
    if (data3 == 65535L) data3 = 0L;
    Bound value =
        new Bound(
            (int) (char) (data2 & 65535) * 24L * 60L * 60L * 10000000L
                + data3 * 6L * 10000000L);
    return new ItemList<>(value);
  }

  public static int readUShort(byte[] data, final int index) {
    // Two bytes little-endian as an unsigned value from 0 to 65535.
    return (int) BinaryValueConverter.readUnsignedLong(data, index, 2);
  }

  public static int readUShort(ByteSlice data, final int index) {
    return (int) BinaryValueConverter.readUnsignedLongSlice(data.copy(), index, 2);
  }

  public static String readString(final byte[] data, final int start) {
    CharBuilder value = new CharBuilder();

    // One byte per character (values 0 to 255), ending at the first zero byte or the end of the
    // array.
    for (int index = 0; start + index < data.length; ++index) {
      char ch = (char) (data[start + index] & 255);
      if (ch == 0) break;

      value.append(ch);
    }

    return value.toString();
  }

  public static String readString(final ByteSlice data, final int index) {
    CharBuilder value = new CharBuilder();

    for (int num = 0; index + num < data.size(); ++num) {
      char ch = (char) (data.byteAt(index + num) & 255);
      if (ch == 0) break;

      value.append(ch);
    }

    return value.toString();
  }

  public static Colour readColorArgb(final ByteSlice data, final int offset) {
    if (data.size() > offset + 3) {
      final byte red = data.byteAt(offset);
      final byte green = data.byteAt(offset + 1);
      final byte blue = data.byteAt(offset + 2);
      final byte alpha = data.byteAt(offset + 3);
      // Four zero bytes mean the default colour, not fully transparent black.
      if (
              ((red & 255) == 0)
                      && ((green & 255) == 0)
                      && ((blue & 255) == 0)
                      && ((alpha & 255) == 0)) return Colour.DEFAULT_COLOUR;
      // The fourth byte is stored inverted, so 0 becomes alpha 255 and 255 becomes alpha 0.
      return Colour.fromArgb(255 - (alpha & 255), red & 255, green & 255, blue & 255);
    }
    return Colour.empty();
  }

  public static DateTime readTime(ByteSlice data, final int index) {
    // The stored value is divided by 10, then split into quotient and remainder by 60. Example:
    // 7350 gives 735, which becomes 12 and 15 as the fourth and fifth constructor arguments.
    return new DateTime(10, 1, 1, ((readUShort(data.copy(), index) & 65535) / 10) / 60, (readUShort(data.copy(), index) & 65535) / 10 % 60, 0);
  }

  public static Bound readTimeSpanMinutes(final ByteSlice data, final int index) {
    // A signed count multiplied by 60,000,000 ticks with no sentinel; -1 gives a negative span.
    return Bound.fromTicks(readInt(data.copy(), index) * 60000000L);
  }

  public static DurationValue readTimeSpanScaled(DocumentContext reader
          , final ByteSlice data, final int index) {
    final double data2 = readDouble(data.copy(), index);
    // NaN maps to a NONE duration; otherwise the double is scaled by 600,000 ticks, so 1.5 gives
    // 900,000.
    if (DoubleParser.isNaN(data2)) return reader.createDuration(Bound.NONE.copy().copy());
    return reader.createDuration(
            new Bound(
                    Iterables.toLong(
                            Double.valueOf(
                                    data2 * 100000.0 * 6.0),
                            14)).copy().copy());
  }

  /**
   * Same scaling as readTimeSpanScaled, but it returns the Bound directly instead of going through
   * a DocumentContext.
   */
  public static Bound readTimeSpanFromDouble(final ByteSlice data, final int offset) {
    final double data2 = readDouble(data.copy(), offset);
    if (DoubleParser.isNaN(data2)) return Bound.NONE;
    return new Bound(
            Iterables.toLong(Double.valueOf(data2 * 100000.0 * 6.0), 14));
  }

  public static Bound readTimeSpanFromDoubleTicks(
          final ByteSlice data, final int offset) {
    // Converts value × 6 to long before multiplying by 100,000, so the step is 100,000 ticks. 1.25
    // gives 7.5 before conversion, while readTimeSpanFromDouble converts 750,000 directly.
    final double data2 = readDouble(data.copy(), offset);
    if (DoubleParser.isNaN(data2)) return Bound.NONE;
    return new Bound(
            100000L * Iterables.toLong(Double.valueOf(data2 * 6.0), 14));
  }

  public static Bound fromMinutes(final long minutes) {
    // Values of 999999999999 and above act as a "none" sentinel; the int overload has no such cap.
    if (minutes >= 999999999999L) return Bound.NONE;
    return new Bound(60000000L * minutes);
  }

  public static Bound fromMinutes(final int value) {
    return new Bound(60000000L * value);
  }

  public static String decodeString(byte[] data) {
    if (data != null) {
      // Null input gives null. Otherwise only the bytes before the double zero terminator are
      // decoded as two-byte characters.
      final int length = unicodeLength(data, 0, data.length);
      return Descriptor.unicode().decode(data, 0, length);
    }
    return null;
  }

  public static String readNullTerminatedString(final ByteSlice payload) {
    // An empty slice gives null. Otherwise decoding stops at the first zero character pair from
    // the start.
    if (payload.size() == 0) return null;
    final int length = unicodeLength(payload.copy(), 0, payload.size());
    String file = payload.decodePrefix(length);
    return file;
  }

  public static String readString(final ByteSlice payload, final int offset, final int capacity) {

    if (payload.isNonEmpty()) {
      // The terminator search is limited to capacity bytes from offset, so a field without a
      // terminator is decoded up to capacity.
      final int length = unicodeLength(payload.copy(), offset, capacity);
      return payload.decodeString(offset, length);
    }
    return null;
  }

  public static String readRemainingString(
      final ByteSlice payload, final int offset) {

    // Scans for the terminator from offset to the end of the slice.
    if (!payload.isNonEmpty()) return null;
    final int length = unicodeLength(payload.copy(), offset, payload.size() - offset);
    return payload.decodeString(offset, length);
  }

  public static long readUnsignedLong(byte[] data, final int index, final int count) {
    long value = 0L;
    // Walks from the highest index down, so the last byte ends up most significant. Example: 34 12
    // gives 0x1234. With count above 8, the earliest high bytes are shifted out of the long.
    for (int num = index + count - 1; num >= index; --num)
      value = value * 256L + (data[num] & 255);
    return value;
  }

  public static long readUnsignedLongSlice(ByteSlice data, final int offset, final int length) {
    long value = 0L;
    for (int num = offset + length - 1; num >= offset; --num)
      value = value * 256L + (data.byteAt(num) & 255);
    return value;
  }

  public static void writeDateTime(DateTime value, byte[] data, final int offset) {
    // UNSET is written as four 0xFF bytes; readOptionalTimeSpan then sees day 65535 and reports no
    // value.
    if (DateTime.areEqual(value, DateTime.UNSET)) {
      data[offset] = -1;
      data[offset + 1] = -1;
      data[offset + 2] = -1;
      data[offset + 3] = -1;
    } else {
      final Bound timeSpan = DateTime.subtract(value, BaseDate).copy();
      // Whole days go in the high ushort and the remainder, in 60,000,000-tick units, in the low
      // ushort. Both are truncated to 16 bits by writeShort.
      final int days = Iterables.toInt(Double.valueOf(timeSpan.totalDays()), 14);
      writeShort((int) (Bound.subtract(timeSpan, new Bound(days, 0, 0, 0, 0)).ticks() / 60000000L), data, offset);
      writeShort(days, data, offset + 2);
    }
  }

  public static void writeInt(int value, byte[] data, final int index) {

    writeInt4(value, data, index);
  }

  private static void writeInt4(int value, byte[] data, final int index) {
    // Emits the lowest byte first and shifts right by 8 each pass, so 0x12345678 is written as 78
    // 56 34 12.
    long num = (0xFFFFFFFFL & value);
    for (int i = 0; i < 4; ++i) {
      data[index + i] = (byte) (0xFFL & num);
      num = 0xFFFFFFFFL & (0xFFFFFFFFL & num) >> 8;
    }
  }

  public static void writeShort(int value, byte[] data, final int index) {
    writeUShort(value, data, index);
  }

  private static void writeUShort(int value, byte[] data, final int num) {
    // Only the low 16 bits survive: 0x12345 is written as 45 23.
    long num2 = (0xFFFFFFFFL & value);
    for (int i = 0; i < 2; ++i) {
      data[num + i] = (byte) (0xFFL & num2);
      num2 = 0xFFFFFFFFL & (0xFFFFFFFFL & num2) >> 8;
    }
  }
}
