/*
 * Stretch fill that maps an image onto target bounds derived by the fill rectangle from the
 * drawing bounds. draw snaps the target origin to whole pixels and multiplies the canvas transform
 * by the image-to-target mapping. writeXml emits the rectangle inside an a:stretch element. The
 * rectangle is created lazily by getRectangle, so equality, hashing and hasGeometry work before
 * one is set.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.core.docs.words.internal.ImageInfo;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.core.docs.words.internal.ShapeCanvas;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

class StretchFillShape implements Copyable {
	private RectangleBounds rectangle;

	@Override
	public final Copyable copy() {
		StretchFillShape clone = new StretchFillShape();
		// The rectangle is deep-cloned. Copying a fill with no rectangle gives a copy that also
		// has none until it is first read.
		if (rectangle != null) {
			clone.setRectangle(rectangle.deepClone());
		}

		return clone;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!TypeCast.sameType(this, obj)) {
			return false;
		}

		return TypeCast.areEqual(((StretchFillShape) obj).getRectangle(), this.getRectangle());
	}

	@Override
	public int hashCode() {
		// Going through getRectangle creates the rectangle if it is absent, so hashing never sees
		// null. equals compares the same lazily created rectangles.
		return this.getRectangle().hashCode();
	}

	@Override
	public final void draw(ShapeCanvas canvas, DrawContext context, ImageInfo info) {
		canvas.setPaintMode(4);

		ByteSource localBounds = TypeCast.toBounds(context.getBounds());
		ByteSource fillBounds = getRectangle().apply(localBounds);
		// Only a non-empty fill rectangle snaps the target origin to whole pixels; the width and
		// height are kept as computed.
		if (!getRectangle().isEmpty()) {
			int pixelX = TypeCast.round(fillBounds.getX());
			int pixelY = TypeCast.round(fillBounds.getY());
			fillBounds = new ByteSource(pixelX, pixelY, fillBounds.getWidth(), fillBounds.getHeight());
		}
		// Nothing is drawn when the target has zero width or height.
		if (DoubleUtils.isZero(fillBounds.getWidth()) || DoubleUtils.isZero(fillBounds.getHeight())) {
			return;
		}

		// The mapping from the canvas image bounds onto the target is multiplied into the canvas's
		// current transform.
		Matrix3 calculatedTransform = Matrix3.createTransform(canvas.getImageBounds(), fillBounds);
		canvas.getTransform().multiply(calculatedTransform, 1);
	}

	@Override
	public final void writeXml(ExportTarget writer) {
		XmlWriterBase xmlWriter = writer.getWriter();
		boolean isClipping = writer.getMode() == 2;
		xmlWriter.writeStartElement("a:stretch");
		NodeComparerHelper.writeRect(getRectangle(), "a", "fillRect", true, xmlWriter, isClipping);
		xmlWriter.writeEndElement("a:stretch");
	}

	/**
	 * Returns the type of the shape fill.
	 */
	@Override
	public final int getShapeType() {
		return 3;
	}

	/**
	 * Returns the fill rectangle, creating it on first use.
	 */
	final RectangleBounds getRectangle() {
		if (rectangle == null) {
			rectangle = new RectangleBounds();
		}

		return rectangle;
	}

	final void setRectangle(RectangleBounds value) {
		rectangle = value;
	}

	/**
	 * Returns true if the fill rectangle is not empty.
	 */
	@Override
	public final boolean hasGeometry() {
		return !(getRectangle().isEmpty());
	}

}
