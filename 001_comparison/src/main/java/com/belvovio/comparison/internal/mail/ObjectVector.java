/*
 * Fixes GenericHolder's element type to Object, so it accepts any reference.
 */
package com.belvovio.comparison.internal.mail;

class ObjectVector extends GenericHolder<Object> {
}
