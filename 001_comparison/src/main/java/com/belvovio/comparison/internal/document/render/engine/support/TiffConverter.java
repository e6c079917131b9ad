/*
 * Saves an image source to a stream with the TIFF encoder. pageNumber picks the compression value
 * from formatCodes, and for 2, 3 or 4 a source in another pixel format is first wrapped in a
 * TiffWrapper. The converter used is kept, and dispose releases it only when it is a wrapper this
 * class made.
 */
package com.belvovio.comparison.internal.document.render.engine.support;

import com.belvovio.comparison.internal.document.render.engine.lang.Disposable;
import com.belvovio.comparison.internal.document.render.engine.lang.Disposer;
import com.belvovio.comparison.internal.document.render.engine.images.ImageConverter;
import com.belvovio.comparison.internal.document.render.engine.images.ImageSource;
import com.belvovio.comparison.internal.document.render.engine.codecs.EncoderParameter;
import com.belvovio.comparison.internal.document.render.engine.codecs.EncoderParameterType;
import com.belvovio.comparison.internal.document.render.engine.codecs.EncoderParameters;
import com.belvovio.comparison.internal.document.render.engine.codecs.ImageCodecInfo;
import com.belvovio.comparison.internal.document.render.engine.io.ByteSource;
import com.belvovio.comparison.internal.document.render.engine.imaging.CodecLookup;
import com.belvovio.comparison.internal.document.render.engine.imaging.TiffWrapper;
import com.belvovio.comparison.internal.document.render.system.drawing.ImageFormat;

import java.util.HashMap;
import java.util.Map;

public class TiffConverter implements Disposable
{
	// requested mode -> compression value passed to the encoder
	private static final Map<Integer, Integer> formatCodes = new HashMap<Integer, Integer>();
	static
	{
		formatCodes.put(1, 6);
		formatCodes.put(2, 5);
		formatCodes.put(5, 2);
		formatCodes.put(3, 3);
		formatCodes.put(4, 4);
	}
	
	/**
	 * Parameters built by the last convert call: compression, plus a save flag in tiffMode.
	 */
	private EncoderParameters encoderParams;
	private int pageNumber;
	private boolean disposed = false;
	private ImageConverter converter;
	private boolean ownsConverter;	
	

	@Override 
  public void dispose() 
  {
		disposeResources(true);
      Disposer.release(this);
  }
  /**
   * <p>Releases the converter if this instance created it; runs only once.</p>
   */
	protected void disposeResources(boolean disposing)
	{
		// Makes repeated dispose calls do nothing.
		if(disposed)
		{
			return;
		}
		// The caller's own source is never disposed here, only a wrapper made by prepareSource.
		if (ownsConverter && converter != null)
		{
			converter.dispose();
			converter = null;
		}
		disposed = true;
	}
	
	public void convert(ImageSource source, ByteSource stream, int pageNumber, boolean tiffMode)
	{
		// The same value picks both the source preparation and the compression code.
		this.pageNumber = pageNumber;
		converter = prepareSource(source, pageNumber);
		ImageCodecInfo codec = CodecLookup.findEncoder(ImageFormat.getTiff());
		encoderParams = buildEncoderParams(pageNumber, tiffMode);
		this.converter.save(stream, codec, encoderParams);
		// True only when prepareSource returned a new wrapper; for example, pageNumber 1 returns
		// the source unchanged, so the flag is false.
		this.ownsConverter = this.converter != source;		
	}
	
	private static ImageSource prepareSource(ImageSource source, int pageNumber)
	{
		switch (pageNumber)
		{
			case 2:
			case 3:
			case 4:
				// these modes need the image in pixel format 196865
				if (source.getFormat() != 196865)
				{
					TiffWrapper tiff = new TiffWrapper();
					source = tiff.wrap(source);
				}
				break;
			default:
				break;
		}
		return source;
	}

	private static EncoderParameters buildEncoderParams(int pageNumber, boolean tiffMode)
	{
		// For example, pageNumber 2 looks up 5 and pageNumber 5 looks up 2.
		EncoderParameter compression = new EncoderParameter(EncoderParameterType.COMPRESSION, mapFormat(pageNumber));
		if (tiffMode)
		{
			// In tiffMode the save flag takes slot 0 and compression takes slot 1.
			EncoderParameters parameters = new EncoderParameters(2);
			parameters.getParameters()[0] = new EncoderParameter(EncoderParameterType.SAVE_FLAG, 18);
			parameters.getParameters()[1] = compression;
			return parameters;
		}
		else
		{
			// Without tiffMode only compression is set, in slot 0.
			EncoderParameters parameters = new EncoderParameters();
			parameters.getParameters()[0] = compression;
			return parameters;
		}
	}
	private static int mapFormat(int pageNumber)
	{
		// A key outside 1 to 5 gives null from the map, and unboxing it throws
		// NullPointerException.
		return (int) formatCodes.get(pageNumber);
	}
}
