/*
 * Resolves a face record into either one composite path or a list of bounding-box point arrays by
 * walking the integer keys in its child container and looking each up in the shared entities
 * dictionary. Attribute and face records are skipped. Surface records are chained to the surface
 * above them, made the face's surface and walked recursively. Contour records go to the resolver
 * the registry returns for them, together with the face's surface at that moment. Both public
 * methods first attach the caller's parent surface, if any, to the face's surface, then hand off
 * to the matching private walker.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.EntityRendererRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.EntityResolver;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.vendor.libs.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.vendor.libs.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.cad.brep.topology.AttribEntity;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.cad.brep.topology.Face;
import com.belvovio.comparison.internal.cad.brep.topology.Surface2;
import com.belvovio.comparison.internal.vendor.libs.cad.core.solids.ContourEntity;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.libs.cad.core.containers.Container;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.Vector3D;

public class ShapeResolver implements EntityResolver {
    //  Resolves entity geometry as a composite path.
    @Override
    public final CompositePath resolveGraphics(CadObjectRecord en, Dictionary2 <Integer, CadObjectRecord> entities, Transform2 transform, Transform2 adjustment, Surface2 parentSurface, CadImageRenderer renderer, DimensionParams params, QualityLevel quality) {
        // The record must be a Face; any other type fails here with a ClassCastException before
        // anything is walked.
        Face face = ((Face) en);
        Surface2 currentSurface = face.getSurface();
        // With no parent surface, the face's own surface keeps whatever parent it already had;
        // resolveBoundingBoxes follows the same rule.
        if (parentSurface != null) {
            currentSurface.setParent(parentSurface);
        }
        return collectResults(face, face.getChildren(), entities, transform, adjustment, currentSurface, renderer, params, quality);
    }
    //  Calculate entity's bounding box
    @Override
    public final ItemList <Vector3D[]> resolveBoundingBoxes(CadObjectRecord en, Dictionary2 <Integer, CadObjectRecord> entities, Transform2 transform, Transform2 adjustment, Surface2 parentSurface, CadImageRenderer renderer, DimensionParams params, QualityLevel quality) {
        Face face = ((Face) en);
        Surface2 currentSurface = face.getSurface();
        if (parentSurface != null) {
            currentSurface.setParent(parentSurface);
        }
        return collectRanges(face, face.getChildren(), entities, transform, adjustment, currentSurface, renderer, params, quality);
    }

    /**
     * Walks one child list in order and concatenates the non-empty paths it gets back.
     * currentSurface is a local copy, so reassigning it only affects later siblings in this list,
     * while face.setSurface changes state that nested calls and later contours all read.
     */
    private CompositePath collectResults(Face face, Container children, Dictionary2 <Integer, CadObjectRecord> entities, Transform2 transform, Transform2 adjustment, Surface2 currentSurface, CadImageRenderer renderer, DimensionParams params,
                                         QualityLevel quality) {
        CompositePath path = new CompositePath();
        Container.ElementIterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                // Children hold keys; a key with no record in the dictionary is passed over
                // without error.
                int hasKey = TypeUtils.convert(iterator.next(), int.class);

                if (entities.containsKey(hasKey)) {
                    CadObjectRecord re = entities.get_Item(hasKey);
                    // Nested faces and attribute records add nothing to the result, and a nested
                    // face's children are not walked from here.
                    if (TypeUtils.isInstance(re, AttribEntity.class) || TypeUtils.isInstance(re, Face.class)) {
                        continue;
                    }
                    if (TypeUtils.isInstance(re, Surface2.class)) {
                        CompositePath current;
                        Surface2 surface = ((Surface2) re);
                        surface.setEntities(entities);
                        surface.setParent(currentSurface);
                        // Later sibling surfaces get this one as their parent, so surfaces in one
                        // list form a chain: for children S1 and S2, S2's parent becomes S1. After
                        // the recursion the face's surface is the last surface set anywhere inside
                        // it, and later contours in this list receive that one.
                        currentSurface = surface;
                        face.setSurface(surface);
                        current = collectResults(face, surface.getChildren(), entities, transform, adjustment, currentSurface, renderer, params, quality);
                        // As in collectRanges, a null from a nested surface is dropped, not passed up.
                        if (current != null && current.size() > 0) {
                            path.addPath(current);
                        }
                    }
                    // This is a separate if, not an else, so a record that is both a Surface2 and
                    // a ContourEntity would be walked and also resolved.
                    if (TypeUtils.isInstance(re, ContourEntity.class)) {
                        ContourEntity entity = ((ContourEntity) re);
                        EntityResolver builder = EntityRendererRegistry.getRenderer(entity);
                        CompositePath current = builder.resolveGraphics(entity, entities, transform, adjustment, face.getSurface(), renderer, params, quality);
                        // The origin is set before the null check, so it takes this contour's
                        // center even when resolving returned null. After the loop it holds the
                        // center of the last contour processed.
                        face.setOrigin(entity.getCenter());
                        // A null from a contour resolver ends this child list at once with null
                        // and discards the paths already gathered at this level.
                        if (current == null) {
                            return null;
                        }
                        if (current.size() > 0) {
                            path.addPath(current);
                        }
                    }
                }
            }
        } finally {
            // Disposal runs on every exit, including the early null return and any exception
            // thrown by a nested resolver.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return path;
    }

    /**
     * Does the same walk as collectResults but gathers point arrays. Nested and contour lists are
     * appended in child order without an emptiness check, and the face's origin is left unchanged.
     */
    private ItemList <Vector3D[]> collectRanges(Face face, Container children, Dictionary2 <Integer, CadObjectRecord> entities, Transform2 transform, Transform2 adjustment, Surface2 currentSurface, CadImageRenderer renderer, DimensionParams params, QualityLevel quality) {
        ItemList <Vector3D[]> sects = new ItemList <Vector3D[]>();
        Container.ElementIterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {


                int hasKey = TypeUtils.convert(iterator.next(), int.class);

                if (entities.containsKey(hasKey)) {
                    CadObjectRecord re = entities.get_Item(hasKey);
                    if (TypeUtils.isInstance(re, AttribEntity.class) || TypeUtils.isInstance(re, Face.class)) {
                        continue;
                    }
                    if (TypeUtils.isInstance(re, Surface2.class)) {
                        Surface2 surface = ((Surface2) re);
                        surface.setEntities(entities);
                        surface.setParent(currentSurface);
                        currentSurface = surface;
                        face.setSurface(surface);
                        ItemList <Vector3D[]> nested = collectRanges(face, surface.getChildren(), entities, transform, adjustment, currentSurface, renderer, params, quality);
                        if (nested != null) {
                            sects.addRange(nested);
                        }
                    }
                    if (TypeUtils.isInstance(re, ContourEntity.class)) {
                        ContourEntity contorEntity = ((ContourEntity) re);
                        EntityResolver service = EntityRendererRegistry.getRenderer(contorEntity);
                        ItemList <Vector3D[]> paths = service.resolveBoundingBoxes(contorEntity, entities, transform, adjustment, face.getSurface(), renderer, params, quality);
                        // As in collectResults, a null contour result ends this level with null.
                        if (paths == null) {
                            return null;
                        }
                        sects.addRange(paths);
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // A face whose children match nothing yields an empty list, not null.
        return sects;
    }
}
