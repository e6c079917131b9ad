/*
 * Final ContentFilter implementation with no members; MailContentFilter implements the same
 * interface.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.generic.query;

import com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.types.ContentFilter;

public final class MailFilter implements ContentFilter {
}
