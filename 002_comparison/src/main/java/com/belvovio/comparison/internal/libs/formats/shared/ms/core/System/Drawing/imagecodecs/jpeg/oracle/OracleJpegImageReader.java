package com.belvovio.comparison.internal.libs.formats.shared.ms.core.System.Drawing.imagecodecs.jpeg.oracle;

import com.sun.imageio.plugins.jpeg.JPEGImageReader;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageTypeSpecifier;

/**
 * A front end to the Oracle JpegImageReader from com.sun.imageio package.
 */
public class OracleJpegImageReader extends JPEGImageReader
{

    /**
     * Always reports a single 3-byte BGR image type.
     */
    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        ArrayList<ImageTypeSpecifier> list = new ArrayList<>(1);
        list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
        return list.iterator();
    }
}
