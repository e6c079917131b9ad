package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Binary expression clause.
 */
public final class BinaryClause extends QueryNode {
}
