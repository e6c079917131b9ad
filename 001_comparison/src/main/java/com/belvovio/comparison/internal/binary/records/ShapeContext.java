/*
 * ShapeContext wraps one Shape together with the page it sits on and resolves the values a
 * renderer needs: transforms, geometry, line and fill appearance, text rectangles, merged
 * character and field data, image paint and a layer color override. The constructor does the eager
 * work in a fixed order: effective transforms first, then a child context for every non-deleted
 * child shape, which recurses, then style and theme references. The remaining values are built on
 * first use and cached in fields. A theme or a plain path is picked for lines, fills and
 * characters by useThemeStyle, which reads what initStyles stored. Building a line can also append
 * generated child contexts for line ends and repeated pattern shapes. A context flagged as a group
 * member describes its shadow rather than its own fill.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.base.util.CoordinateUtil;
import com.belvovio.comparison.internal.binary.records.base.util.MathUtil;
import com.belvovio.comparison.internal.binary.records.base.util.StringUtil;
import com.belvovio.comparison.internal.binary.records.base.util.geometry.ColorParser;
import com.belvovio.comparison.internal.binary.records.base.util.geometry.PointF;
import com.belvovio.comparison.internal.binary.records.base.util.geometry.Size2D;
import com.belvovio.comparison.internal.binary.records.base.util.geometry.TextBounds;
import com.belvovio.comparison.internal.binary.records.render.drawing.AffineMatrix;
import com.belvovio.comparison.internal.binary.records.render.drawing.AngleUtil;
import com.belvovio.comparison.internal.binary.records.render.drawing.ColorPaint;
import com.belvovio.comparison.internal.binary.records.render.drawing.FormulaUtils;
import com.belvovio.comparison.internal.binary.records.render.drawing.GradientPaint;
import com.belvovio.comparison.internal.binary.records.render.drawing.ImageInfo;
import com.belvovio.comparison.internal.binary.records.render.drawing.ImagePaint;
import com.belvovio.comparison.internal.binary.records.render.drawing.ImageUtil;
import com.belvovio.comparison.internal.binary.records.render.drawing.Insets;
import com.belvovio.comparison.internal.binary.records.render.drawing.PaintSource;
import com.belvovio.comparison.internal.binary.records.render.drawing.PaintSpec;
import com.belvovio.comparison.internal.binary.records.render.drawing.PatternPaint;
import com.belvovio.comparison.internal.binary.records.render.drawing.SolidPaint;

import java.util.ArrayList;

class ShapeContext
{
	private Shape shape;
	private DiagramPage page;
	/**
	 * When true, getFill2 takes its colors from the shadow cells and describes the shadow rather
	 * than the fill. The line color is then taken from that shadow fill, getImage returns null,
	 * and getChildren returns a new empty list instead of the built children.
	 */
	private boolean inGroup;
	/**
	 * Null until getFill2 first runs buildFill; the result is cached for the life of the context.
	 */
	private ShapeBounds fill;
	/**
	 * Null until getLine2 first runs buildLine; the result is cached after that.
	 */
	private LineAppearance line;
	private XForm xForm;
	private TextXForm textXForm;
	/**
	 * Filled by buildChildren in the constructor. addLineEnd and addArrowShape later append
	 * generated contexts to it through getChildren.
	 */
	private ChildList children;
	private AffineMatrix transform;
	private StyleResolver styleResolver;
	/**
	 * Cached by getGeometries. It can be the shape's own geometry list, the master's list, or a
	 * merged list, depending on which of them have entries.
	 */
	private GeometryList geometries;
	private TextBlock textElement;
	/**
	 * Set by initStyles together with styleRef. Both stay null when the shape has no diagram or
	 * the diagram's document scope is empty, and useThemeStyle then returns false.
	 */
	private PageData themeStyle;
	private RichMedia styleRef;
	/**
	 * Stays 1 except on a context built by addLineEnd, which sets it to 1 divided by 80 times the
	 * line-end master's height when that master's flag bit 1024 is clear.
	 */
	private float scale = 1.0f;
	/**
	 * Set only by buildFillFromDiagram. buildFill declares a local of the same name and leaves
	 * this field untouched.
	 */
	private boolean fillThemed = false;
	/**
	 * Written by addPaths and exposed through getPaintOverride. getPaint builds its pen from the
	 * resolved line and does not read this value.
	 */
	private PaintSpec paint = null;
	/**
	 * Set as a side effect of getTextRect, so isTextWidthBased reports it only after getTextBounds
	 * has been called.
	 */
	private boolean widthFromText = false;

	private ShapeContext() {
	}

	/**
	 * Construction is eager and recursive: each child shape gets its own ShapeContext, and so do
	 * the child shapes of that child. A deep tree therefore builds all of its contexts here.
	 * Exceptions from merging or style lookup propagate out of the constructor.
	 */
	public ShapeContext(Shape s, DiagramPage sheet, boolean inGroup) throws Exception {
		this.page = sheet;
		this.shape = s;

		// Defaults are filled in for the shape and its master only when the page, its diagram and
		// the diagram's handler all exist. Shapes created without a page skip this step.
		if (this.page != null && this.page.getDiagram() != null && this.page.getDiagram().handler != null) {
			this.shape.ensureDefaults();

			if (s.getMasterShape() != null) {
				this.shape.getMasterShape().ensureDefaults();
			}
		}

		this.inGroup = inGroup;
		// effectiveTextXForm receives this context before the children and the style fields exist,
		// so anything it calls back into can see only page, shape, inGroup and xForm.
		this.xForm = ShapeTransformUtil.effectiveXForm(this.shape);
		this.textXForm = ShapeTransformUtil.effectiveTextXForm(this.shape, this);

		// For a shape that owns a child container and has both local pin values at exactly 0, the
		// text pin Y is raised by 3.05. The change is written straight into the text transform
		// object held in textXForm.
		if (s.hasChildContainer() && s.getXForm().getLocPinX().getValue() == 0 && s.getXForm().getLocPinY().getValue() == 0) {
			textXForm.getTxtLocPinY().setValue(textXForm.getTxtLocPinY().getValue() + (3.05));
		}

		// The children are built before initStyles, so each child resolves its own styles inside
		// its own constructor, before this context has a styleRef or themeStyle.
		buildChildren();
		initStyles();
	}

	public FontCollection getFonts() {
		return shape.getDiagram().getFonts();
	}

	public ColorEntryCollection getColorEntries() {
		return shape.getDiagram().getColors();
	}

	public AffineMatrix getTransform() {
		return transform;
	}

	public float getWidth() {
		return ((float) xForm.getWidth().getValue());
	}

	public float getHeight() {
		return ((float) xForm.getHeight().getValue());
	}

	public AffineMatrix getInverseTransform() {
		return ShapeTransformUtil.xFormMatrixPoints(xForm);
	}

	public AffineMatrix getScaledTransform(float scaleMilli) {
		return ShapeTransformUtil.xFormMatrixScaled(xForm, scaleMilli);
	}

	/**
	 * A group member returns a fresh empty list on every call, so anything added through it is not
	 * kept in children.
	 */
	public ChildList getChildren() {
		if (inGroup) {
			return new ChildList();
		}

		return children;
	}

	private void buildChildren() throws Exception {
		
		children = new ChildList();
		
		// The master's child shapes are used only when the shape has no child shapes of its own,
		// whether the list is missing or empty. Otherwise only the shape's own children are used
		// and the master's are ignored.
		if ((shape.getShapes() == null || shape.getShapes().getCount() == 0) && shape.getMasterShape() != null && shape.getMasterShape().getShapes() != null) {
			for (Shape childShape : shape.getMasterShape().getShapes()) {
				// Children whose Del value is 2 are skipped. Every child context is created with
				// inGroup false, whatever this context's flag is.
				if (childShape.getDel() != 2) {
					ShapeContext childContext = new ShapeContext(childShape, page, false);
					children.add(childContext);
				}
			}
		} else {
			if (shape.getShapes() != null) {
				for (Shape childShape : shape.getShapes()) {
					if (childShape.getDel() != 2) {
						ShapeContext childContext = new ShapeContext(childShape, page, false);
						children.add(childContext);
					}
				}
			}
		}
	}

	/**
	 * Calling this builds the fill through getFill2, so the first visibility check also runs the
	 * whole fill resolution. The checks are ordered, and the first one that matches decides the
	 * result.
	 */
	public boolean isVisible() throws Exception {
		ShapeBounds fillData = getFill2();
		// Hidden when shadow show and shadow pattern are both 0 and the shape either has a parent
		// or has shadow type 0. For example, a nested shape with show 0 and pattern 0 returns
		// false here, whatever its geometry.
		if (fillData.getShadowShow().getValue() == 0 && fillData.getShadowPattern() == 0
				&& (shape.getParentShape() != null || fillData.getShadowType().getValue() == 0)) {
			return false;
		}

		// A top-level shape that is not a group member, has shadow show 1 and has at least one
		// geometry is visible.
		if (fillData.getShadowShow().getValue() == 1 && !isGroupMember() && (shape.getParentShape() == null) && (getGeometries().getCount() > 0)) {
			return true;
		}

		// With shadow show 0, a shape that is not a group member, has geometry and has a positive
		// shadow pattern is visible, whether or not it has a parent.
		if (fillData.getShadowShow().getValue() == 0 && !isGroupMember() && getGeometries().getCount() > 0 && fillData.getShadowPattern() > 0) {
			return true;
		}

		// Last chance: any positive shadow pattern makes the shape visible. So does shadow show 2
		// when the fill pattern is nonzero, the master is not hidden, and the shadow foreground is
		// set, not empty and not opaque black by ARGB comparison.
		if (fillData.getShadowPattern() > 0
				|| (fillData.getShadowShow().getValue() == 2 && fillData.getFillPattern() != 0 && !shape.isMasterHidden()
						&& (fillData.getShadowForeground() != null
								&& (!fillData.getShadowForeground().isEmpty() && fillData.getShadowForeground().toArgb() != Color.getBlack()
										.toArgb())))) {
			return true;
		}

		return false;
	}

	public boolean isGroupMember() {
		return inGroup;
	}

	public boolean hasThemeFill() {
		return fillThemed;
	}

	public float getScale() {
		return scale;
	}

	/**
	 * Same as isVisible, but also requires the shape's type to equal 3.
	 */
	public boolean isVisibleConnector() throws Exception {
		return (isVisible() && shape.getType() == 3);
	}

	public boolean isHiddenShape() {
		// Hidden when the shape's own Hidden value is 2, or when the master's is 2 and the shape's
		// own is 0. If either side has no misc section, the second case cannot apply.
		if ((shape.getMisc() != null && shape.getMisc().getHidden().getValue() == 2)
				|| (shape.getMasterShape() != null && shape.getMasterShape().getMisc() != null && shape.getMisc() != null
						&& shape.getMasterShape().getMisc().getHidden().getValue() == 2 && shape.getMisc().getHidden().getValue() == 0)) {
			return true;
		}

		return false;
	}

	public boolean isOneD() {
		return shape.getOneD();
	}

	public GeometryList getGeometries() throws Exception {
		if (geometries == null) {
			// With no own geometry, the master's list is used as is, even if it is empty. With own
			// geometry and no master geometry, the shape's list is used. When both have entries,
			// ShapeMerger merges them. A shape with neither own geometry nor a master gets an
			// empty list.
			if ((shape.getGeoms() == null || shape.getGeoms().getCount() == 0) && shape.getMasterShape() != null) {
				geometries = shape.getMasterShape().getGeoms();
			} else if (shape.getGeoms() != null && shape.getGeoms().getCount() > 0
					&& (shape.getMasterShape() == null || shape.getMasterShape().getGeoms() == null || shape.getMasterShape().getGeoms()
							.getCount() == 0)) {
				geometries = shape.getGeoms();
			} else {
				if (shape.getMasterShape() != null){
					geometries = ShapeMerger.mergeGeometry(shape);
				}else{
					geometries = new GeometryList(null);
				}
			}
		}

		return geometries;
	}

	public LineAppearance getLine2() throws Exception {
		if (line == null) {
			buildLine();
		}

		return line;
	}

	public ShapeBounds getFill2() throws Exception {
		if (fill == null) {
			buildFill();
		}

		return fill;
	}

	public PaintSpec getPaint() throws Exception {
		return getPaintWithScale();
	}

	public PaintSpec getPaintOverride() {
		return paint;
	}

	public void setPaintOverride(PaintSpec value) {
		paint = value;
	}

	public PaintSource getFillPaint() throws Exception {
		return getShapePaint();
	}

	public ImagePaint getImage() throws Exception {
		return getImageShape();
	}

	/**
	 * Mirrors Y and shifts by the height times 72, so y maps to height·72 − y. With a height of 2,
	 * y = 0 maps to 144 and y = 144 maps to 0.
	 */
	public AffineMatrix getFlipTransform() {
		return new AffineMatrix(1F, 0F, 0F, -1F, 0F, ((float) xForm.getHeight().getValue() * 72F));
	}

	/**
	 * Only foreign data of type 64 that carries path data is turned into geometry. A foreign
	 * section with Del value 2 stops the method before anything is read.
	 */
	public void applyForeignFill() {
		if ((shape.getForeign() != null && shape.getForeign().getDel() == 2)) {
			return;
		}

		PathData defaultPath = null;
		if ((shape.getForeignData() != null && !shape.getForeignData().isEmpty() && shape.getForeignData().getForeignType() == 64)) {
			defaultPath = shape.getForeignData().getPathData();
			if (defaultPath != null) {
				// Each path adds a new geometry to the shape's own geometry list. If getGeometries
				// has already cached that same list object, the new geometry shows up in it too.
				addPaths(defaultPath.getPaths());
			}
		}
	}

	private void addPaths(ArrayList paths) {
		// Every element must be a LegendLayout. The paint override is replaced on each pass, so
		// after the loop it holds the stroke of the last path.
		for(Object o: paths){
			LegendLayout lp = (LegendLayout)o;
			PaintSpec p = createColorPaint(lp.getStroke());
			setPaintOverride(p);
			// A smooth stroke with more than three points becomes cubic segments. A shorter or
			// non-smooth stroke becomes straight lines.
			if (lp.getStroke().isSmooth() && lp.getPoints().size() > 3) {
				addCurves(p, lp.getPoints());
			} else {
				addPolyline(p, lp.getPoints());
			}
		}
	}

	private PaintSpec createColorPaint(ColorStop cs) {
		// The stroke width is divided by 72 for the pen. For example, a width of 36 gives a pen
		// width of 0.5.
		return new PaintSpec(ColorPaint.fromColor(Color.fromArgb(cs.getArgb())), (float) cs.getWidth() / 72F);
	}

	private void addPolyline(PaintSpec p, ArrayList list) {
		// The list must contain Point2D values and must not be empty, because points[0] is read
		// without a check. A single point gives a geometry with only its begin coordinate.
		Point2D[] points = (Point2D[]) list.toArray(new Point2D[0]);

		Geometry2 geo = new Geometry2(shape.getBehavior());
		geo.setNoFill(true);

		BeginCoordinate begin = new BeginCoordinate(geo.getNode());
		// Source points are divided by 72 before they are stored. For example, (144, 72) becomes
		// (2, 1). The geometry is marked as no-fill, so it is drawn only as a stroke.
		begin.getX().setValue(points[0].getX() / 72D);
		begin.getY().setValue(points[0].getY() / 72D);
		geo.getCoordinates().add(begin);

		for (int i = 1; i < points.length; i++) {
			GeometryLineTo gl = new GeometryLineTo(geo.getNode());
			gl.getX().setValue(points[i].getX() / 72D);
			gl.getY().setValue(points[i].getY() / 72D);
			geo.getCoordinates().add(gl);
		}

		shape.getGeoms().addGeometry(geo);
	}

	private void addCurves(PaintSpec p, ArrayList list) {
		Geometry2 geo = new Geometry2(shape.getBehavior());
		geo.setNoFill(true);

		for (int i = 0; i < list.size() - 1; i++) {
			Point2D cur = (Point2D) list.get(i);
			Point2D next = (Point2D) list.get(i + 1);
			// The control point sits one third of the way from the current point to the next. For
			// cur (0, 0) and next (72, 36) it is (24, 12).
			Point2D prev = new Point2D(cur.getX() + (next.getX() - cur.getX()) / 3.0D, cur.getY() + (next.getY() - cur.getY()) / 3.0D);
			Point2D nextPrev = new Point2D(next.getX() - (next.getX() - cur.getX()) / 3.0D, next.getY() - (next.getY() - cur.getY()) / 3.0D);

			RelCubicBezTo bezier = new RelCubicBezTo(geo.getNode());
			// Each segment stores the current point in X and Y, the next point in A and B, and the
			// one-third control point in C and D, all divided by 72. The example above gives (0,
			// 0), (1, 0.5) and about (0.333, 0.167). A list of n points yields n−1 segments.
			bezier.getX().setValue(cur.getX() / 72D);
			bezier.getY().setValue(cur.getY() / 72D);
			bezier.getA().setValue(next.getX() / 72D);
			bezier.getB().setValue(next.getY() / 72D);
			bezier.getC().setValue(prev.getX() / 72D);
			bezier.getD().setValue(prev.getY() / 72D);

			geo.getCoordinates().add(bezier);
		}

		shape.getGeoms().addGeometry(geo);
	}

	public AffineMatrix getTextTransform() {
		AffineMatrix matrix = ShapeTransformUtil.textMatrix(textXForm, xForm);

		Shape groupShape = shape.getParentShape();
		// Walks every ancestor group up to the top. Ancestors with no transform or an empty one
		// are skipped, so only groups that actually carry a transform can flip the text.
		while (groupShape != null) {
			XForm group = groupShape.getXForm();

			if (group == null || group.isEmpty()) {
				groupShape = groupShape.getParentShape();
				continue;
			}

			// A horizontally flipped ancestor (FlipX value 2) mirrors the matrix in X. The shift
			// that follows uses the text width from the shape's own text transform when it is
			// defined, and the shape's width otherwise, both times 72.
			if (group.getFlipX().getValue() == 2) {
				matrix.multiply(new AffineMatrix(-1F, 0F, 0F, 1F, 0F, 0F));
				if (!getShape().getTextXForm().getTxtWidth().isUndefined()) {
					matrix.translate(-(float) getShape().getTextXForm().getTxtWidth().getValue() * 72F, 0F);
				} else {
					matrix.translate(-(float) xForm.getWidth().getValue() * 72F, 0F);
				}
			}

			// A vertically flipped ancestor mirrors in Y and shifts by the shape's height times
			// 72. Each flipped ancestor along the chain applies its own mirror and shift.
			if (group.getFlipY().getValue() == 2) {
				matrix.multiply(new AffineMatrix(1F, 0F, 0F, -1F, 0F, 0F));
				matrix.translate(0F, -(float) (xForm.getHeight().getValue() * 72.0));
			}

			groupShape = groupShape.getParentShape();
		}

		return matrix;
	}

	public float getTextLeftInset() throws Exception {
		TextBlock text = getTextElement();
		return (text != null && !text.getLeftMargin().isUndefined()) ? (float) text.getLeftMargin().getValue() : 0F;
	}

	public TextBounds getTextBounds() throws Exception {
		return getTextRect();
	}

	boolean isTextWidthBased() {
		return widthFromText;
	}

	public TextFormat getTextBlock2() {
		return getTextModel();
	}

	public TextBlock getTextInfo() throws Exception {
		return getTextElement();
	}

	public Color getBackgroundColor() throws Exception {
		TextBlock tb = getTextElement();
		// Returns the empty color when there is no merged text block or its background cell is
		// undefined. Otherwise the value is resolved against the document's color table.
		if (tb == null || tb.getTextBkgnd().isUndefined()) {
			return Color.getEmpty();
		}

		return ShapeFilter.parseTextColor(tb.getTextBkgnd().getValue(), shape.getDiagram().getColors());
	}

	public float getPageScale() {
		// Without a page the scale is 1. Otherwise it is page scale divided by drawing scale,
		// taken from the shape's own page when that page's type2 is 2, and from the context page
		// otherwise. For example, 1 / 4 gives 0.25.
		if (page == null) {
			return 1.0f;
		}

		if (shape.getPage() != null && shape.getPage().getType2() == 2) {
			return (float) (shape.getPage().getSheet().getPageProps().getPageScale().getValue() / shape.getPage().getSheet().getPageProps().getDrawingScale().getValue());
		}

		return (float) (page.getSheet().getPageProps().getPageScale().getValue() / page.getSheet().getPageProps().getDrawingScale().getValue());
	}

	public AffineMatrix getPageTransform() throws Exception {
		return ShapeTransformUtil.pageMatrix(this, page);
	}

	public ColorPaint getLayerColor() {
		return getLayerPaint();
	}

	Shape getShape() {
		return shape;
	}

	DiagramPage getPage() {
		return page;
	}

	StyleResolver getStyleResolver() throws Exception {
		// Created lazily on first use and reused afterwards. Line, fill and character resolution
		// all share this one instance.
		if (styleResolver == null) {
			styleResolver = new StyleResolver(getShape());
		}

		return styleResolver;
	}

	public Char getThemedChar(int index) throws Exception {
		boolean recalculated = false;
		// Gets merged character properties. When no character exists at the index, the result is
		// null and nothing else runs.
		Char charModel = ShapeMerger.getMergedCharProps(index, shape, false);
		if (charModel == null) {
			return null;
		}

		// A themed color is replaced by the resolver's font color, written back as a formatted
		// color string.
		if (charModel.getColor().isThemed()) {
			charModel.getColor().setValue(FormulaFormatter.formatColor(getStyleResolver().getFontColor()));
		}

		// Each font name that reads exactly "Themed" is replaced by the matching minor-font face
		// from the theme: East Asian, Latin or complex script. The font ID is updated only when
		// the diagram's font table contains that name.
		if ("Themed".equals(charModel.getAsianFontName().getValue())) {
			charModel.getAsianFontName().setValue(getStyleResolver().getFontScheme().getMinorFont().getEastAsian());

			if (shape.getDiagram() != null) {
				Font font = shape.getDiagram().getFonts().getByName(charModel.getAsianFontName().getValue());
				if (font != null) {
					charModel.getAsianFont().setValue(font.getID());
				}
			}
		}

		if ("Themed".equals(charModel.getFontName().getValue())) {
			charModel.getFontName().setValue(getStyleResolver().getFontScheme().getMinorFont().getLatin());

			if (shape.getDiagram() != null) {
				Font font = shape.getDiagram().getFonts().getByName(charModel.getFontName().getValue());
				if (font != null) {
					charModel.getFont().setValue(font.getID());
				}
			}
		}

		if ("Themed".equals(charModel.getComplexScriptFontName().getValue())) {
			charModel.getComplexScriptFontName().setValue(getStyleResolver().getFontScheme().getMinorFont().getComplexScript());

			if (shape.getDiagram() != null) {
				Font font = shape.getDiagram().getFonts().getByName(charModel.getComplexScriptFontName().getValue());
				if (font != null) {
					charModel.getComplexScriptFont().setValue(font.getID());
				}
			}
		}

		return charModel;
	}

	public Char getCharacter(int index) throws Exception {
		// The themed route is taken only when the theme applies and the document setup also allows
		// it: no diagram, a doc scope whose count is not exactly 1, or a single scope entry that
		// has a theme.
		if (useThemeStyle() && (shape.getDiagram() == null || shape.getDiagram().getDocScope().getCount() != 1 || (((PageData) shape.getDiagram().getDocScope()
				.get(0)).theme != null))) {
			return getThemedChar(index);
		}

		boolean themedChar = false;
		boolean isMasterHidden = isMasterHidden();
		Char charModel = ShapeMerger.getMergedChar(index, shape);

		// When the shape has no own color at the index (missing, undefined or themed) and the
		// merged color is still unresolved, the theme's character style is applied and themedChar
		// records that.
		if (needsThemeColor(charModel, isMasterHidden, index)) {
			themeStyle.applyCharStyle(charModel, styleRef, isMasterHidden);
			themedChar = true;
		}

		// After a theme application that left the color black, with a color-scheme index of 65535,
		// a color may come from the referenced master's user cells through applyUserColor.
		if (charModel != null && "#000000".equals(charModel.getColor().getValue()) && (themeStyle != null) && (styleRef.getColorSchemeIndex().getValue() == 65535)
				&& themedChar) {
			applyUserColor(charModel);
		}

		if (charModel != null) {
			// When both the fill and line matrices are 101, the shape has an own character at the
			// index whose color is undefined, and the merged color is "0" or "Themed", a fixed
			// color "#4F88BB" is set.
			if (styleRef != null && styleRef.getFillMatrix().getValue() == 101 && styleRef.getLineMatrix().getValue() == 101
					&& shape.getChars() != null && shape.getChars().getCount() > index && shape.getChars().get(index).getColor().isUndefined()
					&& (charModel.getColor() == null || "0".equals(charModel.getColor().getValue())
							|| "Themed".equals(charModel.getColor().getValue()))) {
				charModel.getColor().setValue("#4F88BB");
			} else if (themeStyle != null
					&& (((shape.getChars() != null && shape.getChars().getCount() > index && shape.getChars().get(index) != null && (getShape()
							.getChars().get(index).getColor().isUndefined() || shape.getChars().get(index).getColor().isThemed()))
							|| (charModel.getColor().isThemed() && shape.getMasterShape() != null && shape.getParentShape() != null) || (shape
								.getChars().getCount() == 0 && shape.getMasterShape() != null && getShape().getMasterShape().getChars() != null
								&& shape.getMasterShape().getChars().getCount() == 1 && shape.getLine().getLineColor().isUndefined() && getShape()
								.getMasterShape().getChars() != null && getShape().getMasterShape().getChars().get(0).getColor().isUndefined())) && !charModel
							.getSize().isUndefined())
					&& (shape.getMasterShape() == null || (shape.getMasterShape() != null && !"#ffffff".equals(shape.getMasterShape()
							.getTextBlock().getTextBkgnd().getValue())))) {
				// This runs only when theme style exists, the own or inherited color is still
				// open, the size is defined, and the master's text background is not "#ffffff".
				// The theme font color is then used for certain font-matrix values: 33 when style
				// bits 0x11 are clear, 65534 when the theme font style index is 33, 43, 34 when
				// the master's format lock is not 2, 35, and 59. It is skipped when the theme
				// style was already applied above.
				if ((styleRef.getFontMatrix().getValue() == 33
						&& (charModel.getStyle().getValue() & 0x11) == 0
						|| (styleRef.getFontMatrix().getValue() == 65534 && shape.getChars().getCount() > 0 && themeStyle.getFontStyle().getIndex() == 33)
						|| (styleRef.getFontMatrix().getValue() == 43) || (styleRef.getFontMatrix().getValue() == 34 && shape.getMasterShape() != null && shape
							.getMasterShape().getProtection().getLockFormat().getValue() != 2) || (styleRef.getFontMatrix().getValue() == 35) || (styleRef
						.getFontMatrix().getValue() == 59))
						&& !themedChar) {
					Color color = themeStyle.getFontReference().getColor();
					charModel.getColor().setValue(FormulaFormatter.formatColor(color));
				}

				// When the master has exactly one character and its color is themed, a
				// "BackCharColor" user cell on the shape wins over any color chosen above.
				if (shape.getMasterShape() != null && shape.getMasterShape().getChars() != null && shape.getMasterShape().getChars().getCount() == 1
						&& shape.getMasterShape().getChars().get(0).getColor().isThemed() && shape.getUsers() != null
						&& shape.getUsers().getByName("BackCharColor") != null) {
					charModel.getColor().setValue(shape.getUsers().getByName("BackCharColor").getValue().getVal());
				}
			}
		}

		// Font names are fixed up from the fully merged character collection. When that entry's
		// Latin and East Asian names are both "Themed" and no theme style was applied, font and
		// name come from the first stylesheet's first character entry.
		CharCollection chars = ShapeMerger.mergeChars(shape);
		if (chars.getCount() > index && charModel != null) {
			Char character = chars.get(index);

			// Otherwise, a merged font name of "Themed" whose font ID is still the
			// Integer.MIN_VALUE marker copies the font and name from the merged collection entry.
			if ("Themed".equals(character.getAsianFontName().getValue()) && "Themed".equals(character.getFontName().getValue()) && !themedChar) {
				if (shape.getDiagram() != null) {
					charModel.getFont().setValue(shape.getDiagram().getStyleSheets().get(0).getChars().get(0).getFont().getValue());
					charModel.getFontName().setValue(shape.getDiagram().getStyleSheets().get(0).getChars().get(0).getFontName().getValue());
				}
			} else if ("Themed".equals(charModel.getFontName().getValue()) && charModel.getFont().getValue() == Integer.MIN_VALUE) {
				charModel.getFont().setValue(character.getFont().getValue());
				charModel.getFontName().setValue(character.getFontName().getValue());
			}
		}

		return charModel;
	}

	public ParaFormat getParagraph(int index) throws Exception {
		return ShapeMerger.getMergedParagraph(index, shape);
	}

	public TabModel getTextStyle(int index) throws Exception {
		return ShapeMerger.getMergedTab(index, shape);
	}

	/**
	 * Uses the largest size among the shape's own characters only; master characters are not read.
	 * A largest size of 0 returns defaultSize.
	 */
	public double getEffectiveFontSize(float defaultSize) {
		double maxSize = 0;
		if (shape.getChars() != null) {
			for (Char chr : shape.getChars()) {
				if (chr.getSize().getValue() > maxSize) {
					maxSize = chr.getSize().getValue();
				}
			}
		}

		if (maxSize == 0) {
			return defaultSize;
		}

		// This local shadows the field scale. It is page scale divided by drawing scale, so a size
		// of 12 with page scale 1 and drawing scale 2 gives 12 / 0.5 = 24. The division is applied
		// only when both the context page and the shape's page exist.
		double scale = 1f;
		if (page != null && shape.getPage() != null) {
			scale = (1d / page.getSheet().getPageProps().getDrawingScale().getValue()) * page.getSheet().getPageProps().getPageScale().getValue();
		}

		return maxSize / scale;
	}
	
	public Field getField(int index) {
		Field result = (shape.getFields() == null) ? null : shape.getFields().getByIndex(index);
		int sheetFieldsCount = (shape.getFields() == null) ? 0 : shape.getFields().getCount();
		// The shape's own field is returned when there is no master, or when the field exists, has
		// a value, and any of several signals mark it as its own: a non-empty value, six or more
		// fields, a formula other than "Inh", some conditions on the first character, or the text
		// "null".
		if ((result != null
				&& (!StringUtil.areEqual(result.getValue().getUfev().getValueString(), "") || !result.isEmpty())
				&& result.getValue().getVal() != null
				&& (!StringUtil.areEqual(result.getValue().getVal(), "") || sheetFieldsCount >= 6
						|| !"Inh".equals(result.getValue().getUfev().getFormula())
						|| shape.getChars().getCount() != 0 && (shape.getChars() == null
								|| "#000000".equals(shape.getChars().get(0).getColor().getValue())
										&& shape.getChars().get(0).getStyle().getValue() != 34
										&& (!"#000000".equals(shape.getChars().get(0).getColor().getValue())
												|| !"Segoe UI".equals(shape.getChars().get(0).getFontName().getValue())))
						|| "null".equals(result.getValue().getUfev().getValueString())))
				|| shape.getMasterShape() == null) {
			return result;
		}

		// Otherwise the master's field at the same index is returned. That path expects the master
		// to have a field collection.
		Field masterField = shape.getMasterShape().getFields().getByIndex(index);
		// One exception: when the own field inherits ("Inh"), the master's formula refers to
		// User.ValueText, and the shape's ValueText user cell is empty, the own field is kept
		// instead of the master's.
		if ((masterField != null) && (masterField.getValue().getUfev().getFormula() != null) && result != null
				&& "Inh".equals(result.getValue().getUfev().getFormula())
				&& masterField.getValue().getUfev().getFormula().indexOf("User.ValueText") != -1) {
			UserProperty userProperty = shape.getUsers().getByName("ValueText");
			if (userProperty != null && "".equals(userProperty.getValue().getVal()))
				return result;
		}
		return masterField;
	}

	private void buildThemedLine() throws Exception {
		// Theme path of buildLine. Values come from the merged line properties, and any cell
		// flagged as themed falls back to the resolver's line defaults.
		LineShape inheritedLine = ShapeMerger.mergeLineProps(shape, false);
		CountAdapter lineDefaults = getStyleResolver().getLineDefaults();
		line = new LineAppearance();

		// A group member under color-scheme index 65535 with a themed dash type gets dash type 0
		// instead of the theme default.
		if (inGroup && styleRef != null && styleRef.getColorSchemeIndex().getValue() == 65535 && inheritedLine.getDashType().isThemed()) {
			line.setDashType(0);
		} else {
			line.setDashType(inheritedLine.getDashType().isThemed() ? lineDefaults.getDashType() : inheritedLine.getDashType().getValue());
		}
		
		// The transparency is read from the MiterLimit cell and the weight from the XOffset cell
		// of the merged line, as the getters are named.
		line.setTransparency(inheritedLine.getMiterLimit().getValue());
		// A themed weight takes the default divided by 914400; for example, 12700 gives about
		// 0.0139. A formula on the shape's own cell that contains "pt" is parsed and takes
		// priority over both.
		line.setWeight((inheritedLine.getXOffset().isThemed()) ? lineDefaults.getXOffset() / 914400.0F : ((float) inheritedLine.getXOffset().getValue()));
		if (shape.getLine().getXOffset().getUfe().getFormula().indexOf("pt") != -1) {
			line.setWeight((float) FormulaEvaluator.parseValue(shape.getLine().getXOffset().getUfe().getFormula()));
		}

		// Rounding comes from the merged Weight cell and is clamped so it is never negative.
		line.setRounding((float) inheritedLine.getWeight().getValue());
		if (line.getRounding() < 0) {
			line.setRounding(0.0F);
		}

		// Line mode is 0 when the merged Transparency cell equals 2, and 2 for any other value.
		line.setLineMode((inheritedLine.getTransparency().getValue() == 2) ? 0 : 2);

		// Begin and end arrows keep their own value only when it is defined and not themed;
		// otherwise the theme default is used.
		line.setBeginArrow((!(inheritedLine.getBeginArrow().isUndefined())
				&& (!inheritedLine.getBeginArrow().isThemed()))
				? inheritedLine.getBeginArrow().getValue()
				: lineDefaults.getBeginArrow());
		line.setEndArrow((!(inheritedLine.getEndArrow().isUndefined())
				&& (!inheritedLine.getEndArrow().isThemed()))
				? inheritedLine.getEndArrow().getValue()
				: lineDefaults.getEndArrow());

		line.setJoin(inheritedLine.getJoinType().getValue());
		line.setCap(inheritedLine.getCapType().getValue());

		// A standalone shape parses its line color and swaps in the resolver's line color when the
		// value is "Themed". A group member uses the shadow-fill foreground, or the empty color
		// when that fill's pattern is 0.
		if (!inGroup) {
			line.setColor(ShapeFilter.parseColor(inheritedLine.getLineColor().getValue(), shape.getDiagram().getColors()));

			if ("Themed".equals(inheritedLine.getLineColor().getValue())) {
				line.setColor(getStyleResolver().getLineColor());
			}
		} else {
			ShapeBounds fillToUse = getFill2();
			line.setColor((fillToUse.getFillPattern() == 0) ? Color.getEmpty() : fillToUse.getForeground());
		}
		// Arrow values whose low byte is 254 are turned into line-end shapes. This happens only
		// when the first geometry has at least two coordinates, and that geometry must be a
		// Geometry2. The end shapes copy the line color as it is here, before the alpha step
		// below.
		if ((line.getBeginArrow() & 255) == 254) { // arrow head type
			if (getGeometries().getCount() > 0) {
				Geometry2 geometry = (Geometry2) getGeometries().get(0);
				if (geometry.getCoordinates().getCount() > 1) {
					addLineEnd(inheritedLine, true);
				}
			}
		}
		if ((line.getEndArrow() & 255) == 254) { // arrow tail type
			if (getGeometries().getCount() > 0) {
				Geometry2 geometry = (Geometry2) getGeometries().get(0);
				if (geometry.getCoordinates().getCount() > 1) {
					addLineEnd(inheritedLine, false);
				}
			}
		}
		if ((line.getDashType() & 255) == 254) { // line pattern type
			if (getGeometries().getCount() > 0) {
				Geometry2 geometry = (Geometry2) getGeometries().get(0);
				if (geometry.getCoordinates().getCount() > 1) {
				}
			}
		}
		// A MiterLimit value of exactly 1 clears the color to empty.
		if (inheritedLine.getMiterLimit().getValue() == 1) {
			line.setColor(Color.getEmpty());
		}
		// Alpha is applied only to a fully opaque color: 255 − transparency × 255. A transparency
		// of 0.25 gives 191. A result outside 0–255, such as one from an unset transparency
		// marker, falls back to 255.
		if (((line.getColor().getA()) & 255) == 255) {
			int alpha = (int) (255 - (line.getTransparency() * 255.0));
			if (alpha > 255 || alpha < 0) {
				alpha = (int) (255);
			}
			Color color = line.getColor();
			line.setColor(Color.fromArgb(alpha, color));
		}
	}

	boolean useThemeStyle() throws Exception {
		
		// A color-scheme index of 65535 disables theme styling when the doc scope has no entry
		// with that ID. styleRef is set only when a diagram exists, so the diagram call is reached
		// only then.
		if (styleRef != null && styleRef.getColorSchemeIndex().getValue() == 65535 && shape.getDiagram().getDocScope().getById(65535) == null) {
			return false;
		}

		// Otherwise the theme applies only when initStyles found a theme style, a style reference
		// exists, and the resolver reports a theme.
		return (themeStyle != null && getStyleResolver().hasTheme() && styleRef != null);
	}

	private boolean needsThemeColor(Char charModel, boolean isMasterHidden, int index) {
		// True when the shape's own character at the index is missing or has an undefined or
		// themed color, and the merged color is undefined, "0", themed on a master-hidden shape,
		// or the formula THEMEVAL(). A theme style must also exist.
		return ((shape.getChars() == null || shape.getChars().getCount() <= index
				|| shape.getChars().get(index).getColor().isUndefined() || shape.getChars().get(index).getColor().isThemed()) && (charModel != null && (charModel
				.getColor().isUndefined()
				|| "0".equals(charModel.getColor().getValue())
				|| (isMasterHidden && charModel.getColor().isThemed()) || "THEMEVAL()".equals(charModel.getColor().getUfe().getFormula()))) && themeStyle != null);
	}

	/** Merge the various places line attributes can come from. */
	private void buildLine() throws Exception {
		// Theme resolution is done entirely by buildThemedLine; the steps below apply only without
		// a theme.
		if (useThemeStyle()) {
			buildThemedLine();
			return;
		}

		LineShape inheritedLine = ShapeMerger.mergeLine(shape);
		GeometryList sourceGeoms = getGeometries();

		line = new LineAppearance();
		line.setDashType(inheritedLine.getDashType().getValue());
		line.setTransparency(inheritedLine.getMiterLimit().getValue());
		line.setWeight((float) inheritedLine.getXOffset().getValue());

		// A formula containing "pt" on the shape's own line weight is parsed directly. Otherwise
		// an undefined inherited weight becomes 0.01.
		if (shape.getLine() != null && shape.getLine().getXOffset().getUfe().getFormula().indexOf("pt") != -1)
			line.setWeight((float) FormulaEvaluator.parseValue(shape.getLine().getXOffset().getUfe().getFormula()));
		else if (inheritedLine.getXOffset().isUndefined()) {
			line.setWeight(0.01f);

		}
		// On a page whose width value is 4, with drawing scale type 0, page scale equal to drawing
		// scale, and drawing size type 5, the weight is divided by 4. For example, 0.02 becomes
		// 0.005.
		if (getPage() != null && getPage().getPageWidth() == 4 && getPage().getSheet().getPageProps().getDrawingScaleType().getValue() == 0
				&& getPage().getSheet().getPageProps().getPageScale().getValue() == getPage().getSheet().getPageProps().getDrawingScale().getValue()
				&& getPage().getSheet().getPageProps().getDrawingSizeType().getValue() == 5)
			line.setWeight(line.getWeight() / (float) getPage().getPageWidth());

		// Rounding is clamped to non-negative, line mode is 0 only for a Transparency value of 2,
		// and undefined arrows become 0.
		line.setRounding((float) inheritedLine.getWeight().getValue());
		if (line.getRounding() < 0.0)
			line.setRounding(0.0f);

		line.setLineMode((inheritedLine.getTransparency().getValue() == 2) ? 0 : 2);
		line.setBeginArrow(inheritedLine.getBeginArrow().isUndefined() ? 0 : inheritedLine.getBeginArrow().getValue());
		line.setEndArrow(inheritedLine.getEndArrow().isUndefined() ? 0 : inheritedLine.getEndArrow().getValue());
		line.setJoin(inheritedLine.getJoinType().getValue());
		line.setCap(inheritedLine.getCapType().getValue());

		// Transparency value 1 with both arrows at 0 sets end style 2.
		if (inheritedLine.getTransparency().getValue() == 1 && inheritedLine.getBeginArrow().getValue() == 0 && inheritedLine.getEndArrow().getValue() == 0)
			line.setEndStyle(2);

		// For a standalone shape without a diagram, the color is not set here and keeps
		// LineAppearance's initial value.
		if (!inGroup) {
			if (shape.getDiagram() != null)
				line.setColor(ShapeFilter.parseColor(inheritedLine.getLineColor().getValue(), shape.getDiagram().getColors()));

			// A "Themed" color becomes black when there is no theme style, when the shape's fill
			// is white or undefined over a black background, or when the master is hidden.
			if ("Themed".equals(inheritedLine.getLineColor().getValue()) && (themeStyle == null || (shape.getFill() != null && ("#ffffff".equals(shape
					.getFill().getFillForegnd().getValue()) || shape.getFill().getFillForegnd().isUndefined()) && "#000000".equals(shape.getFill()
					.getFillBkgnd().getValue())) || shape.isMasterHidden()))
				line.setColor(Color.getBlack());
		} else
			line.setColor(getFill2().getForeground());

		// A group member's color, which came from the shadow fill, is then adjusted by the theme
		// line style when a theme exists.
		if (inGroup && themeStyle != null)
			themeStyle.applyLineStyle(line, styleRef);

		// The theme line weight is applied only when the style reference defines one and the
		// weight formula references THEMEVAL("LineWeight".
		if (themeStyle != null && !styleRef.getLineWeight().isUndefined()
				&& inheritedLine.getXOffset().getUfe().getFormula().indexOf("THEMEVAL(\"LineWeight\"") != -1)
			themeStyle.applyLineWeight(line, styleRef.getLineWeight().getValue());

		// Low byte 254 on an arrow creates a line-end child shape at that end. This needs at least
		// two coordinates in the first geometry.
		if ((line.getBeginArrow() & 255) == 254 && sourceGeoms.getCount() > 0 && ((Geometry2) sourceGeoms.get(0)).getCoordinates().getCount() > 1) {
			addLineEnd(inheritedLine, true);
		}
		if ((line.getEndArrow() & 255) == 254 && sourceGeoms.getCount() > 0 && ((Geometry2) sourceGeoms.get(0)).getCoordinates().getCount() > 1) {
			addLineEnd(inheritedLine, false);
		}
		// Dash type low byte 254 repeats a pattern master along the path, but only when the
		// diagram has line patterns enabled.
		if ((line.getDashType() & 255) == 254 && shape.getDiagram() != null && shape.getDiagram().isLinePatternsEnabled() && sourceGeoms.getCount() > 0
				&& ((Geometry2) sourceGeoms.get(0)).getCoordinates().getCount() > 1) {
			addArrowHeads(inheritedLine);
		}
		// Dash low byte 1, line mode 2, an undefined own end arrow, a theme, and a master whose
		// four misc flags are all 2 together force end arrow 4.
		if ((line.getDashType() & 255) == 1 && line.getLineMode() == 2 && shape.getLine() != null && shape.getLine().getEndArrow().isUndefined() && themeStyle != null
				&& shape.getMasterShape() != null && shape.getMasterShape().getMisc().getNoLiveDynamics().getValue() == 2
				&& shape.getMasterShape().getMisc().getNoAlignBox().getValue() == 2 && shape.getMasterShape().getMisc().getNoObjHandles().getValue() == 2
				&& shape.getMasterShape().getMisc().getNoCtlHandles().getValue() == 2)
			line.setEndArrow(4);

		// The same empty-color and alpha rules as in the theme path close the method. Here they
		// run after the line-end shapes have been created.
		if (inheritedLine.getMiterLimit().getValue() == 1) {
			line.setColor(Color.getEmpty());
		}
		if (((line.getColor().getA()) & 255) == 255) {
			int alpha = (int) (255 - (line.getTransparency() * 255.0));
			if (alpha > 255 || alpha < 0) {
				alpha = (int) (255);
			}
			Color color = line.getColor();
			line.setColor(Color.fromArgb(alpha, color));
		}

	}

	LineShape getLineStyle() throws Exception {
		// Returns the merged line description with its themed cells replaced by theme defaults and
		// their themed flags cleared. The color is replaced by the formatted theme line color, but
		// its flag is not changed. Without a theme, the merged cells are returned as they are.
		LineShape resolvedLine = ShapeMerger.mergeLine(shape);

		if (useThemeStyle()) {
			CountAdapter lineDefaults = getStyleResolver().getLineDefaults();
			if (resolvedLine.getDashType().isThemed()) {
				resolvedLine.getDashType().setValue(lineDefaults.getDashType());
				resolvedLine.getDashType().setThemed(false);
			}

			if (resolvedLine.getXOffset().isThemed()) {
				// Same scaling as buildThemedLine: the default is divided by 914400.
				resolvedLine.getXOffset().setValue(lineDefaults.getXOffset() / 914400.0F);
				resolvedLine.getXOffset().setThemed(false);
			}

			if (resolvedLine.getBeginArrow().isUndefined() || resolvedLine.getBeginArrow().isThemed()) {
				resolvedLine.getBeginArrow().setValue(lineDefaults.getBeginArrow());
				resolvedLine.getBeginArrow().setThemed(false);
			}

			if (resolvedLine.getEndArrow().isUndefined() || resolvedLine.getEndArrow().isThemed()) {
				resolvedLine.getEndArrow().setValue(lineDefaults.getEndArrow());
				resolvedLine.getEndArrow().setThemed(false);
			}

			if (resolvedLine.getLineColor().isThemed()) {
				resolvedLine.getLineColor().setValue(FormulaFormatter.formatColor(getStyleResolver().getLineColor()));
			}
		}

		return resolvedLine;
	}

	private TextBounds computeBounds(float width, float height) throws Exception {
		// Computes the geometry's bounding box. The box starts inverted, so any coordinate that is
		// read replaces the extremes.
		double left = Double.MAX_VALUE, right = -Double.MAX_VALUE, bottom = Double.MAX_VALUE, top = -Double.MAX_VALUE;
		boolean hasEmbedded = false;

		for (Object geometry : getGeometries()) {
			for (Coordinate coord : ((Geometry2) geometry).getCoordinates()) {
				// Begin, line-to and polyline coordinates are taken as absolute values. Line-to2
				// and move-to values are multiplied by the shape's width and height, so 0.5 on a
				// 2-wide shape gives 1.
				if (coord instanceof BeginCoordinate) {
					bottom = Math.min(bottom, CoordinateUtil.as(coord, BeginCoordinate.class).getY().getValue());
					top = Math.max(top, CoordinateUtil.as(coord, BeginCoordinate.class).getY().getValue());
					left = Math.min(left, CoordinateUtil.as(coord, BeginCoordinate.class).getX().getValue());
					right = Math.max(right, CoordinateUtil.as(coord, BeginCoordinate.class).getX().getValue());
				} else {
					if (coord instanceof GeometryLineTo) {
						bottom = Math.min(bottom, CoordinateUtil.as(coord, GeometryLineTo.class).getY().getValue());
						top = Math.max(top, CoordinateUtil.as(coord, GeometryLineTo.class).getY().getValue());
						left = Math.min(left, CoordinateUtil.as(coord, GeometryLineTo.class).getX().getValue());
						right = Math.max(right, CoordinateUtil.as(coord, GeometryLineTo.class).getX().getValue());
					} else {
						if (coord instanceof GeometryLineTo2) {
							bottom = Math.min(bottom, CoordinateUtil.as(coord, GeometryLineTo2.class).getY().getValue() * height);
							top = Math.max(top, CoordinateUtil.as(coord, GeometryLineTo2.class).getY().getValue() * height);
							left = Math.min(left, CoordinateUtil.as(coord, GeometryLineTo2.class).getX().getValue() * width);
							right = Math.max(right, CoordinateUtil.as(coord, GeometryLineTo2.class).getX().getValue() * width);
						} else {
							if (coord instanceof GeometryMoveTo) {
								bottom = Math.min(bottom, CoordinateUtil.as(coord, GeometryMoveTo.class).getY().getValue() * height);
								top = Math.max(top, CoordinateUtil.as(coord, GeometryMoveTo.class).getY().getValue() * height);
								left = Math.min(left, CoordinateUtil.as(coord, GeometryMoveTo.class).getX().getValue() * width);
								right = Math.max(right, CoordinateUtil.as(coord, GeometryMoveTo.class).getX().getValue() * width);
							} else {
								if (coord instanceof PolylineSegment) {
									bottom = Math.min(bottom, CoordinateUtil.as(coord, PolylineSegment.class).getY().getValue());
									top = Math.max(top, CoordinateUtil.as(coord, PolylineSegment.class).getY().getValue());
									left = Math.min(left, CoordinateUtil.as(coord, PolylineSegment.class).getX().getValue());
									right = Math.max(right, CoordinateUtil.as(coord, PolylineSegment.class).getX().getValue());
								} else {
									// Any other coordinate type, such as an arc or a curve, marks
									// the geometry as not measurable and forces the fallback
									// below.
									hasEmbedded = true;
								}
							}
						}
					}
				}
			}
		}

		// Without any measurable point, or with an unmeasurable coordinate, the box is the whole
		// shape at the origin. In both branches a side that rounds to 0 at three decimals becomes
		// 1. For example, the points (0, 0) and (2, 0) give (0, 0, 2, 1).
		if (top == -Double.MAX_VALUE || bottom == Double.MAX_VALUE || right == -Double.MAX_VALUE || left == Double.MAX_VALUE || hasEmbedded) {
			return new TextBounds(0F, 0F, (MathUtil.round(width, 3) == 0) ? 1.0f : width, (MathUtil.round(height, 3) == 0) ? 1.0f : height);
		} else {
			return new TextBounds((float) left, (float) bottom, (MathUtil.round(right - left, 3) == 0) ? 1.0f : (float) (right - left), (MathUtil.round(
					top - bottom, 3) == 0) ? 1.0f : (float) (top - bottom));
		}
	}

	private void applyUserColor(Char charModel) {
		try {
			// Only a color-scheme formula containing "USE" and both braces is read. Any exception
			// along the way, including a missing master, is swallowed and the color is left as it
			// was.
			String formula = styleRef.getColorSchemeIndex().getUfe().getFormula();
			if (formula.indexOf("USE") != -1) {
				int begin = formula.indexOf("{");
				int end = formula.indexOf("}");

				if (begin != -1 && end != -1) {
					// Takes the text strictly between the first "{" and the first "}". With "{" at
					// index 5 and "}" at index 9, this is substring(6, 9).
					String guid = formula.substring(begin + 1, (begin + 1) + ((end - begin) - 1));
					Master master = shape.getDiagram().getMasters().getByUniqueId(guid);

					if (master != null) {
						for (Object user : master.getShapes().get(0).getUsers()) {
							UserProperty up = (UserProperty) user;
							// The accent color is copied only for a shape with no master whose
							// color is still "#000000". The first matching user cell wins.
							if (shape.getMaster() == null && "#000000".equals(charModel.getColor().getValue()) && up.getNameU().equals("msvThemeAccentColor")) {
								charModel.getColor().setValue(up.getValue().getVal());
								return;
							}
						}
					}
				}
			}
		} catch (Exception ignored) {
		}
	}

	private void applyAccentColor(boolean isGradient) {
		try {
			String formula = styleRef.getColorSchemeIndex().getUfe().getFormula();
			// The accent slot is the master's color index minus 1, so index 0 gives −1. The method
			// expects shape.getMaster() to be non-null; any exception is swallowed.
			int accentID = shape.getMaster().getColorIndex() - 1;

			if (formula.indexOf("USE") != -1) {
				int begin = formula.indexOf("{");
				int end = formula.indexOf("}");

				if (begin != -1 && end != -1) {
					String guid = formula.substring(begin + 1, (begin + 1) + ((end - begin) - 1));
					Master master = shape.getDiagram().getMasters().getByUniqueId(guid);
					if (master != null) {
						// A negative fill pattern is raised to 1 before any color is chosen.
						if (fill.getFillPattern() < 0) {
							fill.setFillPattern(1);
						}
						for (Object user : master.getShapes().get(0).getUsers()) {
							UserProperty up = (UserProperty) user;
							// The switch runs for each user cell in order. Slot 0 wants the first
							// accent cell, slots 1 and 8 the second, slots 2 and −1 the third, and
							// slot 9 the fourth. The first matching cell sets the foreground and
							// returns.
							switch (accentID) {
							case 0:
								if (up.getNameU().equals("msvThemeAccentColor")) {
									fill.setForeground(ColorParser.parse(up.getValue().getVal()));
									return;
								}
								break;
							case 1:
							case 8:
								if (up.getNameU().equals("msvThemeAccentColor2")) {
									fill.setForeground(ColorParser.parse(up.getValue().getVal()));
									return;
								}
								break;
							case 2:
								if (up.getNameU().equals("msvThemeAccentColor3")) {
									fill.setForeground(ColorParser.parse(up.getValue().getVal()));
									return;
								}
								break;
							case -1:
								// For slots −1 and 9 in gradient mode with an empty foreground, a
								// color-table entry is used instead: count − 3 for slot −1 and
								// count − 2 for slot 9. This returns on the first user cell.
								if (isGradient && fill.getForeground().isEmpty()) {
									fill.setForeground(getColorEntries().getEntry(getColorEntries().getCount() - 3).getColor());
									return;
								}
								if (up.getNameU().equals("msvThemeAccentColor3")) {
									fill.setForeground(ColorParser.parse(up.getValue().getVal()));
									return;
								}
								break;
							case 9:
								if (isGradient && fill.getForeground().isEmpty()) {
									fill.setForeground(getColorEntries().getEntry(getColorEntries().getCount() - 2).getColor());
									return;
								}
								if (up.getNameU().equals("msvThemeAccentColor4")) {
									fill.setForeground(ColorParser.parse(up.getValue().getVal()));
									return;
								}
								break;
							}
						}
					}
				}
			}
		} catch (Exception ignored) {
		}
	}

	private void applyGradientDefaults(ColorScheme fillToUse) throws Exception {
		// Fills only the parts of a gradient that are still unset, using the first stylesheet's
		// gradient. Nothing happens when that stylesheet has no gradient.
		if (fillToUse == null) {
			return;
		}

		StyleSheet gradients = shape.getDiagram().getStyleSheets().getStyleSheet(0);
		if (gradients == null || gradients.getFill() == null || gradients.getFill().getGradientFill() == null) {
			return;
		}

		ColorScheme gradient = gradients.getFill().getGradientFill();

		// Mode 0, an angle of −Double.MAX_VALUE and a direction of Integer.MIN_VALUE count as
		// unset. Stops are deep-cloned only when the target has none, so an existing stop list is
		// never extended.
		if (fillToUse.getGradientMode().getValue() == 0) {
			fillToUse.getGradientMode().setValue(gradient.getGradientMode().getValue());
		}

		if (fillToUse.getAngle().getValue() == -Double.MAX_VALUE) {
			fillToUse.getAngle().setValue(gradient.getAngle().getValue());
		}

		if (fillToUse.getDirection().getValue() == Integer.MIN_VALUE) {
			fillToUse.getDirection().setValue(gradient.getDirection().getValue());
		}

		if (fillToUse.getStops().getCount() == 0) {
			for (Object item : gradient.getStops()) {
				MarkupNode stop = (MarkupNode) item;
				fillToUse.getStops().add((MarkupNode) stop.deepClone());
			}
		}
	}

	private void buildFillFromDiagram() throws Exception {
		// Theme path of buildFill. Values come from the merged fill style, and themed cells are
		// resolved through the style resolver's fill source.
		Fill inheritedFill = ShapeMerger.mergeFillStyleProps(shape, false);
		fill = new ShapeBounds();

		VisioDocument vd = shape.getDiagram();
		if (!inheritedFill.getFillBkgnd().isThemed()) {
			fill.setBackground(ShapeFilter.parseColor(inheritedFill.getFillBkgnd().getValue(), vd.getColors()));
		}

		// When the document has no stylesheets and the foreground value is empty, "1" is written
		// into the merged cell before it is parsed. A themed foreground is held as white until the
		// fill source resolves it.
		if (!inheritedFill.getFillForegnd().isThemed()) {
			if (vd.getStyleSheets().getCount() == 0 && inheritedFill.getFillForegnd().getValue().length() == 0) {
				inheritedFill.getFillForegnd().setValue("1");
			}
			fill.setForeground(ShapeFilter.parseColor(inheritedFill.getFillForegnd().getValue(), vd.getColors()));
		} else {
			fillThemed = true;
			fill.setForeground(Color.getWhite());
		}

		// A themed pattern marks the fill as themed, and so does a themed foreground transparency
		// when the pattern is nonzero and the foreground formula uses THEMEVAL. Pattern 0 resets
		// the flag, though later steps for a solid, picture or gradient source can set it again.
		if (inheritedFill.getFillPattern().isThemed()
				|| (inheritedFill.getFillForegndTrans().isThemed() && inheritedFill.getFillPattern().getValue() != 0 && inheritedFill.getFillForegnd()
						.getUfe().getFormula().indexOf("THEMEVAL") != -1)) {
			fillThemed = true;
		}

		if (inheritedFill.getFillPattern().getValue() == 0) {
			fillThemed = false;
		}

		fill.setFillPattern(inheritedFill.getFillPattern().isThemed() ? getStyleResolver().getFillPattern() : inheritedFill.getFillPattern().getValue());
		// Pattern 254 takes its name from a formula of the form USE("name"). For USE("Dots"),
		// substring(5, 9) gives Dots.
		if (fill.getFillPattern() == 254) {// pattern type
			String path = inheritedFill.getFillPattern().getUfe().getFormula();
			if (path != null && path.startsWith("USE(\"") && path.endsWith("\")")) {
				fill.setPatternName(path.substring(5, 5 + ((path.length() - 2) - 5)));
			}
		}
		if (!inGroup) {
			fill.setFillProps(ShapeMerger.mergeFillProps(shape, false));
			FillSource fillToUse = getStyleResolver().getFillSource();

			// What replaces the themed cells depends on the theme fill source. A solid source
			// fills the back and fore colors, a picture source fills only the fore color, and a
			// gradient source fills angle, mode, stops and colors.
			if (fillToUse instanceof SolidFillSource) {
				SolidFillSource solid = (SolidFillSource) fillToUse;
				if (inheritedFill.getFillBkgnd().isThemed()) {
					fill.setBackground(getStyleResolver().resolveColor(solid.getBackColor(), solid.getBackParams()));
				}

				if (inheritedFill.getFillForegnd().isThemed()) {
					fillThemed = true;
					fill.setForeground(getStyleResolver().resolveColor(solid.getForeColor(), solid.getForeParams()));
				}
			} else if (fillToUse instanceof PictureFillSource) {
				PictureFillSource picture = (PictureFillSource) fillToUse;
				if (inheritedFill.getFillForegnd().isThemed()) {
					if (inheritedFill.getFillPattern().getValue() != 0) {
						fillThemed = true;
					}
					fill.setForeground(getStyleResolver().resolveColor(picture.getColor(), picture.getForeParams()));
				}
			} else if (fillToUse instanceof GradientFillSource) {
				GradientFillSource gradient = (GradientFillSource) fillToUse;
				ColorScheme fillScheme = fill.getGradientFill();

				// A themed angle comes from the linear gradient's angle divided by 60000, with
				// 3600000 used when there is none. That default gives 60 degrees before AngleUtil
				// converts it.
				if (fillScheme.getAngle().isThemed()) {
					fillScheme.getAngle().setValue(AngleUtil.fromDegrees((gradient.getLinear() != null ? gradient.getLinear().getAngle() : 3600000) / 60000.0));
				}

				if (fillScheme.getGradientMode().isThemed()) {
					fillScheme.getGradientMode().setValue(2);
				}
				// Derived stops are merged by index. Positions beyond the existing stops are
				// appended as clones. Existing stops take only their themed color, position and
				// transparency from the theme.
				GradientStopList derivedStops = getStyleResolver().getGradientStops(gradient);
				int gradientStopsCount = Math.max(derivedStops.getCount(), fillScheme.getStops().getCount());

				for (int i = 0; i < gradientStopsCount && i < derivedStops.getCount(); i++) {
					MarkupNode derived = derivedStops.getStop(i);
					if (i >= fillScheme.getStops().getCount()) {
						fillScheme.getStops().add((MarkupNode) derived.deepClone());
					} else {
						if (fillScheme.getStops().getStop(i).getColor().isThemed()) {
							fillThemed = true;
							fillScheme.getStops().getStop(i).setColor((ColorValue) derived.getColor().deepClone());
						}

						if (fillScheme.getStops().getStop(i).getPosition().isThemed()) {
							fillScheme.getStops().getStop(i).setPosition((MarkerD) derived.getPosition().deepClone());
						}

						if (fillScheme.getStops().getStop(i).getTransparency().isThemed()) {
							fillScheme.getStops().getStop(i).setTransparency((MarkerD) derived.getTransparency().deepClone());
						}

						// Merging stops at the first stop after index 0 whose position is exactly
						// 1, so any later derived stops are dropped.
						if (i >= 1 && fillScheme.getStops().getStop(i).getPosition().getValue() == 1) {
							break;
						}
					}
				}

				if (inheritedFill.getFillBkgnd().isThemed()) {
					fill.setBackground(getStyleResolver().getBackgroundColor());
				}

				if (inheritedFill.getFillForegnd().isThemed()) {
					fillThemed = true;
					fill.setForeground(((StyleColorItem) getStyleResolver().getFillStyles().getItems().get(0)).getColor());
				}

				if (inheritedFill.getFillBkgndTrans().isThemed()) {
					fill.setBackgroundTransparency(0d);
				}

				if (inheritedFill.getFillForegndTrans().isThemed()) {
					fill.setForegroundTransparency(0d);
				}
			}

			applyGradientDefaults(fill.getGradientFill());

			// When the shape's own pattern is not 1, it has gradient stops, and the resolved
			// gradient has exactly two stops with equal color and transparency, the gradient is
			// collapsed into a solid fill. For example, two "#336699" stops at transparency 0
			// become pattern 1 with that foreground.
			if (shape.getFill().getFillPattern().getValue() != 1 && shape.getFill().getGradientFill().getStops().getCount() > 0
					&& fill.getGradientFill().getStops().getCount() == 2) {
				GradientStopList stops = fill.getGradientFill().getStops();
				if (StringUtil.areEqual(stops.getStop(0).getColor().getValue(), stops.getStop(1).getColor().getValue())
						&& (stops.getStop(0).getTransparency().getValue() == stops.getStop(1).getTransparency().getValue())) {
					fill.setForeground(ShapeFilter.parseColor(stops.getStop(0).getColor().getValue(), shape.getDiagram().getColors()));
					fill.setFillPattern(1);
					fill.getGradientFill().getStops().clear();
				}
			}

			// The bounds come from computeBounds, so they can be narrower than the shape when the
			// geometry is inset.
			fill.setBounds(computeBounds((float) xForm.getWidth().getValue(), (float) xForm.getHeight().getValue()));
			fill.setForegroundTransparency(inheritedFill.getFillForegndTrans().getValue());
			// A transparency of exactly 1 empties the color before the alpha step.
			if (fill.getForegroundTransparency() == 1) {
				fill.setForeground(Color.getEmpty());
			}
			fill.setBackgroundTransparency(inheritedFill.getFillBkgndTrans().getValue());
			if (fill.getBackgroundTransparency() == 1) {
				fill.setBackground(Color.getEmpty());
			}

			// Alpha is 255 − transparency × 255, with out-of-range results clamped to 255.
			// Transparency 0.5 gives 127.
			int alpha2 = (int) (255 - (fill.getBackgroundTransparency() * 255.0));
			if (alpha2 > 255 || alpha2 < 0) {
				alpha2 = (int) (255);
			}
			int alpha3 = (int) (255 - (fill.getForegroundTransparency() * 255.0));
			if (alpha3 > 255 || alpha3 < 0) {
				alpha3 = (int) (255);
			}

			fill.setBackground(Color.fromArgb(alpha2, fill.getBackground()));
			fill.setForeground(Color.fromArgb(alpha3, fill.getForeground()));

			// Shadow cells are copied as they are. A theme effect with no shadow pattern
			// (Integer.MIN_VALUE) turns the pattern on as 1.
			fill.getShadowShow().setValue(inheritedFill.getShapeShdwShow().getValue());
			fill.setShadowPattern(inheritedFill.getShdwPattern().getValue());
			fill.setShadowOffsetX(inheritedFill.getShapeShdwOffsetX().getValue());
			fill.setShadowOffsetY(inheritedFill.getShapeShdwOffsetY().getValue());
			fill.setShadowScale(inheritedFill.getShapeShdwScaleFactor().getValue());
			fill.setShadowObliqueAngle(inheritedFill.getShapeShdwObliqueAngle().getValue());
			fill.getShadowType().setValue(inheritedFill.getShapeShdwType().getValue());

			if (getStyleResolver().getEffect() != null && fill.getShadowPattern() == Integer.MIN_VALUE) {
				fill.setShadowPattern(1);
			}

			if (!inheritedFill.getShdwForegnd().isThemed()) {
				fill.setShadowForeground(ShapeFilter.parseColor(inheritedFill.getShdwForegnd().getValue(), shape.getDiagram().getColors()));
			}

			// A positive shadow transparency sets the shadow color's alpha to (1 − t) × 255. For
			// example, t = 0.4 gives 153.
			if (inheritedFill.getShdwForegndTrans().getValue() > 0d && fill.getShadowForeground() != null) {
				fill.setShadowForeground(Color.fromArgb((int) ((1 - inheritedFill.getShdwForegndTrans().getValue()) * 255.0), fill.getShadowForeground()));
			}

			fill.setShadowBackground(ShapeFilter.parseColor(inheritedFill.getShdwBkgnd().getValue(), shape.getDiagram().getColors()));

			if (inheritedFill.getShdwBkgndTrans().getValue() > 0d && fill.getShadowBackground() != null) {
				fill.setShadowBackground(Color.fromArgb((int) ((1 - inheritedFill.getShdwBkgndTrans().getValue()) * 255.0), fill.getShadowBackground()));
			}
		} else {
			// Group-member branch: the fill describes the shadow. Its offsets are copied only when
			// not themed, so themed ones can be derived from the theme effect below.
			fill.getShadowShow().setValue(inheritedFill.getShapeShdwShow().getValue());
			fill.setShadowPattern(inheritedFill.getShdwPattern().getValue());

			if (!inheritedFill.getShapeShdwOffsetX().isThemed()) {
				fill.setShadowOffsetX(inheritedFill.getShapeShdwOffsetX().getValue());
			}

			if (!inheritedFill.getShapeShdwOffsetY().isThemed()) {
				fill.setShadowOffsetY(inheritedFill.getShapeShdwOffsetY().getValue());
			}

			fill.setShadowScale(inheritedFill.getShapeShdwScaleFactor().getValue());
			fill.setShadowObliqueAngle(inheritedFill.getShapeShdwObliqueAngle().getValue());
			fill.getShadowType().setValue(inheritedFill.getShapeShdwType().getValue());
			fill.setShadowBlur(inheritedFill.getShapeShdwBlur().isThemed() ? 0.0 : inheritedFill.getShapeShdwBlur().getValue());

			// The effect's blur, direction and distance are read between prepare and release. The
			// direction is turned from degrees to radians and the distance is divided by 96.
			EffectInfo styleEffects = getStyleResolver().getEffect();
			if (styleEffects != null) {
				styleEffects.prepare();

				double blurRadius = styleEffects.getBlurRadius();
				double shadowAngle = ((Math.PI * styleEffects.getDirection()) / 180D);
				double shadowDistance = (styleEffects.getDistance() / 96D);

				styleEffects.release();

				EffectParams shadowParams = styleEffects.getShadowParams();
				if (fill.getShadowType().getValue() == 1 || fill.getShadowType().getValue() == 0) {
					fill.getShadowType().setValue(1);

					if (fill.getShadowPattern() == Integer.MIN_VALUE) {
						fill.setShadowPattern(1);
					}

					// Unset offsets become polar offsets: x = d·cos(angle) and y = −d·sin(angle).
					// A distance of 96 at 90° gives about (0, −1). This applies only to shadow
					// type 0 or 1, which is normalized to 1.
					if (fill.getShadowOffsetX() == -Double.MAX_VALUE) {
						fill.setShadowOffsetX(shadowDistance * Math.cos(shadowAngle));
					}

					if (fill.getShadowOffsetY() == -Double.MAX_VALUE) {
						fill.setShadowOffsetY((-shadowDistance) * Math.sin(shadowAngle));
					}

					if (fill.getShadowScale() == -Double.MAX_VALUE) {
						fill.setShadowScale(1.0D);
					}
				}

				if (inheritedFill.getShdwForegnd().isThemed()) {
					if (styleEffects.getColor() == null || styleEffects.getColor() == Color.getEmpty()) {
						fill.setForeground(getStyleResolver().resolveColor(Color.getEmpty(), shadowParams));
					} else {
						fill.setForeground(styleEffects.getColor());
					}
				}

				if (inheritedFill.getShapeShdwBlur().isThemed()) {
					fill.setShadowBlur(blurRadius);
				}

				// The effect's alpha sets a multiplier of 1 − alpha / 100000 on the shadow
				// transparency, which is set to 1 first when it is themed or unset. Alpha 60000
				// gives 0.4, which later becomes a foreground alpha of 153. The value is written
				// into the merged fill object.
				if (shadowParams.getAlpha() > 0) {
					double intensity = 1.0 - shadowParams.getAlpha() / 100000.0;
					if (inheritedFill.getShdwForegndTrans().isThemed()
							|| inheritedFill.getShdwForegndTrans().getValue() == -Double.MAX_VALUE) {
						inheritedFill.getShdwForegndTrans().setValue(1.0d);
					}
					inheritedFill.getShdwForegndTrans().setValue((inheritedFill.getShdwForegndTrans().getValue() * (intensity)));
				}
			}

			// An explicit shadow color overrides any color taken from the effect. A themed one
			// with no effect becomes black.
			if (!inheritedFill.getShdwForegnd().isThemed()) {
				fill.setForeground(ShapeFilter.parseColor(inheritedFill.getShdwForegnd().getValue(), shape.getDiagram().getColors()));
			} else if (styleEffects == null) {
				fill.setForeground(Color.getBlack());
			}

			if (inheritedFill.getShdwForegndTrans().getValue() > 0d) {
				fill.setForeground(Color.fromArgb((int) ((1 - inheritedFill.getShdwForegndTrans().getValue()) * 255.0), fill.getForeground()));
			}

			if (!inheritedFill.getShdwBkgnd().isThemed()) {
				fill.setBackground(ShapeFilter.parseColor(inheritedFill.getShdwBkgnd().getValue(), shape.getDiagram().getColors()));
			}

			if (inheritedFill.getShdwBkgndTrans().getValue() > 0d) {
				fill.setBackground(Color.fromArgb((int) ((1 - inheritedFill.getShdwBkgndTrans().getValue()) * 255.0), fill.getBackground()));
			}
			// A themed or unset shadow pattern becomes 1 when the effect style has a shadow, and 0
			// otherwise.
			if (inheritedFill.getShdwPattern().isThemed() || inheritedFill.getShdwPattern().getValue() == Integer.MIN_VALUE) {
				if (getStyleResolver().getEffectStyle() != null
						&& getStyleResolver().getEffectStyle().getShadow() != null) {
					inheritedFill.getShdwPattern().setValue(1);
				} else {
					inheritedFill.getShdwPattern().setValue(0);
				}
			}
			// The shadow's pattern follows the shadow pattern unless the fill pattern is 0. It is
			// forced to 0 for shadow show 1 on a nested shape, for a shape without geometry, and
			// for a blur above 3.
			fill.setFillPattern(inheritedFill.getFillPattern().getValue() == 0 ? 0 : inheritedFill.getShdwPattern().getValue());
			if (inheritedFill.getShapeShdwShow().getValue() == 1 && shape.getParentShape() != null) {
				fill.setFillPattern(0);
			}
			if (getGeometries() == null || getGeometries().getCount() == 0) {
				fill.setFillPattern(0);
			}
			if (inheritedFill.getFillForegndTrans().getValue() == 1.0 || inheritedFill.getShdwForegndTrans().getValue() == 1.0) {
				fill.setForeground(Color.getEmpty());
			}

			if (fill.getShadowBlur() > 3) {
				fill.setFillPattern(0);
			}
		}
	}

	Fill getFillForExport() throws Exception {
		// Produces a Fill that can be exported. In theme mode the resolved values are written back
		// as plain cells with the themed flags cleared; otherwise the merged fill style is
		// returned as it is.
		ShapeBounds resolvedFill;
		Fill fillToUse = new Fill(shape.getBehavior());

		if (useThemeStyle()) {
			resolvedFill = getFill2();

			if (inGroup) {
				fillToUse.getShdwForegnd().setValue(FormulaFormatter.formatColor(resolvedFill.getForeground()));
				// A transparency is rebuilt from the color's alpha as 1 − A / 255. For example, A
				// = 128 gives about 0.498.
				fillToUse.getShdwForegndTrans().setValue(1 - (float) ((resolvedFill.getForeground().getA()) & 255) / 255);
				fillToUse.getShdwPattern().setValue(resolvedFill.getShadowPattern());
				fillToUse.getShapeShdwOffsetX().setValue(resolvedFill.getShadowOffsetX());
				fillToUse.getShapeShdwOffsetY().setValue(resolvedFill.getShadowOffsetY());
				fillToUse.getShapeShdwShow().setValue(resolvedFill.getShadowShow().getValue());
				fillToUse.getShapeShdwType().setValue(resolvedFill.getShadowType().getValue());
				fillToUse.getShapeShdwBlur().setValue(resolvedFill.getShadowBlur());
				fillToUse.getShapeShdwObliqueAngle().setValue(resolvedFill.getShadowObliqueAngle());
				fillToUse.getShapeShdwScaleFactor().setValue(resolvedFill.getShadowScale());
				fillToUse.getShdwBkgnd().setValue(FormulaFormatter.formatColor(resolvedFill.getBackground()));
				fillToUse.getShdwBkgndTrans().setValue(1 - (float) ((resolvedFill.getBackground().getA()) & 255) / 255);
			} else {
				fillToUse.getFillPattern().setValue(resolvedFill.getFillPattern());
				fillToUse.getFillForegnd().setValue(FormulaFormatter.formatColor(resolvedFill.getForeground()));
				fillToUse.getFillBkgnd().setValue(FormulaFormatter.formatColor(resolvedFill.getBackground()));
				fillToUse.getFillForegndTrans().setValue(resolvedFill.getForegroundTransparency());
				fillToUse.getFillBkgndTrans().setValue(resolvedFill.getBackgroundTransparency());
			}

			fillToUse.getFillPattern().setThemed(false);
			fillToUse.getFillForegndTrans().setThemed(false);
			fillToUse.getFillBkgndTrans().setThemed(false);
		} else {
			fillToUse = ShapeMerger.mergeFillStyleProps(shape, false);
		}

		return fillToUse;
	}

	private void buildFill() throws Exception {
		if (useThemeStyle()) {
			buildFillFromDiagram();
			return;
		}

		VisioDocument diagram = shape.getDiagram();
		// This local shadows the field, so the plain path never marks the context as theme-filled.
		// applyAccentColor receives this value.
		boolean fillThemed = false;

		Fill inheritedFill = ShapeMerger.mergeFillStyle(shape);
		fill = new ShapeBounds();

		// A standalone shape resolves its real fill. A group member takes the shadow branch below.
		if (!inGroup) {
			fill.setFillPattern(inheritedFill.getFillPattern().getValue());
			fill.getShadowShow().setValue(inheritedFill.getShapeShdwShow().getValue());

			if (diagram != null) {
				fill.setForeground(ShapeFilter.parseColor(inheritedFill.getFillForegnd().getValue(), diagram.getColors()));
				fill.setBackground(ShapeFilter.parseColor(inheritedFill.getFillBkgnd().getValue(), diagram.getColors()));
			} else {
				// Without a diagram, colors are parsed against a new color table created from the
				// shape's owner.
				fill.setForeground(ShapeFilter.parseColor(inheritedFill.getFillForegnd().getValue(), new ColorEntryCollection(shape.getBehavior()
						.getOwner())));
				fill.setBackground(ShapeFilter.parseColor(inheritedFill.getFillBkgnd().getValue(), new ColorEntryCollection(shape.getBehavior()
						.getOwner())));
			}

			fill.setBounds(computeBounds((float) xForm.getWidth().getValue(), (float) xForm.getHeight().getValue()));
			fill.setForegroundTransparency(inheritedFill.getFillForegndTrans().getValue());
			// A fill with no foreground, under color-scheme 65535, with a master and an undefined
			// own foreground, takes an accent color from the referenced master.
			if (fill.isForegroundUnset() && (themeStyle != null) && (styleRef.getColorSchemeIndex().getValue() == 65535) && shape.getMaster() != null
					&& shape.getFill().getFillForegnd().isUndefined()) {
				applyAccentColor(fillThemed);
			}

			if (fill.getForegroundTransparency() == 1) {
				fill.setForeground(Color.getEmpty());
			}
			
			fill.setBackgroundTransparency(inheritedFill.getFillBkgndTrans().getValue());
			if (fill.getBackgroundTransparency() == 1) {
				fill.setBackground(Color.getEmpty());
			}

			fill.setShadowPattern(inheritedFill.getShdwPattern().getValue());

			if (!inheritedFill.getShdwForegnd().isThemed() && diagram != null) {
				fill.setShadowForeground(ShapeFilter.parseColor(inheritedFill.getShdwForegnd().getValue(), diagram.getColors()));
			}

			if (inheritedFill.getShdwForegndTrans().getValue() > 0d) {
				fill.setShadowForeground(Color.fromArgb((int) ((1 - inheritedFill.getShdwForegndTrans().getValue()) * 255.0), fill.getShadowForeground()));
			}

			if (diagram != null) {
				fill.setShadowBackground(ShapeFilter.parseColor(inheritedFill.getShdwBkgnd().getValue(), diagram.getColors()));
			}

			if (inheritedFill.getShdwBkgndTrans().getValue() > 0d) {
				fill.setShadowBackground(Color.fromArgb((int) ((1 - inheritedFill.getShdwBkgndTrans().getValue()) * 255.0), fill.getShadowBackground()));
			}

			fill.setShadowOffsetX(inheritedFill.getShapeShdwOffsetX().getValue());
			fill.setShadowOffsetY(inheritedFill.getShapeShdwOffsetY().getValue());
			fill.setShadowScale(inheritedFill.getShapeShdwScaleFactor().getValue());
			fill.setShadowObliqueAngle(inheritedFill.getShapeShdwObliqueAngle().getValue());
			fill.getShadowType().setValue(inheritedFill.getShapeShdwType().getValue());

			int alpha2;
			// Alpha is applied only when the transparency is defined (not −Double.MAX_VALUE) and
			// not 1. An unset transparency therefore leaves the parsed color's alpha as it was.
			if(fill.getBackgroundTransparency()!= -Double.MAX_VALUE && fill.getBackgroundTransparency() != 1){
				alpha2 = (int) (255 - (fill.getBackgroundTransparency() * 255.0));
				if (alpha2 > 255 || alpha2 < 0) {
					alpha2 = (int) (255);
				}
				fill.setBackground(Color.fromArgb(alpha2, fill.getBackground()));
			}
			int alpha3;
			if(fill.getForegroundTransparency()!= -Double.MAX_VALUE && fill.getForegroundTransparency() != 1){
				alpha3 = (int) (255 - (fill.getForegroundTransparency() * 255.0));
				if (alpha3 > 255 || alpha3 < 0) {
					alpha3 = (int) (255);
				}
				fill.setForeground(Color.fromArgb(alpha3, fill.getForeground()));
			}

			// A merged gradient is adopted when its mode is 2 and either the fill type is 3 or it
			// has stops. With exactly two stops or more than three, the defined colors of the
			// first two stops override the foreground and background.
			ColorScheme fillToUse = ShapeMerger.mergeFill(shape);
			if (fillToUse.getGradientMode().getValue() == 2
					&& (inheritedFill.getFillType() == 3 || fillToUse.getStops().getCount() > 0)) {
				fill.gradientFill = new ColorScheme(shape.getBehavior());
				fill.gradientFill = fillToUse;
				if (fillToUse.getStops().getCount() == 2 || fillToUse.getStops().getCount() > 3) {
					if (diagram != null) {
						if (!fillToUse.getStops().getStop(0).getColor().isUndefined()) {
							fill.setForeground(ShapeFilter.parseColor(fillToUse.getStops().getStop(0).getColor().getValue(), diagram.getColors()));
						}
						if (!fillToUse.getStops().getStop(1).getColor().isUndefined()) {
							fill.setBackground(ShapeFilter.parseColor(fillToUse.getStops().getStop(1).getColor().getValue(), diagram.getColors()));
						}
					}
				}
			}

		} else {
			// Shadow branch: the pattern follows the shadow pattern unless the fill pattern is 0.
			// Shadow show 2 with shadow pattern 0 still gives a solid pattern 1.
			fill.setFillPattern(inheritedFill.getFillPattern().getValue() == 0 ? 0 : inheritedFill.getShdwPattern().getValue());
			fill.getShadowShow().setValue(inheritedFill.getShapeShdwShow().getValue());
			if (inheritedFill.getShapeShdwShow().getValue() == 2 && inheritedFill.getShdwPattern().getValue() == 0) {
				fill.setFillPattern(1);
			}
			if (diagram != null) {
				fill.setForeground(ShapeFilter.parseColor(inheritedFill.getShdwForegnd().getValue(), diagram.getColors()));
			}

			if (inheritedFill.getShdwForegndTrans().getValue() > 0d) {
				fill.setForeground(Color.fromArgb((int) ((1 - inheritedFill.getShdwForegndTrans().getValue()) * 255.0), fill.getForeground()));
			}

			// A fill foreground transparency of exactly 1 also empties the shadow's foreground.
			if (inheritedFill.getFillForegndTrans().getValue() == 1.0) {
				fill.setForeground(Color.getEmpty());
			}

			if (diagram != null) {
				fill.setBackground(ShapeFilter.parseColor(inheritedFill.getShdwBkgnd().getValue(), diagram.getColors()));
			}

			if (inheritedFill.getShdwBkgndTrans().getValue() > 0d) {
				fill.setBackground(Color.fromArgb((int) ((1 - inheritedFill.getShdwBkgndTrans().getValue()) * 255.0), fill.getBackground()));
			}

			fill.setShadowOffsetX(inheritedFill.getShapeShdwOffsetX().getValue());
			fill.setShadowOffsetY(inheritedFill.getShapeShdwOffsetY().getValue());
			fill.setShadowScale(inheritedFill.getShapeShdwScaleFactor().getValue());
			fill.setShadowObliqueAngle(inheritedFill.getShapeShdwObliqueAngle().getValue());
			fill.getShadowType().setValue(inheritedFill.getShapeShdwType().getValue());
		}
	}

	private PaintSpec getPaintWithScale() throws Exception {
		// Returns null when createPen gives no pen, and then no scaling or layer color is applied.
		PaintSpec basePaint = ShapeFilter.createPen(getLine2());
		if (basePaint != null) {
			double scale = getPageScale();
			basePaint.setScale((float) scale);
			// Dash lengths are divided by the page scale. With a scale of 0.5, [4, 2] becomes [8,
			// 4].
			for (int i = 0; i < basePaint.getDashPattern().length; i++) {
				basePaint.getDashPattern()[i] = basePaint.getDashPattern()[i] / (float) scale;
			}
		}

		// A layer color, when present, replaces the pen's brush with a solid brush of that color.
		ColorPaint ownerColor = getLayerPaint();
		if (basePaint != null && ownerColor != null) {
			basePaint.setBrush(new SolidPaint(ownerColor));
		}

		return basePaint;
	}

	private PaintSource getShapePaint() throws Exception {
		// A layer color overrides the brush by brush type: 0 solid, 1 gradient, 3 pattern. For a
		// solid brush, a standalone shape gets white and a group member gets the layer color.
		PaintSource fillColor = ShapeFilter.createBrush(getFill2(), this);
		ColorPaint ownerColor = getLayerPaint();

		if (fillColor != null && ownerColor != null) {
			if (fillColor.getType() == 0) {
				SolidPaint solid = CoordinateUtil.as(fillColor, SolidPaint.class);
				if (!inGroup) {
					solid.setColor(ColorPaint.fromColor(Color.getWhite()));
				} else {
					solid.setColor(ownerColor);
				}
			} else if (fillColor.getType() == 1) {
				// A standalone gradient or pattern is recolored from the layer color to white. For
				// a group member it is replaced outright by a solid layer-color brush.
				GradientPaint g = CoordinateUtil.as(fillColor, GradientPaint.class);
				if (!inGroup) {
					g.setForeColor(ownerColor);
					g.setBackColor(ColorPaint.fromColor(Color.getWhite()));
				} else {
					fillColor = new SolidPaint(ownerColor);
				}
			} else if (fillColor.getType() == 3) {
				if (!inGroup) {
					PatternPaint pattern = CoordinateUtil.as(fillColor, PatternPaint.class);
					pattern.setForeColor(ownerColor);
					pattern.setBackColor(ColorPaint.fromColor(Color.getWhite()));
				} else {
					fillColor = new SolidPaint(ownerColor);
				}
			}
		}

		return fillColor;
	}

	ColorPaint getLayerPaint() {
		// No layer color without a membership value, when that value is empty, or without a page.
		if (shape.getLayerMem() == null
				|| StringUtil.areEqual(shape.getLayerMem().getLayerMember().getValue(), "") || page == null)
			return null;

		// The shape's own page layers are used when that page's type2 is 2; otherwise the context
		// page's layers are used.
		LayerList layers = this.page.getSheet().getLayers();
		if (shape.getPage() != null && shape.getPage().getType2() == 2)
			layers = shape.getPage().getSheet().getLayers();

		LayerList shapeStyleItems = ShapeFilter.findLayers(shape.getLayerMem().getLayerMember().getValue(), layers);
		// A single layer with a color that is set, not empty and not "255" supplies that color.
		if (shapeStyleItems.getCount() == 1
				&& ((ShapeStyleItem) shapeStyleItems.get(0)).getColor().getValue() != null
				&& !StringUtil.areEqual(((ShapeStyleItem) shapeStyleItems.get(0)).getColor().getValue(), "")
				&& !"255".equals(((ShapeStyleItem) shapeStyleItems.get(0)).getColor().getValue()))
			return ColorPaint.fromColor(ShapeFilter.parseColor(((ShapeStyleItem) shapeStyleItems.get(0)).getColor().getValue(),
					shape.getDiagram().getColors()));

		// Two layers supply a color only when both carry the same color value and the first one
		// meets the same rules as above. Any other count gives null.
		if (shapeStyleItems.getCount() == 2
				&& ((ShapeStyleItem) shapeStyleItems.get(0)).getColor().getValue() != null
				&& !StringUtil.areEqual(((ShapeStyleItem) shapeStyleItems.get(0)).getColor().getValue(), "")
				&& !"255".equals(((ShapeStyleItem) shapeStyleItems.get(0)).getColor().getValue())
				&& ((ShapeStyleItem) shapeStyleItems.get(1)).getColor().getValue() != null) {
			if (StringUtil.areEqual(((ShapeStyleItem) shapeStyleItems.get(0)).getColor().getValue(),
					((ShapeStyleItem) shapeStyleItems.get(1)).getColor().getValue()))
				return ColorPaint.fromColor(ShapeFilter.parseColor(((ShapeStyleItem) shapeStyleItems.get(0)).getColor().getValue(),
						shape.getDiagram().getColors()));
		}
		return null;
	}

	private ImagePaint getImageShape() throws Exception {
		// Returns null for a group member, a missing foreign section, or one with Del value 2.
		// Foreign data comes from the shape, or from the master when the shape's own data is
		// empty.
		if (shape.getForeign() != null && shape.getForeign().getDel() != 2 && !this.inGroup) {
			ForeignData foreignData = null;
			if (!shape.getForeignData().isEmpty())
				foreignData = shape.getForeignData();
			else if (shape.getMasterShape() != null && shape.getMasterShape().getForeignData() != null
					&& !shape.getMasterShape().getForeignData().isEmpty())
				foreignData = shape.getMasterShape().getForeignData();

			if (foreignData != null && foreignData.getValue() != null && foreignData.getImageData() != null) {
				Foreign foreign = new Foreign(null);
				// An unset image height or width (−Double.MAX_VALUE) is taken from the master when
				// the master has it. If either is still unset afterwards, both are replaced by the
				// shape's size.
				foreign.getImgHeight().setValue(
						shape.getForeign().getImgHeight().getValue() == -Double.MAX_VALUE && shape.getMasterShape() != null
								&& shape.getMasterShape().getForeign().getImgHeight().getValue() != -Double.MAX_VALUE ? shape
								.getMasterShape().getForeign().getImgHeight().getValue() : shape.getForeign().getImgHeight().getValue());
				foreign.getImgWidth().setValue(
						shape.getForeign().getImgWidth().getValue() == -Double.MAX_VALUE && shape.getMasterShape() != null
								&& shape.getMasterShape().getForeign().getImgWidth().getValue() != -Double.MAX_VALUE ? shape.getMasterShape()
								.getForeign().getImgWidth().getValue() : shape.getForeign().getImgWidth().getValue());

				if ((foreign.getImgHeight().getValue() == -Double.MAX_VALUE) || (foreign.getImgWidth().getValue() == -Double.MAX_VALUE)) {
					foreign.getImgHeight().setValue(xForm.getHeight().getValue());
					foreign.getImgWidth().setValue(xForm.getWidth().getValue());
				}

				if (!shape.getForeign().getImgOffsetX().isUndefined()) {
					foreign.getImgOffsetX().setValue(shape.getForeign().getImgOffsetX().getValue());
				}

				if (!shape.getForeign().getImgOffsetY().isUndefined()) {
					foreign.getImgOffsetY().setValue(shape.getForeign().getImgOffsetY().getValue());
				}

				// Both the image box and the shape box are scaled by 72 and intersected. An
				// intersection with zero width or height means nothing is drawn, and null is
				// returned.
				TextBounds content = computeImageBounds(foreign);
				TextBounds destBounds = new TextBounds(content.getX() * 72F, content.getY() * 72F, content.getWidth() * 72F, content.getHeight() * 72F);
				TextBounds origin = getTextOrigin();
				TextBounds shapeBounds = new TextBounds(origin.getX() * 72F, origin.getY() * 72F, origin.getWidth() * 72F, origin.getHeight() * 72F);

				TextBounds rect = TextBounds.intersect(shapeBounds, destBounds);
				if (rect.getWidth() == 0 || rect.getHeight() == 0) {
					return null;
				}

                double padLeft = 0;
                double padRight = 0;
                double padTop = 0;
                double padBottom = 0;

                // Each crop is the fraction of the image that lies outside the shape on that side.
                // An image 144 wide starting at −36 over a shape starting at 0 gives padLeft 0.25.
                if (destBounds.getLeft() < shapeBounds.getLeft()) {
                    padLeft = (shapeBounds.getLeft() - destBounds.getLeft()) / destBounds.getWidth();
                }

                if (destBounds.getRight() > shapeBounds.getRight()) {
                    padRight = (destBounds.getRight() - shapeBounds.getRight()) / destBounds.getWidth();
                }

                if (destBounds.getTop() < shapeBounds.getTop()) {
                    padTop = (shapeBounds.getTop() - destBounds.getTop()) / destBounds.getHeight();
                }

                if (destBounds.getBottom() > shapeBounds.getBottom()) {
                    padBottom = (destBounds.getBottom() - shapeBounds.getBottom()) / destBounds.getHeight();
                }

                Insets imgCropRect = new Insets(padLeft, padRight, padTop, padBottom);

				PointF offset = new PointF(rect.getLocation().getX(), rect.getLocation().getY());
				Size2D size = new Size2D(rect.getSize().getWidth(), rect.getSize().getHeight());
				ImagePaint paint;
				// Image data that needs conversion is read and converted first. Otherwise the raw
				// bytes are passed on. Either way the paint records the shape bounds.
				if (((foreignData.getImageData() != null) && (ImageUtil.needsConversion(foreignData.getImageData())))) {
					ImageInfo info = ImageUtil.readInfo(foreignData.getImageData());
					byte[] MetaData = ImageUtil.convert(foreignData.getImageData(), info);

					paint = new ImagePaint(offset, size, MetaData, imgCropRect);
				} else {
					paint = new ImagePaint(offset, size, foreignData.getImageData(), imgCropRect);
				}

				paint.setBounds(shapeBounds);
				
				return paint;
			}
		}

		return null;
	}

	TextBounds getTextOrigin() throws Exception {
		// On a page whose type2 is 2, half the line weight is taken off the width and the height.
		// This builds the line through getLine2 if it does not exist yet.
		Size2D size = new Size2D((float) xForm.getWidth().getValue(), (float) xForm.getHeight().getValue());
		if (shape.getPage() != null && shape.getPage().getType2() == 2) {
			size = new Size2D((float) xForm.getWidth().getValue() - (getLine2().getWeight() / 2.0F), (float) xForm.getHeight().getValue() - (getLine2().getWeight() / 2.0F));
		}
		TextBounds res = new TextBounds(new PointF(0F, 0F), size);
		return res;
	}

	private TextBounds computeImageBounds(Foreign foreign) {
		double x = foreign.getImgOffsetX().isUndefined() ? 0d : foreign.getImgOffsetX().getValue();
		double y = foreign.getImgOffsetY().isUndefined() ? 0d : foreign.getImgOffsetY().getValue();

		double dx = x;
		// The image Y is flipped within the shape: height − offsetY − imageHeight. A height of 3,
		// an offset of 0.5 and an image height of 1 give 1.5.
		double dy = xForm.getHeight().getValue() - y - foreign.getImgHeight().getValue();

		PointF offset = new PointF((float) dx, (float) dy);
		Size2D size = new Size2D((float) foreign.getImgWidth().getValue(), (float) foreign.getImgHeight().getValue());
		TextBounds imgBox = new TextBounds(offset, size);
		return imgBox;
	}

	private TextBlock getTextElement() throws Exception {
		if (textElement == null) {
			textElement = ShapeMerger.mergeTextBlock(shape);
		}

		return textElement;
	}

	private TextBounds getTextRect() throws Exception {
		TextBounds rect = new TextBounds();

		// The shape's size is used when the text transform is missing, empty, or has an invalid
		// width or height. Otherwise the text size is used.
		if (textXForm == null || textXForm.isEmpty() || !FormulaUtils.isValid(textXForm.getTxtWidth().getValue())
				|| !FormulaUtils.isValid(textXForm.getTxtHeight().getValue())) {
			rect.setWidth((float) xForm.getWidth().getValue());
			rect.setHeight((float) xForm.getHeight().getValue());
		} else {
			rect.setWidth((float) textXForm.getTxtWidth().getValue());
			rect.setHeight((float) textXForm.getTxtHeight().getValue());
		}
		
		TextBlock textElem = getTextElement();
		if (textElem != null) {
			// Margins are subtracted only while the width is nonzero. The right-margin check sees
			// the width after the left margin is taken off. A width of 2 with margins of 0.1 gives
			// 1.8.
			if (!textElem.getLeftMargin().isUndefined() && rect.getWidth() != 0) {
				rect.setWidth(rect.getWidth() - ((float) textElem.getLeftMargin().getValue()));
			}

			if (!textElem.getRightMargin().isUndefined() && rect.getWidth() != 0) {
				rect.setWidth(rect.getWidth() - ((float) textElem.getRightMargin().getValue()));
			}
		}

		// A text width formula containing TEXTWIDTH(TheText) sets widthFromText. The flag is never
		// cleared once set.
		if (textXForm != null && textXForm.getTxtWidth().getUfe().getFormula().indexOf("TEXTWIDTH(TheText)") != -1) {
			widthFromText = true;
		}

		return rect;
	}

	private float getTextRightInset() throws Exception {
		float rightInset = 0;
		TextBlock text = getTextElement();

		if (text != null && !text.getRightMargin().isUndefined()) {
			rightInset = (float) text.getRightMargin().getValue();
		}

		return rightInset;
	}

	private TextFormat getTextModel() {
		TextFormat text = null;

		// The shape's own non-empty text always wins. Otherwise the master's text is used only
		// under the conditions below, which cover field-driven text, shape type and parent text
		// containers.
		if (shape.getText() != null && !shape.getText().isEmpty()) {
			text = shape.getText();
		} else {
			if (((shape.getMasterShape() != null && shape.getMasterShape().getText() != null && !shape.getMasterShape().getText()
					.isEmpty() && !shape.isTextContainer()) && (((shape.getFields() != null && shape.getFields().getCount() == 1)
					&& shape.getFields().get(0).getUICod().getValue() == shape.getFields().get(0).getUIFmt().getValue()
					&& (shape.getChars() != null && shape.getChars().getCount() > 0))
					&& (shape.getTextXForm().getTxtPinX().getValue() >= 0 || 
					(shape.getMasterShape() != null && shape.getMasterShape().getTextXForm().getTxtPinX().getValue() >= 0))
					|| (shape.getParentShape() == null && shape.getType() == 1) || shape.getParentShape() != null
					&& (shape.getParentShape().isTextContainer() && shape.getType() == 0 || ((shape.getMasterShape().isTextContainer() && (shape
							.getMasterShape().getChars() != null && shape.getMasterShape().getChars().getCount() > 0))
							|| (shape.getType() == 1 && !shape.getParentShape().isTextContainer()) || (shape.getChars() != null && shape.getChars().getCount() > 0)))
					|| (shape.getParentShape() == null && shape.getType() == 0)))) {

				// A top-level shape of type 0 gets no text when any of its children shares its
				// master ID and has Del value 2.
				if (shape.getParentShape() == null && shape.getType() == 0) {
					long masterId = shape.getMasterShape().getID();
					for (Shape childShape : shape.getShapes()) {
						if ((childShape.getMasterShape() != null && childShape.getMasterShape().getID() == masterId && childShape
								.getDel() == 2)) {
							return null;
						}
					}
				}
				text = shape.getMasterShape().getText();
			}
		}

		return text;
	}

	private void addArrowHeads(LineShape inheritedLine) throws Exception {
		// Stamps copies of the pattern master along the first geometry. Nothing happens when no
		// master is found or when the master's first shape has connector style 4.
		Master arrowMaster = findArrowMaster(inheritedLine);

		if (arrowMaster != null) {
			if (arrowMaster.getShapes().getCount() > 0 && arrowMaster.getShapes().get(0).getStyleRef() != null
					&& arrowMaster.getShapes().get(0).getStyleRef().getConnectorStyle().getValue() == 4) {
				return;
			}

			int count = ((Geometry2) getGeometries().get(0)).getCoordinates().getCount();
			BeginCoordinate first = CoordinateUtil.as(((Geometry2) getGeometries().get(0)).getCoordinates().get(0), BeginCoordinate.class);
			double startX = 0;
			double startY = 0;
			double endX = 0;
			double endY = 0;
			if (first != null) {
				startX = (float) first.getX().getValue();
				startY = (float) first.getY().getValue();
			}
			GeometryLineTo last = CoordinateUtil.as(((Geometry2) getGeometries().get(0)).getCoordinates().get(count - 1), GeometryLineTo.class);
			if (last != null) {
				endX = (float) last.getX().getValue();
				endY = (float) last.getY().getValue();
			}

			// With more than two coordinates, each segment is walked from its later point toward
			// its earlier point. Stamps are placed 0.475 apart, starting 0.25 past the later
			// point. prevStep carries the overshoot into the next segment.
			if (count > 2) {
				double step = 0.475;
				double prevStep = 0;
				double stepCheck = 0.25;

				// Repeat the pattern shape along each axis-aligned segment, walking from the last point backwards.
				for (int i = count - 1; i > 0; i--) {
					GeometryLineTo lineTo = CoordinateUtil.as(((Geometry2) getGeometries().get(0)).getCoordinates().get(i), GeometryLineTo.class);

					GeometryLineTo l = CoordinateUtil.as(((Geometry2) getGeometries().get(0)).getCoordinates().get(i - 1), GeometryLineTo.class);

					if (l == null) {
						BeginCoordinate begin = CoordinateUtil.as(((Geometry2) getGeometries().get(0)).getCoordinates().get(i - 1),
								BeginCoordinate.class);
						if (begin == null || lineTo == null)
							continue;

						if (lineTo.getX().getValue() == begin.getX().getValue()) {
							double tempY = lineTo.getY().getValue() + stepCheck;
							if (prevStep != 0) {
								tempY = lineTo.getY().getValue() + prevStep;
							}
							// Stamps are placed only while the coordinate stays below the earlier
							// point. With lineTo at y 0 and begin at y 1, stamps land at 0.25 and
							// 0.725, and prevStep becomes 0.2.
							while (tempY < begin.getY().getValue()) {
								addArrowShape(lineTo.getX().getValue(), tempY, arrowMaster, begin, lineTo, null);
								tempY += step;
							}
							prevStep = (tempY) - (begin.getY().getValue());
						} else {
							double tempX = lineTo.getX().getValue() + stepCheck;
							if (prevStep != 0) {
								tempX -= prevStep;
							}
							while (tempX < begin.getX().getValue()) {
								addArrowShape(tempX, lineTo.getY().getValue(), arrowMaster, begin, lineTo, null);
								tempX += step;
							}
							prevStep = tempX - begin.getX().getValue();
						}
					} else {
						if (lineTo == null) {
							continue;
						}

						// Only axis-aligned segments get stamps. A segment that changes both X and
						// Y is skipped, and it leaves prevStep unchanged.
						if (lineTo.getX().getValue() == l.getX().getValue()) {
							double tempY = lineTo.getY().getValue() + stepCheck;
							if (prevStep != 0) {
								tempY -= prevStep;
							}
							while (tempY < l.getY().getValue()) {
								addArrowShape(lineTo.getX().getValue(), tempY, arrowMaster, null, l, lineTo);
								tempY += step;
							}
							prevStep = tempY - l.getY().getValue();
						} else if (lineTo.getY().getValue() == l.getY().getValue()) {
							double tempX = lineTo.getX().getValue() + stepCheck;
							if (prevStep != 0) {
								tempX -= prevStep;
							}
							while (tempX < l.getX().getValue()) {
								addArrowShape(tempX, lineTo.getY().getValue(), arrowMaster, null, l, lineTo);
								tempX += step;
							}
							prevStep = tempX - l.getX().getValue();
						}
					}
				}
			}
			// A two-point line gets one stamp when |dx + dy| is below 1. Start (1, 0) and end (1,
			// 0.8) give a stamp at (1, 0.4), which is half the difference and not an absolute
			// midpoint.
			if (Math.abs(endX - startX + endY - startY) < 1.0 && count == 2) {
				if (startX == endX) {
					addArrowShape(startX, (endY - startY) / 2.0, arrowMaster, first, last, null);
				} else {
					addArrowShape((endX - startX) / 2.0, startY, arrowMaster, first, last, null);
				}
			}
		}
	}

	private void addArrowShape(double x, double y, Master master, BeginCoordinate a, GeometryLineTo b, GeometryLineTo c) throws Exception {
		// Each stamp is a new shape flipped on both axes, pinned at the point, turned by
		// computeArrowAngle, and bound to the pattern master's first shape. It is then wrapped in
		// its own context and added through getChildren.
		Shape arrowShape = new Shape();
		arrowShape.getXForm().getFlipX().setValue(2);
		arrowShape.getXForm().getFlipY().setValue(2);

		arrowShape.getXForm().getPinX().setValue((float) x);
		arrowShape.getXForm().getPinY().setValue((float) y);

		arrowShape.getXForm().getAngle().setValue(computeArrowAngle(a, b, c));

		arrowShape.setMaster(master);
		arrowShape.setMasterShape(master.getShapes().get(0));

		arrowShape.setDiagram(shape.getDiagram());

		master.getFlags();

		ShapeContext childContext = new ShapeContext(arrowShape, page, false);
		getChildren().add(childContext);
	}

	private void addLineEnd(LineShape inheritedLine, boolean isStart) throws Exception {
		// Does nothing when no end master is found. The end shape takes the line's current color.
		Master endMaster = findEndMaster(inheritedLine, isStart);

		float scale = 1f;

		if (endMaster != null) {
			Shape endShape = new Shape();
			if (inheritedLine.getLineColor() != null) {
				endShape.getLine().getLineColor().setValue(FormulaFormatter.formatColor(line.getColor()));

				if (endMaster.getShapes().get(0).getFill() != null) {
					endShape.getFill().setFillForegnd((ColorValue) endMaster.getShapes().get(0).getFill().getFillForegnd().deepClone());
				}

				// A master fill that is black or "0" becomes a solid fill in the line color, so
				// the end shape is filled with the line color.
				if ("#000000".equals(endShape.getFill().getFillForegnd().getValue()) || "0".equals(endShape.getFill().getFillForegnd().getValue())) {
					endShape.getFill().getFillPattern().setValue(1);
					endShape.getFill().getFillForegnd().setValue(FormulaFormatter.formatColor(line.getColor()));
				}
			}

			// The begin end is flipped on both axes and pinned at the first coordinate. The far
			// end is pinned at the last coordinate, which must be a line-to.
			if (isStart) {
				endShape.getXForm().getFlipX().setValue(2);
				endShape.getXForm().getFlipY().setValue(2);

				BeginCoordinate startEnd = CoordinateUtil.as(((Geometry2) getGeometries().get(0)).getCoordinates().get(0), BeginCoordinate.class);
				if (startEnd != null) {
					endShape.getXForm().getPinX().setValue((float) startEnd.getX().getValue());
					endShape.getXForm().getPinY().setValue((float) startEnd.getY().getValue());
				}
			} else {
				GeometryLineTo last = CoordinateUtil.as(
						((Geometry2) getGeometries().get(0)).getCoordinates()
								.get(((Geometry2) getGeometries().get(0)).getCoordinates().getCount() - 1), GeometryLineTo.class);
				if (last != null) {
					endShape.getXForm().getPinX().setValue((float) last.getX().getValue());
					endShape.getXForm().getPinY().setValue((float) last.getY().getValue());
				}
			}

			endShape.getXForm().getAngle().setValue(computeEndAngle(isStart));
			endShape.setMaster(endMaster);
			endShape.setMasterShape(endMaster.getShapes().get(0));

			// When flag bit 1024 of the master is clear, the local pin is zeroed and the scale
			// becomes 80 × the master height. For example, a height of 0.1 gives a scale of 8 and
			// a child scale of 0.125. When the bit is set, the child scale stays 1.
			if (!((endMaster.getFlags() & 1024) != 0)) {
				scale = 80f * (float) endMaster.getShapes().get(0).getXForm().getHeight().getValue();
				endShape.getXForm().getLocPinX().setValue(0d);
				endShape.getXForm().getLocPinY().setValue(0d);
			}

			endShape.setDiagram(shape.getDiagram());

			ShapeContext childContext = new ShapeContext(endShape, page, false);
			childContext.scale = 1f / scale;

			getChildren().add(childContext);
		}
	}

	private double computeArrowAngle(BeginCoordinate a, GeometryLineTo b, GeometryLineTo c) {
		// Uses the direction from a to b, or from b to c when a is null. Vertical upward gives
		// π/2, downward −π/2, leftward π, and anything else 0. A later matching check overrides an
		// earlier one.
		double angle = 0;
		if (a != null) {
			if (b != null) {
				if (isSameCoord(a.getX().getValue(), b.getX().getValue()) && a.getY().getValue() < b.getY().getValue()) {
					angle = (Math.PI / 2.0);
				}

				if (isSameCoord(a.getX().getValue(), b.getX().getValue()) && a.getY().getValue() > b.getY().getValue()) {
					angle = (-Math.PI / 2.0);
				}

				if (isSameCoord(a.getY().getValue(), b.getY().getValue()) && a.getX().getValue() > b.getX().getValue()) {
					angle = (Math.PI);
				}

				// The diagonal case applies only when a's X and Y are equal to one decimal. Steps
				// (1, 1) give asin(1/√2) = 45°, so (−180 + 45) / 180 = −0.75.
				if (!isSameCoord(a.getY().getValue(), b.getY().getValue()) && !isSameCoord(a.getX().getValue(), b.getX().getValue())
						&& isSameCoord(a.getX().getValue(), a.getY().getValue())) {

					double x = b.getX().getValue() - a.getX().getValue();
					double y = b.getY().getValue() - a.getY().getValue();
					angle = (-180D + (Math.asin(x / (Math.sqrt(x * x + y * y)))) * 180D / Math.PI) / 180D;
				}
			}
		} else {
			if (b != null && c != null) {
				if (isSameCoord(b.getX().getValue(), c.getX().getValue()) && b.getY().getValue() < c.getY().getValue()) {
					angle = (Math.PI / 2.0);
				}

				if (isSameCoord(b.getX().getValue(), c.getX().getValue()) && b.getY().getValue() > c.getY().getValue())
					angle = (-Math.PI / 2.0);

				if (isSameCoord(b.getY().getValue(), c.getY().getValue()) && b.getX().getValue() > c.getX().getValue())
					angle = (Math.PI);
			}
		}
		return angle;
	}

	private double computeEndAngle(boolean isStart) throws Exception {
		double angle = 0;
		GeometryList geoms = getGeometries();
		if (isStart) {
			// The begin angle is taken from the first two coordinates. They must be a begin and a
			// line-to, or the angle stays 0.
			BeginCoordinate a = CoordinateUtil.as(((Geometry2) geoms.get(0)).getCoordinates().get(0), BeginCoordinate.class);
			GeometryLineTo b = CoordinateUtil.as(((Geometry2) geoms.get(0)).getCoordinates().get(1), GeometryLineTo.class);

			if (a != null && b != null) {
				if (isSameCoord(a.getX().getValue(), b.getX().getValue()) && a.getY().getValue() < b.getY().getValue()) {
					angle = (Math.PI / 2.0);
				}

				if (isSameCoord(a.getX().getValue(), b.getX().getValue()) && a.getY().getValue() > b.getY().getValue()) {
					angle = (-Math.PI / 2.0);
				}

				if (isSameCoord(a.getY().getValue(), b.getY().getValue()) && a.getX().getValue() > b.getX().getValue()) {
					angle = (Math.PI);
				}

				if (!isSameCoord(a.getY().getValue(), b.getY().getValue()) && !isSameCoord(a.getX().getValue(), b.getX().getValue())
						&& isSameCoord(a.getX().getValue(), a.getY().getValue())) {
					double x = b.getX().getValue() - a.getX().getValue();
					double y = b.getY().getValue() - a.getY().getValue();

					angle = (-180D + (Math.asin(x / (Math.sqrt(x * x + y * y)))) * 180D / Math.PI) / 180D;
				}
			}
		} else {
			// The far end uses the last two line-to coordinates when the line-to collection has
			// more than one entry. Otherwise it falls back to the first two coordinates.
			if (((Geometry2) geoms.get(0)).getCoordinates().getLineToCol().getCount() > 1) {
				GeometryLineTo behind = CoordinateUtil.as(
						((Geometry2) geoms.get(0)).getCoordinates()
								.get(((Geometry2) geoms.get(0)).getCoordinates().getCount() - 2), GeometryLineTo.class);

				GeometryLineTo last = CoordinateUtil.as(
						((Geometry2) geoms.get(0)).getCoordinates()
								.get(((Geometry2) geoms.get(0)).getCoordinates().getCount() - 1), GeometryLineTo.class);

				if (behind != null && last != null) {
					if (isSameCoord(behind.getX().getValue(), last.getX().getValue()) && behind.getY().getValue() < last.getY().getValue()) {
						angle = (Math.PI / 2.0);
					}

					if (isSameCoord(behind.getX().getValue(), last.getX().getValue()) && behind.getY().getValue() > last.getY().getValue()) {
						angle = (-Math.PI / 2.0);
					}

					if (isSameCoord(behind.getY().getValue(), last.getY().getValue()) && behind.getX().getValue() > last.getX().getValue()) {
						angle = (Math.PI);
					}
				}
			} else {
				BeginCoordinate a = CoordinateUtil.as(((Geometry2) geoms.get(0)).getCoordinates().get(0), BeginCoordinate.class);
				GeometryLineTo b = CoordinateUtil.as(((Geometry2) geoms.get(0)).getCoordinates().get(1), GeometryLineTo.class);

				if (a != null && b != null) {
					if (isSameCoord(a.getX().getValue(), b.getX().getValue()) && a.getY().getValue() < b.getY().getValue()) {
						angle = (Math.PI / 2.0);
					}

					if (isSameCoord(a.getX().getValue(), b.getX().getValue()) && a.getY().getValue() > b.getY().getValue()) {
						angle = (-Math.PI / 2.0);
					}

					if (isSameCoord(a.getY().getValue(), b.getY().getValue()) && a.getX().getValue() > b.getX().getValue()) {
						angle = (Math.PI);
					}

					if (!isSameCoord(a.getY().getValue(), b.getY().getValue()) && !isSameCoord(a.getX().getValue(), b.getX().getValue())
							&& isSameCoord(a.getX().getValue(), a.getY().getValue())) {

						double x = b.getX().getValue() - a.getX().getValue();
						double y = b.getY().getValue() - a.getY().getValue();

						// On this fallback the diagonal angle is atan2(dy, dx), so a step of (1,
						// 1) gives π/4.
						angle = Math.atan2(y, x);
					}
				}
			}
		}
		return angle;
	}

	private static boolean isSameCoord(double x, double y) {
		// Values are treated as equal after rounding to one decimal, so 1.04 and 0.96 both round
		// to 1.0 and match.
		return MathUtil.round(x, 1) == MathUtil.round(y, 1);
	}

	private Master findArrowMaster(LineShape resolvedLine) throws Exception {
		// The master name comes from the dash formula. A formula containing "IF" is evaluated
		// first, and a result of three characters or fewer falls back to the master shape's dash
		// formula.
		String arrowType = resolvedLine.getDashType().getUfe().getFormula();
		if (arrowType.indexOf("IF") != -1) {
			ConnectorState cs = new ConnectorState(shape);

			FormulaEvaluator fe = new FormulaEvaluator(cs);
			arrowType = fe.evaluate(shape, resolvedLine.getDashType().getUfe());
		}

		if (arrowType.length() <= 3 && shape.getMasterShape() != null) {
			arrowType = shape.getMasterShape().getLine().getDashType().getUfe().getFormula();
		}
		// The first three characters are cut off and then a leading "(", a trailing ")" and quotes
		// are trimmed. USE("Arrow") becomes Arrow, which is then looked up by name.
		if (arrowType.length() > 3) {
			arrowType = StringUtil.trim(StringUtil.trimEnd(StringUtil.trimStart(arrowType.substring(3), "(".toCharArray()),
					")".toCharArray()), "\"".toCharArray());
		}

		return shape.getDiagram().getMasters().getByName(arrowType);
	}

	private Master findEndMaster(LineShape resolvedLine, boolean isStart) throws Exception {
		// Same resolution as findArrowMaster, using the begin or end arrow formula, but the result
		// is looked up by its universal name.
		String arrowType = isStart ? resolvedLine.getBeginArrow().getUfe().getFormula() : resolvedLine.getEndArrow().getUfe().getFormula();
		FormulaEvaluator fe;
		ConnectorState cs;
		if (arrowType.indexOf("IF") != -1) {
			cs = new ConnectorState(shape);
			fe = new FormulaEvaluator(cs);

			if (isStart) {
				arrowType = fe.evaluate(shape, resolvedLine.getBeginArrow().getUfe());
			} else {
				arrowType = fe.evaluate(shape, resolvedLine.getEndArrow().getUfe());
			}
		}

		if (arrowType.length() <= 3 && shape.getMasterShape() != null) {
			arrowType = isStart ? shape.getMasterShape().getLine().getBeginArrow().getUfe().getFormula() : shape.getMasterShape().getLine()
					.getEndArrow().getUfe().getFormula();
		}

		if (arrowType.length() > 3) {
			int useIndex = arrowType.indexOf("USE(\"");
			if (useIndex != -1) {
				String substr = arrowType.substring(useIndex);

				// A USE(" call is cut out starting at "USE": USE("End") gives substring(5, 8) =
				// End. With no ")" after it, the formula is left as it was.
				int tmpIndex = substr.indexOf(")");
				if (tmpIndex != -1)
					arrowType = substr.substring(5, (5) + ((tmpIndex - 1) - 5));
			} else {
				arrowType = StringUtil.trim(StringUtil.trimEnd(StringUtil.trimStart(arrowType.substring(3), "(".toCharArray()),
						")".toCharArray()), "\"".toCharArray());
			}
		}

		return shape.getDiagram().getMasters().getByNameU(arrowType);
	}

	private void initStyles() throws Exception {
		// Nothing is resolved without a diagram or with an empty doc scope, so styleRef and
		// themeStyle stay null and useThemeStyle returns false.
		if (shape.getDiagram() == null || shape.getDiagram().getDocScope().getCount() == 0) {
			return;
		}

		// The style reference is merged from the shape without its parent, and then the page
		// sheet's style properties are merged in.
		styleRef = ShapeMerger.mergeStylePropsNoParent(shape);

		if (page != null) {
			ShapeMerger.mergeStylePropsFromSheet(styleRef, page.getSheet().getStyleProps());
		}

		if (shape.getDiagram() != null) {
			// The theme style is looked up in this order: a doc-scope match for styleRef, the
			// page's data, the first doc-scope entry, and then the parent shape's style reference.
			themeStyle = shape.getDiagram().getDocScope().find(styleRef);

			if (themeStyle == null && page != null) {
				themeStyle = page.getPageData();
			}

			if (themeStyle == null && shape.getDiagram().getDocScope().getCount() > 0) {
				themeStyle = (PageData) shape.getDiagram().getDocScope().get(0);
			} else if (themeStyle == null && shape.getParentShape() != null && shape.getParentShape().getStyleRef() != null) {
				themeStyle = shape.getDiagram().getDocScope().find(shape.getParentShape().getStyleRef());
			}
		}
	}

	private boolean isMasterHidden() {
		return shape.isMasterHidden();
	}
}
