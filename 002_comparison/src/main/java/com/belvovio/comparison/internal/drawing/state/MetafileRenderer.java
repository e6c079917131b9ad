package com.belvovio.comparison.internal.drawing.state;

import com.belvovio.comparison.internal.core.layout.AbstractGraphics;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.core.layout.geometry.FieldRecord;
import com.belvovio.comparison.internal.core.layout.geometry.GraphicsSnapshot;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.emf.model.Border3;

import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class MetafileRenderer.
 */
public class MetafileRenderer extends GraphicsRenderer {

    /**
     * The Enum RenderMode.
     */
    private enum RenderMode {

        /** The emf. */
        EMF,
        /** The emf plus. */
        EMF_PLUS;
    }

    /** The render mode. */
    private RenderMode renderMode;

    /** The objects. */
    private Map<Integer, Border3> objects = new HashMap<Integer, Border3>();

    /** The records. */
    private Map<Integer, FieldRecord> records = new HashMap<Integer, FieldRecord>();

    /**
     * Instantiates a new engine renderer.
     *
     * @param abstractGraphics
     *            the graphics
     * @param baseTransform
     *            the base transform
     */
    public MetafileRenderer(AbstractGraphics abstractGraphics, Matrix baseTransform) {
        super(abstractGraphics, baseTransform);
    }

    /**
     * Sets the emf mode.
     */
    public void setEmfMode() {
        // renderMode starts as null, so the first call to either mode method always applies its
        // transforms; later calls do nothing until the mode changes.
        if (renderMode != RenderMode.EMF) {
            applyEmfTransforms();
            renderMode = RenderMode.EMF;
        }
    }

    /**
     * Apply emf plus mode.
     */
    public void applyRenderState() {
        if (renderMode != RenderMode.EMF_PLUS) {
            getPenX();
            renderMode = RenderMode.EMF_PLUS;
        }
    }

    /**
     * Apply emf transforms.
     */
    private void applyEmfTransforms() {
        // In EMF mode the base transform is the page transform and the default transform is
        // identity; EMF+ mode swaps the two.
        this.pageTransform = new AffineTransform(baseTransform);
        this.defaultTransform = new AffineTransform();
        this.refreshTransform();
    }

    /**
     * Applies the emf plus transforms.
     */
    private void getPenX() {
        // In EMF+ mode render() multiplies the base transform into every world matrix, and the
        // page transform is identity.
        this.pageTransform = new AffineTransform();
        this.defaultTransform = new AffineTransform(baseTransform);
        this.page.setPageTransform(Matrix.IDENTITY.copy());
    }

    /**
     * Put object in cache.
     *
     * @param index
     *            object index
     * @param object
     *            cache object
     */
    public void putObject(int index, Border3 object) {
        // An object stored under an index already in use replaces the earlier object.
        objects.put(index, object);
    }

    /**
     * Gets the object from cache.
     *
     * @param index
     *            object index
     * @return cache object
     */
    public Border3 getObject4(int index) {
        // Returns null for an index that was never stored.
        return objects.get(index);
    }

    /**
     * Resets the render transforms to their defaults.
     */
    public void resetRenderState() {
        // The graphics transform becomes identity, and the world transform becomes identity
        // combined with the default transform.
        this.graphics.setTransform(new AffineTransform());
        render(Matrix.IDENTITY.copy());
    }

    /**
     * Multiplies the matrix by the default transform and sets it on the page.
     *
     * @param matrix
     */
    public void render(Matrix matrix) {
        // The passed matrix is changed in place before it is handed to the page, so callers pass a
        // copy, as resetRenderState does.
        matrix.multiply(Matrix.wrap(this.defaultTransform), 1);
        this.page.setTransform(matrix);
    }

    /**
     * Begins a record without bounds and stores it under the given key.
     * 
     * @param tokenKey
     */
    public void ensureTextState(int tokenKey) {
        FieldRecord record = this.page.beginContainer();
        // If a key is reused before its end call, the new record replaces the earlier one in the
        // map.
        records.put(tokenKey, record);
        this.resetRenderState();
    }

    /**
     * Begin record with bounds and store it under the given key.
     * 
     * @param key
     * @param bounds
     * @param sourceBounds
     * @param flags
     */
    public void beginRecordBounded(int key, Rect bounds, Rect sourceBounds, int flags) {
        FieldRecord record = this.page.beginContainer(bounds, sourceBounds, flags);
        records.put(key, record);
        this.resetRenderState();
    }

    /**
     * End save record call. Restore engine state.
     * 
     * @param restoreGraphics
     */
    public void endRecord(int restoreGraphics) {
        // An unknown or already ended key is ignored, and removing the key ends each record at
        // most once.
        FieldRecord record = records.get(restoreGraphics);
        if (record != null) {
            this.page.endContainer(record);
            records.remove(restoreGraphics);
        }
    }

    /**
     * Simple save state
     * 
     * @param saveGraphicsValue
     */
    public void beginStateRecord(int saveGraphicsValue) {
        GraphicsSnapshot state = this.page.saveState();
        // Saved states and containers share one key map, so a key used here replaces any container
        // stored under the same key.
        records.put(saveGraphicsValue, new FieldRecord(state));
    }

    /**
     * End save state
     * 
     * @param restoreGraphicsValue
     */
    public void endStateRecord(int restoreGraphicsValue) {
        FieldRecord record = records.get(restoreGraphicsValue);
        if (record != null) {
            this.page.restoreState(record.getState());
            records.remove(restoreGraphicsValue);
        }
    }
}
