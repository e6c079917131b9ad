package com.belvovio.comparison.internal.c.a.e;

/**
 * A common interface for mail messages and their entities.
 */
public interface IMessage {
}
