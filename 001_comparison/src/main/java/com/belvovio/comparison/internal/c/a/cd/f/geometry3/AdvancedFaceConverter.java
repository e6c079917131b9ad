/*
 * Turns a STEP advanced face into drawable output by handing it to whichever registered face
 * tessellator supports the face's underlying surface type. createElements yields path elements for
 * the renderer and createDisplayElements yields Geometric meshes. Both share the same static
 * tessellator registry and the same lookup by surface item type. A face with no surface, or whose
 * surface type no tessellator supports, produces an empty list rather than an error.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry3;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Geometric;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.step.faces.BSplineSurfaceTessellator;
import com.belvovio.comparison.internal.step.faces.FaceTessellator;
import com.belvovio.comparison.internal.step.faces.LinearExtrusionTessellator;
import com.belvovio.comparison.internal.step.faces.StepFaceTessellator;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepAdvancedFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepSurface;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

public class AdvancedFaceConverter extends StepItemConverter {
    /**
     * Shared by every instance and by the static createDisplayElements; it is filled once in the
     * static block below and only read afterwards.
     */
    private static final ItemList<FaceTessellator> handlers = new ItemList<FaceTessellator>();

    static {
        // If two tessellators ever claim the same surface item type, which one handles it depends
        // on how find searches this list and on this registration order.
        handlers.addItem(new StepFaceTessellator());
        handlers.addItem(new BSplineSurfaceTessellator());
        handlers.addItem(new LinearExtrusionTessellator());
    }

    @Override
    public int getLevel() {
        // A level of 3 makes StepItemConverter.createNode give each produced element a solid fill,
        // except in wireframe mode.
        return 3;
    }

    @Override
    public ItemList<StepItemType> getItemTypes() {
        ItemList<StepItemType> types = new ItemList<StepItemType>();
        types.addItem(StepItemType.AdvancedFace);
        return types;
    }

    @Override
    public List<PathElement> createElements(StepRepresentationItem item, final StepModelRenderer renderer, Transform2 transformation) {
        List<PathElement> ret = new ItemList<PathElement>();
        // Items that are not advanced faces, or faces whose surface is null, skip the tessellator
        // lookup and get an empty list.
        if (TypeUtils.is(item, StepAdvancedFace.class) && ((StepAdvancedFace) item).getPlane() != null) {
            final StepSurface plane = ((StepAdvancedFace) item).getPlane();
            // The match is by the surface's item type, not by the face's own type, so one
            // tessellator serves every face built on that kind of surface.
            FaceTessellator tessellator = AdvancedFaceConverter.handlers.find(new Predicate2<FaceTessellator>() {
                @Override
                public boolean test(FaceTessellator tessellator) {
                    return tessellator.getSupportedItemTypes().containsItem(plane.getItemType());
                }
            });
            // With no matching tessellator the face is silently dropped and the empty list is
            // returned.
            if (tessellator != null) {
                Iterator<PathElement> iterator = tessellator.createFaceModels(item, renderer, transformation).iterator();
                // The finally block disposes the iterator when it is Disposable, even if the
                // tessellator throws while elements are being copied.
                try {
                    while (iterator.hasNext()) {
                        ret.add(iterator.next());
                    }
                } finally {
                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * Static counterpart of createElements that needs no renderer; it asks the same tessellator
     * for meshes instead of path elements and transforms them with the given transformation.
     */
    public static List<Geometric> createDisplayElements(StepRepresentationItem item, Transform2 transformation) {
        List<Geometric> ret = new ItemList<Geometric>();
        if (TypeUtils.is(item, StepAdvancedFace.class) && ((StepAdvancedFace) item).getPlane() != null) {
            // The surface is held in a one-element array so the anonymous predicate can read it.
            final StepSurface[] plane = {((StepAdvancedFace) item).getPlane()};
            FaceTessellator tessellator = AdvancedFaceConverter.handlers.find(new Predicate2<FaceTessellator>() {
                @Override
                public boolean test(FaceTessellator tessellator) {
                    return tessellator.getSupportedItemTypes().containsItem(plane[0].getItemType());
                }
            });
            if (tessellator != null) {
                // createMeshes receives the transformation unchanged; unlike createNode, nothing
                // here combines it with an entity context.
                Iterator<Geometric> iterator = tessellator.createMeshes(item, transformation).iterator();
                try {
                    while (iterator.hasNext()) {
                        ret.add(iterator.next());
                    }
                } finally {
                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
            return ret;
        } else {
            return ret;
        }
    }
}
