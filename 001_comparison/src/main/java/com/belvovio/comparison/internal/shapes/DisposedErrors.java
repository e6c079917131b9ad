/*
 * Supplies the exception for any access to a disposed presentation, building a new
 * ObjectDisposedException2 on each call.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ObjectDisposedException2;

class DisposedErrors {
    static ObjectDisposedException2 disposedException() {
        return new ObjectDisposedException2(null, "Cannot access a disposed presentation");
    }
}
