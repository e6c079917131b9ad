/*
 * Keeps numbered boolean compatibility flags, a compatibility level and a list of namespaced
 * string attributes, and fills them from layered presets. setCompatibilityMode wipes the current
 * state (except flag 14), then picks a level and a preset by mode number. The static create
 * methods instead build a fresh instance with a flag preset but leave the level at 0 and the
 * instance uninitialized. Flag presets nest: strict builds on the Word 2010 set, which builds on
 * the Word 2007 set, which builds on the base set. Reads go through getFlag, which prefers
 * explicitly stored flags and falls back to a small default map only while none are stored.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.api.words.util.BoolHolder;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements Cloneable so that Object.clone, reached through memberwiseClone, does not throw.
 */
public class CompatSettings implements Cloneable {
	/**
	 * Stays 0 until setCompatLevel or setCompatibilityMode changes it; the create factory methods
	 * leave it at 0.
	 */
	private int compatLevel = 0;
	private AttributeList attributes = new AttributeList();
	/**
	 * Explicitly stored flags by index; an index not present reads as false, unless the map is
	 * empty and the index is in defaultFlags.
	 */
	private LinkedHashMap<Integer, Boolean> flags = new LinkedHashMap<Integer, Boolean>();
	/**
	 * Filled by the constructor with indexes 67 to 70 set true, and read by getFlag only while
	 * flags is empty.
	 */
	private LinkedHashMap<Integer, Boolean> defaultFlags;
	/**
	 * Becomes true only after setCompatibilityMode gets through its switch; an unsupported mode
	 * throws before it is set, and the factory methods never set it.
	 */
	private boolean initialized;
	/**
	 * Flag indexes whose stored values clear keeps; here only index 14.
	 */
	private static int[] persistentKeys = new int[] { 14 };

	/**
	 * Maps modes 0 to 7 to levels 9, 10, 11, 12, 14, 15, 16 and 17. Modes 0 to 2 store flag
	 * presets (mode 0 gives 22 true flags, mode 1 gives 16, mode 2 gives 14), mode 3 stores
	 * nothing, and modes 4 to 7 add attributes instead of flags.
	 */
	public void setCompatibilityMode(int mode) {
		// Runs first so presets start from an empty state. The level and initialized are not reset
		// here, so an unsupported mode keeps the old level while the other flags and attributes
		// are already gone.
		this.clear();
		switch (mode)
		{
			case 0: {
				this.setCompatLevel(9);
				applyWord2010Defaults(this);
				break;
			}
			case 1: {
				this.setCompatLevel(10);
				applyWord2007Defaults(this);
				break;
			}
			case 2: {
				this.setCompatLevel(11);
				applyBaseDefaults(this);
				break;
			}
			case 3: {
				this.setCompatLevel(12);
				break;
			}
			case 4: {
				this.setCompatLevel(14);
				addBaseAttributes(this);
				break;
			}
			case 5: {
				this.setCompatLevel(15);
				addWord2013Attributes(this);
				break;
			}
			case 6: {
				this.setCompatLevel(16);
				addWord2013Attributes(this);
				break;
			}
			case 7: {
				this.setCompatLevel(17);
				addWord2013Attributes(this);
				break;
			}
			default:
				throw new UnsupportedOperationException("Please report exception.");
		}

		this.initialized = true;
	}

	/**
	 * Package-private, so instances come from the static factories or from code in this package.
	 */
	CompatSettings () {
		this.initDefaultFlags();
	}

	/**
	 * Overwrites any earlier value for the index; a stored false still counts as set and so turns
	 * off the defaultFlags fallback.
	 */
	private void putFlag(int index, boolean value)
	{
		this.flags.put(index, value);
	}

	/**
	 * Returns the stored value if the index is in flags, else the defaultFlags value if flags is
	 * empty, else false. Example: after only setFlag5(true), isFlag5 gives true and isFlag6 gives
	 * false.
	 */
	private boolean getFlag(int index)
	{
		BoolHolder holder = new BoolHolder(false);
		// The return of tryGet is used as whether the key was found, with the found value written
		// into the holder.
		boolean returnValue = TypeCast.tryGet(this.flags, index, holder);
		boolean result = holder.get();
		if (returnValue)
			return result;

		// Defaults apply only while no flag has been set explicitly
		holder.set(result);
		boolean found = this.flags.size() == 0 && TypeCast.tryGet(this.defaultFlags, index, holder);
		result = holder.get();
		if (found)
			return result;

		return false;
	}

	/**
	 * Object.clone copies fields shallowly, and only attributes and flags are given their own
	 * copies. The copy and this instance refer to the same defaultFlags map.
	 */
	final CompatSettings copy ()
	{
		// memberwiseClone copies every field as is, so compatLevel and initialized carry over
		// unchanged.
		CompatSettings copy = (CompatSettings)this.memberwiseClone();
		// Gives the copy the list from AttributeList.copy rather than this instance's list object.
		copy.attributes = this.attributes.copy();
		// A new map with the same entries, so later putFlag or clear calls on one side do not
		// change the other's flags.
		copy.flags = new LinkedHashMap<Integer, Boolean>(this.flags);

		return copy;
	}

	/**
	 * Each isFlagN and setFlagN pair below, for N from 0 to 66, passes its own index N to getFlag
	 * or putFlag.
	 */
	public boolean isFlag0()
	{
		return this.getFlag(0);
	}

	public void setFlag0(boolean value)
	{
		this.putFlag(0, value);
	}

	public boolean isFlag1()
	{
		return this.getFlag(1);
	}

	public void setFlag1(boolean value)
	{
		this.putFlag(1, value);
	}

	public boolean isFlag2()
	{
		return this.getFlag(2);
	}

	public void setFlag2(boolean value)
	{
		this.putFlag(2, value);
	}

	public boolean isFlag3()
	{
		return this.getFlag(3);
	}

	public void setFlag3(boolean value)
	{
		this.putFlag(3, value);
	}

	public boolean isFlag4()
	{
		return this.getFlag(4);
	}

	public void setFlag4(boolean value)
	{
		this.putFlag(4, value);
	}

	public boolean isFlag5()
	{
		return this.getFlag(5);
	}

	public void setFlag5(boolean value)
	{
		this.putFlag(5, value);
	}

	public boolean isFlag6()
	{
		return this.getFlag(6);
	}

	public void setFlag6(boolean value)
	{
		this.putFlag(6, value);
	}

	public boolean isFlag7()
	{
		return this.getFlag(7);
	}

	public void setFlag7(boolean value)
	{
		this.putFlag(7, value);
	}

	public boolean isFlag8()
	{
		return this.getFlag(8);
	}

	public void setFlag8(boolean value)
	{
		this.putFlag(8, value);
	}

	public boolean isFlag9()
	{
		return this.getFlag(9);
	}

	public void setFlag9(boolean value)
	{
		this.putFlag(9, value);
	}

	public boolean isFlag10()
	{
		return this.getFlag(10);
	}

	public void setFlag10(boolean value)
	{
		this.putFlag(10, value);
	}

	public boolean isFlag11()
	{
		return this.getFlag(11);
	}

	public void setFlag11(boolean value)
	{
		this.putFlag(11, value);
	}

	public boolean isFlag12()
	{
		return this.getFlag(12);
	}

	public void setFlag12(boolean value)
	{
		this.putFlag(12, value);
	}

	public boolean isFlag13()
	{
		return this.getFlag(13);
	}

	public void setFlag13(boolean value)
	{
		this.putFlag(13, value);
	}

	public boolean isFlag14()
	{
		return this.getFlag(14);
	}

	/**
	 * Index 14 is the one persistent key, so a value stored here survives setCompatibilityMode.
	 */
	public void setFlag14(boolean value)
	{
		this.putFlag(14, value);
	}

	public boolean isFlag15()
	{
		return this.getFlag(15);
	}

	public void setFlag15(boolean value)
	{
		this.putFlag(15, value);
	}

	public boolean isFlag16()
	{
		return this.getFlag(16);
	}

	public void setFlag16(boolean value)
	{
		this.putFlag(16, value);
	}

	public boolean isFlag17()
	{
		return this.getFlag(17);
	}

	public void setFlag17(boolean value)
	{
		this.putFlag(17, value);
	}

	public boolean isFlag18()
	{
		return this.getFlag(18);
	}

	public void setFlag18(boolean value)
	{
		this.putFlag(18, value);
	}

	public boolean isFlag19()
	{
		return this.getFlag(19);
	}

	public void setFlag19(boolean value)
	{
		this.putFlag(19, value);
	}

	public boolean isFlag20()
	{
		return this.getFlag(20);
	}

	public void setFlag20(boolean value)
	{
		this.putFlag(20, value);
	}

	public boolean isFlag21()
	{
		return this.getFlag(21);
	}

	public void setFlag21(boolean value)
	{
		this.putFlag(21, value);
	}

	public boolean isFlag22()
	{
		return this.getFlag(22);
	}

	public void setFlag22(boolean value)
	{
		this.putFlag(22, value);
	}

	public boolean isFlag23()
	{
		return this.getFlag(23);
	}

	public void setFlag23(boolean value)
	{
		this.putFlag(23, value);
	}

	public boolean isFlag24()
	{
		return this.getFlag(24);
	}

	public void setFlag24(boolean value)
	{
		this.putFlag(24, value);
	}

	public boolean isFlag25()
	{
		return this.getFlag(25);
	}

	public void setFlag25(boolean value)
	{
		this.putFlag(25, value);
	}

	public boolean isFlag26()
	{
		return this.getFlag(26);
	}

	public void setFlag26(boolean value)
	{
		this.putFlag(26, value);
	}

	public boolean isFlag27()
	{
		return this.getFlag(27);
	}

	public void setFlag27(boolean value)
	{
		this.putFlag(27, value);
	}

	public boolean isFlag28()
	{
		return this.getFlag(28);
	}

	public void setFlag28(boolean value)
	{
		this.putFlag(28, value);
	}

	public boolean isFlag29()
	{
		return this.getFlag(29);
	}

	public void setFlag29(boolean value)
	{
		this.putFlag(29, value);
	}

	public boolean isFlag30()
	{
		return this.getFlag(30);
	}

	public void setFlag30(boolean value)
	{
		this.putFlag(30, value);
	}

	public boolean isFlag31()
	{
		return this.getFlag(31);
	}

	public void setFlag31(boolean value)
	{
		this.putFlag(31, value);
	}

	public boolean isFlag32()
	{
		return this.getFlag(32);
	}

	public void setFlag32(boolean value)
	{
		this.putFlag(32, value);
	}

	public boolean isFlag33()
	{
		return this.getFlag(33);
	}

	public void setFlag33(boolean value)
	{
		this.putFlag(33, value);
	}

	public boolean isFlag34()
	{
		return this.getFlag(34);
	}

	public void setFlag34(boolean value)
	{
		this.putFlag(34, value);
	}

	public boolean isFlag35()
	{
		return this.getFlag(35);
	}

	public void setFlag35(boolean value)
	{
		this.putFlag(35, value);
	}

	public boolean isFlag36()
	{
		return this.getFlag(36);
	}

	public void setFlag36(boolean value)
	{
		this.putFlag(36, value);
	}

	public boolean isFlag37()
	{
		return this.getFlag(37);
	}

	public void setFlag37(boolean value)
	{
		this.putFlag(37, value);
	}

	public boolean isFlag38()
	{
		return this.getFlag(38);
	}

	public void setFlag38(boolean value)
	{
		this.putFlag(38, value);
	}

	public boolean isFlag39()
	{
		return this.getFlag(39);
	}

	public void setFlag39(boolean value)
	{
		this.putFlag(39, value);
	}

	public boolean isFlag40()
	{
		return this.getFlag(40);
	}

	public void setFlag40(boolean value)
	{
		this.putFlag(40, value);
	}

	public boolean isFlag41()
	{
		return this.getFlag(41);
	}

	public void setFlag41(boolean value)
	{
		this.putFlag(41, value);
	}

	public boolean isFlag42()
	{
		return this.getFlag(42);
	}

	public void setFlag42(boolean value)
	{
		this.putFlag(42, value);
	}

	public boolean isFlag43()
	{
		return this.getFlag(43);
	}

	public void setFlag43(boolean value)
	{
		this.putFlag(43, value);
	}

	public boolean isFlag44()
	{
		return this.getFlag(44);
	}

	public void setFlag44(boolean value)
	{
		this.putFlag(44, value);
	}

	public boolean isFlag45()
	{
		return this.getFlag(45);
	}

	public void setFlag45(boolean value)
	{
		this.putFlag(45, value);
	}

	public boolean isFlag46()
	{
		return this.getFlag(46);
	}

	public void setFlag46(boolean value)
	{
		this.putFlag(46, value);
	}

	public boolean isFlag47()
	{
		return this.getFlag(47);
	}

	public void setFlag47(boolean value)
	{
		this.putFlag(47, value);
	}

	public boolean isFlag48()
	{
		return this.getFlag(48);
	}

	public void setFlag48(boolean value)
	{
		this.putFlag(48, value);
	}

	public boolean isFlag49()
	{
		return this.getFlag(49);
	}

	public void setFlag49(boolean value)
	{
		this.putFlag(49, value);
	}

	public boolean isFlag50()
	{
		return this.getFlag(50);
	}

	public void setFlag50(boolean value)
	{
		this.putFlag(50, value);
	}

	public boolean isFlag51()
	{
		return this.getFlag(51);
	}

	public void setFlag51(boolean value)
	{
		this.putFlag(51, value);
	}

	public boolean isFlag52()
	{
		return this.getFlag(52);
	}

	public void setFlag52(boolean value)
	{
		this.putFlag(52, value);
	}

	public boolean isFlag53()
	{
		return this.getFlag(53);
	}

	public void setFlag53(boolean value)
	{
		this.putFlag(53, value);
	}

	public boolean isFlag54()
	{
		return this.getFlag(54);
	}

	public void setFlag54(boolean value)
	{
		this.putFlag(54, value);
	}

	public boolean isFlag55()
	{
		return this.getFlag(55);
	}

	public void setFlag55(boolean value)
	{
		this.putFlag(55, value);
	}

	public boolean isFlag56()
	{
		return this.getFlag(56);
	}

	public void setFlag56(boolean value)
	{
		this.putFlag(56, value);
	}

	public boolean isFlag57()
	{
		return this.getFlag(57);
	}

	public void setFlag57(boolean value)
	{
		this.putFlag(57, value);
	}

	public boolean isFlag58()
	{
		return this.getFlag(58);
	}

	public void setFlag58(boolean value)
	{
		this.putFlag(58, value);
	}

	public boolean isFlag59()
	{
		return this.getFlag(59);
	}

	public void setFlag59(boolean value)
	{
		this.putFlag(59, value);
	}

	public boolean isFlag60()
	{
		return this.getFlag(60);
	}

	public void setFlag60(boolean value)
	{
		this.putFlag(60, value);
	}

	public boolean isFlag61()
	{
		return this.getFlag(61);
	}

	public void setFlag61(boolean value)
	{
		this.putFlag(61, value);
	}

	public boolean isFlag62()
	{
		return this.getFlag(62);
	}

	public void setFlag62(boolean value)
	{
		this.putFlag(62, value);
	}

	public boolean isFlag63()
	{
		return this.getFlag(63);
	}

	public void setFlag63(boolean value)
	{
		this.putFlag(63, value);
	}

	public boolean isFlag64()
	{
		return this.getFlag(64);
	}

	public void setFlag64(boolean value)
	{
		this.putFlag(64, value);
	}

	public boolean isFlag65()
	{
		return this.getFlag(65);
	}

	public void setFlag65(boolean value)
	{
		this.putFlag(65, value);
	}

	public boolean isFlag66()
	{
		return this.getFlag(66);
	}

	public void setFlag66(boolean value)
	{
		this.putFlag(66, value);
	}

	/**
	 * Returns the field itself, so changes made through it show up in this instance and are wiped
	 * by clear.
	 */
	final AttributeList getAttributes () {
		return this.attributes;
	}

	/**
	 * Gives the strict flags (eight on top of the Word 2010 preset, 30 in total) with level 0 and
	 * initialized false, since it does not go through setCompatibilityMode.
	 */
	static CompatSettings createStrictDefaults () {
		CompatSettings compat = new CompatSettings();
		applyStrict(compat);
		return compat;
	}

	/**
	 * Same flags as mode 0, but level 0 and not initialized.
	 */
	static CompatSettings createWord2010Defaults () {
		CompatSettings compat = new CompatSettings();
		applyWord2010Defaults(compat);
		return compat;
	}

	/**
	 * Same flags as mode 1, but level 0 and not initialized.
	 */
	static CompatSettings createWord2007Defaults () {
		CompatSettings compat = new CompatSettings();
		applyWord2007Defaults(compat);
		return compat;
	}

	/**
	 * Same flags as mode 2, but level 0 and not initialized.
	 */
	static CompatSettings createBaseDefaults () {
		CompatSettings compat = new CompatSettings();
		applyBaseDefaults(compat);
		return compat;
	}

	/**
	 * No stored flags, so reads fall back to defaultFlags.
	 */
	static CompatSettings createEmpty() {
		return new CompatSettings();
	}

	final int getCompatLevel () {
		return this.compatLevel;
	}

	/**
	 * Does not set initialized, so a level set here alone leaves isInitializedAtLeast12 false.
	 */
	final void setCompatLevel (int type) {
		this.compatLevel = type;
	}

	final boolean isInitialized () {
		return this.initialized;
	}

	/**
	 * True after modes 5 to 7, or for any level of 15 or more set directly.
	 */
	final boolean isLevel15OrLater () {
		if (this.compatLevel >= 15)
			return true;

		return false;
	}

	/**
	 * Needs both the initialized mark and a level of 12 or more, which setCompatibilityMode gives
	 * only for modes 3 to 7.
	 */
	final boolean isInitializedAtLeast12() {
		if (!this.initialized)
			return false;

		if (this.compatLevel >= 12)
			return true;

		return false;
	}

	// Resets all flags except the persistent ones, and clears the attributes
	private void clear () {
		// Persistent values are saved in a separate map first because flags is emptied before they
		// are put back. Example: with flags 14 and 50 stored true, only 14 remains afterwards.
		LinkedHashMap<Integer, Boolean> dict = new LinkedHashMap();
		int[] keys = persistentKeys;
		int count = keys.length;

		int i;
		for(i = 0; i < count; ++i) {
			int key = keys[i];
			BoolHolder holder = new BoolHolder(false);
			boolean returnValue = TypeCast.tryGet(this.flags, key, holder);
			boolean value = holder.get();
			// A persistent key that was never stored stays absent, rather than being put back as
			// false.
			if (returnValue) {
				dict.put(key, value);
			}
		}

		this.flags.clear();
		Iterator iterator = dict.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry<Integer, Boolean> pair = (Map.Entry)iterator.next();
			this.flags.put((Integer)pair.getKey(), (Boolean)pair.getValue());
		}

		// The level, initialized and defaultFlags are left as they are.
		this.attributes.clear();
	}

	/**
	 * Only sets flags to true and never removes any, so flags stored earlier stay.
	 */
	private static void applyStrict (CompatSettings compat) {
		applyWord2010Defaults(compat);
		compat.setFlag38(true);
		compat.setFlag40(true);
		compat.setFlag34(true);
		compat.setFlag36(true);
		compat.setFlag32(true);
		compat.setFlag33(true);
		compat.setFlag39(true);
		compat.setFlag41(true);
	}

	/**
	 * Runs the Word 2007 chain first, then adds six more flags, for 22 in total.
	 */
	private static void applyWord2010Defaults (CompatSettings compat)
	{
		applyWord2007Defaults(compat);
		compat.setFlag46(true);
		compat.setFlag42(true);
		compat.setFlag43(true);
		compat.setFlag47(true);
		compat.setFlag44(true);
		compat.setFlag57(true);
	}

	/**
	 * Base preset plus two flags, 16 in total.
	 */
	private static void applyWord2007Defaults (CompatSettings compat)
	{
		applyBaseDefaults(compat);
		compat.setFlag49(true);
		compat.setFlag48(true);
	}

	/**
	 * Fourteen flags from 50 to 64, all but 57, which only the Word 2010 preset turns on.
	 */
	private static void applyBaseDefaults (CompatSettings compat)
	{
		compat.setFlag53(true);
		compat.setFlag55(true);
		compat.setFlag61(true);
		compat.setFlag51(true);
		compat.setFlag58(true);
		compat.setFlag62(true);
		compat.setFlag60(true);
		compat.setFlag59(true);
		compat.setFlag64(true);
		compat.setFlag50(true);
		compat.setFlag52(true);
		compat.setFlag54(true);
		compat.setFlag63(true);
		compat.setFlag56(true);
	}

	/**
	 * Adds four name, namespace and value triples under the same namespace, with compatibilityMode
	 * valued 14 and the other three valued 1.
	 */
	private static void addBaseAttributes (CompatSettings compat)
	{
		compat.attributes.add(new StringTriple("compatibilityMode", "http://schemas.microsoft.com/office/word", "14"));
		compat.attributes.add(new StringTriple("overrideTableStyleFontSizeAndJustification", "http://schemas.microsoft.com/office/word", "1"));
		compat.attributes.add(new StringTriple("enableOpenTypeFeatures", "http://schemas.microsoft.com/office/word", "1"));
		compat.attributes.add(new StringTriple("doNotFlipMirrorIndents", "http://schemas.microsoft.com/office/word", "1"));
	}

	/**
	 * Must run addBaseAttributes first so the compatibilityMode entry exists for get; it then
	 * changes that value to 15 and adds a fifth triple, so modes 5, 6 and 7 all end with the value
	 * 15.
	 */
	private static void addWord2013Attributes (CompatSettings compat)
	{
		addBaseAttributes(compat);
		compat.attributes.get("compatibilityMode").setThird("15");
		compat.attributes.add(new StringTriple("differentiateMultirowTableHeaders", "http://schemas.microsoft.com/office/word", "1"));
	}

	/**
	 * Called only from the constructor, so each new instance builds its own map, which its copies
	 * then share.
	 */
	private void initDefaultFlags()
	{
		this.defaultFlags = new LinkedHashMap();
		this.defaultFlags.put(67, true);
		this.defaultFlags.put(68, true);
		this.defaultFlags.put(69, true);
		this.defaultFlags.put(70, true);
	}

	/**
	 * Turns the checked CloneNotSupportedException into an unchecked IllegalStateException so
	 * callers need no try block; Object.clone raises it only for classes not implementing
	 * Cloneable, and this class does.
	 */
	protected Object memberwiseClone()
	{
		try {
			return this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
