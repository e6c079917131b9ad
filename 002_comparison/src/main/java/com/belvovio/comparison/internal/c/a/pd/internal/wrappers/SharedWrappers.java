/*
 * Hands out one wrapper per numbered registry entry, building each on demand and reusing it
 * afterwards. Each getter pairs with the static field and the ServiceRegistry entry of the same
 * number. While its field is null it reads getEntryN().getValue(), wraps that value in a new
 * ValueWrapper and stores it; once the field is set, it returns the stored object. Every caller of
 * a given getter therefore shares one instance until code in this package sets the field back to
 * null. The getters share no state with one another, so they can be called in any order, and each
 * fills only its own slot.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.wrappers;

// Lazily created wrappers, one per registry entry, cached after first use.
public final class SharedWrappers {
    /**
     * Slot for entry 1. It starts as null, Java's default for a static reference, and is filled by
     * getCachedWrapper1. No static initializer assigns any slot, so loading this class reads
     * nothing from the registry.
     */
    static ValueWrapper cachedWrapper1;
    /**
     * The slots are package-private, so other classes in this package can read a slot directly or
     * clear it. A direct read before the matching getter has run sees null rather than a wrapper.
     */
    static ValueWrapper cachedWrapper2;
    /**
     * Slots are declared as ValueWrapper while the getters return the supertype Wrapper. Code
     * inside the package that reads a field sees the concrete type; callers of the getters see
     * only Wrapper.
     */
    static ValueWrapper cachedWrapper3;
    static ValueWrapper cachedWrapper4;
    static ValueWrapper cachedWrapper5;
    static ValueWrapper cachedWrapper6;
    static ValueWrapper cachedWrapper7;
    static ValueWrapper cachedWrapper8;
    static ValueWrapper cachedWrapper9;
    static ValueWrapper cachedWrapper10;
    static ValueWrapper cachedWrapper11;
    static ValueWrapper cachedWrapper12;
    static ValueWrapper cachedWrapper13;
    static ValueWrapper cachedWrapper14;
    static ValueWrapper cachedWrapper15;
    static ValueWrapper cachedWrapper16;
    static ValueWrapper cachedWrapper17;
    static ValueWrapper cachedWrapper18;
    static ValueWrapper cachedWrapper19;
    /**
     * Slot 20 follows the same rule as every other slot: it is written only by getCachedWrapper20
     * and only while it is null. Nothing here clears it.
     */
    static ValueWrapper cachedWrapper20;
    static ValueWrapper cachedWrapper21;
    static ValueWrapper cachedWrapper22;
    static ValueWrapper cachedWrapper23;
    static ValueWrapper cachedWrapper24;
    static ValueWrapper cachedWrapper25;
    static ValueWrapper cachedWrapper26;
    static ValueWrapper cachedWrapper27;
    static ValueWrapper cachedWrapper28;
    static ValueWrapper cachedWrapper29;
    static ValueWrapper cachedWrapper30;
    static ValueWrapper cachedWrapper31;
    static ValueWrapper cachedWrapper32;
    static ValueWrapper cachedWrapper33;
    static ValueWrapper cachedWrapper34;
    static ValueWrapper cachedWrapper35;
    static ValueWrapper cachedWrapper36;
    static ValueWrapper cachedWrapper37;
    static ValueWrapper cachedWrapper38;
    static ValueWrapper cachedWrapper39;
    /**
     * Slots are independent fields rather than array elements. Filling slot 40 allocates nothing
     * for its neighbours, and an unused slot costs only a null reference.
     */
    static ValueWrapper cachedWrapper40;
    static ValueWrapper cachedWrapper41;
    static ValueWrapper cachedWrapper42;
    static ValueWrapper cachedWrapper43;
    static ValueWrapper cachedWrapper44;
    static ValueWrapper cachedWrapper45;
    static ValueWrapper cachedWrapper46;
    static ValueWrapper cachedWrapper47;
    static ValueWrapper cachedWrapper48;
    static ValueWrapper cachedWrapper49;
    static ValueWrapper cachedWrapper50;
    static ValueWrapper cachedWrapper51;
    static ValueWrapper cachedWrapper52;
    static ValueWrapper cachedWrapper53;
    static ValueWrapper cachedWrapper54;
    static ValueWrapper cachedWrapper55;
    static ValueWrapper cachedWrapper56;
    static ValueWrapper cachedWrapper57;
    static ValueWrapper cachedWrapper58;
    static ValueWrapper cachedWrapper59;
    static ValueWrapper cachedWrapper60;
    static ValueWrapper cachedWrapper61;
    static ValueWrapper cachedWrapper62;
    static ValueWrapper cachedWrapper63;
    static ValueWrapper cachedWrapper64;
    static ValueWrapper cachedWrapper65;
    static ValueWrapper cachedWrapper66;
    static ValueWrapper cachedWrapper67;
    static ValueWrapper cachedWrapper68;
    static ValueWrapper cachedWrapper69;
    static ValueWrapper cachedWrapper70;
    static ValueWrapper cachedWrapper71;
    static ValueWrapper cachedWrapper72;
    static ValueWrapper cachedWrapper73;
    static ValueWrapper cachedWrapper74;
    static ValueWrapper cachedWrapper75;
    /**
     * Slot numbers are fixed when the code is compiled. There is no map or index lookup, so a
     * caller reaches slot 76 only through getCachedWrapper76 or by naming the field.
     */
    static ValueWrapper cachedWrapper76;
    static ValueWrapper cachedWrapper77;
    static ValueWrapper cachedWrapper78;
    static ValueWrapper cachedWrapper79;
    static ValueWrapper cachedWrapper80;
    static ValueWrapper cachedWrapper81;
    static ValueWrapper cachedWrapper82;
    static ValueWrapper cachedWrapper83;
    static ValueWrapper cachedWrapper84;
    static ValueWrapper cachedWrapper85;
    static ValueWrapper cachedWrapper86;
    static ValueWrapper cachedWrapper87;
    static ValueWrapper cachedWrapper88;
    static ValueWrapper cachedWrapper89;
    static ValueWrapper cachedWrapper90;
    static ValueWrapper cachedWrapper91;
    static ValueWrapper cachedWrapper92;
    static ValueWrapper cachedWrapper93;
    static ValueWrapper cachedWrapper94;
    static ValueWrapper cachedWrapper95;
    static ValueWrapper cachedWrapper96;
    static ValueWrapper cachedWrapper97;
    static ValueWrapper cachedWrapper98;
    static ValueWrapper cachedWrapper99;
    /**
     * Once filled, slot 100 keeps its wrapper reachable for as long as the class stays loaded and
     * the slot is not cleared. The wrapper also keeps reachable whatever value it was built from.
     */
    static ValueWrapper cachedWrapper100;
    static ValueWrapper cachedWrapper101;
    static ValueWrapper cachedWrapper102;
    static ValueWrapper cachedWrapper103;
    static ValueWrapper cachedWrapper104;
    static ValueWrapper cachedWrapper105;
    static ValueWrapper cachedWrapper106;
    static ValueWrapper cachedWrapper107;
    static ValueWrapper cachedWrapper108;
    static ValueWrapper cachedWrapper109;
    static ValueWrapper cachedWrapper110;
    static ValueWrapper cachedWrapper111;
    static ValueWrapper cachedWrapper112;
    static ValueWrapper cachedWrapper113;
    static ValueWrapper cachedWrapper114;
    static ValueWrapper cachedWrapper115;
    static ValueWrapper cachedWrapper116;
    static ValueWrapper cachedWrapper117;
    static ValueWrapper cachedWrapper118;
    static ValueWrapper cachedWrapper119;
    static ValueWrapper cachedWrapper120;
    static ValueWrapper cachedWrapper121;
    static ValueWrapper cachedWrapper122;
    static ValueWrapper cachedWrapper123;
    static ValueWrapper cachedWrapper124;
    static ValueWrapper cachedWrapper125;
    static ValueWrapper cachedWrapper126;
    static ValueWrapper cachedWrapper127;
    static ValueWrapper cachedWrapper128;
    static ValueWrapper cachedWrapper129;
    static ValueWrapper cachedWrapper130;
    static ValueWrapper cachedWrapper131;
    static ValueWrapper cachedWrapper132;
    static ValueWrapper cachedWrapper133;
    static ValueWrapper cachedWrapper134;
    static ValueWrapper cachedWrapper135;
    static ValueWrapper cachedWrapper136;
    static ValueWrapper cachedWrapper137;
    static ValueWrapper cachedWrapper138;
    static ValueWrapper cachedWrapper139;
    static ValueWrapper cachedWrapper140;
    /**
     * Last of the 141 slots, matching the 141 getters below. Adding an entry 142 means a new field
     * here plus a getter that names both this new field and getEntry142, because nothing derives a
     * slot from a number at run time.
     */
    static ValueWrapper cachedWrapper141;

    /**
     * Private and empty so that no instance is ever made. All state lives in the static slots and
     * is reached through the static getters.
     */
    private SharedWrappers() {
    }

    /**
     * On the first call slot 1 is null, so the method calls getEntry1().getValue(), stores a new
     * ValueWrapper around the result and returns it. A second call finds the slot set and returns
     * that same reference without touching the registry.
     */
    public static Wrapper getCachedWrapper1() {
        // This null test is the only guard. If code in this package resets the slot to null, the
        // next call rebuilds the wrapper from whatever the registry returns at that time.
        if (cachedWrapper1 == null) {
            // getEntry1() must return a non-null entry; otherwise calling getValue() throws
            // NullPointerException before anything is stored. If getValue() or the ValueWrapper
            // constructor throws, the slot also stays null and the next call tries again.
            cachedWrapper1 = new ValueWrapper(ServiceRegistry.getEntry1().getValue());
        }
        // Returns the stored field, widened to Wrapper. The object is shared, so any change a
        // caller can make through it is seen by every other caller of this getter.
        return cachedWrapper1;
    }

    /**
     * Uses slot 2 and entry 2 only. Calling it does not fill slot 1 or any other slot, so slots
     * fill in whatever order callers first ask for them.
     */
    public static Wrapper getCachedWrapper2() {
        if (cachedWrapper2 == null) {
            cachedWrapper2 = new ValueWrapper(ServiceRegistry.getEntry2().getValue());
        }
        return cachedWrapper2;
    }

    /**
     * Reads entry 3 only while slot 3 is null. If getEntry3() later returns a different value,
     * this method still returns the wrapper built from the value it saw on the first fill.
     */
    public static Wrapper getCachedWrapper3() {
        if (cachedWrapper3 == null) {
            cachedWrapper3 = new ValueWrapper(ServiceRegistry.getEntry3().getValue());
        }
        return cachedWrapper3;
    }

    /**
     * Once the slot is set, two calls here return the same object, so comparing their results with
     * == gives true as long as nothing clears slot 4 between the calls.
     */
    public static Wrapper getCachedWrapper4() {
        if (cachedWrapper4 == null) {
            // Whatever getValue() returns, including null, goes straight into the constructor;
            // this method checks only the slot, never the value.
            cachedWrapper4 = new ValueWrapper(ServiceRegistry.getEntry4().getValue());
        }
        return cachedWrapper4;
    }

    public static Wrapper getCachedWrapper5() {
        if (cachedWrapper5 == null) {
            cachedWrapper5 = new ValueWrapper(ServiceRegistry.getEntry5().getValue());
        }
        return cachedWrapper5;
    }

    /**
     * Example: if getCachedWrapper9 has already run but this one has not, slot 9 holds a wrapper
     * and slot 6 is still null. The first call here reads entry 6 and leaves slot 9 untouched.
     */
    public static Wrapper getCachedWrapper6() {
        if (cachedWrapper6 == null) {
            cachedWrapper6 = new ValueWrapper(ServiceRegistry.getEntry6().getValue());
        }
        return cachedWrapper6;
    }

    public static Wrapper getCachedWrapper7() {
        if (cachedWrapper7 == null) {
            cachedWrapper7 = new ValueWrapper(ServiceRegistry.getEntry7().getValue());
        }
        return cachedWrapper7;
    }

    public static Wrapper getCachedWrapper8() {
        if (cachedWrapper8 == null) {
            cachedWrapper8 = new ValueWrapper(ServiceRegistry.getEntry8().getValue());
        }
        return cachedWrapper8;
    }

    /**
     * After the first fill, each call costs only one null comparison and one field read. The
     * registry lookup and the allocation happen only on the call that finds slot 9 empty.
     */
    public static Wrapper getCachedWrapper9() {
        if (cachedWrapper9 == null) {
            cachedWrapper9 = new ValueWrapper(ServiceRegistry.getEntry9().getValue());
        }
        return cachedWrapper9;
    }

    public static Wrapper getCachedWrapper10() {
        if (cachedWrapper10 == null) {
            cachedWrapper10 = new ValueWrapper(ServiceRegistry.getEntry10().getValue());
        }
        return cachedWrapper10;
    }

    public static Wrapper getCachedWrapper11() {
        if (cachedWrapper11 == null) {
            cachedWrapper11 = new ValueWrapper(ServiceRegistry.getEntry11().getValue());
        }
        return cachedWrapper11;
    }

    /**
     * Slot, getter and registry entry must all share the number 12. If an edit wrote the wrapper
     * into slot 13, getCachedWrapper13 would later return entry 12's wrapper and skip its own
     * lookup.
     */
    public static Wrapper getCachedWrapper12() {
        if (cachedWrapper12 == null) {
            // The assignment comes before the return, so the object handed back on this first call
            // is the one later calls find in slot 12.
            cachedWrapper12 = new ValueWrapper(ServiceRegistry.getEntry12().getValue());
        }
        return cachedWrapper12;
    }

    public static Wrapper getCachedWrapper13() {
        if (cachedWrapper13 == null) {
            cachedWrapper13 = new ValueWrapper(ServiceRegistry.getEntry13().getValue());
        }
        return cachedWrapper13;
    }

    public static Wrapper getCachedWrapper14() {
        if (cachedWrapper14 == null) {
            cachedWrapper14 = new ValueWrapper(ServiceRegistry.getEntry14().getValue());
        }
        return cachedWrapper14;
    }

    /**
     * The registry is reached only through the static call getEntry15(). No registry object is
     * kept here, so the only state this class holds is the wrapper stored in slot 15.
     */
    public static Wrapper getCachedWrapper15() {
        if (cachedWrapper15 == null) {
            cachedWrapper15 = new ValueWrapper(ServiceRegistry.getEntry15().getValue());
        }
        return cachedWrapper15;
    }

    public static Wrapper getCachedWrapper16() {
        if (cachedWrapper16 == null) {
            cachedWrapper16 = new ValueWrapper(ServiceRegistry.getEntry16().getValue());
        }
        return cachedWrapper16;
    }

    public static Wrapper getCachedWrapper17() {
        if (cachedWrapper17 == null) {
            cachedWrapper17 = new ValueWrapper(ServiceRegistry.getEntry17().getValue());
        }
        return cachedWrapper17;
    }

    /**
     * If getEntry18() throws on the first call, the exception reaches the caller, slot 18 stays
     * null, and a later call repeats the lookup instead of returning a half-built result.
     */
    public static Wrapper getCachedWrapper18() {
        if (cachedWrapper18 == null) {
            cachedWrapper18 = new ValueWrapper(ServiceRegistry.getEntry18().getValue());
        }
        return cachedWrapper18;
    }

    public static Wrapper getCachedWrapper19() {
        if (cachedWrapper19 == null) {
            cachedWrapper19 = new ValueWrapper(ServiceRegistry.getEntry19().getValue());
        }
        return cachedWrapper19;
    }

    public static Wrapper getCachedWrapper20() {
        if (cachedWrapper20 == null) {
            cachedWrapper20 = new ValueWrapper(ServiceRegistry.getEntry20().getValue());
        }
        return cachedWrapper20;
    }

    /**
     * A call that finds slot 21 filled never evaluates getEntry21(). A registry entry with side
     * effects on lookup therefore sees those side effects only while the slot is empty.
     */
    public static Wrapper getCachedWrapper21() {
        if (cachedWrapper21 == null) {
            cachedWrapper21 = new ValueWrapper(ServiceRegistry.getEntry21().getValue());
        }
        return cachedWrapper21;
    }

    public static Wrapper getCachedWrapper22() {
        if (cachedWrapper22 == null) {
            cachedWrapper22 = new ValueWrapper(ServiceRegistry.getEntry22().getValue());
        }
        return cachedWrapper22;
    }

    public static Wrapper getCachedWrapper23() {
        if (cachedWrapper23 == null) {
            cachedWrapper23 = new ValueWrapper(ServiceRegistry.getEntry23().getValue());
        }
        return cachedWrapper23;
    }

    /**
     * Trace: first call, slot 24 is null, so entry 24's value is wrapped and stored; second call,
     * slot 24 is non-null, so the stored wrapper is returned. Only the first call allocates.
     */
    public static Wrapper getCachedWrapper24() {
        if (cachedWrapper24 == null) {
            cachedWrapper24 = new ValueWrapper(ServiceRegistry.getEntry24().getValue());
        }
        return cachedWrapper24;
    }

    public static Wrapper getCachedWrapper25() {
        if (cachedWrapper25 == null) {
            cachedWrapper25 = new ValueWrapper(ServiceRegistry.getEntry25().getValue());
        }
        return cachedWrapper25;
    }

    public static Wrapper getCachedWrapper26() {
        if (cachedWrapper26 == null) {
            cachedWrapper26 = new ValueWrapper(ServiceRegistry.getEntry26().getValue());
        }
        return cachedWrapper26;
    }

    /**
     * Returning Wrapper rather than ValueWrapper means callers of getCachedWrapper27 can use only
     * what Wrapper declares, even though slot 27 always receives a ValueWrapper.
     */
    public static Wrapper getCachedWrapper27() {
        if (cachedWrapper27 == null) {
            cachedWrapper27 = new ValueWrapper(ServiceRegistry.getEntry27().getValue());
        }
        return cachedWrapper27;
    }

    public static Wrapper getCachedWrapper28() {
        if (cachedWrapper28 == null) {
            cachedWrapper28 = new ValueWrapper(ServiceRegistry.getEntry28().getValue());
        }
        return cachedWrapper28;
    }

    public static Wrapper getCachedWrapper29() {
        if (cachedWrapper29 == null) {
            cachedWrapper29 = new ValueWrapper(ServiceRegistry.getEntry29().getValue());
        }
        return cachedWrapper29;
    }

    /**
     * Clearing slot 30 from elsewhere in the package and calling this method again yields a new
     * ValueWrapper object. References handed out earlier still point at the old one, so the two
     * are no longer identical.
     */
    public static Wrapper getCachedWrapper30() {
        if (cachedWrapper30 == null) {
            cachedWrapper30 = new ValueWrapper(ServiceRegistry.getEntry30().getValue());
        }
        return cachedWrapper30;
    }

    public static Wrapper getCachedWrapper31() {
        if (cachedWrapper31 == null) {
            cachedWrapper31 = new ValueWrapper(ServiceRegistry.getEntry31().getValue());
        }
        return cachedWrapper31;
    }

    public static Wrapper getCachedWrapper32() {
        if (cachedWrapper32 == null) {
            cachedWrapper32 = new ValueWrapper(ServiceRegistry.getEntry32().getValue());
        }
        return cachedWrapper32;
    }

    /**
     * Same rule as every getter: the only input is entry 33, and no other slot is read or written,
     * so a failure here cannot leave another slot changed.
     */
    public static Wrapper getCachedWrapper33() {
        if (cachedWrapper33 == null) {
            cachedWrapper33 = new ValueWrapper(ServiceRegistry.getEntry33().getValue());
        }
        return cachedWrapper33;
    }

    public static Wrapper getCachedWrapper34() {
        if (cachedWrapper34 == null) {
            cachedWrapper34 = new ValueWrapper(ServiceRegistry.getEntry34().getValue());
        }
        return cachedWrapper34;
    }

    public static Wrapper getCachedWrapper35() {
        if (cachedWrapper35 == null) {
            cachedWrapper35 = new ValueWrapper(ServiceRegistry.getEntry35().getValue());
        }
        return cachedWrapper35;
    }

    /**
     * A null value from getEntry36().getValue() is not treated as missing. It is wrapped and
     * stored like any other value, and because the wrapper itself is non-null, the slot counts as
     * filled.
     */
    public static Wrapper getCachedWrapper36() {
        if (cachedWrapper36 == null) {
            cachedWrapper36 = new ValueWrapper(ServiceRegistry.getEntry36().getValue());
        }
        return cachedWrapper36;
    }

    public static Wrapper getCachedWrapper37() {
        if (cachedWrapper37 == null) {
            cachedWrapper37 = new ValueWrapper(ServiceRegistry.getEntry37().getValue());
        }
        return cachedWrapper37;
    }

    public static Wrapper getCachedWrapper38() {
        if (cachedWrapper38 == null) {
            cachedWrapper38 = new ValueWrapper(ServiceRegistry.getEntry38().getValue());
        }
        return cachedWrapper38;
    }

    public static Wrapper getCachedWrapper39() {
        if (cachedWrapper39 == null) {
            cachedWrapper39 = new ValueWrapper(ServiceRegistry.getEntry39().getValue());
        }
        return cachedWrapper39;
    }

    /**
     * Example: callers A and B each call this once, A first. A's call reads entry 40 and fills
     * slot 40; B's call finds it filled, so A and B hold the same wrapper object.
     */
    public static Wrapper getCachedWrapper40() {
        if (cachedWrapper40 == null) {
            // The new ValueWrapper is assigned directly to the slot, with no local variable, so a
            // constructor that throws leaves slot 40 exactly as it was before the call, which is
            // null.
            cachedWrapper40 = new ValueWrapper(ServiceRegistry.getEntry40().getValue());
        }
        return cachedWrapper40;
    }

    public static Wrapper getCachedWrapper41() {
        if (cachedWrapper41 == null) {
            cachedWrapper41 = new ValueWrapper(ServiceRegistry.getEntry41().getValue());
        }
        return cachedWrapper41;
    }

    public static Wrapper getCachedWrapper42() {
        if (cachedWrapper42 == null) {
            cachedWrapper42 = new ValueWrapper(ServiceRegistry.getEntry42().getValue());
        }
        return cachedWrapper42;
    }

    public static Wrapper getCachedWrapper43() {
        if (cachedWrapper43 == null) {
            cachedWrapper43 = new ValueWrapper(ServiceRegistry.getEntry43().getValue());
        }
        return cachedWrapper43;
    }

    /**
     * Because the fill depends only on slot 44 being null, a wrapper placed in slot 44 directly by
     * package code is returned as is, and entry 44 is never read.
     */
    public static Wrapper getCachedWrapper44() {
        if (cachedWrapper44 == null) {
            cachedWrapper44 = new ValueWrapper(ServiceRegistry.getEntry44().getValue());
        }
        return cachedWrapper44;
    }

    public static Wrapper getCachedWrapper45() {
        if (cachedWrapper45 == null) {
            cachedWrapper45 = new ValueWrapper(ServiceRegistry.getEntry45().getValue());
        }
        return cachedWrapper45;
    }

    public static Wrapper getCachedWrapper46() {
        if (cachedWrapper46 == null) {
            cachedWrapper46 = new ValueWrapper(ServiceRegistry.getEntry46().getValue());
        }
        return cachedWrapper46;
    }

    public static Wrapper getCachedWrapper47() {
        if (cachedWrapper47 == null) {
            cachedWrapper47 = new ValueWrapper(ServiceRegistry.getEntry47().getValue());
        }
        return cachedWrapper47;
    }

    /**
     * The body differs from its neighbours only in the number 48, which appears three times: in
     * the check, the assignment with getEntry48(), and the return. All three must stay equal.
     */
    public static Wrapper getCachedWrapper48() {
        if (cachedWrapper48 == null) {
            cachedWrapper48 = new ValueWrapper(ServiceRegistry.getEntry48().getValue());
        }
        return cachedWrapper48;
    }

    public static Wrapper getCachedWrapper49() {
        if (cachedWrapper49 == null) {
            cachedWrapper49 = new ValueWrapper(ServiceRegistry.getEntry49().getValue());
        }
        return cachedWrapper49;
    }

    public static Wrapper getCachedWrapper50() {
        if (cachedWrapper50 == null) {
            cachedWrapper50 = new ValueWrapper(ServiceRegistry.getEntry50().getValue());
        }
        return cachedWrapper50;
    }

    public static Wrapper getCachedWrapper51() {
        if (cachedWrapper51 == null) {
            cachedWrapper51 = new ValueWrapper(ServiceRegistry.getEntry51().getValue());
        }
        return cachedWrapper51;
    }

    /**
     * A caller that only needs the raw value still pays for wrapping on the first call. After
     * that, the same wrapper from slot 52 is reused with no further allocation.
     */
    public static Wrapper getCachedWrapper52() {
        if (cachedWrapper52 == null) {
            cachedWrapper52 = new ValueWrapper(ServiceRegistry.getEntry52().getValue());
        }
        return cachedWrapper52;
    }

    public static Wrapper getCachedWrapper53() {
        if (cachedWrapper53 == null) {
            cachedWrapper53 = new ValueWrapper(ServiceRegistry.getEntry53().getValue());
        }
        return cachedWrapper53;
    }

    public static Wrapper getCachedWrapper54() {
        if (cachedWrapper54 == null) {
            cachedWrapper54 = new ValueWrapper(ServiceRegistry.getEntry54().getValue());
        }
        return cachedWrapper54;
    }

    public static Wrapper getCachedWrapper55() {
        if (cachedWrapper55 == null) {
            cachedWrapper55 = new ValueWrapper(ServiceRegistry.getEntry55().getValue());
        }
        return cachedWrapper55;
    }

    /**
     * Entry 56 is looked up lazily. A registry that cannot yet supply entry 56 is only a problem
     * if this getter is called, not merely because the class was loaded.
     */
    public static Wrapper getCachedWrapper56() {
        if (cachedWrapper56 == null) {
            cachedWrapper56 = new ValueWrapper(ServiceRegistry.getEntry56().getValue());
        }
        return cachedWrapper56;
    }

    public static Wrapper getCachedWrapper57() {
        if (cachedWrapper57 == null) {
            cachedWrapper57 = new ValueWrapper(ServiceRegistry.getEntry57().getValue());
        }
        return cachedWrapper57;
    }

    public static Wrapper getCachedWrapper58() {
        if (cachedWrapper58 == null) {
            cachedWrapper58 = new ValueWrapper(ServiceRegistry.getEntry58().getValue());
        }
        return cachedWrapper58;
    }

    public static Wrapper getCachedWrapper59() {
        if (cachedWrapper59 == null) {
            cachedWrapper59 = new ValueWrapper(ServiceRegistry.getEntry59().getValue());
        }
        return cachedWrapper59;
    }

    /**
     * The result of getCachedWrapper60 is never null on a normal return: either slot 60 was
     * already set, or the constructor's new object was just stored in it.
     */
    public static Wrapper getCachedWrapper60() {
        if (cachedWrapper60 == null) {
            // getValue() is called exactly once per fill, here, and its result is used only as the
            // constructor argument. It is not kept anywhere except inside the wrapper.
            cachedWrapper60 = new ValueWrapper(ServiceRegistry.getEntry60().getValue());
        }
        return cachedWrapper60;
    }

    public static Wrapper getCachedWrapper61() {
        if (cachedWrapper61 == null) {
            cachedWrapper61 = new ValueWrapper(ServiceRegistry.getEntry61().getValue());
        }
        return cachedWrapper61;
    }

    public static Wrapper getCachedWrapper62() {
        if (cachedWrapper62 == null) {
            cachedWrapper62 = new ValueWrapper(ServiceRegistry.getEntry62().getValue());
        }
        return cachedWrapper62;
    }

    public static Wrapper getCachedWrapper63() {
        if (cachedWrapper63 == null) {
            cachedWrapper63 = new ValueWrapper(ServiceRegistry.getEntry63().getValue());
        }
        return cachedWrapper63;
    }

    /**
     * Slot 64 and entry 64 stay paired. Calling getCachedWrapper64 twice reads the registry once,
     * and calling it again after a reset reads it once more.
     */
    public static Wrapper getCachedWrapper64() {
        if (cachedWrapper64 == null) {
            cachedWrapper64 = new ValueWrapper(ServiceRegistry.getEntry64().getValue());
        }
        return cachedWrapper64;
    }

    public static Wrapper getCachedWrapper65() {
        if (cachedWrapper65 == null) {
            cachedWrapper65 = new ValueWrapper(ServiceRegistry.getEntry65().getValue());
        }
        return cachedWrapper65;
    }

    public static Wrapper getCachedWrapper66() {
        if (cachedWrapper66 == null) {
            cachedWrapper66 = new ValueWrapper(ServiceRegistry.getEntry66().getValue());
        }
        return cachedWrapper66;
    }

    public static Wrapper getCachedWrapper67() {
        if (cachedWrapper67 == null) {
            cachedWrapper67 = new ValueWrapper(ServiceRegistry.getEntry67().getValue());
        }
        return cachedWrapper67;
    }

    /**
     * Example: reset slots 67 and 68 to null, then call only this getter. Slot 68 is rebuilt from
     * entry 68, while slot 67 stays null until getCachedWrapper67 is called.
     */
    public static Wrapper getCachedWrapper68() {
        if (cachedWrapper68 == null) {
            cachedWrapper68 = new ValueWrapper(ServiceRegistry.getEntry68().getValue());
        }
        return cachedWrapper68;
    }

    public static Wrapper getCachedWrapper69() {
        if (cachedWrapper69 == null) {
            cachedWrapper69 = new ValueWrapper(ServiceRegistry.getEntry69().getValue());
        }
        return cachedWrapper69;
    }

    public static Wrapper getCachedWrapper70() {
        if (cachedWrapper70 == null) {
            cachedWrapper70 = new ValueWrapper(ServiceRegistry.getEntry70().getValue());
        }
        return cachedWrapper70;
    }

    public static Wrapper getCachedWrapper71() {
        if (cachedWrapper71 == null) {
            cachedWrapper71 = new ValueWrapper(ServiceRegistry.getEntry71().getValue());
        }
        return cachedWrapper71;
    }

    /**
     * Failures in getEntry72(), getValue() or the constructor all propagate to the caller
     * unchanged. No catch block turns them into a null or default wrapper.
     */
    public static Wrapper getCachedWrapper72() {
        if (cachedWrapper72 == null) {
            cachedWrapper72 = new ValueWrapper(ServiceRegistry.getEntry72().getValue());
        }
        return cachedWrapper72;
    }

    public static Wrapper getCachedWrapper73() {
        if (cachedWrapper73 == null) {
            cachedWrapper73 = new ValueWrapper(ServiceRegistry.getEntry73().getValue());
        }
        return cachedWrapper73;
    }

    public static Wrapper getCachedWrapper74() {
        if (cachedWrapper74 == null) {
            cachedWrapper74 = new ValueWrapper(ServiceRegistry.getEntry74().getValue());
        }
        return cachedWrapper74;
    }

    public static Wrapper getCachedWrapper75() {
        if (cachedWrapper75 == null) {
            cachedWrapper75 = new ValueWrapper(ServiceRegistry.getEntry75().getValue());
        }
        return cachedWrapper75;
    }

    /**
     * The getter adds no copying. The value that getEntry76().getValue() returns is handed as is
     * to the constructor, so what the wrapper holds is decided by ValueWrapper.
     */
    public static Wrapper getCachedWrapper76() {
        if (cachedWrapper76 == null) {
            cachedWrapper76 = new ValueWrapper(ServiceRegistry.getEntry76().getValue());
        }
        return cachedWrapper76;
    }

    public static Wrapper getCachedWrapper77() {
        if (cachedWrapper77 == null) {
            cachedWrapper77 = new ValueWrapper(ServiceRegistry.getEntry77().getValue());
        }
        return cachedWrapper77;
    }

    public static Wrapper getCachedWrapper78() {
        if (cachedWrapper78 == null) {
            cachedWrapper78 = new ValueWrapper(ServiceRegistry.getEntry78().getValue());
        }
        return cachedWrapper78;
    }

    public static Wrapper getCachedWrapper79() {
        if (cachedWrapper79 == null) {
            cachedWrapper79 = new ValueWrapper(ServiceRegistry.getEntry79().getValue());
        }
        return cachedWrapper79;
    }

    /**
     * Any code that reads slot 80 directly instead of calling this method must handle null,
     * because the slot is filled only when this method runs.
     */
    public static Wrapper getCachedWrapper80() {
        if (cachedWrapper80 == null) {
            cachedWrapper80 = new ValueWrapper(ServiceRegistry.getEntry80().getValue());
        }
        return cachedWrapper80;
    }

    public static Wrapper getCachedWrapper81() {
        if (cachedWrapper81 == null) {
            cachedWrapper81 = new ValueWrapper(ServiceRegistry.getEntry81().getValue());
        }
        return cachedWrapper81;
    }

    public static Wrapper getCachedWrapper82() {
        if (cachedWrapper82 == null) {
            cachedWrapper82 = new ValueWrapper(ServiceRegistry.getEntry82().getValue());
        }
        return cachedWrapper82;
    }

    public static Wrapper getCachedWrapper83() {
        if (cachedWrapper83 == null) {
            cachedWrapper83 = new ValueWrapper(ServiceRegistry.getEntry83().getValue());
        }
        return cachedWrapper83;
    }

    /**
     * Returning the field, rather than the freshly built object, keeps the path the same for both
     * the first and later calls. Both end by reading slot 84.
     */
    public static Wrapper getCachedWrapper84() {
        if (cachedWrapper84 == null) {
            cachedWrapper84 = new ValueWrapper(ServiceRegistry.getEntry84().getValue());
        }
        return cachedWrapper84;
    }

    public static Wrapper getCachedWrapper85() {
        if (cachedWrapper85 == null) {
            cachedWrapper85 = new ValueWrapper(ServiceRegistry.getEntry85().getValue());
        }
        return cachedWrapper85;
    }

    public static Wrapper getCachedWrapper86() {
        if (cachedWrapper86 == null) {
            cachedWrapper86 = new ValueWrapper(ServiceRegistry.getEntry86().getValue());
        }
        return cachedWrapper86;
    }

    public static Wrapper getCachedWrapper87() {
        if (cachedWrapper87 == null) {
            cachedWrapper87 = new ValueWrapper(ServiceRegistry.getEntry87().getValue());
        }
        return cachedWrapper87;
    }

    /**
     * Once filled, slot 88 keeps the wrapper built from entry 88's value at that time. The lookup
     * through getEntry88() is not repeated while the slot is set.
     */
    public static Wrapper getCachedWrapper88() {
        if (cachedWrapper88 == null) {
            cachedWrapper88 = new ValueWrapper(ServiceRegistry.getEntry88().getValue());
        }
        return cachedWrapper88;
    }

    public static Wrapper getCachedWrapper89() {
        if (cachedWrapper89 == null) {
            cachedWrapper89 = new ValueWrapper(ServiceRegistry.getEntry89().getValue());
        }
        return cachedWrapper89;
    }

    public static Wrapper getCachedWrapper90() {
        if (cachedWrapper90 == null) {
            cachedWrapper90 = new ValueWrapper(ServiceRegistry.getEntry90().getValue());
        }
        return cachedWrapper90;
    }

    public static Wrapper getCachedWrapper91() {
        if (cachedWrapper91 == null) {
            cachedWrapper91 = new ValueWrapper(ServiceRegistry.getEntry91().getValue());
        }
        return cachedWrapper91;
    }

    /**
     * As with the other getters, a call here never consults the registry when slot 92 is filled,
     * so its cost does not depend on how getEntry92() finds the entry.
     */
    public static Wrapper getCachedWrapper92() {
        if (cachedWrapper92 == null) {
            cachedWrapper92 = new ValueWrapper(ServiceRegistry.getEntry92().getValue());
        }
        return cachedWrapper92;
    }

    public static Wrapper getCachedWrapper93() {
        if (cachedWrapper93 == null) {
            cachedWrapper93 = new ValueWrapper(ServiceRegistry.getEntry93().getValue());
        }
        return cachedWrapper93;
    }

    public static Wrapper getCachedWrapper94() {
        if (cachedWrapper94 == null) {
            cachedWrapper94 = new ValueWrapper(ServiceRegistry.getEntry94().getValue());
        }
        return cachedWrapper94;
    }

    public static Wrapper getCachedWrapper95() {
        if (cachedWrapper95 == null) {
            cachedWrapper95 = new ValueWrapper(ServiceRegistry.getEntry95().getValue());
        }
        return cachedWrapper95;
    }

    /**
     * Example: if getEntry96() returns an entry whose getValue() throws, every call keeps failing
     * the same way, because the slot is never assigned and each call retries.
     */
    public static Wrapper getCachedWrapper96() {
        if (cachedWrapper96 == null) {
            cachedWrapper96 = new ValueWrapper(ServiceRegistry.getEntry96().getValue());
        }
        return cachedWrapper96;
    }

    public static Wrapper getCachedWrapper97() {
        if (cachedWrapper97 == null) {
            cachedWrapper97 = new ValueWrapper(ServiceRegistry.getEntry97().getValue());
        }
        return cachedWrapper97;
    }

    public static Wrapper getCachedWrapper98() {
        if (cachedWrapper98 == null) {
            cachedWrapper98 = new ValueWrapper(ServiceRegistry.getEntry98().getValue());
        }
        return cachedWrapper98;
    }

    public static Wrapper getCachedWrapper99() {
        if (cachedWrapper99 == null) {
            cachedWrapper99 = new ValueWrapper(ServiceRegistry.getEntry99().getValue());
        }
        return cachedWrapper99;
    }

    /**
     * Midpoint of the series, and the body is the same as every other getter. It checks slot 100,
     * fills it from entry 100 on the first call, and then returns the slot.
     */
    public static Wrapper getCachedWrapper100() {
        if (cachedWrapper100 == null) {
            // The only place slot 100 is written in this class. A search for this assignment finds
            // every point where entry 100's value enters a wrapper here.
            cachedWrapper100 = new ValueWrapper(ServiceRegistry.getEntry100().getValue());
        }
        return cachedWrapper100;
    }

    public static Wrapper getCachedWrapper101() {
        if (cachedWrapper101 == null) {
            cachedWrapper101 = new ValueWrapper(ServiceRegistry.getEntry101().getValue());
        }
        return cachedWrapper101;
    }

    public static Wrapper getCachedWrapper102() {
        if (cachedWrapper102 == null) {
            cachedWrapper102 = new ValueWrapper(ServiceRegistry.getEntry102().getValue());
        }
        return cachedWrapper102;
    }

    public static Wrapper getCachedWrapper103() {
        if (cachedWrapper103 == null) {
            cachedWrapper103 = new ValueWrapper(ServiceRegistry.getEntry103().getValue());
        }
        return cachedWrapper103;
    }

    /**
     * Callers must reach entry 104's wrapper through this method, or through slot 104 inside the
     * package. No general getter takes a number and picks the slot.
     */
    public static Wrapper getCachedWrapper104() {
        if (cachedWrapper104 == null) {
            cachedWrapper104 = new ValueWrapper(ServiceRegistry.getEntry104().getValue());
        }
        return cachedWrapper104;
    }

    public static Wrapper getCachedWrapper105() {
        if (cachedWrapper105 == null) {
            cachedWrapper105 = new ValueWrapper(ServiceRegistry.getEntry105().getValue());
        }
        return cachedWrapper105;
    }

    public static Wrapper getCachedWrapper106() {
        if (cachedWrapper106 == null) {
            cachedWrapper106 = new ValueWrapper(ServiceRegistry.getEntry106().getValue());
        }
        return cachedWrapper106;
    }

    public static Wrapper getCachedWrapper107() {
        if (cachedWrapper107 == null) {
            cachedWrapper107 = new ValueWrapper(ServiceRegistry.getEntry107().getValue());
        }
        return cachedWrapper107;
    }

    /**
     * The wrapper returned here is built from entry 108's value alone. Two getters never share a
     * wrapper unless code in the package puts the same object in both slots.
     */
    public static Wrapper getCachedWrapper108() {
        if (cachedWrapper108 == null) {
            cachedWrapper108 = new ValueWrapper(ServiceRegistry.getEntry108().getValue());
        }
        return cachedWrapper108;
    }

    public static Wrapper getCachedWrapper109() {
        if (cachedWrapper109 == null) {
            cachedWrapper109 = new ValueWrapper(ServiceRegistry.getEntry109().getValue());
        }
        return cachedWrapper109;
    }

    public static Wrapper getCachedWrapper110() {
        if (cachedWrapper110 == null) {
            cachedWrapper110 = new ValueWrapper(ServiceRegistry.getEntry110().getValue());
        }
        return cachedWrapper110;
    }

    public static Wrapper getCachedWrapper111() {
        if (cachedWrapper111 == null) {
            cachedWrapper111 = new ValueWrapper(ServiceRegistry.getEntry111().getValue());
        }
        return cachedWrapper111;
    }

    /**
     * Two different getters, such as this one and getCachedWrapper111, return different objects
     * even when both entries hold equal values, because each fill calls new.
     */
    public static Wrapper getCachedWrapper112() {
        if (cachedWrapper112 == null) {
            cachedWrapper112 = new ValueWrapper(ServiceRegistry.getEntry112().getValue());
        }
        return cachedWrapper112;
    }

    public static Wrapper getCachedWrapper113() {
        if (cachedWrapper113 == null) {
            cachedWrapper113 = new ValueWrapper(ServiceRegistry.getEntry113().getValue());
        }
        return cachedWrapper113;
    }

    public static Wrapper getCachedWrapper114() {
        if (cachedWrapper114 == null) {
            cachedWrapper114 = new ValueWrapper(ServiceRegistry.getEntry114().getValue());
        }
        return cachedWrapper114;
    }

    public static Wrapper getCachedWrapper115() {
        if (cachedWrapper115 == null) {
            cachedWrapper115 = new ValueWrapper(ServiceRegistry.getEntry115().getValue());
        }
        return cachedWrapper115;
    }

    /**
     * After a package-level reset of slot 116, the next call repeats the full sequence:
     * getEntry116(), getValue(), new ValueWrapper, store, return.
     */
    public static Wrapper getCachedWrapper116() {
        if (cachedWrapper116 == null) {
            cachedWrapper116 = new ValueWrapper(ServiceRegistry.getEntry116().getValue());
        }
        return cachedWrapper116;
    }

    public static Wrapper getCachedWrapper117() {
        if (cachedWrapper117 == null) {
            cachedWrapper117 = new ValueWrapper(ServiceRegistry.getEntry117().getValue());
        }
        return cachedWrapper117;
    }

    public static Wrapper getCachedWrapper118() {
        if (cachedWrapper118 == null) {
            cachedWrapper118 = new ValueWrapper(ServiceRegistry.getEntry118().getValue());
        }
        return cachedWrapper118;
    }

    public static Wrapper getCachedWrapper119() {
        if (cachedWrapper119 == null) {
            cachedWrapper119 = new ValueWrapper(ServiceRegistry.getEntry119().getValue());
        }
        return cachedWrapper119;
    }

    /**
     * The slot is tested before any registry access, so while slot 120 is filled, even a failing
     * getEntry120() has no effect on calls here.
     */
    public static Wrapper getCachedWrapper120() {
        if (cachedWrapper120 == null) {
            cachedWrapper120 = new ValueWrapper(ServiceRegistry.getEntry120().getValue());
        }
        return cachedWrapper120;
    }

    public static Wrapper getCachedWrapper121() {
        if (cachedWrapper121 == null) {
            cachedWrapper121 = new ValueWrapper(ServiceRegistry.getEntry121().getValue());
        }
        return cachedWrapper121;
    }

    public static Wrapper getCachedWrapper122() {
        if (cachedWrapper122 == null) {
            cachedWrapper122 = new ValueWrapper(ServiceRegistry.getEntry122().getValue());
        }
        return cachedWrapper122;
    }

    public static Wrapper getCachedWrapper123() {
        if (cachedWrapper123 == null) {
            cachedWrapper123 = new ValueWrapper(ServiceRegistry.getEntry123().getValue());
        }
        return cachedWrapper123;
    }

    /**
     * Trace for a reset: first call fills slot 124 with wrapper W1; package code sets slot 124 to
     * null; next call stores and returns a new W2. Callers still holding W1 keep it.
     */
    public static Wrapper getCachedWrapper124() {
        if (cachedWrapper124 == null) {
            cachedWrapper124 = new ValueWrapper(ServiceRegistry.getEntry124().getValue());
        }
        return cachedWrapper124;
    }

    public static Wrapper getCachedWrapper125() {
        if (cachedWrapper125 == null) {
            cachedWrapper125 = new ValueWrapper(ServiceRegistry.getEntry125().getValue());
        }
        return cachedWrapper125;
    }

    public static Wrapper getCachedWrapper126() {
        if (cachedWrapper126 == null) {
            cachedWrapper126 = new ValueWrapper(ServiceRegistry.getEntry126().getValue());
        }
        return cachedWrapper126;
    }

    public static Wrapper getCachedWrapper127() {
        if (cachedWrapper127 == null) {
            cachedWrapper127 = new ValueWrapper(ServiceRegistry.getEntry127().getValue());
        }
        return cachedWrapper127;
    }

    /**
     * A slot filled by an earlier call is returned even if the registry no longer has a usable
     * entry 128, because the registry is not consulted again.
     */
    public static Wrapper getCachedWrapper128() {
        if (cachedWrapper128 == null) {
            cachedWrapper128 = new ValueWrapper(ServiceRegistry.getEntry128().getValue());
        }
        return cachedWrapper128;
    }

    public static Wrapper getCachedWrapper129() {
        if (cachedWrapper129 == null) {
            cachedWrapper129 = new ValueWrapper(ServiceRegistry.getEntry129().getValue());
        }
        return cachedWrapper129;
    }

    public static Wrapper getCachedWrapper130() {
        if (cachedWrapper130 == null) {
            cachedWrapper130 = new ValueWrapper(ServiceRegistry.getEntry130().getValue());
        }
        return cachedWrapper130;
    }

    public static Wrapper getCachedWrapper131() {
        if (cachedWrapper131 == null) {
            cachedWrapper131 = new ValueWrapper(ServiceRegistry.getEntry131().getValue());
        }
        return cachedWrapper131;
    }

    /**
     * Like every getter in this class, this one is static and needs no instance. The private
     * constructor leaves static calls as the only way in.
     */
    public static Wrapper getCachedWrapper132() {
        if (cachedWrapper132 == null) {
            cachedWrapper132 = new ValueWrapper(ServiceRegistry.getEntry132().getValue());
        }
        return cachedWrapper132;
    }

    public static Wrapper getCachedWrapper133() {
        if (cachedWrapper133 == null) {
            cachedWrapper133 = new ValueWrapper(ServiceRegistry.getEntry133().getValue());
        }
        return cachedWrapper133;
    }

    public static Wrapper getCachedWrapper134() {
        if (cachedWrapper134 == null) {
            cachedWrapper134 = new ValueWrapper(ServiceRegistry.getEntry134().getValue());
        }
        return cachedWrapper134;
    }

    public static Wrapper getCachedWrapper135() {
        if (cachedWrapper135 == null) {
            cachedWrapper135 = new ValueWrapper(ServiceRegistry.getEntry135().getValue());
        }
        return cachedWrapper135;
    }

    /**
     * Example: in a run that never calls getCachedWrapper136, slot 136 stays null for the whole
     * run and entry 136 is never read.
     */
    public static Wrapper getCachedWrapper136() {
        if (cachedWrapper136 == null) {
            cachedWrapper136 = new ValueWrapper(ServiceRegistry.getEntry136().getValue());
        }
        return cachedWrapper136;
    }

    public static Wrapper getCachedWrapper137() {
        if (cachedWrapper137 == null) {
            cachedWrapper137 = new ValueWrapper(ServiceRegistry.getEntry137().getValue());
        }
        return cachedWrapper137;
    }

    public static Wrapper getCachedWrapper138() {
        if (cachedWrapper138 == null) {
            cachedWrapper138 = new ValueWrapper(ServiceRegistry.getEntry138().getValue());
        }
        return cachedWrapper138;
    }

    /**
     * The order of getter calls across slots does not matter. Filling slot 139 before slot 1, or
     * the other way round, gives the same wrappers.
     */
    public static Wrapper getCachedWrapper139() {
        if (cachedWrapper139 == null) {
            cachedWrapper139 = new ValueWrapper(ServiceRegistry.getEntry139().getValue());
        }
        return cachedWrapper139;
    }

    public static Wrapper getCachedWrapper140() {
        if (cachedWrapper140 == null) {
            cachedWrapper140 = new ValueWrapper(ServiceRegistry.getEntry140().getValue());
        }
        return cachedWrapper140;
    }

    /**
     * Last getter, paired with slot 141 and entry 141. A new entry would follow this same check,
     * fill and return pattern with its own number in all three places.
     */
    public static Wrapper getCachedWrapper141() {
        if (cachedWrapper141 == null) {
            // The value comes from entry 141 only, and the new wrapper is stored before the method
            // returns, so later calls find slot 141 set.
            cachedWrapper141 = new ValueWrapper(ServiceRegistry.getEntry141().getValue());
        }
        // From here on, every call returns this same wrapper unless package code clears slot 141,
        // in which case the next call builds a fresh one from the registry.
        return cachedWrapper141;
    }
}
