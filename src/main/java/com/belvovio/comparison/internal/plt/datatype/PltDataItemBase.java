/*
 * Declares an empty abstract subclass of PltDataRoot; PltDataItemGroup keeps lists of this type.
 */
package com.belvovio.comparison.internal.plt.datatype;

public abstract class PltDataItemBase extends PltDataRoot {
}
