/*
 * Loads the tag icon resource as an image source. On an IOException it adds a new Exception
 * carrying the message to the secondary factory's lines and returns null, so callers must accept a
 * null image.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Resources2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StyleRegistry;
import com.belvovio.comparison.internal.vendor.library.document.support.drawing.ImageSource;

import java.io.IOException;

import javax.imageio.ImageIO;

class ImageLoader {
    static ImageSource loadDefaultImage() {
        try {
            return (ImageSource.of(ImageIO.read(Resources2.openTagIcon())));
        } catch (IOException e) {
            StyleRegistry.getSecondaryFactory().getLines().add(new Exception(e.getMessage()));
            return null;
        }
    }
}
