package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.css.FieldTypeConverter;
import com.belvovio.comparison.internal.css.fz;
import com.belvovio.comparison.words.api.nodes.CheckBox;

/**
 * Document form field
 */
public class FormField extends ChangeNode implements CheckBox {
	private String typeName;
	private String value;
	private boolean checked;

	/**
	 * Type name, value and checked state are copied once here, so later changes to the node are
	 * not seen.
	 */
	public FormField(fz node) {
		super(node);
		this.setTypeName(FieldTypeConverter.getName(node.getType()));
		this.setValue(node.vAg());
		this.setChecked(node.getChecked());
	}

	/**
	 * The type name of field.
	 *
	 * @return the value
	 */
	@Override
	public final String getTypeName() {
		// The caption is the field's type name.
		return typeName;
	}

	public final void setTypeName(String value) {
		this.typeName = value;
	}

	/**
	 * The value of field.
	 *
	 * @return the value
	 */
	@Override
	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	/**
	 * Value, indicating whether the field is checked or not.
	 *
	 * @return the value
	 */
	@Override
	public final boolean getChecked() {
		return checked;
	}

	public final void setChecked(boolean value) {
		this.checked = value;
	}
}
