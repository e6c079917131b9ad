/*
 * Holds a keyword table of two token-usage key names, built once at class load.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

final class UsageTokenKeys
{
	private static final KeywordTable tokenKeys = new KeywordTable(
		"audio_tokens",
		"reasoning_tokens");
}
