/*
 * Resolves a local COLLADA visual scene instance to the scene it names and hands the work to the
 * processor of the scene's tree node. Both methods follow the same path: the '#'-prefixed URL, a
 * lookup in the visual scene libraries, a child node from the scene, a processor from the child
 * node, and then the same call on that processor. Unlike the node and geometry instance
 * converters, nothing from the current tree node, not even its transform, is passed to the child
 * node. Any missing step returns early, adding no wires or returning false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaElementFinder;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InstanceWithExtra;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.LibraryVisualScenes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.VisualScene;

public class VisualSceneInstanceConverter extends ElementImporter
{
    /// <summary>
    ///     Imports wires to the specified drawing group from the specified file
    /// </summary>
    /// <param name="context">Importer context instance</param>
    /// <param name="treeNode">Current element of conversion process</param>
    @Override
    public void importWires( ElementNode treeNode,  ShapeGroup doComplexTypes,  ColladaExportContext context,  Collada element)
    {
        // Wires are only imported into a CadSettingsObject group, and a document without items
        // stops the import.
        if (element == null || element.getItems() == null ||
            treeNode == null || !TypeUtils.isOfType(doComplexTypes, CadSettingsObject.class))
        {
            return;
        }

        // The tree node's element is read as an InstanceWithExtra; any other element type gives
        // null and ends the import.
        InstanceWithExtra instNode = TypeUtils.getOfType(treeNode.getElement(), InstanceWithExtra.class);

        if (instNode == null || StringUtils.isEmpty(instNode.getUrl()))
        {
            return;
        }

        // Only same-document references starting with '#' are followed.
        if (!StringUtils.startsWith(instNode.getUrl(), "#"))
        {
            return;
        }

        // The '#' is trimmed off to form the scene id used in the lookup.
        String id = StringUtils.trimChars(instNode.getUrl(), new char[]{'#'});
        VisualScene scene = ColladaElementFinder.<VisualScene, LibraryVisualScenes>findElement(VisualScene.class,
            LibraryVisualScenes.class, id, element);
        if (scene == null)
        {
            return;
        }

        // The child node is built from the scene alone; no transform from this tree node is passed
        // in.
        ElementNode childNode = scene.a_();

        if (childNode == null)
        {
            return;
        }

        ElementImporter processor = childNode.createProcessor();

        if (processor == null)
        {
            return;
        }

        // The child processor adds its shapes to the same group, using the same context and
        // document.
        processor.importWires(childNode, doComplexTypes, context, element);
    }

    /// <summary>
    ///     Resolves the position in space of the specified element
    /// </summary>
    /// <param name="treeNode">Current element of conversion process</param>
    /// <param name="element">ColladaFile document instance</param>
    /// <param name="startPoint">Returns the first point of path</param>
    /// <param name="endPoint">Returns the last point of path</param>
    @Override
    public boolean resolveEndpoints( ElementNode treeNode,  Collada element,  Vector3D[] startPoint,  Vector3D[] endPoint)
    {
        // Both out slots are set to null first, so an early false return leaves no stale points.
        // Each array needs at least one element.
        startPoint[0] = null;
        endPoint[0] = null;

        if (element == null || element.getItems() == null || treeNode == null)
        {
            return false;
        }

        InstanceWithExtra instNode = TypeUtils.getOfType(treeNode.getElement(), InstanceWithExtra.class);

        if (instNode == null || StringUtils.isEmpty(instNode.getUrl()))
        {
            return false;
        }

        if (!StringUtils.startsWith(instNode.getUrl(), "#"))
        {
            return false;
        }

        String id = StringUtils.trimChars(instNode.getUrl(), new char[]{'#'});
        VisualScene scene = ColladaElementFinder.<VisualScene, LibraryVisualScenes>findElement(VisualScene.class,
            LibraryVisualScenes.class, id, element);
        if (scene == null)
        {
            return false;
        }

        ElementNode childNode = scene.a_();

        if (childNode == null)
        {
            return false;
        }

        ElementImporter processor = childNode.createProcessor();

        if (processor == null)
        {
            return false;
        }

        // The child processor decides both points and the returned flag.
        return processor.resolveEndpoints(childNode, element, startPoint, endPoint);
    }
}
