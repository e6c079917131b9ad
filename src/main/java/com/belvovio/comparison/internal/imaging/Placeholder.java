/*
 * Empty class that declares no fields or methods.
 */
package com.belvovio.comparison.internal.imaging;

public class Placeholder {
}
