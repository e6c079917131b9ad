package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.arrays.ArrayConverter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;
import com.belvovio.comparison.internal.postscript.callbacks.BinaryConsumer;
import com.belvovio.comparison.internal.postscript.callbacks.BinaryOperation;
import com.belvovio.comparison.internal.postscript.callbacks.LengthProvider;
import com.belvovio.comparison.internal.postscript.callbacks.Resolver;
import com.belvovio.comparison.internal.postscript.callbacks.ValueConsumer;

import java.util.Arrays;

/**
 * Represents PostScript object with literal text value.
 * This is implementation of "string" data type in the PostScript language.
 */
@CadSerializable
public class PostScriptLiteral extends PostScriptObject implements ValueConsumer, Resolver, BinaryOperation,
        BinaryConsumer, LengthProvider {
    /**
     * Every mutator writes into this array in place and none replaces it, so a literal's length is
     * fixed once it is built.
     */
    private final char[] chars;

    /**
     * Initializes a new empty instance of the {@link PostScriptLiteral} class.
     */
    public PostScriptLiteral() {
        this.chars = new char[0];
    }

    /**
     * Initializes a new instance of the {@link PostScriptLiteral} class.
     *
     * @param length
     *            The length.
     */
    public PostScriptLiteral(int length) {
        // All positions start as char 0 and can be filled later through acceptPair, acceptSwapped
        // or accept.
        this.chars = new char[length];
    }

    /**
     * Initializes a new instance of the {@link PostScriptLiteral} class.
     *
     * @param value
     *            The literal text.
     */
    public PostScriptLiteral(String value) {
        this.chars = StringUtils.toCharArray(value);
    }

    /**
     * Returns the length of the literal object.
     *
     * @return The object with the length value.
     */
    @Override
    public PostScriptObject getLength() {
        if (chars == null) {
            throw new ParseException2("Incorrect object in PostScript literal text.");
        }

        return new PsInteger(this.chars.length);
    }

    /**
     * Applies the operation. Returns the character code of the literal at chosen
     * position.
     * <p>
     * An argument represents index of required literal symbol. The index of a
     * first symbol is 0.
     * </p>
     *
     * @param arg0
     *            The index of a literal's symbol.
     * @return The character of a literal object at chosen position.
     */
    @Override
    public final PostScriptObject apply(PostScriptObject arg0) {
        if (chars == null) {
            throw new ParseException2("Incorrect object in PostScript literal text.");
        }

        PsInteger predicate = TypeUtils.tryCast(arg0, PsInteger.class);

        if (predicate == null) {
            throw new ArgumentException2("Incorrect index object for PostScript literal text.",
                    "inputParameter");
        }
        // The index must name an existing position, 0 to length - 1. An empty literal rejects
        // every index.
        if (this.chars.length - 1 < predicate.getValue2() || predicate.getValue2() < 0) {
            throw new ArgumentOutOfRangeException2("inputParameter",
                    "Incorrect index object for PostScript literal text.");
        }

        // The char widens to a non-negative int code, from 0 to 65535.
        return new PsInteger(this.chars[predicate.getValue2()]);
    }

    /**
     * Applies the operation. Returns the substring of literal object.
     * <p>
     * An argument represents index and length of a substring to be returned. The
     * first index of a substring is 0.
     * </p>
     *
     * @param arg0
     *            The first index.
     * @param arg1
     *            The length of a substring.
     * @return The substring of a literal object.
     */
    @Override
    public final PostScriptObject apply(PostScriptObject arg0, PostScriptObject arg1) {
        if (this.chars == null) {
            throw new ParseException2("Incorrect object in PostScript literal text.");
        }

        PsInteger indexPredicate = TypeUtils.tryCast(arg0, PsInteger.class);

        if (indexPredicate == null) {
            throw new ArgumentException2("Incorrect index object for PostScript literal text.",
                    "inputParameterIndex");
        }

        // The start must be an existing position even when the count is 0, so an empty literal
        // rejects every substring request.
        if (this.chars.length - 1 < indexPredicate.getValue2() || indexPredicate.getValue2() < 0) {
            throw new ArgumentOutOfRangeException2("inputParameterIndex",
                    "Incorrect index object for PostScript literal text.");
        }

        PsInteger predicate = TypeUtils.tryCast(arg1, PsInteger.class);
        if (predicate == null) {
            throw new ArgumentException2("Incorrect count object for PostScript literal text.",
                    "inputParameterCount");
        }

        // Start plus count may reach the length but not pass it. For length 5, start 2 with count
        // 3 is accepted, and count 4 is rejected.
        if (this.chars.length < indexPredicate.getValue2() + predicate.getValue2()
                || predicate.getValue2() < 0) {
            throw new ArgumentOutOfRangeException2("inputParameterCount",
                    "Incorrect count object for PostScript literal text.");
        }

        // The substring is copied into a new literal, so later writes to it do not reach this one.
        Character[] s = ArrayConverter.box(chars);

        String result = StringUtils
                .fromChars(ArrayConverter.unbox(Arrays.stream(s).skip(indexPredicate.getValue2()).limit(predicate.getValue2()).toArray(Character[]::new)));

        return new PostScriptLiteral(result);
    }

    /**
     * Writes the character code given by the second argument at the position
     * given by the first argument.
     * <p>
     * The index of a first symbol is 0.
     * </p>
     *
     * @param arg0
     *            The index of a literal symbol.
     * @param arg1
     *            The value to write at the literal object at chosen position.
     */
    @Override
    public final void acceptPair(PostScriptObject arg0, PostScriptObject arg1) {
        if (chars == null) {
            throw new ParseException2("Incorrect object in PostScript literal text.");
        }

        PsInteger indexPredicate = TypeUtils.tryCast(arg0, PsInteger.class);

        if (indexPredicate == null) {
            throw new ArgumentException2("Incorrect index object for PostScript literal text.",
                    "inputParameter");
        }
        // Both checks run before any write, so a rejected call leaves the characters unchanged.
        if (this.chars.length - 1 < indexPredicate.getValue2() || indexPredicate.getValue2() < 0) {
            throw new ArgumentOutOfRangeException2("inputParameter",
                    "Incorrect index object for PostScript literal text.");
        }

        PsInteger valuePredicate = TypeUtils.tryCast(arg1, PsInteger.class);
        if (valuePredicate == null) {
            throw new ArgumentException2("Incorrect value object for PostScript literal text.",
                    "inputParameter");
        }

        // The cast keeps only the low 16 bits of the int, so 65601 is stored as code 65.
        this.chars[indexPredicate.getValue2()] = (char) valuePredicate.getValue2();
    }

    /**
     * Copies the text of the literal given by the second argument into this
     * literal, starting at the position given by the first argument.
     * <p>
     * The index of a first symbol is 0.
     * </p>
     *
     * @param arg0
     *            The index of a literal symbol.
     * @param arg1
     *            The object to write to chosen position of literal text.
     */
    @Override
    public final void acceptSwapped(PostScriptObject arg0, PostScriptObject arg1) {
        if (this.chars == null) {
            throw new ParseException2("Incorrect object in PostScript literal text.");
        }

        PsInteger indexPredicate = TypeUtils.tryCast(arg0, PsInteger.class);
        if (indexPredicate == null) {
            throw new ArgumentException2("Incorrect index object for PostScript literal text.",
                    "inputParameter");
        }
        // The start must be an existing position even when the source text is empty.
        if (this.chars.length - 1 < indexPredicate.getValue2() || indexPredicate.getValue2() < 0) {
            throw new ArgumentOutOfRangeException2("inputParameter",
                    "Incorrect index object for PostScript literal text.");
        }

        PostScriptLiteral inputObject = TypeUtils.tryCast(arg1, PostScriptLiteral.class);
        if (inputObject == null) {
            throw new ArgumentException2("Incorrect value object for PostScript literal text.",
                    "inputValue");
        }

        char[] values = StringUtils.toCharArray(inputObject.getText());

        // The whole source must fit from the start position. For length 10 and start 7, 3
        // characters fit and 4 are rejected before anything is copied.
        if (this.chars.length < indexPredicate.getValue2() + values.length) {
            throw new ArgumentOutOfRangeException2("inputValue",
                    "Incorrect index object for PostScript literal text.");
        }

        ArrayUtils.copy(values, 0, this.chars, indexPredicate.getValue2(), values.length);
    }

    /**
     * Copies the text of the given literal to the start of this literal.
     *
     * @param inputObject
     *            The object to accept.
     */
    @Override
    public final void accept(PostScriptObject inputObject) {
        if (this.chars == null) {
            throw new ParseException2("Incorrect object in PostScript literal text.");
        }

        PostScriptLiteral foreignLiteral = TypeUtils.tryCast(inputObject, PostScriptLiteral.class);

        if (foreignLiteral == null) {
            throw new ArgumentException2("Incorrect input object for PostScript literal text.",
                    "inputObject");
        }

        String inputLiteral = foreignLiteral.getText();

        // The length of this literal never changes. A shorter source overwrites only the leading
        // characters and leaves the rest as they were.
        if (inputLiteral == null || inputLiteral.length() > this.chars.length) {
            throw new ArgumentException2("Incorrect input object for PostScript literal text.",
                    "inputObject");
        }

        ArrayUtils.copy(StringUtils.toCharArray(inputLiteral), 0, this.chars, 0, inputLiteral.length());
    }

    /**
     * Writes every character code of the literal, each followed by the text of
     * the given procedure, into a new stream.
     *
     * @param obj
     *            The procedure whose text follows each character code.
     * @return The stream positioned at its start.
     */
    @Override
    public final InputSource2 resolve(Procedure obj) {
        // For the text "AB" (codes 65, 66) and procedure text "p", the stream receives " 65 p 66 p
        // ". An empty literal yields a single space.
        char[] values = StringUtils.toCharArray(this.getText());

        MemoryStream resultBuffer = new MemoryStream();

        MemoryStreamWriter streamWriter = new MemoryStreamWriter(resultBuffer);

        for (char character : values) {
            // The procedure's bare text is written, without the surrounding braces that format()
            // adds.
            streamWriter.write(" {0} {1}", (int) character, obj.getText());
        }

        streamWriter.write(" ");
        streamWriter.flush();

        // Rewinding lets the caller read the stream from the first byte.
        resultBuffer.seek(0, 0);

        return resultBuffer;
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj
     *            The object to compare with the current object.
     * @return <c>true</c> if the specified object is equal to the current object;
     *         otherwise, <c>false</c>.
     */
    @Override
    public boolean isEqualTo(PostScriptObject obj) {
        // A name or hex string with the same text counts as equal, so equality here crosses types.
        if (TypeUtils.isOfType(obj, Name.class)) {
            return this.equalsName((Name) obj);
        } else if (TypeUtils.isOfType(obj, PsHexString.class)) {
            return this.equalsOperator((PsHexString) obj);
        }

        PostScriptLiteral otherLiteral = TypeUtils.tryCast(obj, PostScriptLiteral.class);

        if (otherLiteral == null) {
            return false;
        }

        return StringUtils.areEqual(this.getText(), otherLiteral.getText());
    }

    /**
     * Compares the object values.
     *
     * @param obj
     *            The object to compare with current object.
     * @return The result of comparing the text of the current object with the
     *         text of the given one.
     */
    @Override
    public int compareValue(PostScriptObject obj) {
        String inputValue;
        if (TypeUtils.isOfType(obj, Name.class)) {
            inputValue = ((Name) obj).getText();
        } else if (TypeUtils.isOfType(obj, PostScriptLiteral.class)) {
            inputValue = ((PostScriptLiteral) obj).getText();
        } else if (TypeUtils.isOfType(obj, PsHexString.class)) {
            inputValue = ((PsHexString) obj).getText();
        } else {
            // Only text-bearing types can be ordered against a literal. Any other type is a parse
            // error.
            throw new ParseException2("Incorrect type for comparing with literal text value.");
        }

        return StringUtils.compare(this.getText(), inputValue, (short) 4);
    }

    /**
     * Returns the hash code of the literal text, so it agrees with an equal name.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        return this.getText().hashCode();
    }

    /**
     * Gets the PostScript literal text.
     *
     * @return The literal text.
     */
    public final String getText() {
        return StringUtils.fromChars(chars);
    }

    /**
     * Returns value as string.
     *
     * @return The string value.
     */
    @Override
    public String getStringValue() {
        return this.getText();
    }

    /**
     * Returns this object itself; the literal is not copied.
     *
     * @return this object
     */
    @Override
    public PostScriptObject copy() {
        // Every holder of the copy shares this character array, so a write through any reference
        // is seen by all of them.
        return this;
    }

    /**
     * Formats the PostScript object to text.
     *
     * @return the formatted text.
     */
    @Override
    protected String format() {
        // With no flags set, the text is wrapped in parentheses. Any set flag gives the bare text.
        if (this.getFlags() == 0) {
            return StringUtils.concat(new String[] { "(", this.getText(), ")" });
        }

        return this.getText();
    }

    private boolean equalsName(Name nameToCompare) {
        if (nameToCompare == null) {
            return false;
        }

        return StringUtils.areEqual(this.getText(), nameToCompare.getText());
    }

    private boolean equalsOperator(PsHexString operatorToCompare) {
        if (operatorToCompare == null) {
            return false;
        }

        return StringUtils.areEqual(this.getText(), operatorToCompare.getText());
    }
}
