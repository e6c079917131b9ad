package com.belvovio.comparison.internal.mail;

/**
 * Represents the named entity.
 */
public class NamedEntity extends OperationBase {
}
