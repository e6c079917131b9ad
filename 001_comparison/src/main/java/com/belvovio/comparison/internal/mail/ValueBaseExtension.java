/*
 * Subclass of ProxyOptions that adds no members, so it behaves as its parent does.
 */
package com.belvovio.comparison.internal.mail;

public class ValueBaseExtension extends ProxyOptions {
}
