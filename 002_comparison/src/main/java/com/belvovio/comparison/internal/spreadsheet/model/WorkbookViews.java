/*
 * Holds an ordered list of WorkbookView entries read from workbookView children and writes them
 * back in the same order. readContent builds a WorkbookView for each workbookView child and
 * appends it to the list, skipping any other child. write emits one workbookView element per list
 * item inside this element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.ooxml.system.collections.ItemList;
import com.belvovio.comparison.internal.office.formats.ooxml.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.ElementBase;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.StringUtil;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.xml.XmlWriter;

public class WorkbookViews extends FormElementBase
{
	private ItemList<WorkbookView> _views;
	private WorkbookView.WorkbookViewFactory _viewFactory;
	private WorkbookView.WorkbookViewVisitor _viewVisitor;
	
	@Override
	protected void readContent(final XmlReader reader)
	{
		final String end = reader.getLocalName();
		// readAttributes is empty, so this element's attributes are not kept, and the reader stays
		// on the element for the isEmptyElement check.
		readAttributes(reader);
		if (reader.isEmptyElement() == true)
		{
			return;
		}
		boolean isRecovering = false;
		// after skip() the reader already stands on the next node, so read() is only needed otherwise
		while ((isRecovering == true && reader.isEof() == false) ||
				reader.read() == true)
		{
			isRecovering = false;
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), end))
			{
				break;
			}
			if (reader.getNodeType() != 1)
			{
				continue;
			}
			// workbookView is the only name in the table, so any other child element reaches
			// default and is skipped whole.
			switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					// The WorkbookView constructor reads the whole child from the reader, so the
					// loop continues without calling skip.
					final WorkbookView view = new WorkbookView(reader);
					// Views are appended in document order. _views is created only in
					// resetDefaults, so that method must have run before this point or the list is
					// null.
					_views.addItem(view);
					continue;
				}
				default:
					reader.skip();
					isRecovering = true;
					continue;
			}
		}
	}
	
	private void readAttributes(final XmlReader reader)
	{
	}
	
	public WorkbookViews(final XmlReader reader)
	{
		readElement(reader);
	}
	
	public WorkbookViews()
	{
		init();
	}
	
	@Override
	protected void resetDefaults()
	{
		// Starts as an empty list, so a WorkbookViews with no children writes an element with
		// nothing inside.
		_views = new ItemList<>();
	}
	
	@Override
	protected void initChildren()
	{
		_viewFactory = new WorkbookView.WorkbookViewFactory()
		{
		};
		_viewVisitor = new WorkbookView.WorkbookViewVisitor()
		{
		};
	}
	
	@Override
	protected void initLinks()
	{
	}
	
	@Override
	public void write(final String prefix, final XmlWriter writer, final String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Views are written in list order, which for a parsed instance is the order they appeared
		// in the input.
		for (final WorkbookView obj : _views)
		{
			// Each view is written under the fixed name workbookView with the ssml prefix,
			// whatever prefix this element itself was written with.
			obj.write("ssml", writer, "workbookView");
		}
		writer.writeEndElement();
	}
	
	public abstract static class WorkbookViewsVisitor extends ElementBase
	{
		/**
		 * apply is the only abstract member among the nested classes here; WorkbookViewsFactory
		 * declares none.
		 */
		public abstract void apply(final WorkbookViews obj);
	}
	
	public abstract static class WorkbookViewsFactory extends ElementBase
	{
	}
	
	private static final NameIndex ELEMENT_NAMES = new NameIndex(new String[]{
			"workbookView"
	});
}
