package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * BETWEEN clause
 */
public final class BetweenClause extends QueryNode {
}
