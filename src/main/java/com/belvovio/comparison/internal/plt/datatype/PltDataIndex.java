/*
 * Declares an empty abstract class with no explicit superclass and no members.
 */
package com.belvovio.comparison.internal.plt.datatype;

public abstract class PltDataIndex {
}
