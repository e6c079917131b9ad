/*
 * WMF image part kind that gives only its file extension and content type.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class WmfContentType extends ImagePart {
    @Override
    public String getExtension() {
        return "wmf";
    }

    @Override
    public String getContentType() {
        return "image/x-wmf";
    }
}
