/*
 * Renders one PDF page to a RenderedPage by turning this object's settings into numbered options
 * on a render source and handing that source to a DefaultRasterizer. The fields set through the
 * constructors decide which options are applied. A stream-backed source gets the fuller set:
 * margins, position, clip, colour modes, line styles, scale and rotation. A plain page source gets
 * only settings, resolution, size, page box and visibility. Rendering runs under a lock on the
 * page's document and is retried after recoverable failures while the retry policy from the load
 * options allows it. When PdfFormBridge reports no support, a short text line is then stamped onto
 * the rendered page.
 */
package com.belvovio.comparison.internal.core.formats.pdf.rendering;

import com.belvovio.comparison.internal.pdf.annotation2.PdfFormBridge;
import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.pdf.annotation2.Point2;
import com.belvovio.comparison.internal.pdf.annotation2.RenderingOptions;
import com.belvovio.comparison.internal.pdf.annotation2.engine.canvas.DrawingHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.canvas.RenderedPage;
import com.belvovio.comparison.internal.pdf.annotation2.engine.data.FieldRecord;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.PageBox;
import com.belvovio.comparison.internal.pdf.annotation2.engine.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.core.api.pd.engine.fonts.FontManager;
import com.belvovio.comparison.internal.pdf.annotation2.engine.geometry.SizeF;
import com.belvovio.comparison.internal.pdf.annotation2.engine.input.RenderSource;
import com.belvovio.comparison.internal.pdf.annotation2.engine.lang.CssUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.layout.Margins;
import com.belvovio.comparison.internal.pdf.annotation2.engine.layout.StreamSource;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.ClipSizeOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.GrayscaleOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.LineCapOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.LineJoinOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.MarginsOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.MonochromeOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.PageBoxOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.PageSizeOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.PositionOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.RenderSettingsOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.RenderSurface;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.ResolutionOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.RotationOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.ScaleOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.options.VisibilityOption;
import com.belvovio.comparison.internal.pdf.annotation2.engine.rasterizer.Rasterizer;
import com.belvovio.comparison.internal.pdf.annotation2.engine.recovery.RetryPolicy;
import com.belvovio.comparison.internal.pdf.annotation2.engine.rendering.DefaultRasterizer;
import com.belvovio.comparison.internal.c.a.pd.e.render.PageSource;
import com.belvovio.comparison.internal.c.a.pd.e.render.SourceHolder;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.DebugLog;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.MathUtil;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.RenderException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.text.TextSource;
import com.belvovio.comparison.internal.pdf.annotation2.engine.truetype.TrueTypeFont;

import java.util.logging.Level;
import java.util.logging.Logger;

class PageRenderer2
{
    /**
     * Shared by all instances; the static block below keeps its records away from parent handlers.
     */
    private static final Logger logger = Logger.getLogger(PageRenderer2.class.getName());

    /**
     * Target page width handed to PageSizeOption; the option is added only when both width and
     * height are nonzero.
     */
    public int width;

    public int height;

    /**
     * Shift applied through PositionOption on stream-backed sources; it must be non-null when a
     * stream is set, because its coordinates are read on that path.
     */
    public Point2 position;

    /**
     * Supplies the horizontal and vertical resolution; when null, both fall back to 72.
     */
    public Location offset;

    private PdfPage context;
    
    /**
     * When non-null, rendering goes through a SourceHolder and the stream-only options take
     * effect; otherwise a PageSource is used.
     */
    private StreamSource stream = null;
    
    /**
     * Always sent as ScaleOption on the stream path, so the default of 1 is passed even when
     * unchanged.
     */
    private float scale = 1f;
    
    /**
     * Both clip dimensions must be nonzero for ClipSizeOption to be added.
     */
    private int clipWidth;
    
    private int clipHeight;
    
    /**
     * Zero means no RotationOption is added.
     */
    private int rotation;
    
    private Margins margins = new Margins();
    
    private boolean monochrome = false;
    
    private boolean grayscale = false;
    
    /**
     * Zero leaves the rasterizer's default; 2 and 3 pass through, and any other nonzero value
     * becomes 1.
     */
    private int lineCap;
    
    private int lineJoin;
    
    /**
     * Zero becomes VisibilityOption(true); any other value becomes false.
     */
    private int visibilityMode = 0;
    
    private boolean smoothing = false;
    
    /**
     * May be replaced by null through the constructor, in which case no RenderSettingsOption is
     * set.
     */
    private RenderingOptions renderOptions = new RenderingOptions();
    
    /**
     * 0 selects the media box for the stamp and any other value selects the crop box; the raw
     * value also goes to PageBoxOption. It stays 1 when the shorter constructor is used.
     */
    private int sideIndex = 1;

    static
    {
        // With parent handlers off, the INFO records logged on render failures reach only handlers
        // attached directly to this logger.
        logger.setUseParentHandlers(false);
    }

    /**
     * Stores the arguments as given, without checks; the page box index keeps its default of 1.
     */
    public PageRenderer2(PdfPage context, Point2 position, int width, int height, Location loc, int visibilityMode, RenderingOptions renderOptions, boolean smoothing)
    {
        this.position = position;
        this.context = context;
        this.width = width;
        this.height = height;
        this.offset = loc;
        this.visibilityMode = visibilityMode;
        this.smoothing = smoothing;
        this.renderOptions = renderOptions;
    }

    public PageRenderer2(PdfPage context, Point2 position, int width, int height, Location loc, int visibilityMode, RenderingOptions renderOptions, boolean smoothing, int sideIndex)
    {
        // Delegates everything else to the first constructor, then overrides only the page box
        // index.
        this(context, position, width, height, loc, visibilityMode, renderOptions, smoothing);
        this.sideIndex = sideIndex;
    }

    public RenderedPage renderPage()
    {
        // Supplies a fresh one-slot array, so any surface the rasterizer puts there is dropped by
        // this overload.
        return renderPageWith(new RenderSurface[1]);
    }

    /**
     * The caller must pass an array with at least one slot; it is cleared and then handed to the
     * rasterizer, which may fill it. Returns the rendered page, or null if the rasterizer produced
     * none.
     */
    public RenderedPage renderPageWith(RenderSurface[] externalSurface)
    {
        RenderedPage image = null;
        // A new rasterizer is made for each call; smoothing is the only setting applied to it
        // here.
        Rasterizer engine = new DefaultRasterizer();
        engine.setSmoothing(smoothing);
        // After each recoverable failure this policy decides whether to try again.
        RetryPolicy policy = RetryPolicy.create(context.getDocument().getEngineDocument().getObjectStore().getLoadOptions());
        externalSurface[0] = null;

        // 2 ends the loop; on a recoverable failure the policy decides whether to retry
        int action;
        do
        {
            // Reset on every pass so that a successful attempt leaves the loop; only the catch
            // block can change it.
            action = 2;
            try
            {
                // The source is rebuilt on every attempt, so a retry starts with fresh options.
                RenderSource sourceHolder = null;
                if (stream != null) 
                {
                    sourceHolder = new SourceHolder(stream);
                }
                else 
                {
                    sourceHolder = new PageSource();
                }

                if (renderOptions != null)
                {
                    sourceHolder.setOption(11, new RenderSettingsOption(renderOptions.getBarcodeOptimization(), renderOptions.getSystemFontsNativeRendering(), renderOptions.getUseNewImagingEngine(), renderOptions.getWidthExtraUnits()));
                }
                
                if (offset != null)
                {
                    // The offset's x and y are read as the resolution pair.
                    sourceHolder.setOption(12, new ResolutionOption(new SizeF(offset.getX(), offset.getY())));
                }
                else
                {
                    sourceHolder.setOption(12, new ResolutionOption(new SizeF(72f, 72f)));
                }
                // A zero in either dimension leaves the page size to the rasterizer.
                if (width != 0 && height != 0)
                {
                    sourceHolder.setOption(5, new PageSizeOption(width, height));
                }
                
                sourceHolder.setOption(2, new PageBoxOption(sideIndex));
                
                // The options in this block apply only to a stream-backed source.
                if (sourceHolder instanceof SourceHolder) 
                {
                    sourceHolder.setOption(8, new MarginsOption(margins.getLeft(), margins.getTop(), margins.getRight(), margins.getBottom()));
                    // Raw-bit comparison means only positive zero on both axes skips the option;
                    // for example, (0, 5) still sets PositionOption(0, 5).
                    if (Double.doubleToRawLongBits(position.getX()) != 0L || Double.doubleToRawLongBits(position.getY()) != 0L)
                    {
                        sourceHolder.setOption(10, new PositionOption(position.getX(), position.getY()));
                    }
                    if (clipWidth != 0 && clipHeight != 0) 
                    {
                        sourceHolder.setOption(3, new ClipSizeOption(clipWidth, clipHeight));
                    }
                    if (monochrome)
                    {
                        sourceHolder.setOption(0, new MonochromeOption());
                    }
                    if (grayscale)
                    {
                        sourceHolder.setOption(15, new GrayscaleOption());
                    }
                    if (lineCap != 0)
                    {
                        LineCapOption lineCapOption = new LineCapOption();
                        // Maps the stored value 3 to 3 and 2 to 2; any other nonzero value, such
                        // as 1, 4 or -1, becomes 1.
                        switch (lineCap)
                        {
                            case 3:
                                lineCapOption = new LineCapOption(3);
                                break;
                                
                            case 2:
                                lineCapOption = new LineCapOption(2);
                                break;
                        
                            default:
                                lineCapOption = new LineCapOption(1);
                                break;
                        }
                        sourceHolder.setOption(14, lineCapOption.toOption());
                    }
                    if (lineJoin != 0)
                    {
                        LineJoinOption lineJoinOption = new LineJoinOption();
                        // Same mapping as the line cap: 2 and 3 are kept, and other nonzero values
                        // become 1.
                        switch (lineJoin)
                        {
                            case 3:
                                lineJoinOption = new LineJoinOption(3);
                                break;
                                
                            case 2:
                                lineJoinOption = new LineJoinOption(2);
                                break;
                        
                            default:
                                lineJoinOption = new LineJoinOption(1);
                                break;
                        }
                        sourceHolder.setOption(7, lineJoinOption.toOption());
                    }
                    
                    sourceHolder.setOption(13, new ScaleOption(scale));
                    if (rotation != 0)
                    {
                        sourceHolder.setOption(4, new RotationOption(rotation));
                    }
                }
                
                // Added for both kinds of source, unlike the block above.
                sourceHolder.setOption(6, new VisibilityOption(visibilityMode == 0));

                // Holding the document's monitor means pages of the same document object render
                // one at a time, even across threads.
                synchronized (context.getDocument())
                {
                    image = engine.render(context.getDocument().getEngineDocument(), context.enginePage, sourceHolder, externalSurface);
                }
                if (image != null)
                {
                    // Stamp a small text line near the top-left corner of the page box
                    if (!PdfFormBridge.isSupported())
                    {
                        PageBox box;
                        // Index 0 uses the media box and any other value the crop box, matching
                        // the box used for the text position below.
                        if (sideIndex == 0)
                        {
                            box = context.enginePage.getBoxes().getMediaBox();
                        }
                        else
                        {
                            box = context.enginePage.getBoxes().getCropBox();
                        }

                        // The box's horizontal extent, taken as max minus min so that reversed
                        // edges still give a positive value. It scales the stamp: an 800-wide box
                        // gives a multiplier of 2 and a font size of 16.
                        float pageHeight = (float) MathUtil.max(box.getRight(), box.getLeft()) -
                                (float) MathUtil.min(box.getLeft(), box.getRight());
                        // Loads the named font from the shared font manager and wraps it for
                        // drawing.
                        TrueTypeFont font = PdfObjectFactory.createFont(FontManager.getInstance().getFont("BPGArial"));
                        double multiplier = pageHeight / 400f;
                        double fontSize = 8 * multiplier;
                        // beginUpdate and saveGraphics pair with restoreGraphics and endUpdate
                        // below, so the font, colours and text matrix set here do not carry into
                        // later content.
                        image.beginUpdate();
                        image.saveGraphics();
                        image.getTextState().setFont(font);
                        image.getTextState().setFontSize(fontSize); 
                        image.getGraphicsState().setFillColor(new FieldRecord((byte) -1, (byte) 0, (byte )100));
                        image.getGraphicsState().setStrokeColor(new FieldRecord((byte) -1, (byte) 0, (byte )100));
                        // Places the text 20 units right of the box's left edge and 15 times the
                        // multiplier below its top, each passed through CssUtils.round with 14.
                        // With a crop box left of 0, a top of 792 and a multiplier of 1.5, that is
                        // about (20, 769.5).
                        image.getTextState().getTextMatrix().assign(
                                DrawingHelper.createMatrix(1f, 
                                    0f, 
                                    0f, 
                                    1f, 
                                    CssUtils.round(
                                        sideIndex == 0 ? context.enginePage.getBoxes().getMediaBox().getLeft() : context.enginePage.getBoxes().getCropBox().getLeft(), 
                                        14) + 20f, 
                                    CssUtils.round((sideIndex == 0 ? context.enginePage.getBoxes().getMediaBox().getTop() - 15 * multiplier : context.enginePage.getBoxes().getCropBox().getTop() - 15 * multiplier), 
                                        14),
                                    0));
                        image.append(DrawingHelper.createTextOperator(
                            image,
                            TextSource.get(), 
                            font, 
                            fontSize));

                        image.restoreGraphics();
                        image.endUpdate();
                    }
                }
            } 
            catch (Exception e)
            {
                // Every failure is logged and written to the debug log before deciding whether to
                // retry.
                logger.log(Level.INFO,"Exception occur", e);
                DebugLog.write(e.toString());
                // Non-recoverable failures end rendering at once, wrapped in RenderException.
                if (!RetryPolicy.isRecoverable(e)) 
                {
                    throw new RenderException(e);
                }
                // An answer of 1 aborts with the failure, 2 ends the loop and any other value
                // retries. On 2, whatever image holds is returned, which is null when the
                // rasterizer call itself failed.
                action = policy.nextAction();
                if (action == 1)
                {
                    throw new RenderException(e);
                }
            }
        }
        while (action != 2);
        return image;
    }
}
