/*
 * Creates the notes master's date, footer, slide number and header placeholders from a type code.
 * Each gets a fixed name, and types the base collection already handles are skipped.
 */
package com.belvovio.comparison.internal.shapes;

public final class MasterNotesSlidePlaceholders extends LayoutItem implements PlaceholderCollection
{
    private final MasterNotesSlide owner;

    MasterNotesSlidePlaceholders(MasterNotesSlide owner)
    {
    		super(owner);
    	this.owner = owner;
    }

    @Override
    void createPlaceholder(byte type)
    {
        // A type that handlesType accepts is left to the base class, and nothing is created here.
        if (handlesType(type))
        {
            return;
        }

        switch (type)
        {
            case 4:
                SlideHost.createDate(owner, "Date Placeholder 2");
                break;
            case 6:
                SlideHost.createFooter(owner, "Footer Placeholder 5");
                break;
            case 5:
                SlideHost.createSlideNumber(owner, "Slide Number Placeholder 6");
                break;
            case 7:
                SlideHost.createHeader(owner, "Header Placeholder 1");
                break;
            default:
                // Any type other than 4, 5, 6 or 7 that handlesType rejects ends here with an
                // exception.
                throw new com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2("placeholderType");
        }
    }

}
