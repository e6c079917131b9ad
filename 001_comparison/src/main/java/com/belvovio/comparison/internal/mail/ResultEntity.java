package com.belvovio.comparison.internal.mail;

/**
 * The comparison result.
 */
public class ResultEntity extends ComparisonOptions { }
