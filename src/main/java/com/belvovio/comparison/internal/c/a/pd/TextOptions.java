/*
 * Empty abstract base giving both option classes a common type.
 */
package com.belvovio.comparison.internal.c.a.pd;

public abstract class TextOptions {
}
