/*
 * Delegate type whose subclasses decide whether a given string is valid.
 */
package com.belvovio.comparison.internal.mail;

public abstract class StringValidator extends com.belvovio.comparison.internal.enumsupport.DelegateBase {
    public abstract boolean isValid(String str);
}
