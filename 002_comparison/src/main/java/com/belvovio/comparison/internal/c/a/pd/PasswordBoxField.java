package com.belvovio.comparison.internal.c.a.pd;

/**
 *  Represents a form field that displays text in a password-like manner.
 */
public final class PasswordBoxField extends TextBoxField {
    /**
     A basic constructor for this class creates an instance of the class based on the
     EngineAnnotation object.
     @param annot Engine Annotation that corresponds the field.
     @param document Document to which field added.
     */
    PasswordBoxField(com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation annot, IDocument document) {
        // Adds no state; construction is delegated to TextBoxField with the same annotation and
        // document.
        super(annot, document);
    }
}
