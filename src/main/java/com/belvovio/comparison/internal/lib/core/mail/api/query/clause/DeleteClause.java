package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * DELETE clause.
 */
public final class DeleteClause extends QueryNode {
}
