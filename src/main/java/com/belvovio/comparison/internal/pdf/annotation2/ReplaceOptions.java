package com.belvovio.comparison.internal.pdf.annotation2;

/**
 * Contains options how to replace text in the page
 *
 */
public final class ReplaceOptions extends SearchOptionsBase {
	private int noCharacterBehavior;
	private int fontReplaceBehavior;
	private int languageTransformationBehavior = 0;
	private boolean enabled = true;

	/**
	 * Only the no-character behavior is set here. Font-replace and language-transformation
	 * behaviors keep their field default of 0.
	 */
	public ReplaceOptions(int noCharacterBehavior) {
		this.noCharacterBehavior = noCharacterBehavior;
	}

	/**
	 * Gets the behavior when characters absent in a font used
	 * 
	 * @return NoCharacterBehavior
	 */
	public int getNoCharacterBehavior() {
		return this.noCharacterBehavior;
	}

	/**
	 * Gets the replacement font matching policy
	 */
	public int getFontReplaceBehavior() {
		return this.fontReplaceBehavior;
	}

	/**
	 * Gets the language transformation behavior.
	 */
	public int getLanguageTransformationBehavior() {
		return this.languageTransformationBehavior;
	}
}
