/*
 * Wraps a BookmarkNode so it can be handled as a PictureBase. Most queries are passed straight to
 * the shape. The width and height are packed into one value when the object is built, and the
 * inherited updateSize is called before either one is unpacked.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.PackedSize;

final class PictureElement extends PictureBase
{
    private BookmarkNode shape;
    
    PictureElement(final BookmarkNode shape) {
        this.shape = shape;
        // Both sizes are cut down to float before packing, so values beyond float precision are
        // rounded.
        this.packedSize = PackedSize.pack((float)this.shape.getWidth(), (float)this.shape.getHeight());
    }
    
    @Override
    final void setOwner(final ElementOwner elementOwner) {
        // Stores the owner in the inherited field, which the base class reads later.
        this.owner = elementOwner;
    }
    
    @Override
    final double getWidth() throws Exception {
        this.updateSize();
        // the width is stored in the low 32 bits
        return Float.intBitsToFloat((int)this.packedSize);
    }
    
    @Override
    final double getHeight() throws Exception {
        this.updateSize();
        // The height comes from the other half of the packed value, through PackedSize.
        return PackedSize.unpackHeight(this.packedSize);
    }
    
    @Override
    final DocNode getSource() {
        return this.shape;
    }
    
    @Override
    final boolean isInline() {
        // Only wrap type 0 counts as inline, and any other wrap type is reported as not inline.
        return this.shape.getWrapping().getWrapType() == 0;
    }
    
    @Override
    final boolean isFloating() {
        return this.shape.isFloating();
    }
    
    @Override
    final boolean hasHyperlink() throws Exception {
        return this.isHyperlinked(this.shape);
    }
    
    @Override
    final boolean hasShadow() {
        final Output shadow = this.shape.getShadow();
        // A missing shadow is treated the same as a hidden one.
        return shadow != null && shadow.isVisible();
    }
    
    @Override
    final boolean isLocked() {
        return this.shape.isLocked();
    }
    
    @Override
    final String getAltText() {
        return this.shape.getAltText();
    }
    
    @Override
    final String getTarget() {
        return this.shape.getTarget();
    }
    
    @Override
    final String getDescription() {
        return this.shape.getDescription();
    }
    
    @Override
    final boolean isHidden() {
        return this.shape.isHidden();
    }
    
    @Override
    final boolean isBorderless() {
        // These flags are fixed: every picture reports not borderless, selectable and not linked,
        // whatever the shape holds.
        return false;
    }
    
    @Override
    final boolean isSelectable() {
        return true;
    }
    
    @Override
    final boolean isLinked() {
        return false;
    }
    
    @Override
    final boolean isClipped() {
        // Shapes that are not Shape2 always report false here and in isCropped.
        final Shape2 shape2 = TypeCast.safeCast(this.shape, Shape2.class);
        return shape2 != null && shape2.isChartShape();
    }
    
    @Override
    final boolean isCropped() {
        final Shape2 shape2 = TypeCast.safeCast(this.shape, Shape2.class);
        return shape2 != null && shape2.isGroupShape();
    }
    
    @Override
    final int getZOrder() {
        return this.shape.getZOrder();
    }
}
