package com.belvovio.comparison.internal.c.a.i.masking.options;

// Interface to configure calculation of masking object.
public interface IMaskingArgs {
}
