/*
 * A core-properties container with no entries of its own, only a settable target stream. Each
 * visitor is simply called back with this object: reading visitors through readCoreProperties and
 * writing ones through writeCoreProperties.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.CorePropertiesNode;
import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.GeometrySection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipDrawing;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class NullContainer implements WhipDrawing {
    private InputSource2 target;

    @Override
    public final boolean isEmpty() {
        // Always false, which makes CorePropertiesLoader.populate always return true.
        return false;
    }

    @Override
    public final InputSource2 getTarget() {
        return this.target;
    }

    @Override
    public final void setTarget(InputSource2 value) {
        this.target = value;
    }

    @Override
    public final void accept(CorePropertiesNode visitor) {
        visitor.readCoreProperties(this);
    }

    @Override
    public final void accept(GeometrySection visitor) {
        visitor.writeCoreProperties(this);
    }
}
