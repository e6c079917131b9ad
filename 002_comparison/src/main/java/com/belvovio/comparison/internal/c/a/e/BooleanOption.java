/*
 * Wraps a yes/no option. The constructor turns the given text into a flag by comparing it with one
 * decoded literal, and getValueText turns that flag back into lowercase text for the base class.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.support.lang.StringUtils;

/**
 * Represents boolean value
 */
class BooleanOption extends OptionBase {
	/**
	 * Returns true value.
	 */
	public static final BooleanOption TRUE = new BooleanOption(StringDecoder.decode(new byte[]{}));
	/**
	 * Returns false value.
	 */
	public static final BooleanOption FALSE = new BooleanOption(StringDecoder.decode(new byte[]{}));
	private final boolean flagValue;

	public BooleanOption(String value) {
		super(defaultKind);
		// Any text that does not match the decoded literal gives false.
		this.flagValue = TextComparison.areEqual(value, StringDecoder.decode(new byte[]{}));
	}

	/**
	 * Gets the boolean value.
	 */
	private boolean getFlagValue() {
		return flagValue;
	}

	@Override
	protected String getValueText() {
		return StringUtils.toLower(com.belvovio.comparison.internal.c.a.e.support.lang.BooleanFormatter.format(getFlagValue()));
	}
}
