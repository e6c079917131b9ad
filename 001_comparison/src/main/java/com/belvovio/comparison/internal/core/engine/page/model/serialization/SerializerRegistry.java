/*
 * Builds the set of element serializers used to read and write page content. create returns a new
 * registry, and each createSerializers call builds a new list of fresh serializer instances, so no
 * two lists share a serializer.
 */
package com.belvovio.comparison.internal.core.engine.page.model.serialization;

import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

class SerializerRegistry {
    public static SerializerRegistry create() {
        return new SerializerRegistry();
    }

    public ItemCollection<ElementSerializer> createSerializers() {
        ItemList<ElementSerializer> serializers = new ItemList<ElementSerializer>();
        // The list holds sixteen serializers in a fixed order, beginning with Page and ending with
        // Glyphs and Image; any code that walks the list sees them in this order.
        serializers.addItem(new PageSerializer());
        serializers.addItem(new CanvasSerializer());
        serializers.addItem(new PathSerializer());
        serializers.addItem(new PathFigureSerializer());
        serializers.addItem(new ArcSegmentSerializer());
        serializers.addItem(new LineSegmentSerializer());
        serializers.addItem(new GroupSerializer());
        serializers.addItem(new BezierSegmentSerializer());
        serializers.addItem(new OutlineItemSerializer());
        serializers.addItem(new QuadraticBezierSegmentSerializer());
        serializers.addItem(new PolyLineSegmentSerializer());
        serializers.addItem(new PolyBezierSegmentSerializer());
        serializers.addItem(new PolyQuadraticBezierSegmentSerializer());
        serializers.addItem(new LinkTargetSerializer());
        serializers.addItem(new GlyphsSerializer());
        serializers.addItem(new ImageSerializer());
        return serializers;
    }
}
