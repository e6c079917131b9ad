/*
 * Turns CAD entities into a lit 3D scene with a camera. Each visible entity is tessellated by the
 * handler registered for its type, and buildEntityNodes wraps every polygon in a filled
 * CompositePath. createScene hands those nodes to MeshBuilder and applies the observer rotation
 * and background colour, while setupCamera places a camera and a default light from the active
 * viewport. The scene and shadeMode fields are shared state: setupCamera must set shadeMode before
 * the scene is built, and once scene is set createScene returns it instead of rebuilding.
 * collectPolygons returns the raw tessellated polygons without building a scene.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.Color2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.ColorFill;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.GeometryUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.scene3d.Light;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.scene3d.Vertex;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.scene3d.Frame;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.scene3d.MatrixFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.scene3d.Vector3F;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.scene3d.PerspectiveCamera;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.scene3d.OrthographicCamera;
import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadHandlerRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandler;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadColorResolver;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.styles.TopologyRasterizer;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadVportTableObject;

import java.util.Iterator;
import java.util.List;

public class CadSceneBuilder {
    /**
     * Assigned by setupCamera and then reused, because createScene returns it unchanged while it
     * is non-null; later camera setups only replace the camera and never rebuild the geometry.
     */
    private Frame scene;
    private final CadImageRenderer context;
    /**
     * Fill mode read at the start of setupCamera. buildEntityNodes reads it to decide how polygons
     * are tagged, so it must be set before any nodes are built.
     */
    private ShadingMode shadeMode;

    public CadSceneBuilder(CadImageRenderer context) {
        this.context = context;
    }

    /**
     * Writes the scene's bounding box into minPoint[0] and maxPoint[0], starting from inverted
     * extremes so the first computed bound replaces them. setupCamera builds or reuses the scene
     * first. A non-null result from buildEntityNodes gates the bounds computation, and since it
     * returns a root in every case the bounds are always computed. Returns true in every case.
     */
    final boolean getExtents(CadEntityBase[] entities, String layoutName, Vector3D[]
            minPoint, Vector3D[] maxPoint) {
        minPoint[0] = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        maxPoint[0] = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);

        setupCamera(entities, layoutName);
        if (buildEntityNodes(entities, layoutName) != null) {
            scene.computeBounds(minPoint, maxPoint, new Matrix2());
        }

        return true;
    }

    /**
     * Builds one CompositePath per tessellated polygon, in entity order and then polygon order,
     * under a fresh root. An entity is skipped if it is invisible in the layout, has no registered
     * handler, or throws a RuntimeException while converting, so the root can be empty but is
     * never null.
     */
    private CadSettingsObject buildEntityNodes(CadEntityBase[] entities, String layoutName) {
        CadSettingsObject root = new CadSettingsObject();

        for (CadEntityBase entity : entities) {
            // Check for abort
            if (context.getRenderFrame() != null) {
                context.getRenderFrame().throwIfAborted();
            }

            try {
                if (!context.isEntityVisible(entity, layoutName)) {
                    continue;
                }

                // Get handler for entity type
                CadEntityHandler handler = CadHandlerRegistry.getHandler(entity.getTypeName());
                if (handler == null) {
                    continue;
                }

                // Build context and convert to polygons
                DimensionParams dimParams = context.createEntityContext(entity);
                // A null result means the handler produced no polygons for this entity, and
                // nothing is added.
                ItemList<Vector3D[]> pairsVert = handler.tessellate(entity, context);

                // Add each polygon to root as CompositePath
                if (pairsVert != null) {
                    Iterator<Vector3D[]> iterator = pairsVert.iterator();
                    try {
                        while (iterator.hasNext()) {
                            Vector3D[] pair = iterator.next();

                            // Colour priority is the dimension style colour, then the ambient
                            // colour of a material whose handle matches the entity's, then the
                            // conceptual gradient. The loop does not stop at a match, so the last
                            // matching object wins.
                            Color2 col = dimParams.getDimStyle();
                            for (CadObjectBase ex : context.getCadImage().getObjects())
                            {
                                // With data version 1 the entity's material reference comes from
                                // getMaterialHandle; every other version uses getMaterial.
                                String m_strMaterialId = (context.getCadImage().getDataVersion() == 1) ? entity.getMaterialHandle() :entity.getMaterial();
                                if (StringUtils.areEqual(ex.getObjectHandle(), m_strMaterialId))
                                    col = new Color2(TypeUtils.castAs(ex, CadMaterial.class).getAmbientColor().getValue());
                            }
                            // Under the Conceptual style the shading gradient replaces any
                            // material colour chosen above.
                            if (context.visualStyle == TopologyRasterizer.Conceptual) {
                                col = this.computeLayerColor(new ItemList<Vector3D>(ArrayUtils.asList(pair)), dimParams, entity.getLayerName(),
                                        entity.getColorId());
                            }

                            CompositePath subobject = new CompositePath();
                            subobject.setBrush(new ColorFill(col));
                            Subpath path = new Subpath();
                            path.addPolyLine(pair);
                            subobject.add(path);

                            // In Wireframe fill mode polygons stay untagged open outlines.
                            // Otherwise 3D faces and meshes are tagged as faces unless the style
                            // is 2D wireframe, where they become closed outlines instead. The
                            // other types listed by isSurface, including text and tolerances, are
                            // always tagged as faces.
                            if (shadeMode != ShadingMode.Wireframe) {
                                // Tag filled geometry as faces
                                if ((isMeshOrFace(entity.getTypeName()) && context.visualStyle != TopologyRasterizer.Wireframe2D) ||
                                        (!isMeshOrFace(entity.getTypeName()) && isSurface(entity.getTypeName()))) {
                                    subobject.getProperties().set("kind", "face");
                                } else if (isMeshOrFace(entity.getTypeName())) {
                                    // Mesh outlines in 2D wireframe are drawn as closed polylines
                                    path.setClosed(true);
                                }
                            }

                            root.add(subobject);
                        }
                    } finally {
                        // Disposes the iterator when it is Disposable, even if building a path
                        // threw.
                        if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
            } catch (RuntimeException ex) {
                // Skip entities that fail to convert
            }
        }
        return root;
    }

    /**
     * Wraps the scene in a new container, running setupCamera first if no scene exists yet;
     * repeated calls wrap the same scene object.
     */
    final CadSettingsObject getNodes(CadEntityBase[] entities, String layoutName) {
        CadSettingsObject Nodes = new CadSettingsObject();
        if (scene == null)
            setupCamera(entities, layoutName);

        Nodes.add(scene);
        return Nodes;
    }

    /**
     * Builds the scene without edges, or returns the existing scene.
     */
    protected final Frame getScene(CadEntityBase[] entities, String layoutName) {
        return createScene(entities, layoutName, false);
    }

    /**
     * Returns the cached scene if there is one. Otherwise it meshes the entity nodes, with edges
     * when addEdges is true, and leaves storing the result to setupCamera. The transform is the
     * identity when there is no rotation; otherwise the observer point's 4x4 rotation matrix is
     * copied row by row into floats.
     */
    private Frame createScene(CadEntityBase[] entities, String layoutName, boolean addEdges) {
        if (scene != null)
            return scene;

        Frame meshScene = new Frame();
        CadSettingsObject entityNodes = buildEntityNodes(entities, layoutName);
        if (entityNodes != null) {
            MeshBuilder builder = new MeshBuilder(context.getRenderFrame(), addEdges);
            builder.addNodes(entityNodes);
            meshScene = builder.getScene();
        }

        // Scene preprocessing
        MatrixFactory transform = new MatrixFactory();
        if (hasNoRotation())
            MatrixFactory.getIdentity().copyTo(transform);
        else {
            Transform2 rotationMatrixTge = context.getPageSettings().getObserverPoint().getRotationMatrix();
            transform = new MatrixFactory((float) rotationMatrixTge.getMatrix()[0][0], (float) rotationMatrixTge.getMatrix()[0][1], (float) rotationMatrixTge.getMatrix()[0][2], (float) rotationMatrixTge.getMatrix()[0][3],
                    (float) rotationMatrixTge.getMatrix()[1][0], (float) rotationMatrixTge.getMatrix()[1][1], (float) rotationMatrixTge.getMatrix()[1][2], (float) rotationMatrixTge.getMatrix()[1][3],
                    (float) rotationMatrixTge.getMatrix()[2][0], (float) rotationMatrixTge.getMatrix()[2][1], (float) rotationMatrixTge.getMatrix()[2][2], (float) rotationMatrixTge.getMatrix()[2][3],
                    (float) rotationMatrixTge.getMatrix()[3][0], (float) rotationMatrixTge.getMatrix()[3][1], (float) rotationMatrixTge.getMatrix()[3][2], (float) rotationMatrixTge.getMatrix()[3][3]);
        }
        meshScene.setTransform(transform.getElements());

        // Apply the page settings colour to the mesh scene
        meshScene.setBackground(new Vertex(
                CadColor.fromArgb(context.getPageSettings().getTransformA().getA() & 0xFF, context.getPageSettings().getTransformA().getR() & 0xFF, context.getPageSettings().getTransformA().getG() & 0xFF, context.getPageSettings().getTransformA().getB() & 0xFF).toArgb()));

        return meshScene;
    }

    /**
     * Builds the scene if needed, then aims a camera at the scene centre using the active
     * viewport's view direction, lens length and view size. When the scene has no lights it adds
     * one at the camera. This must run before anything reads the scene's camera or bounds.
     */
    private void setupCamera(CadEntityBase[] entities, String layoutName) {
        // shadeMode is set before building so buildEntityNodes sees the current fill mode; only
        // SolidWithEdges asks MeshBuilder for edges.
        shadeMode = context.getPageSettings().getFillMode();
        switch (shadeMode) {
            case SolidWithEdges:
                scene = createScene(entities, layoutName, true);
                break;
            case Solid:
                scene = getScene(entities, layoutName);
                break;
            default:
                scene = getScene(entities, layoutName);
                break;
        }

        CadVportTableObject activeVportEntry = CadViewTransforms.findActiveViewport(context.getCadImage().getViewPorts());
        CadViewport activeViewport = context.getActiveViewport();

        // An active viewport's render mode takes precedence; otherwise the vport table entry's
        // view mode is used. Only its lowest bit matters below.
        short renderMode = (activeViewport == null) ? activeVportEntry.getViewMode() : activeViewport.getRenderMode();

        // The camera starts at the view target plus the view direction, then both are shifted by
        // the same offset so the target becomes the scene centre. Example: target (10,0,0),
        // direction (0,0,5) and centre (2,0,0) give position (10,0,5) and offset (8,0,0), so the
        // camera ends at (2,0,5) looking at (2,0,0).
        Vector3F cameraPosition = new Vector3F(
                (float) (activeVportEntry.getViewDirection().getX() + activeVportEntry.getViewTargetPoint().getX()),
                (float) (activeVportEntry.getViewDirection().getY() + activeVportEntry.getViewTargetPoint().getY()),
                (float) (activeVportEntry.getViewDirection().getZ() + activeVportEntry.getViewTargetPoint().getZ()));
        Vector3F cameraTarget = new Vector3F(
                (float) (activeVportEntry.getViewTargetPoint().getX()),
                (float) (activeVportEntry.getViewTargetPoint().getY()),
                (float) (activeVportEntry.getViewTargetPoint().getZ()));
        Vector3F target = Vector3F.subtract(cameraTarget, scene.getBounds().getCenter()).copy();
        scene.getBounds().getCenter().copyTo(cameraTarget);
        Vector3F.subtract(cameraPosition, target).copyTo(cameraPosition);

        double planeSize = 36;

        // The field of view is twice atan(planeSize / (2 * lensLength)). A lens length of 50 gives
        // atan(0.36) ≈ 19.8 degrees, so fov ≈ 39.6 degrees.
        double angF = MathUtils.atan(planeSize / (2 * activeVportEntry.getLensLength()));
        // Field of view in degrees
        double fov = AngleCalculator.toDegrees(angF) * 2;

        HomogeneousPoint vpDir = new HomogeneousPoint(activeVportEntry.getViewDirection().getX(), activeVportEntry.getViewDirection().getY(), activeVportEntry.getViewDirection().getZ()).normalize();

        // The side vector is normally the Z axis crossed with the view direction. When the view
        // direction is within 1/64 of the Z axis in both X and Y, that product nearly vanishes, so
        // the Y axis is used instead. Up is then the view direction crossed with the side vector.
        HomogeneousPoint f = new HomogeneousPoint(0, 1, 0, 1);
        HomogeneousPoint z = new HomogeneousPoint(0, 0, 1, 1);
        HomogeneousPoint sideVector = HomogeneousPoint.cross(f, vpDir);
        if (!(MathUtils.abs(vpDir.getX()) < 1f / 64f && MathUtils.abs(vpDir.getY()) < 1f / 64f)) {
            sideVector = HomogeneousPoint.cross(z, vpDir);
        }

        sideVector = sideVector.normalize();
        HomogeneousPoint cameraUp = HomogeneousPoint.cross(vpDir, sideVector).normalize();

        // The orthographic window is made square by raising the smaller side to the larger. Height
        // 10 with aspect 1.5 gives width 15, so height becomes 15; aspect 0.5 gives width 5, which
        // is raised to 10.
        double width = 1.0f;
        double orthographicHeight = activeVportEntry.getViewHeight();
        double orthographicWidth = activeVportEntry.getViewHeight() * activeVportEntry.getViewAspectRatio();
        if (orthographicWidth / orthographicHeight > width)
            orthographicHeight = orthographicWidth / width;
        else
            orthographicWidth = orthographicHeight * width;

        // Clipping values set according to entity sizes
        float radius = scene.getBounds().getRadius();
        // A zero or negative radius becomes 1 so the near and far planes do not coincide.
        if (radius < Float.MIN_VALUE)
            radius = 1f;

        float _d2 = Vector3F.subtract(cameraPosition, cameraTarget).length();
        // The clip planes bracket the bounding sphere with a 5% margin. A distance of 10 and a
        // radius of 2 give near = 8 * 0.95 = 7.6 and far = 12 * 1.05 = 12.6.
        float nearPlane = _d2 - radius;
        float farPlane = _d2 + radius;
        farPlane *= 1.05f;
        nearPlane *= 0.95f;

        // The perspective camera takes the field of view in radians and an aspect of 1; the
        // parallel camera takes the squared orthographic window.
        if ((renderMode & 1) == 1) // Perspective
            scene.setCamera(new PerspectiveCamera(cameraPosition.copy(), cameraTarget.copy(), new Vector3F((float) cameraUp.getX(), (float) cameraUp.getY(), (float) cameraUp.getZ()),
                    (float) GeometryUtils.toRadians(fov), 1.0f, nearPlane, farPlane));
        else // Parallel
        {
            scene.setCamera(new OrthographicCamera(cameraPosition.copy(), cameraTarget.copy(), new Vector3F((float) cameraUp.getX(), (float) cameraUp.getY(), (float) cameraUp.getZ()),
                    (float) orthographicWidth, (float) orthographicHeight, nearPlane, farPlane));
        }

        float lightIntensity = 0.8f;
        // A light is added only when none exists, so repeated setups do not stack lights. It has
        // no ambient term and 0.8 diffuse and specular.
        if (!scene.hasLights()) {
            Light l = new Light(scene.getCamera().getPosition().copy());
            l.ambient = new Vector3F(0f);
            l.diffuse = new Vector3F(lightIntensity);
            l.specular = new Vector3F(lightIntensity);
            scene.getLights().addItem(l);
        }
    }

    /**
     * Computes a conceptual shading gradient color
     * from the polygon normal relative to the view direction.
     */
    private Color2 computeLayerColor(ItemList<Vector3D> polygonPts, DimensionParams dimParams, String layerName, short colorNumber) {
        // Conceptual shading gradient
        CadVportTableObject activeVport = context.activeVportEntry;
        // The view direction here comes from the context's activeVportEntry field, not from the
        // local entry resolved in setupCamera.
        HomogeneousPoint vpDir = new HomogeneousPoint(
                activeVport.getViewDirection().getX(),
                activeVport.getViewDirection().getY(),
                activeVport.getViewDirection().getZ()).normalize();
        // Normals of both windings are computed, because reversing the list in place changes the
        // second one. The shading below uses the reversed-winding normal when the original points
        // against the view direction, and the original otherwise.
        Vector3D _normal = CadColorResolver.computeNormal(polygonPts);
        polygonPts.reverse();
        Vector3D _normal1 = CadColorResolver.computeNormal(polygonPts);
        double _lightIntensityA = 0.2;
        double _lightIntensityB = 0.6;
        double _lightIntensityC = 0.4;
        double _lightIntensityD = 0.4;
        Vector3D baseColor = new Vector3D(
                dimParams.getDimStyle().getRed() / 255.0,
                dimParams.getDimStyle().getGreen() / 255.0,
                dimParams.getDimStyle().getBlue() / 255.0);

        String objectLayerName = layerName;
        CadLayerTable el = context.getCadImage().getLayersRaw().getLayer(objectLayerName);
        // For colour number 7, or 256 when the layer's colour is 7, pure black becomes white and
        // pure white becomes black; all other colours keep their base value.
        if (colorNumber == 7 || (colorNumber == 256 && el.getColorId() == 7)) {
            if (dimParams.getDimStyle().getRed() == 0 && dimParams.getDimStyle().getGreen() == 0 && dimParams.getDimStyle().getBlue() == 0) {
                baseColor = new Vector3D(1.0, 1.0, 1.0);
            }
            if (dimParams.getDimStyle().getRed() == 255 && dimParams.getDimStyle().getGreen() == 255 && dimParams.getDimStyle().getBlue() == 255) {
                baseColor = new Vector3D(0.0, 0.0, 0.0);
            }
        }

        // The gradient runs between dark = (0,0,0.4) + 0.2·base and light = (0.4,0.4,0) +
        // 0.6·base.
        Vector3D darkVector = Vector3D.add(
                new Vector3D(0.0, 0.0, _lightIntensityC),
                Vector3D.multiply(baseColor, _lightIntensityA));
        Vector3D lightVector = Vector3D.add(
                new Vector3D(_lightIntensityD, _lightIntensityD, 0.0),
                Vector3D.multiply(baseColor, _lightIntensityB));

        // This uses the same side-vector rule as setupCamera.
        HomogeneousPoint f = new HomogeneousPoint(0, 1, 0, 1);
        HomogeneousPoint z = new HomogeneousPoint(0, 0, 1, 1);
        HomogeneousPoint sideVector = HomogeneousPoint.cross(f, vpDir);
        if (!(MathUtils.abs(vpDir.getX()) < 1f / 64f && MathUtils.abs(vpDir.getY()) < 1f / 64f)) {
            sideVector = HomogeneousPoint.cross(z, vpDir);
        }
        sideVector = sideVector.normalize();

        // mul is the chosen normal's component along the side vector. When both are unit length it
        // lies in -1..1, so alpha = (1 + mul) / 2 lies in 0..1 and blends from light at 0 to dark
        // at 1. With a white base, mul 0 gives (153,153,153), mul 1 gives (51,51,153) and mul -1
        // gives (255,255,153).
        double mul = 0;
        Vector3D sv = new Vector3D(sideVector.getX(), sideVector.getY(), sideVector.getZ());
        if (Vector3D.dot(_normal, new Vector3D(vpDir.getX(), vpDir.getY(), vpDir.getZ())) < 0.0) {
            mul = Vector3D.dot(_normal1, sv);
        } else {
            mul = Vector3D.dot(_normal, sv);
        }

        double alpha = (1.0 + mul) / 2.0;
        Vector3D colorV = Vector3D.add(
                Vector3D.multiply(darkVector, alpha),
                Vector3D.multiply(lightVector, 1 - alpha));

        return new Color2(TypeUtils.toInt(colorV.getX() * 255.0), TypeUtils.toInt(colorV.getY() * 255.0), TypeUtils.toInt(colorV.getZ() * 255.0));
    }

    // Checks whether observer point rotation is zero
    private boolean hasNoRotation() {
        // The comparison is exact, so any nonzero angle, however small, makes createScene copy the
        // rotation matrix.
        return context.getPageSettings().getObserverPoint().getAngleRotateX() == 0.0f && context.getPageSettings().getObserverPoint().getAngleRotateY() == 0.0f && context.getPageSettings().getObserverPoint().getAngleRotateZ() == 0.0f;
    }

    /**
     * Types tagged as faces outside Wireframe mode. FACE3D and MESH are also listed, but
     * buildEntityNodes checks them first through isMeshOrFace, which adds the 2D-wireframe
     * exception.
     */
    private static boolean isSurface(CadEntityTypeName typeName) {
        return typeName == CadEntityTypeName.FACE3D
                || typeName == CadEntityTypeName.SOLID
                || typeName == CadEntityTypeName.REGION
                || typeName == CadEntityTypeName.PLANESURFACE
                || typeName == CadEntityTypeName.EXTRUDEDSURFACE
                || typeName == CadEntityTypeName.REVOLVEDSURFACE
                || typeName == CadEntityTypeName.SWEPTSURFACE
                || typeName == CadEntityTypeName.MESH
                || typeName == CadEntityTypeName.TEXT
                || typeName == CadEntityTypeName.MTEXT
                || typeName == CadEntityTypeName.TOLERANCE
                || typeName == CadEntityTypeName.SOLID3D;
    }

    private static boolean isMeshOrFace(CadEntityTypeName typeName) {
        return typeName == CadEntityTypeName.FACE3D || typeName == CadEntityTypeName.MESH;
    }

    /**
     * Returns the same polygons as collectPolygons with both flags off.
     */
    public final List<Vector3D[]> getPolygons(CadEntityBase[] entities, String layoutName) {
        return collectPolygons(entities, layoutName, false, false);
    }

    /**
     * Collects all polygons from the specified entities
     * using the registered entity handlers.
     *
     * @param entities The entities to process.
     * @param layoutName The layout name.
     * @param addWireframe unused.
     * @param dimAutoCenterText unused.
     * @return List of polygon vertex arrays.
     */
    public final ItemList<Vector3D[]> collectPolygons(
            CadEntityBase[] entities, String layoutName,
            boolean addWireframe, boolean dimAutoCenterText) {
        // Unlike buildEntityNodes, this has no abort check and no catch, so a handler exception
        // ends the whole call.
        ItemList<Vector3D[]> result = new ItemList<>();
        // Null entities give an empty list rather than null.
        if (entities == null) return result;

        for (CadEntityBase entity : entities) {
            if (!context.isEntityVisible(entity, layoutName)) {
                continue;
            }

            CadEntityHandler handler = CadHandlerRegistry.getHandler(entity.getTypeName());
            if (handler == null) {
                continue;
            }

            ItemList<Vector3D[]> polys = handler.tessellate(entity, context);
            if (polys != null) {
                // Polygons are appended in entity order, then in the order the handler returns
                // them.
                result.addRange(polys);
            }
        }

        return result;
    }
}
