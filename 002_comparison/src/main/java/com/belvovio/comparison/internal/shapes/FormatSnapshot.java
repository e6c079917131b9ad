/*
 * Acts as a text format that delegates to a DefaultTextProperties built from the parent and the
 * current fill, format, paragraph, effect and text implementations.
 */
package com.belvovio.comparison.internal.shapes;

public class FormatSnapshot extends DelegatingFormat implements ITextFormat {
    FormatSnapshot(ParentNode owner) {
        super(owner);
    }

    @Override
    Object createState() {
        return new DefaultTextProperties(getParent(), getPrimaryFillImpl(), getPrimaryFormatImpl(), getSecondaryFillImpl(), getSecondaryFormatImpl(), getParagraphFormatImpl(), getEffectFormatImpl(), getTextFormatImpl());
    }

    final DefaultTextProperties getFormatState() {
        // The cast throws ClassCastException if the state provider's createState returns anything
        // other than a DefaultTextProperties.
        return (DefaultTextProperties) getStateProvider().createState();
    }

    @Override
    TextFormatBase getDelegate() {
        return getFormatState();
    }

}
