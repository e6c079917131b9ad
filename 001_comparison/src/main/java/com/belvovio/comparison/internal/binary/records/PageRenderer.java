/*
 * Turns diagram pages, or a single shape, into GraphicsPage trees of nested GraphicsGroups that
 * carry transforms, paths, images, text runs and link regions. renderPage leads to renderSlide and
 * then renderSlideContent, which draws any background page first and then hands each selected
 * shape to renderShapeContent. renderShapeContent dispatches on a group id to draw child shapes,
 * geometry, the clipping image and text, and then adds hyperlinks. The inherited drawingScale and
 * the currentSlide field are shared mutable state: each render call resets them, and drawPage and
 * drawPageAtOffset read them, so those two must run after a render. Options read once in the
 * constructor decide the output page size, which shapes are drawn, and whether guide shapes,
 * comments and bookmark destinations are produced.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.AffineMatrix;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.ArgbColor;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.FontManager;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.FormulaUtils;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.GraphicsGroup;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.GraphicsPage;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.GraphicsPath;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.GraphicsPen;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.GraphicsUnits;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.ImageElement;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.LinkRegion;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.PageIndexTag;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.SolidBrush;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.TextMeasurer2;
import com.belvovio.comparison.internal.vendor.diagram.core.graphics.drawing.TextRun;
import com.belvovio.comparison.internal.vendor.diagram.core.platform.common.Casts;
import com.belvovio.comparison.internal.vendor.diagram.core.platform.common.StringConversions;
import com.belvovio.comparison.internal.vendor.diagram.core.platform.common.geometry.Point2D;
import com.belvovio.comparison.internal.vendor.diagram.core.platform.common.geometry.Size2D;
import com.belvovio.comparison.internal.vendor.diagram.core.platform.common.geometry.TextBounds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Instances keep mutable state between calls: currentSlide, drawingScale and visitedBookmarks all
 * change as pages are rendered.
 */
class PageRenderer extends RendererBase
{
	private VisioDocument document;
	private String defaultFont;
	/**
	 * The page being rendered. renderShape and renderSlide set it, and drawPage, drawPageAtOffset,
	 * shadow contexts and shape page assignment all read it.
	 */
	private PageContext currentSlide;
	/**
	 * Non-null only when the options give a width and a height that are both nonzero. When it is
	 * set, every render rescales its output to this size.
	 */
	private PageSize pageSize;
	/**
	 * Optional explicit list of shapes to draw. When it is null or empty, renderSlideContent falls
	 * back to the page's shapes, filtered by shapeFilter when an area was given.
	 */
	private ShapeCollection shapes;
	/**
	 * Area compared with shape pin positions in filterShapesInArea. It stays null when the options
	 * area is empty.
	 */
	private TextBounds shapeFilter;
	private boolean exportGuideShapes;
	private boolean exportComments;
	/**
	 * isShapeRenderable compares this with 8 to build the flag it passes to ShapeFilter.isVisible.
	 */
	private int depth;
	/**
	 * Passed unchanged to every ShapeTextLayout that this class creates.
	 */
	private SeekableStream warningCallback;
	/**
	 * When true, each page shape that gets drawn also receives a PageIndexTag marker holding its
	 * page index.
	 */
	private boolean showWarnings;
	/**
	 * Used as a set, since every value put is null. collectBookmarks fills it, and
	 * renderSlideContent assigns destinations to the keys that point at the rendered page.
	 */
	private HashMap visitedBookmarks;
	/**
	 * Root of the bookmark tree from the options. collectBookmarks walks it once for every page
	 * content render.
	 */
	private Bookmark bookmark;

	/**
	 * Options that are not PageSaveOptions leave pageSize, shapes, shapeFilter, the two export
	 * flags and bookmark at their defaults of null or false. The warning callback and the
	 * show-warnings flag are read from any options.
	 */
	public PageRenderer(VisioDocument document, SaveOptions options)
	{
		super(options.getResolution(), 1.0);
		this.showWarnings = false;
		this.visitedBookmarks = new HashMap();
		this.document = document;
		this.defaultFont = options.getDefaultFont();
		PageSaveOptions Opts = Casts.asType(options, PageSaveOptions.class);
		if (Opts != null && Opts.getPageSize() != null && Opts.getPageSize().getWidth() != 0 && 
				Opts.getPageSize().getHeight() != 0)
		{
			this.pageSize = Opts.getPageSize();
		}
		if (Opts != null)
		{
			this.shapes = Opts.getShapes();
			// An empty area leaves shapeFilter null, so the full page shape list is used.
			if (!Opts.getArea().isEmpty())
			{
				this.shapeFilter = Opts.getArea();
			}
			this.exportGuideShapes = Opts.getExportGuideShapes();
			this.exportComments = Opts.isExportComments();
			this.bookmark = Opts.getBookmark();
		}
		this.warningCallback = options.getWarningCallback();
		this.showWarnings = options.isShowWarnings();
	}

	public boolean isShapeRenderable(Shape shape, PageContext slide)
	{
		// A shape whose Del value is 2 is rejected before ShapeFilter is consulted.
		return shape.getDel() != 2 && ShapeFilter.isVisible(shape, slide, this.getDepth() == 8);
	}

	int getDepth()
	{
		return this.depth;
	}

	public GraphicsPage renderPage(int pageIndex) throws Exception
	{
		// Only the upper bound is checked here. A negative index goes straight to the page
		// collection.
		if (pageIndex >= this.document.getPages().getCount())
		{
			ErrorThrower.raise(ResourceStrings.format("pageoutofrangeerr", StringConversions.fromInt(pageIndex)));
		}
		return this.renderSlide((PageContext) this.document.getPages().get(pageIndex));
	}

	/**
	 * Renders one shape onto its own page. The page size is the axis-aligned box of the shape's
	 * four transformed corners, widened by the line weight, and the drawing is shifted so that box
	 * starts at the origin.
	 */
	public GraphicsPage renderShape(Shape shape) throws Exception
	{
		// Starting extents come from the inherited transform. Text width and height below can
		// replace them.
		double xOffset = shape.getInheritXForm().getWidth().getValue();
		double yOffset = shape.getInheritXForm().getHeight().getValue();
		float height = 0.0f;
		float width = 0.0f;
		// A shape with no page leaves drawingScale at whatever the previous render set. Setting
		// currentSlide here also makes a later drawPage use this shape's page.
		this.currentSlide = shape.getPage();
		if (this.currentSlide != null)
		{
			// The scale is DrawingScale divided by PageScale. For example, PageScale 0.5 and
			// DrawingScale 1 give 2.0.
			drawingScale = 1.0 /
					(double) this.currentSlide.getSheet().getPageProps().getPageScale().getValue() *
							(double) this.currentSlide.getSheet().getPageProps().getDrawingScale().getValue();
		}
		ShapeContext shapeContext = new ShapeContext(shape, shape.getPage(), false);
		AffineMatrix transform = shapeContext.getScaledTransform((float) drawingScale);
		// Line weight multiplied by 72. It is added to both page dimensions below.
		double strokeWidth = shape.getMaxLineWeight() * 72.0;
		// When a text width is defined, each extent becomes the larger of the shape size and the
		// text size. The height falls back to the master's text height when the shape's own is
		// undefined.
		if (shape.getTextXForm() != null && !shape.getTextXForm().getTxtWidth().isUndefined())
		{
			xOffset = Math.max(shape.getXForm().getWidth().getValue(), shape.getTextXForm().getTxtWidth().getValue());
			if (!shape.getTextXForm().getTxtHeight().isUndefined())
			{
				yOffset = Math.max(shape.getXForm().getHeight().getValue(), shape.getTextXForm().getTxtHeight().getValue());
			}
			else if (shape.getMasterShape() != null && !shape.getMasterShape().getTextXForm().getTxtHeight().isUndefined())
			{
				yOffset = Math.max(shape.getXForm().getHeight().getValue(),
						shape.getMasterShape().getTextXForm().getTxtHeight().getValue());
			}
		}
		float maxX;
		float maxY;
		float minY;
		float shapeWidth = this.toPoints(xOffset);
		height = this.toPoints(yOffset);
		// With a page, maxX and maxY are the page size in points; without one, they are the shape
		// size. maxY is the axis for the Y flip.
		maxX = this.currentSlide == null ? shapeWidth : toPoints(this.currentSlide.getSheet().getPageProps().getPageWidth().getValue());
		maxY = this.currentSlide == null ? height : toPoints(this.currentSlide.getSheet().getPageProps().getPageHeight().getValue());
		minY = 0.0f;
		GraphicsGroup scale = new GraphicsGroup();
		// Flips Y about maxY, so y becomes maxY - y. With maxY 792, y 0 maps to 792.
		scale.setTransform(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, maxY));
		AffineMatrix shapeT = transform.cloneMatrix();
		shapeT.multiply(scale.getTransform(), 1);
		Point2D[] shapeBounds = new Point2D[]
				{
						new Point2D(0.0f, 0.0f),
						new Point2D(shapeWidth, 0.0f),
						new Point2D(shapeWidth, height),
						new Point2D(0.0f, height)
				};
		// Transforming all four corners lets rotation or skew widen the box, which a two-corner
		// check would miss.
		shapeT.transformPoints(shapeBounds);
		float xmin = shapeBounds[0].getX();
		float xmax = shapeBounds[0].getX();
		float ymin = shapeBounds[0].getY();
		float ymax = shapeBounds[0].getY();
		for (Point2D pt : shapeBounds)
		{
			xmin = Math.min(xmin, pt.getX());
			xmax = Math.max(xmax, pt.getX());
			ymin = Math.min(ymin, pt.getY());
			ymax = Math.max(ymax, pt.getY());
		}
		// Rebuilds the flip with a translation taken from the bounds just found, so the shape's
		// box lands at the page origin.
		scale.setTransform(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, -xmin, -ymin + maxY));
		GraphicsPage slide = new GraphicsPage(Math.abs(xmax - xmin + (float) strokeWidth),
				Math.abs(ymax - ymin + (float) strokeWidth));

		// A shape whose Del value is 2 yields a page with no shape content, though the label below
		// can still be added.
		if (shape.getDel() != 2)
		{
			GraphicsGroup shapeObjects = new GraphicsGroup();
			shapeObjects.setSourceShape(shapeContext.getShape());
			// The shadow group is added before the shape's own content, so the content draws over
			// it.
			if (shapeContext.isVisible())
			{
				GraphicsGroup shadow = new GraphicsGroup();
				ShapeContext shadowContext = new ShapeContext(shape, shape.getPage(), true);
				renderShapeContent(shadow, shadowContext, false);
				shadow.setTransform(shadowContext.getPageTransform());
				shapeObjects.addGroup(shadow);
			}
			this.renderShapeContent(shapeObjects, shapeContext, false);
			scale.addGroup(shapeObjects);
		}
		double effectiveScale = 1.0;
		float pageScale = (float) this.drawingScale;
		float scaleX = 1.0f;
		float scaleY = 1.0f;
		if (this.pageSize != null)
		{
			// Correction factors are target size divided by actual size. For example, a target
			// width 400 on a 200-wide page gives scaleX 2.
			scaleX = this.pageSize.getWidth() / slide.getWidth();
			scaleY = this.pageSize.getHeight() / slide.getHeight();
			scale.getTransform().translate(0.0f, slide.getHeight() - this.pageSize.getHeight());
		}
		// The final scale is drawingScale times the correction times resolution over
		// GraphicsUnits.getDpi(). When the resolution is twice that DPI, the content doubles in
		// size.
		scale.getTransform().scale(pageScale * scaleX * this.getResolution() / GraphicsUnits.getDpi(),
				pageScale * scaleY * this.getResolution() / GraphicsUnits.getDpi());
		slide.add(scale);
		// The label group is added to the page itself, outside the scaled group, so the drawing
		// scale does not affect it.
		if (this.document.isReady())
		{
			GraphicsGroup watermark = new GraphicsGroup();
			slide.add(watermark);
			String text = this.document.getLabel();
			// The font size grows with page height but never drops below 0.25. For example, maxY
			// 792 gives 792 / 2880 = 0.275.
			float fontSize = Math.max(0.25f, maxY / 2880.0f);
			TextMeasurer2 tm = FontManager.getInstance().createFont("Arial", fontSize, 0);
			Size2D sz = tm.measureString(text);
			watermark.addText(new TextRun(tm, ArgbColor.FOREGROUND, ArgbColor.BACKGROUND,
					new Point2D((maxX - sz.getWidth() * 72.0f) / 144.0f,
					(maxY - sz.getHeight() * 72.0f) / 144.0f), text, sz, 0.0f));
		}
		return slide;
	}

	/**
	 * Flushes the document, fixes currentSlide and drawingScale for the page, and shrinks the page
	 * size for tiled or scaled printing. It then draws the content and finally applies any
	 * requested output size.
	 */
	public GraphicsPage renderSlide(PageContext slide) throws Exception
	{
		this.document.flush();
		this.currentSlide = slide;
		drawingScale = 1.0 /
				(double) this.currentSlide.getSheet().getPageProps().getPageScale().getValue() *
						(double) this.currentSlide.getSheet().getPageProps().getDrawingScale().getValue();
		// Locked pages with a defined print ScaleX multiply that factor into the drawing scale.
		if (this.currentSlide.isLocked() && !this.currentSlide.getSheet().getPrintProps().getScaleX().isUndefined())
		{
			drawingScale *= this.currentSlide.getSheet().getPrintProps().getScaleX().getValue();
		}
		// A non-numeric scale falls back to 1. So does a scale above 0.1 when DrawingResizeType
		// has value 136.
		if (!FormulaUtils.isValidNumber(drawingScale) || this.currentSlide.getSheet().getPrintProps()
				.getDrawingResizeType().getValue() == 136 && drawingScale > 0.1)
		{
			drawingScale = 1.0;
		}
		float maxX = this.toPoints(this.currentSlide.getSheet().getPageProps().getPageWidth().getValue());
		float maxY = this.toPoints(this.currentSlide.getSheet().getPageProps().getPageHeight().getValue());
		// On locked pages each dimension is divided by its tile count when that count is above 1.
		// For example, width 1584 with TilesX 2 gives 792.
		if (this.currentSlide.isLocked())
		{
			if (this.currentSlide.getSheet().getPrintProps().getTilesX().getValue() > 1)
			{
				maxX /= (float) this.currentSlide.getSheet().getPrintProps().getTilesX().getValue();
			}
			if (this.currentSlide.getSheet().getPrintProps().getTilesY().getValue() > 1)
			{
				maxY /= (float) this.currentSlide.getSheet().getPrintProps().getTilesY().getValue();
			}
			if (this.currentSlide.getSheet().getPrintProps().getScaleX().getValue() > 1.0 &&
					this.currentSlide.getBottomMargin() > 1)
			{
				// A further divisor of BottomMargin / ScaleX / GridX applies. For example,
				// BottomMargin 4, ScaleX 2 and GridX 1 halve maxX.
				maxX /= (float) this.currentSlide.getBottomMargin() / (float) this.currentSlide.getSheet()
						.getPrintProps().getScaleX().getValue() / this.currentSlide.getGridX();
			}
			if (this.currentSlide.getSheet().getPrintProps().getScaleY().getValue() > 1.0 &&
					this.currentSlide.getBottomMargin() > 1)
			{
				maxY /= (float) this.currentSlide.getBottomMargin() / (float) this.currentSlide.getSheet()
						.getPrintProps().getScaleY().getValue() / this.currentSlide.getGridY();
			}
		}
		// The page takes the possibly tiled size computed above, and renderSlideContent uses it
		// for its Y flip and tile offsets.
		GraphicsPage page = new GraphicsPage(maxX, maxY);
		// When the document isReady, a default shape is appended to the page's own shape list
		// before the content render, so it is drawn along with the others. Each call appends
		// another shape.
		if (this.document.isReady())
		{
			GraphicsGroup watermark = new GraphicsGroup();
			watermark.setTransform(new AffineMatrix(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
			page.add(watermark);
			String text = this.document.getLabel();
			float fontSize = Math.max(0.25f, maxY / 2880.0f);
			TextMeasurer2 tm = FontManager.getInstance().createFont("Arial", fontSize, 0);
			Shape shape = DiagramDefaults.createDefaultShape(this.currentSlide, this.document);
			this.currentSlide.getShapes().add(shape);
		}
		this.renderSlideContent(this.currentSlide, page, maxX, maxY);
		// The final size is the requested size times resolution / 96. For example, width 800 at
		// resolution 192 gives 1600.
		if (this.pageSize != null)
		{
			page.setSize(new Size2D(this.pageSize.getWidth() * this.getResolution() / 96.0f,
					this.pageSize.getHeight() * this.getResolution() / 96.0f));
		}
		return page;
	}

	/**
	 * Uses currentSlide and drawingScale left by the most recent render, so call it only after
	 * renderPage, renderSlide or renderShape.
	 */
	public void drawPage(GraphicsPage slide)
	{
		new PageExtrasRenderer(this.currentSlide, this.getResolution(), drawingScale, this.document.getRelationships(), this
				.defaultFont).render(slide);
	}

	/**
	 * Draws the current page's annotations at the given point. renderSlideContent calls it with
	 * (0, 0) when exportComments is set.
	 */
	public void drawPageAtOffset(GraphicsPage slide, Point2D point)
	{
		new CommentRenderer(this.currentSlide, this.currentSlide.getSheet().getAnnotations(), this.getResolution(), drawingScale, this
				.defaultFont, point).render(slide);
	}

	/**
	 * ww and wh are the page dimensions after tiling. They are used for tile offsets and clip
	 * rectangles, and g's height is used for the Y flip.
	 */
	private void renderSlideContent(PageContext slide, GraphicsPage g, float ww, float wh) throws Exception
	{
		// A local copy, so the area filter result does not overwrite the configured shape list.
		// The configured list also applies to the background page's recursive call.
		ShapeCollection shapes = this.shapes;
		// A background page is drawn first into the same page, so foreground shapes paint over it.
		// drawingScale is switched to the background sheet's values, with 1.0 when its
		// DrawingScale is 0, and then restored from this sheet. The locked and ScaleX checks read
		// this page's settings both times.
		if (slide.getBackgroundPage() != null)
		{
			drawingScale = slide.getBackgroundPage().getSheet().getPageProps().getDrawingScale().getValue() == 0.0 ? 1.0 :
					1.0 / (double) slide.getBackgroundPage().getSheet().getPageProps().getPageScale().getValue() *
							(double) slide.getBackgroundPage().getSheet().getPageProps().getDrawingScale().getValue();
			if (slide.isLocked() && !slide.getSheet().getPrintProps().getScaleX().isUndefined())
			{
				drawingScale *= slide.getSheet().getPrintProps().getScaleX().getValue();
			}
			this.renderSlideContent(slide.getBackgroundPage(), g, ww, wh);
			drawingScale = 1.0 /
					(double) slide.getSheet().getPageProps().getPageScale().getValue() *
							(double) slide.getSheet().getPageProps().getDrawingScale().getValue();
			if (slide.isLocked() && !slide.getSheet().getPrintProps().getScaleX().isUndefined())
			{
				drawingScale *= slide.getSheet().getPrintProps().getScaleX().getValue();
			}
		}
		GraphicsGroup drawing = new GraphicsGroup();
		// Flips Y about the page height before the sheet's own transform is concatenated.
		drawing.setTransform(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, g.getHeight()));
		drawing.getTransform().concat(ShapeTransformUtil.shapeXFormMatrix(slide.getSheet()));
		if (slide.isLocked())
		{
			int left;
			int right;
			// Shifts the drawing left by whole tile widths and clips to the selected tile. For
			// example, column 1 with ww 792 shifts by -792.
			if (slide.getSheet().getPrintProps().getTilesX().getValue() > 1 && slide.getTileColumn() != -1)
			{
				drawing.getTransform().translate(-ww * (float) slide.getTileColumn(), 0.0f);
				drawing.setClip(new GraphicsPath(new TextBounds(ww * (float) slide.getTileColumn(), 0.0f, ww, wh)));
			}
			if (slide.getSheet().getPrintProps().getTilesY().getValue() > 1 && slide.getTileRow() != -1)
			{
				drawing.getTransform().translate(0.0f, -wh * (float) slide.getTileRow());
				drawing.setClip(new GraphicsPath(new TextBounds(0.0f,
						wh * (float) slide.getTileRow(), ww, wh)));
			}
			// Converts TopMargin into a grid position with right cells per row: column = left %
			// right, row = right - 1 - left / right. For example, left 1 and right 2 give column 1
			// and row 1. The right > 0 check keeps the modulo from dividing by zero.
			if (slide.getSheet().getPrintProps().getScaleX().getValue() > 1.0 &&
					slide.getBottomMargin() > 1)
			{
				left = slide.getTopMargin();
				right = (int) (slide.getBottomMargin() / slide.getSheet().getPrintProps().getScaleX()
						.getValue() / slide.getGridX());
				if (right > 0)
				{
					drawing.getTransform().translate(-ww * (float) (left % right), -wh *
							(float) (right - 1 - left / right));
				}
			}
		}

		// The configured subset wins. Otherwise the page shapes are used, limited to shapeFilter's
		// area when it is set.
		if (shapes == null || shapes.getCount() == 0)
		{
			if (shapeFilter != null && !shapeFilter.isEmpty())
			{
				shapes = this.filterShapesInArea(shapeFilter, slide.getShapes());
			}
			else
			{
				shapes = slide.getShapes();
			}
		}

		for (Shape shape : shapes)
		{
			// The flush runs before every shape, even one that the guide-shape test below then
			// skips.
			document.flush();

			// guide shapes are skipped unless exported, and always when they have no geometry
			if (!(!exportGuideShapes && shape.getType() == 2) && !(shape.getType() == 2 &&
					(shape.getGeoms() == null || shape.getGeoms().getCount() == 0)))
			{
				// The shape is attached to currentSlide, which during a background recursion is
				// the foreground page, before its visibility is checked.
				shape.setPage(this.currentSlide);
				if (isShapeRenderable(shape, slide))
				{
					GraphicsGroup shapeGraphics = new GraphicsGroup();
					ShapeContext shapeContext = new ShapeContext(shape, this.currentSlide, false);
					// For visible shapes a shadow group goes first. A visible connector is also
					// drawn with savePageTransform set, which in renderGeometry allows its fill
					// brush.
					if (shapeContext.isVisible())
					{
						GraphicsGroup shadow = new GraphicsGroup();
						ShapeContext shadowContext = new ShapeContext(shape, this.currentSlide, true);
						renderShapeContent(shadow, shadowContext, false);
						shadow.setTransform(shadowContext.getPageTransform());
						shapeGraphics.addGroup(shadow);

						if (shapeContext.isVisibleConnector())
						{
							renderGeometry(shapeGraphics, shapeContext, true);
						}
					}

					renderShapeContent(shapeGraphics, shapeContext, false);
					drawing.addGroup(shapeGraphics);

					if (this.showWarnings)
					{
						shapeGraphics.addMarker(new PageIndexTag(5, slide.indexInDocument()));
					}
				}
			}
		}

		// A hidden page with PageLayoutMode value 2 gets the ShapeFilter area group and a gray
		// outline. Both use identity transforms inside the drawing group.
		if (slide.getSheet().getPrintProps().getPageLayoutMode().getValue() == 2 && slide.isHidden())
		{
			// The width drops by the horizontal margin plus 0.01, matching the rectangle's 0.01
			// left offset. The height drops by the vertical margin only.
			float pageWidth = (float) slide.getSheet().getPageProps().getPageWidth().getValue() -
					(float) slide.getSheet().getPrintProps().getHorizontalMargin().getValue() - 0.01f;
			float pageHeight = (float) slide.getSheet().getPageProps().getPageHeight().getValue() -
					(float) slide.getSheet().getPrintProps().getVerticalMargin().getValue();
			TextBounds rect = new TextBounds(0.01f, 0.0f, pageWidth, pageHeight);

			GraphicsGroup shapesRemoved = ShapeFilter.createHiddenPageArea(slide, rect);
			shapesRemoved.setTransform(new AffineMatrix());
			drawing.addGroup(shapesRemoved);

			ArgbColor clr = new ArgbColor(255, 192, 192, 192);
			// Pen width is 1/72.
			GraphicsPen cbrush = new GraphicsPen(clr, 1.0f / 72.0f);
			GraphicsPath rectpp = GraphicsPath.fromRectangle(rect);
			rectpp.setPen(cbrush);
			GraphicsGroup hiddenPageShading = new GraphicsGroup();
			hiddenPageShading.addPath(rectpp);
			hiddenPageShading.setTransform(new AffineMatrix());
			drawing.addGroup(hiddenPageShading);
		}

		double overrideXScale = 1.0;
		float pageScale = (float) drawingScale;
		float xScaleCorrection = 1.0f;
		float yScaleCorrection = 1.0f;

		// Same size correction as in renderShape: target over actual per axis, plus a translation
		// by the height difference.
		if (pageSize != null)
		{
			xScaleCorrection = this.pageSize.getWidth() / g.getWidth();
			yScaleCorrection = this.pageSize.getHeight() / g.getHeight();
			drawing.getTransform().translate(0.0f, g.getHeight() - this.pageSize.getHeight());
		}
		drawing.getTransform().scale(pageScale * xScaleCorrection * this.getResolution() /
				GraphicsUnits.getDpi(), pageScale * yScaleCorrection * this.getResolution() / GraphicsUnits.getDpi());
		g.add(drawing);

		// Comments are drawn after the drawing group is added, so they appear above the shapes.
		if (this.exportComments)
		{
			this.drawPageAtOffset(g, new Point2D(0.0f, 0.0f));
		}

		// The whole bookmark tree is collected again on each page render. Re-adding existing keys
		// changes nothing in the map.
		this.collectBookmarks(bookmark);
		for (Bookmark bookmark1 : (Set<Bookmark>) visitedBookmarks.keySet())
		{
			// Only unresolved bookmarks on this page with a non-negative page index get a
			// destination, which is the page's top-left point.
			if (bookmark1.getPage() != null && bookmark1.getPage().equals(slide))
			{
				int slideIndex = slide.indexInDocument();
				if (slideIndex >= 0 && !bookmark1.isResolved())
				{
					bookmark1.setDestination(slideIndex, new Point2D(0.0f, 0.0f));
				}
			}
		}
	}

	/**
	 * Renders a child context into its own group. Guide shapes of type 2 are dropped unless
	 * exportGuideShapes is set. The group is kept only if rendering gave it a source shape or a
	 * transform, so contexts that renderShapeContent returned early from add nothing.
	 */
	private void renderShapeEntry(GraphicsGroup g, ShapeContext shapeContext, boolean savePageTransform) throws Exception
	{
		if (!this.exportGuideShapes && shapeContext.getShape().getType() == 2)
		{
			return;
		}
		GraphicsGroup sg = new GraphicsGroup();
		this.renderShapeContent(sg, shapeContext, savePageTransform);
		// The child's own transform is multiplied into the group transform only when both exist.
		if (sg.getTransform() != null && shapeContext.getTransform() != null)
		{
			sg.getTransform().multiply(shapeContext.getTransform(), 1);
		}
		if (sg.getSourceShape() != null || sg.getTransform() != null)
		{
			g.addGroup(sg);
		}
	}

	/**
	 * Depth-first walk that adds each bookmark before its children. A null root does nothing.
	 */
	private void collectBookmarks(Bookmark bookmark)
	{
		if (bookmark == null)
		{
			return;
		}
		visitedBookmarks.put(bookmark, null);
		if (bookmark != null && bookmark.getChildren() != null && bookmark.getChildren().size() > 0)
		{
			Iterator it = bookmark.getChildren().iterator();
			while (it.hasNext())
			{
				Bookmark child = (Bookmark) it.next();
				this.collectBookmarks(child);
			}
		}
	}

	/**
	 * Finds the first DisplayMode value that is not Integer.MIN_VALUE. It checks the shape's
	 * group, then its fill-style chain, then the master's group, then the master's fill-style
	 * chain. A group whose value is MIN_VALUE falls through to the style chain, and MIN_VALUE is
	 * returned when nothing is set.
	 */
	private int getGroupId(Shape shape)
	{
		int groupID = Integer.MIN_VALUE;
		if (shape.getGroup() != null && shape.getGroup().getDisplayMode().getValue() != Integer.MIN_VALUE)
		{
			groupID = shape.getGroup().getDisplayMode().getValue();
		}
		else if (shape.getFillStyle() != null)
		{
			// Follows getFillStyle links until a style with a set DisplayMode is found or the
			// chain ends.
			for (StyleSheet fs = shape.getFillStyle(); fs != null; fs = fs.getFillStyle())
			{
				if (fs.getGroup().getDisplayMode().getValue() != Integer.MIN_VALUE)
				{
					groupID = fs.getGroup().getDisplayMode().getValue();
					break;
				}
			}
		}

		if (groupID == Integer.MIN_VALUE && shape.getMasterShape() != null)
		{
			if (shape.getMasterShape().getGroup() != null && shape.getMasterShape().getGroup().getDisplayMode().getValue
					() != Integer.MIN_VALUE)
			{
				groupID = shape.getMasterShape().getGroup().getDisplayMode().getValue();
			}
			else if (shape.getMasterShape().getFillStyle() != null)
			{
				for (StyleSheet fs = shape.getMasterShape().getFillStyle(); fs != null; fs = fs.getFillStyle())
				{
					if (fs.getGroup().getDisplayMode().getValue() != Integer.MIN_VALUE)
					{
						groupID = fs.getGroup().getDisplayMode().getValue();
						break;
					}
				}
			}
		}

		return groupID;
	}

	/**
	 * Core per-shape renderer. It skips shapes with Del value 2 or a degenerate transform, adds a
	 * shadow for some child shapes, positions the group, and then draws children, geometry, image
	 * and text in an order chosen by getGroupId. Hyperlinks are added last, and marked geometries
	 * are then removed from the shape.
	 */
	private void renderShapeContent(GraphicsGroup g, ShapeContext shapeContext, boolean savePageTransform) throws Exception
	{
		if (shapeContext.getShape().getDel() == 2 ||
				shapeContext.getShape().getXForm().isDegenerate())
		{
			return;
		}

		// A shadow is drawn here only for visible shapes with a parent that are not group members
		// and have ShdwPattern above 0 on their own fill or the master's fill. A master whose
		// rich-media kind is 102 suppresses it.
		if (shapeContext.getShape().getParentShape() != null && (shapeContext.getShape().getMasterShape() == null ||
				shapeContext.getShape().getMasterShape().getRichMediaRef() == null ||
				shapeContext.getShape().getMasterShape().getRichMediaRef().getKind().getValue() != 102) && shapeContext.isVisible() &&
				(shapeContext.getShape().getFill() != null && shapeContext.getShape().getFill().getShdwPattern().getValue() > 0 ||
						shapeContext.getShape().getMasterShape() != null && shapeContext.getShape().getMasterShape()
								.getFill() != null && shapeContext.getShape().getMasterShape().getFill().getShdwPattern()
								.getValue() > 0) &&
				!shapeContext.isGroupMember())
		{
			GraphicsGroup shadow = new GraphicsGroup();
			ShapeContext shadowContext = new ShapeContext(shapeContext.getShape(), this.currentSlide, true);
			renderShapeContent(shadow, shadowContext, savePageTransform);
			shadow.setTransform(shadowContext.getPageTransform());
			g.addGroup(shadow);
		}

		if (this.isShapeRenderable(shapeContext.getShape(), shapeContext.getPage()) && (shapeContext.getShape
				().getXForm().getWidth().getValue() != 0 || shapeContext.getShape().getXForm().getHeight().getValue() != 0
				|| shapeContext.getGeometries().getCount() != 0))
		{
			// Pins farther than 1000 page widths (or heights) divided by drawingScale draw
			// nothing. For example, page width 8.5 at scale 1 gives a limit of 8500.
			if (!shapeContext.getShape().getXForm().getPinX().isUndefined() && shapeContext.getPage() != null &&
					Math.abs(shapeContext.getShape().getXForm().getPinX().getValue()) > shapeContext.getPage().getSheet()
							.getPageProps().getPageWidth().getValue() * 1000 / drawingScale)
			{
				return;
			}
			if (!shapeContext.getShape().getXForm().getPinY().isUndefined() && shapeContext.getPage() != null && Math.abs
					(shapeContext.getShape().getXForm().getPinY().getValue()) > shapeContext.getPage().getSheet()
					.getPageProps().getPageHeight().getValue() * 1000 / drawingScale)
			{
				return;
			}
			// Set before the transform checks, so renderShapeEntry keeps this group even when a
			// later step returns early.
			g.setSourceShape(shapeContext.getShape());
			if (!shapeContext.isGroupMember() && !savePageTransform)
			{
				ForeignData fd = shapeContext.getShape().getForeignData();
				// Foreign data of type 64 with an image is positioned from its pin minus the
				// absolute origin over 72, then scaled by 72 with Y flipped. For example, PinX 2
				// and origin x 36 give left 1.5, which becomes 108.
				if (fd != null && !fd.isEmpty() && fd.getForeignType() == 64)
				{
					ForeignImage data = fd.getForeignImage();
					if (data != null)
					{
						OffsetPoint origin = data.getOrigin();
						double left = shapeContext.getShape().getXForm().getPinX().getValue() - Math.abs(origin.getX
								() / 72.0);
						double top = shapeContext.getShape().getXForm().getPinY().getValue() - Math.abs(origin.getY
								() / 72.0);
						g.setTransform(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, (float) (left * 72.0), (float) (top *
								72.0)));
					}
				}
				else
				{
					g.setTransform(shapeContext.getInverseTransform());
				}
				// A null inverse transform stops rendering, so the shape's content is not drawn.
				// Shapes with a negative ID are also scaled by the context scale.
				if (g.getTransform() != null)
				{
					if (shapeContext.getShape().getID() < 0)
					{
						g.getTransform().scale(shapeContext.getScale(), shapeContext.getScale());
					}
				}
				else
				{
					return;
				}
			}

			int groupId = this.getGroupId(shapeContext.getShape());
			// MIN_VALUE and value 2 draw the children first, so own geometry and text lie above
			// them. Value 1 draws own geometry first and children afterwards. Value 0 draws only
			// the children. Any other value draws nothing here but still gets hyperlinks.
			switch (groupId)
			{
				default:
					if (groupId == Integer.MIN_VALUE)
					{
						this.renderChildShapes(g, shapeContext);
						this.renderSafely(g, shapeContext);
						this.renderGeometry(g, shapeContext, false);
						this.renderClipping(g, shapeContext);
						for (ShapeContext child : shapeContext.getChildren())
						{
							// Children with a negative ID are skipped by renderChildShapes. They
							// are drawn here after the geometry and clipping image instead.
							if (child.getShape().getID() < 0)
							{
								this.renderShapeEntry(g, child, false);
							}
						}
						// Text is drawn only for shapes that are not hidden and not group members,
						// after a flush.
						if (!shapeContext.isHiddenShape() && !shapeContext.isGroupMember())
						{
							this.document.flush();
							this.renderText(shapeContext, g);
						}
					}
					break;
				case 0:
					this.renderChildShapes(g, shapeContext);
					break;
				case 1:
					this.renderSafely(g, shapeContext);
					this.renderGeometry(g, shapeContext, false);
					this.renderClipping(g, shapeContext);
					this.renderChildShapes(g, shapeContext);
					for (ShapeContext child : shapeContext.getChildren())
					{
						if (child.getShape().getID() < 0)
						{
							this.renderShapeEntry(g, child, false);
						}
					}
					if (!shapeContext.isHiddenShape() && !shapeContext.isGroupMember())
					{
						this.document.flush();
						this.renderText(shapeContext, g);
					}
					break;
				case 2:
					this.renderChildShapes(g, shapeContext);
					this.renderSafely(g, shapeContext);
					this.renderGeometry(g, shapeContext, false);
					this.renderClipping(g, shapeContext);
					for (ShapeContext child : shapeContext.getChildren())
					{
						if (child.getShape().getID() < 0)
						{
							this.renderShapeEntry(g, child, false);
						}
					}
					if (!shapeContext.isHiddenShape() && !shapeContext.isGroupMember())
					{
						this.document.flush();
						this.renderText(shapeContext, g);
					}
					break;
			}
			this.renderHyperlinks(g, shapeContext);
			// Runs after drawing, so geometries marked in renderGeometry are removed from the
			// shape's own list and are absent on any later render of it.
			this.removeHiddenGeoms(shapeContext);
		}
	}

	/**
	 * Walks backwards so removeAt does not shift the indices still to be visited. It acts on the
	 * shape's list, not on the context's geometries.
	 */
	private void removeHiddenGeoms(ShapeContext shapeContext)
	{
		GeometryList geoms = shapeContext.getShape().getGeoms();
		for (int i = geoms.getCount() - 1; i >= 0; i--)
		{
			Geometry2 geom = (Geometry2) geoms.get(i);
			if (geom.isMarked())
			{
				geoms.removeAt(i);
			}
		}
	}

	private void renderChildShapes(GraphicsGroup g, ShapeContext shapeContext) throws Exception
	{
		for (ShapeContext child : shapeContext.getChildren())
		{
			// Only children with a non-negative ID are drawn here. Each one is first given the
			// parent's page and preceded by a flush.
			if (child.getShape().getID() >= 0)
			{
				this.document.flush();
				child.getShape().setPage(shapeContext.getPage());
				this.renderShapeEntry(g, child, false);
			}
		}
	}

	/**
	 * Every branch that draws the shape's own geometry calls this immediately before
	 * renderGeometry. The g parameter is not used.
	 */
	private void renderSafely(GraphicsGroup g, ShapeContext context)
	{
		try
		{
			context.initialize();
		}
		catch (Exception ex)
		{
			// failures while preparing the context are ignored
		}
	}

	/**
	 * Adds the context image under its flip transform. When the clipping path names
	 * "Geometry1.Path", either on the shape or on the master when the shape's value is empty, the
	 * image group is wrapped in an outer group. That outer group is clipped to the first
	 * geometry's outline, so the clip does not pass through the flip.
	 */
	private void renderClipping(GraphicsGroup g, ShapeContext shapeContext) throws Exception
	{
		ImageElement image = shapeContext.getImage();
		if (image != null)
		{
			this.document.flush();
			GraphicsGroup sg = new GraphicsGroup();
			sg.setTransform(shapeContext.getFlipTransform());
			sg.addImage(image);
			if (("Geometry1.Path".equals(shapeContext.getShape().getClippingPath()) || (("")
					.equals(shapeContext.getShape().getClippingPath()) && shapeContext.getShape()
					.getMasterShape() != null && ("Geometry1.Path").equals(shapeContext.getShape().getMasterShape().getClippingPath()))) &&
					shapeContext.getGeometries().get(0) != null)
			{
				GraphicsGroup tempSg = sg;
				sg = new GraphicsGroup();
				sg.addGroup(tempSg);
				ShapeVisitor aggregator = new ShapeVisitor(shapeContext, this.getResolution(), this.drawingScale,
						shapeContext.getLine2(), g);
				GraphicsPath rc = new GraphicsPath();
				aggregator.appendGeometry((Geometry2) shapeContext.getGeometries().get(0), rc);
				sg.setClip(rc);
			}
			g.addGroup(sg);
		}
	}

	/**
	 * Uses the shape's own hyperlinks, or else those of its master's parent shape. Each link
	 * becomes a LinkRegion over the shape's computed bounds.
	 */
	private static void renderHyperlinks(GraphicsGroup g, ShapeContext context) throws Exception
	{
		Hyperlinks hlCol = null;
		if (context.getShape().getHyperlinks() != null && context.getShape().getHyperlinks().getCount() > 0)
		{
			hlCol = context.getShape().getHyperlinks();
		}
		else
		{
			if (context.getShape().getMasterShape() != null && context.getShape().getMasterShape()
					.getParentShape() != null && context.getShape().getMasterShape().getParentShape()
					.getHyperlinks() != null && context.getShape().getMasterShape().getParentShape()
					.getHyperlinks().getCount() > 0)
			{
				hlCol = context.getShape().getMasterShape().getParentShape().getHyperlinks();
			}
		}
		if (hlCol != null && hlCol.getCount() > 0)
		{
			Iterator it = hlCol.iterator();
			while (it.hasNext())
			{
				Hyperlink hl = (Hyperlink) it.next();
				String hyperlink = hl.getAddress().getValue();
				if (hl.getExtraInfo().getValue() != null && hl.getExtraInfo().getValue().length() > 0)
				{
					// The address, extra info and sub-address are joined as
					// address?extra#hash_sub. For example, "a.html", "x=1" and "P2" give
					// a.html?x=1#<hashCode>_P2, and each missing part is left out.
					hyperlink = hl.getAddress().getValue() + "?" + hl.getExtraInfo().getValue();
				}
				if (hl.getSubAddress().getValue() != null && hl.getSubAddress().getValue().length() > 0)
				{
					hyperlink = hyperlink + "#" + context.getShape().hashCode() + "_" + hl.getSubAddress()
							.getValue();
				}
				context.getShape();
				TextBounds textBounds = context.getShape().computeBounds();
				// A group member with negative bounds width stops the loop, so no later hyperlinks
				// of this shape are added either.
				if (context.isGroupMember() && textBounds.getWidth() < 0)
				{
					return;
				}
				LinkRegion lr = new LinkRegion(textBounds, hyperlink, hl);
				g.addLink(lr);
			}
		}
	}

	/**
	 * Builds fill and stroke paths for each geometry in two passes and hands them to
	 * ShapeVisitor.appendGeometry. The first pass handles most geometries. The second handles only
	 * those with NoFill value 2 and NoLine value other than 2, which the first pass skips when
	 * there are fewer than eight geometries and also appends when there are eight or more.
	 */
	private void renderGeometry(GraphicsGroup g, ShapeContext shapeContext, boolean savePageTransform) throws Exception
	{
		this.document.flush();
		Shape shape = shapeContext.getShape();
		// A top-level shape of type 0 draws no geometry when one of its sub-shapes shares both its
		// master shape ID and its master ID.
		if (shape.getParentShape() == null && shape.getType() == 0 && shape.getMasterShape() != null)
		{
			long masterID = shape.getMasterShape().getID();
			for (Shape s : shape.getShapes())
			{
				if (s.getMasterShape() != null && s.getMasterShape().getID() == masterID &&
						s.getMaster() != null && shape.getMaster() != null)
				{
					if (s.getMaster().getID() == shape.getMaster().getID())
					{
						return;
					}
				}
			}
		}

		boolean multipleColumns = false;
		GraphicsPath rc = new GraphicsPath();
		shapeContext.getChildren();
		ShapeVisitor aggregator = new ShapeVisitor(shapeContext, this.getResolution(), this.drawingScale, shapeContext
				.getLine2(), g);

		shapeContext.getChildren();
		boolean hasMaster = false;
		boolean hasParent = false;
		GeometryList geometries = shapeContext.getGeometries();

		boolean closedPath = this.isClosedPath(geometries);
		// Only the initial path gets fill mode 1. Paths created later in the loops keep the
		// default mode.
		if (closedPath)
		{
			rc.setFillMode(1);
		}

		boolean hiddenMasterShape = false;
		if (geometries.getCount() <= 1)
		{
			hiddenMasterShape = false;
		}

		boolean paths;
		paths = this.isUniformPath(geometries);

		int key = geometries.getKind();

		// Reordering returns a new list, but the Geometry2 objects are shared, so NoShow and
		// marking changes below still reach the shape.
		geometries = this.normalizePath(geometries);

		for (int i = 0; i < geometries.getCount(); i++)
		{
			Geometry2 geometry = (Geometry2) geometries.get(i);
			// A NoShow formula "NOT(REF())" whose result is "#REF!" has its value forced to 2,
			// which hides the geometry from both passes.
			if (!geometry.getNoShow().getUfe().isEmpty() &&
					"NOT(REF())".equals(geometry.getNoShow().getUfe().getFormula()) && "#REF!".equals(geometry.getNoShow()
							.getUfe().getResult()))
			{
				geometry.getNoShow().setValue(2);
			}
			// Once a geometry past index 1 with NoFill value 2 has been marked, each later
			// geometry is first unmarked. It stays marked only if it meets the same condition
			// itself.
			if (hasParent)
			{
				geometry.setMarked(false);
			}
			if (i > 1 && geometry.getNoFill().getValue() == 2)
			{
				hasParent = true;
				geometry.setMarked(true);
			}
			if (geometry.getDel() != 2 && geometry.getNoShow().getValue() != 2)
			{
				if (geometries.getCount() >= 8 && geometry.getNoFill().getValue() == 2 && geometry.getNoLine().getValue() ==
						2)
					continue;
				if (geometries.getCount() < 8 && geometry.getNoFill().getValue() == 2 && geometry.getNoLine().getValue
						() != 2)
					continue;
				// A fresh path is started for each geometry when NoSnap is 2, or when the list
				// isn't uniform and its kind is 2 to 4 or the shape has geometries. The
				// multipleColumns flag stays set once it is raised, and from then on geometries
				// share the current path.
				if (geometry.getNoSnap().getValue() == 2 || !paths &&
						(key >= 2 && key <= 4 || shapeContext.getShape().getGeoms() != null && shapeContext.getShape().getGeoms()
								.getCount() != 0))
				{
					if (shapeContext.getShape().getGeoms().getCount() > 4 && i < shapeContext.getGeometries()
							.getCount() - 1)
					{
						if (((Geometry2) shapeContext.getGeometries().get(i + 1)).getNoLine().getValue() !=
								geometry.getNoLine().getValue())
						{
							multipleColumns = true;
						}
						if (shapeContext.getShape().getGeoms().getCount() > 9 && i < shapeContext
								.getGeometries().getCount() - 1)
						{
							for (int j = i; j < shapeContext.getShape().getGeoms().getCount() - 1; j++)
							{
								Geometry2 geom1 = (Geometry2) shapeContext.getGeometries().get(j);
								Geometry2 geom2 = (Geometry2) shapeContext.getGeometries().get(j + 1);
								if (geom1.getNoFill().getValue() == 2 && geom2.getNoLine().getValue() == geometry
										.getNoLine().getValue() && geom2.getNoLine().getValue() == 1 && geometry.getDel
										() != 2 && geometry.getNoShow().getValue() != 2)
								{
									multipleColumns = true;
									break;
								}
							}
						}
					}
					else
					{
						if (shapeContext.getShape().getGeoms().getCount() == 3 && i < shapeContext
								.getGeometries().getCount() - 1)
						{
							Geometry2 geom1 = (Geometry2) shapeContext.getGeometries().get(0);
							Geometry2 geom2 = (Geometry2) shapeContext.getGeometries().get(i + 1);
							if (geom1.getNoFill().getValue() == 2 && geom2.getNoLine().getValue() == geometry.getNoLine()
									.getValue() && geom2.getNoLine().getValue() == 1)
							{
								multipleColumns = true;
							}
						}
					}

					if (!multipleColumns)
					{
						rc = new GraphicsPath();
					}
				}

				// The fill brush is set only for geometries that fill, when the path is not a
				// simple-path exception, and for connectors only when savePageTransform is set. A
				// path that isn't reset keeps the brush and pen from earlier geometries.
				if (geometry.getNoFill().getValue() != 2 && (!shapeContext.isVisibleConnector() ||
						savePageTransform) && this.isSimplePath(geometries))
				{
					rc.setBrush(shapeContext.getFillPaint());
				}

				// With six geometries, a black solid fill on a geometry whose IX is below its
				// position after reordering is turned white.
				if (geometries.getCount() == 6 && geometry.getIX() < i && rc.getBrush() instanceof SolidBrush)
				{
					SolidBrush fillPath = (SolidBrush) rc.getBrush();
					if (fillPath.getColor().getRed() == 0 && fillPath.getColor().getGreen() == 0 && fillPath.getColor().getBlue() == 0)
					{
						fillPath.setColor(new ArgbColor(255, 255, 255));
						rc.setBrush(fillPath);
					}
				}

				// Marked geometries prefer the context's paint override as their pen. Otherwise
				// the line pen is used unless a group member's path already has a brush.
				if (geometry.isMarked() && shapeContext.getPaintOverride() != null)
				{
					rc.setPen(shapeContext.getPaintOverride());
				}
				else if (geometry.getNoLine().getValue() != 2 && (!shapeContext.isGroupMember() || rc.getBrush
						() == null))
				{
					rc.setPen(shapeContext.getPaint());
				}
				// Geometries with no coordinates, or no brush or pen, add nothing.
				if ((rc.getBrush() != null || rc.getPen() != null) && geometry.getCoordinateCol().getCount() > 0)
				{
					aggregator.appendGeometry(geometry, rc);
				}
			}
		}

		hasMaster = false;
		for (int i = 0; i < geometries.getCount(); i++)
		{
			Geometry2 geometry = (Geometry2) geometries.get(i);
			if (!geometry.getNoShow().getUfe().isEmpty() &&
					"NOT(REF())".equals(geometry.getNoShow().getUfe().getFormula()) && "#REF!".equals(geometry.getNoShow()
							.getUfe().getResult()))
			{
				geometry.getNoShow().setValue(2);
			}
			if (geometry.getDel() != 2 && geometry.getNoShow().getValue() != 2)
			{
				if (geometry.getNoFill().getValue() != 2 || geometry.getNoLine().getValue() == 2)
					continue;
				// The second pass resets the path the same way, but its shared-path flag is raised
				// only with more than ten geometries, when the next geometry differs in NoLine or
				// has NoShow value 2.
				if (geometry.getNoSnap().getValue() == 2 || !paths &&
						(key >= 2 && key <= 4 || shapeContext.getShape().getGeoms().getCount() != 0))
				{
					if (shapeContext.getShape().getGeoms().getCount() > 10 && i < shapeContext.getGeometries()
							.getCount() - 1)
					{
						Geometry2 geom2 = (Geometry2) shapeContext.getGeometries().get(i + 1);
						if (geom2.getNoLine().getValue() != geometry.getNoLine().getValue() || geom2.getNoShow().getValue
								() == 2)
						{
							hasMaster = true;
						}
					}
					if (!hasMaster)
					{
						rc = new GraphicsPath();
					}
				}
				if (geometry.getNoFill().getValue() != 2 && (!shapeContext.isVisibleConnector() ||
						savePageTransform))
				{
					rc.setBrush(shapeContext.getFillPaint());
				}
				if (geometry.getNoLine().getValue() != 2 && (!shapeContext.isGroupMember() || rc.getBrush() ==
						null))
				{
					rc.setPen(shapeContext.getPaint());
				}
				if ((rc.getBrush() != null || rc.getPen() != null) && geometry.getCoordinateCol().getCount() > 0)
				{
					aggregator.appendGeometry(geometry, rc);
				}
			}
		}
	}

	/**
	 * Reorders three fixed layouts and otherwise returns the list unchanged. Two entries may be
	 * swapped. With six entries, entries 2 and 3 are swapped. With four entries the list becomes
	 * [2, 0, 1, 3] or is cut to [1, 0], which drops the two NoShow entries.
	 */
	private GeometryList normalizePath(GeometryList geometries)
	{
		if (geometries.getCount() == 2)
		{
			if (((Geometry2) geometries.get(0)).getNoFill().getValue() == 2 && ((Geometry2) geometries.get
					(1)).getNoFill().getValue() == 1 && ((Geometry2) geometries.get(0)).getCoordinateCol()
					.getLineToCol().getCount() == 1 && ((Geometry2) geometries.get(1)).getCoordinateCol()
					.getLineToCol().getCount() == 4)
			{
				GeometryLineTo line1 = ((Geometry2) geometries.get(0)).getCoordinateCol()
						.getLineToCol().get(0);
				GeometryLineTo line2 = ((Geometry2) geometries.get(1)).getCoordinateCol()
						.getLineToCol().get(3);
				// The swap needs the first geometry's only LineTo and the second geometry's fourth
				// LineTo to both be at (0, 0).
				if (line1.getX().getValue() == 0 && line1.getY().getValue() == 0 && line2.getX()
						.getValue() == 0 && line2.getY().getValue() == 0)
				{
					GeometryList arc1 = new GeometryList(null);
					arc1.add((Geometry2) geometries.get(1));
					arc1.add((Geometry2) geometries.get(0));
					geometries = arc1;
				}
			}
		}
		else
		{
			if (geometries.getCount() == 6)
			{
				if (((Geometry2) geometries.get(2)).getCoordinateCol().getLineToCol().getCount() == 4 &&
						((Geometry2) geometries.get(3)).getCoordinateCol().getLineToCol().getCount() == 9)
				{
					GeometryList geom = new GeometryList(null);
					geom.add((Geometry2) geometries.get(0));
					geom.add((Geometry2) geometries.get(1));
					geom.add((Geometry2) geometries.get(3));
					geom.add((Geometry2) geometries.get(2));
					geom.add((Geometry2) geometries.get(4));
					geom.add((Geometry2) geometries.get(5));
					geometries = geom;
				}
			}
			else
			{
				if (geometries.getCount() == 4)
				{
					if (((Geometry2) geometries.get(0)).getNoFill().getValue() == 2 &&
							((Geometry2) geometries.get(1)).getNoFill().getValue() == 2 && ((Geometry2) geometries
							.get(2)).getNoFill().getValue() == 1)
					{
						if (((Geometry2) geometries.get(2)).getCoordinateCol().getArcToCol().getCount() > 1 &&
								((Geometry2) geometries.get(1)).getCoordinateCol().getLineToCol().getCount() == 1)
						{
							GeometryList geom = new GeometryList(null);
							geom.add((Geometry2) geometries.get(2));
							geom.add((Geometry2) geometries.get(0));
							geom.add((Geometry2) geometries.get(1));
							geom.add((Geometry2) geometries.get(3));
							geometries = geom;
						}
					}
					else
					{
						if (((Geometry2) geometries.get(0)).getNoFill().getValue() == 2 &&
								((Geometry2) geometries.get(1)).getNoFill().getValue() == 1 && ((Geometry2) geometries
								.get(2)).getNoShow().getValue() == 2 && ((Geometry2) geometries.get(3)).getNoShow()
								.getValue() == 2 && ((Geometry2) geometries.get(1)).getCoordinateCol().getLineToCol()
								.getCount() == 4 && ((Geometry2) geometries.get(1)).getCoordinateCol().getLineToCol()
								.get(1).getX().getValue() == ((Geometry2) geometries.get(1)).getCoordinateCol()
								.getLineToCol().get(1).getY().getValue())
						{
							GeometryList gim = new GeometryList(null);
							gim.add((Geometry2) geometries.get(1));
							gim.add((Geometry2) geometries.get(0));
							geometries = gim;
						}
					}
				}
			}
		}

		return geometries;
	}

	/**
	 * True only with more than two geometries, when the last one starts with a BeginCoordinate at
	 * (0, 0) and ends with a LineTo at (0, 0).
	 */
	private boolean isClosedPath(GeometryList geometries)
	{
		boolean closePath = false;
		if (geometries.getCount() > 2)
		{
			Geometry2 lastGeom = (Geometry2) geometries.get(geometries.getCount() - 1);
			int count = lastGeom.getCoordinateCol().getCount();
			if (count > 1)
			{
				Coordinate firstCoordinate = lastGeom.getCoordinateCol().get(0);
				Coordinate lastCoordinate = lastGeom.getCoordinateCol().get(count - 1);
				if (firstCoordinate instanceof BeginCoordinate && lastCoordinate instanceof
						GeometryLineTo)
				{
					if (((BeginCoordinate) firstCoordinate).getX().getValue() == 0 && ((BeginCoordinate) firstCoordinate).getY().getValue() == 0 && ((GeometryLineTo) lastCoordinate).getX().getValue
							() == 0 && ((GeometryLineTo) lastCoordinate).getY().getValue() == 0)
					{
						closePath = true;
					}
				}
			}
		}
		return closePath;
	}

	/**
	 * Lists of three or fewer geometries are always simple. A longer list is not simple when some
	 * geometry has NoShow 1, NoFill 1 and NoLine 2 between neighbours that both have NoShow 2, and
	 * the earlier neighbour has NoLine 2.
	 */
	private boolean isSimplePath(GeometryList geometries)
	{
		if (geometries.getCount() <= 3)
		{
			return true;
		}
		for (int i = 1; i < geometries.getCount() - 1; i++)
		{
			Geometry2 prev = (Geometry2) geometries.get(i - 1);
			Geometry2 cur = (Geometry2) geometries.get(i);
			Geometry2 next = (Geometry2) geometries.get(i + 1);
			if (prev.getNoShow().getValue() == next.getNoShow().getValue() && prev.getNoShow().getValue() == 2 &&
					prev.getNoLine().getValue() == 2 && cur.getNoShow().getValue() == 1 && cur.getNoFill().getValue()
					== 1 && cur.getNoLine().getValue() == 2)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * False when adjacent geometries differ in both NoShow and NoFill, or differ in NoLine. A
	 * NoFill difference alone is allowed only on the last pair of a list with more than two
	 * entries. For example, NoFill values [1, 1, 2] with the other flags equal give true.
	 */
	private boolean isUniformPath(GeometryList geometries)
	{
		if (geometries.getCount() <= 1)
		{
			return true;
		}
		for (int i = 1; i < geometries.getCount(); i++)
		{
			Geometry2 prev = (Geometry2) geometries.get(i - 1);
			Geometry2 cur = (Geometry2) geometries.get(i);
			if (cur.getNoShow().getValue() != prev.getNoShow().getValue() &&
					cur.getNoFill().getValue() != prev.getNoFill().getValue())
			{
				return false;
			}
			if (!(cur.getNoLine().getValue() == prev.getNoLine().getValue() &&
					(cur.getNoFill().getValue() == prev.getNoFill().getValue() ||
							geometries.getCount() > 2 && i == geometries.getCount() - 1)))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * With real text, the block is laid out once. Without it, field values are used only for a
	 * shape with fields and a master whose parent has no parent of its own, and each non-empty
	 * field value is appended to one shared formatter.
	 */
	private void renderText(ShapeContext shapeContext, GraphicsGroup g) throws Exception
	{
		TextBlock textBlock = shapeContext.getTextBlock2();
		if (textBlock == null || textBlock.getTextContent().getText().length() <= 0)
		{
			if (shapeContext.getShape().getFields() == null || shapeContext.getShape().getFields()
					.getCount() <= 0 || shapeContext.getShape().getMasterShape() == null ||
					shapeContext.getShape().getParentShape() == null || shapeContext.getShape()
					.getParentShape().getParentShape() != null)
			{
				return;
			}
			ShapeTextLayout layout = new ShapeTextLayout(shapeContext, this.getResolution(),
					this.drawingScale, this.defaultFont, this.warningCallback);
			for (int i = 0; i < shapeContext.getShape().getFields().getCount(); i++)
			{
				Field field = shapeContext.getShape().getFields().get(i);
				if (field.getValue().isEmpty() || field.getValue().getVal().length() == 0)
				{
					continue;
				}
				// Fields whose ObjectKind value is 1 are appended with the slide-number flag set.
				boolean isSlideNumber = field.getObjectKind().getValue() == 1;
				layout.textFormatter.append(field.getValue().getVal(), isSlideNumber);

				GraphicsGroup textGraphics = new GraphicsGroup();

				for (TextRun run : layout.textFormatter.getRuns())
				{
					// One-dimensional shapes get a filled rectangle behind each run when their
					// background color is not empty.
					if (shapeContext.isOneD())
					{
						GraphicsPath rect = GraphicsPath.fromBounds(run.getBounds());
						rect.setTransform(run.getTransform());
						if (shapeContext.getBackgroundColor() != Color.getEmpty())
						{
							rect.setBrush(new SolidBrush(ArgbColor.fromColor(shapeContext.getBackgroundColor())));
							textGraphics.addPath(rect);
						}
					}
					textGraphics.addText(run);
				}

				textGraphics.setTransform(shapeContext.getTextTransform());
				if (textGraphics == null)
				{
					return;
				}
				g.addGroup(textGraphics);
				this.applyFillColor(shapeContext, textGraphics);
			}
		}
		else
		{
			GraphicsGroup textGraphics = new ShapeTextLayout(shapeContext, this.getResolution(),
					this.drawingScale, this.defaultFont, this.warningCallback).layout(textBlock);
			if (textGraphics == null)
			{
				return;
			}
			g.addGroup(textGraphics);
			this.applyFillColor(shapeContext, textGraphics);
		}
	}

	/**
	 * The layer color takes priority. Group members without one use their fill color. The color is
	 * applied only to the group's direct TextRun items, and other items are left unchanged.
	 */
	private void applyFillColor(ShapeContext shapeContext, GraphicsGroup textGraphics) throws Exception
	{
		ArgbColor fillColor = null;
		if (shapeContext.getLayerColor() != null)
		{
			fillColor = shapeContext.getLayerColor();
		}
		if (fillColor == null && shapeContext.isGroupMember())
		{
			fillColor = ArgbColor.fromColor(shapeContext.getFill2().getColor());
		}
		if (fillColor != null)
		{
			for (int i = 0; i < textGraphics.getCount(); i++)
			{
				TextRun run = Casts.asType(textGraphics.get(i), TextRun.class);
				if (run != null)
				{
					run.setColor(fillColor);
				}
			}
		}
	}

	/**
	 * Returns a new collection of the given shapes whose pin lies in the area. X bounds are
	 * inclusive and Y bounds are exclusive. For example, with area (0, 0, 10, 10), pin (10, 5) is
	 * kept and pin (5, 10) is not.
	 */
	private ShapeCollection filterShapesInArea(TextBounds r, ShapeCollection shapes)
	{
		ShapeCollection result = new ShapeCollection(null);
		for (Shape shape : shapes)
		{
			if (shape.getXForm().getPinX().getValue() >= r.getX() && shape.getXForm().getPinX().getValue() <= r
					.getX() + r.getWidth() && shape.getXForm().getPinY().getValue() > r.getY() && shape
					.getXForm().getPinY().getValue() < r.getY() + r.getHeight())
			{
				result.add(shape);
			}
		}
		return result;
	}
}
