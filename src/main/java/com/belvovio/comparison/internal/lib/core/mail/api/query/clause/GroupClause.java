package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * GROUP BY clause for grouping data
 */
public final class GroupClause extends QueryNode {
}
