package com.belvovio.comparison.internal.watermark.encoding;

/**
 * Watermark service operation types
 */

public enum OperationType
{
	/**
	 * Each of text and image has an embed and a validate operation.
	 */
	UNKNOWN,

	/**
	 * Embed watermark text operation
	 */
	EMBED_TEXT,

	/**
	 * Embed watermark image operation
	 */
	EMBED_IMAGE,

	/**
	 * Validate watermark text
	 */
	VALIDATE_TEXT,

	/**
	 * Validate watermark image
	 */
	VALIDATE_IMAGE,
}
