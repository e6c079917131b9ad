package com.belvovio.comparison.internal.css;

import java.util.LinkedHashMap;

public class ValueCache extends ValueResolver {
	private EvaluatorHolder evaluator = new EvaluatorHolder();
	/**
	 * LinkedHashMap keeps entries in insertion order.
	 */
	private LinkedHashMap<Object, String> stringValues = new LinkedHashMap<Object, String>();

}
