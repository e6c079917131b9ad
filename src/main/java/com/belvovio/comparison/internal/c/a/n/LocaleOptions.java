/*
 * Declares no members, so its instances carry no settings.
 */
package com.belvovio.comparison.internal.c.a.n;

public class LocaleOptions {
}
