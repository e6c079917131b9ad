package com.belvovio.comparison.internal.c.a.t;

/**
 Controls saving process of CSS resources.
*/
public class CssSavingArgs extends ResourceSavingArgs {
}
