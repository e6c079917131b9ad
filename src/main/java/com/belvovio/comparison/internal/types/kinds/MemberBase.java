/*
 * Implements KindedMember, with a private initialized flag and a nested MemberKind enum.
 */
package com.belvovio.comparison.internal.types.kinds;

public class MemberBase implements KindedMember {
  private boolean initialized = false;

  public enum MemberKind { Ctor, Field, Method }
}
