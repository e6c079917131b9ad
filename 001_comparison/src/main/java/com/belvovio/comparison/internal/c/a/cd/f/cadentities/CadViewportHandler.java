/*
 * Turns a CAD viewport entity into drawable paths. It picks the entities visible through the
 * viewport, scales them by the view scale, clips them to the viewport rectangle or to a linked
 * clipping entity, and places them at the viewport's lower-left corner. Both buildGraphicsList and
 * buildGraphics first call collectViewportEntities, which changes shared renderer state (active
 * viewport, excluded layers, view scale, extra transform). Both then reset that state after
 * drawing, so the setup and the reset must stay paired. getBounds reuses buildGraphics and
 * measures the clip path when there is one, and the static helpers read fallback view data from
 * the viewport's xdata after an MVIEW string.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.PrintMode;
import com.belvovio.comparison.internal.c.a.cd.f.dH.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadBoundsHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadHandlerRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.cache.EntityOwnerCollector;
import com.belvovio.comparison.internal.c.a.cd.f.cache.ViewportHelper;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.pU.PathNode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntitySpaceMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Entity handler for CAD viewports
 */
public class CadViewportHandler extends CadEntityHandlerBase {
    /**
     * Ties this handler to viewport entities.
     */
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.VIEWPORT;
    }

    /**
     * Prepares renderer state for drawing one viewport (active viewport, excluded layers, view
     * scale, extra transform) and returns the entities to draw. The callers reset that state after
     * drawing. The layer name to draw with goes into layerOut[0], or null. Returns an empty
     * collection when one of the renderer's current insert objects is among the candidate entities.
     */
    private EntityCollection<CadEntityBase> collectViewportEntities(CadViewport viewport, CadImageRenderer renderer, double scale, String[] layerOut) {

        // The caller (buildGraphicsList or buildGraphics) clears this active viewport again once
        // drawing ends.
        renderer.setActiveViewport(viewport);

        // collect layers excluded in viewport
        renderer.excludedLayers.addRange(ViewportHelper.collectEntities(viewport, renderer.getCadImage().r()));

        // Read before the entity lists are built; the returned view center feeds the dx/dy
        // translation computed at the end.
        Vector3D viewCenter = getViewCenter(viewport, renderer);

        // Overwrites the renderer's view scale; both callers save the previous value before this
        // call and restore it afterwards.
        applyPaperScale(renderer, scale); 

        EntityCollection<CadEntityBase> viewportEntities;
        layerOut[0] = null;
        boolean isModelSpace = renderer.spaceMode == CadEntitySpaceMode.ModelSpace;
        // In paper space with extra layer data present, that data's entities are used as they are,
        // skipping the insert check and viewport removal below, and the owner's soft owner becomes
        // the layer name.
        if (renderer.getExtraLayerData() != null && !isModelSpace) {
            viewportEntities = renderer.getExtraLayerData().entities;
            if (renderer.getExtraLayerData().owner != null)
                layerOut[0] = renderer.getExtraLayerData().owner.getSoftOwner();
        } else {
            // Uses the layer result owner's entities when available, otherwise every entity in the
            // renderer's batches.
            EntityCollection<CadEntityBase> baseEntities = renderer.getLayerResult() != null && renderer.getLayerResult().owner != null
                    ? renderer.getLayerResult().owner.getEntities()
                    : ArrayUtils.toEntityCollection(renderer.entityBatches.getEntities());

            // Copied into an ItemList so items can be removed below without touching the source
            // collection.
            ItemList<CadEntityBase> entities = new ItemList<CadEntityBase>(baseEntities);

            CadInsertObject[] inserts = renderer.getInsertObjects();
            // If any current insert object appears among the candidates, nothing is drawn through
            // this viewport: an empty collection is returned with renderer state already changed,
            // which the caller still resets.
            for (CadInsertObject entity : inserts) {
                if (entities.containsItem(entity))
                    return ArrayUtils.toEntityCollection(new CadEntityBase[0]);
            }

            entities.removeItem(viewport);

            // Removes every remaining viewport, so viewports are not drawn inside one another; i
            // is stepped back after removeAt so the element shifted into slot i is checked too.
            // Example: [A, VP1, VP2, B] becomes [A, B].
            for (int i = 0; i < entities.size(); i++) {
                if (TypeUtils.isInstance(entities.get_Item(i), CadViewport.class)) {
                    entities.removeAt(i);
                    i--;
                }
            }
            viewportEntities = ArrayUtils.toEntityCollection(entities.toArray(new CadEntityBase[0]));
        }

        // translate the model view into the viewport frame
        HomogeneousPoint viewportDir = createViewDirection(viewport, renderer.isModelPaperSupported());
        viewportDir.transformHomogeneous(renderer.computeTransform());
        // Moves the model so the view center lands mid-viewport. Example: view center (50, 20),
        // width 200, height 100, scale 2 and a zero transformed direction give dx = -50 + 50 = 0
        // and dy = -20 + 25 = 5.
        double dx = -viewportDir.getX() - viewCenter.getX() + 0.5 * viewport.getWidth() / scale;
        double dy = viewportDir.getY() - viewCenter.getY() + 0.5 * viewport.getHeight() / scale;
        // The Y shift is -dy, so in the example above the extra transform is a shift of (0, -5).
        renderer.setExtraTransform(Transform2.translate(dx, -   dy, 0));

        // Entities tied to another viewport are dropped last, after the extra transform has been
        // set.
        return ArrayUtils.toEntityCollection(filterByViewport(viewportEntities, viewport));
    }

    /**
     * Produces one clipped node per rendered path of each visible entity, plus one node for the
     * frame/dash path. All of them are placed at the viewport's lower-left corner, plus the
     * current insert's insertion point when there is one.
     */
    @Override
    public List<PathElement> buildGraphicsList(CadEntityBase entity, CadImageRenderer renderer, DimensionParams dimParams) {

        List<PathElement> result = new ArrayList<PathElement>();
        CadViewport viewport = (CadViewport) entity;

        // lower-left corner of the viewport
        Vector3D viewCenter = new Vector3D(viewport.getCenterPoint().getX() - viewport.getWidth() / 2, viewport.getCenterPoint().getY() - viewport.getHeight() / 2);

        // compute scale
        double scale = ViewportHelper.computeViewScale(viewport, renderer);

        // collect entities for visualize
        float viewScale = renderer.getViewScale();
        // One-slot array so collectViewportEntities can hand back the layer name alongside the
        // entity collection.
        String[] layerOut = {null};
        EntityCollection<CadEntityBase> entities = collectViewportEntities(viewport, renderer, scale, layerOut);
        String layerName = layerOut[0];

        // build dashed path and clip path

        CompositePath dashPath = DashPatterns.createDashedPath(dimParams, renderer);
        // Must follow createDashedPath: when there is no usable clipping entity, the viewport
        // rectangle may be appended to dashPath as the frame.
        CompositePath clipPath = buildViewportClip(renderer, viewport, dimParams, dashPath, viewCenter);

        // Placement matrix: lower-left corner first, then the current insert's insertion point
        // when drawing inside an insert.
        Matrix2 entityMatrix = new Matrix2();
        entityMatrix.translate(viewCenter.getX(), viewCenter.getY());
        if (renderer.getCurrentInsert() != null)
            entityMatrix.translate(renderer.getCurrentInsert().getInsertionPoint().getX(), renderer.getCurrentInsert().getInsertionPoint().getY());

        // Despite its name, this matrix only scales, by the view scale, taking model units to
        // viewport units.
        Matrix2 translateMatrix = createUniformScale(scale);

        Iterator iterator = entities.iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase entity1 = (CadEntityBase) iterator.next();
                EntityOwnerCollector entityOwnerCollector = new EntityOwnerCollector(0);

                // Each entity is rendered alone, so every resulting path can be wrapped, scaled
                // and clipped on its own.
                Iterator pathIterator = renderer.collectEntities(new CadEntityBase[] { entity1 }, layerName, null, entityOwnerCollector).iterator();
                try {
                    while (pathIterator.hasNext()) {
                        PathElement path = (PathElement) pathIterator.next();
                        CadSettingsObject drawPath = null;

                        // build path for visualize
                        PathNode remainPath = new CadSettingsObject();
                        // Labels come from the viewport's handle (or its UID when there is no
                        // handle), not from the drawn entity: suffix _1 marks the scaled node and
                        // _2 its clipped wrapper.
                        remainPath.setLabel(StringUtils.concat(entity.getObjectHandle() != null ? entity.getObjectHandle() : entity.getUID(), "_1"));
                        remainPath.addChild(path);
                        // Scaling comes first, so transformSegment below works against the
                        // rectangle (0,0)-(width, height) in the already scaled space.
                        remainPath.applyTo(translateMatrix);
                        remainPath.transformSegment(new Vector3D(0, 0), new Vector3D(viewport.getWidth(), viewport.getHeight()), null, 0.0, null, true, 0, Double.MAX_VALUE, true);


                        // Nodes left disabled or childless by transformSegment are dropped, as are
                        // those whose source path is null or disabled.
                        if (remainPath.getEnabled() && remainPath.childCount() != 0) {
                            if (path != null && path.getEnabled()) {
                                drawPath = new CadSettingsObject();
                                drawPath.setLabel(StringUtils.concat(entity.getObjectHandle() != null ? entity.getObjectHandle() : entity.getUID(), "_2"));

                                // applying clip path to path
                                if (clipPath != null)
                                    drawPath.setClipPath(clipPath.copy());

                                // Each wrapper gets its own copy of the clip path, so the output
                                // nodes never share one clip object.
                                drawPath.addChild(remainPath);

                                // The placement matrix sits on the outer node, so it applies on
                                // top of the inner view-scale matrix.
                                drawPath.applyTo(entityMatrix);
                                result.add(drawPath);
                            }
                        }
                    }
                } finally {
                    // Disposed only when the iterator implements Disposable; the finally block
                    // also runs when rendering throws.
                    if (TypeUtils.is(pathIterator, Disposable.class))
                        ((Disposable) pathIterator).dispose();
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        // The frame/dash node is emitted only when it has children, for example when
        // buildClipResult appended the viewport rectangle.
        if (dashPath.childCount() != 0) {
            PathNode obj = new CadSettingsObject();
            obj.setLabel(StringUtils.concat(entity.getObjectHandle() != null ? entity.getObjectHandle() : entity.getUID(), "_1"));

            obj.addChild(dashPath);

            // applying clip path to path
            if (clipPath != null)
                obj.setClipPath(clipPath.copy());

            obj.applyTo(entityMatrix);
            result.add(obj);
        }

        // restore old values
        renderer.setViewScale(viewScale);
        // Undoes the state set in collectViewportEntities; the view scale read before that call
        // was restored just above.
        renderer.setActiveViewport((CadViewport) null);
        renderer.setExtraTransform(null);

        // Cleared completely rather than reverted, so layers excluded before this call are gone
        // too.
        renderer.excludedLayers.clear();
        return result;
    }

    /**
     * Searches all batched entities for the viewport's linked clipping entity, then builds the
     * clip and possibly the frame from it.
     */
    private CompositePath buildViewportClip(CadImageRenderer renderer, CadViewport entity, DimensionParams dimParams,
            CompositePath dashPath, Vector3D viewCenter) {

        CadEntityBase clipEntity = findClippingEntity(renderer.entityBatches.getEntities(), entity);

        return buildClipResult(renderer, renderer.entityBatches.getEntities(), entity, dashPath, viewCenter, clipEntity, dimParams.getScale());
    }

    /**
     * Single-node variant of buildGraphicsList: all entity paths go into one group, which is
     * wrapped together with the dash path under one clip path and one placement transform. Returns
     * null when neither has children.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase entity, CadImageRenderer renderer, DimensionParams dimParams) {
        CadViewport viewport = (CadViewport) entity;

        // lower-left corner of the viewport
        Vector3D viewCenter = new Vector3D(viewport.getCenterPoint().getX() - viewport.getWidth() / 2,
                                           viewport.getCenterPoint().getY() - viewport.getHeight() / 2);


        // compute scale
        double scale = ViewportHelper.computeViewScale(viewport, renderer);

        // collect entities for visualize
        float viewScale = renderer.getViewScale();
        String[] layerOut = {null};
        EntityCollection<CadEntityBase> entities = collectViewportEntities(viewport, renderer, scale, layerOut);
        String layerName = layerOut[0];

        // build dashed path and clip path
        CadSettingsObject group = new CadSettingsObject();

        CompositePath dashPath = DashPatterns.createDashedPath(dimParams, renderer);
        // As in buildGraphicsList, this runs after the dash path exists, because it may add the
        // viewport frame to it.
        CompositePath clipPath = buildViewportClip(renderer, viewport, dimParams, dashPath, viewCenter);

        Iterator iterator = entities.iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase entity1 = (CadEntityBase) iterator.next();

                EntityOwnerCollector entityOwnerCollector = new EntityOwnerCollector(0);
                // A null node from renderEntities simply skips that entity.
                CadSettingsObject res = renderer.renderEntities(new CadEntityBase[] { entity1 }, layerName, null, entityOwnerCollector);
                if (res != null) {
                    group.applyTo(createUniformScale(scale));

                    // Scaled by the view scale and then trimmed to the viewport rectangle; only
                    // children still enabled afterwards move into the group.
                    res.applyTo(createUniformScale(scale));
                    res.transformSegment(new Vector3D(0, 0), new Vector3D(viewport.getWidth(), viewport.getHeight()), null, 0.0, null, true, 0, Double.MAX_VALUE, true);

                    for (int i = 0; i < res.childCount(); i++) {
                        if (res.getChild(i).getEnabled()) {
                            group.addChild(res.getChild(i));
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        CadSettingsObject result = null;
        // Example: an empty viewport whose frame was appended to dashPath still yields a result
        // that holds only the frame.
        if ((group != null && group.childCount() != 0) || dashPath.childCount() != 0) {
            // applying clip path to path
            result = new CadSettingsObject();
            // The clip path object itself is attached here, not a copy.
            result.setClipPath(clipPath);
            result.addChild(group);
            result.addChild(dashPath);

            // Starts from a fresh matrix, then adds the lower-left corner and, inside an insert,
            // the insertion point.
            result.applyTo(new Matrix2());
            result.getTransform().translate(viewCenter.getX(), viewCenter.getY());

            if (renderer.getCurrentInsert() != null) {
                result.getTransform().translate(renderer.getCurrentInsert().getInsertionPoint().getX(), renderer.getCurrentInsert().getInsertionPoint().getY());
            }
        }

        // restore old values
        renderer.setViewScale(viewScale);
        // Undoes the state set in collectViewportEntities, as in buildGraphicsList.
        renderer.setActiveViewport((CadViewport) null);
        renderer.setExtraTransform(null);

        renderer.excludedLayers.clear();

        return result;
    }


    /**
     * Builds the full graphics only to measure them, so it changes and then resets the same
     * renderer state as buildGraphics. An empty list means nothing was drawn.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer renderer) {
        DimensionParams dimParams = renderer.createEntityContext(entity);
        CadSettingsObject result = (CadSettingsObject) buildGraphics(entity, renderer, dimParams);
        if (result == null)
            return new ItemList<>();
        // min and max start at the extremes so the first measured point replaces them; they travel
        // in one-element arrays so transform can hand back the updated corners.
        Vector3D min = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
        Vector3D max = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);

        // With a clip path, the bounds are those of the clip outline under the result's transform,
        // not those of the drawn content.
        if (result.getClipPath() != null) {
            Vector3D[] mins = new Vector3D[] { min };
            Vector3D[] maxs = new Vector3D[] {max};
            result.getClipPath().transform(mins, maxs, result.getTransform(), false);
            min = mins[0];
            max = maxs[0];
        } else {
            Vector3D[] mins = new Vector3D[] {min};
            Vector3D[] maxs = new Vector3D[] {max};
            result.transform(mins, maxs, null, false);
            min = mins[0];
            max = maxs[0];
        }

        // Exactly two points: the minimum corner, then the maximum corner.
        ItemList<Vector3D> tempVar = new ItemList<>();
        tempVar.addItem(min);
        tempVar.addItem(max);
        return tempVar;
    }

    private Matrix2 createUniformScale(double scale) {
        Matrix2 translateMatrix = new Matrix2();
        translateMatrix.scale(scale, scale);
        return translateMatrix;
    }

    /**
     * Builds the clip outline in viewport-local units and decides whether a frame is drawn. With a
     * usable clipping entity on a visible layer, the outline is that entity's bounds. Otherwise it
     * is the rectangle (0,0)-(width, height), which is also appended to dashPath when a frame is
     * wanted.
     */
    private static CompositePath buildClipResult(CadImageRenderer renderer, CadEntityBase[] entities, CadViewport viewport, CompositePath dashPath, Vector3D viewCenter, CadEntityBase clipEntity, float viewScale) {
        CompositePath clipPath = new CompositePath();
        if (clipEntity != null)
            clipEntity.a(true);

        // Layer flags come from the viewport's own layer; the name lookup must find that layer in
        // the table.
        CadLayerTable layer = renderer.getCadImage().r().getLayer(viewport.getLayerName());
        boolean isLayerIgnoreColors = renderer.getNoColorLayers().containsItem(layer.getName());
        boolean isLayerFrozen = renderer.getFrozenLayers().containsItem(layer.getName());
        boolean isViewportFrozen = renderer.viewportLayers.containsItem(layer.getName());
        boolean isNoPlotEnabled = renderer.getNonPlotLayers().containsItem(layer.getName());
        boolean isViewportVisible = !isLayerFrozen && !isViewportFrozen;
        // No frame when the layer is frozen, frozen in viewports or listed as no-color, or when it
        // is non-plot and the page settings print mode is AsPrint.
        boolean addFrame = !(isNoPlotEnabled && (renderer.getPageSettings() != null ? renderer.getPageSettings().getPrintMode() : null) == PrintMode.AsPrint) && !isLayerIgnoreColors && !isLayerFrozen && !isViewportFrozen;

        if (clipEntity != null && isViewportVisible) {
            // Only types whose handler is a CadBoundsHandler give a clip; otherwise clipPath stays
            // the empty CompositePath created above.
            CadBoundsHandler handler = TypeUtils.castTo(CadHandlerRegistry.getHandler(clipEntity.getTypeName()), CadBoundsHandler.class);
            if (handler != null) {
                // Flips Y so the bounds match the viewport frame; offsetPoints then makes the
                // viewport's lower-left corner the origin.
                Transform2 scaleMatrix = Transform2.scale(1.0, -1.0, 1.0);

                // bounds of the clipping entity, flipped in Y and shifted to the viewport origin
                Vector3D[] points = handler.getBoundsWithTransform(clipEntity, renderer, scaleMatrix, true).toArray(new Vector3D[0]);
                points = offsetPoints(points, viewCenter);
                clipPath = CompositePath.fromPoints(points, true);

                // a is called with false when a frame is wanted and with true otherwise.
                if (addFrame) {
                    clipEntity.a(false);
                } else {
                    clipEntity.a(true);
                }
            }
        } else {
            // add clip path

            Box bounds = new Box(0, 0, (float)viewport.getWidth(), (float)viewport.getHeight());
            // The rectangle has its origin at the lower-left corner, matching the later matrices
            // that translate by viewCenter.
            clipPath = CompositePath.fromRect(bounds.toRect());

            Subpath frameRect = Subpath.fromRect(bounds.toRect());
            if (addFrame) {
                dashPath.addChild(frameRect);
            }

            if (clipEntity != null)
                clipEntity.a(true);
        }
        return clipPath;
    }

    /**
     * Overwrites and returns the same array. Example: point (30, 40) with corner (10, 15) becomes
     * (20, 25).
     */
    private static Vector3D[] offsetPoints(Vector3D[] points, Vector3D viewCenter) {
        for (int i = 0; i < points.length; i++) {
            points[i] = new Vector3D(points[i].getX() - viewCenter.getX(), points[i].getY() - viewCenter.getY());
        }
        return points;
    }

    /**
     * Returns the entity whose handle equals the viewport's clipping object id, but only for a
     * circle, lightweight polyline, spline, ellipse or region; a match of another type is skipped.
     * Null for an empty id or no match.
     */
    private static CadEntityBase findClippingEntity(CadEntityBase[] entities, CadViewport viewport) {
        if (StringUtils.isNullOrEmpty(viewport.getViewportClippingObjectId()))
            return null;

        for (CadEntityBase ent : entities) {
            if (StringUtils.isEqual(ent.getObjectHandle(), viewport.getViewportClippingObjectId())) {
                if (ent.getTypeName() == CadEntityTypeName.CIRCLE || ent.getTypeName() == CadEntityTypeName.LWPOLYLINE
                        || ent.getTypeName() == CadEntityTypeName.SPLINE || ent.getTypeName() == CadEntityTypeName.ELLIPSE
                        || ent.getTypeName() == CadEntityTypeName.REGION)
                    return ent;
            }
        }
        return null;
    }

    /**
     * When the PSLTSCALE header value is 1, the view scale becomes 1/scale (scale 4 gives 0.25).
     * Otherwise, including a missing header, it is 1.
     */
    private static void applyPaperScale(CadImageRenderer renderer, double scale) {
        List value = DashPatterns.getHeaderParameters(CadHeaderAttribute.PSLTSCALE, renderer.getCadImage());
        if (value != null && ((CadShortParameter)value.get(0)).getValue() == 1)
            renderer.setViewScale((float)(1 / scale));
        else
            renderer.setViewScale(1);
    }

    /**
     * Uses the stored view center unless both coordinates are within 0.0001 of zero and
     * model/paper is supported. In that case it scans the xdata, and after an MVIEW string (code
     * 1000), X is read two items and Y three items after the first code-1040 item.
     */
    private static Vector3D getViewCenter(CadViewport viewport, CadImageRenderer renderer) {
        double x = viewport.getViewCenterPoint().getX();
        double y = viewport.getViewCenterPoint().getY();

        if (MathUtils.abs(x) < 0.0001f && MathUtils.abs(y) < 0.0001f && renderer.isModelPaperSupported()) {
            boolean flag = false;
            CadXdata xDataEntry = viewport.getXdataContainer().getAcadData();
            if (xDataEntry != null && xDataEntry.a().size() > 0) {
                for (int i = 0; i < xDataEntry.a().size(); i++) {
                    if (xDataEntry.a().get_Item(i).getCode() == 1000) {
                        if ("MVIEW".equals(xDataEntry.a().get_Item(i).getValue()))
                            flag = true;
                    }
                    if (flag && xDataEntry.a().get_Item(i).getCode() == 1040) {
                        x = xDataEntry.a().get_Item(i + 2).getDoubleValue();
                        y = xDataEntry.a().get_Item(i + 3).getDoubleValue();
                        break;
                    }
                }
            }
        }
        return new Vector3D(x, y);
    }

    /**
     * Returns the stored view height. When that height is within 0.0001 of zero, it returns
     * instead the value right after the first code-1040 item at or after the MVIEW marker, falling
     * back to the stored height if none exists.
     */
    public static double resolveViewHeight(CadViewport viewport) {
        double viewHeight = viewport.getViewHeight();
        if (MathUtils.abs(viewHeight) < 0.0001f) {
            boolean flag = false;
            int[] startIndex = {0};
            ItemList<CadCodeValue> xdataItems = findMviewXdata(viewport, startIndex);
            if (xdataItems != null) {
                for (int i = startIndex[0]; i < xdataItems.size(); i++) {
                    if (xdataItems.get_Item(i).getCode() == 1040) {
                        return xdataItems.get_Item(i + 1).getDoubleValue();
                    }
                }
            }
        }
        return viewHeight;
    }

    /**
     * Returns the xdata items and writes the index of the first MVIEW string (code 1000) into
     * startIndex[0]; with no marker it returns null and sets the index to 0.
     */
    private static ItemList<CadCodeValue> findMviewXdata(CadViewport viewport, int[] startIndex) {
        CadXdata xdata = viewport.getXdataContainer().getAcadData();

        boolean isMview = false;
        if (xdata != null && xdata.a().size() > 0) {
            for (int i = 0; i < xdata.a().size(); i++) {
                if (xdata.a().get_Item(i).getCode() == 1000) {
                    if ("MVIEW".equals(xdata.a().get_Item(i).getValue())) {
                        startIndex[0] = i;
                        return xdata.a();
                    }
                }
            }
        }

        startIndex[0] = 0;
        return null;
    }

    /**
     * Starts from the view target vector. When the view height is near zero and model/paper is
     * supported, xdata items 3, 4 and 5 replace X, Y and Z if their codes are 1010, 1020 and 1030.
     */
    private static HomogeneousPoint createViewDirection(CadViewport viewport, boolean isModelPaperSupported) {
        HomogeneousPoint viewDirection = new HomogeneousPoint(viewport.getViewTargetVector().getX(), viewport.getViewTargetVector().getY(), viewport.getViewTargetVector().getZ());
        if (MathUtils.abs(viewport.getViewHeight()) < 0.0001f && isModelPaperSupported) {
            CadXdata xDataEntry = viewport.getXdataContainer().getAcadData();
            if (xDataEntry != null && xDataEntry.a().size() >= 4) {
                if (xDataEntry.a().get_Item(3).getCode() == 1010) {
                    viewDirection.setX(xDataEntry.a().get_Item(3).getDoubleValue());
                }
                if (xDataEntry.a().get_Item(4).getCode() == 1020) {
                    viewDirection.setY(xDataEntry.a().get_Item(4).getDoubleValue());
                }
                if (xDataEntry.a().get_Item(5).getCode() == 1030) {
                    viewDirection.setZ(xDataEntry.a().get_Item(5).getDoubleValue());
                }
            }
        }
        return viewDirection;
    }

    /**
     * Keeps entities with no associated viewport handle, plus those whose handle equals this
     * viewport's handle, in their original order.
     */
    private static CadEntityBase[] filterByViewport(EntityCollection<CadEntityBase> entities, CadViewport viewport) {
        ItemList<CadEntityBase> result = new ItemList<CadEntityBase>();
        Iterator iterator = entities.iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase use = (CadEntityBase) iterator.next();
                if (!use.isAssocViewPortHandleSet())
                    result.addItem(use);
                else {
                    if (StringUtils.isEqual(use.getAssocViewPortHandle(), viewport.getObjectHandle())) {
                        result.addItem(use);
                    }
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        CadEntityBase[] filteredEntities = result.toArray(new CadEntityBase[0]);
        return filteredEntities;
    }
}
