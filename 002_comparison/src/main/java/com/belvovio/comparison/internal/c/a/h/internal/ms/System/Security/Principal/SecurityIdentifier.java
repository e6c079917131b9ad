package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ByteExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.UInt32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.UInt64Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/// <summary>
/// Represents a security identifier (SID) and provides comparison operations for SIDs. A SID is a unique value of variable length used to identify a trustee.
/// </summary>
public final class SecurityIdentifier extends IdentityReference implements Comparable<SecurityIdentifier> {
    /**
     * The getters read this layout. Byte 1 is the sub-authority count, bytes 2..7 are the
     * authority, and each sub-authority takes four bytes from byte 8 on. Byte 0 is not read. The
     * array must hold at least 8 + 4 × count bytes, or the getters throw
     * ArrayIndexOutOfBoundsException.
     */
    private byte[] binaryForm;

    /// <summary>
    /// Gets a <b>string</b> representation of the SID.
    /// </summary>
    /// <value>A <b>string</b> representation of the SID.</value>
    public String getValue() {
        // The prefix is always "S-1-". Example: count 2, authority bytes 0,0,0,0,0,5, then
        // sub-authority bytes 21,0,0,0 and 232,3,0,0 give "S-1-5-21-1000".
        msStringBuilder sb = new msStringBuilder();
        long identifierAuthority = getIdentifierAuthority();

        sb.appendFormat(CultureInfo.getInvariantCulture(), "S-1-{0}", Operators.boxing(Long.valueOf(identifierAuthority)));
        for (byte i = 0; Operators.castToInt32(i, 6) < Operators.castToInt32(getSubAuthorityCount(), 6); i++) {
            sb.appendFormat(CultureInfo.getInvariantCulture(), "-{0}", Operators.boxing(Long.valueOf(getSubAuthority(i))));
        }

        return sb.toString();
    }

    // Bytes 2..7 of the binary form hold the 48-bit identifier authority, big-endian.
    private long getIdentifierAuthority() {
        long authority = 0;

        authority = ((long) Operators.castToUInt64(this.binaryForm[2], 6)) << 40;
        authority |= ((long) Operators.castToUInt64(this.binaryForm[3], 6)) << 32;
        authority |= ((long) Operators.castToUInt64(this.binaryForm[4], 6)) << 24;
        authority |= ((long) Operators.castToUInt64(this.binaryForm[5], 6)) << 16;
        authority |= ((long) Operators.castToUInt64(this.binaryForm[6], 6)) << 8;
        authority |= ((long) Operators.castToUInt64(this.binaryForm[7], 6)) << 0;

        return authority;
    }

    private byte getSubAuthorityCount() {
        byte count = 0;

        count = this.binaryForm[1];

        return count;
    }

    // Sub-authorities start at byte 8, four little-endian bytes each.
    private long getSubAuthority(byte index) {
        long SubAuthority = 0;
        // Example: index 1 reads bytes 12..15.
        int offset = 8 + (Operators.castToInt32(index, 6) * 4);

        SubAuthority = Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(this.binaryForm[offset + 0], 6), 10) << 0, 10);
        SubAuthority = Operators.castToUInt32(SubAuthority | Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(this.binaryForm[offset + 1], 6), 10) << 8, 10), 10);
        SubAuthority = Operators.castToUInt32(SubAuthority | Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(this.binaryForm[offset + 2], 6), 10) << 16, 10), 10);
        SubAuthority = Operators.castToUInt32(SubAuthority | Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(this.binaryForm[offset + 3], 6), 10) << 24, 10), 10);

        return SubAuthority;
    }

    /// <summary>
    /// Determines the logical order of two SecurityIdentifier objects. A SID is a variable length data structure; comparing them is a somewhat complex operation.
    /// </summary>
    /// <param name="sid">The SecurityIdentifier to compare with this instance.</param>
    @Override
    public int compareTo(SecurityIdentifier sid) {
        // Orders by authority, then by sub-authority count, then by each sub-authority in turn.
        // The loop is reached only when both counts are equal, so indexing sid with this object's
        // count stays in range.
        int result = 0;

        // A null argument throws instead of sorting first or last.
        if (sid == null) {
            throw new ArgumentNullException("sid");
        }

        if (0 != (result = UInt64Extensions.compareTo(this.getIdentifierAuthority(), sid.getIdentifierAuthority()))) {
            return result;
        }

        if (0 != (result = ByteExtensions.compareTo(this.getSubAuthorityCount(), sid.getSubAuthorityCount()))) {
            return result;
        }

        for (byte i = 0; Operators.castToInt32(i, 6) < Operators.castToInt32(this.getSubAuthorityCount(), 6); i++) {
            if (0 != (result = UInt32Extensions.compareTo(this.getSubAuthority(i), sid.getSubAuthority(i)))) {
                return result;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return equals(Operators.as(o, SecurityIdentifier.class));
    }

    /// <summary>
    /// Compares the specified SecurityIdentifier object with the SID represented by the current object.
    /// </summary>
    /// <param name="sid">The SecurityIdentifier to compare with this instance.</param>
    public boolean equals(SecurityIdentifier sid) {
        if (sid == null) {
            return false;
        }

        // Equality and hashCode both go through getValue, so they always agree. The string is
        // rebuilt on every call.
        return StringExtensions.equals(sid.getValue(), this.getValue());
    }

    /// <summary>
    /// Returns the hash code for a SecurityIdentifier object.
    /// </summary>
    @Override
    public int hashCode() {
        return this.getValue().hashCode();
    }

    /// <summary>
    /// Returns a <b>string</b> representation of the SID.
    /// </summary>
    @Override
    public String toString() {
        return this.getValue();
    }
}
