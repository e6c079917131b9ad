package com.belvovio.comparison.internal.c.a.t;

/** 
 Represents page settings.
*/
public class PageSettings
{
	/** 
	 Initializes a new instance with default first page number and paper size.
	*/
	public PageSettings()
	{
		this.setFirstPageNumber((short) -32766);
		this.setPaperSize(9);
	}
	
	/** 
	 Specifies the number of the first page.
	*/
	private short firstPageNumber;
	public final void setFirstPageNumber(short value)
	{
		this.firstPageNumber = value;
	}
	
	/** 
	 Specifies the paper size to use.
	*/
	private int paperSize;
	public final void setPaperSize(int value)
	{
		this.paperSize = value;
	}
	
}
