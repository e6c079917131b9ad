/*
 * Lazily builds and keeps one InstanceHolder for each of 141 numbered ServiceRegistry entries.
 * getSharedInstanceN works only with static field sharedInstanceN and
 * ServiceRegistry.getServiceN(). When that field is null, the getter reads the entry's value,
 * wraps it in a new holder, stores the holder and sets its shared flag to false before returning
 * it. Later calls skip the registry and return the stored reference, so every caller of one getter
 * gets the same object and the same mutable flag. The getters share no state with one another, so
 * any entry can be created on its own and no call order is required.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.wrappers;

/**
 * Lazily creates and caches one non-shared InstanceHolder per ServiceRegistry entry.
 */
public final class SharedInstanceCache {

    /**
     * Private and empty, so the class cannot be instantiated from outside; every member is static
     * and is reached through the class name.
     */
    private SharedInstanceCache(){

    }

    /**
     * sharedInstance1 through sharedInstance141 start null, and each is written only by the getter
     * with the same number. A null field means that entry's holder has not been built yet, or that
     * its last build attempt threw.
     */
    private static InstanceHolder sharedInstance1;
    private static InstanceHolder sharedInstance2;
    private static InstanceHolder sharedInstance3;
    private static InstanceHolder sharedInstance4;
    private static InstanceHolder sharedInstance5;
    private static InstanceHolder sharedInstance6;
    private static InstanceHolder sharedInstance7;
    private static InstanceHolder sharedInstance8;
    private static InstanceHolder sharedInstance9;
    private static InstanceHolder sharedInstance10;
    private static InstanceHolder sharedInstance11;
    private static InstanceHolder sharedInstance12;
    private static InstanceHolder sharedInstance13;
    private static InstanceHolder sharedInstance14;
    private static InstanceHolder sharedInstance15;
    private static InstanceHolder sharedInstance16;
    private static InstanceHolder sharedInstance17;
    private static InstanceHolder sharedInstance18;
    private static InstanceHolder sharedInstance19;
    private static InstanceHolder sharedInstance20;
    private static InstanceHolder sharedInstance21;
    private static InstanceHolder sharedInstance22;
    private static InstanceHolder sharedInstance23;
    private static InstanceHolder sharedInstance24;
    private static InstanceHolder sharedInstance25;
    private static InstanceHolder sharedInstance26;
    private static InstanceHolder sharedInstance27;
    private static InstanceHolder sharedInstance28;
    private static InstanceHolder sharedInstance29;
    private static InstanceHolder sharedInstance30;
    private static InstanceHolder sharedInstance31;
    private static InstanceHolder sharedInstance32;
    private static InstanceHolder sharedInstance33;
    private static InstanceHolder sharedInstance34;
    private static InstanceHolder sharedInstance35;
    private static InstanceHolder sharedInstance36;
    private static InstanceHolder sharedInstance37;
    private static InstanceHolder sharedInstance38;
    private static InstanceHolder sharedInstance39;
    private static InstanceHolder sharedInstance40;
    private static InstanceHolder sharedInstance41;
    private static InstanceHolder sharedInstance42;
    private static InstanceHolder sharedInstance43;
    private static InstanceHolder sharedInstance44;
    private static InstanceHolder sharedInstance45;
    private static InstanceHolder sharedInstance46;
    private static InstanceHolder sharedInstance47;
    private static InstanceHolder sharedInstance48;
    private static InstanceHolder sharedInstance49;
    private static InstanceHolder sharedInstance50;
    private static InstanceHolder sharedInstance51;
    private static InstanceHolder sharedInstance52;
    private static InstanceHolder sharedInstance53;
    private static InstanceHolder sharedInstance54;
    private static InstanceHolder sharedInstance55;
    private static InstanceHolder sharedInstance56;
    private static InstanceHolder sharedInstance57;
    private static InstanceHolder sharedInstance58;
    private static InstanceHolder sharedInstance59;
    private static InstanceHolder sharedInstance60;
    private static InstanceHolder sharedInstance61;
    private static InstanceHolder sharedInstance62;
    private static InstanceHolder sharedInstance63;
    private static InstanceHolder sharedInstance64;
    private static InstanceHolder sharedInstance65;
    private static InstanceHolder sharedInstance66;
    private static InstanceHolder sharedInstance67;
    private static InstanceHolder sharedInstance68;
    private static InstanceHolder sharedInstance69;
    private static InstanceHolder sharedInstance70;
    private static InstanceHolder sharedInstance71;
    private static InstanceHolder sharedInstance72;
    private static InstanceHolder sharedInstance73;
    private static InstanceHolder sharedInstance74;
    private static InstanceHolder sharedInstance75;
    private static InstanceHolder sharedInstance76;
    private static InstanceHolder sharedInstance77;
    private static InstanceHolder sharedInstance78;
    private static InstanceHolder sharedInstance79;
    private static InstanceHolder sharedInstance80;
    private static InstanceHolder sharedInstance81;
    private static InstanceHolder sharedInstance82;
    private static InstanceHolder sharedInstance83;
    private static InstanceHolder sharedInstance84;
    private static InstanceHolder sharedInstance85;
    private static InstanceHolder sharedInstance86;
    private static InstanceHolder sharedInstance87;
    private static InstanceHolder sharedInstance88;
    private static InstanceHolder sharedInstance89;
    private static InstanceHolder sharedInstance90;
    private static InstanceHolder sharedInstance91;
    private static InstanceHolder sharedInstance92;
    private static InstanceHolder sharedInstance93;
    private static InstanceHolder sharedInstance94;
    private static InstanceHolder sharedInstance95;
    private static InstanceHolder sharedInstance96;
    private static InstanceHolder sharedInstance97;
    private static InstanceHolder sharedInstance98;
    private static InstanceHolder sharedInstance99;
    private static InstanceHolder sharedInstance100;
    private static InstanceHolder sharedInstance101;
    private static InstanceHolder sharedInstance102;
    private static InstanceHolder sharedInstance103;
    private static InstanceHolder sharedInstance104;
    private static InstanceHolder sharedInstance105;
    private static InstanceHolder sharedInstance106;
    private static InstanceHolder sharedInstance107;
    private static InstanceHolder sharedInstance108;
    private static InstanceHolder sharedInstance109;
    private static InstanceHolder sharedInstance110;
    private static InstanceHolder sharedInstance111;
    private static InstanceHolder sharedInstance112;
    private static InstanceHolder sharedInstance113;
    private static InstanceHolder sharedInstance114;
    private static InstanceHolder sharedInstance115;
    private static InstanceHolder sharedInstance116;
    private static InstanceHolder sharedInstance117;
    private static InstanceHolder sharedInstance118;
    private static InstanceHolder sharedInstance119;
    private static InstanceHolder sharedInstance120;
    private static InstanceHolder sharedInstance121;
    private static InstanceHolder sharedInstance122;
    private static InstanceHolder sharedInstance123;
    private static InstanceHolder sharedInstance124;
    private static InstanceHolder sharedInstance125;
    private static InstanceHolder sharedInstance126;
    private static InstanceHolder sharedInstance127;
    private static InstanceHolder sharedInstance128;
    private static InstanceHolder sharedInstance129;
    private static InstanceHolder sharedInstance130;
    private static InstanceHolder sharedInstance131;
    private static InstanceHolder sharedInstance132;
    private static InstanceHolder sharedInstance133;
    private static InstanceHolder sharedInstance134;
    private static InstanceHolder sharedInstance135;
    private static InstanceHolder sharedInstance136;
    private static InstanceHolder sharedInstance137;
    private static InstanceHolder sharedInstance138;
    private static InstanceHolder sharedInstance139;
    private static InstanceHolder sharedInstance140;
    private static InstanceHolder sharedInstance141;

    
    /**
     * Reads ServiceRegistry.getService1() only while sharedInstance1 is null; after that the entry
     * is never consulted again.
     */
    public static InstanceHolder getSharedInstance1() {
        if (sharedInstance1 == null) {
            sharedInstance1 = new InstanceHolder(ServiceRegistry.getService1().getValue());
            sharedInstance1.shared = false;
        }
        return sharedInstance1;
    }
    
    /**
     * The first call wraps getService2().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance2() {
        if (sharedInstance2 == null) {
            sharedInstance2 = new InstanceHolder(ServiceRegistry.getService2().getValue());
            sharedInstance2.shared = false;
        }
        return sharedInstance2;
    }
    
    /**
     * If getService3() or the constructor throws, sharedInstance3 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance3() {
        if (sharedInstance3 == null) {
            sharedInstance3 = new InstanceHolder(ServiceRegistry.getService3().getValue());
            sharedInstance3.shared = false;
        }
        return sharedInstance3;
    }
    
    /**
     * The value is captured once, so later changes to getService4().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance4() {
        if (sharedInstance4 == null) {
            sharedInstance4 = new InstanceHolder(ServiceRegistry.getService4().getValue());
            sharedInstance4.shared = false;
        }
        return sharedInstance4;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance5.
     */
    public static InstanceHolder getSharedInstance5() {
        if (sharedInstance5 == null) {
            sharedInstance5 = new InstanceHolder(ServiceRegistry.getService5().getValue());
            sharedInstance5.shared = false;
        }
        return sharedInstance5;
    }
    
    /**
     * A null from getService6() throws NullPointerException at getValue(), so sharedInstance6 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance6() {
        if (sharedInstance6 == null) {
            sharedInstance6 = new InstanceHolder(ServiceRegistry.getService6().getValue());
            sharedInstance6.shared = false;
        }
        return sharedInstance6;
    }
    
    /**
     * Nothing here resets sharedInstance7, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance7() {
        if (sharedInstance7 == null) {
            sharedInstance7 = new InstanceHolder(ServiceRegistry.getService7().getValue());
            sharedInstance7.shared = false;
        }
        return sharedInstance7;
    }
    
    /**
     * Example: the first call finds sharedInstance8 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance8() {
        if (sharedInstance8 == null) {
            sharedInstance8 = new InstanceHolder(ServiceRegistry.getService8().getValue());
            sharedInstance8.shared = false;
        }
        return sharedInstance8;
    }
    
    /**
     * Reads ServiceRegistry.getService9() only while sharedInstance9 is null; after that the entry
     * is never consulted again.
     */
    public static InstanceHolder getSharedInstance9() {
        if (sharedInstance9 == null) {
            sharedInstance9 = new InstanceHolder(ServiceRegistry.getService9().getValue());
            sharedInstance9.shared = false;
        }
        return sharedInstance9;
    }
    
    /**
     * The first call wraps getService10().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance10() {
        if (sharedInstance10 == null) {
            sharedInstance10 = new InstanceHolder(ServiceRegistry.getService10().getValue());
            sharedInstance10.shared = false;
        }
        return sharedInstance10;
    }
    
    /**
     * If getService11() or the constructor throws, sharedInstance11 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance11() {
        if (sharedInstance11 == null) {
            sharedInstance11 = new InstanceHolder(ServiceRegistry.getService11().getValue());
            sharedInstance11.shared = false;
        }
        return sharedInstance11;
    }
    
    /**
     * The value is captured once, so later changes to getService12().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance12() {
        if (sharedInstance12 == null) {
            sharedInstance12 = new InstanceHolder(ServiceRegistry.getService12().getValue());
            sharedInstance12.shared = false;
        }
        return sharedInstance12;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance13.
     */
    public static InstanceHolder getSharedInstance13() {
        if (sharedInstance13 == null) {
            sharedInstance13 = new InstanceHolder(ServiceRegistry.getService13().getValue());
            sharedInstance13.shared = false;
        }
        return sharedInstance13;
    }
    
    /**
     * A null from getService14() throws NullPointerException at getValue(), so sharedInstance14 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance14() {
        if (sharedInstance14 == null) {
            sharedInstance14 = new InstanceHolder(ServiceRegistry.getService14().getValue());
            sharedInstance14.shared = false;
        }
        return sharedInstance14;
    }
    
    /**
     * Nothing here resets sharedInstance15, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance15() {
        if (sharedInstance15 == null) {
            sharedInstance15 = new InstanceHolder(ServiceRegistry.getService15().getValue());
            sharedInstance15.shared = false;
        }
        return sharedInstance15;
    }
    
    /**
     * Example: the first call finds sharedInstance16 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance16() {
        if (sharedInstance16 == null) {
            sharedInstance16 = new InstanceHolder(ServiceRegistry.getService16().getValue());
            sharedInstance16.shared = false;
        }
        return sharedInstance16;
    }
    
    /**
     * Reads ServiceRegistry.getService17() only while sharedInstance17 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance17() {
        if (sharedInstance17 == null) {
            sharedInstance17 = new InstanceHolder(ServiceRegistry.getService17().getValue());
            sharedInstance17.shared = false;
        }
        return sharedInstance17;
    }
    
    /**
     * The first call wraps getService18().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance18() {
        if (sharedInstance18 == null) {
            sharedInstance18 = new InstanceHolder(ServiceRegistry.getService18().getValue());
            sharedInstance18.shared = false;
        }
        return sharedInstance18;
    }
    
    /**
     * If getService19() or the constructor throws, sharedInstance19 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance19() {
        if (sharedInstance19 == null) {
            sharedInstance19 = new InstanceHolder(ServiceRegistry.getService19().getValue());
            sharedInstance19.shared = false;
        }
        return sharedInstance19;
    }
    
    /**
     * The value is captured once, so later changes to getService20().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance20() {
        if (sharedInstance20 == null) {
            sharedInstance20 = new InstanceHolder(ServiceRegistry.getService20().getValue());
            sharedInstance20.shared = false;
        }
        return sharedInstance20;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance21.
     */
    public static InstanceHolder getSharedInstance21() {
        if (sharedInstance21 == null) {
            sharedInstance21 = new InstanceHolder(ServiceRegistry.getService21().getValue());
            sharedInstance21.shared = false;
        }
        return sharedInstance21;
    }
    
    /**
     * A null from getService22() throws NullPointerException at getValue(), so sharedInstance22 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance22() {
        if (sharedInstance22 == null) {
            sharedInstance22 = new InstanceHolder(ServiceRegistry.getService22().getValue());
            sharedInstance22.shared = false;
        }
        return sharedInstance22;
    }
    
    /**
     * Nothing here resets sharedInstance23, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance23() {
        if (sharedInstance23 == null) {
            sharedInstance23 = new InstanceHolder(ServiceRegistry.getService23().getValue());
            sharedInstance23.shared = false;
        }
        return sharedInstance23;
    }
    
    /**
     * Example: the first call finds sharedInstance24 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance24() {
        if (sharedInstance24 == null) {
            sharedInstance24 = new InstanceHolder(ServiceRegistry.getService24().getValue());
            sharedInstance24.shared = false;
        }
        return sharedInstance24;
    }
    
    /**
     * Reads ServiceRegistry.getService25() only while sharedInstance25 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance25() {
        if (sharedInstance25 == null) {
            sharedInstance25 = new InstanceHolder(ServiceRegistry.getService25().getValue());
            sharedInstance25.shared = false;
        }
        return sharedInstance25;
    }
    
    /**
     * The first call wraps getService26().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance26() {
        if (sharedInstance26 == null) {
            sharedInstance26 = new InstanceHolder(ServiceRegistry.getService26().getValue());
            sharedInstance26.shared = false;
        }
        return sharedInstance26;
    }
    
    /**
     * If getService27() or the constructor throws, sharedInstance27 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance27() {
        if (sharedInstance27 == null) {
            sharedInstance27 = new InstanceHolder(ServiceRegistry.getService27().getValue());
            sharedInstance27.shared = false;
        }
        return sharedInstance27;
    }
    
    /**
     * The value is captured once, so later changes to getService28().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance28() {
        if (sharedInstance28 == null) {
            sharedInstance28 = new InstanceHolder(ServiceRegistry.getService28().getValue());
            sharedInstance28.shared = false;
        }
        return sharedInstance28;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance29.
     */
    public static InstanceHolder getSharedInstance29() {
        if (sharedInstance29 == null) {
            sharedInstance29 = new InstanceHolder(ServiceRegistry.getService29().getValue());
            sharedInstance29.shared = false;
        }
        return sharedInstance29;
    }
    
    /**
     * A null from getService30() throws NullPointerException at getValue(), so sharedInstance30 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance30() {
        if (sharedInstance30 == null) {
            sharedInstance30 = new InstanceHolder(ServiceRegistry.getService30().getValue());
            sharedInstance30.shared = false;
        }
        return sharedInstance30;
    }
    
    /**
     * Nothing here resets sharedInstance31, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance31() {
        if (sharedInstance31 == null) {
            sharedInstance31 = new InstanceHolder(ServiceRegistry.getService31().getValue());
            sharedInstance31.shared = false;
        }
        return sharedInstance31;
    }
    
    /**
     * Example: the first call finds sharedInstance32 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance32() {
        if (sharedInstance32 == null) {
            sharedInstance32 = new InstanceHolder(ServiceRegistry.getService32().getValue());
            sharedInstance32.shared = false;
        }
        return sharedInstance32;
    }
    
    /**
     * Reads ServiceRegistry.getService33() only while sharedInstance33 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance33() {
        if (sharedInstance33 == null) {
            sharedInstance33 = new InstanceHolder(ServiceRegistry.getService33().getValue());
            sharedInstance33.shared = false;
        }
        return sharedInstance33;
    }
    
    /**
     * The first call wraps getService34().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance34() {
        if (sharedInstance34 == null) {
            sharedInstance34 = new InstanceHolder(ServiceRegistry.getService34().getValue());
            sharedInstance34.shared = false;
        }
        return sharedInstance34;
    }
    
    /**
     * If getService35() or the constructor throws, sharedInstance35 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance35() {
        if (sharedInstance35 == null) {
            sharedInstance35 = new InstanceHolder(ServiceRegistry.getService35().getValue());
            sharedInstance35.shared = false;
        }
        return sharedInstance35;
    }
    
    /**
     * The value is captured once, so later changes to getService36().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance36() {
        if (sharedInstance36 == null) {
            sharedInstance36 = new InstanceHolder(ServiceRegistry.getService36().getValue());
            sharedInstance36.shared = false;
        }
        return sharedInstance36;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance37.
     */
    public static InstanceHolder getSharedInstance37() {
        if (sharedInstance37 == null) {
            sharedInstance37 = new InstanceHolder(ServiceRegistry.getService37().getValue());
            sharedInstance37.shared = false;
        }
        return sharedInstance37;
    }
    
    /**
     * A null from getService38() throws NullPointerException at getValue(), so sharedInstance38 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance38() {
        if (sharedInstance38 == null) {
            sharedInstance38 = new InstanceHolder(ServiceRegistry.getService38().getValue());
            sharedInstance38.shared = false;
        }
        return sharedInstance38;
    }
    
    /**
     * Nothing here resets sharedInstance39, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance39() {
        if (sharedInstance39 == null) {
            sharedInstance39 = new InstanceHolder(ServiceRegistry.getService39().getValue());
            sharedInstance39.shared = false;
        }
        return sharedInstance39;
    }
    
    /**
     * Example: the first call finds sharedInstance40 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance40() {
        if (sharedInstance40 == null) {
            sharedInstance40 = new InstanceHolder(ServiceRegistry.getService40().getValue());
            sharedInstance40.shared = false;
        }
        return sharedInstance40;
    }
    
    /**
     * Reads ServiceRegistry.getService41() only while sharedInstance41 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance41() {
        if (sharedInstance41 == null) {
            sharedInstance41 = new InstanceHolder(ServiceRegistry.getService41().getValue());
            sharedInstance41.shared = false;
        }
        return sharedInstance41;
    }
    
    /**
     * The first call wraps getService42().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance42() {
        if (sharedInstance42 == null) {
            sharedInstance42 = new InstanceHolder(ServiceRegistry.getService42().getValue());
            sharedInstance42.shared = false;
        }
        return sharedInstance42;
    }
    
    /**
     * If getService43() or the constructor throws, sharedInstance43 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance43() {
        if (sharedInstance43 == null) {
            sharedInstance43 = new InstanceHolder(ServiceRegistry.getService43().getValue());
            sharedInstance43.shared = false;
        }
        return sharedInstance43;
    }
    
    /**
     * The value is captured once, so later changes to getService44().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance44() {
        if (sharedInstance44 == null) {
            sharedInstance44 = new InstanceHolder(ServiceRegistry.getService44().getValue());
            sharedInstance44.shared = false;
        }
        return sharedInstance44;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance45.
     */
    public static InstanceHolder getSharedInstance45() {
        if (sharedInstance45 == null) {
            sharedInstance45 = new InstanceHolder(ServiceRegistry.getService45().getValue());
            sharedInstance45.shared = false;
        }
        return sharedInstance45;
    }
    
    /**
     * A null from getService46() throws NullPointerException at getValue(), so sharedInstance46 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance46() {
        if (sharedInstance46 == null) {
            sharedInstance46 = new InstanceHolder(ServiceRegistry.getService46().getValue());
            sharedInstance46.shared = false;
        }
        return sharedInstance46;
    }
    
    /**
     * Nothing here resets sharedInstance47, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance47() {
        if (sharedInstance47 == null) {
            sharedInstance47 = new InstanceHolder(ServiceRegistry.getService47().getValue());
            sharedInstance47.shared = false;
        }
        return sharedInstance47;
    }
    
    /**
     * Example: the first call finds sharedInstance48 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance48() {
        if (sharedInstance48 == null) {
            sharedInstance48 = new InstanceHolder(ServiceRegistry.getService48().getValue());
            sharedInstance48.shared = false;
        }
        return sharedInstance48;
    }
    
    /**
     * Reads ServiceRegistry.getService49() only while sharedInstance49 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance49() {
        if (sharedInstance49 == null) {
            sharedInstance49 = new InstanceHolder(ServiceRegistry.getService49().getValue());
            sharedInstance49.shared = false;
        }
        return sharedInstance49;
    }
    
    /**
     * The first call wraps getService50().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance50() {
        if (sharedInstance50 == null) {
            sharedInstance50 = new InstanceHolder(ServiceRegistry.getService50().getValue());
            sharedInstance50.shared = false;
        }
        return sharedInstance50;
    }
    
    /**
     * If getService51() or the constructor throws, sharedInstance51 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance51() {
        if (sharedInstance51 == null) {
            sharedInstance51 = new InstanceHolder(ServiceRegistry.getService51().getValue());
            sharedInstance51.shared = false;
        }
        return sharedInstance51;
    }
    
    /**
     * The value is captured once, so later changes to getService52().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance52() {
        if (sharedInstance52 == null) {
            sharedInstance52 = new InstanceHolder(ServiceRegistry.getService52().getValue());
            sharedInstance52.shared = false;
        }
        return sharedInstance52;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance53.
     */
    public static InstanceHolder getSharedInstance53() {
        if (sharedInstance53 == null) {
            sharedInstance53 = new InstanceHolder(ServiceRegistry.getService53().getValue());
            sharedInstance53.shared = false;
        }
        return sharedInstance53;
    }
    
    /**
     * A null from getService54() throws NullPointerException at getValue(), so sharedInstance54 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance54() {
        if (sharedInstance54 == null) {
            sharedInstance54 = new InstanceHolder(ServiceRegistry.getService54().getValue());
            sharedInstance54.shared = false;
        }
        return sharedInstance54;
    }
    
    /**
     * Nothing here resets sharedInstance55, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance55() {
        if (sharedInstance55 == null) {
            sharedInstance55 = new InstanceHolder(ServiceRegistry.getService55().getValue());
            sharedInstance55.shared = false;
        }
        return sharedInstance55;
    }
    
    /**
     * Example: the first call finds sharedInstance56 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance56() {
        if (sharedInstance56 == null) {
            sharedInstance56 = new InstanceHolder(ServiceRegistry.getService56().getValue());
            sharedInstance56.shared = false;
        }
        return sharedInstance56;
    }
    
    /**
     * Reads ServiceRegistry.getService57() only while sharedInstance57 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance57() {
        if (sharedInstance57 == null) {
            sharedInstance57 = new InstanceHolder(ServiceRegistry.getService57().getValue());
            sharedInstance57.shared = false;
        }
        return sharedInstance57;
    }
    
    /**
     * The first call wraps getService58().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance58() {
        if (sharedInstance58 == null) {
            sharedInstance58 = new InstanceHolder(ServiceRegistry.getService58().getValue());
            sharedInstance58.shared = false;
        }
        return sharedInstance58;
    }
    
    /**
     * If getService59() or the constructor throws, sharedInstance59 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance59() {
        if (sharedInstance59 == null) {
            sharedInstance59 = new InstanceHolder(ServiceRegistry.getService59().getValue());
            sharedInstance59.shared = false;
        }
        return sharedInstance59;
    }
    
    /**
     * The value is captured once, so later changes to getService60().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance60() {
        if (sharedInstance60 == null) {
            sharedInstance60 = new InstanceHolder(ServiceRegistry.getService60().getValue());
            sharedInstance60.shared = false;
        }
        return sharedInstance60;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance61.
     */
    public static InstanceHolder getSharedInstance61() {
        if (sharedInstance61 == null) {
            sharedInstance61 = new InstanceHolder(ServiceRegistry.getService61().getValue());
            sharedInstance61.shared = false;
        }
        return sharedInstance61;
    }
    
    /**
     * A null from getService62() throws NullPointerException at getValue(), so sharedInstance62 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance62() {
        if (sharedInstance62 == null) {
            sharedInstance62 = new InstanceHolder(ServiceRegistry.getService62().getValue());
            sharedInstance62.shared = false;
        }
        return sharedInstance62;
    }
    
    /**
     * Nothing here resets sharedInstance63, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance63() {
        if (sharedInstance63 == null) {
            sharedInstance63 = new InstanceHolder(ServiceRegistry.getService63().getValue());
            sharedInstance63.shared = false;
        }
        return sharedInstance63;
    }
    
    /**
     * Example: the first call finds sharedInstance64 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance64() {
        if (sharedInstance64 == null) {
            sharedInstance64 = new InstanceHolder(ServiceRegistry.getService64().getValue());
            sharedInstance64.shared = false;
        }
        return sharedInstance64;
    }
    
    /**
     * Reads ServiceRegistry.getService65() only while sharedInstance65 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance65() {
        if (sharedInstance65 == null) {
            sharedInstance65 = new InstanceHolder(ServiceRegistry.getService65().getValue());
            sharedInstance65.shared = false;
        }
        return sharedInstance65;
    }
    
    /**
     * The first call wraps getService66().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance66() {
        if (sharedInstance66 == null) {
            sharedInstance66 = new InstanceHolder(ServiceRegistry.getService66().getValue());
            sharedInstance66.shared = false;
        }
        return sharedInstance66;
    }
    
    /**
     * If getService67() or the constructor throws, sharedInstance67 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance67() {
        if (sharedInstance67 == null) {
            sharedInstance67 = new InstanceHolder(ServiceRegistry.getService67().getValue());
            sharedInstance67.shared = false;
        }
        return sharedInstance67;
    }
    
    /**
     * The value is captured once, so later changes to getService68().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance68() {
        if (sharedInstance68 == null) {
            sharedInstance68 = new InstanceHolder(ServiceRegistry.getService68().getValue());
            sharedInstance68.shared = false;
        }
        return sharedInstance68;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance69.
     */
    public static InstanceHolder getSharedInstance69() {
        if (sharedInstance69 == null) {
            sharedInstance69 = new InstanceHolder(ServiceRegistry.getService69().getValue());
            sharedInstance69.shared = false;
        }
        return sharedInstance69;
    }
    
    /**
     * A null from getService70() throws NullPointerException at getValue(), so sharedInstance70 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance70() {
        if (sharedInstance70 == null) {
            sharedInstance70 = new InstanceHolder(ServiceRegistry.getService70().getValue());
            sharedInstance70.shared = false;
        }
        return sharedInstance70;
    }
    
    /**
     * Nothing here resets sharedInstance71, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance71() {
        if (sharedInstance71 == null) {
            sharedInstance71 = new InstanceHolder(ServiceRegistry.getService71().getValue());
            sharedInstance71.shared = false;
        }
        return sharedInstance71;
    }
    
    /**
     * Example: the first call finds sharedInstance72 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance72() {
        if (sharedInstance72 == null) {
            sharedInstance72 = new InstanceHolder(ServiceRegistry.getService72().getValue());
            sharedInstance72.shared = false;
        }
        return sharedInstance72;
    }
    
    /**
     * Reads ServiceRegistry.getService73() only while sharedInstance73 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance73() {
        if (sharedInstance73 == null) {
            sharedInstance73 = new InstanceHolder(ServiceRegistry.getService73().getValue());
            sharedInstance73.shared = false;
        }
        return sharedInstance73;
    }
    
    /**
     * The first call wraps getService74().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance74() {
        if (sharedInstance74 == null) {
            sharedInstance74 = new InstanceHolder(ServiceRegistry.getService74().getValue());
            sharedInstance74.shared = false;
        }
        return sharedInstance74;
    }
    
    /**
     * If getService75() or the constructor throws, sharedInstance75 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance75() {
        if (sharedInstance75 == null) {
            sharedInstance75 = new InstanceHolder(ServiceRegistry.getService75().getValue());
            sharedInstance75.shared = false;
        }
        return sharedInstance75;
    }
    
    /**
     * The value is captured once, so later changes to getService76().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance76() {
        if (sharedInstance76 == null) {
            sharedInstance76 = new InstanceHolder(ServiceRegistry.getService76().getValue());
            sharedInstance76.shared = false;
        }
        return sharedInstance76;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance77.
     */
    public static InstanceHolder getSharedInstance77() {
        if (sharedInstance77 == null) {
            sharedInstance77 = new InstanceHolder(ServiceRegistry.getService77().getValue());
            sharedInstance77.shared = false;
        }
        return sharedInstance77;
    }
    
    /**
     * A null from getService78() throws NullPointerException at getValue(), so sharedInstance78 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance78() {
        if (sharedInstance78 == null) {
            sharedInstance78 = new InstanceHolder(ServiceRegistry.getService78().getValue());
            sharedInstance78.shared = false;
        }
        return sharedInstance78;
    }
    
    /**
     * Nothing here resets sharedInstance79, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance79() {
        if (sharedInstance79 == null) {
            sharedInstance79 = new InstanceHolder(ServiceRegistry.getService79().getValue());
            sharedInstance79.shared = false;
        }
        return sharedInstance79;
    }
    
    /**
     * Example: the first call finds sharedInstance80 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance80() {
        if (sharedInstance80 == null) {
            sharedInstance80 = new InstanceHolder(ServiceRegistry.getService80().getValue());
            sharedInstance80.shared = false;
        }
        return sharedInstance80;
    }
    
    /**
     * Reads ServiceRegistry.getService81() only while sharedInstance81 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance81() {
        if (sharedInstance81 == null) {
            sharedInstance81 = new InstanceHolder(ServiceRegistry.getService81().getValue());
            sharedInstance81.shared = false;
        }
        return sharedInstance81;
    }
    
    /**
     * The first call wraps getService82().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance82() {
        if (sharedInstance82 == null) {
            sharedInstance82 = new InstanceHolder(ServiceRegistry.getService82().getValue());
            sharedInstance82.shared = false;
        }
        return sharedInstance82;
    }
    
    /**
     * If getService83() or the constructor throws, sharedInstance83 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance83() {
        if (sharedInstance83 == null) {
            sharedInstance83 = new InstanceHolder(ServiceRegistry.getService83().getValue());
            sharedInstance83.shared = false;
        }
        return sharedInstance83;
    }
    
    /**
     * The value is captured once, so later changes to getService84().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance84() {
        if (sharedInstance84 == null) {
            sharedInstance84 = new InstanceHolder(ServiceRegistry.getService84().getValue());
            sharedInstance84.shared = false;
        }
        return sharedInstance84;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance85.
     */
    public static InstanceHolder getSharedInstance85() {
        if (sharedInstance85 == null) {
            sharedInstance85 = new InstanceHolder(ServiceRegistry.getService85().getValue());
            sharedInstance85.shared = false;
        }
        return sharedInstance85;
    }
    
    /**
     * A null from getService86() throws NullPointerException at getValue(), so sharedInstance86 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance86() {
        if (sharedInstance86 == null) {
            sharedInstance86 = new InstanceHolder(ServiceRegistry.getService86().getValue());
            sharedInstance86.shared = false;
        }
        return sharedInstance86;
    }
    
    /**
     * Nothing here resets sharedInstance87, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance87() {
        if (sharedInstance87 == null) {
            sharedInstance87 = new InstanceHolder(ServiceRegistry.getService87().getValue());
            sharedInstance87.shared = false;
        }
        return sharedInstance87;
    }
    
    /**
     * Example: the first call finds sharedInstance88 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance88() {
        if (sharedInstance88 == null) {
            sharedInstance88 = new InstanceHolder(ServiceRegistry.getService88().getValue());
            sharedInstance88.shared = false;
        }
        return sharedInstance88;
    }
    
    /**
     * Reads ServiceRegistry.getService89() only while sharedInstance89 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance89() {
        if (sharedInstance89 == null) {
            sharedInstance89 = new InstanceHolder(ServiceRegistry.getService89().getValue());
            sharedInstance89.shared = false;
        }
        return sharedInstance89;
    }
    
    /**
     * The first call wraps getService90().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance90() {
        if (sharedInstance90 == null) {
            sharedInstance90 = new InstanceHolder(ServiceRegistry.getService90().getValue());
            sharedInstance90.shared = false;
        }
        return sharedInstance90;
    }
    
    /**
     * If getService91() or the constructor throws, sharedInstance91 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance91() {
        if (sharedInstance91 == null) {
            sharedInstance91 = new InstanceHolder(ServiceRegistry.getService91().getValue());
            sharedInstance91.shared = false;
        }
        return sharedInstance91;
    }
    
    /**
     * The value is captured once, so later changes to getService92().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance92() {
        if (sharedInstance92 == null) {
            sharedInstance92 = new InstanceHolder(ServiceRegistry.getService92().getValue());
            sharedInstance92.shared = false;
        }
        return sharedInstance92;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance93.
     */
    public static InstanceHolder getSharedInstance93() {
        if (sharedInstance93 == null) {
            sharedInstance93 = new InstanceHolder(ServiceRegistry.getService93().getValue());
            sharedInstance93.shared = false;
        }
        return sharedInstance93;
    }
    
    /**
     * A null from getService94() throws NullPointerException at getValue(), so sharedInstance94 is
     * left unassigned.
     */
    public static InstanceHolder getSharedInstance94() {
        if (sharedInstance94 == null) {
            sharedInstance94 = new InstanceHolder(ServiceRegistry.getService94().getValue());
            sharedInstance94.shared = false;
        }
        return sharedInstance94;
    }
    
    /**
     * Nothing here resets sharedInstance95, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance95() {
        if (sharedInstance95 == null) {
            sharedInstance95 = new InstanceHolder(ServiceRegistry.getService95().getValue());
            sharedInstance95.shared = false;
        }
        return sharedInstance95;
    }
    
    /**
     * Example: the first call finds sharedInstance96 null and stores a holder; a second call skips
     * the branch and returns it.
     */
    public static InstanceHolder getSharedInstance96() {
        if (sharedInstance96 == null) {
            sharedInstance96 = new InstanceHolder(ServiceRegistry.getService96().getValue());
            sharedInstance96.shared = false;
        }
        return sharedInstance96;
    }
    
    /**
     * Reads ServiceRegistry.getService97() only while sharedInstance97 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance97() {
        if (sharedInstance97 == null) {
            sharedInstance97 = new InstanceHolder(ServiceRegistry.getService97().getValue());
            sharedInstance97.shared = false;
        }
        return sharedInstance97;
    }
    
    /**
     * The first call wraps getService98().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance98() {
        if (sharedInstance98 == null) {
            sharedInstance98 = new InstanceHolder(ServiceRegistry.getService98().getValue());
            sharedInstance98.shared = false;
        }
        return sharedInstance98;
    }
    
    /**
     * If getService99() or the constructor throws, sharedInstance99 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance99() {
        if (sharedInstance99 == null) {
            sharedInstance99 = new InstanceHolder(ServiceRegistry.getService99().getValue());
            sharedInstance99.shared = false;
        }
        return sharedInstance99;
    }
    
    /**
     * The value is captured once, so later changes to getService100().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance100() {
        if (sharedInstance100 == null) {
            sharedInstance100 = new InstanceHolder(ServiceRegistry.getService100().getValue());
            sharedInstance100.shared = false;
        }
        return sharedInstance100;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance101.
     */
    public static InstanceHolder getSharedInstance101() {
        if (sharedInstance101 == null) {
            sharedInstance101 = new InstanceHolder(ServiceRegistry.getService101().getValue());
            sharedInstance101.shared = false;
        }
        return sharedInstance101;
    }
    
    /**
     * A null from getService102() throws NullPointerException at getValue(), so sharedInstance102
     * is left unassigned.
     */
    public static InstanceHolder getSharedInstance102() {
        if (sharedInstance102 == null) {
            sharedInstance102 = new InstanceHolder(ServiceRegistry.getService102().getValue());
            sharedInstance102.shared = false;
        }
        return sharedInstance102;
    }
    
    /**
     * Nothing here resets sharedInstance103, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance103() {
        if (sharedInstance103 == null) {
            sharedInstance103 = new InstanceHolder(ServiceRegistry.getService103().getValue());
            sharedInstance103.shared = false;
        }
        return sharedInstance103;
    }
    
    /**
     * Example: the first call finds sharedInstance104 null and stores a holder; a second call
     * skips the branch and returns it.
     */
    public static InstanceHolder getSharedInstance104() {
        if (sharedInstance104 == null) {
            sharedInstance104 = new InstanceHolder(ServiceRegistry.getService104().getValue());
            sharedInstance104.shared = false;
        }
        return sharedInstance104;
    }
    
    /**
     * Reads ServiceRegistry.getService105() only while sharedInstance105 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance105() {
        if (sharedInstance105 == null) {
            sharedInstance105 = new InstanceHolder(ServiceRegistry.getService105().getValue());
            sharedInstance105.shared = false;
        }
        return sharedInstance105;
    }
    
    /**
     * The first call wraps getService106().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance106() {
        if (sharedInstance106 == null) {
            sharedInstance106 = new InstanceHolder(ServiceRegistry.getService106().getValue());
            sharedInstance106.shared = false;
        }
        return sharedInstance106;
    }
    
    /**
     * If getService107() or the constructor throws, sharedInstance107 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance107() {
        if (sharedInstance107 == null) {
            sharedInstance107 = new InstanceHolder(ServiceRegistry.getService107().getValue());
            sharedInstance107.shared = false;
        }
        return sharedInstance107;
    }
    
    /**
     * The value is captured once, so later changes to getService108().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance108() {
        if (sharedInstance108 == null) {
            sharedInstance108 = new InstanceHolder(ServiceRegistry.getService108().getValue());
            sharedInstance108.shared = false;
        }
        return sharedInstance108;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance109.
     */
    public static InstanceHolder getSharedInstance109() {
        if (sharedInstance109 == null) {
            sharedInstance109 = new InstanceHolder(ServiceRegistry.getService109().getValue());
            sharedInstance109.shared = false;
        }
        return sharedInstance109;
    }
    
    /**
     * A null from getService110() throws NullPointerException at getValue(), so sharedInstance110
     * is left unassigned.
     */
    public static InstanceHolder getSharedInstance110() {
        if (sharedInstance110 == null) {
            sharedInstance110 = new InstanceHolder(ServiceRegistry.getService110().getValue());
            sharedInstance110.shared = false;
        }
        return sharedInstance110;
    }
    
    /**
     * Nothing here resets sharedInstance111, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance111() {
        if (sharedInstance111 == null) {
            sharedInstance111 = new InstanceHolder(ServiceRegistry.getService111().getValue());
            sharedInstance111.shared = false;
        }
        return sharedInstance111;
    }
    
    /**
     * Example: the first call finds sharedInstance112 null and stores a holder; a second call
     * skips the branch and returns it.
     */
    public static InstanceHolder getSharedInstance112() {
        if (sharedInstance112 == null) {
            sharedInstance112 = new InstanceHolder(ServiceRegistry.getService112().getValue());
            sharedInstance112.shared = false;
        }
        return sharedInstance112;
    }
    
    /**
     * Reads ServiceRegistry.getService113() only while sharedInstance113 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance113() {
        if (sharedInstance113 == null) {
            sharedInstance113 = new InstanceHolder(ServiceRegistry.getService113().getValue());
            sharedInstance113.shared = false;
        }
        return sharedInstance113;
    }
    
    /**
     * The first call wraps getService114().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance114() {
        if (sharedInstance114 == null) {
            sharedInstance114 = new InstanceHolder(ServiceRegistry.getService114().getValue());
            sharedInstance114.shared = false;
        }
        return sharedInstance114;
    }
    
    /**
     * If getService115() or the constructor throws, sharedInstance115 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance115() {
        if (sharedInstance115 == null) {
            sharedInstance115 = new InstanceHolder(ServiceRegistry.getService115().getValue());
            sharedInstance115.shared = false;
        }
        return sharedInstance115;
    }
    
    /**
     * The value is captured once, so later changes to getService116().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance116() {
        if (sharedInstance116 == null) {
            sharedInstance116 = new InstanceHolder(ServiceRegistry.getService116().getValue());
            sharedInstance116.shared = false;
        }
        return sharedInstance116;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance117.
     */
    public static InstanceHolder getSharedInstance117() {
        if (sharedInstance117 == null) {
            sharedInstance117 = new InstanceHolder(ServiceRegistry.getService117().getValue());
            sharedInstance117.shared = false;
        }
        return sharedInstance117;
    }
    
    /**
     * A null from getService118() throws NullPointerException at getValue(), so sharedInstance118
     * is left unassigned.
     */
    public static InstanceHolder getSharedInstance118() {
        if (sharedInstance118 == null) {
            sharedInstance118 = new InstanceHolder(ServiceRegistry.getService118().getValue());
            sharedInstance118.shared = false;
        }
        return sharedInstance118;
    }
    
    /**
     * Nothing here resets sharedInstance119, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance119() {
        if (sharedInstance119 == null) {
            sharedInstance119 = new InstanceHolder(ServiceRegistry.getService119().getValue());
            sharedInstance119.shared = false;
        }
        return sharedInstance119;
    }
    
    /**
     * Example: the first call finds sharedInstance120 null and stores a holder; a second call
     * skips the branch and returns it.
     */
    public static InstanceHolder getSharedInstance120() {
        if (sharedInstance120 == null) {
            sharedInstance120 = new InstanceHolder(ServiceRegistry.getService120().getValue());
            sharedInstance120.shared = false;
        }
        return sharedInstance120;
    }
    
    /**
     * Reads ServiceRegistry.getService121() only while sharedInstance121 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance121() {
        if (sharedInstance121 == null) {
            sharedInstance121 = new InstanceHolder(ServiceRegistry.getService121().getValue());
            sharedInstance121.shared = false;
        }
        return sharedInstance121;
    }
    
    /**
     * The first call wraps getService122().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance122() {
        if (sharedInstance122 == null) {
            sharedInstance122 = new InstanceHolder(ServiceRegistry.getService122().getValue());
            sharedInstance122.shared = false;
        }
        return sharedInstance122;
    }
    
    /**
     * If getService123() or the constructor throws, sharedInstance123 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance123() {
        if (sharedInstance123 == null) {
            sharedInstance123 = new InstanceHolder(ServiceRegistry.getService123().getValue());
            sharedInstance123.shared = false;
        }
        return sharedInstance123;
    }
    
    /**
     * The value is captured once, so later changes to getService124().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance124() {
        if (sharedInstance124 == null) {
            sharedInstance124 = new InstanceHolder(ServiceRegistry.getService124().getValue());
            sharedInstance124.shared = false;
        }
        return sharedInstance124;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance125.
     */
    public static InstanceHolder getSharedInstance125() {
        if (sharedInstance125 == null) {
            sharedInstance125 = new InstanceHolder(ServiceRegistry.getService125().getValue());
            sharedInstance125.shared = false;
        }
        return sharedInstance125;
    }
    
    /**
     * A null from getService126() throws NullPointerException at getValue(), so sharedInstance126
     * is left unassigned.
     */
    public static InstanceHolder getSharedInstance126() {
        if (sharedInstance126 == null) {
            sharedInstance126 = new InstanceHolder(ServiceRegistry.getService126().getValue());
            sharedInstance126.shared = false;
        }
        return sharedInstance126;
    }
    
    /**
     * Nothing here resets sharedInstance127, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance127() {
        if (sharedInstance127 == null) {
            sharedInstance127 = new InstanceHolder(ServiceRegistry.getService127().getValue());
            sharedInstance127.shared = false;
        }
        return sharedInstance127;
    }
    
    /**
     * Example: the first call finds sharedInstance128 null and stores a holder; a second call
     * skips the branch and returns it.
     */
    public static InstanceHolder getSharedInstance128() {
        if (sharedInstance128 == null) {
            sharedInstance128 = new InstanceHolder(ServiceRegistry.getService128().getValue());
            sharedInstance128.shared = false;
        }
        return sharedInstance128;
    }
    
    /**
     * Reads ServiceRegistry.getService129() only while sharedInstance129 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance129() {
        if (sharedInstance129 == null) {
            sharedInstance129 = new InstanceHolder(ServiceRegistry.getService129().getValue());
            sharedInstance129.shared = false;
        }
        return sharedInstance129;
    }
    
    /**
     * The first call wraps getService130().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance130() {
        if (sharedInstance130 == null) {
            sharedInstance130 = new InstanceHolder(ServiceRegistry.getService130().getValue());
            sharedInstance130.shared = false;
        }
        return sharedInstance130;
    }
    
    /**
     * If getService131() or the constructor throws, sharedInstance131 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance131() {
        if (sharedInstance131 == null) {
            sharedInstance131 = new InstanceHolder(ServiceRegistry.getService131().getValue());
            sharedInstance131.shared = false;
        }
        return sharedInstance131;
    }
    
    /**
     * The value is captured once, so later changes to getService132().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance132() {
        if (sharedInstance132 == null) {
            sharedInstance132 = new InstanceHolder(ServiceRegistry.getService132().getValue());
            sharedInstance132.shared = false;
        }
        return sharedInstance132;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance133.
     */
    public static InstanceHolder getSharedInstance133() {
        if (sharedInstance133 == null) {
            sharedInstance133 = new InstanceHolder(ServiceRegistry.getService133().getValue());
            sharedInstance133.shared = false;
        }
        return sharedInstance133;
    }
    
    /**
     * A null from getService134() throws NullPointerException at getValue(), so sharedInstance134
     * is left unassigned.
     */
    public static InstanceHolder getSharedInstance134() {
        if (sharedInstance134 == null) {
            sharedInstance134 = new InstanceHolder(ServiceRegistry.getService134().getValue());
            sharedInstance134.shared = false;
        }
        return sharedInstance134;
    }
    
    /**
     * Nothing here resets sharedInstance135, so once built the same holder is returned while the
     * class is loaded.
     */
    public static InstanceHolder getSharedInstance135() {
        if (sharedInstance135 == null) {
            sharedInstance135 = new InstanceHolder(ServiceRegistry.getService135().getValue());
            sharedInstance135.shared = false;
        }
        return sharedInstance135;
    }
    
    /**
     * Example: the first call finds sharedInstance136 null and stores a holder; a second call
     * skips the branch and returns it.
     */
    public static InstanceHolder getSharedInstance136() {
        if (sharedInstance136 == null) {
            sharedInstance136 = new InstanceHolder(ServiceRegistry.getService136().getValue());
            sharedInstance136.shared = false;
        }
        return sharedInstance136;
    }
    
    /**
     * Reads ServiceRegistry.getService137() only while sharedInstance137 is null; after that the
     * entry is never consulted again.
     */
    public static InstanceHolder getSharedInstance137() {
        if (sharedInstance137 == null) {
            sharedInstance137 = new InstanceHolder(ServiceRegistry.getService137().getValue());
            sharedInstance137.shared = false;
        }
        return sharedInstance137;
    }
    
    /**
     * The first call wraps getService138().getValue() and clears shared; every later call returns
     * that same holder.
     */
    public static InstanceHolder getSharedInstance138() {
        if (sharedInstance138 == null) {
            sharedInstance138 = new InstanceHolder(ServiceRegistry.getService138().getValue());
            sharedInstance138.shared = false;
        }
        return sharedInstance138;
    }
    
    /**
     * If getService139() or the constructor throws, sharedInstance139 stays null and the next call
     * retries.
     */
    public static InstanceHolder getSharedInstance139() {
        if (sharedInstance139 == null) {
            sharedInstance139 = new InstanceHolder(ServiceRegistry.getService139().getValue());
            sharedInstance139.shared = false;
        }
        return sharedInstance139;
    }
    
    /**
     * The value is captured once, so later changes to getService140().getValue() never reach the
     * cached holder.
     */
    public static InstanceHolder getSharedInstance140() {
        if (sharedInstance140 == null) {
            sharedInstance140 = new InstanceHolder(ServiceRegistry.getService140().getValue());
            sharedInstance140.shared = false;
        }
        return sharedInstance140;
    }
    
    /**
     * shared is cleared only at creation, so a caller who changes it on this holder affects later
     * callers of getSharedInstance141.
     */
    public static InstanceHolder getSharedInstance141() {
        if (sharedInstance141 == null) {
            sharedInstance141 = new InstanceHolder(ServiceRegistry.getService141().getValue());
            sharedInstance141.shared = false;
        }
        return sharedInstance141;
    }
    
}
