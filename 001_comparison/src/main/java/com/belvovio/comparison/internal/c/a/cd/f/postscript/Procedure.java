package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import java.util.Arrays;

import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Represents PostScript object with procedure value. The procedure is kept as
 * its PostScript text.
 */
@CadSerializable
public class Procedure extends PostScriptObject {
    private final char[] chars;

    public Procedure() {
        this.chars = new char[0];
    }

    /**
     * Initializes a new instance of the {@link Procedure} class.
     *
     * @param text
     *            The PostScript text of procedure.
     */
    public Procedure(String text) {
        this.chars = StringUtils.toCharArray(text);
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
        // A procedure equals only another procedure with the same text. Names and literals never
        // match it.
        Procedure otherProcedure = TypeUtils.tryCast(obj, Procedure.class);

        if (otherProcedure == null) {
            return false;
        }

        return StringUtils.areEqual(this.getText(), otherProcedure.getText());
    }

    /**
     * Compares the object values.
     *
     * @param obj
     *            The object to compare with current object.
     * @return The result of comparing the text of the current procedure with the
     *         text of the given one.
     */
    @Override
    public int compareValue(PostScriptObject obj) {
        // Ordering is defined only between procedures. Any other type is a parse error.
        if (TypeUtils.isOfType(obj, Procedure.class)) {
            return StringUtils.compare(this.getText(), ((Procedure) obj).getText(), (short) 4);
        }

        throw new ParseException2("Incorrect type for comparing with procedure value.");
    }

    /**
     * Returns the hash code of the underlying character array.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(this.chars);
    }

    /**
     * Gets the PostScript procedure text.
     *
     * @return the text of procedure.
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
     * Creates a copy of the object.
     *
     * @return the copy
     */
    @Override
    public PostScriptObject copy() {
        // The copy builds its own character array from the text, so it does not share storage with
        // this procedure.
        return new Procedure(this.getText());
    }

    /**
     * Formats the PostScript object to text.
     *
     * @return the formatted text.
     */
    @Override
    protected String format() {
        // With no flags set, the text is wrapped in braces. Any set flag gives the bare text.
        if (this.getFlags() == 0) {
            return StringUtils.concat(new String[] { "{", this.getText(), "}" });
        }

        return this.getText();
    }
}
