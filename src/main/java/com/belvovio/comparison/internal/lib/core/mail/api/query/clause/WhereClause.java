package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * WHERE clause for filtering data
 */
public final class WhereClause extends QueryNode {
}
