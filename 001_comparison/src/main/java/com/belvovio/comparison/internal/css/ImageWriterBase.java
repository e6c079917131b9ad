/*
 * Walks a shape collection as a visitor and passes each shape's fill, stroke and path segments,
 * and each image, to a ShapeWriter made by the subclass. processWith must run first: it sets
 * strictMode, creates the writer and a fresh result, then lets the drawing drive the callbacks.
 * Group transforms are multiplied into buffer, while segments are transformed by clipBuffer, which
 * holds the source's x and y scale. The base flush only sets skipFlush, and visitShape and
 * visitImage clear it, so group ends with nothing drawn in between skip flushing.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ArrayUtil;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.css.internal.ImageData;
import com.belvovio.comparison.internal.css.internal.ImageShape;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.css.internal.PathCommand;
import com.belvovio.comparison.internal.css.internal.PathSegment;
import com.belvovio.comparison.internal.css.internal.PathVisitor;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.css.internal.ShapeVisitor;

abstract class ImageWriterBase extends ShapeVisitor implements PathVisitor
{
	protected ShapeWriter writer;
	protected ShapeCollection2 result;
	protected RenderSource source;
	protected int quality;
	protected Matrix3 buffer;
	private Matrix3 clipBuffer;
	private boolean closed;
	private boolean skipFlush;
	protected boolean strictMode;

	protected ImageWriterBase(RenderSource source, int quality)
	{
		this.buffer = new Matrix3();
		this.source = source;
		this.quality = quality;
		this.clipBuffer = new Matrix3();
		this.clipBuffer.scale(this.source.getScaleX(), this.source.getScaleY(), 0);
	}

	final ShapeCollection2 process(ShapeCollection2 drawing) throws Exception
	{
		return processWith(drawing, false);
	}

	final ShapeCollection2 processWith(ShapeCollection2 drawing, boolean strictMode) throws Exception
	{
		this.strictMode = strictMode;
		this.writer = this.createWriter();
		this.result = new ShapeCollection2();

		drawing.accept(this);
		return this.result;
	}

	@Override
	public void visitGroupStart(ShapeCollection2 container) throws Exception
	{
		if (container.getTransform() != null)
			buffer.multiply(container.getTransform(), 1);
		super.visitGroupStart(container);
	}

	@Override
	public void visitGroupEnd(ShapeCollection2 container) throws Exception
	{
		if (!skipFlush)
			flush();
		super.visitGroupEnd(container);
	}

	@Override
	public void visitShape(ChartShape text) throws Exception
	{
		skipFlush = false;

		writer.setFill(text.getFill());
		writer.setStroke(text.getStroke());
		// Fill and stroke are set before the path is walked, so every segment is written with this
		// shape's style.
		writer.applyStyle(source.getResolution(), text.getStroke(), text.getFill());

		text.getPath().accept(this);

		super.visitShape(text);
	}

	@Override
	public final void visitImage(ImageShape image) throws Exception
	{
		skipFlush = false;

		// The image bytes are compressed to the image's bounds at the configured quality and used
		// as the fill.
		writer.setFill(NodeComparerHelper.compressImage(
				new ImageData(image.getImageBytes(), 4),
				image.getBounds(), quality));
		writer.setResolution(this.source.getResolution());
		writer.setImageBounds(image.getBounds());
		super.visitImage(image);
	}

	@Override
	public final boolean visitFigureEnd(ArrayUtil path)
	{
		return true;
	}

	@Override
	public final boolean visitSegment(PathSegment text)
	{
		// The segment is transformed with the scale matrix before its points go to the writer,
		// along with the closed flag of the current figure.
		text.transform(clipBuffer);
		this.writer.addSegment(text.getPoints(), closed);
		return true;
	}

	@Override
	public final boolean visitPathCommand(PathCommand imageFill)
	{
		return true;
	}

	@Override
	public final boolean visitFigureStart(ArrayUtil figure)
	{
		// Recorded here because visitSegment reads it for each segment of this figure.
		closed = figure.isClosed();
		return true;
	}

	abstract protected ShapeWriter createWriter();

	protected void flush() throws Exception
	{
		skipFlush = true;
	}

}
