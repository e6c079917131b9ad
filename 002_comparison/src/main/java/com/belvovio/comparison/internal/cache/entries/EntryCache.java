/*
 * Serves 141 shared CacheEntry objects, each built lazily on its first request and handed back
 * unchanged afterwards. Every getEntryN method checks its own static field entryN for null. On the
 * first call it asks EntryFactory.entryValueN() for a value, wraps it in a new CacheEntry, stores
 * that object in the field, sets its mutable flag to false and returns it; every later call
 * returns the stored reference directly. The getters are the only writers of their fields and
 * never touch another index, so entries can be requested in any order and building one never
 * builds another. Nothing is created when the class loads, and a field stays null until its getter
 * runs.
 */
package com.belvovio.comparison.internal.cache.entries;

// Lazily created shared entries; each one is marked as not mutable once built.
public final class EntryCache {

    /**
     * Null until getEntry1 first succeeds. From then on it keeps that one reference, because no
     * code in this class ever assigns null back or replaces a built entry.
     */
    private static CacheEntry entry1 = null;

    /**
     * Each field is tied by its number to one getter and one EntryFactory method, here getEntry2
     * and entryValue2. Adding an entry means adding all three with the same index, and wiring a
     * getter to the wrong field would make it return another entry's object.
     */
    private static CacheEntry entry2 = null;

    /**
     * The explicit null initializer equals the default value of a static reference field, so it
     * changes no behaviour; the same holds for every entryN declaration.
     */
    private static CacheEntry entry3 = null;

    private static CacheEntry entry4 = null;

    private static CacheEntry entry5 = null;

    private static CacheEntry entry6 = null;

    private static CacheEntry entry7 = null;

    private static CacheEntry entry8 = null;

    private static CacheEntry entry9 = null;

    private static CacheEntry entry10 = null;

    private static CacheEntry entry11 = null;

    private static CacheEntry entry12 = null;

    private static CacheEntry entry13 = null;

    private static CacheEntry entry14 = null;

    private static CacheEntry entry15 = null;

    private static CacheEntry entry16 = null;

    private static CacheEntry entry17 = null;

    private static CacheEntry entry18 = null;

    private static CacheEntry entry19 = null;

    /**
     * Fields run from entry1 through entry141 in steps of one with no gaps, matching the getter
     * order further down, which makes a missing or duplicated index easy to spot.
     */
    private static CacheEntry entry20 = null;

    private static CacheEntry entry21 = null;

    private static CacheEntry entry22 = null;

    private static CacheEntry entry23 = null;

    private static CacheEntry entry24 = null;

    private static CacheEntry entry25 = null;

    private static CacheEntry entry26 = null;

    private static CacheEntry entry27 = null;

    private static CacheEntry entry28 = null;

    private static CacheEntry entry29 = null;

    private static CacheEntry entry30 = null;

    private static CacheEntry entry31 = null;

    private static CacheEntry entry32 = null;

    private static CacheEntry entry33 = null;

    private static CacheEntry entry34 = null;

    private static CacheEntry entry35 = null;

    private static CacheEntry entry36 = null;

    private static CacheEntry entry37 = null;

    private static CacheEntry entry38 = null;

    private static CacheEntry entry39 = null;

    /**
     * Static storage means entry40 is shared by every caller and every thread in the process that
     * loads this class, not kept per object.
     */
    private static CacheEntry entry40 = null;

    private static CacheEntry entry41 = null;

    private static CacheEntry entry42 = null;

    private static CacheEntry entry43 = null;

    private static CacheEntry entry44 = null;

    private static CacheEntry entry45 = null;

    private static CacheEntry entry46 = null;

    private static CacheEntry entry47 = null;

    private static CacheEntry entry48 = null;

    private static CacheEntry entry49 = null;

    private static CacheEntry entry50 = null;

    private static CacheEntry entry51 = null;

    private static CacheEntry entry52 = null;

    private static CacheEntry entry53 = null;

    private static CacheEntry entry54 = null;

    private static CacheEntry entry55 = null;

    private static CacheEntry entry56 = null;

    private static CacheEntry entry57 = null;

    private static CacheEntry entry58 = null;

    private static CacheEntry entry59 = null;

    private static CacheEntry entry60 = null;

    private static CacheEntry entry61 = null;

    private static CacheEntry entry62 = null;

    private static CacheEntry entry63 = null;

    private static CacheEntry entry64 = null;

    private static CacheEntry entry65 = null;

    private static CacheEntry entry66 = null;

    private static CacheEntry entry67 = null;

    private static CacheEntry entry68 = null;

    private static CacheEntry entry69 = null;

    /**
     * Being private and static, entry70 is reachable from outside only through getEntry70, which
     * lets the null check there act as the single gate for construction.
     */
    private static CacheEntry entry70 = null;

    private static CacheEntry entry71 = null;

    private static CacheEntry entry72 = null;

    private static CacheEntry entry73 = null;

    private static CacheEntry entry74 = null;

    private static CacheEntry entry75 = null;

    private static CacheEntry entry76 = null;

    private static CacheEntry entry77 = null;

    private static CacheEntry entry78 = null;

    private static CacheEntry entry79 = null;

    /**
     * A non-null value here can only have come from getEntry80, and that same call set its mutable
     * flag to false before returning it.
     */
    private static CacheEntry entry80 = null;

    private static CacheEntry entry81 = null;

    private static CacheEntry entry82 = null;

    private static CacheEntry entry83 = null;

    private static CacheEntry entry84 = null;

    private static CacheEntry entry85 = null;

    private static CacheEntry entry86 = null;

    private static CacheEntry entry87 = null;

    private static CacheEntry entry88 = null;

    private static CacheEntry entry89 = null;

    private static CacheEntry entry90 = null;

    private static CacheEntry entry91 = null;

    private static CacheEntry entry92 = null;

    private static CacheEntry entry93 = null;

    private static CacheEntry entry94 = null;

    private static CacheEntry entry95 = null;

    private static CacheEntry entry96 = null;

    private static CacheEntry entry97 = null;

    private static CacheEntry entry98 = null;

    private static CacheEntry entry99 = null;

    /**
     * A field's value depends only on whether its own getter has completed a build; entry100 is
     * unaffected by calls to getEntry99 or getEntry101.
     */
    private static CacheEntry entry100 = null;

    private static CacheEntry entry101 = null;

    private static CacheEntry entry102 = null;

    private static CacheEntry entry103 = null;

    private static CacheEntry entry104 = null;

    private static CacheEntry entry105 = null;

    private static CacheEntry entry106 = null;

    private static CacheEntry entry107 = null;

    private static CacheEntry entry108 = null;

    private static CacheEntry entry109 = null;

    private static CacheEntry entry110 = null;

    private static CacheEntry entry111 = null;

    private static CacheEntry entry112 = null;

    private static CacheEntry entry113 = null;

    private static CacheEntry entry114 = null;

    private static CacheEntry entry115 = null;

    private static CacheEntry entry116 = null;

    private static CacheEntry entry117 = null;

    private static CacheEntry entry118 = null;

    private static CacheEntry entry119 = null;

    /**
     * The field type is CacheEntry, the class every getter constructs, so each slot holds the
     * wrapper and never the raw factory value.
     */
    private static CacheEntry entry120 = null;

    private static CacheEntry entry121 = null;

    private static CacheEntry entry122 = null;

    private static CacheEntry entry123 = null;

    private static CacheEntry entry124 = null;

    private static CacheEntry entry125 = null;

    private static CacheEntry entry126 = null;

    private static CacheEntry entry127 = null;

    private static CacheEntry entry128 = null;

    private static CacheEntry entry129 = null;

    private static CacheEntry entry130 = null;

    private static CacheEntry entry131 = null;

    private static CacheEntry entry132 = null;

    private static CacheEntry entry133 = null;

    private static CacheEntry entry134 = null;

    private static CacheEntry entry135 = null;

    private static CacheEntry entry136 = null;

    private static CacheEntry entry137 = null;

    private static CacheEntry entry138 = null;

    private static CacheEntry entry139 = null;

    private static CacheEntry entry140 = null;

    /**
     * entry141 is the highest slot. There is no method taking an index, so callers must name the
     * specific getter, and an entry beyond 141 needs a new field, getter and factory method.
     */
    private static CacheEntry entry141 = null;

    /**
     * The private, empty constructor blocks instantiation. All state and methods are static, so
     * the class is used only as EntryCache.getEntryN() and never as an object.
     */
    private EntryCache() {

    }

    /**
     * On the first call entry1 is null, so EntryFactory.entryValue1() runs, its result becomes a
     * new CacheEntry stored in entry1, the flag is cleared, and that object is returned. Every
     * later call skips the block and returns the same reference without calling the factory again.
     */
    public static CacheEntry getEntry1() {
        // The field itself, not the factory value, is what gets tested, so the decision to build
        // rests only on whether a previous call finished storing an entry.
        if (EntryCache.entry1 == null) {
            // If EntryFactory.entryValue1() or the CacheEntry constructor throws, the assignment
            // never happens and entry1 stays null. The next call then retries the whole build
            // instead of returning a half-made entry.
            EntryCache.entry1 = new CacheEntry(EntryFactory.entryValue1());
            // The flag is set through the stored field after construction. Whatever value the
            // constructor gives mutable, the cached object ends up false, and the caller that
            // triggered the build already receives it that way.
            EntryCache.entry1.mutable = false;
        }

        // Both paths end here: right after a build and on every cached call. The field is returned
        // directly, not copied, so all callers share one instance.
        return EntryCache.entry1;
    }
    /**
     * getEntry2 repeats the getEntry1 pattern for index 2. It reads and writes only entry2 and
     * calls only entryValue2, so requesting it never builds any other entry.
     */
    public static CacheEntry getEntry2() {
        // When entry2 is already non-null the block is skipped, so the factory is consulted only
        // while no build has yet succeeded.
        if (EntryCache.entry2 == null) {
            EntryCache.entry2 = new CacheEntry(EntryFactory.entryValue2());
            EntryCache.entry2.mutable = false;
        }

        return EntryCache.entry2;
    }
    public static CacheEntry getEntry3() {
        if (EntryCache.entry3 == null) {
            EntryCache.entry3 = new CacheEntry(EntryFactory.entryValue3());
            EntryCache.entry3.mutable = false;
        }

        return EntryCache.entry3;
    }
    public static CacheEntry getEntry4() {
        if (EntryCache.entry4 == null) {
            EntryCache.entry4 = new CacheEntry(EntryFactory.entryValue4());
            EntryCache.entry4.mutable = false;
        }

        return EntryCache.entry4;
    }
    public static CacheEntry getEntry5() {
        if (EntryCache.entry5 == null) {
            EntryCache.entry5 = new CacheEntry(EntryFactory.entryValue5());
            EntryCache.entry5.mutable = false;
        }

        return EntryCache.entry5;
    }
    public static CacheEntry getEntry6() {
        if (EntryCache.entry6 == null) {
            EntryCache.entry6 = new CacheEntry(EntryFactory.entryValue6());
            EntryCache.entry6.mutable = false;
        }

        return EntryCache.entry6;
    }
    /**
     * Trace for index 7: the first getEntry7() call sees entry7 == null, calls
     * EntryFactory.entryValue7() once, stores new CacheEntry(v) in entry7, sets entry7.mutable =
     * false and returns it. A second call finds entry7 set and returns that same object, so the
     * two results compare equal with ==.
     */
    public static CacheEntry getEntry7() {
        if (EntryCache.entry7 == null) {
            EntryCache.entry7 = new CacheEntry(EntryFactory.entryValue7());
            // Writing the flag on the field rather than on a local variable means the cached
            // object itself carries mutable == false for every later reader of entry7.
            EntryCache.entry7.mutable = false;
        }

        // This is the same reference as the one just built or built on an earlier call; no new
        // CacheEntry is created on the cached path.
        return EntryCache.entry7;
    }
    public static CacheEntry getEntry8() {
        if (EntryCache.entry8 == null) {
            EntryCache.entry8 = new CacheEntry(EntryFactory.entryValue8());
            EntryCache.entry8.mutable = false;
        }

        return EntryCache.entry8;
    }
    public static CacheEntry getEntry9() {
        if (EntryCache.entry9 == null) {
            EntryCache.entry9 = new CacheEntry(EntryFactory.entryValue9());
            EntryCache.entry9.mutable = false;
        }

        return EntryCache.entry9;
    }
    /**
     * Index agreement matters here as everywhere. The name getEntry10, the field entry10 and
     * EntryFactory.entryValue10 all carry 10, and a mismatch in any of them would return or cache
     * the wrong entry.
     */
    public static CacheEntry getEntry10() {
        if (EntryCache.entry10 == null) {
            // The wrapped value comes straight from the factory with no check or conversion in
            // this class; whatever entryValue10 returns is passed to the constructor as is.
            EntryCache.entry10 = new CacheEntry(EntryFactory.entryValue10());
            EntryCache.entry10.mutable = false;
        }

        return EntryCache.entry10;
    }
    public static CacheEntry getEntry11() {
        if (EntryCache.entry11 == null) {
            EntryCache.entry11 = new CacheEntry(EntryFactory.entryValue11());
            EntryCache.entry11.mutable = false;
        }

        return EntryCache.entry11;
    }
    /**
     * Worked path for index 12: call one builds and returns object A with mutable false. Calls two
     * and three find entry12 == A and return A, and EntryFactory.entryValue12 has run just once.
     */
    public static CacheEntry getEntry12() {
        if (EntryCache.entry12 == null) {
            EntryCache.entry12 = new CacheEntry(EntryFactory.entryValue12());
            EntryCache.entry12.mutable = false;
        }

        return EntryCache.entry12;
    }
    public static CacheEntry getEntry13() {
        if (EntryCache.entry13 == null) {
            EntryCache.entry13 = new CacheEntry(EntryFactory.entryValue13());
            EntryCache.entry13.mutable = false;
        }

        return EntryCache.entry13;
    }
    public static CacheEntry getEntry14() {
        if (EntryCache.entry14 == null) {
            EntryCache.entry14 = new CacheEntry(EntryFactory.entryValue14());
            EntryCache.entry14.mutable = false;
        }

        return EntryCache.entry14;
    }
    /**
     * This getter allocates at most one CacheEntry per successful build, and a returned entry is
     * not replaced by any later call.
     */
    public static CacheEntry getEntry15() {
        if (EntryCache.entry15 == null) {
            EntryCache.entry15 = new CacheEntry(EntryFactory.entryValue15());
            EntryCache.entry15.mutable = false;
        }

        return EntryCache.entry15;
    }
    public static CacheEntry getEntry16() {
        if (EntryCache.entry16 == null) {
            EntryCache.entry16 = new CacheEntry(EntryFactory.entryValue16());
            EntryCache.entry16.mutable = false;
        }

        return EntryCache.entry16;
    }
    public static CacheEntry getEntry17() {
        if (EntryCache.entry17 == null) {
            EntryCache.entry17 = new CacheEntry(EntryFactory.entryValue17());
            EntryCache.entry17.mutable = false;
        }

        return EntryCache.entry17;
    }
    public static CacheEntry getEntry18() {
        if (EntryCache.entry18 == null) {
            EntryCache.entry18 = new CacheEntry(EntryFactory.entryValue18());
            EntryCache.entry18.mutable = false;
        }

        return EntryCache.entry18;
    }
    /**
     * The method has no parameters, so the index is fixed in its name and body; selecting an entry
     * at run time would require choosing among these getters.
     */
    public static CacheEntry getEntry19() {
        if (EntryCache.entry19 == null) {
            EntryCache.entry19 = new CacheEntry(EntryFactory.entryValue19());
            EntryCache.entry19.mutable = false;
        }

        return EntryCache.entry19;
    }
    public static CacheEntry getEntry20() {
        if (EntryCache.entry20 == null) {
            EntryCache.entry20 = new CacheEntry(EntryFactory.entryValue20());
            EntryCache.entry20.mutable = false;
        }

        return EntryCache.entry20;
    }
    /**
     * The getters differ only in their index. Any behavioural change, such as a different flag
     * value, would have to be made in all 141 of them to stay consistent.
     */
    public static CacheEntry getEntry21() {
        if (EntryCache.entry21 == null) {
            EntryCache.entry21 = new CacheEntry(EntryFactory.entryValue21());
            EntryCache.entry21.mutable = false;
        }

        return EntryCache.entry21;
    }
    public static CacheEntry getEntry22() {
        if (EntryCache.entry22 == null) {
            EntryCache.entry22 = new CacheEntry(EntryFactory.entryValue22());
            EntryCache.entry22.mutable = false;
        }

        return EntryCache.entry22;
    }
    public static CacheEntry getEntry23() {
        if (EntryCache.entry23 == null) {
            EntryCache.entry23 = new CacheEntry(EntryFactory.entryValue23());
            EntryCache.entry23.mutable = false;
        }

        return EntryCache.entry23;
    }
    public static CacheEntry getEntry24() {
        if (EntryCache.entry24 == null) {
            EntryCache.entry24 = new CacheEntry(EntryFactory.entryValue24());
            EntryCache.entry24.mutable = false;
        }

        return EntryCache.entry24;
    }
    /**
     * Entries can be fetched in any order. getEntry25 may run before getEntry1 ever does, since it
     * depends on no other field and no earlier getter call.
     */
    public static CacheEntry getEntry25() {
        if (EntryCache.entry25 == null) {
            EntryCache.entry25 = new CacheEntry(EntryFactory.entryValue25());
            // The flag is written only inside the build branch; cached calls return the entry
            // without touching mutable again.
            EntryCache.entry25.mutable = false;
        }

        return EntryCache.entry25;
    }
    public static CacheEntry getEntry26() {
        if (EntryCache.entry26 == null) {
            EntryCache.entry26 = new CacheEntry(EntryFactory.entryValue26());
            EntryCache.entry26.mutable = false;
        }

        return EntryCache.entry26;
    }
    public static CacheEntry getEntry27() {
        if (EntryCache.entry27 == null) {
            EntryCache.entry27 = new CacheEntry(EntryFactory.entryValue27());
            EntryCache.entry27.mutable = false;
        }

        return EntryCache.entry27;
    }
    public static CacheEntry getEntry28() {
        if (EntryCache.entry28 == null) {
            EntryCache.entry28 = new CacheEntry(EntryFactory.entryValue28());
            EntryCache.entry28.mutable = false;
        }

        return EntryCache.entry28;
    }
    public static CacheEntry getEntry29() {
        if (EntryCache.entry29 == null) {
            EntryCache.entry29 = new CacheEntry(EntryFactory.entryValue29());
            EntryCache.entry29.mutable = false;
        }

        return EntryCache.entry29;
    }
    /**
     * A field left null after a failed build looks the same as one never requested, so getEntry30
     * simply tries again on its next call.
     */
    public static CacheEntry getEntry30() {
        if (EntryCache.entry30 == null) {
            EntryCache.entry30 = new CacheEntry(EntryFactory.entryValue30());
            EntryCache.entry30.mutable = false;
        }

        return EntryCache.entry30;
    }
    public static CacheEntry getEntry31() {
        if (EntryCache.entry31 == null) {
            EntryCache.entry31 = new CacheEntry(EntryFactory.entryValue31());
            EntryCache.entry31.mutable = false;
        }

        return EntryCache.entry31;
    }
    public static CacheEntry getEntry32() {
        if (EntryCache.entry32 == null) {
            EntryCache.entry32 = new CacheEntry(EntryFactory.entryValue32());
            EntryCache.entry32.mutable = false;
        }

        return EntryCache.entry32;
    }
    public static CacheEntry getEntry33() {
        if (EntryCache.entry33 == null) {
            EntryCache.entry33 = new CacheEntry(EntryFactory.entryValue33());
            EntryCache.entry33.mutable = false;
        }

        return EntryCache.entry33;
    }
    public static CacheEntry getEntry34() {
        if (EntryCache.entry34 == null) {
            EntryCache.entry34 = new CacheEntry(EntryFactory.entryValue34());
            EntryCache.entry34.mutable = false;
        }

        return EntryCache.entry34;
    }
    /**
     * Reading entry35 both in the test and at the return lets one return statement serve both the
     * freshly built and the cached case.
     */
    public static CacheEntry getEntry35() {
        if (EntryCache.entry35 == null) {
            EntryCache.entry35 = new CacheEntry(EntryFactory.entryValue35());
            EntryCache.entry35.mutable = false;
        }

        return EntryCache.entry35;
    }
    public static CacheEntry getEntry36() {
        if (EntryCache.entry36 == null) {
            EntryCache.entry36 = new CacheEntry(EntryFactory.entryValue36());
            EntryCache.entry36.mutable = false;
        }

        return EntryCache.entry36;
    }
    public static CacheEntry getEntry37() {
        if (EntryCache.entry37 == null) {
            EntryCache.entry37 = new CacheEntry(EntryFactory.entryValue37());
            EntryCache.entry37.mutable = false;
        }

        return EntryCache.entry37;
    }
    public static CacheEntry getEntry38() {
        if (EntryCache.entry38 == null) {
            EntryCache.entry38 = new CacheEntry(EntryFactory.entryValue38());
            EntryCache.entry38.mutable = false;
        }

        return EntryCache.entry38;
    }
    public static CacheEntry getEntry39() {
        if (EntryCache.entry39 == null) {
            EntryCache.entry39 = new CacheEntry(EntryFactory.entryValue39());
            EntryCache.entry39.mutable = false;
        }

        return EntryCache.entry39;
    }
    /**
     * The qualified form EntryCache.entry40 names the same field as a bare entry40; the class-name
     * form is used consistently throughout these getters.
     */
    public static CacheEntry getEntry40() {
        if (EntryCache.entry40 == null) {
            EntryCache.entry40 = new CacheEntry(EntryFactory.entryValue40());
            EntryCache.entry40.mutable = false;
        }

        return EntryCache.entry40;
    }
    public static CacheEntry getEntry41() {
        if (EntryCache.entry41 == null) {
            EntryCache.entry41 = new CacheEntry(EntryFactory.entryValue41());
            EntryCache.entry41.mutable = false;
        }

        return EntryCache.entry41;
    }
    public static CacheEntry getEntry42() {
        if (EntryCache.entry42 == null) {
            EntryCache.entry42 = new CacheEntry(EntryFactory.entryValue42());
            EntryCache.entry42.mutable = false;
        }

        return EntryCache.entry42;
    }
    public static CacheEntry getEntry43() {
        if (EntryCache.entry43 == null) {
            EntryCache.entry43 = new CacheEntry(EntryFactory.entryValue43());
            EntryCache.entry43.mutable = false;
        }

        return EntryCache.entry43;
    }
    public static CacheEntry getEntry44() {
        if (EntryCache.entry44 == null) {
            EntryCache.entry44 = new CacheEntry(EntryFactory.entryValue44());
            EntryCache.entry44.mutable = false;
        }

        return EntryCache.entry44;
    }
    /**
     * The new entry is stored in the field before its flag changes, so within the building call
     * the field and the returned value are the same object.
     */
    public static CacheEntry getEntry45() {
        if (EntryCache.entry45 == null) {
            EntryCache.entry45 = new CacheEntry(EntryFactory.entryValue45());
            EntryCache.entry45.mutable = false;
        }

        return EntryCache.entry45;
    }
    public static CacheEntry getEntry46() {
        if (EntryCache.entry46 == null) {
            EntryCache.entry46 = new CacheEntry(EntryFactory.entryValue46());
            EntryCache.entry46.mutable = false;
        }

        return EntryCache.entry46;
    }
    public static CacheEntry getEntry47() {
        if (EntryCache.entry47 == null) {
            EntryCache.entry47 = new CacheEntry(EntryFactory.entryValue47());
            EntryCache.entry47.mutable = false;
        }

        return EntryCache.entry47;
    }
    public static CacheEntry getEntry48() {
        if (EntryCache.entry48 == null) {
            EntryCache.entry48 = new CacheEntry(EntryFactory.entryValue48());
            EntryCache.entry48.mutable = false;
        }

        return EntryCache.entry48;
    }
    public static CacheEntry getEntry49() {
        if (EntryCache.entry49 == null) {
            EntryCache.entry49 = new CacheEntry(EntryFactory.entryValue49());
            EntryCache.entry49.mutable = false;
        }

        return EntryCache.entry49;
    }
    /**
     * Until some caller invokes getEntry50, EntryFactory.entryValue50 is never called. Loading
     * EntryCache alone builds no entries, because every field starts null and only the getters
     * assign them.
     */
    public static CacheEntry getEntry50() {
        // Once entry50 holds an entry, this test is false on every later call, so the cost after
        // the first call is one field read and one comparison.
        if (EntryCache.entry50 == null) {
            EntryCache.entry50 = new CacheEntry(EntryFactory.entryValue50());
            EntryCache.entry50.mutable = false;
        }

        return EntryCache.entry50;
    }
    public static CacheEntry getEntry51() {
        if (EntryCache.entry51 == null) {
            EntryCache.entry51 = new CacheEntry(EntryFactory.entryValue51());
            EntryCache.entry51.mutable = false;
        }

        return EntryCache.entry51;
    }
    public static CacheEntry getEntry52() {
        if (EntryCache.entry52 == null) {
            EntryCache.entry52 = new CacheEntry(EntryFactory.entryValue52());
            EntryCache.entry52.mutable = false;
        }

        return EntryCache.entry52;
    }
    public static CacheEntry getEntry53() {
        if (EntryCache.entry53 == null) {
            EntryCache.entry53 = new CacheEntry(EntryFactory.entryValue53());
            EntryCache.entry53.mutable = false;
        }

        return EntryCache.entry53;
    }
    public static CacheEntry getEntry54() {
        if (EntryCache.entry54 == null) {
            EntryCache.entry54 = new CacheEntry(EntryFactory.entryValue54());
            EntryCache.entry54.mutable = false;
        }

        return EntryCache.entry54;
    }
    /**
     * A caller that needs a separate entry cannot get one from getEntry55, which returns only the
     * one cached object once it is built.
     */
    public static CacheEntry getEntry55() {
        if (EntryCache.entry55 == null) {
            EntryCache.entry55 = new CacheEntry(EntryFactory.entryValue55());
            EntryCache.entry55.mutable = false;
        }

        return EntryCache.entry55;
    }
    public static CacheEntry getEntry56() {
        if (EntryCache.entry56 == null) {
            EntryCache.entry56 = new CacheEntry(EntryFactory.entryValue56());
            EntryCache.entry56.mutable = false;
        }

        return EntryCache.entry56;
    }
    /**
     * A throw during a build leaves nothing cached for index 57, so a caller that catches the
     * exception and calls again triggers another factory call.
     */
    public static CacheEntry getEntry57() {
        if (EntryCache.entry57 == null) {
            EntryCache.entry57 = new CacheEntry(EntryFactory.entryValue57());
            EntryCache.entry57.mutable = false;
        }

        return EntryCache.entry57;
    }
    public static CacheEntry getEntry58() {
        if (EntryCache.entry58 == null) {
            EntryCache.entry58 = new CacheEntry(EntryFactory.entryValue58());
            EntryCache.entry58.mutable = false;
        }

        return EntryCache.entry58;
    }
    public static CacheEntry getEntry59() {
        if (EntryCache.entry59 == null) {
            EntryCache.entry59 = new CacheEntry(EntryFactory.entryValue59());
            EntryCache.entry59.mutable = false;
        }

        return EntryCache.entry59;
    }
    /**
     * Once the entry is built, every call returns the very same CacheEntry object, so code
     * comparing two results of getEntry60 by reference sees them as identical.
     */
    public static CacheEntry getEntry60() {
        if (EntryCache.entry60 == null) {
            EntryCache.entry60 = new CacheEntry(EntryFactory.entryValue60());
            // Inside the branch the order is store, then flag. The object is already in entry60
            // when mutable is set, so the flag lands on the cached instance, not on a temporary.
            EntryCache.entry60.mutable = false;
        }

        return EntryCache.entry60;
    }
    public static CacheEntry getEntry61() {
        if (EntryCache.entry61 == null) {
            EntryCache.entry61 = new CacheEntry(EntryFactory.entryValue61());
            EntryCache.entry61.mutable = false;
        }

        return EntryCache.entry61;
    }
    public static CacheEntry getEntry62() {
        if (EntryCache.entry62 == null) {
            EntryCache.entry62 = new CacheEntry(EntryFactory.entryValue62());
            EntryCache.entry62.mutable = false;
        }

        return EntryCache.entry62;
    }
    public static CacheEntry getEntry63() {
        if (EntryCache.entry63 == null) {
            EntryCache.entry63 = new CacheEntry(EntryFactory.entryValue63());
            EntryCache.entry63.mutable = false;
        }

        return EntryCache.entry63;
    }
    public static CacheEntry getEntry64() {
        if (EntryCache.entry64 == null) {
            EntryCache.entry64 = new CacheEntry(EntryFactory.entryValue64());
            EntryCache.entry64.mutable = false;
        }

        return EntryCache.entry64;
    }
    /**
     * The result is not null when the method returns normally: the field is either already set or
     * assigned a freshly constructed object just before the return.
     */
    public static CacheEntry getEntry65() {
        if (EntryCache.entry65 == null) {
            EntryCache.entry65 = new CacheEntry(EntryFactory.entryValue65());
            EntryCache.entry65.mutable = false;
        }

        return EntryCache.entry65;
    }
    public static CacheEntry getEntry66() {
        if (EntryCache.entry66 == null) {
            EntryCache.entry66 = new CacheEntry(EntryFactory.entryValue66());
            EntryCache.entry66.mutable = false;
        }

        return EntryCache.entry66;
    }
    public static CacheEntry getEntry67() {
        if (EntryCache.entry67 == null) {
            EntryCache.entry67 = new CacheEntry(EntryFactory.entryValue67());
            EntryCache.entry67.mutable = false;
        }

        return EntryCache.entry67;
    }
    public static CacheEntry getEntry68() {
        if (EntryCache.entry68 == null) {
            EntryCache.entry68 = new CacheEntry(EntryFactory.entryValue68());
            EntryCache.entry68.mutable = false;
        }

        return EntryCache.entry68;
    }
    public static CacheEntry getEntry69() {
        if (EntryCache.entry69 == null) {
            EntryCache.entry69 = new CacheEntry(EntryFactory.entryValue69());
            EntryCache.entry69.mutable = false;
        }

        return EntryCache.entry69;
    }
    /**
     * Like its neighbours, getEntry70 takes no parameters, and after the first successful call it
     * has no effect other than returning entry70.
     */
    public static CacheEntry getEntry70() {
        if (EntryCache.entry70 == null) {
            EntryCache.entry70 = new CacheEntry(EntryFactory.entryValue70());
            EntryCache.entry70.mutable = false;
        }

        return EntryCache.entry70;
    }
    public static CacheEntry getEntry71() {
        if (EntryCache.entry71 == null) {
            EntryCache.entry71 = new CacheEntry(EntryFactory.entryValue71());
            EntryCache.entry71.mutable = false;
        }

        return EntryCache.entry71;
    }
    public static CacheEntry getEntry72() {
        if (EntryCache.entry72 == null) {
            EntryCache.entry72 = new CacheEntry(EntryFactory.entryValue72());
            EntryCache.entry72.mutable = false;
        }

        return EntryCache.entry72;
    }
    public static CacheEntry getEntry73() {
        if (EntryCache.entry73 == null) {
            EntryCache.entry73 = new CacheEntry(EntryFactory.entryValue73());
            EntryCache.entry73.mutable = false;
        }

        return EntryCache.entry73;
    }
    public static CacheEntry getEntry74() {
        if (EntryCache.entry74 == null) {
            EntryCache.entry74 = new CacheEntry(EntryFactory.entryValue74());
            EntryCache.entry74.mutable = false;
        }

        return EntryCache.entry74;
    }
    /**
     * Each of the 141 getters is its own method rather than a lookup in a shared table, so the
     * factory call for index 75 is bound at compile time to entryValue75.
     */
    public static CacheEntry getEntry75() {
        if (EntryCache.entry75 == null) {
            EntryCache.entry75 = new CacheEntry(EntryFactory.entryValue75());
            EntryCache.entry75.mutable = false;
        }

        return EntryCache.entry75;
    }
    public static CacheEntry getEntry76() {
        if (EntryCache.entry76 == null) {
            EntryCache.entry76 = new CacheEntry(EntryFactory.entryValue76());
            EntryCache.entry76.mutable = false;
        }

        return EntryCache.entry76;
    }
    public static CacheEntry getEntry77() {
        if (EntryCache.entry77 == null) {
            EntryCache.entry77 = new CacheEntry(EntryFactory.entryValue77());
            EntryCache.entry77.mutable = false;
        }

        return EntryCache.entry77;
    }
    public static CacheEntry getEntry78() {
        if (EntryCache.entry78 == null) {
            EntryCache.entry78 = new CacheEntry(EntryFactory.entryValue78());
            EntryCache.entry78.mutable = false;
        }

        return EntryCache.entry78;
    }
    public static CacheEntry getEntry79() {
        if (EntryCache.entry79 == null) {
            EntryCache.entry79 = new CacheEntry(EntryFactory.entryValue79());
            EntryCache.entry79.mutable = false;
        }

        return EntryCache.entry79;
    }
    /**
     * The constructor receives one argument, the factory value for index 80. The mutable flag is
     * not passed in but set afterwards on the new object.
     */
    public static CacheEntry getEntry80() {
        if (EntryCache.entry80 == null) {
            EntryCache.entry80 = new CacheEntry(EntryFactory.entryValue80());
            EntryCache.entry80.mutable = false;
        }

        return EntryCache.entry80;
    }
    public static CacheEntry getEntry81() {
        if (EntryCache.entry81 == null) {
            EntryCache.entry81 = new CacheEntry(EntryFactory.entryValue81());
            EntryCache.entry81.mutable = false;
        }

        return EntryCache.entry81;
    }
    public static CacheEntry getEntry82() {
        if (EntryCache.entry82 == null) {
            EntryCache.entry82 = new CacheEntry(EntryFactory.entryValue82());
            EntryCache.entry82.mutable = false;
        }

        return EntryCache.entry82;
    }
    public static CacheEntry getEntry83() {
        if (EntryCache.entry83 == null) {
            EntryCache.entry83 = new CacheEntry(EntryFactory.entryValue83());
            EntryCache.entry83.mutable = false;
        }

        return EntryCache.entry83;
    }
    public static CacheEntry getEntry84() {
        if (EntryCache.entry84 == null) {
            EntryCache.entry84 = new CacheEntry(EntryFactory.entryValue84());
            EntryCache.entry84.mutable = false;
        }

        return EntryCache.entry84;
    }
    /**
     * Results depend on call history only through entry85. Before the first success the getter
     * builds, and afterwards it returns; no argument or other field changes that.
     */
    public static CacheEntry getEntry85() {
        if (EntryCache.entry85 == null) {
            EntryCache.entry85 = new CacheEntry(EntryFactory.entryValue85());
            EntryCache.entry85.mutable = false;
        }

        return EntryCache.entry85;
    }
    public static CacheEntry getEntry86() {
        if (EntryCache.entry86 == null) {
            EntryCache.entry86 = new CacheEntry(EntryFactory.entryValue86());
            EntryCache.entry86.mutable = false;
        }

        return EntryCache.entry86;
    }
    public static CacheEntry getEntry87() {
        if (EntryCache.entry87 == null) {
            EntryCache.entry87 = new CacheEntry(EntryFactory.entryValue87());
            EntryCache.entry87.mutable = false;
        }

        return EntryCache.entry87;
    }
    public static CacheEntry getEntry88() {
        if (EntryCache.entry88 == null) {
            EntryCache.entry88 = new CacheEntry(EntryFactory.entryValue88());
            EntryCache.entry88.mutable = false;
        }

        return EntryCache.entry88;
    }
    public static CacheEntry getEntry89() {
        if (EntryCache.entry89 == null) {
            EntryCache.entry89 = new CacheEntry(EntryFactory.entryValue89());
            EntryCache.entry89.mutable = false;
        }

        return EntryCache.entry89;
    }
    /**
     * No getter clears or rebuilds its field, so an entry built here lives as long as the
     * EntryCache class stays loaded.
     */
    public static CacheEntry getEntry90() {
        if (EntryCache.entry90 == null) {
            // Passing the factory value into the constructor is the only link between EntryFactory
            // and the cache; this class stores the wrapper, not the value.
            EntryCache.entry90 = new CacheEntry(EntryFactory.entryValue90());
            EntryCache.entry90.mutable = false;
        }

        return EntryCache.entry90;
    }
    public static CacheEntry getEntry91() {
        if (EntryCache.entry91 == null) {
            EntryCache.entry91 = new CacheEntry(EntryFactory.entryValue91());
            EntryCache.entry91.mutable = false;
        }

        return EntryCache.entry91;
    }
    public static CacheEntry getEntry92() {
        if (EntryCache.entry92 == null) {
            EntryCache.entry92 = new CacheEntry(EntryFactory.entryValue92());
            EntryCache.entry92.mutable = false;
        }

        return EntryCache.entry92;
    }
    public static CacheEntry getEntry93() {
        if (EntryCache.entry93 == null) {
            EntryCache.entry93 = new CacheEntry(EntryFactory.entryValue93());
            EntryCache.entry93.mutable = false;
        }

        return EntryCache.entry93;
    }
    public static CacheEntry getEntry94() {
        if (EntryCache.entry94 == null) {
            EntryCache.entry94 = new CacheEntry(EntryFactory.entryValue94());
            EntryCache.entry94.mutable = false;
        }

        return EntryCache.entry94;
    }
    /**
     * The mutable assignment reaches into CacheEntry directly, so that field must stay visible to
     * this class. Making it private there would stop every getter here from compiling.
     */
    public static CacheEntry getEntry95() {
        if (EntryCache.entry95 == null) {
            EntryCache.entry95 = new CacheEntry(EntryFactory.entryValue95());
            EntryCache.entry95.mutable = false;
        }

        return EntryCache.entry95;
    }
    public static CacheEntry getEntry96() {
        if (EntryCache.entry96 == null) {
            EntryCache.entry96 = new CacheEntry(EntryFactory.entryValue96());
            EntryCache.entry96.mutable = false;
        }

        return EntryCache.entry96;
    }
    public static CacheEntry getEntry97() {
        if (EntryCache.entry97 == null) {
            EntryCache.entry97 = new CacheEntry(EntryFactory.entryValue97());
            EntryCache.entry97.mutable = false;
        }

        return EntryCache.entry97;
    }
    public static CacheEntry getEntry98() {
        if (EntryCache.entry98 == null) {
            EntryCache.entry98 = new CacheEntry(EntryFactory.entryValue98());
            EntryCache.entry98.mutable = false;
        }

        return EntryCache.entry98;
    }
    public static CacheEntry getEntry99() {
        if (EntryCache.entry99 == null) {
            EntryCache.entry99 = new CacheEntry(EntryFactory.entryValue99());
            EntryCache.entry99.mutable = false;
        }

        return EntryCache.entry99;
    }
    /**
     * Index 100 follows the same three-part wiring as every other getter: field entry100, factory
     * method entryValue100, and a null check that gates the single build.
     */
    public static CacheEntry getEntry100() {
        if (EntryCache.entry100 == null) {
            EntryCache.entry100 = new CacheEntry(EntryFactory.entryValue100());
            // Without this assignment, callers would get an entry whose mutable flag is whatever
            // the constructor chose, unlike the other 140 getters, which all clear it.
            EntryCache.entry100.mutable = false;
        }

        return EntryCache.entry100;
    }
    public static CacheEntry getEntry101() {
        if (EntryCache.entry101 == null) {
            EntryCache.entry101 = new CacheEntry(EntryFactory.entryValue101());
            EntryCache.entry101.mutable = false;
        }

        return EntryCache.entry101;
    }
    public static CacheEntry getEntry102() {
        if (EntryCache.entry102 == null) {
            EntryCache.entry102 = new CacheEntry(EntryFactory.entryValue102());
            EntryCache.entry102.mutable = false;
        }

        return EntryCache.entry102;
    }
    public static CacheEntry getEntry103() {
        if (EntryCache.entry103 == null) {
            EntryCache.entry103 = new CacheEntry(EntryFactory.entryValue103());
            EntryCache.entry103.mutable = false;
        }

        return EntryCache.entry103;
    }
    public static CacheEntry getEntry104() {
        if (EntryCache.entry104 == null) {
            EntryCache.entry104 = new CacheEntry(EntryFactory.entryValue104());
            EntryCache.entry104.mutable = false;
        }

        return EntryCache.entry104;
    }
    /**
     * The construction cost for index 105 is paid by whichever caller requests it first; later
     * callers see only the field read.
     */
    public static CacheEntry getEntry105() {
        if (EntryCache.entry105 == null) {
            EntryCache.entry105 = new CacheEntry(EntryFactory.entryValue105());
            EntryCache.entry105.mutable = false;
        }

        return EntryCache.entry105;
    }
    public static CacheEntry getEntry106() {
        if (EntryCache.entry106 == null) {
            EntryCache.entry106 = new CacheEntry(EntryFactory.entryValue106());
            EntryCache.entry106.mutable = false;
        }

        return EntryCache.entry106;
    }
    public static CacheEntry getEntry107() {
        if (EntryCache.entry107 == null) {
            EntryCache.entry107 = new CacheEntry(EntryFactory.entryValue107());
            EntryCache.entry107.mutable = false;
        }

        return EntryCache.entry107;
    }
    public static CacheEntry getEntry108() {
        if (EntryCache.entry108 == null) {
            EntryCache.entry108 = new CacheEntry(EntryFactory.entryValue108());
            EntryCache.entry108.mutable = false;
        }

        return EntryCache.entry108;
    }
    public static CacheEntry getEntry109() {
        if (EntryCache.entry109 == null) {
            EntryCache.entry109 = new CacheEntry(EntryFactory.entryValue109());
            EntryCache.entry109.mutable = false;
        }

        return EntryCache.entry109;
    }
    /**
     * Repeated calls to getEntry110 are cheap; only the first successful call pays for
     * EntryFactory.entryValue110 and the CacheEntry allocation.
     */
    public static CacheEntry getEntry110() {
        if (EntryCache.entry110 == null) {
            EntryCache.entry110 = new CacheEntry(EntryFactory.entryValue110());
            EntryCache.entry110.mutable = false;
        }

        return EntryCache.entry110;
    }
    public static CacheEntry getEntry111() {
        if (EntryCache.entry111 == null) {
            EntryCache.entry111 = new CacheEntry(EntryFactory.entryValue111());
            EntryCache.entry111.mutable = false;
        }

        return EntryCache.entry111;
    }
    public static CacheEntry getEntry112() {
        if (EntryCache.entry112 == null) {
            EntryCache.entry112 = new CacheEntry(EntryFactory.entryValue112());
            EntryCache.entry112.mutable = false;
        }

        return EntryCache.entry112;
    }
    public static CacheEntry getEntry113() {
        if (EntryCache.entry113 == null) {
            EntryCache.entry113 = new CacheEntry(EntryFactory.entryValue113());
            EntryCache.entry113.mutable = false;
        }

        return EntryCache.entry113;
    }
    public static CacheEntry getEntry114() {
        if (EntryCache.entry114 == null) {
            EntryCache.entry114 = new CacheEntry(EntryFactory.entryValue114());
            EntryCache.entry114.mutable = false;
        }

        return EntryCache.entry114;
    }
    /**
     * The block has two statements, build-and-store and then the flag. Anything placed between
     * them would run while entry115 already holds an entry whose flag is still whatever the
     * constructor set.
     */
    public static CacheEntry getEntry115() {
        if (EntryCache.entry115 == null) {
            EntryCache.entry115 = new CacheEntry(EntryFactory.entryValue115());
            EntryCache.entry115.mutable = false;
        }

        return EntryCache.entry115;
    }
    public static CacheEntry getEntry116() {
        if (EntryCache.entry116 == null) {
            EntryCache.entry116 = new CacheEntry(EntryFactory.entryValue116());
            EntryCache.entry116.mutable = false;
        }

        return EntryCache.entry116;
    }
    public static CacheEntry getEntry117() {
        if (EntryCache.entry117 == null) {
            EntryCache.entry117 = new CacheEntry(EntryFactory.entryValue117());
            EntryCache.entry117.mutable = false;
        }

        return EntryCache.entry117;
    }
    public static CacheEntry getEntry118() {
        if (EntryCache.entry118 == null) {
            EntryCache.entry118 = new CacheEntry(EntryFactory.entryValue118());
            EntryCache.entry118.mutable = false;
        }

        return EntryCache.entry118;
    }
    public static CacheEntry getEntry119() {
        if (EntryCache.entry119 == null) {
            EntryCache.entry119 = new CacheEntry(EntryFactory.entryValue119());
            EntryCache.entry119.mutable = false;
        }

        return EntryCache.entry119;
    }
    /**
     * If building entry120 throws, the exception reaches the caller unchanged; this getter neither
     * catches nor wraps it.
     */
    public static CacheEntry getEntry120() {
        if (EntryCache.entry120 == null) {
            EntryCache.entry120 = new CacheEntry(EntryFactory.entryValue120());
            EntryCache.entry120.mutable = false;
        }

        return EntryCache.entry120;
    }
    public static CacheEntry getEntry121() {
        if (EntryCache.entry121 == null) {
            EntryCache.entry121 = new CacheEntry(EntryFactory.entryValue121());
            EntryCache.entry121.mutable = false;
        }

        return EntryCache.entry121;
    }
    public static CacheEntry getEntry122() {
        if (EntryCache.entry122 == null) {
            EntryCache.entry122 = new CacheEntry(EntryFactory.entryValue122());
            EntryCache.entry122.mutable = false;
        }

        return EntryCache.entry122;
    }
    public static CacheEntry getEntry123() {
        if (EntryCache.entry123 == null) {
            EntryCache.entry123 = new CacheEntry(EntryFactory.entryValue123());
            EntryCache.entry123.mutable = false;
        }

        return EntryCache.entry123;
    }
    public static CacheEntry getEntry124() {
        if (EntryCache.entry124 == null) {
            EntryCache.entry124 = new CacheEntry(EntryFactory.entryValue124());
            EntryCache.entry124.mutable = false;
        }

        return EntryCache.entry124;
    }
    /**
     * Because entry125 is checked against null rather than tracked by a separate flag, the field
     * doubles as the record of whether the build happened.
     */
    public static CacheEntry getEntry125() {
        if (EntryCache.entry125 == null) {
            EntryCache.entry125 = new CacheEntry(EntryFactory.entryValue125());
            EntryCache.entry125.mutable = false;
        }

        return EntryCache.entry125;
    }
    public static CacheEntry getEntry126() {
        if (EntryCache.entry126 == null) {
            EntryCache.entry126 = new CacheEntry(EntryFactory.entryValue126());
            EntryCache.entry126.mutable = false;
        }

        return EntryCache.entry126;
    }
    /**
     * The returned entry for index 127 has mutable false whether it was built in this call or an
     * earlier one, because the flag is set in the same call that stores it.
     */
    public static CacheEntry getEntry127() {
        if (EntryCache.entry127 == null) {
            EntryCache.entry127 = new CacheEntry(EntryFactory.entryValue127());
            EntryCache.entry127.mutable = false;
        }

        return EntryCache.entry127;
    }
    public static CacheEntry getEntry128() {
        if (EntryCache.entry128 == null) {
            EntryCache.entry128 = new CacheEntry(EntryFactory.entryValue128());
            EntryCache.entry128.mutable = false;
        }

        return EntryCache.entry128;
    }
    public static CacheEntry getEntry129() {
        if (EntryCache.entry129 == null) {
            EntryCache.entry129 = new CacheEntry(EntryFactory.entryValue129());
            EntryCache.entry129.mutable = false;
        }

        return EntryCache.entry129;
    }
    /**
     * getEntry130 does not depend on getEntry129 or getEntry131 having run. Each getter is
     * self-contained, which is why entries can be added or removed one at a time.
     */
    public static CacheEntry getEntry130() {
        if (EntryCache.entry130 == null) {
            EntryCache.entry130 = new CacheEntry(EntryFactory.entryValue130());
            EntryCache.entry130.mutable = false;
        }

        return EntryCache.entry130;
    }
    public static CacheEntry getEntry131() {
        if (EntryCache.entry131 == null) {
            EntryCache.entry131 = new CacheEntry(EntryFactory.entryValue131());
            EntryCache.entry131.mutable = false;
        }

        return EntryCache.entry131;
    }
    public static CacheEntry getEntry132() {
        if (EntryCache.entry132 == null) {
            EntryCache.entry132 = new CacheEntry(EntryFactory.entryValue132());
            EntryCache.entry132.mutable = false;
        }

        return EntryCache.entry132;
    }
    public static CacheEntry getEntry133() {
        if (EntryCache.entry133 == null) {
            EntryCache.entry133 = new CacheEntry(EntryFactory.entryValue133());
            EntryCache.entry133.mutable = false;
        }

        return EntryCache.entry133;
    }
    public static CacheEntry getEntry134() {
        if (EntryCache.entry134 == null) {
            EntryCache.entry134 = new CacheEntry(EntryFactory.entryValue134());
            EntryCache.entry134.mutable = false;
        }

        return EntryCache.entry134;
    }
    /**
     * Index 135 is wired to entry135 and entryValue135 like every other getter, so when editing
     * these methods, change all three occurrences together.
     */
    public static CacheEntry getEntry135() {
        if (EntryCache.entry135 == null) {
            EntryCache.entry135 = new CacheEntry(EntryFactory.entryValue135());
            EntryCache.entry135.mutable = false;
        }

        return EntryCache.entry135;
    }
    public static CacheEntry getEntry136() {
        if (EntryCache.entry136 == null) {
            EntryCache.entry136 = new CacheEntry(EntryFactory.entryValue136());
            EntryCache.entry136.mutable = false;
        }

        return EntryCache.entry136;
    }
    public static CacheEntry getEntry137() {
        if (EntryCache.entry137 == null) {
            EntryCache.entry137 = new CacheEntry(EntryFactory.entryValue137());
            EntryCache.entry137.mutable = false;
        }

        return EntryCache.entry137;
    }
    public static CacheEntry getEntry138() {
        if (EntryCache.entry138 == null) {
            EntryCache.entry138 = new CacheEntry(EntryFactory.entryValue138());
            EntryCache.entry138.mutable = false;
        }

        return EntryCache.entry138;
    }
    /**
     * Worked check: getEntry139() == getEntry139() is true once a build has succeeded, since both
     * calls return the same entry139 reference.
     */
    public static CacheEntry getEntry139() {
        if (EntryCache.entry139 == null) {
            EntryCache.entry139 = new CacheEntry(EntryFactory.entryValue139());
            EntryCache.entry139.mutable = false;
        }

        return EntryCache.entry139;
    }
    /**
     * The returned object is the field itself. If CacheEntry allows changes to its state, any
     * change a caller makes is seen by every later caller of getEntry140.
     */
    public static CacheEntry getEntry140() {
        if (EntryCache.entry140 == null) {
            EntryCache.entry140 = new CacheEntry(EntryFactory.entryValue140());
            EntryCache.entry140.mutable = false;
        }

        return EntryCache.entry140;
    }
    /**
     * This last getter serves index 141 with the same pattern as the others, so a new entry142
     * would copy this method with every 141 changed to 142.
     */
    public static CacheEntry getEntry141() {
        // This is the only decision point: a null entry141 means build now, and anything else
        // means return the cached object.
        if (EntryCache.entry141 == null) {
            // EntryFactory.entryValue141 runs only while entry141 is null; after one successful
            // build it is not called from here again.
            EntryCache.entry141 = new CacheEntry(EntryFactory.entryValue141());
            // The flag is applied once per build, so every caller of getEntry141 receives an
            // object with mutable set to false.
            EntryCache.entry141.mutable = false;
        }

        // Returns the stored entry141 reference on both the build path and the cached path.
        return EntryCache.entry141;
    }
}
