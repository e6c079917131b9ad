package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.HatchBrush;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ICloneable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * As a java.awt.Paint, a Brush is asked for a PaintContext at draw time. That context combines the
 * brush transform with the device transform, then delegates to the native paint.
 */
public abstract class Brush implements ICloneable, IDisposable, Paint, Cloneable
{
	/**
	 * Each brush owns its transform. The getter returns a copy and internalClone deep-copies it,
	 * so a brush and its clones never share one.
	 */
	private Matrix transform = new Matrix();

	/** 
	 Returns the peer of this Brush object.
	
	 @return The peer of this Brush object.
	*/
	protected abstract java.awt.Paint getNativeObject();

	/** 
	 Creates brush context comprised of the specified ColorModel, device and
	 user space bounding boxes, and a transform.
	
	 @param cm
	             the {@code ColorModel}
	 @param deviceBounds
	             the device space bounding box of the graphics primitive
	             being rendered.
	 @param userBounds
	             the user space bounding box of the graphics primitive
	             being rendered.
	 @param xform
	             the {@code AffineTransform} from user space into device space.
	 @param hints
	             the {@code RenderingHints} that offer various options
	             you may select to control quality and performance tradeoffs during
	             the rendering process.
	
	 @return the {@code PaintContext} that defines the color pattern.
	
	*/
	@Override
	public PaintContext createContext(ColorModel cm, java.awt.Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints)
	{
		return createContextInternal(cm, deviceBounds, userBounds, xform, hints);
	}

	/** 
	 Creates brush context comprised of the specified ColorModel, device and
	 user space bounding boxes, and a transform.
	
	 @param cm
	             the {@code ColorModel}
	 @param deviceBounds
	             the device space bounding box of the graphics primitive
	             being rendered.
	 @param userBounds
	             the user space bounding box of the graphics primitive
	             being rendered.
	 @param xform
	             the {@code AffineTransform} from user space into device space.
	 @param hints
	             the {@code RenderingHints} that offer various options
	             you may select to control quality and performance tradeoffs during
	             the rendering process.
	
	 @return the {@code PaintContext} that defines the color pattern.
	
	*/
	protected PaintContext createContextInternal(ColorModel cm, java.awt.Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints)
	{
		// Only an invertible brush transform is combined into xform. A non-invertible one leaves
		// xform as passed.
		if (getBrushTransform().isInvertible())
		{
			// Apply the brush transform to the device transform
			Matrix.multiply(xform, transform.getNativeObject(), 1);
		}

		// A HatchBrush is rendered through a TextureBrush, built from its whole pattern image each
		// time a context is created.
		if (this instanceof HatchBrush)
		{
			Image img = ((HatchBrush)this).getImage();
			TextureBrush hatch = new TextureBrush(img, 0, new Rectangle(0, 0, img.getWidth(), img.getHeight()));

			return hatch.getNativeObject().createContext(cm, deviceBounds, userBounds, xform, hints);
		}
		else
		{
			return getNativeObject().createContext(cm, deviceBounds, userBounds, xform, hints);
		}
	}

	/** 
	 Gets a value indicating whether the disposing has been done.
	*/
	protected boolean _disposed = false;

	/** 
	 Gets a value indicating whether the disposing has been done.
	*/
	protected boolean isDisposed()
	{
		return _disposed;
	}

	/** 
	 Sets the disposing has been done.
	*/
	protected void setDisposed()
	{
		_disposed = true;
	}

	/** 
	 Gets transparency status.
	
	 @return Transparency status of brush.
	*/
	@Override
	public int getTransparency()
	{
		// A disposed brush reports OPAQUE without consulting the native paint.
		if (isDisposed())
		{
			return Transparency.OPAQUE;
		}
		return getNativeObject().getTransparency();
	}

	/** 
	 Clones the brush object.
	
	 @return A cloned <see cref="Brush"/> object.
	*/
	@Override
	public abstract Object deepClone();

	/** 
	 Releases the resources used by the <see cref="Brush"/>.
	*/
	@Override
	public void dispose()
	{
		// The base dispose(boolean) is empty, so _disposed changes only through setDisposed.
		dispose(true);
	}

	/** 
	 Releases the resources used by the <see cref="Brush"/>.
	 
	 @param disposing
	             whether managed resources are released too.
	*/
	protected void dispose(boolean disposing)
	{
	}

	/** 
	 Creates an exact copy of this <see cref="Brush"/>.
	
	 @return The new <see cref="Brush"/> that this method creates.
	*/
	protected Brush internalClone()
	{
		// Shallow copy
		Brush brush = (Brush)memberwiseClone();
		// memberwiseClone copies fields by reference. Replacing the transform keeps later changes
		// on the copy from reaching the original.
		brush.transform = this.transform.deepClone();
		return brush;
	}

	/** 
	 Gets a copy of the transform.
	
	 @return A copy of the brush transform.
	*/
	public Matrix getBrushTransform()
	{
		// Changing the returned Matrix does not alter the brush. Use setBrushTransform to change
		// it.
		return transform.deepClone();
	}

	/** 
	 Sets the transform.
	
	 @param value The brush transform.
	
	 <exception cref="ArgumentException"><paramref name="value"/> is not valid.</exception>
	*/
	public void setBrushTransform(Matrix value)
	{
		// Null is rejected with ArgumentNullException and a non-invertible matrix with
		// ArgumentException. A valid value is copied in, so later changes to it do not reach the
		// brush.
		if (value == null)
		{
			throw new ArgumentNullException("Value cannot be null");
		}
		if (!value.isInvertible())
		{
			throw new ArgumentException("Value is not valid");
		}
		value.copyTo(transform);
	}

	/** 
	 Translates the transform by the specified dimensions.
	
	 @param dx The x value with which to translate the transformation.
	 @param dy The y value with which to translate the transformation.
	 
	*/
	protected void brushTranslateTransform(float dx, float dy)
	{
		brushTranslateTransform(dx, dy, 0);
	}

	/** 
	 Translates the transform by the specified dimensions in the specified order.
	
	 @param dx The x value with which to translate the transformation.
	 @param dy The y value with which to translate the transformation.
	 @param order The order to apply the transform.
	 
	*/
	protected void brushTranslateTransform(float dx, float dy, int order)
	{
		transform.translate(dx, dy, order);
	}

	/** 
	 Multiplies the transform by the specified matrix.
	
	 @param matrix
	             The matrix to multiply the brush transform.
	 
	*/
	protected void brushMultiplyTransform(Matrix matrix)
	{
		brushMultiplyTransform(matrix, 0);
	}

	/** 
	 Multiplies the transform by the specified matrix in the specified order.
	
	 @param matrix
	             The matrix to multiply the brush transform.
	 @param order
	             The order to apply the transform.
	
	 <exception cref="ArgumentNullException"><paramref name="matrix"/> is null.</exception>
	 <exception cref="ArgumentException"><paramref name="matrix"/> is not valid.</exception>
	*/
	protected void brushMultiplyTransform(Matrix matrix, int order)
	{
		if (matrix == null)
		{
			throw new ArgumentNullException("Value of 'matrix' cannot be null");
		}
		if (!matrix.isInvertible())
		{
			throw new ArgumentException("Value of 'matrix' is invalid");
		}

		// Rejecting null and non-invertible matrices keeps the brush transform invertible for
		// createContextInternal.
		Matrix matr = matrix.deepClone();
		Matrix.multiply(transform.getNativeObject(), matr.getNativeObject(), order);
	}

	/** 
	 Creates a shallow copy of this object.
	
	 @return The <see cref="Object"/>. 
	*/
	protected Object memberwiseClone()
	{
		// Brush implements Cloneable, so the checked exception is not expected. It is rethrown
		// unchecked.
		try 
		{
			return clone();
		}
		catch (CloneNotSupportedException exception) 
		{
			throw new IllegalStateException(exception);
		}
	}
}
