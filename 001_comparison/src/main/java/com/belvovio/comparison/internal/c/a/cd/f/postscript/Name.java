package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.postscript.callbacks.LengthProvider;

/**
 * Represents PostScript name object.
 */
@CadSerializable
public class Name extends PostScriptObject implements LengthProvider {
    private final String text;

    public Name() {
        this.text = StringUtils.EMPTY;
    }

    /**
     * Initializes a new instance of the {@link Name} class.
     *
     * @param text
     *            The name text.
     */
    public Name(String text) {
        // The text is stored as given and may be null. In that case getLength throws.
        this.text = text;
    }

    /**
     * Returns the length of the name object.
     *
     * @return The object with the length value.
     */
    @Override
    public PostScriptObject getLength() {
        if (text == null) {
            throw new ParseException2("Incorrect object in PostScript name.");
        }

        return new PsInteger(this.text.length());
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
        // A hex string or literal with the same text counts as equal, which mirrors
        // PostScriptLiteral.isEqualTo.
        if (TypeUtils.isOfType(obj, PsHexString.class)) {
            return this.equalsOperator((PsHexString) obj);
        } else if (TypeUtils.isOfType(obj, PostScriptLiteral.class)) {
            return this.equalsLiteral((PostScriptLiteral) obj);
        }

        Name otherName = TypeUtils.tryCast(obj, Name.class);

        if (otherName == null) {
            return false;
        }

        return StringUtils.areEqual(this.getText(), otherName.getText());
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
            throw new ParseException2("Incorrect type for comparing with name value.");
        }

        // Names can be ordered against literals and hex strings as well, using the same text
        // comparison that literals use.
        return StringUtils.compare(this.getText(), inputValue, (short) 4);
    }

    /**
     * Hashes the value of the object.
     *
     * @return The hash code of the name text.
     */
    @Override
    public int hashCode() {
        return this.text.hashCode();
    }

    /**
     * Gets the name text.
     *
     * @return The text represents name.
     */
    public final String getText() {
        return this.text;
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
        // The copy can share the text because a String cannot be changed.
        return new Name(this.getText());
    }

    /**
     * Formats the PostScript object to text.
     *
     * @return the formatted text.
     */
    @Override
    protected String format() {
        // With no flags set, the text gets a leading "/". Any set flag gives the bare name.
        if (this.getFlags() == 0) {
            return StringUtils.concat(new String[] { "/", this.getText() });
        }

        return this.getText();
    }

    private boolean equalsOperator(PsHexString operatorToCompare) {
        if (operatorToCompare == null) {
            return false;
        }

        return StringUtils.areEqual(this.getText(), operatorToCompare.getText());
    }

    private boolean equalsLiteral(PostScriptLiteral literalToCompare) {
        if (literalToCompare == null) {
            return false;
        }

        return StringUtils.areEqual(this.getText(), literalToCompare.getText());
    }
}
