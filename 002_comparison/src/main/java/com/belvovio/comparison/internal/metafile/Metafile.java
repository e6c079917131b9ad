/*
 * Serves as the common base for metafile images and picks the concrete type for a stream from its
 * first 64 bytes. An EMF signature yields EmfMetafile, a WMF header type or placeable key yields
 * WmfRenderer, and anything else fails. Subclasses supply the records and the play methods, while
 * this class holds the shared bounds, hints and background and turns playback into an image.
 * renderToImage picks a scale under the pixel-area limit, renderImage clears and fills a new image
 * and calls the subclass play, and withProperties attaches format and resolution details.
 */
package com.belvovio.comparison.internal.metafile;

import com.belvovio.comparison.internal.imaging.vector.core.records.iteration.SetFontHeaderOp;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.hints.CompatibleHintKey;
import com.belvovio.comparison.internal.imaging.vector.metafile.model.EmptyRecord;
import com.belvovio.comparison.internal.imaging.vector.metafile.model.RectangleValue;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;
import com.belvovio.comparison.internal.imaging.drawing.LicenseException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

public abstract class Metafile implements Cloneable
{
	public static RenderingHints.Key renderKey = new CompatibleHintKey(3, "");

	protected RenderingHints hints = null;
	protected Rectangle2D.Float bounds;
	protected RectangleValue[] outputs = null;
	protected int mode;
	/**
	 * Largest pixel area renderToImage draws at full size; the constructor sets it to ten million.
	 */
	protected int sizeLimit;
	protected Color background;
	protected EmptyRecord[] pendingObjects = null;

	protected Metafile()
	{
		mode = 0;
		sizeLimit = 10000000;
	}

	public static Metafile load(InputStream stream) throws WmfException
	{
		// The 68-byte buffer is larger than the 64-byte mark, so reset can return to the start
		// after the probe read and the chosen constructor reads from byte 0.
		stream = new BufferedInputStream(stream, 64 + 4);
		stream.mark(64);
		byte[] buffer = new byte[64];
		try
		{
			// A stream shorter than 64 bytes raises no error here; the unread tail of buffer stays
			// zero, so the checks below simply fail to match.
			readFully(stream, buffer);
			stream.reset();
		}
		catch (Exception e)
		{
			throw new WmfException("Internal error.", e);
		}

		// EMF header record followed by the EMF signature
		if ((BinaryReader.readInt(buffer, 0) == 1) && BinaryReader.readInt(buffer, 40) == 1179469088)
		{
			try
			{
				return new EmfMetafile(stream);
			}
			catch (Exception e)
			{
				throw new WmfException("Error reading EMF metafile.", e);
			}
		}
		else
		{
			// WMF header type, or the low word of the placeable WMF key
			short type = BinaryReader.readShort(buffer, 0);
			if (0 < type && type <= 8 || type == -12841)
			{
				try
				{
					return new WmfRenderer(stream);
				}
				catch (Exception e)
				{
					throw new WmfException("Error reading WMF metafile.", e);
				}
			}
			else
			{
				throw new WmfException("Unknown format.");
			}
		}
	}

	private static int readFully(InputStream stream, byte[] buffer) throws IOException
	{
		return Metafile.readFullyAt(stream, buffer, 0, buffer.length);
	}

	/**
	 * Keeps reading until len bytes arrive or read returns 0 or -1. A -1 is turned into 0, which
	 * ends the loop without lowering the count, so asking for 64 bytes from a 40-byte stream
	 * returns 40.
	 */
	private static int readFullyAt(InputStream stream, byte[] buffer, int pos, int len)
			throws IOException
	{
		int totalRead = 0;
		int lastRead = 1;
		while (len > 0 && lastRead > 0)
		{
			lastRead = stream.read(buffer, pos, len);
			if (lastRead < 0)
				lastRead = 0;
			totalRead += lastRead;
			pos += lastRead;
			len -= lastRead;
		}
		return totalRead;
	}

	public abstract boolean isRasterized();

	public abstract float getDpiX();

	public abstract float getDpiY();

	public float getX()
	{
		return bounds.x;
	}

	public float getY()
	{
		return bounds.y;
	}

	public int getIntWidth()
	{
		// Truncates, so a width of 1261.9 gives 1261.
		return (int) bounds.width;
	}

	public int getIntHeight()
	{
		return (int) bounds.height;
	}

	/**
	 * Returns the field itself, so a caller's changes alter this metafile's bounds.
	 */
	public Rectangle2D.Float getBounds()
	{
		return bounds;
	}

	public abstract Iterator<MetafileRecord> beginPlayback(BaseRenderer baseRenderer);

	public abstract void endPlayback(BaseRenderer baseRenderer);

	public abstract void playRecord(int n, MetafileRecord record, BaseRenderer baseRenderer);

	public abstract void play(BaseRenderer baseRenderer, AffineTransform transform)
			throws WmfException;

	public abstract void addRecord(MetafileRecord record);

	/**
	 * A WmfException finishes the page and is rethrown wrapped in a LicenseException. Any other
	 * exception goes to the iterator's handleError and is not rethrown here.
	 */
	protected void playOne(MetafileRecord record, GraphicsRenderer renderer,
			SetFontHeaderOp iterator, int i)
	{
		try
		{
			record.renderRecord(renderer, this, i);
		}
		catch (WmfException e)
		{
			renderer.finishPage();
			throw new LicenseException(
					"Error playing metafile", new WmfException("Error rendering record number " + record.getRecordType(), e));
		}
		catch (Exception e)
		{
			iterator.handleError(e);
		}
	}

	/**
	 * When the area is over sizeLimit, both axes shrink by the square root of the ratio, so the
	 * pixel area lands near the limit. For example, 5000 by 4000 is twenty million, the scale is
	 * about 0.7071, and the image is 3536 by 2828. The translate is applied before the scale and
	 * moves the bounds origin to 0, 0.
	 */
	public RenderedImage renderToImage()
	{
		Rectangle2D.Float bounds = getBounds();
		double size = bounds.width * bounds.height;
		float scale = 1;
		if (size > sizeLimit)
		{
			scale = (float) Math.sqrt(sizeLimit / size);
		}
		AffineTransform transform = AffineTransform.getScaleInstance(scale, scale);
		transform.translate(-bounds.x, -bounds.y);
		return renderImage(Math.round(bounds.width * scale), Math.round(bounds.height * scale),
				null, transform);
	}

	private RenderedImage renderImage(int width, int height, RenderingHints options,
			AffineTransform transform)
	{
		// Instance hints go in first and options after them, so options win on a shared key; the
		// two hints set below then override both.
		RenderingHints hints = new RenderingHints(new HashMap<RenderingHints.Key, Object>());
		if (this.hints != null)
		{
			hints.add(this.hints);
		}
		if (options != null)
		{
			hints.add(options);
		}
		Color backgroundColor = background;
		// Transparency is needed unless an opaque background color is set, and the flag picks one
		// of two pixel format codes.
		boolean needAlpha = backgroundColor == null || backgroundColor.getAlpha() < 255;
		Anchor image = new Anchor(width, height,
				needAlpha ? 2498570 : 139273);
		BufferedImage buffered = image.getBufferedImage();
		BaseRenderer baseRenderer = BaseRenderer.fromImage(image);
		Graphics2D graphics = baseRenderer.getGraphics();
		graphics.addRenderingHints(hints);
		graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
		try
		{
			Composite oldComposite = graphics.getComposite();
			// Clearing wipes the image to transparent, one pixel past each edge, before any
			// background is painted over it.
			graphics.setComposite(AlphaComposite.Clear);
			graphics.fillRect(-1, -1, width + 2, height + 2);
			if (backgroundColor != null && backgroundColor.getAlpha() > 0)
			{
				graphics.setComposite(AlphaComposite.SrcOver);
				graphics.setPaint(backgroundColor);
				graphics.fillRect(-1, -1, width + 2, height + 2);
			}
			// The original composite is restored so the records draw with it rather than with
			// Clear or SrcOver.
			graphics.setComposite(oldComposite);
			play(baseRenderer, transform);
		}
		catch (WmfException e)
		{
			// Instead of return empty image, return null
			return null;
		}
		return withProperties(buffered);
	}

	/**
	 * Builds a new image from the same color model and raster, with a property table holding the
	 * pixel format code, bits per pixel and both DPI values. Type 2 is BufferedImage.TYPE_INT_ARGB
	 * and maps to the same code renderImage uses when it needs alpha.
	 */
	private BufferedImage withProperties(BufferedImage image)
	{
		java.util.Hashtable<String, Object> properties = new java.util.Hashtable<String, Object>();
		properties.put("pixelFormat",
				image.getType() == 2 ? 2498570 : 139273);
		properties.put("bitspPixel", image.getColorModel().getPixelSize());
		properties.put("dpiX", getDpiX());
		properties.put("dpiY", getDpiY());
		return new BufferedImage(image.getColorModel(), image.getRaster(),
				image.isAlphaPremultiplied(), properties);
	}

	/**
	 * Makes a shallow copy: only the hints are cloned, so bounds, outputs and the other fields
	 * stay shared with the original.
	 */
	@Override
	public Object clone()
	{
		Metafile image = null;
		try
		{
			image = (Metafile) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			; // do nothing
		}
		if (hints != null)
		{
			image.hints = (RenderingHints) image.hints.clone();
		}
		return image;
	}
}
