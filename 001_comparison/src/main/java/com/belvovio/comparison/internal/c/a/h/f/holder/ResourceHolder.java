/*
 * Abstract base whose dispose releases the held DrawContext at most once, nulling the field after
 * disposing it so repeated dispose calls do nothing.
 */
package com.belvovio.comparison.internal.c.a.h.f.holder;

import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.system.drawing.DrawContext;

public abstract class ResourceHolder implements Disposable {
    private DrawContext resource;

    @Override
    public void dispose() {
        if (resource != null) {
            resource.dispose();
            resource = null;
        }
    }
}
