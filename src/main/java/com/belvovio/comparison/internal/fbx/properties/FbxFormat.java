/*
 * Distinguishes the two encodings an FBX document can have: binary or ASCII text.
 */
package com.belvovio.comparison.internal.fbx.properties;

public enum FbxFormat {
    Binary,
    Ascii;
}
