/*
 * Empty subclass of BaseObject that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.common.BaseObject;

class MathBlock$1 extends BaseObject {
}
