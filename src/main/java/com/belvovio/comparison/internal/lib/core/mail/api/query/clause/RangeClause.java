package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Range clause
 */
public final class RangeClause extends QueryNode {
}
