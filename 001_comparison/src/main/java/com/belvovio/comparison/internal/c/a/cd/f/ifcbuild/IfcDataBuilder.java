/*
 * Creates a fresh in-memory entity store and names it after the IFC version. The writer that
 * EntityWriterFactory picks for that version then fills the store from the CAD documents before it
 * is returned.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifcbuild;

import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.c.a.cd.f.ifc4x3writer.EntityWriterFactory;
import com.belvovio.comparison.internal.ifc.entities.IfcEntityStore;
import com.belvovio.comparison.internal.ifc.entities.ModelImpl;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcVersion;

class IfcDataBuilder {
    final IfcEntityStore buildData(IfcVersion ifcVersion, CadDocument[] cadImages) {
        IfcEntityStore entityStore = new ModelImpl();
        // The name is the version's string form with its first three characters dropped, from
        // index 3 onward.
        entityStore.setName(StringUtils.substring(ifcVersion.toString(), 3));
        EntityWriterFactory.createWriter(ifcVersion).writeEntities(entityStore, cadImages);
        return entityStore;
    }
}
