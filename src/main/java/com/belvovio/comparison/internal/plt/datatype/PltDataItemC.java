/*
 * Declares a concrete, memberless subclass of PltDataItemBase, which PltDataItemD extends.
 */
package com.belvovio.comparison.internal.plt.datatype;

public class PltDataItemC extends PltDataItemBase {
}
