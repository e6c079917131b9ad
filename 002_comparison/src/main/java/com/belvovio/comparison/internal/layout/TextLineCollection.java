package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.TextFragment;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.collections.FieldRecord;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.system.lang.AnnotationException;
import com.belvovio.comparison.internal.css.parser.CssParser;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.system.lang.StringUtils;

/**
 * Describes collection of text lines in layout process.
 */
public final class TextLineCollection extends FieldRecord
{
	/**
	 * Add new line to the collection.
	 *
	 * @param line
	 *            Line to add.
	 */
	public final void addLine(TextFragment line)
	{
		getInnerList().addItem(line);
	}

	/**
	 * Add new line to the collection.
	 *
	 * @return The added line.
	 */
	public final TextFragment addNewLine()
	{
		// The new empty line is returned so the caller can fill it after it is added.
		TextFragment line = new TextFragment();
		getInnerList().addItem(line);
		return line;
	}

	/**
	 * Gets the {@link TextFragment} element at the specified index.
	 *
	 * @param index
	 *            Index of the line.
	 * @return Returns {@link TextFragment}
	 */
	@Override
	public final Object get_Item(int index) {
		// Out-of-range indexes, negative ones included, throw AnnotationException with the index
		// in the message.
		if (index >= 0 && index < this.size())
		{
			return (TextFragment)super.get_Item(index);
		}

		throw new AnnotationException(StringUtils.concat(new String[] { "Invalid index in TextLines indexer: ", CssParser.toString(index) }));
	}

}
