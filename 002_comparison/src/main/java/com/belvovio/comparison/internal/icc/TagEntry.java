/*
 * Holds one tag-table record, filled by copyTo from the constructor argument, and the parsed tag,
 * which stays null until set; IccProfile parses the tag only while it is null.
 */
package com.belvovio.comparison.internal.icc;

class TagEntry
{
	private TagEntry2 tagData = new TagEntry2();
	
	private IccTag parsedTag;
	
	public TagEntry(TagEntry2 t)
	{
		t.copyTo(tagData);
		parsedTag = null;
	}
	
	public TagEntry2 getTagData()
	{
		return tagData;
	}
	
	public IccTag getParsedTag()
	{
		return parsedTag;
	}
	public void setParsedTag(IccTag value)
	{
		parsedTag = value;
	}
	
}
