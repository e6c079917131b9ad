/*
 * Declares an options type that has no fields or methods, so instances carry no data.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class GetMailTipsOptions {
}
