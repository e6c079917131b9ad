/*
 * Declares a package-private subclass of PltModelBase that adds no fields or methods.
 */
package com.belvovio.comparison.internal.pcl.parsing;

class PltModelU extends PltModelBase {
}
