/*
 * Reads and writes an XML element holding an optional boolean useDef attribute and at most one
 * dataModel child, which is kept as a DataModel. readContent calls readAttributes first, then
 * walks the child nodes until the element's own end tag. write emits the data back and leaves out
 * useDef when it is false. One NameIndex serves both lookups: position 0 is the child name and
 * position 1 is the attribute name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.ElementBase;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlWriter;

public class DataModelReference extends FormElementBase
{
	private boolean useDef;

	private DataModel dataModel;

	private DataModel.DataModelFactory dataModelChildA;

	private DataModel.DataModelSetter dataModelChildB;

	@Override
	protected void resetDefaults()
	{
		this.useDef = false;
	}

	@Override
	protected void initChildren()
	{
		this.dataModelChildA = new DataModel.DataModelFactory()
		{
		};
		this.dataModelChildB = new DataModel.DataModelSetter()
		{
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	protected void readContent(XmlReader reader)
	{
		String elementName = reader.getLocalName();
		readAttributes(reader);
		if(reader.isEmptyElement())
		{
			return;
		}
		boolean ignoreContent = false;
		// After skip the reader already stands on the following node, so ignoreContent lets the
		// loop test that node without another read.
		while((ignoreContent && !reader.isEof()) || reader.read())
		{
			// 15: end of element
			if(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
			{
				break;
			}
			ignoreContent = false;
			switch(reader.getNodeType())
			{
				// 1: start of element
				case 1:
					switch(dataModelAttrKeys.indexOf(reader.getLocalName()))
					{
						case 0:
							// A repeated dataModel child replaces the earlier one.
							dataModel = new DataModel(reader);
							break;
						default:
							// Every other child, including one named useDef, is skipped with its
							// whole subtree.
							reader.skip();
							ignoreContent = true;
							break;
					}
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while(reader.moveToNextAttribute())
		{
			if("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			// An attribute named dataModel maps to position 0, which has no case here, so it is
			// ignored.
			switch(dataModelAttrKeys.indexOf(getAttributeName(reader)))
			{
				case 1:
					useDef = ValueConverter.parseBoolean(reader.getValue());
					break;
				default:
					break;
			}
		}
		// Moves back from the attributes to the element node, which isEmptyElement in readContent
		// then tests.
		reader.moveToElement();
	}

	private static final NameIndex dataModelAttrKeys = new NameIndex(
		"dataModel",
		"useDef");

	public DataModelReference(XmlReader reader)
	{
		readElement(reader);
	}


	public DataModelReference()
	{
		init();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		if(this.useDef)
		{
			writer.writeAttribute("useDef", this.useDef ? "1" : "0");
		}
		if(this.dataModel != null)
		{
			// The child always gets the dgm prefix and the name dataModel, whatever prefix was
			// passed in.
			this.dataModel.write("dgm", writer, "dataModel");
		}
		writer.writeEndElement();
	}

	public abstract static class DataModelReferenceGroup extends ElementBase
	{


		public DataModelReferenceGroup()
		{
		}
	}

	public abstract static class DataModelReferenceChild extends ElementBase
	{


		public DataModelReferenceChild()
		{
		}
	}
}
