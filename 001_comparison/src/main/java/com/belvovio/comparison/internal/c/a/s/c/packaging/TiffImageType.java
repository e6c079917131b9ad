/*
 * TIFF image part type with a fixed extension and MIME type.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

/**
 Class represents TIFF image part.
 */
public class TiffImageType extends ImagePart {
    @Override
    public String getExtension() {
        return "tiff";
    }

    @Override
    public String getContentType() {
        return "image/tiff";
    }

    /**
     * OpcPackage.writeParts switches the archive writer to binary mode when this returns false.
     */
    @Override
    public boolean isTextPart() {
        return false;
    }
}
