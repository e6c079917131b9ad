/*
 * A final class that implements MailAuthenticator and declares no members of its own.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.protocol.impl.base;

import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailAuthenticator;

public final class MailReceiverBase implements MailAuthenticator {

}
