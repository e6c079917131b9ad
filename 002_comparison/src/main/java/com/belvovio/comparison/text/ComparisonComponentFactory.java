package com.belvovio.comparison.text;

import com.belvovio.comparison.text.contracts.IComparisonComponentFactory;
import com.belvovio.comparison.text.contracts.IComparisonTextComponent;

/**
 * Used to create instances inherited from IComparisonTextComponent.
 */
public class ComparisonComponentFactory implements IComparisonComponentFactory {
	/**
	 * Creates instance of ComparisonRun.
	 */
	@Override
	public IComparisonTextComponent createComponent() {
		// Starts with empty text; the comparer sets text and type on the component it receives.
		return new ComparisonRun("");
	}
}
