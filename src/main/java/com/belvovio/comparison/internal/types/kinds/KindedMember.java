package com.belvovio.comparison.internal.types.kinds;

/**
 * Marker interface that declares no methods; MemberBase implements it directly.
 */
public interface KindedMember {
}
