package com.belvovio.comparison.internal.vendor.engine.render.formats.cgm;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

/**
 * Dummy realization of class Value
 */
public class MetafileVersionRecord extends Value {

    private int version;

    /**
     * Get command
     *
     * @return the command
     */
    @Override
    public String getName() {
        return "MFVERSION";
    }

    /**
     * Parses the token value
     *
     * @param val The value to parse
     * @return Offset
     */
    @Override
    public int parse(final String val) {
        // parse always returns 0. The remainder after k, passed through company, must be text that
        // NumberParser.parseInt accepts.
        int k = StringUtils.manager(val, (char) 32) + 1;
        String str = StringUtils.author(val, k);        
        str = StringUtils.company(str);
        // version stays 0 until parse is called.
        version = NumberParser.parseInt(str);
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
        String str = "MFVERSION #";
        str = StringUtils.title(str, "#", NumberParser.toText(version));
        return str;
    }
}
