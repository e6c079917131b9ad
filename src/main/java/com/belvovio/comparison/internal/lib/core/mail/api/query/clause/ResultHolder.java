package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Generic result holder.
 */
public final class ResultHolder<T> {
}
