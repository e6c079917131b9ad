/*
 * Wraps one Meter that is created per instance and held in a final field, so it cannot be
 * replaced.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.embedded.lib.project.private_.metering.Meter;

public class Metered {

    private final Meter meter = new Meter();

}
