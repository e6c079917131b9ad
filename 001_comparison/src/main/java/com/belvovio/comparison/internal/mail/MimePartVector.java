/*
 * Fixes GenericHolder's element type to MimePart2 and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class MimePartVector extends GenericHolder<MimePart2> {
}
