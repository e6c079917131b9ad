package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Generic value holder
 */
public final class ValueHolder<T> {
}
