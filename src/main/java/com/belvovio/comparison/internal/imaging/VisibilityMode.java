/*
 * Three-state visibility setting: none, show, or hide.
 */
package com.belvovio.comparison.internal.imaging;

public enum VisibilityMode {
    None,
    Show,
    Hide
}
