package com.belvovio.comparison.internal.c.a.e;

/**
 Class ReplyMessageBuilder.
 
*/
public class ReplyMessageBuilder extends ResponseMessageBuilder {
}
