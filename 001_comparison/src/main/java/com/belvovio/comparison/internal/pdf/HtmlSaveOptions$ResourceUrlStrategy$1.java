/*
 * Holds a resource and a URL strategy; execute asks the strategy to create a URL for the resource,
 * then passes the string to pushResult.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.deferred.DeferredCall;

class HtmlSaveOptions$ResourceUrlStrategy$1 extends DeferredCall {
	BorderedFormat.Resource resource;
	HtmlSaveOptions.ResourceUrlStrategy strategy;

	@Override
	public void execute() {
		strategy.pushResult(strategy.create(resource));
	}
}
