/*
 * Turns the shapes of an OBJ image into fill-only paths for page rendering. streamDrawables walks
 * shapes, faces and vertex indices and transforms each vertex by the view transform. It emits one
 * closed polygon per face, or, for a shape whose face count exceeds a quality-dependent limit, a
 * single open polygon of the shape's distinct points. createLayer collects that stream into a
 * layer, and computeBounds reports 2D extents from the image's extent-bounds object. Shapes are
 * filtered by the page's layer list, and fills come from material diffuse colours.
 */
package com.belvovio.comparison.internal.c.a.cd.core.obj;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.Border;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.ObjImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.elements.ObjFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.elements.ObjShape;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.mtl.ObjMaterial;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata.ObjVertex;
import com.belvovio.comparison.internal.external.imaging.cad.fileformats.obj.vertexdata.index.ObjVertexTextureNormalIndex;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public class ObjShapeRenderer extends CadPageRenderer {
    @Override
    public boolean hasPendingLayout() {
        return true;
    }

    private ObjImage getObjImage() {
        // The cast assumes the drawing is an ObjImage; any other drawing throws
        // ClassCastException.
        return (ObjImage) this.getDrawing();
    }

    @Override
    public Stream<PathElement> streamDrawables(int index) {
        // The result does not depend on index: each call rebuilds the whole list from all shapes.
        List list = new ItemList();
        new CadSettingsObject();
        Transform2 transform2 = this.getPageSettings().getViewSettings().getTransform();
        // With no view transform set, a fresh Transform2 is used, so vertices are still emitted.
        if (transform2 == null) {
            transform2 = new Transform2();
        }

        Transform2 transform = transform2;
        Iterator shapes = this.getObjImage().getObjRoot().getShapes().iterator();

        try {
            while (shapes.hasNext()) {
                ObjShape shape = (ObjShape) shapes.next();
                // Hidden shapes are skipped before any path or point list is built for them.
                if (!this.isLayerVisible(shape.getName())) {
                    continue;
                }

                // The brush may be null, and every path built for this shape shares the same
                // brush.
                Border brush = this.resolveBorder(shape.getMaterialId());
                // Large shapes become one open path of unique points instead of one closed polygon per face
                boolean largeShape = this.isLargeShape(shape);
                // For a large shape, this single path and point list collect points from every
                // face. For other shapes, both are replaced at the start of each face.
                CompositePath path = new CompositePath();
                // The transparent, zero-width pen means no outline is drawn; only the brush fills.
                path.setPen(new MaterialBinding(Color2.Transparent, 0.0F));
                path.setBrush(brush);
                ItemList points = new ItemList();
                Iterator faces = shape.getFaces().iterator();

                try {
                    while (faces.hasNext()) {
                        ObjFace face = (ObjFace) faces.next();
                        if (!largeShape) {
                            path = new CompositePath();
                            path.setPen(new MaterialBinding(Color2.Transparent, 0.0F));
                            path.setBrush(brush);
                            points = new ItemList();
                        }

                        Iterator indices = face.getIndices().iterator();

                        try {
                            while (indices.hasNext()) {
                                ObjVertexTextureNormalIndex vertexIndex = (ObjVertexTextureNormalIndex) indices.next();
                                // Progress advances once per vertex index read, before the vertex
                                // is looked up.
                                if (this.getRenderFrame() != null) {
                                    this.getRenderFrame().advance();
                                }

                                // The vertex index wraps modulo the vertex count; for example,
                                // index 12 with 10 vertices reads vertex 2. An empty vertex list
                                // makes this throw ArithmeticException.
                                int position = vertexIndex.getVertexIndex() % this.getObjImage().getObjRoot().getVertices().size();
                                ObjVertex vertex = (ObjVertex) this.getObjImage().getObjRoot().getVertices().get_Item(position);
                                HomogeneousPoint point = new HomogeneousPoint(vertex.getX(), vertex.getY(), vertex.getZ(), 1.0D);
                                point.transform(transform);
                                // Points of normal shapes are all kept, duplicates included; only
                                // large shapes test for uniqueness.
                                boolean unique = true;
                                Vector3D vector = new Vector3D(point.getX(), point.getY(), point.getZ());
                                if (largeShape) {
                                    Iterator existing = points.iterator();

                                    try {
                                        // This is a linear scan over the points collected so far,
                                        // using Vector3D.equals, so the deduplication cost grows
                                        // quadratically with the number of distinct points.
                                        while (existing.hasNext()) {
                                            Vector3D known = (Vector3D) existing.next();
                                            if (known.equals(vector)) {
                                                unique = false;
                                                break;
                                            }
                                        }
                                    } finally {
                                        // Iterators that implement Disposable are disposed in
                                        // finally blocks, so they are released even when a loop
                                        // breaks early or throws; the same pattern wraps every
                                        // iterator below.
                                        if (TypeUtils.isInstance(existing, Disposable.class)) {
                                            Disposable disposable = (Disposable) existing;
                                            disposable.dispose();
                                        }

                                    }
                                }

                                if (unique) {
                                    points.addItem(vector);
                                }
                            }
                        } finally {
                            if (TypeUtils.isInstance(indices, Disposable.class)) {
                                Disposable disposable = (Disposable) indices;
                                disposable.dispose();
                            }

                        }

                        if (!largeShape) {
                            // true closes the polygon, so each face becomes its own closed subpath
                            // inside its own path.
                            path.addChild(Subpath.fromPolygon((Vector3D[]) points.toArray(new Vector3D[0]), true));
                            list.add(path);
                        }
                    }
                } finally {
                    if (TypeUtils.isInstance(faces, Disposable.class)) {
                        Disposable disposable = (Disposable) faces;
                        disposable.dispose();
                    }

                }

                if (largeShape) {
                    // false leaves the polygon open. It joins the shape's distinct points in the
                    // order they were first seen across all faces, not face by face.
                    path.addChild(Subpath.fromPolygon((Vector3D[]) points.toArray(new Vector3D[0]), false));
                    list.add(path);
                }
            }
        } finally {
            if (TypeUtils.isInstance(shapes, Disposable.class)) {
                Disposable disposable = (Disposable) shapes;
                disposable.dispose();
            }

        }

        // Paths appear in shape order, then face order, with large shapes contributing one path
        // each.
        return list.stream();
    }

    @Override
    protected CadSettingsObject createLayer(int index) {
        CadSettingsObject layer = new CadSettingsObject();
        // The index is passed through to streamDrawables, and each element is added as a child in
        // stream order.
        Iterator elements = this.streamDrawables(index).iterator();

        try {
            while (elements.hasNext()) {
                PathElement element = (PathElement) elements.next();
                layer.addChild(element);
            }
        } finally {
            if (TypeUtils.isInstance(elements, Disposable.class)) {
                Disposable disposable = (Disposable) elements;
                disposable.dispose();
            }

        }

        return layer;
    }

    private boolean isLargeShape(ObjShape shape) {
        // Face-count limits are 50 for Low quality, 500 for Medium and 1000000 for any other
        // level. For example, 600 faces makes a shape large under Medium (600 > 500) but not under
        // any level other than Low or Medium.
        int limit = 1000000;
        if (this.getPageSettings().getOutputSettings().getQuality() == QualityLevel.Low) {
            limit = 50;
        }

        if (this.getPageSettings().getOutputSettings().getQuality() == QualityLevel.Medium) {
            limit = 500;
        }

        return shape.getFaces().size() > limit;
    }

    private Border resolveBorder(int materialId) {
        ObjMaterial material = null;
        // A negative id means no material; otherwise the id indexes the material list directly.
        if (materialId >= 0) {
            material = (ObjMaterial) this.getObjImage().getObjRoot().getMaterials().get_Item(materialId);
        }

        if (this.getPageSettings().getDrawTypeMode() == CadDrawTypeMode.UseObjectColor && material != null) {
            // Diffuse components are scaled from the 0–1 range to 0–255 before conversion; for
            // example, 0.5 becomes 127.5.
            Color2 color = new Color2(TypeUtils.toColorComponent(material.getDiffuse().getVal1() * 255.0D), TypeUtils.toColorComponent(material.getDiffuse().getVal2() * 255.0D), TypeUtils.toColorComponent(material.getDiffuse().getVal3() * 255.0D));
            // A colour equal to the foreground colour gives no fill. A missing material or any
            // other draw mode also falls through to null.
            if (color.toArgb() != this.getForegroundColor().toArgb()) {
                return new ColorFill(color);
            }
        }

        return null;
    }

    private boolean isLayerVisible(String shapeName) {
        // A null or empty layer list makes every shape visible.
        if (this.getPageSettings().getLayers() == null || this.getPageSettings().getLayers().size() == 0) {
            return true;
        } else {
            for (String layer : this.getPageSettings().getLayers()) {
                // A shape is shown when its name matches any listed layer name under
                // StringUtils.equals with mode 3.
                if (StringUtils.equals(layer, shapeName, (short) 3)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    protected boolean computeBounds(int index, Vector3D[] minimum, Vector3D[] maximum) {
        // Extents are recomputed on every call. Only x and y are reported, z is dropped, index
        // plays no part, and the method always returns true.
        ObjExtentBounds objExtentBounds = this.getObjImage().getExtentBounds();
        objExtentBounds.computeExtents();
        float minX = objExtentBounds.getMinX();
        float minY = objExtentBounds.getMinY();
        float maxX = objExtentBounds.getMaxX();
        float maxY = objExtentBounds.getMaxY();
        minimum[0] = new Vector3D(minX, minY);
        maximum[0] = new Vector3D(maxX, maxY);
        return true;
    }

    @Override
    public void applyStyle(LineCaps lineCaps) {
        // Cap settings go to a static DashPatterns setter, so they are not held by this renderer
        // instance.
        DashPatterns.setCapSettings(lineCaps);
    }
}
