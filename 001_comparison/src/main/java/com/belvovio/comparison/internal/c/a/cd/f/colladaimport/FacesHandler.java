/*
 * Imports a parsed faces element by walking its primitives (faces) and each face's wires, turning
 * every usable wire into a child node built from a referenced element, and both importing and
 * measuring those nodes. Both overrides resolve the same primitive inputs, apply the same length
 * checks and the same per-wire skip rules, then look up the wire's surface by sid. importWires
 * sends each wire's child to its own processor and then imports the face's surface node after all
 * of its wires. resolveEndpoints asks each child for its endpoints and merges them into one pair
 * through the caller's one-element arrays.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ColladaElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Faces;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Surface;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CountHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientsOriginHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.SurfacesHolder;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaInputResolver;
import com.belvovio.comparison.internal.c.a.cd.f.collada.InputSemantic;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.impl.drawing.Color2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.Dictionary2;

import java.util.Arrays;
import java.util.Objects;

/**
 * Handler for &lt;faces&gt; element.
 */
public class FacesHandler extends ElementImporter {

    /**
     * Returns without doing anything unless the document, its items and the node are present and
     * the container is a CadSettingsObject. All further failures skip only the current face or
     * wire, so a partly broken element still imports the parts that pass the checks.
     */
    @Override
    public void importWires(
        ElementNode elementNode,
        ShapeGroup container,
        ColladaExportContext options,
        Collada item) {

        if (item == null || item.getItems() == null || elementNode == null || !TypeUtils.isInstance(container, CadSettingsObject.class)) {
            return;
        }

        // The Faces element, the count holder and the surfaces holder are all looked up by type.
        // Only a missing Faces element ends the call here; the surfaces holder is checked later,
        // once for each wire.
        final Faces element = TypeUtils.findOfType(elementNode.getElement(), Faces.class);
        // When present with a value other than -1, the count holder limits the import to the one
        // face whose index equals that value.
        final CountHolder countHolder = TypeUtils.findOfType(elementNode, CountHolder.class);
        final SurfacesHolder surfacesHolder = TypeUtils.findOfType(elementNode, SurfacesHolder.class);

        if (element == null) {
            return;
        }

        // Resolve the primitive inputs
        final Dictionary2 primitiveInputs = ColladaInputResolver.resolvePrimitiveInputs(
                element.getCount(),
                element.getInput(),
                element.getWiresCount(),
                element.getPrimitives(),
                item);

        // Check if the primitive inputs are valid
        if (!primitiveInputs.containsKey(EnumHelper.toString(InputSemantic.class, 28L))
                || !primitiveInputs.containsKey(EnumHelper.toString(InputSemantic.class, 36L))
                || !primitiveInputs.containsKey(EnumHelper.toString(InputSemantic.class, 21L))) {
            return;
        }

        // Each resolved input is a three-level string array indexed by face, then by wire within
        // the face, then by entry within the wire.
        final String[][][] positionIndices = (String[][][])primitiveInputs.get_Item(EnumHelper.toString(InputSemantic.class, 36L));
        final String[][][] normalIndices = (String[][][])primitiveInputs.get_Item(EnumHelper.toString(InputSemantic.class, 21L));
        // The wire counts are parsed directly from the element's text, not from the resolved
        // inputs, so they can be checked against the resolved inputs.
        final int[] wireCounts = ValueParser.parseInts(element.getWiresCount());
        final String[][][] surfaceIndices = (String[][][])primitiveInputs.get_Item(EnumHelper.toString(InputSemantic.class, 28L));
        String[][][] colorIndices = null;

        // The color input is optional, unlike the three required inputs checked above; without it,
        // every wire keeps the default color id.
        if (primitiveInputs.containsKey(EnumHelper.toString(InputSemantic.class, 17L))) {
            colorIndices = (String[][][])primitiveInputs.get_Item(EnumHelper.toString(InputSemantic.class, 17L));
        }

        // All three required arrays and the wire counts must each have exactly one entry per face.
        // Any mismatch aborts the whole call, which keeps the per-face indexing below inside array
        // bounds.
        if (TypeUtils.valueOrDefault(positionIndices.length, 9) != element.getCount()
                || TypeUtils.valueOrDefault(normalIndices.length, 9) != element.getCount()
                || TypeUtils.valueOrDefault(wireCounts.length, 9) != element.getCount()
                || TypeUtils.valueOrDefault(surfaceIndices.length, 9) != element.getCount()) {
            return;
        }

        for (long index = 0; index < element.getCount(); index++) {

            // Example: with a holder count of 2 and an element count of 4, faces 0, 1 and 3 are
            // skipped and only face 2 is imported.
            if (countHolder != null && countHolder.getCount() != -1 && countHolder.getCount() != (int)index) {
                continue;
            }

            final String[][] positionWireIndices = positionIndices[(int)index];
            final String[][] normalWireIndices = normalIndices[(int)index];
            final String[][] surfaceWireIndices = surfaceIndices[(int)index];
            final int wireCount = wireCounts[(int)index];

            // A face whose position or normal wire list does not match its declared wire count is
            // skipped as a whole.
            if (positionWireIndices.length != wireCount
                    || normalWireIndices.length != wireCount) {
                continue;
            }

            String[][] currentColorIndices = null;
            if (colorIndices != null) {
                if (colorIndices.length == (int)element.getCount()) {
                    currentColorIndices = colorIndices[(int)index];
                }
            }

            // The surface node is shared by all wires of one face and is reset to null for each
            // new face.
            ElementNode surfNode = null;

            for (int w = 0; w < wireCount; w++) {

                final String[] wirePositionIndices = positionWireIndices[w];
                final String[] wireNormalIndices = normalWireIndices[w];
                final String[] wireSurfaceIndices = surfaceWireIndices[w];

                // A usable wire needs at least two position entries (an id reference and an
                // integer), one normal entry (the orientation name) and one surface entry (the
                // sid).
                if (wirePositionIndices.length <= 1 || wireNormalIndices.length <= 0 || wireSurfaceIndices.length <= 0) {
                    continue;
                }

                OrientationTypes orientation;
                int originId;
                String originIdStr;
                String surfId;
                // This default color id is kept when no color entry exists for the wire.
                String colorId = StringUtils.title;

                if (currentColorIndices != null && currentColorIndices.length == wireCount) {
                    if (currentColorIndices[w] != null && currentColorIndices[w].length > 0) {
                        colorId = currentColorIndices[w][0];
                    }
                }

                // The first normal entry must equal the string form of one of the OrientationTypes
                // constants; otherwise the wire is skipped. Because of this check, valueOf on the
                // next line does not receive an unknown name.
                if (Arrays.stream(OrientationTypes.values()).noneMatch((OrientationTypes x) -> Objects.equals(x.toString(), wireNormalIndices[0]))) {
                    continue;
                }
                orientation = OrientationTypes.valueOf(wireNormalIndices[0]);

                final int index_originId_tempVar = 0;
                // tryParseInt writes its result into the one-element array. Example: position
                // entries ["#c1", "3"] give originId 3 and, after the checks below, the lookup id
                // "c1".
                final int[] index_originId_tempVar2 = new int[] { index_originId_tempVar };
                final boolean index_originId_tempVar3 = !NumberParser.tryParseInt(wirePositionIndices[1], index_originId_tempVar2);
                final int originId_tempVar = index_originId_tempVar2[0];
                originId = originId_tempVar;
                // The wire is skipped if the second position entry is not an integer or the first
                // entry is empty.
                if (index_originId_tempVar3 || StringUtils.isNullOrEmpty(wirePositionIndices[0])) {
                    continue;
                }

                originIdStr = wirePositionIndices[0];
                // Only references starting with '#' are accepted. The '#' is stripped before the
                // id is checked with containsId and then fetched with findById.
                if (!StringUtils.startsWith(originIdStr, "#")) {
                    continue;
                }

                originIdStr = StringUtils.trim(originIdStr, new char[]{'#'});
                if (!item.containsId(originIdStr)) {
                    continue;
                }

                final ColladaElement collItem = item.findById(originIdStr);
                if (collItem == null) {
                    continue;
                }

                // Only the first surface entry is used, as the sid to match against the holder's
                // surfaces.
                surfId = wireSurfaceIndices[0];
                if (StringUtils.isNullOrEmpty(surfId)) {
                    continue;
                }

                if (surfacesHolder == null || surfacesHolder.getSurfaces() == null) {
                    continue;
                }

                Surface surface = null;
                for (Surface s : surfacesHolder.getSurfaces().getSurface()) {
                    // The first surface whose sid matches under flag 2 is used; any later matches
                    // are ignored.
                    if (StringUtils.matchesWithFlags(surfId, s.getSid(), (short) 2)) {
                        surface = s;
                        break;
                    }
                }

                if (surface == null) {
                    continue;
                }

                final Color2 color = resolveColor(options, elementNode, colorId, item);

                // Only wire 0 creates the face's surface node. If wire 0 is skipped by any check
                // above, surfNode stays null and every later wire of that face is skipped at the
                // next check.
                if (w == 0) {
                    surfNode = surface.createNode(getTransform(elementNode), color);
                }

                if (surfNode == null) {
                    continue;
                }

                // Every child of a face receives the same OrientsOriginHolder, taken from the
                // shared surface node, together with the wire's parsed origin id and orientation.
                final ElementNode child = collItem.build(
                    getTransform(elementNode),
                    color,
                    getCurves(elementNode),
                    TypeUtils.findOfType(surfNode, OrientsOriginHolder.class),
                    originId,
                    orientation);

                if (child == null) {
                    continue;
                }

                // A child that has no processor is skipped silently. Otherwise the child is
                // imported right away into the same container.
                final ElementImporter processor = child.createProcessor();
                if (processor == null) {
                    continue;
                }

                processor.importWires(child, container, options, item);
            }

            // The surface node is imported only after all of its face's wires have been processed.
            if (surfNode != null) {
                final ElementImporter processor = surfNode.createProcessor();
                if (processor != null) {
                    processor.importWires(surfNode, container, options, item);
                }
            }
        }
    }

    /**
     * Returns, through startPct[0] and endPct[0], one endpoint pair that covers every wire that
     * resolves. It returns true only when both ends are set.
     */
    @Override
    public boolean resolveEndpoints(ElementNode elementNode, Collada item, Vector3D[] startPct, Vector3D[] endPct) {
        // The out values are cleared first, so every false return leaves both of them null.
        startPct[0] = null;
        endPct[0] = null;

        // Unlike importWires, this method has no container and applies no container type check.
        if (item == null || item.getItems() == null || elementNode == null) {
            return false;
        }

        final Faces element = TypeUtils.findOfType(elementNode.getElement(), Faces.class);
        final CountHolder countHolder = TypeUtils.findOfType(elementNode, CountHolder.class);
        final SurfacesHolder surfacesHolder = TypeUtils.findOfType(elementNode, SurfacesHolder.class);

        if (element == null) {
            return false;
        }

        // Resolve the primitive inputs
        final Dictionary2 primitiveInputs = ColladaInputResolver.resolvePrimitiveInputs(
                element.getCount(),
                element.getInput(),
                element.getWiresCount(),
                element.getPrimitives(),
                item);

        // Check if the primitive inputs are valid
        if (!primitiveInputs.containsKey(EnumHelper.toString(InputSemantic.class, 28L))
                || !primitiveInputs.containsKey(EnumHelper.toString(InputSemantic.class, 36L))
                || !primitiveInputs.containsKey(EnumHelper.toString(InputSemantic.class, 21L))) {
            return false;
        }

        final String[][][] positionIndices = (String[][][])primitiveInputs.get_Item(EnumHelper.toString(InputSemantic.class, 36L));
        final String[][][] normalIndices = (String[][][])primitiveInputs.get_Item(EnumHelper.toString(InputSemantic.class, 21L));
        final int[] wireCounts = ValueParser.parseInts(element.getWiresCount());
        final String[][][] surfaceIndices = (String[][][])primitiveInputs.get_Item(EnumHelper.toString(InputSemantic.class, 28L));

        // These are the same per-face length checks as in importWires. Color inputs are not read
        // here, because colors play no part in endpoint resolution.
        if (TypeUtils.valueOrDefault(positionIndices.length, 9) != element.getCount()
                || TypeUtils.valueOrDefault(normalIndices.length, 9) != element.getCount()
                || TypeUtils.valueOrDefault(wireCounts.length, 9) != element.getCount()
                || TypeUtils.valueOrDefault(surfaceIndices.length, 9) != element.getCount()) {
            return false;
        }

        for (long index = 0; index < element.getCount(); index++) {

            // The count-holder filter works as in importWires, so a face other than the selected
            // one adds no endpoints.
            if (countHolder != null && countHolder.getCount() != -1 && countHolder.getCount() != (int)index) {
                continue;
            }

            final String[][] positionWireIndices = positionIndices[(int)index];
            final String[][] normalWireIndices = normalIndices[(int)index];
            final String[][] surfaceWireIndices = surfaceIndices[(int)index];
            final int wireCount = wireCounts[(int)index];

            if (positionWireIndices.length != wireCount
                    || normalWireIndices.length != wireCount) {
                continue;
            }

            for (int w = 0; w < wireCount; w++) {

                final String[] wirePositionIndices = positionWireIndices[w];
                final String[] wireNormalIndices = normalWireIndices[w];
                final String[] wireSurfaceIndices = surfaceWireIndices[w];

                if (wirePositionIndices.length <= 1 || wireNormalIndices.length <= 0 || wireSurfaceIndices.length <= 0) {
                    continue;
                }

                OrientationTypes orientation;
                int originId;
                String originIdStr;
                String surfId;

                // The per-wire parsing and skip rules match importWires exactly, so the same set
                // of wires is considered in both methods.
                if (Arrays.stream(OrientationTypes.values()).noneMatch((OrientationTypes x) -> Objects.equals(x.toString(), wireNormalIndices[0]))) {
                    continue;
                }
                orientation = OrientationTypes.valueOf(wireNormalIndices[0]);

                final int index_originId_tempVar = 0;
                final int[] index_originId_tempVar2 = new int[] { index_originId_tempVar };
                final boolean index_originId_tempVar3 = !NumberParser.tryParseInt(wirePositionIndices[1], index_originId_tempVar2);
                final int originId_tempVar = index_originId_tempVar2[0];
                originId = originId_tempVar;
                if (index_originId_tempVar3 || StringUtils.isNullOrEmpty(wirePositionIndices[0])) {
                    continue;
                }

                originIdStr = wirePositionIndices[0];
                if (!StringUtils.startsWith(originIdStr, "#")) {
                    continue;
                }

                originIdStr = StringUtils.trim(originIdStr, new char[]{'#'});
                if (!item.containsId(originIdStr)) {
                    continue;
                }

                final ColladaElement collItem = item.findById(originIdStr);
                if (collItem == null) {
                    continue;
                }

                surfId = wireSurfaceIndices[0];
                if (StringUtils.isNullOrEmpty(surfId)) {
                    continue;
                }

                if (surfacesHolder == null || surfacesHolder.getSurfaces() == null) {
                    continue;
                }

                Surface surface = null;
                for (Surface s : surfacesHolder.getSurfaces().getSurface()) {
                    if (StringUtils.matchesWithFlags(surfId, s.getSid(), (short) 2)) {
                        surface = s;
                        break;
                    }
                }

                if (surface == null) {
                    continue;
                }

                // Unlike importWires, a surface node is created for every wire rather than only
                // for wire 0. It uses Color2.EMPTY, so a skipped wire 0 does not block the other
                // wires.
                final ElementNode surfNode = surface.createNode(getTransform(elementNode), Color2.EMPTY);

                if (surfNode == null) {
                    continue;
                }

                final ElementNode child = collItem.build(
                    getTransform(elementNode),
                    Color2.EMPTY,
                    getCurves(elementNode),
                    TypeUtils.findOfType(surfNode, OrientsOriginHolder.class),
                    originId,
                    orientation);

                if (child == null) {
                    continue;
                }

                final ElementImporter processor = child.createProcessor();
                if (processor == null) {
                    continue;
                }

                // The fresh one-element arrays keep the child's results apart from the running
                // pair held in startPct and endPct.
                final Vector3D[] tempStart = new Vector3D[] { null };
                final Vector3D[] tempEnd = new Vector3D[] { null };
                
                // A child whose resolveEndpoints returns false contributes nothing. The running
                // pair then stays as it was.
                final boolean result = processor.resolveEndpoints(child, item, tempStart, tempEnd);

                final Vector3D start = tempStart[0];
                final Vector3D end = tempEnd[0];

                if (result) {
                    // The first successful child sets the pair directly. Each later successful
                    // child is merged with the running pair.
                    if (startPct[0] == null && endPct[0] == null) {
                        startPct[0] = start;
                        endPct[0] = end;
                    } else {
                        HomogeneousPoint boundsStart = null;
                        HomogeneousPoint boundsEnd = null;

                        final HomogeneousPoint[] tempBS = new HomogeneousPoint[] { boundsStart };
                        final HomogeneousPoint[] tempBE = new HomogeneousPoint[] { boundsEnd };
                        
                        // The bounds are computed over four points: the two running endpoints and
                        // the child's two new endpoints. The resulting start and end become the
                        // new running pair.
                        ColladaGeometryUtils.computeBounds(
                            new HomogeneousPoint[] { new HomogeneousPoint(startPct[0]), new HomogeneousPoint(endPct[0]), new HomogeneousPoint(start), new HomogeneousPoint(end) },
                            tempBS,
                            tempBE);
                            
                        boundsStart = tempBS[0];
                        boundsEnd = tempBE[0];

                        // The homogeneous bounds are converted back to Vector3D through their X, Y
                        // and Z values only.
                        startPct[0] = new Vector3D(boundsStart.getX(), boundsStart.getY(), boundsStart.getZ());
                        endPct[0] = new Vector3D(boundsEnd.getX(), boundsEnd.getY(), boundsEnd.getZ());
                    }
                }
            }
        }

        // This is false when no wire resolved, for example when every face was filtered out or
        // every wire was skipped.
        return startPct[0] != null && endPct[0] != null;
    }
}
