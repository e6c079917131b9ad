package com.belvovio.comparison.internal.c.a.h.f.holder;

import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.c.a.cd.internal.rendering.DrawContext;

public abstract class ResourceHolder implements Disposable {
    private DrawContext resource;

    @Override
    public void dispose() {
        // Clearing the field after disposing makes a second dispose call do nothing.
        if (resource != null) {
            resource.dispose();
            resource = null;
        }
    }
}
