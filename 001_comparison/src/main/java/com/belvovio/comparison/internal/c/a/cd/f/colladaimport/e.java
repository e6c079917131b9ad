/*
 * Builds a wireframe torus from a COLLADA torus node and passes it with mapHolder.g() through
 * gU.h.a to the inherited a(node, ..., group). The input checks match the sphere importer. l.hv
 * splits the torus radius into exactly two values, and gU.h.h uses them over two angles to
 * generate a grid of quads. Neighbouring quads from alternate rows are then stitched into
 * seven-edge spans. The bounds override reports no bounds.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.S;
import com.belvovio.comparison.internal.c.a.cd.f.paths.V;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Torus;

public class e extends k {
    @Override
    public void a(com.belvovio.comparison.internal.c.a.cd.f.gW.m node, V group,
            com.belvovio.comparison.internal.c.a.cd.f.eT.b context, Collada collada) {
        if (collada == null || collada.getItems() == null || node == null
                || !com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(group, S.class)) {
            return;
        }

        Torus torus = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(node.bJt(), Torus.class);
        // A missing torus element, or a radius that Y.b rejects, ends the import with nothing
        // added.
        if (torus == null || Y.b(torus.getRadius())) {
            return;
        }

        Object color = null;

        com.belvovio.comparison.internal.c.a.cd.f.gX.b boundElem = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(node,
                com.belvovio.comparison.internal.c.a.cd.f.gX.b.class);
        if (boundElem != null) {
            boundElem.bJp();
        }

        a(node);

        com.belvovio.comparison.internal.c.a.cd.f.gX.a mapHolder = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(node,
                com.belvovio.comparison.internal.c.a.cd.f.gX.a.class);
        if (mapHolder == null || mapHolder.g() == null || mapHolder.g().size() <= 0) {
            return;
        }

        double[] radii = com.belvovio.comparison.internal.c.a.cd.f.gU.l.hv(torus.getRadius());
        // Any split other than two values aborts; radii[0] and radii[1] feed every gU.h.h call
        // below.
        if (radii.length != 2) {
            return;
        }

        // generate the four corners of every torus quadrilateral
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.j.b[]> qvertices =
                new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.j.b[]>();

        double dtheta = Math.PI / 8;
        // Both angles run over [-π, π) in steps of π/8, about 16 steps each, so about 256 quads
        // are stored with theta as the outer loop. The quad at row k and column c sits at index
        // k*16 + c. Its corners v1..v4 are (phi, theta), (phi+d, theta), (phi+d, theta+d) and
        // (phi, theta+d).
        for (double theta = -Math.PI; theta < Math.PI; theta += dtheta) {
            for (double phi = -Math.PI; phi < Math.PI; phi += dtheta) {
                com.belvovio.comparison.internal.c.a.cd.j.b v1 = com.belvovio.comparison.internal.c.a.cd.f.gU.h.h(radii[0], radii[1], phi, theta);
                com.belvovio.comparison.internal.c.a.cd.j.b v2 = com.belvovio.comparison.internal.c.a.cd.f.gU.h.h(radii[0], radii[1], phi + dtheta, theta);
                com.belvovio.comparison.internal.c.a.cd.j.b v3 = com.belvovio.comparison.internal.c.a.cd.f.gU.h.h(radii[0], radii[1], phi + dtheta, theta + dtheta);
                com.belvovio.comparison.internal.c.a.cd.j.b v4 = com.belvovio.comparison.internal.c.a.cd.f.gU.h.h(radii[0], radii[1], phi, theta + dtheta);
                qvertices.addItem(new com.belvovio.comparison.internal.c.a.cd.j.b[] {v1, v2, v3, v4});
            }
        }

        // join eight corners of neighbouring quadrilaterals into a span of seven edges
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gU.i> qspans =
                new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gU.i>();
        // no is d.e applied to 2π/dtheta, which is 16.0, and serves as the row length when
        // indexing qvertices. The outer loop visits every second row, and r takes the odd columns
        // 1, 3, ..., 15, so each visited row yields eight spans when no is 16.
        int no = com.belvovio.comparison.internal.c.a.cd.f.eb.d.e(2 * Math.PI / dtheta);
        for (int i = 0; i < qvertices.size(); i += no * 2) {
            for (int r = 1; r < no; r += 2) {
                com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gU.j> edges =
                        new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gU.j>();

                // left is column r of the row before i. Example with 256 quads and no = 16: i = 0,
                // r = 1 gives left = -15, which wraps to 241, so the quads used are 240 and 241
                // from the last row and 0 and 1 from row 0. With i = 32 and r = 1, left is 17 and
                // the quads are 16, 17, 32 and 33.
                int left = i - no + r;
                if (left < 0) {
                    left = qvertices.size() + left;
                }

                com.belvovio.comparison.internal.c.a.cd.j.b[] qvOuterA = qvertices.get_Item(left - 1);
                com.belvovio.comparison.internal.c.a.cd.j.b[] qvInnerA = qvertices.get_Item(i + r - 1);
                com.belvovio.comparison.internal.c.a.cd.j.b[] qvInnerB = qvertices.get_Item(i + r);
                com.belvovio.comparison.internal.c.a.cd.j.b[] qvOuterB = qvertices.get_Item(left);

                // Takes two corners from each of the four quads, in the order inner A, outer A,
                // outer B, inner B, and the edges below follow this order.
                com.belvovio.comparison.internal.c.a.cd.j.b[] corners = {qvInnerA[0], qvInnerA[1], qvOuterA[1], qvOuterA[2],
                        qvOuterB[2], qvOuterB[3], qvInnerB[3], qvInnerB[0]};

                com.belvovio.comparison.internal.c.a.cd.f.gU.j edge1 = new com.belvovio.comparison.internal.c.a.cd.f.gU.j(corners[0], corners[1]);
                com.belvovio.comparison.internal.c.a.cd.f.gU.j edge2 = new com.belvovio.comparison.internal.c.a.cd.f.gU.j(corners[1], corners[2]);
                com.belvovio.comparison.internal.c.a.cd.f.gU.j edge3 = new com.belvovio.comparison.internal.c.a.cd.f.gU.j(corners[2], corners[3]);
                com.belvovio.comparison.internal.c.a.cd.f.gU.j edge4 = new com.belvovio.comparison.internal.c.a.cd.f.gU.j(corners[3], corners[4]);
                com.belvovio.comparison.internal.c.a.cd.f.gU.j edge5 = new com.belvovio.comparison.internal.c.a.cd.f.gU.j(corners[4], corners[5]);
                com.belvovio.comparison.internal.c.a.cd.f.gU.j edge6 = new com.belvovio.comparison.internal.c.a.cd.f.gU.j(corners[5], corners[6]);
                com.belvovio.comparison.internal.c.a.cd.f.gU.j edge7 = new com.belvovio.comparison.internal.c.a.cd.f.gU.j(corners[6], corners[7]);
                // Each edge is passed to a(...) on the edge before it, chaining edge1 through
                // edge7 in corner order before they are stored in the span.
                edge1.a(edge2);
                edge2.a(edge3);
                edge3.a(edge4);
                edge4.a(edge5);
                edge5.a(edge6);
                edge6.a(edge7);
                edges.addItem(edge1);
                edges.addItem(edge2);
                edges.addItem(edge3);
                edges.addItem(edge4);
                edges.addItem(edge5);
                edges.addItem(edge6);
                edges.addItem(edge7);

                // create span
                qspans.addItem(new com.belvovio.comparison.internal.c.a.cd.f.gU.i((com.belvovio.comparison.internal.c.a.cd.f.gU.j[]) edges.toArray(new com.belvovio.comparison.internal.c.a.cd.f.gU.j[0])));
            }
        }

        a(node, com.belvovio.comparison.internal.c.a.cd.f.gU.h.a((com.belvovio.comparison.internal.c.a.cd.f.gU.i[]) qspans.toArray(new com.belvovio.comparison.internal.c.a.cd.f.gU.i[0]),
                mapHolder.g()), group);
    }

    /**
     * As with the sphere, both out slots become null and false is returned.
     */
    @Override
    public boolean a(com.belvovio.comparison.internal.c.a.cd.f.gW.m node, Collada collada, c_2[] p1, c_2[] p2) {
        p1[0] = null;
        p2[0] = null;
        return false;
    }
}
