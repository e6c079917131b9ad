/*
 * A box layout for a frame descriptor. It lays out like a BoxLayout and counts as auto-sized when
 * its size property has kind 9. After the base output is attached, it sets the frame's border as
 * decoration on the inner layout, along with kind 235 and the frame's direction.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout2;

import com.belvovio.comparison.internal.core.engine.document.collections.RenderNode;
import com.belvovio.comparison.internal.core.engine.document.rendering.elements.FrameDescriptor;
import com.belvovio.comparison.internal.core.engine.document.rendering.elements.StyledElement;
import com.belvovio.comparison.internal.core.engine.document.rendering.output.LayoutTarget;

public class FramedLayout extends BoxLayout implements BorderAware {
    private FrameDescriptor frame;
    private boolean hasInnerBorder = false;

    public FramedLayout(FrameDescriptor frame) {
        // The frame's element becomes the styled element, so it must be a StyledElement.
        super((StyledElement) frame.getElement());
        this.frame = frame;

        if (this.frame.getBorder() != null && this.frame.getBorder().getKind() == 149)
            hasInnerBorder = true;
    }

    @Override
    public boolean isAutoSized() {
        return getSizeProperty().getKind() == 9;
    }

    @Override
    public com.belvovio.comparison.internal.core.engine.document.rendering.common.system.collections.generic.ElementList<RenderNode> layoutChildren(Palette palette, int mode) {
        return super.layoutChildren(palette, mode);
    }

    @Override
    public LayoutTarget attachOutput(LayoutTarget lastPosition) {
        // The base attach runs first, and the frame's settings are applied to innerLayout after
        // it; the base's return value is passed through unchanged.
        LayoutTarget position = super.attachOutput(lastPosition);
        ElementPropertyHelper.applyDecoration(innerLayout, frame.getBorder());
        ElementPropertyHelper.applyKind(innerLayout, 235);
        ElementPropertyHelper.applyDirection(innerLayout, frame.getDirection());

        return position;
    }
}
