/*
 * Graphics turns drawing calls into effect objects and passes each one through applyEffect. Clip
 * and transform changes go through the same path as fills, strokes, images and text. Effects that
 * are StateCommands update the render context (or the native surface) at once. Every other effect
 * receives the current quality settings and widens a running dirty rectangle, clipBounds. That
 * effect is either drawn at once over the image area that rectangle covers, or, between
 * beginUpdate and endUpdate, queued in a memory or temp-file recorder and drawn as one batch by
 * flushRecorded. updateLock guards the update flag and the recorder, and most drawing calls notify
 * the target's hook once the effect has been handled.
 */
package com.belvovio.comparison.internal.thirdparty.graphics.imaging;

import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.ClearCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.ClipCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.DrawImageCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.DrawImagePointsCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.DrawPathCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.DrawRectangleCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.DrawStringCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.DrawStringInRectCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.FillPathCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.FillRectangleCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.MatrixOperation;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.StateCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.SurfaceCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.commands.TransformCommand;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.common.ArrayWrapper;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.common.StringUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.drawing.Effect;
import com.belvovio.comparison.internal.imaging.effects.EffectsRenderer;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.drawing.FontResolver;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.drawing.ImageChecks;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.drawing.RasterEffect;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.drawing.RegionData;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.drawing.RegionProcessor;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.drawing.RenderSettings;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.filestreams.FileStream;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.fontmapping.FontResolution;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.fonts.FontFactory;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.gdi.GraphicsContext;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.io.StreamAdapter;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.io.TempFiles;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.lang.TypeCaster;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.nodes.ImageNode;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.paths.MaskRegion;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.pipeline.CommandPipeline;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.rendering.NativeFont;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.rendering.NativeSize;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.rendering.PathPoint;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.rendering.TextFormat;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.rendering.TextOrigin;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.storage.FileBackedLists;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.threading.SyncLock;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.system.Disposable;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.system.collections.generic.ArrayItemList;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.system.io.File;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.system.io.Stream;

import java.util.Iterator;

public final class Graphics {
    /**
     * The image drawn on. For a multi-page source that has at least one page this is page 0;
     * otherwise it is the source itself.
     */
    private final Image target;
    /**
     * Held while inBeginUpdate and recorder are read or changed. applyEffect and clearToColor
     * check inBeginUpdate again after taking it, because another thread may have ended the update
     * in between.
     */
    private final SyncLock updateLock = new SyncLock();
    /**
     * Settings handed to every EffectsRenderer. Its page unit follows setPageUnit, and its
     * transform and clip are copied from renderState after each state effect that is applied
     * without being recorded.
     */
    private final RenderSettings pageUnitState = new RenderSettings();
    private final FontResolver fontResolver;
    /**
     * Current transform, clip and quality state. State commands write into it, and raster effects
     * compute their affected area from it.
     */
    private final GraphicsContext renderState;
    private final CommandPipeline commandPipeline;
    /**
     * True between beginUpdate and endUpdate. While it is set, effects are queued in recorder
     * instead of being drawn one by one.
     */
    private boolean inBeginUpdate;
    /**
     * Non-null only while an update is open. It is created in beginUpdate and disposed and cleared
     * in endUpdate.
     */
    private CommandRecorder recorder;
    /**
     * Matrix last passed to setOpacityMask. applyOpacityMask multiplies it in place, while the
     * render state gets the same change through a TransformCommand.
     */
    private Matrix opacityMask;
    /**
     * These four values are stamped onto every raster effect in applyEffect. Their setters also
     * push them into renderState right away.
     */
    private int compositingQuality = 0;
    private int interpolationMode = 0;
    private int smoothingMode = 0;
    private int textRenderingHint = 0;
    /**
     * Region last set through setClip. Its change callback sends later edits to recordCommand.
     */
    private Region clip;
    private int pageUnit;
    private float pageScale = 1f;
    /**
     * Union of the affected areas of raster effects since the last draw. It limits the area that
     * gets re-rendered and is reset to empty after each draw, so one effect at (0,0,10,10) and
     * another at (20,0,5,5) give (0,0,25,10).
     */
    private final Rectangle2 clipBounds = new Rectangle2();
    /**
     * True only when the target is a SurfaceBackedImage with a non-null surface node. Commands
     * then go to that surface through SurfaceCommand.applyTo instead of being rasterized.
     */
    private boolean hasNativeSurface = false;
    private ImageNode nativeSurface;
    private ImageNode currentSurface;

    public ImageNode getNativeSurface() {
        return nativeSurface;
    }

    public ImageNode getCurrentSurface() {
        return currentSurface;
    }

    public void setCurrentSurface(ImageNode value) {
        currentSurface = value;
    }

    /**
     * When non-null, drawImageRegion draws image.withOptions(sourceKey) instead of the image
     * itself.
     */
    private ImageOptionsBase sourceKey;

    /**
     * Throws when sourceImage is null. Drawing then targets the normalized image chosen below.
     */
    public Graphics(Image sourceImage) {
        if (sourceImage == null) {
            throw new ArgumentNullException("sourceImage");
        }
        Image normalized = sourceImage;
        // A multi-page image is drawn onto its first page
        if (TypeCaster.is(normalized, MultipageImage.class)) {
            MultipageImage aggregate = (MultipageImage) normalized;
            if (aggregate.getPageCount() > 0) {
                normalized = aggregate.getPages()[0];
            }
        }
        target = normalized;
        pageUnit = 1;
        // Fonts for text commands are resolved through the normalized image, so for a multi-page
        // source this is the first page rather than the aggregate.
        fontResolver = normalized::resolveFont;
        renderState = GraphicsContext.createDefault();
        if (TypeCaster.is(normalized, SurfaceBackedImage.class)) {
            nativeSurface = ((SurfaceBackedImage) normalized).getSurfaceNode();
            currentSurface = nativeSurface;
            hasNativeSurface = currentSurface != null;
        }
        // renderState is registered here for the life of the object. beginUpdate adds the recorder
        // to the same pipeline and endUpdate removes it.
        commandPipeline = new CommandPipeline();
        commandPipeline.register(renderState);
        sourceImage.tryInvokeHook(ProgressDispatcher.current());
    }

    public float getDpiX() {
        return renderState.getDpiX();
    }

    public float getDpiY() {
        return renderState.getDpiY();
    }

    public int getPageUnit() {
        return pageUnit;
    }

    /**
     * Updates both the value stamped on each effect and the settings used by renderers, so the two
     * stay in step.
     */
    public void setPageUnit(int value) {
        pageUnit = value;
        pageUnitState.setPageUnit(value);
    }

    public float getPageScale() {
        return pageScale;
    }

    public void setPageScale(float value) {
        this.pageScale = value;
    }

    public Region getClip() {
        return clip;
    }

    /**
     * The clip command carries the region data, or null when value is null. It passes through
     * applyEffect before the field changes, so the render state already holds the new clip when
     * the callback is attached.
     */
    public void setClip(Region value) {
        ClipCommand command = new ClipCommand();
        command.setRegionData(value == null ? null : value.getRegionData());
        applyEffect(command);
        clip = value;
        if (clip != null) {
            // Later changes of the region are recorded as new clip commands
            clip.setChangedCallback(this::recordCommand);
        }
    }

    public Matrix getOpacityMask() {
        return opacityMask;
    }

    /**
     * The command's matrix is built with new Matrix from value, or is null when value is null.
     * With MatrixOperation.Replace the command replaces the transform instead of combining with
     * it.
     */
    public void setOpacityMask(Matrix value) {
        TransformCommand command = new TransformCommand();
        command.setMatrix(value != null ? new Matrix(value) : null);
        command.setOperation(MatrixOperation.Replace);
        applyEffect(command);
        opacityMask = value;
    }

    public boolean isInBeginUpdateCall() {
        return inBeginUpdate;
    }

    public Image getTarget() {
        return target;
    }

    public void setCompositingQuality(int value) {
        compositingQuality = value;
        renderState.getState().setCompositingQuality(value);
    }

    public void setInterpolationMode(int value) {
        interpolationMode = value;
        renderState.getState().setInterpolationMode(value);
    }

    public void setSmoothingMode(int value) {
        smoothingMode = value;
        renderState.getState().setSmoothingMode(value);
    }

    public void setTextRenderingHint(int value) {
        textRenderingHint = value;
        renderState.getState().setTextRenderingHint(value);
    }

    /**
     * When a mask is already stored it is multiplied in place. A Multiply command with order
     * format is then sent, so the stored field and the render state change together.
     */
    public void applyOpacityMask(Matrix mask, int format) {
        if (opacityMask != null) {
            opacityMask.multiply(mask, format);
        }
        TransformCommand command = new TransformCommand();
        command.setMatrix(mask);
        command.setOperation(MatrixOperation.Multiply);
        command.setOrder(format);
        applyEffect(command);
        target.invokeTypedHook(Graphics.class, ProgressDispatcher.current());
    }

    /**
     * Calling this while an update is already open first ends that update, which flushes its
     * pending records. Only then does the new batch start.
     */
    public void beginUpdate() {
        updateLock.lock();
        if (inBeginUpdate) {
            endUpdate();
        }
        inBeginUpdate = true;
        // Commands are kept in a temporary file when the image asks for file buffering
        if (target.getBufferSize().shouldUseFileBuffer()) {
            recorder = new FileBackedRecorder(this);
        } else {
            recorder = new MemoryRecorder(this);
        }
        // Registering the recorder in the pipeline lets it take part for as long as the update
        // lasts.
        commandPipeline.register(recorder);
        updateLock.unlock();
    }

    /**
     * Does nothing when no update is open. Otherwise it draws any queued records, then disposes
     * the recorder, which deletes the temporary file for the file-backed kind.
     */
    public void endUpdate() {
        updateLock.lock();
        try {
            if (!inBeginUpdate) {
                return;
            }
            // The flag is cleared before flushing so that effects replayed onto a native surface
            // are applied directly instead of being queued again.
            inBeginUpdate = false;
            if (recorder.getRecords().size() > 0) {
                flushRecorded();
            }
            recorder.dispose();
            commandPipeline.unregister(recorder);
            recorder = null;
        } finally {
            updateLock.unlock();
        }
    }

    /**
     * On a native surface a ClearCommand without a color is issued and the color argument is not
     * used.
     */
    public void clearToColor(ArgbColor color) {
        if (hasNativeSurface) {
            applyEffect(new ClearCommand());
            return;
        }
        int color32;
        // A color whose alpha byte is 0 becomes the empty color with a packed value of 0. Fully
        // transparent red therefore clears to 0, not to a transparent red.
        if ((color.getA() & 255) != 0) {
            color32 = color.toArgb();
        } else {
            color = ArgbColor.getEmpty();
            color32 = 0;
        }
        ClearCommand command = new ClearCommand();
        command.setColor(color);
        // Without a clip the raster is filled directly and pending commands are dropped
        if (!renderState.getState().getClip().isInfinite(renderState.getState()) || ImageChecks.requiresCommand(target)) {
            applyEffect(command);
        } else {
            ((RasterImage) target.withOptions((ImageOptionsBase) null)).acceptNumber(color32);
            // Pending records are dropped because they were queued before the clear. Drawing them
            // during a later flush would paint over the freshly cleared pixels.
            if (inBeginUpdate) {
                updateLock.lock();
                // inBeginUpdate is checked again under the lock because endUpdate may have run
                // since the first check.
                if (inBeginUpdate) {
                    recorder.getRecords().clear();
                }
                updateLock.unlock();
            }
        }
        target.invokeTypedHook(Graphics.class, ProgressDispatcher.current());
    }

    public void fillRect(CompositeDocumentLoader brush, Rectangle2 rectangle) {
        fillRectF(brush, Bounds.fromRectangle(rectangle));
    }

    /**
     * A null brush throws. An empty rectangle returns at once, with no command and no hook
     * notification.
     */
    public void fillRectF(CompositeDocumentLoader brush, Bounds rectangle) {
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }
        if (rectangle.isEmpty()) {
            return;
        }
        FillRectangleCommand command = new FillRectangleCommand();
        command.setBrush(brush);
        command.setRectangle(rectangle);
        applyEffect(command);
        target.invokeTypedHook(Graphics.class, ProgressDispatcher.current());
    }

    /**
     * Same checks as fillRectF, with the pen standing in for the brush.
     */
    public void drawRectF(Marker pen, Bounds rect) {
        if (pen == null) {
            throw new ArgumentNullException("pen");
        }
        if (rect.isEmpty()) {
            return;
        }
        DrawRectangleCommand command = new DrawRectangleCommand();
        command.setRectangle(rect);
        command.setPen(pen);
        applyEffect(command);
        target.invokeTypedHook(Graphics.class, ProgressDispatcher.current());
    }

    /**
     * Forwards 2 and null attributes to drawImageWithAttributes.
     */
    public void drawImage(Image image, Bounds rectangle) {
        drawImageWithAttributes(image, rectangle, 2, null);
    }

    /**
     * The source rectangle is the whole image, from (0,0) to its width and height. The wrapMode
     * argument is passed on as drawImageRegion's unit argument.
     */
    public void drawImageWithAttributes(Image image, Bounds dest, int wrapMode, ImageAttributes attrs) {
        if (image == null) {
            throw new ArgumentNullException("sourceImage");
        }
        if (dest.isEmpty()) {
            return;
        }
        drawImageRegion(image, new Bounds(0f, 0f, image.getWidth(), image.getHeight()), dest, wrapMode, attrs);
    }

    /**
     * Nothing is drawn when either rectangle is empty. Unlike the other drawing calls, the hook is
     * invoked on the drawn image rather than on the target.
     */
    public void drawImageRegion(Image image, Bounds src, Bounds dest, int unit, ImageAttributes attrs) {
        if (image == null) {
            throw new ArgumentNullException("sourceImage");
        }
        if (dest.isEmpty() || src.isEmpty()) {
            return;
        }
        DrawImageCommand command = new DrawImageCommand();
        command.setImage(sourceKey == null ? image : image.withOptions(sourceKey));
        command.setDestination(dest);
        command.setSource(src);
        command.setSourceUnit(unit);
        command.setAttributes(attrs);
        applyEffect(command);
        image.invokeTypedHook(Graphics.class, ProgressDispatcher.current());
    }

    /**
     * Exactly three corner points are required. srcRect is not checked for emptiness, and the
     * image is passed without sourceKey.
     */
    public void drawImageParallelogram(Image image, Curve2[] destPoints, Bounds srcRect, int srcUnit, ImageAttributes args) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("destPoints");
        }
        if (destPoints.length != 3) {
            throw new ArgumentOutOfRangeException("destPoints",
                    "The array must contain exactly 3 points and represent the upper-left, upper-right, and lower-left corners of the parallelogram.");
        }
        DrawImagePointsCommand command = new DrawImagePointsCommand();
        command.setImage(image);
        command.setDestinationPoints(destPoints);
        command.setSource(srcRect);
        command.setUnit(srcUnit);
        command.setAttributes(args);
        applyEffect(command);
        target.invokeTypedHook(Graphics.class, ProgressDispatcher.current());
    }

    /**
     * The destination size equals the image size, so the whole image lands at dest without
     * scaling.
     */
    public void drawImageAtPoint(Image image, Point2 dest) {
        if (image == null) {
            throw new ArgumentNullException("sourceImage");
        }
        drawImage(image, new Bounds(Point2.toFloat(dest), Size2.toFloat(image.getSize())));
    }

    public void drawImageRect(Image image, Rectangle2 dest) {
        drawImage(image, Bounds.fromRectangle(dest));
    }

    public void drawImageXYWH(Image image, int x, int y, int w, int h) {
        drawImage(image, new Bounds(x, y, w, h));
    }

    /**
     * Uses a zero-size layout box at the point and the plain string command, not the in-rectangle
     * one.
     */
    public void drawTextAtPoint(String text, Font font, CompositeDocumentLoader brush, Curve2 point, StringFormat format) {
        drawTextInRect(text, font, brush, new Bounds(point, SizeF.getEmpty()), format);
    }

    public void drawTextInRect(String text, Font font, CompositeDocumentLoader brush, Bounds rect, StringFormat format) {
        drawTextInternal(text, font, brush, rect, format, false);
    }

    public void drawPath(Marker pen, GraphicsPath2 path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (pen == null) {
            throw new ArgumentNullException("pen");
        }
        DrawPathCommand command = new DrawPathCommand();
        command.setPath(path);
        command.setPen(pen);
        applyEffect(command);
        target.invokeTypedHook(Graphics.class, ProgressDispatcher.current());
    }

    public void fillPath(CompositeDocumentLoader brush, GraphicsPath2 path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }
        FillPathCommand command = new FillPathCommand();
        command.setPath(path);
        command.setBrush(brush);
        applyEffect(command);
        target.invokeTypedHook(Graphics.class, ProgressDispatcher.current());
    }

    /**
     * For blank text, returns the measured size anchored at the empty point. Otherwise it builds
     * the text's outline and returns the box that encloses all of its path points.
     */
    public static Bounds measureString(Font font, String text, FontResolver resolver) {
        // Blank text has no outline, so only its size is measured
        if (StringUtils.isNullOrEmpty(StringUtils.trim(text))) {
            return new Bounds(Curve2.getEmpty(), measureStringSize(font, text));
        }
        // The native font is resolved through the given resolver and disposed in the outer finally
        // block after the region.
        NativeFont fontInfo = FontResolution.resolve(font, resolver);
        try {
            MaskRegion region = new MaskRegion();
            try {
                TextFormat options = new TextFormat(TextFormat.genericTypographic());
                options.setFlags(options.getFlags() | 0x4 | 0x800);
                region.addString(text, fontInfo.getFamily(), fontInfo.getStyle(), fontInfo.getSize(), TextOrigin.ZERO, options);
                // The first outline point seeds all four extremes before the loop widens them.
                float minX = region.getPathPoints()[0].getX();
                float minY = region.getPathPoints()[0].getY();
                float maxX = region.getPathPoints()[0].getX();
                float maxY = region.getPathPoints()[0].getY();
                for (PathPoint point : region.getPathPoints()) {
                    minX = Math.min(point.getX(), minX);
                    minY = Math.min(point.getY(), minY);
                    maxX = Math.max(point.getX(), maxX);
                    maxY = Math.max(point.getY(), maxY);
                }
                // Points (2,5), (10,1) and (6,12) give min (2,1) and max (10,12), so the result is
                // Bounds(2, 1, 8, 11).
                return new Bounds(minX, minY, maxX - minX, maxY - minY);
            } finally {
                region.dispose();
            }
        } finally {
            fontInfo.dispose();
        }
    }

    /**
     * Measures the text with a generic typographic format in a small temporary context. The width
     * is then widened by style: italic multiplies it by 1.3 and bold by 1.05, so a bold italic
     * width of 100 becomes 136.5.
     */
    public static SizeF measureStringSize(Font font, String text) {
        NativeFont fontInfo = FontFactory.createFont(font, 2);
        try {
            SizeF result;
            {
                GraphicsContext graphics = GraphicsContext.create(2, 2, 2);
                Throwable error = null;
                try {
                    TextFormat options = new TextFormat(TextFormat.genericTypographic());
                    options.setFlags(options.getFlags() | 0x800);
                    NativeSize size = graphics.measureString(text, fontInfo, NativeSize.EMPTY.copy(), options);
                    result = new SizeF(size.getWidth(), size.getHeight());
                    // Widen the measured text for italic and bold styles
                    if (font.getItalic()) {
                        result.setWidth(result.getWidth() * 1.3f);
                    }
                    if (font.getBold()) {
                        result.setWidth(result.getWidth() * 1.05f);
                    }
                } catch (Throwable inner) {
                    error = inner;
                    throw inner;
                } finally {
                    if (graphics != null) {
                        if (error != null) {
                            try {
                                graphics.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        } else {
                            // Without a pending error, a failure while closing propagates on its
                            // own.
                            graphics.close();
                        }
                    }
                }
            }
            return result;
        } finally {
            fontInfo.dispose();
        }
    }

    /**
     * Uses zero-size bounds at (x, y) with no format, but routes through the in-rectangle command,
     * unlike drawTextAtPoint.
     */
    public void drawTextAt(String text, Font font, CompositeDocumentLoader brush, float x, float y) {
        drawTextWithin(text, font, brush, new Bounds(x, y, 0.0f, 0.0f), null);
    }

    public void drawTextWithin(String text, Font font, CompositeDocumentLoader brush, Bounds bounds, StringFormat format) {
        drawTextInternal(text, font, brush, bounds, format, true);
    }

    /**
     * Public entry for any effect. It only adds a null check before applyEffect.
     */
    public void addEffect(Effect effect) {
        if (effect == null) {
            throw new ArgumentNullException("effect");
        }
        applyEffect(effect);
    }

    /**
     * Central dispatcher for every effect. It decides whether an effect is applied at once, queued
     * for a batch, or dropped, and keeps clipBounds, renderState and pageUnitState consistent.
     */
    private void applyEffect(Effect effect) {
        boolean recorded = false;
        Rectangle2 region = Rectangle2.getEmpty();
        boolean isCommand = true;
        // A StateCommand on a native surface must also be a SurfaceCommand, otherwise the cast
        // fails. Without a native surface it writes into the render state.
        if (TypeCaster.is(effect, StateCommand.class)) {
            // State commands take effect at once and are recorded only behind other commands
            StateCommand commandEffect = (StateCommand) effect;
            commandEffect.setPageUnit(pageUnit);
            if (hasNativeSurface) {
                TypeCaster.cast(commandEffect, SurfaceCommand.class).applyTo(this);
            } else {
                commandEffect.applyState(renderState.getState());
            }
            isCommand = false;
        } else {
            // Any effect that is not a StateCommand is cast to RasterEffect. It then receives the
            // current quality settings and page unit before its area is measured.
            RasterEffect rasterEffect = (RasterEffect) effect;
            rasterEffect.setCompositingQuality(compositingQuality);
            rasterEffect.setInterpolationMode(interpolationMode);
            rasterEffect.setTextRenderingHint(textRenderingHint);
            rasterEffect.setSmoothingMode(smoothingMode);
            rasterEffect.setPageUnit(pageUnit);
            // The affected area is measured against the render state as it is now, so any earlier
            // state commands are already applied.
            rasterEffect.getAffectedArea(renderState.getState()).copyTo(region);
            if (clipBounds.isEmpty()) {
                region.copyTo(clipBounds);
            } else {
                Rectangle2.union(clipBounds, region).copyTo(clipBounds);
            }
        }
        // During an update the flag is read again under the lock, since another thread may have
        // ended the update.
        if (inBeginUpdate) {
            updateLock.lock();
            if (inBeginUpdate) {
                // A raster effect with no area is discarded outright during an update. It is
                // neither queued nor drawn.
                if (isCommand && !region.hasArea()) {
                    updateLock.unlock();
                    return;
                }
                ItemList records = recorder.getRecords();
                // State effects are queued only when commands are already pending, so that they
                // replay in order after those commands. When nothing is pending they were already
                // applied above and need no replay.
                if (isCommand || records.size() > 0) {
                    recorder.addRecord(effect);
                    recorded = true;
                    // When the queue holds only this record, clipBounds is narrowed to its area.
                    // Area from effects drawn before the batch therefore does not enlarge the
                    // batch.
                    if (records.size() == 1) {
                        region.copyTo(clipBounds);
                    }
                }
            }
            updateLock.unlock();
        }
        if (!recorded) {
            // The effect was not queued: a raster effect is drawn now, while a state effect only
            // refreshes the renderer settings.
            if (isCommand) {
                if (hasNativeSurface) {
                    if (TypeCaster.is(effect, SurfaceCommand.class)) {
                        ((SurfaceCommand) effect)
                                .applyTo(this);
                    }
                } else {
                    // A single-item list lets the same renderer used for batches draw this one
                    // effect.
                    ArrayItemList<Effect> effects = new ArrayItemList<>();
                    effects.addItem(effect);
                    Image image = target.withOptions((ImageOptionsBase) null);
                    // When the image auto-adjusts its palette the whole image is redrawn.
                    // Otherwise only the part of it inside clipBounds is redrawn.
                    Rectangle2 boundsRect = image.shouldAutoAdjustPalette()
                            ? image.getBounds()
                            : Rectangle2.intersect(image.getBounds(), clipBounds);
                    if (boundsRect.hasArea()) {
                        // A partial redraw of an image that is not cached first loads its data, so
                        // the pixels outside the region are kept.
                        if (!(boundsRect.contains(image.getBounds())) && !image.isCached()) {
                            image.cacheData();
                        }
                        RegionProcessor.process(boundsRect,
                                new EffectsRenderer((RasterImage) image, effects, pageUnitState),
                                image);
                        // After drawing, the dirty rectangle is emptied and the target saves its
                        // buffered data.
                        Rectangle2.getEmpty().copyTo(clipBounds);
                        target.saveBuffered(true);
                    }
                }
            } else {
                // Copies the transform and clip just changed by the state command into the
                // settings that later renderers use.
                pageUnitState.setTransform(renderState.getTransform());
                pageUnitState.setClip(renderState.getClip());
            }
        }
    }

    /**
     * Runs from endUpdate and from MemoryRecorder once 1024 records are queued. The finally block
     * always empties the queue and the dirty rectangle, even when drawing throws.
     */
    private void flushRecorded() {
        ItemList records = recorder.getRecords();
        try {
            if (hasNativeSurface) {
                // On a native surface each record is replayed through addEffect with the update
                // flag cleared, so it is applied at once. The flag is restored afterwards so the
                // update stays open.
                boolean wasInBeginUpdate = inBeginUpdate;
                inBeginUpdate = false;
                try {
                    Iterator iterator = records.iterator();
                    while (iterator.hasNext()) {
                        addEffect((Effect) iterator.next());
                    }
                } finally {
                    inBeginUpdate = wasInBeginUpdate;
                }
                return;
            } else {
                Image image = target.withOptions((ImageOptionsBase) null);
                // Chooses the area the same way as immediate drawing in applyEffect. The
                // difference is that all queued records are rendered in a single pass.
                Rectangle2 bounds = image.shouldAutoAdjustPalette()
                        ? image.getBounds()
                        : Rectangle2.intersect(image.getBounds(), clipBounds);
                if (bounds.hasArea()) {
                    if (!(bounds.contains(target.getBounds())) && !target.isCached()) {
                        image.cacheData();
                    }
                    RegionProcessor.process(bounds,
                            new EffectsRenderer((RasterImage) image, records, pageUnitState),
                            image);
                }
            }
        } finally {
            Rectangle2.getEmpty().copyTo(clipBounds);
            records.clear();
            // The buffer size is reset so the next batch starts with a fresh count.
            target.getBufferSize().reset();
        }
    }

    /**
     * Null text, font or brush throws. Empty text returns without a command or hook call, and
     * useRect picks the in-rectangle command over the point one.
     */
    private void drawTextInternal(String text, Font font, CompositeDocumentLoader brush, Bounds rect, StringFormat format,
            boolean useRect) {
        if (text == null) {
            throw new ArgumentNullException("text");
        }
        if (font == null) {
            throw new ArgumentNullException("font");
        }
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }
        if (text.isEmpty()) {
            return;
        }
        DrawStringCommand command;
        if (useRect) {
            command = new DrawStringInRectCommand();
        } else {
            command = new DrawStringCommand();
        }
        command.setBrush(brush);
        command.setLayout(rect);
        command.setFormat(format);
        command.setFont(font);
        command.setText(text);
        // The native font is resolved when the command is built, not when it is drawn.
        command.setNativeFont(FontResolution.resolve(font, fontResolver));
        applyEffect(command);
        target.invokeTypedHook(Graphics.class, ProgressDispatcher.current());
    }

    /**
     * Change callback from the clip region. A null argument is ignored. During an update the copy
     * goes straight to the recorder, skipping applyEffect, so it is neither applied at once nor
     * counted in clipBounds.
     */
    public void recordCommand(RegionData command) {
        if (command != null) {
            ClipCommand copy = new ClipCommand();
            copy.setRegionData(command);
            if (inBeginUpdate) {
                recorder.addRecord(copy);
            } else {
                applyEffect(copy);
            }
        }
    }

    /**
     * Holds the effects queued between beginUpdate and endUpdate. flushRecorded draws and then
     * clears them.
     */
    private interface CommandRecorder extends Disposable {
        ItemList<Effect> getRecords();

        void addRecord(Effect effect);
    }

    /**
     * Queues effects in a list that starts with room for 1024 items.
     */
    private static class MemoryRecorder implements CommandRecorder {
        private final ArrayItemList<Effect> memoryRecords = new ArrayItemList<>(1024);
        private final Graphics owner;

        public MemoryRecorder(Graphics renderer) {
            owner = renderer;
        }

        @Override
        public final ItemList<Effect> getRecords() {
            return memoryRecords;
        }

        @Override
        public void addRecord(Effect effect) {
            memoryRecords.addItem(effect);
            // Draw the batch once it grows too large
            if (memoryRecords.size() >= 1024) {
                owner.flushRecorded();
            }
        }

        @Override
        public void dispose() {
        }
    }

    /**
     * Stores queued effects in a list backed by a temporary file that is named and opened when the
     * recorder is built. The list uses the target's buffer size and, unlike MemoryRecorder, never
     * triggers a flush itself.
     */
    private static class FileBackedRecorder implements CommandRecorder {
        private final String tempFilePath = TempFiles.createTempFileName();
        private final Stream tempResource = new FileStream(tempFilePath);
        private final ItemList<Effect> tempRecords;

        public FileBackedRecorder(Graphics renderer) {
            tempRecords = FileBackedLists.create(Effect.class, ArrayWrapper.wrap(new Effect[0]),
                    new StreamAdapter(tempResource), renderer.getTarget().getBufferSize());
        }

        @Override
        public final ItemList<Effect> getRecords() {
            return tempRecords;
        }

        @Override
        public void addRecord(Effect effect) {
            tempRecords.addItem(effect);
        }

        /**
         * Closes the stream and deletes the temporary file if it still exists. Any
         * RuntimeException from either step is swallowed.
         */
        @Override
        public void dispose() {
            try {
                tempResource.dispose();
                if (File.exists(tempFilePath)) {
                    File.delete(tempFilePath);
                }
            } catch (RuntimeException ex) {
                // Failures while removing the temporary file are ignored
            }
        }
    }
}
