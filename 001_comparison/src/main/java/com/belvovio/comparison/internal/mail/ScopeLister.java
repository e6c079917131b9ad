/*
 * Runs a MethodCollector for scope, with itself as the connection, and returns the collected
 * descriptors.
 */
package com.belvovio.comparison.internal.mail;

class ScopeLister extends BaseCopyTask {
	private String scope;

	@Override
	void perform() {
		MethodCollector collector = new MethodCollector(this, scope);
		collector.runAndWait();
		setResult(collector.getFunctions());
	}
}
