/*
 * Base class for named PostScript operators, itself a PostScriptObject. Each subclass passes its
 * name to the constructor and implements execute against the parser. Equality, ordering, hash
 * code, string value and formatting are all derived from that name, and copy returns the same
 * instance.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.rendering.imaging.pdf.utils.TypeUtils;
import com.belvovio.comparison.internal.core.rendering.imaging.pdf.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Name;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public abstract class Operator extends PostScriptObject {
    /**
     * Identity key for the operator, read by isEqualTo, compareValue, hashCode, getStringValue and
     * format.
     */
    private final String name;

    protected Operator() {
        this.name = StringUtils.EMPTY;
    }

    protected Operator(String name) {
        this.name = name;
    }

    public final Name toNameObject() {
        return new Name(getName());
    }

    @Override
    public boolean isEqualTo(PostScriptObject obj) {
        // Null never equals an operator, and the same instance returns true at once; otherwise two
        // operators are equal when their names match, and a non-operator yields false.
        if (!ObjectUtils.referenceEquals(null, obj)) {
            if (ObjectUtils.referenceEquals(this, obj)) {
                return true;
            }

            Operator operator = TypeUtils.safeCast(obj, Operator.class);
            return operator != null ? StringUtils.areEqual(getName(), operator.getName()) : false;
        }
        return false;
    }

    @Override
    public int compareValue(PostScriptObject obj) {
        if (TypeUtils.isInstance(obj, Operator.class)) {
            // Ordering is by name only, and comparing an operator with a non-operator raises
            // ParseException2.
            return StringUtils.compare(getName(), ((Operator) obj).getName(), (short) 4);
        }
        throw new ParseException2("Incorrect type for comparing with operator value.");
    }

    /**
     * Hashing the name keeps hashCode consistent with the name comparison in isEqualTo.
     */
    public int hashCode() {
        return this.name.hashCode();
    }

    final String getName() {
        return this.name;
    }

    @Override
    public String getStringValue() {
        return getName();
    }

    public abstract void execute(PdfObjectParser pdfObjectParser);

    /**
     * Apart from the final name, the class holds no state, so copy hands back this same instance.
     */
    @Override
    public PostScriptObject copy() {
        return this;
    }

    @Override  // com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject
    protected String format() {
        return getName();
    }
}
