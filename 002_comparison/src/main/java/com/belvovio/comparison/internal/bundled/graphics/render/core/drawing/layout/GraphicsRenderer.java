package com.belvovio.comparison.internal.bundled.graphics.render.core.drawing.layout;

import com.belvovio.comparison.internal.bundled.graphics.render.core.platform.awt.support.ColorConverter;
import com.belvovio.comparison.internal.bundled.graphics.render.core.common.Holder;
import com.belvovio.comparison.internal.bundled.graphics.render.core.drawing.ArgumentValueException;
import com.belvovio.comparison.internal.bundled.graphics.render.core.drawing.NullArgumentException;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;

import java.awt.AlphaComposite;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

class GraphicsRenderer extends BaseRenderer
{
	private int tabIndex = 0;

	/**
	 * Source of the font ascent and descent; when null, a default value is used.
	 */
	Bitmap renderContext;
	private int marginLeft = 4;

	private int currentIndex;

	private Integer alphaInterpolation = 0;

	private Integer endTabs = 3;

	private int clipMode = 1;

	private float scale = 1.0f;

	Rectangle bounds;

	private Integer interpolation = 3;

	private IntPoint origin = new IntPoint(0, 0);

	class TextLine
	{
		List<TextSegment> segments = new ArrayList<TextSegment>();
		List<Float> tabWidths = new ArrayList<Float>();
		TextSegment lastSegment = null;
		float width = 0;
		
		@Override
		public String toString()
		{
			String info = "line: width=" + this.width + " tabs widthes: ";
			
			for(int i = 0; i < this.tabWidths.size(); ++i)
				info += i + "-" + this.tabWidths.get(i) + " ";
			
			return info;
		}
	};

	class TextSegment
	{
		public void setPosition(float x, float y)
		{
			this.x = x;
			this.y = y;
			this.positioned = true;
		}

		float x = 0;
		float y = 0;
		float segmentWidth = 0;
		float segmentHeight = 0;
		String text = "";
		int position = 0;
		boolean tabbed = false;
		boolean positioned = false;

		@Override
		public String toString()
		{
			return "(" + this.x + ", " + this.y + ", " + this.segmentWidth + ", " + this.segmentHeight +
					"), pos=" + this.position + ", text=[" + this.text + "], tabbed=" + this.tabbed;
		}
	}

	/**
	 * Sets how drawn pixels are combined with the existing ones: 0 blends them (source over),
	 * any other value replaces them (source).
	 */
	public @Override
	void setCompositeMode(int value)
	{
		getGraphics2().setComposite(value == 0 ? AlphaComposite.SrcOver : AlphaComposite.Src);
	}

	/**
	 * Gets the alpha interpolation mode set last, or -1 if an unknown mode was set.
	 */
	public @Override
	int getAlphaInterpolation()
	{
		return alphaInterpolation;
	}

	/**
	 * Sets the alpha interpolation rendering hint: 1 favours speed, 2 favours quality,
	 * 0, 3 and 4 use the default.
	 */
	public @Override
	void setAlphaInterpolation(int value)
	{
		RenderingHints rh = getGraphics2().getRenderingHints();
		switch (value)
		{
			case 0:
			case 3:
			case 4:
				rh.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
				this.alphaInterpolation = value;
				break;
			case 1:
				rh.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
				this.alphaInterpolation = value;
				break;
			case 2:
				rh.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
				this.alphaInterpolation = value;
				break;
			default:
				this.alphaInterpolation = -1;
				break;
		}
		getGraphics2().setRenderingHints(rh);
	}

	/**
	 * Returns the ascent of the current font.
	 */
	public @Override
	float getAscent()
	{
		if (this.renderContext != null)
			return this.renderContext.getAscent();
		return ColorConverter.getDefaultMetric();
	}

	/**
	 * Returns the descent of the current font.
	 */
	public @Override
	float getDescent()
	{
		if (this.renderContext != null)
			return this.renderContext.getDescent();
		return ColorConverter.getDefaultMetric();
	}

	/**
	 * Gets the interpolation mode matching the current interpolation rendering hint.
	 */
	public @Override
	int getInterpolation()
	{
		RenderingHints rh = getGraphics2().getRenderingHints();
		if (rh.containsKey(RenderingHints.KEY_INTERPOLATION))
		{
			Object o = rh.get(RenderingHints.KEY_INTERPOLATION);
			if (o == RenderingHints.VALUE_INTERPOLATION_BILINEAR)
			{
				if (this.interpolation != 3 && this.interpolation != 6 && this.interpolation != 2)
					this.interpolation = 3;
			}
			else if (o == RenderingHints.VALUE_INTERPOLATION_BICUBIC)
			{
				if (this.interpolation != 4 && this.interpolation != 7 && this.interpolation != 1)
					this.interpolation = 4;
			}
			else if (o == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)
				this.interpolation = 5;
			else
				this.interpolation = 0;
		}
		else
			this.interpolation = 0;
		return this.interpolation;
	}

	/**
	 * Sets the interpolation mode and the matching interpolation rendering hint.
	 */
	public @Override
	void setInterpolation(int value)
	{
		RenderingHints rh = getGraphics2().getRenderingHints();
		switch (value)
		{
			case -1:
				throw new ArgumentValueException();

			case 0:
			case 1:
			case 3:
			case 6:
				this.endTabs = value;
				this.interpolation = value == 1 || value == 0 ? 3 : value;
				rh.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				break;
			case 2:
			case 4:
			case 7:
				this.endTabs = value;
				this.interpolation = value == 2 ? 7 : value;
				rh.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
				break;
			case 5:
				this.endTabs = value;
				this.interpolation = value;
				rh.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
				break;
			default:
				throw new ArgumentValueException();
		}
		getGraphics2().setRenderingHints(rh);
	}

	/**
	 * Gets the page scale.
	 */
	public @Override
	float getMiterLimit()
	{
		return this.scale;
	}

	/**
	 * Sets the page scale; it must be greater than zero.
	 */
	public @Override
	void setPageScale(float value)
	{
		if (value <= 0)
			throw new ArgumentValueException("PageScale property's value can not be less or equal to zero");
		this.scale = value;
	}

	public @Override
	int getFontSize()
	{
		return this.clipMode;
	}

	/**
	 * Sets the value returned by getFontSize; zero is rejected.
	 */
	public @Override
	void setQuality(int value)
	{
		if (value == 0)
			throw new ArgumentValueException("Bad argument", "value");
		this.clipMode = value;
	}

	/**
	 * Builds a transform from the current transform, getFontSize and the page scale.
	 */
	AffineTransform buildTransform()
	{
		return ColorConverter.createPageTransform(this.getFillStyle().getAffineTransform(), this.getFontSize(), this.getMiterLimit());
	}

	public @Override
	int getFillRule()
	{
		return tabIndex;
	}

	public @Override
	void setLineJoin(int value)
	{
		tabIndex = value;
	}

	public @Override
	IntPoint getOrigin()
	{
		return origin;
	}

	public @Override
	void setOrigin(IntPoint value)
	{
		if (value == null)
			throw new NullArgumentException("Argument cannot be null");
		origin = value;
	}

	/**
	 * Gets the smoothing mode matching the current antialiasing and rendering hints.
	 */
	public @Override
	int getAlpha()
	{
		RenderingHints rh = getGraphics2().getRenderingHints();

		if (rh.containsKey(RenderingHints.KEY_ANTIALIASING))
		{
			final Object o = rh.get(RenderingHints.KEY_ANTIALIASING);
			if (o == RenderingHints.VALUE_ANTIALIAS_ON)
			{
				if (rh.containsKey(RenderingHints.KEY_RENDERING))
				{
					final Object o1 = rh.get(RenderingHints.KEY_RENDERING);
					if (o1 == RenderingHints.VALUE_RENDER_QUALITY)
					{
						return 4;
					}
					else
						if (o1 == RenderingHints.VALUE_RENDER_SPEED)
						{
							return 3;
						}
				}
				return 4;
			}
			else
				if (o == RenderingHints.VALUE_ANTIALIAS_DEFAULT)
				{
					return 3;
				}
		}
		return 3;
	}

	/**
	 * Sets the smoothing mode through the antialiasing and rendering hints.
	 */
	public @Override
	void setAntialiasing(int value)
	{
		RenderingHints rh = getGraphics2().getRenderingHints();

		switch (value)
		{
			case -1:
				throw new ArgumentValueException("Invalid parameter used.");

			case 0:
				if (rh.containsKey(RenderingHints.KEY_ANTIALIASING))
				{
					rh.remove(RenderingHints.KEY_ANTIALIASING);
				}
				if (rh.containsKey(RenderingHints.KEY_RENDERING))
				{
					rh.remove(RenderingHints.KEY_RENDERING);
				}
				break;
			case 1:
				rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
				// falls through
			case 3:
				if (rh.containsKey(RenderingHints.KEY_ANTIALIASING))
				{
					rh.remove(RenderingHints.KEY_ANTIALIASING);
				}
				if (rh.containsKey(RenderingHints.KEY_RENDERING))
				{
					rh.remove(RenderingHints.KEY_RENDERING);
				}
				break;
			case 2:
				rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				break;
			default:
				break;
		}
		switch (value)
		{
			case 0:
				rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				break;
			case 2:
			case 4:
				rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				break;
			default:
				break;
		}
		getGraphics2().setRenderingHints(rh);
	}

	public @Override
	int getRenderHint()
	{
		return this.marginLeft;
	}

	public @Override
	void setRenderHint(int value)
	{
		this.marginLeft = value;
	}

	/**
	 * Gets the text rendering mode set last.
	 */
	public @Override
	int getTextAntialiasing()
	{
		return this.currentIndex;
	}

	/**
	 * Sets the text rendering mode through the text antialiasing and fractional metrics hints.
	 */
	public @Override
	void setTextAntialiasing(int value)
	{
		this.currentIndex = value;
		RenderingHints rh = getGraphics2().getRenderingHints();

		switch (value)
		{
			case 0:
				rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				rh.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
				break;
			case 1:
				rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
				break;
			case 2:
				rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				rh.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				break;
			case 3:
				rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
				break;
			case 4:
				rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				rh.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				break;
			case 5:
				rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				rh.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				break;
			default:
				break;
		}
		getGraphics2().setRenderingHints(rh);
	}

	private void resetRenderingHints()
	{
		currentIndex = 0;
		RenderingHints renderHints = getGraphics2().getRenderingHints();
		renderHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
		renderHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
		renderHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		getGraphics2().setRenderingHints(renderHints);
	}

	/**
	 * Returns a copy of the current transform.
	 */
	public @Override
	Matrix getFillStyle()
	{
		return this.getCurrentTransform().copy();
	}

	/**
	 * Replaces the current transform with the given invertible matrix.
	 */
	public @Override
	void applyTransform(Matrix value)
	{
		if (value == null)
			throw new NullPointerException("Value of 'value' cannot be null");
		if (!value.isInvertible())
			throw new ArgumentValueException("Value of 'value' is invalid");
		value.copyTo(this.getCurrentTransform());
	}

	public @Override
	Shape getClipBounds()
	{
		return bounds;
	}
	
	/**
	 * Softens an image drawn at a scale below 1 by averaging each pixel with its neighbours;
	 * images that are not scaled down are returned as they are.
	 */
	static Anchor scaleImage(Anchor in, float wF, float hF) 
	{
        Anchor out = in;
        wF = Math.abs(wF);
        hF = Math.abs(hF);

        if ( wF < 1 || hF < 1 ) 
        {
        	wF = Math.min(1 / wF, 6);
        	hF = Math.min(1 / hF, 6);
            int bx = (int)Math.floor(wF * 1.5f / 1.25f);
            int by = (int)Math.floor(hF * 1.5f / 1.25f);

    		if (Bitmap.isIndexedFormat(in.getPixelFormat()))
    		{
                out = new Anchor(in.getWidth(), in.getHeight(), 2498570);
                BaseRenderer.fromImage(out).drawImage(in, new IntPoint(0, 0));
            }
            else
       			out = (Anchor)in.deepClone();
    
            int iProps[][][] = new int[in.getWidth()][in.getHeight()][4];   
            for (int x = 0; x < in.getWidth(); x++)
            {
              for (int y = 0; y < in.getHeight(); y++)
              {
            	  StrokeFactory test = in.getPixel(x, y);
                  iProps[x][y][0] = (int)(test.getA() & 0xFF);
                  iProps[x][y][1] = (int)(test.getR() & 0xFF);
                  iProps[x][y][2] = (int)(test.getG() & 0xFF);
                  iProps[x][y][3] = (int)(test.getB() & 0xFF);
              }
            }
                
            for (int x = 0; x < in.getWidth(); x++) 
            {
    			for (int y = 0; y < in.getHeight(); y++) 
    			{
    				int subtotA = 0;
    				int subtotR = 0;
    				int subtotG = 0;
    				int subtotB = 0;
    				int count = 0;
    				for (int kx = Math.max(0, x - bx); (kx >= 0) && (kx < in.getWidth()) && (kx < (x + bx)); kx++) 
    				{
    					for (int ky = Math.max(0, y - by); (ky >= 0) && (ky < in.getHeight()) && (ky < (y + by)); ky++) 
    					{
    						subtotA += iProps[kx][ky][0];
    						subtotR += iProps[kx][ky][1];
    						subtotG += iProps[kx][ky][2];
    						subtotB += iProps[kx][ky][3];
    						++count;
    					}
    				}
    				if (count == 0)
    					continue;
    				out.setPixel(x, y, StrokeFactory.fromArgb(subtotA / count, subtotR / count, subtotG / count, subtotB / count));
    			}
            }
        }
        return out;
	}
	
	private static String stripNulls(String str)
	{
		return str.replaceAll("\u0000", "");
	}
	
	/**
	 * Tells whether the running Java version is the given one; null if it can't be read.
	 */
	private static Boolean isJavaVersion(String version)
	{
		try
		{
			return version.equalsIgnoreCase(System.getProperty("java.version"));
		}
		catch(Exception ex)
		{
			return null;
		}
	}
	
	/**
	 * Replaces Calibri with Times New Roman on Java 1.6.0_45 and 1.7.0_21, and when the Java version can't be read.
	 */
	private static StyledFont substituteFont(StyledFont inputFont)
	{
		if(!"Calibri".equalsIgnoreCase(inputFont.getName2()))
			return inputFont;
		
		Boolean oldJava = isJavaVersion("1.6.0_45");
		Boolean newJava = isJavaVersion("1.7.0_21");
		
		if((oldJava == null && newJava == null) 
			|| (oldJava != null && oldJava) 
			|| (newJava != null && newJava))
			return  new StyledFont("Times New Roman", inputFont.getSize(), inputFont.getStyle(), inputFont.getUnits(), inputFont.getMode(), inputFont.isHinted());
		else
			return inputFont;
	}

	/**
	 * For Calibri text longer than one character that ends in a space, replaces that space with "i".
	 */
	private static String adjustItalic(String fontName, String text, Bounds textBounds)
	{
		if("Calibri".equalsIgnoreCase(fontName))
			if(text != null && text.length() > 1 && text.endsWith(" "))
				return text.substring(0, text.length() - 1) + "i";
		return text;
	}
	
	/**
	 * Corrects the measured size of Calibri text that ends in spaces.
	 */
	private SizeF adjustCalibriSpacing(SizeF metrics, StyledFont font, String adjustedText, String text, Bounds textBounds)
	{
		if(!"Calibri".equalsIgnoreCase(font.getName2()))
			return metrics;
		
		if (adjustedText == null || adjustedText.length() <= 0)
			return metrics;
		
		boolean isStartPostion = textBounds == null || !textBounds.isContinuation();
		int p1 = this.getTextAntialiasing();
		float xk12 = metrics.getHeight() * 1.238f;
		
		boolean isEndPosition = (textBounds != null && (textBounds == null || textBounds.hasFollowingText())) ? false: text.endsWith(" ");
		boolean isStartItalic = text.endsWith(" ") && (adjustedText.endsWith("i") && adjustedText.length() > 1);
		
		String trimmedText = text.trim();
		int trailingSpaceCount = text.length() - trimmedText.length();

		if(isStartPostion)
		{		
			if(p1 != 0)
			{
				return metrics;
			}
			else
			{       			
				if(isEndPosition)
				{
					if(trimmedText.length() == 0)
			    	{
			    		// text made of spaces only
			    		metrics = new SizeF(xk12 / 4, xk12);
			    	}
					else if(isStartItalic)
			    		metrics = new SizeF(metrics.getWidth() - (xk12 / 4.52f), xk12);
					else
						metrics = new SizeF(metrics.getWidth() - (xk12 / 25f), xk12);
				}
				else
					metrics = new SizeF(metrics.getWidth(), xk12);
			}
		}
		else
		{			
			if(isStartItalic)
			{
				if(trimmedText.length() == 0)
		    	{
		    		// text made of spaces only
		    		metrics = new SizeF(0, metrics.getHeight());
		    	}
	    		else if(isEndPosition)
	    		{	
	    			metrics = new SizeF(metrics.getWidth() - (xk12 / 6.5f), metrics.getHeight());
	    		}
			}
		}		
		return metrics;
	}

	/**
	 * Measures a single Hindi, Tamil or Telugu character in one of the listed fonts as a fraction of the
	 * width of a substitute character, or as zero width; returns false when no rule applies.
	 * Each row of the table holds triples: character, substitute character, width factor.
	 */
	private boolean applyIndicMetrics(String text, StyledFont font, Bounds bounds, float x, float y, int[] cursorPos, boolean alignLeft, boolean lineWrap, boolean rtl, Holder<SizeF> metricsHolder)
	{
	    if(metricsHolder == null)
	    	return false;
	    
	    if(text.length() > 1)
	    	return false;
	    	    
	    if(text.length() <= 0)
	    	return false;
	    
	    char ch = text.charAt(0);
	    String originalFontName = font.getName2();
	    
		int scriptIndex[] = new int[]{-1, -1, -1};

		FontFamily.Script scripts[] = {FontFamily.Script.HINDI, FontFamily.Script.TAMIL, FontFamily.Script.TELUGU};
	    String equivFonts[][] = { { "Mangal", "Arial Unicode MS" }, 
	    		{ "Latha", "Arial Unicode MS" }, 
	    		{ "Gautami", "Arial Unicode MS" }
	    	};	
	    
		double unicodesMapFactors[][][] = {
			{ { 2366, 2346, 0.427, 2367, 2346, 0.509, 2381, 0, 0, 2375, 0, 0, 2306, 0, 0, 2368, 2346, 0.427 },
			  { 2366, 2346, 0.565, 2367, 2346, 0.565, 2381, 0, 0, 2375, 0, 0, 2306, 0, 0, 2368, 2346, 0.565 } },

			{ { 3021, 0, 0, 3007, 2975, 0.2, 3006, 2994, 0.555, 3014, 2970, 1.15, 3015, 3015, 0.5, 3016, 3016, 0.605 },
			  { 3021, 0, 0, 3016, 2985, 0.944, 3015, 2986, 0.98, 3007, 2975, 0.23, 3006, 2994, 0.666, 3014, 2970, 1.27 } },

			{ { 3149, 0, 0, 3147, 0, 0, 3135, 0, 0 },
			  { 3149, 3114, 1.09, 3147, 3114, 1.39, 3135, 3114, 0.49 } } };
	
		double unicodesMap[] = new double[1];
		unicodesMap[0] = (double)ch;

	    boolean fFound = false;
	    
		for (int i = 0; i < equivFonts.length; i++)
		{
			for (int j = 0; j < equivFonts[i].length; j++)
			{
				if (equivFonts[i][j].equalsIgnoreCase(originalFontName))
				{
					fFound = true;
					scriptIndex[i] = j;
					break;
				}
			}
		}
		
		if (!fFound)
			return false;
		
		for (int j = 0; j < scripts.length; j++)
		{
			if (scriptIndex[j] != -1)
			{
				int sr[][] = FontFamily.getUnicodeRanges(scripts[j]);

				for (int s = 0; s < text.length(); s++)
				{
					char c = text.charAt(s);
					for (int sScript = 0; sScript < sr.length; sScript++)
					{
						if (c < sr[sScript][0] || c > sr[sScript][1])
						{
							continue;
						}
						else
						{
							if (equivFonts[j][scriptIndex[j]].equalsIgnoreCase(originalFontName))
							{
								for (int i = 0; i < unicodesMapFactors[j][scriptIndex[j]].length; i += 3)
								{
									if (unicodesMapFactors[j][scriptIndex[j]][i] == unicodesMap[0])
									{
										double destUnicodeCode = unicodesMapFactors[j][scriptIndex[j]][i + 1];
										double factor = unicodesMapFactors[j][scriptIndex[j]][i + 2];

										SizeF sub_size = measureString("" + (char)destUnicodeCode, font, bounds, x, y, cursorPos, alignLeft, lineWrap, false);
																				 
										if (factor == 0)
										{
											metricsHolder.value = new SizeF(0, sub_size.getHeight());
										}
										else
											metricsHolder.value = new SizeF((float)(sub_size.getWidth() * factor), sub_size.getHeight());
										
										return true;
									}
								}
							}
							return false;
						}
					}
				}
			}
		}
		
	    return false;
	}

	private void multiplyTransform(AffineTransform t, int tm)
	{
		final Matrix c = getCurrentTransform();
		Matrix.combine(c.getAffineTransform(), t, tm);
	}
}
