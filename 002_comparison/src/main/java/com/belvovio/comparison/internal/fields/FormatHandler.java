/*
 * Fills one Calculation style item from the child values of its node and is run by
 * DocumentBuilder's style pass, which passes it to ArgumentReader.collectNodes with the
 * Calculation type and the paragraphs list. Parent links resolve against that list, so the first
 * pass must have run before this one. The counter field is shared by every apply call on one
 * instance.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.base.StringUtils;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.SourceDocument;

/**
 * Fills the property values of a style item from its node.
 */

class FormatHandler extends FunctionBinding
{
	/**
	 * Current source items
	 */
	private ObjectList<WorkCalendar> sourceItems;

	/**
	 * Index counter
	 */
	private Counter counter = new Counter(1);

	/**
	 * @param project project being parsed.
	 * @param sourceItems source elements.
	 * @param options visitor options.
	 */
	public FormatHandler(ProjectModel project, ObjectList<WorkCalendar> sourceItems, ErrorHandler options)
	{
		super(project, options);
		// Read-only lookup list for parent uids; this class never changes it.
		this.sourceItems = sourceItems;
	}

	/**
	 * Visit method.
	 * @param node current node.
	 * @param parent item to fill.
	 * @param path path undone.
	 */
	@Override
	public void apply(SourceDocument node, Object parent, String[] path)
	{
		// The parent must be a Calculation, or this cast throws ClassCastException.
		Calculation currentStyle = (Calculation) parent;

		// Set element properties
		if (!StringUtils.isEmpty(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))))
		{
			// The parent uid is only resolved when present; it is matched against the items from
			// the first pass.
			currentStyle.setValue(PropKeys.PARENT_UID.key(), CellLinkUtils.findByUid(sourceItems, ArgumentReader.parseInteger(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})))));
		}
		currentStyle.setValue(PropKeys.ARRAY_VALUE.key(), ValueReader.readArray(currentStyle, StringDecoder.decode(new byte[]{}), ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})), settings).getArray());
		currentStyle.setValue(PropKeys.NAME.key(), ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})));
		// Index 1 needs the split to return at least two pieces, otherwise this line throws
		// ArrayIndexOutOfBoundsException.
		currentStyle.setValue(PropKeys.LABEL.key(), StringUtils.normalize(StringUtils.split(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})), '{', '}')[1]));
		currentStyle.setValue(PropKeys.VALUE.key(), CellLinkUtils.extractValue(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))));
		if (ArgumentReader.parseBool(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))))
		{
			currentStyle.setValue(PropKeys.FLAG.key(), 1);
		}
		// Optional numeric and duration fields are read only when not empty, so missing values
		// leave the key unset.
		if (!StringUtils.isEmpty(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))))
		{
			currentStyle.setValue(PropKeys.NUMBER.key(), ValueReader.readDoubleField(currentStyle, StringDecoder.decode(new byte[]{}), ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})), settings));
		}
		currentStyle.setValue(PropKeys.TEXT.key(), ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})));
		currentStyle.setValue(PropKeys.INT_VALUE.key(), ArgumentReader.parseInteger(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))));
		// One counter serves the whole pass, so styles get ascending ids in visit order, counted
		// on from the value 1 it was created with.
		currentStyle.setValue(PropKeys.NEXT_ID.key(), counter.next());
		if (!StringUtils.isEmpty(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))))
		{
			currentStyle.setValue(PropKeys.DURATION.key(), ValueReader.readTimeSpanField(currentStyle, StringDecoder.decode(new byte[]{}), ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})), settings).getValue());
		}
		currentStyle.setValue(PropKeys.TITLE.key(), ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{})));
		currentStyle.setValue(PropKeys.FLAG.key(), CellLinkUtils.mapVerticalAlign(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))));
	}

}
