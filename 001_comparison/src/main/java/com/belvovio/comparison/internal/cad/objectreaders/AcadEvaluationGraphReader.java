/*
 * Decodes an evaluation graph object from a bit stream into a CadAcadEvaluationGraph and later
 * fills in its owner links from the full object collection. read() consumes, in stream order, the
 * common object header (handle, extended data, flags, reactor and owner handles), two header
 * values, a counted list of nodes and a counted list of edges. readTrailer() fills handleList with
 * handle references, which resolveReferences() scans to supply a soft owner if none was set and to
 * overwrite the hard owner. collectInto() hands the finished graph to the document context.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.lib.cad.core.io.ObjectContext;
import com.belvovio.comparison.internal.shaded.lib.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraph;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraphEdge;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraphNode;

import java.util.Iterator;

public class AcadEvaluationGraphReader extends ChildNode {
    /**
     * The same object given to the superclass; every decoded value is written onto it, and
     * collectInto publishes it.
     */
    private final CadAcadEvaluationGraph graph;
    /**
     * Handle references gathered by readTrailer and scanned by resolveReferences; the constructor
     * starts it empty, so resolveReferences loops over nothing if no trailer was read.
     */
    private ItemList<CadHandleInfo> handleList;

    public AcadEvaluationGraphReader(CadAcadEvaluationGraph graph, int size, ObjectContext context) {
        super(graph, size, context);
        this.graph = graph;
        setHandleList(new ItemList<CadHandleInfo>());
    }

    @Override
    public void read() {
        // Every handle stored on the graph goes through CadHandleUtils.format with the "X"
        // pattern, so the graph keeps handles as formatted strings, not numbers.
        graph.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));

        readExtendedObjectData(graph.getXdataContainer());
        // The bit context's flags are read here, ahead of the reactor count, and are queried
        // afterwards through isNoLinks and getStorageFlag.
        getBitContext().readFlags();

        graph.setNumreactors(readBitLong());
        // Captured once because it later decides whether a hard owner handle is present in the
        // stream at all.
        boolean nolinks = getBitContext().isNoLinks();
        graph.setStorageFlag(getBitContext().getStorageFlag());

        graph.setSoftOwner(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));

        // Reads one handle per reactor; a count of zero or less reads none.
        for (int i = 0; i < graph.getNumreactors(); i++) {
            graph.getReactors().addItem(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
        }

        // When the no-links flag is set the stream holds no hard owner handle here, so skipping
        // the read keeps the header values that follow aligned.
        if (!nolinks) {
            graph.setHardOwner(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
        }

        graph.setFirstHeaderValue(readBitLong());
        graph.setSecondHeaderValue(readBitLong());
        // Each node takes three bit longs, one handle, then one bit long per slot of the node's
        // array.
        int ogNumNodes = readBitLong();
        for (int i = 0; i < ogNumNodes; ++i) {
            CadAcadEvaluationGraphNode node = new CadAcadEvaluationGraphNode();
            node.setId(readBitLong());
            node.setEdgeFlags(readBitLong());
            node.setNextId(readBitLong());
            node.setEvaluationExprHandle(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
            // The number of values read is the length of the array the node object allocates, not
            // a count taken from the stream.
            for (int j = 0; j < node.getNode().length; ++j) {
                node.getNode()[j] = readBitLong();
            }
            graph.getNodes().addItem(node);
        }

        // Each edge takes five bit longs, then one bit long per slot of its out-edge array; a
        // count of zero or less reads no edges.
        int ogNumEdges = readBitLong();
        for (int i = 0; i < ogNumEdges; ++i) {
            CadAcadEvaluationGraphEdge edge = new CadAcadEvaluationGraphEdge();
            edge.setId(readBitLong());
            edge.setNextId(readBitLong());
            edge.setEdge1(readBitLong());
            edge.setEdge2(readBitLong());
            edge.setEdge3(readBitLong());
            for (int j = 0; j < edge.getOutEdge().length; ++j) {
                edge.getOutEdge()[j] = readBitLong();
            }
            graph.getEdges().addItem(edge);
        }
    }

    @Override
    public void resolveReferences(CadObjectCollection AllCadObjects) {
        Iterator<CadHandleInfo> iterator = getHandleList().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = iterator.next();
                // Codes 4, 8, 6 and 12 only fill the soft owner while it is still null or empty,
                // and only when the handle resolves to a known object. Example: with an empty soft
                // owner and handles of code 8 then code 4 that both resolve, the code 8 object
                // sets it and the code 4 one is ignored.
                if (((handle.getCode() == 4) || (handle.getCode() == 8) || (handle.getCode() == 6) || (handle.getCode() == 12)) && (StringUtils.isNullOrEmpty(graph.getSoftOwner()))) {
                    ChildNode linkedRecord = AllCadObjects.findByHandle(resolveHandle(handle));
                    if (linkedRecord != null) {
                        graph.setSoftOwner(CadHandleUtils.format(linkedRecord.getHandle(), "X"));
                    }
                }
                // A code 3 handle overwrites the hard owner without a lookup, so the last code 3
                // handle in the list wins, even over the value set by read().
                if (handle.getCode() == 3) {
                    long handleLink = resolveHandle(handle);
                    graph.setHardOwner(CadHandleUtils.format(handleLink, "X"));
                }

            }
        } finally {
            // The iterator is disposed in finally only when it implements Disposable, even if a
            // lookup throws.
            if (TypeUtils.isIteratorOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    @Override
    public void collectInto(CadDocumentContext builder) {
        builder.getEvaluationGraphs().addItem(graph);
    }

    protected final ItemList<CadHandleInfo> getHandleList() {
        return handleList;
    }

    protected final void setHandleList(ItemList<CadHandleInfo> value) {
        handleList = value;
    }

    @Override
    protected void readTrailer() {
        // the last 24 bits of the object data are not handle references
        int CRC = 24;
        // The bound is checked only before each read. Example: with a 1000-bit array, reads
        // continue while the offset is below 976, and a handle starting at 970 is read in full
        // even if it ends past 976.
        while (getOffset() < getBitArray().getLength() - CRC) {
            getHandleList().addItem(readHandleReference());
        }
    }
}
