/*
 * Maps BRep topology types to the resolver that renders them, filled once by the static
 * initializer with eight fixed pairs. getRenderer derives a key from the given entity with
 * ObjectUtils.getKey and looks it up. An entity gets a resolver only when that key equals one of
 * the registered class keys; otherwise the result is null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.cadentities.BoundaryBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.ContourBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.FaceBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.ShapeResolver;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.cadentities.ShellBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.SphereGridBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.SphereTileBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.TorusConverter;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.bodies.Body;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.bodies.Lump;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.bodies.Shell;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.bodies.Sheet;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.bodies.Wire;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.cad.brep.topology.EllipseCurve;
import com.belvovio.comparison.internal.cad.brep.topology.Face;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.topology.Loop;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Registry of renderers for BRep entities.
 */
public final class EntityRendererRegistry {

    /**
     * Declared above the static block because static initializers run in text order; placed below
     * it, the map would be null when registerRenderers runs.
     */
    private static Dictionary2<GeometryHandle, EntityResolver> renderers = new Dictionary2<>();

    static {
        registerRenderers();
    }

    /**
     * Gets the renderer for the specified entity.
     *
     * @param entity the entity
     * @return the renderer, or null if not found
     */
    public static EntityResolver getRenderer(CadObjectRecord entity) {
        // One-element array used as the out parameter of tryGetValue; the element stays null when
        // no key matches.
        EntityResolver[] ren = new EntityResolver[]{null};
        renderers.tryGetValue(ObjectUtils.getKey(entity), ren);
        return ren[0];
    }

    private static void registerRenderers() {
        // Holds the map's lock while all eight pairs are added.
        synchronized (renderers) {
            addRenderer(TypeUtils.keyOf(Face.class), new ShapeResolver());
            addRenderer(TypeUtils.keyOf(Body.class), new ContourBuilder());
            addRenderer(TypeUtils.keyOf(Lump.class), new FaceBuilder());
            addRenderer(TypeUtils.keyOf(Wire.class), new SphereGridBuilder());
            addRenderer(TypeUtils.keyOf(Shell.class), new ShellBuilder());
            addRenderer(TypeUtils.keyOf(Sheet.class), new TorusConverter());
            addRenderer(TypeUtils.keyOf(EllipseCurve.class), new SphereTileBuilder());
            addRenderer(TypeUtils.keyOf(Loop.class), new BoundaryBuilder());
        }
    }

    /**
     * Keeps the first resolver for a key, so a second addRenderer call for the same class is
     * ignored.
     */
    private static void addRenderer(GeometryHandle key, EntityResolver renderer) {
        if (!renderers.containsKey(key)) {
            renderers.addItem(key, renderer);
        }
    }


}
