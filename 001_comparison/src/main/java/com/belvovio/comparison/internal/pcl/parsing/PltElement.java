/*
 * Declares an abstract subclass of PltDataItemGroup that adds no members of its own.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.plt.datatype.PltDataItemGroup;

public abstract class PltElement extends PltDataItemGroup {
}
