/*
 * Generic base of the holder classes. It inherits the ConstantsBase strings, and its two static
 * flags start false and are shared by all subclasses and parameterizations.
 */
package com.belvovio.comparison.internal.mail;

abstract class GenericHolder<T> extends ConstantsBase {
    static boolean flagL = false;
    static boolean flagO = false;
}
