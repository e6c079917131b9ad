/*
 * Holds a CSS URL request and its strategy; execute asks the strategy to create a URL and passes
 * that string to the strategy's pushResult.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.deferred.DeferredCall;

class HtmlSaveOptions$CssUrlStrategy$1 extends DeferredCall {
	HtmlSaveOptions.CssUrlRequest request;
	HtmlSaveOptions.CssUrlStrategy strategy;

	@Override
	public void execute() {
		strategy.pushResult(strategy.create(request));
	}
}
