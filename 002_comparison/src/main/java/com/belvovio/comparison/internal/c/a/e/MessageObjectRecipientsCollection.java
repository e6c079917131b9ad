/*
 * An ordered list of recipient entities with no behaviour beyond the generic list.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.system.collections.generic.List;

public final class MessageObjectRecipientsCollection extends List<MessageObjectRecipientEntity> {
}
