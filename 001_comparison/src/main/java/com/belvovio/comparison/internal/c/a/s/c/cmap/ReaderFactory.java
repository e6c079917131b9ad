/*
 * Produces, on each call, an enumerator over parsed objects.
 */
package com.belvovio.comparison.internal.c.a.s.c.cmap;

import com.belvovio.comparison.internal.engine.document.system.collections.generic.Enumerator;

public interface ReaderFactory
{
	Enumerator<Object> createReader();
}
