/*
 * Renders one slide into a raster bitmap, an image, a text page written to a stream, or a
 * converted output stream. Each entry point builds a per-call resource dictionary and a
 * RenderState, creates a drawing target sized from the slide's point size, and hands off to
 * drawContent. drawContent sets the transform and background, then draws shape effects and
 * animation entries of the master content, layer and slide in a fixed order, and finishes with a
 * flush. Every entry point ends by disposing dictionary entries whose keys the session's context
 * factory does not hold. The renderPage paths register a handle with AreaTracker before drawing,
 * then either track the finished bitmap or remove the handle on failure.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.common.collections.GenericDictionary;
import com.belvovio.comparison.internal.core.engine.shapes.common.drawing.Bitmap;
import com.belvovio.comparison.internal.core.engine.shapes.common.drawing.ColorRef;
import com.belvovio.comparison.internal.core.engine.shapes.common.drawing.PointF;
import com.belvovio.comparison.internal.core.engine.shapes.common.drawing.RectangleF;
import com.belvovio.comparison.internal.core.engine.shapes.common.drawing.RenderRequest;
import com.belvovio.comparison.internal.core.engine.shapes.common.drawing.SizeF;
import com.belvovio.comparison.internal.core.engine.shapes.common.io.ByteStream;
import com.belvovio.comparison.internal.core.engine.shapes.common.io.ImageResource;
import com.belvovio.comparison.internal.core.engine.shapes.common.layout.LayoutRenderer;
import com.belvovio.comparison.internal.core.engine.shapes.common.metrics.MediaScope;
import com.belvovio.comparison.internal.core.engine.shapes.common.options.LayoutModes;
import com.belvovio.comparison.internal.core.engine.shapes.common.resources.ResourceEntry;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.common.transforms.TransformMatrix;
import com.belvovio.comparison.internal.core.engine.shapes.exceptions.RenderAbortException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.shapes.platform.lang.FloatChecks;
import com.belvovio.comparison.internal.core.engine.shapes.platform.lang.Number2;
import com.belvovio.comparison.internal.core.engine.shapes.util.collections.DictionaryEntry;

import java.util.Iterator;

/**
 * All drawing goes through the Slide passed to the constructor; getRenderContext casts the stored
 * owner back to Slide, so the owner must be a Slide.
 */
final class PageRenderer extends RendererBase {

    public PageRenderer(Slide owner)
    {
        super(owner);
    }
    public final Slide getRenderContext() {
        return (Slide)this.owner;
    }

    /**
     * Uses a fresh, empty resource dictionary and options whose source is built from the requested
     * page index. Anything drawing adds to the dictionary is then cleaned up by
     * renderPageWithContext unless the session cache holds the same key.
     */
    public final Bitmap renderPage(RenderRequest renderRequest) {
        RenderOptions options = new RenderOptions();
        options.source = RenderOptions.forPage(renderRequest.getPageIndex());
        GenericDictionary<ResourceKey, ResourceEntry> ctx = new GenericDictionary<ResourceKey, ResourceEntry>(ResourceKey.class, ResourceEntry.class);
        RenderState state = new RenderState(this.getRenderContext(), ctx, options);
        return renderPageWithContext(renderRequest, state);
    }

    public final Bitmap renderPageWithContext(final RenderRequest renderRequest, RenderState renderState) {
        // The bitmap is sized in device pixels from the request, while the canvas below maps the
        // slide's point size onto it.
        Bitmap bitmapSurface = new Bitmap(renderRequest.getPixelWidth(), renderRequest.getPixelHeight(), 139273);
        float dpi = 96.0F;
        bitmapSurface.setResolution(dpi, dpi);

        // The handle created here is the key under which AreaTracker records this render. Both
        // catch blocks use it to remove the record again.
        Number2 renderHandle = Number2.create().getValue();
        try {
            // Registration happens before any drawing, so each failure path below can undo it
            // through finishRender.
            AreaTracker.registerArea(renderHandle.getValue());
            // The scope opened here is closed with the same arguments in the outer finally, so it
            // ends on success, abort and exception alike.
            MediaScope.begin(11, 1, 11);
            SizeF slidePageSize = ((SlideSize2) this.getSession().getSlideSize()).getPointSize().toSize();
            // The nested finally blocks dispose the canvas first and the session guard after it,
            // whichever way drawing exits.
            Disposable guard = this.getSession().getDisposable();
            try
            {
                RenderCanvas rendererContext = new RenderCanvas(bitmapSurface, slidePageSize.getWidth(), slidePageSize.getHeight());
                try {
                    // The background rectangle starts at -1,-1 and is 2 points larger than the
                    // slide each way. For a 720 by 540 point slide it spans -1 to 721 and -1 to
                    // 541, overhanging every edge by one point.
                    rendererContext.drawRectangle(new RectangleF(-1.0f, -1.0f, slidePageSize.getWidth() + 2.0f, slidePageSize.getHeight() + 2.0f), null, new RenderPaint(ColorRef.getBackgroundColor().toArgb()));
                    // A null frame makes drawContent derive its transform from the slide's own
                    // frame. shadow is forced true, so the frame path is painted with the
                    // background, and annotations is false, so no border shadow is drawn.
                    drawContent(rendererContext, null, renderState, true, false, (SafeAccessGuard)this.getSession().getGuard().getOwner());
                }
                finally {
                    if (rendererContext != null) {
                        rendererContext.dispose();
                    }
                }
            }
            finally {
                if (guard != null) {
                    guard.dispose();
                }
            }
            // Tracking is reached only when drawing and both disposals finished without an
            // exception.
            AreaTracker.trackArea(renderHandle.getValue(), bitmapSurface);
            return bitmapSurface;
        }
        catch (RenderAbortException renderAbortException) {
            // On an abort the bitmap is disposed and its handle removed, and null is returned, so
            // callers must accept a null bitmap. Other runtime exceptions get the same cleanup and
            // are rethrown.
            this.finishRender(bitmapSurface, renderHandle.getValue());
            return null;
        }
        catch (RuntimeException ex) {
            this.finishRender(bitmapSurface, renderHandle.getValue());
            throw ex;
        }
        finally {
            MediaScope.end(11, 1, 11);
            // Dispose resources that are not shared with the session's cache
            Iterator element = renderState.getFactory().getEntries().iterator();
            try {
                while (element.hasNext()) {
                    DictionaryEntry _element = (DictionaryEntry) element.next();
                    // Keys held by the session's context factory belong to the shared cache and
                    // are left alone. Every other entry was created for this render and is
                    // disposed and dropped from the state's dictionary.
                    if (!((GenericDictionary)this.getSession().getContextFactory()).containsKey(_element.getKey())) {
                        ((ResourceEntry) _element.getValue()).getHandle().dispose();
                        ((GenericDictionary)renderState.getFactory()).remove(_element.getKey());
                    }
                }
            }
            finally {
                // The iterator is disposed only when it implements Disposable.
                if (TypeChecks.isInstance(element, Disposable.class)) {
                    ((Disposable)element).dispose();
                }
            }
        }
    }

    /**
     * Works like renderPageWithContext but opens no MediaScope, takes no session guard and uses
     * default RenderOptions through drawWithSession. The shadow and annotations flags therefore
     * come from RenderOptions defaults instead of being forced.
     */
    final Bitmap renderPageDirect(final RenderRequest renderRequest)
    {
        GenericDictionary<ResourceKey, ResourceEntry> ctx = new GenericDictionary<ResourceKey, ResourceEntry>(ResourceKey.class, ResourceEntry.class);
        Bitmap bitmapSurface = new Bitmap(renderRequest.getPixelWidth(), renderRequest.getPixelHeight(), 139273);
        bitmapSurface.setResolution(96.0F, 96.0F);

        Number2 renderHandle = Number2.create().getValue();
        try
        {
            AreaTracker.registerArea(renderHandle.getValue());
            SizeF slidePageSize = ((SlideSize2) this.getSession().getSlideSize()).getPointSize().toSize();
            RenderCanvas rendererContext = new RenderCanvas(bitmapSurface, slidePageSize.getWidth(), slidePageSize.getHeight());
            try
            {
                rendererContext.drawRectangle(new RectangleF(-1.0f, -1.0f, slidePageSize.getWidth() + 2.0f, slidePageSize.getHeight() + 2.0f), null, new RenderPaint(ColorRef.getBackgroundColor().toArgb()));
                // ctx becomes the dictionary inside the RenderState that drawWithSession builds,
                // which is why the finally block cleans ctx itself.
                drawWithSession(rendererContext, ctx, new RenderOptions(), (SafeAccessGuard)this.getSession().getGuard().getOwner());
            }
            finally
            {
                if (rendererContext != null)
                {
                    rendererContext.dispose();
                }
            }

            AreaTracker.trackArea(renderHandle.getValue(), bitmapSurface);
            return bitmapSurface;
        }
        catch (RenderAbortException renderAbortException)
        {
            this.finishRender(bitmapSurface, renderHandle.getValue());
            return null;
        }
        catch (RuntimeException ex)
        {
            this.finishRender(bitmapSurface, renderHandle.getValue());
            throw ex;
        }
        finally
        {
            Iterator element = ctx.getEntries().iterator();
            try
            {
                while (element.hasNext())
                {
                    DictionaryEntry _element = (DictionaryEntry) element.next();
                    if (!((GenericDictionary)this.getSession().getContextFactory()).containsKey(_element.getKey()))
                    {
                        ((ResourceEntry) _element.getValue()).getHandle().dispose();
                        ctx.remove(_element.getKey());
                    }
                }
            }
            finally
            {
                if (TypeChecks.isInstance(element, Disposable.class))
                {
                    ((Disposable)element).dispose();
                }
            }
        }
    }

    /**
     * Draws the slide onto a bitmap whose pixel size comes from the slide's point size, then turns
     * it into an image through the session's image factory. No AreaTracker handle is involved on
     * this path.
     */
    final ImageData2 renderImage(boolean renderShadow) {
        GenericDictionary<ResourceKey, ResourceEntry> ctx = new GenericDictionary<ResourceKey, ResourceEntry>(ResourceKey.class, ResourceEntry.class);
        SizeF slidePageSize = ((SlideSize2) this.getSession().getSlideSize()).getPointSize().toSize();
        Bitmap bitmapSurface = new Bitmap(TypeChecks.convert(Float.valueOf(slidePageSize.getWidth()), 13), TypeChecks.convert(Float.valueOf(slidePageSize.getHeight()), 13), 139273);
        float dpi = 96.0F;
        bitmapSurface.setResolution(dpi, dpi);

        // The surface starts transparent. When renderShadow is false, neither the rectangle below
        // nor the frame path in drawContent is painted, so areas no shape covers stay transparent.
        bitmapSurface.makeTransparent();
        try
        {
            Disposable guard = this.getSession().getDisposable();
            try
            {
                RenderCanvas rendererContext = new RenderCanvas(bitmapSurface, slidePageSize.getWidth(), slidePageSize.getHeight());
                try
                {
                    if (renderShadow)
                    {
                        rendererContext.drawRectangle(new RectangleF(-1.0f, -1.0f, slidePageSize.getWidth() + 2.0f, slidePageSize.getHeight() + 2.0f), null, new RenderPaint(ColorRef.getBackgroundColor().toArgb()));
                    }

                    RenderOptions options = new RenderOptions();
                    // The same flag decides both the rectangle above and the frame path painted in
                    // drawContent. annotations keeps its RenderOptions default.
                    options.shadow = renderShadow;
                    SafeAccessGuard importGuard = (SafeAccessGuard)this.getSession().getGuard().getOwner();
                    drawWithState(rendererContext, null, new RenderState(this.getRenderContext(), ctx, options), options, importGuard);
                }
                finally
                {
                    if (rendererContext != null)
                    {
                        rendererContext.dispose();
                    }
                }
            }
            finally
            {
                if (guard != null)
                {
                    guard.dispose();
                }
            }

            // On success the bitmap is not disposed here; it goes to the session's image factory.
            return ((ImageFactory) this.getSession().getImageFactory()).createImage(bitmapSurface);
        }
        catch (RenderAbortException renderAbortException)
        {
            // With no tracker handle on this path, failure only disposes the bitmap. An abort
            // returns null, and any other runtime exception is rethrown after the same disposal.
            bitmapSurface.dispose();
            return null;
        }
        catch (RuntimeException ex)
        {
            bitmapSurface.dispose();
            throw ex;
        }
        finally
        {
            // The same shared-cache filter as in the other entry points runs over ctx before the
            // method returns or throws.
            Iterator element = ctx.getEntries().iterator();
            try
            {
                while (element.hasNext())
                {
                    DictionaryEntry _element = (DictionaryEntry) element.next();
                    if (!((GenericDictionary)this.getSession().getContextFactory()).containsKey(_element.getKey()))
                    {
                        ((ResourceEntry) _element.getValue()).getHandle().dispose();
                        ctx.remove(_element.getKey());
                    }
                }
            }
            finally
            {
                if (TypeChecks.isInstance(element, Disposable.class))
                {
                    ((Disposable)element).dispose();
                }
            }
        }
    }

    /**
     * Wraps the given dictionary in a new RenderState for this slide and draws with no root frame,
     * so the slide frame's own transform is used.
     */
    final void drawWithSession(final RenderTarget context, GenericDictionary<ResourceKey, ResourceEntry> spawner, final RenderOptions renderOptions, final SafeAccessGuard importGuard)
    {
        drawWithState(context, null, new RenderState(this.getRenderContext(), spawner, renderOptions), renderOptions, importGuard);
    }

    /**
     * Unpacks the shadow and annotations flags from the options. The state is passed on unchanged.
     */
    final void drawWithState(RenderTarget context, PositionedShape rootData, final RenderState renderState, final RenderOptions renderOptions, final SafeAccessGuard importGuard)
    {
        drawContent(context, rootData, renderState, renderOptions.shadow, renderOptions.annotations, importGuard);
    }

    final void drawContent(RenderTarget renderContext, PositionedShape gradientFill, RenderState renderState, final boolean shadow, final boolean annotations, SafeAccessGuard importGuard) {
        // The cast runs before the null check below; a null argument stays null and selects the
        // slide-frame branch.
        PositionedFrame fill = (PositionedFrame)gradientFill;
        PositionedFrame root = this.getRenderContext().getFrame();
        TransformMatrix matrix;
        // Without a root frame, the matrix mirrors along the axes whose flags equal 1. For
        // example, getAlpha() == 1 with getFlipY() != 1 yields (-1, 0, 0, 1, 2*getOpacity(), 0),
        // which maps x to 2*getOpacity() - x, a mirror around x = getOpacity().
        if (gradientFill == null) {
            // Mirror along the flipped axes, then rotate by the frame angle
            matrix = new TransformMatrix((root.getAlpha() == 1) ? -1.0f : 1.0f, 0.0f, 0.0f, (root.getFlipY() == 1) ? -1.0f : 1.0f, (root.getAlpha() == 1) ? (root.getOpacity() * 2.0f) : 0.0f, (root.getFlipY() == 1) ? (root.getScale() * 2.0f) : 0.0f);
            if (!FloatChecks.isZero(root.getAngle())) {
                // When exactly one axis is mirrored, the angle is negated, because a mirror
                // reverses the visible turning direction. The rotation centre is (getOpacity(),
                // getScale()).
                matrix.rotateAt((root.getAlpha() == 1 ^ root.getFlipY() == 1) ? (-root.getAngle()) : root.getAngle(), new PointF(root.getOpacity(), root.getScale()), 0);
            }
        }
        else {
            // With a root frame, the slide frame is scaled to the frame's size and moved to its
            // position. A 720 point wide slide drawn into a 360 point wide frame at x = 50 gets an
            // x scale of 0.5 and an x offset of 50.
            matrix = new TransformMatrix(fill.getWidth() / root.getWidth(), 0.0f, 0.0f, fill.getHeight() / root.getHeight(), fill.getX(), fill.getY());
        }
        renderContext.setTransform(matrix);
        renderContext.setRenderState(renderState);
        // resolveBackground may return null; the default background colour is then used, so
        // backgroundData2 is never null below.
        RenderPaint backgroundData = this.resolveBackground((ExtType)this.getRenderContext().getBackgroundFill(), root, renderContext, renderState);
        RenderPaint backgroundData2 = backgroundData;
        if (backgroundData2 == null) {
            backgroundData2 = new RenderPaint(ColorRef.getBackgroundColor().toArgb());
        }
        // For fill type 1, anti-aliasing is off only while the background path is drawn and is
        // switched on again right after it.
        if (backgroundData2.getFillType() == 1) {
            renderContext.setAntiAlias(false);
        }
        // The frame path is painted with the background only when shadow is set. Otherwise
        // whatever the caller left on the target shows through, such as the opening rectangle or
        // transparency.
        if (shadow) {
            renderContext.drawPath(root.getShape().getPath(), null, backgroundData2);
        }
        if (backgroundData2.getFillType() == 1) {
            renderContext.setAntiAlias(true);
        }
        // Later calls paint over earlier ones. First come the shape effects of the master content,
        // the master layer and the slide, then the animation entries of the same three, then the
        // top-layer pass and the closing border and flush.
        this.drawOverlayLayers(renderContext, renderState, importGuard);
        this.drawUnderlayLayers(renderContext, renderState, importGuard);
        this.drawMainLayer(renderContext, renderState, importGuard);
        this.drawAnnotations(renderContext, renderState);
        this.drawHiddenLayers(renderContext, renderState);
        this.drawTopLayer(renderContext, renderState);
        // The annotations flag is passed as drawShadow's shadow parameter, so it alone decides
        // whether the border shadow is drawn.
        this.drawShadow(renderContext, annotations, root);
    }

    /**
     * When the flag is set, the frame path is drawn with a border-colour shadow effect of 0.2 and
     * no fill. finishPage and flush run either way, so every drawContent ends with a flush.
     */
    final void drawShadow(RenderTarget renderContext, final boolean shadow, PositionedFrame root) {
        if (shadow) {
            renderContext.drawPath(root.getShape().getPath(), new ShadowEffect(ColorRef.getBorderColor().toArgb(), 0.2f), null);
        }
        this.finishPage(renderContext);
        renderContext.flush();
    }

    public final void renderToStream(final ImageResource imageOutputStream, TextContent options)
    {
        // A null argument is replaced with default TextUtils. The casts below also require any
        // caller-supplied options to be a TextUtils.
        if (options == null)
        {
            options = new TextUtils();
        }

        TextLayouter textLayouter = null;
        LayoutMode layoutMode = ((TextUtils) options).getLayoutMode();
        // Text lines of the current page are laid out only when a layout is requested
        if (layoutMode != null && layoutMode != LayoutModes.NONE || options.getLayoutKind() == 1)
        {
            PlainTextBuffer entries = new PlainTextBuffer();
            textLayouter = new TextLayouter(entries);
            TextEngine textEngine = new TextEngine((TextSource) this.getRenderContext().getPresentation());
            TextLine[] textLines;
            try
            {
                // The engine takes one-based page numbers: page number 0 is requested as 1. The
                // engine is disposed as soon as layout returns or throws.
                textLines = textEngine.layoutLines(new int[]{this.getRenderContext().getPageNumber() + 1});
            }
            finally
            {
                if (textEngine != null)
                {
                    textEngine.dispose();
                }
            }
            textLayouter.addLines(textLines);
        }

        // The page is sized from the slide's point width and height converted to integers.
        // textLayouter stays null when no layout was requested.
        TextPage textPage = new TextPage(TypeChecks.convert(((SlideSize2) this.getSession().getSlideSize()).getPointSize().getWidth(), 13), TypeChecks.convert(((SlideSize2) this.getSession().getSlideSize()).getPointSize().getHeight(), 13), 72.0f, 72.0f, 72.0f, (TextUtils) options, textLayouter);
        GenericDictionary<ResourceKey, ResourceEntry> ctx = new GenericDictionary<ResourceKey, ResourceEntry>(ResourceKey.class, ResourceEntry.class);
        // The session carries these text options only while this render runs; the finally block
        // resets them to null.
        this.getSession().setTextOptions(options);

        Number2 renderHandle = Number2.create().getValue();
        try
        {
            AreaTracker.registerArea(renderHandle.getValue());
            MediaScope.begin(9, 9, 3);
            RenderOptions renderOptions = new RenderOptions();
            // Origin, clipping, source, font size and language are copied from the text options
            // onto the render options that drawWithState unpacks.
            renderOptions.origin.setX(options.getOrigin().getX());
            renderOptions.origin.setY(options.getOrigin().getY());
            renderOptions.clipText = true;
            renderOptions.source = ((TextUtils) options).getSourceOptions().toSource();
            renderOptions.fontSize = options.getFontSize();
            renderOptions.language = options.getLanguage();
            SafeAccessGuard importGuard = (SafeAccessGuard)this.getSession().getGuard().getOwner();
            // The TextPage itself is the render target, and TextRenderState adds the options' text
            // render mode to the usual state.
            drawWithState(textPage, null,
                    new TextRenderState(this.getRenderContext(), ctx, renderOptions, options.getTextRenderMode()), renderOptions, importGuard);
            // The page is written only after drawing completes. trackLength then records the
            // output stream under the handle registered above.
            textPage.writeTo(imageOutputStream, true);
            AreaTracker.trackLength(renderHandle.getValue(), imageOutputStream);
        }
        catch (RuntimeException ex)
        {
            // No abort case is caught here; a runtime exception removes the tracker handle and is
            // rethrown.
            AreaTracker.removeArea(renderHandle.getValue());
            throw ex;
        }
        finally
        {
            MediaScope.end(9, 9, 3);
            Iterator element = ctx.getEntries().iterator();
            try
            {
                while (element.hasNext())
                {
                    DictionaryEntry _element = (DictionaryEntry) element.next();
                    if (!((GenericDictionary)this.getSession().getContextFactory()).containsKey(_element.getKey()))
                    {
                        ((ResourceEntry) _element.getValue()).getHandle().dispose();
                        ctx.remove(_element.getKey());
                    }
                }
            }
            finally
            {
                if (TypeChecks.isInstance(element, Disposable.class))
                {
                    ((Disposable)element).dispose();
                }
            }

            // Session text options are reset and the page disposed last, after the dictionary
            // cleanup.
            this.getSession().setTextOptions((TextSettings) null);
            textPage.dispose();
        }
    }

    /**
     * Renders the slide with default text options into an in-memory stream, converts that through
     * LayoutRenderer, and copies the result into output.
     */
    public final void saveConverted(final ImageResource output)
    {
        byte type = 2;
        try
        {
            MediaScope.begin(type, type, 9);
            ByteStream ms = new ByteStream();
            try
            {
                renderToStream(ms, null);
                // renderToStream leaves the stream positioned after the written data, so it is
                // rewound before StreamBlob reads it.
                ms.setPosition(0L);
                NamedBlob blob = new StreamBlob(ms);
                ByteStream _stream = new LayoutRenderer().create(blob.getName10());
                try
                {
                    // The output is rewound so the converted data is written from its start.
                    output.setPosition(0L);
                    _stream.copyTo(output);
                }
                finally
                {
                    if (_stream != null)
                    {
                        _stream.dispose();
                    }
                }
            }
            finally
            {
                if (ms != null)
                {
                    ms.dispose();
                }
            }
        }
        finally
        {
            // Closes the scope opened at the top with the same arguments, even when conversion
            // throws.
            MediaScope.end(type, type, 9);
        }
    }

    /**
     * Runs only when the slide has a master layer, applying the shape effects of that layer's
     * content. The page frame is refreshed only if it exists and the owner has at least one child.
     */
    private void drawOverlayLayers(final RenderTarget renderContext, final RenderState renderState, final SafeAccessGuard importGuard)
    {
        if (this.getRenderContext().hasMasterLayer())
        {
            ((MasterSlide2) this.getRenderContext().getMasterLayer().getContent()).shapes.getEffects().apply(renderContext, renderState, importGuard);
            if (this.getRenderContext().getPageFrame() != null && this.getRenderContext().getOwner().getChildren().size() > 0)
            {
                this.getRenderContext().getPageFrame().refresh();
            }
        }
    }

    /**
     * Runs only when hasLayer is true, applying the master layer's own shape effects. The refresh
     * depends on the layer owner's children.
     */
    private void drawUnderlayLayers(final RenderTarget renderContext, final RenderState renderState, final SafeAccessGuard importGuard)
    {
        if (this.getRenderContext().hasLayer())
        {
            this.getRenderContext().getMasterLayer().shapes.getEffects().apply(renderContext, renderState, importGuard);
            if (this.getRenderContext().getPageFrame() != null && this.getRenderContext().getLayerOwner().getChildren().size() > 0)
            {
                this.getRenderContext().getPageFrame().refresh();
            }
        }
    }

    /**
     * Always runs, applying the slide's own shape effects, with a refresh when the slide has
     * children and a page frame.
     */
    private void drawMainLayer(final RenderTarget renderContext, final RenderState renderState, final SafeAccessGuard importGuard)
    {
        this.getRenderContext().shapes.getEffects().apply(renderContext, renderState, importGuard);
        if (this.getRenderContext().getPageFrame() != null && this.getRenderContext().getChildren().size() > 0)
        {
            this.getRenderContext().getPageFrame().refresh();
        }
    }

    /**
     * Applies each animation entry of the master layer's content in iteration order, then
     * refreshes the page frame when the owner has animations.
     */
    private void drawAnnotations(final RenderTarget renderContext, RenderState renderState)
    {
        if (this.getRenderContext().hasMasterLayer())
        {
            Iterator element = this.getRenderContext().getMasterLayer().getContent().getAnimations().iterator();
            try
            {
                while (element.hasNext())
                {
                    EventCategory _element = (EventCategory) element.next();
                    _element.apply(renderContext, renderState);
                }
            }
            finally
            {
                if (TypeChecks.isInstance(element, Disposable.class))
                {
                    ((Disposable)element).dispose();
                }
            }

            if (this.getRenderContext().getPageFrame() != null && this.getRenderContext().getOwner().getAnimations().size() > 0)
            {
                this.getRenderContext().getPageFrame().refresh();
            }
        }
    }

    /**
     * Applies the master layer's own animation entries when hasLayer is true. The refresh depends
     * on the layer owner's animations.
     */
    private void drawHiddenLayers(final RenderTarget renderContext, RenderState renderState)
    {
        if (this.getRenderContext().hasLayer())
        {
            Iterator element = this.getRenderContext().getMasterLayer().getAnimations().iterator();
            try
            {
                while (element.hasNext())
                {
                    EventCategory _element = (EventCategory) element.next();
                    _element.apply(renderContext, renderState);
                }
            }
            finally
            {
                if (TypeChecks.isInstance(element, Disposable.class))
                {
                    ((Disposable)element).dispose();
                }
            }

            if (this.getRenderContext().getPageFrame() != null && this.getRenderContext().getLayerOwner().getAnimations().size() > 0)
            {
                this.getRenderContext().getPageFrame().refresh();
            }
        }
    }

    /**
     * Runs unconditionally, applying the slide's own animation entries as the last layer pass
     * before drawShadow.
     */
    private void drawTopLayer(final RenderTarget renderContext, RenderState renderState)
    {
        Iterator element = this.getRenderContext().getAnimations().iterator();
        try
        {
            while (element.hasNext())
            {
                EventCategory _element = (EventCategory) element.next();
                _element.apply(renderContext, renderState);
            }
        }
        finally
        {
            if (TypeChecks.isInstance(element, Disposable.class))
            {
                ((Disposable)element).dispose();
            }
        }

        if (this.getRenderContext().getPageFrame() != null && this.getRenderContext().getAnimations().size() > 0)
        {
            this.getRenderContext().getPageFrame().refresh();
        }
    }

    /**
     * Shared by the bitmap catch paths: the tracker record is removed first, then the bitmap is
     * disposed, so nothing stays registered for a discarded surface.
     */
    private void finishRender(final Bitmap bitmap, Number2 renderHandle)
    {
        this.releaseSurface(renderHandle.getValue());
        bitmap.dispose();
    }

    private void releaseSurface(Number2 renderHandle)
    {
        AreaTracker.removeArea(renderHandle.getValue());
    }
}
