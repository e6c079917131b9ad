/*
 * Lays out one drawing page for export and builds its layer tree. fillPageArrays stores the export
 * context, asks the subclass for content bounds, derives a missing page size, fits and centres a
 * layout layer with a scale and translation, and may clip to a zoom window. selectPage then
 * renders the subclass's page layer with those results, attaches it under the layout layer and,
 * unless backgrounds are off, adds a background and overlays. The context, output page, fitted
 * scale and saved page sizes are shared fields, so fillPageArrays must run before anything that
 * reads getPageSettings or getCurrentDrawing. finishLayouts ends the run by handing queued
 * messages over and disposing the resource cache.
 */
package com.belvovio.comparison.internal.drawing.format;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.FloatSize;
import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.PointF;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.errors.CadFormatException;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.fonts.FontDescriptor;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.fonts.FontRegistry;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.geometry.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.graphics.Brush;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.graphics.Color2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.graphics.ColorFill;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.graphics.Font2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.graphics.MaterialBinding;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.graphics.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.BackgroundFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.ExportLayoutSource;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageLayoutEntry;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.evaluation.EvaluationMeter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.licensing.LicenseChecker;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.licensing.LicenseInfo;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientationapi.OrientationSource;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.platform.RuntimeInfo;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.progress.ProgressListener;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.resources.FontLoader;
import com.belvovio.comparison.internal.c.a.cd.f.cache.ResourceCache;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.system.EnvironmentInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.ScaleType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.ConversionError;
import com.belvovio.comparison.internal.codec.options.ErrorInfo;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.ItemHolder;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.stream.Stream;

/**
 * Base class that lays out a drawing on an output page.
 */
public abstract class CadPageRenderer implements ExportLayoutSource {
    /**
     * Collects the ErrorInfo entries queued by addTextItem; finishLayouts hands the whole holder
     * to the settings' load handler, so the messages stay here until then.
     */
    private final ItemHolder drawQueue = new ItemHolder();
    /**
     * Fixed at construction; a value of 1 makes applyDefaultScale take its second render mode, and
     * the value is also passed to BackgroundFactory.
     */
    public final int renderMode;
    /**
     * Public and mutable; when any of its three components is nonzero, layoutPage switches to
     * offset mode, which changes how the content's minimum corner feeds the translation.
     */
    public Cad3DPoint offset3D = new Cad3DPoint();
    /**
     * Read only in layoutPage, where, together with a nonzero offset3D, it adds the absolute
     * minimum corner back to the translation.
     */
    private boolean enabled;
    private Drawing drawing;
    /**
     * Overwritten in layoutPage from the page settings and then recomputed from the fitted factor,
     * so the default only matters before the first layout.
     */
    private ScaleType scaleType = ScaleType.ShrinkToFit;
    /**
     * Null until fillPageArrays copies it from the page settings.
     */
    private ProgressListener renderFrame;
    /**
     * The output page created by fillPageArrays; selectPage and attachLayers reset it to null when
     * the page has nothing to draw, and getCurrentDrawing then returns null.
     */
    private Page2 outputGroup;
    /**
     * Set to white and black by the constructor and replaced in fillPageArrays with the ARGB
     * values of the page settings' two transform colors.
     */
    private Color2 foregroundColor;
    private Color2 backgroundColor;
    /**
     * Disposed and set to null by finishLayouts, so getResources returns null after that call.
     */
    private ResourceCache resources;
    /**
     * Fitted scale computed in layoutPage as the settings' scale factor times the smallest axis
     * ratio; zero until the first layout.
     */
    private double scaleFactor;
    private boolean noBackground = false;
    /**
     * Page height, width and depth captured by computeViewport before it enlarges the page for a
     * zoom window; restorePageSize writes width and height back.
     */
    private float savedPageHeight;
    private ExportOptionsBase renderContext;
    private float savedPageWidth;
    /**
     * Written only through setUseDefaults and exposed by isFlipped.
     */
    private boolean flipped;

    private float savedPageDepth;


    protected CadPageRenderer(Drawing drawing, int mode) {
        this.renderMode = mode;
        // These colors and the cleared render frame are only defaults; fillPageArrays replaces
        // them once a context is known.
        this.setDrawing(drawing);
        this.setForegroundColor(Color2.WHITE);
        this.setBackgroundColor(Color2.BLACK);
        this.resources = new ResourceCache();
        this.setRenderFrame(null);
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Instance of graphic object to interact with.
     *
     * @return The drawing
     */
    protected final Drawing getDrawing() {
        return this.drawing;
    }

    private void setDrawing(Drawing value) {
        this.drawing = value;
    }

    public final ScaleType getScaleType() {
        return this.scaleType;
    }

    protected final void setScaleType(ScaleType value) {
        this.scaleType = value;
    }

    public final boolean isNoBackground() {
        return this.noBackground;
    }

    public final void setNoBackground(boolean value) {
        this.noBackground = value;
    }

    public final double getScaleFactor() {
        return this.scaleFactor;
    }

    @Override
    public final Page2 getCurrentDrawing() {
        return outputGroup;
    }

    protected final void setOutputGroup(Page2 value) {
        this.outputGroup = value;
    }

    /**
     * {@link ExportOptionsBase} instance holding parameters of the drawing to
     * render.
     *
     * @return The render context.
     */
    public final ExportOptionsBase getRenderContext() {
        return this.renderContext;
    }

    private void setRenderContext(ExportOptionsBase value) {
        this.renderContext = value;
    }


    /**
     * Page layout of the current render context.
     *
     * @return The page settings, or null without a render context.
     */
    public final CadSettings getPageSettings() {
        // The cast assumes the context's page layout is a CadSettings; any other layout type makes
        // the cast fail.
        return this.getRenderContext() == null ? null : (CadSettings) this.getRenderContext().getPageLayout();
    }


    public final QualityLevel getDetailLevel() {
        // Without a context the detail level falls back to High instead of failing.
        return this.getPageSettings() == null ? QualityLevel.High : this.getPageSettings().getOptions().getQualityLevel();
    }

    public final ResourceCache getResources() {
        return resources;
    }


    /**
     * @return The render frame.
     * @see ProgressListener
     */
    public final ProgressListener getRenderFrame() {
        return this.renderFrame;
    }

    private void setRenderFrame(ProgressListener value) {
        this.renderFrame = value;
    }

    /**
     * @return The foreground color.
     */
    public final Color2 getForegroundColor() {
        return this.foregroundColor;
    }

    private void setForegroundColor(Color2 value) {
        this.foregroundColor = value;
    }

    /**
     * @return The background color.
     */
    public final Color2 getBackgroundColor() {
        return this.backgroundColor;
    }

    private void setBackgroundColor(Color2 value) {
        this.backgroundColor = value;
    }

    /**
     * Does nothing in this class; subclasses may override it.
     */
    @Override
    public void bindDrawable(CadSettingsObject drawable, ExportOptionsBase context) {
    }

    @Override
    public ItemList<PageLayoutEntry> getLayouts2(CadSettings pageSettings) {
        // Always exactly one entry, index 0 with an empty name, sized by getPageSize for page 1;
        // the page number does not affect the size in this class.
        ItemList<PageLayoutEntry> pageLayouts = new ItemList<PageLayoutEntry>();
        pageLayouts.addItem(new PageLayoutEntry(0, this.getPageSize(this.getDrawing(), pageSettings, 1).toSize(), ""));
        return pageLayouts;
    }

    /**
     * Size of the drawing, or the page size from the settings when both its
     * width and height are positive.
     */
    public FloatSize getPageSize(Drawing image, PageSettings pageSettings, int pageNumber) {
        // Example: an 800×600 drawing with settings of 1000×0 keeps 800×600 because both settings
        // dimensions must be positive; with 1000×500 the settings win, and their depth is taken
        // even when it is 0.
        float pageHeight = image.getHeight();
        float pageWidth = image.getWidth();
        float pageDepth = image.getDepth();
        if (pageSettings.getPageWidth() > 0 && pageSettings.getPageHeight() > 0) {
            pageHeight = pageSettings.getPageHeight();
            pageWidth = pageSettings.getPageWidth();
            pageDepth = pageSettings.getPageDepth();
        }
        return new FloatSize(pageWidth, pageHeight, pageDepth);
    }

    /**
     * @param context The render context.
     * @param rowFrom The page number.
     */
    @Override
    public void selectPage(ExportOptionsBase context, int rowFrom) {
        // Out-values of fillPageArrays travel through one-element arrays; the locals start as null
        // and are read back after the call.
        Vector3D firstTileSel = null;
        Vector3D lastTileSel = null;
        CompositePath pageClip = null;
        Matrix2 matrix2D = null;
        Matrix2 renderMatrix = null;

        Vector3D[] firstTileSelOut = new Vector3D[]{
                firstTileSel};
        Vector3D[] lastTileSelOut = new Vector3D[]{
                lastTileSel};
        CompositePath[] pageClipOut = new CompositePath[]{
                pageClip};
        Matrix2[] matrix2DOut = new Matrix2[]{
                matrix2D};
        Matrix2[] renderMatrixOut = new Matrix2[]{
                renderMatrix};


        // Must run first: it sets the render context, creates the output page and inserts the
        // layout layer at child index 0, which every following step depends on.
        fillPageArrays(context, rowFrom, firstTileSelOut, lastTileSelOut, pageClipOut, matrix2DOut, renderMatrixOut);
        firstTileSel = firstTileSelOut[0];
        lastTileSel = lastTileSelOut[0];
        pageClip = pageClipOut[0];
        matrix2D = matrix2DOut[0];
        renderMatrix = renderMatrixOut[0];
        // The subclass's page layer receives the clip (the zoom rectangle or the computed layer
        // clip) and the border matrix.
        CadSettingsObject targetLayer = createLayer(rowFrom);
        targetLayer.setClip(pageClip);
        targetLayer.setTransform(matrix2D);
        // Child 0 is the layout layer that fillPageArrays inserted; its transform still holds the
        // fitted page matrix at this point, since the background is inserted only later.
        CadSettingsObject rootLayer = (CadSettingsObject) getCurrentDrawing().getChild(0);

        // Renders with the fitted matrix before the root's transform is replaced a few lines
        // below.
        renderPage(targetLayer, firstTileSel, lastTileSel, rootLayer.getTransform(), context.isRenderable());

        attachLayers(targetLayer, rootLayer, context);
        // Replaces the fitted matrix with its duplicate, which may carry the zoom-window shift.
        rootLayer.setTransform(renderMatrix);
        // A second render pass over the root layer, which by now contains the attached page layer.
        applyDefaultScale(rootLayer, context.isRenderable());
        if (!isNoBackground()) {
            // Inserted at index 0 so it precedes every layer in the child list; nothing is added
            // when the factory returns null.
            PathElement background = BackgroundFactory.createBackground(context.getPageLayout().getTransformA().toBaseColor(), renderMode, this.getCurrentDrawing().getWidth(), this.getCurrentDrawing().getHeight(), getPageSettings().isLocked());
            if (background != null)
                this.getCurrentDrawing().insertChild(0, background);
        }
        // An empty page layer clears the output page even when a background was inserted.
        if (targetLayer.childCount() == 0)
            this.setOutputGroup(null);
    }

    public final FontDescriptor findFont(char charToFind, int fontId, String defaultFont) {
        // Returns null when no drawing is set; otherwise the lookup is delegated to the drawing.
        if (this.getDrawing() != null)
            return this.getDrawing().findFontByChar(charToFind, fontId, defaultFont);
        return null;
    }

    protected void renderPage(CadSettingsObject layer, Vector3D topLeft, Vector3D bottomRight, Matrix2 globalMatrix, boolean renderable) {
        // The default pass uses mode 0 with no distance limit; subclasses may override it to
        // render differently.
        layer.render(topLeft, bottomRight, globalMatrix, 0, null, true, 0, Double.MAX_VALUE, renderable);
    }

    private void applyDefaultScale(CadSettingsObject layer, boolean renderable) {
        // Example: a transform with an X offset of 2e8 exceeds the 130000000 limit and selects
        // scaleMode 1; renderMode 1 selects the same branch.
        int scaleMode = 0;
        // very large translations fall back to the unlimited mode
        if (layer.getTransform() != null && (MathUtils.abs(layer.getTransform().getOffsetX()) > 130000000 || MathUtils.abs(layer.getTransform().getOffsetY()) > 130000000))
            scaleMode = 1;
        Vector3D boundLimit = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);
        Vector3D defaultLimit = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
        // Both branches render the whole plane, from negative to positive Double.MAX_VALUE, with
        // no matrix; they differ only in the mode (2 or 1) and the numeric limit argument.
        if (renderMode == 1 || scaleMode != 0) {
            layer.render(boundLimit, defaultLimit, null, 0, null, true, 2, Double.MAX_VALUE, renderable);
            return;
        }
        layer.render(boundLimit, defaultLimit, null, 0, null, true, 1, 1300000D, renderable);
    }

    /**
     * Builds the matrix that moves the content inside the page borders and
     * margins; null when there are none.
     */
    private Matrix2 buildBorderMatrix(Matrix2 mtx, float pageX, float pageY, double scale) {
        // A null matrix gives no border matrix; getPageSettings must be non-null here, as it is
        // during fillPageArrays.
        if (mtx == null) return null;
        double scX = mtx.getM11();
        double skX = mtx.getM21();
        double skY = mtx.getM12();
        double scY = mtx.getM22();
        // metaX and metaY are the lengths of (M11, M21) and (M22, M12), the scale the matrix
        // applies, used to turn page units into the layer's own units.
        double metaX = MathUtils.sqrt(scX * scX + skX * skX);
        double metaY = MathUtils.sqrt(scY * scY + skY * skY);
        Matrix2 pageBox = null;
        if (getPageSettings().getBorderX() != 0 || getPageSettings().getBorderY() != 0) {
            pageBox = new Matrix2();
            // The border shift is divided by the layer scale and y is negated. Example: borderX 10
            // with metaX 2 gives an x shift of 5.
            pageBox.translate(getPageSettings().getBorderX() / metaX, -getPageSettings().getBorderY() / metaY);
        }
        if (getPageSettings().getDefaultPage() != null) {
            // Sums of the left and right, and the top and bottom, margins of the default page,
            // scaled by the zoom and then taken as fractions of the bordered page size.
            double defX = getPageSettings().getDefaultPage().getLeft() + getPageSettings().getDefaultPage().getRight();
            double defY = getPageSettings().getDefaultPage().getTop() + getPageSettings().getDefaultPage().getBottom();
            double defSX = defX * scale;
            double defSY = defY * scale;
            double rndX = defSX / pageX;
            double rndY = defSY / pageY;
            // Only when the margins leave room on both axes; this replaces any border shift
            // computed above instead of adding to it. Example: margins 10 and 10, zoom 1 and page
            // width 200 give rndX 0.1, so content is scaled by 0.9 and then moved by
            // 10/(metaX·0.9) for the left margin.
            if (rndX < 1 && rndY < 1) {
                pageBox = new Matrix2();
                double wdX = metaX * (1 - rndX);
                double wdY = metaY * (1 - rndY);
                // movX is the fraction rndX of the layer's x offset, converted into layer units at
                // the reduced scale; movY does the same on y.
                double movX = rndX * mtx.getOffsetX() / wdX;
                double movY = rndY * mtx.getOffsetY() / wdY;
                pageBox.scale(1 - rndX, 1 - rndY);
                pageBox.translate(-movX, movY);
                double scaleX = scale * getPageSettings().getDefaultPage().getLeft() / wdX;
                double scaleY = -scale * getPageSettings().getDefaultPage().getTop() / wdY;
                pageBox.translate(scaleX, scaleY);
            }
        }
        return pageBox;
    }

    protected abstract CadSettingsObject createLayer(int pageNumber);


    /**
     * {@inheritDoc}
     */
    @Override
    public final Vector3D getPageExtent(int pageNumber, ExportOptionsBase context) {
        // The context is stored first so that it is current for computeBounds.
        Vector3D firstTileSel = null;
        Vector3D lastTileSel = null;
        this.setRenderContext(context);
        Vector3D[] firstTileSelOut = new Vector3D[]{
                firstTileSel};
        Vector3D[] lastTileSelOut = new Vector3D[]{
                lastTileSel};
        computeBounds(pageNumber, firstTileSelOut, lastTileSelOut);
        firstTileSel = firstTileSelOut[0];
        lastTileSel = lastTileSelOut[0];
        // Only x and y extents are returned; the depth of the bounds and the return value of
        // computeBounds are ignored. Example: corners (10,20) and (110,70) give (100,50).
        return new Vector3D(lastTileSel.getX() - firstTileSel.getX(), lastTileSel.getY() - firstTileSel.getY());
    }

    public final boolean isFlipped() {
        return this.flipped;
    }

    @Override
    public final void setUseDefaults(boolean value) {
        this.flipped = value;
    }

    @Override
    public boolean hasPendingLayout() {
        // Default false, which makes attachLayers always take its attach branch; subclasses can
        // override it.
        return false;
    }

    /**
     * Prepares the page and returns its selection corners, clip path and
     * matrices through the given one-element arrays.
     *
     * @param context      The render context.
     * @param rowFrom      The page number.
     * @param firstTileSel Output first corner of the selection.
     * @param lastTileSel  Output last corner of the selection.
     * @param result       Output page clip path.
     * @param drawMatrix   Output border matrix.
     * @param layerMatrix  Output layer matrix.
     */
    @Override
    public final void fillPageArrays(ExportOptionsBase context, int rowFrom, Vector3D[] firstTileSel, Vector3D[] lastTileSel, CompositePath[] result, Matrix2[] drawMatrix, Matrix2[] layerMatrix) {
        Vector3D tmpFirstTileSel = null;
        Vector3D tmpLastTileSel = null;
        // Stored first so getPageSettings works for everything below; the drawing is swapped for
        // the source stream's loaded drawing when a stream is present.
        setRenderContext(context);
        if (context.getSourceStream() != null)
            setDrawing(context.getSourceStream().getLoadedDrawing());
        Vector3D[] tileSelFirstOut = new Vector3D[]{tmpFirstTileSel};
        Vector3D[] tileSelLastOut = new Vector3D[]{tmpLastTileSel};

        // The returned flag becomes layoutPage's setSize argument and decides whether the content
        // is scaled to fit.
        boolean doSetSize = computeBounds(rowFrom, tileSelFirstOut, tileSelLastOut);
        tmpFirstTileSel = tileSelFirstOut[0];
        tmpLastTileSel = tileSelLastOut[0];

        boolean setSize = false;
        // A zero page width or height means the page size is derived from the bounds, each
        // dimension at least 1. Example: bounds (0,0,0) to (0.5,300,0) give a 1×300 page with
        // depth 1.
        if (context.getPageLayout().getPageWidth() == 0 || context.getPageLayout().getPageHeight() == 0) {
            float expW = (float) (tmpLastTileSel.getX() - tmpFirstTileSel.getX());
            float expH = (float) (tmpLastTileSel.getY() - tmpFirstTileSel.getY());
            float expD = (float) (tmpLastTileSel.getZ() - tmpFirstTileSel.getZ());
            context.getPageLayout().setPageWidth(expW > 1 ? expW : 1);
            context.getPageLayout().setPageHeight(expH > 1 ? expH : 1);
            context.getPageLayout().setPageDepth(expD > 1 ? expD : 1);
            setSize = true;
        }

        OrientationSource geometry = context.createMeasurer();

        this.setRenderContext(context);
        this.setForegroundColor(new Color2(this.getPageSettings().getTransformA().toArgb()));
        this.setBackgroundColor(new Color2(this.getPageSettings().getTransformB().toArgb()));
        double tileRatio = this.getPageSettings().getZoom();
        this.setRenderFrame(this.getPageSettings().getSettings());
        // Bordered page size: borderX is added twice on x and also on depth, borderY twice on y.
        // Example: width 400 with borderX 10 gives 420.
        float xRatio = getPageSettings().getPageWidth() + getPageSettings().getBorderX() * 2;
        float yRatio = getPageSettings().getPageHeight() + getPageSettings().getBorderY() * 2;
        float zRatio = getPageSettings().getPageDepth() + (getPageSettings().getBorderX() * 2);
        // With a fixed depth and bounds that have depth, x and y are scaled by the depth ratio.
        // Example: zRatio 100 and a bound depth of 50 double both; when the size came from the
        // bounds, nothing changes.
        if (getPageSettings().getPageDepth() != 0) {
            if (setSize) {
            } else if ((float) (tmpLastTileSel.getZ() - tmpFirstTileSel.getZ()) != 0) {
                float scaleFactor = zRatio / (float) (tmpLastTileSel.getZ() - tmpFirstTileSel.getZ());
                if (scaleFactor != 0) {
                    xRatio *= scaleFactor;
                    yRatio *= scaleFactor;
                }
            }
        }
        // The output page gets the bordered size, while the page built on the next line with the
        // plain size only serves computeViewport.
        setOutputGroup(geometry.pointFor(context.getPageIndex(), xRatio, yRatio));
        Page2 drawing = null;
        drawing = geometry.pointFor(context.getPageIndex(), getPageSettings().getPageWidth(), getPageSettings().getPageHeight());
        boolean doClip = false;
        Matrix2 clipMatrix = null;
        // Fills the caller's corner arrays and, for a zoom window, enlarges the page width and
        // height in the settings; layoutPage below reads those enlarged values, which is why
        // restorePageSize comes after it.
        doClip = computeViewport(context, drawing, firstTileSel, lastTileSel);
        int newRowFrom = rowFrom;

        CompositePath groupClip;

        CadSettingsObject targetLayer = null;
        CompositePath pageClip = null;


        CompositePath[] pageClipOut = new CompositePath[]{
                pageClip};

        targetLayer = layoutPage(geometry, context, newRowFrom, doSetSize, tmpFirstTileSel, tmpLastTileSel, pageClipOut);

        pageClip = pageClipOut[0];
        groupClip = pageClip;
        // With a zoom window, the clip from layoutPage is replaced by the window rectangle, and
        // clipMatrix receives the shift that moves the window's first corner to the origin.
        if (doClip) {
            CompositePath textClip = null;
            Matrix2 textMatrix = clipMatrix;


            CompositePath[] textClipOut = new CompositePath[]{
                    textClip};
            Matrix2[] textMatrixOut = new Matrix2[]{
                    textMatrix};
            buildClipPath(context, targetLayer.getTransform(), firstTileSel[0], lastTileSel[0], textClipOut, textMatrixOut);
            textClip = textClipOut[0];
            groupClip = textClip;
            textMatrix = textMatrixOut[0];
            clipMatrix = textMatrix;
        }
        result[0] = groupClip;
        // Uses the bordered, depth-scaled size and the zoom read earlier, not the restored page
        // size.
        drawMatrix[0] = buildBorderMatrix(targetLayer.getTransform(), xRatio, yRatio, tileRatio);
        // Must follow layoutPage and buildBorderMatrix; a later computeViewport then captures the
        // restored values.
        restorePageSize(context);
        // Duplicated so that appending the clip shift leaves the layout layer's own transform
        // unchanged.
        layerMatrix[0] = targetLayer.getTransform().duplicate();
        if (this.getCurrentDrawing() != null) {
            if (clipMatrix != null)
                layerMatrix[0].multiply(clipMatrix, InsertMode.Append);
            // Inserted at index 0, where selectPage looks for the root layer; when the output page
            // is null nothing is inserted.
            this.getCurrentDrawing().insertChild(0, targetLayer);
        }
    }


    /**
     * @param style The style.
     */
    public abstract void applyStyle(LineCaps style);

    /**
     * Adds the watermark to the current drawing.
     *
     * @param context Render context.
     * @return The added element, or null when nothing was added.
     * @see PathElement
     */
    @Override
    public final PathElement createDrawable(ExportOptionsBase context) {
        // Needs a prior fillPageArrays, since it reads the page settings and the current drawing.
        Color2 defaultForegroundColor = new Color2(getPageSettings().getTransformA().toArgb());
        String hostName = ObjectUtils.typeOf(this).getFullName();
        int cntBefore = this.getCurrentDrawing().childCount();
        this.drawWatermark(this.getCurrentDrawing(), this.getDrawing(), defaultForegroundColor, hostName);
        // drawWatermark appends at most one child, so a grown count means the last child is the
        // new watermark; an unrestricted drawing adds nothing and yields null.
        if (this.getCurrentDrawing().childCount() > cntBefore)
            return this.getCurrentDrawing().getChild(this.getCurrentDrawing().childCount() - 1);
        return null;
    }

    @Override
    public Stream<PathElement> streamDrawables(int pageNumber) {
        // Not supported in this class; every call throws.
        throw new CadFormatException();
    }

    protected abstract boolean computeBounds(int pageNumber, Vector3D[] topLeft, Vector3D[] bottomRight);


    /**
     * Creates the page layer and sets its scale and offset so that the bounds
     * fit the page.
     */
    private CadSettingsObject layoutPage(OrientationSource geometry, ExportOptionsBase context, int rowFrom, boolean setSize, Vector3D tmpFirstTileSel, Vector3D tmpLastTileSel, CompositePath[] pageClip) {
        // offX and offY accumulate the shift that moves the content's minimum corner; offZ is used
        // only by the fixScale branch.
        double offX = 0, offY = 0;
        double offZ = 0;
        Matrix2 matrix = geometry.matrixFor(context.getPageIndex());
        CadSettingsObject targetLayer = new CadSettingsObject();
        targetLayer.setTransform(new Matrix2());
        Vector3D pageSize = new Vector3D(getPageSettings().getPageWidth(), getPageSettings().getPageHeight());
        // Orientation 1 appends a y flip to the page matrix.
        if (getOrientation() == 1) {
            matrix.multiplyBy(new Matrix2(1, 0, 0, -1, 0, 0));
        }
        // The page's far corner under the page matrix; its negative coordinates are used at the
        // end to shift the result back into positive space.
        Vector3D pageSizeOffet = matrix.transformPoint(pageSize);
        scaleType = getPageSettings().getScaleType();
        Vector3D[] tileSelBoundMinOut = new Vector3D[]{tmpFirstTileSel};
        Vector3D[] tileSelBoundMaxOut = new Vector3D[]{tmpLastTileSel};
        // The default computeLayerBounds returns null and leaves the bounds as given; subclasses
        // may narrow the bounds and supply a clip.
        pageClip[0] = computeLayerBounds(rowFrom, tileSelBoundMinOut, tileSelBoundMaxOut);
        Vector3D boundMin = tileSelBoundMinOut[0];
        Vector3D boundMax = tileSelBoundMaxOut[0];
        // Example: boundMin (-50, 20) gives offX 50 and offY 0, moving the left edge to x = 0.
        if (boundMin.getX() < 0) {
            offX += MathUtils.abs(boundMin.getX());
        }
        if (boundMin.getY() < 0) {
            offY += MathUtils.abs(boundMin.getY());
        }
        boolean offset = false;
        // In offset mode the absolute minimum is subtracted again. Example: boundMin.x of -50
        // gives offX 0, while boundMin.x of 30 gives offX -30.
        if (offset3D.getX() != 0 || offset3D.getY() != 0 || offset3D.getZ() != 0) {
            offset = true;
            offX -= MathUtils.abs(boundMin.getX());
            offY -= MathUtils.abs(boundMin.getY());
            offZ -= MathUtils.abs(boundMin.getZ());
        }
        // Precomputes the fit for later pages when layers are shown and the size came from the
        // bounds; scaleFactor and scaleType are computed again in the block below.
        if (getPageSettings().isShowLayers() && setSize && rowFrom > 0) {
            double scaleX = getPageSettings().getPageWidth() / (boundMax.getX() - boundMin.getX());
            double scaleY = getPageSettings().getPageHeight() / (boundMax.getY() - boundMin.getY());
            double scaleZ = getPageSettings().getPageDepth() == 0 ? Double.MAX_VALUE : getPageSettings().getPageDepth() / (boundMax.getZ() - boundMin.getZ());
            scaleFactor = getPageSettings().getScaleFactor() * minScale(scaleX, scaleY, scaleZ);
            this.scaleType = scaleFactor <= 1 ? ScaleType.ShrinkToFit : ScaleType.GrowToFit;
        }
        // A page size given in the settings skips fitting and goes through fitToPageBounds
        // instead.
        if (!setSize) this.scaleType = ScaleType.None;
        // Bounds reaching 50000 on x or y enable the alternative fit measured from the origin.
        boolean fixScale = boundMax.getX() >= 50000 || boundMax.getY() >= 50000;

        double trM22 = 0, trM21 = 0;
        if (scaleType != ScaleType.None) {
            double scaleX = getPageSettings().getPageWidth() / (boundMax.getX() - boundMin.getX());
            double scaleY = getPageSettings().getPageHeight() / (boundMax.getY() - boundMin.getY());
            double scaleZ = getPageSettings().getPageDepth() == 0 ? Double.MAX_VALUE : getPageSettings().getPageDepth() / (boundMax.getZ() - boundMin.getZ());
            // Degenerate bounds fall back to scale 1. Example: equal minimum and maximum x give
            // width 0, so scaleX is infinite and all three ratios become 1.
            if (NumberUtils.isNaN(scaleX) || NumberUtils.isNaN(scaleY) || NumberUtils.isInfinity(scaleX) || NumberUtils.isInfinity(scaleY)) {
                scaleX = scaleY = scaleZ = 1;
                this.scaleType = ScaleType.ShrinkToFit;
            }

            // A zero or infinite depth ratio is replaced by the page depth, or by the larger of
            // the x and y ratios when there is no page depth.
            if (scaleZ == 0 || NumberUtils.isInfinity(scaleZ)) {
                if (getPageSettings().getPageDepth() != 0) {
                    scaleZ = getPageSettings().getPageDepth();
                } else scaleZ = MathUtils.greater(scaleX, scaleY);
            }
            // Example: page 400×300, bounds 800×300, no depth and settings scale 1 give ratios 0.5
            // and 1, so scaleFactor 0.5 and ShrinkToFit.
            this.scaleFactor = getPageSettings().getScaleFactor() * minScale(scaleX, scaleY, scaleZ);
            this.scaleType = scaleFactor <= 1 ? ScaleType.ShrinkToFit : ScaleType.GrowToFit;

            if ((this.scaleType == ScaleType.ShrinkToFit && this.scaleFactor <= 1)
                    || (this.scaleType == ScaleType.GrowToFit && this.scaleFactor >= 1)) {
                // The layer is scaled only by a positive, finite factor; otherwise it stays
                // unscaled and only the translation below applies.
                if (this.scaleFactor > Double.MIN_VALUE && !NumberUtils.isInfinity(this.scaleFactor) && !NumberUtils.isNaN(this.scaleFactor)) {
                    if (fixScale) {
                        // Ratios measured from the origin including the offsets; when larger than
                        // the current factor they replace it, capped at 1 for ShrinkToFit.
                        double scaleXX = getPageSettings().getPageWidth() / (boundMax.getX() + offX);
                        double scaleYY = getPageSettings().getPageHeight() / (boundMax.getY() + offY);
                        double scaleZZ = getPageSettings().getPageDepth() == 0 ? Double.MAX_VALUE : getPageSettings().getPageDepth() / (boundMax.getZ() + offZ);
                        double ss = getPageSettings().getScaleFactor() * minScale(scaleXX, scaleYY, scaleZZ);
                        if (ss > this.scaleFactor) {
                            this.scaleFactor = scaleType == ScaleType.ShrinkToFit && ss > 1 ? 1 : ss;
                        }
                    }
                    targetLayer.getTransform().scale(this.scaleFactor, this.scaleFactor);
                }
            }
            // centre the scaled content on the page
            double tmpHeight = (boundMax.getY() - boundMin.getY()) * (MathUtils.abs(targetLayer.getTransform().getM21()) <= 1.0E-4F ? (MathUtils.abs(targetLayer.getTransform().getM22()) <= 1.0E-4F ? this.scaleFactor : MathUtils.abs(targetLayer.getTransform().getM22())) : MathUtils.abs(targetLayer.getTransform().getM21()));
            double tmpWidth = (boundMax.getX() - boundMin.getX()) * (MathUtils.abs(targetLayer.getTransform().getM11()) <= 1.0E-4F ? (MathUtils.abs(targetLayer.getTransform().getM12()) <= 1.0E-4F ? this.scaleFactor : MathUtils.abs(targetLayer.getTransform().getM12())) : MathUtils.abs(targetLayer.getTransform().getM11()));
            double offH = 0.5 * (getPageSettings().getPageHeight() - tmpHeight);
            offH /= (MathUtils.abs(targetLayer.getTransform().getM21()) <= 1.0E-4F ? (MathUtils.abs(targetLayer.getTransform().getM22()) <= 1.0E-4F ? this.scaleFactor : MathUtils.abs(targetLayer.getTransform().getM22())) : MathUtils.abs(targetLayer.getTransform().getM21()));
            double offW = 0.5 * (getPageSettings().getPageWidth() - tmpWidth);
            offW /= (MathUtils.abs(targetLayer.getTransform().getM11()) <= 1.0E-4F ? (MathUtils.abs(targetLayer.getTransform().getM12()) <= 1.0E-4F ? this.scaleFactor : MathUtils.abs(targetLayer.getTransform().getM12())) : MathUtils.abs(targetLayer.getTransform().getM11()));
            // trM22 holds the x shift and trM21 the y shift passed to translate below.
            trM22 = offX + offW;
            trM21 = offY + offH;
            // Outside offset mode a positive minimum is subtracted so the content starts at the
            // origin before centring. Example: boundMin.x 30, page width 500, bounds width 100 and
            // scale 1 give trM22 = 0 + 200 - 30 = 170.
            if (!offset) {
                if (boundMin.getX() > 0) {
                    trM22 -= boundMin.getX();
                }
                if (boundMin.getY() > 0) {
                    trM21 -= boundMin.getY();
                }
            }
            if (offset && getEnabled()) {
                trM22 += MathUtils.abs(boundMin.getX());
                trM21 += MathUtils.abs(boundMin.getY());
            }
        } else {
            // The default fitToPageBounds returns false and keeps the passed factor and offsets,
            // so the layer is only translated by offX and offY.
            double[] scaleFactorOut = new double[]{scaleFactor};
            double[] trM22Out = new double[]{offX};
            double[] trM21Out = new double[]{offY};

            boolean doSetSize = fitToPageBounds(scaleFactorOut, trM22Out, trM21Out);
            scaleFactor = scaleFactorOut[0];
            trM22 = trM22Out[0];
            trM21 = trM21Out[0];
            if (doSetSize) {
                targetLayer.getTransform().scale(this.scaleFactor, this.scaleFactor);
            }
            if (offset) {
                trM22 += MathUtils.abs(boundMin.getX());
                trM21 += MathUtils.abs(boundMin.getY());
            }
        }
        //if the offsets are invalid, set them to zero's
        if (NumberUtils.isNaN(trM22)) trM22 = 0;
        if (NumberUtils.isNaN(trM21)) trM21 = 0;
        targetLayer.getTransform().translate(trM22, trM21);

        //reset offset
        double trM32 = 0, trM31 = 0;
        // Example: an identity page matrix with orientation 1 maps a 400×300 page to (400, -300),
        // so trM31 becomes 300 and the content is moved back into the page on y.
        if (pageSizeOffet.getX() < 0) trM32 = -pageSizeOffet.getX();
        if (pageSizeOffet.getY() < 0) trM31 = -pageSizeOffet.getY();
        matrix.translateOrdered(trM32, trM31, InsertMode.Append);
        // Appended after the scale and translation so the page matrix acts last.
        targetLayer.getTransform().multiply(matrix, InsertMode.Append);
        return targetLayer;
    }

    private double minScale(double scaleX, double scaleY, double scaleZ) {
        // Double.MAX_VALUE for scaleZ, used when the page has no depth, leaves only x and y
        // deciding.
        return MathUtils.min(MathUtils.min(scaleX, scaleY), scaleZ);
    }

    protected CompositePath computeLayerBounds(int rowFrom, Vector3D[] tmpFirstTileSel, Vector3D[] tmpLastTileSel) {
        // Default: no clip and the bounds stay as passed.
        return null;
    }

    protected boolean fitToPageBounds(double[] scaleFactor, double[] offX, double[] offY) {
        // Default: reports no scaling and leaves every array untouched.
        return false;
    }

    protected int getOrientation() {
        // Default orientation 0 adds no flip in layoutPage.
        return 0;
    }


    public void addTextItem(String input, ConversionError position) {
        // Only queued; nothing reaches the load handler before finishLayouts.
        drawQueue.getItems().addItem(new ErrorInfo(input, position));
    }

    @Override
    public void finishLayouts(CadSettings context) {
        // The handler is optional; the resource cache is disposed once and then cleared, so a
        // second call skips disposal.
        if (context.loadHandler != null)
            context.loadHandler.handle(drawQueue);
        if (resources != null) {
            resources.dispose();
            resources = null;
        }
    }


    final void attachLayers(CadSettingsObject targetLayer, CadSettingsObject rootLayer, ExportOptionsBase context) {

        // Name of the runtime class, passed on to drawWatermark.
        String hostName = ObjectUtils.typeOf(this).getFullName();
        if (!this.hasPendingLayout() || !context.isPreviewable() || this.isNoBackground()) {
            // Since && binds tighter than ||, the page counts as empty when the target layer is
            // null, or has no children and no text styles, and also the output page is null or
            // childless; then the output page is cleared and nothing is attached.
            if ((targetLayer == null || targetLayer.childCount() <= 0 && (this.getPageSettings().getTextStyles() == null || this.getPageSettings().getTextStyles().length <= 0)) && (this.getCurrentDrawing() == null || this.getCurrentDrawing().childCount() <= 0)) {
                this.setOutputGroup(null);
                return;
            }

            rootLayer.addChild(targetLayer);
        }
        if (!this.isNoBackground()) {
            // A non-empty password adds the repeated diagonal text layer from addDrawable, with
            // the password as its text.
            if (!StringUtils.isNullOrEmpty(context.getPassword()))
                rootLayer.addChild(this.addDrawable(this.getCurrentDrawing(), rootLayer, getPageSettings().getTransformA().toBaseColor(), context.getContext().toBaseColor(), context.getPassword()));
            Color2 color = new Color2(this.getPageSettings().getTransformA().toArgb());
            this.drawWatermark(this.getCurrentDrawing(), this.getDrawing(), color, hostName);
        }
    }

    /**
     * Creates a layer that repeats the given text diagonally over the host.
     *
     * @param host     Container for drawable object.
     * @param drawable The layer whose transform is copied.
     * @param fgFrom   Color deciding the text tone when bgFrom is empty.
     * @param bgFrom   Text color when not empty.
     * @param mask     The text.
     * @return Layer with the repeated text.
     * @see PathElement
     */
    @Override
    public final PathElement addDrawable(Page2 host, CadSettingsObject drawable, CadColor fgFrom, CadColor bgFrom,
                                         String mask) {

        CadSettingsObject targetLayer;
        targetLayer = new CadSettingsObject();

        // Only the transform is copied; the given layer's children are not touched.
        if (drawable.getTransform() != null)
            targetLayer.setTransform(drawable.getTransform().copy());
        CompositePath groupClip = new CompositePath();
        targetLayer.addChild(groupClip);
        Matrix2 clipMatrix = new Matrix2();
        // tmpBound is the larger host dimension plus one; the text grid spans 1.5 of it, rotated
        // 45° about the host centre and shifted back by 0.75 of it so it is centred there.
        // Example: an 800×600 host gives tmpBound 801 and a shift of (-200.75, -300.75).
        int tmpBound = TypeUtils.toInt(host.getWidth() < host.getHeight() ? host.getHeight() : host.getWidth()) + 1;
        clipMatrix.rotateAt(45, new Vector3D(host.getWidth() / 2, host.getHeight() / 2));
        clipMatrix.translate(-tmpBound * 0.75f + host.getWidth() / 2, -tmpBound * 0.75f + host.getHeight() / 2);
        groupClip.setTransform(clipMatrix);

        // Font size is the smaller pixel dimension divided by 40. Example: 800×600 pixels give 15.
        float tmpFontSize = (host.getPixelWidth() < host.getPixelHeight() ? host.getPixelWidth() : host.getPixelHeight()) / 40f;
        FontDescriptor descriptor = FontLoader.load("Arial", null, mask, false, false, false);
        Font2 font = new Font2(tmpFontSize, descriptor.getStyle(), descriptor);
        Color2 color = Color2.BLACK;

        // An explicit color wins; otherwise black text is switched to white when the foreground
        // luminance is below 127. Example: foreground (0,0,0) has luminance 0 and gives white
        // text.
        if (CadColor.notEquals(bgFrom, CadColor.getEmpty()))
            color = new Color2(bgFrom.toArgb());
        else {
            // luminance of the foreground color
            double grey = 0.2989 * (fgFrom.getR() & 0xFF) + 0.587 * (fgFrom.getG() & 0xFF) + 0.114 * (fgFrom.getB() & 0xFF);
            if (grey < 127) {
                color = Color2.WHITE;
            }
        }

        Border textSize = font.measureString(mask);
        // Columns cover 1.5·tmpBound at a pitch of 1.5 text widths, rows at a pitch of 4 text
        // heights. Example: tmpBound 801 with 100×20 text gives 9 columns and 15 rows.
        int num = TypeUtils.toInt(MathUtils.ceiling(tmpBound * 1.5 / (textSize.getWidth() * 1.5)));
        int num2 = TypeUtils.toInt(tmpBound * 1.5 / (textSize.getHeight() * 4));
        Vector3D pos = new Vector3D(0, textSize.getHeight());


        for (int i = 0; i < num2; i++) {
            for (int j = 0; j < num; j++) {
                Vector3D tmpPos = new Vector3D(pos.getX() + textSize.getWidth() * 1.5 * j, pos.getY() + textSize.getHeight() * 4 * i);

                TextItem itemBounds = new TextItem(font, color, color, tmpPos, mask, new Border(0, 0), 0f);

                CompositePath txt = CompositePath.fromText(itemBounds);
                Matrix2 transform = new Matrix2();

                transform.translate(itemBounds.getOrigin().getX(), itemBounds.getOrigin().getY());
                // Each text outline is moved to its origin and drawn with a pen and fill taken
                // from the item's border object, which is cast to ColorFill.
                groupClip.addChild(transformLayer(txt, transform, new MaterialBinding(itemBounds.getBorder()), new ColorFill(((ColorFill) itemBounds.getBorder()).getColor())));

            }
        }

        // Rendered once over the host's full area with the given layer's transform; the last flag
        // is false.
        targetLayer.render(new Vector3D(0, 0), new Vector3D(host.getWidth(), host.getHeight()), drawable.getTransform(), 0, null, true, 0,
                Double.MAX_VALUE, false);


        return targetLayer;
    }

    /**
     * Copies the path with the matrix applied to its points, drawn with the
     * given pen and brush.
     */
    private CompositePath transformLayer(CompositePath groupClip, Matrix2 mtx, MaterialBinding pen, Brush brush) {
        // The result and each per-child path get the same pen and brush; children must be
        // CompositePath whose children are Subpath, or the casts fail.
        CompositePath result = new CompositePath();
        result.setPen(pen);
        result.setBrush(brush);
        for (int item = 0; item < groupClip.childCount(); item++) {
            CompositePath c = (CompositePath) groupClip.getChild(item);
            Matrix2 m2 = c.getTransform();
            // m2 combines the child's own transform with mtx appended, and is applied to every
            // point of that child.
            m2.multiply(mtx, InsertMode.Append);
            CompositePath r = new CompositePath();
            r.setPen(pen);
            r.setBrush(brush);
            for (int j = 0; j < c.childCount(); j++) {
                Subpath ch = (Subpath) c.getChild(j);
                Subpath tmp = new Subpath();
                // Every rebuilt subpath is closed, whatever the source subpath was.
                tmp.setClosed(true);
                ItemList<Vector3D> t = new ItemList<Vector3D>();
                for (int k = 0; k < ch.childCount(); k++) {
                    PathElement o = ch.getChild(k);
                    // Polyline points collect in t so consecutive lines merge into one segment;
                    // the iterator is disposed when it implements Disposable.
                    if (TypeUtils.isInstance(o, PolyLineSegment2.class)) {
                        Iterator<Vector3D> enumerator = ((PolyLineSegment2) o).getPoints().iterator();
                        try {
                            while (enumerator.hasNext()) {
                                Vector3D ptF = enumerator.next();
                                t.addItem(m2.transformPoint(ptF));
                            }
                        } finally {
                            if (TypeUtils.isAssignable(enumerator, Disposable.class))
                                ((Disposable) enumerator).dispose();
                        }
                    }
                    // A cubic flushes the pending points as a polyline, adds the transformed cubic
                    // and restarts t at the curve's end. Example: line A,B then a cubic from B to
                    // C: [A,B,B] becomes one polyline, the cubic follows, and t holds only C.
                    if (TypeUtils.isInstance(ch.getChild(k), CubicSegment.class)) {
                        CubicSegment cubicSegment = (CubicSegment) ch.getChild(k);
                        t.addItem(m2.transformPoint(cubicSegment.getCurve().getStart()));
                        if (t.size() > 1)
                            tmp.addChild(new PolyLineSegment2(t.toArray(new Vector3D[0])));
                        t.clear();
                        t.addItem(m2.transformPoint(cubicSegment.getCurve().getStart()));
                        t.addItem(m2.transformPoint(cubicSegment.getCurve().getControl1()));
                        t.addItem(m2.transformPoint(cubicSegment.getCurve().getControl2()));
                        t.addItem(m2.transformPoint(cubicSegment.getCurve().getEnd()));
                        tmp.addChild(new CubicSegment(t.toArray(new Vector3D[0])));
                        t.clear();
                        t.addItem(m2.transformPoint(cubicSegment.getCurve().getEnd()));
                    }
                }
                // A lone leftover point, such as the end of a final cubic, is not emitted.
                if (t.size() > 1)
                    tmp.addChild(new PolyLineSegment2(t.toArray(new Vector3D[0])));
                r.addChild(tmp);
            }
            result.addChild(r);
        }
        return result;
    }

    /**
     * Adds the evaluation watermark to the host when the drawing is
     * restricted.
     */
    private void drawWatermark(Page2 host, Drawing drawing, Color2 colors, String hostName) {
        // Nothing is drawn unless the evaluation meter reports the drawing as restricted.
        int mask = LicenseChecker.getLicenseMode(drawing);
        if (!EvaluationMeter.getInstance().isRestricted(drawing))
            return;
        float fontsize = host.getHeight() / 30;
        if (host.getHeight() < 300)
            fontsize = host.getHeight() / 30;
        // Default is three lines centred on both axes; license mode 1 with stored info replaces
        // the text, font, size, alignment and box size.
        String[] data = new String[]{"Evaluation only.", "Created with Aspose.CAD.", StringUtils.format("Copyright 2016-{0} Example Corp.", new Object[]{NumberParser.format(DateTime.now().getYear(), "G")})};
        String fontName = "Arial";
        int vAlign = 1, hAlign = 1;
        float forceWidth = 0f, forceHeight = 0f;

        if (mask == 1) {
            LicenseInfo info = LicenseChecker.getWatermarkInfo(drawing.getIdentifier());
            if (info != null) {
                // the stored text and font name are XOR-encoded
                byte[] localBytes0 = info.textBytes;
                byte[] localObject0 = new byte[localBytes0.length];
                for (int i = 0; i < localBytes0.length; i++) {
                    localObject0[i] = (byte) (((int) localBytes0[i]) & 0x000000FF ^ 0xBFC3);
                }
                // The decoded text is split on the platform line separator into separate lines.
                String val0 = AsciiDecoder.getInstance().getString(localObject0);
                data = StringUtils.split(val0, new String[]{EnvironmentInfo.getLineSeparator()}, 0);
                fontsize = info.fontSize;
                localBytes0 = info.fontBytes;
                localObject0 = new byte[localBytes0.length];
                for (int i = 0; i < localBytes0.length; i++) {
                    localObject0[i] = (byte) (((int) localBytes0[i]) & 0x000000FF ^ 0xBFC3);
                }
                fontName = AsciiDecoder.getInstance().getString(localObject0);
                vAlign = info.verticalAlignment;
                forceWidth = info.boxWidth;
                forceHeight = info.boxHeight;
                hAlign = info.horizontalAlignment;
            }
        }
        String prefix = "";
        // Platform id 4 passes a font name prefix to the registry.
        if (RuntimeInfo.getPlatformId() == 4)
            prefix = "Roboto";

        Font2 font = FontRegistry.getInstance().createFont(fontName, fontsize, 0, prefix);
        // The first line's height serves as the line pitch for all lines.
        Border borderA = font.measureString(data[0]).normalized();
        // A missing box size is computed from the text. Example: widths 200, 150 and 180, height
        // 20 and an "A" of 12×20 give width 200 + 60 = 260 and height 3·20 + 20 = 80.
        if (forceWidth < 0.0001f || forceHeight < 0.0001f) {
            for (String s : data) {
                Border borderB = font.measureString(s).normalized();
                forceWidth = MathUtils.max(borderB.getWidth(), forceWidth);
                forceHeight = MathUtils.max(borderB.getHeight(), forceHeight);
            }
            forceHeight *= data.length;
            Border borderB = font.measureString("A").normalized();
            forceWidth += borderB.getWidth() * 5;
            forceHeight += borderB.getHeight();
        }
        CompositePath groupClip = new CompositePath();

        Vector3D[] pos = new Vector3D[data.length];
        // Top-left places line k at y = (k+1) times the line height, starting at x 0.
        if (vAlign == 0 && hAlign == 0) {
            //align.TopLeft
            PointF location = new PointF(0, borderA.getHeight());
            PointF cursor = new PointF(location.getX(), location.getY());

            for (int k = 0; k < data.length; k++) {
                pos[k] = new Vector3D(cursor.getX(), cursor.getY());
                cursor.setY(cursor.getY() + borderA.getHeight());
            }
        } else {
            float freeSpaceY = 0f;
            // vAlign 1 centres and 2 bottom-aligns the lines in the box height; hAlign 0, 1 and 2
            // place each line left, centred or right in the box width. Example: box height 80 with
            // three 20-high lines and vAlign 1 gives freeSpaceY 10.
            switch (vAlign) {
                case 0:
                    break;
                case 1:
                    freeSpaceY = (forceHeight - borderA.getHeight() * data.length) / 2f;
                    break;
                case 2:
                    freeSpaceY = forceHeight - borderA.getHeight() * data.length;
                    break;
            }
            PointF location = new PointF(0, borderA.getHeight());
            PointF cursor = new PointF(location.getX(), location.getY() + freeSpaceY);
            for (int k = 0; k < data.length; k++) {
                float stringWidth = font.getStringWidth(data[k]);
                switch (hAlign) {
                    case 0:
                        pos[k] = new Vector3D(0, cursor.getY());
                        break;
                    case 1:
                        pos[k] = new Vector3D((forceWidth - stringWidth) / 2, cursor.getY());
                        break;
                    case 2:
                        pos[k] = new Vector3D(forceWidth - stringWidth, cursor.getY());
                        break;
                }
                cursor.setY(cursor.getY() + borderA.getHeight());
            }
        }
        // luminance of the given color
        double value = colors.getRed() * 0.2989 + colors.getGreen() * 0.5870 + colors.getBlue() * 0.1140;
        // Text and box outline use cBG and the box fill uses cFG, opposite tones picked from the
        // luminance. Example: (255,255,255) gives 255, so black text on a white box.
        Color2 cBG = Color2.BLACK;
        if (value < 127) cBG = Color2.WHITE;
        Color2 cFG = Color2.BLACK;
        if (Color2.areEqual(cBG, Color2.BLACK)) cFG = Color2.WHITE;
        if (forceWidth > 0 || forceHeight > 0) {
            CompositePath back = new CompositePath(new MaterialBinding(cBG));
            back.setBrush(new ColorFill(cFG));
            back.addChild(Subpath.fromRect(new Box(0, 0, forceWidth, forceHeight)));

            Vector3D p1 = new Vector3D(0, 0);
            Vector3D p2 = new Vector3D(host.getWidth(), host.getHeight());
            Vector3D p3 = new Vector3D(0, host.getHeight());
            Vector3D p4 = new Vector3D(host.getWidth(), 0);
            // penSize is the host diagonal over 29. Example: a 3000×4000 host gives dashes of
            // about 172.4 and a line width of about 34.5.
            float penSize = (float) MathUtils.sqrt(host.getWidth() * host.getWidth() + host.getHeight() * host.getHeight()) / 29;

            CompositePath fore = new CompositePath(new MaterialBinding(cBG));
            fore.getPen().setDashPattern(new float[]{penSize, penSize});
            fore.getPen().setWidth(penSize / 5f);
            Subpath subpath = new Subpath();
            subpath.addChild(new PolyLineSegment2(new Vector3D[]{p1, p2}));
            fore.addChild(subpath);

            subpath = new Subpath();
            subpath.addChild(new PolyLineSegment2(new Vector3D[]{p3, p4}));
            fore.addChild(subpath);

            // Same diagonals in the opposite color with the dash offset by one dash length, so
            // together with fore the dashes alternate between the two colors.
            CompositePath cBack = new CompositePath(new MaterialBinding(cFG));
            cBack.getPen().setDashPattern(new float[]{penSize, penSize});
            cBack.getPen().setDashOffset(penSize);
            cBack.getPen().setWidth(penSize / 5f);
            subpath = new Subpath();
            subpath.addChild(new PolyLineSegment2(new Vector3D[]{p1, p2}));
            cBack.addChild(subpath);

            subpath = new Subpath();
            subpath.addChild(new PolyLineSegment2(new Vector3D[]{p3, p4}));
            cBack.addChild(subpath);
            // Children are appended as cBack, back and fore, followed by the text lines.
            groupClip.addChild(cBack);
            groupClip.addChild(back);
            groupClip.addChild(fore);
        }
        for (int k = 0; k < data.length; k++) {
            TextItem itemBounds = new TextItem(font, cBG, cBG, pos[k], data[k], new Border(0, 0), 0f);
            CompositePath txt = CompositePath.fromText(itemBounds);
            Matrix2 transform = new Matrix2();
            // The outline is placed at the item origin, shifted up by the font height.
            transform.translate(itemBounds.getOrigin().getX(), itemBounds.getOrigin().getY() - font.getHeight());
            groupClip.addChild(transformLayer(txt, transform, new MaterialBinding(itemBounds.getBorder()), new ColorFill(((ColorFill) itemBounds.getBorder()).getColor())));
        }
        // The whole watermark group becomes the host's last child, which createDrawable relies on.
        host.addChild(groupClip);
    }

    /**
     * Applies the zoom window of the page settings and returns the selected
     * area through the arrays.
     *
     * @return true when only a part of the page is selected.
     */
    private boolean computeViewport(ExportOptionsBase context, Page2 drawing, Vector3D[] tmpFirstTileSel, Vector3D[] tmpLastTileSel) {
        PageSettings setter = context.getPageLayout();
        // Saved before any change so that restorePageSize can undo the enlargement.
        savedPageHeight = setter.getPageHeight();
        savedPageWidth = setter.getPageWidth();
        savedPageDepth = setter.getPageDepth();
        boolean doClip = false;
        Vector3D p1 = new Vector3D(0, 0, 0);
        Vector3D p2 = new Vector3D(1, 1, 1);
        // A border scale other than 1 or a nonzero offset selects a zoom window in unit page
        // coordinates.
        if (setter.getBorderScale() != 1 || setter.getOffset().getX() != 0 || setter.getOffset().getY() != 0) {
            doClip = true;
            // Clamps the scale into (0, 1] and the offsets into [0, 1], then pulls the offset back
            // so offset plus scale stays within 1. Example: scale 0.5 with offset (0.7, 0.2) ends
            // as offset (0.5, 0.2).
            if (setter.getBorderScale() <= 0)
                setter.setBorderScale(Float.MIN_VALUE);
            if (setter.getBorderScale() > 1)
                setter.setBorderScale(1);
            if (setter.getOffset().getX() < 0)
                setter.copyOffsetTo(new PointF(0, setter.getOffset().getY()));
            if (setter.getOffset().getX() > 1)
                setter.copyOffsetTo(new PointF(1, setter.getOffset().getY()));
            if (setter.getOffset().getY() < 0)
                setter.copyOffsetTo(new PointF(setter.getOffset().getX(), 0));
            if (setter.getOffset().getY() > 1)
                setter.copyOffsetTo(new PointF(setter.getOffset().getX(), 1));
            if (setter.getOffset().getX() + setter.getBorderScale() > 1)
                setter.copyOffsetTo(new PointF(1 - setter.getBorderScale(), setter.getOffset().getY()));
            if (setter.getOffset().getY() + setter.getBorderScale() > 1)
                setter.copyOffsetTo(new PointF(setter.getOffset().getX(), 1 - setter.getBorderScale()));
            // The page is enlarged so the window fills it. Example: width 400 at scale 0.5 becomes
            // 800.
            setter.setPageHeight(setter.getPageHeight() / setter.getBorderScale());
            setter.setPageWidth(setter.getPageWidth() / setter.getBorderScale());
            p1 = new Vector3D(setter.getOffset().getX(), setter.getOffset().getY());
            p2 = new Vector3D(setter.getOffset().getX() + setter.getBorderScale(), setter.getOffset().getY() + setter.getBorderScale());
            // A window covering the whole unit square needs no clip.
            if (p1.getX() == 0 && p1.getY() == 0 && p2.getX() == 1 && p2.getY() == 1)
                doClip = false;
        }

        OrientationSource pixelgrid = context.createMeasurer();
        Matrix2 dx = pixelgrid.matrixFor(context.getPageIndex());
        // Flips y and applies the page matrix; a negative coordinate is then moved back by adding
        // 1. Example without a window: (0,0) and (1,1) become (0,0) and (1,-1), the y values
        // become 1 and 0, and the sorted corners are (0,0) and (1,1).
        Matrix2 y = new Matrix2(1, 0, 0, -1, 0, 0);
        y.multiply(dx, InsertMode.Append);
        p1 = y.transformPoint(p1);
        p2 = y.transformPoint(p2);
        double left = p1.getX(), top = p1.getY(), right = p2.getX(), bottom = p2.getY();
        if (left < 0 || right < 0) {
            left++;
            right++;
        }
        if (top < 0 || bottom < 0) {
            top++;
            bottom++;
        }
        // The corners are reordered into minimum and maximum.
        double minX = left < right ? left : right;
        double minY = top < bottom ? top : bottom;
        double maxX = left > right ? left : right;
        double maxY = top > bottom ? top : bottom;
        p1 = new Vector3D(minX, minY);
        p2 = new Vector3D(maxX, maxY);
        // drawing has the plain page size, so dividing by the scale maps the window onto the
        // enlarged page. Example: width 400, scale 0.5 and a window x from 0.5 to 1 give 400 to
        // 800.
        tmpFirstTileSel[0] = new Vector3D(p1.getX() * drawing.getWidth() / setter.getBorderScale(), p1.getY() * drawing.getHeight() / setter.getBorderScale());
        tmpLastTileSel[0] = new Vector3D(p2.getX() * drawing.getWidth() / setter.getBorderScale(), p2.getY() * drawing.getHeight() / setter.getBorderScale());
        return doClip;
    }

    /**
     * Builds a closed clip rectangle from the two corners and the matrix that
     * moves the first corner to the origin.
     */
    private void buildClipPath(ExportOptionsBase context, Matrix2 mtx, Vector3D firstTileSel, Vector3D lastTileSel, CompositePath[] pageClip, Matrix2[] layerMatrix) {
        // When either offset is NaN, every NaN element of the matrix is replaced by 0.
        if (NumberUtils.isNaN(mtx.getOffsetX()) || NumberUtils.isNaN(mtx.getOffsetY()))
            mtx = new Matrix2(NumberUtils.isNaN(mtx.getM11()) ? 0 : mtx.getM11(), NumberUtils.isNaN(mtx.getM12()) ? 0 : mtx.getM12(), NumberUtils.isNaN(mtx.getM21()) ? 0 : mtx.getM21(), NumberUtils.isNaN(mtx.getM22()) ? 0 : mtx.getM22(), NumberUtils.isNaN(mtx.getOffsetX()) ? 0 : mtx.getOffsetX(), NumberUtils.isNaN(mtx.getOffsetY()) ? 0 : mtx.getOffsetY());
        Matrix2 layoutMatrix = mtx.copy();
        CadSettings setter = (CadSettings) context.getPageLayout();
        pageClip[0] = new CompositePath();
        Subpath subpath = new Subpath();
        subpath.setClosed(true);
        pageClip[0].addChild(subpath);
        Vector3D point = firstTileSel;
        Vector3D point2 = lastTileSel;
        PolyLineSegment2 segment = new PolyLineSegment2();
        // Corners in the order first, (last.x, first.y), last, (first.x, last.y), mapped through a
        // copy of the layer matrix so that mtx itself is not changed.
        Vector3D[] pnt = new Vector3D[]{point, new Vector3D(point2.getX(), point.getY()),
                point2, new Vector3D(point.getX(), point2.getY())};
        layoutMatrix.transformPoints(pnt);
        segment.getPoints().addRange(ArrayUtils.toList(pnt));
        subpath.addChild(segment);
        // Example: first corner (400, 150) with a settings scale factor of 1 gives a translation
        // of (-400, -150).
        layerMatrix[0] = new Matrix2(1, 0, 0, 1, -point.getX() * setter.getScaleFactor(), -point.getY() * setter.getScaleFactor());
    }

    private void restorePageSize(ExportOptionsBase context) {
        // Depth is not written back; computeViewport never changes it.
        context.getPageLayout().setPageWidth(savedPageWidth);
        context.getPageLayout().setPageHeight(savedPageHeight);
    }


}
