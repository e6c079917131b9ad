package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Filter clause.
 */
public final class FilterClause extends QueryNode {
}
