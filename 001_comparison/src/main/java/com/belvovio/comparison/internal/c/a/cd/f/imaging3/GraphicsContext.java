/*
 * Turns drawing calls on one image into render commands, then either runs each command at once or
 * queues it while recording. Every draw, clip and color-adjustment method builds a command and
 * hands it to submitCommand, which stamps the current text settings and unit onto it. Outside
 * recording the command is dispatched immediately through an EffectRenderer; inside recording it
 * is added to a command buffer. beginRecording picks a file-backed or an in-memory buffer from the
 * image's render state, and endRecording dispatches whatever is still queued and disposes the
 * buffer. The recording flag and the buffer are shared across threads under syncLock, and static
 * helpers measure text either by outline bounds or on a scratch bitmap.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.MeasureUnit;
import com.belvovio.comparison.internal.shaded.engine.drawing.PointF;
import com.belvovio.comparison.internal.shaded.engine.drawing.PropertyWriter;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Sequence;
import com.belvovio.comparison.internal.shaded.engine.drawing.SizeF;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.buffers.BufferedLists;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.cleanup.CleanupAction;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.files.TempFiles;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.fonts.FontResolver;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.glyphs.GlyphPathBuilder;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.handles.GraphicsHandle;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.locks.SyncLock;
import com.belvovio.comparison.internal.drawing.operations.BrushOperation;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.operations.ColorAdjustMode;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.operations.ColorAdjustmentOperation;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.operations.ColorOperation;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.operations.DrawImageOperation;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.operations.FillPathOperation;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.operations.FillRectangleOperation;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.operations.OutlinedTextOperation;
import com.belvovio.comparison.internal.drawing.operations.PolygonDrawOperation;
import com.belvovio.comparison.internal.drawing.operations.TextOperation;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.operations.TextRecordData;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.text.LayoutMode;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.text.NativeFont;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.text.StringFormatOptions;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.typefaces.TypefaceFactory;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.shaded.engine.drawing.system.io.Stream;

public final class GraphicsContext
{
    /**
     * Package-private so the clip provider in this package can read it; it is the target of every
     * dispatched command.
     */
    final Image sourceImage;
    /**
     * Guards recording and commandBuffer; submitCommand, beginRecording and endRecording all take
     * it.
     */
    private final SyncLock syncLock;
    /**
     * True between beginRecording and endRecording; submitCommand reads it once without the lock
     * as a fast path and again under the lock.
     */
    private boolean recording;
    /**
     * Non-null only while recording; endRecording disposes it and sets it back to null.
     */
    private CommandBuffer commandBuffer;
    private DefaultFilter colorAdjustment;
    /**
     * The four text settings and renderMode are copied onto each command when it is submitted, so
     * changing them later leaves already queued commands as they were.
     */
    private int textMode;
    private int textHint;
    private int textQuality;
    private int textSpacing;
    /**
     * Last value passed to setClip; may be null.
     */
    private Dictionary2 clip;
    private MeasureUnit renderMode;
    private float scale;
    /**
     * Shared by every EffectRenderer this context creates, both for single commands and for
     * flushes.
     */
    private final ResourceTracker resourceTracker;
    
    /**
     * A null image throws, naming sourceImage; otherwise the render mode starts as Display and the
     * scale at 1.
     */
    public GraphicsContext(final Image image) {
        this.syncLock = new SyncLock();
        this.textMode = 0;
        this.textHint = 0;
        this.textQuality = 0;
        this.textSpacing = 0;
        this.scale = 1.0f;
        this.resourceTracker = new ResourceTracker();
        if (image == null) {
            throw new ArgumentNullException2("sourceImage");
        }
        this.sourceImage = image;
        this.renderMode = MeasureUnit.Display;
    }
    
    public float getHorizontalResolution() {
        // A fresh screen handle is opened on each call and closed in finally, even if reading the
        // DPI throws.
        final GraphicsHandle handle = GraphicsHandle.forScreen();
        try {
            return handle.getDpiX();
        }
        finally {
            handle.close();
        }
    }
    
    public float getVerticalResolution() {
        // Same pattern as the horizontal resolution, reading the Y DPI instead.
        final GraphicsHandle handle = GraphicsHandle.forScreen();
        try {
            return handle.getDpiY();
        }
        finally {
            handle.close();
        }
    }
    
    public MeasureUnit getRenderMode() {
        return this.renderMode;
    }
    
    /**
     * Affects only commands submitted afterwards, because the unit is copied onto each command at
     * submit time.
     */
    public void setRenderMode(final MeasureUnit renderMode) {
        this.renderMode = renderMode;
    }
    
    public float getScale() {
        return this.scale;
    }
    
    public void setScale(final float scale) {
        this.scale = scale;
    }
    
    public Dictionary2 getClip() {
        return this.clip;
    }
    
    public void setClip(final Dictionary2 clip) {
        // The clip command is submitted before the field changes, so the command stream keeps clip
        // changes in call order; a null clip records null clip data.
        final TextRecordData commandRecord = new TextRecordData();
        commandRecord.setClipData((clip == null) ? null : clip.getData());
        this.submitCommand(commandRecord);
        this.clip = clip;
        // Only a non-null clip gets a listener attached.
        if (this.clip != null) {
            this.clip.setListener(new HeaderOnlyRecordData() {});
        }
    }
    
    public DefaultFilter getColorAdjustment() {
        return this.colorAdjustment;
    }
    
    public void setColorAdjustment(final DefaultFilter defaultFilter) {
        final ColorAdjustmentOperation preparedRecord = new ColorAdjustmentOperation();
        // The command receives a new DefaultFilter built from the argument, while the field keeps
        // the caller's own instance, which multiplyColorAdjustment later changes in place.
        preparedRecord.setFilter((defaultFilter != null) ? new DefaultFilter(defaultFilter) : null);
        // Replace mode here, in contrast to the Multiply mode used by multiplyColorAdjustment.
        preparedRecord.setAdjustMode(ColorAdjustMode.Replace);
        this.submitCommand(preparedRecord);
        this.colorAdjustment = defaultFilter;
    }
    
    public boolean isRecording() {
        return this.recording;
    }
    
    public Image getSourceImage() {
        return this.sourceImage;
    }
    
    public void setTextMode(final int textMode) {
        // Like the other text setters, this affects only commands submitted after it.
        this.textMode = textMode;
    }
    
    public void setTextHint(final int textHint) {
        this.textHint = textHint;
    }
    
    public void setTextQuality(final int textQuality) {
        this.textQuality = textQuality;
    }
    
    public void setTextSpacing(final int textSpacing) {
        this.textSpacing = textSpacing;
    }
    
    public void multiplyColorAdjustment(final DefaultFilter matrix, final InsertMode mode) {
        // The current filter, if there is one, is multiplied in place; with no current adjustment
        // only the command is recorded and the field stays null.
        if (this.colorAdjustment != null) {
            this.colorAdjustment.multiply(matrix, mode);
        }
        final ColorAdjustmentOperation preparedRecord = new ColorAdjustmentOperation();
        // Here the matrix object itself goes into the command, unlike setColorAdjustment, which
        // builds a new filter.
        preparedRecord.setFilter(matrix);
        preparedRecord.setAdjustMode(ColorAdjustMode.Multiply);
        preparedRecord.setInsertMode(mode);
        this.submitCommand(preparedRecord);
    }
    
    public void beginRecording() {
        // Calling this while already recording first ends the earlier session, dispatching its
        // pending commands, and then starts a fresh buffer.
        this.syncLock.lock();
        try {
            if (this.recording) {
                this.endRecording();
            }
            this.recording = true;
            // A file-buffered render state gets a list that writes to a temporary file; otherwise
            // an in-memory list is used, which flushes every 1024 commands.
            if (this.sourceImage.getRenderState().isFileBuffered()) {
                this.commandBuffer = new UnboundedCommandBuffer(this);
            }
            else {
                this.commandBuffer = new BoundedCommandBuffer(this);
            }
        }
        finally {
            this.syncLock.unlock();
        }
    }
    
    public void endRecording() {
        this.syncLock.lock();
        try {
            // Ending when not recording does nothing.
            if (!this.recording) {
                return;
            }
            // Cleared under the lock, so a submitCommand waiting on the lock re-checks the flag,
            // sees false and executes its command directly instead of touching a buffer that is
            // about to be disposed.
            this.recording = false;
            // Only a non-empty buffer is dispatched, so ending an empty session renders nothing.
            if (this.commandBuffer.getCommands().size() > 0) {
                this.flushCommands();
            }
            // For the file-backed buffer, disposing closes and deletes its temporary file; the
            // in-memory buffer's dispose is empty.
            this.commandBuffer.dispose();
            this.commandBuffer = null;
        }
        finally {
            this.syncLock.unlock();
        }
    }
    
    public void applyTransform(final CadColor cadColor) {
        final ColorOperation preparedRecord = new ColorOperation();
        preparedRecord.setTransform(cadColor);
        this.submitCommand(preparedRecord);
    }
    
    public void fillRectangle(final Brush brush, final Rect region) {
        // A Rect is converted to a Sequence, then goes through the same brush null check.
        this.fillRectangle(brush, Sequence.fromRect(region));
    }
    
    public void fillRectangle(final Brush brush, final Sequence sequence) {
        if (brush == null) {
            throw new ArgumentNullException2("brush");
        }
        final FillRectangleOperation preparedRecord = new FillRectangleOperation();
        preparedRecord.setBrush(brush);
        preparedRecord.setRectangle(sequence);
        this.submitCommand(preparedRecord);
    }
    
    public void drawImage(final Image image, final Sequence sequence) {
        // Uses Pixel units and null image attributes.
        this.drawImage(image, sequence, MeasureUnit.Pixel, null);
    }
    
    public void drawImage(final Image image, final Sequence sequence, final MeasureUnit measureUnit, final ImageAttributes imageAttributes) {
        if (image == null) {
            throw new ArgumentNullException2("sourceImage");
        }
        // The source rectangle defaults to the origin, with width image.getOffsetX() and height
        // image.getOffsetY(), read in the given unit.
        this.drawImage(image, new Sequence(0.0f, 0.0f, image.getOffsetX(), image.getOffsetY()), sequence, measureUnit, imageAttributes);
    }
    
    /**
     * The first Sequence is the source rectangle and the second is the destination.
     */
    public void drawImage(final Image image, final Sequence sequence, final Sequence sequence2, final MeasureUnit measureUnit, final ImageAttributes imageAttributes) {
        if (image == null) {
            throw new ArgumentNullException2("sourceImage");
        }
        final DrawImageOperation preparedRecord = new DrawImageOperation();
        preparedRecord.setImage(image);
        preparedRecord.setDestRect(sequence2);
        preparedRecord.setSourceRect(sequence);
        preparedRecord.setSourceUnit(measureUnit);
        preparedRecord.setAttributes(imageAttributes);
        this.submitCommand(preparedRecord);
    }
    
    public void drawImageParallelogram(final Image image, final PointF[] array, final Sequence sequence, final MeasureUnit renderMode, final ImageAttributes imageAttributes) {
        if (image == null) {
            throw new ArgumentNullException2("image");
        }
        if (array == null) {
            throw new ArgumentNullException2("destPoints");
        }
        // Only exactly three corner points are accepted; any other count throws before a command
        // is built.
        if (array.length != 3) {
            throw new ArgumentOutOfRangeException2("destPoints", "The array must contain exactly 3 points and represent the upper-left, upper-right, and lower-left corners of the parallelogram.");
        }
        final PolygonDrawOperation preparedRecord = new PolygonDrawOperation();
        preparedRecord.setImage(image);
        preparedRecord.setDestPoints(array);
        preparedRecord.setSourceRect(sequence);
        preparedRecord.setUnit(renderMode);
        preparedRecord.setAttributes(imageAttributes);
        this.submitCommand(preparedRecord);
    }
    
    public void drawImage(final Image image, final int x, final int y, final int width, final int height) {
        // Integer coordinates become a Sequence of position and size, then use the Pixel-unit
        // overload.
        this.drawImage(image, new Sequence(x, y, width, height));
    }
    
    public void drawPath(final Pen pen, final GraphicsPath graphicsPath) {
        // The path is checked before the pen, so when both are null the path's name is reported.
        if (graphicsPath == null) {
            throw new ArgumentNullException2("path");
        }
        if (pen == null) {
            throw new ArgumentNullException2("pen");
        }
        final BrushOperation preparedRecord = new BrushOperation();
        preparedRecord.setPath(graphicsPath);
        preparedRecord.setPen(pen);
        this.submitCommand(preparedRecord);
    }
    
    public void fillPath(final Brush brush, final GraphicsPath graphicsPath) {
        if (graphicsPath == null) {
            throw new ArgumentNullException2("path");
        }
        if (brush == null) {
            throw new ArgumentNullException2("brush");
        }
        final FillPathOperation preparedRecord = new FillPathOperation();
        preparedRecord.setPath(graphicsPath);
        preparedRecord.setBrush(brush);
        this.submitCommand(preparedRecord);
    }
    
    public static Sequence measureString(final LineReader lineReader, final String s, final ClipProvider clipProvider) {
        // Blank text, whether empty or whitespace only, skips outline building and returns the
        // size from measureStringSize placed at the origin.
        if (StringUtils.isNullOrEmpty(StringUtils.trim(s))) {
            return new Sequence(PointF.empty(), measureStringSize(lineReader, s));
        }
        // Both the native font and the path builder are released in finally blocks, the builder
        // first.
        final NativeFont font = FontResolver.resolve(lineReader, clipProvider);
        try {
            final GlyphPathBuilder builder = new GlyphPathBuilder();
            try {
                final StringFormatOptions options = new StringFormatOptions(StringFormatOptions.getDefault());
                // Two extra flags are OR-ed onto a new options object built from the defaults.
                options.setFlags(options.getFlags() | 0x4 | 0x800);
                builder.addString(s, font.getFamily(), font.getSize(), font.getStyle(), LayoutMode.DEFAULT, options);
                // All four extremes start at the first outline point, so the loop only has to
                // widen them.
                float minX = builder.getPoints()[0].getX();
                float minY = builder.getPoints()[0].getY();
                float maxX = builder.getPoints()[0].getX();
                float maxY = builder.getPoints()[0].getY();
                // bounding box of all glyph outline points
                for (final Vector2 vector2 : builder.getPoints()) {
                    minX = Math.min(vector2.getX(), minX);
                    minY = Math.min(vector2.getY(), minY);
                    maxX = Math.max(vector2.getX(), maxX);
                    maxY = Math.max(vector2.getY(), maxY);
                }
                // Example: points spanning x 2..50 and y -10..14 give a Sequence at (2, -10) of
                // size 48 by 24, a box tight around the outline points.
                return new Sequence(minX, minY, maxX - minX, maxY - minY);
            }
            finally {
                builder.dispose();
            }
        }
        finally {
            font.dispose();
        }
    }
    
    public static SizeF measureStringSize(final LineReader lineReader, final String s) {
        final NativeFont font = TypefaceFactory.create(lineReader, 2);
        try {
            // A small scratch bitmap handle provides the measuring context and is closed in
            // finally.
            final GraphicsHandle handle = GraphicsHandle.forBitmap(2, 2, 2);
            try {
                final StringFormatOptions options = new StringFormatOptions(StringFormatOptions.getDefault());
                // Only 0x800 is added here, whereas measureString also sets 0x4.
                options.setFlags(options.getFlags() | 0x800);
                final Border measured = handle.measureString(s, font, Border.UNBOUNDED.copy(), options);
                final SizeF sizeF = new SizeF(measured.getWidth(), measured.getHeight());
                // Bold and italic widen only the width, one after the other: a 100-wide bold
                // italic string becomes 100 * 1.3 = 130, then 130 * 1.05 = 136.5, with the height
                // untouched.
                if (lineReader.isBold()) {
                    sizeF.setWidth(sizeF.getWidth() * 1.3f);
                }
                if (lineReader.isItalic()) {
                    sizeF.setWidth(sizeF.getWidth() * 1.05f);
                }
                return sizeF;
            }
            finally {
                handle.close();
            }
        }
        finally {
            font.dispose();
        }
    }
    
    public void drawString(final String text, final LineReader font, final Brush brush, final float x, final float y) {
        // The point becomes a zero-size layout rectangle with a null format, and the call goes
        // through drawStringAligned, so it records the outlined text command, unlike the other
        // drawString overloads.
        this.drawStringAligned(text, font, brush, new Sequence(x, y, 0.0f, 0.0f), null);
    }
    
    public void drawString(final String text, final LineReader font, final Brush brush, final PointF pointF, final StringFormat stringFormat) {
        // The point becomes a layout rectangle of empty size.
        this.drawString(text, font, brush, new Sequence(pointF, SizeF.empty()), stringFormat);
    }
    
    public void drawString(final String text, final LineReader font, final Brush brush, final Sequence region, final StringFormat stringFormat) {
        this.drawStringCore(text, font, brush, region, stringFormat, false);
    }
    
    public void drawStringAligned(final String text, final LineReader font, final Brush brush, final Sequence region, final StringFormat stringFormat) {
        this.drawStringCore(text, font, brush, region, stringFormat, true);
    }
    
    /**
     * The outlined flag only chooses between OutlinedTextOperation and TextOperation; every other
     * field is set the same way.
     */
    private void drawStringCore(final String text, final LineReader font, final Brush brush, final Sequence sequence, final StringFormat format, final boolean outlined) {
        if (text == null) {
            throw new ArgumentNullException2("s");
        }
        if (font == null) {
            throw new ArgumentNullException2("font");
        }
        if (brush == null) {
            throw new ArgumentNullException2("brush");
        }
        final TextOperation preparedRecord = outlined ? new OutlinedTextOperation() : new TextOperation();
        preparedRecord.setBrush(brush);
        preparedRecord.setLayoutRect(sequence);
        preparedRecord.setFormat(format);
        preparedRecord.setFont(font);
        preparedRecord.setText(text);
        this.submitCommand(preparedRecord);
    }
    
    private void submitCommand(final RenderCommand renderCommand) {
        // Stays false when not recording, or when recording ended between the unlocked check and
        // taking the lock; in both cases the command then runs at once.
        boolean queued = false;
        // The unlocked read lets non-recording calls skip the lock; the second read, made under
        // the lock, is the one that decides.
        if (this.recording) {
            this.syncLock.lock();
            try {
                if (this.recording) {
                    // Settings are stamped while the lock is held; executeCommand stamps them
                    // again on the direct path, so both paths carry the values current at submit
                    // time.
                    renderCommand.setTextMode(this.textMode);
                    renderCommand.setTextHint(this.textHint);
                    renderCommand.setTextSpacing(this.textSpacing);
                    renderCommand.setTextQuality(this.textQuality);
                    renderCommand.setUnit(this.renderMode);
                    this.commandBuffer.addCommand(renderCommand);
                    // The image is marked as soon as a command is queued, before any rendering
                    // happens.
                    this.sourceImage.setMarked(true);
                    queued = true;
                }
            }
            finally {
                this.syncLock.unlock();
            }
        }
        if (!queued) {
            this.executeCommand(renderCommand);
        }
    }
    
    private void executeCommand(final RenderCommand renderCommand) {
        renderCommand.setTextMode(this.textMode);
        renderCommand.setTextHint(this.textHint);
        renderCommand.setTextSpacing(this.textSpacing);
        renderCommand.setTextQuality(this.textQuality);
        renderCommand.setUnit(this.renderMode);
        // A one-element list lets a single command go through the same EffectRenderer used for
        // batches.
        final ItemCollection<RenderCommand> commands = ArrayUtils.asList(new RenderCommand[] { renderCommand });
        // Unlike flushCommands, the renderer here is built on the image's root rather than on the
        // image itself; both dispatch over the image's own bounds.
        final EffectRenderer effectRenderer = new EffectRenderer((ImageBase)this.sourceImage.getRoot(), commands, this.resourceTracker);
        RenderDispatch.dispatch(this.sourceImage.getBounds(), effectRenderer, this.sourceImage);
        this.sourceImage.setMarked(true);
    }
    
    private void flushCommands() {
        // Reached from endRecording under the lock, or from BoundedCommandBuffer.addCommand, which
        // is itself called under the lock inside submitCommand.
        try {
            // The renderer gets the buffer's live list, so the clear in finally empties the very
            // list the buffer keeps adding to.
            final EffectRenderer effectRenderer = new EffectRenderer((ImageBase)this.sourceImage, this.commandBuffer.getCommands(), this.resourceTracker);
            RenderDispatch.dispatch(this.sourceImage.getBounds(), effectRenderer, this.sourceImage);
        }
        finally {
            // Clearing and resetting run in finally, so a failing dispatch still empties the
            // buffer; BoundedCommandBuffer relies on this clear to make room once it reaches its
            // 1024 limit.
            this.commandBuffer.getCommands().clear();
            this.sourceImage.getRenderState().reset();
        }
    }
    
    /**
     * Two implementations: a file-backed list chosen for file-buffered images, and an in-memory
     * list with a fixed flush threshold.
     */
    private interface CommandBuffer extends Disposable
    {
        ItemCollection<RenderCommand> getCommands();
        
        void addCommand(final RenderCommand p0);
    }
    
    // Keeps recorded commands in a list backed by a temporary file.
    private static class UnboundedCommandBuffer extends PropertyWriter implements CommandBuffer
    {
        /**
         * The temporary file name, needed again to delete the file on release.
         */
        private final String resourceId;
        private final Stream resourceHandle;
        private final ItemCollection<RenderCommand> commands;
        
        /**
         * Creates a temporary file name, opens a stream on it and backs an initially empty command
         * list with a binary writer on that stream; the context argument is not kept.
         */
        public UnboundedCommandBuffer(final GraphicsContext graphicsContext) {
            this.resourceId = TempFiles.newTempFileName();
            this.resourceHandle = FileOperations.openStream(this.resourceId);
            this.commands = BufferedLists.create(RenderCommand.class, ArrayUtils.asList(new RenderCommand[0]), new BinaryWriter(this.resourceHandle));
        }
        
        @Override
        public final ItemCollection<RenderCommand> getCommands() {
            return this.commands;
        }
        
        @Override
        public void addCommand(final RenderCommand renderCommand) {
            this.commands.addItem(renderCommand);
        }
        
        @Override
        protected void releaseUnmanagedResources() {
            // A RuntimeException while closing or deleting is swallowed, so the base release still
            // runs.
            try {
                this.resourceHandle.dispose();
                FileOperations.deleteFile(this.resourceId);
            }
            catch (RuntimeException ex) {}
            super.releaseUnmanagedResources();
        }
        
        private static final class ScratchResource implements CleanupAction
        {
            private String resourceId;
            private Stream resourceHandle;
            
            @Override
            public void run() {
                this.resourceHandle.close();
                FileOperations.deleteFile(this.resourceId);
            }
        }
    }
    
    // Keeps recorded commands in memory and flushes them once 1024 are pending.
    private static class BoundedCommandBuffer implements CommandBuffer
    {
        private final ItemCollection<RenderCommand> commands;
        private final GraphicsContext graphics;
        
        public BoundedCommandBuffer(final GraphicsContext graphics) {
            // 1024 is both the initial capacity and the flush threshold checked in addCommand.
            this.commands = new ItemList<RenderCommand>(1024);
            this.graphics = graphics;
        }
        
        @Override
        public final ItemCollection<RenderCommand> getCommands() {
            return this.commands;
        }
        
        @Override
        public void addCommand(final RenderCommand renderCommand) {
            // Example: with 1024 pending, the 1025th command first dispatches those 1024 through
            // flushCommands, which clears this list, and then becomes the only pending command.
            if (this.commands.size() >= 1024) {
                this.graphics.flushCommands();
            }
            this.commands.addItem(renderCommand);
        }
        
        /**
         * Nothing is held outside memory; endRecording drops the reference afterwards.
         */
        @Override
        public void dispose() {
        }
    }
}
