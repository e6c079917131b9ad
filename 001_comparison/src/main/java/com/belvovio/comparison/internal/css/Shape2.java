/*
 * Shape node in a document tree. The constructors check the requested shape type, the visitor
 * methods report this node's start and end, and sharesTextWith compares shape type codes to decide
 * whether another node is related. Most internal getters read a numbered shape attribute and cast
 * it. Helper objects are built on first use and cached in fields: the line format, text frame,
 * layout info, hyperlink, chart and line style data. cloneCore clears these caches on the copy.
 * The deprecated line members forward to a LineStyleData chosen by getShapeOrigin, while the Open
 * API line members go through a separate LineFormat.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.FloatSize;
import com.belvovio.comparison.internal.css.internal.ImageResult;
import com.belvovio.comparison.internal.crypto.internal.ByteArrayUtils;
import com.belvovio.comparison.internal.css.internal.DrawingSource;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.awt.Color;

/// <summary>
/// Represents a shape node in the document.
/// </summary>
public final class Shape2 extends BookmarkNode implements LegacyLineFormat, CellGeometry {
	/**
	 * Passes byte 1 as the nodeType and sets no shape type.
	 */
	Shape2(Document3 doc) {
		this(doc, (byte) 1);
	}

	Shape2(Document3 doc, byte nodeType) {
		super(doc, nodeType);
	}

	/**
	 * The type code must pass both isSupportedShapeType and ShapeTypeRules.isCreatable, and either
	 * failure throws the same UnsupportedOperationException. Overload choice matters: a plain int
	 * literal such as the 1 in createMarkerShape selects this validating constructor, and only an
	 * explicit (byte) cast reaches the one above.
	 */
	public Shape2(Document3 doc, int shapeType) {
		this(doc, (byte) 1);

		if (!isSupportedShapeType(shapeType)) {
			throw new UnsupportedOperationException("Cannot create shapes of this type.");
		}

		if (ShapeTypeRules.isCreatable(shapeType)) {
			setShapeType(shapeType);
		} else {
			throw new UnsupportedOperationException("Cannot create shapes of this type.");
		}
	}

	@Override
	public final boolean accept(NodeVisitor2 visitor) throws Exception {
		return acceptCore(visitor);
	}

	/**
	 * Both callbacks pass this shape to the visitor and return its int result unchanged.
	 */
	@Override
	public final int acceptStart(NodeVisitor2 visitor) throws Exception {
		return visitor.visitShapeStart(this);
	}

	@Override
	public final int acceptEnd(NodeVisitor2 visitor) throws Exception {
		return visitor.visitShapeEnd(this);
	}

	@Override
	final DocNode cloneCore(boolean isCloneChildren, CloneContext context) {
		final Shape2 dst = (Shape2) super.cloneCore(isCloneChildren, context);

		// Cached helper objects belong to the original shape and must not be
		// shared with the copy.
		dst.lineFormat = null;

		// The remaining caches are cleared too, so each lazy getter builds a new helper bound to
		// the copy on first use.
		dst.styleProvider = null;
		dst.tableState = null;
		dst.hyperlink = null;
		dst.chart = null;
		dst.textFrame = null;

		// The copy starts with no layout state.
		dst.setLayoutState((LayoutState) null);

		return dst;
	}

	@Override
	final boolean isInTextFlow() {
		// An inline shape is part of the text of its paragraph.
		if (isInline()) {
			return true;
		}

		// A floating shape that has no wrapping is outside the text flow.
		if (!hasWrapping()) {
			return false;
		}

		// Only these wrap types keep a wrapped shape in the text flow.
		int shapeWrapType = getLayoutInfo().getWrapType();
		// For example, wrap type 4 returns false and type 2 returns true. These are the same codes
		// isRenderable accepts, but that method reads getWrapType() rather than the layout info.
		if (((shapeWrapType != 5) && (shapeWrapType != 2)
				&& (shapeWrapType != 3) && (shapeWrapType != 1))) {
			return false;
		}

		return true;
	}

	@Override
	final boolean sharesTextWith(DocNode node) {
		// When the shape origin is 1, the result depends only on whether the other node bears
		// text, and no type codes are compared.
		if (getShapeOrigin() == 1) {
			return NodeComparerHelper.isTextBearing(node);
		}

		int shapeType = getShapeProvider().getShapeTypeCode();
		// Type 8 matches any text-bearing node; otherwise it falls through to the shape-to-shape
		// rules below.
		if (shapeType == 8) {
			if (NodeComparerHelper.isTextBearing(node)) {
				return true;
			}
		}

		int nt = node.getNodeType();
		// Past this point the other node must be node type 18 (the value getNodeType returns here)
		// or 17.
		if ((nt != 18) && (nt != 17)) {
			return false;
		}

		// Only diagram and chart shapes are related to other shape nodes.
		if (!(getShapeProvider() instanceof DiagramProvider) && (shapeType != 6) && (shapeType != 13)) {
			return false;
		}

		int nodeShapeType = ((BookmarkNode) node).getShapeProvider().getShapeTypeCode();
		// Type 9 or 10 matches nodes of type 2, 3, 8 or 9. Type 3 or 5 matches 0, 1, 2, 3 or 8.
		// Chart types match 0, 1, 2, 3 or 12.
		if (((shapeType == 10) || (shapeType == 9)) && matchesForKinds9And10(nodeShapeType)) {
			return true;
		}

		if (((shapeType == 5) || (shapeType == 3)) && matchesForKinds3And5(nodeShapeType)) {
			return true;
		}

		if (((shapeType == 6) || (shapeType == 13)) && matchesForChartKinds(nodeShapeType)) {
			return true;
		}

		if ((shapeType == 12)
				&& ((nodeShapeType == 6) || (nodeShapeType == 13) || (nodeShapeType == 7))) {
			return true;
		}

		// This is the last rule, for type 3 or 9 against a type-12 node. For example, 9 against 12
		// is rejected by matchesForKinds9And10 above but returns true here.
		if (!((shapeType == 3) || (shapeType == 9)) || (nodeShapeType != 12)) {
			return false;
		}

		return true;

	}

	// region Formatting

	/// <summary>
	/// Returns the scale of the shape.
	/// </summary>
	@Override
	@ObsoleteApi
	@Deprecated
	public final float getScale() {
		// Wrap types 1, 2, 3 and 5 return 0. Any other wrap type gets the ScaleCalculator's double
		// result, narrowed to float.
		if (isRenderable()) {
			return 0;
		}

		ScaleCalculator heightBasedFontMetrics = new ScaleCalculator(this);
		return (float) heightBasedFontMetrics.calculate();
	}

	private static boolean matchesForKinds9And10(int shapeType) {
		// Accepts 2, 3, 8 and 9.
		return ((shapeType == 9) || (shapeType == 8) || isBasicKind(shapeType));
	}

	private static boolean matchesForKinds3And5(int shapeType) {
		// Accepts 0, 1, 2, 3 and 8.
		return ((shapeType == 0) || (shapeType == 1) || (shapeType == 8) || isBasicKind(shapeType));
	}

	private static boolean isBasicKind(int shapeType) {
		return ((shapeType == 3) || (shapeType == 2));
	}

	private static boolean matchesForChartKinds(int shapeType) {
		// Accepts 0, 1, 2, 3 and 12.
		return ((shapeType == 0) || (shapeType == 12) || (shapeType == 1) || isBasicKind(shapeType));
	}

	/**
	 * Builds a filled, unlined type-1 shape that allows overlap and lays out in a cell. Its height
	 * is 1.5 and its width is the document's list-definition indent. The constructor call
	 * validates type 1 and can throw.
	 */
	static Shape2 createMarkerShape(Document2 doc) throws Exception {
		Shape2 shape = new Shape2(doc, 1);

		shape.setPositionMode(0);
		shape.setFillVisible(true);
		shape.setFillColor(ColorConstants.DEFAULT_FILL.toAwtColor());
		shape.setLineVisible(false);

		shape.getShapeData().getLayoutOptions().setLayoutInCell(true);
		shape.getShapeData().getLayoutOptions().setAllowOverlap(true);

		shape.setHeight(1.5);

		shape.setWidthInternal(doc.getParagraphs().getListDefinition().getIndent());

		shape.getShapeData().getLayoutOptions().setRelativeScale(100.0);

		return shape;
	}

	/// <summary>
	/// Renders the drawing into an image and stores it in a new shape of the
	/// given size.
	/// </summary>
	static Shape2 createFromDrawing(Document2 d, DrawingSource dw,
			double width, double height) throws Exception {
		// Type 75 goes through the validating constructor. Width and height are set before
		// rendering, and the same values give the float render size.
		Shape2 shape = new Shape2(d, 75);
		shape.setWidthInternal(width);
		shape.setHeightInternal(height);

		ImageSaveOptions options = new ImageSaveOptions(101);
		options.setResolution(200f);

		ImageResult currentImage = ImageSaver2.renderToImage(dw, FloatSize.of((float) width, (float) height), options,
				d.createRenderer());

		try {
			ByteStream stream = new ByteStream();
			try {
				currentImage.save(stream);
				// The stream is rewound after save so that loadImage reads the image from its
				// first byte.
				stream.setPosition(0);
				shape.getTextFrame().loadImage(stream);
			} finally {
				stream.close();
			}
		} finally {
			// The inner finally closes the stream first; the image is then disposed even if saving
			// or loading threw.
			if (currentImage != null)
				currentImage.dispose();
		}

		return shape;
	}

	/**
	 * A null shape gives false. Otherwise any one of a visible fill, a text body or shape origin 0
	 * is enough.
	 */
	static boolean hasOwnContent(Shape2 shape) throws Exception {
		return ((shape != null)
				&& ((shape.isFillVisible() || shape.hasTextBody() || shape.getShapeOrigin() == 0)));
	}

	/**
	 * Nothing changes unless there is a text body. With clearEx, each zero dimension is replaced
	 * on its own: width 0 and height 50 becomes DEFAULT_SIZE by 50. Without clearEx, the stored
	 * text-frame size is copied only when both dimensions are zero, so 0 by 50 stays unchanged.
	 */
	final void ensureSize(boolean clearEx) throws Exception {
		if (hasTextBody()) {
			if (clearEx) {
				if (DoubleUtils.isZero(getWidth())) {
					setWidthInternal(DEFAULT_SIZE);
				}

				if (DoubleUtils.isZero(getHeight())) {
					setHeightInternal(DEFAULT_SIZE);
				}
			} else if (hasStoredTextFrameSize() && (DoubleUtils.isZero(getWidth()))
					&& (DoubleUtils.isZero(getHeight()))) {
				// take the shape's width and height from the text frame
				setWidthInternal(getTextFrame().getSize().getWidth());
				setHeightInternal(getTextFrame().getSize().getHeight());
			}
		}
	}

	final void resetTextFrame() throws Exception {
		getShapeOrigin();
		// The image bytes move from the text frame to the fill with image type 3.
		getFill().setImageBytes(getTextFrame().getImageBytes());
		getFill().setImageType(3);

		setFillVisible(true);

		// The frame's bytes are cleared only after the fill has taken them, so the image ends up
		// on the fill alone.
		getTextFrame().setImageBytes(null);
	}

	/**
	 * Starts from the line style reference of the themed provider. Index 0, or a document without
	 * shape attributes, gives a new empty NodeHolder; otherwise the index is treated as one-based,
	 * so index 3 fetches getOutline(2). The reference colour is then set as the override. Only
	 * getStyleProvider calls this, and only when a style reference exists.
	 */
	private NodeHolder buildGradientStops() {
		getShapeOrigin();
		StyleRef listData = ((ThemedShapeProvider) getShapeProvider()).getStyleRef().getLineRef();
		int outlineIndex = listData.getIndex();

		ShapeAttributeSource outline = getDocumentBase().getShapeAttributes();

		NodeHolder nodeHolder;

		if (outlineIndex == 0 || outline == null) {
			nodeHolder = new NodeHolder();
		} else {
			nodeHolder = outline.getOutline(outlineIndex - 1);
		}

		nodeHolder.setColorOverride(listData.getColor());

		return nodeHolder;
	}

	/**
	 * Each deprecated line member below goes through getStyleProvider(), so the first call picks
	 * the LineStyleData that backs them all until a clone resets it.
	 */
	@Override
	@ObsoleteApi
	@Deprecated
	public final ClockSource getLineStyle() {
		return getStyleProvider().getStrokeColor();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final void setLineStyle(ClockSource value) {
		getStyleProvider().setStrokeColor(value);
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final ClockSource getLinePeerBrush() {
		return getStyleProvider().getPeerBrush();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final boolean isLineStyleVisible() {
		return getStyleProvider().isVisible();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final void setLineStyleVisible(boolean value) {
		getStyleProvider().setVisibleState(value);
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final double getTransparency() {
		// Transparency is the complement of opacity: opacity 0.25 reads as 0.75, and setting 0.75
		// stores opacity 0.25.
		return 1 - getStyleProvider().getOpacity();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final void setTransparency(double value) {
		getStyleProvider().setOpacity(1 - value);
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final double getWeight() {
		return getStyleProvider().getWeight();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final void setWeight(double value) {
		getStyleProvider().setWeight(value);
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getDashStyle() {
		return getStyleProvider().getDashStyle();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final void setDashStyle(int value) {
		getStyleProvider().setDashStyle(value);
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getStrokeWidth() {
		return getStyleProvider().getStrokeWidth();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final void setStrokeWidth(int value) {
		getStyleProvider().setStrokeWidth(value);
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getEndCap() {
		return getStyleProvider().getEndCap();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getJoinStyle() {
		return getStyleProvider().getJoinStyle();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final void setJoinStyle(int value) {
		getStyleProvider().setJoinStyle(value);
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getCapStyle() {
		return getStyleProvider().getCapStyle();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getDashLength() {
		return getStyleProvider().getDashLength();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getDashGap() {
		return getStyleProvider().getDashGap();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getMiterLimit() {
		return getStyleProvider().getMiterLimit();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getHeadLength() {
		return getStyleProvider().getHeadLength();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getTailLength() {
		return getStyleProvider().getTailLength();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getArrowStyle() {
		return getStyleProvider().getArrowStyle();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final byte[] getLineImageData() throws Exception {
		return getStyleProvider().getImageBytes();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final ShapeAttributeSource getGeometryPath() {
		// Returns the document's shape attributes, the same source buildGradientStops reads
		// outlines from.
		return getDocumentBase().getShapeAttributes();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final void applyBorder(BorderNode value) {
		getStyleProvider().applyBorder(value);
	}

	// endregion Formatting

	/**
	 * Gets the node type
	 */
	@Override
	public final int getNodeType() {
		// Always 18, the value sharesTextWith checks other nodes against.
		return 18;
	}

	/// <summary>
	/// Returns the shape kind of this node.
	/// </summary>
	public final int getShapeKind() {
		// Returns 5 whatever the shape type.
		return 5;
	}

	/// <summary>
	/// Returns true if this shape is filled.
	/// </summary>
	public final boolean isFilled() {
		return getShapeData().isFilled();
	}

	/// <summary>
	/// Returns true if this shape is outlined.
	/// </summary>
	public final boolean isOutlined() {
		return getShapeData().isOutlined();
	}

	private LineFormat lineFormat;

	/**
	 * Built once per shape and cached; cloneCore clears it on a copy.
	 */
	public final LineFormat getLineFormat() {
		if (lineFormat == null) {
			lineFormat = new LineFormat(this);
		}

		return lineFormat;
	}

	// region Line format (Open API access)

	/// <summary>
	/// Specifies whether the line is visible.
	/// </summary>
	public final boolean isLineVisible() {
		// These Open API members use LineFormat, a different object from the LineStyleData behind
		// the deprecated line members.
		return getLineFormat().isVisible();
	}

	public final void setLineVisible(boolean value) {
		getLineFormat().setVisibleState(value);
	}

	/// <summary>
	/// Specifies the line weight.
	/// </summary>
	public final double getLineWeight() {
		return getLineFormat().getWeight();
	}

	public final void setLineWeight(double value) {
		getLineFormat().setWeight(value);
	}

	/// <summary>
	/// Specifies the line color.
	/// </summary>
	public final Color getLineColor() {
		return getLineFormat().getColor();
	}

	public final void setLineColor(Color value) {
		getLineFormat().setColor(value);
	}

	// endregion Line format (Open API access)

	// region Fill format (Open API access)

	/// <summary>
	/// Specifies whether the fill is visible.
	/// </summary>
	public final boolean isFillVisible() {
		return getFill().isVisible();
	}

	public final void setFillVisible(boolean value) {
		getFill().setVisibleState(value);
	}

	/// <summary>
	/// Specifies the fill color.
	/// </summary>
	public final Color getFillColor() {
		// The fill colour is stored as the fill fore colour.
		return getFillForeColor();
	}

	public final void setFillColor(Color value) {
		setFillForeColor(value);
	}

	// endregion Fill format (Open API access)

	// region TextBox Properties

	public final boolean hasTextBody() throws Exception {
		// supportsTextFrame is checked first because getTextFrame returns null when frames are
		// unsupported.
		if (supportsTextFrame() && getTextFrame().hasContent()) {
			return true;
		}

		return false;
	}

	private TextFrame textFrame;

	public final TextFrame getTextFrame() {
		if (!supportsTextFrame()) {
			return null;
		}

		if (textFrame == null) {
			// If the owning document is not a Document2, the frame is built with null for it.
			textFrame = new TextFrame(this, TypeCast.castOrNull(getDocumentBase(), Document2.class));
		}

		return textFrame;
	}

	// endregion TextBox Properties

	public final BorderSettings getBorderSettings() {
		return getShapeData().getBorderSettings();
	}

	private ShapeLayoutInfo tableState;

	/**
	 * Cached in the field tableState and rebuilt after cloning.
	 */
	public final ShapeLayoutInfo getLayoutInfo() {
		if (tableState == null) {
			tableState = new ShapeLayoutInfo(this);
		}

		return tableState;
	}

	// region Font Properties

	/// <summary>
	/// Returns font properties for this shape.
	/// </summary>
	public final FontSettings getFontFormat() {
		return getShapeData().getFontFormat();
	}

	// endregion Font Properties

	// region Paragraph (Open API access)

	public final BlockNode2 getParagraphFormat() {
		// Both methods read format attribute 8. They differ only in the second argument, 0 here
		// and -1 for the default format.
		return (BlockNode2) getFormatAttribute(8, 0, false);
	}

	public final BlockNode2 getDefaultParagraphFormat() {
		return (BlockNode2) getFormatAttribute(8, -1, false);
	}

	// endregion Paragraph (Open API access)

	final String getDescription() {
		return (String) getShapeAttribute(910);
	}

	final void setDescription(String value) {
		// Null is rejected before the value is stored under attribute 910; the title uses
		// attribute 919 the same way.
		TypeCast.checkNotNull(value, "value");
		setShapeAttribute(910, value);
	}

	final String getTitle() {
		return (String) getShapeAttribute(919);
	}

	final void setTitle(String value) {
		TypeCast.checkNotNull(value, "value");
		setShapeAttribute(919, value);
	}

	final boolean hasStoredTextFrameSize() throws Exception {
		if (supportsTextFrame() && getTextFrame().hasSize()) {
			return true;
		}

		return false;
	}

	final boolean isImageFill() {

		// Requires both a stored image and a fill source that is a NamedReference.
		if (hasImage() && (getFillSource() instanceof NamedReference)) {
			return true;
		}

		return false;
	}

	private SignatureInfo hyperlink;

	public final SignatureInfo getHyperlink() {
		// Only a value set directly on this shape counts. Otherwise null is returned and no
		// wrapper is cached.
		if (getDirectShapeAttribute(1983) == null) {
			return null;
		}

		if (hyperlink == null) {
			hyperlink = new SignatureInfo(this);
		}

		return hyperlink;
	}

	@Override
	final int getShapeOrder() {
		return super.getShapeOrder();
	}

	final int getRenderKind() throws Exception {
		// An image wins over text. Text gives 2 with a visible border and 1 without, and 0 means
		// neither.
		if (hasImage()) {
			return 3;
		}

		if (hasTextContent()) {
			return getBorderSettings().hasVisibleBorder() ? 2 : 1;
		}

		return 0;
	}

	/**
	 * The typed getters below read an attribute by id and cast it. The int and boolean casts
	 * unbox, so each one relies on the attribute holding a value of that type.
	 */
	final GradientStop[] getFillStops() {
		return (GradientStop[]) getShapeAttribute(326);
	}

	final ShapePoint[] getOutlineStops() {
		return (ShapePoint[]) getShapeAttribute(325);
	}

	final ImageEffect[] getImageEffects() {
		return (ImageEffect[]) getShapeAttribute(342);
	}

	final int getPropertyValue(int id) {
		// The caller's id is translated by AttributeIdMap before the lookup.
		return (int) getShapeAttribute(AttributeIdMap.mapPropertyId(id));
	}

	final ClockSource getShadowColor() {
		Object shadowColor = getDirectShapeAttribute(282);
		// A missing direct value and -1 both mean no shadow colour.
		if ((shadowColor == null) || (((int) shadowColor == -1))) {
			return ClockSource.EMPTY;
		}

		// OR-ing 0xFF000000 sets the top byte, so a stored 0x336699 becomes 0xFF336699 before the
		// colour is rebuilt from its red, green and blue parts.
		ClockSource c = new ClockSource((int) shadowColor | 0xFF000000);
		return new ClockSource(c.getRed(), c.getGreen(), c.getBlue());
	}

	final int getGradientAngle() {
		return (int) getShapeAttribute(339);
	}

	final int getGradientStopCount() {
		return (int) getShapeAttribute(340);
	}

	final boolean isGradientWrapped() {
		return (boolean) getShapeAttribute(190);
	}

	final int getFillAlpha() {
		return (int) getShapeAttribute(516);
	}

	final ClockSource getShadowOffset() {
		return NodeComparerHelper.resolveColor((ClockSource) getShapeAttribute(513), this);
	}

	final ClockSource getGlowColor() {
		return NodeComparerHelper.resolveColor((ClockSource) getShapeAttribute(514), this);
	}

	final int getGlowRadius() {
		return (int) getShapeAttribute(517);
	}

	final int getSoftEdgeRadius() {
		return (int) getShapeAttribute(518);
	}

	final int getReflectionBlur() {
		return (int) getShapeAttribute(519);
	}

	final int getReflectionDistance() {
		return (int) getShapeAttribute(520);
	}

	final int getReflectionSize() {
		return (int) getShapeAttribute(521);
	}

	final int getInsetBottom() {
		return (int) getShapeAttribute(524);
	}

	final int getInsetRight() {
		return (int) getShapeAttribute(523);
	}

	final int getInsetTop() {
		return (int) getShapeAttribute(522);
	}

	final int getBevelWidth() {
		return (int) getShapeAttribute(528);
	}

	final int getBevelHeight() {
		return (int) getShapeAttribute(529);
	}

	final int getShadowBlur() {
		return (int) getShapeAttribute(525);
	}

	final int getShadowDistance() {
		return (int) getShapeAttribute(526);
	}

	final int getRotationAngle() {
		return (int) getShapeAttribute(512);
	}

	final boolean isVisibleInPresentation() {
		return (boolean) getShapeAttribute(765);
	}

	final int getArrowLength() {
		return (int) getShapeAttribute(720);
	}

	final int getArrowWidth() {
		return (int) getShapeAttribute(644);
	}

	final int getArrowHeadType() {
		return (int) getShapeAttribute(645);
	}

	final ClockSource getTextRotation() {
		return (ClockSource) getShapeAttribute(647);
	}

	final boolean hasAnyLine() {
		// Attributes 1984 and 1985 count only when set directly. If either is present, the result
		// is isFilled().
		if ((getDirectShapeAttribute(1984) == null)
				&& (getDirectShapeAttribute(1985) == null)) {
			return false;
		}

		if (isFilled()) {
			return true;
		}

		return false;
	}

	final int getColumnCount2() {
		return (int) getShapeAttribute(715);
	}

	final int getColumnSpacing() {
		return (int) getShapeAttribute(716);
	}

	final int getTextInsetLeft() {
		return (int) getShapeAttribute(717);
	}

	final int getTextInsetTop() {
		return (int) getShapeAttribute(718);
	}

	final int getTextInsetRight() {
		return (int) getShapeAttribute(719);
	}

	final int getParagraphSpacing() {
		return (int) getShapeAttribute(705);
	}

	final int getLineSpacing() {
		return (int) getShapeAttribute(704);
	}

	final int getMarginLeft() {
		return (int) getShapeAttribute(723);
	}

	final int getMarginTop() {
		return (int) getShapeAttribute(724);
	}

	final int getMarginRight() {
		return (int) getShapeAttribute(725);
	}

	final int getMarginBottom() {
		return (int) getShapeAttribute(726);
	}

	final boolean isFlippedHorizontally() {
		return (boolean) getShapeAttribute(766);
	}

	final int getFirstIndent() {
		return (int) getShapeAttribute(727);
	}

	final int getHangingIndent() {
		return (int) getShapeAttribute(728);
	}

	final int getTabStopCount() {
		return (int) getShapeAttribute(729);
	}

	final int getBulletStyle() {
		return (int) getShapeAttribute(730);
	}

	final boolean isFlippedVertically() {
		return (boolean) getShapeAttribute(767);
	}

	final int getAnchorOffset() {
		return (int) getShapeAttribute(722);
	}

	final int getPageIndex() {
		return (int) getShapeAttribute(640);
	}

	final int getPageCount() {
		return (int) getShapeAttribute(641);
	}

	final boolean isRotated() {
		return (boolean) getShapeAttribute(701);
	}

	final int getZOrder() {
		return (int) getShapeAttribute(713);
	}

	final ShapeGuide[] getGuides() {
		return (ShapeGuide[]) getShapeAttribute(341);
	}

	final TextInsetBox[] getTextBounds() {
		TextInsetBox[] textbounds = (TextInsetBox[]) getShapeAttribute(343);
		if ((textbounds == null) || (textbounds.length <= 0)) {
			// Without stored bounds, derive them from the content offsets and size.
			TextInsetBox bounds = new TextInsetBox();
			// For example, content offset X 10 and width 100 give left -10 and right 90; top and
			// bottom follow the same rule on the Y axis.
			bounds.left = new ChangeMark(-getShapeData().getContentOffsetX(), false);
			bounds.top = new ChangeMark(-getShapeData().getContentOffsetY(), false);
			bounds.right = new ChangeMark(getShapeData().getContentWidth() - getShapeData().getContentOffsetX(), false);
			bounds.bottom = new ChangeMark(getShapeData().getContentHeight() - getShapeData().getContentOffsetY(), false);
			textbounds = new TextInsetBox[] { bounds };
		}

		return textbounds;
	}

	final boolean isLocked() {
		return (boolean) getShapeAttribute(442);
	}

	final boolean isHidden() {
		// Type 20 counts as hidden even without the hidden flag.
		if (hasHiddenFlag() || (getShapeType() == 20)) {
			return true;
		}

		return false;
	}

	final boolean isSvgImage() throws Exception {
		// Needs a picture fill whose bytes ByteArrayUtils recognises as SVG.
		if ((hasPictureFill()) && (ByteArrayUtils.isSvg(getFill().getImageBytes()))) {
			return true;
		}

		return false;
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getRowCount() {
		return getLayoutInfo().getRowCount();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final int getColumnCount() {
		return getWrapType();
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final boolean isMerged() {
		return isRenderable();
	}

	/**
	 * True for wrap types 1, 2, 3 and 5.
	 */
	private boolean isRenderable() {
		// getScale and isMerged rely on this, and isInTextFlow checks the same set through the
		// layout info.
		switch (getWrapType()) {
		case 1:
		case 2:
		case 3:
		case 5:
			return true;
		default:
			return false;
		}
	}

	@Override
	@ObsoleteApi
	@Deprecated
	public final byte getFlags() {
		return getShapeOrigin();
	}

	public final boolean isChartShape() {
		// A null provider gives false; codes 6 and 13 count as charts.
		if (getShapeProvider() != null && (getShapeProvider().getShapeTypeCode() == 6 || getShapeProvider().getShapeTypeCode() == 13)) {
			return true;
		}
		return false;
	}

	public final boolean isGroupShape() {
		// Code 7 marks a group, and a null provider gives false.
		if (getShapeProvider() != null && getShapeProvider().getShapeTypeCode() == 7) {
			return true;
		}
		return false;
	}

	// ------ Charts -------//
	/**
	 * Gets the chart object of this shape.
	 */
	private MarkerE chart;

	/**
	 * Unlike getHyperlink, a shape without a chart throws IllegalStateException instead of
	 * returning null. The chart wrapper casts the provider to DiagramView and is cached.
	 */
	public final MarkerE getChart() {
		if (isChartShape()) {
			if (chart == null) {
				chart = new MarkerE((DiagramView) getShapeProvider());
			}
			return chart;
		}

		throw new java.lang.IllegalStateException("This Shape does not have a Chart.");

	}

	// ---------------------//
	private LineStyleData styleProvider;

	private LineStyleData getStyleProvider() {
		if (styleProvider == null) {
			// Origin 1 uses FallbackLineData. Every other origin expects the provider to be a
			// LineSourceProvider.
			if (getShapeOrigin() == 1) {
				styleProvider = new FallbackLineData(this);
			} else {
				LineSourceProvider provider = (LineSourceProvider) getShapeProvider();

				NodeHolder holder = provider.createLineData();

				if (provider.getStyleRef() != null) {
					// Theme outline settings from buildGradientStops are merged into the new line
					// data only when a style reference exists.
					holder.mergeFrom(buildGradientStops());
				}
				// Links the holder back to this shape before it is cached as the style provider.
				holder.getOwnerRef().setShape(this);
				styleProvider = holder;
			}
		}

		return styleProvider;
	}

}
