package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

/**
 * A collection of VCardTelephoneNumber instances.
 */
public final class VCardTelephoneNumberCollection extends List<VCardTelephoneNumber> {

}
