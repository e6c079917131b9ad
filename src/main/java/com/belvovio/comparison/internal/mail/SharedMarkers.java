/*
 * Holds one static instance of each marker type plus seven GenericMarker instances, all created
 * once when the class loads; every field is private and no accessors are declared.
 */
package com.belvovio.comparison.internal.mail;

class SharedMarkers{
    private static final BaseMarker emptyMarker = new EmptyMarker5();
    private static final BaseMarker valueMarker = new ValueMarker2();
    private static final BaseMarker nullMarker = new NullMarker();
    private static final BaseMarker cacheMarker = new CacheMarker();
    private static final BaseMarker lazyMarker = new LazyMarker();
    /**
     * The seven generic markers are separate objects, so each is distinct by identity although all
     * share the Object type argument.
     */
    private static final BaseMarker genericMarker1 = new GenericMarker<Object>();
    private static final BaseMarker genericMarker2 = new GenericMarker<Object>();
    private static final BaseMarker genericMarker3 = new GenericMarker<Object>();
    private static final BaseMarker genericMarker4 = new GenericMarker<Object>();
    private static final BaseMarker genericMarker5 = new GenericMarker<Object>();
    private static final BaseMarker genericMarker6 = new GenericMarker<Object>();
    private static final BaseMarker slowMarker = new SlowMarker();
    private static final BaseMarker fastMarker = new FastMarker();
    private static final BaseMarker genericMarker7 = new GenericMarker<Object>();
}
