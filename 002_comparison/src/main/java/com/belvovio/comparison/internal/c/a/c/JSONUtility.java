package com.belvovio.comparison.internal.c.a.c;

/**
 * Represents the utility methods to work with comparison result document.
 *
 */
public class JSONUtility extends JsonUtility {
}
