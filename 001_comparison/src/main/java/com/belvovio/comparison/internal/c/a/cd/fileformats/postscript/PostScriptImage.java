/*
 * Wraps a list of PostScript pages as a drawing whose size and extent come from its pages. Width
 * and height are the largest page width and height, and the minimum and maximum points are found
 * by asking each page to transform a pair of extreme corner seeds. Each method that walks the
 * pages with an iterator disposes it afterwards when it is Disposable. releaseContents empties the
 * list, after which these queries fall back to their starting values. Caching and saving throw
 * CadFormatException.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.postscript;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.PointF;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.namecollect.ItemNameCollector;
import com.belvovio.comparison.internal.c.a.cd.core.units.UnitConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.OutputStream;
import java.util.Iterator;

/**
 * PostScript Image
 */
public class PostScriptImage extends Drawing
{
	/**
	 * Initializes a new instance of the PostScriptImage class with pages
	 * @param pages Pages
	 */
	PostScriptImage(Page2[] pages)
	{
		// The image starts with UnitType.Unitless as its own unit.
		this.pages = new ItemList<Page2>(ArrayUtils.asList(pages));
		unitType = UnitType.Unitless;
	}

	public static PostScriptImage create(Page2[] pages) {
		return new PostScriptImage(pages);
	}

	/** 
	 Gets a value indicating whether this instance is cached.
	 
	 @return true, if cached; otherwise, false.
	*/
	@Override
	public boolean isCached()
	{
		return true;
	}

	/** 
	 Gets the width.
	 
	 @return Width of the image.
	*/
	@Override
	public int getWidth()
	{
		int width = 0;
		Iterator iterator = pages.iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Keeps the largest page width seen so far, rounding to an int at each step; with
				// no pages the result stays 0.
				width = TypeUtils.roundToInt(MathUtils.max(width, ((Page2)iterator.next()).getWidth()));
			}
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		return width;
	}

	/** 
	 Gets the height.
	 
	 @return Height of the image.
	*/
	@Override
	public int getHeight()
	{
		// Follows the same pattern as getWidth but for heights, and gives 0 when there are no
		// pages.
		int height = 0;
		Iterator iterator = pages.iterator();
		try
		{
			while (iterator.hasNext())
			{
				height = TypeUtils.roundToInt(MathUtils.max(height, ((Page2)iterator.next()).getHeight()));
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		return height;
	}

	/** 
	 Gets the pages.
	 
	 @return Pages of this instance.
	*/
	public final Page2[] getPages()
	{
		return this.pages.toArray(new Page2[0]);
	}
	private final ItemList<Page2> pages;

	/** 
	 Get min point.
	*/
	public final PointF getMinPoint()
	{
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		Iterator iterator = pages.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Page2 page = (Page2)iterator.next();
				// Seeds the minimum corner with the largest double and the maximum corner with the
				// most negative one before the page transform fills them; only the minimum corner
				// is used in this method.
				Vector3D point1 = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
				Vector3D point2 = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
				Vector3D[] p1 = {point1};
				Vector3D[] p2 = {point2};
				// the arrays receive the page's min and max corners
				page.transform(p1, p2,  null, false);
				point1 = p1[0];
				point2 = p2[0];
				minX = MathUtils.min(minX, (float)point1.getX());
				minY = MathUtils.min(minY, (float)point1.getY());
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		// With no pages both coordinates stay Float.MAX_VALUE.
		return new PointF(minX, minY);
	}

	/** 
	 Get max point.
	*/
	public final PointF getMaxPoint()
	{
		float maxX = -Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		Iterator iterator = pages.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Page2 page = (Page2)iterator.next();
				Vector3D point1 = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
				Vector3D point2 = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
				Vector3D[] p1 = {point1};
				Vector3D[] p2 = {point2};
				page.transform(p1, p2,  null, false);
				point1 = p1[0];
				point2 = p2[0];
				// Only the maximum corner is used here; with no pages both coordinates stay
				// -Float.MAX_VALUE.
				maxX = MathUtils.max(maxX, (float)point2.getX());
				maxY = MathUtils.max(maxY, (float)point2.getY());
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		return new PointF(maxX, maxY);
	}

	/** 
	 Coefficient for translation of coordinates into specified unit
	*/
	public final float getUnitTranslationCoefficient(UnitType fromUnitType)
	{
		float a1 = (float)UnitConverter.getFactor(getUnitType());
		float a2 = (float)UnitConverter.getFactor(fromUnitType);
		// Divides the factor of the given unit by the factor of this image's unit: factors of 10
		// and 2 give 5.
		return a2 / a1;
	}

	/**
	 * Caching is not supported; always throws.
	 */
	@Override
	public void cacheData()
	{
		throw new CadFormatException();
	}

	/** 
	 Get plain text inserts
	 
	 @return Array of strings
	*/
	@Override
	public String[] getStrings()
	{
		// Starts from the base drawing's strings and hands the same list to the collector, which
		// each page accepts in turn, so the base strings come first in the result.
		ItemList<String> strings = new ItemList<String>(ArrayUtils.asList(super.getStrings()));
		ItemNameCollector collector = new ItemNameCollector(strings);
		if (getPages() != null)
		{
			for (Page2 page : getPages())
			{
				page.accept(collector);
			}
		}
		return strings.toArray(new String[0]);
	}

	@Override
	protected void saveData(OutputStream stream) 
	{
		// Wraps the output stream and passes it to writeTo, which throws, so saving this image
		// always fails with CadFormatException.
		writeTo(InputSource2.fromStream(stream));
	}

	@Override
	protected void writeTo(InputSource2 stream) {
		throw new CadFormatException();
	}

	@Override
	protected void releaseContents()
	{
		if (this.pages != null)
		{
			// Once the list is cleared, width and height report 0, and the min and max points
			// report their starting seeds.
			this.pages.clear();
		}
	}
}
