/*
 * Image part type for PICT data, reporting a fixed file extension and MIME type.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

/**
 Class represents PICT image part.
 */
public class PictImageType extends ImagePart {
    @Override
    public String getExtension() {
        return "pict";
    }

    @Override
    public String getContentType() {
        return "image/pict";
    }
}
