/*
 * Base for a piece of drawn content that collects its shapes in a ShapeCollection2 with one
 * transform, and adds that collection to the context canvas after rendering if it holds any shape.
 * render resets the transform. When the root part has a layout canvas, it then shifts the
 * collection by the clip bounds, limited by the page room; otherwise it lets the subclass draw
 * through drawContent. The left and top offsets are computed lazily from a text frame layout built
 * on the owner's outline, and its shape is added to the collection as it is built.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.css.internal.PackedSize;

abstract class Fragment
{
	private ByteSource bounds;
	private ShapeCollection2 shapes;
	private AxisContext context;
	private OutlineShape background;
	ShapeDescriptor owner;
	
	/**
	 * NaN marks an offset as not yet computed; computeOffsets sets both fields together, so
	 * reading either one fills both.
	 */
	private float topOffset = Float.NaN;
	private float leftOffset = Float.NaN;
	
	protected Fragment(final ShapeDescriptor owner, final AxisContext context, final ByteSource byteSource) {
		this.context = context;
		this.owner = owner;
		// getLayoutStyle reads the owner's fill, so owner and context have to be assigned before
		// this call.
		this.bounds = TextLayoutHelper.computeShapeBounds(byteSource, this.getLayoutStyle(), this.context);
		this.shapes = new ShapeCollection2();
		this.captureBackground();
	}
	
	final void render(final ByteSource clipBounds, final ByteSource clipBounds2) throws Exception {
		this.renderInternal(clipBounds, clipBounds2);
		// An empty collection is never attached, so a fragment that drew nothing leaves the canvas
		// untouched.
		if (this.shapes.getCount() > 0) {
			this.context.getCanvas().addChild((Shape2)this.shapes);
		}
	}
	
	/**
	 * Accumulates a translation on the collection transform, creating a Matrix3 first if none
	 * exists; render replaces the transform, so translations made before render are lost.
	 */
	final void addPoint(final float n, final float n2) {
		if (this.shapes.getTransform() == null) {
			this.shapes.setTransform(new Matrix3());
		}
		this.shapes.getTransform().translate(n, n2, 0);
	}
	
	abstract void drawContent(final ByteSource clipBounds, final ByteSource clipBounds2) throws Exception;
	
	private void renderInternal(final ByteSource clipBounds, final ByteSource clipBounds2) throws Exception {
		// A fresh transform on each render keeps shifts from earlier renders or addPoint calls
		// from piling up.
		this.shapes.setTransform(new Matrix3());
		// With a layout canvas, the fragment is only shifted and drawContent is not called.
		if (this.getLayoutStyle() != null) {
			this.clampToBounds();
		}
		else {
			this.drawContent(clipBounds, clipBounds2);
		}
	}
	
	// Moves the content by the bounds, but no further than the page room left beside the offsets
	private void clampToBounds() throws Exception {
		final float n;
		// The low 32 bits of the packed page size, reinterpreted as float bits, give the extent
		// paired with PackedSize.getHeight; subtracting the offset leaves the room still free, and
		// reading the offset may compute it first.
		float value = n = Float.intBitsToFloat((int)this.context.getPageSize()) - this.getLeftOffset();
		final float n2;
		float value2 = n2 = PackedSize.getHeight(this.context.getPageSize()) - this.getTopOffset();
		// Takes the smaller of bounds and room: with room 70, a bounds width of 50 shifts by 50
		// and a width of 90 shifts by 70.
		if (!(this.bounds.getWidth() > n)) {
			value = this.bounds.getWidth();
		}
		if (!(this.bounds.getHeight() > n2)) {
			value2 = this.bounds.getHeight();
		}
		this.shapes.getTransform().translate(value, value2, 0);
	}
	
	private void captureBackground() {
		// An invisible owner leaves background null, which later makes both offsets zero.
		if (!this.owner.isVisible()) {
			return;
		}
		this.background = this.owner.getOutline();
	}
	
	private void computeOffsets() throws Exception {
		if (this.background == null) {
			this.leftOffset = 0.0f;
			this.topOffset = 0.0f;
			return;
		}
		final MathProperties transform = this.createTransform();
		final float computeInset = this.computeInset();
		// The layout combines the root part's text body and style, a transform holding the theme
		// color map, the font scheme, resources and the inset from computeInset; the four trailing
		// numbers are fixed constants passed unchanged.
		final TextFrameLayout layout = TextFrameLayout.create(this.background, new TextFrameContext(this.getRootPart().getTextBody(), this.getRootPart().getTextStyle(), transform, this.context.getPageInfo().getTheme().getFontScheme(), this.context.getPageInfo().getResources(), computeInset), this.context, ByteSource.DEFAULT, 38100.0f, 38100.0f, 19050.0f, 19050.0f);
		this.shapes.addChild((Shape2)layout.getShape());
		// Both offsets come from the packed layout size, decoded the same way as the page size.
		this.leftOffset = Float.intBitsToFloat((int)layout.getSize().getPacked());
		this.topOffset = PackedSize.getHeight(layout.getSize().getPacked());
	}
	
	/**
	 * Builds a new MathProperties with the theme color map applied on every call; nothing is
	 * cached.
	 */
	MathProperties createTransform() throws Exception {
		final MathProperties mathProperties;
		(mathProperties = new MathProperties()).apply(this.context.getPageInfo().getTheme().getColorMap());
		return mathProperties;
	}
	
	private float computeInset() {
		// For modes 0 and 1 the factor is 0.795, otherwise 0.2, plus twice the page border width:
		// an extent of 1000, mode 0 and a border of 5 give 795 + 10 = 805.
		final float n = Float.intBitsToFloat((int)this.context.getPageSize()) * (this.isTopAligned() ? 0.795f : 0.2f) + this.getScale() * 2.0f;
		// The alternative inset is 0.82 of the page height, for example 410 for a height of 500;
		// useAltSpacing decides which one is returned.
		final float n2 = PackedSize.getHeight(this.context.getPageSize()) * 0.82f;
		float n3;
		if (this.useAltSpacing()) {
			n3 = n2;
		}
		else {
			n3 = n;
		}
		return n3;
	}
	
	/**
	 * Returns a rotation in degrees: 0 without a root part, the merged frame body properties'
	 * rotation when a text frame of nonzero kind exists, and otherwise the text body format's
	 * rotation.
	 */
	private double getLineSpacing() {
		if (this.getRootPart() == null) {
			return 0.0;
		}
		if (this.getRootPart().getTextFrame() != null && this.getRootPart().getTextFrame().getKind() != 0) {
			// The text body format is merged into the frame style's body properties before the
			// rotation is read from them.
			this.getRootPart().getTextFrame().getStyle().getBodyProperties().merge(this.getRootPart().getTextBody().getBodyFormat());
			return this.getRootPart().getTextFrame().getStyle().getBodyProperties().getRotation().getDegrees();
		}
		return this.getRootPart().getTextBody().getBodyFormat().getRotation().getDegrees();
	}
	
	private boolean useAltSpacing() {
		// True when TextLayoutHelper.isRightAngle accepts the rotation or the merged frame
		// properties have a nonzero vertical mode.
		if (!TextLayoutHelper.isRightAngle(this.getLineSpacing()) && !this.hasSpacingValue()) {
			return false;
		}
		return true;
	}
	
	private boolean hasSpacingValue() {
		if (this.getRootPart().getTextFrame() == null || this.getRootPart().getTextFrame().getStyle() == null) {
			return false;
		}
		this.getRootPart().getTextFrame().getStyle().getBodyProperties().merge(this.getRootPart().getTextBody().getBodyFormat());
		if (this.getRootPart().getTextFrame() == null || this.getRootPart().getTextFrame().getStyle() == null || this.getRootPart().getTextFrame().getStyle().getBodyProperties().getVerticalMode() == 0) {
			return false;
		}
		return true;
	}
	
	private Canvas2 getLayoutStyle() {
		if (this.getRootPart() != null) {
			return this.getRootPart().getLayoutCanvas();
		}
		return null;
	}
	
	private ShapeTextInfo getRootPart() {
		return this.owner.getFill();
	}
	
	final float getLeftOffset() throws Exception {
		if (Float.isNaN(this.leftOffset)) {
			this.computeOffsets();
		}
		return this.leftOffset;
	}
	
	final float getTopOffset() throws Exception {
		if (Float.isNaN(this.topOffset)) {
			this.computeOffsets();
		}
		return this.topOffset;
	}
	
	/**
	 * In print mode the baseline is 0 and no offset computation runs; otherwise it is the lazily
	 * computed top offset.
	 */
	float getBaseline() throws Exception {
		if (this.isPrinting()) {
			return 0.0f;
		}
		return this.getTopOffset();
	}
	
	boolean isInsideView() {
		if (this.getRootPart() != null && this.getRootPart().isContained()) {
			return true;
		}
		return false;
	}
	
	final int getMode() {
		return this.owner.getIndex();
	}
	
	final boolean isPrinting() {
		return this.context.getOptions().getLayoutOptions().getTextOptions().isPrintMode();
	}
	
	final boolean hasExtent() {
		if (this.context.getOptions().getLayoutOptions().getTextOptions().getExtent() != null) {
			return true;
		}
		return false;
	}
	
	private boolean isTopAligned() {
		if (this.getMode() != 0 && this.getMode() != 1) {
			return false;
		}
		return true;
	}
	
	private float getScale() {
		return this.context.getPageInfo().borderWidth;
	}
	
	final ByteSource getClipBounds() {
		return this.bounds;
	}
	
	final AxisContext getContext() {
		return this.context;
	}
}
