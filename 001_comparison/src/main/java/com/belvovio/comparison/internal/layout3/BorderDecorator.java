/*
 * Resolves a record's style the usual way through BaseRecord, then applies the border property
 * given at construction to that style with StyleApplier and the record's context. It returns the
 * same style object it changed.
 */
package com.belvovio.comparison.internal.layout3;

import com.belvovio.comparison.internal.core.api.shapes.engine.flow.BaseRecord;
import com.belvovio.comparison.internal.core.api.shapes.engine.model.RecordSettings;
import com.belvovio.comparison.internal.core.api.shapes.engine.model.StyleProperty;
import com.belvovio.comparison.internal.core.api.shapes.engine.styles.LayoutStyle;

public class BorderDecorator extends BaseRecord {
    public BorderDecorator(StyleProperty property, RecordSettings settings) {
        super(settings);
        borderProperty = property;
    }

    /**
     * Kept for the record's lifetime and applied again on every resolveStyle call.
     */
    private StyleProperty borderProperty;

    @Override
    public LayoutStyle resolveStyle(LayoutStyle parentStyle) {
        LayoutStyle style = super.resolveStyle(parentStyle);

        StyleApplier.apply(style, borderProperty, getContext());

        return style;
    }
}
