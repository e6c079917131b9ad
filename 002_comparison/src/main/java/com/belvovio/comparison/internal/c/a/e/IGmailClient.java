package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents an interface for Gmail client.
 */
public interface IGmailClient extends IBaseGmailClient{
}
