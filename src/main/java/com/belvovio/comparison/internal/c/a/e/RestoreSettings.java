package com.belvovio.comparison.internal.c.a.e;

/**
 
 Class RestoreSettings.
 
*/
public class RestoreSettings {
}
