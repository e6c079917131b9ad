/*
 * Lays out the leaf ShapeElements of a ShapeGroup in 3D and renders them as one path. layoutShapes
 * first reads the group's frame rotation and anchor, then gathers the leaves depth-first with
 * collectLeaves and asks layoutElement for each leaf's LayoutItems and extent. Items are grouped
 * by their smallest rotated Z in a sorted list, and the combined extent is projected and measured.
 * Each layer's segments are then renumbered, turned into vertices and surfaces, and fed to a
 * PathCollector. The built path is rendered at the group's placement and disposed afterwards.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.ranges.PlacementMap;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;

import java.util.Iterator;

class ConnectorLayouter extends LayouterBase
{
    /**
     * Passes the value to LayouterBase and marks the layouter active right away.
     */
    public ConnectorLayouter(float value)
    {
        super(value);
        setActive(true);
    }

    /**
     * Returns false without drawing when the group has no usable frame rotation, the rotation
     * matrix cannot be built, the group has no anchor, fewer than two leaves exist, or no leaf
     * yields any item; otherwise it renders and returns true.
     */
    public final boolean layoutShapes(RenderTarget target, RenderState state, ShapeGroup group)
    {
        FrameInfo frameInfo = readFrameInfo(group);
        if (frameInfo == null)
        {
            return false;
        }

        // This float array is used twice: wrapped as a Matrix4 for bounds and vertex transforms,
        // and passed as is to project.
        float[] rotationValues = RotationMatrix.create(frameInfo.getRevolution(), frameInfo.getLatitude(), frameInfo.getLongitude());
        if (rotationValues == null)
        {
            return false;
        }
        AnchorInfo anchor = findAnchor(group);
        if (anchor == null)
        {
            return false;
        }

        // collectLeaves appends to this list through the one-element array that wraps it.
        com.belvovio.comparison.internal.shapes.collections.generic.GenericList leaves = new com.belvovio.comparison.internal.shapes.collections.generic.GenericList();

        collectLeaves(group, new com.belvovio.comparison.internal.shapes.collections.generic.GenericList[]{leaves});
        // A single leaf is not laid out; at least two leaf elements are required.
        if (leaves.size() < 2)
        {
            return false;
        }
        BoundsRect groupBounds = (BoundsRect) group.getBounds();
        // Running componentwise maximum of the per-element extents, later handed to project; for
        // example, extents (2,5,1) and (4,3,1) give (4,5,1).
        com.belvovio.comparison.internal.shapes.common.geometry.Vector3 extent = new com.belvovio.comparison.internal.shapes.common.geometry.Vector3(0.0f, 0.0f, 0.0f);
        com.belvovio.comparison.internal.shapes.common.geometry.Vector2 center = new com.belvovio.comparison.internal.shapes.common.geometry.Vector2(groupBounds.getCenterX(), groupBounds.getCenterY());

        com.belvovio.comparison.internal.shapes.common.geometry.Matrix4 rotation = MatrixFactory.fromArray(rotationValues).copy();
        // Sorted list from each element's smallest rotated Z to its layout items. Each key becomes
        // one layer in the second pass.
        com.belvovio.comparison.internal.shapes.collections.generic.SortedList<Float, com.belvovio.comparison.internal.shapes.collections.generic.GenericList<LayoutItem>> hashtable = new com.belvovio
                .comparison.internal.shapes.collections.generic.SortedList<Float, com.belvovio.comparison.internal.shapes.collections.generic.GenericList<LayoutItem>>();
        // Becomes true once any item has kind 7, 2 or 3, and is passed to the PathCollector.
        boolean flag = false;

        // Each iterator here is disposed in a finally block, and only when it implements
        // Disposable, so it is released even on an early exit or exception.
        Iterator elements = leaves.getIterator();
        try
        {
            while (elements.hasNext())
            {
                ShapeElement element = (ShapeElement) elements.next();
                boolean[] resolvedFlags = new boolean[]{false};
                // Elements whose anchor cannot be resolved are skipped entirely and add nothing to
                // the extent.
                AnchorInfo elementAnchor = AnchorResolver.resolve(element, resolvedFlags);
                boolean resolved = resolvedFlags[0];
                if (elementAnchor == null)
                {
                    continue;
                }
                int kind = resolveKind(elementAnchor, false);
                // supported is true only when the anchor has no source and isKindSupported accepts
                // the kind.
                boolean supported = com.belvovio.comparison.internal.shapes.system.array.ObjectUtil.areEqual(elementAnchor.getSource(), null) && isKindSupported(kind);
                com.belvovio.comparison.internal.shapes.common.geometry.Vector3 elementExtent = new com.belvovio.comparison.internal.shapes.common.geometry.Vector3();
                com.belvovio.comparison.internal.shapes.common.geometry.Vector2 elementOffset = new com.belvovio.comparison.internal.shapes.common.geometry.Vector2();
                BoundsRect elementBounds = element.getGeometry().getBounds(true);

                // Text is arranged inside the element's geometry bounds, as returned by
                // getBounds(true).
                TextBlock[] textBlocks = element.getTextLayout().arrange(element, elementBounds.getX(), elementBounds.getY(), elementBounds.getWidth(), elementBounds.getHeight());

                com.belvovio.comparison.internal.shapes.common.geometry.Vector3[] extentHolder = new com.belvovio.comparison.internal.shapes.common.geometry.Vector3[]{elementExtent};
                com.belvovio.comparison.internal.shapes.common.geometry.Vector2[] offsetHolder = new com.belvovio.comparison.internal.shapes.common.geometry.Vector2[]{elementOffset};
                // layoutElement returns the items and writes the extent and offset into the
                // one-element holders; the values are copied back into the locals right after.
                com.belvovio.comparison.internal.shapes.collections.generic.GenericList items = layoutElement(element,
                        groupBounds,
                        textBlocks,
                        element.getStyle(),
                        kind,
                        target,
                        state,
                        elementAnchor,
                        rotation.copy(),
                        supported,
                        extentHolder,
                        offsetHolder);

                extentHolder[0].copyTo(elementExtent);
                offsetHolder[0].copyTo(elementOffset);
                // An element with no items is skipped before it can widen the extent or create a
                // layer.
                if (items.size() == 0)
                {
                    continue;
                }

                extent.setX(MathUtil.max(extent.getX(), elementExtent.getX()));
                extent.setY(MathUtil.max(extent.getY(), elementExtent.getY()));
                extent.setZ(MathUtil.max(extent.getZ(), elementExtent.getZ()));
                // Starts at Float.MAX_VALUE so that the first corner Z replaces it. It ends as the
                // smallest Z over both bound corners of all this element's items; for example,
                // corners at Z 3 and 8 and at -1 and 4 give -1.
                float floatValue = Float.MAX_VALUE;
                Iterator itemIterator = items.getIterator();
                try
                {
                    while (itemIterator.hasNext())
                    {
                        LayoutItem item = (LayoutItem) itemIterator.next();
                        com.belvovio.comparison.internal.shapes.common.geometry.Vector3 minCorner = new com.belvovio.comparison.internal.shapes.common.geometry.Vector3();
                        com.belvovio.comparison.internal.shapes.common.geometry.Vector3 maxCorner = new com.belvovio.comparison.internal.shapes.common.geometry
                                .Vector3();
                        com.belvovio.comparison.internal.shapes.common.geometry.Vector3[] minHolder = new com.belvovio.comparison.internal.shapes.common.geometry.Vector3[]{minCorner};
                        com.belvovio.comparison.internal.shapes.common.geometry.Vector3[] maxHolder = new com.belvovio.comparison.internal.shapes.common.geometry.Vector3[]{maxCorner};

                        item.getSegments()
                                .getBounds(rotation.copy(),
                                        minHolder,
                                        maxHolder);
                        minHolder[0].copyTo(minCorner);
                        maxHolder[0].copyTo(maxCorner);
                        floatValue = MathUtil.min(minCorner.getZ(), MathUtil.min(floatValue, maxCorner.getZ()));
                    }
                }
                finally
                {
                    if (TypeChecks.isInstance(itemIterator, Disposable.class))
                    {
                        ((Disposable) itemIterator).dispose();
                    }
                }

                // When the key already exists, this element's items are appended to its list, so
                // elements with the same smallest Z share one layer.
                if (!hashtable.containsKey(Float.valueOf(floatValue)))
                {
                    hashtable.addItem(Float.valueOf(floatValue), items);
                }
                else
                {
                    hashtable.get_Item(Float.valueOf(floatValue)).addRange(items);
                }

                // Once the flag is true, this scan is skipped for later elements. The do-while
                // stops at the first item of kind 7, 2 or 3, or at the end of the list.
                if (!flag)
                {
                    Iterator kindIterator = items.getIterator();
                    try
                    {
                        do
                        {
                            if (!kindIterator.hasNext())
                            {
                                break;
                            }
                            LayoutItem candidate = (LayoutItem) kindIterator.next();
                            flag = candidate.getKind() == 7 || candidate.getKind() == 2 || candidate.getKind() == 3;
                        }
                        while (!flag);
                    }
                    finally
                    {
                        if (TypeChecks.isInstance(kindIterator, Disposable.class))
                        {
                            ((Disposable) kindIterator).dispose();
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeChecks.isInstance(elements, Disposable.class))
            {
                ((Disposable) elements).dispose();
            }
        }

        // The list is empty when every leaf was skipped, so there is nothing to draw.
        if (hashtable.size() == 0)
        {
            return false;
        }
        com.belvovio.comparison.internal.shapes.common.geometry.BoxSize size = new com.belvovio.comparison.internal.shapes.common.geometry.BoxSize();
        com.belvovio.comparison.internal.shapes.common.geometry.BoxSize[] sizeHolder = new com.belvovio
                .comparison.internal.shapes.common.geometry.BoxSize[]{
                size};
        // project fills size from the combined extent. Its width and height are then measured into
        // the collector's path size, and its depth goes to render.
        com.belvovio.comparison.internal.shapes.common.geometry.Projection projection = project(target, rotationValues, extent.copy(), rotation.copy(), sizeHolder);
        sizeHolder[0].copyTo(size);

        com.belvovio.comparison.internal.shapes.common.drawing.SizeF pathSize = measure(com.belvovio.comparison.internal.shapes.common
                        .geometry.BoxSize.toVector2(size)
                        .copy(),
                target).getSize();

        // The placement for the group's key is derived from the bounds center and the projected
        // width and height.
        PlacementMap placements = new PlacementMap();
        placements.put(group.getKey(), new com.belvovio.comparison.internal.shapes.common.drawing.PointF(TypeChecks.unbox(
                        Float.valueOf(center.getX() - size
                                .getWidth() / 2.0f), 13) + size.getWidth() / 2.0f,

                TypeChecks.unbox(Float.valueOf(center.getY() - size.getHeight() / 2.0f
                        + size
                        .getHeight() / 2.0f), 13)));
        com.belvovio.comparison.internal.shapes.common.geometry.PathCollector collector = new com.belvovio.comparison.internal.shapes.common.geometry.PathCollector(pathSize.getWidth(), pathSize.getHeight(), flag);

        collector.setStartIndex(0);

        // Counts layers from 1, in the sorted list's enumeration order.
        int layerIndex = 0;
        Iterator entries = hashtable.getEnumerator();
        try
        {
            while (entries.hasNext())
            {
                com.belvovio.comparison.internal.shapes.collections.generic.KeyValuePair entry = (com.belvovio.comparison.internal.shapes.collections.generic
                        .KeyValuePair) entries.next();
                ++layerIndex;
                com.belvovio.comparison.internal.shapes.collections.generic.GenericList layerItems = (com.belvovio.comparison.internal.shapes.collections.generic.GenericList) entry.getValue();

                for (int i = 0; i < layerItems.size(); ++i)
                {
                    LayoutItem layoutItem = (LayoutItem) layerItems.get_Item(i);
                    Iterator segments = layoutItem.getSegments().getEnumerator();
                    try
                    {
                        com.belvovio.comparison.internal.shapes.common.geometry.PathSegment segment;
                        // Example: first layer (layerIndex 1), first item (i 0) and segment order
                        // 5 give 2*1000 + 1*100 + 5 = 2105. The cast to short keeps 16 bits, so a
                        // key above 32767 wraps to a negative value.
                        while (segments.hasNext())
                        {
                            segment = (com.belvovio.comparison.internal.shapes.common.geometry.PathSegment) segments.next();
                            // layer, item and previous order packed into one sort key
                            segment.setOrder((short) ((layerIndex + 1) * 1000 + (i + 1) * 100 + segment.getOrder()));
                        }
                    }
                    finally
                    {
                        if (TypeChecks.isInstance(segments, Disposable.class))
                        {
                            ((Disposable) segments).dispose();
                        }
                    }
                    // The shared group anchor is given this item's content before
                    // VertexBuilder.build reads it, so these two calls must stay in this order.
                    // The anchor keeps the last item's content afterwards.
                    anchor.setContent(layoutItem.getContent());


                    com.belvovio.comparison.internal.shapes.collections.generic.GenericList vertices = VertexBuilder.build(anchor);


                    Iterator vertexIterator = vertices.getIterator();
                    try
                    {
                        while (vertexIterator.hasNext())
                        {
                            com.belvovio.comparison.internal.shapes.common.geometry.Vertex vertex = (com.belvovio.comparison.internal.shapes.common.geometry.Vertex) vertexIterator.next();
                            // Each vertex position is replaced by that position transformed by the
                            // rotation matrix, before SurfaceBuilder sees the vertices.
                            vertex.setPosition(rotation.transform(vertex.getPosition().copy()).toVector3().copy());
                        }
                    }
                    finally
                    {
                        if (TypeChecks.isInstance(vertexIterator, Disposable.class))
                        {
                            ((Disposable) vertexIterator).dispose();
                        }
                    }

                    com.belvovio.comparison.internal.shapes.common.geometry.Surface[] frontHolder = new com.belvovio
                            .comparison.internal.shapes.common.geometry.Surface[]{null};
                    com.belvovio.comparison.internal.shapes.common.geometry.Surface[] backHolder = new com.belvovio
                            .comparison.internal.shapes.common.geometry.Surface[]{null};
                    // SurfaceBuilder returns the front and back surfaces through the holders, and
                    // both go with the item's segments into the collector.
                    SurfaceBuilder.build(layoutItem, projection, vertices, frontHolder, backHolder);

                    com.belvovio.comparison.internal.shapes.common.geometry.Surface front = frontHolder[0];
                    com.belvovio.comparison.internal.shapes.common.geometry.Surface back = backHolder[0];
                    collector.add(layoutItem.getSegments(), front, back);
                }
            }
        }
        finally
        {
            if (TypeChecks.isInstance(entries, Disposable.class))
            {
                ((Disposable) entries).dispose();
            }
        }
        // The path is disposed in finally, so it is released even when render throws.
        com.belvovio.comparison.internal.shapes.common.drawing.GraphicsPath path = buildPath(collector);
        try
        {
            render(target, path, placements, center.copy(), size.getDepth());
        }
        finally
        {
            if (path != null)
            {
                path.dispose();
            }
        }
        return true;
    }

    /**
     * A null return means there is no frame: either the settings are missing or the revolution is
     * -1. Otherwise latitude, longitude and revolution are copied into a new FrameInfo.
     */
    private FrameInfo readFrameInfo(ShapeGroup group)
    {
        FrameSettings settings = group.getProperties().getFrameSettings();
        if (settings == null || settings.getRotation().getRevolution() == -1)
        {
            return null;
        }
        FrameInfo info = new FrameInfo();
        info.setLatitude(settings.getRotation().getLatitude());
        info.setLongitude(settings.getRotation().getLongitude());
        info.setRevolution(settings.getRotation().getRevolution());
        return info;
    }

    /**
     * Returns whatever AnchorResolver.fromProperties gives for the group's properties, null
     * included.
     */
    private AnchorInfo findAnchor(ShapeGroup group)
    {
        AnchorInfo anchor = AnchorResolver.fromProperties(group.getProperties());
        if (anchor != null)
        {
            return anchor;
        }
        return null;
    }

    /**
     * Walks the children depth-first, in enumeration order. Containers are recursed into before
     * the ShapeElement check, so a child passing both checks contributes its own leaves first and
     * then itself. Every child is cast to Rectangle3, so any other child type throws
     * ClassCastException.
     */
    private void collectLeaves(ShapeContainer container, com.belvovio.comparison.internal.shapes.collections.generic.GenericList<ShapeElement>[] leaves)
    {
        if (container.getChildren().size() > 0)
        {
            Iterator children = container.getChildren().getEnumerator();

            try
            {
                while (children.hasNext())
                {
                    Rectangle3 child = (Rectangle3) children.next();
                    if (TypeChecks.is(child, ShapeContainer.class))
                    {
                        collectLeaves((ShapeContainer) child, leaves);
                    }
                    if (TypeChecks.is(child, ShapeElement.class))
                    {
                        leaves[0].addItem((ShapeElement) child);
                    }
                }
            }
            finally
            {
                if (TypeChecks.isInstance(children, Disposable.class))
                {
                    ((Disposable) children).dispose();
                }
            }
        }
    }
}
