package com.belvovio.comparison.internal.imaging;

/**
 * Specifies how to trim characters from a string
 * that does not completely fit into a layout shape.
 * <p>
 */
public enum StringTrimming {
	/**
	 * Specifies no trimming.
	 */
	None,
	/**
	 * Specifies that the string is trimmed to the nearest character.
	 */
	Character,
	/**
	 * Specifies that the string is trimmed to the nearest word.
	 */
	Word,
	/**
	 * Specifies that the string is trimmed to the nearest character, and an ellipsis is inserted at the end of a trimmed line.
	 */
	EllipsisCharacter,
	/**
	 * Specifies that the string is trimmed to the nearest word, and an ellipsis is inserted at the end of a trimmed line.
	 */
	EllipsisWord,
	/**
	 * Specifies that the center is removed from the string and replaced by an ellipsis.
	 * The algorithm keeps as much of the last portion of the line as possible.
	 */
	EllipsisPath
}
