/*
 * Holds a double that starts as NaN, plus a static KeywordTable of four names.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

final class TokenLogProb
{
	private double logProb;
	private static final KeywordTable fieldNames;
	
	TokenLogProb() {
		this.logProb = Double.NaN;
	}
	
	static {
		fieldNames = new KeywordTable("token", "logprob", "bytes", "top_logprobs");
	}
}
