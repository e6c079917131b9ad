package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.common.collections.Dictionary;
import com.belvovio.comparison.internal.core.office.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.bidi2.LogMessage;
import com.belvovio.comparison.internal.core.office.shapes.platform.runtime.ChildShape;
import com.belvovio.comparison.internal.core.office.shapes.platform.runtime.text.Encoding;
import com.belvovio.comparison.internal.ppt.records.PptDocument;
import com.belvovio.comparison.internal.ppt.records.ShapeContext;
import com.belvovio.comparison.internal.core.office.shapes.records.ShapeKey;
import com.belvovio.comparison.internal.core.office.shapes.records.StyleRecord;

/**
 * Presentation context.
 */
final class ShapeContext5 extends CacheContext {
    /**
     * The render settings.
     */
    private ChartFormatSettings renderState;
    /**
     * The source shape hierarchy.
     */
    private ChildShape[] childShapes;
    /**
     * The default encoding.
     */
    private Encoding defaultStyles = Encoding.getDefault();
    /**
     * The pending hyperlinks.
     */
    private ItemList<Hyperlink> pendingItems = new ItemList<Hyperlink>();
    /**
     * The shape ID map.
     */
    private Dictionary<Long, ShapeContext> shapesById = new Dictionary<Long, ShapeContext>();
    /**
     * The shape cache.
     */
    private final Dictionary<ShapeKey, EmbeddedPart> shapeCache = new Dictionary<ShapeKey, EmbeddedPart>();
    /**
     * The drawing state.
     */
    private PresentationProperties drawState;
    /**
     * The active shape.
     */
    private SlideContext activeShape = null;
    /**
     * The style map.
     */
    private Dictionary<Slide, StyleRecord> styleMap = new Dictionary<Slide, StyleRecord>();
    /**
     * The index map.
     */
    private Dictionary<Integer, ParagraphLevelEntry> indexMap = new Dictionary<Integer, ParagraphLevelEntry>();
    /**
     * The ID list.
     */
    private ItemList<Long> idList = new ItemList<Long>();
    /**
     * Shapes by ID.
     */
    private Dictionary<Long, SlideContext> shapeLookup = new Dictionary<Long, SlideContext>();
    int nestingDepth = 0;
    int lastIndex = 0;

    /**
     * Initializes a new instance of the {@code ShapeContext5} class.
     *
     * @param document     The document.
     * @param presentation The presentation.
     */
    ShapeContext5(PptDocument document, Presentation presentation) {
        super(document, presentation);
        // Built from getModel(), so it relies on the super constructor having set up the model.
        renderState = new ChartFormatSettings(getModel());
    }

    /**
     * Gets the render settings.
     *
     * @return The render settings.
     */
    final ChartFormatSettings getRenderState() {
        return renderState;
    }

    /**
     * Gets the drawing state.
     *
     * @return The drawing state.
     */
    final PresentationProperties getDrawState() {
        return drawState;
    }

    /**
     * Sets the drawing state.
     *
     * @param value The drawing state.
     */
    public final void setDrawState(PresentationProperties value) {
        drawState = value;
    }

    /**
     * Gets the shape hierarchy to render.
     *
     * @return The shape hierarchy to render.
     */
    public final ChildShape[] getChildShapes() {
        return childShapes;
    }

    /**
     * Sets the shape hierarchy to render.
     *
     * @param value The shape hierarchy to render.
     */
    public final void setChildShapes(ChildShape[] value) {
        childShapes = value;
    }

    /**
     * Gets the pending items.
     *
     * @return The pending items.
     */
    public final ItemList<Hyperlink> getPendingItems() {
        return pendingItems;
    }

    /**
     * Gets the ID list.
     *
     * @return The ID list.
     */
    public final ItemList<Long> getIdList() {
        return idList;
    }

    /**
     * Gets the shape ID map.
     *
     * @return The shape ID map.
     */
    public final Dictionary<Long, ShapeContext> getShapesById() {
        return shapesById;
    }

    /**
     * Gets the cached part for the key, creating it when missing.
     *
     * @param shapeKey The shape key.
     * @return The part.
     */
    final BinaryDataSource getOrCreateShape(ShapeKey shapeKey) {
        if (!shapeCache.containsKey(shapeKey)) {
            // On the first request for a key, the part is looked up by the style key's ID and
            // stamped with the shape key's ID. Later requests return that same cached instance
            // without stamping it again.
            EmbeddedPart newPart = (EmbeddedPart) getModel().getTableStyles().lookup(shapeKey.getStyleKey().getId());
            newPart.getMetadata().setKey(shapeKey.getShapeKey().getId());
            shapeCache.addItem(shapeKey, newPart);
            return newPart;
        }
        return shapeCache.get_Item(shapeKey);
    }

    /**
     * Registers the shape.
     *
     * @param stockShape The shape.
     */
    public final void registerShape(SlideContext stockShape) {
        // Shapes without a shape tree are not registered, so findFormatById cannot find them.
        if (stockShape.getShapeTree() == null) {
            return;
        }
        shapeLookup.addItem(Long.valueOf(stockShape.getShapeTree().getId()), stockShape);
    }

    /**
     * Sets the active shape data.
     *
     * @param shape      The shape ID.
     * @param stockShape The shape.
     */
    public final void setActiveShape(long shape, SlideContext stockShape) {
        // Also registers the shape under the given ID, which need not be its shape tree ID.
        activeShape = stockShape;
        shapeLookup.addItem(Long.valueOf(shape), stockShape);
    }

    /**
     * Obtains the active shape.
     *
     * @return The active shape.
     */
    public final SlideContext getActiveShape() {
        return activeShape;
    }

    /**
     * Gets the shape lookup.
     *
     * @return The shape lookup.
     */
    public final Dictionary<Long, SlideContext> getShapeLookup() {
        return shapeLookup;
    }

    /**
     * Gets the style map.
     *
     * @return The style map.
     */
    public final Dictionary<Slide, StyleRecord> getStyleMap() {
        return styleMap;
    }

    /**
     * Gets the index map.
     *
     * @return The index map.
     */
    public final Dictionary<Integer, ParagraphLevelEntry> getIndexMap() {
        return indexMap;
    }

    /**
     * Finds the renderer of the shape with the given ID.
     *
     * @param id The shape ID.
     * @return The renderer, or {@code null} if no such shape is registered.
     */
    public final IStyleSheet findFormatById(long id) {
        // The single-element array receives tryGetValue's out value; an unknown ID leaves it null,
        // and null is returned.
        SlideContext[] renderer = {null};
        shapeLookup.tryGetValue(id, renderer);
        SlideContext shape = renderer[0];
        return shape != null ? shape.getRenderer() : null;
    }

    /**
     * Logs the message.
     *
     * @param message The message to log
     * @param type    The message type.
     */
    final void logMessage(String message, int type) {
        // The message is written only when both load options and a logger are present; otherwise
        // it is dropped.
        if (getModel().getLoadOptions() != null && getModel().getLoadOptions().getLogger() != null) {
            new LogMessage(message, type).writeTo(getModel().getLoadOptions().getLogger());
        }
    }

    /**
     * Always returns {@code false}.
     *
     * @return {@code false}.
     */
    final boolean isWhileEnabled() {
        return false;
    }

    /**
     * Always returns {@code false}.
     *
     * @return {@code false}.
     */
    final boolean isDoubleBuffered() {
        return false;
    }

    /**
     * The callback for when the text part is reached.
     *
     * @param src The text source.
     */
    final void onTextPart(String src) {
        // Ignored.
    }
}
