/*
 * Looks up a COLLADA element of a requested type by its id inside a parsed Collada document. The
 * public entry point picks one library element from the document's top-level items by class. It
 * then hands that library to one of six private finders, each of which scans its library's list
 * for the first entry whose id equals the requested id. Every step answers null rather than
 * throwing when the document, its item list, the id, the library or the match is missing, so
 * callers must null-check the result. No state is kept between calls.
 */
package com.belvovio.comparison.internal.c.a.cd.f.collada;

import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Camera;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ColladaElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Effect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Geometry;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.LibraryCameras;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.LibraryEffects;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.LibraryGeometries;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.LibraryMaterials;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.LibraryNodes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.LibraryVisualScenes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Material;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Node;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.VisualScene;

public final class ColladaElementFinder<T, TV> {
    /**
     * tClass names the element wanted and tvClass the library class that holds it. The pair must
     * match one of the six supported combinations, such as VisualScene with LibraryVisualScenes,
     * or the result is null. A null or empty id returns null before any scanning.
     */
    public static <T, TV> T findElement(Class<T> tClass, Class<TV> tvClass, String id, Collada collada) {
        if ((collada == null) || (collada.getItems() == null) || StringUtils.isNullOrEmpty(id)) return null;
        
        Object theLibrary = null;
        // Only the first top-level item that casts to tvClass is kept. If the document has several
        // libraries of that class, the later ones are never searched.
        for (ColladaElement libraryItem : collada.getItems())
        {
            theLibrary = TypeUtils.castTo(libraryItem, tvClass);
            if (theLibrary != null) break;
        }
        if (theLibrary == null) return null;

        // Both checks are needed: the library's runtime type selects the finder, and the requested
        // tClass must be the element type that finder returns. So asking for Geometry out of a
        // LibraryMaterials falls through to the final null. The finder's result is cast back to
        // tClass to fit the generic return type.
        if (TypeUtils.isInstanceOf(theLibrary, LibraryVisualScenes.class) && TypeUtils.typeOf(tClass) == TypeUtils.typeOf(VisualScene.class))
            return TypeUtils.castTo(findVisualScene(TypeUtils.castTo(theLibrary, LibraryVisualScenes.class), id), tClass);
        else if (TypeUtils.isInstanceOf(theLibrary, LibraryGeometries.class) && TypeUtils.typeOf(tClass) == TypeUtils.typeOf(Geometry.class))
            return TypeUtils.castTo(findGeometry(TypeUtils.castTo(theLibrary, LibraryGeometries.class), id), tClass);
        else if (TypeUtils.isInstanceOf(theLibrary, LibraryMaterials.class) && TypeUtils.typeOf(tClass) == TypeUtils.typeOf(Material.class))
            return TypeUtils.castTo(findMaterial(TypeUtils.castTo(theLibrary, LibraryMaterials.class), id), tClass);
        else if (TypeUtils.isInstanceOf(theLibrary, LibraryEffects.class) && TypeUtils.typeOf(tClass) == TypeUtils.typeOf(Effect.class))
            return TypeUtils.castTo(findEffect(TypeUtils.castTo(theLibrary, LibraryEffects.class), id), tClass);
        else if (TypeUtils.isInstanceOf(theLibrary, LibraryCameras.class) && TypeUtils.typeOf(tClass) == TypeUtils.typeOf(Camera.class))
            return TypeUtils.castTo(findCamera(TypeUtils.castTo(theLibrary, LibraryCameras.class), id), tClass);
        else if (TypeUtils.isInstanceOf(theLibrary, LibraryNodes.class) && TypeUtils.typeOf(tClass) == TypeUtils.typeOf(Node.class))
            return TypeUtils.castTo(findNode(TypeUtils.castTo(theLibrary, LibraryNodes.class), id), tClass);
        // Reached when the library and element pairing is none of the six handled above.
        return null;
    }
    
    /**
     * Linear scan in list order, so with duplicate ids the first entry wins. A library whose
     * camera list is null yields null. The other finders below follow the same pattern over their
     * own lists.
     */
    private static Camera findCamera(LibraryCameras library, String id)
    {
        if (library == null || library.getCamera() == null || StringUtils.isNullOrEmpty(id)) return null;
        for (Camera camera : library.getCamera())
            if (StringUtils.areEqual(camera.getId(), id)) return camera;
        return null;
    }    
    
    private static VisualScene findVisualScene(LibraryVisualScenes library, String id)
    {
        if (library == null || library.getVisualScene() == null || StringUtils.isNullOrEmpty(id)) return null;
        for (VisualScene visualScene : library.getVisualScene())
            if (StringUtils.areEqual(visualScene.getId(), id)) return visualScene;
        return null;
    }
    
    private static Node findNode(LibraryNodes library, String id)
    {
        if (library == null || library.getNodes() == null || StringUtils.isNullOrEmpty(id)) return null;
        for (Node node : library.getNodes())
            if (StringUtils.areEqual(node.getId(), id)) return node;
        return null;
    }
    
    private static Geometry findGeometry(LibraryGeometries library, String id)
    {
        if (library == null || library.getGeometry() == null || StringUtils.isNullOrEmpty(id)) return null;
        for (Geometry geometry : library.getGeometry())
            if (StringUtils.areEqual(geometry.getId(), id)) return geometry;
        return null;
    }
    
    private static Material findMaterial(LibraryMaterials library, String id)
    {
        if (library == null || library.getMaterial() == null || StringUtils.isNullOrEmpty(id)) return null;
        for (Material material : library.getMaterial())
            if (StringUtils.areEqual(material.getId(), id)) return material;
        return null;
    }
    
    private static Effect findEffect(LibraryEffects library, String id)
    {
        if (library == null || library.getEffect() == null || StringUtils.isNullOrEmpty(id)) return null;
        for (Effect effect : library.getEffect())
            if (StringUtils.areEqual(effect.getId(), id)) return effect;
        return null;
    }
    
}
