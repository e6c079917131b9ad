/*
 * Matches Model records whose object is non-null; testing a record triggers its lazy object
 * creation.
 */
package com.belvovio.comparison.internal.fbx.scene2;

import com.belvovio.comparison.internal.imaging.engine.threed.framework.util.Predicate;

class Model$1 extends Predicate<ObjectRecord> {
    @Override
    public boolean matches(ObjectRecord r) {
        return "Model".equals(r.getClassName()) && r.getObject() != null;
    }
}
