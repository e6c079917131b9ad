package com.belvovio.comparison.internal.external.library.imaging2.xmp.types.values;

import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.ButtonRecordData;
import com.belvovio.comparison.internal.external.library.imaging2.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.external.library.imaging2.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.external.library.imaging2.internal.system.StringFormatter;
import com.belvovio.comparison.internal.external.library.imaging2.internal.system.FilterSettings;

/**
 * The GUID value.
 */
public final class GuidValue extends ButtonRecordData {

    private FilterSettings guid = new FilterSettings();
    private String prefix;

    /**
     * Gets the uuid value.
     *
     * @return The value.
     */
    public FilterSettings getGuid() {
        return this.guid.copy();
    }

    /**
     * Sets the uuid value.
     *
     * @param value The value.
     */
    void setGuid(FilterSettings value) {
        // Stores value.copy(); a null argument throws NullPointerException.
        this.guid = value.copy();
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param value The value, optionally prefixed and separated by a colon.
     */
    public GuidValue(final String value) {
        // Check the value
        if (StringFormatter.isNullOrEmpty(value)) {
            // Null and empty input are both rejected with the same exception.
            throw new ArgumentNullException("value");
        }
        // The input is split on ':'. More than two parts is rejected, so "a:b:c" fails while
        // "p:guid" and "guid" pass.
        final String[] split = StringFormatter.split(value, ':');
        if (split.length > 2) {
            throw new ArgumentException("Invalid guid form", "value");
        }
        // With two parts the second is the GUID text and the first becomes the prefix. With one
        // part there is no prefix.
        final String guidStr = split.length == 2 ? split[1] : split[0];
        try {
            // set the UUID value
            this.setGuid(new FilterSettings(guidStr).copy());
        } catch (final RuntimeException ex) {
            // Any runtime failure while parsing the GUID text is reported as this
            // ArgumentException. The original exception is not attached.
            throw new ArgumentException("Invalid guid value", "value");
        }


        this.prefix = split.length == 2 ? split[0] : null;
    }

    /**
     * To the XMP string.
     *
     * @return The value.
     */
    @Override
    public String toXmpString() {
        // With no prefix only the GUID text is written; otherwise it is "prefix:guid", the same
        // form the constructor accepts.
        return this.prefix == null ? this.getGuid().toString() : StringFormatter.format("{0}:{1}", new Object[]{this.prefix, this.getGuid()});
    }
}
