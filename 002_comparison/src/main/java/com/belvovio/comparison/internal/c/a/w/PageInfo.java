package com.belvovio.comparison.internal.c.a.w;

/**
 * Provides information about the size and print settings of a page.
*/
public class PageInfo
{
	/**
	 * Holds the width and height packed into one long; PageUnits.packSize builds it and
	 * PageUnits.getHeight reads the height back.
	 */
	private long sizeBits;
	private int paperTray;
	private boolean landscape;
	
	/**
	 * Gets the page with as measured in points (1 pt = 1/72 inch).
	*/
	public float getWidthInPoints()
	{
		long bits = sizeBits;

		// The width is the float whose raw bits form the low 32 bits of sizeBits.
		return Float.intBitsToFloat((int)(bits));
	}
	
	/**
	 * Gets the page height as measured in points (1 pt = 1/72 inch).
	*/
	public float getHeightInPoints()
	{
		return com.belvovio.comparison.internal.c.a.w.internal.PageUnits.getHeight(sizeBits);
	}
	
	final long getSizeBits()
	{
		return sizeBits;
	}

	/**
	 * Gets the tray number used for printing the page.
	*/
	public int getPaperTray()
	{
		return paperTray;
	}

	/**
	 * Gets a value indicating whether the page should be rotated to landscape orientation
	 * for printing.
	*/
	public boolean getLandscape()
	{
		return landscape;
	}
	
	/**
	 * Both casts throw ClassCastException unless the renderer's settings are a PagePrintSettings.
	 */
	PageInfo(RenderedPage renderer) throws Exception
	{
		sizeBits = com.belvovio.comparison.internal.c.a.w.internal.PageUnits.packSize(renderer.getWidth(), renderer.getHeight());
		paperTray = ((PagePrintSettings)renderer.settings).getPaperTray();
		landscape = ((PagePrintSettings)renderer.settings).isLandscape();
	}

	PageInfo(long sizeBits, int paperTray)
	{
		this.sizeBits = sizeBits;
		this.paperTray = paperTray;
		// Landscape is derived from the size alone: true only when the width exceeds the height,
		// so a square page counts as portrait.
		this.landscape = (Float.intBitsToFloat((int)sizeBits) > com.belvovio.comparison.internal.c.a.w.internal.PageUnits.getHeight(sizeBits));
	}
}
