package com.belvovio.comparison.internal.css;

/**
 * Declares no members.
 */
public class Placeholder {

}
