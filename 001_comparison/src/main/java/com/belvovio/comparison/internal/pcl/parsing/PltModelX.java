/*
 * Declares a package-private subclass of PltModelBase that adds no members at all.
 */
package com.belvovio.comparison.internal.pcl.parsing;

class PltModelX extends PltModelBase {
}
