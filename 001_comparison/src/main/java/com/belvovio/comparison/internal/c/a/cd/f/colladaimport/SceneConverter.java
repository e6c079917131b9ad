/*
 * Hands a COLLADA scene element on to whatever importer its instanced visual scene node creates,
 * for both wire import and bounds. Neither method does any geometry work itself; each checks the
 * chain from scene to visual scene node to processor and returns early at the first missing link.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.external.lib.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Scene;

/**
 * Converter for %Scene element
 */
public class SceneConverter extends ElementImporter {

    @Override
    public void importWires(ElementNode element, ShapeGroup shapes, ColladaExportContext context, Collada scene) {
        // Only the node and the target group are checked here; the Collada scene is passed on
        // unchecked to the delegate, which does its own checks.
        if (element == null || !TypeUtils.isInstance(shapes, CadSettingsObject.class))
            return;

        // get scene
        Scene xScene = TypeUtils.cast(element.getElement(), Scene.class);
        if ((xScene == null) || (xScene.getInstanceVisualScene() == null))
            return;

        // get visual scene
        ElementNode vScenePtr = xScene.getInstanceVisualScene().getNode();
        // A visual scene instance that does not resolve to a node imports nothing.
        if (vScenePtr == null)
            return;
        // createProcessor picks the importer for the visual scene node; a null result means that
        // node type has no importer.
        ElementImporter processor = vScenePtr.createProcessor();
        if (processor == null)
            return;

        // do processing
        processor.importWires(vScenePtr, shapes, context, scene);
    }

    /**
     * Returns the delegate's result as-is, or false when the scene does not lead to a processor.
     */
    @Override
    public boolean resolveEndpoints(ElementNode element, Collada scene, Vector3D[] minEndpoint, Vector3D[] maxEndpoint) {
        // reset results
        minEndpoint[0] = null;
        // The outputs are cleared first, so each false return here leaves them null; a delegate
        // that is reached handles its own outputs.
        maxEndpoint[0] = null;

        // check parameters
        if (element == null)
            return false;

        // get scene
        Scene xScene = TypeUtils.cast(element.getElement(), Scene.class);
        if ((xScene == null) || (xScene.getInstanceVisualScene() == null))
            return false;

        // get visual scene
        ElementNode vScenePtr = xScene.getInstanceVisualScene().getNode();
        // An unresolved visual scene node means no bounds.
        if (vScenePtr == null)
            return false;
        // A node without a processor yields no bounds.
        ElementImporter processor = vScenePtr.createProcessor();
        if (processor == null)
            return false;

        // do processing
        return processor.resolveEndpoints(vScenePtr, scene, minEndpoint, maxEndpoint);
    }

}
