package com.belvovio.comparison.internal.vendor.engine.render.formats.cgm;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

/**
 * Dummy realization of class Value
 */
public class BeginMetafileRecord extends Value {

    private String data;

    /**
     * Get command
     *
     * @return the command
     */
    @Override
    public String getName() {
        return "BEGMF";
    }

    /**
     * Parses the token value
     *
     * @param val The value to parse
     * @return Offset
     */
    @Override
    public int parse(final String val) {
        // parse always returns 0. Every call replaces data with the text from k onward, passed
        // through company.
        int k = StringUtils.manager(val, (char) 32) + 1;
        String str = StringUtils.author(val, k);        
        str = StringUtils.company(str);
        data = str;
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
        String str = "BEGMF #";
        // Before parse is called, data is still null when it is handed to title.
        str = StringUtils.title(str, "#", data);
        return str;
    }
}
