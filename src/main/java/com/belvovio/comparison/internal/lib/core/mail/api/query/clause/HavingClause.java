package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * HAVING clause
 */
public final class HavingClause extends QueryNode {
}
