package com.belvovio.comparison.changes2;

import com.belvovio.comparison.adapters.ShapeAdapter;
import com.belvovio.comparison.changes2.nodes.OdfParseException;
import com.belvovio.comparison.internal.document.render.Image;
import com.belvovio.comparison.utils.BoundingBox;

/**
 * Represents an image inside an outline.
 */
public class BinaryItem extends ChangeItemBase implements OdfParseException {

    private final Image image;

    public BinaryItem(Image source) {
        super(source);
        this.image = source;
        // Place, size and alternative texts are the image's comparable style.
        this.setRelatedStyle(new ShapeAdapter(this.image));
    }

    @Override
    public Object getSource() {
        return this.image;
    }

    @Override
    public BoundingBox getSize() {
        return BoundingBox.of(0, 0, this.image.getWidth(), this.image.getHeight());
    }
}
