/*
 * A final subclass of BaseVersion that declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

public final class Signature2 extends BaseVersion {

}
