/*
 * Plain list of VCardEmail items; VCardContact adds one property per element.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.system.collections.generic.List;

public final class VCardEmailCollection extends List<VCardEmail> {
}
