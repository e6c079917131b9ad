/*
 * A final class with no declared members, so only the implicit constructor exists.
 */
package com.belvovio.comparison.internal.mail;

public final class ReservedHolder {
}
