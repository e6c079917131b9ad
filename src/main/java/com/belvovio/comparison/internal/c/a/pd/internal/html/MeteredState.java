/*
 * Empty class whose private constructor stops instances being created elsewhere.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

public class MeteredState {

    private MeteredState() {

    }
}
