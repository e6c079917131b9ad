/*
 * Package-private class with no members beyond the implicit constructor.
 */
package com.belvovio.comparison.internal.vendor.lib.cad.core.fill;

class EmptyTypeE {}
