/*
 * Mesh shape that, through the InvocationFilter methods, turns itself into either a face array or
 * a mesh entity. isAllowed gates both outputs on bit 0 of the visible flags, and invoke dispatches
 * on the requested type to computeFaces or computeCurves. Both read flat xyz triples from
 * getMatrix, subtract the optional transform offset and map each point through the caller's
 * matrix, or through a new Matrix2 when none is given. computeFaces puts the results into a new
 * MeshGeometry inside a single face, while computeCurves parses loops from points and indices and
 * gathers vertices, faces and edge pairs into a MeshEntity.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.imaging.Pair;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.ColoredMeshDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.entities.MeshEntity;
import com.belvovio.comparison.internal.cad.core.drawing.geometry.entities.MeshEntityBase;
import com.belvovio.comparison.internal.cad.core.drawing.geometry.faces.CadFaceArray;
import com.belvovio.comparison.internal.cad.core.drawing.geometry.faces.CadFaceColor;
import com.belvovio.comparison.internal.cad.core.drawing.geometry.faces.CadFaceItem;
import com.belvovio.comparison.internal.cad.core.drawing.geometry.faces.CadFaceMaterial;
import com.belvovio.comparison.internal.cad.core.drawing.geometry.faces.CadFaceProperties;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.invocation.InvocationFilter;
import com.belvovio.comparison.internal.embedded.engine.cad.core.mesh.IndexedVertex;
import com.belvovio.comparison.internal.embedded.engine.cad.core.mesh.ShapeLoop;
import com.belvovio.comparison.internal.cad.core.drawing.geometry.runtime.TypeUtils;
import com.belvovio.comparison.internal.cad.core.drawing.geometry.transforms.Matrix2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.cad.core.drawing.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.cad.core.drawing.system.collections.generic.KeyValuePair;

import java.util.Iterator;

public class MeshGeometry extends ContainerShape implements InvocationFilter {

    /**
     * Offset subtracted from every point before the matrix is applied, in both compute methods;
     * null or a zero vector skips the subtraction.
     */
    private Vector3D transform;
    private byte flags;
    private int layer;
    private int[] indices;

    public MeshGeometry() {
        super();
    }

    /**
     * Flags, layer and the indices reference are copied after the ContainerShape copy; transform
     * is not copied, so the copy getLink makes has a null transform until one is set.
     */
    MeshGeometry(MeshGeometry source) {
        super(source);
        this.setFlags(source.getFlags());
        this.setLayer(source.getLayer());
        this.setIndices(source.getIndices());
    }

    public final Vector3D getTransform() {
        return this.transform;
    }

    public final void setTransform(Vector3D value) {
        this.transform = value;
    }

    public final byte getFlags() {
        return this.flags;
    }

    public final void setFlags(byte value) {
        this.flags = value;
    }

    public final int getLayer() {
        return this.layer;
    }

    public final void setLayer(int value) {
        this.layer = value;
    }

    public final int[] getIndices() {
        return this.indices;
    }

    public final void setIndices(int[] value) {
        this.indices = value;
    }

    @Override
    public CurveDrawable getLink() {
        return new ColoredMeshDrawable(new MeshGeometry(this));
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(83);
    }

    @Override
    public final boolean isAllowed(Class<?> t, Matrix2 m) {
        if (t == CadFaceArray.class) {
            return ((this.getVisible() & 0xff) & 0x01) == 0x00;
        }
        if (t == MeshEntityBase.class) {
            return ((this.getVisible() & 0xff) & 0x01) == 0x00;
        }
        return false;
    }

    @Override
    public final Object invoke(GeometryHandle t, Matrix2 m, Object... p) {
        if (t == TypeUtils.getType(CadFaceArray.class)) {
            return this.computeFaces(m, p);
        }
        if (t == TypeUtils.getType(MeshEntityBase.class)) {
            return this.computeCurves(m, p);
        }
        return null;
    }

    /**
     * Builds a new MeshGeometry from this mesh's offset and transformed points and returns it as
     * the only face of a CadFaceArray, with properties rebuilt from the first CadFaceProperties in
     * p.
     */
    private CadFaceArray computeFaces(Matrix2 m, Object... p) {
        Matrix2 localMatrix = new Matrix2();
        if (m != null) {
            localMatrix = m.copy();
        }

        CadFaceProperties oid = null;
        // Keeps the first element of p that TypeUtils.as accepts as CadFaceProperties; a null or
        // empty p, or one with no match, leaves oid null.
        if (p != null) {
            for (Object o : p) {
                oid = TypeUtils.as(o, CadFaceProperties.class);
                if (oid != null) {
                    break;
                }
            }
        }

        double m1 = localMatrix.getM11();
        double m2 = localMatrix.getM21();
        double m3 = localMatrix.getM12();
        double m4 = localMatrix.getM22();
        // Takes the larger of the two column lengths of the 2x2 part: for example M11=2, M21=0,
        // M12=0, M22=3 gives max(2, 3) = 3, which multiplies the color scale.
        float scale = (float) MathUtils.max(MathUtils.sqrt((m1 * m1) + (m2 * m2)), MathUtils.sqrt((m4 * m4) + (m3 * m3)));
        // Color keeps its offsets and only its scale is multiplied; color and material stay null
        // when oid or that part is missing, and properties is built in either case.
        CadFaceColor color = ((oid != null) && (oid.getColor() != null))
                ? new CadFaceColor(oid.getColor().getScale() * scale, oid.getColor().getOffsetX(), oid.getColor().getOffsetY())
                : null;
        CadFaceMaterial material = ((oid != null) && (oid.getMaterial() != null))
                ? new CadFaceMaterial(oid.getMaterial().getIndex())
                : null;
        CadFaceProperties properties = new CadFaceProperties(color, material);
        // The derived mesh shares the indices array and takes layer, flags and the inherited
        // values through setters; its transform stays null, so points already offset here are not
        // offset again.
        MeshGeometry g = new MeshGeometry();
        g.setIndices(this.getIndices());
        g.setLayer(this.getLayer());
        g.setFlags(this.getFlags());
        g.setChildren(this.getChildren());
        g.setOpacity(this.getOpacity());
        g.setVisible(this.getVisible());
        g.setBounds(this.getBounds());
        g.setMatrix(new float[this.getMatrix().length]);
        // Points are read as xyz triples, and integer division drops a trailing partial triple:
        // for example length 7 gives 2 points, and element 6 of the new array stays 0.
        for (int i = 0; i < (this.getMatrix().length / 3); i++) {
            Vector3D pt = new Vector3D(this.getMatrix()[(i * 3)],
                    this.getMatrix()[(i * 3) + 1],
                    this.getMatrix()[(i * 3) + 2]);
            if ((this.getTransform() != null) && !this.getTransform().isZero()) {
                pt = Vector3D.subtract(pt, this.getTransform());
            }
            Vector3D tp = localMatrix.transform(pt);
            g.getMatrix()[(i * 3)] = (float) tp.getX();
            g.getMatrix()[(i * 3) + 1] = (float) tp.getY();
            g.getMatrix()[(i * 3) + 2] = (float) tp.getZ();
        }
        CadFaceItem face = new CadFaceItem(null, false);
        face.setGeometry(g);
        return new CadFaceArray(new CadFaceItem[]{face}, properties);
    }

    /**
     * Parses the points into loops, merges them through partitionEdges into shared face, vertex
     * and edge tables, then fills a MeshEntity with transformed vertices, the face list and one
     * zero crease per edge pair.
     */
    private MeshEntityBase computeCurves(Matrix2 m, Object... p) {
        Matrix2 localMatrix = new Matrix2();
        if (m != null) {
            localMatrix = m.copy();
        }

        CadFaceProperties oid = null;
        if (p != null) {
            for (Object o : p) {
                oid = TypeUtils.as(o, CadFaceProperties.class);
                if (oid != null) {
                    break;
                }
            }
        }

        MeshEntity e = new MeshEntity();
        ItemList<ShapeLoop> lst = new ItemList<ShapeLoop>();

        ShapeLoop loop = null;
        double minDist = Double.MAX_VALUE;

        // Bit 2 of the opacity byte sets both the start position and the flag passed to parseLoop:
        // 0x05 starts at 2 with true, and 0x01 starts at 0 with false.
        int strides = ((this.getOpacity() & 0xff) & 4) == 0 ? 0 : 2;
        // single-element arrays carry the parser's position and parsed loop back out
        int[] counter = {strides};
        ShapeLoop[] tmp = {loop};
        // Each true return appends the loop parseLoop wrote into tmp[0], and the first false
        // return ends the collection.
        while (ShapeLoop.parseLoop(this.getMatrix(), this.getIndices(), ((this.getOpacity() & 0xff) & 4) != 0, counter, tmp)) {
            loop = tmp[0];
            lst.addItem(loop);
        }
        ItemList<Integer> faces = null;
        Dictionary<IndexedVertex, Integer> inner = null;
        Dictionary<String, Pair<Integer, Integer>> edges = null;
        // Single-slot arrays act as out-parameters; partitionEdges puts a new container in each
        // slot, so the initial nulls are replaced.
        ItemList<Integer>[] outFaces = new ItemList[]{faces};
        Dictionary<IndexedVertex, Integer>[] outInner = new Dictionary[]{inner};
        Dictionary<String, Pair<Integer, Integer>>[] outEdges = new Dictionary[]{edges};
        partitionEdges(lst, outFaces, outInner, outEdges);
        faces = outFaces[0];
        inner = outInner[0];
        edges = outEdges[0];
        // The vertex map's values are used as array positions, so they must run from 0 to size-1:
        // a value outside that range throws, and a missing one leaves a null entry.
        Cad3DPoint[] pts = new Cad3DPoint[inner.size()];
        Dictionary.DictionaryIterator en = inner.iterator();
        try {
            while (en.hasNext()) {
                KeyValuePair<IndexedVertex, Integer> kp = en.nextEntry();
                Vector3D pt = new Vector3D(kp.getKey().getPoint().getX(),
                        kp.getKey().getPoint().getY(), kp.getKey().getPoint().getZ());
                if ((this.getTransform() != null) && !this.getTransform().isZero()) {
                    pt = Vector3D.subtract(pt, this.getTransform());
                }
                Vector3D tp = localMatrix.transform(pt);
                pts[kp.getValue()] = new Cad3DPoint(tp.getX(), tp.getY(), tp.getZ());
            }
        } finally {
            if (TypeUtils.isInstance(en, Disposable.class)) {
                en.dispose();
            }
        }
        e.setVertices(new ItemList<Cad3DPoint>(ArrayUtils.toList(pts)));
        e.setFaces(faces);
        e.setEdges(new ItemList<Integer>());
        e.setEdgeCreases(new ItemList<Double>());
        Dictionary.ValueCollection.ValueIterator ek = edges.getValues().iterator();
        try {
            // Each edge pair adds its two indices and one 0.0 crease, so three pairs give six edge
            // entries and three creases, in the map's value order.
            while (ek.hasNext()) {
                Pair<Integer, Integer> pr = (Pair<Integer, Integer>) ek.next();
                ((ItemList) e.getEdges()).addItem(pr.getFirst());
                ((ItemList) e.getEdges()).addItem(pr.getSecond());
                e.getEdgeCreases().addItem(0.0);
            }
        } finally {
            if (TypeUtils.isInstance(ek, Disposable.class)) {
                ek.dispose();
            }
        }
        // Unlike computeFaces, the properties found in p are attached unchanged, with no color
        // scaling, and may be null.
        e.setProperties(oid);
        return e;
    }

    /**
     * Puts fresh face, edge and vertex containers into the out slots, then has each loop, in list
     * order, add its indices through addLoopIndices, so all loops write into one set of tables.
     */
    private void partitionEdges(ItemList<ShapeLoop> boundLoops, ItemList<Integer>[] loopIndices, Dictionary<IndexedVertex, Integer>[] innerVtx, Dictionary<String, Pair<Integer, Integer>>[] facets) {
        loopIndices[0] = new ItemList<Integer>();
        facets[0] = new Dictionary<String, Pair<Integer, Integer>>();
        innerVtx[0] = new Dictionary<IndexedVertex, Integer>();
        Iterator<ShapeLoop> it = boundLoops.iterator();
        try {
            while (it.hasNext()) {
                ShapeLoop l = it.next();
                l.addLoopIndices(loopIndices[0], facets[0], innerVtx[0]);
            }
        } finally {
            if (TypeUtils.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }

}
