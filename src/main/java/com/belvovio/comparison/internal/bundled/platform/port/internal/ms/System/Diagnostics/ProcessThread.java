package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

/**
 * Represents an operating system process thread.
 */
public class ProcessThread {
}
