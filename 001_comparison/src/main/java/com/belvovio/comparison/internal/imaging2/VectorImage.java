/*
 * Base for vector images whose geometry edits are recorded as transforms instead of being applied
 * to content. Crop, resize, rotate and rotateFlip each build a RenderTransform, update the float
 * size in widthF/heightF and pass the transform to reportStage as a TransformStage. Background
 * removal is queued as postponed actions that run later against a render node under a lock on the
 * queue. Raster output goes through VectorRasterizer, with options from the overridable
 * createRasterOptions and createVectorOptions. The ImageNode transform starts as a uniform
 * DEFAULT_SCALE scale and is disposed with the image.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.imaging2.contracts.VectorObject;
import com.belvovio.comparison.internal.imaging2.errors.InvalidOperationWrapper;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging2.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.imaging2.internal.core.ProgressDispatcher;
import com.belvovio.comparison.internal.imaging2.internal.geometry.shapes.BoundingBox;
import com.belvovio.comparison.internal.imaging2.internal.matrix.RenderTransform;
import com.belvovio.comparison.internal.imaging2.internal.options.DefaultRasterOptions;
import com.belvovio.comparison.internal.imaging2.internal.postponed.PostponedAction;
import com.belvovio.comparison.internal.imaging2.internal.postponed.RemoveBackgroundAction;
import com.belvovio.comparison.internal.imaging2.internal.primitives.FloatPair;
import com.belvovio.comparison.internal.imaging2.internal.raster2.VectorRasterizer;
import com.belvovio.comparison.internal.imaging2.internal.scene.ImageNode;
import com.belvovio.comparison.internal.imaging2.internal.scene.MarkerNode;
import com.belvovio.comparison.internal.imaging2.internal.scene.Node2;
import com.belvovio.comparison.internal.imaging2.internal.scene.SerializedDocument;
import com.belvovio.comparison.internal.imaging2.internal.stage.TransformStage;
import com.belvovio.comparison.internal.imaging2.internal.system.Convert;
import com.belvovio.comparison.internal.imaging2.internal.system.FilterSettings;
import com.belvovio.comparison.internal.imaging2.internal.system.MathUtils;
import com.belvovio.comparison.internal.imaging2.internal.system.Nullable;
import com.belvovio.comparison.internal.imaging2.internal.system.StringFormatter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class VectorImage extends Image implements VectorObject {
    /**
     * Float size, -1 until a subclass or a geometry edit sets it. getWidth/getHeight derive their
     * integers from these through TypeCaster.toInt.
     */
    protected float widthF = -1f;
    protected float heightF = -1f;
    /**
     * The same factor sets the initial node transform, scales crop and flip bounds in modify, and
     * scales the rotation shift.
     */
    protected static final float DEFAULT_SCALE = 0.75f;

    /**
     * Filled by removeBackground and run in insertion order by runPostponedActions. Every access
     * that changes or iterates it synchronizes on the list itself.
     */
    private final List<PostponedAction> postponedActions = new LinkedList<PostponedAction>();
    private final ImageNode transform = new ImageNode();

    /**
     * Depth-first walk that returns marker nodes in document order and descends into nested
     * documents; all other nodes are skipped.
     */
    private static List<MarkerNode> collectImages(SerializedDocument document) {
        List<MarkerNode> result = new ArrayList<MarkerNode>();
        for (int i = 0, count = document.getCount(); i < count; i++) {
            Node2 node = document.get(i);
            if (node instanceof MarkerNode) {
                result.add((MarkerNode) node);
            } else if (node instanceof SerializedDocument) {
                result.addAll(collectImages((SerializedDocument) node));
            }
        }
        return result;
    }

    /**
     * Modes 1 to 5 crop to newWidth x newHeight. Mode 1 starts at the origin, 2 aligns the right
     * edge, 3 the right and bottom edges, 4 the bottom edge, and 5 centres. Any other mode scales
     * instead. For example, a 200x100 image in mode 5 at 100x50 crops from (50, 25).
     */
    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        final int x = 0, y = 0;
        switch (resizeType) {
            case 1:
                crop(new Rectangle2(x, y, newWidth, newHeight));
                break;
            case 2:
                crop(new Rectangle2(x + getWidth() - newWidth, y, newWidth, newHeight));
                break;
            case 3:
                crop(new Rectangle2(x + getWidth() - newWidth, y + getHeight() - newHeight, newWidth, newHeight));
                break;
            case 4:
                crop(new Rectangle2(x, y + getHeight() - newHeight, newWidth, newHeight));
                break;
            case 5:
                crop(new Rectangle2(x + getWidth() / 2 - newWidth / 2, y + getHeight() / 2 - newHeight / 2, newWidth, newHeight));
                break;
            default:
                // The factors are the new size over the current size, so a width going from 200 to
                // 100 gives 0.5. A scale argument of 1 keeps modify from scaling the bounds.
                float kx = 1f * newWidth / getWidth();
                float ky = 1f * newHeight / getHeight();
                modify(new Bounds(x, y, newWidth, newHeight), kx, ky, 1f);
                break;
        }
    }

    /**
     * Null settings select mode 0, which takes the scaling branch of the int overload.
     */
    @Override
    public void resize(int newWidth, int newHeight, ResizeSettings settings) {
        int type = 0;

        if (settings != null) {
            type = settings.getMode();
        }

        resize(newWidth, newHeight, type);
    }


    /**
     * Types 0 to 3 rotate by 0, 90, 180 and 270. Types 4 to 7 rotate the same way and then mirror
     * horizontally, 8 to 11 mirror vertically, and 12 to 15 mirror both ways. Any other value
     * throws.
     */
    @Override
    public void rotateFlip(int rotateFlipType) {
        // The copy is taken before any rotation. The cases that rotate first refresh it from
        // getBounds so the mirror uses the rotated size.
        Rectangle2 rect = getBounds().copy();

        switch (rotateFlipType) {
            case 0:
                break;
            case 1:
                rotate(90);

                break;
            case 2:
                rotate(180);

                break;
            case 3:
                rotate(270);

                break;

            case 4:
                // A negative axis scale mirrors the content. Moving the rectangle's x to minus its
                // width makes modify translate by that width, bringing the mirrored content back
                // to the positive side.
                rect.setX(-rect.getWidth());
                modify(Bounds.fromRectangle(rect), -1, 1, DEFAULT_SCALE);
                break;
            case 5:
                rotate(90);
                getBounds().copyTo(rect);
                rect.setX(-rect.getWidth());
                modify(Bounds.fromRectangle(rect), -1, 1, DEFAULT_SCALE);
                break;
            case 6:
                rotate(180);
                getBounds().copyTo(rect);
                rect.setX(-rect.getWidth());
                modify(Bounds.fromRectangle(rect), -1, 1, DEFAULT_SCALE);
                break;
            case 7:
                rotate(270);
                getBounds().copyTo(rect);
                rect.setX(-rect.getWidth());
                modify(Bounds.fromRectangle(rect), -1, 1, DEFAULT_SCALE);
                break;


            case 8:
                getBounds().copyTo(rect);
                rect.setY(-rect.getHeight());
                modify(Bounds.fromRectangle(rect), 1, -1, DEFAULT_SCALE);
                break;
            case 9:
                rotate(90);
                getBounds().copyTo(rect);
                rect.setY(-rect.getHeight());
                modify(Bounds.fromRectangle(rect), 1, -1, DEFAULT_SCALE);
                break;
            case 10:
                rotate(180);
                getBounds().copyTo(rect);
                rect.setY(-rect.getHeight());
                modify(Bounds.fromRectangle(rect), 1, -1, DEFAULT_SCALE);
                break;
            case 11:
                rotate(270);
                getBounds().copyTo(rect);
                rect.setY(-rect.getHeight());
                modify(Bounds.fromRectangle(rect), 1, -1, DEFAULT_SCALE);
                break;


            case 12:
                getBounds().copyTo(rect);
                rect.setX(-rect.getWidth());
                rect.setY(-rect.getHeight());
                modify(Bounds.fromRectangle(rect), -1, -1, DEFAULT_SCALE);
                break;
            case 13:
                rotate(90);
                getBounds().copyTo(rect);
                rect.setX(-rect.getWidth());
                rect.setY(-rect.getHeight());
                modify(Bounds.fromRectangle(rect), -1, -1, DEFAULT_SCALE);
                break;
            case 14:
                rotate(180);
                getBounds().copyTo(rect);
                rect.setX(-rect.getWidth());
                rect.setY(-rect.getHeight());
                modify(Bounds.fromRectangle(rect), -1, -1, DEFAULT_SCALE);
                break;
            case 15:
                rotate(270);
                getBounds().copyTo(rect);
                rect.setX(-rect.getWidth());
                rect.setY(-rect.getHeight());
                modify(Bounds.fromRectangle(rect), -1, -1, DEFAULT_SCALE);
                break;
            default:
                throw new ArgumentOutOfRangeException("rotateFlipType", rotateFlipType, null);
        }
    }


    @Override
    public void crop(Rectangle2 bounds) {
        // Verifying disposal first keeps a disposed image from reporting a new stage.
        verifyNotDisposed();
        // A crop is a pure translation with unit axis scales. The bounds are scaled by
        // DEFAULT_SCALE before their left and top become the offset.
        modify(Bounds.fromRectangle(bounds), 1f, 1f, DEFAULT_SCALE);
    }


    /**
     * Builds a rotation transform, passes it the four corners of the current float size, and then
     * boxes those same point objects to get the new size. If the corners come back rotated, a
     * 100x50 image at 90 degrees gives a 50x100 box.
     */
    @Override
    public void rotate(float angle) {
        RenderTransform transform = new RenderTransform();
        transform.setRotation(angle);
        FloatPair[] points = new FloatPair[]{
                new FloatPair(0f, 0f),
                new FloatPair(0f, getHeightF()),
                new FloatPair(getWidthF(), getHeightF()),
                new FloatPair(getWidthF(), 0f)

        };
        transform.setPoints(points);

        // Bounding box of the transformed corner points
        BoundingBox extent = new BoundingBox();
        for (FloatPair point : points) {
            extent.min.setX(MathUtils.min(extent.min.getX(), point.getX()));
            extent.min.setY(MathUtils.min(extent.min.getY(), point.getY()));
            extent.max.setX(MathUtils.max(extent.max.getX(), point.getX()));
            extent.max.setY(MathUtils.max(extent.max.getY(), point.getY()));
        }

        float newWidth = extent.max.getX() - extent.min.getX();
        float newHeight = extent.max.getY() - extent.min.getY();

        // Shift negative minimum coordinates back to the origin
        final float DISPLACEMENT_X = extent.min.getX() < 0 ? -extent.min.getX() : 0;
        final float DISPLACEMENT_Y = extent.min.getY() < 0 ? -extent.min.getY() : 0;
        // Only a negative minimum produces a shift, and the shift is scaled by DEFAULT_SCALE. For
        // example, a minimum x of -50 translates by 37.5, while the size stored below stays
        // unscaled.
        transform.translate(DISPLACEMENT_X * DEFAULT_SCALE, DISPLACEMENT_Y * DEFAULT_SCALE, 1);

        this.widthF = newWidth;
        this.heightF = newHeight;

        // Unlike modify, rotation never records clip bounds.
        reportStage(new TransformStage(transform, new Nullable<>()));
    }

    /**
     * Stores the unscaled bounds size, decides whether to clip, scales the bounds when scale is
     * not 1, and reports a transform made of the axis scales plus a translation by minus the
     * bounds' left and top. For example, a crop of (40, 20, 100, 80) stores 100x80 and records a
     * copy of the scaled bounds as the clip.
     */
    protected final void modify(Bounds newImageBounds, float scaleX, float scaleY, float scale) {
        this.widthF = newImageBounds.getWidth();
        this.heightF = newImageBounds.getHeight();
        // Checked before scaling, so bounds that start at the origin report an empty Nullable and
        // are not clipped.
        boolean displace = !(newImageBounds.getX() == 0 && newImageBounds.getY() == 0);
        if (scale != 1f) newImageBounds = Bounds.scale(newImageBounds, scale);

        RenderTransform transform = new RenderTransform(scaleX, 0, 0, scaleY, -newImageBounds.getLeft(), -newImageBounds.getTop());

        reportStage(new TransformStage(transform, displace ? new Nullable<>(newImageBounds.copy()) : new Nullable<>()));
    }


    /**
     * Accepts exactly three entries: background colour, page width and page height. A null array,
     * another length, or any entry that fails to cast or convert leaves the layout options
     * untouched, because all three are set only after every conversion succeeds.
     */
    private static void applyRasterOptions(PageLayoutOptions pageLayoutOptions, Object[] options) {
        if ((options == null ? 0 : options.length) != 3) return;
        ArgbColor backColor = new ArgbColor();
        int width, height;

        try {
            TypeCaster.castTo(options[0], ArgbColor.class).copyTo(backColor);
            width = Convert.toInt32(options[1]);
            height = Convert.toInt32(options[2]);
        } catch (RuntimeException e) {
            return;
        }

        pageLayoutOptions.setBackgroundColor(backColor);
        pageLayoutOptions.setPageWidth(width);
        pageLayoutOptions.setPageHeight(height);
    }

    public final SizeF getSizeF() {
        return new SizeF(getWidthF(), getHeightF());
    }

    public float getWidthF() {
        return this.widthF;
    }

    public float getHeightF() {
        return this.heightF;
    }

    /**
     * The integer size derives from the float fields, so it follows every change that crop, resize
     * and rotate make to them.
     */
    @Override
    public int getWidth() {
        return TypeCaster.toInt(getWidthF());
    }

    @Override
    public int getHeight() {
        return TypeCaster.toInt(getHeightF());
    }


    public final boolean hasPostponedActions() {
        return !postponedActions.isEmpty();
    }

    /**
     * Builds options the same way as newRasterOptions, then overlays colour and page size from the
     * optional three-element array.
     */
    @Override
    public ImageOptionsBase getDefaultOptions(Object[] options) {
        ImageOptionsBase rasterOptions = createRasterOptions();
        rasterOptions.setVectorRasterizationOptions(createVectorOptions());
        PageLayoutOptions pageLayoutOptions = rasterOptions.getVectorRasterizationOptions();
        applyRasterOptions(pageLayoutOptions, options);
        return rasterOptions;
    }


    /**
     * Renders with default options and an empty rectangle, then wraps the data of every marker
     * node, at any depth, in a StreamHolder in document order. After collecting, the progress
     * dispatcher is set back to the default.
     */
    public StreamHolder[] getEmbeddedImages() {
        List<StreamHolder> result = new ArrayList<StreamHolder>();
        List<MarkerNode> collected = collectImages(
                renderPages(new DefaultRasterOptions(), 2, Rectangle2.empty()));
        for (MarkerNode markerNode : collected) {
            result.add(new StreamHolder(markerNode.getData(), true));
        }
        setProgressDispatcher(ProgressDispatcher.getDefault());
        return result.toArray(new StreamHolder[0]);
    }

    /**
     * Rasterizes this vector image using the provided options
     *
     * @param options Rasterization options
     * @return New Image instance
     */
    @Override
    public Image withOptions(ImageOptionsBase options) {
        if (options == null) throw new InvalidOperationWrapper("Please specify the image options to rasterize vector image");

        // Rasterization uses the image's current bounds, so earlier geometry edits decide the
        // output area.
        return VectorRasterizer.createBitmap(this, options, getBounds());
    }


    /**
     * Returns the field itself, so changes made by callers persist in this image.
     */
    public final ImageNode getTransform() {
        return transform;
    }

    /**
     * Nothing is removed here. The action is queued and takes effect only when runPostponedActions
     * runs.
     */
    public void removeBackground() {
        addPostponedAction(new RemoveBackgroundAction());
    }


    /**
     * The vector layout options attached here are the ones getDefaultOptions later reads back and
     * adjusts.
     */
    public final ImageOptionsBase newRasterOptions() {
        ImageOptionsBase result = createRasterOptions();
        result.setVectorRasterizationOptions(createVectorOptions());
        return result;
    }

    /**
     * Overridable factory used by both newRasterOptions and getDefaultOptions.
     */
    public ImageOptionsBase createRasterOptions() {
        return new DefaultRasterOptions();
    }


    /**
     * Overridable factory for the layout options attached to every raster options object built
     * here.
     */
    public PageLayoutOptions createVectorOptions() {
        return new PageLayoutOptions();
    }


    public void removeBackground(BackgroundOptions options) {
        addPostponedAction(new RemoveBackgroundAction(options));
    }

    /**
     * Appends under the list lock, so queuing cannot interleave with a pass in
     * runPostponedActions.
     */
    protected void addPostponedAction(PostponedAction action) {
        synchronized (postponedActions) {
            this.postponedActions.add(action);
        }
    }

    @Override
    public FilterSettings getFilterSettings() {
        return FilterSettings.getDefault();
    }

    public void runPostponedActions(Node2 nodeToRender, Bounds bounds) {
        // Delegates with a freshly constructed RenderTransform.
        runPostponedActions(nodeToRender, bounds, new RenderTransform());
    }

    /**
     * Runs every queued action in insertion order while holding the lock. A RuntimeException from
     * one action is logged at FINEST and the remaining actions still run. The queue is not
     * cleared, so each call runs all queued actions again.
     */
    public void runPostponedActions(Node2 nodeToRender, Bounds bounds, RenderTransform transform) {
        synchronized (postponedActions) {
            for (PostponedAction action : postponedActions) {
                try {
                    action.run(nodeToRender, bounds, transform);
                } catch (RuntimeException e) {
                    Logger.getAnonymousLogger().log(Level.FINEST, StringFormatter.concat(new String[]{"RunPostponedActions Exception:\n ", e.getMessage()}));
                }
            }
        }
    }

    @Override
    protected void releaseManagedResources() {
        // The node transform is disposed before the base release.
        transform.dispose();
        super.releaseManagedResources();
    }

    protected VectorImage() {
        // Uniform DEFAULT_SCALE scale with no translation, the same factor that modify and rotate
        // apply to bounds and offsets.
        transform.setTransform(new RenderTransform(DEFAULT_SCALE, 0, 0, DEFAULT_SCALE, 0, 0));
    }
}
