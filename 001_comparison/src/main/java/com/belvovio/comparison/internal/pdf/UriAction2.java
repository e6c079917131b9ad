package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.attributes.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;

/**
 * Specifies an action that is an URL.
 */
public final class UriAction2 extends Hyperlink {
    private String url;

    /**
     * Initializes a new instance of the {@link UriAction2} class.
     */
    public UriAction2() {
    }

    /**
     * Initializes a new instance of the {@link UriAction2} class.
     *
     * @param url The URL that the action points to.
     */
    public UriAction2(String url) {
        this.url = url;
    }

    /**
     * Gets the URL that the action points to.
     *
     * @return The URL that the action points to.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the URL that the action points to.
     *
     * @param value The URL that the action points to.
     */
    public void setUrl(String value) {
        url = value;
    }

    @Override
    void writeAttributes(AttributeWriter writer) {
        // Writes the current URL, which may be null if it was never set.
        writer.writeAttribute("URL", getUrl());
    }

    @Override
    void readAttribute(AttributeReader reader) {
        // Every attribute is taken as the URL, whatever its name. With several attributes the last
        // one wins; with none the URL keeps its value.
        int count = reader.getCount();
        for (int i = 0; i < count; i++) {
            reader.select(i);
            setUrl(NumberFormatter.parseString(reader.getValue()));
        }
    }
}
