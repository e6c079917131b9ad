package com.belvovio.comparison.internal.imaging.core.properties;

import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.ElementVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.TextElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.TextRecordData;
import com.belvovio.comparison.internal.imaging.core.metadata.Aligned;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.types.TypeUtils;

class TextItem implements TextElement
{
	private String text;

	/**
	 * Gets a value indicating whether this instance is empty.
	 * 
	 * @return {@code true} if this instance is empty; otherwise, {@code false}.
	 */
	@Override
	public final boolean isEmpty()
	{
		return StringUtils.getTypeName(getText());
	}

	/**
	 * Gets the text.
	 * 
	 * @return The text.
	 */
	@Override
	public final String getText()
	{
		return this.text;
	}

	/**
	 * Sets the text.
	 * 
	 * @param value The text.
	 */
	@Override
	public final void setText(String value)
	{
		this.text = value;
	}

	/**
	 * Processes the text item using the provided {@link TextRecordData}.
	 * 
	 * @param visitor The {@link TextRecordData}.
	 */
	@Override
	public final void accept(TextRecordData visitor)
	{
		if (visitor == null)
			return;

		visitor.visit((Aligned)TypeUtils.cast(this, Aligned.class));
	}

	/**
	 * Processes the text item using the provided {@link ElementVisitor}.
	 * 
	 * @param visitor The {@link ElementVisitor}.
	 */
	@Override
	public final void accept(ElementVisitor visitor)
	{

		visitor.visitElement(this);
		visitor.visit((Aligned)TypeUtils.cast(this, Aligned.class));
	}
}
