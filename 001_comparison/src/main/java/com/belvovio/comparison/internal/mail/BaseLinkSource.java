/*
 * Abstract base for property stream handlers; it adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

abstract class BaseLinkSource implements PropertyStreamHandler {
}
