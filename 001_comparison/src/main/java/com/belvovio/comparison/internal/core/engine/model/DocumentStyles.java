/*
 * Holds the default, body and header Formatting and the layout settings for a document. Every
 * Formatting passes through copy() when it is set and when getDefaultFormat returns it, while
 * layout settings are stored as given. getFormat builds a Format from the default formatting.
 */
package com.belvovio.comparison.internal.core.engine.model;

import com.belvovio.comparison.internal.core.engine.model.runtime.drawing.Formatting;
import com.belvovio.comparison.internal.core.engine.model.runtime.imaging.Format;

public class DocumentStyles {

	private Formatting defaultFormat = new Formatting();
	private Formatting bodyFormat = new Formatting();
	private Formatting headerFormat = new Formatting();
	private LayoutSettings3 layoutSettings;

	/**
	 * The constructor replaces the field initializers' new Formatting() with Formatting.create()
	 * values and starts layout from LayoutSettings3.createBold().
	 */
	public DocumentStyles() {
		this.setBodyFormat(Formatting.create().copy());
		this.setHeaderFormat(Formatting.create().copy());
		this.setLayoutSettings(LayoutSettings3.createBold());
		this.setDefaultFormat(Formatting.create().copy());
	}

	Formatting getDefaultFormat() {
		return this.defaultFormat.copy();
	}
	
	void setDefaultFormat(Formatting value) {
		this.defaultFormat = value.copy();
	}
	
	
	final Format getFormat() {
		return Format.of(this.getDefaultFormat().copy());
	}

	void setBodyFormat(Formatting value) {
		this.bodyFormat = value.copy();
	}

	void setHeaderFormat(Formatting value) {
		this.headerFormat = value.copy();
	}

	public final void setLayoutSettings(LayoutSettings3 value) {
		this.layoutSettings = value;
	}
}
