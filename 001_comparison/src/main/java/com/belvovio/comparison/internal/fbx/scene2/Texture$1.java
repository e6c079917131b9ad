/*
 * Matches any record whose class name is exactly "Texture", whatever its subtype.
 */
package com.belvovio.comparison.internal.fbx.scene2;

import com.belvovio.comparison.internal.imaging.engine.threed.framework.util.Predicate;

class Texture$1 extends Predicate<ObjectRecord> {
    @Override
    public boolean matches(ObjectRecord r) {
        return "Texture".equals(r.getClassName());
    }
}
