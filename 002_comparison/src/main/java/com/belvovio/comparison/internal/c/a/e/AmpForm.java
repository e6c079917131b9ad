/*
 * AMP component that holds a private, final list of FormField objects, created empty for each
 * instance.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.collections.generic.List;

public class AmpForm extends AmpComponent {
	private final List<FormField> fields = new List<>();
}
