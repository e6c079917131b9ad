package com.belvovio.comparison.internal.c.a.e;

/**
 * Represent basic message information
 */
public class GraphMessageInfo extends MessageInfoBase {
}
