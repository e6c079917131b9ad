/*
 * Holds a set of ComparisonElement values, created as an empty HashSet in the constructor.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.HashSet;

public final class ObjectSet {
	private HashSet<ComparisonElement> values;
	
	public ObjectSet() {
		setValues(new HashSet<ComparisonElement>());
	}
	
	private void setValues(HashSet<ComparisonElement> value) {
		this.values = value;
	}
}
