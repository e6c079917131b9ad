/*
 * Base reader for 3D solids that links the solid to a history object while resolving references.
 * After the inherited resolution, it walks the owner handles. It stores the object handle of the
 * first one that resolves to a history object reader.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DSolid;

import java.util.Iterator;

public class Solid3DHandler extends AcisSolidReader {
    /**
     * The same object passed to the base constructor; subclasses reach it through getSolid.
     */
    private Cad3DSolid solid;

    protected final Cad3DSolid getSolid() {
        return solid;
    }

    protected final void setSolid(Cad3DSolid value) {
        solid = value;
    }

    public Solid3DHandler(Cad3DSolid solid, int version, ObjectContext objectContext) {
        super(solid, version, objectContext);
        setSolid(solid);
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        super.resolveReferences(objects);
        // If no owner handle resolves to a history reader, the method returns and leaves the
        // solid's history handle unchanged.
        Iterator iterator = getOwnerHandles().iterator();
        try {
            HistoryObjectHandler historyHandler;
            // take the first owner handle that points to a history object
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                historyHandler = TypeUtils.asInstance(objects.findByHandle(((CadHandleInfo) iterator.next())
                        .getValue()), HistoryObjectHandler.class);
            } while (historyHandler == null);
            getSolid().setHandleToHistoryObject(historyHandler.getHistoryObject().getObjectHandle());
        } finally {
            // The iterator is disposed in finally, whether the loop returns early or runs to the
            // end.
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
