/*
 * Gives typed access to the children of a document-level record container. Most accessors look up
 * one child by its record type and return it only when it is of the expected class, or null
 * otherwise. getSlides and getEmbeddedObjects instead collect every child of one class in child
 * order. getDocument caches its child in a field and, on an expanded container with no such child,
 * creates and attaches one, so later calls return the same instance. The type table returned by
 * getChildRecordTypes tells the base class which child types this container declares.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.util.collections.ItemList;
import com.belvovio.comparison.internal.core.formats.ppt.base.helpers.BitOps;

public class DocumentContainer2 extends AbstractItemContainer 
{
    /**
     * Cached result of getDocument; stays null until a call finds or creates the child.
     */
    private TimeNodeContainer document;

    public TimeNodeContainer getDocument()
    {
        if (document != null)
        {
            return document;
        }

        document = BitOps.castTo(getChildByType(BitOps.toInt(2040, 9)),TimeNodeContainer.class);
        // Only an expanded container gets a new child; otherwise null is returned and the next
        // call searches again.
        if ((document == null) && isExpanded())
        {
            document = new TimeNodeContainer();
            addChild(document);
        }

        return document;
    }


    public ColorProperty getFontCollection() {
        // Returns null both when no 4016 child exists and when the child found is of another
        // class; the other single-child accessors below follow the same rule.
        Record2 rec = getChildByType(4016);
        if (rec instanceof ColorProperty) return (ColorProperty)rec;
        return null;
    }


    public ColorSchemes getColorSchemes()
    {
        Record2 rec = getChildByType(4040);
        if (rec instanceof ColorSchemes) return (ColorSchemes)rec;
        return null;
    }


    /**
     * Works in two passes: the first keeps CountContainer children in their stored order, the
     * second copies them into an array sized to the match count. With no matching children the
     * result is an empty array, never null.
     */
    public CountContainer[] getSlides()
    {
        ItemList<CountContainer> slides = new ItemList<CountContainer>();

        for (int i = 0; i < getChildren().size() ; i++)
        {
            Record2 rec = getChildren().get_Item(i) ;

            CountContainer slide = (rec instanceof CountContainer) ? (CountContainer)rec : null;

            if (slide != null)
            {
                slides.addItem(slide);
            }
        }

        CountContainer[] slideArray = new CountContainer[slides.size()];

        for (int i = 0; i < slideArray.length; i++)
        {
            slideArray[i] = slides.get_Item(i);
        }

        return slideArray;
    }


    public SlideShow getSlideShow()
    {
        Record2 rec = getChildByType(6010);
        if (rec instanceof SlideShow) return (SlideShow)rec;
        return null;
    }


    public DocumentInfo getDocumentInfo() {
        Record2 rec = getChildByType(6021);
        if (rec instanceof DocumentInfo) return (DocumentInfo)rec;
        return null;
    }
    

    public AbstractGraphics getPresentationProps() {
        Record2 rec = getChildByType(6020);
        if (rec instanceof AbstractGraphics) return (AbstractGraphics)rec;
        return null;
    }


    public TimingRecord6011 getTextSettings() {
        Record2 rec = getChildByType(6011);
        if (rec instanceof TimingRecord6011) return (TimingRecord6011)rec;
        return null;
    }


    public TimingRecord6013 getSlideSettings() {
        Record2 rec = getChildByType(6013);
        if (rec instanceof TimingRecord6013) return (TimingRecord6013)rec;
        return null;
    }


    /**
     * Same filter-then-copy pattern as getSlides, for SpacingRecord children; the result is empty
     * when none match.
     */
    public SpacingRecord[] getEmbeddedObjects() {
        ItemList<SpacingRecord> embeddedControls = new ItemList<SpacingRecord>();

        for (int i = 0; i < getChildren().size() ; i++) {
            Record2 rec = getChildren().get_Item(i) ;
            SpacingRecord embeddedControl = (rec instanceof SpacingRecord) ? (SpacingRecord)rec : null;
            if (embeddedControl != null) embeddedControls.addItem(embeddedControl);
        }

        SpacingRecord[] control = new SpacingRecord[embeddedControls.size()];
        for (int i = 0; i < control.length; i++) {
            control[i] = (SpacingRecord)embeddedControls.get_Item(i);
        }

        return control;
    }


    public RecordSearch getTagsTable() {
        Record2 rec = getChildByType(4014);
        if (rec instanceof RecordSearch) return (RecordSearch)rec;
        return null;
    }


    /**
     * Flat pairs of a child record type and a second value that the base class reads through
     * getChildRecordTypes. The trailing comments name the class each type maps to in the accessors
     * above, and because the array is flat, adding or removing one number shifts every later pair.
     */
    private final static int[] recordTypeIds = new int[]
        {
                4013, Integer.MAX_VALUE,
                2040, Integer.MAX_VALUE, // TimeNodeContainer
                4016, Integer.MAX_VALUE, // ColorProperty
                4040, 2, // ColorSchemes
                4068, Integer.MAX_VALUE,
                6010, Integer.MAX_VALUE, // SlideShow
                6021, Integer.MAX_VALUE, // DocumentInfo
                6020, Integer.MAX_VALUE, // AbstractGraphics
                6011, Integer.MAX_VALUE, // TimingRecord6011
                6013, Integer.MAX_VALUE, // TimingRecord6013
                6014, Integer.MAX_VALUE,
                4014, Integer.MAX_VALUE // RecordSearch
        };

    @Override
    protected int[] getChildRecordTypes()
    {
        return recordTypeIds;
    }

}
