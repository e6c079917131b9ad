/*
 * Binds GenericHolder to ResultPage and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ImageHolder extends GenericHolder<ResultPage> {
}
