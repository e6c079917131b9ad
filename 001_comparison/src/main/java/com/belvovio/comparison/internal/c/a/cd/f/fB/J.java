/*
 * Tessellates a torus into a 16×16 grid of quads and returns them either as converted point arrays
 * or as eight-point faces merged into a path. Both public overrides cast the entity to f, build
 * the same transform from btQ(), srcTransform and btU(), and pass btS() and btT() as the major and
 * minor radii to a private builder. q computes each grid corner from two angles. The path builder
 * collects raw quads and hands them to the merging method, which converts corners with D.a, while
 * the other builder converts each quad corner at once with D.b.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fB;

import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.cad.brep.topology.r;
import com.belvovio.comparison.internal.c.a.cd.f.fH.f;
import com.belvovio.comparison.internal.c.a.cd.f.cache.D;
import com.belvovio.comparison.internal.c.a.cd.f.cache.d;
import com.belvovio.comparison.internal.c.a.cd.f.paths.n;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aG;
import com.belvovio.comparison.internal.common.core.imaging.geometry.b;
import com.belvovio.comparison.internal.collections3.a;

public class J extends I {
    @Override
    public n a(r entity, a<Integer, r> childEntities, com.belvovio.comparison.internal.c.a.cd.f.fD.a dstTransform, com.belvovio.comparison.internal.c.a.cd.f.fD.a srcTransform, com.belvovio.comparison.internal.c.a.cd.f.fF.p surface, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer, W dimensionParams, com.belvovio.comparison.internal.codec.options.O qualityLevel) {
        f torus = (f)entity;
        n path = new n();
        // The transform built by j from btQ()'s three components is composed with srcTransform
        // first and then with btU(); b repeats the same chain, so both outputs place the torus
        // identically.
        com.belvovio.comparison.internal.c.a.cd.f.fD.a torusTransform = com.belvovio.comparison.internal.c.a.cd.f.fD.a.a(com.belvovio.comparison.internal.c.a.cd.f.fD.a.a(com.belvovio.comparison.internal.c.a.cd.f.fD.a.j(torus.btQ().dYh(), torus.btQ().dYi(), torus.btQ().dYk()), srcTransform), torus.btU());
        n torusPath = a(torus.btS(), torus.btT(), dstTransform, torusTransform, qualityLevel);

        path.v(torusPath);
        return path;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]> b(r entity, a<Integer, r> childEntities, com.belvovio.comparison.internal.c.a.cd.f.fD.a dstTransform, com.belvovio.comparison.internal.c.a.cd.f.fD.a srcTransform, com.belvovio.comparison.internal.c.a.cd.f.fF.p surface, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer, W dimensionParams, com.belvovio.comparison.internal.codec.options.O qualityLevel) {
        f torus = (f)entity;
        com.belvovio.comparison.internal.c.a.cd.f.fD.a torusTransform = com.belvovio.comparison.internal.c.a.cd.f.fD.a.a(com.belvovio.comparison.internal.c.a.cd.f.fD.a.a(com.belvovio.comparison.internal.c.a.cd.f.fD.a.j(torus.btQ().dYh(), torus.btQ().dYi(), torus.btQ().dYk()), srcTransform), torus.btU());
        return b(torus.btS(), torus.btT(), dstTransform, torusTransform, qualityLevel);
    }

    // Point on the torus surface for tube angle u and ring angle v, in degrees.
    private static b q(float major, float minor, float u, float v)
    {
        // Angles arrive in degrees and are converted by d.b; the shared term major + minor·h(u) is
        // split by g(v) and h(v) into x and y, while z depends only on u and minor.
        double ur = d.b(u);
        double vr = d.b(v);
        float x = (float) ((major + minor * aG.h(ur)) * aG.g(vr));
        float y = (float) ((major + minor * aG.h(ur)) * aG.h(vr));
        float z = (float)(minor * aG.g(ur));
        return new b(x, y, z, 1.0);
    }

    private n a(float major, float minor, com.belvovio.comparison.internal.c.a.cd.f.fD.a dstTransform, com.belvovio.comparison.internal.c.a.cd.f.fD.a srcTransform, com.belvovio.comparison.internal.codec.options.O qualityLevel) {
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<b[]> quads = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<b[]>();
        // 22.5 is exact in binary floating point, so each loop runs exactly 16 times from -180 and
        // the grid holds 256 quads.
        float step = 22.5f;
        // v is the outer loop, so a quad's index is row·16 + column with the row counting v steps;
        // the merge depends on this layout.
        for (float v = -180; v < 180; v += step) {
            for (float u = -180; u < 180; u += step) {
                b p0 = q(major, minor, u, v);
                b p1 = q(major, minor, u + step, v);
                b p2 = q(major, minor, u + step, v + step);
                // Corners are stored as (u,v), (u+step,v), (u+step,v+step), (u,v+step), and the
                // merge picks them by these positions.
                b p3 = q(major, minor, u, v + step);
                quads.addItem(new b[]{p0,p1,p2,p3});
            }
        }
        return a(quads, dstTransform, srcTransform, qualityLevel, step);
    }

    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]> b(float major, float minor, com.belvovio.comparison.internal.c.a.cd.f.fD.a dstTransform, com.belvovio.comparison.internal.c.a.cd.f.fD.a srcTransform, com.belvovio.comparison.internal.codec.options.O qualityLevel) {
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]> result = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]>();
        // Same grid and corner order as the path builder, but no quads are merged, so all 256
        // four-point quads are returned.
        float step = 22.5f;
        for (float v = -180; v < 180; v += step) {
            for (float u = -180; u < 180; u += step) {
                b p0 = q(major, minor, u, v);
                b p1 = q(major, minor, u + step, v);
                b p2 = q(major, minor, u + step, v + step);
                b p3 = q(major, minor, u, v + step);
                result.addItem(new c_2[]{D.b(p0, dstTransform, srcTransform, qualityLevel)
                        ,D.b(p1, dstTransform, srcTransform, qualityLevel),
                        D.b(p2, dstTransform, srcTransform, qualityLevel),
                        D.b(p3, dstTransform, srcTransform, qualityLevel)});
            }
        }
        return result;
    }

    // Merges four neighbouring grid quads into one eight-point face.
    private n a(com.belvovio.comparison.internal.c.a.cd.l.b.a.i<b[]> quads, com.belvovio.comparison.internal.c.a.cd.f.fD.a dstTransform, com.belvovio.comparison.internal.c.a.cd.f.fD.a srcTransform, com.belvovio.comparison.internal.codec.options.O qualityLevel, float step) {
        n path = new n();
        // 360 / step gives 16 quads per row for the 22.5-degree step used by both builders.
        int cellsNumberInCol = com.belvovio.comparison.internal.c.a.cd.f.eb.d.e(Float.valueOf(360 / step), 13);
        // i advances two rows (32 quads) at a time and j takes the odd columns 1, 3, …, 15, so
        // each pass covers one 2×2 block and the 64 faces together use every quad once.
        for (int i = 0; i < quads.size(); i += cellsNumberInCol * 2) {
            for (int j = 1; j < cellsNumberInCol; j += 2) {
                // j0 lies one row before i. For i = 0 it is negative, e.g. j = 1 gives -15, which
                // wraps to 241 in the last row, so the first blocks pair row 15 with row 0 and
                // later ones pair rows 1–2, 3–4, …, 13–14.
                int j0 = i - cellsNumberInCol + j;
                if (j0 < 0) {
                    j0 = quads.size() + j0;
                }
                // For i = 0, j = 1 the four quads are 241 and 240 (row 15, columns 1 and 0) and 0
                // and 1 (row 0, columns 0 and 1).
                b[] col0Quad0 = quads.get_Item(j0);
                b[] col1Quad0 = quads.get_Item(j0 - 1);
                b[] col0Quad1 = quads.get_Item(i + j - 1);
                b[] col1Quad1 = quads.get_Item(i + j);
                com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> face = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2>();
                // The eight corners walk the block's outline: (u0,v15), (u1,v15), (u2,v15), then
                // (u2,180), which coincides with v = -180, then (u2,v1), (u1,v1), (u0,v1) and
                // finally (u0,v0).
                face.addItem(D.a(col1Quad0[0], dstTransform, srcTransform, qualityLevel));
                face.addItem(D.a(col1Quad0[1], dstTransform, srcTransform, qualityLevel));
                face.addItem(D.a(col0Quad0[1], dstTransform, srcTransform, qualityLevel));
                face.addItem(D.a(col0Quad0[2], dstTransform, srcTransform, qualityLevel));
                face.addItem(D.a(col1Quad1[2], dstTransform, srcTransform, qualityLevel));
                face.addItem(D.a(col1Quad1[3], dstTransform, srcTransform, qualityLevel));
                face.addItem(D.a(col0Quad1[3], dstTransform, srcTransform, qualityLevel));
                face.addItem(D.a(col0Quad1[0], dstTransform, srcTransform, qualityLevel));
                // Each eight-point ring goes through the inherited e before joining the path.
                path.v(e(face.toArray(new c_2[0])));
            }
        }
        return path;
    }
}
