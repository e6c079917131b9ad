/*
 * Handles a CadAcadEvaluationGraph under class number 118. a() passes the header values, then each
 * node and each edge, each list preceded by its size, and ends with e(), which hands each record
 * collected in b to b(f). a(hj) fills that list in a fixed order: soft owner, reactors, hard
 * owner, then one record per node's expression handle. a(hj) must therefore run before a() for any
 * records to be passed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.f.ht.s;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraph;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraphEdge;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraphNode;

import java.util.Iterator;

public class dE extends gV {
    private final CadAcadEvaluationGraph hxX;
    /**
     * Records built by a(hj) and read by e(); the constructor installs an empty list, and bj can
     * replace it.
     */
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> b;

    public dE(N bs, CadAcadEvaluationGraph graph, s context) {
        super(118, context);
        m(bs);
        this.hxX = graph;
        // Starting with an empty list means e() has nothing to pass if a(hj) never ran.
        bj(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f>());
    }

    @Override
    public void a() {
        b(hxX.getXdataContainer());
        // bGX() gets 0, the reactor count follows, and only then does bGX() get b(true) and the
        // storage flag.
        bGX().a(0);
        d(hxX.getNumreactors());

        bGX().b(true);
        bGX().a(hxX.getStorageFlag());

        // Three values follow, from d(), e() and the node list size; the size matches the number
        // of node groups the loop below passes.
        int data = hxX.d();
        d(data);
        data = hxX.e();
        d(data);
        data = hxX.f().size();
        d(data);

        Iterator nodes = hxX.f().iterator();
        try {
            while (nodes.hasNext()) {
                CadAcadEvaluationGraphNode node = (CadAcadEvaluationGraphNode) nodes.next();
                d(node.getId());
                d(node.getEdgeFlags());
                d(node.getNextId());
                // Each node gives id, edge flags, next id, then every int of getNode(); no length
                // comes before these values.
                for (int value : node.getNode()) {
                    d(value);
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(nodes, ar.class)) {
                ((ar) nodes).dispose();
            }
        }

        // The edge count comes before the edges, as the node count does for nodes.
        data = hxX.g().size();
        d(data);

        Iterator edges = hxX.g().iterator();
        try {
            while (edges.hasNext()) {
                CadAcadEvaluationGraphEdge edge = (CadAcadEvaluationGraphEdge) edges.next();
                d(edge.getId());
                d(edge.getNextId());
                d(edge.getEdge1());
                d(edge.getEdge2());
                d(edge.getEdge3());
                // The getOutEdge() values also go without a length.
                for (int outEdge : edge.getOutEdge())
                    d(outEdge);
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(edges, ar.class)) {
                ((ar) edges).dispose();
            }
        }

        // e() runs last, so the handle records follow all graph data.
        e();
    }

    @Override
    public void a(hj entities) {
        // A soft owner that aU cannot find adds no record at all.
        if (!Y.b(hxX.getSoftOwner())) {
            long ownerHandle = com.belvovio.comparison.internal.c.a.cd.f.p.i.g(hxX.getSoftOwner(), 16);
            gV cadObject = entities.aU(ownerHandle);
            if (cadObject != null) {
                f handleInfo = new f();
                // The record is added before its values are set, which fixes its place in the list
                // as first.
                bGx().addItem(handleInfo);
                // an owner directly next to this object is referenced relatively
                if ((r() - cadObject.r() + 1L) == 0L) {
                    // Example: with r() 10 and owner r() 11, 10 - 11 + 1 is 0 and gives 6; an
                    // owner at 9 gives 10 - 9 - 1 = 0 and 8; any other owner gets 4 with the full
                    // handle.
                    handleInfo.a(0x06);
                } else if ((r() - cadObject.r() - 1L) == 0L) {
                    handleInfo.a(0x08);
                } else {
                    handleInfo.a(0x04);
                    handleInfo.b(aT(ownerHandle));
                    handleInfo.a(ownerHandle);
                }
            }
        }

        Iterator reactors = hxX.y().iterator();
        try {
            while (reactors.hasNext()) {
                // Each reactor string from y() becomes one record with value 4, duplicates
                // included, in iteration order.
                long ref = com.belvovio.comparison.internal.c.a.cd.f.p.i.g((String) reactors.next(), 16);
                f cadHandleInfo = new f();
                cadHandleInfo.a(4);
                cadHandleInfo.b(aT(ref));
                cadHandleInfo.a(ref);
                bGx().addItem(cadHandleInfo);
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(reactors, ar.class)) {
                ((ar) reactors).dispose();
            }
        }

        // The hard owner follows the reactors with value 3; unlike the soft owner it is not looked
        // up in entities.
        if (!Y.b(hxX.getHardOwner())) {
            long hard = com.belvovio.comparison.internal.c.a.cd.f.p.i.g(hxX.getHardOwner(), 16);
            f cadHandleInfo = new f();
            cadHandleInfo.a(0x03);
            cadHandleInfo.b(aT(hard));
            cadHandleInfo.a(hard);
            bGx().addItem(cadHandleInfo);
        }

        Iterator nodes = hxX.f().iterator();
        try {
            while (nodes.hasNext()) {
                // One record per node, in the same order the nodes were passed in a().
                long ref = com.belvovio.comparison.internal.c.a.cd.f.p.i.g(((CadAcadEvaluationGraphNode) nodes.next()).getEvaluationExprHandle(), 16);
                f cadHandleInfo = new f();
                cadHandleInfo.a(0x03);
                cadHandleInfo.b(aT(ref));
                cadHandleInfo.a(ref);
                bGx().addItem(cadHandleInfo);
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(nodes, ar.class)) {
                ((ar) nodes).dispose();
            }
        }
    }

    protected final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> bGx() {
        return b;
    }

    protected final void bj(com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> value) {
        b = value;
    }

    @Override
    protected void e() {
        // Passes each record to b(f) in the order a(hj) added them.
        Iterator handles = bGx().iterator();
        try {
            while (handles.hasNext()) {
                b((f) handles.next());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(handles, ar.class)) {
                ((ar) handles).dispose();
            }
        }
    }
}
