/*
 * Declares a concrete subclass of PltDataItemBase that adds no members.
 */
package com.belvovio.comparison.internal.plt.datatype;

public class PltDataItemF extends PltDataItemBase {
}
