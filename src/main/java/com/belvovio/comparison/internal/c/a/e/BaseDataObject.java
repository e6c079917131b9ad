/*
 * Base for data objects with a kind fixed at construction and a settable id and entity tag. The
 * one-argument constructor leaves both null, and the three-argument one takes kind, id, then etag.
 */
package com.belvovio.comparison.internal.c.a.e;

public abstract class BaseDataObject
{
    private String eTag;
    private String id;
    private final String kind;

    public void setETag(String value)
    {
        this.eTag = value;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String value)
    {
        this.id = value;
    }

    public BaseDataObject(String kind)
    {
        this(kind, null, null);
    }

    public BaseDataObject(String kind, String id, String etag)
    {
        this.kind = kind;
        this.eTag = etag;
        this.id = id;
    }
}
