/*
 * Replays metafile drawing commands onto a Java2D Graphics2D while keeping a device-context style
 * GraphicsContext that save and restore push onto and pop from a stack. Window, viewport and
 * map-mode calls rebuild state.pageTransform in updateMapping, and setDeviceTransform then
 * combines the world transform, that page mapping and the renderer's base pageTransform into the
 * graphics transform and recomputes the clip. Drawing calls either add transformed geometry to
 * state.path while inPath is set, or render at once through drawShapeRaw, strokeShapeRaw and
 * fillShapeRaw. Those raw methods apply pen, brush, raster-op composite and hints lazily, tracked
 * by the mode and textMode fields. Pens, brushes, fonts and regions live in objectTable or the
 * static presets and are selected into the state by index. The constructor must run first, because
 * it wires the page graphics, color and font mappers, composites and default objects that every
 * other method reads.
 */
package com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.state;

import com.belvovio.comparison.internal.common.imaging.system.base.bits.BitOps;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.metafile.WmfRenderer;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.canvas.RecordingGraphics;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.ClassComposite;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeAnd;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeDstIn;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeDstOut;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeDstOver;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeInvert;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeNotAnd;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeNotOr;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeNotSrc;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeOr;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeSrcAlpha;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeSrcAtop;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeSrcOut;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.CompositeXor;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.effects.composite.PaintComposite;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.exception.WmfFormatException;
import com.belvovio.comparison.internal.wmf.reader.ColorMapper;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.mapping.FontMapper;
import com.belvovio.comparison.internal.font.settings.TextFont;
import com.belvovio.comparison.internal.font.settings.WmfRegion;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.objects.Border3;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.objects.Brush;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.objects.Matrix3;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.objects.SolidPaint;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.objects.TextItem;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.objects.TextRun;
import com.belvovio.comparison.internal.common.imaging.system.base.metafile.wmf.render.java2d.gdi.text.layout.TextFlags;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.common.imaging.system.base.page.canvas.geometry.GraphicsState;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.awt.image.RenderedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Abstract renderer whose fields are shared by every drawing call; page, graphics and the three
 * transforms are protected so subclasses can reach the underlying canvas.
 */
public abstract class GraphicsRenderer {
	// Stock objects, selected by an index with the high bit set
	static final Object[] presetObjects = {
		new SolidPaint(Color.WHITE),
		new SolidPaint(Color.LIGHT_GRAY),
		new SolidPaint(Color.GRAY),
		new SolidPaint(Color.DARK_GRAY),
		new SolidPaint(Color.BLACK),
		new SolidPaint(null),

		new Border3(Border3.create(0,0),Color.WHITE ),
		new Border3(Border3.create(0,0),Color.BLACK ),
		new Border3(Border3.create(5,0),null ),

		null,
		new TextFont("Tahoma", 0, 12),
		new TextFont("Tahoma", 0, 12),
		new TextFont("Tahoma", 0, 12),
		new TextFont("Tahoma", 1, 12),
		new TextFont("Tahoma", 0, 12),
		null,
		new TextFont("Tahoma", 0, 12),
		new TextFont("Tahoma", 0, 12),
		null, null
	};

	/**
	 * Family names compared case-insensitively with the current font in drawStrings; a match moves
	 * single-byte characters into the 0xF000 range before glyph lookup.
	 */
	static final String[] symbolFontNames = { "Wingdings", "Wingdings 1", "Wingdings 2", "Symbol", "Webdings", "MT Extra" };

	/**
	 * Shared composite instances, each wrapping a composite class; the raster-op table and
	 * drawRaster both hand these same objects to the graphics.
	 */
	public static final Composite compositeInvert = new ClassComposite(CompositeInvert.class);
	public static final Composite compositeOr = new ClassComposite(CompositeOr.class);
	public static final Composite compositeAnd = new ClassComposite(CompositeAnd.class);
	public static final Composite compositeSrcAlpha = new ClassComposite(CompositeSrcAlpha.class);
	public static final Composite compositeDstOver = new ClassComposite(CompositeDstOver.class);
	public static final Composite compositeSrcAtop = new ClassComposite(CompositeSrcAtop.class);
	public static final Composite compositeDstIn = new ClassComposite(CompositeDstIn.class);
	public static final Composite compositeXor = new ClassComposite(CompositeXor.class);
	public static final Composite compositeNotOr = new ClassComposite(CompositeNotOr.class);
	public static final Composite compositeNotAnd = new ClassComposite(CompositeNotAnd.class);
	public static final Composite compositeSrcOut = new ClassComposite(CompositeSrcOut.class);
	public static final Composite compositeDstOut = new ClassComposite(CompositeDstOut.class);
	public static final Composite compositeNotSrc = new ClassComposite(CompositeNotSrc.class);
	/**
	 * Default composite: applyRenderState falls back to it for raster ops outside the table, and
	 * resetRenderState always uses it.
	 */
	public static final Composite srcOverComposite = AlphaComposite.SrcOver;
	public static final Composite noComposite = null;

	// Composites indexed by raster operation
	private static final Composite[] ropComposites = {
		null,
		null,
		compositeAnd,
		compositeXor,
		compositeOr,
		compositeDstOver,
		compositeNotAnd,
		compositeSrcAtop,
		compositeNotOr,
		compositeSrcAlpha,
		compositeSrcOut,
		compositeNotSrc,
		compositeInvert,
		srcOverComposite,
		compositeDstOut,
		compositeDstIn,
		null,
	};

	// Raster operations that switch antialiasing off
	private static final boolean[] antialiasOffRops = {
		false,
		false,
		true,
		true,
		false,
		true,
		true,
		true,
		true,
		true,
		true,
		false,
		true,
		false,
		true,
		true,
		true,
	};

	static byte[][] encodedTables = {
		{114, 51, -77, 86, -46, -66, 13, -33, -100, 34, 90, -50, 90, -83, -60, -68, 33, -117, 118, 56, 30, -11, 51, 109, -7, -110, 78, 117, -36, -30, -106, 117},
		{116, 51, -79, 86, -46, -66, 4, -33, -112, 34, 95, -50, 78, -83, -99, -68, 112, -117, 105, 56, 77, -11, 96, 109, -80, -110},
		{23, 51},
		{25, 51},
		{116, 51, -84, 86, -38, -66, 9, -33, -114, 34, 85, -50, 65, -83, -42, -68, 59, -117, 35, 56, 66, -11, 126, 109, -8, -110, 74, 117, -33, -30, -52, 117, 0, -21},
		{23, 51, -31, 86, -9, -66, 3, -33, -102, 34, 82, -50, 89, -83, -100, -68, 87, -117, 83, 56, 93, -11, 37, 109, -108, -110, 116, 117, -39, -30, -117, 117}
		};


	/**
	 * Page the renderer draws on; the constructor pushes baseTransform onto it, and finishPage
	 * hands it back to textFlow.
	 */
	protected BaseRenderer page;
	/**
	 * The page's Graphics2D, taken once in the constructor; every draw, fill, clip and hint change
	 * goes to this object.
	 */
	protected Graphics2D graphics;

	/**
	 * Non-null only when graphics is a RecordingGraphics; drawStrings then appends one TextRun per
	 * item drawn, with its baseline position, font, color and transform.
	 */
	public List<TextRun> textRuns = null;

	/**
	 * Current drawing context; save pushes this object and replaces it with its clone, and restore
	 * pops earlier ones back.
	 */
	GraphicsContext state = new GraphicsContext();
	Stack<GraphicsContext> stateStack = new Stack<GraphicsContext>();
	/**
	 * Current position in logical coordinates, moved by moveTo, lineTo, the poly and bezier calls,
	 * traceShape, and text drawn with the update-position bit.
	 */
	Point penPosition = new Point (0,0);
	/**
	 * True between beginPath and endPath or endPathMode; while set, geometry calls append to
	 * state.path instead of drawing.
	 */
	boolean inPath;
	/**
	 * Object handle table; a null slot counts as free and is reused by addObject.
	 */
	ArrayList<Object> objectTable;
	/**
	 * Antialias hints read from the graphics in the constructor, so that applyRenderState can
	 * restore them after a raster op turns antialiasing off.
	 */
	Object antialiasHint;
	Object textAntialiasHint;
	Object lcdContrast;
	/**
	 * Chosen in the constructor from the os.name system property.
	 */
	Object osTextAntialiasHint;
	/**
	 * Device units per logical unit base for the metric and English map modes; updateMapping
	 * divides them as if they were units per millimetre.
	 */
	double unitX;
	double unitY;
	float scale = 1;
	/**
	 * refSize gives the viewport extent for map mode 7 and the full-page rectangle that
	 * combineClip uses for a missing region; altSize times 10 gives the window extent for map mode
	 * 7.
	 */
	Dimension refSize;
	Dimension altSize;
	/**
	 * When set, map-mode changes keep their extents, text always renders at stage 2, and
	 * drawStrings may rescale glyphs and ignore the current-position alignment bit.
	 */
	boolean fastText = false;
	/**
	 * Decodes raw text bytes per charset; the default mapper can be replaced by a FontMapper
	 * stored under FontMapper.mapperKey as a rendering hint.
	 */
	FontMapper fontMapper;

	/**
	 * Cached paint setup: 0 none, 1 pen applied for stroking, 2 brush applied for filling, 3
	 * background color as paint, 4 text color as paint. The ensure methods return early when the
	 * mode already matches, and setters reset it to 0 to force a reapply.
	 */
	private int mode = 0;
	/**
	 * Cached font setup, 1 or 2 depending on the text stage; set to 0 when a font is selected or
	 * the state is restored so the next text call reapplies the font.
	 */
	private int textMode = 0;
	private ColorMapper colorMap = null;
	/**
	 * Per-instance copy of the raster-op composite table, with entries 1 and 16 replaced by paint
	 * composites in mapped black and white.
	 */
	private Composite[] activeComposites = null;
	/**
	 * Page matrix concatenated with the constructor's matrix; everything the metafile draws ends
	 * up under this mapping.
	 */
	protected AffineTransform baseTransform = new AffineTransform();
	/**
	 * Copy of baseTransform that is applied last on the graphics; drawShapeRaw, strokeShapeRaw and
	 * fillShapeRaw draw under it alone after transforming the shape themselves.
	 */
	protected AffineTransform pageTransform;
	protected AffineTransform defaultTransform;
	/**
	 * Holds the page's own clip; applyClipToGraphics intersects it with the metafile clip, and
	 * finishPage restores the graphics through it.
	 */
	private ClipState clipper;
	private GraphicsState textFlow;

	/**
	 * Returns -1, 0 or 1 so applyIsotropicScale can keep each axis direction while equalizing
	 * magnitudes.
	 */
	private static double sign(double value) {
		if (value < 0) return -1;
		if (value > 0) return 1;
		return 0;
	}

	/**
	 * Call once after the last drawing command: it finishes the text flow on the page and restores
	 * the page graphics through the clip state.
	 */
	public void finishPage() {
		textFlow.finish(page);
		clipper.restore(page.getGraphics());
	}

	/**
	 * Pushes the live context and continues on its clone, so the pushed object stays as it was
	 * when saved.
	 */
	public void save() {
		stateStack.push(state);
		this.state = (GraphicsContext) this.state.clone();
	}

	/**
	 * count is a non-positive relative level: each loop pass increments it and pops one context
	 * until it reaches 0 or the stack empties. For example, -2 pops twice and ends on the older of
	 * the two saved contexts, while 0 or a positive value pops nothing. The cached modes are
	 * cleared and refreshTransform reapplies the restored transform and clip, so the next draw
	 * re-selects pen, brush and font.
	 */
	public void restore(int count) {
		mode = 0;
		textMode = 0;
		while ((count++ < 0) && !stateStack.isEmpty())
			state = stateStack.pop();
		refreshTransform();
	}

	/**
	 * Combines the given transform with the current world transform (state.savedTransform): 1
	 * resets to identity; 2 applies transform first and the current one after; 3 applies the
	 * current one first and transform after; anything else replaces it. With current scale 2 and a
	 * translate of 10, mode 2 maps x=1 to (1+10)*2=22 and mode 3 maps it to 1*2+10=12.
	 */
	public void applyTransform(AffineTransform transform, int mode) {
		AffineTransform result = null;

		switch (mode) {
			case 1:	/* reset transformation matrix */
				result = new AffineTransform();
				break;

			case 2:
				if (state.savedTransform != null) {
					result = (AffineTransform)state.savedTransform.clone();
					result.concatenate(transform);
				}
				else
					result = (AffineTransform)transform.clone();
				break;

			case 3:
				result = (AffineTransform)transform.clone();
				if (state.savedTransform != null)
					result.concatenate(state.savedTransform);
				break;

			default:
				result = (AffineTransform)transform.clone();
				break;
		}

		setDeviceTransform(result);
	}

	/**
	 * state.bounds holds the window origin and extent, and state.clipBounds holds the viewport;
	 * each setter changes one of them and rebuilds the page mapping.
	 */
	void setWindowOrigin(int x, int y) {
		state.bounds.setLocation(x, y);
		updateMapping();
	}

	/**
	 * Offsets the window origin relative to its current value.
	 */
	public void moveWindow(int dx, int dy) {
		setWindowOrigin(state.bounds.x + dx, state.bounds.y + dy);
	}

	void setViewportOrigin(int x, int y) {
		state.clipBounds.setLocation(x, y);
		updateMapping();
	}

	/**
	 * Offsets the viewport origin relative to its current value.
	 */
	public void moveViewport(int dx, int dy) {
		setViewportOrigin(state.clipBounds.x + dx, state.clipBounds.y + dy);
	}

	public void setWindowOrigin(Point p) {
		state.bounds.setLocation(p);
		updateMapping();
	}

	public void setWindowExtent(Dimension ext) {
		state.bounds.setSize(ext);
		updateMapping();
	}

	public void setViewportOrigin(Point p) {
		state.clipBounds.setLocation(p);
		updateMapping();
	}

	public void setViewportExtent(Dimension ext) {
		state.clipBounds.setSize(ext);
		updateMapping();
	}

	/**
	 * Multiplies the window extent by the two ratios, re-equalizes the axes when map mode 7 is
	 * active, then rebuilds the mapping.
	 */
	public void scaleWindow(int xNumer, int xDenom, int yNumer, int yDenom) {
		scaleRect(state.bounds, xNumer, xDenom, yNumer, yDenom);
		applyIsotropicScale();
		updateMapping();
	}

	public void scaleViewport(int xNumer, int xDenom, int yNumer, int yDenom) {
		scaleRect(state.clipBounds, xNumer, xDenom, yNumer, yDenom);
		applyIsotropicScale();
		updateMapping();
	}

	/**
	 * For a real change, and only without fastText, mode 7 presets the viewport to refSize with
	 * negated height and the window to altSize times 10, and mode 8 presets both extents to 1x1.
	 * For example, refSize 800x600 and altSize 200x150 give viewport 800x-600 and window
	 * 2000x1500, so the scales are 0.4 and -0.4 and y grows upward. The mode is stored in
	 * state.fillMode even when nothing else changes.
	 */
	public void setMapMode(int mode) {
		if (mode != state.fillMode && !fastText) {
			switch (mode) {
				case 7:
					state.clipBounds.setSize(refSize.width, -refSize.height);
					state.bounds.setSize(altSize.width * 10, altSize.height * 10);
					break;

				case 8:
					state.clipBounds.setSize(1, 1);
					state.bounds.setSize(1, 1);
					break;

				default:
					break;
			}
		}

		state.fillMode = mode;
		applyIsotropicScale();
		updateMapping();
	}

	/**
	 * Stores a clone so later changes to the caller's transform don't leak into the state; null
	 * means identity.
	 */
	public void setWorldTransform(AffineTransform transform) {
		if (transform != null)
			setDeviceTransform((AffineTransform)transform.clone());
		else
			setDeviceTransform(new AffineTransform());
	}

	/**
	 * Replaces the clip outright; the shape is taken as already in the space produced by
	 * state.transform.
	 */
	public void setClip(Shape shape) {
		setClipRegion(shape);
	}

	/**
	 * Maps a logical-coordinate shape through state.transform first, because the stored clip
	 * (state.hitShape) lives in that transformed space.
	 */
	public void applyClip(Shape shape, int operation) throws WmfException {
		if (state.transform != null) {
			shape = state.transform.createTransformedShape(shape);
			combineClip(shape, operation);
		}
		else
			combineClip(shape, operation);
	}

	/**
	 * A null state.hitShape means no clip. Intersect with no clip copies the shape, and a null
	 * shape leaves the clip unchanged. Union with no clip stays unclipped, and a union with a null
	 * shape removes the clip. Exclusive-or and difference stand in the full refSize rectangle at
	 * (0,0) for a missing side. Any other mode throws WmfException.
	 */
	public void combineClip(Shape shape, int mode) throws WmfException {
		Shape origin = state.hitShape;

		switch (mode) {
			case 1:	// intersect
				if (origin != null) {
					if (shape == null)
						break;

					Area area = new Area(origin);
					area.intersect(new Area(shape));
					setClipRegion(area);
				}
				else
					setClipRegion(shape);
				break;

			case 2:	// union
				if (origin != null) {
					if (shape == null) {
						setClipRegion(null);
						break;
					}

					Area area = new Area(origin);
					area.add(new Area(shape));
					setClipRegion(area);
				}
				break;

			case 3:	// exclusive or
				if (origin == null)
					origin = new Rectangle(new Point(0, 0), refSize);

				if (shape == null)
					shape = new Rectangle(new Point(0, 0), refSize);

				Area area = new Area(origin);
				area.exclusiveOr(new Area(shape));
				setClipRegion(area);
				break;

			case 4:	// difference
				if (origin == null)
					origin = new Rectangle(new Point(0, 0), refSize);

				if (shape == null)
					shape = new Rectangle(new Point(0, 0), refSize);

				area = new Area(origin);
				area.subtract(new Area(shape));
				setClipRegion(area);
				break;

			case 5:	// copy
				setClipRegion(shape);
				break;

			default:
				throw new WmfException("Unknown region operation");
		}
	}

	/**
	 * Uses the pending path as the clip operand without retransforming it, since path points were
	 * already stored through state.transform, then discards the path.
	 */
	public void combinePendingClip(int flags) throws WmfException {
		if (state.path != null) {
			combineClip(state.path, flags);
			state.path = null;
		}
	}

	/**
	 * Shifts the stored clip by (dx, dy) in its transformed space; no clip means nothing to move.
	 */
	public void translateClip(int dx, int dy) {
		if (state.hitShape == null)
			return;

		setClipRegion(AffineTransform.getTranslateInstance(dx, dy).createTransformedShape(state.hitShape));
	}

	/**
	 * state.visible becomes true only for 2; drawStrings then fills each text box with the
	 * background color first.
	 */
	public void setFillRule(int fillRule) {
		state.visible = fillRule == 2;
		mode = 0;
	}

	public void setLineCap(int cap) {
		state.layer = cap;
	}

	/**
	 * The mapped color becomes state.backgroundColor, used by ensureFillPaint; mode is cleared so
	 * the next fill or text box repaints with fresh settings.
	 */
	public void setFillColor(Color fillColor) {
		state.backgroundColor = mapColor(fillColor);
		mode = 0;
	}

	/**
	 * The mapped color becomes the text color; only the text-paint mode is invalidated, since
	 * strokes and fills don't read it.
	 */
	public void setStrokeColor(Color strokeColor) {
		state.foregroundColor = mapColor(strokeColor);

		if (mode == 4)
			mode = 0;
	}

	/**
	 * Alignment bits read by drawStrings: bit 1 uses and updates the pen position, bits 2 and 4
	 * pick the horizontal anchor, bits 8 and 16 the vertical one.
	 */
	public void setTextAlign(int align) {
		state.returnMode = align;
	}

	/**
	 * Extra spacing added per glyph in drawStrings when an item has no dx array.
	 */
	public void setCharSpacing(int charSpacing) {
		state.staticFlag = charSpacing;
	}

	/**
	 * Clamps to 1..100, so 0.3 becomes 1 and 250 becomes 100.
	 */
	public void setLineWidth(float lineWidth) {
		if (lineWidth < 1)
			lineWidth = 1;
		if (lineWidth > 100)
			lineWidth = 100;

		state.lineWidth = lineWidth;
	}

	/**
	 * state.path holds points already mapped by state.transform; the inverse brings them back to
	 * logical space because the raw draw and fill methods apply state.transform again. If the
	 * transform can't be inverted, the stored path is returned as is.
	 */
	Shape getCurrentPath() {
		if (state.transform != null) {
			try {
				return state.transform.createInverse().createTransformedShape(state.path);
			}
			catch (NoninvertibleTransformException e) {}
		}

		return state.path;
	}

	/**
	 * Strokes the pending path with the current pen without ending path mode or discarding the
	 * path.
	 */
	public void strokePath() {
		if (state.path == null) {
			return;
		}

		drawShapeRaw(getCurrentPath());
	}

	/**
	 * Fills the pending path with the current brush; the path stays available for later stroking
	 * or clipping.
	 */
	public void fillPath() {
		if (state.path == null) {
			return;
		}

		ensureFillMode();
		fillShapeRaw(getCurrentPath());
	}

	/**
	 * Replaces curves with line segments using a tolerance of a thousandth of width plus height,
	 * so a 300x200 bounding box gives 0.5. Any exception leaves the path unchanged.
	 */
	public void flattenPath() {
		if (state.path == null) {
			return;
		}

		try {
			GeneralPath path = new GeneralPath(state.path.getWindingRule());
			Rectangle bounds = state.path.getBounds();
			double flatness = (bounds.getWidth() + bounds.getHeight()) / 1000;
			path.append(state.path.getPathIterator(null, flatness), false);
			state.path = path;
		}
		catch (Exception e) {
		}
	}

	/**
	 * Path points are transformed as they are added, so a later transform change doesn't move
	 * geometry already in the path; state.path must exist, as after beginPath.
	 */
	void moveToPath(int x, int y) {
		if (state.transform != null) {
			Point2D.Float point = new Point2D.Float(x, y);
			state.transform.transform(point, point);
			state.path.moveTo(point.x, point.y);
		}
		else
			state.path.moveTo(x, y);
	}

	void lineToPath(int x, int y) {
		if (state.transform != null) {
			Point2D.Float point = new Point2D.Float(x, y);
			state.transform.transform(point, point);
			state.path.lineTo(point.x, point.y);
		}
		else
			state.path.lineTo(x, y);
	}

	/**
	 * Adds the points as a separate subpath, then moves back to the previous current point so
	 * later lineTo calls continue from where the path was. pts must not be empty.
	 */
	void addPolyline(Point[] pts) {
		Point2D cp = state.path.getCurrentPoint();
		if (state.transform != null) {
			Point2D[] points = new Point2D[pts.length];
			state.transform.transform(pts, 0, points, 0, pts.length);
			state.path.moveTo((float)points[0].getX(), (float)points[0].getY());
			for (int i = 1; i < points.length; i++)
				state.path.lineTo((float)points[i].getX(), (float)points[i].getY());
		}
		else {
			state.path.moveTo(pts[0].x, pts[0].y);
			for (int i = 1; i < pts.length; i++)
				state.path.lineTo(pts[i].x, pts[i].y);
		}

		if (cp != null)
			state.path.moveTo((float)cp.getX(), (float)cp.getY());
	}

	/**
	 * Continues the current subpath with lineTo over indices start..end-1. The whole array is
	 * transformed even when only a range is used, and the pen ends on the last point in
	 * untransformed coordinates.
	 */
	void addPolylineRange(Point[] pts, int start, int end) {
		if (state.transform != null) {
			Point2D[] points = new Point2D[pts.length];
			state.transform.transform(pts, 0, points, 0, pts.length);
			for (int i = start; i < end; i++)
				state.path.lineTo((float)points[i].getX(), (float)points[i].getY());
		}
		else {
			for (int i = start; i < end; i++)
				state.path.lineTo(pts[i].x, pts[i].y);
		}

		if (start < end) setPenPosition(pts[end - 1].x, pts[end - 1].y);
	}

	/**
	 * Expects one start point followed by groups of three control points (1 + 3n points); like
	 * addPolyline, it restores the previous current point afterwards.
	 */
	void addBezier(Point[] pts) {
		Point2D cp = state.path.getCurrentPoint();
		if (state.transform != null) {
			Point2D[] points = new Point2D[pts.length];
			state.transform.transform(pts, 0, points, 0, pts.length);
			state.path.moveTo((float)points[0].getX(), (float)points[0].getY());
			for (int i = 1; i < points.length; i += 3)
				state.path.curveTo((float)points[i].getX(), (float)points[i].getY(), (float)points[i + 1].getX(), (float)points[i + 1].getY(), (float)points[i + 2].getX(), (float)points[i + 2].getY());
		}
		else {
			state.path.moveTo(pts[0].x, pts[0].y);
			for (int i = 1; i < pts.length; i += 3)
				state.path.curveTo(pts[i].x, pts[i].y, pts[i + 1].x, pts[i + 1].y, pts[i + 2].x, pts[i + 2].y);
		}

		if (cp != null)
			state.path.moveTo((float)cp.getX(), (float)cp.getY());
	}

	/**
	 * Continues from the path's current point, taking three points per curve from start up to end.
	 */
	void addBezierRange(Point[] pts, int start, int end) {
		if (state.transform != null) {
			Point2D[] points = new Point2D[pts.length];
			state.transform.transform(pts, 0, points, 0, pts.length);
			for (int i = start; i < end; i += 3)
				state.path.curveTo((float)points[i].getX(), (float)points[i].getY(), (float)points[i + 1].getX(), (float)points[i + 1].getY(), (float)points[i + 2].getX(), (float)points[i + 2].getY());
		}
		else {
			for (int i = start; i < end; i += 3)
				state.path.curveTo(pts[i].x, pts[i].y, pts[i + 1].x, pts[i + 1].y, pts[i + 2].x, pts[i + 2].y);
		}

		if (start < end) setPenPosition(pts[end - 1].x, pts[end - 1].y);
	}

	/**
	 * Appends the transformed shape as separate subpaths and then moves back to the earlier
	 * current point, so the pen-driven path is not joined to the shape.
	 */
	void appendShape(Shape shape) {
		Point2D point = state.path.getCurrentPoint();

		if (state.transform != null)
			shape = state.transform.createTransformedShape(shape);

		state.path.append(shape, false);

		if (point != null)
			state.path.moveTo((float)point.getX(), (float)point.getY());
	}

	/**
	 * Connects the shape to the current subpath, then maps the path's new end point back to
	 * logical space and moves there, so both the path and the pen continue from the shape's end.
	 * The current point is non-null here because beginPath seeds a moveTo.
	 */
	void appendShapeAndMove(Shape shape) {
		if (state.transform != null)
			shape = state.transform.createTransformedShape(shape);

		state.path.append(shape, true);

		Point2D point = state.path.getCurrentPoint();
		if (state.transform != null) {
			try {
				state.transform.inverseTransform(point, point);
			}
			catch (NoninvertibleTransformException ex) {
			}
		}

		moveTo((int)point.getX(), (int)point.getY());
	}

	/**
	 * Each non-empty polygon becomes a closed subpath; null or empty entries are skipped. After
	 * closePath the current point is the last subpath's start, so the pen ends on the first vertex
	 * of the last polygon, e.g. (5,5) for polygons starting at (0,0) and (5,5).
	 */
	void addPolygons(Point[][] pts) {
		for (int j = 0; j < pts.length; j++) {
			Point[] points = pts[j];

			if (points == null || points.length < 1)
				continue;

			if (state.transform != null) {
				Point2D.Float[] xpoints = new Point2D.Float[points.length];
				state.transform.transform(points, 0, xpoints, 0, points.length);
				state.path.moveTo((float)xpoints[0].getX(), (float)xpoints[0].getY());
				for (int i = 1; i < points.length; i++)
					state.path.lineTo((float)xpoints[i].getX(), (float)xpoints[i].getY());

				state.path.closePath();
			}
			else {
				state.path.moveTo(points[0].x, points[0].y);
				for (int i = 1; i < points.length; i++)
					state.path.lineTo(points[i].x, points[i].y);
				state.path.closePath();
			}
		}

		Point2D point = state.path.getCurrentPoint();
		if (point != null) {
			if (state.transform != null) {
				try { state.transform.inverseTransform(point, point); } catch (NoninvertibleTransformException e) {}
			}

			setPenPosition((int)point.getX(), (int)point.getY());
		}
	}

	// ===================================================================

	public void moveTo(int x, int y) {
		// In path mode the move also starts a new subpath; the pen moves in both cases.
		if (inPath)
			moveToPath(x, y);

		setPenPosition(x, y);
	}

	/**
	 * Outside path mode, a line from the pen to (x, y) is stroked immediately.
	 */
	public void lineTo(int x, int y) {
		if (inPath)
			lineToPath(x, y);
		else
			drawShapeRaw(new Line2D.Float(getPenX(), getPenY(), x, y));

		setPenPosition(x, y);
	}

	/**
	 * Exceptions from closing, such as with no path, are ignored.
	 */
	public void closePath() {
		if (inPath) {
			try { state.path.closePath(); } catch (Exception e) {}
		}
	}

	/**
	 * The path's winding rule comes from the state's native mode, and the seeded moveTo(0,0) lets
	 * lineTo and getCurrentPoint work before any explicit move.
	 */
	public void beginPath() {
		inPath = true;
		state.path = new GeneralPath(state.getNativeMode());
		state.path.moveTo(0, 0);
	}

	/**
	 * Leaves path mode and drops the path; endPathMode below leaves path mode but keeps the path
	 * for strokePath, fillPath or combinePendingClip.
	 */
	public void endPath() {
		inPath = false;
		state.path = null;
	}

	public void endPathMode() {
		inPath = false;
	}

	/**
	 * Fewer than two points draw nothing; otherwise the polyline starts at its own first point,
	 * not at the pen, and the pen ends on the last point.
	 */
	public void polyline(Point[] points) {
		if (points.length < 2)
			return;

		if (inPath)
			addPolyline(points);
		else {
			GeneralPath path = new GeneralPath(state.getNativeMode());
			path.moveTo(points[0].x, points[0].y);
			for (int i = 1; i < points.length; i++) {
				Point point = points[i];
				path.lineTo(point.x, point.y);
			}

			setPenPosition(points[points.length - 1].x, points[points.length - 1].y);
			drawShapeRaw(path);
		}
	}

	/**
	 * Draws from the current pen through points[start..end-1], with end capped at the array
	 * length; 10 points with start 8 and length 5 give end 10.
	 */
	public void polylineRange(Point[] points, int start, int length) {
		int end = start + length;
		if (end > points.length)
			end = points.length;

		if (inPath)
			addPolylineRange(points, start, end);
		else {
			GeneralPath path = new GeneralPath(state.getNativeMode());
			path.moveTo(getPenX(), getPenY());
			for (int i = start; i < end; i++) {
				Point point = points[i];
				path.lineTo(point.x, point.y);
			}

			setPenPosition(points[end - 1].x, points[end - 1].y);
			drawShapeRaw(path);
		}
	}

	/**
	 * Each array is drawn as its own polyline, so arrays are never joined to one another.
	 */
	public void polylineSet(Point[][] pts) {
		for (int i = 0; i < pts.length; i++)
			polyline(pts[i]);
	}

	public void polylineAll(Point[] points)	{
		polylineRange(points, 0, points.length);
	}

	/**
	 * Needs at least four points, laid out as a start point plus groups of three; the pen ends on
	 * the final point.
	 */
	public void bezier(Point[] points) {
		if (points.length < 4)
			return;

		if (inPath)
			addBezier(points);
		else {
			GeneralPath path = new GeneralPath(state.getNativeMode());
			path.moveTo(points[0].x, points[0].y);
			for (int i = 1; i < points.length; i += 3) {
				Point point1 = points[i], point2 = points[i + 1], point3 = points[i + 2];
				path.curveTo(point1.x, point1.y, point2.x, point2.y, point3.x, point3.y);
			}

			setPenPosition(points[points.length - 1].x, points[points.length - 1].y);
			drawShapeRaw(path);
		}
	}

	/**
	 * length counts curves of three points each, so end = start + 3 * length; past the array, end
	 * drops to the last whole group. With start 0, 10 points and length 4, end would be 12 and
	 * becomes 9. Curves start from the current pen, and the pen follows each curve's end point.
	 */
	public void bezierRange(Point[] points, int start, int length) {
		int end = start + length * 3;
		if (end > points.length) {
			int count = points.length - start;
			end = count - count % 3;
		}

		if (inPath)
			addBezierRange(points, start, end);
		else {
			GeneralPath path = new GeneralPath(state.getNativeMode());
			path.moveTo(getPenX(), getPenY());
			for (int i = start; i < end; i += 3) {
				Point point1 = points[i], point2 = points[i + 1], point3 = points[i + 2];
				path.curveTo(point1.x, point1.y, point2.x, point2.y, point3.x, point3.y);
				setPenPosition(point3.x, point3.y);
			}

			drawShapeRaw(path);
		}
	}

	/**
	 * Uses every whole group of three points from the pen, so 7 points give 2 curves over indices
	 * 0 to 5.
	 */
	public void bezierAll(Point[] points) {
		bezierRange(points, 0, points.length / 3);
	}

	/**
	 * In path mode the shape is appended without moving the current point; otherwise it is
	 * stroked.
	 */
	public void addShape(Shape shape) {
		if (inPath)
			appendShape(shape);
		else
			drawShapeRaw(shape);
	}

	/**
	 * Outside path mode the shape is stroked, then its segments are walked to find the last end
	 * point, which becomes the pen position truncated to int. A close segment leaves the previous
	 * end point in place, and an empty shape leaves the pen unchanged.
	 */
	public void traceShape(Shape shape) {
		if (inPath)
			appendShapeAndMove(shape);
		else {
			drawShapeRaw(shape);

			PathIterator it = shape.getPathIterator(null);
			if (it.isDone())
				return;

			float x = getPenX(), y = getPenY();
			float [] points = new float[6];
			while (!it.isDone()) {
				switch (it.currentSegment(points)) {
					case PathIterator.SEG_MOVETO:
					case PathIterator.SEG_LINETO:
						x = points[0]; y = points[1];
						break;

					case PathIterator.SEG_QUADTO:
						x = points[2]; y = points[3];
						break;

					case PathIterator.SEG_CUBICTO:
						x = points[4]; y = points[5];
						break;
				}

				it.next();
			}

			setPenPosition((int)x, (int)y);
		}
	}

	/**
	 * Ignored while a path is being built.
	 */
	public void fillShape(Shape shape) {
		if (inPath)
			return;

		ensureFillMode();
		fillShapeRaw(shape);
	}

	/**
	 * ensureFillMode may set a raster-op composite, which is then overridden for this single fill;
	 * the previous composite is restored afterwards.
	 */
	public void fillShapeWithComposite(Composite comp, Shape shape) {
		ensureFillMode();
		Composite oldComposite = graphics.getComposite();
		graphics.setComposite(comp);
		fillShapeRaw(shape);
		graphics.setComposite(oldComposite);
	}

	/**
	 * Outside path mode the same path is filled with the brush and then outlined with the pen; the
	 * pen moves to the start of the last polygon.
	 */
	public void fillPolygons(Point[][] polygons) {
		if (inPath)
			addPolygons(polygons);
		else {
			GeneralPath path = new GeneralPath(state.getNativeMode());
			for (int i = 0; i < polygons.length; i++) {
				Point[] points = polygons[i];

				if (points == null || points.length < 1)
					continue;

				path.moveTo(points[0].x, points[0].y);
				for (int j = 1; j < points.length; j++)
					path.lineTo(points[j].x, points[j].y);
				path.closePath();
			}

			Point2D point = path.getCurrentPoint();
			if (point != null)
				setPenPosition((int)point.getX(), (int)point.getY());

			ensureFillMode();
			fillShapeRaw(path);
			drawShapeRaw(path);
		}
	}

	public void fillPolygon(Point[] points) {
		fillPolygons(new Point[][] {points});
	}

	//=============================================

	private void strokeShapeRaw(Shape shape) {
		// Same flow as drawShapeRaw, except ensureStrokeState leaves the composite at SrcOver
		// instead of the raster-op composite.
		Stroke oldStroke = graphics.getStroke();

		ensureStrokeState();

		// When the pen reports isVisible, the shape is drawn under the full transform, so the
		// stroke width is scaled too. Otherwise the shape is transformed here and drawn under the
		// base pageTransform alone, so the line width isn't scaled by the world or page mapping.
		if (state.pen.isVisible())
			graphics.draw(shape);
		else {
			AffineTransform matrix = state.transform != null ? state.transform : new AffineTransform();
			boolean flipTransform = (matrix.getType() & AffineTransform.TYPE_FLIP) != 0;

			if (flipTransform && (shape instanceof Rectangle)) {
				// Normalize the rectangle for negative scales
				Rectangle r = (Rectangle)(((Rectangle)shape).clone());
				if (matrix.getScaleX() < 0) {
					r.x += r.width;
					r.width = -r.width;
				}

				if (matrix.getScaleY() < 0) {
					r.y += r.height;
					r.height = -r.height;
				}

				shape = r;
			}

			shape = matrix.createTransformedShape(shape);

			AffineTransform oldTx = graphics.getTransform();

			graphics.setTransform(pageTransform);
			graphics.draw(shape);
			graphics.setTransform(oldTx);

			// Puts the saved stroke back when the stroke left on the graphics after drawing in
			// mode 1 isn't a BasicStroke.
			if (mode == 1 && !(graphics.getStroke() instanceof BasicStroke))
				graphics.setStroke(oldStroke);
		}
	}

	/**
	 * Fills with the brush and then strokes through strokeShapeRaw; the pen moves to the start of
	 * the last polygon.
	 */
	public void strokePolygons(Point[][] polygons) {
		if (inPath)
			addPolygons(polygons);
		else {
			GeneralPath path = new GeneralPath(state.getNativeMode());
			for (int i = 0; i < polygons.length; i++) {
				Point[] points = polygons[i];

				if (points == null || points.length < 1)
					continue;

				path.moveTo(points[0].x, points[0].y);
				for (int j = 1; j < points.length; j++)
					path.lineTo(points[j].x, points[j].y);

				path.closePath();
			}

			Point2D point = path.getCurrentPoint();
			if (point != null)
				setPenPosition((int)point.getX(), (int)point.getY());

			ensureFillMode();
			fillShapeRaw(path);
			strokeShapeRaw(path);
		}
	}

	public void strokePolygon(Point[] points) {
		strokePolygons(new Point[][] {points});
	}

	/**
	 * Draws with the graphics transform already composed by setDeviceTransform; the cached fill or
	 * stroke mode is not touched.
	 */
	public void drawImage(RenderedImage image, AffineTransform transform) {
		graphics.drawRenderedImage(image, transform);
	}

	public void setComposite(Composite composite)	{
		graphics.setComposite(composite);
	}

	/**
	 * Finds the affine map that sends the three image points pCurrent onto the three target points
	 * by solving x' = a·x + b·y + c and y' = d·x + e·y + f. For example, (0,0), (1,0), (0,1)
	 * mapped to (10,20), (12,20), (10,23) give x' = 2x+10 and y' = 3y+20. If solve throws
	 * WmfFormatException, nothing is drawn.
	 */
	public void drawImageWarped(RenderedImage image, Point2D[] pTarget, Point2D[] pCurrent)
	{
		Matrix3 xCoefs = new Matrix3(3), yCoefs = new Matrix3(3); // matrixes to solve problem

		double x = pCurrent[0].getX(), y = pCurrent[0].getY();
		xCoefs.matrix[0][0] = x; xCoefs.matrix[0][1] = y; xCoefs.matrix[0][2] = 1; xCoefs.vector[0] = pTarget[0].getX();
		yCoefs.matrix[0][0] = x; yCoefs.matrix[0][1] = y; yCoefs.matrix[0][2] = 1; yCoefs.vector[0] = pTarget[0].getY();
		x = pCurrent[1].getX(); y = pCurrent[1].getY();
		xCoefs.matrix[1][0] = x; xCoefs.matrix[1][1] = y; xCoefs.matrix[1][2] = 1; xCoefs.vector[1] = pTarget[1].getX();
		yCoefs.matrix[1][0] = x; yCoefs.matrix[1][1] = y; yCoefs.matrix[1][2] = 1;  yCoefs.vector[1] = pTarget[1].getY();
		x = pCurrent[2].getX(); y = pCurrent[2].getY();
		xCoefs.matrix[2][0] = x; xCoefs.matrix[2][1] = y; xCoefs.matrix[2][2] = 1; xCoefs.vector[2] = pTarget[2].getX();
		yCoefs.matrix[2][0] = x; yCoefs.matrix[2][1] = y; yCoefs.matrix[2][2] = 1; yCoefs.vector[2] = pTarget[2].getY();

		try {
			xCoefs.solve();
			yCoefs.solve();
			// The solved coefficients are read back from each vector and placed in AffineTransform
			// order m00, m10, m01, m11, m02, m12.
			AffineTransform transform = new AffineTransform (xCoefs.vector[0], yCoefs.vector[0], xCoefs.vector[1], yCoefs.vector[1], xCoefs.vector[2], yCoefs.vector[2]);
			graphics.drawRenderedImage(image, transform);
		}
		catch (WmfFormatException exe) {}
	}

	public void drawRaster(int rasterOp, BufferedImage image, Rectangle rectDest, Rectangle rectSource)	{
		// The ternary raster-op code sits in the high 16 bits, so 0x00CC0020 gives 204, which
		// takes the default SrcOver image copy.
		int rop3 = rasterOp >> 16;
		BufferedImage nimage = null;

		Composite oldComposite = graphics.getComposite();

		switch (rop3) {
			// 0 and 255 ignore the image and fill the destination with mapped black or white.
			case 0:
			case 255:
			{
				Paint oldPaint = graphics.getPaint();
				graphics.setComposite(srcOverComposite);
				graphics.setPaint(mapColor(rop3 == 0 ? Color.BLACK : Color.WHITE));
				graphics.fill(rectDest);
				graphics.setPaint(oldPaint);
			} break;

			// Cases that set nimage draw the image under the chosen composite after the switch;
			// cases that leave it null only paint the destination.
			case 17:	graphics.setComposite(compositeAnd); nimage = image; break;
			case 51:	graphics.setComposite(compositeOr); nimage = image; break;
			case 68:	graphics.setComposite(compositeDstOver); nimage = image; break;
			case 85:	{
				Paint oldPaint = graphics.getPaint();
				graphics.setComposite(compositeSrcAtop);
				graphics.setPaint(Color.WHITE);
				graphics.fill(rectDest);
				graphics.setPaint(oldPaint);
			} break;

			case 90:	fillShapeWithComposite(compositeSrcAtop, rectDest); break;
			case 102:	graphics.setComposite(compositeSrcAtop); nimage = image; break;
			case 136:	graphics.setComposite(compositeSrcAlpha); nimage = image; break;
			// Fills the destination with the brush, then falls through, so the image is drawn with
			// compositeInvert.
			case 192:
				fillShapeWithComposite(srcOverComposite, rectDest);
				graphics.setComposite(compositeSrcAlpha);
				// falls through
			case 187:	graphics.setComposite(compositeInvert); nimage = image; break;
			case 238:	graphics.setComposite(compositeDstIn); nimage = image; break;
			case 240:	fillShapeWithComposite(srcOverComposite, rectDest); break;
			case 251:
				fillShapeWithComposite(compositeDstIn, rectDest);
				graphics.setComposite(compositeInvert);
				nimage = image;
				break;

			default:	graphics.setComposite(srcOverComposite); nimage = image; break;
		}

		// Every exception from cropping or drawing is caught here, so a failed blit leaves the
		// canvas as it was apart from any fill already done.
		if (nimage != null) {
			try {
				Object[] object = cropImage(image, rectDest, rectSource);
				nimage = (BufferedImage)object[0];

				Rectangle rect = (Rectangle)object[1];
				if (nimage != null) {
					// Places the cropped image at the destination corner, scaled so its pixels
					// span the rectangle; 100x50 pixels into 200x100 gives scale 2 on both axes.
					AffineTransform transform = AffineTransform.getTranslateInstance(rect.x * 1.0, rect.y * 1.0);
					transform.scale(rect.getWidth() / nimage.getWidth(), rect.getHeight() / nimage.getHeight());
					try {
						graphics.drawRenderedImage(nimage, transform);
					}
					catch (RasterFormatException exe) {
						// For this specific raster error, the draw is retried once with the clip
						// reduced to its bounding rectangle; other raster errors are rethrown to
						// the outer catch.
						if (exe.getMessage().equals("(x + width) is outside of Raster")) {
							Shape oldClip = graphics.getClip();
							graphics.setClip(graphics.getClipBounds());
							try { graphics.drawRenderedImage(nimage, transform); } finally { graphics.setClip(oldClip); }
						}
						else
							throw exe;
					}
				}
			}
			catch (Exception exe) {}
		}

		// The composite saved at entry is put back whatever case ran.
		graphics.setComposite(oldComposite);
	}

	/**
	 * Returns {image or sub-image, destination rectangle}. The source rectangle is clipped to the
	 * image, and each cut-off fraction trims the destination by the same share. For a 100x100
	 * image, source (-50,0,200,100) loses a quarter on each side, so destination (0,0,400,100)
	 * becomes (100,0,200,100).
	 */
	Object[] cropImage(BufferedImage image, Rectangle rectDest, Rectangle rectSource) {
		float left = 0, right = 0, top = 0, bottom = 0;
		Dimension dim = new Dimension(image.getWidth(), image.getHeight());
		Rectangle src = rectSource;
		if (rectSource != null) {
			int l, r, t, b;
			l = rectSource.x;
			r = rectSource.x + rectSource.width;
			t = rectSource.y;
			b = rectSource.y + rectSource.height;
			// A source entirely outside the image yields {null, null}, and drawRaster then draws
			// nothing.
			if (l >= dim.width || t >= dim.height || r < 0 || b < 0)
				return new Object[] {null, null};

			if (l < 0) {
				left = (float)(-l / rectSource.getWidth());
				l = 0;
			}

			if (t < 0) {
				top = (float)(-t / rectSource.getHeight());
				t = 0;
			}

			if (r > dim.width) {
				right = (float)((r - dim.width) / rectSource.getWidth());
				r = dim.width;
			}

			if (b > dim.height) {
				bottom = (float)((b - dim.height) / rectSource.getHeight());
				b = dim.height;
			}

			src = new Rectangle(l, t, r - l, b - t);
		}

		// Small float residues below the threshold keep the original destination rectangle.
		if (left + right + top + bottom > 0.000001)
			rectDest = new Rectangle((int)(rectDest.x + left * rectDest.width + 0.5), (int)(rectDest.y + top * rectDest.height + 0.5), (int)(rectDest.width - (left + right) * rectDest.width + 0.5), (int)(rectDest.height - (top + bottom) * rectDest.height + 0.5));

		// A sub-image is cut only when the clipped source doesn't cover the whole image; a null
		// source uses the full image.
		if (src != null && (src.x != 0 || src.y != 0 || src.width < dim.width || src.height < dim.height))
			return new Object[] {image.getSubimage(src.x, src.y, src.width, src.height), rectDest};

		return new Object[] {image, rectDest};
	}

	/**
	 * Anything other than 2 is stored as 1.
	 */
	public void setBackgroundMode(int transparent) {
		if (transparent != 2)
			transparent = 1;

		state.nativeMode = transparent;
	}

	/**
	 * Only stored here; the composite changes the next time a stroke, fill or text mode is
	 * re-established.
	 */
	public void setRasterOp(int rasterOp) {
		state.switchValue = rasterOp;
	}

	/**
	 * Values 1 to 16 index activeComposites and the parallel antialias-off flags; 0 and anything
	 * out of range fall to SrcOver with the hints captured in the constructor. In range, a flagged
	 * op switches all antialiasing off. Otherwise the font picks the text hints: outlined turns
	 * text antialiasing off, embossed uses LCD HRGB, shadowed turns it on, and the last two use
	 * the captured contrast or 140. state.textStyle must be non-null in that branch.
	 */
	private void applyRenderState() {
		if (state.switchValue > 0 && state.switchValue < activeComposites.length) {
			graphics.setComposite(activeComposites[state.switchValue]);

			if (antialiasOffRops[state.switchValue]) {
				graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			}
			else if (state.textStyle.isOutlined()) {
				graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			}
			else if (state.textStyle.isEmbossed()) {
				graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
				if (lcdContrast == null) graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
				else graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrast);
			}
			else if (state.textStyle.isShadowed()) {
				if (lcdContrast == null) graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
				else graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrast);
				graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			}
			else {
				graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
				graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);

				if (lcdContrast != null) graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrast);
			}
		}
		else {
			graphics.setComposite(srcOverComposite);
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
			if (lcdContrast != null) graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrast);
		}
	}

	/**
	 * Chooses the same hints as applyRenderState but always leaves the composite at SrcOver; used
	 * by strokeShapeRaw.
	 */
	private void resetRenderState() {
		if (state.switchValue > 0 && state.switchValue < activeComposites.length) {
			graphics.setComposite(srcOverComposite);

			if (antialiasOffRops[state.switchValue]) {
				graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			}
			else if (state.textStyle.isOutlined()) {
				graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			}
			else if (state.textStyle.isEmbossed()) {
				graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
				if (lcdContrast == null) graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
				else graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrast);
			}
			else if (state.textStyle.isShadowed()) {
				if (lcdContrast == null) graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
				else graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrast);
				graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			}
			else {
				graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
				graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);

				if (lcdContrast != null) graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrast);
			}
		}
		else {
			graphics.setComposite(srcOverComposite);
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
			if (lcdContrast != null) graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrast);
		}
	}

	// =========== Text rendering

	public void drawString(Metafile wmf, TextItem item, int stage, float dxRatio, float dyRatio) {
		// Wraps a single item so it takes the same path as drawStrings.
		drawStrings(wmf, new TextItem[] {item }, stage, dxRatio, dyRatio);
	}

	/**
	 * Each item is laid out under its own device transform, drawn, and the transform and clip are
	 * put back before the next item; font metrics are read once for all items.
	 */
	public void drawStrings(Metafile wmf, TextItem[] items, int stage, float dxRatio, float dyRatio) {
		if (items == null)
			return;

		// fastText forces stage 2, the stretch layout, whatever the caller passes.
		ensureTextState(fastText ? 2 : stage);

		boolean symbolFont = false;
		if (this.state.textStyle != null && this.state.textStyle.getFamily() != null) {
			for (int i = 0; i < symbolFontNames.length; i++) {
				if (symbolFontNames[i].compareToIgnoreCase(this.state.textStyle.getFamily()) == 0) {
					symbolFont = true;
					break;
				}
			}
		}

		// World transform before any text; every item sets its own transform and restores this one
		// at the end of its loop pass.
		AffineTransform oldTransform = state.savedTransform;
		Point2D.Float point = new Point2D.Float();
		AffineTransform savedPageTransform = null;

		FontMetrics metrics = graphics.getFontMetrics();
		int ascent = metrics.getMaxAscent(), height = metrics.getHeight();

		for (int g = 0; g < items.length; g++)
		{
			TextItem item = items[g];
			String text = item.getText();
			int byteWidth = 1;

			// Items without text are decoded from their byte codes with the font's charset, or
			// charset 1 when no font is selected; byteWidth then says how many dx entries one
			// non-ASCII character uses.
			if (text == null) {
				int charset;
				if (state.textStyle != null)
					charset = state.textStyle.getCharset();
				else
					charset = 1;

				text = fontMapper.get(charset).decode(item.getCode());
				byteWidth = fontMapper.get(charset).getByteWidth();
			}

			Shape clip = null;
			if (text == null || text.length() == 0) continue;

			// The fill flag paints the item's path with the background color before the glyphs.
			if ((item.getFlags() & TextFlags.fillFlag) != 0) {
				ensureFillPaint();
				fillShapeRaw(item.getPath());
			}

			// The clip flag narrows the clip to the item's path; the old clip is restored once the
			// item is done.
			if ((item.getFlags() & TextFlags.clipFlag) != 0) {
				clip = graphics.getClip();
				graphics.clip(item.getPath());
			}

			double x = item.getPosition().x, y = item.getPosition().y;
			float width;

			// The font scale value is used as an angle in degrees, so 90 rotates by -π/2 around
			// the item's position.
			if (stage == 2) {
				// Stretch
				AffineTransform tx = oldTransform;
				if (tx != null) tx = (AffineTransform)tx.clone();
				else tx = new AffineTransform();

				// A negative product of viewport and window extents means that axis is flipped;
				// the glyphs are mirrored about the text position on that axis so they aren't
				// drawn upside down. For example, viewport height -600 with window height 1500
				// gives scale(1,-1).
				if ((float)state.clipBounds.width * state.bounds.width < 0 || (float)state.clipBounds.height * state.bounds.height < 0) {
					tx.translate(item.getPosition().x, item.getPosition().y);
					tx.scale(((float)state.clipBounds.width * state.bounds.width < 0) ? -1 : 1, ((float)state.clipBounds.height * state.bounds.height < 0) ? -1 : 1);
					tx.rotate(-state.textStyle.getScale() / 180f * Math.PI * (((float)state.clipBounds.width * state.bounds.width * state.clipBounds.height * state.bounds.height < 0) ? -1 : 1));
					tx.translate(-item.getPosition().x, -item.getPosition().y);
				}
				tx.rotate(-state.textStyle.getScale() * Math.PI / 180, item.getPosition().x, item.getPosition().y);

				setDeviceTransform(tx);
			}
			else {
				// Scale
				double angle = 0;
				// Rotation is applied around the item's position. When both ratios are non-zero, x
				// is scaled by dxRatio / |dyRatio| and y is mirrored for a negative dyRatio, so
				// 0.5 and -1 give scale(0.5, -1).
				angle = -state.textStyle.getScale() / 180f * Math.PI;

				AffineTransform tx = oldTransform == null ? new AffineTransform() : (AffineTransform)oldTransform.clone();
				tx.translate(item.getPosition().x, item.getPosition().y);
				tx.rotate(angle);
				if (Math.abs(dxRatio) > 0 && Math.abs(dyRatio) > 0) tx.scale(dxRatio / Math.abs(dyRatio), dyRatio < 0 ? -1 : 1);
				tx.translate(-item.getPosition().x, -item.getPosition().y);

				setDeviceTransform(tx);
			}

			// Without a placeable header in fastText mode, the page mapping is swapped for one
			// whose x scale equals its y scale, keeping shear and translation, so glyphs aren't
			// stretched sideways. The original is kept once in savedPageTransform and restored
			// after the loop.
			boolean adjustGlyphs = fastText && !((WmfRenderer) wmf).hasPlaceable() && !state.textStyle.getFamily().equals("");

			if (adjustGlyphs) {
				if (state.pageTransform != null) {
					if (savedPageTransform == null) savedPageTransform = state.pageTransform;
					double scale = savedPageTransform.getScaleY();
					state.pageTransform = new AffineTransform(scale, savedPageTransform.getShearY(), savedPageTransform.getShearX(), scale, savedPageTransform.getTranslateX(), savedPageTransform.getTranslateY());
				}

				refreshTransform();
			}

			// Symbol fonts get characters whose high byte is zero moved into the 0xF000 block, so
			// 'A' (0x41) becomes 0xF041.
			if (symbolFont) {
				char[] ch = text.toCharArray();
				for (int i = 0; i < ch.length; i++) {
					if ((ch[i] & 0xff00) == 0)
						ch[i] |= 0xF000;
				}

				text = new String(ch);
			}

			GlyphVector gv;
			// With the glyph flag, the text is treated as glyph codes rather than characters.
			if ((item.getFlags() & TextFlags.glyphFlag) != 0) {
				gv = createGlyphVector2(text);
			}
			else
				gv = graphics.getFont().createGlyphVector(graphics.getFontRenderContext(), text);

			width = -1;
			// Glyph positions come from the dx array: each glyph takes byteWidth entries for a
			// character above 0x7f and one otherwise, and its advance is scaled by
			// savedPageTransform's x/y scale ratio. dx {10,12,8} with scale 1 places glyphs at 0,
			// 10 and 22. width is the last glyph's position plus its logical width.
			if (item.getDx() != null)
			{
				// Modify glyph positions using dx positions
				int[] dxs = item.getDx();
				int[] codes = new int[gv.getNumGlyphs()];
				int[] indexes = new int[codes.length];
				gv.getGlyphCharIndices(0, codes.length, indexes);
				// Glyph char indices that run backwards, as in right-to-left text, are reversed so
				// lookups walk the text in order.
				if (indexes[0] > indexes[indexes.length - 1])
				{
					// Invert indexes
					int half = indexes.length / 2;
					for (int i = 0; i < half; i++)
					{
						int t = indexes[i];
						indexes[i] = indexes[indexes.length - 1 - i];
						indexes[indexes.length - 1 - i] = t;
					}
				}

				float advance = 0;

				for (int i = 0, dx = 0; i < codes.length; i++)
				{
					float nextA = 0;
					int count = text.charAt(indexes[i]) > 0x7f ? byteWidth : 1;
					for (int k = 0; k < count; k++)
					{
						if (dx < dxs.length)
							nextA = nextA + dxs[dx];
						dx++;
					}

					double scale = 1;
					if (savedPageTransform != null) scale = savedPageTransform.getScaleX() / savedPageTransform.getScaleY();

					// For multi-byte charsets under adjustGlyphs, each glyph is squeezed
					// horizontally so its advance matches the dx value; a 20-unit advance with dx
					// 16 and scale 1 gets x scale 0.8.
					if (adjustGlyphs && byteWidth > 1)
					{
						double adv = gv.getGlyphMetrics(i).getAdvanceX();
						AffineTransform newTrans = adjustGlyphs ? AffineTransform.getScaleInstance(nextA / adv * scale, 1) : new AffineTransform();
						gv.setGlyphTransform(i, newTrans);
					}

					gv.setGlyphPosition(i, new Point2D.Float(advance, 0));
					advance = (float)(advance + nextA * scale);
					width = ((float)gv.getGlyphPosition(i).getX()) + (float)gv.getGlyphLogicalBounds(codes.length - 1).getBounds2D().getWidth();
				}
			}
			else if (state.staticFlag != 0)
			{
				// Modify char positions using the specified character spacing
				int numGlyphs = gv.getNumGlyphs();
				// Glyph k moves right by k times the spacing, so with spacing 2 the fourth glyph
				// shifts 6. The end position after the last glyph shifts too, so the logical
				// bounds include the extra space.
				float diff = state.staticFlag;
				for (int k = 1; k < numGlyphs; k++)
					gv.setGlyphPosition(k, new Point2D.Float(((float)gv.getGlyphPosition(k).getX()) + diff * k, 0));

				gv.setGlyphPosition(numGlyphs, new Point2D.Float(((float)gv.getGlyphPosition(numGlyphs).getX()) + diff * numGlyphs, 0));
			}

			int align = state.returnMode;

			// Text bounds
			Rectangle2D bounds = gv.getLogicalBounds();
			// Box width comes from the dx layout when one was made, otherwise from the rounded
			// logical bounds; the height is the font height.
			Dimension dim = new Dimension((int)(width >= 0 ? width : bounds.getWidth() + 0.5), height);

			// With the current-position bit, the text starts at the pen instead of the item's own
			// position.
			if (usesCurrentPosition(wmf, align)) {
				x = getPenX();
				y = getPenY();
			}

			// Positions are rescaled to the substituted page mapping; an old x scale of 2 and a
			// new one of 3 multiply x by 2/3.
			if (savedPageTransform != null) {
				x = x * savedPageTransform.getScaleX() / state.pageTransform.getScaleX();
				y = y * savedPageTransform.getScaleY() / state.pageTransform.getScaleY();
			}

			// Horizontal align
			switch (align & 6) {
				// x starts as the left edge: 2 anchors the right edge and 6 the center.
				default:
				case 0: break;
				case 2: x -= dim.width; break;
				case 6: x -= dim.width / 2; break;
			}

			// Vertical align
			switch (align & 24) {
				// y starts as the top edge: 8 anchors the bottom and 24 the baseline; glyphs are
				// then drawn at y + ascent.
				default:
				case 0: break;
				case 8: y -= dim.height; break;
				case 24: y -= ascent; break;
			}

			// Opaque background: the text box is filled with the background color before the
			// glyphs.
			if (state.visible) {
				ensureFillPaint(); graphics.fill(new Rectangle2D.Double(x, y, dim.width, dim.height));
			}

			ensureTextPaint(); graphics.drawGlyphVector(gv, (float)x, (float)y + ascent);

			if (textRuns != null) textRuns.add(new TextRun((float)x, (float)y + ascent, text, graphics.getFont(), graphics.getColor(), graphics.getTransform()));

			// Draw decorations
			if (state.textStyle.isUnderlined() || state.textStyle.isStrikeout())
			{
				// Line thickness is the font height over 22, so a height of 22 gives 1. Underline
				// sits one thickness above the box bottom, strikeout half the ascent above it, and
				// both are inset by one thickness at each end.
				float th = height / 22f;
				graphics.setStroke(new BasicStroke(th));
				if (state.textStyle.isUnderlined())
					graphics.draw(new Line2D.Float((float)x + th, (float)y + dim.height - th, (float)x + dim.width - th, (float)y + dim.height - th));
				if (state.textStyle.isStrikeout())
					graphics.draw(new Line2D.Float((float)x + th, (float)y + dim.height - ascent / 2f, (float)x + dim.width - th, (float)y + dim.height - ascent / 2f));
			}

			// With the update bit, the pen advances to the box's right edge and keeps its y.
			if (isBitSet(align))
				setPenPosition((int)Math.round(x) + dim.width, getPenY());

			setDeviceTransform(oldTransform);
			if ((item.getFlags() & TextFlags.clipFlag) != 0) graphics.setClip(clip);
		}

		// Puts back the page mapping replaced for glyph adjustment and reapplies the world
		// transform under it.
		if (savedPageTransform != null) {
			state.pageTransform = savedPageTransform;
			setDeviceTransform(state.savedTransform);
		}
	}

	/**
	 * Same bit test as isBitSet, except that fastText without a placeable header never draws at
	 * the pen.
	 */
	private boolean usesCurrentPosition(Metafile wmf, int align) {
		if (fastText && !((WmfRenderer) wmf).hasPlaceable()) return false;
		return (align & 1) == 1;
	}

	private boolean isBitSet(int align) {
		return (align & 1) == 1;
	}

	// ================================================

	public void setObject(int index, Object object) {
		// An index past the end grows the table with null gaps: size 2 and index 5 add nulls at 2,
		// 3 and 4, then the object at 5.
		if (index >= 0 && index < objectTable.size())
			objectTable.set(index, object);
		else
		{
			objectTable.ensureCapacity(index + 1);
			for (int i = objectTable.size(); i < index; i++)
				objectTable.add(null);

			objectTable.add(object);
		}
	}

	/**
	 * Out-of-range indices give null rather than an exception.
	 */
	Object getObject(int index) {
		if (index >= 0 && index < objectTable.size())
			return objectTable.get(index);

		return null;
	}

	/**
	 * Returns the entry only when it is a WmfRegion, and null for anything else or an empty slot.
	 */
	public WmfRegion getFont(int index) throws WmfException {
		Object font = getObject(index);

		if (font instanceof WmfRegion)
			return (WmfRegion)font;

		return null;
	}

	/**
	 * Reuses the first null slot, so [a, null, c] stores the object at 1; otherwise it appends and
	 * returns the new last index.
	 */
	public int addObject(Object object) {
		for (int i = 0; i < objectTable.size(); i++) {
			if (objectTable.get(i) == null) {
				objectTable.set(i, object);
				return i;
			}
		}

		objectTable.add(object);
		return objectTable.size() - 1;
	}

	/**
	 * A negative index has its high bit masked off and selects from the preset table, so
	 * Integer.MIN_VALUE | 7 gives preset 7; presets run from solid paints (0 to 5) through pens (6
	 * to 8) to Tahoma fonts, with null gaps. A pen or brush clears the cached mode only when that
	 * mode is active, a font clears textMode, and a region replaces the clip. Null entries and
	 * other types change nothing.
	 */
	public void selectObject(int index) {
		Object object = null;

		if (index < 0) {
			index = index & 0x7FFFFFFF;

			if (index < presetObjects.length)
				object = presetObjects[index];
			else
				return;
		}
		else {
			if (index >= objectTable.size())
				return;

			object = objectTable.get(index);
		}

		if (object == null)
			return;

		if (object instanceof Border3) {
			state.pen = (Border3)object;
			if (mode == 1) mode = 0;
		}
		else if (object instanceof Brush) {
			state.brush = (Brush)object;
			if (mode == 2) mode = 0;
		}
		else if (object instanceof TextFont) {
			state.textStyle = (TextFont)object;
			textMode = 0;
		}
		else if (object instanceof WmfRegion) {
			setClip((WmfRegion)object);
		}
	}

	/**
	 * Frees the slot for reuse by addObject; an object already selected stays in the state.
	 */
	public void deleteObject(int index) {
		if (index >= 0 && index < objectTable.size())
			objectTable.set(index, null);
	}

	private void setPenPosition(int x, int y) {
		penPosition.move(x, y);
	}

	private int getPenX() {
		return penPosition.x;
	}

	private int getPenY() {
		return penPosition.y;
	}

	/**
	 * ensureStrokeMode applies the raster-op composite, while ensureStrokeState below forces
	 * SrcOver. Both mark mode 1, so whichever runs first decides the composite until the mode
	 * changes.
	 */
	private void ensureStrokeMode() {
		if (mode == 1) return;

		mode = 1;

		if (state.pen != null)
			state.pen.apply(this);

		applyRenderState();
	}

	private void ensureStrokeState() {
		if (mode == 1) return;

		mode = 1;

		if (state.pen != null)
			state.pen.apply(this);

		resetRenderState();
	}

	/**
	 * Applies the brush, then the raster-op composite and hints.
	 */
	private void ensureFillMode() {
		if (mode == 2) return;

		mode = 2;

		if (state.brush != null)
			state.brush.apply(this);

		applyRenderState();
	}

	/**
	 * Switches the paint to the text color without touching the composite or hints.
	 */
	private void ensureTextPaint() {
		if (mode == 4) return;

		mode = 4;

		if (state.foregroundColor != null)
			graphics.setPaint(state.foregroundColor);
	}

	private void ensureFillPaint() {
		if (mode == 3) return;

		mode = 3;

		if (state.backgroundColor != null)
			graphics.setPaint(state.backgroundColor);
	}

	/**
	 * The local mode shadows the field: stage 1 caches as 2 and any other stage as 1, so switching
	 * stage re-applies the font.
	 */
	private void ensureTextState(int stage) {
		int mode = stage == 1 ? 2 : 1;

		if (textMode == mode) return;

		textMode = mode;

		if (state.textStyle != null)
			state.textStyle.applyTo(this, stage);

		applyRenderState();
	}

	/**
	 * state.savedTransform keeps the world transform alone. state.transform applies the world
	 * transform first and then the page mapping, and the graphics also gets the base
	 * pageTransform. With identity world, page x' = 0.1x + 5 and base scale 2, x = 100 ends at 30
	 * on the device. The cached user-space clip is dropped because it depends on the transform.
	 */
	private void setDeviceTransform(AffineTransform transform) {
		if (transform == null) transform = new AffineTransform();
		state.savedTransform = transform;

		transform = (AffineTransform)transform.clone();
		if (state.pageTransform != null) transform.preConcatenate(state.pageTransform);
		state.transform = new AffineTransform(transform);

		if (pageTransform != null) transform.preConcatenate(pageTransform);

		graphics.setTransform(transform);
		state.outline = null;
		applyClipToGraphics();
	}

	/**
	 * Rebuilds the graphics transform and clip from the stored world transform after the page
	 * mapping or state has changed.
	 */
	protected void refreshTransform() {
		setDeviceTransform(state.savedTransform);
	}

	/**
	 * Map modes 2 to 6 divide unitX and unitY as units per millimetre: tenths and hundredths of a
	 * millimetre, then hundredths and thousandths of an inch (×25.4), then 1/1440 inch. Their y
	 * scale is negated so y grows upward. With unitX 4, mode 3 gives 0.04 and -0.04. An unknown
	 * mode returns early and keeps the old mapping.
	 */
	private void updateMapping() {
		double mmPerInch = 25.4;
		double scaleX, scaleY;
		// Scale factors per mapping mode
		switch (state.fillMode) {
			case 1:
				scaleX = 1;
				scaleY = 1;
				break;

			case 2:
				scaleX = unitX / 10;
				scaleY = -unitY / 10;
				break;

			case 3:
				scaleX = unitX / 100;
				scaleY = -unitY / 100;
				break;

			case 4:
				scaleX = unitX * mmPerInch / 100;
				scaleY = -unitY * mmPerInch / 100;
				break;

			case 5:
				scaleX = unitX * mmPerInch / 1000;
				scaleY = -unitY * mmPerInch / 1000;
				break;

			case 6:
				scaleX = unitX * mmPerInch / 1440;
				scaleY = -unitY * mmPerInch / 1440;
				break;

			// Modes 7 and 8 scale by viewport extent over window extent on each axis.
			case 7:
			case 8:
				scaleX = (double)state.clipBounds.getWidth() / state.bounds.getWidth();
				scaleY = (double)state.clipBounds.getHeight() / state.bounds.getHeight();
				break;

			default:
				return;
		}

		// The window origin maps to the viewport origin: with window x 100, viewport x 10 and
		// scale 0.5, x' = 0.5x - 40, so 100 maps to 10 and 300 to 110.
		AffineTransform tx = AffineTransform.getTranslateInstance(-state.bounds.x * scaleX + state.clipBounds.x, -state.bounds.y * scaleY + state.clipBounds.y);
		tx.scale(scaleX, scaleY);

		state.pageTransform = tx;
		refreshTransform();
	}

	/**
	 * Stores the clip in the space produced by state.transform, so it survives later transform
	 * changes; the two derived caches are cleared for applyClipToGraphics to rebuild.
	 */
	private void setClipRegion(Shape shape) {
		// Save clip to the field that doesn't change when CTM is changed
		state.outline = null;
		state.clipShape = null;
		state.hitShape = shape;
		applyClipToGraphics();
	}

	private void applyClipToGraphics() {
		// A cached user-space clip is reused. When neither the page clip nor a metafile clip
		// exists, the graphics clip is cleared.
		if (state.outline != null || clipper.getClip() == null && state.hitShape == null) {
			graphics.setClip(state.outline);
			return;
		}

		// state.clipShape caches the metafile clip intersected with the page clip, or whichever of
		// the two exists.
		if (state.clipShape == null) {
			if (clipper.getClip() != null)  {
				if (state.hitShape != null) {
					Area area = new Area(state.hitShape);
					area.intersect(new Area(clipper.getClip()));
					state.clipShape = area;
				}
				else
					state.clipShape = clipper.getClip();
			}
			else
				state.clipShape = state.hitShape;
		}

		// The graphics interprets clips in user space, which lies before state.transform, so the
		// combined clip is mapped back through its inverse; a non-invertible transform uses it
		// unmapped.
		if (state.transform != null) {
			try {
				AffineTransform tx = state.transform.createInverse();
				state.outline = tx.createTransformedShape(state.clipShape);
			}
			catch (NoninvertibleTransformException ex) {
				// Fall back to the untransformed clip
				state.outline = state.clipShape;
			}
		}
		else
			state.outline = state.clipShape;

		graphics.setClip(state.outline);
	}

	private void drawShapeRaw(Shape shape) {
		// Picks up the pen and raster-op composite first; state.pen must be non-null here, which
		// the constructor's default selection provides.
		ensureStrokeMode();

		// When the pen reports isVisible, the shape is drawn under the full transform. Otherwise
		// it is transformed here and drawn under the base pageTransform only, so the world and
		// page mapping move the geometry but don't widen the stroke.
		if (state.pen.isVisible())
			graphics.draw(shape);
		else {
			AffineTransform matrix = state.transform != null ? state.transform : new AffineTransform();
			boolean flipTransform = (matrix.getType() & AffineTransform.TYPE_FLIP) != 0;

			if (flipTransform && (shape instanceof Rectangle)) {
				// Normalize the rectangle for negative scales
				Rectangle r = (Rectangle)(((Rectangle)shape).clone());
				if (matrix.getScaleX() < 0) {
					r.x += r.width;
					r.width = -r.width;
				}

				if (matrix.getScaleY() < 0) {
					r.y += r.height;
					r.height = -r.height;
				}

				shape = r;
			}

			shape = matrix.createTransformedShape(shape);
			AffineTransform oldTx = graphics.getTransform();
			graphics.setTransform(pageTransform);
			graphics.draw(shape);
			graphics.setTransform(oldTx);
		}
	}

	/**
	 * Fills are always transformed here and drawn under the base pageTransform, which gives the
	 * same pixels as filling under the full transform; the caller must have set the paint.
	 */
	private void fillShapeRaw(Shape shape) {
		AffineTransform matrix = state.transform != null ? state.transform : new AffineTransform();
		shape = matrix.createTransformedShape(shape);
		AffineTransform oldTx = graphics.getTransform();
		graphics.setTransform(pageTransform);
		graphics.fill(shape);
		graphics.setTransform(oldTx);
	}

	public void setStyleFlags(int brushStyle, int hatch) {
		state.throwsFlag = brushStyle;
		state.booleanFlag = hatch;
	}

	/**
	 * Only for map mode 7: both axes take the smaller of the two scale magnitudes while keeping
	 * their signs, by shrinking the viewport extent. Window 100x50 with viewport 400x400 gives
	 * scales 4 and 8, so the viewport becomes 400x200.
	 */
	private void applyIsotropicScale() {
		if (state.fillMode != 7)
			return;

		double sx = (double)state.clipBounds.getWidth() / state.bounds.getWidth();
		double sy = (double)state.clipBounds.getHeight() / state.bounds.getHeight();
		double xSign = sign(sx);
		double ySign = sign(sy);
		sx = Math.min(Math.abs(sx), Math.abs(sy));

		state.clipBounds.setSize((int)(state.bounds.width * sx * xSign + 0.5), (int)(state.bounds.height * sx * ySign + 0.5));
	}

	/**
	 * Scales each extent by its ratio and rounds by adding 0.5 before truncating, so 1000 × 3/2
	 * gives 1500.
	 */
	private void scaleRect(Rectangle rect, int xNumer, int xDenom, int yNumer, int yDenom) {
		Dimension size = rect.getSize();
		rect.setSize((int)(size.getWidth() * xNumer / xDenom + 0.5), (int)(size.getHeight() * yNumer / yDenom + 0.5));
	}

	// ================================================

	public final String decodeText(int charSet, byte[] data) {
		// Decodes with the mapper chosen for the given charset.
		return fontMapper.get(charSet).decode(data);
	}

	public final Color mapColor(Color color) {
		return colorMap.mapColor(color);
	}

	/**
	 * Uses the platform's default encoding of the text; each byte passes through BitOps.toBits
	 * with 6, and the results serve as glyph codes for the selected font's own Font.
	 */
	private GlyphVector createGlyphVector2(String text) {
		byte[] bytes = text.getBytes();
		int[] codes = new int[text.length()];
		for(int i = 0; i < text.length(); i++) {
			codes[i] = BitOps.toBits(bytes[i], 6);
		}
		return state.textStyle.getFont().createGlyphVector(graphics.getFontRenderContext(), codes);
	}

	/**
	 * False only when the brush is a SolidPaint whose color equals the pen color, e.g. black on
	 * black. With no pen or no pen color, the result is whether the brush has a color; any other
	 * brush gives true.
	 */
	public boolean isColorChanged() {
		boolean result = true;
		Brush brush = state.brush;
		if(brush instanceof SolidPaint){
			if (state.pen != null && state.pen.getColor() != null)
				result = !state.pen.getColor().equals(((SolidPaint)brush).getColor());
			else
				result = ((SolidPaint)brush).getColor() != null;
		}

		return result;
	}

	public Graphics2D getGraphics() {
		return graphics;
	}

	public BaseRenderer getPage() {
		return page;
	}

	public GraphicsContext getState() {
		return state;
	}

	/**
	 * Read only by updateMapping, so a new value takes effect on the next mapping change.
	 */
	public void setUnitX(double unitX) {
		this.unitX = unitX;
	}

	public void setUnitY(double unitY) {
		this.unitY = unitY;
	}

	public Dimension getRefSize() {
		return refSize;
	}

	/**
	 * Read by setMapMode for mode 7 and by combineClip, so it must be set before either runs.
	 */
	public void setRefSize(Dimension refSize) {
		this.refSize = refSize;
	}

	public Dimension getAltSize() {
		return altSize;
	}

	/**
	 * Read by setMapMode for mode 7 only.
	 */
	public void setAltSize(Dimension altSize) {
		this.altSize = altSize;
	}

	public boolean isFastText() {
		return fastText;
	}

	public void setFastText(boolean fastText) {
		this.fastText = fastText;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Initializes a new instance of the {@link GraphicsRenderer} class.
	 * @param page The page.
	 * @param matrix The matrix.
	 */
	public GraphicsRenderer(BaseRenderer page, Matrix matrix) {
		// baseTransform is the page matrix followed by the given matrix, each optional.
		if(page.getMatrix() != null)
			this.baseTransform.concatenate(page.getMatrix().getTransform());

		if(matrix != null)
			this.baseTransform.concatenate(matrix.getTransform());

		this.page = page;
		this.graphics = page.getGraphics();
		// The text flow and clip state are created before the page's matrix is replaced, so they
		// see the page as it was.
		this.textFlow = new GraphicsState(this.page, Matrix.IDENTITY, false);
		this.clipper = new ClipState(this.page.getGraphics(), baseTransform);
		// The page now carries baseTransform on its matrix stack and an identity current matrix;
		// the renderer applies the same mapping itself through pageTransform.
		this.page.pushMatrix(Matrix.wrap(this.baseTransform));
		this.page.setMatrix(Matrix.IDENTITY.copy());
		this.pageTransform = new AffineTransform(this.baseTransform);
		this.defaultTransform = new AffineTransform();

		// Text antialiasing falls back to the default hint only when the base mapping has no
		// shear.
		if (this.baseTransform.getShearX() == 0 && this.baseTransform.getShearY() == 0)
			this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);

		this.objectTable = new ArrayList<Object>();

		// Only a recording canvas gets a text run list.
		if (this.graphics instanceof RecordingGraphics)
			this.textRuns = new ArrayList<TextRun>();

		// Create GDI color mapping table
		Object map = graphics.getRenderingHint(ColorMapper.colorMapKey);
		// The color table comes from a rendering hint: a ColorMapper is used directly, and a Map
		// builds one. If building fails, or there is no hint, new ColorMapper(1) is used, so
		// mapColor always has a table.
		if (map != null) {
			if (map instanceof ColorMapper)
				this.colorMap = (ColorMapper)map;
			else if (map instanceof Map) {
				// Use custom color map
				try { this.colorMap = new ColorMapper((Map)map); }
				catch (WmfException ex) { this.colorMap = null; }
			}
		}

		// Always initialize the color map
		if (this.colorMap == null)
			this.colorMap = new ColorMapper(1);

		// Must happen before any applyRenderState call; slots 1 and 16 become paint composites in
		// mapped black and white, and the others come from the shared table.
		this.activeComposites = ropComposites.clone();
		this.activeComposites[1] = new PaintComposite(this.mapColor(Color.black));
		this.activeComposites[16] = new PaintComposite(this.mapColor(Color.white));

		this.fontMapper = FontMapper.defaultMapper;

		// A FontMapper stored under FontMapper.mapperKey replaces the default mapper; other values
		// are ignored.
		Object fontMap = graphics.getRenderingHint(FontMapper.mapperKey);
		if (fontMap != null && fontMap instanceof FontMapper)
			this.fontMapper = (FontMapper)fontMap;

		// The test looks for lowercase "win" in the os.name property and picks the GASP or LCD
		// text hint.
		if (System.getProperty("os.name").indexOf("win") >= 0) {
			this.osTextAntialiasHint = RenderingHints.VALUE_TEXT_ANTIALIAS_GASP;
		}
		else
			this.osTextAntialiasHint = RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB;

		// Antialias hints are read once; missing ones default to on and to the default text hint,
		// and applyRenderState restores these values.
		RenderingHints hints = this.graphics.getRenderingHints();
		this.antialiasHint = hints.get(RenderingHints.KEY_ANTIALIASING);

		if (this.antialiasHint == null)
			this.antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;

		this.textAntialiasHint = hints.get(RenderingHints.KEY_TEXT_ANTIALIASING);

		if (this.textAntialiasHint == null)
			this.textAntialiasHint = RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;

		this.lcdContrast = hints.get(RenderingHints.KEY_TEXT_LCD_CONTRAST);

		// Select the default brush, pen and font
		int flags = Integer.MIN_VALUE;
		// OR-ing the high bit selects preset entries 0, 7 and 13: the white solid paint, the black
		// pen and the bold Tahoma font.
		selectObject(flags | 0);
		selectObject(flags | 7);
		selectObject(flags | 13);

		// Runs after the color map exists, because both setters map the color through it.
		setFillColor(Color.WHITE);
		setStrokeColor(Color.BLACK);
		graphics.setComposite(srcOverComposite);
	}
}
