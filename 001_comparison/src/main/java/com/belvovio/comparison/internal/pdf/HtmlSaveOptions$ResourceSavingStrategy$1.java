/*
 * Holds a resource save request and its strategy; execute passes the request to that strategy's
 * save method, which returns nothing.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.deferred.DeferredCall;

class HtmlSaveOptions$ResourceSavingStrategy$1 extends DeferredCall {
	HtmlSaveOptions.ResourceSaveRequest request;
	HtmlSaveOptions.ResourceSavingStrategy strategy;

	@Override
	public void execute() {
		strategy.save(request);
	}
}
