package com.belvovio.comparison.internal.fields;

/**
 * A section label with a code, a title and a description.
 */
public class SectionLabel
{
    private String code;
    private String title;
    private String description;

    void setCode(String code)
    {
        this.code = code;
    }

    void setTitle(String title)
    {
        this.title = title;
    }

    SectionLabel()
    {
    }

    void setDescription(String description)
    {
        this.description = description;
    }
}
