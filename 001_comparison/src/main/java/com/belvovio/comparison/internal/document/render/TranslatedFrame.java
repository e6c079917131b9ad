package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutItem;
import com.belvovio.comparison.internal.c.a.n.b.au.Offset;
import com.belvovio.comparison.internal.c.a.n.b.au.Size2;
import com.belvovio.comparison.internal.c.a.n.b.au.Transform2D;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsCanvas;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsContainer;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsGeometry;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsShape;

/**
 * Layout element with an explicit transformation.
 */
class TranslatedFrame extends LayoutItem
{
	private final LayoutItem inner;
	private Transform2D transform = new Transform2D();

	/**
	 * Initializes a new instance of the {@link TranslatedFrame} class.
	 *
	 * @param inner The original layout element.
	 * @param transform The transformation to apply.
	 */
	public TranslatedFrame(LayoutItem inner, Transform2D transform)
	{
		this.inner = inner;
		this.transform = transform;
	}

	/**
	 * Gets the bottom edge of the translated element.
	 *
	 * @return Vertical position plus height.
	 */
	@Override
	public float getWidthAndHeight()
	{
		// Despite the name, this returns the bottom edge: an origin Y of 10 plus a height of 20
		// gives 30.
		return getOrigin().getY() + getSize().getHeight();
	}

	/**
	 * Gets the position of the translated element.
	 *
	 * @return The position after transformation.
	 */
	@Override
	public Offset getOrigin()
	{
		return transform.getOrigin();
	}

	/**
	 * Gets the size of the translated element.
	 *
	 * @return The size after transformation.
	 */
	@Override
	public Size2 getSize()
	{
		return transform.getSize();
	}

	/**
	 * Gets the effective y-position of the translated element.
	 *
	 * @return Effective y-position.
	 */
	@Override
	public float getWidth()
	{
		// Despite the name, this returns the top edge (origin Y), not a width.
		return getOrigin().getY();
	}

	/**
	 * Scales the component and its content.
	 *
	 * @param scale The scaling factor to apply.
	 */
	@Override
	public void scale(float scale)
	{
		// Both the origin and the size are multiplied, so the frame moves as well as shrinks.
		// Origin (10, 20) and size (100, 50) at 0.5 become (5, 10) and (50, 25). The inner item is
		// then scaled by the same factor so it stays consistent with its frame.
		transform = new Transform2D(new Offset(getOrigin().getX() * scale, getOrigin().getY()
				* scale), new Size2(getSize().getWidth() * scale, getSize().getHeight() * scale));
		inner.scale(scale);
	}

	/**
	 * Moves the component and all nested elements by the specified offset.
	 *
	 * @param offset The translation offset in points.
	 */
	@Override
	public void translate(Offset offset)
	{
		// Only the origin moves and the size is kept. The inner item is translated by the same
		// offset.
		transform = new Transform2D(new Offset(getOrigin().getX() + offset.getX(), getOrigin().getY()
				+ offset.getY()), getSize().Copy());
		inner.translate(offset.Copy());
	}

	/**
	 * Creates a deep copy of the component.
	 *
	 * @return A new independent instance with identical properties.
	 */
	@Override
	public LayoutItem copy()
	{
		// The inner item is copied too, so later scale or translate calls on the copy leave the
		// original's content untouched.
		return new TranslatedFrame(inner.copy(), transform.Copy());
	}

	/**
	 * Adds the element and its descendants to the visual graph.
	 *
	 * @param target The target visual element where the component will be attached.
	 */
	@Override
	public void applyTo(GraphicsContainer target)
	{
		// The matrix geometry is attached before the inner content is applied. The target receives
		// the element last, once it is fully built.
		GraphicsGeometry builder = new GraphicsGeometry();
		builder.setMatrix(transform.Copy());
		GraphicsCanvas element = new GraphicsCanvas();
		GraphicsShape container = new GraphicsShape();
		container.addChild(builder);
		element.addContainer(container);
		inner.applyTo(element);
		target.add(element);
	}
}
