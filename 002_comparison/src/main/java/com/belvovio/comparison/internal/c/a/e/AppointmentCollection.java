package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;

/**
 * Represents a collection of appointments.
 */

public class AppointmentCollection extends Collection<Appointment> {
}
