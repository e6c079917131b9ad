package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.engine.imaging.system.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.codec.engine.imaging.system.paging.PageRange;
import com.belvovio.comparison.internal.codec.engine.imaging.system.paging.TimeInterval;
import com.belvovio.comparison.internal.codec.engine.imaging.Rectangle2;

/**
 * Represents which pages will be exported.
 */
    public class PageSelection {

	private Integer[] pages;
    private String[] pageTitles;
    private PageRange range;
    private TimeInterval[] timeIntervals;
    private Rectangle2 selectionOptions;
    // 4 is the AllPages mode.
    private int mode = 4;
        
    private boolean enabled = false;
        
	/**
     * Initializes a new instance with the default values.
     */
    public PageSelection()
    {
        // Created before setMode so that the selection options exist in every mode.
        selectionOptions = Rectangle2.createDefault();
        // Mode 4 needs no array, so a new instance passes validation.
        setMode(4);
    }		

    /**
     * The page numbers to export.
     * <value>page number list.</value>		
     */
    public Integer[] getPages()
    {
        // Returns the stored array itself, so changes to it change this selection.
        return pages;        	
    }

    /**
     * Range of the pages to export
     */
    public final PageRange getRange()
    {
        return range;        	
    }

    /**
     * Gets the time intervals of the pages to export.
     * <value>The time intervals.</value>		
     */
    public final TimeInterval[] getTimeIntervals()
    {
        return timeIntervals;        	
    }		

    /**
     * Page selection options.
     */
    public Rectangle2 getSelectionOptions()
    {
        return selectionOptions;        	
    }

    /**
     * The page selection mode. Default value is AllPages.
     * <value>The mode.</value>
     * @exception ArgumentException2
     * The array a mode needs must be initialized before the mode is changed to it.
     */
    public int getMode()
    {
        return mode;
    }
    public void setMode(int value)
    {
        // The hook runs before validation, so it also sees values that are then rejected.
        onModeChanging(value);

        // A failed check throws before the assignment, so the previous mode stays.
        validateMode(value);

        mode = value;
    }		

    protected void onModeChanging(int value)
    {
    }

    // Modes 0 (Pages) and 2 (Range) need pages, mode 1 (Titles) needs page titles.
    private void validateMode(int newMode)
    {
        // Every other value, including 3, 4 and unknown numbers, passes unchecked.
        switch (newMode)
        {
            case 0:
            case 2:
                if (pages == null || pages.length == 0) throw new ArgumentException2("Pages array must be initialized before mode is changes to Pages");
                break;
                        
            case 1:
                if (pageTitles == null || pageTitles.length == 0) throw new ArgumentException2("PageTitles array must be initialized before mode is changes to Titles");
                break;		    			
        }
    }

    public final boolean isEnabled()
    {
		// Has no setter, so this returns false.
		return enabled;
    }
}
