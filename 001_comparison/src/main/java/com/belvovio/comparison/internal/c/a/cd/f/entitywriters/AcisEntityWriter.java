/*
 * Writes the key-value pairs returned by getAcisDataPairs through a DxfWriter for the writers that
 * extend this class. Each pair goes out in the order the collection's iterator yields it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectWithAcisData;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.KeyValuePair;

import java.util.Iterator;

public abstract class AcisEntityWriter extends EntityWriterBase {
    /**
     * Final, so every subclass shares this loop. The finally block disposes a Disposable iterator
     * even when writePair throws partway through.
     */
    final void writeAcisData(CadObjectWithAcisData acisEntity, DxfWriter writer) {
        Iterator iterator = acisEntity.getAcisDataPairs().iterator();
        try {
            while (iterator.hasNext()) {
                writer.writePair((KeyValuePair) iterator.next());
            }
        } finally {
            // The iterator may hold resources of its own
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
