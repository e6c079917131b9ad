/*
 * Turns a 3DS image's meshes into drawable geometry. computeBounds first calls prepareSource,
 * which reads the shading mode from CAD settings (default Solid) and sets the base source: a
 * filled frame for SolidWithEdges, an unfilled frame for Solid, and the image's own scene
 * otherwise. In Wireframe mode, bounds come from ThreeDSExtentBounds and streamDrawables builds
 * triangles on demand. Other modes defer to SceneBuilder. buildTriangles is the shared core: each
 * mesh face becomes one CompositePath holding its three observer-transformed corners.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gA;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.c.a.cd.f.dH.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.dH.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.MeshBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.SceneBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.wa.Frame;
import com.belvovio.comparison.internal.c.a.cd.f.wa.Vertex;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.ThreeDSImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSMesh;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Layout source for 3Ds image
 */
public class ThreeDSLayoutSource extends SceneBuilder {

    private ThreeDSImage getThreeDSImage() {
        // The drawing is the image passed to the constructor, so the cast holds for instances
        // built through it.
        return (ThreeDSImage) getDrawing();
    }

    private Vector3D toVector(Vector3F vertex) {
        // Widens the float vertex into a new double vector, so later in-place transforms change
        // only this vector.
        Vector3D v = new Vector3D(vertex.x, vertex.y, vertex.z);
        return v;
    }

    private void transformPoint(Vector3D point, Transform2 transform) {
        // Transforms in place with w = 1.0 so translation applies, and drops the fourth component
        // of the result.
        double[] p = transform.apply(new double[]{point.getX(), point.getY(), point.getZ(), 1.0});
        point.setX(p[0]);
        point.setY(p[1]);
        point.setZ(p[2]);
    }

    private ObserverPoint getObserverPoint() {
        // Without CAD settings a fresh ObserverPoint is used, so callers always get a non-null
        // one.
        return getCadSettings() == null ? new ObserverPoint() : getCadSettings().getObserverPoint();
    }

    private List<PathElement> buildTriangles(ObserverPoint op) {
        List<PathElement> result = new ItemList<PathElement>();
        Transform2 observerTransform = op.getTransform();
        // A missing observer transform is replaced by a new Transform2, so every corner goes
        // through the same apply path.
        if (observerTransform == null)
            observerTransform = new Transform2();

        Color2 faceColor;
        if (getCadSettings() != null && getCadSettings().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor) {
            int alpha = (int) (getCadSettings().getTransformB().getA() & 0xFF);
            int red = (int) (getCadSettings().getTransformB().getR() & 0xFF);
            int green = (int) (getCadSettings().getTransformB().getG() & 0xFF);
            int blue = (int) (getCadSettings().getTransformB().getB() & 0xFF);
            faceColor = Color2.fromArgb(alpha, red, green, blue);
        } else {
            int red = 0;
            int green = 0;
            int blue = 0;
            faceColor = Color2.fromRgb(red, green, blue);
        }

        // One three-slot array is refilled with new vectors for each face.
        Vector3D[] coordinates = new Vector3D[3];

        Iterator iterator = getThreeDSImage().getMeshList().iterator();
        try {
            while (iterator.hasNext()) {
                ThreeDSMesh mesh = (ThreeDSMesh) iterator.next();
                // Cancellation is checked once per mesh and again per face, so a long mesh can
                // still be stopped part-way through.
                if (getRenderFrame() != null)
                    getRenderFrame().checkCancelled();
                if (!mesh.hasVertices() || !mesh.hasFaces())
                    continue;
                // face and vertex indices are unsigned 16-bit values
                for (int i = 0; (int) (i & 0xFFFF) < mesh.getFaceList().size(); i++) {
                    if (getRenderFrame() != null)
                        getRenderFrame().checkCancelled();
                    // The face is cloned before its polygon indices are read.
                    ThreeDSFace face = mesh.getFaceList().get_Item((int) (i & 0xFFFF)).Clone();
                    Vertex tempVertex = new Vertex();
                    Vertex[] givenFaceColor = new Vertex[]{tempVertex};
                    // A per-face color is looked up only when there are no CAD settings or the
                    // mode is UseObjectColor. findFaceColor fills its result through the one-slot
                    // array, and its return value decides whether the triangle gets a pen.
                    int colorFound = (getCadSettings() == null || getCadSettings().getDrawTypeMode() == CadDrawTypeMode.UseObjectColor) && getThreeDSImage().findFaceColor(mesh, i, givenFaceColor)
                            ? 1
                            : 0;
                    givenFaceColor[0].copyFrom(tempVertex);

                    CompositePath triangle;
                    if (colorFound != 0) {
                        // Vertex channels are scaled from 0..1 to 0..255, for example 1.0 gives
                        // 255 and 0.0 gives 0, and the resulting color becomes the triangle's pen.
                        // When no color is found, the path gets no pen here.
                        Color2 blendedColor = Color2.fromArgb(TypeUtils.toInt(tempVertex.getAlpha() * 255.0f), TypeUtils.toInt(tempVertex.getRed() * 255.0f), TypeUtils.toInt(tempVertex.getGreen() * 255.0f), TypeUtils.toInt(tempVertex.getBlue() * 255.0f));
                        triangle = new CompositePath();
                        triangle.setPen(new MaterialBinding(blendedColor, 0.0f));
                    } else
                        triangle = new CompositePath();

                    // The A, B and C corners of the face polygon select vertices by index, each
                    // masked as an unsigned 16-bit value.
                    coordinates[0] = toVector(mesh.getVertexList().get_Item(face.getPoly().getA() & 0xFFFF).copy());
                    coordinates[1] = toVector(mesh.getVertexList().get_Item(face.getPoly().getB() & 0xFFFF).copy());
                    coordinates[2] = toVector(mesh.getVertexList().get_Item(face.getPoly().getC() & 0xFFFF).copy());

                    // Each corner is transformed in place, which changes only the new vectors made
                    // by toVector.
                    for (Vector3D coordinate : coordinates) {
                        transformPoint(coordinate, observerTransform);
                    }
                    // Wireframe builds the subpath with fromPolygon and the flag set. Every other
                    // mode uses fromPoints.
                    if (shadingMode == ShadingMode.Wireframe)
                        triangle.addChild(Subpath.fromPolygon(coordinates, true));
                    else
                        triangle.addChild(Subpath.fromPoints(coordinates));
                    result.add(triangle);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Gathers all elements under one CadSettingsObject created on the first element. An empty list
     * returns null, which buildFrame turns into an empty Frame.
     */
    private CadSettingsObject createGroup(List<PathElement> vertices) {
        CadSettingsObject cadObject = null;
		Iterator<PathElement> iterator = vertices.iterator();
		try {
			while (iterator.hasNext()) {
				PathElement vertice = iterator.next();
				if (getRenderFrame() != null) {
					getRenderFrame().checkCancelled();
				}
				if (cadObject == null) {
					cadObject = new CadSettingsObject();
				}
				cadObject.addChild(vertice);
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return cadObject;
    }

    /**
     * Set only by prepareSource. Until computeBounds has run it is null, so streamDrawables takes
     * the non-wireframe branch.
     */
    private ShadingMode shadingMode;

    private void prepareSource() {
        // The fill mode is read only when the page layout is a CadSettings. Any other case,
        // including a null context or layout, falls back to Solid.
        if (getRenderContext() != null && getRenderContext().getPageLayout() != null &&
                com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils.isAssignable(getRenderContext().getPageLayout(), com.belvovio.comparison.internal.codec.options.CadSettings.class))
            shadingMode = getCadSettings().getFillMode();
        else
            shadingMode = com.belvovio.comparison.internal.codec.options.ShadingMode.Solid;
        // prepareSource sets shadingMode before this switch, so buildFrame, called here only for
        // SolidWithEdges and Solid, always uses a fresh ObserverPoint rather than the observer's
        // transform.
        switch (shadingMode) {
            case SolidWithEdges:
                source = buildFrame(true);
                break;
            case Solid:
                source = getSolidFrame();
                break;
            default:
                // Wireframe and any other mode use the image's own scene as the source.
                source = getThreeDSImage().getScene();
                break;
        }
    }

    public ThreeDSLayoutSource(ThreeDSImage image, int deviceDpi) {
        // ThreeDSImageLoader passes a deviceDpi of 1.
        super(null, image, deviceDpi);
    }

    @Override
    public boolean hasPendingLayout() {
        // Always reports pending layout, whatever the state.
        return true;
    }

    @Override
    public void setCapSettings(LineCaps capStyle) {
        // Cap settings go to the static DashPatterns rather than to this instance.
        DashPatterns.setCapSettings(capStyle);
    }

    @Override
    protected boolean computeBounds(int rotation, Vector3D[] minimum, Vector3D[] maximum) {
        // prepareSource runs on every call, so the frame is rebuilt each time bounds are computed.
        prepareSource();
        if (shadingMode == com.belvovio.comparison.internal.codec.options.ShadingMode.Wireframe) {
            ThreeDSExtentBounds renderer = new ThreeDSExtentBounds(getThreeDSImage(), getObserverPoint());
            // In Wireframe mode the bounds are the extent of the transformed vertices. They are
            // narrowed to float, stored in slot 0 of each output array, and the method always
            // returns true.
            renderer.compute();
            float minx = renderer.getMinX();
            float miny = renderer.getMinY();
            float minz = renderer.getMinZ();
            float maxx = renderer.getMaxX();
            float maxy = renderer.getMaxY();
            float maxz = renderer.getMaxZ();

            minimum[0] = new Vector3D(minx, miny, minz);
            maximum[0] = new Vector3D(maxx, maxy, maxz);
            return true;
        }
        return super.computeBounds(rotation, minimum, maximum);
    }

    @Override
    public Stream<PathElement> streamDrawables(int layerId) {
        // Wireframe rebuilds the triangles on every call with the current observer point and
        // ignores layerId. Other modes return only the first child of the base layer.
        if (shadingMode == ShadingMode.Wireframe)
            return buildTriangles(getObserverPoint()).stream();
        else {
            return Stream.of(super.createLayer(layerId).getChild(0));
        }
    }

    public final Frame getSolidFrame() {
        return buildFrame(false);
    }

    final Frame buildFrame(boolean isFilled) {
        // The observer point is used only in Wireframe mode; otherwise a default ObserverPoint is
        // used.
        ObserverPoint op = shadingMode == com.belvovio.comparison.internal.codec.options.ShadingMode.Wireframe ?
                getObserverPoint() : new ObserverPoint();
        CadSettingsObject cadObject = createGroup(buildTriangles(op));
        // Only a non-empty triangle list reaches the MeshBuilder, which takes the render frame and
        // the fill flag. An empty image yields a new empty Frame.
        if (cadObject != null) {
            MeshBuilder meshBuilder = new MeshBuilder(getRenderFrame(), isFilled);
            meshBuilder.setRoot(cadObject);
            return meshBuilder.getScene();
        }
        return new Frame();
    }
}
