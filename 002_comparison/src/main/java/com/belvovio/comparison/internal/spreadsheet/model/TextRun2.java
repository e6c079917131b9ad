/*
 * Holds one text run, made of optional run properties read from an rPr child and text assembled
 * from a t child. readContent builds the RunProperties straight from the reader. Code that builds
 * a run in memory instead goes through the factory and setter objects that initChildren creates,
 * and these call createRunProperties and setRunProperties on this instance. write emits rPr before
 * t, both under the "a" prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.InvalidElementException;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.xml.XmlWriter;

public class TextRun2 extends FormElementBase
{
	/**
	 * Null until an rPr child is read or created; createRunProperties will not make a second one.
	 */
	private RunProperties runProperties;
	private String text;

	private final static NameIndex attributeNames = new NameIndex(new String[]
		{
			"rPr",
			"t",
		});

	@Override
	protected void readContent(XmlReader XmlReader)
	{
		String name = XmlReader.getLocalName();
		readAttributes(XmlReader);
		if (XmlReader.isEmptyElement())
		{
			return;
		}

		boolean read = false;
		while ((read && !XmlReader.isEof()) || XmlReader.read())
		{
			if (XmlReader.getNodeType() ==
				15 && StringUtil.areEqual(XmlReader.getLocalName(), name))
			{
				return;
			}
			read = false;
			if (XmlReader.getNodeType() ==
				1)
			{
				// rPr and t are the only child names handled; any other child element is skipped.
				switch (attributeNames.indexOf(XmlReader.getLocalName()))
				{
					case 0:
						runProperties = 
							
							new RunProperties(XmlReader);
						break;
					case 1:
						// readString supplies the first piece of text. While the reader is not on
						// a node of type 15, the loop reads on and appends each further piece with
						// StringUtil.concat.
						text = 
							
							XmlReader.readString();
						// For an empty t element, continue leaves the read flag false, so the
						// outer loop calls read() to move on.
						if (XmlReader.isEmptyElement())
						{
							continue;
						}
						while (XmlReader.getNodeType() != 
							15)
						{
							XmlReader.read();
							text = 
								
								StringUtil.concat(text, 
								
								XmlReader.readString());
						}
						break;
					default:
						XmlReader.skip();
						read = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader XmlReader)
	{
	}

	/**
	* Initializes new instance of element {@link TextRun2}.
	* 
	* @param XmlReader The reader.
	*/
	public TextRun2(XmlReader XmlReader)
	{
		readElement(XmlReader);
	}

	/**
	* Initializes new instance of element {@link TextRun2}.
	*/
	public TextRun2()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
	}

	@Override
	protected void initChildren()
	{
		// Each anonymous class binds to this instance through TextRun2.this, so every run gets its
		// own factory and setter.
		runPropertiesFactory = new RunProperties.RunPropertiesProvider() {
			@Override
			public RunProperties create() {
				return TextRun2.this.createRunProperties();
			}
		};
		runPropertiesSetter = new RunProperties.RunPropertiesVisitor() {
			@Override
			public void assign(RunProperties value) {
				TextRun2.this.setRunProperties(value);
			}
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String namespace, XmlWriter XmlWriter, String elementName)
	{
		XmlWriter.writeStartElement(namespace, elementName, null);
		
		// rPr is written only when it has been read, created or set.
		if (runProperties != null)
		{
			runProperties.write("a", XmlWriter, "rPr");
		}
		
		writeTextNode("a", XmlWriter, "t", text, false);
		
		XmlWriter.writeEndElement();
	}


	private RunProperties.RunPropertiesProvider runPropertiesFactory;
	private RunProperties.RunPropertiesVisitor runPropertiesSetter;

	/**
	 * Null until initChildren has run.
	 */
	public RunProperties.RunPropertiesProvider getRunPropertiesFactory() {
		return runPropertiesFactory;
	}

	private RunProperties createRunProperties() {
		if (runProperties != null) {
			// Creating through the factory allows only one run-properties element, whereas
			// setRunProperties replaces it without this check.
			throw new InvalidElementException("Only one <rPr> element can be added.");
		}

		runProperties = new RunProperties();
		return runProperties;
	}

	private void setRunProperties(RunProperties value) {
		runProperties = value;
	}
	public RunProperties getRunProperties() {
		return runProperties;
	}
	public String getText() {
		return text;
	}

	public void setText(String value) {
		text = value;
	}
}
