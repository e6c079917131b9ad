/*
 * Attaches qualifying entities as segments of composite curves. It scans the second array for
 * candidates and the first for targets. The first array is returned as given, and only the
 * composites it reaches are changed.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.imaging.iges.entities.CompositeCurve;
import com.belvovio.comparison.internal.imaging.iges.entities.CompositeSurface;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.CurveContainer;
import com.belvovio.comparison.internal.imaging.iges.entities.GeometryMarker;
import com.belvovio.comparison.internal.libs.graphics.cad.core.reflection.TypeChecks;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class EntityLinker implements IEntityLinker {
    @Override
    public final Curve2[] linkEntities(Curve2[] curve2Arr, Curve2[] curve2Arr2) {
        link(curve2Arr, curve2Arr2);
        return curve2Arr;
    }

    private static void link(Curve2[] curve2Arr, Curve2[] curve2Arr2) {
        // Entities without an owning composite curve are attached to every composite
        ItemList itemList = new ItemList();
        for (Curve2 curve2 : curve2Arr2) {
            // Candidates are GeometryMarker or CurveContainer entities that are not reversed and
            // whose type is 0; those with an owning composite are added to it directly.
            if ((TypeChecks.isInstance(curve2, GeometryMarker.class) || TypeChecks.isInstance(curve2, CurveContainer.class)) && !curve2.isReversed() && curve2.getType() == 0) {
                if (curve2.getCompositeCurve() != null) {
                    curve2.getCompositeCurve().addSegment(curve2);
                } else {
                    itemList.addItem(curve2);
                }
            }
        }
        // Each CompositeCurve in the first array, and each composite returned by a
        // CompositeSurface's getSurfaces, receives every collected entity in list order; an empty
        // list leaves them untouched.
        for (Curve2 curve22 : curve2Arr) {
            if (TypeChecks.isInstance(curve22, CompositeCurve.class)) {
                // A fresh iterator per target lets every target see the whole list.
                Iterator it = itemList.iterator();
                try {
                    while (it.hasNext()) {
                        ((CompositeCurve) curve22).addSegment((Curve2) it.next());
                    }
                } finally {
                    // Disposing in finally runs even when addSegment throws.
                    if (TypeChecks.canCast(it, Disposable.class)) {
                        ((Disposable) it).dispose();
                    }
                }
            } else if (TypeChecks.isInstance(curve22, CompositeSurface.class)) {
                for (CompositeCurve compositeCurve : ((CompositeSurface) curve22).getSurfaces()) {
                    // Same pattern per surface composite: a new iterator each time, disposed in
                    // finally.
                    Iterator it2 = itemList.iterator();
                    try {
                        while (it2.hasNext()) {
                            compositeCurve.addSegment((Curve2) it2.next());
                        }
                    } finally {
                        if (TypeChecks.canCast(it2, Disposable.class)) {
                            ((Disposable) it2).dispose();
                        }
                    }
                }
            }
        }
    }
}
