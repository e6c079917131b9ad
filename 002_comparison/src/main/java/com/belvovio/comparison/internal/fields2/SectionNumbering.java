/*
 * Reads and writes four numbering settings of a section, each under a section attribute key. An
 * offset of 1 at construction shifts every key by 100, so 2500 becomes 2600 and the instance
 * addresses a second key range of the same section.
 */
package com.belvovio.comparison.internal.fields2;

public class SectionNumbering
{
	private SectionContext section;
	private boolean perSection;
	
	SectionNumbering(SectionContext section, int offset)
	{
		this.section = section;
		this.perSection = (offset == 1);
	}
	
	public int getLocation()
	{
		return (int) getSectionAttr(2500);
	}
	
	public void setLocation(int value)
	{
		setSectionAttr(2500, value);
	}
	
	public int getNumberStyle()
	{
		return (int) getSectionAttr(2530);
	}
	
	public void setNumberStyle(int value)
	{
		setSectionAttr(2530, value);
	}
	
	public int getStartNumber()
	{
		return (int) getSectionAttr(2520);
	}
	
	public void setStartNumber(int value)
	{
		setSectionAttr(2520, value);
	}
	
	public int getRestartRule()
	{
		return (int) getSectionAttr(2510);
	}
	
	public void setRestartRule(int value)
	{
		setSectionAttr(2510, value);
	}
	
	private Object getSectionAttr(int nkey)
	{
		if (perSection)
		{
			nkey += 100;
		}
		
		Object value;
		// Reads the direct value first and falls back to the inherited one only when the direct
		// value is null.
		if ((value = section.getDirectSectionAttr(nkey)) != null)
		{
			return value;
		}
		else
		{
			return section.fetchInheritedSectionAttr(nkey);
		}
	}
	
	private void setSectionAttr(int nkey, Object value)
	{
		if (perSection)
		{
			nkey += 100;
		}
		
		section.setSectionAttr(nkey, value);
	}
	
}
