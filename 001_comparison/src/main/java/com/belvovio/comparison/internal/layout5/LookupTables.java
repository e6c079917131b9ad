/*
 * Builds three groups of integer code tables once, at class load. For each group it builds two
 * maps: one from each code to its position within its own array, and one from each code to a
 * ValueSpec fetched from a TableRegistry table and trimmed by decodeEntry. Group A draws its specs
 * from the first table, group B from the alternate table and group C from the eighth table. Within
 * a group, the code arrays must be assigned before the combined array, and the combined array
 * before the maps, because both maps take their capacity from its length. An id missing from its
 * table throws LicenseException, so the class fails to initialize.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.system.defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.defaults.EmptyValues;

import java.util.Iterator;

import static com.belvovio.comparison.internal.layout5.system.defaults.ArrayUtil.asSequence;
import static com.belvovio.comparison.internal.layout5.system.defaults.ArrayUtil.box;
import static com.belvovio.comparison.internal.layout5.system.defaults.ArrayUtil.sort;
import static com.belvovio.comparison.internal.layout5.system.runtime.Operators.castTo;
import static com.belvovio.comparison.internal.layout5.system.runtime.Operators.isInstance;

/**
 * All fields are private static and are assigned only during initialize.
 */
class LookupTables
{
    /**
     * codesA through codesF, together with codesJ and codesK, form group A; buildAbcIndexA binds
     * each of these arrays as a whole to one spec id.
     */
    private static int[] codesA;
    private static int[] codesB;
    private static int[] codesC;
    private static int[] codesD;
    private static int[] codesE;
    private static int[] codesF;
    /**
     * Group A maps: code to its index within its own array, and code to its trimmed ValueSpec.
     */
    private static CacheMap<Integer, Short> shortIndexMapA;
    private static CacheMap<Integer, ValueSpec> abcIndexMapA;
    /**
     * Concatenation of the eight group A arrays; only its length is read, to size the two group A
     * maps.
     */
    private static int[] combinedCodesA;
    private static int[] codesJ;
    private static int[] codesK;
    /**
     * codesL through codesO, together with codesS, form group B.
     */
    private static int[] codesL;
    private static int[] codesM;
    private static int[] codesN;
    private static int[] codesO;
    /**
     * Group B maps, built the same way as the group A maps.
     */
    private static CacheMap<Integer, Short> shortIndexMapB;
    private static CacheMap<Integer, ValueSpec> abcIndexMapB;
    private static int[] combinedCodesB;
    /**
     * codesS belongs to group B even though it is declared among the group C arrays.
     */
    private static int[] codesS;
    /**
     * codesT through codesGg, together with codesKk and codesLl below, form group C.
     */
    private static int[] codesT;
    private static int[] codesU;
    private static int[] codesV;
    private static int[] codesW;
    private static int[] codesX;
    private static int[] codesY;
    private static int[] codesZ;
    private static int[] codesAa;
    private static int[] codesBb;
    private static int[] codesCc;
    private static int[] codesDd;
    private static int[] codesEe;
    private static int[] codesFf;
    private static int[] codesGg;
    /**
     * Group C maps, sized from combinedCodesC like the other groups.
     */
    private static CacheMap<Integer, Short> shortIndexMapC;
    private static CacheMap<Integer, ValueSpec> abcIndexMapC;
    private static int[] combinedCodesC;
    /**
     * Declared after the maps, but combined and indexed with the other group C arrays.
     */
    private static int[] codesKk;
    private static int[] codesLl;
    
    static {
        // An exception thrown here surfaces as ExceptionInInitializerError, and later uses of the
        // class then fail with NoClassDefFoundError.
        initialize();
    }
    
    /**
     * Fetches spec n from the registry's first table and maps every code in nodeSequence to a
     * trimmed copy of it. The lookup runs even when the sequence is empty, so a missing id throws
     * although no code would use it.
     */
    private static void addIndexedCodes(final CacheMap<Integer, ValueSpec> cacheMap, final NodeSequence<Integer> nodeSequence, final int n) {
        final ValueSpec entry = TableRegistry.getInstance().getFirstTable().getById(n);
        if (entry == null) {
            throw new LicenseException(EmptyValues.concat(new String[0]));
        }
        addEntries(cacheMap, nodeSequence, entry);
    }
    
    /**
     * The stored value is the position within this array, not within the combined one: the first
     * code of codesC maps to 0 and its eleventh to 10. The short counter autoboxes to the map's
     * Short value type.
     */
    private static void addShortIndexes(final CacheMap<Integer, Short> cacheMap, final int[] array) {
        for (short n = 0; n < array.length; ++n) {
            cacheMap.addItem(array[n], n);
        }
    }
    
    /**
     * Same as addIndexedCodes but reads the alternate table; it is called only from
     * buildAbcIndexB.
     */
    private static void addIndexedCodesB(final CacheMap<Integer, ValueSpec> cacheMap, final NodeSequence<Integer> nodeSequence, final int n) {
        final ValueSpec entry = TableRegistry.getInstance().getAlternateTable().getById(n);
        if (entry == null) {
            throw new LicenseException(EmptyValues.concat(new String[0]));
        }
        addEntries(cacheMap, nodeSequence, entry);
    }
    
    /**
     * decodeEntry runs once per call, so every code in the sequence shares the same ValueSpec
     * instance.
     */
    private static void addEntries(final CacheMap<Integer, ValueSpec> cacheMap, final NodeSequence<Integer> nodeSequence, final ValueSpec valueSpec) {
        final ValueSpec decodeEntry = decodeEntry(valueSpec);
        // The iterator is raw, so castTo converts each element to the int key.
        final Iterator iterator = nodeSequence.self();
        try {
            while (iterator.hasNext()) {
                cacheMap.addItem(castTo(iterator.next(), int.class), decodeEntry);
            }
        }
        finally {
            // The finally block closes a closeable iterator even if castTo or addItem throws
            // partway through.
            if (isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).close();
            }
        }
    }
    
    /**
     * Group C variant that reads the eighth table; otherwise identical to addIndexedCodes.
     */
    private static void addIndexedCodesC(final CacheMap<Integer, ValueSpec> cacheMap, final NodeSequence<Integer> nodeSequence, final int n) {
        final ValueSpec entry = TableRegistry.getInstance().getEighthTable().getById(n);
        if (entry == null) {
            throw new LicenseException(EmptyValues.concat(new String[0]));
        }
        addEntries(cacheMap, nodeSequence, entry);
    }
    
    // Copies the entry, keeping only the part of its name before the separator.
    private static ValueSpec decodeEntry(final ValueSpec valueSpec) {
        final String name = valueSpec.getName();
        // The separator is decoded anew on every call; mode, index and type pass to the copy
        // unchanged, and only the name is replaced.
        final String prefix = EmptyValues.substring(name, 0, EmptyValues.indexOf(name, StringDecoder2.decode(new byte[] { -86 }), (short)5));
        return new ValueSpec(valueSpec.getMode(), valueSpec.getIndex(), valueSpec.getType(), prefix);
    }
    
    /**
     * Order matters inside each group, because the map builders read combinedCodes length and
     * would meet a null array if run earlier. The groups are independent of each other and are
     * built C, then B, then A.
     */
    private static void initialize() {
        LookupTables.codesKk = new int[0];
        LookupTables.codesBb = new int[0];
        LookupTables.codesY = new int[0];
        LookupTables.codesDd = new int[0];
        LookupTables.codesCc = new int[0];
        LookupTables.codesW = new int[0];
        LookupTables.codesV = new int[0];
        LookupTables.codesU = new int[0];
        LookupTables.codesT = new int[0];
        LookupTables.codesLl = new int[0];
        LookupTables.codesAa = new int[0];
        LookupTables.codesZ = new int[0];
        // codesX is the only non-empty group C array: eleven consecutive codes, so combinedCodesC
        // has length 11 and shortIndexMapC maps them to 0 through 10.
        LookupTables.codesX = new int[] { 188744834, 188744835, 188744836, 188744837, 188744838, 188744839, 188744840, 188744841, 188744842, 188744843, 188744844 };
        LookupTables.codesGg = new int[0];
        LookupTables.codesFf = new int[0];
        LookupTables.codesEe = new int[0];
        LookupTables.combinedCodesC = combineC();
        LookupTables.abcIndexMapC = buildAbcIndexC();
        LookupTables.shortIndexMapC = buildShortIndexC();
        LookupTables.codesO = new int[0];
        LookupTables.codesS = new int[0];
        LookupTables.codesM = new int[0];
        LookupTables.codesL = new int[0];
        // codesN is likewise the only filled group B array, giving each group B map eleven keys.
        LookupTables.codesN = new int[] { 205521637, 205521638, 205521639, 205521640, 205521641, 205521642, 205521643, 205521644, 205521645, 205521646, 205521647 };
        LookupTables.combinedCodesB = combineB();
        LookupTables.abcIndexMapB = buildAbcIndexB();
        LookupTables.shortIndexMapB = buildShortIndexB();
        LookupTables.codesJ = new int[0];
        LookupTables.codesF = new int[0];
        LookupTables.codesK = new int[0];
        LookupTables.codesE = new int[0];
        LookupTables.codesD = new int[0];
        LookupTables.codesB = new int[0];
        LookupTables.codesA = new int[0];
        // codesC fills group A the same way, and the id passed for it in buildAbcIndexA equals its
        // first code.
        LookupTables.codesC = new int[] { 255853197, 255853198, 255853199, 255853200, 255853201, 255853202, 255853203, 255853204, 255853205, 255853206, 255853207 };
        LookupTables.combinedCodesA = combineA();
        LookupTables.abcIndexMapA = buildAbcIndexA();
        LookupTables.shortIndexMapA = buildShortIndexA();
    }
    
    /**
     * Each array is indexed from 0 on its own, so the values stored do not depend on this order,
     * which differs from combineA's.
     */
    private static CacheMap<Integer, Short> buildShortIndexA() {
        final CacheMap<Integer, Short> cacheMap = new CacheMap<Integer, Short>(LookupTables.combinedCodesA.length);
        addShortIndexes(cacheMap, LookupTables.codesJ);
        addShortIndexes(cacheMap, LookupTables.codesF);
        addShortIndexes(cacheMap, LookupTables.codesE);
        addShortIndexes(cacheMap, LookupTables.codesK);
        addShortIndexes(cacheMap, LookupTables.codesD);
        addShortIndexes(cacheMap, LookupTables.codesB);
        addShortIndexes(cacheMap, LookupTables.codesA);
        addShortIndexes(cacheMap, LookupTables.codesC);
        return cacheMap;
    }
    
    /**
     * Concatenates the group A arrays and hands a boxed form of the result to sort before
     * returning the int array.
     */
    private static int[] combineA() {
        final int[] concat = ArrayHelper.concat(LookupTables.codesJ, LookupTables.codesF, LookupTables.codesK, LookupTables.codesE, LookupTables.codesD, LookupTables.codesB, LookupTables.codesA, LookupTables.codesC);
        sort(box(concat));
        return concat;
    }
    
    /**
     * One first-table lookup is made for each array, including the seven empty ones, so all eight
     * ids must exist.
     */
    private static CacheMap<Integer, ValueSpec> buildAbcIndexA() {
        final CacheMap<Integer, ValueSpec> cacheMap = new CacheMap<Integer, ValueSpec>(LookupTables.combinedCodesA.length);
        addIndexedCodes(cacheMap, asSequence(box(LookupTables.codesJ)), 255852690);
        addIndexedCodes(cacheMap, asSequence(box(LookupTables.codesF)), 255852691);
        addIndexedCodes(cacheMap, asSequence(box(LookupTables.codesE)), 255852576);
        addIndexedCodes(cacheMap, asSequence(box(LookupTables.codesK)), 255852560);
        addIndexedCodes(cacheMap, asSequence(box(LookupTables.codesD)), 255852811);
        addIndexedCodes(cacheMap, asSequence(box(LookupTables.codesB)), 255853217);
        addIndexedCodes(cacheMap, asSequence(box(LookupTables.codesA)), 255853218);
        addIndexedCodes(cacheMap, asSequence(box(LookupTables.codesC)), 255853197);
        return cacheMap;
    }
    
    /**
     * Only codesN contributes keys, at positions 0 to 10; the other four arrays are empty.
     */
    private static CacheMap<Integer, Short> buildShortIndexB() {
        final CacheMap<Integer, Short> cacheMap = new CacheMap<Integer, Short>(LookupTables.combinedCodesB.length);
        addShortIndexes(cacheMap, LookupTables.codesO);
        addShortIndexes(cacheMap, LookupTables.codesS);
        addShortIndexes(cacheMap, LookupTables.codesM);
        addShortIndexes(cacheMap, LookupTables.codesL);
        addShortIndexes(cacheMap, LookupTables.codesN);
        return cacheMap;
    }
    
    /**
     * Same pattern as combineA, applied to the five group B arrays.
     */
    private static int[] combineB() {
        final int[] concat = ArrayHelper.concat(LookupTables.codesS, LookupTables.codesO, LookupTables.codesM, LookupTables.codesL, LookupTables.codesN);
        sort(box(concat));
        return concat;
    }
    
    /**
     * All five ids must exist in the alternate table, even though four of the arrays are empty.
     */
    private static CacheMap<Integer, ValueSpec> buildAbcIndexB() {
        final CacheMap<Integer, ValueSpec> cacheMap = new CacheMap<Integer, ValueSpec>(LookupTables.combinedCodesB.length);
        addIndexedCodesB(cacheMap, asSequence(box(LookupTables.codesO)), 205520913);
        addIndexedCodesB(cacheMap, asSequence(box(LookupTables.codesS)), 205520911);
        addIndexedCodesB(cacheMap, asSequence(box(LookupTables.codesM)), 205521652);
        addIndexedCodesB(cacheMap, asSequence(box(LookupTables.codesL)), 205521653);
        addIndexedCodesB(cacheMap, asSequence(box(LookupTables.codesN)), 205521637);
        return cacheMap;
    }
    
    /**
     * Of the sixteen group C arrays, only codesX adds keys.
     */
    private static CacheMap<Integer, Short> buildShortIndexC() {
        final CacheMap<Integer, Short> cacheMap = new CacheMap<Integer, Short>(LookupTables.combinedCodesC.length);
        addShortIndexes(cacheMap, LookupTables.codesKk);
        addShortIndexes(cacheMap, LookupTables.codesBb);
        addShortIndexes(cacheMap, LookupTables.codesY);
        addShortIndexes(cacheMap, LookupTables.codesDd);
        addShortIndexes(cacheMap, LookupTables.codesCc);
        addShortIndexes(cacheMap, LookupTables.codesW);
        addShortIndexes(cacheMap, LookupTables.codesV);
        addShortIndexes(cacheMap, LookupTables.codesU);
        addShortIndexes(cacheMap, LookupTables.codesT);
        addShortIndexes(cacheMap, LookupTables.codesLl);
        addShortIndexes(cacheMap, LookupTables.codesAa);
        addShortIndexes(cacheMap, LookupTables.codesZ);
        addShortIndexes(cacheMap, LookupTables.codesX);
        addShortIndexes(cacheMap, LookupTables.codesGg);
        addShortIndexes(cacheMap, LookupTables.codesFf);
        addShortIndexes(cacheMap, LookupTables.codesEe);
        return cacheMap;
    }
    
    /**
     * Same pattern as combineA, applied to the sixteen group C arrays.
     */
    private static int[] combineC() {
        final int[] concat = ArrayHelper.concat(LookupTables.codesKk, LookupTables.codesBb, LookupTables.codesLl, LookupTables.codesY, LookupTables.codesDd, LookupTables.codesCc, LookupTables.codesW, LookupTables.codesV, LookupTables.codesU, LookupTables.codesT, LookupTables.codesAa, LookupTables.codesZ, LookupTables.codesX, LookupTables.codesEe, LookupTables.codesGg, LookupTables.codesFf);
        sort(box(concat));
        return concat;
    }
    
    /**
     * Sixteen eighth-table lookups, one per array; the id used for codesX is also its first code.
     */
    private static CacheMap<Integer, ValueSpec> buildAbcIndexC() {
        final CacheMap<Integer, ValueSpec> cacheMap = new CacheMap<Integer, ValueSpec>(LookupTables.combinedCodesC.length);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesKk)), 188743723);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesBb)), 188743724);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesY)), 188743686);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesDd)), 188744160);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesCc)), 188744853);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesW)), 188744854);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesV)), 188744855);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesU)), 188744856);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesT)), 188744857);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesLl)), 188743681);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesAa)), 188743707);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesZ)), 188743859);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesX)), 188744834);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesGg)), 188744979);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesEe)), 188744981);
        addIndexedCodesC(cacheMap, asSequence(box(LookupTables.codesFf)), 188744980);
        return cacheMap;
    }
}
