package com.belvovio.comparison.internal.c.a.t;

/**
 * Project server credentials.
 * 
 */
public final class ProjectServerCredentials
{
}
