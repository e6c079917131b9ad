/*
 * Package-private common base that places the operator tokens under Value.
 */
package com.belvovio.comparison.internal.c.a.cd.f.operators;

import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

abstract class BaseOp extends Value {
}
