/*
 * Turns a U3dImage into drawable path elements, a bounding box or a mesh Frame. collectRootEntries
 * walks the scene hierarchy down from parentless nodes through the recursive collectEntriesByName.
 * This yields one MatrixEntry per leaf instance, carrying its accumulated transform.
 * collectPrimitives matches each entry to its models and MeshConverter and groups the extracted
 * polygons into one CompositePath per material colour. updateRenderMode picks the shading mode and
 * fills the inherited source frame. computeBounds and streamDrawables then branch on that mode,
 * and optimized PDF output embeds the raw image data instead.
 */
package com.belvovio.comparison.internal.c.a.cd.f.u3d;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.imaging.Pair;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.codec.options.PdfSaveOptions;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.c.a.cd.impl.graphics.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.impl.graphics.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.impl.graphics.Color2;
import com.belvovio.comparison.internal.c.a.cd.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.EstimatorRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.c.a.cd.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.MeshBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.SceneBuilder;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.Base64Codec;
import com.belvovio.comparison.internal.u3d.mesh.AuthorLineSetConverter;
import com.belvovio.comparison.internal.u3d.mesh.AuthorMeshConverter;
import com.belvovio.comparison.internal.u3d.mesh.BaseMeshConverter;
import com.belvovio.comparison.internal.u3d.mesh.MaterialPolygon;
import com.belvovio.comparison.internal.u3d.mesh.MeshConverter;
import com.belvovio.comparison.internal.u3d.transform.TransformMatrixFactory;
import com.belvovio.comparison.internal.c.a.cd.impl.shapes.EmbeddedModelGraphic;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.c.a.cd.impl.scene.Frame;
import com.belvovio.comparison.internal.c.a.cd.impl.scene.MatrixFactory;
import com.belvovio.comparison.internal.c.a.cd.impl.scene.Vector3F;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.u3d.U3dImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.u3d.elements.U3dMatrix4x4F;
import com.belvovio.comparison.internal.c.a.cd.fileformats.u3d.elements.U3dModel;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class U3dImageRenderer extends SceneBuilder {
    /**
     * Set by updateRenderMode from the CadSettings fill mode, or to Solid when there are none.
     * streamDrawables reads it without refreshing it, so it follows the last updateRenderMode call
     * or outside assignment.
     */
    public ShadingMode renderMode3;
    /**
     * A model whose type none of these converters reports is skipped by collectPrimitives and
     * draws nothing.
     */
    private final ItemList<MeshConverter> matchers = new ItemList<MeshConverter>();

    /**
     * Initializes a new instance of the U3dImageRenderer class.
     *
     * @param image The image.
     * @param depth The depth.
     */
    public U3dImageRenderer(U3dImage image, int depth) {
        super(null, image, depth);
        matchers.addItem(new BaseMeshConverter());
        matchers.addItem(new AuthorMeshConverter());
        matchers.addItem(new AuthorLineSetConverter());
    }

    private U3dImage getU3dImage() {
        return (U3dImage) getImage();
    }

    private ObserverPoint getObserverPoint() {
        // Without CadSettings a default ObserverPoint is used, whose transform collectPrimitives
        // replaces with identity if it is null.
        return getCadSettings() == null ? new ObserverPoint() : getCadSettings().getObserverPoint();
    }

    /**
     * Gets a value indicating whether this object has deferred preparation to do.
     */
    @Override
    public boolean hasPendingLayout() {
        return true;
    }

    /**
     * Prepares the line caps for further use.
     *
     * @param style The line caps.
     */
    @Override
    public void applyLineCaps(LineCaps style) {
        // The caps go to the static DashPatterns.setCapSettings instead of being stored on this
        // renderer.
        DashPatterns.setCapSettings(style);
    }

    private List<MatrixEntry> collectEntriesByName(String name, Transform2 transform) {
        List<MatrixEntry> result = new ItemList<MatrixEntry>();
        Dictionary2.Enumerator links = getU3dImage().getSceneHierarchy().getParentLinks().iterator();
        try {
            while (links.hasNext()) {
                KeyValuePair2 c = links.nextEntry();
                if (getInterruptionMonitor() != null) {
                    getInterruptionMonitor().checkInterrupted();
                }
                // Node c is a child of name when its parent dictionary has name as a key.
                if (((Dictionary2) c.getValue()).containsKey(name)) {
                    boolean hasSubs = false;
                    // A second full scan of the links decides whether c itself has children. If it
                    // does, c is recursed into instead of being emitted.
                    Dictionary2.Enumerator subLinks = getU3dImage().getSceneHierarchy().getParentLinks().iterator();
                    try {
                        while (subLinks.hasNext()) {
                            KeyValuePair2 c1 = subLinks.nextEntry();
                            if ((hasSubs = ((Dictionary2) c1.getValue()).containsKey(c.getKey()))) {
                                break;
                            }
                        }
                    } finally {
                        if (TypeUtils.canCast(subLinks, Disposable.class)) {
                            subLinks.dispose();
                        }
                    }

                    // Each matrix stored for this parent-child link is a separate instance, so one
                    // child can yield several entries.
                    for (U3dMatrix4x4F m : (HashSet<U3dMatrix4x4F>) ((Dictionary2) c.getValue()).get_Item(name)) {
                        if (getInterruptionMonitor() != null) {
                            getInterruptionMonitor().checkInterrupted();
                        }
                        Transform2 nested = Transform2.multiply(transform, TransformMatrixFactory.fromMatrix(m.Matrix));
                        // Only nodes without children become entries; intermediate nodes just
                        // contribute their matrix to the chain.
                        if (hasSubs) {
                            Iterator<MatrixEntry> items = collectEntriesByName((String) c.getKey(), nested).iterator();
                            try {
                                while (items.hasNext()) {
                                    MatrixEntry item = items.next();
                                    if (getInterruptionMonitor() != null) {
                                        getInterruptionMonitor().checkInterrupted();
                                    }
                                    result.add(item);
                                }
                            } finally {
                                if (TypeUtils.canCast(items, Disposable.class)) {
                                    ((Disposable) items).dispose();
                                }
                            }
                        } else {
                            MatrixEntry element = new MatrixEntry();
                            element.name = (String) c.getKey();
                            element.transform = nested;
                            result.add(element);
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.canCast(links, Disposable.class)) {
                links.dispose();
            }
        }

        return result;
    }

    /**
     * Starts from every node whose parent dictionary is empty and collects its leaves, beginning
     * from an identity transform.
     */
    private List<MatrixEntry> collectRootEntries() {
        boolean hasModels = false;
        List<MatrixEntry> result = new ItemList<MatrixEntry>();
        // An image with no parent links skips the walk and falls through to the flat model list
        // below.
        if (getU3dImage().getSceneHierarchy().getParentLinks().size() > 0) {
            Dictionary2.Enumerator children = getU3dImage().getSceneHierarchy().getParentLinks().iterator();
            try {
                while (children.hasNext()) {
                    KeyValuePair2 child = children.nextEntry();
                    if (getInterruptionMonitor() != null) {
                        getInterruptionMonitor().checkInterrupted();
                    }
                    if (((Dictionary2) child.getValue()).size() == 0) {
                        Iterator<MatrixEntry> items = collectEntriesByName((String) child.getKey(), new Transform2()).iterator();
                        try {
                            while (items.hasNext()) {
                                MatrixEntry item = items.next();
                                if (getInterruptionMonitor() != null) {
                                    getInterruptionMonitor().checkInterrupted();
                                }
                                hasModels = true;
                                result.add(item);
                            }
                        } finally {
                            if (TypeUtils.canCast(items, Disposable.class)) {
                                ((Disposable) items).dispose();
                            }
                        }

                    }
                }
            } finally {
                if (TypeUtils.canCast(children, Disposable.class)) {
                    children.dispose();
                }
            }
        }

        // If the walk found no leaves, every model is listed once under its own name. All of those
        // entries share a single identity transform object.
        if (!hasModels) {
            Transform2 txid = new Transform2();
            for (Pair<String, U3dModel> kv : getU3dImage().getModels()) {
                if (getInterruptionMonitor() != null) {
                    getInterruptionMonitor().checkInterrupted();
                }
                String name = kv.getFirst();
                MatrixEntry element = new MatrixEntry();
                element.name = name;
                element.transform = txid;
                result.add(element);
            }
        }

        return result;
    }

    /**
     * Builds one CompositePath per material for every root entry's matching models, with pens
     * coloured from the model's materials.
     */
    private List<PathElement> collectPrimitives(ObserverPoint viewPoint) {
        List<PathElement> items = new ItemList<PathElement>();
        Transform2 sceneTrx = viewPoint.getTransform();
        if (sceneTrx == null) {
            sceneTrx = new Transform2();
        }

        CadSettings settings = this.getCadSettings();
        Color2 diffuse;
        // Grey 127,127,127 is the default pen colour; the configured draw colour is used only when
        // the draw type mode is UseDrawColor.
        if (settings == null || settings.getDrawTypeMode() != CadDrawTypeMode.UseDrawColor) {
            diffuse = Color2.fromRgb(127, 127, 127);
        } else {
            diffuse = Color2.fromArgb(settings.getDrawColor().getA(), settings.getDrawColor().getR(), settings.getDrawColor().getG(), settings.getDrawColor().getB());
        }

        Iterator<MatrixEntry> entries = collectRootEntries().iterator();
        try {
            while (entries.hasNext()) {
                MatrixEntry item = entries.next();
                if (getInterruptionMonitor() != null) {
                    getInterruptionMonitor().checkInterrupted();
                }
                String[] mapped = new String[1];
                // The entry name is translated through the model name map when a mapping exists;
                // otherwise it is used as is.
                String name = getU3dImage().getSceneHierarchy().getModelNameMap().tryGetValue(item.name, mapped) ? mapped[0] : item.name;
                String actualName = mapped[0];

                for (Pair<String, U3dModel> mi : getU3dImage().getModels()) {
                    String modelName = mi.getFirst();
                    U3dModel model = mi.getSecond();

                    // Only models whose name equals the resolved name are drawn for this entry.
                    if (!Objects.equals(name, modelName)) {
                        continue;
                    }

                    final U3dModel cref = model;

                    MeshConverter matcher = matchers.find(new Predicate2<MeshConverter>() {
                        @Override
                        public boolean matches(MeshConverter item) {
                            return item.modelType() == cref.getModelType();
                        }
                    });
                    if (matcher == null) {
                        continue;
                    }

                    // Keys are material indices, and every polygon's materialIndex must be present
                    // here. With no material colours only key 0 exists.
                    Dictionary2<Long, CompositePath> buildMap = new Dictionary2<Long, CompositePath>();
                    Dictionary2<Long, Color2> colorMap = matcher.loadMaterialColors(getU3dImage(), item.name, modelName);
                    // A null or empty colour map yields a single path at index 0 with the diffuse
                    // default.
                    if (colorMap == null || colorMap.size() <= 0) {
                        CompositePath single = new CompositePath();
                        single.setPen(new MaterialBinding(diffuse, 0.0f));
                        buildMap.addItem(0L, single);
                    } else {
                        Dictionary2.Enumerator colors = colorMap.iterator();
                        try {
                            while (colors.hasNext()) {
                                KeyValuePair2 pmap = colors.nextEntry();
                                CompositePath single = new CompositePath();
                                single.setPen(new MaterialBinding((Color2) pmap.getValue(), 0.0f));
                                buildMap.addItem((Long) pmap.getKey(), single);
                            }
                        } finally {
                            if (TypeUtils.canCast(colors, Disposable.class)) {
                                colors.dispose();
                            }
                        }
                    }

                    Transform2 finalSceneTrx = sceneTrx;
                    // Polygons are transformed by the scene (viewer) transform first and then by
                    // the entry's accumulated hierarchy transform.
                    for (MaterialPolygon mp : matcher.extractPolygons(model, this, Transform2.multiply(finalSceneTrx, item.transform))) {
                        buildMap.get_Item(mp.materialIndex).addShape(mp.shape);
                    }

                    // Every material path is appended, including ones that received no polygons.
                    Dictionary2.Enumerator builds = buildMap.iterator();
                    try {
                        while (builds.hasNext()) {
                            KeyValuePair2 build = builds.nextEntry();
                            items.add((PathElement) build.getValue());
                        }
                    } finally {
                        if (TypeUtils.canCast(builds, Disposable.class)) {
                            builds.dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.canCast(entries, Disposable.class)) {
                ((Disposable) entries).dispose();
            }
        }

        return items;
    }

    /**
     * Returns null for an empty list, which callers treat as nothing to draw; otherwise one
     * CadSettingsObject holds every element.
     */
    private CadSettingsObject mergePrimitives(List<PathElement> toMerge) {
        CadSettingsObject settings = null;
        Iterator<PathElement> iterator = toMerge.iterator();
        try {
            while (iterator.hasNext()) {
                PathElement current = iterator.next();
                if (this.getInterruptionMonitor() != null) {
                    this.getInterruptionMonitor().checkInterrupted();
                }
                if (settings == null) {
                    settings = new CadSettingsObject();
                }
                settings.addElement(current);
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return settings;
    }

    /**
     * Computes the bounds for current image.
     *
     * @param layoutId The layout to use.
     * @return Whether the bounds were computed.
     */
    @Override
    protected boolean computeBounds(int layoutId, Vector3D[] minPoint, Vector3D[] maxPoint) {
        // Refreshing the mode here also rebuilds source, which for Solid and SolidWithEdges
        // collects and meshes all primitives.
        updateRenderMode();

        if (renderMode3 == ShadingMode.Wireframe) {
            List<PathElement> elements = collectPrimitives(getObserverPoint());
            CadSettingsObject obj = mergePrimitives(elements);
            if (obj != null) {
                // Starting at the extreme opposite values lets accumulateBounds shrink min and
                // grow max to the real extent.
                minPoint[0] = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
                maxPoint[0] = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
                obj.accumulateBounds(minPoint, maxPoint, new Matrix2(), false);
                return true;
            }

        }

        // Non-wireframe modes, and wireframe with nothing to draw, use the base class bounds.
        return super.computeBounds(layoutId, minPoint, maxPoint);
    }

    private void updateRenderMode() {
        if (getRenderContext() == null || getRenderContext().getRasterizationOptions() == null
                || !TypeUtils.isInstance(getRenderContext().getRasterizationOptions(), CadSettings.class)) {
            // Solid is the fallback whenever the rasterization options are missing or are not
            // CadSettings.
            this.renderMode3 = ShadingMode.Solid;
        } else {
            this.renderMode3 = getCadSettings().getFillMode();
        }

        // Only the solid modes build a mesh; wireframe and any other mode leave source as an empty
        // Frame.
        switch (renderMode3) {
            case SolidWithEdges:
                source = buildShape(true);
                break;
            case Solid:
                source = getSolidShape();
                break;
            default:
                source = new Frame();
                break;
        }
    }

    /**
     * Stream params (color, transform matrix, shape) of primitive at layout.
     *
     * @param layoutId Layout id to filter.
     * @return Stream elements iterator.
     */
    @Override
    public Stream<PathElement> streamDrawables(int layoutId) {
        // This branch casts the render context itself to PdfSaveOptions.
        if (this.getRenderContext().getFormat() == ImageFormat2.Pdf
                && ((PdfSaveOptions) this.getRenderContext()).isOptimized()) {
            BinaryStream stream = this.getImage().getDataStreamContainer();
            byte[] base64Content = new byte[(int) stream.getLength()];
            // The image data stream is Base64-decoded and embedded as-is. With no source drawing
            // passed, the camera stays identity and the scale factor stays 0.
            byte[] content = Base64Codec.decode(stream.toByteArray());
            PathElement[] result = new PathElement[1];
            buildPageGraphic(content, this.getPageSize().getWidth(), this.getPageSize().getHeight(), null, result);
            return Stream.of(result[0]);
        }

        if (renderMode3 == ShadingMode.Wireframe) {
            return collectPrimitives(this.getObserverPoint()).stream();
        }

        return Stream.of(super.buildDrawables(layoutId).getChild(0));
    }

    /**
     * Wraps model bytes in an EmbeddedModelGraphic whose camera frames the source's bounds, if an
     * estimator can be made for it.
     */
    public static void buildPageGraphic(byte[] content, float width, float height, Drawing source, PathElement[] result) {
        MatrixFactory cameraTransform = MatrixFactory.identity().copy();
        float scaleFactor = 0.0f;

        if (source != null) {
            ScalarSource estimator = EstimatorRegistry.createEstimator(source, 0);

            if (estimator != null) {
                // A flat model with zero Z extent keeps the identity camera and scale factor 0.
                float depth = (float) MathUtils.abs(estimator.getMinimum().getZ() - estimator.getMaximum().getZ());

                if (!ObjectUtils.areEqual(depth, 0.0f)) {
                    // Rotate by pi.
                    MatrixFactory flip = MatrixFactory.rotation(3.1415927f).copy();

                    // Offset by the middle of the bounds.
                    Vector3D trx = Vector3D.multiply(Vector3D.add(estimator.getMinimum(), estimator.getMaximum()), 0.5);
                    MatrixFactory offset = MatrixFactory.translation(new Vector3F((float) trx.getX(), (float) trx.getY(), (float) trx.getZ())).copy();

                    // Scale from the largest size; it also sets the camera shift along Z.
                    // 36 degrees is the camera field of view (fov).
                    // The camera shift is the size divided by tangent(fov / 2.0).
                    float almax = MathUtils.max((float) MathUtils.abs(estimator.getMinimum().getX() - estimator.getMaximum().getX()), (float) MathUtils.abs(estimator.getMinimum().getY() - estimator.getMaximum().getY()));
                    // Dividing by 2*tan(18°) ≈ 0.6498 gives about 3.08 times the largest extent.
                    // For bounds of 10 by 4 by 6 that is a camera distance of about 30.8.
                    scaleFactor = (2 * MathUtils.max(almax, depth)) / (float)(2.0 * MathUtils.tan(Math.PI * (36 / 2.0) / 180.0));
                    MatrixFactory camera = MatrixFactory.translation(new Vector3F(0.0f, 0.0f, -scaleFactor)).copy();

                    // Offset, then flip, then camera pull-back is composed and inverted, turning
                    // the camera placement into a view transform.
                    MatrixFactory.multiply(MatrixFactory.multiply(offset, flip), camera).copyTo(cameraTransform);
                    cameraTransform.invert();
                }
            }
        }

        // The graphic box keeps a 1% margin on each side, so a 500-wide page gives x 5 and width
        // 490.
        result[0] = new EmbeddedModelGraphic(content, new Box(width * 0.01f, height * 0.01f, width * 0.98f, height * 0.98f), cameraTransform.copy(), scaleFactor);
    }

    /**
     * Renders shape.
     *
     * @return Completed exportable shape.
     */
    public final Frame getSolidShape() {
        return buildShape(false);
    }

    final Frame buildShape(boolean renderEdges) {
        // Only wireframe applies the viewer transform; solid meshes are built in untransformed
        // model space.
        ObserverPoint viewPoint = renderMode3 == ShadingMode.Wireframe ? getObserverPoint() : new ObserverPoint();

        List<PathElement> all = collectPrimitives(viewPoint);
        CadSettingsObject merged = mergePrimitives(all);
        // With no primitives an empty Frame is returned rather than running MeshBuilder.
        if (merged != null) {
            MeshBuilder builder = new MeshBuilder(getInterruptionMonitor(), renderEdges);
            builder.process(merged);
            return builder.getScene();
        }

        return new Frame();
    }

    /**
     * Public access to {@link #computeBounds(int, Vector3D[], Vector3D[])}.
     */
    public final boolean computeBounds2(int layoutId, Vector3D[] minPoint, Vector3D[] maxPoint) {
        // Exposes the protected computeBounds so U3dBounds can fetch bounds through its own
        // renderer instance.
        return this.computeBounds(layoutId, minPoint, maxPoint);
    }
}
