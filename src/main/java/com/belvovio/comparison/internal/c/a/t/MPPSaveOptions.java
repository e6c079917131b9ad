/*
 * Class whose only member is an empty private nested class, so it holds no state.
 */
package com.belvovio.comparison.internal.c.a.t;

public class MPPSaveOptions {

    private static class Holder {
    }
}
