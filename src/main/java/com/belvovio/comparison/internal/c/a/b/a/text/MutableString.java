package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.FontSettings;
import com.belvovio.comparison.internal.runtime.IFormatProvider;
import com.belvovio.comparison.internal.core.ported.dotnet.system.IndexOutOfRangeException;
import com.belvovio.comparison.internal.core.ported.dotnet.system.RuntimeMarker;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentNullException;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.b.a.j.markers.MethodMarker;

import java.util.Arrays;

/**
 * A mutable sequence of characters with StringBuilder-like operations.
 */
@RuntimeMarker
public final class MutableString
{

    private int _length;                            // The current length of the mutable string.
    private char[] chars;                            // The characters that make up the current string.
    /**
     * Must be cleared by every change to chars or _length. ensureCapacity always does this, so
     * mutators call it even when no growth is needed.
     */
    private String cachedString;                    // A cached string built from the current characters.
    /**
     * Upper bound for capacity and length. Every public constructor sets it to Integer.MAX_VALUE.
     */
    private int maxCapacity;

    public MutableString(String value, int startIndex, int length, int capacity) {
        this(value, startIndex, length, capacity, Integer.MAX_VALUE);
    }

    private MutableString(String value, int startIndex, int length, int capacity, int maxCapacity) {
        if (null == value) {
            value = "";
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex, "StartIndex cannot be less than zero.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", length, "Length cannot be less than zero.");
        }

        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity", capacity, "capacity must be greater than zero.");
        }

        if (maxCapacity < 1) {
            throw new ArgumentOutOfRangeException("maxCapacity", "maxCapacity is less than one.");
        }

        if (capacity > maxCapacity) {
            throw new ArgumentOutOfRangeException("capacity", "Capacity exceeds maximum capacity.");
        }

        // Written as a subtraction so startIndex + length cannot overflow. For example, value
        // "abc" with startIndex 2 and length 2 fails, since 2 > 3 - 2.
        if (startIndex > value.length() - length) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex, "StartIndex and length must refer to a location within the string.");
        }

        // A zero capacity defaults to 16. Only a maxCapacity of 16 or less leaves an empty array.
        if (capacity == 0) {
            if (maxCapacity > 16) {
                capacity = 16;
            }else {
                chars = new char[0];
                cachedString = StringUtil.EMPTY;
            }
        }

        this.maxCapacity = maxCapacity;
        if (chars == null) {
            // The array holds at least length chars even when capacity is smaller. For example,
            // length 20 with capacity 16 allocates 20.
            chars = new char[length > capacity ? length : capacity];
        }

        if (length > 0)
            writeString(0, value, startIndex, length);
        _length = length;
    }

    public MutableString() {
        this((String) null);
    }

    public MutableString(int capacity) {
        this(StringUtil.EMPTY, 0, 0, capacity);
    }

    /**
     * Copies the chars of value and caches value itself, so toString() returns that same instance
     * until the first change.
     */
    public MutableString(String value) {
        if (value == null)
            value = StringUtil.EMPTY;

        this._length = value.length();
        this.chars = value.toCharArray();
        this.cachedString = value;
        this.maxCapacity = Integer.MAX_VALUE;
    }

    public MutableString(String value, int capacity) {
        this(
                value != null ? value : "",
                0,
                value != null ? value.length() : 0,
                capacity);
    }

    public int getCapacity() {
        // An empty array reports the default capacity of 16, capped by maxCapacity, rather than 0.
        if (chars.length == 0) {
            return Math.min(maxCapacity, 16);
        }

        return chars.length;
    }

    public int getLength() {
        return _length;
    }

    public void setLength(int value) {
        if ((value < 0) || (value > this.maxCapacity)) {
            throw new ArgumentOutOfRangeException();
        }
        if (value == _length) {
            return;
        }
        // Shrinking keeps the array. ensureCapacity is called here only to drop the cached string.
        if (value < _length) {
            ensureCapacity(value);
            _length = value;
        } else {
            // Growing pads with '\0' chars. For example, setting length 3 to 5 appends two zero
            // chars.
            appendRepeatedChar((char) 0, value - _length);
        }
    }

    /**
     * This method returns a character at a given index.
     *
     * @param index The index of the character.
     * @return The character at the given index.
     */
    @MethodMarker
    public char charAt(int index) {
        if (index < 0 || index >= _length) {
            throw new IndexOutOfRangeException();
        }

        return chars[index];
    }

    /**
     * This method sets the character of the Mutable String.
     *
     * @param index The index of the character which is to be set.
     * @param value The character to which it is to be set.
     */
    @MethodMarker
    public void setCharAt(int index, char value) {
        if (index < 0 || index >= _length) {
            throw new IndexOutOfRangeException();
        }

        // The capacity call never grows here. It only drops the cached string before the write.
        if (cachedString != null) {
            ensureCapacity(_length);
        }

        setCharUnchecked(index, value);
    }

    public String toString() {
        // An empty builder returns the empty string without touching the cache.
        if (_length == 0) {
            return StringUtil.EMPTY;
        }

        if (cachedString == null) {
            // Built once and reused until the next change. A full array is converted without an
            // explicit range.
            cachedString = chars.length == _length ? new String(chars) : new String(chars, 0, _length);
        }

        return cachedString;
    }

    public String substring(int startIndex, int length) {
        if (startIndex < 0 || length < 0 || startIndex > (_length - length)) {
            throw new ArgumentOutOfRangeException();
        }

        String str = toString();
        // Requesting the whole content returns the cached string itself.
        return startIndex == 0 && length == _length ? str : StringUtil.substring(str, startIndex, length);
    }

    /**
     * This method checks the contents of the current MutableString and a given MutableString
     * and returns true only if they have the same contents.
     *
     * @param sb The given MutableString to compare to.
     * @return True if both the strings are same, false otherwise.
     */
    public boolean contentEquals(MutableString sb) {
        if (sb == null) {
            return false;
        }

        // Comparing lengths first avoids building both strings when they cannot match.
        final boolean lengthditty = _length == sb.getLength();

        return lengthditty && StringUtil.stringEquals(toString(), sb.toString());
    }

    /**
     * The overridden equals method which calls the contentEquals method. It checks the contents of the current MutableString and a given MutableString
     * and returns true only if they have the same contents.
     *
     * @param obj The given object to compare to.
     * @return True if both the strings are same, false otherwise.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        MutableString that = (MutableString) obj;

        return contentEquals(that);
    }

    /**
     * The overridden hashCode method which returns the hashCode of the contents of the MutableString, and not of the container.
     *
     * @return The integer hashCode
     */
    public int hashCode() {
        int result = _length;
        result = 31 * result + (chars != null ? Arrays.hashCode(Arrays.copyOf(chars, _length)) : 0);
        return result;
    }

    public MutableString remove(int startIndex, int count) {
        if (startIndex < 0 || count < 0 || startIndex > (_length - count)) {
            throw new ArgumentOutOfRangeException();
        }

        if (cachedString != null) {
            ensureCapacity(_length);
        }

        if (_length - (startIndex + count) > 0) {
            // Moves the tail left over the removed range. For example, "abcdef" remove(1, 2)
            // copies "def" to index 1, giving "adef" with length 4.
            copyChars(startIndex, chars, startIndex + count, _length - (startIndex + count));
        }
        _length -= count;
        return this;
    }

    /**
     * This method replaces a given old character of the current MutableString with a given new character.
     *
     * @param oldChar The old character given.
     * @param newChar The new character to be replaced with.
     * @see #replaceCharInRange(char, char, int, int)
     */
    public MutableString replaceChar(char oldChar, char newChar) {
        return replaceCharInRange(oldChar, newChar, 0, _length);
    }

    /**
     * This method replaces all the old characters in the current MutableString in a certain range of a MutableString with a new character.
     *
     * @param oldChar    The old character to be replaced.
     * @param newChar    The character to replace with.
     * @param startIndex The starting index for replacing.
     * @param count      The number of characters to replace.
     * @see #replaceChar(char, char)
     */
    public MutableString replaceCharInRange(char oldChar, char newChar, int startIndex, int count) {
        if ((startIndex > (_length - count)) || (startIndex < 0) || (count < 0)) {
            throw new ArgumentOutOfRangeException();
        }

        if (cachedString != null) {
            // chars.length never exceeds the current array, so this only drops the cached string.
            ensureCapacity(chars.length);
        }

        for (int i = startIndex; i < startIndex + count; i++) {
            if (chars[i] == oldChar) {
                setCharUnchecked(i, newChar);
            }
        }


        return this;
    }

    /**
     * This method replaces all instances of a substring with another one.
     *
     * @param oldValue The old string which has to be replaced.
     * @param newValue The new string with which it has to be replaced.
     * @see #replaceInRange(String, String, int, int)
     */
    public MutableString replace(String oldValue, String newValue) {
        return replaceInRange(oldValue, newValue, 0, _length);
    }

    /**
     * This method replaces all substrings with another one in a specific range only.
     *
     * @param oldValue   The old string which has to be replaced.
     * @param newValue   The new string with which it has to be replaced.
     * @param startIndex The start index for replacing.
     * @param count      The number of characters to replace.
     * @see #replace(String, String)
     */
    public MutableString replaceInRange(String oldValue, String newValue, int startIndex, int count) {
        if (oldValue == null) {
            throw new ArgumentNullException("The old value cannot be null.");
        }

        if ((startIndex < 0) || (count < 0) || (startIndex > (_length - count))) {
            throw new ArgumentOutOfRangeException();
        }

        if (oldValue.length() == 0) {
            throw new ArgumentException("The old value cannot be zero length.");
        }

        // The range is replaced as a separate string, and then the buffer is patched in place.
        char[] nc = new char[count];
        System.arraycopy(chars, startIndex, nc, 0, count);
        String originalString = new String(nc);
        String replaceString = StringUtil.replace(originalString, oldValue, newValue);

        // When nothing matched, the buffer and its cached string are left untouched.
        if (StringUtil.stringEquals(replaceString, originalString)) {
            return this;
        }

        // Grown before moving the tail, so a longer replacement has room to shift right.
        ensureCapacity(replaceString.length() + (_length - count));

        // The tail after the range moves to sit right after the replacement. For example, buffer
        // "aXbcd" with replaceInRange("X", "YZ", 0, 3) turns "aXb" into "aYZb"; "cd" moves from
        // index 3 to 4, giving "aYZbcd" with length 6.
        if (replaceString.length() < count) {
            copyChars(startIndex + replaceString.length(), chars, startIndex + count, _length - startIndex - count);
        } else if (replaceString.length() > count) {
            // System.arraycopy copies overlapping ranges within one array correctly, so shifting
            // right needs no temporary buffer.
            shiftChars(startIndex + replaceString.length(), chars, startIndex + count, _length - startIndex - count);
        }

        writeString(startIndex, replaceString, 0, replaceString.length());

        _length += replaceString.length() - count;
        return this;
    }

    /**
     * This method appends a string to the end of the current string
     *
     * @param value The string to be appended.
     * @return The string with appended value.
     */
    public MutableString append(String value) {
        //can handle null values
        if (value == null) {
            return this;
        } else if (_length == 0) {
            // An empty builder adopts a longer value's own chars and caches it, skipping growth
            // and the copy into the old array.
            if (value.length() < this.maxCapacity && value.length() > chars.length) {
                _length = value.length();
                chars = value.toCharArray();
                cachedString = value;
                return this;
            }
        }

        int newCount = _length + (value.length());

        // ensureCapacity also runs when only the cache is set, to invalidate it before writing.
        if (cachedString != null || chars.length < newCount) {
            ensureCapacity(newCount);
        }
        writeString(_length, value, 0, value.length());

        _length = newCount;

        return this;
    }

    /**
     * This method appends a double to the current string.
     *
     * @param dbl The double to be appended to the string.
     * @return The string with the double appended.
     */
    public MutableString appendDouble(double dbl) {
        return append(Double.toString(dbl));
    }

    /**
     * This method appends an integer to the current string.
     *
     * @param i The integer to be appended.
     * @return The string with the integer appended.
     */
    public MutableString appendInt(int i) {
        return append(Integer.toString(i));
    }

    /**
     * This method appends a long to the current string.
     *
     * @param l The long to be appended.
     * @return The string with the long appended.
     */
    public MutableString appendLong(long l) {
        return append(Long.toString(l));
    }

    /**
     * This method appends a generic Object to the current string.
     *
     * @param obj The object to be appended to the string.
     * @return The Object appended to the string.
     */
    public MutableString appendObject(Object obj) {
        // A null object appends nothing, not the text "null".
        if (obj == null) {
            return this;
        }
        return append(obj.toString());
    }

    /**
     * This method appends a character directly to the end of the string.
     *
     * @param c The character to be appended.
     */

    public MutableString appendChar(char c) {
        int newCount = (_length) + 1;
        if (cachedString != null || chars.length < newCount) {
            ensureCapacity(newCount);
        }
        setCharUnchecked(_length, c);
        _length = newCount;
        return this;
    }

    public MutableString appendRepeatedChar(char c, int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException();
        }

        // Called even when value is 0, so the cached string is always dropped.
        ensureCapacity(_length + value);

        for (int i = 0; i < value; i++) {
            // _length advances with each char, so each write lands right after the previous one.
            setCharUnchecked(_length++, c);
        }

        return this;
    }

    public MutableString appendChars(char[] value, int startIndex, int charCount) {
        if (value == null) {
            // A null array is accepted only as an empty request, with startIndex and charCount
            // both 0.
            if (startIndex == 0 && charCount == 0) {
                return this;
            }
            throw new ArgumentNullException("value");
        }

        // Bounds are checked by subtraction so startIndex + charCount cannot overflow.
        if ((charCount < 0) || (startIndex < 0) || (startIndex > (value.length - charCount))) {
            throw new ArgumentOutOfRangeException();
        }

        int newCount = _length + charCount;

        ensureCapacity(newCount);

        copyChars(_length, value, startIndex, charCount);

        _length = newCount;

        return this;
    }

    /**
     * This method appends a substring of a given string to the current string.
     *
     * @param value      The string to append.
     * @param startIndex The starting index of the string to append from.
     * @param count      The number of characters to append.
     * @return The appended string
     */
    public MutableString appendSubstring(String value, int startIndex, int count) {
        if (value == null) {
            if (startIndex != 0 && count != 0) {
                throw new ArgumentNullException("value");
            }
            return this;
        }

        if ((count < 0) || (startIndex < 0) || (startIndex > (value.length() - count))) {
            throw new ArgumentOutOfRangeException();
        }

        int newCount = _length + count;

        if (cachedString != null || chars.length < newCount) {
            ensureCapacity(newCount);
        }

        writeString(_length, value, startIndex, count);

        _length = newCount;

        return this;
    }

    public MutableString appendFormat(String format, Object... args) {
        return appendFormatWith((IFormatProvider) null, format, args);
    }

    /**
     * This method appends the given arguments, formatted with the given format, to the given MutableString.
     *
     * @param builder The model MutableString
     * @param format  The formatting to be applied.
     * @param args    The actual arguments to apply formatting to.
     * @return The formatted string.
     * @see #appendFormat(String, Object...)
     */
    public static MutableString format(MutableString builder, String format, Object... args) {
        if (builder == null) {
            throw new FontSettings();
        }

        if ((format == null) || (args == null)) {
            throw new ArgumentNullException((format == null) ? "format" : "args");
        }

        return builder.appendFormat(format, args);
    }

    public MutableString appendFormatWith(IFormatProvider provider, String format, Object... args) {
        StringUtil.appendFormatted(this, provider, format, args);

        return this;
    }

    public MutableString insertString(int index, String value) {
        // index may equal _length, which appends at the end.
        if ((index > _length) || (index < 0)) {
            throw new ArgumentOutOfRangeException();
        } else if ((value == null) || (value.length() == 0)) {
            return this;
        }

        ensureCapacity(_length + value.length());

        // The tail must move right before value is written, or the write would overwrite it. For
        // example, "abc" insertString(1, "xy") shifts "bc" to index 3 and then writes "xy" at 1,
        // giving "axybc".
        shiftChars(index + value.length(), chars, index, _length - index);

        writeString(index, value, 0, value.length());

        _length = _length + value.length();

        return this;
    }

    public MutableString insertChar(int index, char c) {
        if ((index > _length) || (index < 0)) {
            throw new ArgumentOutOfRangeException("index");
        }

        ensureCapacity(_length + 1);

        shiftChars(index + 1, chars, index, _length - index);

        setCharUnchecked(index, c);

        _length += 1;

        return this;
    }

    /**
     * Inserts value count times at the same index, so the copies end up next to each other. For
     * example, "ab" insertRepeated(1, "x", 3) gives "axxxb". index is checked by each insertString
     * call, and a null or empty value leaves the builder unchanged.
     */
    public MutableString insertRepeated(int index, String value, int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException();
        } else if ((value == null) || (StringUtil.stringEquals(value, StringUtil.EMPTY))) {
            return this;
        }

        for (int i = 0; i < count; i++) {
            insertString(index, value);
        }

        return this;
    }


    /**
     * Grows chars to hold at least capacity chars and always clears cachedString. The new size is
     * at least 16, doubled, then raised to the request. For example, length 10 with request 11
     * gives 32; length 40 with request 100 gives 100.
     */
    private void ensureCapacity(int capacity) {
        if (capacity > chars.length) {
            int newCapacity = chars.length;

            if (capacity > newCapacity) {
                if (newCapacity < 16) {
                    newCapacity = 16;
                }

                newCapacity *= 2;

                if (capacity > newCapacity) {
                    newCapacity = capacity;
                }

                // Doubling past Integer.MAX_VALUE wraps to a negative value, which is clamped back
                // to the maximum.
                if ((newCapacity >= Integer.MAX_VALUE) || (newCapacity < 0)) {
                    newCapacity = Integer.MAX_VALUE;
                }

                // When the request itself fits, growth is capped at maxCapacity instead of
                // failing.
                if ((newCapacity > this.maxCapacity) && (capacity <= this.maxCapacity)) {
                    newCapacity = this.maxCapacity;
                }

                // Only a request above maxCapacity reaches this throw.
                if (newCapacity > this.maxCapacity) {
                    throw new ArgumentOutOfRangeException("size", "capacity was less than the current size.");
                }
            }

            char[] tmp = chars;

            chars = new char[newCapacity];
            // Only the live _length chars are copied into the new array.
            if (_length > 0) {
                copyChars(0, tmp, 0, _length);
            }
        }
        cachedString = null;
    }

    /**
     * This method copies from the given MutableString to a given character array, starting at a given index in both.
     *
     * @param startIndex  The index in the given MutableString from which copying should begin.
     * @param destination The character array into which copying is to be done.
     * @param idx         The starting index in the destination array.
     * @param count       The number of characters to copy.
     */
    public void copyTo(int startIndex, char[] destination, int idx, int count) {
        if (destination == null) {
            throw new ArgumentNullException("destination");
        }

        // Checked by subtraction so the index sums cannot overflow. A count of 0 with in-range
        // indexes copies nothing.
        if ((getLength() - count < startIndex) || (destination.length - count < idx) || (startIndex < 0) || (idx < 0) || (count < 0)) {
            throw new ArgumentOutOfRangeException();
        }

        for (int i = 0; i < count; i++) {
            destination[idx + i] = chars[startIndex + i];
        }
    }

    private void writeString(int index, String value, int startIndex, int length) {
        copyChars(index, value.toCharArray(), startIndex, length);
    }

    private void copyChars(int index, char[] values, int startIndex, int length) {
        System.arraycopy(values, startIndex, chars, index, length);
    }

    private void shiftChars(int index, char[] values, int startIndex, int length) {
        System.arraycopy(values, startIndex, chars, index, length);
    }

    /**
     * Callers ensure capacity before writing through this.
     */
    private void setCharUnchecked(int index, char c) {
        if (index > chars.length) {
            throw new ArgumentOutOfRangeException("idx");
        }

        chars[index] = c;
    }
}
