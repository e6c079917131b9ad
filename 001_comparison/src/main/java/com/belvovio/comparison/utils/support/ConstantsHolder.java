/*
 * Serializable holder of a single private static Sentinel instance.
 */
package com.belvovio.comparison.utils.support;

import java.io.Serializable;

public class ConstantsHolder implements Serializable {
    private static final Sentinel instance = new Sentinel();
}
