package com.belvovio.comparison.internal.plt.datatype;

/**
 * Base class for all plotter data items.
 */
abstract class PltDataRoot {
}
