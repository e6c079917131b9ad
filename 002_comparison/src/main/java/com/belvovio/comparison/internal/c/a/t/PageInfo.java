package com.belvovio.comparison.internal.c.a.t;

/** 
 Represents the page information.
*/
public class PageInfo
{
	/** 
	 Initializes a new instance with empty header, footer and legend.
	*/
	public PageInfo()
	{
		this.setHeader(new HeaderFooterInfo());
		this.setFooter(new HeaderFooterInfo());
		this.setLegend(new PageLegend());
	}
	
	/** 
	 Header information.
	*/
	private HeaderFooterInfo header;
	public final void setHeader(HeaderFooterInfo value)
	{
		this.header = value;
	}
	
	/** 
	 Footer information.
	*/
	private HeaderFooterInfo footer;
	public final void setFooter(HeaderFooterInfo value)
	{
		this.footer = value;
	}
	
	/** 
	 Legend information.
	*/
	private PageLegend legend;
	public final void setLegend(PageLegend value)
	{
		this.legend = value;
	}
	
	/** 
	 Page margins.
	*/
	private final PageMargins margins = new PageMargins();
	
	private final PageSettings settings = new PageSettings();
	
	private final PageViewSettings viewSettings = new PageViewSettings();
}
