/*
 * Owns a RelationshipCollection and one RelationshipsWriter that serves both as the visitor the
 * collection is read with and as the target it is written to. load runs the reading side and
 * returns whether the collection is non-empty afterwards. registerRelationships runs the writing
 * side, then stores the writer's stream in the caller's dictionary under the writer's part name.
 * Any stream already stored under that name is closed and disposed first.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipMarker;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNamedObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipObjectHolder;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipWriterOptions;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.RelationshipsWriter;
import com.belvovio.comparison.internal.collections3.Dictionary;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.Stream;

public class RelationshipsPart implements WhipMarker {
    private WhipObjectHolder relationships;
    private WhipObjectVisitor relationshipsSource;
    private WhipNamedObject relationshipsTarget;

    public RelationshipsPart(String filepath, WhipWriterOptions options) {
        this.relationships = new RelationshipCollection();

        // One writer instance fills both relationshipsSource and relationshipsTarget, so reading
        // and writing share its state.
        RelationshipsWriter writer = new RelationshipsWriter(filepath, options);
        this.relationshipsSource = writer;
        this.relationshipsTarget = writer;
    }

    public final WhipObjectHolder getRelationships() {
        return relationships;
    }

    public final boolean load() {
        // The collection hands itself to the writer's read in one call. Whether entries are added
        // depends on that call.
        this.relationships.accept(relationshipsSource);

        if (this.relationships.isEmpty()) {
            return false;
        }

        return true;
    }

    public final Dictionary<String, Stream> registerRelationships(Dictionary<String, Stream> documents) {
        this.relationships.accept(this.relationshipsTarget);

        // The stream is read only after the collection has written itself through the target. A
        // null stream throws ParseException2 and leaves the dictionary unchanged.
        Stream document = this.relationshipsTarget.getDocument();
        if (document == null) {
            throw new ParseException2("Null reference to Relationships.");
        }

        // Release a previously registered stream stored under the same part name.
        String key = this.relationshipsTarget.getPartName();
        if (documents.containsKey(key)) {
            documents.get_Item(key).close();
            documents.get_Item(key).dispose();
        }

        // This inserts a new entry or overwrites the old one, and the same dictionary instance is
        // returned after being changed in place.
        documents.set_Item(key, document);
        return documents;
    }
}
