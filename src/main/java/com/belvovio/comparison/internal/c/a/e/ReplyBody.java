package com.belvovio.comparison.internal.c.a.e;

/**
 Class ReplyBody.
 
*/
public final class ReplyBody {
}
