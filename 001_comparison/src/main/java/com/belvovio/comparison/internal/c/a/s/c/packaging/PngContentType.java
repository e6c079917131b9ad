/*
 * PNG image part kind that gives its file extension and content type and reports itself as
 * non-text data.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class PngContentType extends ImagePart {

    @Override
    public String getExtension() {
        return "png";
    }

    @Override
    public String getContentType() {
        return "image/png";
    }

    @Override
    public boolean isTextPart() {
        return false;
    }
}
