/*
 * Builds a wireframe sphere from a COLLADA sphere node and hands it to the inherited a(node, ...,
 * group) for the target group. The import method checks its inputs and reads the radius. It then
 * steps an angle theta across [0, π) and, for each theta, an angle phi across [0, 2π), turning
 * each step into a segment between two points from j.b.n. The segments of one theta ring are
 * chained and gathered into one gU.i span, and all spans go with mapHolder.g() through gU.h.a. The
 * bounds override reports no bounds.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.S;
import com.belvovio.comparison.internal.c.a.cd.f.paths.V;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ab;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Sphere;

public class b extends k {
    @Override
    public void a(com.belvovio.comparison.internal.c.a.cd.f.gW.m node, V group,
            com.belvovio.comparison.internal.c.a.cd.f.eT.b context, Collada collada) {

        com.belvovio.comparison.internal.c.a.cd.j.b p1;
        com.belvovio.comparison.internal.c.a.cd.j.b p2;
        // Nothing is built unless the document, its item list and the node exist and eb.d.b
        // accepts the group as an S.
        if (collada == null || collada.getItems() == null || node == null
                || !com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(group, S.class)) {
            return;
        }

        Sphere sphere = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(node.bJt(), Sphere.class);
        // A missing sphere element, or a radius that ab.c rejects, ends the import with the group
        // unchanged.
        if (sphere == null || ab.c(sphere.getRadius())) {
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
        // The map from mapHolder.g() goes to gU.h.a together with the spans, so an absent or empty
        // map skips all geometry work.
        if (mapHolder == null || mapHolder.g() == null || mapHolder.g().size() <= 0) {
            return;
        }

        // generate spans
        double dtheta = Math.PI / 10;
        double dphi = Math.PI / 180;

        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gU.i> spans =
                new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gU.i>();

        // Theta advances by π/10, which gives about ten rings, and phi by π/180, which gives about
        // 360 segments per ring. Each segment runs from phi to phi + dphi at the same theta and
        // radius.
        for (double theta = 0; theta < Math.PI; theta += dtheta) {
            com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gU.j> sweepArcs =
                    new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gU.j>();
            for (double phi = 0; phi < 2 * Math.PI; phi += dphi) {
                p1 = com.belvovio.comparison.internal.c.a.cd.j.b.n(sphere.getRadius(), theta, phi);
                p2 = com.belvovio.comparison.internal.c.a.cd.j.b.n(sphere.getRadius(), theta, phi + dphi);

                com.belvovio.comparison.internal.c.a.cd.f.gU.j sweepNode = new com.belvovio.comparison.internal.c.a.cd.f.gU.j(p1, p2);
                // Each new segment is passed to a(...) on the segment before it. So the first
                // segment of a ring is never an argument, and the last one never receives a call.
                if (sweepArcs.size() > 0) {
                    sweepArcs.get_Item(sweepArcs.size() - 1).a(sweepNode);
                }
                sweepArcs.addItem(sweepNode);
            }

            spans.addItem(new com.belvovio.comparison.internal.c.a.cd.f.gU.i((com.belvovio.comparison.internal.c.a.cd.f.gU.j[]) sweepArcs.toArray(new com.belvovio.comparison.internal.c.a.cd.f.gU.j[0])));
        }

        a(node, com.belvovio.comparison.internal.c.a.cd.f.gU.h.a((com.belvovio.comparison.internal.c.a.cd.f.gU.i[]) spans.toArray(new com.belvovio.comparison.internal.c.a.cd.f.gU.i[0]),
                mapHolder.g()), group);
    }

    /**
     * Clears both one-element out arrays and returns false, so callers get no bounds for a sphere;
     * each array needs at least one slot.
     */
    @Override
    public boolean a(com.belvovio.comparison.internal.c.a.cd.f.gW.m node, Collada collada, c_2[] p1, c_2[] p2) {
        p1[0] = null;
        p2[0] = null;
        return false;
    }
}
