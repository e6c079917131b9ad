/*
 * Represents an SVG symbol that carries a viewBox rectangle and a preserveAspectRatio setting.
 * Each is backed by a value object whose getter casts the stored value to its animated type. The
 * constructor marks the node both as a container and as never rendered.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.transform.AnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedRect;
import com.belvovio.comparison.internal.options.PreserveAspectRatioValue;
import com.belvovio.comparison.internal.options.RectValue;

@Internal
@Exposed
public class SvgSymbol extends SvgGraphicsElement implements ViewBoxAware {
    private final RectValue viewBox;
    private final PreserveAspectRatioValue preserveAspectRatio;

    public SvgSymbol(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        this.viewBox = new RectValue(this, "viewBox");
        this.preserveAspectRatio = new PreserveAspectRatioValue(this);
        this.flags.set(NodeFlags.CONTAINER, true);
        this.flags.set(NodeFlags.NEVER_RENDERED, true);
    }

    @Override // com.belvovio.comparison.internal.svg.elements.ViewBoxAware
    public SvgAnimatedRect getViewBox() {
        // The cast assumes the RectValue holds an SvgAnimatedRect; getPreserveAspectRatio likewise
        // assumes an AnimatedPreserveAspectRatio.
        return (SvgAnimatedRect) this.viewBox.getValue();
    }

    public AnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return (AnimatedPreserveAspectRatio) this.preserveAspectRatio.getValue();
    }
}
