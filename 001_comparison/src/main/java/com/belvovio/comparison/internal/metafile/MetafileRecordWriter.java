/*
 * Writes a chosen set of numbered records through a WriteContext2 helper. The constructor fixes
 * three things: the helper, a ContextFactory whose getSupportedRecords() supplies the numbers to
 * write, and whether numbers already present in the ImageOptions passed later should be skipped.
 * writeRecords asks the filter for a fresh iterator on each call and walks it in iterator order.
 * It unboxes each item to an int, optionally drops it, and maps it through a switch to the builder
 * method carrying the same number. The iterator is disposed whether the walk ends normally or
 * fails.
 */
package com.belvovio.comparison.internal.metafile;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.writing.WriteContext2;
import com.belvovio.comparison.internal.filtering.ContextFactory;
import com.belvovio.comparison.internal.filtering.DefaultContextFactory;
import com.belvovio.comparison.internal.imaging.ImageOptions;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * The writer for the metafile record.
 */
public class MetafileRecordWriter {
    /**
     * Destination of every write; set once in the constructor and never null, because a null
     * argument throws before this field is assigned.
     */
    private WriteContext2 builder;
    /**
     * Supplies the record numbers; never null, since a null filter argument is replaced by a
     * DefaultContextFactory, so writeRecords can call it without a check.
     */
    private ContextFactory recordFilter;
    /**
     * When true, writeRecords omits any number that the ImageOptions argument reports through
     * containsRecord; when false, every supplied number that has a matching case is written.
     */
    private boolean skipSupported;

    /**
     * Initializes a new instance of the {@code MetafileRecordWriter} class.
     *
     * @param builder      A helper to write metafile record data.
     * @param filter       A filter selector.
     * @param skipSupported If set to {@code true} skip already supported records.
     */
    public MetafileRecordWriter(WriteContext2 builder, ContextFactory filter, boolean skipSupported) {
        //
        // Initialize.
        //
        this.skipSupported = true;

        //
        // Parameters validation.
        //
        if (builder == null) {
            // Thrown with the parameter name, so construction fails outright and no writer without
            // a builder can be obtained.
            throw new ArgumentNullException2("builder");
        }

        // The caller's flag replaces the provisional true assigned above, so after construction
        // the field always equals the argument.
        this.skipSupported = skipSupported;
        // The writer only calls write methods on it and never replaces or disposes it, so its
        // lifetime stays with the caller.
        this.builder = builder;

        //
        // Set default filter.
        //
        this.recordFilter = filter != null ? filter : new DefaultContextFactory();
    }

    /**
     * Writes the file records to the image.
     *
     * @param imageOptions The image options.
     */
    public final void writeRecords(ImageOptions imageOptions) {
        //
        // Parameters validation.
        //
        if (imageOptions == null) {
            // Checked before the iterator is fetched, so a null argument writes nothing and leaves
            // no iterator to dispose.
            throw new ArgumentNullException2("imageOptions");
        }

        //
        // Enumerate only the supported records to be written.
        //
        Iterator records = this.recordFilter.getSupportedRecords().getIterator();
        // The try block makes the finally clause run even if a builder write throws partway
        // through; records already written stay written while the iterator is still released.
        try {
            // Records are written in whatever order the filter's iterator yields them; an empty
            // collection writes nothing and returns normally.
            while (records.hasNext()) {
                // Items arrive as plain objects and are unboxed to int for the switch. A number
                // that appears twice in the collection is looked up and written once per
                // occurrence, since nothing here tracks what was already written.
                int record = TypeChecks.unbox(records.next(), int.class).intValue();
                //
                // Check the supported records to be ignored.
                //
                if (skipSupported && imageOptions.containsRecord(record)) {
                    // Example: with skipSupported true and options containing 256, iterating over
                    // 254, 256, 999 calls writeRecord254, skips 256 here, and lets 999 pass
                    // through the switch because no case matches it.
                    continue;
                }

                //
                // Write the supported record.
                //
                switch (record) {
                    // Each case calls the builder method whose name carries the same number. The
                    // switch has no default, so any number without a case, for example 260, is
                    // passed over without error or output.
                    case 254:
                        builder.writeRecord254();
                        break;

                    case 255:
                        builder.writeRecord255();
                        break;

                    case 256:
                        builder.writeRecord256();
                        break;

                    case 257:
                        builder.writeRecord257();
                        break;

                    case 258:
                        builder.writeRecord258();
                        break;

                    case 259:
                        builder.writeRecord259();
                        break;

                    case 262:
                        builder.writeRecord262();
                        break;

                    case 263:
                        builder.writeRecord263();
                        break;

                    case 264:
                        builder.writeRecord264();
                        break;

                    case 265:
                        builder.writeRecord265();
                        break;

                    case 266:
                        builder.writeRecord266();
                        break;

                    case 269:
                        builder.writeRecord269();
                        break;

                    case 270:
                        builder.writeRecord270();
                        break;

                    case 271:
                        builder.writeRecord271();
                        break;

                    case 272:
                        builder.writeRecord272();
                        break;

                    case 273:
                        builder.writeRecord273();
                        break;

                    case 274:
                        builder.writeRecord274();
                        break;

                    case 277:
                        builder.writeRecord277();
                        break;

                    case 278:
                        builder.writeRecord278();
                        break;

                    case 279:
                        builder.writeRecord279();
                        break;

                    case 280:
                        builder.writeRecord280();
                        break;

                    case 281:
                        builder.writeRecord281();
                        break;

                    case 282:
                        builder.writeRecord282();
                        break;

                    case 283:
                        builder.writeRecord283();
                        break;

                    case 284:
                        builder.writeRecord284();
                        break;

                    case 285:
                        builder.writeRecord285();
                        break;

                    case 286:
                        builder.writeRecord286();
                        break;

                    case 287:
                        builder.writeRecord287();
                        break;

                    case 288:
                        builder.writeRecord288();
                        break;

                    case 289:
                        builder.writeRecord289();
                        break;

                    case 290:
                        builder.writeRecord290();
                        break;

                    case 291:
                        builder.writeRecord291();
                        break;

                    case 292:
                        builder.writeRecord292();
                        break;

                    case 293:
                        builder.writeRecord293();
                        break;

                    case 296:
                        builder.writeRecord296();
                        break;

                    case 297:
                        builder.writeRecord297();
                        break;

                    case 300:
                        builder.writeRecord300();
                        break;

                    case 301:
                        builder.writeRecord301();
                        break;

                    case 305:
                        builder.writeRecord305();
                        break;

                    case 306:
                        builder.writeRecord306();
                        break;

                    case 315:
                        builder.writeRecord315();
                        break;

                    case 316:
                        builder.writeRecord316();
                        break;

                    case 317:
                        builder.writeRecord317();
                        break;

                    case 318:
                        builder.writeRecord318();
                        break;

                    case 319:
                        builder.writeRecord319();
                        break;

                    case 320:
                        builder.writeRecord320();
                        break;

                    case 321:
                        builder.writeRecord321();
                        break;

                    case 322:
                        builder.writeRecord322();
                        break;

                    case 323:
                        builder.writeRecord323();
                        break;

                    case 324:
                        builder.writeRecord324();
                        break;

                    case 325:
                        builder.writeRecord325();
                        break;

                    case 326:
                        builder.writeRecord326();
                        break;

                    case 327:
                        builder.writeRecord327();
                        break;

                    case 328:
                        builder.writeRecord328();
                        break;

                    case 330:
                        builder.writeRecord330();
                        break;

                    case 332:
                        builder.writeRecord332();
                        break;

                    case 333:
                        builder.writeRecord333();
                        break;

                    case 334:
                        builder.writeRecord334();
                        break;

                    case 336:
                        builder.writeRecord336();
                        break;

                    case 337:
                        builder.writeRecord337();
                        break;

                    case 338:
                        builder.writeRecord338();
                        break;

                    case 339:
                        builder.writeRecord339();
                        break;

                    case 340:
                        builder.writeRecord340();
                        break;

                    case 341:
                        builder.writeRecord341();
                        break;

                    case 342:
                        builder.writeRecord342();
                        break;

                    case 343:
                        builder.writeRecord343();
                        break;

                    case 344:
                        builder.writeRecord344();
                        break;

                    case 345:
                        builder.writeRecord345();
                        break;

                    case 346:
                        builder.writeRecord346();
                        break;

                    case 347:
                        builder.writeRecord347();
                        break;

                    case 351:
                        builder.writeRecord351();
                        break;

                    // The cases form runs with gaps: 254 up to 351, then 512 to 532, then 700 and
                    // a few larger values. Adding a record number requires both a case here and a
                    // matching method on WriteContext2, otherwise the filter can list it but it is
                    // never written.
                    case 512:
                        builder.writeRecord512();
                        break;

                    case 513:
                        builder.writeRecord513();
                        break;

                    case 514:
                        builder.writeRecord514();
                        break;

                    case 515:
                        builder.writeRecord515();
                        break;

                    case 517:
                        builder.writeRecord517();
                        break;

                    case 518:
                        builder.writeRecord518();
                        break;

                    case 519:
                        builder.writeRecord519();
                        break;

                    case 520:
                        builder.writeRecord520();
                        break;

                    case 521:
                        builder.writeRecord521();
                        break;

                    case 529:
                        builder.writeRecord529();
                        break;

                    case 530:
                        builder.writeRecord530();
                        break;

                    case 531:
                        builder.writeRecord531();
                        break;

                    case 532:
                        builder.writeRecord532();
                        break;

                    case 700:
                        builder.writeRecord700();
                        break;

                    // The largest values still fit an int switch unchanged and reach the builder
                    // exactly like the small ones, with no range check beyond the case match.
                    case 32781:
                        builder.writeRecord32781();
                        break;

                    case 32953:
                        builder.writeRecord32953();
                        break;

                    case 33432:
                        builder.writeRecord33432();
                        break;

                    case 34665:
                        builder.writeRecord34665();
                        break;

                    case 34675:
                        builder.writeRecord34675();
                        break;

                }
            }
        } finally {
            // Runs whether the loop ends normally or by an exception. Iterators that are not
            // Disposable are left as they are, so the filter's collection decides whether any
            // cleanup is needed.
            if (TypeChecks.isAssignable(records, Disposable.class)) {
                ((Disposable) records).dispose();
            }
        }
    }
}
