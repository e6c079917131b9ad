/*
 * Converts the ContainerNode held as the builder's hierarchy into an EmbeddedFile, copying its
 * identity, geometry, visibility, file naming, font and attribute data. Sizes and offsets pass
 * through StyleNode.toUnits, and the node's alignment code is reduced to three values. Missing
 * preview or content data becomes empty bytes labelled "unknown". build() returns this conversion,
 * so the converter can be used wherever a ModelBuilder is built generically.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.agileencryption.ContainerNode;
import com.belvovio.comparison.internal.document.render.core.helpers.TempFiles;
import com.belvovio.comparison.internal.document.render.core.util.MathUtil;

class ImageElementConverter extends ModelBuilder {
    public ImageElementConverter(Context root, ContainerNode content) {
        super(root, content);
    }

    public EmbeddedFile toImage() {
        EmbeddedFile image = new EmbeddedFile();
        image.apply(((ContainerNode) getHierarchy()).getNodeId());
        image.apply(((ContainerNode) getHierarchy()).getDate());
        // An offset whose magnitude is below Float.MIN_VALUE counts as zero, and the width is used
        // in its place. For example, offsetX 0 with width 120 gives toUnits(120), while offsetX 15
        // gives toUnits(15).
        image.setOffsetX(StyleNode.toUnits(MathUtil.abs(((ContainerNode) getHierarchy()).getOffsetX()) < Float.MIN_VALUE ? ((ContainerNode) getHierarchy()).getWidth() : ((ContainerNode) getHierarchy()).getOffsetX()));
        // The same zero test applies vertically, falling back to the height.
        image.setOffsetY(StyleNode.toUnits(MathUtil.abs(((ContainerNode) getHierarchy()).getOffsetY()) < Float.MIN_VALUE ? ((ContainerNode) getHierarchy()).getHeight() : ((ContainerNode) getHierarchy()).getOffsetY()));
        image.setHidden(((ContainerNode) getHierarchy()).isHidden());
        image.setNormalizedFileName(TempFiles.normalize(((ContainerNode) getHierarchy()).getFileName()));
        image.setSelected(((ContainerNode) getHierarchy()).isSelected());
        // Without an alignment the image keeps its default. Codes 0, 1 and 4 map to 0, code 2 maps
        // to 1, codes 3 and 5 map to 2, and any other code leaves the alignment unchanged.
        if (((ContainerNode) getHierarchy()).getAlignment() != null) {
            switch (((ContainerNode) getHierarchy()).getAlignment().getValue()) {
                case 0:
                case 1:
                case 4:
                    image.setAlignment(0);
                    break;
                case 2:
                    image.setAlignment(1);
                    break;
                case 3:
                case 5:
                    image.setAlignment(2);
                    break;
            }
        }
        image.setFileName(((ContainerNode) getHierarchy()).getFileName());
        image.setFilePath(((ContainerNode) getHierarchy()).getFilePath());
        image.setWidth(StyleNode.toUnits(((ContainerNode) getHierarchy()).getWidth()));
        image.setHeight(StyleNode.toUnits(((ContainerNode) getHierarchy()).getHeight()));
        image.setPaddingLeft(StyleNode.toUnits(((ContainerNode) getHierarchy()).getPaddingLeft()));
        image.setPaddingTop(StyleNode.toUnits(((ContainerNode) getHierarchy()).getPaddingTop()));
        image.setFontName(((ContainerNode) getHierarchy()).getFontName());
        image.setFontColor(((ContainerNode) getHierarchy()).getFontColor());
        applyAttributes(((ContainerNode) getHierarchy()).getAttributes(), image);
        // Absent preview data yields an empty array and the display name "unknown" instead of null
        // values.
        if (((ContainerNode) getHierarchy()).getPreviewData() != null) {
            image.setPreview(((ContainerNode) getHierarchy()).getPreviewData().getBytes());
            image.setDisplayName(((ContainerNode) getHierarchy()).getPreviewData().getLabel());
        } else {
            image.setPreview(new byte[0]);
            image.setDisplayName("unknown");
        }
        // Absent content data is handled the same way, giving empty bytes and the extension
        // "unknown".
        if (((ContainerNode) getHierarchy()).getContentData() != null) {
            image.setBytes(((ContainerNode) getHierarchy()).getContentData().getBytes());
            image.setExtension(((ContainerNode) getHierarchy()).getContentData().getLabel());
        } else {
            image.setBytes(new byte[0]);
            image.setExtension("unknown");
        }
        return image;
    }

    @Override
    public Object build() {
        return toImage();
    }
}
