package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * JOIN clause
 */
public final class JoinClause extends QueryNode {
}
