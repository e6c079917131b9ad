package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.engine.notes.model.core.common.ExtendedGuid;
import com.belvovio.comparison.internal.engine.notes.model.core.geometry.ColorValue2;

/**
* Describes an embedded file: name, layout, order and identity.
*/
class FileDescriptor {
	private String name;
	private ColorValue2 layout = new ColorValue2();
	private int order;
	private ExtendedGuid identity = new ExtendedGuid();

	/**
	* Initializes a new instance of the {@link FileDescriptor} class.
	*/
	public FileDescriptor(String name, ColorValue2 layout, int order, ExtendedGuid identity) {
		// The layout and identity are copied in and out, and all setters are private, so a
		// descriptor cannot change after construction.
		setName(name);
		setLayout(layout.copy());
		setOrder(order);
		setIdentity(identity.copy());
	}

	/**
	* Gets the name associated with embedded file.
	*/
	public String getName() {
		return this.name;
	}
	private void setName(String value) {
		this.name = value;
	}

	/**
	* Gets layout information associated with the embedded file.
	*/
	public ColorValue2 getLayout() {
		return this.layout.copy();
	}
	private void setLayout(ColorValue2 value) {
		this.layout = value.copy();
	}

	/**
	* Gets the order of the embedded file.
	*/
	public int getOrder() {
		return this.order;
	}
	private void setOrder(int value) {
		this.order = value;
	}

	/**
	* Gets the GUID associated with the file.
	*/
	public ExtendedGuid getIdentity() {
		return this.identity.copy();
	}
	private void setIdentity(ExtendedGuid value) {
		this.identity = value.copy();
	}
}
