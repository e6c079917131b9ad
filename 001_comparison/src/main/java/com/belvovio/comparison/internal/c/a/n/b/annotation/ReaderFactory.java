/*
 * Creates the fixed set of annotation readers. Each buildReaders call returns a new list of
 * sixteen new reader instances, in a set order. ReaderContext.findReader returns the first reader
 * whose type matches, so this order decides which reader wins if two readers report the same
 * annotation type.
 */
package com.belvovio.comparison.internal.c.a.n.b.annotation;

import com.belvovio.comparison.internal.core.engine.document.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.core.engine.document.system.collections.Generic.List;

/**
 * Builder to create fixed annotation reader set.
 */
class ReaderFactory {
    public IGenericList<AnnotationReader> buildReaders() {
        List<AnnotationReader> readers = new List<AnnotationReader>();

        // This insertion order is the order findReader searches.
        readers.addItem(new DocumentStyles());
        readers.addItem(new ShapeReader());
        readers.addItem(new LayerSet());
        readers.addItem(new EncodingHelper());
        readers.addItem(new PolyLineReader());
        readers.addItem(new ContentSource());
        readers.addItem(new LinkReader());
        readers.addItem(new ContextFactory());
        readers.addItem(new OutlineItemReader());
        readers.addItem(new TextFieldReader());
        readers.addItem(new AccessorAnnotation());
        readers.addItem(new OdfParseException());
        readers.addItem(new RadioButtonReader());
        readers.addItem(new RenderingSettings());
        readers.addItem(new TextRecordData());
        readers.addItem(new ImageReader2());
        return readers;
    }

    /**
     * ReaderContext keeps the factory from this method in a static field, so one factory serves
     * every context.
     */
    public static ReaderFactory create() {
        return new ReaderFactory();
    }
}
