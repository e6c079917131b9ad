/*
 * Abstract pass-through over GenericHolder that leaves the type parameter open for subclasses.
 */
package com.belvovio.comparison.internal.mail;

abstract class GenericBase<T> extends GenericHolder<T> {
}
