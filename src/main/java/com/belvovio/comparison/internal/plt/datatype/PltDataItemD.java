/*
 * Declares a concrete subclass of PltDataItemC that adds no members.
 */
package com.belvovio.comparison.internal.plt.datatype;

public class PltDataItemD extends PltDataItemC {
}
