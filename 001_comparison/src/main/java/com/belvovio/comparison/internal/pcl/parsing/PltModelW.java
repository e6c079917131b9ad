/*
 * Declares a package-private, memberless subclass of PltModelBase, visible only inside this
 * package.
 */
package com.belvovio.comparison.internal.pcl.parsing;

class PltModelW extends PltModelBase {
}
