package com.belvovio.comparison.internal.mail.mime;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.ArgumentNullException2;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.ArrayHelper;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.InvalidHeaderException;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.Size2;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.DictionaryEntry;
import com.belvovio.comparison.internal.collections4.StringDictionary;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.util.TypeUtils;

/**
 * Represents the Content-Disposition header.
*/
public class ContentDisposition
{
    /**
     * The parsed type is kept as given; toString passes it through StringUtils.normalize when
     * writing.
     */
    private String dispositionType;
    private StringDictionary parameters = new StringDictionary();
    /**
     * Splits one "name=value" segment. Anything other than exactly two parts throws
     * InvalidHeaderException, so a value containing '=' or a segment without '=' is rejected.
     * Surrounding quotes stay part of the value.
     */
    private void parseParameter(String parameter) {
        if (parameter == null || parameter.length() < 0) {
            return;
        }
        String[] keyValue = StringUtils.split(parameter, '=');
        if (ArrayHelper.wrap(keyValue).getLength() != 2) {
            throw new InvalidHeaderException();
        }
        this.parameters.add(StringUtils.trim(keyValue[0]), StringUtils.trim(keyValue[1]));
    }
    
    /** 
     Initializes a new instance of the {@link ContentDisposition} class with the "attachment" disposition type.
    */
    public ContentDisposition() {
        // Delegates so the default instance has type "attachment" and no parameters.
        this("attachment");
    }
    
    /**
     * Initializes a new instance of the {@link ContentDisposition} class with the specified content-disposition header value.
     * @param contentDisposition  The content-disposition header value; must not be null or empty.
     */

    public ContentDisposition(String contentDisposition) {
        if (contentDisposition == null) {
            throw new ArgumentNullException2();
        }
        // An empty string throws InvalidHeaderException here, not the null-argument exception.
        if (contentDisposition.length() < 1) {
            throw new InvalidHeaderException();
        }
        // Takes the negative branch of setSize, so no size entry exists before parsing. A size
        // found in the header string is then added like any other parameter.
        setSize(TypeUtils.toLong(-1, 9));
        // Any RuntimeException while splitting or parsing, including the one from parseParameter,
        // surfaces as InvalidHeaderException without its cause.
        try {
            if (StringUtils.indexOf(contentDisposition, ';') < 0) {
                this.dispositionType = StringUtils.trim(contentDisposition);
            } else {
                String[] values = StringUtils.split(contentDisposition, ';');
                // The first segment is the type; segments from index 1 on are parameters.
                this.dispositionType = StringUtils.trim(values[0]);
                for (int valueIndex = 1; valueIndex < ArrayHelper.wrap(values).getLength(); valueIndex += 1) {
                    this.parseParameter(values[valueIndex]);
                }
            }
            
        }
        catch (RuntimeException e) {
            throw new InvalidHeaderException();
        }

    }
    
    /**
     * Gets the disposition type.
     * @return The disposition type
     */

    public String getDispositionType() {
        return this.dispositionType;
    }
    
    /**
     * Sets the filename parameter of the content-disposition header.
     * @param value The file name.
     */

    public void setFileName(String value) {
        this.parameters.set_Item("filename", value);
    }
    
    /**
     * Gets the parameters included in the content-disposition header.
     * @return The parameters included in the content-disposition header
     */

    public StringDictionary getParameters() {
        return this.parameters;
    }
    
    /**
     * Sets the size parameter of the content-disposition header; a negative value removes it.
     * @param value The size.
     */

    public void setSize(long value) {
        // Zero and above are stored as text; any negative value removes the entry.
        if (value > -1L) {
            this.parameters.set_Item("size", Size2.toString(value));
        } else {
            this.parameters.remove("size");
        }
    }
    
    /**
     * Determines whether the specified object is equal to the current {@link ContentDisposition}.
     * @param rd The object to compare with the current {@link ContentDisposition}.
     * @return true if the specified object is equal to the current {@link ContentDisposition}; otherwise, false.
     */

    @Override
    public boolean equals(Object rd) {
        return this.equalsContentDisposition(TypeUtils.safeCast(rd, ContentDisposition.class));
    }
    
    private boolean equalsContentDisposition(ContentDisposition cd) {
        // Compares serialized headers, so parameters with empty values are ignored, and hashCode
        // stays consistent with equals.
        return cd != null && StringUtils.areEqual(this.toString(), cd.toString());
    }
    
    /** 
     Returns the hash code for this instance.
     @return  A 32-bit signed integer hash code.
    */
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }
    
    /** 
     Returns the value of this instance in content-disposition header format.
    */
    @Override
    public String toString() {
        CssStringBuilder t = new CssStringBuilder();
        t.append(StringUtils.normalize(this.getDispositionType()));
        if (this.getParameters() != null && this.getParameters().getCount() > 0) {
            for (DictionaryEntry s : (Iterable<DictionaryEntry>) this.getParameters()) {
                // Null or empty values are left out of the header.
                if (s.getValue() != null && s.getValue().toString().length() > 0) {
                    t.append("; ");
                    t.appendObject(s.getKey());
                    t.append("=");
                    String sKey = s.getKey().toString();
                    String sValue = s.getValue().toString();
                    // A filename is quoted only when it contains a space, and a key ending in
                    // "date" is always quoted. For example, filename=my file.txt becomes
                    // filename="my file.txt", while a.txt stays bare.
                    boolean needsQuotes = (("filename".equals(sKey)) && StringUtils.indexOf(sValue, ' ') != -1) || StringUtils.endsWith(sKey, "date");
                    if (needsQuotes) {
                        t.append("\"");
                    }

                    t.append(sValue);
                    if (needsQuotes) {
                        t.append("\"");
                    }

                }

            }
        }
        return t.toString();
    }
    
}
