/*
 * Turns the vertex, index and optional color arrays of a Draco image into drawable output,
 * choosing a path from the fill mode in the CAD settings. computeBounds runs first and, through
 * usesDrawColor, records that mode in renderMode2 and sets the inherited scene source.
 * streamDrawables and createLayer read renderMode2 afterwards, so they depend on that call order.
 * Wireframe mode emits one projected triangle outline per index triple, while the other modes
 * build or reuse a 3D Frame and defer to the base scene builder.
 */
package com.belvovio.comparison.internal.shaded.lib.cad.core.draco;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.shaded.lib.cad.core.graphics.Color2;
import com.belvovio.comparison.internal.shaded.lib.cad.core.graphics.MaterialBinding;
import com.belvovio.comparison.internal.shaded.lib.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.SceneBuilder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.shaded.lib.cad.core.mesh.Face;
import com.belvovio.comparison.internal.shaded.lib.cad.core.mesh.Frame;
import com.belvovio.comparison.internal.shaded.lib.cad.core.mesh.MeshNode;
import com.belvovio.comparison.internal.shaded.lib.cad.core.mesh.Point3;
import com.belvovio.comparison.internal.shaded.lib.cad.core.mesh.SceneNode;
import com.belvovio.comparison.internal.shaded.lib.cad.core.mesh.Vertex;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.draco.DracoImage;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Scene builder for Draco mesh data. It converts internal Draco mesh data to
 * {@link Frame} suitable for shading.
 */
public class DracoMeshDrawing extends SceneBuilder {

    /**
     * Gets source image for building scene.
     *
     * @return {@link DracoImage} source image for building the scene.
     */
    private DracoImage getImage() {
        return (DracoImage) getDrawing();
    }

    /**
     * Set only by usesDrawColor, so it stays null until computeBounds has run.
     */
    private ShadingMode renderMode2;

    /**
     * Initializes new instance of the {@link DracoMeshDrawing} class.
     *
     * @param image Draco image
     * @param startPage starting page to render
     */
    public DracoMeshDrawing(DracoImage image, int startPage) {
        super(null, image, startPage);
    }

    /**
     * Apply styles on a path using provided styles
     * @param caps instance of {@link LineCaps} class
     */
    @Override
    public void applyStyle(LineCaps caps) {
        DashPatterns.setCapSettings(caps);
    }

    /**
     * The fill mode comes from CadSettings when the options carry a page layout of that type, and
     * falls back to Solid otherwise. SolidWithEdges and Solid both build a new Frame from the raw
     * arrays, while every other mode, Wireframe included, takes the image's own scene as source.
     */
    private void usesDrawColor() {
        if (this.getOptions() != null && this.getOptions().getPageLayout() != null
                && TypeUtils.isInstanceOf(this.getOptions().getPageLayout(), CadSettings.class)) {
            renderMode2 = getSettings().getFillMode();
        } else {
            renderMode2 = ShadingMode.Solid;
        }
        switch (renderMode2) {
            case SolidWithEdges:
                source = createMeshModel(true);
                return;
            case Solid:
                source = getConverted();
                break;
            default:
                source = getImage().getScene();
                break;
        }
    }

    /**
     * Return object with Frame representation of 3D scene.
     *
     * @return Frame Object
     */
    public final Frame getConverted() {
        return createMeshModel(false);
    }

    /**
     * Creates model based on lists of vertices
     *
     * @return {@link Frame} instance of created model
     */
    Frame createMeshModel(boolean useWireframeColor) {
        // Builds a Frame with one root node holding a single mesh. Each triangle gets its own
        // three positions, normals and colors, so vertices are never shared between faces.
        Frame frame = new Frame();
        MeshNode currentMesh = null;
        int vertCount = 0;

        final int[] face = new int[3];
        final Vertex wireframeColor = new Vertex(0.5f, 0.5f, 0.5f, 1);
        if (this.getImage().getVertices() != null && this.getImage().getIndices() != null) {
            // indexNum points at the last entry of each index triple, so a trailing incomplete
            // triple is skipped. With 7 indices, the loop visits 2 and 5 and ignores index 6.
            for (int indexNum = 2; indexNum < this.getImage().getIndices().length; indexNum += 3) {
                if (getProgressMonitor() != null) {
                    getProgressMonitor().checkCancelled();
                }
                // The mesh and root node are created on the first triangle, so an empty index
                // array yields a Frame without nodes.
                if (currentMesh == null) {
                    currentMesh = new MeshNode("Mesh", -1);

                    SceneNode node = new SceneNode("RootNode");
                    frame.getNodes().addItem(node);
                    node.children.addItem(frame.addMesh(currentMesh));
                }
                // face[2] receives the first index of the triple and face[0] the last.
                for (int i = 2; i >= 0; i--) {
                    face[i] = this.getImage().getIndices()[indexNum - i];
                }
                // For a triple a, b, c this computes (b - a) x (c - a) without normalizing it. Its
                // length grows with the triangle's area, and its direction follows the triple's
                // winding.
                Point3 faceNormal = Point3.cross(
                        Point3.subtract(this.getImage().getVertices()[face[1]], this.getImage().getVertices()[face[2]]).copy(),
                        Point3.subtract(this.getImage().getVertices()[face[0]], this.getImage().getVertices()[face[2]]).copy()).copy();
                faceNormal.getNormalList().addItem(faceNormal);
                Face currentFace = new Face(3);
                // Counting down from face[2] appends the vertices in their original triple order.
                // vertCount makes triangle k use face indices 3k, 3k+1 and 3k+2.
                for (int i = 2; i >= 0; i--) {
                    if (getProgressMonitor() != null) {
                        getProgressMonitor().checkCancelled();
                    }
                    int vIdx = face[i];
                    currentMesh.positions.addItem(this.getImage().getVertices()[vIdx].copy());
                    currentFace.indices.addItem(vertCount);
                    currentMesh.normals.addItem(faceNormal.copy());
                    // Colors are indexed by vertex id like positions. Without a color array, every
                    // vertex gets the mid-grey default.
                    Vertex wireColor = ((this.getImage().getColors() != null) ? this.getImage().getColors()[vIdx] : wireframeColor).copy();
                    currentMesh.colors.addItem(wireColor.copy());
                    vertCount++;
                }
                currentMesh.faces.addFace(currentFace);
            }
        }
        return frame;
    }

    @Override
    protected boolean computeBounds(int startPageIndex, Vector3D[] minPoint, Vector3D[] maxPoint) {
        // This must run first, because it fixes renderMode2, which the wireframe branches here and
        // in streamDrawables and createLayer test.
        usesDrawColor();
        // Wireframe bounds come from the camera calculator and keep only x and y. This branch
        // returns true without the base computation.
        if (renderMode2 == ShadingMode.Wireframe) {
            DracoBoundsCalculator bounds = this.getImage().getCamera();
            bounds.accumulateBounds();
            float minX = bounds.getMinX();
            float minY = bounds.getMinY();
            float maxX = bounds.getMaxX();
            float maxY = bounds.getMaxY();
            minPoint[0] = new Vector3D(minX, minY);
            maxPoint[0] = new Vector3D(maxX, maxY);
            return true;
        }
        return super.computeBounds(startPageIndex, minPoint, maxPoint);
    }

    @Override
    public Stream<PathElement> streamDrawables(int startPageIndex) {
        if (renderMode2 == ShadingMode.Wireframe && getImage().getVertices() != null
                && this.getImage().getIndices() != null) {
            Transform2 transform = getSettings().getObserverPoint().getTransform();
            if (transform == null) {
                transform = new Transform2();
            }
            final Transform2 finalTransform = transform;
            Color2 drawColor = Color2.fromRgb(0, 0, 0);
            // The draw color defaults to black and is replaced by the settings' draw color only in
            // UseDrawColor mode. Masking with 0xFF keeps each channel within 0 to 255.
            if (getSettings().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor) {
                int red = getSettings().getDrawColor().getR() & 0xFF;
                int green = getSettings().getDrawColor().getG() & 0xFF;
                int blue = getSettings().getDrawColor().getB() & 0xFF;
                drawColor = Color2.fromRgb(red, green, blue);
            }
            final Color2 finalDrawColor = drawColor;
            // These buffers are shared by every mapped element, so the lazy stream must be
            // consumed sequentially, not in parallel.
            final int[] triangleIndices = new int[3];
            final double[] vertexBuffer = new double[] { 0.0, 0.0, 0.0, 1.0 };

            // With 9 indices, (9 - 2) / 3 + 2 = 4 candidates (2, 5, 8, 11) are generated, and the
            // filter drops 11. With 0 indices, integer division still gives 2 candidates, both
            // filtered out, so the stream is empty.
            return IntStream.range(0, (this.getImage().getIndices().length - 2) / 3 + 2)
                    .map(indexNum -> 2 + indexNum * 3)
                    .filter(x -> x < this.getImage().getIndices().length)
                    .mapToObj(indexNum -> {
                        if (getProgressMonitor() != null) {
                            getProgressMonitor().checkCancelled();
                        }
                        final CompositePath path = new CompositePath();
                        final MaterialBinding pen = new MaterialBinding(finalDrawColor, 0.0f);
                        path.setPen(pen);
                        ItemList<Vector3D> pts = new ItemList<Vector3D>();
                        for (int i = 2; i >= 0; i--) {
                            triangleIndices[i] = getImage().getIndices()[indexNum - i];
                        }
                        for (int i = 2; i >= 0; i--) {
                            if (getProgressMonitor() != null) {
                                getProgressMonitor().checkCancelled();
                            }
                            int vId = triangleIndices[i];
                            vertexBuffer[0] = getImage().getVertices()[vId].x;
                            vertexBuffer[1] = getImage().getVertices()[vId].y;
                            vertexBuffer[2] = getImage().getVertices()[vId].z;
                            double[] projected = finalTransform.apply(vertexBuffer);
                            pts.addItem(new Vector3D(projected[0], projected[1], projected[2]));
                        }
                        path.addChild(Subpath.fromPolygon(pts.toArray(new Vector3D[0]), true));
                        return path;
                    });
        }
        // This calls the base createLayer directly. The wireframe override below consumes this
        // method, so routing through it would recurse when vertices or indices are missing.
        return Stream.of(super.createLayer(startPageIndex).getChild(0));
    }

    @Override
    protected CadSettingsObject createLayer(int startPageIndex) {
        if (renderMode2 == ShadingMode.Wireframe) {
            CadSettingsObject layer = new CadSettingsObject();
            // Every path is added, so the whole index array is traversed before the layer is
            // returned.
            Iterator<PathElement> iterator = streamDrawables(startPageIndex).iterator();
            try {
                while (iterator.hasNext()) {
                    layer.addChild((PathElement)iterator.next());
                }
            } finally {
                // The iterator is disposed when it is Disposable, even when iteration throws.
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            return layer;
        }
        return super.createLayer(startPageIndex);
    }

    @Override
    public boolean hasPendingLayout() {
        // Reports pending layout regardless of mode or data.
        return true;
    }
}
