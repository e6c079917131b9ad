package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.remote.model;

/**
 * A final value type extending AbstractValue with an empty body.
 */
public final class TimeValue extends AbstractValue {
}
