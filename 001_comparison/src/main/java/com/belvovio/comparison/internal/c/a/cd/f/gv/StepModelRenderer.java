/*
 * Builds a renderable scene from a STEP image. It walks the image's logical-model maps to find the
 * geometry items to draw and the transform each one is placed with. It then converts each item
 * through whichever of four registered converters claims its item type. In wireframe mode the
 * resulting path elements are streamed directly; in the solid modes they are fed to a MeshBuilder
 * that produces a Frame stored in the inherited source field. computeBounds calls
 * updateRenderMode, which sets renderMode4 and source. Until that has run, renderMode4 is null, so
 * streamDrawables takes the non-wireframe branch. A style map from items to styles is built lazily
 * from the image's styles collection.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gv;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.external.lib.cad.core.math.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.MeshBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.SceneBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.geometry3.AdvancedFaceConverter;
import com.belvovio.comparison.internal.c.a.cd.f.geometry3.FaceSurfaceConverter;
import com.belvovio.comparison.internal.c.a.cd.f.geometry3.StepItemConverter;
import com.belvovio.comparison.internal.c.a.cd.f.geometry3.TriangulatedGeometryConverter;
import com.belvovio.comparison.internal.c.a.cd.f.geometry3.TrimmedCurveConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.external.lib.cad.core.scene.Frame;
import com.belvovio.comparison.internal.external.lib.cad.core.runtime.DataObject;
import com.belvovio.comparison.internal.external.lib.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.external.lib.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.external.lib.cad.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.StpImage;
import com.belvovio.comparison.internal.external.lib.cad.fileformats.stp.helpers.StepStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepAxis2Placement3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemDefinedTransformation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class StepModelRenderer extends SceneBuilder {
    /**
     * Written only by updateRenderMode; null before the first computeBounds or measureBounds call.
     */
    private ShadingMode renderMode4;
    /**
     * Cache for getStyleMap; null means not yet built. Once built it is never rebuilt, so style
     * changes made to the image afterwards are not reflected.
     */
    private Dictionary2<StepRepresentationItem, StepStyle> styleMap = null;
    /**
     * Filled once in the constructor. An item whose type none of these converters lists is never
     * converted itself, and collectDescendants descends into its children instead.
     */
    private final ItemList<StepItemConverter> itemRenderers = new ItemList<>();

    public final ShadingMode getRenderMode() {
        return renderMode4;
    }

    /**
     * Gets a value indicating whether is has pending layout.
     */
    @Override
    public boolean hasPendingLayout() {
        // Always true, whatever the renderer's state.
        return true;
    }

    /**
     * Applies the style.
     *
     * @param style The style.
     */
    @Override
    public void applyStyle(LineCaps style) {
        // Passes the cap style to the static DashPatterns entry point rather than storing it on
        // this instance.
        DashPatterns.setCapSettings(style);
    }

    /**
     * Gets the step image.
     */
    private StpImage getStepImage() {
        // The cast holds because the constructor passes an StpImage to the base class as the
        // drawing.
        return (StpImage) getDrawing();
    }

    /**
     * Gets the style map.
     */
    public final Dictionary2<StepRepresentationItem, StepStyle> getStyleMap() {
        // Lazy initialisation with no locking; the first caller pays for the whole two-pass
        // buildStyleMap.
        if (this.styleMap == null) {
            this.styleMap = buildStyleMap();
        }
        return this.styleMap;
    }

    /**
     * Collects descendants from an item.
     *
     * @param item The item.
     * @param items The items.
     */
    private void collectDescendants(final StepRepresentationItem item, ItemList<StepRepresentationItem> items) {
        // Depth-first walk that appends every non-null child, but recurses only into children no
        // converter handles. The starting item itself is never added. Example: item A with
        // children B (a type a converter handles, having child C) and D (unhandled, having child
        // E) yields [B, D, E]; C is skipped because B's converter is expected to cover it.
        final Iterator iterator = item.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                final StepRepresentationItem stepRepresentationItem = (StepRepresentationItem) iterator.next();
                // Null children are skipped and not descended into.
                if (stepRepresentationItem != null) {
                    items.addItem(stepRepresentationItem);
                    StepItemConverter first = this.itemRenderers.find(new Predicate2<StepItemConverter>() {
                        @Override
                        public boolean matches(StepItemConverter stepItemConverter) {
                            return stepItemConverter.getItemTypes().containsItem(stepRepresentationItem.getItemType());
                        }
                    });
                    if (first == null) {
                        this.collectDescendants(stepRepresentationItem, items);
                    }
                }
            }
        } finally {
            // Every loop in this class disposes its iterator in a finally block when the iterator
            // is Disposable, even when a cancellation check throws.
            if (TypeUtils.isAssignableTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Collects the items and their placements.
     *
     * @param item The item.
     * @param matrix The matrix.
     */
    private List<ItemPlacement> collectItemsWithPlacement(StepRepresentationItem item, Transform2 matrix) {
        // Each logical-model entry maps a key to a dictionary from items to sets of definitions.
        // This method finds every entry whose dictionary contains item, then composes matrix with
        // each definition's placement. If that entry's key is itself contained in some other
        // entry, it recurses on the key with the composed transform. Otherwise the key ends the
        // chain, and its collected geometry is emitted once per definition with the composed
        // transform.
        List<ItemPlacement> list = new ItemList<>();
        final Iterator iterator = getStepImage().getCollections().getLogicalModels().iterator();
        try {
            while (iterator.hasNext()) {
                final KeyValuePair2 pair = (KeyValuePair2) iterator.next();
                if (((Dictionary2) pair.getValue()).containsKey(item)) {
                    // b becomes true when pair's key appears inside some model's dictionary,
                    // meaning the chain has to be followed one more level through the key.
                    boolean b = false;
                    final Iterator iterator3 = getStepImage().getCollections().getLogicalModels().iterator();
                    try {
                        while (iterator3.hasNext()) {
                            if (((Dictionary2) ((KeyValuePair2) iterator3.next()).getValue()).containsKey(pair.getKey())) {
                                b = true;
                                break;
                            }
                        }
                    } finally {
                        if (TypeUtils.isAssignableTo(iterator3, Disposable.class)) {
                            ((Disposable) iterator3).dispose();
                        }
                    }
                    ItemList<StepRepresentationItem> itemList = null;
                    // Geometry is gathered only for a key that ends the chain; when b is true,
                    // itemList stays null and is not read.
                    if (!b) {
                        itemList = new ItemList<>();
                        // If the key has indirect models, the descendants of each of those items
                        // are gathered; otherwise the descendants of the key itself are gathered.
                        if (((Dictionary2) getStepImage().getCollections().getIndirectModels()).containsKey(pair.getKey())) {
                            ItemList.ItemListIterator iterator4 = ((ItemList) ((Dictionary2) getStepImage().getCollections()
                                    .getIndirectModels()).get_Item(pair.getKey())).iterator();
                            try {
                                while (iterator4.hasNext()) {
                                    StepRepresentationItem stepRepresentationItem = (StepRepresentationItem) iterator4.next();
                                    if (getRenderFrame() != null) {
                                        getRenderFrame().checkCancellation();
                                    }
                                    this.collectDescendants(stepRepresentationItem, itemList);
                                }
                            } finally {
                                if (TypeUtils.isAssignableTo(iterator4, Disposable.class)) {
                                    iterator4.dispose();
                                }
                            }
                        } else {
                            this.collectDescendants((StepRepresentationItem) pair.getKey(), itemList);
                        }
                    }
                    for (StepRepresentationItem def : (HashSet<StepRepresentationItem>) ((Dictionary2) pair.getValue()).get_Item(item)) {
                        // The local placement defaults to identity. It is replaced only when the
                        // definition is an item-defined transformation whose transform item is an
                        // Axis2Placement3D.
                        Transform2 identity = new Transform2();
                        if (TypeUtils.isInstanceOf(def, StepItemDefinedTransformation.class)) {
                            StepItemDefinedTransformation stepItemDefinedTransformation = (StepItemDefinedTransformation) def;
                            if (TypeUtils.isInstanceOf(stepItemDefinedTransformation.getTransformItem2(), StepAxis2Placement3D.class)) {
                                identity = ((StepAxis2Placement3D) stepItemDefinedTransformation.getTransformItem2()).toTransform();
                            }
                        }
                        // The caller's accumulated matrix is the first operand and this level's
                        // placement the second. Keep this order when changing the traversal, since
                        // swapping operands alters the composed placement.
                        Transform2 transform2 = Transform2.multiply(matrix, identity);
                        // Recursing on the key carries the composed transform further up the
                        // chain; every placement found there is appended unchanged.
                        if (b) {
                            final Iterator<ItemPlacement> iterator2 = this.collectItemsWithPlacement((StepRepresentationItem) pair.getKey(), transform2).iterator();
                            try {
                                while (iterator2.hasNext()) {
                                    ItemPlacement itemPlacement = iterator2.next();
                                    if (getRenderFrame() != null) {
                                        getRenderFrame().checkCancellation();
                                    }
                                    list.add(itemPlacement);
                                }
                            } finally {
                                if (TypeUtils.isAssignableTo(iterator2, Disposable.class)) {
                                    ((Disposable) iterator2).dispose();
                                }
                            }
                        } else {
                            final Iterator iterator5 = itemList.iterator();
                            try {
                                while (iterator5.hasNext()) {
                                    StepRepresentationItem stepRepresentationItem2 = (StepRepresentationItem) iterator5.next();
                                    if (getRenderFrame() != null) {
                                        getRenderFrame().checkCancellation();
                                    }
                                    // Every collected item gets its own ItemPlacement, but all
                                    // items from one definition share the same transform2
                                    // instance.
                                    ItemPlacement itemPlacement2 = new ItemPlacement();
                                    itemPlacement2.item = stepRepresentationItem2;
                                    itemPlacement2.placement = transform2;
                                    list.add(itemPlacement2);
                                }
                            } finally {
                                if (TypeUtils.isAssignableTo(iterator5, Disposable.class)) {
                                    ((Disposable) iterator5).dispose();
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.isAssignableTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return list;
    }

    /**
     * Collects the top items.
     */
    private List<ItemPlacement> collectTopItems() {
        // Builds the list of items to draw. When logical models exist, the chain walk starts from
        // each model entry whose dictionary is empty, using identity. Otherwise the image's
        // top-level items are used directly.
        List<ItemPlacement> list = new ItemList<>();
        if (getStepImage().getCollections().getLogicalModels().size() > 0) {
            final Iterator iterator = getStepImage().getCollections().getLogicalModels().iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair2 pair = (KeyValuePair2) iterator.next();
                    // Only entries with an empty dictionary start a walk; entries that contain
                    // items are reached through collectItemsWithPlacement instead.
                    if (((Dictionary2) pair.getValue()).size() == 0) {
                        final Iterator<ItemPlacement> iterator2 = this.collectItemsWithPlacement((StepRepresentationItem) pair.getKey(), new Transform2()).iterator();
                        try {
                            while (iterator2.hasNext()) {
                                ItemPlacement itemPlacement = iterator2.next();
                                if (getRenderFrame() != null) {
                                    getRenderFrame().checkCancellation();
                                }
                                list.add(itemPlacement);
                            }
                        } finally {
                            if (TypeUtils.isAssignableTo(iterator2, Disposable.class)) {
                                ((Disposable) iterator2).dispose();
                            }
                        }
                    }
                }
            } finally {
                if (TypeUtils.isAssignableTo(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            // One identity instance is shared by every placement created in this branch.
            final Transform2 identity = new Transform2();
            final Iterator iterator3 = getStepImage().getTopLevelItems().iterator();
            try {
                while (iterator3.hasNext()) {
                    final StepRepresentationItem stepRepresentationItem = (StepRepresentationItem) iterator3.next();
                    if (getRenderFrame() != null) {
                        getRenderFrame().checkCancellation();
                    }
                    StepItemConverter first = this.itemRenderers.find(new Predicate2<StepItemConverter>() {
                        @Override
                        public boolean matches(StepItemConverter stepItemConverter) {
                            return stepItemConverter.getItemTypes().containsItem(stepRepresentationItem.getItemType());
                        }
                    });
                    // Top-level items that no converter handles are dropped here; their children
                    // are not searched in this branch.
                    if (first != null) {
                        ItemPlacement itemPlacement2 = new ItemPlacement();
                        itemPlacement2.item = stepRepresentationItem;
                        itemPlacement2.placement = identity;
                        list.add(itemPlacement2);
                    }
                }
            } finally {
                if (TypeUtils.isAssignableTo(iterator3, Disposable.class)) {
                    ((Disposable) iterator3).dispose();
                }
            }
        }
        return list;
    }

    /**
     * Builds the style map.
     */
    private Dictionary2<StepRepresentationItem, StepStyle> buildStyleMap() {
        // Builds the map in two passes. First, every key in the styles collection gets its own
        // style, and its descendants are collected. Then each collected descendant that has no
        // entry yet gets its styled ancestor's style. Explicit styles therefore win over inherited
        // ones. Example: style S1 on A, which has descendant B, and style S2 on B; B keeps S2.
        // When two styled ancestors reach the same unstyled item, the one earlier in the styles
        // iteration wins.
        Dictionary2<StepRepresentationItem, StepStyle> dictionary = new Dictionary2<>();
        ItemList<StyledItem> list = new ItemList<>();
        final Dictionary2.DictionaryIterator iterator = getStepImage().getCollections().getStyles().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2 pair = iterator.nextEntry();
                if (getRenderFrame() != null) {
                    getRenderFrame().checkCancellation();
                }
                StyledItem styledItem = new StyledItem();
                styledItem.style = (StepStyle) pair.getValue();
                styledItem.items = new ItemList<>();
                this.collectDescendants((StepRepresentationItem) pair.getKey(), styledItem.items);
                // The copy is shallow, so the stored StyledItem shares the items list just filled.
                list.addItem(styledItem.copy());
                dictionary.addItem((StepRepresentationItem) pair.getKey(), (StepStyle) pair.getValue());
            }
        } finally {
            if (TypeUtils.isAssignableTo(iterator, Disposable.class)) {
                iterator.dispose();
            }
        }
        ItemList.ItemListIterator iterator2 = list.iterator();
        try {
            while (iterator2.hasNext()) {
                StyledItem styledItem2 = (StyledItem) iterator2.next();
                final Iterator iterator3 = styledItem2.items.iterator();
                try {
                    while (iterator3.hasNext()) {
                        StepRepresentationItem stepRepresentationItem = (StepRepresentationItem) iterator3.next();
                        if (getRenderFrame() != null) {
                            getRenderFrame().checkCancellation();
                        }
                        // containsKey keeps explicit styles and earlier inherited styles from
                        // being overwritten.
                        if (!dictionary.containsKey(stepRepresentationItem)) {
                            dictionary.addItem(stepRepresentationItem, styledItem2.style);
                        }
                    }
                } finally {
                    if (TypeUtils.isAssignableTo(iterator3, Disposable.class)) {
                        ((Disposable) iterator3).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isAssignableTo(iterator2, Disposable.class)) {
                iterator2.dispose();
            }
        }
        return dictionary;
    }

    public StepModelRenderer(StpImage image, int colorDepth) {
        // The drawing is passed straight to the base class, which getStepImage later reads back
        // and casts.
        super(null, image, colorDepth);
        this.itemRenderers.addItem(new TrimmedCurveConverter());
        this.itemRenderers.addItem(new FaceSurfaceConverter());
        this.itemRenderers.addItem(new AdvancedFaceConverter());
        this.itemRenderers.addItem(new TriangulatedGeometryConverter());
    }

    /**
     * Updates the render mode.
     */
    private void updateRenderMode() {
        // The page's fill mode is used only when the render context's page layout is a
        // CadSettings; in every other case, including a missing context or layout, the mode falls
        // back to Wireframe.
        if (getRenderContext() != null && getRenderContext().getPageLayout() != null && TypeUtils.isInstanceOf(getRenderContext().getPageLayout(), CadSettings.class)) {
            this.renderMode4 = getPageSettings().getFillMode();
        } else {
            this.renderMode4 = ShadingMode.Wireframe;
        }
        // SolidWithEdges builds a mesh with edges and Solid builds one without. Every other mode,
        // Wireframe included, leaves source as an empty Frame, since wireframe output comes from
        // streamDrawables instead.
        switch (this.renderMode4) {
            case SolidWithEdges: {
                source = this.createGeometry(true);
                break;
            }
            case Solid: {
                source = this.createSolidModel();
                break;
            }
            default: {
                source = new Frame();
                break;
            }
        }
    }

    /**
     * Computes the scene bounds.
     *
     * @param index      The index.
     * @param min        The min vector.
     * @param max        The max vector.
     * @return True in case of success, otherwise failure.
     */
    @Override
    protected boolean computeBounds(int index, Vector3D[] min, Vector3D[] max) {
        // Runs updateRenderMode on every call, so each bounds query recomputes the mode and, in
        // solid modes, rebuilds the whole mesh.
        this.updateRenderMode();
        if (this.renderMode4 == ShadingMode.Wireframe) {
            CadSettingsObject renderItems = this.renderItems(this.collectTopItems(), this.getObserverPoint());
            if (renderItems != null) {
                // min starts at +Double.MAX_VALUE on each axis and max at -Double.MAX_VALUE, so
                // the first point transform visits replaces both and later points only widen the
                // box.
                min[0] = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
                max[0] = new Vector3D(-1.7976931348623157E308, -1.7976931348623157E308, -1.7976931348623157E308);
                renderItems.transform(min, max, new Matrix2(), false);
                // Returns true only when at least one top item produced a path element. With no
                // renderable items, or in solid modes, the base computeBounds decides instead.
                return true;
            }
        }
        return super.computeBounds(index, min, max);
    }

    /**
     * Measures the scene's bounds.
     *
     * @param index        The layer index.
     * @param topLeft      The top left point.
     * @param bottomRight     The bottom right point.
     * @return True in case of success, otherwise failure.
     */
    public final boolean measureBounds(int index, Vector3D[] topLeft, Vector3D[] bottomRight) {
        // Public entry point; like computeBounds, it refreshes the render mode and source as a
        // side effect.
        return this.computeBounds(index, topLeft, bottomRight);
    }

    /**
     * Renders the item.
     *
     * @param items The items.
     * @param point The point.
     */
    public final CadSettingsObject renderItems(List<ItemPlacement> items, ObserverPoint point) {
        // Returns null when no placement yields a path element, so callers must check for null.
        // Otherwise every non-null result is added as a child of one CadSettingsObject, in input
        // order.
        CadSettingsObject cadSettingsObject = null;
        final Iterator<ItemPlacement> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ItemPlacement itemPlacement = iterator.next();
                // The cancellation check sits outside the try below, so a cancellation raised here
                // is not swallowed by the catch.
                if (this.getRenderFrame() != null) {
                    this.getRenderFrame().checkCancellation();
                }
                try {
                    PathElement renderItem = this.renderItem(itemPlacement.item, itemPlacement.placement, point);
                    if (renderItem != null) {
                        if (cadSettingsObject == null) {
                            cadSettingsObject = new CadSettingsObject();
                        }
                        cadSettingsObject.addChild(renderItem);
                    }
                } catch (RuntimeException ex) {
                    // A runtime failure while converting a non-null item skips that item and keeps
                    // going. Only a failure with a null item is rethrown, and renderItem returns
                    // null for a null item before any conversion.
                    if (itemPlacement.item != null) {
                        continue;
                    }
                    throw ex;
                }
            }
        } finally {
            if (TypeUtils.isAssignableTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return cadSettingsObject;
    }

    /**
     * Creates the solid model.
     */
    protected final Frame createSolidModel() {
        return this.createGeometry(false);
    }

    /**
     * Creates the geometry.
     *
     * @param edges if set to true edges.
     */
    final Frame createGeometry(boolean edges) {
        // Returns an empty Frame in wireframe mode or when nothing renders; otherwise it returns
        // the scene the MeshBuilder builds from all top items.
        Frame layers = new Frame();
        if (this.renderMode4 == ShadingMode.Wireframe) {
            return layers;
        }
        // Uses a default ObserverPoint here, not the one from the page settings.
        CadSettingsObject renderItems = this.renderItems(this.collectTopItems(), new ObserverPoint());
        if (renderItems != null) {
            MeshBuilder meshBuilder = new MeshBuilder(this.getRenderFrame(), edges);
            meshBuilder.addObject(renderItems);
            layers = meshBuilder.getScene();
        }
        return layers;
    }

    /**
     * Renders the item.
     *
     * @param item The item.
     * @param transform  The transform.
     * @param point      The point.
     */
    final PathElement renderItem(final StepRepresentationItem item, Transform2 transform, ObserverPoint point) {
        // Returns null for a null item or for an item no converter claims. Otherwise the matching
        // converter builds the node, receiving this renderer, the placement transform and the
        // observer point.
        if (item == null) {
            return null;
        }
        StepItemConverter itemConverter = this.itemRenderers.find(new Predicate2<StepItemConverter>() {
            @Override
            public boolean matches(StepItemConverter stepItemRenderer) {
                return stepItemRenderer.getItemTypes().containsItem(item.getItemType());
            }
        });
        if (itemConverter != null) {
            return itemConverter.createNode(item, this, transform, point);
        }
        return null;
    }

    /**
     * Gets the observer point.
     */
    private ObserverPoint getObserverPoint() {
        // Falls back to a default ObserverPoint when there are no page settings.
        return (this.getPageSettings() == null) ? new ObserverPoint() : this.getPageSettings().getObserverPoint();
    }

    /**
     * Streams the paths.
     *
     * @param index The index.
     */
    @Override
    public Stream<PathElement> streamDrawables(int index) {
        // In wireframe mode the index is ignored. The top items are collected eagerly, but each
        // one is converted only as the stream is consumed. Unlike renderItems, a converter failure
        // here propagates to the consumer, and null results are filtered out.
        if (this.renderMode4 == ShadingMode.Wireframe) {
            ObserverPoint point = this.getObserverPoint();
            return this.collectTopItems().stream().map(itemPlacement -> {
                if (this.getRenderFrame() != null) {
                    this.getRenderFrame().checkCancellation();
                }
                return this.renderItem(itemPlacement.item, itemPlacement.placement, point);
            }).filter(Objects::nonNull);
        }
        // In every other mode, including the null mode before updateRenderMode has run, the stream
        // holds just the first child of the base class's layer for this index.
        return Stream.of(super.createLayer(index).getChild(0));
    }

    static class StyledItem extends DataObject implements Cloneable {
        /**
         * The style.
         */
        public StepStyle style;

        /**
         * The items.
         */
        public ItemList<StepRepresentationItem> items;

        /**
         * Copies to.
         *
         * @param dest The destination.
         */
        public void copyTo(StyledItem dest) {
            // Shallow copy: the destination shares the same style object and the same items list.
            dest.style = this.style;
            dest.items = this.items;
        }

        /**
         * Makes a shallow copy of the object.
         */
        public StyledItem copy() {
            StyledItem styledItem = new StyledItem();
            this.copyTo(styledItem);
            return styledItem;
        }

        /**
         * Makes a clone of the object.
         */
        @Override
        public Object clone() {
            return this.copy();
        }

        /**
         * Determines whether this instance is equals the specified object.
         *
         * @param obj The object.
         * @return True in case of success, otherwise failure.
         */
        private boolean matchesStyled(StyledItem obj) {
            // Two StyledItems are equal when both their style and their items list compare equal
            // under ObjectUtils.areEqual.
            return ObjectUtils.areEqual(obj.style, this.style) && ObjectUtils.areEqual(obj.items, this.items);
        }

        /**
         * Determines whether this instance is equals the specified object.
         *
         * @param obj      The object.
         * @return True in case of success, otherwise failure.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StyledItem)) {
                return false;
            }
            return this.matchesStyled((StyledItem) obj);
        }

        /**
         * Returns a hash code for this instance.
         */
        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object obj) {
            // Throws ClassCastException when obj is not a StyledItem.
            this.copyTo((StyledItem) obj);
        }
    }

    /**
     * Item placement.
     */
    private static class ItemPlacement extends DataObject implements Cloneable {
        /**
         * The item.
         */
        public StepRepresentationItem item;

        /**
         * The placement.
         */
        public Transform2 placement;

        /**
         * Copies to.
         *
         * @param dest The destination.
         */
        public void copyTo(ItemPlacement dest) {
            // Shallow copy: the destination shares the same item and the same Transform2 instance.
            dest.item = this.item;
            dest.placement = this.placement;
        }

        /**
         * Makes a shallow copy of the object.
         */
        public ItemPlacement copy() {
            ItemPlacement itemPlacement = new ItemPlacement();
            this.copyTo(itemPlacement);
            return itemPlacement;
        }

        /**
         * Makes a clone of the object.
         */
        @Override
        public Object clone() {
            return this.copy();
        }

        /**
         * Determines whether this instance is equals the specified object.
         *
         * @param obj The object.
         * @return True in case of success, otherwise failure.
         */
        private boolean matchesPlacement(ItemPlacement obj) {
            // Two placements are equal when both the item and the transform compare equal under
            // ObjectUtils.areEqual.
            return ObjectUtils.areEqual(obj.item, this.item) && ObjectUtils.areEqual(obj.placement, this.placement);
        }

        /**
         * Determines whether this instance is equals the specified object.
         *
         * @param obj      The object.
         * @return True in case of success, otherwise failure.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ItemPlacement)) {
                return false;
            }
            return this.matchesPlacement((ItemPlacement) obj);
        }

        /**
         * Returns a hash code for this instance.
         */
        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object obj) {
            // Throws ClassCastException when obj is not an ItemPlacement.
            this.copyTo((ItemPlacement) obj);
        }
    }
}
