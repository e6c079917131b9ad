/*
 * Turns a visited drawing into OBJ text plus a material library: q runs the image's visitor over
 * this object and then c writes everything collected. Page callbacks open and close an ObjRoot in
 * ioL, and vertices and shapes are appended to that root. Contour and polygon callbacks gather
 * points into k and then rings into j, the ring list of the innermost group. The group, mesh,
 * batch and sprite callbacks split those rings with f, fill them through e() and outline them
 * through b(o). Filled areas become tessellated triangles with front and back faces, and outlines
 * become one face per segment. Materials are created on demand in ioH with 1-based ids, while the
 * active fill and stroke ids, transform and style live in ioI, saved by m and restored by n, so
 * each m must be matched by an n on the same object.
 */
package com.belvovio.comparison.internal.c.a.cd.f.kz;

import com.belvovio.comparison.internal.imaging.F;
import com.belvovio.comparison.internal.imaging.aY;
import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.codec.options.E;
import com.belvovio.comparison.internal.codec.options.y;
import com.belvovio.comparison.internal.c.a.cd.f.dH.o;
import com.belvovio.comparison.internal.c.a.cd.f.dH.s;
import com.belvovio.comparison.internal.c.a.cd.f.f.d_2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.S;
import com.belvovio.comparison.internal.c.a.cd.f.paths.X;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ac;
import com.belvovio.comparison.internal.c.a.cd.f.paths.k;
import com.belvovio.comparison.internal.c.a.cd.f.paths.n;
import com.belvovio.comparison.internal.c.a.cd.f.paths.p;
import com.belvovio.comparison.internal.c.a.cd.f.paths.z;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aG;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.bl;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.eP;
import com.belvovio.comparison.internal.c.a.cd.f.r.g;
import com.belvovio.comparison.internal.c.a.cd.f.wa.j;
import com.belvovio.comparison.internal.c.a.cd.f.wa.q;
import com.belvovio.comparison.internal.c.a.cd.f.wa.t;
import com.belvovio.comparison.internal.c.a.cd.f.wa.u;
import com.belvovio.comparison.internal.render.commands.bM;
import com.belvovio.comparison.internal.render.commands.cR;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.elements.ObjFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.elements.ObjRoot;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.elements.ObjShape;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata.ObjVertex;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata.ObjVertexColor;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata.index.ObjVertexTextureNormalIndex;
import com.belvovio.comparison.internal.collections3.h;
import com.belvovio.comparison.internal.collections3.i;
import com.belvovio.comparison.internal.imaging.m_2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Exports an image to the OBJ format.
 */
public class f extends X implements com.belvovio.comparison.internal.c.a.cd.f.fv.c {

    // saved transforms
    private final g ioC = new g<>();
    // saved styles
    private final g ioD = new g<>();
    // saved stroke material ids
    private final g<Integer> ioE = new g<>();
    // saved fill material ids
    private final g<Integer> ioF = new g<>();
    // saved polygon lists of the enclosing groups
    private final g<i<c_2[]>> ioG = new g<>();
    // materials by id
    private final com.belvovio.comparison.internal.c.a.cd.l.b.a.a<Integer, c> ioH = new com.belvovio.comparison.internal.c.a.cd.l.b.a.a<>();
    // current graphics state
    private final b ioI;
    /**
     * Finished roots, added by b(k) in page order; c writes them in this order, so vertex indices
     * are only meaningful within their own root.
     */
    private final i<ObjRoot> ioJ = new i<>();
    // polygons of the current group
    private i<c_2[]> j;
    // current contour
    private i<c_2> k;
    /**
     * The options after the cast to E in the constructor; they supply the simplification
     * tolerance, the material stream and the material library name used by c.
     */
    private final E ioK;
    /**
     * Root being filled between a(k) and b(k); while it is null, vertex lookups return 0 and the
     * mesh, batch, sprite and group-end paths emit nothing.
     */
    private ObjRoot ioL;
    /**
     * Target of the OBJ text written at the end of c.
     */
    private final com.belvovio.comparison.internal.c.a.cd.l.c.f ioM;
    /**
     * Passed to a() of every o binding built before outlines are emitted.
     */
    private final float ioN = 0.05F;
    // fills that are visited when the group ends
    private i<com.belvovio.comparison.internal.c.a.cd.f.fv.a> p = null;
    /**
     * Source format detected in the constructor; it stays null when there is no data stream
     * container or detection throws, and only F.Svg changes how q proceeds.
     */
    private F ioO;
    // tolerance used when simplifying rings
    private double r = 0.01;
    /**
     * In the batch visitor, any coordinate for which aG.a gives a value below this limit is
     * replaced by 0.
     */
    private final double ioP = 1e-06;

    /**
     * Initializes a new instance of the class.
     *
     * @param outputStream The output stream.
     * @param options The image options.
     * @param drawing The image.
     */
    public f(com.belvovio.comparison.internal.c.a.cd.l.c.f outputStream, y options, ag drawing) {
        // Both checks run before any field is set, and each throws d_2 naming the missing
        // argument.
        if (outputStream == null) {
            throw new d_2("stream");
        }
        if (drawing == null) {
            throw new d_2("image");
        }

        // Any RuntimeException during detection is swallowed, so a broken or unreadable stream
        // still lets export proceed with ioO left null.
        try {
            if (drawing.getDataStreamContainer() != null) {
                // seekBegin is called before the container's stream is handed to ag.f, so
                // detection reads from the stream's start.
                drawing.getDataStreamContainer().seekBegin();
                ioO = ag.f(drawing.getDataStreamContainer().avE());
            }
        } catch (RuntimeException ex) {
            // the source format stays unknown
        }
        this.ioM = outputStream;
        // A null result from the cast helper is taken as options of the wrong type and aborts
        // construction with c_2.
        ioK = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(options, E.class);
        if (ioK == null) {
            throw new com.belvovio.comparison.internal.c.a.cd.f.f.c_2("Incorrect type of image options.");
        }
        // The field default of 0.01 is replaced here on every construction, so h always simplifies
        // with the tolerance from the options.
        r = ioK.ayb();
        ioI = new b();
    }

    /**
     * Renders the specified image.
     *
     * @param image the image.
     */
    public final void q(com.belvovio.comparison.internal.c.a.cd.f.oT.g image) {
        // For SVG sources the image is first passed through kv.a.p and the returned image is the
        // one visited.
        if (ioO == F.Svg) {
            image = new com.belvovio.comparison.internal.c.a.cd.f.kv.a().p(image);
        }
        // The visit must finish before c runs, because c only writes what the callbacks stored in
        // ioJ and ioH; a second call of q would write the accumulated roots and materials again.
        image.a(this);
        c();
    }

    /**
     * Begins the root.
     *
     * @param page The page.
     */
    @Override
    public void a(k page) {
        // Each page starts a fresh root; if the previous page never reached b(k), its root is
        // dropped here without being stored.
        ioL = new ObjRoot();
    }

    /**
     * Ends the root.
     *
     * @param page The page.
     */
    @Override
    public void b(k page) {
        // Clearing ioL after storing makes later geometry outside a page skip emission instead of
        // landing in the stored root.
        if (ioL != null) {
            ioJ.addItem(ioL);
            ioL = null;
        }
    }

    /**
     * Enters the state.
     *
     * @param state The state.
     */
    @Override
    public void a(S state) {
        // States only change the saved graphics state; they never touch j or k.
        m(state);
    }

    /**
     * Leaves the state.
     *
     * @param state The state.
     */
    @Override
    public void b(S state) {
        n(state);
    }

    /**
     * Begins the group.
     *
     * @param group The group.
     */
    @Override
    public void a(n group) {
        // Children that are fv.a instances are collected into p; while p is non-null, a(p seg)
        // ignores segments and b(n) visits these children instead of triangulating j.
        if (group.b.size() > 0) {
            p = new i<>();
            Iterator iterator = group.b.iterator();
            try {
                while (iterator.hasNext()) {
                    Object child = iterator.next();
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(child,
                            com.belvovio.comparison.internal.c.a.cd.f.fv.a.class)) {
                        com.belvovio.comparison.internal.c.a.cd.f.fv.a visitable = (com.belvovio.comparison.internal.c.a.cd.f.fv.a) child;
                        p.addItem(visitable);
                    }
                }
            } finally {
                // Iterators that are also ar are disposed in the finally block, so disposal
                // happens even when the loop throws; every loop in this class follows the same
                // pattern.
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class) != null) {
                    ((ar) iterator).dispose();
                }
            }
        }
        // State is applied before j is swapped, so the enclosing group's rings are kept in ioG and
        // this group gathers its rings in a new empty list.
        m(group);
        if (j != null) {
            ioG.b(j);
        }
        j = new i<>();
    }

    /**
     * Ends the group.
     *
     * @param group The group.
     */
    @Override
    public void b(n group) {
        // With collected children, they are visited now under this group's state, and no ring
        // triangulation runs for the group.
        if (p != null) {
            Iterator iterator = p.iterator();
            try {
                while (iterator.hasNext()) {
                    ((com.belvovio.comparison.internal.c.a.cd.f.fv.a) iterator.next()).a(this);
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class) != null) {
                    ((ar) iterator).dispose();
                }
            }
            p = null;
        } else if (j.size() > 0 && ioL != null) {
            Iterator iterator = f().iterator();
            try {
                while (iterator.hasNext()) {
                    h kvp = (h) iterator.next();
                    i ret = new i<>();
                    ret.addItem(h((c_2[]) kvp.getKey()));
                    j = ret;
                    // e(group) runs only when inner rings exist; it may emit outlines and removes
                    // matched rings from j before filling.
                    if (((i) kvp.getValue()).size() > 0) {
                        j.addRange((com.belvovio.comparison.internal.c.a.cd.l.b.a.d) kvp.getValue());
                        e(group);
                    }
                    // e() fills using the current fill material, and b(o) outlines with the
                    // group's cVa binding when a stroke material is active.
                    if (j.size() > 0) {
                        e();
                        b(group.cVa());
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class) != null) {
                    ((ar) iterator).dispose();
                }
            }
        }
        // The enclosing group's list comes back from ioG; at top level j becomes null, which makes
        // contour ends and polygon callbacks drop their rings.
        if (ioG.size() > 0) {
            j = ioG.c();
        } else {
            j = null;
        }
        // Restoring last keeps the group's materials and transform active for everything emitted
        // above.
        n(group);
    }

    /**
     * Compares the first ring of j with each later ring via eP.a and, on a match, may outline the
     * outer ring with the fill color before removing the matched rings.
     */
    private void e(n grpk) {
        c_2[] outerLoop = j.get_Item(0);
        boolean matched = false;
        // After removeAt the index steps back so the ring that slid into the freed slot is still
        // tested; for j = [outer, A, B] with A matching, A is removed and B, now at index 1, is
        // checked next.
        for (int index = 1; index < j.size(); index++) {
            // When the outer ring and an inner ring satisfy eP.a, the inner ring is removed from j
            // after the optional outline below, and the outer ring once the walk ends.
            if (eP.a(outerLoop, h(j.get_Item(index)))) {
                // An outline is drawn only when the group has no cVa binding and its bkl is an s;
                // the binding takes the fill's aAQ color and the stroke id is set to the group's
                // fill material for this one call.
                if (grpk.cVa() == null && com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(grpk.bkl(), s.class)) {
                    s fill = (s) grpk.bkl();
                    o binding = new o(fill.aAQ());
                    binding.a(ioN);
                    ioI.Dl(l(grpk));
                    a(binding, outerLoop);
                    // The stroke id is set to -1 afterwards rather than to its earlier value, so
                    // any later outline in this group is skipped until m or n sets the id again.
                    ioI.Dl(-1);
                }
                j.removeAt(index);
                index--;
                matched = true;
            }
        }
        // The outer ring goes only when something matched, leaving j with the rings eP.a rejected;
        // the caller's e() then treats the first of those as the outline.
        if (matched) {
            j.removeAt(0);
        }
    }

    /**
     * Visits the shape list.
     *
     * @param frame The shape list.
     */
    @Override
    public void a(q frame) {
        // Each top-level node is rendered with the dTL() result of the frame's dTQ() as parent
        // matrix.
        Iterator iterator = frame.dTR().iterator();
        try {
            while (iterator.hasNext()) {
                c(frame, (com.belvovio.comparison.internal.c.a.cd.f.wa.k) iterator.next(), frame.dTQ().dTL());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class) != null) {
                ((ar) iterator).dispose();
            }
        }
    }

    /**
     * Renders the node.
     *
     * @param grpl The shape list.
     * @param node The node.
     * @param parentTransform The parent matrix.
     */
    protected final void c(q grpl, com.belvovio.comparison.internal.c.a.cd.f.wa.k node,
            com.belvovio.comparison.internal.c.a.cd.f.wa.i parentTransform) {
        // false marks a top-level node, which is the only level where the state scale is applied.
        a(grpl, node, parentTransform, false);
    }

    private void a(q grpl, com.belvovio.comparison.internal.c.a.cd.f.wa.k node,
            com.belvovio.comparison.internal.c.a.cd.f.wa.i parentTransform, boolean convertTransform) {
        // The node's own lPq matrix is combined with the parent matrix, and the dTL() result is
        // what this node and its children use.
        com.belvovio.comparison.internal.c.a.cd.f.wa.i thisTransform = com.belvovio.comparison.internal.c.a.cd.f.wa.i.a(parentTransform,
                node.lPq).dTL();
        // only the top-level node is scaled; children inherit the scaled matrix
        if (!convertTransform) {
            // Only the [0][0] entry of the current state matrix is read and applied as one factor
            // to all twelve entries a through l; with a factor of 2, each entry doubles.
            double scale = ioI.csk().a()[0][0];
            thisTransform.a *= (float) scale;
            thisTransform.b *= (float) scale;
            thisTransform.c *= (float) scale;
            thisTransform.d *= (float) scale;
            thisTransform.e *= (float) scale;
            thisTransform.f *= (float) scale;
            thisTransform.g *= (float) scale;
            thisTransform.h *= (float) scale;
            thisTransform.i *= (float) scale;
            thisTransform.j *= (float) scale;
            thisTransform.k *= (float) scale;
            thisTransform.l *= (float) scale;
        }
        Iterator iterator = node.e.iterator();
        try {
            while (iterator.hasNext()) {
                // Indices past the end of dTS are skipped: with 3 items, index 3 fails the test
                // because 3 + 1 > 3.
                int ix = com.belvovio.comparison.internal.c.a.cd.f.eb.d.d(iterator.next(), int.class).intValue();
                if (ix + 1 > grpl.dTS().size()) {
                    continue;
                }
                j item = (j) grpl.dTS().get_Item(ix);
                // Only items whose dTD() is 4, 8 or 12 produce a shape; every other value is
                // ignored.
                switch (item.lPp.dTD()) {
                    case 4:
                    case 8:
                    case 12: {
                        ObjShape objShape = new ObjShape();
                        objShape.setName(item.a);
                        // A material id is looked up only when dTO() holds and b is a valid dTT
                        // index; otherwise -1, which makes c omit the usemtl line for this shape.
                        objShape.setMaterialId(item.dTO() && grpl.dTT().size() > item.b
                                ? b((com.belvovio.comparison.internal.c.a.cd.f.wa.h) grpl.dTT().get_Item(item.b)) : -1);
                        for (int faceIndex = 0; faceIndex < item.lPp.dTE(); faceIndex++) {
                            com.belvovio.comparison.internal.c.a.cd.f.wa.e face = item.lPp.QT(faceIndex);
                            // The face color comes from the material's dik color when QV(item.b)
                            // holds; otherwise, when dTN() holds, per-vertex colors from item.f
                            // are combined with u.b and then u.c is applied with the vertex count;
                            // in all other cases vertices are written without color.
                            boolean useColors = true;
                            u color = u.dUq().dUr();
                            if (grpl.QV(item.b)) {
                                ((com.belvovio.comparison.internal.c.a.cd.f.wa.h) grpl.dTT().get_Item(item.b)).dik
                                        .dR(1.0F).f(color);
                            } else if (item.dTN()) {
                                for (int colorIndex = 0; colorIndex < face.lPm.size(); colorIndex++) {
                                    u.b(color, item.f.get_Item(face.lPm.get_Item(colorIndex).intValue())).f(color);
                                }
                                u.c(color, face.lPm.size()).f(color);
                            } else {
                                useColors = false;
                            }
                            ObjFace objF = new ObjFace();
                            objF.a().setCapacity(face.lPm.getCapacity());
                            int vertexIndex = 0;
                            Iterator vertexIterator = face.lPm.iterator();
                            try {
                                while (vertexIterator.hasNext()) {
                                    int vi = com.belvovio.comparison.internal.c.a.cd.f.eb.d.d(vertexIterator.next(),
                                            int.class).intValue();
                                    // Each vertex of item.c is mapped through the node transform
                                    // by t.a before it is stored.
                                    t vec = t.a(thisTransform.dTL(), item.c.get_Item(vi).dUk()).dUk();
                                    // forceNew is true, so every face vertex is appended as a new
                                    // entry even when an equal one exists, and the returned
                                    // 1-based index is used for the face.
                                    vertexIndex = useColors
                                            ? a(new ObjVertexColor(vec.a, vec.b, vec.c, color.dUl(), color.dUm(), color.dUn()), true)
                                            : a(new ObjVertex(vec.a, vec.b, vec.c), true);
                                    objF.a().addItem(ObjVertexTextureNormalIndex.a(vertexIndex, 0, 0));
                                }
                            } finally {
                                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(vertexIterator, ar.class) != null) {
                                    ((ar) vertexIterator).dispose();
                                }
                            }
                            objShape.a().addItem(objF);
                        }
                        // The shape goes into the open root even if it has no faces, unlike the
                        // shapes from e() and b(o), which are dropped when empty.
                        ioL.a(objShape);
                        break;
                    }
                    default:
                        break;
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class) != null) {
                ((ar) iterator).dispose();
            }
        }
        // Children get this node's already scaled matrix and convertTransform true, so the scale
        // is applied once per tree and not again at each level.
        Iterator childIterator = node.d.iterator();
        try {
            while (childIterator.hasNext()) {
                a(grpl, (com.belvovio.comparison.internal.c.a.cd.f.wa.k) childIterator.next(), thisTransform.dTL(), true);
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(childIterator, ar.class) != null) {
                ((ar) childIterator).dispose();
            }
        }
    }

    /**
     * Begins the contour.
     *
     * @param sp The subpath.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.cd.f.oT.o sp) {
        // Starting a contour discards any points left in an unfinished one.
        k = new i<>();
    }

    /**
     * Ends the contour.
     *
     * @param sp The subpath.
     */
    @Override
    public void b(com.belvovio.comparison.internal.c.a.cd.f.oT.o sp) {
        // A contour end without a matching start is ignored.
        if (k == null) {
            return;
        }
        if (k.size() > 0 && j != null) {
            // Closed subpaths get their first point repeated at the end unless it is already
            // there; f only treats rings whose first and last points are equal as closed rings.
            if (sp.a() && !k.get_Item(0).equals(k.get_Item(k.size() - 1))) {
                k.addItem(k.get_Item(0));
            }
            // The ring is kept only inside a group, where j is non-null.
            j.addItem(k.toArray(new c_2[0]));
        }
        k = null;
    }

    /**
     * Adds points to the contour.
     *
     * @param seg The segment.
     */
    @Override
    public void a(p seg) {
        // Segment points are dropped while collected group children are pending, when no contour
        // is open, or when the segment is empty.
        if (p == null && k != null && seg.a().size() > 0) {
            double scale = ioI.csk().a()[0][0];
            c_2[] points = new c_2[seg.a().size()];
            for (int index = 0; index < seg.a().size(); index++) {
                // Each point is copied, its Z is negated, and all three coordinates are multiplied
                // by the state scale; with scale 2, (1, 2, 3) becomes (2, 4, -6).
                points[index] = com.belvovio.comparison.internal.c.a.cd.f.kA.s.h((c_2) seg.a().get_Item(index));
                points[index].setZ(-points[index].getZ());
                points[index].cd(points[index].auy() * scale);
                points[index].ce(points[index].auz() * scale);
                points[index].setZ(points[index].getZ() * scale);
            }
            // Points accumulate in k until the contour ends, so several segments form one ring.
            k.addRange(bl.g(points));
        }
    }

    /**
     * Adds the polygon points.
     *
     * @param pa The polygon.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.cd.f.oT.f pa) {
        // A polygon closes the current ring at once: its points are appended to k, the ring goes
        // to j without a repeated first point, and k restarts empty for the next one.
        if (j != null && k != null && pa.a().size() > 0) {
            double scale = ioI.csk().a()[0][0];
            c_2[] points = new c_2[pa.a().size()];
            for (int index = 0; index < pa.a().size(); index++) {
                points[index] = com.belvovio.comparison.internal.c.a.cd.f.kA.s.h((c_2) pa.a().get_Item(index));
                points[index].setZ(-points[index].getZ());
                points[index].cd(points[index].auy() * scale);
                points[index].ce(points[index].auz() * scale);
                points[index].setZ(points[index].getZ() * scale);
            }
            k.addRange(bl.g(points));
            j.addItem(k.toArray(new c_2[0]));
            k = new i<>();
        }
    }

    /**
     * Builds one face from a point list using shared vertices and reports whether it was added;
     * the shape is passed in a one-element array.
     */
    private boolean a(ObjShape[] objShape, i<c_2> points) {
        if (objShape[0] == null || points == null || points.size() < 3) {
            return false;
        }
        ObjFace objF = new ObjFace();
        Set<Integer> added = new HashSet<Integer>();
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                c_2 vector = (c_2) iterator.next();
                int vIndex = b(new ObjVertex((float) vector.auy(), (float) vector.auz(), (float) vector.getZ()));
                // A repeated vertex index in a 3-point list ends the loop, so the face gets fewer
                // than three entries and is rejected; in longer lists a repeat is still added. For
                // a triangle whose first two points map to index 5, the face holds only one entry.
                if (!added.contains(vIndex)) {
                    added.add(vIndex);
                } else {
                    if (points.size() == 3) {
                        break;
                    }
                }
                objF.a().addItem(ObjVertexTextureNormalIndex.a(vIndex, 0, 0));
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class) != null) {
                ((ar) iterator).dispose();
            }
        }
        // Faces with fewer than three vertex entries are discarded.
        if (objF.a().size() >= 3) {
            objShape[0].a().addItem(objF);
            return true;
        }
        return false;
    }

    /**
     * Makes one face from the first two points and a third point written by my.o.a; fewer than two
     * points or a false result from my.o.a produce nothing.
     */
    private void a(ObjShape[] objShape, i<c_2> points, o binding) {
        if (objShape[0] == null) {
            return;
        }
        if (points == null) {
            return;
        }
        if (points.size() < 2) {
            return;
        }
        c_2[] tmpArVctr = {null};
        boolean hasNormal = com.belvovio.comparison.internal.c.a.cd.f.my.o.a(points.get_Item(0), points.get_Item(1), tmpArVctr);
        c_2 norm = tmpArVctr[0];
        if (!hasNormal) {
            return;
        }
        com.belvovio.comparison.internal.c.a.cd.f.dH.e solidColor = null;
        // Colored vertices are written only when the binding's bkl is an s; other bindings give
        // plain vertices, and the color below is then unused.
        if (binding != null && com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(binding.bkl(), s.class)) {
            solidColor = ((s) binding.bkl()).aAQ();
        }
        // Each channel is divided by 255, so 255 becomes 1.0 and 128 about 0.502; without a solid
        // color the default from cR.aEz().aEE() is taken.
        u color2 = solidColor != null ? new u(solidColor.c() / 255.0F, solidColor.d() / 255.0F, solidColor.e() / 255.0F, solidColor.b() / 255.0F) : new u(cR.aEz().aEE());
        color2 = color2.dUr();
        ObjFace objF = new ObjFace();
        // Vertices go through b(ObjVertex), so equal points and colors reuse one index across
        // neighbouring segments.
        ObjVertexTextureNormalIndex vi1 = ObjVertexTextureNormalIndex.a(b(solidColor != null ? new ObjVertexColor((float) points.get_Item(0).auy(), (float) points.get_Item(0).auz(), (float) points.get_Item(0).getZ(), color2.dUl(), color2.dUm(), color2.dUn()) : new ObjVertex((float) points.get_Item(0).auy(), (float) points.get_Item(0).auz(), (float) points.get_Item(0).getZ())), 0, 0);
        objF.a().addItem(vi1);
        ObjVertexTextureNormalIndex vi2 = ObjVertexTextureNormalIndex.a(b(solidColor != null ? new ObjVertexColor((float) points.get_Item(1).auy(), (float) points.get_Item(1).auz(), (float) points.get_Item(1).getZ(), color2.dUl(), color2.dUm(), color2.dUn()) : new ObjVertex((float) points.get_Item(1).auy(), (float) points.get_Item(1).auz(), (float) points.get_Item(1).getZ())), 0, 0);
        objF.a().addItem(vi2);
        ObjVertexTextureNormalIndex vi3 = ObjVertexTextureNormalIndex.a(b(solidColor != null ? new ObjVertexColor((float) norm.auy(), (float) norm.auz(), (float) norm.getZ(), color2.dUl(), color2.dUm(), color2.dUn()) : new ObjVertex((float) norm.auy(), (float) norm.auz(), (float) norm.getZ())), 0, 0);
        objF.a().addItem(vi3);
        objShape[0].a().addItem(objF);
    }

    // writes the material library and the OBJ file
    private void c() {
        // When the options hold no material stream, an e instance is created and stored back with
        // k, so the writer below always gets the stream the options hold.
        com.belvovio.comparison.internal.c.a.cd.l.c.f mtlStream = ioK.aya();
        if (mtlStream == null) {
            mtlStream = new com.belvovio.comparison.internal.c.a.cd.l.c.e();
        }
        ioK.k(mtlStream);
        com.belvovio.comparison.internal.c.a.cd.l.c.h mtlWriter = new com.belvovio.comparison.internal.c.a.cd.l.c.h(ioK.aya());
        // Materials are written in ioH order, each followed by a blank line.
        Iterator iterator = ioH.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                c material = (c) iterator.next();
                material.a(mtlWriter);
                mtlWriter.writeLine();
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class) != null) {
                ((ar) iterator).dispose();
            }
        }
        mtlWriter.flush();

        com.belvovio.comparison.internal.c.a.cd.l.c.h mmr = new com.belvovio.comparison.internal.c.a.cd.l.c.h(ioM);
        // The mtllib line appears only when at least one material was created, and it names the
        // file given by axZ.
        if (ioH.size() > 0) {
            mmr.writeLine("mtllib {0}", ioK.axZ());
        }
        mmr.writeLine();
        // Each root writes its vertices first, then the b() and c() entries, a blank line, and
        // finally its shapes, so faces follow the vertices they refer to.
        Iterator rootIterator = ioJ.iterator();
        try {
            while (rootIterator.hasNext()) {
                ObjRoot root = (ObjRoot) rootIterator.next();
                Iterator vertexIterator = root.a().iterator();
                try {
                    while (vertexIterator.hasNext()) {
                        ObjVertex vertex = (ObjVertex) vertexIterator.next();
                        vertex.a(mmr);
                    }
                } finally {
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(vertexIterator, ar.class) != null) {
                        ((ar) vertexIterator).dispose();
                    }
                }
                Iterator firstMaterialIterator = root.b().iterator();
                try {
                    while (firstMaterialIterator.hasNext()) {
                        ((com.belvovio.comparison.internal.c.a.cd.f.kB.a) firstMaterialIterator.next()).b(mmr);
                    }
                } finally {
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(firstMaterialIterator, ar.class) != null) {
                        ((ar) firstMaterialIterator).dispose();
                    }
                }
                Iterator secondMaterialIterator = root.c().iterator();
                try {
                    while (secondMaterialIterator.hasNext()) {
                        ((com.belvovio.comparison.internal.c.a.cd.f.kB.b) secondMaterialIterator.next()).a(mmr);
                    }
                } finally {
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(secondMaterialIterator, ar.class) != null) {
                        ((ar) secondMaterialIterator).dispose();
                    }
                }
                mmr.writeLine();
                Iterator shapeIterator = root.e().iterator();
                try {
                    while (shapeIterator.hasNext()) {
                        ObjShape shape = (ObjShape) shapeIterator.next();
                        mmr.writeLine("o {0}", shape.getName());
                        // usemtl is written only for ids that exist in ioH, with that material's
                        // a() value as name.
                        if (shape.getMaterialId() != -1 && ioH.containsKey(shape.getMaterialId())) {
                            mmr.writeLine("usemtl {0}", ioH.get_Item(Integer.valueOf(shape.getMaterialId())).a());
                        }
                        Iterator faceIterator = shape.a().iterator();
                        try {
                            while (faceIterator.hasNext()) {
                                ObjFace objF = (ObjFace) faceIterator.next();
                                objF.a(mmr);
                            }
                        } finally {
                            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(faceIterator, ar.class) != null) {
                                ((ar) faceIterator).dispose();
                            }
                        }
                        mmr.writeLine();
                    }
                } finally {
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(shapeIterator, ar.class) != null) {
                        ((ar) shapeIterator).dispose();
                    }
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(rootIterator, ar.class) != null) {
                ((ar) rootIterator).dispose();
            }
        }
        mmr.flush();
    }

    /**
     * Shared-vertex lookup: an equal vertex already in the root returns its index.
     */
    protected final int b(ObjVertex vertex1) {
        return a(vertex1, false);
    }

    // returns the 1-based index of the vertex, reusing an equal vertex unless forceNew is set
    private int a(ObjVertex vertex, boolean forceNew) {
        // Without an open root nothing is stored and 0 is returned.
        if (ioL == null) {
            return 0;
        }
        // Forced vertices are appended, and the new list size is their 1-based index; with four
        // stored vertices, the next gets 5.
        if (forceNew) {
            ioL.a().addItem(vertex);
            return ioL.a().size();
        }
        int index = -1;
        // The root's f() map goes from vertex to index; on a miss the index size + 1 is recorded
        // before the append, so map and list stay aligned.
        Object obj1 = ioL.f().get(vertex);
        if (null != obj1) {
            index = (Integer) obj1;
        }
        if (index == -1) {
            if (index == -1) {
                ioL.f().put(vertex, ioL.a().size() + 1);
            }
            ioL.a().addItem(vertex);
            return ioL.a().size();
        }
        return index;
    }

    /**
     * True for any n, which is how m and n decide that a fill material id must be saved and
     * restored.
     */
    private static boolean j(z item) {
        n compositePath = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(item, n.class);
        if (compositePath == null) {
            return false;
        }
        return true;
    }

    /**
     * True only for an n with a cVa binding, which gates saving and restoring the stroke id.
     */
    private static boolean k(z item) {
        n tempVar = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(item, n.class);
        if (tempVar == null) {
            return false;
        }
        if (tempVar.cVa() == null) {
            return false;
        }
        return true;
    }

    /**
     * Fill material id from the group's bkl brush, or -1 when the object is not an n.
     */
    private int l(z obj) {
        n tempVar = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(obj, n.class);
        if (tempVar == null) {
            return -1;
        }
        return b(tempVar.bkl());
    }

    /**
     * Stroke material id from the bkl brush of the group's cVa binding, or -1 when there is none.
     */
    private int g(z obj) {
        n border = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(obj, n.class);
        if (border == null) {
            return -1;
        }
        if (border.cVa() == null) {
            return -1;
        }
        return b(border.cVa().bkl());
    }

    /**
     * Searches for a d entry whose a() equals material.a by Y.e; the first match is reused, so one
     * library entry exists per name, and otherwise a new d is registered.
     */
    private int b(com.belvovio.comparison.internal.c.a.cd.f.wa.h material) {
        com.belvovio.comparison.internal.c.a.cd.l.b.a.a.a_2 enumerator = ioH.iterator();
        try {
            while (enumerator.hasNext()) {
                h current = enumerator.dYS();
                c value = (c) current.getValue();
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(value, d.class)
                        && Y.e(((d) value).a(), material.a)) {
                    return (Integer) current.getKey();
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(enumerator, ar.class) != null) {
                enumerator.dispose();
            }
        }
        return a(new d(material));
    }

    /**
     * Returns -1 for no brush, and also when brush.b() is 0 and the brush is an s whose aAQ color
     * has b() equal to 0.
     */
    private int b(com.belvovio.comparison.internal.c.a.cd.f.dH.b brush) {
        if (brush == null) {
            return -1;
        }
        if (brush.b() == 0) {
            s colorFill = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(brush, s.class);
            if (colorFill != null && colorFill.aAQ().b() == 0) {
                return -1;
            }
        }
        // An existing e entry whose brush a.a accepts as equal is reused before any new material
        // is made.
        Iterator enumerator = ioH.iterator();
        try {
            while (enumerator.hasNext()) {
                h current = (h) enumerator.next();
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(current.getValue(), e.class)
                        && a.a(((e) current.getValue()).csp(), brush)) {
                    return (Integer) current.getKey();
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(enumerator, ar.class) != null) {
                ((ar) enumerator).dispose();
            }
        }
        // New brush materials are named from the id they will get; with two materials stored, this
        // one is named material_3 and gets id 3.
        return a(new e(Y.a("material_{0}", new Object[]{Integer.valueOf(d())}), brush));
    }

    /**
     * Ids follow insertion order starting at 1, and since entries are never removed from ioH they
     * stay unique.
     */
    private int a(c mtl) {
        int index = d();
        ioH.addItem(Integer.valueOf(index), mtl);
        return index;
    }

    private int d() {
        return ioH.size() + 1;
    }

    /**
     * Each aspect the group has is saved before it is changed: transform, style, fill id for any
     * n, and stroke id for an n with cVa.
     */
    private void m(z group) {
        if (ac.k(group)) {
            ioC.b(ioI.csk().deepClone());
            // The new transform comes from fD.a.a applied to the current matrix and the group's
            // cVi value; the saved copy is a deep clone, so this change cannot alter it.
            ioI.q(com.belvovio.comparison.internal.c.a.cd.f.fD.a.a(ioI.csk(),
                    com.belvovio.comparison.internal.c.a.cd.f.kA.s.f(group.cVi())));
        }
        if (ac.c(group)) {
            ioD.b(ioI.csl().aDZ());
            com.belvovio.comparison.internal.c.a.cd.f.rW.c styles = new com.belvovio.comparison.internal.c.a.cd.f.rW.c();
            group.cVj().a(styles);
            ioI.csl().a(styles.djY());
        }
        if (j(group)) {
            ioF.b(Integer.valueOf(ioI.csm()));
            ioI.Dk(l(group));
        }
        if (k(group)) {
            ioE.b(Integer.valueOf(ioI.csn()));
            ioI.Dl(g(group));
        }
    }

    /**
     * Restores run under the same conditions as the saves in m, so each c() call takes back
     * exactly the value its matching b() stored; calling n with a different object would pair the
     * wrong values.
     */
    private void n(z group) {
        if (ac.c(group)) {
            ioI.g((bM) ioD.c());
        }
        if (ac.k(group)) {
            ioI.q((com.belvovio.comparison.internal.c.a.cd.f.fD.a) ioC.c());
        }
        if (j(group)) {
            ioI.Dk(ioF.c().intValue());
        }
        if (k(group)) {
            ioI.Dl(ioE.c().intValue());
        }
    }

    // triangulates the current polygons into a filled shape
    private void e() {
        // Filling happens only with an active fill material; the first ring of j is the outline
        // and later rings are holes.
        if (ioI.csm() != -1) {
            ObjShape objShape = new ObjShape();
            // Names count the shapes already in the root, giving Shape_0, Shape_1 and so on in
            // emission order.
            objShape.setName(Y.a("Shape_{0}", new Object[]{Integer.valueOf(ioL.e().size())}));
            objShape.setMaterialId(ioI.csm());
            i triangleVertices;
            // A single 3-point ring is used as its own triangle without tessellation.
            if (j.size() == 1 && j.get_Item(0).length == 3) {
                triangleVertices = new i<>(bl.g(j.get_Item(0)));
            } else {
                i outline = new i<>();
                // The outline drops every repeated point, including a closing point equal to the
                // first, after rounding coordinates through float.
                for (int index = 0; index < j.get_Item(0).length; index++) {
                    c_2 vct = new c_2((float) j.get_Item(0)[index].auy(), (float) j.get_Item(0)[index].auz(),
                            (float) j.get_Item(0)[index].getZ());
                    if (!outline.containsItem(vct)) {
                        outline.addItem(vct);
                    }
                }
                i holes = new i<>();
                if (j.size() > 1) {
                    for (int index = 1; index < j.size(); index++) {
                        // The first point of each hole is removed, and only holes with more than
                        // two remaining points are kept; a closed square of five points keeps
                        // four.
                        i hole = new i<>(bl.g(j.get_Item(index)));
                        hole.removeAt(0);
                        if (hole.size() > 2) {
                            holes.addItem(hole);
                        }
                    }
                }
                com.belvovio.comparison.internal.c.a.cd.f.fu.c tessellator = new com.belvovio.comparison.internal.c.a.cd.f.fu.c();
                com.belvovio.comparison.internal.c.a.cd.l.b.a.a map = new com.belvovio.comparison.internal.c.a.cd.l.b.a.a<>();
                // With more than two outline points, fu.c.a rewrites outline and holes and fills
                // map, and map is later applied to the triangles through the second fu.c.a call.
                boolean bNeed = outline.size() > 2;
                try {
                    if (bNeed) {
                        com.belvovio.comparison.internal.c.a.cd.l.b.a.a[] mapHolder = {map};
                        aY pcp = com.belvovio.comparison.internal.c.a.cd.f.fu.c.a(outline, holes, mapHolder);
                        map = mapHolder[0];
                        outline = (i) pcp.avF();
                        holes = (i) pcp.avG();
                    }
                    // Tessellator exceptions are swallowed, and whatever bqK returns afterwards is
                    // used.
                    tessellator.d(outline, holes);
                } catch (RuntimeException runtimeException) {
                    // ignored; the tessellator's result is used as is
                }
                triangleVertices = tessellator.bqK();
                if (bNeed) {
                    triangleVertices = com.belvovio.comparison.internal.c.a.cd.f.fu.c.a(triangleVertices, map);
                }
            }
            // Triangles are read as consecutive triples, with the index on the last element of
            // each; for 6 vertices the loop visits indices 2 and 5, and a leftover short of three
            // is ignored.
            for (int index = 2; index < triangleVertices.size(); index += 3) {
                i triList = new i<>();
                for (int offset = 2; offset >= 0; offset--) {
                    triList.addItem(triangleVertices.get_Item(index - offset));
                }
                ObjShape[] shapes = {objShape};
                // A rejected front face skips its back face; an accepted one is reversed and added
                // again, so the area shows from both sides.
                boolean bCanAdd = a(shapes, triList);
                objShape = shapes[0];
                if (bCanAdd) {
                    // add the back face as well
                    triList.reverse();
                    shapes[0] = objShape;
                    a(shapes, triList);
                    objShape = shapes[0];
                }
            }
            // Shapes that got no faces are not added to the root.
            if (objShape.a().size() > 0) {
                ioL.e().addItem(objShape);
            }
        }
    }

    // emits the outlines of all current polygons
    private void b(o binding) {
        // Outlines need an active stroke material; each pair of neighbouring points in each ring
        // of j becomes one face, so a ring of n points gives n - 1 faces.
        if (ioI.csn() != -1) {
            ObjShape objShape = new ObjShape();
            objShape.setName(Y.a("Shape_{0}", new Object[]{Integer.valueOf(ioL.e().size())}));
            objShape.setMaterialId(ioI.csn());
            Iterator iterator = j.iterator();
            try {
                while (iterator.hasNext()) {
                    c_2[] poly = (c_2[]) iterator.next();
                    for (int index = 1; index < poly.length; index++) {
                        i triangleVertices = new i<>();
                        triangleVertices.addItem(poly[index - 1]);
                        triangleVertices.addItem(poly[index]);
                        ObjShape[] shapes = {objShape};
                        a(shapes, triangleVertices, binding);
                        objShape = shapes[0];
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class) != null) {
                    ((ar) iterator).dispose();
                }
            }
            if (objShape.a().size() > 0) {
                ioL.e().addItem(objShape);
            }
        }
    }

    /**
     * Same as b(o) but for one ring only: neighbouring points of outerLoop each become one face
     * with the binding's color.
     */
    private void a(o binding, c_2[] outerLoop) {
        if (ioI.csn() != -1) {
            ObjShape objShape = new ObjShape();
            objShape.setName(Y.a("Shape_{0}", new Object[]{Integer.valueOf(ioL.e().size())}));
            objShape.setMaterialId(ioI.csn());
            for (int index = 1; index < outerLoop.length; index++) {
                i triangleVertices = new i<>();
                triangleVertices.addItem(outerLoop[index - 1]);
                triangleVertices.addItem(outerLoop[index]);
                ObjShape[] shapes = {objShape};
                a(shapes, triangleVertices, binding);
                objShape = shapes[0];
            }
            if (objShape.a().size() > 0) {
                ioL.e().addItem(objShape);
            }
        }
    }

    /**
     * Visits a specified mesh.
     *
     * @param m The mesh.
     */
    @Override
    public final void a(com.belvovio.comparison.internal.c.a.cd.f.fv.b m) {
        // The mesh ring replaces any open contour; its points get the usual Z negation and scale,
        // and rings of other than three points are closed by repeating the first point.
        k = new i<>();
        if (m.bqN().size() > 0) {
            double scale = ioI.csk().a()[0][0];
            i points = new i<>();
            for (int index = 0; index < m.bqN().size(); index++) {
                points.addItem(com.belvovio.comparison.internal.c.a.cd.f.kA.s.h((c_2) m.bqN().get_Item(index)));
                ((c_2) points.get_Item(index)).setZ(-((c_2) points.get_Item(index)).getZ());
                ((c_2) points.get_Item(index)).cd(((c_2) points.get_Item(index)).auy() * scale);
                ((c_2) points.get_Item(index)).ce(((c_2) points.get_Item(index)).auz() * scale);
                ((c_2) points.get_Item(index)).setZ(((c_2) points.get_Item(index)).getZ() * scale);
            }
            if (m.bqN().size() != 3) {
                points.addItem(points.get_Item(0));
            }
            k.addRange(points);
        }
        // The ring is added even when the mesh had no points, in which case it is empty.
        j.addItem(k.toArray(new c_2[0]));
        if (ioL != null) {
            e();
            // & 0xff keeps the low eight bits of each channel, so a negative byte such as -1
            // becomes 255.
            com.belvovio.comparison.internal.c.a.cd.f.dH.e color = com.belvovio.comparison.internal.c.a.cd.f.dH.e.Z(m.bqM()
                    .getR() & 0xff, m.bqM().getG() & 0xff, m.bqM().getB() & 0xff);
            o binding = new o(color);
            binding.a(ioN);
            // Outlines are drawn only when m_2.b holds for the mesh color and m_2.auG(); the fill
            // from e() runs regardless.
            if (m_2.b(m.bqM(), m_2.auG())) {
                b(binding);
            }
        }
        // j is replaced with a new empty list after each mesh, so its rings are never seen by a
        // later group end.
        j = new i<>();
    }

    /**
     * Visits a specified batch.
     *
     * @param batch The batch.
     */
    @Override
    public final void a(com.belvovio.comparison.internal.c.a.cd.f.fv.e batch) {
        // Every batch polygon is copied, given the Z negation and scale, snapped near zero per
        // coordinate, closed, and appended to j before grouping.
        double scale = ioI.csk().a()[0][0];
        Iterator iterator = batch.bqQ().iterator();
        try {
            while (iterator.hasNext()) {
                c_2[] poly = (c_2[]) iterator.next();
                i points = new i<>();
                for (int index = 0; index < poly.length; index++) {
                    points.addItem(new c_2(poly[index]));
                    ((c_2) points.get_Item(index)).setZ(-((c_2) points.get_Item(index)).getZ());
                    ((c_2) points.get_Item(index)).cd(((c_2) points.get_Item(index)).auy() * scale);
                    ((c_2) points.get_Item(index)).ce(((c_2) points.get_Item(index)).auz() * scale);
                    ((c_2) points.get_Item(index)).setZ(((c_2) points.get_Item(index)).getZ() * scale);
                    if (aG.a(((c_2) points.get_Item(index)).auy()) < ioP) {
                        ((c_2) points.get_Item(index)).cd(0.0);
                    }
                    if (aG.a(((c_2) points.get_Item(index)).auz()) < ioP) {
                        ((c_2) points.get_Item(index)).ce(0.0);
                    }
                    if (aG.a(((c_2) points.get_Item(index)).getZ()) < ioP) {
                        ((c_2) points.get_Item(index)).setZ(0.0);
                    }
                }
                // Closing the ring here lets f treat it as a closed ring and not as an open
                // polyline.
                if (!((c_2) points.get_Item(0)).equals(points.get_Item(points.size() - 1))) {
                    points.addItem(points.get_Item(0));
                }
                j.addItem(points.toArray(new c_2[0]));
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class) != null) {
                ((ar) iterator).dispose();
            }
        }

        if (ioL != null) {
            // For each outer ring from f, j holds that ring simplified plus its contained rings,
            // and e() fills them.
            Iterator graphIterator = f().iterator();
            try {
                while (graphIterator.hasNext()) {
                    h kvp = (h) graphIterator.next();
                    i ilist = new i<>();
                    ilist.addItem(h((c_2[]) kvp.getKey()));
                    j = ilist;
                    if (((i) kvp.getValue()).size() > 0) {
                        j.addRange((com.belvovio.comparison.internal.c.a.cd.l.b.a.d) kvp.getValue());
                    }
                    try {
                        // A failing triangulation empties j and the loop goes on with the next
                        // outer ring, so one bad ring does not stop the batch.
                        e();
                    } catch (RuntimeException runtimeException) {
                        j = new i<>();
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(graphIterator, ar.class) != null) {
                    ((ar) graphIterator).dispose();
                }
            }
        }
        // j is left as a new empty list once the batch is done.
        j = new i<>();
    }

    // groups the current polygons into outer rings and the rings they contain
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.a<c_2[], i<c_2[]>> f() {
        // One ring gives one entry with no inner rings, and open rings each become a key mapped to
        // a list holding themselves. Closed rings are compared with the last closed ring by kA.s.a
        // in both directions: a contained ring is simplified by h and listed under last; otherwise
        // last is recorded with an empty list and the new ring becomes last. For closed rings A
        // and B with B inside A, the result is A mapped to [h(B)].
        boolean is_first = false;
        c_2[] last = null;
        com.belvovio.comparison.internal.c.a.cd.l.b.a.a polys = new com.belvovio.comparison.internal.c.a.cd.l.b.a.a<>();
        int position = 0;
        Iterator iterator = j.iterator();
        try {
            while (iterator.hasNext()) {
                c_2[] poly = (c_2[]) iterator.next();
                if (j.size() == 1) {
                    polys.addItem(j.get_Item(0), new i());
                    return polys;
                }
                if (poly[poly.length - 1].equals(poly[0])) {
                    if (!is_first) {
                        is_first = true;
                        last = poly;
                    } else {
                        c_2[] inPoly = null;
                        if (com.belvovio.comparison.internal.c.a.cd.f.kA.s.a(poly, last)) {
                            inPoly = poly;
                        } else if (com.belvovio.comparison.internal.c.a.cd.f.kA.s.a(last, poly)) {
                            inPoly = last;
                        }
                        if (inPoly != null) {
                            c_2[] hole = h(inPoly);
                            if (polys.containsKey(last)) {
                                ((i) polys.get_Item(last)).addItem(hole);
                            } else {
                                i ilist = new i<>();
                                ilist.addItem(hole);
                                polys.addItem(last, ilist);
                            }
                        } else {
                            if (!polys.containsKey(last)) {
                                polys.addItem(last, new i());
                            }
                            last = poly;
                            // A non-contained ring that is also the final element is added here,
                            // because the loop ends before it could be recorded as last.
                            if (position == j.size() - 1) {
                                polys.addItem(last, new i());
                            }
                        }
                    }
                } else {
                    i ilist = new i<>();
                    ilist.addItem(poly);
                    polys.addItem(poly, ilist);
                }
                position++;
            }
            return polys;
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class) != null) {
                ((ar) iterator).dispose();
            }
        }
    }

    // drops repeated points and points lying on a line with their neighbours
    private c_2[] h(c_2[] src) {
        // Consecutive equal points are removed first, so [P, P, Q, R] becomes [P, Q, R]; the first
        // point is always kept.
        i outline = new i<>();
        outline.addItem(src[0]);
        for (int index = 1; index < src.length; index++) {
            c_2 last = (c_2) outline.get_Item(outline.size() - 1);
            if (!src[index].equals(last)) {
                outline.addItem(src[index]);
            }
        }
        // The walk runs backwards from the second-to-last point, so a removal never shifts a point
        // still to be checked, and both endpoints are always kept.
        for (int index = outline.size() - 2; index > 0; index--) {
            c_2 previous = (c_2) outline.get_Item(index - 1);
            c_2 next = (c_2) outline.get_Item(index + 1);
            // fJ.d.a decides for each inner point from its neighbours and the tolerance r from the
            // options whether the point is dropped.
            if (com.belvovio.comparison.internal.c.a.cd.f.fJ.d.a(previous, (c_2) outline.get_Item(index), next, r)) {
                outline.removeAt(index);
            }
        }
        return (c_2[]) outline.toArray(new c_2[0]);
    }

    /**
     * Visits a specified sprite.
     *
     * @param sprite The sprite.
     */
    @Override
    public final void a(com.belvovio.comparison.internal.c.a.cd.f.fv.d sprite) {
        // Sprite points are copied through gD.b.h, get the Z negation and scale, and form one ring
        // added to j without closing it.
        double scale = ioI.csk().a()[0][0];
        i points = new i<>();
        Iterator iterator = sprite.bqP().iterator();
        try {
            while (iterator.hasNext()) {
                c_2 newPoint = com.belvovio.comparison.internal.c.a.cd.f.gD.b.h((c_2) iterator.next());
                newPoint.setZ(-newPoint.getZ());
                newPoint.cd(newPoint.auy() * scale);
                newPoint.ce(newPoint.auz() * scale);
                newPoint.setZ(newPoint.getZ() * scale);
                points.addItem(newPoint);
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class) != null) {
                ((ar) iterator).dispose();
            }
        }
        j.addItem(points.toArray(new c_2[0]));
        if (ioL != null) {
            // Each outer ring from f is outlined with the sprite color; sprites produce no filled
            // faces.
            com.belvovio.comparison.internal.c.a.cd.l.b.a.a.a_2 graphIterator = f().iterator();
            try {
                while (graphIterator.hasNext()) {
                    h kvp = graphIterator.dYS();
                    i ilist = new i<>();
                    ilist.addItem(h((c_2[]) kvp.getKey()));
                    j = ilist;
                    if (((i) kvp.getValue()).size() > 0) {
                        j.addRange((com.belvovio.comparison.internal.c.a.cd.l.b.a.d) kvp.getValue());
                    }
                    try {
                        com.belvovio.comparison.internal.c.a.cd.f.dH.e color = com.belvovio.comparison.internal.c.a.cd.f.dH.e.Z(sprite.bqO()
                                .getR() & 0xff, sprite.bqO().getG() & 0xff, sprite.bqO().getB() & 0xff);
                        o binding = new o(color);
                        binding.a(ioN);
                        b(binding);
                    } catch (RuntimeException runtimeException) {
                        // A failing outline empties j, and the loop moves on to the next entry.
                        j = new i<>();
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(graphIterator, ar.class) != null) {
                    graphIterator.dispose();
                }
            }
        }
        // j is left as a new empty list after the sprite, as after meshes and batches.
        j = new i<>();
    }
}
