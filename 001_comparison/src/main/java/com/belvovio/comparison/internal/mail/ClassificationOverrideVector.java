/*
 * Fixes GenericHolder's element type to ClassificationOverride and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ClassificationOverrideVector extends GenericHolder<ClassificationOverride> {
}
