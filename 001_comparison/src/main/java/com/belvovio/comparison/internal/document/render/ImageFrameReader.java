/*
 * Supplies the base builder with the title and description straight from the picture node and the
 * raw bytes straight from the image blob, with no conversion. buildFrame therefore receives
 * exactly what these getters return.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.runtime.common.ImageBlob;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PictureNode;

/**
 * Generic builder class for reading image frames.
 */
class ImageFrameReader extends ImageFrameBase {
    public ImageFrameReader(Context context, PictureNode node) {
        super(context, node);
    }
    
    @Override
    protected String getTitle(PictureNode node) {
        return node.getTitle();
    }
    
    @Override
    protected String getDescription(PictureNode node) {
        return node.getDescription();
    }
    
    @Override
    protected byte[] getImageBytes(ImageBlob image) {
        return image.getBytes();
    }
}
