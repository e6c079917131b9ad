package com.belvovio.comparison.internal.vendor.engine.render.formats.cgm;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

/**
 * The APPLDATA metafile record
 */
public class AppDataRecord extends Value {
    
    private String data;
    private int typeCode;

    /**
     * Get command
     *
     * @return the command
     */
    @Override
    public String getName() {
        return "APPLDATA";
    }
    
    /**
     * Get raw data
     * 
     * @return data
     */
    public String getData() {
        return data;
    }


    /**
     * Parses the token value
     *
     * @param val The value to parse
     * @return 0
     */
    @Override
    public int parse(final String val) {
        // parse always returns 0, whatever val holds. The text from position k onward, passed
        // through company, is then split a second time by the same space rule.
        int k = StringUtils.manager(val, (char) 32) + 1;
        String str = StringUtils.author(val, k);        
        str = StringUtils.company(str);
        data = str;
        // k must be taken here, from the full remainder, because the next line replaces str with
        // the leading part only. Line 54 then cuts data at this k.
        k = StringUtils.manager(str, (char) 32) + 1;
        str = StringUtils.substring(str, 0, StringUtils.manager(str, (char) 32));
        // The one-element array starts out holding the current typeCode. Whatever it holds after
        // parseInto becomes the new typeCode.
        int[] typeCodeRes = new int[] { typeCode };
        NumberParser.parseInto(str, typeCodeRes);
        typeCode = typeCodeRes[0];
        str = StringUtils.author(data, k);        
        str = StringUtils.company(str);
        // data is overwritten a second time. The value stored at line 48 only served as the source
        // for the cut at line 54.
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
        // A type code with no registered RecordType writes nothing.
        RecordType rt = RecordType.findByCode(typeCode);
        if (rt != null) {
            rt.writeTo(cnv, getData());
        }
    }

    /**
     * Serializes the token into string
     *
     * @return string representation of the object
     */
    @Override
    public String toString() {
        String str = "APPLDATA $ #";
        // The type code fills the $ marker first and the data fills the # marker second. The data
        // is inserted last, after all markers in the template are filled.
        str = StringUtils.title(str, "$", NumberParser.toText(typeCode));
        str = StringUtils.title(str, "#", data);
        return str;
    }
}
