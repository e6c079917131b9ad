package com.belvovio.comparison.internal.c.a.pd.devices;

/**
 * Abstract base class for all devices.
 */
public abstract class Device {
}
