/*
 * Adds an error with its message to container, then removes it from items.
 */
package com.belvovio.comparison.internal.mail;

class ZipErrorHandler extends ItemContainer {
    final void reportError(HttpException error, String message) {
        this.container.add(error, message);
        this.items.removeItem(error);
    }
}
