/*
 * Exception that can carry a source name, line and column, and prefixes them to its message when a
 * line number above zero is known.
 */
package com.belvovio.comparison.internal.loading;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.parsing.TextPosition;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Exception carrying the position in the source document
 */
public class PositionedException extends DuplicateElementException {
	private String sourceName;
	private int line;
	private int column;
	private String localizedMessage;

	/**
	 * Initializes a new instance of the <see cref="PositionedException"/> class
	 *
	 * @param message error message text
	 */
	public PositionedException(String message) {
		super(message);
	}

	/**
	 * Constructor for the exception with position source
	 *
	 * @param message  error message text
	 * @param position text readers position source
	 */
	public PositionedException(String message, TextPosition position) {
		super(message);
		setPosition(position);
	}

	/**
	 * Sets the position of the exception.
	 *
	 * @param position The position.
	 */
	public final void setPosition(TextPosition position) {
		// A null position keeps the earlier values, or a line of zero when none was set.
		if (position != null) {
			this.sourceName = position.getSourceName();
			this.line = position.getLine();
			this.column = position.getColumn();
		}
	}

	/**
	 * Gets a value indicating whether the exception has position information.
	 *
	 * @return true if the exception has position information, otherwise false.
	 */
	public final boolean hasPosition() {
		return line > 0;
	}

	/**
	 * @return the message, prefixed with the position in the document when known
	 */
	@Override
	public String getMessage() {
		if (hasPosition()) {
			return StringUtil.concat(sourceName, ":", CssUtils.intToString(line), ":",
					CssUtils.intToString(column), ": ", super.getMessage());
		}
		return super.getMessage();
	}

	/**
	 * Returns the localized message if set, otherwise the message
	 *
	 * @return String
	 */
	@Override
	public final String getLocalizedMessage() {
		if (localizedMessage != null) {
			return localizedMessage;
		}
		// This calls super.getMessage rather than the overridden method, so the fallback has no
		// position prefix.
		return super.getMessage();
	}
}
