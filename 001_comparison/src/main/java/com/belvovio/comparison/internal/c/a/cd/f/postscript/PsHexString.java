/*
 * Holds PostScript hexadecimal text as a mutable character array and lets an interpreter read
 * single characters as integer codes, take substrings, overwrite characters or runs of text in
 * place, expand the text into procedure text and compare it with names and string literals. The
 * array length is fixed at construction; writes stay within it, and out-of-range indexes or
 * oversize input throw. getText rebuilds a String from the array on each call, and equality,
 * ordering, hashing and formatting all use that text. copy returns this instance, so in-place
 * writes are visible through every reference to it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;
import com.belvovio.comparison.internal.core.shared.cad.platform.io.Stream;
import com.belvovio.comparison.internal.core.shared.cad.runtime.arrays.ArrayConverter;
import com.belvovio.comparison.internal.core.shared.cad.runtime.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.shared.cad.runtime.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.shared.cad.runtime.exceptions.ParseException;
import com.belvovio.comparison.internal.postscript.callbacks.BinaryConsumer;
import com.belvovio.comparison.internal.postscript.callbacks.BinaryOperation;
import com.belvovio.comparison.internal.postscript.callbacks.LengthProvider;
import com.belvovio.comparison.internal.postscript.callbacks.Resolver;
import com.belvovio.comparison.internal.postscript.callbacks.ValueConsumer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.cad.runtime.types.TypeUtils;

import java.util.Arrays;

/**
 * A wrapper around PostScript hexadecimal text.
 *
 */
@CadSerializable
public class PsHexString extends PostScriptObject implements ValueConsumer, Resolver, BinaryOperation, BinaryConsumer, LengthProvider {
    /**
     * The array is final but its contents change through acceptPair, acceptSwapped and accept; its
     * length is the text's fixed length.
     */
    private final char[] chars;

    /**
     * Initializes a new, empty hexadecimal text.
     */
    public PsHexString() {
        // An empty text has length 0, so every index-based read or write on it throws an
        // out-of-range error.
        this.chars = new char[0];
    }

    /**
     * Initializes a new hexadecimal text from the given value.
     * @param value The value.
     */
    public PsHexString(String value) {
        // The length of value fixes the length of this text for the life of the object.
        this.chars = StringUtils.toCharArray(value);
    }

    @Override
    public PostScriptObject getLength() {

        if (this.chars == null) {
            throw new ParseException("Incorrect object in PostScript hexadecimal text.");
        } else {
            // Reports the character count, e.g. 6 for the text 0A1B2C.
            return new PsInteger(this.chars.length);
        }
    }

    @Override
    public boolean isEqualTo(PostScriptObject inputParameter) {

        // Names and string literals compare by text, so a hex string equals a name or literal with
        // the same characters; other types are unequal.
        if (TypeUtils.isType(inputParameter, Name.class)) {
            return this.matchesName((Name) inputParameter);
        }

        if (TypeUtils.isType(inputParameter, PostScriptLiteral.class)) {
            return this.matchesString((PostScriptLiteral) inputParameter);
        }

        final PsHexString second = TypeUtils.asType(inputParameter, PsHexString.class);
        if (second == null) {
            return false;
        }
        return StringUtils.areEqual(this.getText(), second.getText());
    }

    @Override
    public int compareValue(PostScriptObject inputParameter) {

        String value;
        if (TypeUtils.isType(inputParameter, Name.class)) {
            value = ((Name) inputParameter).getText();
        } else if (TypeUtils.isType(inputParameter, PostScriptLiteral.class)) {
            value = ((PostScriptLiteral) inputParameter).getText();
        } else if (TypeUtils.isType(inputParameter, PsHexString.class)) {
            value = ((PsHexString) inputParameter).getText();
        } else {
            throw new ParseException("Incorrect type for comparing with hexadecimal text value.");
        }
        // Each accepted argument type is reduced to its text and compared with this text; any
        // other type throws a ParseException.
        return StringUtils.compare(getText(), value, (short) 4);
    }

    @Override
    public final PostScriptObject apply(PostScriptObject inputParameter) {

        if (this.chars == null) {
            throw new ParseException("Incorrect object in PostScript hexadecimal text.");
        }
        final PsInteger i = TypeUtils.asType(inputParameter, PsInteger.class);
        if (i == null) {
            throw new ArgumentException("Incorrect index object for PostScript hexadecimal text.", "inputParameter");
        }
        // Valid indexes run from 0 to length-1; for text of length 4, index 4 or -1 throws
        // ArgumentOutOfRangeException.
        if ((this.chars.length - 1 < i.getIntValue()) || (i.getIntValue() < 0)) {
            throw new ArgumentOutOfRangeException("inputParameter", "Incorrect index object for PostScript hexadecimal text.");
        }
        // Returns the character's numeric code, not a hex-decoded value: the character A yields
        // 65.
        return new PsInteger(this.chars[i.getIntValue()]);
    }

    @Override
    public final PostScriptObject apply(PostScriptObject inputParameterIndex, PostScriptObject inputParameterCount) {

        if (this.chars == null) {
            throw new ParseException("Incorrect object in PostScript hexadecimal text.");
        }
        final PsInteger i = TypeUtils.asType(inputParameterIndex, PsInteger.class);
        if (i == null) {
            throw new ArgumentException("Incorrect index object for PostScript hexadecimal text.", "inputParameterIndex");
        }
        // The start index must name an existing character even when count is 0, so an empty
        // substring starting at the end (index equal to length) is rejected.
        if ((this.chars.length - 1 < i.getIntValue()) || (i.getIntValue() < 0)) {
            throw new ArgumentOutOfRangeException("inputParameterIndex", "Incorrect index object for PostScript hexadecimal text.");
        }
        final PsInteger c = TypeUtils.asType(inputParameterCount, PsInteger.class);
        if (c == null) {
            throw new ArgumentException("Incorrect count object for PostScript hexadecimal text.", "inputParameterCount");
        }
        // The range must end within the text: with length 6, index 4 and count 2 is accepted,
        // index 4 and count 3 throws, as does any negative count.
        if ((this.chars.length < i.getIntValue() + c.getIntValue()) || (c.getIntValue() < 0)) {
            throw new ArgumentOutOfRangeException("inputParameterCount", "Incorrect count object for PostScript hexadecimal text.");
        }
        // The characters are boxed so a stream can skip index characters and keep count of them;
        // for ABCDEF, index 1 and count 3 give a new hex string BCD.
        Character[] items = ArrayConverter.toBoxed(this.chars);
        items = Arrays.stream(items)
                .skip(i.getIntValue())
                .limit(c.getIntValue())
                .toArray(Character[]::new);
        return new PsHexString(StringUtils.fromChars(ArrayConverter.toPrimitive(items)));
    }

    @Override
    public final void acceptPair(PostScriptObject inputParameterIndex, PostScriptObject inputParameterValue) {

        if (this.chars == null) {
            throw new ParseException("Incorrect object in PostScript hexadecimal text.");
        }
        final PsInteger i = TypeUtils.asType(inputParameterIndex, PsInteger.class);
        if (i == null) {
            throw new ArgumentException("Incorrect index object for PostScript hexadecimal text.", "inputParameter");
        }
        if ((this.chars.length - 1 < i.getIntValue()) || (i.getIntValue() < 0)) {
            throw new ArgumentOutOfRangeException("inputParameter", "Incorrect index object for PostScript hexadecimal text.");
        }
        final PsInteger v = TypeUtils.asType(inputParameterValue, PsInteger.class);
        if (v == null) {
            throw new ArgumentException("Incorrect value object for PostScript hexadecimal text.", "inputParameter");
        }
        // The integer is narrowed to a char, so 65 stores A and only the low 16 bits of larger
        // values are kept.
        this.chars[i.getIntValue()] = (char) v.getIntValue();
    }

    @Override
    public final void acceptSwapped(PostScriptObject inputParameterIndex, PostScriptObject inputParameterValue) {

        if (this.chars == null) {
            throw new ParseException("Incorrect object in PostScript hexadecimal text.");
        }
        final PsInteger i = TypeUtils.asType(inputParameterIndex, PsInteger.class);
        if (i == null)
        {
            throw new ArgumentException("Incorrect index object for PostScript hexadecimal text.", "inputParameter");
        }
        if ((this.chars.length - 1 < i.getIntValue()) || (i.getIntValue() < 0)) {
            throw new ArgumentOutOfRangeException("inputParameter", "Incorrect index object for PostScript hexadecimal text.");
        }
        // Only a string literal is accepted here; its whole text is copied into this array
        // starting at the index.
        final PostScriptLiteral v = TypeUtils.asType(inputParameterValue, PostScriptLiteral.class);
        if (v == null)
        {
            throw new ArgumentException("Incorrect value object for PostScript hexadecimal text.", "inputValue");
        }
        final char[] buffer = StringUtils.toCharArray(v.getText());
        // The literal must fit entirely: for length 6 and index 4, a 2-character literal fits and
        // a 3-character one throws, leaving the array unchanged.
        if (this.chars.length < i.getIntValue() + buffer.length) {
            throw new ArgumentOutOfRangeException("inputValue", "Incorrect index object for PostScript hexadecimal text.");
        }
        ArrayUtils.copy(buffer, 0, this.chars, i.getIntValue(), buffer.length);
    }

    @Override
    public final Stream resolve(final Procedure inputProcedure) {

        final char[] buffer = StringUtils.toCharArray(this.getText());
        final MemoryStream ms = new MemoryStream();
        final MemoryStreamWriter memoryStreamWriter = new MemoryStreamWriter(ms);
        for (char item : buffer) {
            // Each character is written as its decimal code followed by the procedure text; for AB
            // and procedure text P the stream reads " 65 P 66 P " once the closing space is added.
            memoryStreamWriter.write(
                    " {0} {1}",
                    Integer.valueOf(item),
                    inputProcedure.getText());
        }
        memoryStreamWriter.write(" ");
        memoryStreamWriter.flush();
        // Rewinds so the caller reads the generated text from its start.
        ms.seek(0, 0);
        return ms;
    }

    @Override
    public final void accept(PostScriptObject inputObject) {

        if (this.chars == null)
        {
            throw new ParseException("Incorrect object in PostScript hexadecimal text.");
        }
        final PostScriptLiteral obj = TypeUtils.asType(inputObject, PostScriptLiteral.class);
        if (obj == null) {
            throw new ArgumentException("Incorrect input object for PostScript hexadecimal text.", "inputObject");
        }
        final String value = obj.getText();
        // Overwrites from position 0: a literal no longer than the text replaces the leading
        // characters and leaves the rest, so text ABCD with literal xy becomes xyCD; a longer or
        // null text throws.
        if ((value == null) || (value.length() > this.chars.length)) {
            throw new ArgumentException("Incorrect input object for PostScript hexadecimal text.", "inputObject");
        }
        final char[] buffer = StringUtils.toCharArray(value);
        ArrayUtils.copy(buffer, 0, this.chars, 0, value.length());
    }

    @Override
    public int hashCode() {
        // Based on the text, so hex strings that isEqualTo reports equal to each other share a
        // hash code.
        return getText().hashCode();
    }

    /**
     * Return hex string.
     *
     * @return Text of the hex string.
     */
    public final String getText() {
        return StringUtils.fromChars(this.chars);
    }

    /**
     * Get string value of object.
     *
     * @return String value of object.
     */
    @Override
    public String getStringValue()
    {
        return this.getText();
    }

    @Override
    public PostScriptObject copy() {
        // Returns this instance, so the mutable array is shared and later writes are seen through
        // both references.
        return this;
    }

    @Override
    protected String format() {
        // A flags value of 0 adds angle brackets, giving <0A1B> for text 0A1B; any other flags
        // value returns the bare text.
        if (this.getFlags() == 0) {
            return StringUtils.concatAll(new String[]{
                    "<",
                    this.getText(),
                    ">"});
        }
        return this.getText();
    }

    private boolean matchesName(Name name) {
        if (name == null) {
            return false;
        }
        return StringUtils.areEqual(this.getText(), name.getText());
    }

    private boolean matchesString(PostScriptLiteral literal) {
        if (literal == null) {
            return false;
        }
        return StringUtils.areEqual(this.getText(), literal.getText());
    }
}
