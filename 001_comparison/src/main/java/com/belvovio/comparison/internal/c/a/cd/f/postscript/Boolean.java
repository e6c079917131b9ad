package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

/**
 * Represents Boolean object of PostScript language.
 */
@CadSerializable
public class Boolean extends PsInteger {
    /**
     * The value is kept as an int inherited from PsInteger. The default is 0.
     */
    public Boolean() {
        this(0);
    }

    public Boolean(int value) {
        super(value);
    }

    /**
     * Creates a copy of the object.
     *
     * @return the copy
     */
    @Override
    public PostScriptObject copy() {
        // Building a new Boolean rather than a PsInteger keeps the copy matching Boolean type
        // checks.
        return new Boolean(this.getValue2());
    }

    /**
     * Formats the PostScript object to text.
     *
     * @return the formatted text.
     */
    @Override
    protected String format() {
        // The output is the numeric value, not a keyword.
        return NumberParser.format(this.getValue2());
    }
}
