/*
 * Holds one eagerly created registry that builds eight entry tables on demand, each from a list of
 * ValueSpec entries, and indexes every built entry in one shared map keyed by its type. Each table
 * field wraps a factory whose get() calls back into a private builder on the registry. Each
 * builder fills an ItemCollection, either inline or through a helper class, then passes it to
 * addEntries and wraps it in an EntryTable. The typed getters read a table through its LazyValue,
 * and the public descriptor getters go through those getters, so asking for a descriptor also
 * builds its table.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.common.layout.base.collections.NodeSequence;
import com.belvovio.comparison.internal.engine.common.layout.base.collections.ItemCollection;
import com.belvovio.comparison.internal.engine.common.layout.base.collections.CacheMap;
import com.belvovio.comparison.internal.engine.common.layout.base.BitOps;
import com.belvovio.comparison.internal.engine.common.layout.base.system.CloseableIterator;
import com.belvovio.comparison.internal.engine.common.layout.base.system.Guid;

import java.util.Iterator;

/**
 * Its constructor is private and the only instance is the static field, so every caller shares the
 * same tables and the same id map.
 */
final class TableRegistry {
    /**
     * Created during class initialization, so the constructor runs once, when the class is first
     * used.
     */
    private static final TableRegistry instance = new TableRegistry();
    /**
     * Each LazyValue holds a factory for one table. The constructor only builds these wrappers; no
     * table exists until its getter reaches the factory.
     */
    private final LazyValue<EntryTable> firstTable;
    private final LazyValue<EntryTable> secondTable;
    private final LazyValue<EntryTable> thirdTable;
    private final LazyValue<EntryTable> fourthTable;
    private final LazyValue<EntryTable> fifthTable;
    /**
     * Shared by all eight builders, so entries from every table that has been built end up in this
     * one map under the key given by getType(). What addItem does when two tables give the same
     * key is up to CacheMap.
     */
    private final CacheMap<Integer, ValueSpec> entriesById;
    private final LazyValue<EntryTable> sixthTable;
    private final LazyValue<EntryTable> seventhTable;
    private final LazyValue<EntryTable> eighthTable;

    /**
     * The map is created before any LazyValue, so it already exists whenever a builder ends up
     * calling addEntries.
     */
    private TableRegistry() {
        this.entriesById = new CacheMap();

        // Inside the anonymous factories, this means the factory object, so the registry is
        // captured here to reach its private build methods.
        final TableRegistry outer = this;
        // Each of the eight factory classes has the same shape: getDelegateId, createTable that
        // calls one builder, and get that returns createTable's result.
        this.firstTable = new LazyValue<>(new DelegateFactory() {

            @Override
            public final String getDelegateId() {
                // The identity hash is taken from the factory instance, not from the registry, so
                // each of the eight factories yields its own id prefix, joined with the decoded
                // text.
                return java.lang.System.identityHashCode(this) + StringDecoder2.decode(new byte[]{});
            }

            // Delegates to the registry's matching builder, which both builds the table and
            // records its entries in entriesById.
            public EntryTable createTable() {
                return outer.buildFirstTable();
            }

            @Override
            public final java.lang.Object get() {
                // Returns the table typed as Object, which is what LazyValue receives when it asks
                // the factory for the value.
                return this.createTable();
            }
        });
        this.secondTable = new LazyValue<>(new DelegateFactory() {

            @Override
            public final String getDelegateId() {
                return java.lang.System.identityHashCode(this) + StringDecoder2.decode(new byte[]{});
            }

            public EntryTable createTable() {
                return outer.buildSecondTable();
            }

            @Override
            public final java.lang.Object get() {
                return this.createTable();
            }
        });
        this.thirdTable = new LazyValue<>(new DelegateFactory() {

            @Override
            public final String getDelegateId() {
                return java.lang.System.identityHashCode(this) + StringDecoder2.decode(new byte[]{});
            }

            public EntryTable createTable() {
                return outer.buildThirdTable();
            }

            @Override
            public final java.lang.Object get() {
                return this.createTable();
            }
        });
        this.fourthTable = new LazyValue<>(new DelegateFactory() {

            @Override
            public final String getDelegateId() {
                return java.lang.System.identityHashCode(this) + StringDecoder2.decode(new byte[]{});
            }

            public EntryTable createTable() {
                return outer.buildFourthTable();
            }

            @Override
            public final java.lang.Object get() {
                return this.createTable();
            }
        });
        this.fifthTable = new LazyValue<>(new DelegateFactory() {

            @Override
            public final String getDelegateId() {
                return java.lang.System.identityHashCode(this) + StringDecoder2.decode(new byte[]{});
            }

            public EntryTable createTable() {
                return outer.buildFifthTable();
            }

            @Override
            public final java.lang.Object get() {
                return this.createTable();
            }
        });
        this.sixthTable = new LazyValue<>(new DelegateFactory() {

            @Override
            public final String getDelegateId() {
                return java.lang.System.identityHashCode(this) + StringDecoder2.decode(new byte[]{});
            }

            public EntryTable createTable() {
                return outer.buildSixthTable();
            }

            @Override
            public final java.lang.Object get() {
                return this.createTable();
            }
        });
        this.seventhTable = new LazyValue<>(new DelegateFactory() {

            @Override
            public final String getDelegateId() {
                return java.lang.System.identityHashCode(this) + StringDecoder2.decode(new byte[]{});
            }

            public EntryTable createTable() {
                return outer.buildSeventhTable();
            }

            @Override
            public final java.lang.Object get() {
                return this.createTable();
            }
        });
        this.eighthTable = new LazyValue<>(new DelegateFactory() {

            @Override
            public final String getDelegateId() {
                return java.lang.System.identityHashCode(this) + StringDecoder2.decode(new byte[]{});
            }

            public EntryTable createTable() {
                return outer.buildEighthTable();
            }

            @Override
            public final java.lang.Object get() {
                return this.createTable();
            }
        });
    }

    // Indexes every entry of a freshly built table by its id.
    private void addEntries(NodeSequence<ValueSpec> entries) {
        // Locking the shared map means two tables built at the same time on different threads
        // cannot interleave their additions to it.
        synchronized (this.entriesById) {
            // Uses the sequence's own iterator, so any resource behind it has to be released in
            // the finally block below.
            Iterator iterator = entries.nativeIterator();

            try {
                while (iterator.hasNext()) {
                    ValueSpec entity = (ValueSpec) iterator.next();
                    // Every item is cast to ValueSpec, so an item of another type throws
                    // ClassCastException partway through; the entries before it stay in the map.
                    entriesById.addItem(Integer.valueOf(entity.getType()), entity);
                }
            } finally {
                // Runs even when the loop throws, closing the iterator whenever BitOps reports it
                // as a CloseableIterator.
                if (BitOps.Iterables.isInstance(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).close();
                }
            }
        }
    }

    /**
     * Each table getter goes through its LazyValue, so the first call is what runs the matching
     * build method.
     */
    final EntryTable getFirstTable() {
        return this.firstTable.getValue();
    }

    /**
     * Calls getFirstTable before reading the registry Guid, so asking for the descriptor also
     * builds the first table if it was not built yet.
     */
    public final Guid getFirstTableDescriptor() {
        return this.getFirstTable().getRegistry();
    }

    final EntryTable getSecondTable() {
        return this.secondTable.getValue();
    }

    final EntryTable getThirdTable() {
        return this.thirdTable.getValue();
    }

    /**
     * Like the other descriptor getters, this builds the seventh table first if needed; the second
     * through fifth tables have no public descriptor getter here.
     */
    public final Guid getSeventhTableDescriptor() {
        return this.getSeventhTable().getRegistry();
    }

    /**
     * Returns the instance made during class initialization; nothing is created per call.
     */
    static TableRegistry getInstance() {
        return instance;
    }

    final EntryTable getFifthTable() {
        return this.fifthTable.getValue();
    }

    final EntryTable getSixthTable() {
        return this.sixthTable.getValue();
    }

    public final Guid getSixthTableDescriptor() {
        return this.getSixthTable().getRegistry();
    }

    final EntryTable getSeventhTable() {
        return this.seventhTable.getValue();
    }

    /**
     * Builds a new Guid on every call and stores nothing, unlike the descriptor getters, which
     * read a Guid from a table.
     */
    public final Guid createDescriptor() {
        return new Guid(StringDecoder2.decode(new byte[]{}));
    }

    final EntryTable getEighthTable() {
        return this.eighthTable.getValue();
    }

    public final Guid getEighthTableDescriptor() {
        return this.getEighthTable().getRegistry();
    }

    /**
     * Gets its entries from TagDescriptorTable instead of listing them inline. The entries are
     * indexed before the table is wrapped, so entriesById already holds them by the time the
     * EntryTable exists.
     */
    private EntryTable buildFirstTable() {
        ItemCollection entries = new ItemCollection();
        TagDescriptorTable.populateDescriptors(entries);
        this.addEntries(entries);
        // The ListAdapter wraps the same collection that was just indexed, so the table and
        // entriesById refer to the same ValueSpec objects.
        return new EntryTable(255852544, new Guid(StringDecoder2.decode(new byte[]{})), new ListAdapter(entries));
    }

    /**
     * Lists 35 entries inline whose third constructor argument covers 222298112 to 222298146 with
     * no gaps. The first entry listed is 222298121; after it the list continues from 222298112 in
     * order.
     */
    private EntryTable buildSecondTable() {
        ItemCollection entries = new ItemCollection();
        // All four arguments go to ValueSpec unchanged. Pairs repeat across the tables, such as 17
        // with 4, 4 with 2, 1 with 512, 25 with 16 and 0 with 0.
        entries.addItem(new ValueSpec(17, 4, 222298121, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 222298112, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 222298113, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 222298114, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 222298115, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 222298116, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 222298117, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 222298118, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 222298119, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(20, 0, 222298120, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 222298122, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 222298123, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 222298124, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 222298125, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 222298126, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 222298127, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 222298128, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 222298129, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 222298130, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 222298131, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 222298132, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 222298133, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 222298134, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 222298135, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 222298136, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 222298137, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 222298138, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 222298139, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 222298140, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 222298141, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 104, 222298142, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(20, 0, 222298143, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 222298144, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 222298145, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 222298146, StringDecoder2.decode(new byte[]{})));
        // Indexing happens only after all 35 entries are added, so the map never holds part of
        // this table unless addEntries itself fails partway through.
        this.addEntries(entries);
        // The first EntryTable argument, 222298112, is equal to the lowest third argument among
        // this table's entries.
        return new EntryTable(222298112, new Guid(StringDecoder2.decode(new byte[]{})), new ListAdapter(entries));
    }

    /**
     * Lists 28 entries whose third arguments run from 239075328 to 239075355 in order. The table's
     * first argument, 239075328, is again the lowest of these.
     */
    private EntryTable buildThirdTable() {
        ItemCollection entries = new ItemCollection();
        entries.addItem(new ValueSpec(17, 4, 239075328, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 239075329, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 239075330, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 239075331, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 239075332, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 239075333, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 239075334, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(19, 2, 239075335, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 239075336, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(6, 4, 239075337, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(19, 2, 239075338, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 239075339, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 239075340, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 239075341, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 239075342, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 239075343, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 239075344, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 239075345, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 239075346, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 239075347, StringDecoder2.decode(new byte[]{})));
        // This is the only entry in this table with 1 as the first argument and 0 as the second;
        // the other entries with 1 have 512.
        entries.addItem(new ValueSpec(1, 0, 239075348, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 239075349, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 239075350, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 239075351, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(20, 0, 239075352, StringDecoder2.decode(new byte[]{})));
        // The last three entries pass null as the final ValueSpec argument instead of a decoded
        // string, so anything that reads that value must handle null.
        entries.addItem(new ValueSpec(4, 2, 239075353, null));
        entries.addItem(new ValueSpec(4, 2, 239075354, null));
        entries.addItem(new ValueSpec(4, 2, 239075355, null));
        // Like every builder, this indexes the entries before constructing the EntryTable, keeping
        // the order collection, map, then wrapper.
        this.addEntries(entries);
        return new EntryTable(239075328, new Guid(StringDecoder2.decode(new byte[]{})), new ListAdapter(entries));
    }

    /**
     * The largest inline table: 79 entries with third arguments from 440401920 to 440401998 in
     * order. Entries with a null final argument are mixed in among those with decoded strings
     * rather than grouped at the end.
     */
    private EntryTable buildFourthTable() {
        ItemCollection entries = new ItemCollection();
        entries.addItem(new ValueSpec(17, 4, 440401920, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 440401921, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 440401922, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 440401923, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 440401924, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 440401925, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 440401926, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 440401927, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 440401928, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 440401929, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 440401930, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 440401931, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 440401932, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 440401933, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 440401934, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 440401935, StringDecoder2.decode(new byte[]{})));
        // Ten entries in a row, 440401936 to 440401945, share the pair 2 and 4; another run of six
        // with the same pair ends the table.
        entries.addItem(new ValueSpec(2, 4, 440401936, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401937, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401938, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401939, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401940, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401941, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401942, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401943, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401944, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401945, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(7, 8, 440401946, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(7, 8, 440401947, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(7, 8, 440401948, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(16, 8, 440401949, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(19, 2, 440401950, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(16, 8, 440401951, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(19, 2, 440401952, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(16, 8, 440401953, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(19, 2, 440401954, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 2, 440401955, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 440401956, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 440401957, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 440401958, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 440401959, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 440401960, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 440401961, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 440401962, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 440401963, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 440401964, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 440401965, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 440401966, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 440401967, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 440401968, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 440401969, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 440401970, StringDecoder2.decode(new byte[]{})));
        // This is the only entry here pairing 0 with 4; the other entries with 0 as the first
        // argument have 0 as the second.
        entries.addItem(new ValueSpec(0, 4, 440401971, StringDecoder2.decode(new byte[]{})));
        // From here to 440401983 every entry passes null as its final argument, followed by a mix
        // of decoded strings and nulls up to 440401991.
        entries.addItem(new ValueSpec(19, 2, 440401972, null));
        entries.addItem(new ValueSpec(2, 4, 440401973, null));
        entries.addItem(new ValueSpec(2, 4, 440401974, null));
        entries.addItem(new ValueSpec(7, 8, 440401975, null));
        entries.addItem(new ValueSpec(16, 8, 440401976, null));
        entries.addItem(new ValueSpec(19, 2, 440401977, null));
        entries.addItem(new ValueSpec(25, 16, 440401978, null));
        entries.addItem(new ValueSpec(1, 512, 440401979, null));
        entries.addItem(new ValueSpec(2, 4, 440401980, null));
        entries.addItem(new ValueSpec(25, 16, 440401981, null));
        entries.addItem(new ValueSpec(1, 512, 440401982, null));
        entries.addItem(new ValueSpec(1, 512, 440401983, null));
        entries.addItem(new ValueSpec(4, 2, 440401984, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 440401985, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 440401986, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 440401987, null));
        entries.addItem(new ValueSpec(4, 2, 440401988, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 440401989, null));
        entries.addItem(new ValueSpec(0, 0, 440401990, null));
        entries.addItem(new ValueSpec(0, 0, 440401991, null));
        entries.addItem(new ValueSpec(4, 2, 440401992, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401993, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401994, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401995, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401996, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401997, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(2, 4, 440401998, StringDecoder2.decode(new byte[]{})));
        this.addEntries(entries);
        // The first argument, 440401920, is the lowest third argument of the 79 entries above.
        return new EntryTable(440401920, new Guid(StringDecoder2.decode(new byte[]{})), new ListAdapter(entries));
    }

    /**
     * Lists 31 entries whose third arguments run from 373293056 to 373293086 in order, with null
     * final arguments at 373293073, 373293077, 373293082 and 373293085.
     */
    private EntryTable buildFifthTable() {
        ItemCollection entries = new ItemCollection();
        entries.addItem(new ValueSpec(17, 4, 373293056, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 373293057, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 373293058, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 373293059, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 373293060, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 373293061, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 373293062, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 373293063, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 373293064, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 373293065, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 373293066, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(19, 2, 373293067, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 373293068, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 373293069, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 373293070, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 512, 373293071, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 373293072, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(0, 0, 373293073, null));
        entries.addItem(new ValueSpec(4, 2, 373293074, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 373293075, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 373293076, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(19, 2, 373293077, null));
        entries.addItem(new ValueSpec(0, 0, 373293078, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(5, 8, 373293079, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(20, 0, 373293080, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(25, 16, 373293081, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(17, 4, 373293082, null));
        // This entry and the next are the only ones in the inline tables whose second argument is
        // 65532 rather than a small value such as 0, 2, 4, 8, 16 or 512.
        entries.addItem(new ValueSpec(1, 65532, 373293083, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(1, 65532, 373293084, StringDecoder2.decode(new byte[]{})));
        entries.addItem(new ValueSpec(4, 2, 373293085, null));
        entries.addItem(new ValueSpec(1, 512, 373293086, StringDecoder2.decode(new byte[]{})));
        this.addEntries(entries);
        // The first argument, 373293056, is the lowest third argument in this table, the same
        // pattern as the other inline tables.
        return new EntryTable(373293056, new Guid(StringDecoder2.decode(new byte[]{})), new ListAdapter(entries));
    }

    /**
     * Like the first table, the entries come from a helper class, here
     * EntryDescriptorTable.populate, and are indexed before the table is wrapped.
     */
    private EntryTable buildSixthTable() {
        ItemCollection entries = new ItemCollection();
        EntryDescriptorTable.populate(entries);
        this.addEntries(entries);
        // Because the entries are not listed here, whether 37748736 relates to their ids the way
        // the inline tables' first arguments do cannot be checked from this builder.
        return new EntryTable(37748736, new Guid(StringDecoder2.decode(new byte[]{})), new ListAdapter(entries));
    }

    /**
     * Gets its entries from DescriptorTable.populate; building this table is also what
     * getSeventhTableDescriptor sets off.
     */
    private EntryTable buildSeventhTable() {
        ItemCollection entries = new ItemCollection();
        DescriptorTable.populate(entries);
        this.addEntries(entries);
        return new EntryTable(205520896, new Guid(StringDecoder2.decode(new byte[]{})), new ListAdapter(entries));
    }

    /**
     * Gets its entries from PropertyRegistry2.addAllDefinitions. Like every other builder, it adds
     * them to the shared map under the same lock.
     */
    private EntryTable buildEighthTable() {
        ItemCollection entries = new ItemCollection();
        PropertyRegistry2.addAllDefinitions(entries);
        this.addEntries(entries);
        // Completes the eighth table, which getEighthTable and getEighthTableDescriptor reach
        // through eighthTable.
        return new EntryTable(188743680, new Guid(StringDecoder2.decode(new byte[]{})), new ListAdapter(entries));
    }
}
