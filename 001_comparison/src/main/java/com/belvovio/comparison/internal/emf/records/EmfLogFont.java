package com.belvovio.comparison.internal.emf.records;

import com.belvovio.comparison.internal.system.array.ColorFormatUtils;
import com.belvovio.comparison.internal.core.lib.common.dotnet.system.ObjectHelper;
import com.belvovio.comparison.internal.core.lib.common.dotnet.system.ShortUtils;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;

/**
 * Font record holding version, revision and size, twenty raw flag bytes, and left, top and right
 * ints. Every one of these fields takes part in both equality and hashing.
 */
public class EmfLogFont extends EmfRecordBase {

	/**
	 * 	
	 * Gets the version.
	 * 
	 */
	private short version;

	public final short getVersion() {
		return version;
	}

	public final void setVersion(short value) {
		this.version = value;
	}

	/**
	 * 	
	 * Gets the corresponding revision of the record.
	 * 
	 */
	private short revision;

	public final short getRevision() {
		return revision;
	}

	public final void setRevision(short value) {
		// Only revision 1 is accepted. Any other value throws ArgumentOutOfRangeException2 and
		// leaves the field unchanged. A new instance keeps revision 0 until this setter runs, and
		// equals compares that 0 like any other value.
		if (value != 1) {
			throw new ArgumentOutOfRangeException2("value");
		}

		this.revision = value;
	}

	/**
	 * 	
	 * Gets the size.
	 * 
	 */
	private int size;

	public final int getSize() {
		return size;
	}

	public final void setSize(int value) {
		this.size = value;
	}

	/**
	 * Gets all fields related to flags byte1.
	 * 
	 */
	private byte flags1;

	public final byte getFlags1() {
		return flags1;
	}

	public final void setFlags1(byte value) {
		this.flags1 = value;
	}

	/**
	 * Gets all fields related to flags byte2.
	 * 
	 */
	private byte flags2;

	public final byte getFlags2() {
		return flags2;
	}

	public final void setFlags2(byte value) {
		this.flags2 = value;
	}

	/**
	 * Gets all fields related to flags byte3.
	 * 
	 */
	private byte flags3;

	public final byte getFlags3() {
		return flags3;
	}

	public final void setFlags3(byte value) {
		this.flags3 = value;
	}

	/**
	 * Gets all fields related to flags byte4.
	 * 
	 */
	private byte flags4;

	public final byte getFlags4() {
		return flags4;
	}

	public final void setFlags4(byte value) {
		this.flags4 = value;
	}

	/**
	 * Gets all fields related to flags byte5.
	 * 
	 */
	private byte flags5;

	public final byte getFlags5() {
		return flags5;
	}

	public final void setFlags5(byte value) {
		this.flags5 = value;
	}

	/**
	 * Gets all fields related to flags byte6.
	 * 
	 */
	private byte flags6;

	public final byte getFlags6() {
		return flags6;
	}

	public final void setFlags6(byte value) {
		this.flags6 = value;
	}

	/**
	 * Gets all fields related to flags byte7.
	 * 
	 */
	private byte flags7;

	public final byte getFlags7() {
		return flags7;
	}

	public final void setFlags7(byte value) {
		this.flags7 = value;
	}

	/**
	 * Gets all fields related to flags byte8.
	 * 
	 */
	private byte flags8;

	public final byte getFlags8() {
		return flags8;
	}

	public final void setFlags8(byte value) {
		this.flags8 = value;
	}

	/**
	 * Gets all fields related to flags byte9.
	 * 
	 */
	private byte flags9;

	public final byte getFlags9() {
		return flags9;
	}

	public final void setFlags9(byte value) {
		this.flags9 = value;
	}

	/**
	 * Gets all fields related to flags byte10.
	 * 
	 */
	private byte flags10;

	public final byte getFlags10() {
		return flags10;
	}

	public final void setFlags10(byte value) {
		this.flags10 = value;
	}

	/**
	 * Gets all fields related to flags byte11.
	 * 
	 */
	private byte flags11;

	public final byte getFlags11() {
		return flags11;
	}

	public final void setFlags11(byte value) {
		this.flags11 = value;
	}

	/**
	 * Gets all fields related to flags byte12.
	 * 
	 */
	private byte flags12;

	public final byte getFlags12() {
		return flags12;
	}

	public final void setFlags12(byte value) {
		this.flags12 = value;
	}

	/**
	 * Gets all fields related to flags byte13.
	 * 
	 */
	private byte flags13;

	public final byte getFlags13() {
		return flags13;
	}

	public final void setFlags13(byte value) {
		this.flags13 = value;
	}

	/**
	 * Gets all fields related to flags byte14.
	 * 
	 */
	private byte flags14;

	public final byte getFlags14() {
		return flags14;
	}

	public final void setFlags14(byte value) {
		this.flags14 = value;
	}

	/**
	 * Gets all fields related to flags byte15.
	 * 
	 */
	private byte flags15;

	public final byte getFlags15() {
		return flags15;
	}

	public final void setFlags15(byte value) {
		this.flags15 = value;
	}

	/**
	 * Gets all fields related to flags byte16.
	 * 
	 */
	private byte flags16;

	public final byte getFlags16() {
		return flags16;
	}

	public final void setFlags16(byte value) {
		this.flags16 = value;
	}

	/**
	 * Gets all fields related to flags byte17.
	 * 
	 */
	private byte flags17;

	public final byte getFlags17() {
		return flags17;
	}

	public final void setFlags17(byte value) {
		this.flags17 = value;
	}

	/**
	 * Gets all fields related to flags byte18.
	 * 
	 */
	private byte flags18;

	public final byte getFlags18() {
		return flags18;
	}

	public final void setFlags18(byte value) {
		this.flags18 = value;
	}

	/**
	 * Gets all fields related to flags byte19.
	 * 
	 */
	private byte flags19;

	public final byte getFlags19() {
		return flags19;
	}

	public final void setFlags19(byte value) {
		this.flags19 = value;
	}

	/**
	 * Gets all fields related to flags byte20.
	 * 
	 */
	private byte flags20;

	public final byte getFlags20() {
		return flags20;
	}

	public final void setFlags20(byte value) {
		this.flags20 = value;
	}

	/**
	 * Gets all fields related to left.
	 * 
	 */
	private int left;

	public final int getLeft() {
		return left;
	}

	public final void setLeft(int value) {
		this.left = value;
	}

	/**
	 * Gets all fields related to top.
	 * 
	 */
	private int top;

	public final int getTop() {
		return top;
	}

	public final void setTop(int value) {
		this.top = value;
	}

	/**
	 * Gets all fields related to right.
	 * 
	 */
	private int right;

	public final int getRight() {
		return right;
	}

	public final void setRight(int value) {
		this.right = value;
	}

	/**
	 * 	
	 * Returns a value indicating whether the specified object is a {@link EmfLogFont} object and equal to this
	 * one.
	 * 
	 * @param other
	 *            Objects to compare.
	 *            
	 * @return True if the specified object is a {@link EmfLogFont} object and equal to this one;
	 *         otherwise, false.
	 *         
	 */
	protected final boolean equalsFields(EmfLogFont other) {
		// Every field is compared by value, with bytes compared as signed values. The set of
		// fields here must match the set hashed in hashCode: a field hashed but not compared would
		// give equal objects different hashes.
		return (this.version == other.version) && (this.revision == other.revision) && (this.size == other.size)
				&& (this.flags1 == other.flags1) && (this.flags2 == other.flags2) && (this.flags3 == other.flags3)
				&& (this.flags4 == other.flags4) && (this.flags5 == other.flags5) && (this.flags6 == other.flags6)
				&& (this.flags7 == other.flags7) && (this.flags8 == other.flags8) && (this.flags9 == other.flags9)
				&& (this.flags10 == other.flags10) && (this.flags11 == other.flags11)
				&& (this.flags12 == other.flags12) && (this.flags13 == other.flags13)
				&& (this.flags14 == other.flags14) && (this.flags15 == other.flags15)
				&& (this.flags16 == other.flags16) && (this.flags17 == other.flags17)
				&& (this.flags18 == other.flags18) && (this.flags19 == other.flags19)
				&& (this.flags20 == other.flags20) && (this.left == other.left) && (this.top == other.top)
				&& (this.right == other.right);
	}

	/**
	 * Returns a value indicating whether the specified object is a {@link EmfLogFont} object and equal to
	 * this one.
	 * 
	 * @param obj
	 *            Objects to compare.
	 * @return True if the specified object is a {@link EmfLogFont} object and equal to this one;
	 *         otherwise, false.
	 */
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		// The runtime classes must match exactly, so a subclass instance never equals an
		// EmfLogFont, which keeps equals symmetric.
		if (ObjectHelper.getClassOf(obj) != ObjectHelper.getClassOf(this)) {
			return false;
		}
		return this.equalsFields((EmfLogFont) obj);
	}

	/**
	 * Returns the hash code for this instance.
	 * 
	 * @return The hash code for this object.
	 */
	public int hashCode() {
		// Each field is folded in turn by multiplying the running value by 397 and XORing in the
		// next field. The arithmetic wraps on int overflow without error. Fold order decides the
		// result, so reordering fields changes every hash. For example, a running value of 1
		// followed by size 10 gives 1 * 397 ^ 10 = 391.
		return ((((((((((((((((((((((((ShortUtils.hashShort(this.version) * 397
				^ ShortUtils.hashShort(this.revision)) * 397 ^ this.size) * 397
				^ ColorFormatUtils.hashByte(this.flags1)) * 397
				^ ColorFormatUtils.hashByte(this.flags2)) * 397
				^ ColorFormatUtils.hashByte(this.flags3)) * 397
				^ ColorFormatUtils.hashByte(this.flags4)) * 397
				^ ColorFormatUtils.hashByte(this.flags5)) * 397
				^ ColorFormatUtils.hashByte(this.flags6)) * 397
				^ ColorFormatUtils.hashByte(this.flags7)) * 397
				^ ColorFormatUtils.hashByte(this.flags8)) * 397
				^ ColorFormatUtils.hashByte(this.flags9)) * 397
				^ ColorFormatUtils.hashByte(this.flags10)) * 397
				^ ColorFormatUtils.hashByte(this.flags11)) * 397
				^ ColorFormatUtils.hashByte(this.flags12)) * 397
				^ ColorFormatUtils.hashByte(this.flags13)) * 397
				^ ColorFormatUtils.hashByte(this.flags14)) * 397
				^ ColorFormatUtils.hashByte(this.flags15)) * 397
				^ ColorFormatUtils.hashByte(this.flags16)) * 397
				^ ColorFormatUtils.hashByte(this.flags17)) * 397
				^ ColorFormatUtils.hashByte(this.flags18)) * 397
				^ ColorFormatUtils.hashByte(this.flags19)) * 397
				^ ColorFormatUtils.hashByte(this.flags20)) * 397 ^ this.left) * 397 ^ this.top) * 397 ^ this.right;
	}

}
