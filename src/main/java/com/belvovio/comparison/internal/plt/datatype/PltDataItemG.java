/*
 * Declares a concrete subclass of PltDataItemBase with an empty body.
 */
package com.belvovio.comparison.internal.plt.datatype;

public class PltDataItemG extends PltDataItemBase {
}
