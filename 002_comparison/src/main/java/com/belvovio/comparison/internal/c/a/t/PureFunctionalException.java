package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;

class PureFunctionalException {
    public static class NotImplemented extends NotImplementedException {
    }
}
