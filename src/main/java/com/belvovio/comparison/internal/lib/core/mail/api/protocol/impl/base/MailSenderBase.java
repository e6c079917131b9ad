/*
 * A final class that implements MailListener and declares no members of its own.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.protocol.impl.base;

import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailListener;

public final class MailSenderBase implements MailListener {

}
