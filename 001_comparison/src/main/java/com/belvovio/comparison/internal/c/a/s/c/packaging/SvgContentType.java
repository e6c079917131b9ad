/*
 * SVG image part kind that gives its extension and content type and, although SVG is XML, reports
 * itself as non-text.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class SvgContentType extends ImagePart {
    @Override
    public String getExtension() {
        return "svg";
    }

    @Override
    public String getContentType() {
        return "image/svg+xml";
    }

    @Override
    public boolean isTextPart() {
        return false;
    }
}
