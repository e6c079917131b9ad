/*
 * Declares a package-private subclass of PltModelBase with no fields or methods of its own.
 */
package com.belvovio.comparison.internal.pcl.parsing;

class PltModelV extends PltModelBase {
}
