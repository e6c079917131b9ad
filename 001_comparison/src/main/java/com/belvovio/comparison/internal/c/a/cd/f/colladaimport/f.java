/*
 * Turns a COLLADA triangles element into geometry, resolving vertices the same way in both
 * methods. For each triangle, the import method adds to the group a wire that holds a subpath with
 * a three-point polyline, coloured when a material colour is found. The bounds method gathers
 * every resolved and transformed vertex and returns the extremes from gU.h.a through one-element
 * out arrays. Both read the VERTEX input for offset and source, then index the parsed primitive
 * list by triangle, corner and stride.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.S;
import com.belvovio.comparison.internal.c.a.cd.f.paths.V;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aG;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InputLocalOffset;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Triangles;

public class f extends l {
    @Override
    public void a(com.belvovio.comparison.internal.c.a.cd.f.gW.m node, V group,
            com.belvovio.comparison.internal.c.a.cd.f.eT.b context, Collada collada) {
        if (collada == null || collada.getItems() == null || node == null
                || !com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(group, S.class)) {
            return;
        }

        Triangles triangles = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(node.bJt(), Triangles.class);
        if (triangles == null) {
            return;
        }

        // Missing primitives or inputs, or a count of zero or less, leaves the group unchanged.
        if (triangles.getPrimitives() == null || triangles.getCount() <= 0 || triangles.getInput() == null) {
            return;
        }

        com.belvovio.comparison.internal.c.a.cd.f.dH.e color = a(context, node, triangles.getMaterial(), collada);

        // tf may be null, in which case vertices are used as resolved; otherwise each one is run
        // through j.b.u(tf).
        com.belvovio.comparison.internal.c.a.cd.f.fD.a tf = a(node);

        // get input semantics
        long offset = 0, stride = 1;
        String source = Y.a;
        for(InputLocalOffset _in : triangles.getInput())
        {
            // stride is folded through aG.c with each input's offset + 1, and the input that Y.d
            // matches as VERTEX sets offset and source. If several inputs match, the last one
            // wins; if none does, source stays Y.a and offset stays 0.
            stride = aG.c(stride, _in.getOffset() + 1);
            if (Y.d(_in.getSemantic(), "VERTEX", (short) 2)) {
                offset = _in.getOffset();
                source = _in.getSource();
            }
        }

        // get array of vertices

        int[] primitives = com.belvovio.comparison.internal.c.a.cd.f.gU.l.b(triangles.getPrimitives().getText());
        if (primitives.length == 0) {
            return;
        }

        // create triangle edge sets
        for (long t = 0, i = 0, tno = 3; t < triangles.getCount(); t++, i += tno * stride) {
            com.belvovio.comparison.internal.c.a.cd.f.oT.n wire = new com.belvovio.comparison.internal.c.a.cd.f.oT.n();
            if (color != null) {
                wire.b(new com.belvovio.comparison.internal.c.a.cd.f.dH.o(color, 0.0F));
            }

            com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> points = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2>();
            // Triangle t starts at i = t * 3 * stride, and its corner p is at i + p * stride +
            // offset. Example: stride 2, offset 0, t = 1, p = 2 gives 6 + 4 = 10.
            for (long p = 0; p < tno; p++) {
                // resolve vertex
                if (p * stride + offset + i >= com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(primitives.length), 9)) {
                    // An index at or beyond the limit that d.h derives from the list length stops
                    // the import, and wires already added for earlier triangles stay in the group.
                    return;
                }

                // gU.h.a resolves the primitive value against source and collada, and a null
                // result stops the import in the same way.
                c_2 vertex = com.belvovio.comparison.internal.c.a.cd.f.gU.h.a(primitives[(int) (p * stride + offset + i)], source, collada);
                if (vertex == null) {
                    return;
                }

                if (tf != null) {
                    com.belvovio.comparison.internal.c.a.cd.j.b p3 = new com.belvovio.comparison.internal.c.a.cd.j.b(vertex);
                    p3.u(tf);
                    // The transformed point is copied back into a new c_2 built from its dYh, dYi
                    // and dYk components.
                    vertex = new c_2(p3.dYh(), p3.dYi(), p3.dYk());
                }

                points.addItem(vertex);
            }

            com.belvovio.comparison.internal.c.a.cd.f.oT.p pl = null;
            // Without a colour the polyline is built from the list itself; with a colour, it is
            // built from an array copy plus the colour.
            if (color == null) {
                pl = new com.belvovio.comparison.internal.c.a.cd.f.oT.p(points);
            } else {
                pl = new com.belvovio.comparison.internal.c.a.cd.f.oT.p((c_2[]) points.toArray(new c_2[0]), color);
            }

            // The subpath, flagged with e(true), goes into the wire and the polyline into the
            // subpath, so each triangle becomes its own wire in the group.
            com.belvovio.comparison.internal.c.a.cd.f.oT.o subpath = new com.belvovio.comparison.internal.c.a.cd.f.oT.o();
            subpath.e(true);
            wire.v(subpath);
            subpath.v(pl);
            group.v(wire);
        }
    }

    @Override
    public boolean a(com.belvovio.comparison.internal.c.a.cd.f.gW.m node, Collada collada, c_2[] p1, c_2[] p2) {
        // Both out slots are nulled first, so every false return leaves them null; only a full
        // pass sets them.
        p1[0] = null;
        p2[0] = null;
        if (collada == null || collada.getItems() == null || node == null) {
            return false;
        }

        Triangles triangles = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(node.bJt(), Triangles.class);
        if (triangles == null) {
            return false;
        }

        if (triangles.getPrimitives() == null || triangles.getCount() <= 0 || triangles.getInput() == null) {
            return false;
        }

        com.belvovio.comparison.internal.c.a.cd.f.fD.a tf = a(node);

        // get input semantics
        long offset = 0, stride = 1;
        String source = Y.a;
        for(InputLocalOffset _in : triangles.getInput())
        {
            stride = aG.c(stride, _in.getOffset() + 1);
            if (Y.d(_in.getSemantic(), "VERTEX", (short) 2)) {
                offset = _in.getOffset();
                source = _in.getSource();
            }
        }

        // get array of vertices and transform
        int[] primitives = com.belvovio.comparison.internal.c.a.cd.f.gU.l.b(triangles.getPrimitives().getText());
        if (primitives.length == 0) {
            return false;
        }

        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.j.b> points =
                new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.j.b>();
        for (long t = 0, i = 0, tno = 3; t < triangles.getCount(); t++, i += tno * stride) {
            for (long p = 0; p < tno; p++) {
                // resolve vertex
                if (p * stride + offset + i >= com.belvovio.comparison.internal.c.a.cd.f.eb.d.h(Integer.valueOf(primitives.length), 9)) {
                    // Any out-of-range index or unresolved vertex rejects the whole element
                    // instead of bounding a partial set.
                    return false;
                }

                c_2 vertex = com.belvovio.comparison.internal.c.a.cd.f.gU.h.a(primitives[(int) (p * stride + offset + i)], source, collada);
                if (vertex == null) {
                    return false;
                }

                com.belvovio.comparison.internal.c.a.cd.j.b p3 = new com.belvovio.comparison.internal.c.a.cd.j.b(vertex);
                if (tf != null) {
                    p3.u(tf);
                }
                points.addItem(p3);
            }
        }

        // bounds are returned through one-element arrays
        com.belvovio.comparison.internal.c.a.cd.j.b[] minOut = {null};
        com.belvovio.comparison.internal.c.a.cd.j.b[] maxOut = {null};
        // gU.h.a fills minOut and maxOut from all transformed points, and a null in either means
        // no bounds.
        com.belvovio.comparison.internal.c.a.cd.f.gU.h.a((com.belvovio.comparison.internal.c.a.cd.j.b[]) points.toArray(new com.belvovio.comparison.internal.c.a.cd.j.b[0]),
                minOut, maxOut);
        com.belvovio.comparison.internal.c.a.cd.j.b min = minOut[0];
        com.belvovio.comparison.internal.c.a.cd.j.b max = maxOut[0];
        if (min == null || max == null) {
            return false;
        }

        // On success p1 receives the minimum corner and p2 the maximum, each rebuilt as a c_2 from
        // three components.
        p1[0] = new c_2(min.dYh(), min.dYi(), min.dYk());
        p2[0] = new c_2(max.dYh(), max.dYi(), max.dYk());
        return true;
    }
}
