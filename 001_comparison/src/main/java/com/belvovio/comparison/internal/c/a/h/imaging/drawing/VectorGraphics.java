/*
 * Renders a document to raster output by forwarding drawing calls to the graphics of a page
 * renderer chosen from the options' format. Path commands accumulate in one shared GraphicsPath,
 * and stroke, fill, clip and fillAndStroke consume it and then clear it. Brushes, stroke styles
 * and fonts are built from the current DrawingState for each call and disposed afterwards. Each
 * beginDocument must be matched by an endDocument, which owns the FontSet, and each saveState by a
 * restoreState, which keeps device snapshots in step with the base class state stack. beginPage
 * initializes the renderer before drawing the background, and endPage renders the page.
 */
package com.belvovio.comparison.internal.c.a.h.imaging.drawing;

import com.belvovio.comparison.internal.vendor.lib.html.css.Paint;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.imaging.BaseRenderer;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsPath;
import com.belvovio.comparison.internal.vendor.lib.html.imaging.GraphicsState;
import com.belvovio.comparison.internal.c.a.h.imaging.ImageBrushWrapper;
import com.belvovio.comparison.internal.c.a.h.imaging.LinearGradientBrushWrapper;
import com.belvovio.comparison.internal.c.a.h.imaging.SolidBrushWrapper;
import com.belvovio.comparison.internal.vendor.lib.html.platform.bitmap.BrushFactory;
import com.belvovio.comparison.internal.vendor.lib.html.platform.bitmap.FontLoader;
import com.belvovio.comparison.internal.vendor.lib.html.platform.bitmap.FontSet;
import com.belvovio.comparison.internal.vendor.lib.html.platform.colors.ColorValue;
import com.belvovio.comparison.internal.fonts.lookup.FontFace;
import com.belvovio.comparison.internal.vendor.engine.html.core.rendering.BitmapRenderer;
import com.belvovio.comparison.internal.vendor.engine.html.core.rendering.PageRenderer;
import com.belvovio.comparison.internal.vendor.engine.html.core.rendering.TiffRenderer;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.UnsupportedFormatException;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.collections.generic.NodeStack;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.Brush;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.ClipPath;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.FontResource;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.LayerSet;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.LayoutBounds;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.Point2D;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.RasterImage;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.SizeF;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.StringFormat;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.StrokeStyle;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.drawing2d.RenderState;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.drawing2d.Transform;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.io.MemoryStream;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.util.OutParam;
import com.belvovio.comparison.internal.storage.FileFactory;

public class VectorGraphics extends BaseRenderer<VectorGraphics.DrawingState, ImageOptions> {
  /**
   * Holds one device snapshot per saveState; restoreState pops them in reverse order, and flush
   * discards any left over.
   */
  private final NodeStack<RenderState> savedStates = new NodeStack<>();
  private final GraphicsPath path = new GraphicsPath();
  private StringFormat stringFormat;
  private FontSet fontSet;
  private PageRenderer renderer;

  public VectorGraphics(ImageOptions imageOptions, FileFactory factory) {
    super(imageOptions, factory);
    // Runs in both constructors, so an unsupported format fails construction with
    // UnsupportedFormatException.
    initGraphics();
  }

  public VectorGraphics(ImageOptions imageOptions, MemoryStream stream) {
    super(imageOptions, stream);
    initGraphics();
  }

  public PageRenderer getRenderer() {
    return this.renderer;
  }

  private void setRenderer(PageRenderer value) {
    this.renderer = value;
  }

  private void initGraphics() {
    this.stringFormat = new StringFormat(StringFormat.getGenericTypographic());
    this.stringFormat.setFormatFlags(this.stringFormat.getFormatFlags() | 2048);
    setRenderer(createRenderer());
  }

  private PageRenderer createRenderer() {
    switch (getOptions().getFormat()) {
      case 1:
      case 2:
      case 3:
      case 4:
        return new BitmapRenderer(this);
      case 5:
        return new TiffRenderer(this);
      default:
        throw new UnsupportedFormatException();
    }
  }

  @Override
  protected void initialize() {
    super.initialize();
    // Links the state to this renderer so DrawingState transform changes can reach the device.
    getGraphicsState().setOwner(this);
  }

  @Override
  public void flush() {
    getRenderer().flush();
    this.savedStates.clear();
    super.flush();
  }

  @Override
  public void beginDocument(HtmlDocument document) {
    super.beginDocument(document);
    this.fontSet = new FontSet();
    this.path.clear();
  }

  @Override
  public void endDocument() {
    // The FontSet exists only after beginDocument, so it is disposed only when a document was
    // started.
    if (isStarted()) {
      this.fontSet.dispose();
      this.fontSet = null;
    }
    super.endDocument();
  }

  @Override
  public void saveState() {
    this.savedStates.push(getDevice().snapshot());
    // The device snapshot is pushed before the base state is saved; restoreState undoes them in
    // the opposite order.
    super.saveState();
  }

  @Override
  public void restoreState() {
    getDevice().restore(this.savedStates.pop());
    super.restoreState();
  }

  @Override
  public boolean drawNode(XmlElement2 node, LayoutBounds bounds) {
    // Returns true for every node without drawing anything here.
    return true;
  }

  @Override
  public void applyNodeStyle(XmlElement2 node) {
  }

  @Override
  public void closePath() {
    this.path.closePath();
  }

  @Override
  public void moveTo(Point2D point) {
    this.path.moveTo(point.toPoint());
  }

  @Override
  public void lineTo(Point2D point) {
    this.path.lineTo(point.toPoint());
  }

  @Override
  public void addRectangle(LayoutBounds bounds) {
    this.path.appendPath(bounds.toBounds());
  }

  @Override
  public void curveTo(Point2D p1, Point2D p2, Point2D p3) {
    this.path.curveTo(p1.toPoint(), p2.toPoint(), p3.toPoint());
  }

  public Brush convertPaint(Paint paint) {
    // Type 0 is a solid color; types 1 and 2 pass the wrapper's value as a ColorValue. Any other
    // type yields null, which the callers guard against before disposing.
    switch (paint.getType()) {
      case 0:
        return BrushFactory.create(((SolidBrushWrapper) paint).getColor());
      case 1:
        return BrushFactory.create((ColorValue) ((ImageBrushWrapper) paint).getValue());
      case 2:
        return BrushFactory.create((ColorValue) ((LinearGradientBrushWrapper) paint).getValue());
      default:
        return null;
    }
  }

  private StrokeStyle createStrokeStyle() {
    StrokeStyle style = new StrokeStyle(convertPaint(getGraphicsState().getStrokeBrush()));
    style.setWidth(getGraphicsState().getLineWidth());
    style.setStartCap(getGraphicsState().getLineCap());
    style.setEndCap(getGraphicsState().getLineCap());
    style.setLineJoin(getGraphicsState().getLineJoin());
    style.setMiterLimit(getGraphicsState().getMiterLimit());
    // The dash offset is stored relative to the line width; for example, an offset of 6 at width 2
    // becomes 3.
    style.setDashOffset(getGraphicsState().getLineDashOffset() / style.getWidth());
    style.setDashStyle(getGraphicsState().getLineDashStyle());
    style.setDashCap(getGraphicsState().getLineDashCap());
    // a custom dash pattern is given relative to the line width
    if (style.getDashStyle() == 5) {
      int len = getGraphicsState().getLineDashPattern().length;
      float[] pattern = new float[len];
      for (int i = 0; i < len; i++) {
        // For example, a pattern of {4, 2} at line width 2 becomes {2, 1}.
        pattern[i] = getGraphicsState().getLineDashPattern()[i] / getGraphicsState().getLineWidth();
      }
      style.setDashPattern(pattern);
    }
    return style;
  }

  private void strokeCurrentPath() {
    StrokeStyle style = createStrokeStyle();
    try {
      getDevice().strokePath(style, this.path.getBuilder());
    } finally {
      if (style != null) {
        style.dispose();
      }
    }
  }

  @Override
  public void stroke() {
    strokeCurrentPath();
    // Clearing after drawing makes the next path start empty; the stroke reads the builder before
    // this runs.
    this.path.clear();
  }

  private void fillPath(int fillMode) {
    Brush brush = convertPaint(getGraphicsState().getFillBrush());
    try {
      // The fill mode is set on the shared builder, so it stays there until the path is cleared or
      // changed again.
      this.path.getBuilder().setFillMode(fillMode);
      getDevice().fillPath(brush, this.path.getBuilder());
    } finally {
      if (brush != null) {
        brush.dispose();
      }
    }
  }

  @Override
  public void fill(int fillMode) {
    fillPath(fillMode);
    this.path.clear();
  }

  @Override
  public void clip(int fillMode) {
    this.path.getBuilder().setFillMode(fillMode);
    // The path becomes a clip on the device and is then cleared, so it is not also drawn.
    getDevice().clipPath(new ClipPath(this.path.getBuilder()), 1);
    this.path.clear();
  }

  @Override
  public void fillAndStroke(int fillMode) {
    // The fill comes first so the stroke draws over it, and the path is cleared only after both
    // steps have read the same builder.
    fillPath(fillMode);
    strokeCurrentPath();
    this.path.clear();
  }

  @Override
  public void drawString(String value, Point2D location) {
    // Sizes below 0.1 draw nothing.
    if (getGraphicsState().getFontSize() < 0.1f) {
      return;
    }
    // Shifts the baseline point up by the font ascent, modifying the caller's Point2D in place;
    // for example, y 100 with ascent 8 becomes 92.
    location.setY(location.getY() - getGraphicsState().getFont().getAscent(getGraphicsState().getFontSize()));
    Brush brush = convertPaint(getGraphicsState().getFillBrush());
    try {
      // A font resource is loaded from the shared FontSet for each call and disposed in the inner
      // finally, before the brush.
      FontResource font = FontLoader.load((FontFace) getGraphicsState().getFont(), getGraphicsState().getFontSize(), getGraphicsState().getFontStyle(), this.fontSet);
      try {
        getDevice().drawString(value, font, brush, location.toPoint(), this.stringFormat);
      } finally {
        if (font != null) {
          font.dispose();
        }
      }
    } finally {
      if (brush != null) {
        brush.dispose();
      }
    }
  }

  @Override
  public void drawText(String text, Point2D location) {
  }

  @Override
  public void drawImage(byte[] data, int lineWidth, LayoutBounds bounds) {
    RasterImage image = RasterImage.load(new ByteArrayStream(data));
    try {
      OutParam<Integer> outCorner = new OutParam<>(2);
      // measure returns the image's bounds and writes its pixel format into the out parameter,
      // which starts at 2.
      LayoutBounds size = image.measure(outCorner).toBounds();
      int pixelFormat = ((Integer) outCorner.value).intValue();
      // Three corners of the target bounds: top-left, top-right and bottom-left.
      Point2D[] points = {bounds.getLocation(), new Point2D(bounds.getX() + bounds.getWidth(), bounds.getY()), new Point2D(bounds.getX(), bounds.getY() + bounds.getHeight())};
      getDevice().drawVectorImage(image, points, size.toBounds(), pixelFormat, null);
    } finally {
      if (image != null) {
        image.dispose();
      }
    }
  }

  public MemoryStream getCanvas() {
    return getOutput();
  }

  @Override
  protected String getExtension() {
    // A dot followed by the lower-cased ImageFormat name of the numeric format.
    return StringUtils.concat(".", StringUtils.toLowerCase(EnumUtils.toString(ImageFormat.class, getOptions().getFormat())));
  }

  @Override
  protected BaseRenderer.ModeState createModeState() {
    return getRenderer().createPageOptions();
  }

  public LayerSet getDevice() {
    // The device is owned by the renderer, so it is not available once dispose has cleared the
    // renderer.
    return getRenderer().getGraphics();
  }

  @Override
  public void beginPage(SizeF size) {
    super.beginPage(size.toLayout());
    // The renderer is initialized before drawBackground so the background lands on the new page's
    // graphics.
    getRenderer().initialize(size.toLayout());
    drawBackground(size.toLayout());
  }

  @Override
  public void endPage() {
    // The page is rendered before the base class ends the page.
    getRenderer().renderPage();
    super.endPage();
  }

  @Override
  protected void dispose(boolean disposing) {
    if (getRenderer() != null && disposing) {
      getRenderer().dispose();
      // Clearing the field makes a second dispose skip the renderer.
      setRenderer(null);
    }
    super.dispose(disposing);
  }

  @Override
  protected Class<DrawingState> getGraphicContextType() {
    return DrawingState.class;
  }

  /**
   * Graphics state whose transform is also pushed to the owning renderer's device whenever it
   * changes, so the device transform follows the current state.
   */
  public static class DrawingState extends GraphicsState {
    private Transform transform;
    private VectorGraphics owner;

    @Override
    public Transform getTransform() {
      return this.transform;
    }

    @Override
    public void setTransform(Transform value) {
      this.transform = value;
      if (getOwner().getDevice() != null) {
        getOwner().getDevice().setTransform(this.transform);
      }
    }

    @Override
    public void mergeTransform(Transform value) {
      // An existing transform is merged in place and then pushed to the device again. With no
      // transform yet, the state stores value.copy() instead of the argument itself.
      if (getTransform() != null) {
        getTransform().merge(value);
        if (getOwner().getDevice() != null) {
          getOwner().getDevice().setTransform(this.transform);
        }
      } else {
        setTransform(value.copy());
      }
    }

    public VectorGraphics getOwner() {
      return this.owner;
    }

    public void setOwner(VectorGraphics value) {
      this.owner = value;
    }

    @Override
    public GraphicsState copy() {
      DrawingState obj = (DrawingState) super.copy();
      if (this.transform != null) {
        // The transform is copied so the clone and the original do not share the Transform object
        // that mergeTransform changes in place.
        obj.transform = this.transform.copy();
      }
      return obj;
    }

    @Override
    public Object deepClone() {
      return copy();
    }
  }
}
