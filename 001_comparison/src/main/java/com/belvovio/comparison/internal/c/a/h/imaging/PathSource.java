/*
 * Supplies path items: getOptions exposes a PathOptions value and getItems returns the PathItem
 * list for the options given. As a Disposable, it is released through dispose.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.impl.paths.PathOptions;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.impl.shapes.PathItem;

public interface PathSource extends Disposable
{
	PathOptions getOptions();

	ElementList<PathItem> getItems(PathOptions options);
}
