package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.markedcontent.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValueConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfVariant;
import com.belvovio.comparison.internal.c.a.pd.options.PdfHelper;
import com.belvovio.comparison.internal.c.a.pd.options.StructureElement;

/**
 * BDC operator: a tag plus its property list, held as a StructureElement.
 */
public class BeginMarkedContent extends PdfObject {
	private String tag;
	private StructureElement properties;

	/**
	 * Gets the dictionary.
	 */
	public final StructureElement getProperties() {
		return properties;
	}

	/**
	 * Initializes a new instance of the {@link BeginMarkedContent} class.
	 * 
	 * @param tag
	 *            the Tag.
	 */
	public BeginMarkedContent(String tag) {
		// Uses an empty StructureElement, so properties is not null after this constructor.
		this(tag, new StructureElement());
	}

	public BeginMarkedContent(String tag, StructureElement properties) {
		super(-1, null);
		this.tag = tag;
		this.properties = properties;
	}

	/**
	 * Initializes a new instance of the {@link BeginMarkedContent} class.
	 * 
	 * @param location
	 *            the Location.
	 * @param operands
	 *            the operand list.
	 */
	public BeginMarkedContent(int location, PdfArray operands) {
		super(location, operands);
		readOperands(operands);
	}

	/**
	 * Initializes a new instance of the {@link BeginMarkedContent} class.
	 * 
	 * @param tag
	 *            the Tag.
	 * @param properties
	 *            the Properties.
	 */
	public BeginMarkedContent(String tag, PdfVariant properties) {
		// Throws NullPointerException when properties is null.
		this(tag, new StructureElement(properties.getDictionary()));
	}

	/**
	 * Visitor method of pattern Visitor.
	 * 
	 * @param visitor
	 *            the Visitor object.
	 */
	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Gets the tag.
	 */
	public String getTag() {
		return tag;
	}

	public void setTag(String value) {
		tag = value;
	}

	/**
	 * Figures a dictionary of property.
	 */
	final Dictionary2<String, PdfVariant> getPropertyDict() {
		// Returns attributes only when the structure node's kind is 4; otherwise returns null,
		// which callers must handle.
		return PdfHelper.getStructureNode(properties).kind == 4 ? PdfHelper.getStructureNode(properties).getAttributes() : null;
	}

	final String getActualText() {
		// Returns text only when the node's kind is 6; otherwise returns null.
		return PdfHelper.getStructureNode(properties).kind == 6 ? PdfHelper.getStructureNode(properties).getActualText() : null;
	}

	/**
	 * Converts the operator to a string representation.
	 * 
	 * @return the string representation.
	 */
	@Override
	public String toString() {
		// Without a dictionary only the tag is written, for example "/Span BDC"; with one, the
		// merged property dictionary follows the tag.
		if (getDictionary() != null) {
			return StringFormatter.format("/{0} {1} BDC", new Object[] { tag, PdfFormat.format(PdfHelper.buildStructureDictionary(properties, getDictionary())) });

		} else {
			return StringFormatter.format("/{0} BDC", new Object[] { tag });
		}
	}

	/**
	 * Loads PdfObject value representation.
	 * 
	 * @return the value representation.
	 */
	@Override
	protected PdfValue loadValue() {
		PdfArray operands = new PdfArray();
		operands.getItems().addItem(new PdfVariant(getTag()));
		// Unlike toString, this always emits a second operand built from properties and
		// getDictionary().
		operands.getItems().addItem(PdfValueConverter.convert(PdfHelper.buildStructureDictionary(properties, getDictionary())).toVariant());
		return operands;
	}

	/**
	 * Parses the information of the operand list.
	 * 
	 * @param operands
	 *            the operand list.
	 */
	private void readOperands(PdfArray operands) {
		// Operand 0 is the tag and operand 1 the property dictionary. With no operands the tag
		// stays null.
		if (operands.getItems().size() > 0) {
			tag = ((PdfVariant) operands.getItems().get_Item(0)).getString();
		}

		if (operands.getItems().size() > 1) {
			properties = new StructureElement(((PdfVariant) operands.getItems().get_Item(1)).getDictionary());
		} else {
			// Fewer than two operands still yields an empty StructureElement, so properties is
			// never null after parsing.
			properties = new StructureElement();
		}

	}

}
