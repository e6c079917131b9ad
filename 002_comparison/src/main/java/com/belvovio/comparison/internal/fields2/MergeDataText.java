/*
 * Text merge data that forwards every constructor value to MergeData and adds its own text
 * accessor.
 */
package com.belvovio.comparison.internal.fields2;

/** Contains the data for performing field merge operation. */
public class MergeDataText extends MergeData {

	private String text;

	MergeDataText(Document2 document, String recordName, int recordNumber, Field mergeFieldNode,
			String mergeDataFieldName, String DocumentFieldName, Object fieldValue)
	{
		// recordName and recordNumber fill the base class's text and index slots.
		super(document, recordName, recordNumber, mergeFieldNode, mergeDataFieldName, DocumentFieldName, fieldValue);
	}

	public String getText()
	{
		return text;
	}

}
