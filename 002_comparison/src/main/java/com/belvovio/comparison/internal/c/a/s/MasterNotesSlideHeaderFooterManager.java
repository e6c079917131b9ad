/*
 * Adds a missing date, slide-number, footer or header placeholder to a notes master.
 * addPlaceholder first asks the base class whether that placeholder is already visible and stops
 * if it is. Otherwise it routes the type code to the matching static helper on the notes master
 * container, passing a fixed shape name.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Handles header and footer settings for notes master.</p>
 
*/
public final class MasterNotesSlideHeaderFooterManager extends com.belvovio.comparison.internal.c.a.s.BaseHandoutNotesSlideHeaderFooterManager implements com.belvovio.comparison.internal.c.a.s.IMasterNotesSlideHeaderFooterManager
{
    /**
     * This is the notes master handed to every container helper call.
     */
    private com.belvovio.comparison.internal.c.a.s.MasterNotesSlide slide;
    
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
                // Each helper receives the notes master and a fixed name; these names use numbers
                // 2, 6, 5 and 1, unlike the handout manager's.
                com.belvovio.comparison.internal.c.a.s.NotesMasterContainer.addDatePlaceholder(slide, "Date Placeholder 2");
                break;
                
            case 5:
                com.belvovio.comparison.internal.c.a.s.NotesMasterContainer.addSlideNumberPlaceholder(slide, "Slide Number Placeholder 6");
                break;
                
            case 6:
                com.belvovio.comparison.internal.c.a.s.NotesMasterContainer.addFooterPlaceholder(slide, "Footer Placeholder 5");
                break;
                
            case 7:
                com.belvovio.comparison.internal.c.a.s.NotesMasterContainer.addHeaderPlaceholder(slide, "Header Placeholder 1");
                break;
                
            default:
                // Any type code outside 4 to 7 throws ArgumentOutOfRangeException naming the
                // parameter.
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException("placeholderType");
                
        }
    }
    
}
