/*
 * A second, distinct GenericHolder type over byte arrays, with no members.
 */
package com.belvovio.comparison.internal.mail;

class BytesHolderB extends GenericHolder<byte[]> {
}
