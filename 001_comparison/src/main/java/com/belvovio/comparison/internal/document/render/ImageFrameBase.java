/*
 * Builds a PictureFrame from the picture node this builder holds. It copies the transform, style,
 * padding, text fields, visibility, file name and alpha, maps the alignment and applies the
 * referenced style. It then takes the image bytes and works out the frame size. Subclasses decide
 * where the title, description and raw bytes come from. build simply delegates to buildFrame, so
 * each call produces a new frame.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.runtime.common.ImageBlob;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PictureNode;
import com.belvovio.comparison.internal.document.render.runtime.drawing.ImageConverter;
import com.belvovio.comparison.internal.document.render.runtime.io.MemoryStream;

/**
 * Generic builder class for reading image frames.
 */
abstract class ImageFrameBase extends ModelBuilder {
    protected ImageFrameBase(Context context, PictureNode node) {
        super(context, node);
    }
    
    protected abstract String getTitle(PictureNode node);
    
    protected abstract String getDescription(PictureNode node);
    
    protected abstract byte[] getImageBytes(ImageBlob image);
    
    public PictureFrame buildFrame() {
        PictureFrame result = new PictureFrame();
        
        result.setDrawingContext(((PictureNode) this.getHierarchy()).getTransform());
        result.measureContent(((PictureNode) this.getHierarchy()).getStyle());
        
        result.setPaddingLeft(StyleNode.toPoints(((PictureNode) this.getHierarchy()).getPaddingLeft()));
        result.setPaddingTop(StyleNode.toPoints(((PictureNode) this.getHierarchy()).getPaddingTop()));
        
        result.setAuthor(this.getTitle((PictureNode) this.getHierarchy()));
        result.setSubject(this.getDescription((PictureNode) this.getHierarchy()));
        result.setDescription(((PictureNode) this.getHierarchy()).getNote());
        result.setVisible(((PictureNode) this.getHierarchy()).isVisible());
        result.setFileName(((PictureNode) this.getHierarchy()).getFileName());
        
        result.setAlpha(((PictureNode) this.getHierarchy()).hasAlpha());
        
        this.applyAlignment(result);
        this.applyStyle(((PictureNode) this.getHierarchy()).getStyleRef(), result);
        
        // The primary image wins and the fallback is used only when the primary is null. With
        // neither image present, the frame gets an empty array rather than null.
        ImageBlob image = ((PictureNode) this.getHierarchy()).getImage();
        if (image == null) image = ((PictureNode) this.getHierarchy()).getFallbackImage();
        
        byte[] bytes = image != null
                ? this.getImageBytes(image)
                : new byte[0];
        result.setBytes(bytes);
        
        // The offsets carry the intrinsic size and start at zero, which is what remains when
        // nothing below sets them.
        result.setOffsetX(0.0F);
        result.setOffsetY(0.0F);
        
        // When both explicit dimensions are set, the image data is never decoded. Otherwise each
        // axis independently takes its explicit value, or the decoded pixel size combined with
        // that axis's resolution. So an explicit width with no explicit height still loads the
        // image to get the height.
        if (((PictureNode) this.getHierarchy()).getExplicitWidth() != null && ((PictureNode) this.getHierarchy()).getExplicitHeight() != null) {
            // explicit image size specified in document
            result.setOffsetX(StyleNode.toPoints(((PictureNode) this.getHierarchy()).getExplicitWidth()));
            result.setOffsetY(StyleNode.toPoints(((PictureNode) this.getHierarchy()).getExplicitHeight()));
        } else {
            // Missing or empty bytes skip decoding, leaving both offsets at zero unless the node
            // gives them explicitly.
            if (!((result.getBytes() == null || result.getBytes().length == 0))) {
                MemoryStream stream = new MemoryStream(result.getBytes());
                try {
                    // Any RuntimeException from loading or reading the image is swallowed. An
                    // offset already set before the failure keeps its value, and the other stays
                    // zero. The converter and stream are disposed either way.
                    ImageConverter converter = ImageConverter.load(stream);
                    try {
                        if (((PictureNode) this.getHierarchy()).getExplicitWidth() != null) {
                            result.setOffsetX(StyleNode.toPoints(((PictureNode) this.getHierarchy()).getExplicitWidth()));
                        } else {
                            result.setOffsetX(StyleNode.combine(converter.getWidth(), converter.getResolutionX()));
                        }
                        
                        if (((PictureNode) this.getHierarchy()).getExplicitHeight() != null) {
                            result.setOffsetY(StyleNode.toPoints(((PictureNode) this.getHierarchy()).getExplicitHeight()));
                        } else {
                            result.setOffsetY(StyleNode.combine(converter.getHeight(), converter.getResolutionY()));
                        }
                    } finally {
                        if (converter != null) converter.dispose();
                    }
                } catch (RuntimeException e) {
                    // ignored; offsets keep their defaults
                } finally {
                    if (stream != null) stream.dispose();
                }
            }
        }
        
        // The final width and height start from the offsets and are replaced by the node's own
        // width or height when present. For example, a node width with no node height gives that
        // width and the measured image height.
        result.setWidth(result.getOffsetX());
        if (((PictureNode) this.getHierarchy()).getWidth() != null) result.setWidth(StyleNode.toPoints(((PictureNode) this.getHierarchy()).getWidth()));
        
        result.setHeight(result.getOffsetY());
        if (((PictureNode) this.getHierarchy()).getHeight() != null) result.setHeight(StyleNode.toPoints(((PictureNode) this.getHierarchy()).getHeight()));
        
        return result;
    }
    
    /**
     * Alignment codes 0, 1 and 4 become 0, code 2 becomes 1, and codes 3 and 5 become 2. A null
     * alignment or any other code leaves the frame's alignment untouched.
     */
    private void applyAlignment(PictureFrame frame) {
        if (((PictureNode) this.getHierarchy()).getAlignmentValue() != null) {
            switch (((PictureNode) this.getHierarchy()).getAlignmentValue().getCode()) {
                case 0:
                case 1:
                case 4:
                    frame.setAlignment(0);
                    break;
                case 2:
                    frame.setAlignment(1);
                    break;
                case 3:
                case 5:
                    frame.setAlignment(2);
                    break;
            }
        }
    }
    
    @Override
    public Object build() {
        return this.buildFrame();
    }
}
