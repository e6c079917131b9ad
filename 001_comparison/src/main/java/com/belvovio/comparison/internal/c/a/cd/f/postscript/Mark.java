package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Represents PostScript object which is an special stack mark.
 * 
 */
@CadSerializable
public class Mark extends PostScriptObject {
    /**
     * This field is always null, so no two marks differ in state.
     */
    private final Object placeholder;

    public Mark() {
        this.placeholder = null;
    }

    /**
     * Determines whether the specified object is equal to the current object.
     * 
     * @param obj
     *            The object to compare with the current object.
     * @return <c>true</c> if the given object is a mark; otherwise, <c>false</c>.
     */
    @Override
    public boolean isEqualTo(PostScriptObject obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }

        // A mark reports equality with any other mark.
        return TypeUtils.isOfType(obj, Mark.class);
    }

    /**
     * Compares the object values.
     * 
     * @param obj
     *            The object to compare with current object.
     * @return 0 if the given object is a mark.
     */
    @Override
    public int compareValue(PostScriptObject obj) {
        // Any two marks compare as equal. Comparing a mark with any other type is a parse error.
        if (TypeUtils.isOfType(obj, Mark.class)) {
            return 0;
        }
        throw new ParseException2("Incorrect type for comparing with mark value.");
    }

    /**
     * Hashes the value of the object.
     * 
     * @return Always 0.
     */
    @Override
    public int hashCode() {
        // All marks share one hash code, which agrees with every mark comparing equal.
        return 0;
    }

    /**
     * Creates a new mark.
     * 
     * @return the copy
     */
    @Override
    public PostScriptObject copy() {
        return new Mark();
    }

    /**
     * Formats the PostScript object to text.
     * 
     * @return the formatted text.
     */
    @Override
    protected String format() {
        return "mark";
    }
}
