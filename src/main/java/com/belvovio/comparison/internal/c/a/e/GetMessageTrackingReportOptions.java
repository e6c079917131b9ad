package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents options for SMTP Message Tracking
 */
public final class GetMessageTrackingReportOptions {
    public GetMessageTrackingReportOptions() {
    }
}
