/*
 * Adds a missing date, slide-number, footer or header placeholder to a handout master.
 * addPlaceholder first asks the base class whether that placeholder is already visible and stops
 * if it is. Otherwise it routes the type code to the matching static helper on the handout master
 * container, passing a fixed shape name.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Handles header and footer settings for handout master.</p>
 
*/
public class MasterHandoutSlideHeaderFooterManager extends com.belvovio.comparison.internal.c.a.s.BaseHandoutNotesSlideHeaderFooterManager implements com.belvovio.comparison.internal.c.a.s.IMasterHandoutSlideHeaderFooterManager
{
    /**
     * This is the master slide handed to every container helper call.
     */
    private com.belvovio.comparison.internal.c.a.s.MasterHandoutSlide slide;
    
    @Override
    /*internal*/ void addPlaceholder(byte placeholderType)
    {
        // The early return when isPlaceholderVisible reports true keeps repeated calls from adding
        // the same placeholder again.
        if (isPlaceholderVisible(placeholderType))
        {
            return;
        }
        
        // 4: date, 5: slide number, 6: footer, 7: header
        switch(placeholderType)
        {
            case 4:
                // Each helper receives the master slide and a fixed shape name, and the trailing
                // number in each name differs per placeholder.
                com.belvovio.comparison.internal.c.a.s.HandoutMasterContainer.addDatePlaceholder(slide, "Date Placeholder 2");
                break;
                
            case 5:
                com.belvovio.comparison.internal.c.a.s.HandoutMasterContainer.addSlideNumberPlaceholder(slide, "Slide Number Placeholder 4");
                break;
                
            case 6:
                com.belvovio.comparison.internal.c.a.s.HandoutMasterContainer.addFooterPlaceholder(slide, "Footer Placeholder 3");
                break;
                
            case 7:
                com.belvovio.comparison.internal.c.a.s.HandoutMasterContainer.addHeaderPlaceholder(slide, "Header Placeholder 1");
                break;
                
            default:
                // Any type code outside 4 to 7 throws ArgumentOutOfRangeException naming the
                // parameter.
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException("placeholderType");
                
        }
    }
    
}
