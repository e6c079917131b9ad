package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Query expression clause.
 */
public final class QueryClause extends QueryNode {

}
