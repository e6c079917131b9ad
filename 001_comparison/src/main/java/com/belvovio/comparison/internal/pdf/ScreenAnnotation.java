package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Annotatable;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfTextLiteral;

/**
 * Represents a screen annotation.
 */
public final class ScreenAnnotation extends AnnotationBase implements Annotatable {
    ScreenAnnotation(PdfIndirectObject engineObj, PdfDocument document) {
        super(engineObj, document);
    }

    /**
     * Accepts field container.
     *
     * @param container field container
     */
    @Override
    public void accept(FormFieldContainer container) {
        // The container, not the annotation, decides how a screen annotation is stored.
        container.addItem(this);
    }

    /**
     * Gets the title stored under the "T" key.
     */
    @Override
    public String getTitle() {
        // Reads the "T" entry of this annotation's engine dictionary.
        return DateFormatter.getString(getEngineDict(), "T");
    }

    /**
     * Sets the title stored under the "T" key; null removes it.
     */
    @Override
    public void setTitle(String value) {
        // A null value deletes the "T" key instead of storing an empty literal, so the entry is
        // absent afterwards.
        if (value != null) {
            // The literal is bound to this annotation's engine object.
            getEngineDict().set("T", new PdfTextLiteral(getEngineObj(), value));
        } else {
            getEngineDict().remove("T");
        }
    }

    /**
     * Gets action linked with the annotation.
     */
    public FieldVisitor getAction() {
        // The action is built from the "A" entry of the annotation dictionary.
        ArtifactFactory actionDict = getEngineDict().get("A").toDictionary();
        return FieldVisitor.fromDictionary(actionDict);
    }

    /**
     * Annotation type.
     */
    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Screen;
    }

    /**
     * An appearance is requested only while the annotation is updating.
     */
    @Override
    boolean needsAppearance() {
        return isUpdating();
    }
}
