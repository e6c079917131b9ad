/*
 * Declares a final package-private class that implements Closeable2 and adds no members of its
 * own.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class Disposable implements Closeable2 {
}
