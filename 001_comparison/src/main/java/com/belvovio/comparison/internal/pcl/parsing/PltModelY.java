/*
 * Declares a package-private subclass of PltModelBase whose body is empty and adds nothing.
 */
package com.belvovio.comparison.internal.pcl.parsing;

class PltModelY extends PltModelBase {
}
