package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Time zone clause
 */
public final class ZoneClause extends QueryNode {
}
