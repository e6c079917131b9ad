/*
 * Public class that declares no fields, constructors or methods of its own.
 */
package com.belvovio.comparison.internal.font;

public class RenderingSettings {
}
