package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.FieldTypeConverter;
import com.belvovio.comparison.internal.css.es;
import com.belvovio.comparison.words.api.nodes.LabeledNode;

/**
 * Wraps a document node and exposes the name of its type.
 */
public class NamedNode extends ChangeNode implements LabeledNode {

	private final es textForm;

	/**
	 * The same object is passed to the superclass and kept here with its specific type for
	 * getLabel.
	 */
	public NamedNode(es textForm) {
		super(textForm);
		this.textForm = textForm;
	}

	@Override
	public final String getLabel() {
		return FieldTypeConverter.getName(this.textForm.Cp());
	}
}
