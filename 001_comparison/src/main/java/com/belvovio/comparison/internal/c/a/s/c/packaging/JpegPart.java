/*
 * Marks an ImagePart as JPEG by returning the image/jpeg content type.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class JpegPart extends ImagePart
{

    @Override
    public String getContentType()
    {
        return "image/jpeg";
    }
}
