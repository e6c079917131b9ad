/*
 * Contract for a resource source that can be enumerated and disposed: close releases it, and
 * getResourceEnumerator yields its entries as key/value pairs.
 */
package com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.resources;

import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.collections.DictionaryEnumerator;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.collections.Enumerable;

public interface IResourceReader extends Enumerable, Disposable
{
	void close();
	DictionaryEnumerator getResourceEnumerator();
}
