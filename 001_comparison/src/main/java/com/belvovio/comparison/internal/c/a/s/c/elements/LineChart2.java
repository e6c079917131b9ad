package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.lang.TypeHelper;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * Chart element with grouping, varyColors, series, data labels, drop lines,
 * two axis ids and an extension list.
 */
public class LineChart2 extends ElementNode
 implements ModelSource, ParagraphContainer2, ElementWithProperties
{
	/**
	 * Grouping
	 */

	private IntegerValue grouping;
	
	/** Vary Colors by Point
	 */

	private BooleanValue5 varyColors;
	
	/**
	 * Series in document order; each entry is written as a ser element, and there is no limit on
	 * how many.
	 */
	private ItemList<ChartSeries3> series;
		
	/** Data Labels
	 */

	private DataLabels2 dataLabels;
	
	/** Drop Line Shape Properties
	 */
		
	private ShapePropertiesContainer dropLines;
	
	/** Axis IDs; the first two entries are written as axId elements.
	 */
        
	private ItemList<ValueElement11> axIds;
	
	/** Chart Extensibility
	 */
        
	private ExtensionListElement extLst;
	
	/**
	 * The switch in the loading constructor uses these positions, so reordering the names means
	 * renumbering the cases.
	 */
	private final static NameIndex CHILD_NAMES = new NameIndex(
			"grouping",
			"varyColors",
			"ser",
			"dLbls",
			"dropLines",
			"axId",
			"extLst");
	/**
	 * Loads the object from XML representation.
	 * 
	 * @param reader
	 */
	public LineChart2(final XmlReader reader)
	{
		// Both lists must exist before parsing, because ser and axId children are appended as they
		// are read.
		initLists();
		
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// A repeated single-valued child replaces the earlier one, while ser and axId
				// children accumulate.
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) 
				{
				case 0:
					grouping = new IntegerValue(reader);
					return true;
							
				case 1:
					varyColors = new BooleanValue5(reader);
					return true;
					
				case 2:
					ChartSeries3 ser = new ChartSeries3(reader);
					series.addItem(ser);
					return true;
					
				case 3:
					dataLabels = new DataLabels2(reader);
					return true;
						
				case 4:
					dropLines = new ShapePropertiesContainer(reader);
					return true;
					
				case 5:
					ValueElement11 axId = new ValueElement11(reader);
					axIds.addItem(axId);
					return true;
					
				case 6:
					extLst = new ExtensionListElement(reader);
					return true;
					
					default:
						return false;
				}
			}
		});
	}

	/**
	 * Seeds two empty axIds because write always emits the first two entries.
	 */
	public LineChart2()
	{
		initLists();
		
		axIds.addItem(new ValueElement11());
		axIds.addItem(new ValueElement11());
	}
	
	private void initLists()
	{
		series = new ItemList<ChartSeries3>();
		axIds = new ItemList<ValueElement11>();
	}
    
    /**
     * Children are written in a fixed order whatever order they were loaded in. Two axId elements
     * are always written, so axIds must hold at least two entries.
     */
    @Override
	public void write(String ns, XmlWriter writer, String name) 
	{
    	writer.writeStartElement(ns, name, null);
        
        if (grouping != null)
        	grouping.write("c", writer, "grouping");
        
        if (varyColors != null)
        	varyColors.write("c", writer, "varyColors");
        
        // Disposal sits in finally so the iterator is released even when writing a series throws.
        Iterator iterator = series.createIterator();
        try
        {
        	while (iterator.hasNext())
        		((ChartSeries3)iterator.next()).write("c", writer, "ser");
        }
        finally
        {
        	if (TypeHelper.isInstance(iterator, Disposable.class))
        		((Disposable)iterator).dispose();
        }
        
        if (dataLabels != null)
        	dataLabels.write("c", writer, "dLbls");
        
        if (dropLines != null)
        	dropLines.write("c", writer, "dropLines");
        
        getFirstPart().write("c", writer, "axId");
        getSecondPart().write("c", writer, "axId");
        
        if (extLst != null)
        	extLst.write("c", writer, "extLst");
        
        writer.writeEndElement();
    }

    /**
	 * Adds the grouping element; only one can be added.
	 * 
	 */
    public final IntegerValue addGrouping() 
    {
        // Also throws when grouping was loaded from XML, not only after an earlier call.
        if (grouping != null)
    		throw new DuplicateElementException("Only one <grouping> element can be added.");
    		
    	grouping = new IntegerValue();
    	
        return grouping;
    }

    /**
	 * Adds the varyColors element; only one can be added.
	 * 
	 */
    @Override
    public final BooleanValue5 getProperties() 
    {
    	// Creates varyColors on the first call. A later call, or a call after varyColors was
    	// loaded, throws.
    	if (varyColors != null)
    		throw new DuplicateElementException("Only one <varyColors> element can be added.");
    		
    	varyColors = new BooleanValue5();
    	
        return varyColors;
    }

    /**
	 * Adds a new ser element.
	 * 
	 */
    @Override
	public ChartElementBase getChild() 
    {
        // Appends a new series on every call, unlike the single-valued elements.
        ChartSeries3 ser = new ChartSeries3();
        series.addItem(ser);
        return ser; 
    }
    
    /**
	 * Adds the dLbls element; only one can be added.
	 * 
	 */
    @Override
	public final DataLabels2 getContentRoot() 
    {
    	// Throws when dLbls already exists, whether it was loaded or added.
    	if (dataLabels != null)
    		throw new DuplicateElementException("Only one <dLbls> element can be added.");
    		
    	dataLabels = new DataLabels2();
    	
        return dataLabels; 
    }

    /**
	 * Adds the dropLines element; only one can be added.
	 * 
	 */
    @Override
	public final ShapePropertiesContainer getSectionProperties() 
    {
    
    	// Throws when dropLines already exists, whether it was loaded or added.
    	if (dropLines != null)
    		throw new DuplicateElementException("Only one <dropLines> element can be added.");
    		
    	dropLines = new ShapePropertiesContainer();
    	
        return dropLines;
    }

    /**
     * The argument must be an ExtensionListElement or the cast throws ClassCastException. Null
     * clears extLst so it is not written.
     */
    @Override
	public void setAttributes(ChildContainerElement oc) 
    {
    	extLst = (ExtensionListElement)oc;
	}

    /**
	 * Gets the value of the grouping property.
	 * 
	 */
    public final IntegerValue getGrouping()
    {
        return grouping;
    }

    /**
	 * Gets the value of the varyColors property.
	 * 
	 */
    @Override
	public BooleanValue5 getFrameStyle() 
    {
        return varyColors;
    }

    /**
	 * Gets the value of the ser property.
	 * 
	 */
    @Override
	public ChartElementBase[] getChildren()
    {
        return series.toArray(new ChartSeries3[0]);
    }
    
    /**
	 * Gets the value of the dLbls property.
	 * 
	 */
    @Override
	public DataLabels2 getCharStyle() 
    {
        return dataLabels;
    }

    /**
	 * Gets the value of the dropLines property.
	 * 
	 */
    @Override
	public ShapePropertiesContainer getBottomBorder()
    {
        return dropLines;
    }

    /**
	 * Gets the first axId element.
	 * 
	 */
    @Override
	public ValueElement11 getFirstPart() 
    {
        // Indexes 0 and 1 assume axIds holds at least two entries, as the default constructor
        // ensures.
        return axIds.get_Item(0);
    }
    
    /**
	 * Gets the second axId element.
	 * 
	 */
    @Override
	public ValueElement11 getSecondPart() 
    {
        return axIds.get_Item(1);
    }

    @Override
	public ChildContainerElement getAttributes()
    {
    	return extLst;
    }
}
