package com.belvovio.comparison.internal.layout5;

enum ProductEdition {
	Professional, Enterprise;

	/**
	 * Returns a copy of the values.
	 *
	 * @return The array of ProductEdition instances.
	 */
	public static ProductEdition[] cloneValues() {
		return (ProductEdition[]) values().clone();
	}
}
