package com.belvovio.comparison.options.enums;

/**
 * Specifies which password, if any, the result document is saved with.
 */
public enum PasswordSaveOption
{
    /**
     * The result document is saved without a password.
     */
    NONE,

    /**
     * The result document takes the source document's password.
     */
    SOURCE,

    /**
     * The result document takes the target document's password.
     */
    TARGET,

    /**
     * The result document takes the password given in the save options.
     */
    USER
}
