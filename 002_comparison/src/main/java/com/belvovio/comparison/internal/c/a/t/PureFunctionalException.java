/*
 * Nests NotImplemented, an exception type that only extends NotImplementedException and adds no
 * members.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.NotImplementedException;

class PureFunctionalException {
    public static class NotImplemented extends NotImplementedException {
    }
}
