package com.belvovio.comparison.internal.codec.options;

/**
 * Declaration order fixes each ordinal, so reordering changes any ordinal-based values.
 */
public enum HashAlgorithm
{
    // Represents the SHA-1 algorithm
    Sha1,
    // Represents the SHA-256 algorithm
    Sha256,
    // Represents the SHA-384 algorithm
    Sha384,
    // Represents the SHA-512 algorithm
    Sha512,
    // Represents the MD5 algorithm
    Md5,
}
