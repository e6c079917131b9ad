package com.belvovio.comparison.internal.c.a.t;

/**
 * Project server manager.
 * 
 */
public final class ProjectServerManager
{
}
