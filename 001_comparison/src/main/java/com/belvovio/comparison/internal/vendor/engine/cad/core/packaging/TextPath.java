package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.vendor.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPath;
import com.belvovio.comparison.internal.imaging.core.metadata.Pathed;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Represents a text path.
 */
public class TextPath implements WhipPath {
    private String text;

    /**
     * Gets the text.
     */
    @Override
    public final String getText() {
        return this.text;
    }

    /**
     * Sets the text.
     */
    @Override
    public final void setText(String value) {
        this.text = value;
    }

    /**
     * Tests whether the path is empty.
     */
    @Override
    public final boolean isEmpty() {
        // Null text and empty text both count as empty.
        return StringUtils.isNullOrEmpty(getText());
    }

    /**
     * Passes this text path to the given source.
     */
    @Override
    public final void accept(WhipFrameSource visitor) {
        // A null visitor is ignored.
        if (visitor == null) {
            return;
        }
        visitor.visitPath(this);
        // After visitPath, the source also gets this path's Pathed view.
        visitor.visitPathed(TypeUtils.as(this, Pathed.class));
    }

    /**
     * Passes this text path to the given visitor.
     */
    @Override
    public final void accept(WhipFrameVisitor visitor) {
        if (visitor == null) {
            return;
        }
        // Reading passes only the Pathed view, not the path itself.
        visitor.visit(TypeUtils.as(this, Pathed.class));
    }
}
