package com.belvovio.comparison.internal.c.a.n.b.annotation;

import com.belvovio.comparison.internal.core.engine.document.layout.model.Palette;
import com.belvovio.comparison.internal.core.engine.document.layout.model.RadioButton;

/**
 * The widget annotation reader.
 */
public class RadioButtonReader extends AccessorAnnotation {
    /**
     * Gets the annotation type.
     *
     * @return The annotation type.
     */
    @Override
    protected String getAnnotationType() {
        return "RadioButton";
    }

    /**
     * Creates form field required for widget annotation.
     *
     * @return New form field annotation.
     */
    @Override
    protected Palette newAnnotation() {
        // Only the type name and the created field class are overridden here. All other reading is
        // inherited from AccessorAnnotation.
        return new RadioButton();
    }
}
