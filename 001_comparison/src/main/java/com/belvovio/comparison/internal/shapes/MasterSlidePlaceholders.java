/*
 * Creates a master slide's date, footer and slide number placeholders, all offset to a vertical
 * position of 500.5 and given a height of 28.75. The date sits 66 from the left, the footer is
 * centred, and the slide number mirrors the date from the right edge. Horizontal placement for the
 * footer and slide number comes from the document's slide width.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.drawing.FloatSize;

public final class MasterSlidePlaceholders extends ShapeGroupPlaceholders implements MasterSlidePlaceholderCollection
{
    private final MasterSlide2 owner;

    MasterSlidePlaceholders(MasterSlide2 owner)
    {
		super(owner);
    	this.owner = owner;
    }


    @Override
    void createPlaceholder(byte type)
    {
        // Types that handlesType accepts are left to the base class and create nothing here.
        if (handlesType(type))
        {
            return;
        }

        switch (type)
        {
            case 4:
                this.createDatePlaceholder();
                break;

            case 6:
                this.createFooterPlaceholder();
                break;

            case 5:
                this.createSlideNumberPlaceholder();
                break;

            default:
                // Only types 4, 5 and 6 are built here; any other type that handlesType rejects
                // throws.
                throw new com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2("placeholderType");
        }

    }

    private void createFooterPlaceholder()
    {
        SlideShape newShape = PlaceholderFactory.createFooter(owner, "Footer Placeholder");
        FloatSize size = ((SlideSize2)owner.getDocument().getSlideSize()).getPointSize().getSize();
        // Centres the 228-wide footer. For example, a slide width of 720 gives X = (720 - 228) / 2
        // = 246.
        double X = (size.getWidth() - 228.0) / 2;
        newShape.getPosition().offset(new SlidePoint(X, 500.5));
        newShape.resize(228.0, 28.75);
    }

    private void createDatePlaceholder()
    {
        SlideShape newShape = PlaceholderFactory.createDate(owner, "Date Placeholder");
        newShape.getPosition().offset(new SlidePoint(66.0, 500.5));
        newShape.resize(168.0, 28.75);
    }

    private void createSlideNumberPlaceholder()
    {
        SlideShape newShape = PlaceholderFactory.createSlideNumber(owner, "Slide Number Placeholder");
        FloatSize size = ((SlideSize2)owner.getDocument().getSlideSize()).getPointSize().getSize();
        // Mirrors the date placeholder by taking its 168 width and 66 margin from the right edge.
        // For example, a slide width of 720 gives X = 720 - 168 - 66 = 486.
        double X = size.getWidth() - 168.0 - 66.0;
        newShape.getPosition().offset(new SlidePoint(X, 500.5));
        newShape.resize(168.0, 28.75);
    }

}
