package com.belvovio.comparison.internal.c.a.t;

/**
 * Represents a connection to a Primavera data source.
 * 
 */
public class PrimaveraDbSettings extends DbSettings
{
}
