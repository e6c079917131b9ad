package com.belvovio.comparison.internal.fields;

/**
 * A label with a title and a code.
 */
public class NodeLabel
{
    private String title;
    private String code;

    NodeLabel()
    {
    }

    void setTitle(String title)
    {
        this.title = title;
    }

    void setCode(String code)
    {
        this.code = code;
    }
}
