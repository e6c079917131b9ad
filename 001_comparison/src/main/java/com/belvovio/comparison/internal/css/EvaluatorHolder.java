package com.belvovio.comparison.internal.css;

public class EvaluatorHolder {
	/**
	 * Each holder builds its own evaluator.
	 */
	private CallEvaluator evaluator = new CallEvaluator();
}
