package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.collections.generic.ItemList;

/// <summary>
/// Represents a document container record.
/// </summary>
public class DocumentContainer extends AbstractItemContainer
{
		// Pairs of child record type and instance; Integer.MAX_VALUE stands for any instance.
		private static final int[] childTypes =
		{
			2006, Integer.MAX_VALUE,
			4018, Integer.MAX_VALUE,
			4020, Integer.MAX_VALUE,
			1037, Integer.MAX_VALUE,
			12004, Integer.MAX_VALUE,
			13000, Integer.MAX_VALUE,
			4026, 1,
			4026, 2,
			14000, Integer.MAX_VALUE,
			4019, Integer.MAX_VALUE,
			14001, Integer.MAX_VALUE,
			12017, Integer.MAX_VALUE,
			12012, Integer.MAX_VALUE,
			4026, 3,
			14002, Integer.MAX_VALUE
		};
		
    /// <summary>
    /// Gets the style information.
    /// </summary>
    /// <returns>Child record of type 2006.</returns>
    public TimingRecord2006 getStyleBlock()
    {
        // A missing child and a child of type 2006 that is not a TimingRecord2006 both give null.
        Record2 record = findChildByType(2006);
        return record instanceof TimingRecord2006 ? (TimingRecord2006) record : null;
    }

    /// <summary>
    /// Gets the frames.
    /// </summary>
    /// <returns>Frames.</returns>
    public BorderProperty[] getFrames()
    {
        // Frames are picked by class, not by type code, and keep the order of the children.
        ItemList<BorderProperty> frames = new ItemList<BorderProperty>();
        for (int i = 0; i < getChildren().size(); i++)
        {
            Object item = getChildren().get_Item(i);
            BorderProperty curFrame = item instanceof BorderProperty ? (BorderProperty) item : null;
            if (curFrame != null)
            {
                frames.addItem(curFrame);
            }
        }
        
        // The result is never null and is empty when there are no frames.
        BorderProperty[] result = new BorderProperty[frames.size()];
        for (int counter = 0; counter < result.length; counter++)
        {
            result[counter] = frames.get_Item(counter);
        }
        
        return result;
    }

    /// <summary>
    /// Gets the text block.
    /// </summary>
    /// <returns>Child record of type 4020.</returns>
    public SpacingProperty getTextBlock()
    {
        // This returns null when no child of type 4020 exists or when it is not a SpacingProperty.
        Record2 record = findChildByType(4020);
        return record instanceof SpacingProperty ? (SpacingProperty) record : null;
    }

    /// <summary>
    /// Gets the drawing block.
    /// </summary>
    /// <returns>Child record of type 1037.</returns>
    public PairRecord1037 getDrawingBlock()
    {
        Record2 record = findChildByType(1037);
        return record instanceof PairRecord1037 ? (PairRecord1037) record : null;
    }

    /// <summary>
    /// Gets the color block.
    /// </summary>
    /// <returns>Child record of type 13000.</returns>
    public TimingRecord13000 getColorBlock()
    {
        Record2 record = findChildByType(13000);
        return record instanceof TimingRecord13000 ? (TimingRecord13000) record : null;
    }

    /// <summary>
    /// Gets the first mark.
    /// </summary>
    /// <returns>Text atom with instance 1.</returns>
    public StringRecord2 getFirstMark()
    {
        // Instances 1 and 2 select the two marks. childTypes lists type 4026 with instances 1, 2
        // and 3.
        return findTextAtom((short)1);
    }

    /// <summary>
    /// Gets the second mark.
    /// </summary>
    /// <returns>Text atom with instance 2.</returns>
    public StringRecord2 getSecondMark()
    {
        return findTextAtom((short)2);
    }

    /// <summary>
    /// Gets the fill block.
    /// </summary>
    /// <returns>Child record of type 14000.</returns>
    public TimingRecord14000 getFillBlock()
    {
        Record2 record = findChildByType(14000);
        return record instanceof TimingRecord14000 ? (TimingRecord14000) record : null;
    }

    /// <summary>
    /// Gets the image record.
    /// </summary>
    /// <returns>Child record of type 4019.</returns>
    public ImageRecord getImageRecord()
    {
        // 4019 is the type ImageRecord sets, so any other class with that type gives null.
        Record2 record = findChildByType(4019);
        return record instanceof ImageRecord ? (ImageRecord) record : null;
    }

    /// <summary>
    /// Gets the line block.
    /// </summary>
    /// <returns>Child record of type 14001.</returns>
    public PersistPtrAtom getLineBlock()
    {
        Record2 record = findChildByType(14001);
        return record instanceof PersistPtrAtom ? (PersistPtrAtom) record : null;
    }

    /// <summary>
    /// Gets the geometry block.
    /// </summary>
    /// <returns>Child record of type 12017.</returns>
    public GeometryBlock getGeometryBlock()
    {
        Record2 record = findChildByType(12017);
        return record instanceof GeometryBlock ? (GeometryBlock) record : null;
    }

    /// <summary>
    /// Gets the shapes.
    /// </summary>
    /// <returns>Shapes.</returns>
    public DocumentInfoContainer[] getShapes()
    {
        // Shapes are picked by class and keep the order of the children. The result is never null
        // and is empty when there are none.
        ItemList<DocumentInfoContainer> shapes = new ItemList<DocumentInfoContainer>();
        for (int i = 0; i < getChildren().size(); i++)
        {
            Object item = getChildren().get_Item(i);
            DocumentInfoContainer inst = item instanceof DocumentInfoContainer ? (DocumentInfoContainer) item : null;
            if (inst != null)
            {
                shapes.addItem(inst);
            }
        }
        
        DocumentInfoContainer[] result = new DocumentInfoContainer[shapes.size()];
        for (int counter = 0; counter < result.length; counter++)
        {
            result[counter] = shapes.get_Item(counter);
        }
        
        return result;
    }

    /// <summary>
    /// Gets the table block.
    /// </summary>
    /// <returns>Child record of type 14002.</returns>
    public GuideContainer getTableBlock()
    {
        // This returns null when no child of type 14002 exists or when it is not a GuideContainer.
        Record2 record = findChildByType(14002);
        return record instanceof GuideContainer ? (GuideContainer) record : null;
    }

    /**
     * The shared static array is returned, so a change by a caller would affect every instance.
     */
    @Override
	protected int[] getChildTypes()
    {
        return childTypes;
    }
}
