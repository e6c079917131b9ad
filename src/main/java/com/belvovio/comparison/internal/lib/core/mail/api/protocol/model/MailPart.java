package com.belvovio.comparison.internal.lib.core.mail.api.protocol.model;

/**
 * Represents a part of a message
 */
public final class MailPart {

}
