/*
 * Empty class that declares no fields or methods and adds nothing beyond Object.
 */
package com.belvovio.comparison.internal.types;

public class TypeBase {
}
