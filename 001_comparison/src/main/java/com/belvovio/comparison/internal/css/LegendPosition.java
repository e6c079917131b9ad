package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

public abstract class LegendPosition extends CompositeNode<DocNode> implements ShapeContract {

    private int kind;
    private FillFormatView fillFormat;
    private LineFormatWrapper lineFormat;
    private ShadowFormatView shadowFormat;

    LegendPosition(Document3 document, int kind) {
        super(document);
        this.kind = kind;
    }

    /**
     * Gets the kind this node was created with.
     *
     * @return The kind value.
     */
    @Override
    public int getKind() {
        return kind;
    }

    public ElementNode firstChildElement() {
        // Argument 0 picks the first match and -1 the last, as in lastChildElement; the result is
        // cast directly to ElementNode.
        return (ElementNode) findChild(8, 0, false);
    }

    public ElementNode lastChildElement() {
        return (ElementNode) findChild(8, -1, false);
    }

    /// <summary>
    /// Gets fill format for the shape.
    /// </summary>
    /// <value>Fill format for the shape.</value>
    public FillFormatView getFillFormat() {
        // Created on first access and then reused. The view is bound to this node, so cloneWith
        // clears it on the copy.
        return fillFormat != null ? fillFormat : (fillFormat = new FillFormatView(this));
    }

    /// <summary>
    /// Gets line format for the shape.
    /// </summary>
    /// <value>Line format for the shape.</value>
    @Override
    public LineFormatWrapper getLineFormat() {
        return lineFormat != null ? lineFormat : (lineFormat = new LineFormatWrapper(this));
    }

    /// <summary>
    /// Gets shadow format for the shape.
    /// </summary>
    /// <value>Shadow format for the shape.</value>
    final ShadowFormatView getShadowFormat() {
        return shadowFormat != null ? shadowFormat : (shadowFormat = new ShadowFormatView(this));
    }

    /**
     * Returns whether the shape has content whose text equals the shape text marker.
     */
    final boolean hasText() {
        // False when there is no content, so getContent is only read when content exists.
        return hasContent() && StringFormatter.isEqualTo(getContent().getText(), TextConstants.SHAPE_TEXT_MARKER);
    }

    /// <summary>
    /// Clones this node and resets the cached format views of the copy.
    /// </summary>
    /// <returns>The clone of this object.</returns>
    @Override
    final DocNode cloneWith(boolean recursive, CloneContext clc) {
        // The cached views were built around the original node. The copy drops them so it creates
        // its own on first access.
        final LegendPosition copy = (LegendPosition) super.cloneWith(recursive, clc);
        copy.fillFormat = null;
        copy.lineFormat = null;
        copy.shadowFormat = null;
        return copy;
    }

    @Override
    boolean acceptsType(DocNode type) {
        return NodeComparerHelper.isAcceptable(type);
    }

    public ElementNode appendTextElement(String text) {
        final ElementNode e = new ElementNode(getDocument());
        // The element is attached before its text run is added. Empty text adds no run, so the
        // element comes back with no children.
        appendChild(e);
        if (StringChecks.isNotEmpty(text)) {
            e.appendChild(new TextRun3(getDocument(), text));
        }
        return e;
    }
}
