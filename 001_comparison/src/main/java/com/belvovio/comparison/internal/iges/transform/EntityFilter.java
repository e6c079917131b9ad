/*
 * Reduces a set of IGES entities to composite curves and composite surfaces. Each curve that a
 * surface lists is removed, so it appears only through that surface. Entities of any other type
 * are dropped. The remaining curves come first in the result, then the surfaces, and the factory
 * supplies one entity when nothing is left.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.imaging.iges.entities.CompositeCurve;
import com.belvovio.comparison.internal.imaging.iges.entities.CompositeSurface;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.external.drawing.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Replaces composite curves to containing them surfaces
 */
class EntityFilter implements IEntityExpander {
    /**
     * For input [c1, c2, s], where s lists c1, the result is [c2, s]; input with only other entity
     * types returns one factory entity.
     */
    @Override
    public final Curve2[] expandEntities(Curve2[] entities, IEntityFactory factory) {
        ItemList<CompositeCurve> curves = new ItemList<CompositeCurve>();
        ItemList<CompositeSurface> surfs = new ItemList<CompositeSurface>();
        
        for (Curve2 hobj : entities) {
            if (TypeUtils.isInstance(hobj, CompositeCurve.class)) {
                curves.addItem((CompositeCurve) hobj);
            }
            else if (TypeUtils.isInstance(hobj, CompositeSurface.class)) {
                surfs.addItem((CompositeSurface) hobj);
            }
        }
        
        //remove from list of curves curves which defines surface
        Iterator iterator = surfs.iterator();
        try {
            while (iterator.hasNext()) {
                CompositeSurface compositeSurface = (CompositeSurface) iterator.next();
                for (CompositeCurve innercur : compositeSurface.getSurfaces()) {
                    curves.removeItem(innercur);
                }
            }
        } finally {
            if (TypeUtils.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        ItemList<Curve2> ldata = new ItemList<Curve2>();
        ldata.addRange(curves.toArray(new CompositeCurve[0]));
        ldata.addRange(surfs.toArray(new CompositeSurface[0]));

        if (ldata.size() == 0) {
            // add an entity from the factory so that the result is never empty
            ldata.addItem(factory.createEntity());
        }

        return ldata.toArray(new Curve2[0]);
    }
}
