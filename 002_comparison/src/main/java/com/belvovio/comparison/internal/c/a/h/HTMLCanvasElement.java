/*
 * Represents a canvas element whose width and height live in attributes, with defaults of 300 and
 * 150. getContext creates one 2D context on the first request for "2d" and keeps it in _context.
 * toDataURL wraps the element in a CanvasBitmap and turns that into a Bitmap. It then encodes the
 * Bitmap into a memory stream as PNG or JPEG and returns the bytes as a base64 data URL.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMParameterAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.canvas.CanvasBitmap;
import com.belvovio.comparison.internal.c.a.h.dom.canvas.CanvasContext2D;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Convert;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Bitmap;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.Encoder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.EncoderParameter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.EncoderParameters;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.ImageCodecInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Guid;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * Represents a canvas.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLCanvasElement extends HTMLElement
{
	/**
	 * Stays null until getContext("2d") is first called; after that, every call returns this same
	 * instance.
	 */
	private CanvasContext2D _context = null;

	/**
	 * Creates a canvas element.
	 * @param name The name of the element.
	 * @param doc The document this element belongs to.
	 */
	public HTMLCanvasElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	// Finds the codec registered for the given image format.
	private static ImageCodecInfo getEncoder(ImageFormat format)
	{
		// Looks through the image decoder list and matches on format GUID; returns the first
		// match, or null if no entry matches.
		for (ImageCodecInfo codec : ImageCodecInfo.getImageDecoders())
		{
			if (Guid.op_Equality(codec.getFormatID(), format.getGuid()))
			{
				return codec;
			}
		}

		return null;
	}

	/**
	 * Gets or sets the width of the canvas.
	 */
	@DOMNameAttribute
	public long getWidth()
	{
		// Passes 300 as the default together with a pattern of digits with an optional fractional
		// part.
		return getAttributeOrDefault("width", 300l, "\\d+(.\\d+)?");
	}

	@DOMNameAttribute
	public void setWidth(long value)
	{
		// The long is written through the float overload, so a width of 640 is stored as 640.0f.
		setAttribute("width", (float) value);
	}

	/**
	 * Gets or sets the height of the canvas.
	 */
	@DOMNameAttribute
	public long getHeight()
	{
		return getAttributeOrDefault("height", 150l, "\\d+(.\\d+)?");
	}

	@DOMNameAttribute
	public void setHeight(long value)
	{
		setAttribute("height", (float) value);
	}

	/**
	 * Generates a data URL from the current canvas.
	 * @param type The mime type.
	 * @param encoderOptions The encoder parameters.
	 * @return The generated data URL.
	 */
	@DOMNameAttribute
	public String toDataURL(@DOMParameterAttribute String type, @DOMParameterAttribute double encoderOptions)
	{
		CanvasBitmap source = new CanvasBitmap(this);
		try
		{
			MemoryStream ms = new MemoryStream();
			try
			{
				Bitmap bmp = source.toBitmap();
				try
				{
					// A null or empty type and "image/png" both produce PNG output.
					if (StringExtensions.isNullOrEmpty(type) || StringExtensions.equals("image/png", type))
					{
						bmp.save(ms, ImageFormat.getPng());
						return StringExtensions.concat("data:image/png;base64,", Convert.toBase64String(ms.getBuffer()));
					}
					else if (StringExtensions.equals("image/jpeg", type))
					{
						EncoderParameters parameters = new EncoderParameters(1);
						// Quality is encoderOptions scaled to a percentage and truncated by the
						// cast: 0.8 gives 80, and 0.925 gives 92.
						parameters.getParam()[0] = new EncoderParameter(Encoder.Quality, (int) (100 * encoderOptions));
						bmp.save(ms, getEncoder(ImageFormat.getJpeg()), parameters);
						return StringExtensions.concat("data:image/jpeg;base64,", Convert.toBase64String(ms.getBuffer()));
					}
				}
				finally
				{
					// The nested finally blocks release the bitmap, then the stream, then the
					// source, whether the method returns or throws.
					if (bmp != null)
					{
						bmp.dispose();
					}
				}
			}
			finally
			{
				ms.dispose();
			}
		}
		finally
		{
			source.dispose();
		}

		// Reached only when type is neither PNG (or empty) nor "image/jpeg".
		return "";
	}

	@DOMNameAttribute
	public Object getContext(String contextId, Object... arguments)
	{
		// Any contextId other than "2d" creates nothing and returns the current _context, which is
		// null if "2d" was never requested.
		if (StringExtensions.equals(contextId, "2d") && _context == null)
		{
			_context = new CanvasContext2D(this);
		}

		return _context;
	}
}
