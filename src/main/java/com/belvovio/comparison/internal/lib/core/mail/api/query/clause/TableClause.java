package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Table reference clause.
 */
public final class TableClause extends QueryNode {
}
