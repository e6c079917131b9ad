package com.belvovio.comparison.internal.watermark.encoding;

/**
 * Selects what is done with the points: grouping, embedding, extraction or removal.
 */
public enum EmbedMode {
	/**
	 * Group vertices
	 */
	VERTEX_GROUPING,

	/**
	 * Hide watermark
	 */
	WATERMARK_EMBEDDING,

	/**
	 * Read watermark embedded data
	 */
	WATERMARK_EXTRACTION,
	
	/**
	 * Remove watermark
	 */
	WATERMARK_REMOVAL,
}
