/*
 * Marks a ContentSource as a presentation slide through its fixed content type.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class SlidePart extends ContentSource
{

    @Override
    public String getContentType()
    {
        return "application/vnd.openxmlformats-officedocument.presentationml.slide";
    }
}
