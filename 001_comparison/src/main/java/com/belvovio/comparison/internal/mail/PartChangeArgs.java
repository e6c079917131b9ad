/*
 * Event argument carrying a list of names, which getNames hands out typed as Iterable.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.mail.runtime.collections.generic.GenericList;

public class PartChangeArgs extends EmptyToken {
	private GenericList<String> names;

	public final Iterable<String> getNames() {
		return names;
	}
}
