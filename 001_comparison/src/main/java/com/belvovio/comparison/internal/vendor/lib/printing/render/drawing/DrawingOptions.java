package com.belvovio.comparison.internal.vendor.lib.printing.render.drawing;

import com.belvovio.comparison.internal.vendor.lib.printing.render.commands.Vector2D;

/**
 * Draw options.
 */
public class DrawingOptions {
    private Vector2D context = new Vector2D();
    private Vector2 scale;
    private Offset offset;
    private int mode;
    private Shading shading;
    private Stroke2 stroke;
    private Spacing spacing;
    private LineCap lineCap;
    private ValueCache cache;
    private boolean enabled;
    private double opacity;
    private Dimensions size;

    /**
     * The Options.
     */
    public DrawingOptions() {
        // The object setters ignore null. Every object field must get a non-null default here, or
        // the copy constructor would throw when it reads them.
        this.setSpacing(new Spacing());
        this.setLineCap(new LineCap());
        this.setScale(new Vector2());
        this.setStroke(new Stroke2());
        this.setShading(new Shading());
        this.setCache(new ValueCache());
        this.setOffset(new Offset());
        // This goes through the range check. Mode 1 is a valid starting value; 10 or 20 would be
        // ignored and leave 0.
        this.setMode(1);
        // Size may be null. Unlike the other setters, setSize stores null rather than ignoring it.
        this.setSize((Dimensions) null);
        // Both opacity and the enabled flag start at their zero values.
        this.setOpacity(0);
        this.setEnabled(false);
    }

    /**
     * Copy constructor.
     *
     * @param options The options.
     */
    public DrawingOptions(DrawingOptions options) {
        // Each part is rebuilt with its copy constructor. Changing the shading, stroke or cache of
        // the copy leaves the source options unchanged.
        this.setSpacing(new Spacing(options.getSpacing()));
        this.setLineCap(new LineCap(options.getLineCap()));
        this.setScale(new Vector2(options.getScale()));
        this.setStroke(new Stroke2(options.getStroke()));
        this.setShading(new Shading(options.getShading()));
        // This copies only the cache's dictionary. The int arrays held in it are the same objects
        // the source uses.
        this.setCache(new ValueCache(options.getCache()));
        this.setOffset(new Offset(options.getOffset()));
        // The source mode already passed the same range check, so it is always accepted here.
        this.setMode(options.getMode());
        // The null check is needed because the Dimensions copy constructor throws
        // ArgumentNullException2 on null.
        this.setSize(options.getSize() == null ? null : new Dimensions(options.getSize()));
        this.setOpacity(options.getOpacity());
        this.setEnabled(options.getEnabled());
    }

    /**
     * @return The enabled flag.
     */
    final boolean getEnabled() {
        return this.enabled;
    }

    /**
     * @param enabled The enabled flag.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return The opacity.
     */
    final double getOpacity() {
        return this.opacity;
    }

    /**
     * @param opacity The opacity.
     */
    public final void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    /**
     * @return The dimensions.
     */
    final Dimensions getSize() {
        return this.size;
    }

    /**
     * @param size The dimensions.
     */
    public final void setSize(Dimensions size) {
        this.size = size;
    }

    /**
     * @return The mode.
     */
    final int getMode() {
        return this.mode;
    }

    /**
     * @param mode The mode, from 0 to 21 except 10 and 20; other values are ignored.
     */
    public final void setMode(int mode) {
        // Values 10 and 20 are rejected even though they lie inside 0 to 21. For example,
        // setMode(10) keeps the previous mode.
        if (mode < 0 || mode == 10 || mode == 20 || mode > 21) {
            return;
        }

        this.mode = mode;
    }

    /**
     * @return The cache. See {@link ValueCache}.
     */
    public final ValueCache getCache() {
        // The getters return the live parts rather than copies. Mutating the returned object
        // changes these options.
        return this.cache;
    }

    /**
     * @param cache The cache. See {@link ValueCache}.
     */
    final void setCache(ValueCache cache) {
        // Null is ignored, so once the constructor has run the cache is never null.
        if (cache == null) {
            return;
        }

        this.cache = cache;
    }

    /**
     * @return The shading. See {@link Shading}.
     */
    public final Shading getShading() {
        return this.shading;
    }

    /**
     * @param shading The shading. See {@link Shading}.
     */
    public final void setShading(Shading shading) {
        // Null is ignored, so the shading field keeps its previous non-null value.
        if (shading == null) {
            return;
        }

        this.shading = shading;
    }

    /**
     * @return The offset. See {@link Offset}.
     */
    public final Offset getOffset() {
        return this.offset;
    }

    /**
     * @param offset The offset. See {@link Offset}.
     */
    public final void setOffset(Offset offset) {
        // Null is ignored, so the offset field keeps its previous non-null value.
        if (offset == null) {
            return;
        }

        this.offset = offset;
    }

    /**
     * @return The stroke. See {@link Stroke2}.
     */
    public final Stroke2 getStroke() {
        return this.stroke;
    }

    /**
     * @param stroke The stroke. See {@link Stroke2}.
     */
    public final void setStroke(Stroke2 stroke) {
        // Null is ignored, so the stroke field keeps its previous non-null value.
        if (stroke == null) {
            return;
        }

        this.stroke = stroke;
    }

    /**
     * @return The scale. See {@link Vector2}.
     */
    final Vector2 getScale() {
        return this.scale;
    }

    /**
     * @param scale The scale. See {@link Vector2}.
     */
    public final void setScale(Vector2 scale) {
        // Null is ignored, so the scale field keeps its previous non-null value.
        if (scale == null) {
            return;
        }

        this.scale = scale;
    }

    /**
     * @return The spacing. See {@link Spacing}.
     */
    final Spacing getSpacing() {
        return this.spacing;
    }

    /**
     * @param spacing The spacing. See {@link Spacing}.
     */
    public final void setSpacing(Spacing spacing) {
        // Null is ignored, so the spacing field keeps its previous non-null value.
        if (spacing == null) {
            return;
        }

        this.spacing = spacing;
    }

    /**
     * @return The line cap. See {@link LineCap}.
     */
    public final LineCap getLineCap() {
        return this.lineCap;
    }

    /**
     * @param lineCap The line cap. See {@link LineCap}.
     */
    public final void setLineCap(LineCap lineCap) {
        // Null is ignored, so the line cap field keeps its previous non-null value.
        if (lineCap == null) {
            return;
        }

        this.lineCap = lineCap;
    }
}
