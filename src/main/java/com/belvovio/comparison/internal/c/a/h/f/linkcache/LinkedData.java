package com.belvovio.comparison.internal.c.a.h.f.linkcache;

/**
 * Represents a parameterized value that is associated with some URI.
 * TData - the type of the data being stored.
 */
public class LinkedData<TData> {
    /**
     * Both fields are set only by the constructor. The private setters are never called elsewhere.
     */
    private TData data;
    private String href;

    /**
     * Creates a new instance of LinkedData.
     */
    public LinkedData(TData data, String href) {
        setData(data);
        setHref(href);
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    public TData getData() {
        return data;
    }

    private void setData(TData value) {
        data = value;
    }

    /**
     * Gets the URI associated with the data.
     *
     * @return The URI.
     */
    public String getHref() {
        return href;
    }

    private void setHref(String value) {
        href = value;
    }
}
