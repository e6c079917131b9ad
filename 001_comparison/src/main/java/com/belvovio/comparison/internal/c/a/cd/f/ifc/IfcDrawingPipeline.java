/*
 * Builds the render scene and drawable stream for an IFC image. computeBounds calls
 * updateDrawMode, which takes the shading mode from the page layout when that layout is
 * CadSettings and otherwise uses Solid. It then builds a mesh Frame for Solid and SolidWithEdges,
 * or an empty Frame for Wireframe. Each shape becomes a path: its items are walked, a
 * ContentSource handler is looked up by each item's runtime type in the map filled by the
 * constructor, and touching subpaths are joined. In Wireframe mode, bounds come from a
 * BoundsCalculator and streamDrawables builds paths lazily; other modes defer to the base class.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifc;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.c.a.cd.impl.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.impl.drawing.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.MeshBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.SceneBuilder;
import com.belvovio.comparison.internal.c.a.cd.impl.builders.ContentSource;
import com.belvovio.comparison.internal.c.a.cd.impl.builders.ContextFactory;
import com.belvovio.comparison.internal.c.a.cd.impl.builders.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.cd.impl.builders.RenderingSettings;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.impl.common.ExceptionHelper;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.impl.items.Drawable;
import com.belvovio.comparison.internal.c.a.cd.impl.items.IfcAxis12Placement;
import com.belvovio.comparison.internal.c.a.cd.impl.items.IfcVector;
import com.belvovio.comparison.internal.c.a.cd.impl.items.ProxyRenderer;
import com.belvovio.comparison.internal.c.a.cd.impl.model.ShapeSource;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.impl.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.impl.scene3d.Frame;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcImage;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.Objects;
import java.util.stream.Stream;

public class IfcDrawingPipeline extends SceneBuilder {
    /**
     * Stays null until updateDrawMode runs from computeBounds, so streamDrawables called before
     * that falls back to the base class content.
     */
    private ShadingMode renderMode;
    /**
     * Keyed by the runtime type of a drawable item; items whose type has no entry are skipped in
     * buildShape.
     */
    private final Dictionary2<GeometryHandle, ContentSource> handlers =
            new Dictionary2<>();

    private IfcImage getIfcImage() {
        return (IfcImage) getImage();
    }

    /**
     * Returns null when no shape passes the layer filter, which buildBody turns into an empty
     * Frame.
     */
    private CadSettingsObject buildShapes(CadCollection<ShapeSource> shapeSet, ObserverPoint point) {
        // A null color means each shape keeps its own document color; otherwise every shape is
        // drawn in the configured draw color.
        Color2 material = getSettings().getDrawTypeMode() == CadDrawTypeMode.UseObjectColor ? null
                : new Color2(getSettings().getDrawColor().toArgb());
        ItemList<String> layersToRender = getLayerFilter();
        CadSettingsObject shapes = null;
        Iterator iterator = shapeSet.iterator();
        try {
            while (iterator.hasNext()) {
                ShapeSource shapeSource = (ShapeSource) iterator.next();
                // Checked once per shape source, so a long build can be interrupted between
                // shapes.
                if (getProgress() != null) {
                    getProgress().checkInterrupted();
                }
                // With no layer filter, every shape is built; otherwise only shapes whose layer
                // name is in the filter list are built.
                if (layersToRender == null || layersToRender.containsItem(shapeSource.getLayerName())) {
                    CompositePath path = buildShape(shapeSource, material, point);
                    if (path == null) {
                        continue;
                    }
                    if (shapes == null) {
                        shapes = new CadSettingsObject();
                    }
                    shapes.addChild(path);
                }
            }
        } finally {
            // The iterator is disposed even when building throws or is interrupted.
            if (TypeUtils.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return shapes;
    }

    private ObserverPoint getObserverPoint() {
        // Without settings, a default ObserverPoint is used instead of the configured view point.
        return getSettings() == null ? new ObserverPoint() : getSettings().getViewPoint();
    }

    private void updateDrawMode() {
        // Only a page layout that is a CadSettings supplies the shading mode; any other or missing
        // layout falls back to Solid.
        if (getOptions() != null && getOptions().getPageLayout() != null
                && TypeUtils
                .isInstance(getOptions().getPageLayout(), CadSettings.class)) {
            renderMode = getSettings().getShadingMode();
        } else {
            renderMode = ShadingMode.Solid;
        }

        // Wireframe, and any mode not listed, gets an empty Frame; its paths are produced later by
        // streamDrawables.
        switch (renderMode) {
            case SolidWithEdges:
                scene = buildBody(true);
                break;
            case Solid:
                scene = getSolidBody();
                break;
            case Wireframe:
            default:
                scene = new Frame();
                break;
        }
    }

    private ItemList<String> getLayerFilter() {
        ItemList<String> layersToRender = null;
        // An empty or missing layer list yields null, meaning no filtering; otherwise the filter
        // is built from getLayerNames rather than from getLayers itself.
        if (getSettings().getLayers() != null && getSettings().getLayers().size() > 0) {
            layersToRender = new ItemList<String>(
                    ArrayUtils.toEnumerable(getSettings().getLayerNames().toArray(new String[0])));
        }
        return layersToRender;
    }

    private CompositePath buildShape(ShapeSource shapeSource, Color2 drawingColor, ObserverPoint observer) {
        Color2 color = drawingColor;
        if (color == null) {
            // no global drawing color from the options: use the color from the document
            color = shapeSource.getColor();
        }

        CompositePath compositePath = new CompositePath();
        compositePath.setPen(new MaterialBinding(color, 0.0f));
        Iterator iterator = shapeSource.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                Drawable drawable = (Drawable) iterator.next();
                ContentSource[] found = {null};
                // The lookup writes into the one-element array, which stays null when no handler
                // is registered for the item's type.
                handlers.tryGetValue(ObjectUtils.getType(drawable), found);
                ContentSource handler = found[0];
                if (handler == null) {
                    continue;
                }
                PathElement path2 = handler.buildPath(drawable,
                        this, observer);
                if (path2 == null) {
                    continue;
                }
                // A handler that returns a CompositePath replaces the accumulated path, including
                // its pen, rather than being nested; other elements are appended as children.
                if (TypeUtils.isInstance(path2, CompositePath.class)) {
                    compositePath = (CompositePath) path2;
                } else {
                    compositePath.addChild(path2);
                }
            }
        } finally {
            if (TypeUtils.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Any RuntimeException from merging is passed through ExceptionHelper.prepareRethrow and
        // then rethrown as the same object.
        try {
            return mergeShapes(compositePath);
        } catch (RuntimeException e) {
            ExceptionHelper.prepareRethrow(e);
            throw e;
        }
    }

    // joins consecutive subpaths whose end and start points meet
    private CompositePath mergeShapes(CompositePath cp) {
        // Zero or one child needs no joining, so the same object is returned.
        if (cp.childCount() <= 1) {
            return cp;
        }

        // The merged path copies brush, fill mode, clip and pen, so only the child list differs
        // from the input.
        CompositePath merged = new CompositePath();
        merged.setBrush(cp.getBrush());
        merged.setFillMode(cp.getFillMode());
        merged.setClip(cp.getClip());
        merged.setPen(cp.getPen());

        // breakAfterClose is true exactly when the last child added to merged is a Subpath, which
        // makes the cast of merged's last child below valid; a non-Subpath child resets it.
        boolean breakAfterClose = false;
        for (int i = 0; i < cp.childCount(); i++) {
            PathElement ent = cp.getChild(i);
            if (TypeUtils.isInstance(ent, Subpath.class)) {
                if (breakAfterClose) {
                    Subpath rop1 = ((Subpath) merged.getChild(merged.childCount() - 1));
                    // If the previous subpath has no children, the current subpath is skipped and
                    // not added.
                    if (rop1.childCount() == 0) {
                        continue;
                    }
                    // The casts require each subpath's last child to be a PolyLineSegment2. The
                    // join compares the last point of the previous subpath with the first point of
                    // the current subpath's last segment.
                    PolyLineSegment2 l1 = (PolyLineSegment2) rop1.getChild(rop1.childCount() - 1);
                    Vector3D end1 = (Vector3D) l1.getPoints().get_Item(l1.getPoints().size() - 1);
                    Subpath rop2 = (Subpath) cp.getChild(i);
                    if (rop2.childCount() == 0) {
                        // An empty current subpath is likewise left out.
                        continue;
                    }
                    PolyLineSegment2 l2 = (PolyLineSegment2) rop2.getChild(rop2.childCount() - 1);
                    Vector3D start2 = (Vector3D) l2.getPoints().get_Item(0);
                    // Example: if the previous subpath ends at (1,0,0) and the current segment
                    // holds (1,0,0), (2,0,0), (3,0,0), only (2,0,0) is appended and the current
                    // subpath is not added. Without a match it is added whole. The append needs at
                    // least two points in the segment.
                    if (end1.equals(start2)) {
                        l1.getPoints().addItem(l2.getPoints().get_Item(1));
                    } else {
                        merged.addChild(rop2);
                    }
                } else {
                    breakAfterClose = true;
                    merged.addChild(cp.getChild(i));
                }
            } else {
                merged.addChild(ent);
                breakAfterClose = false;
            }
        }
        return merged;
    }

    @Override
    public boolean hasPendingLayout() {
        return true;
    }

    public IfcDrawingPipeline(IfcImage image, int backgroundColor) {
        // No scene is passed to the base class; the scene field is assigned later by
        // updateDrawMode.
        super(null, image, backgroundColor);
        // Registers handlers for three drawable types; items of any other type contribute nothing
        // to a shape's path.
        this.handlers.addItem(TypeUtils.typeOf(ProxyRenderer.class),
                new LayoutRenderer());
        this.handlers.addItem(TypeUtils.typeOf(IfcAxis12Placement.class),
                new RenderingSettings());

        this.handlers.addItem(TypeUtils.typeOf(IfcVector.class),
                new ContextFactory());
    }

    @Override
    protected boolean computeBounds(int i, Vector3D[] minimum, Vector3D[] maximum) {
        // updateDrawMode runs here, so each bounds query rebuilds the scene for the current
        // shading mode before bounds are read.
        updateDrawMode();
        if (renderMode == ShadingMode.Wireframe) {
            // Wireframe bounds come straight from the BoundsCalculator, with the progress listener
            // attached. Only index 0 of the output arrays is filled, and the frame index i is not
            // used.
            BoundsCalculator bounds2 = getIfcImage().l();
            bounds2.setProgressListener(getProgress());
            float min_x = bounds2.getMinX();
            float min_y = bounds2.getMinY();
            float min_z = bounds2.getMinZ();

            float max_x = bounds2.getMaxX();
            float max_y = bounds2.getMaxY();
            float max_z = bounds2.getMaxZ();

            minimum[0] = new Vector3D(min_x, min_y, min_z);
            maximum[0] = new Vector3D(max_x, max_y, max_z);

            return true;
        }
        // Other modes defer to the base class after the scene has been rebuilt.
        return super.computeBounds(i, minimum, maximum);
    }

    protected final Frame getSolidBody() {
        return buildBody(false);
    }

    final Frame buildBody(boolean hardEdges) {
        // Only Wireframe uses the configured view point; the shaded modes build with a default
        // ObserverPoint.
        ObserverPoint observer = renderMode == ShadingMode.Wireframe
                ? getObserverPoint()
                : new ObserverPoint();
        CadSettingsObject shapes = buildShapes(getIfcImage().j(), observer);
        if (shapes != null) {
            // hardEdges is true for SolidWithEdges and false for Solid through getSolidBody.
            MeshBuilder builder = new MeshBuilder(getProgress(), hardEdges);
            builder.addShapes(shapes);
            return builder.build();
        }
        return new Frame();
    }

    @Override
    public Stream<PathElement> streamDrawables(int frameNumber) {
        if (this.renderMode == ShadingMode.Wireframe) {
            ObserverPoint observer = getObserverPoint();
            Color2 drawingColor = getSettings().getDrawTypeMode() == CadDrawTypeMode.UseObjectColor ? null
                    : new Color2(getSettings().getDrawColor().toArgb());
            ItemList<String> layerFilter = getLayerFilter();
            // The shapes are copied into an ItemList and mapped lazily, so the progress check and
            // path building happen as the stream is consumed.
            return new ItemList<ShapeSource>(getIfcImage().j())
                    .stream().<PathElement>map(shape -> {
                        if (getProgress() != null) {
                            getProgress().checkInterrupted();
                        }
                        if (layerFilter != null && !layerFilter.containsItem(shape.getLayerName())) {
                            // Shapes outside the layer filter map to null and are removed by the
                            // filter below.
                            return null;
                        }
                        return buildShape(shape, drawingColor, observer);
                    }).filter(Objects::nonNull);
        }

        // Non-wireframe modes stream only the first child of the base class's page content for the
        // frame.
        return Stream.of(super.getPageContent(frameNumber).getChild(0));
    }

    @Override
    public void applyStyle(LineCaps style) {
        // Line caps go to the static DashPatterns setting, which all builders share.
        DashPatterns.setCapSettings(style);
    }

    @Override
    public boolean isLayerVisible(String layerName) {
        // Every layer reports visible here; layer selection is applied when shapes are built
        // instead.
        return true;
    }
}
