package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.geometry.PageDimensions;

/**
 * Represents Epub options. Is used for setting options for saving the document into EPUB format
 * 
 */
public final class EpubPageSettings extends ConversionSettings
{
    public enum PageLayoutMode
    {
        OLD, NEW
    }
    
    private PageLayoutMode mode = PageLayoutMode.NEW;
    /**
     * The default page size is taken from A4 in PageSize.
     */
    private PageDimensions pageSize = new PageDimensions(PageSize.getA4().getWidth(), PageSize.getA4().getHeight());
    private BoxInsets margin = new BoxInsets(90.0, 72.0, 90.0, 72.0);
    private int startPage = 0;
    private int pageNumber = 0;
    /**
     * This field is never assigned in this class, so getTitle returns null.
     */
    private String title2;
    
	
    public PageLayoutMode getMode() 
    {
		return mode;
	}
    
    PageDimensions getPageSize() 
    {
		return pageSize;
	}

	public BoxInsets getMargin() 
	{
		return margin;
	}
	
	/**
     * Creates a new instance of EpubPageSettings
     * 
     */
    public EpubPageSettings()
    {
        // Sets the format field inherited from ConversionSettings.
        format = ExportFormat.EPUB;
    }

	public int getPageNumber() {
		return pageNumber;
	}

	public final String getTitle() {
		return title2;
	}
}
