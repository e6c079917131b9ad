package com.belvovio.comparison.internal.vendor.engine.render.formats.cgm;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

/**
 * Dummy realization of class Value
 */
public class EndMetafileRecord extends Value {

    /**
     * Get command
     *
     * @return the command
     */
    @Override
    public String getName() {
        return "ENDMF";
    }

    /**
     * Parses the token value
     *
     * @param val The value to parse
     * @return Offset
     */
    @Override
    public int parse(final String val) {
        // This record has no payload, so the input is ignored and nothing is consumed.
        return 0;
    }

    /**
     * Writes the token using the context
     *
     * @param cnv the context to write to
     */
    @Override
    public void write(final Context cnv) {

    }

    /**
     * Serializes the token into string
     *
     * @return string representation of the object
     */
    @Override
    public String toString() {
        // This is the same text as getName, so the record serializes to its bare name.
        return "ENDMF";
    }
}
