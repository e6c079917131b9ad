package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Comparison clause.
 */
public final class CompareClause extends QueryNode {

}
