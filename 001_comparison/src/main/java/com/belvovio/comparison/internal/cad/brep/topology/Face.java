/*
 * Holds a face record with its surface and origin, which equals compares after the base record.
 * collectChildren walks the face's links through the address map: linked Face records are recorded
 * by address and searched in turn, depth first, and linked Body records are handed to the
 * collector. formatName builds a record's text as the property name followed by each non-empty
 * formatted value. Within it, only the first Sense value is written as a direction.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

import com.belvovio.comparison.internal.engine.core.cad.format.bodies.Body;
import com.belvovio.comparison.internal.engine.core.cad.format.collections.Container;
import com.belvovio.comparison.internal.sat.loader.Sense;
import com.belvovio.comparison.internal.engine.core.cad.format.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Iterator;

public class Face extends CadObjectRecord {
    private Surface privateSurface;

    public final void setOrigin(HomogeneousPoint value) {
        this.origin = value;
    }

    public final Surface getSurface() {
        return privateSurface;
    }

    public final void setSurface(Surface value) {
        privateSurface = value;
    }

    /**
     * Has only a setter; its one read in this file is the comparison in equals.
     */
    private HomogeneousPoint origin;

    @Override
    public String typeName() {
        return "face";
    }

    public final void collectChildren(Dictionary2<Integer, CadObjectRecord> cadRoot, Collector c) {
        Container.ElementIterator it = this.getLinks().getEnumerator();
        try {
            while (it.moveNext())
            {
                // Each link is an address into cadRoot; unknown addresses are ignored.
                Integer address = TypeUtils.unbox(Integer.valueOf(it.getCurrent()), int.class);

                int value = (int) address;

                if (cadRoot.containsKey(value)) {
                    CadObjectRecord item = cadRoot.get_Item(value);
                    // Matches the exact runtime type, so subclasses of Face or Body are neither
                    // collected nor searched.
                    if (ObjectUtils.getType(item) == TypeUtils.toType(Face.class)) {
                        c.getFaceIds().addItem(value);
                        Face f = (Face) ((item instanceof Face) ? item : null);
                        // Recursion goes depth first, and no visited set is kept, so a face
                        // reachable by several paths is added and walked once per path.
                        f.collectChildren(cadRoot, c);
                    }

                    if (ObjectUtils.getType(item) == TypeUtils.toType(Body.class)) {
                        c.getBodies().addItem(item);
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }
    }

    /**
     * values and types are parallel lists read by the same index, so types must have at least as
     * many entries as values.
     */
    @Override
    protected String formatName(String propertyName, ItemList<Object> values, ItemList<Class<?>> types) {
        String face = propertyName;

        int index = 0;
        boolean is_front = false;

        Iterator<Object> enumerator = values.iterator();
        try {
            while (enumerator.hasNext())
            {
                Object value = enumerator.next();
                Class<?> type = types.get_Item(index++);
                String strValue;
                if (type == Sense.class) {
                    // Only the first sense value is written as its direction; later ones as "single".
                    if (!is_front) {
                        // 0 gives "reversed" and any other value "forward": Sense values 0 and 1
                        // with property name "face" give "face reversed single".
                        strValue = ((int) value == 0) ? "reversed" : "forward";
                        is_front = true;
                    } else {
                        strValue = "single";
                    }
                } else {
                    strValue = this.formatValue(value, type);
                }

                // Null or empty results are skipped, so no stray spaces are added.
                if (!StringUtils.isNullOrEmpty(strValue)) {
                    face = StringUtils.concat(face, StringUtils.format(" {0}", new Object[] { strValue }));
                }
            }
        } finally {
            if (TypeUtils.isOfType(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        return face;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        Face record = TypeUtils.asType(obj, Face.class);
        if (record == null) {
            return false;
        }

        // The surface must match before the origin is checked.
        if (!ObjectUtils.areEqual(this.privateSurface, record.privateSurface)) {
            return false;
        }

        return HomogeneousPoint.areEqual(this.origin, record.origin);
    }

    /**
     * Hashes base state only, which stays consistent with equals because equal faces are also
     * equal at the base level.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
