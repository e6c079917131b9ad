package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Base type of the query clauses.
 */
abstract class QueryNode {
}
