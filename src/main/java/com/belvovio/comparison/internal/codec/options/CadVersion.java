/*
 * Lists CAD versions; R12, the only one, is DxfCadOptions' default.
 */
package com.belvovio.comparison.internal.codec.options;

/**
 * CAD versions.
 **/

public enum CadVersion {
    R12
}
