package com.belvovio.comparison.internal.c.a.t;

/**
 * Loads projects from Microsoft Project Online.
 * 
 */
public final class ProjectOnlineReader
{
}
