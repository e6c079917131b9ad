/*
 * Holds a CSS save request together with the strategy that handles it; execute passes the request
 * to that strategy's save method.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.deferred.DeferredCall;

class HtmlSaveOptions$CssSavingStrategy$1 extends DeferredCall {
	HtmlSaveOptions.CssSaveRequest request;
	HtmlSaveOptions.CssSavingStrategy strategy;

	@Override
	public void execute() {
		strategy.save(request);
	}
}
