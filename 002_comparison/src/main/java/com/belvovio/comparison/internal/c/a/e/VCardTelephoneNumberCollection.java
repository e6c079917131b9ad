package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.lib.contacts.system.collections.generic.List;

/**
 * A collection of VCardTelephoneNumber instances.
 */
public final class VCardTelephoneNumberCollection extends List<VCardTelephoneNumber> {

}
