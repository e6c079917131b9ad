/*
 * Three constants: MESSAGE_ID_HEADER, SHA256_ENVELOPE and BYTE_OFFSET; ContextFactory.Builder
 * defaults to MESSAGE_ID_HEADER.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.standard;

public enum ContentSource {
    MESSAGE_ID_HEADER,
    SHA256_ENVELOPE,
    BYTE_OFFSET
}
