/*
 * Wraps an image shape as a picture node in the comparison tree. Size, position and image bytes
 * are read from the wrapped shape on demand, while bounds, change type, style changes and replies
 * are kept in this object. Properties are built from the shape when the node is constructed. The
 * display name is derived from the image's leading bytes.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.format.properties.ChartObjectProperties;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.shapes.kK;
import com.belvovio.comparison.internal.shapes.kX;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.BoundingBox;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.util.List;

public class Picture extends com.belvovio.comparison.elements2.model.nodes.PictureNode {
    private List<StyleChangeInfo> styleChanges;
    private ChangeType changeType = ChangeType.NONE;
    private List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> replies;
    private final kX picture;
    /**
     * A private copy; getBounds and setBounds clone on both sides, so outside changes to a passed
     * or returned rectangle do not reach it.
     */
    private FloatRectangle bounds;

    public Picture(kX picture) {
        setStyleChanges(new java.util.ArrayList<StyleChangeInfo>());
        setProperties(new ChartObjectProperties(picture));
        this.picture = picture;
        setChangeType(ChangeType.NONE);
        // Captures the shape's frame at construction; getX, getY, getWidth and getHeight query the
        // shape directly instead of these bounds.
        setBounds(BoundingBox.of(picture.getX(), picture.getY(), picture.getWidth(), picture.getHeight()).toRect());
        setReplies(new java.util.ArrayList<com.belvovio.comparison.elements2.model.nodes.ChangeGroup>());
    }

    @Override
    public String getTypeName() {
        return "Picture";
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
        // Returns null when the picture has no binary image behind it.
        kK imageData = picture.mmp().lRS().mmc();
        return imageData == null ? null : imageData.getBinaryData();
    }

    @Override
    public float getHeight() {
        return picture.getHeight();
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
        return picture.getWidth();
    }

    @Override
    public float getX() {
        return picture.getX();
    }

    @Override
    public float getY() {
        return picture.getY();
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
        return this.picture;
    }

    @Override
    public String getDisplayName() {
        kK imageData = this.picture.mmp().lRS().mmc();
        byte[] imageDataArray = imageData == null ? null : imageData.getBinaryData();
        // Used as-is when the data is null or at most 20 bytes long; for example, a 12-byte image
        // is named with this text.
        String imageSummary = "few bytes";

        // Images longer than 20 bytes are summarized by their first 20 bytes
        if (imageDataArray != null && imageDataArray.length > 20) {
            // Only the first 20 bytes feed the summary, so for a 5000-byte image the name depends
            // on bytes 0 to 19 alone, and images that share those bytes get the same name.
            imageDataArray = CollectionUtils.copyBytes(imageDataArray, 20);
            imageSummary = com.belvovio.comparison.internal.c.a.b.a.l.r.kax().gN(imageDataArray);
        }

        // The "Image " prefix and the summary are passed together to StringHelper.ae to form the
        // name.
        return StringHelper.ae("Image ", imageSummary);
    }

    @Override
    public FloatRectangle getBounds() {
        // When nothing has been set, an empty rectangle is created and kept; callers always
        // receive a clone.
        if (this.bounds == null) {
            this.bounds = new FloatRectangle();
        }
        return (FloatRectangle) this.bounds.clone();
    }

    @Override
    public void setBounds(FloatRectangle value) {
        // value must be non-null, since it is cloned before being stored.
        this.bounds = (FloatRectangle) value.clone();
    }
}
