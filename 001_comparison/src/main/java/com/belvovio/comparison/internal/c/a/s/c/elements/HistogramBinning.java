package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.lang.TypeHelper;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringHelper;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Histogram binning settings: intervalClosed, underflow and overflow attributes
 * and either a binSize or a binCount child element.
 */
public final class HistogramBinning extends OdfElementBase
{
	/**
	 * Closed side of the intervals; 0 when not set.
	 */
	private int intervalClosed;
	
	/**
	 * Underflow value.
	 */
	private String underflow;
	
	/**
	 * Overflow value.
	 */
	private String overflow;
	
	/**
	 * Bin size (double) or bin count (long), kept with its element name.
	 */
	
	private NamedObject bin;
	
	/**
	 * Indexes 0 to 2 are attribute names and 3 to 4 are child element names. Both switches rely on
	 * these positions.
	 */
	private final static NameIndex CHILD_NAMES = new NameIndex(
			"intervalClosed",
			"underflow",
			"overflow",
			"binSize",
			"binCount");
				
	/**
	 * Loads the object from XML representation.
	 * 
	 * @param reader
	 */
	public HistogramBinning(final XmlReader reader)
	{
		// 0 means intervalClosed is absent, and it is then not written.
		this.intervalClosed = 0;
		
		while(reader.moveToNextAttribute())
		{
			// Namespace declarations are skipped so they never match an attribute name.
			if("xmlns".equals(reader.getPrefix()))
				continue;
			
			// Unrecognised attributes are ignored.
			switch (CHILD_NAMES.indexOf(resolveName(reader))) 
			{
			case 0:
				this.intervalClosed = SideType.indexOf(reader.getValue());
				break;
			case 1:
				this.underflow = reader.getValue();
				break;
			case 2:
				this.overflow = reader.getValue();
				break;
			}
		}
		
		// Moves the reader back from the last attribute to the element so its children can be
		// parsed.
		reader.moveToElement();
		
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
				{
				case 3:
					String value = reader.getAttribute("val");
					// Only one bin is kept; a later binSize or binCount replaces an earlier one.
					bin = new NamedObject("binSize", parseDouble(value));
					return true;
				
				case 4:
					value = reader.getAttribute("val");
					// Masking with 0xFFFFFFFFL gives a long in 0..4294967295, so a 32-bit all-ones
					// pattern becomes 4294967295, not -1.
					bin = new NamedObject("binCount", ValueConverter.parseUInt32(value) & 0xFFFFFFFFL);
					return true;
				}
				
				return false;
			}
		});
	}

	public HistogramBinning()
	{
		this.intervalClosed = 0;
	}
	
	@Override
	public void write(String ns, XmlWriter writer, String name) 
    {
	    writer.writeStartElement(ns, name, null);
	    
	    if(this.intervalClosed != 0)
	    	writer.writeAttribute("intervalClosed", SideType.nameOf(this.intervalClosed));
	    
	    if(this.underflow != null)
	    	writer.writeAttribute("underflow", this.underflow);
	    
	    if(this.overflow != null)
	    	writer.writeAttribute("overflow", this.overflow);
	    
	    if(bin != null)
	    {
	    	// The stored id decides whether binSize or binCount is written, always in the "cx"
	    	// namespace.
	    	switch (CHILD_NAMES.indexOf(bin.getId()))
			{
			case 3:
	    		writer.writeStartElement("cx", "binSize", null);
	    		// The value is read as double for binSize and as long for binCount, the same types
	    		// the loader and createBin store.
	    		writer.writeAttribute("val", ValueConverter.formatDouble(
	    				TypeHelper.typeof(bin.getValue(), double.class).doubleValue()));
	    		writer.writeEndElement();
				break;
				
			case 4:
	    		writer.writeStartElement("cx", "binCount", null);
	    		writer.writeAttribute("val", ValueConverter.formatLong(
	    				TypeHelper.typeof(bin.getValue(), long.class).longValue()));
	    		writer.writeEndElement();
				break;
			}
	    }
	    
	    writer.writeEndElement();
    }

	public final NamedObject createBin(String id)
	{
		// Only one bin can exist, including one that was loaded from XML.
		if (bin != null)
			throw new DuplicateElementException("Value already is initialized.");
		
		switch (CHILD_NAMES.indexOf(id))
		{
		case 3:
			bin = new NamedObject("binSize", 
					(Double) TypeHelper.defaultOf(double.class));
			break;
		case 4:
			bin = new NamedObject("binCount",
					(Long) TypeHelper.defaultOf(long.class));
			break;
		default:
			// Names other than binSize and binCount throw.
			throw new DuplicateElementException(StringHelper.concat("Wrong element: ", id));
		}

		return bin;
	}
	
	/**
	 * Sets the value of the intervalClosed property.
	 * 
	 */
	public final void setIntervalClosed(int value)
	{
		this.intervalClosed = value;
	}

	/**
	 * Gets the value of the underflow property.
	 * 
	 */
	public final String getUnderflow()
	{
		return this.underflow;
	}

	/**
	 * Sets the value of the underflow property.
	 * 
	 */
	public final void setUnderflow(String value)
	{
		this.underflow = value;
	}

	/**
	 * Gets the value of the overflow property.
	 * 
	 */
	public final String getOverflow()
	{
		return this.overflow;
	}

	/**
	 * Sets the value of the overflow property.
	 * 
	 */
	public final void setOverflow(String value)
	{
		this.overflow = value;
	}
	
	/**
	 * Gets the value of the bin property.
	 * 
	 */
	public final NamedObject getBin()
	{
		return this.bin;
	}
}
