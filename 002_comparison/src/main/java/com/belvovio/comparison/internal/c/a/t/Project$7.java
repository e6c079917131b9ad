/*
 * Empty subclass of StreamBase; every behavior it has comes from StreamBase.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.io.StreamBase;

class Project$7 extends StreamBase {
}
