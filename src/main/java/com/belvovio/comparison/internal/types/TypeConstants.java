/*
 * Empty class that declares no constants, fields or methods of any kind.
 */
package com.belvovio.comparison.internal.types;

public class TypeConstants {
}
