/*
 * Pairs a resolver with one FixedDocumentWriter that is stored under two interface types.
 * registerDocument runs the resolver over the writer and reads the stream the writer exposes. It
 * then stores that stream in the caller's dictionary under the writer's part name. It throws
 * ParseException2 when the writer exposes no stream.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFilter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipImage;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipResourceVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipTag;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipWriterOptions;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.FixedDocumentWriter;
import com.belvovio.comparison.internal.collections3.Dictionary;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.Stream;

public class FixedDocumentItem implements WhipTag {
    private WhipFilter fixedDocument;
    private WhipImage document;
    private WhipResourceVisitor resolver;

    public FixedDocumentItem(String filepath, WhipWriterOptions options) {
        this.resolver = new ElementContainer();

        // The same writer instance backs both fields, so anything done through one reference is
        // seen through the other.
        FixedDocumentWriter writer = new FixedDocumentWriter(filepath, options);
        this.fixedDocument = writer;
        this.document = writer;
    }

    public final WhipResourceVisitor getResolver() {
        return resolver;
    }

    public final Dictionary<String, Stream> registerDocument(Dictionary<String, Stream> documents) {
        // The resolver is applied to the writer before its stream and part name are read.
        this.resolver.accept(this.document);

        Stream document = this.document.getDocument();
        // Throws before the dictionary is changed, so a failed call leaves existing entries in
        // place.
        if (document == null) {
            throw new ParseException2("Null reference to FixedDocument.");
        }

        // Release a previously registered stream stored under the same part name.
        String key = this.document.getPartName();
        if (documents.containsKey(key)) {
            documents.get_Item(key).close();
            documents.get_Item(key).dispose();
        }

        // This inserts a new entry or overwrites the old one, and the caller's dictionary is
        // changed in place and returned.
        documents.set_Item(key, document);
        return documents;
    }
}
