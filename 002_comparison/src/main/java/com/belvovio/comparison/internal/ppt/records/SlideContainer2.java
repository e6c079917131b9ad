package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.collections.generic.ItemList;

/// <summary>
/// Represents a slide container record.  
/// </summary>
public class SlideContainer2 extends AbstractItemContainer
{
		/**
		 * Pairs of child record type and instance. Integer.MAX_VALUE stands for any instance, and
		 * 61764 is accepted only with instance 1.
		 */
		private static final int[] childTypes =
		{
			4018, Integer.MAX_VALUE,
			12000, Integer.MAX_VALUE,
			12007, Integer.MAX_VALUE,
			12006, Integer.MAX_VALUE,
			12010, Integer.MAX_VALUE,
			12011, Integer.MAX_VALUE,
			11008, Integer.MAX_VALUE,
			61764, 1,
			11010, Integer.MAX_VALUE
		};
		
    /// <summary>
    /// Gets frame references.
    /// </summary>
    /// <returns>Frame references list.</returns>
    public BorderProperty[] getFrameList()
    {
        // Frames are picked by class, not by type code, and keep the order of the children. The
        // result is never null and is empty when there are none.
        ItemList<BorderProperty> frameList = new ItemList<BorderProperty>();
        for (int i = 0; i < getChildren().size(); i++)
        {
            Object item = getChildren().get_Item(i);
            BorderProperty curFrame = item instanceof BorderProperty ? (BorderProperty) item : null;
            if (curFrame != null)
            {
                frameList.addItem(curFrame);
            }
        }
        
        BorderProperty[] result = new BorderProperty[frameList.size()];
        for (int counter = 0; counter < result.length; counter++)
        {
            result[counter] = frameList.get_Item(counter);
        }
        
        return result;
    }

    /// <summary>
    /// Gets paragraphs array.
    /// </summary>
    /// <returns>Paragraphs array.</returns>
    public SetFontHeaderOp[] getParagraphs()
    {
        // Paragraphs are picked by class and keep the order of the children.
        ItemList<SetFontHeaderOp> paragraphs = new ItemList<SetFontHeaderOp>();
        for (int i = 0; i < getChildren().size(); i++)
        {
            Object item = getChildren().get_Item(i);
            SetFontHeaderOp curParagraph = item instanceof SetFontHeaderOp ? (SetFontHeaderOp) item : null;
            if (curParagraph != null)
            {
                paragraphs.addItem(curParagraph);
            }
        }
        
        return (SetFontHeaderOp[]) paragraphs.toArray(new SetFontHeaderOp[0]);
    }

    /// <summary>
    /// Gets the brush block.
    /// </summary>
    /// <returns>Child record of type 12007.</returns>
    public HeadersFootersAtom getBrushBlock()
    {
        // This returns null when no child of type 12007 exists or when it is not a
        // HeadersFootersAtom.
        Record2 record = findChildByType(12007);
        return record instanceof HeadersFootersAtom ? (HeadersFootersAtom) record : null;
    }

    /// <summary>
    /// Gets brushes array.
    /// </summary>
    /// <returns>Brushes array.</returns>
    public DocumentEncryptionAtom[] getBrushes()
    {
        // Brushes are picked by class and keep the order of the children. The result is never null
        // and is empty when there are none.
        ItemList<DocumentEncryptionAtom> brushes = new ItemList<DocumentEncryptionAtom>();
        for (int i = 0; i < getChildren().size(); i++)
        {
            Object item = getChildren().get_Item(i);
            DocumentEncryptionAtom curBrush = item instanceof DocumentEncryptionAtom ? (DocumentEncryptionAtom) item : null;
            if (curBrush != null)
            {
                brushes.addItem(curBrush);
            }
        }
        
        DocumentEncryptionAtom[] result = new DocumentEncryptionAtom[brushes.size()];
        for (int counter = 0; counter < result.length; counter++)
        {
            result[counter] = brushes.get_Item(counter);
        }
        
        return result;
    }

    /// <summary>
    /// Gets the pen block.
    /// </summary>
    /// <returns>Child record of type 12010.</returns>
    public PenBlock getPenBlock()
    {
        Record2 record = findChildByType(12010);
        return record instanceof PenBlock ? (PenBlock) record : null;
    }

    /// <summary>
    /// Gets the character block.
    /// </summary>
    /// <returns>Child record of type 12011.</returns>
    public DefaultRecord getCharacterBlock()
    {
        Record2 record = findChildByType(12011);
        return record instanceof DefaultRecord ? (DefaultRecord) record : null;
    }

    /// <summary>
    /// Gets the font block.
    /// </summary>
    /// <returns>Child record of type 11008.</returns>
    public UnsignedLongAtom getFontBlock()
    {
        Record2 record = findChildByType(11008);
        return record instanceof UnsignedLongAtom ? (UnsignedLongAtom) record : null;
    }

    /// <summary>
    /// Gets the spacing block.
    /// </summary>
    /// <returns>Child record of type 61764.</returns>
    public TimingContainer getSpacingBlock()
    {
        // childTypes admits 61764 only with instance 1, and a child of another class gives null.
        Record2 record = findChildByType(61764);
        return record instanceof TimingContainer ? (TimingContainer) record : null;
    }

    /// <summary>
    /// Gets the text run block.
    /// </summary>
    /// <returns>Child record of type 11010.</returns>
    public SectionRecord getTextRunBlock()
    {
        Record2 record = findChildByType(11010);
        return record instanceof SectionRecord ? (SectionRecord) record : null;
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
