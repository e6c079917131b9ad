/*
 * Looks up a renderer by the runtime type of a drawing. register stores a RendererDescriptor under
 * a GeometryHandle, and render finds the descriptor for ObjectUtils.getType(drawing) and calls its
 * render directly. The static block creates the map and then runs CodecRegistry.initialize.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.ExportLayoutSource;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.runtime.ResultDelegate;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public final class RendererRegistry {
    private static final Dictionary2<GeometryHandle, RendererDescriptor> renderers;

    public static ExportLayoutSource render(final Drawing drawing, final int pageNumber, final String checkMark) {
        final GeometryHandle type = ObjectUtils.getType(drawing);
        // tryGetValue reports success through its return value and writes the found descriptor
        // into this one-element array. A type with no registered descriptor makes the method
        // return null without rendering.
        final RendererDescriptor[] descriptorHolder = {null};
        final boolean flag = !RendererRegistry.renderers.tryGetValue(type, descriptorHolder);
        final RendererDescriptor value = descriptorHolder[0];
        if (flag) {
            return null;
        }

        return value.render(drawing, pageNumber, checkMark);
    }

    public static void register(final GeometryHandle type, final RendererDescriptor rendererDescriptor) {
        // The descriptor is checked before the type, so when both are null the exception names
        // rendererDescriptor.
        if (rendererDescriptor == null) {
            throw new ArgumentNullException2("rendererDescriptor");
        }
        if (type == null) {
            throw new ArgumentNullException2("type");
        }
        RendererRegistry.renderers.addItem(type, rendererDescriptor);
    }

    static {
        renderers = new Dictionary2<GeometryHandle, RendererDescriptor>();
        CodecRegistry.initialize(5);
    }

    /**
     * Subclasses supply render. RendererRegistry$1 calls it inside an AsyncAction and hands the
     * result to pushResult from ResultDelegate.
     */
    abstract static class RendererDescriptor extends ResultDelegate
    {
        public abstract ExportLayoutSource render(Drawing drawing, int val, String str);
    }
}
