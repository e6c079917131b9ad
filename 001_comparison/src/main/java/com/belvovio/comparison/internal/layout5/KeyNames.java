/*
 * Holds a private one-element key array taken from Defaults.getText().
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.system.Defaults;

	class KeyNames
	{

		private static final String[] keys = new String[] { Defaults.getText() };
	}
