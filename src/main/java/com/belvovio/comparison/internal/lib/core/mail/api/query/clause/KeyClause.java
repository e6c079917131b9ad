package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * KEY clause.
 */
public final class KeyClause extends QueryNode {
}
