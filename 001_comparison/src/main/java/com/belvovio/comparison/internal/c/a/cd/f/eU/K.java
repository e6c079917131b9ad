/*
 * Walks a COLLADA shells element face by face and passes each referenced face element to the
 * processor that element's node reports. Both overrides share the same front end: null and type
 * guards, then an input table built from the shell count, inputs, per-shell face counts and
 * primitives, from which two three-level string arrays are read as sources and orientations
 * indexed [shell][face][field]. Each shell must have as many source and orientation rows as its
 * face count, and each face needs two source fields, a known orientation name and a resource id
 * the model accepts. The first method forwards geometry filling to every face's processor, and the
 * second folds the endpoints of every face that resolves into one start and end pair.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eU;

import com.belvovio.comparison.internal.c.a.cd.f.paths.S;
import com.belvovio.comparison.internal.c.a.cd.f.paths.V;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aw;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ColladaElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Shells;
import com.belvovio.comparison.internal.common.core.imaging.events.c_2;

import java.util.Arrays;
import java.util.Objects;

public class K extends l {
    /**
     * Reads Element and creates entities that it contains.
     *
     * @param elementNode  Collada geometry element.
     * @param geometryRoot Group of shapes that will be filled with shapes from this Collada geometry element.
     * @param context      Export context.
     * @param collada      Collada model.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.cd.f.gW.m elementNode, V geometryRoot,
            com.belvovio.comparison.internal.c.a.cd.f.eT.b context, Collada collada) {
        // A missing model or item list ends the import at once, so the geometry root is left
        // exactly as it was passed in.
        if (collada == null || collada.getItems() == null) {
            return;
        }

        if (elementNode == null) {
            return;
        }

        if (!com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(geometryRoot, S.class)) {
            // Only roots of type S are filled
            return;
        }

        // The Shells data comes from elementNode.bJt(), while countHolder is looked up on the node
        // itself. Only a null shells stops the import; a null countHolder just turns off the shell
        // filter inside the loop.
        Shells shells = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(elementNode.bJt(), Shells.class);
        com.belvovio.comparison.internal.c.a.cd.f.gX.f countHolder = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(elementNode,
                com.belvovio.comparison.internal.c.a.cd.f.gX.f.class);

        if (shells == null) {
            return;
        }

        // The table is keyed by strings that c_2.toString builds from the d class and a number.
        // This method needs the entries for 6L and 21L, which are read below as sources and
        // orientations; if either is absent the whole element is skipped.
        com.belvovio.comparison.internal.c.a.cd.l.b.a.a inputs = com.belvovio.comparison.internal.c.a.cd.f.gU.e.a(shells.getCount(),
                shells.getInput(), shells.getFacesCount(), shells.getPrimitives(), collada);
        if (!inputs.containsKey(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 6L)) ||
                !inputs.containsKey(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 21L))) {
            // Required inputs are not present
            return;
        }

        // Both entries are cast to String[][][] and indexed as [shell][face][field]; a table value
        // of any other type would throw ClassCastException here.
        String[][][] sources = (String[][][]) inputs.get_Item(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 6L));
        String[][][] orientations = (String[][][]) inputs.get_Item(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 21L));

        // facesCount holds the expected number of faces for each shell and is indexed by shell,
        // like the two arrays above.
        int[] facesCount = com.belvovio.comparison.internal.c.a.cd.f.gU.l.b(shells.getFacesCount());

        // Make sure all shells is filled correctly, otherwise skip
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(sources.length), 9) != shells.getCount() ||
                com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(orientations.length), 9) != shells.getCount() ||
                com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(facesCount.length), 9) != shells.getCount()) {
            // If any of the three arrays, after passing through d.h, disagrees with
            // shells.getCount(), the whole element is dropped. This lets the loop below index all
            // three with the same shell number without going out of bounds.
            return;
        }

        // For each of shells create and import inner shapes
        for (long shell = 0; shell < shells.getCount(); shell++) {
            // Filter shells
            if (countHolder != null && countHolder.e() != -1 && countHolder.e() != (int) shell) {
                // When countHolder.e() is -1, every shell is processed; any other value keeps only
                // the shell with that index. For example, e() == 2 with four shells imports shell
                // 2 alone.
                continue;
            }

            // Get shell sources and orientations
            String[][] shellSource = sources[(int) shell];
            String[][] shellOri = orientations[(int) shell];

            // Make sure it is also filled correctly
            int faceCount = facesCount[(int) shell];
            // A shell whose source or orientation row count differs from its face count is skipped
            // on its own, so its siblings are still imported. For example, faceCount 3 with only 2
            // source rows skips just that shell.
            if (shellSource.length != faceCount || shellOri.length != faceCount) {
                continue;
            }

            // Iterate over each of faces, and import them
            for (int face = 0; face < faceCount; face++) {

                String[] faceSource = shellSource[face];
                String[] faceOri = shellOri[face];

                // Fields 0 and 1 of the source row and field 0 of the orientation row are read
                // below. Shorter rows are skipped rather than indexed out of bounds.
                if (faceSource.length <= 1 || faceOri.length <= 0) {
                    continue;
                }

                // Parse orientation
                if (Arrays.stream(OrientationTypes.values()).noneMatch(types1 -> Objects.equals(types1.toString(), faceOri[0]))) {
                    // Unknown orientation
                    continue;
                }

                // valueOf is reached only after the stream found a constant whose toString equals
                // the text. So it cannot throw IllegalArgumentException here, provided each
                // constant's toString matches its name.
                OrientationTypes orientation = OrientationTypes.valueOf(faceOri[0]);

                // Parse face index
                int index = 0;
                // indexOut is a one-slot out parameter for aw.a. When aw.a returns false, the face
                // is skipped and nothing from the slot is used.
                int[] indexOut = new int[]{index};
                if (!aw.a(faceSource[1], indexOut)) {
                    continue;
                }
                // The value aw.a left in the slot becomes the index passed to element.a below.
                index = indexOut[0];

                // Get resource id
                if (Y.b(faceSource[0]) || !Y.b(faceSource[0], "#")) {
                    // Field 0 must pass both Y.b checks, the second one against "#", before the
                    // model is asked about it; otherwise the face is skipped.
                    continue;
                }
                // The resource id is what Y.d returns for field 0 with an empty char array.
                // collada.g must accept that id before collada.h is asked for the element.
                String resourceId = Y.d(faceSource[0], new char[]{});
                if (!collada.g(resourceId)) {
                    continue;
                }

                // Create corresponding element and import it
                ColladaElement element = collada.h(resourceId);
                if (element != null) {
                    // The child node is built from the values a, b, c and d give for the current
                    // node, plus the parsed index and orientation. A null element, node or
                    // processor silently skips this face.
                    com.belvovio.comparison.internal.c.a.cd.f.gW.m nextElement = element.a(a(elementNode), b(elementNode), c(elementNode), d(elementNode), index, orientation);

                    if (nextElement != null) {
                        l processor = nextElement.bJo();

                        if (processor != null) {
                            // The face's processor writes into the same geometryRoot, context and
                            // model, so every face of every kept shell ends up under one root.
                            processor.a(nextElement, geometryRoot, context, collada);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolve geometry element endpoints.
     *
     * @param elementNode  Collada geometry element.
     * @param collada      Collada model.
     * @param startPoint   (OUT) Start point or null.
     * @param endPoint     (OUT) End point or null.
     * @return Result of the operation.
     */
    @Override
    public boolean a(com.belvovio.comparison.internal.c.a.cd.f.gW.m elementNode, Collada collada,
            com.belvovio.comparison.internal.c.a.cd.c_2[] startPoint, com.belvovio.comparison.internal.c.a.cd.c_2[] endPoint) {
        // Both out slots are cleared first, so every false return leaves them null. Callers pass
        // one-element arrays and read slot 0 afterwards.
        startPoint[0] = null;
        endPoint[0] = null;
        if (collada == null || collada.getItems() == null) {
            return false;
        }

        if (elementNode == null) {
            return false;
        }

        // The same guards, input table, key checks, count checks and shell filter as in the import
        // method follow. As a result, both methods accept and skip exactly the same shells and
        // faces.
        Shells shells = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(elementNode.bJt(), Shells.class);
        com.belvovio.comparison.internal.c.a.cd.f.gX.f countHolder = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(elementNode,
                com.belvovio.comparison.internal.c.a.cd.f.gX.f.class);

        if (shells == null) {
            return false;
        }

        com.belvovio.comparison.internal.c.a.cd.l.b.a.a inputs = com.belvovio.comparison.internal.c.a.cd.f.gU.e.a(shells.getCount(),
                shells.getInput(), shells.getFacesCount(), shells.getPrimitives(), collada);
        if (!inputs.containsKey(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 6L)) ||
                !inputs.containsKey(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 21L))) {
            // Required inputs are not present
            return false;
        }

        String[][][] sources = (String[][][]) inputs.get_Item(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 6L));
        String[][][] orientations = (String[][][]) inputs.get_Item(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 21L));

        int[] facesCount = com.belvovio.comparison.internal.c.a.cd.f.gU.l.b(shells.getFacesCount());

        // Make sure all shells is filled correctly, otherwise skip
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(sources.length), 9) != shells.getCount() ||
                com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(orientations.length), 9) != shells.getCount() ||
                com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(facesCount.length), 9) != shells.getCount()) {
            return false;
        }

        // For each of shells create and import inner shapes
        for (long shell = 0; shell < shells.getCount(); shell++) {
            // Filter shells
            if (countHolder != null && countHolder.e() != -1 && countHolder.e() != (int) shell) {
                continue;
            }

            // Get shell sources and orientations
            String[][] shellSource = sources[(int) shell];
            String[][] shellOri = orientations[(int) shell];

            // Make sure it is also filled correctly
            int faceCount = facesCount[(int) shell];
            if (shellSource.length != faceCount || shellOri.length != faceCount) {
                continue;
            }

            // Iterate over each of faces, and import them
            for (int face = 0; face < faceCount; face++) {

                String[] faceSource = shellSource[face];
                String[] faceOri = shellOri[face];

                if (faceSource.length <= 1 || faceOri.length <= 0) {
                    continue;
                }

                // Parse orientation
                if (Arrays.stream(OrientationTypes.values()).noneMatch(types1 -> Objects.equals(types1.toString(), faceOri[0]))) {
                    // Unknown orientation
                    continue;
                }

                OrientationTypes orientation = OrientationTypes.valueOf(faceOri[0]);

                // Parse face index
                int index = 0;
                int[] indexOut = new int[]{index};
                if (!aw.a(faceSource[1], indexOut)) {
                    continue;
                }
                index = indexOut[0];

                // Get resource id
                if (Y.b(faceSource[0]) || !Y.b(faceSource[0], "#")) {
                    continue;
                }
                String resourceId = Y.d(faceSource[0], new char[]{});
                if (!collada.g(resourceId)) {
                    continue;
                }

                // Create corresponding element and import it
                ColladaElement element = collada.h(resourceId);
                if (element != null) {
                    com.belvovio.comparison.internal.c.a.cd.f.gW.m nextElement = element.a(a(elementNode), b(elementNode), c(elementNode), d(elementNode), index, orientation);

                    if (nextElement != null) {
                        l processor = nextElement.bJo();

                        if (processor != null) {
                            com.belvovio.comparison.internal.c.a.cd.c_2 start = null, end = null;
                            com.belvovio.comparison.internal.c.a.cd.c_2[] tempOut_start = new com.belvovio.comparison.internal.c.a.cd.c_2[]{start};
                            com.belvovio.comparison.internal.c.a.cd.c_2[] tempOut_end = new com.belvovio.comparison.internal.c.a.cd.c_2[]{end};
                            // The face's processor fills its own one-slot arrays. Its start and
                            // end are used only when it returns true, so a face that fails to
                            // resolve is ignored instead of failing the whole element.
                            boolean tempVar = processor.a(nextElement, collada, tempOut_start, tempOut_end);
                            start = tempOut_start[0];
                            end = tempOut_end[0];

                            if (tempVar) {
                                // The first face that resolves sets the pair directly. Checking
                                // both slots is enough because they are only ever assigned
                                // together.
                                if (startPoint[0] == null && endPoint[0] == null) {
                                    startPoint[0] = start;
                                    endPoint[0] = end;
                                } else {
                                    // Each later face is merged with the stored pair. The two
                                    // stored points and the two new points are wrapped as j.b
                                    // values and passed together to h.a, which writes a start and
                                    // an end into the one-slot arrays.
                                    com.belvovio.comparison.internal.c.a.cd.j.b start_t = null, end_t = null;
                                    final com.belvovio.comparison.internal.c.a.cd.j.b[] tempOut_start_t = new com.belvovio.comparison.internal.c.a.cd.j.b[]{start_t};
                                    final com.belvovio.comparison.internal.c.a.cd.j.b[] tempOut_end_t = new com.belvovio.comparison.internal.c.a.cd.j.b[]{end_t};
                                    // Combine the stored and the new endpoints
                                    com.belvovio.comparison.internal.c.a.cd.f.gU.h.a(new com.belvovio.comparison.internal.c.a.cd.j.b[]{new com.belvovio.comparison.internal.c.a.cd.j.b(startPoint[0]), new com.belvovio.comparison.internal.c.a.cd.j.b(endPoint[0]), new com.belvovio.comparison.internal.c.a.cd.j.b(start), new com.belvovio.comparison.internal.c.a.cd.j.b(end)}, tempOut_start_t, tempOut_end_t);
                                    start_t = tempOut_start_t[0];
                                    end_t = tempOut_end_t[0];
                                    // The merged j.b results are turned back into c_2 points from
                                    // dYh, dYi and dYk, which become the running pair for the next
                                    // face.
                                    startPoint[0] = new com.belvovio.comparison.internal.c.a.cd.c_2(start_t.dYh(), start_t.dYi(), start_t.dYk());
                                    endPoint[0] = new com.belvovio.comparison.internal.c.a.cd.c_2(end_t.dYh(), end_t.dYi(), end_t.dYk());
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is true only when at least one face resolved. If the filter keeps no shell or no
        // face resolves, both slots stay null and the result is false.
        return startPoint[0] != null && endPoint[0] != null;
    }
}
