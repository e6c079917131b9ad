package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * SELECT clause.
 */
public final class SelectClause extends QueryNode {
}
