/*
 * Has no members, and its private constructor blocks outside instantiation.
 */
package com.belvovio.comparison.internal.c.a.pd.devices;

public class InternalHelper {

    private InternalHelper() {
    }
}
