/*
 * Contract for filling an IFC entity store with entities derived from an array of CAD documents.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifc4x3writer;

import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.ifc.entities.IfcEntityStore;

public interface EntityWriter {
    void writeEntities(IfcEntityStore entityStore, CadDocument[] cadImages);
}
