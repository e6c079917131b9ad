package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.documents.model.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Math function element with the {@code funcPr}, {@code fName} and {@code e} children.
 * 
 */
public class MathFunction extends OdfElementBase {
    /** Optional. */
	private ControlProperties3 funcPr;

	private OMathContainer functionName;

	private OMathContainer expression;

    /**
     * Deserializes the function.
     * @param reader Deserialization value holder.
     */
	public MathFunction(XmlReader reader) {
		this();
		// No attributes are read, and only the three known children are kept. A repeated child
		// replaces the earlier one.
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader child) {
				switch (attributeKeys.indexOf(reader.getLocalName())) {
				case 0:
					funcPr = new ControlProperties3(
							reader);
					break;
				case 1:
					functionName = new OMathContainer(reader);
					break;
				case 2:
					expression = new OMathContainer(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}
    /**
     * Constructs a {@link MathFunction} instance.
     * @see #functionName
     * @see #expression
     */
	public MathFunction() {
		// fName and e always exist because writeContent writes them without a null check. funcPr
		// stays null until addFuncPr is called.
		functionName = new OMathContainer();
		expression = new OMathContainer();
	}
    /**
     * Writes the element to the target document.
     * Provides the actual element name and namespace prefix and saves to the target document.
     * @param prefix Namespace prefix.
     * @param writer Output destination.
     * @param localName The actual name or alias of the element.
     */
	@Override
	public void writeContent(String prefix, XmlWriter writer, String localName)

	{
		writer.writeStartElement(prefix, localName, null);

		// Children are written in the order funcPr, fName, e, and funcPr only when present.
		if (funcPr != null)
			funcPr.writeContent("m", writer, "funcPr");

		functionName.writeContent("m", writer, "fName");
		expression.writeContent("m", writer, "e");

		writer.writeEndElement();
	}
    /**
     * Creates the {@code <funcPr>} element.
     * Throws if the element already exists.
     * @return The new {@link ControlProperties3} instance.
     */
	public final ControlProperties3 addFuncPr() {
		// At most one funcPr is allowed. A second call throws instead of replacing the existing
		// one.
		if (funcPr != null)
			throw new DuplicateElementException(
					"Only one <funcPr> element can be added.");

		funcPr = new ControlProperties3();
		return funcPr;
	}
    /**
     * Gets the
     * {@code <funcPr>} element, or null if it is absent.
     * @return Function properties element.
     */
	public final ControlProperties3 getFuncPr() {
		return funcPr;
	}
    /**
     * Gets the
     * {@code <fName>} element. Represents a function name.
     * @return Container element.
     */
	public final OMathContainer getFunctionName() {
		return functionName;
	}
    /**
     * Gets the
     * {@code <e>} element. An argument to the function.
     * @return Container element.
     */
	public final OMathContainer getExpression() {
		return expression;
	}

	private static final NameIndex attributeKeys = new NameIndex(
			"funcPr", "fName", "e");
}
