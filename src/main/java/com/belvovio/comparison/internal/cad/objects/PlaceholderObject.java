/*
 * Empty class with no fields or methods; nothing in it reads or stores data.
 */
package com.belvovio.comparison.internal.cad.objects;

public class PlaceholderObject {
}
