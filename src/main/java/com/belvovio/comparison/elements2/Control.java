/*
 * Adapts an embedded control shape to a picture node in the comparison tree. Geometry and image
 * bytes are read from the wrapped shape on each call, while change type, style changes and replies
 * are held here and start as NONE or empty. The constructor also records bounds built from the
 * shape's frame at that moment.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.internal.shapes.gm;
import com.belvovio.comparison.internal.shapes.kK;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.BoundingBox;

import java.util.List;

public class Control extends com.belvovio.comparison.elements2.model.nodes.PictureNode {
    private final gm shape;
    private List<StyleChangeInfo> styleChanges;
    private ChangeType changeType = ChangeType.NONE;
    private List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> replies;

    public Control(gm shape) {
        setStyleChanges(new java.util.ArrayList<StyleChangeInfo>());
        this.shape = shape;
        setChangeType(ChangeType.NONE);
        setReplies(new java.util.ArrayList<com.belvovio.comparison.elements2.model.nodes.ChangeGroup>());
        // The bounds come from the shape's frame at construction time, whereas getX, getY,
        // getWidth and getHeight query the shape again on each call.
        setBounds(BoundingBox.of(shape.mca().getX(), shape.mca().getY(), shape.mca().getWidth(), shape.mca().getHeight()).toRect());
    }

    @Override
    public String getTypeName() {
        return "Control";
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        this.styleChanges = value;
    }

    @Override
    public byte[] getImageData() {
        // Returns null when the shape has no image data behind it, so callers must handle a
        // missing image.
        kK imageData = shape.mbZ().lRS().mmc();
        return (imageData == null) ? null : imageData.getBinaryData();
    }

    @Override
    public float getHeight() {
        return shape.mca().getHeight();
    }

    @Override
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public final void setChangeType(ChangeType value) {
        this.changeType = value;
    }

    @Override
    public float getWidth() {
        return shape.mca().getWidth();
    }

    @Override
    public float getX() {
        return shape.mca().getX();
    }

    @Override
    public float getY() {
        return shape.mca().getY();
    }

    @Override
    public final List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> getReplies() {
        return this.replies;
    }

    @Override
    public final void setReplies(List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> value) {
        this.replies = value;
    }

    @Override
    public Object getSource() {
        // The wrapped shape is exposed as the source so comparison code can reach the underlying
        // object.
        return shape;
    }

    @Override
    public String getDisplayName() {
        return shape.getName();
    }
}
