/*
 * Abstract class with no members, usable only as a base type.
 */
package com.belvovio.comparison.internal.mail;

public abstract class AbstractPlaceholder {
}
