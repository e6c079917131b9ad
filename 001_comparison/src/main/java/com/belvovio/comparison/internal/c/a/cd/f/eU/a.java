/*
 * Walks a COLLADA solids element shell by shell and passes each referenced shell element to the
 * processor that element's node reports, following the same pattern as the face walk one level
 * down. Both overrides build an input table from the solid count, inputs, per-solid shell counts
 * and primitives, then read the entries for keys 27L and 21L as sources and orientations indexed
 * [solid][shell][field]. No per-node filter limits which solids are visited, and resource ids are
 * checked with collada.i and fetched with collada.j. The first method forwards geometry filling to
 * each shell's processor, and the second folds each shell's endpoints into one start and end pair.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eU;

import com.belvovio.comparison.internal.c.a.cd.f.paths.S;
import com.belvovio.comparison.internal.c.a.cd.f.paths.V;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aw;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ColladaElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Solids;
import com.belvovio.comparison.internal.common.core.imaging.events.c_2;

import java.util.Arrays;
import java.util.Objects;

public class a extends l {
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
        // A missing model or item list ends the import, so the geometry root is left exactly as it
        // was passed in.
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

        // Only the Solids data from elementNode.bJt() is read. With no countHolder lookup here,
        // every solid in range is visited.
        Solids solids = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(elementNode.bJt(), Solids.class);

        if (solids == null) {
            return;
        }

        // The input table is built from the solid count, inputs, per-solid shell counts and
        // primitives. Entries 27L and 21L must both be present; they are read below as sources and
        // orientations.
        com.belvovio.comparison.internal.c.a.cd.l.b.a.a inputs = com.belvovio.comparison.internal.c.a.cd.f.gU.e.a(solids.getCount(),
                solids.getInput(), solids.getShellCount(), solids.getPrimitives(), collada);
        if (!inputs.containsKey(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 27L)) ||
                !inputs.containsKey(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 21L))) {
            // Required inputs are not present
            return;
        }

        // Both entries are cast to String[][][] and indexed as [solid][shell][field]; a table
        // value of any other type would throw ClassCastException here.
        String[][][] sources = (String[][][]) inputs.get_Item(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 27L));
        String[][][] orientations = (String[][][]) inputs.get_Item(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 21L));

        // shellCount gives the expected number of shells for each solid and is indexed by solid,
        // like the two arrays above.
        int[] shellCount = com.belvovio.comparison.internal.c.a.cd.f.gU.l.b(solids.getShellCount());

        // Make sure all solids are filled correctly, otherwise skip
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(sources.length), 9) != solids.getCount() ||
                com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(orientations.length), 9) != solids.getCount() ||
                com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(shellCount.length), 9) != solids.getCount()) {
            // If any of the three arrays, after passing through d.h, disagrees with
            // solids.getCount(), the whole element is dropped. This keeps the shared solid index
            // in bounds for all three.
            return;
        }

        // For each of solids create and import inner shapes
        for (long solid = 0; solid < solids.getCount(); solid++) {
            // Get shells sources and orientations
            String[][] shellsSource = sources[(int) solid];
            String[][] shellsOri = orientations[(int) solid];

            // Make sure it is also filled correctly
            int sCount = shellCount[(int) solid];
            if (shellsSource.length != sCount || shellsOri.length != sCount) {
                // A solid whose row counts differ from its shell count is skipped on its own. For
                // example, sCount 2 with 3 orientation rows skips only that solid.
                continue;
            }

            // Iterate over each of shells, and import them
            for (int shell = 0; shell < sCount; shell++) {

                String[] shellSource = shellsSource[shell];
                String[] shellOri = shellsOri[shell];

                // Fields 0 and 1 of the source row and field 0 of the orientation row are read
                // below. Shorter rows are skipped before any indexing.
                if (shellSource.length <= 1 || shellOri.length <= 0) {
                    continue;
                }

                // Parse orientation
                if (Arrays.stream(OrientationTypes.values()).noneMatch(types1 -> Objects.equals(types1.toString(), shellOri[0]))) {
                    // Unknown orientation
                    continue;
                }

                // valueOf runs only after the stream found a constant whose toString equals the
                // text. So it does not throw here, provided each constant's toString matches its
                // name.
                OrientationTypes orientation = OrientationTypes.valueOf(shellOri[0]);

                // Parse shell index
                int index = 0;
                // indexOut is a one-slot out parameter for aw.a. A false result skips the shell,
                // and a true one leaves the value used as index.
                int[] indexOut = new int[]{index};
                if (!aw.a(shellSource[1], indexOut)) {
                    continue;
                }
                index = indexOut[0];

                // Get resource id
                if (Y.b(shellSource[0]) || !Y.b(shellSource[0], "#")) {
                    // Field 0 must pass both Y.b checks, the second one against "#", before the
                    // model is consulted.
                    continue;
                }
                // The resource id is what Y.d returns for field 0 with an empty char array. It
                // must be accepted by collada.i before collada.j is asked for the element.
                String resourceId = Y.d(shellSource[0], new char[]{});
                if (!collada.i(resourceId)) {
                    continue;
                }

                // Create corresponding element and import it
                ColladaElement element = collada.j(resourceId);
                if (element == null) {
                    return;
                }

                // The child node is built from the values a, b, c and d give for the current node,
                // together with the parsed shell index and orientation.
                com.belvovio.comparison.internal.c.a.cd.f.gW.m nextElement = element.a(a(elementNode), b(elementNode), c(elementNode), d(elementNode), index, orientation);
                if (nextElement == null) {
                    return;
                }

                l processor = nextElement.bJo();
                if (processor == null) {
                    return;
                }

                // Each shell's processor writes into the same geometryRoot and context, so all
                // shells of all solids end up under one root.
                processor.a(nextElement, geometryRoot, context, collada);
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
        // Both out slots are cleared first, so every false return leaves them null for the caller.
        startPoint[0] = null;
        endPoint[0] = null;
        if (collada == null || collada.getItems() == null) {
            return false;
        }

        if (elementNode == null) {
            return false;
        }

        // The same guards, input table, key checks and count checks as in the import method
        // follow, so the two methods visit the same solids and shells.
        Solids solids = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(elementNode.bJt(), Solids.class);

        if (solids == null) {
            return false;
        }

        com.belvovio.comparison.internal.c.a.cd.l.b.a.a inputs = com.belvovio.comparison.internal.c.a.cd.f.gU.e.a(solids.getCount(),
                solids.getInput(), solids.getShellCount(), solids.getPrimitives(), collada);
        if (!inputs.containsKey(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 27L)) ||
                !inputs.containsKey(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 21L))) {
            // Required inputs are not present
            return false;
        }

        String[][][] sources = (String[][][]) inputs.get_Item(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 27L));
        String[][][] orientations = (String[][][]) inputs.get_Item(c_2.toString(com.belvovio.comparison.internal.c.a.cd.f.gU.d.class, 21L));

        int[] shellCount = com.belvovio.comparison.internal.c.a.cd.f.gU.l.b(solids.getShellCount());

        // Make sure all solids are filled correctly, otherwise skip
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(sources.length), 9) != solids.getCount() ||
                com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(orientations.length), 9) != solids.getCount() ||
                com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(shellCount.length), 9) != solids.getCount()) {
            return false;
        }

        // For each of solids create and import inner shapes
        for (long solid = 0; solid < solids.getCount(); solid++) {
            // Get shells sources and orientations
            String[][] shellsSource = sources[(int) solid];
            String[][] shellsOri = orientations[(int) solid];

            // Make sure it is also filled correctly
            int sCount = shellCount[(int) solid];
            if (shellsSource.length != sCount || shellsOri.length != sCount) {
                continue;
            }

            // Iterate over each of shells, and import them
            for (int shell = 0; shell < sCount; shell++) {

                String[] shellSource = shellsSource[shell];
                String[] shellOri = shellsOri[shell];

                if (shellSource.length <= 1 || shellOri.length <= 0) {
                    continue;
                }

                // Parse orientation
                if (Arrays.stream(OrientationTypes.values()).noneMatch(types1 -> Objects.equals(types1.toString(), shellOri[0]))) {
                    // Unknown orientation
                    continue;
                }

                OrientationTypes orientation = OrientationTypes.valueOf(shellOri[0]);

                // Parse shell index
                int index = 0;
                int[] indexOut = new int[]{index};
                if (!aw.a(shellSource[1], indexOut)) {
                    continue;
                }
                index = indexOut[0];

                // Get resource id
                if (Y.b(shellSource[0]) || !Y.b(shellSource[0], "#")) {
                    continue;
                }
                String resourceId = Y.d(shellSource[0], new char[]{});
                if (!collada.i(resourceId)) {
                    continue;
                }

                // Create corresponding element and import it
                ColladaElement element = collada.j(resourceId);
                if (element == null) {
                    return false;
                }

                com.belvovio.comparison.internal.c.a.cd.f.gW.m nextElement = element.a(a(elementNode), b(elementNode), c(elementNode), d(elementNode), index, orientation);
                if (nextElement == null) {
                    return false;
                }

                l processor = nextElement.bJo();
                if (processor == null) {
                    return false;
                }

                com.belvovio.comparison.internal.c.a.cd.c_2 start = null, end = null;
                com.belvovio.comparison.internal.c.a.cd.c_2[] tempOut_start = new com.belvovio.comparison.internal.c.a.cd.c_2[]{start};
                com.belvovio.comparison.internal.c.a.cd.c_2[] tempOut_end = new com.belvovio.comparison.internal.c.a.cd.c_2[]{end};
                // The shell's processor fills its own one-slot arrays. Its start and end are used
                // only when it returns true.
                boolean tempVar = processor.a(nextElement, collada, tempOut_start, tempOut_end);
                start = tempOut_start[0];
                end = tempOut_end[0];

                if (tempVar) {
                    // The first shell that resolves sets the pair directly. Checking both slots is
                    // enough because they are always assigned together.
                    if (startPoint[0] == null && endPoint[0] == null) {
                        startPoint[0] = start;
                        endPoint[0] = end;
                    } else {
                        // Each later shell is merged: the stored pair and the new pair are wrapped
                        // as four j.b values and passed to h.a, which writes a start and an end
                        // into the one-slot arrays.
                        com.belvovio.comparison.internal.c.a.cd.j.b start_t = null, end_t = null;
                        final com.belvovio.comparison.internal.c.a.cd.j.b[] tempOut_start_t = new com.belvovio.comparison.internal.c.a.cd.j.b[]{start_t};
                        final com.belvovio.comparison.internal.c.a.cd.j.b[] tempOut_end_t = new com.belvovio.comparison.internal.c.a.cd.j.b[]{end_t};
                        // Combine the stored and the new endpoints
                        com.belvovio.comparison.internal.c.a.cd.f.gU.h.a(new com.belvovio.comparison.internal.c.a.cd.j.b[]{new com.belvovio.comparison.internal.c.a.cd.j.b(startPoint[0]), new com.belvovio.comparison.internal.c.a.cd.j.b(endPoint[0]), new com.belvovio.comparison.internal.c.a.cd.j.b(start), new com.belvovio.comparison.internal.c.a.cd.j.b(end)}, tempOut_start_t, tempOut_end_t);
                        start_t = tempOut_start_t[0];
                        end_t = tempOut_end_t[0];
                        // The merged j.b results are turned back into c_2 points from dYh, dYi and
                        // dYk and kept as the running pair.
                        startPoint[0] = new com.belvovio.comparison.internal.c.a.cd.c_2(start_t.dYh(), start_t.dYi(), start_t.dYk());
                        endPoint[0] = new com.belvovio.comparison.internal.c.a.cd.c_2(end_t.dYh(), end_t.dYi(), end_t.dYk());
                    }
                }
            }
        }

        // This is true only when at least one shell resolved. Otherwise both slots are still null
        // from the start of the method.
        return startPoint[0] != null && endPoint[0] != null;
    }
}
