/*
 * Abstract holder for one merge operation's inputs: the document, a text, an index, the field
 * node, a parameter, and the document field name and value. All are fixed at construction, and
 * only the field name, value and node have getters here.
 */
package com.belvovio.comparison.internal.fields2;

/** Base class for storing field data. */
public abstract class MergeData {

	private Document2 document;

	private String text;

	private int index;

	private String parameter;

	private String documentFieldName;

	private Object fieldValue;

	private Field node;

	MergeData(Document2 document, String text, int index, Field node, String parameter, String documentFieldName,
			Object fieldValue)
	{
		this.document = document;
		this.text = text;
		this.index = index;
		this.node = node;
		this.parameter = parameter;
		this.documentFieldName = documentFieldName;
		this.fieldValue = fieldValue;
	}

	public String getDocumentFieldName()
	{
		return documentFieldName;
	}

	public Object getFieldValue()
	{
		return fieldValue;
	}

	public Field getNode()
	{
		return node;
	}
}
