package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Unary expression clause.
 */
public final class UnaryClause extends QueryNode {
}
