/*
 * Subclass of ItemBase2 whose only addition is constructing with argument 1.
 */
package com.belvovio.comparison.internal.mail;

public class DefaultRecord extends ItemBase2 {

    public DefaultRecord() {
        super(1);
    }
}
