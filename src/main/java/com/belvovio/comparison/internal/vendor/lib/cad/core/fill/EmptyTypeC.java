/*
 * Class with no fields or behaviour; its constructor does nothing.
 */
package com.belvovio.comparison.internal.vendor.lib.cad.core.fill;

public class EmptyTypeC {
    public EmptyTypeC() {

    }
}
