package com.belvovio.comparison.internal.mail;

/**
 * The comparison state base.
 */
public class StateEntity extends PropertyContainer { }
