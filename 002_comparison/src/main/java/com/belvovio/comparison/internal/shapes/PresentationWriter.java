/*
 * Turns an in-memory presentation model into a tree of binary records and writes that tree to a
 * stream. save applies the options, then writeCoreParts builds the tree in a fixed order: document
 * atoms, notes master, masters with their layouts, slides with notes, custom data, tags, header
 * and footer, hyperlinks, slide ids, default master, property-set streams, fonts and encryption.
 * The tree is then handed to a writer, optionally encrypted, and the stream is passed to that
 * writer. Every step reads the source model through context.cRI() and appends records under
 * context.dmI(), so the field context is the only state the methods share. Shapes are written
 * recursively: writeDrawing opens a drawing for one slide, writeShapeGroup walks nested groups,
 * and writeShape fills each shape's atom, properties, anchor, placeholder and text.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.a.a.b;
import com.belvovio.comparison.internal.c.a.s.b.b.c;
import com.belvovio.comparison.internal.c.a.s.b.c.d.f;
import com.belvovio.comparison.internal.c.a.s.b.c.d.i;
import com.belvovio.comparison.internal.spreadsheet.model.awl;
import com.belvovio.comparison.internal.spreadsheet.model.ayH;
import com.belvovio.comparison.internal.bidi2.h;
import com.belvovio.comparison.internal.ppt.records.d;
import com.belvovio.comparison.internal.ppt.records.j;
import com.belvovio.comparison.internal.c.a.s.j.k;

import java.util.Iterator;

/**
 * All mutable state lives in context. The write steps append to the record tree it holds and none
 * of them clears that tree first, so each step sees what the earlier steps added.
 */
class PresentationWriter {

    /**
     * Built once in the constructor from the given presentation and a fresh dA object. Every write
     * method reads the model and writes records through it. Several steps leave data in it for
     * later steps, such as the layout ids that writeLayoutSlide stores and writeSlide reads back.
     */
    private final vK context;
    private boolean writing = false;

    /**
     * Only prepares the context; no record is built until save runs.
     */
    public PresentationWriter(kn presentation) {
        context = new vK(new com.belvovio.comparison.internal.c.a.s.i.dA(), presentation);
    }

    /**
     * Order matters here. Options are applied before any record is built, writeCoreParts then
     * builds the whole tree, the tree is handed to the writer k, and only afterwards is encryption
     * applied to that writer. An encrypted presentation without a password never reaches the
     * encryption call, because writeEncryption, the last step of writeCoreParts, throws first.
     */
    public void save(i stream, hk options) {
        writing = true;
        // Options go into the context before any record exists, since every write step below reads
        // from that same context.
        context.a(options);
        writeCoreParts();
        k writer = new k();
        context.dmI().a(writer);
        // Checked again here, after the tree is complete. By now writeEncryption has registered
        // the password object and inserted context.dfL() into context.dmI().eHA().ddl(). The
        // writer and context.dfL() then go to dB.a together with the same password.
        if (context.cRI().cWp().isEncrypted()) {
            com.belvovio.comparison.internal.c.a.s.i.dB.a(writer, context.dfL(), context.dmI().eHA().eHw(),
                    context.cRI().cWp().getEncryptionPassword());
        }
        writer.b(stream);
    }

    /**
     * Builds both property-set streams from the document properties and attaches each one that
     * came out non-null: the summary bytes through do__3 and the document-summary bytes through
     * if__3 on context.dmI().
     */
    private void writeSummaryInfo() {
        ei documentProperties = context.cRI().cWA();
        ((bb) documentProperties).d(com.belvovio.comparison.internal.c.a.s.b.c.k_2.dvQ().dvU());
        // Ka receives both freshly built streams, document summary first and summary second,
        // before fillDocumentProperties pushes any user value into it.
        Ka propertyWriter = new Ka(buildDocumentSummaryInfo(), buildSummaryInfo());
        // The two one-slot arrays act as out-parameters, letting the static fillDocumentProperties
        // hand back two byte arrays at once. Either slot may come back null.
        byte[][] summStream = {null};
        byte[][] docStream = {null};
        fillDocumentProperties(documentProperties, propertyWriter, summStream, docStream);
        byte[] summaryInfo = summStream[0];
        byte[] documentSummary = docStream[0];
        // A null slot means Ka produced nothing for that stream, because eLe() or eLd() was null.
        // That stream is then simply not attached.
        if (summaryInfo != null) {
            context.dmI().do__3(summaryInfo);
        }
        if (documentSummary != null) {
            context.dmI().if__3(documentSummary);
        }
    }

    /**
     * Static, so it needs only the properties object, a Ka and the two out slots. It pushes every
     * built-in property and then each custom property into Ka, and finally reads the two
     * serialized streams back. Precondition: documentProperties must be a bb, since several values
     * are read through that cast.
     */
    static void fillDocumentProperties(ei documentProperties, Ka propertyWriter, byte[][] summStream,
            byte[][] docStream) {
        // The slots are reset first, so a caller that reuses its arrays gets null, rather than
        // bytes from an earlier call, when Ka yields nothing.
        summStream[0] = null;
        docStream[0] = null;
        ((bb) documentProperties).d(com.belvovio.comparison.internal.c.a.s.b.c.k_2.dvQ().dvU());
        // Built-in values are passed one setter per property, straight from the getters with no
        // null or empty check, so whatever the model holds is what Ka receives.
        propertyWriter.for__2(documentProperties.getAuthor());
        propertyWriter.char_(documentProperties.getCategory());
        propertyWriter.new__2(documentProperties.getComments());
        propertyWriter.case_(documentProperties.getCompany());
        // cSv, cSx and cSw here, and cSu below, are not plain getters: they are read through the
        // bb cast and converted with dvU() or dwk() before being passed on.
        propertyWriter.w(((bb) documentProperties).cSv().dvU());
        propertyWriter.int__2(documentProperties.getKeywords());
        propertyWriter.b(((bb) documentProperties).cSx().dvU());
        propertyWriter.try__2(documentProperties.getLastSavedBy());
        propertyWriter.c(((bb) documentProperties).cSw().dvU());
        propertyWriter.byte_(documentProperties.getManager());
        propertyWriter.else_(documentProperties.getNameOfApplication());
        propertyWriter.do__4(documentProperties.getRevisionNumber());
        propertyWriter.if__3(documentProperties.getSubject());
        propertyWriter.goto__2(documentProperties.getApplicationTemplate());
        propertyWriter.do__3(documentProperties.getTitle());
        propertyWriter.a(((bb) documentProperties).cSu().dwk());
        propertyWriter.long__2(documentProperties.getHyperlinkBase());

        // Custom properties are visited by index from 0 to getCountOfCustomProperties() - 1. Each
        // is re-read by name through bb.se, so the name returned for an index is the key used for
        // both the lookup and the write.
        for (int index = 0; index < documentProperties.getCountOfCustomProperties(); index++) {
            String key = documentProperties.getCustomPropertyName(index);
            com.belvovio.comparison.internal.bidi2.H value = ((bb) documentProperties).se(key);

            // The checks run in a fixed order (Boolean, Integer, k_2, String, Float, Double), and
            // the first match decides which Ka method is called. A value matching none of the six
            // checks is skipped without error, so it does not appear in the output.
            if (value.for__2(Boolean.class)) {
                propertyWriter.do__11(key, (Boolean) value.if__2());
            } else if (value.for__2(Integer.class)) {
                propertyWriter.do__10(key, (Integer) value.if__2());
            } else if (value.for__2(com.belvovio.comparison.internal.c.a.s.b.c.k_2.class)) {
                propertyWriter.a(key, ((com.belvovio.comparison.internal.c.a.s.b.c.k_2) value.if__2()).dvU());
            } else if (value.for__2(String.class)) {
                propertyWriter.do__14(key, (String) value.if__2());
            } else if (value.for__2(Float.class)) {
                propertyWriter.do__12(key, (Float) value.if__2());
            } else if (value.for__2(Double.class)) {
                propertyWriter.do__13(key, (Double) value.if__2());
            }
        }

        // eLe() fills the summary slot and eLd() fills the document-summary slot. Each is
        // converted with do__2() only when present.
        if (propertyWriter.eLe() != null) {
            summStream[0] = propertyWriter.eLe().do__2();
        }

        if (propertyWriter.eLd() != null) {
            docStream[0] = propertyWriter.eLd().do__2();
        }
    }

    /**
     * Builds one property-set stream in memory: a fixed header, a single section whose offset
     * points just past the header, and then the serialized property set. The returned t wraps that
     * same buffer, rewound to position 0.
     */
    private com.belvovio.comparison.internal.c.a.s.g.t buildDocumentSummaryInfo() {
        f mem = new f();
        com.belvovio.comparison.internal.c.a.s.b.c.d.p writer = new com.belvovio.comparison.internal.c.a.s.b.c.d.p(mem);

        // The header fields are written in a fixed order before the section list. Their values are
        // constants that do not depend on the presentation.
        writer.do__8(c.int_(65534, 9)); // byte order
        writer.do__8(c.int_(0, 9)); // version
        writer.do__9(c.try_(131334, 9)); // system identifier
        writer.do__6(com.belvovio.comparison.internal.c.a.s.b.c.B.jFY.do__2()); // clsid

        // Exactly one section follows, identified by the GUID below and located by the offset
        // written next.
        writer.do__9(c.try_(1, 9)); // num of sections
        writer.do__6(new com.belvovio.comparison.internal.c.a.s.b.c.B("{d5cdd502-2e9c-101b-9397-08002b2cf9ae}").do__2()); // fmtid for section
        // The offset is the buffer's current position plus 4. The +4 accounts for the offset field
        // being written now, so the offset points at the byte where the property set data is
        // appended below.
        writer.do__9(c.try_(mem.getPosition() + 4L, 11));

        // A new property set starts with some default entries. Keys 0 and 2 are removed so they
        // are not emitted, and the remaining ids are then set explicitly by number.
        com.belvovio.comparison.internal.c.a.s.g.s propertySet = new com.belvovio.comparison.internal.c.a.s.g.s();
        propertySet.doe().removeItemByKey(c.try_(0, 9));
        propertySet.doe().removeItemByKey(c.try_(2, 9));
        // Every value set here is a constant except two. Id 4 comes from
        // context.dmI().eHA().do__3(), and id 24 below depends on the footer state.
        propertySet.doe().set_Item(1L, new com.belvovio.comparison.internal.bidi2.G((short) 1251));
        propertySet.doe().set_Item(3L, new com.belvovio.comparison.internal.bidi2.G("Экран", false));
        propertySet.doe().set_Item(4L, new com.belvovio.comparison.internal.bidi2.G(context.dmI().eHA().do__3()));
        propertySet.doe().set_Item(6L, new com.belvovio.comparison.internal.bidi2.G(0));
        propertySet.doe().set_Item(7L, new com.belvovio.comparison.internal.bidi2.G(1));
        propertySet.doe().set_Item(8L, new com.belvovio.comparison.internal.bidi2.G(0));
        propertySet.doe().set_Item(9L, new com.belvovio.comparison.internal.bidi2.G(0));
        propertySet.doe().set_Item(10L, new com.belvovio.comparison.internal.bidi2.G(0));
        propertySet.doe().set_Item(11L, new com.belvovio.comparison.internal.bidi2.G(false));
        propertySet.doe().set_Item(15L, new com.belvovio.comparison.internal.bidi2.G("Example Corp", false));
        propertySet.doe().set_Item(16L, new com.belvovio.comparison.internal.bidi2.G(false));
        propertySet.doe().set_Item(19L, new com.belvovio.comparison.internal.bidi2.G(false));
        propertySet.doe().set_Item(22L, new com.belvovio.comparison.internal.bidi2.G(false));
        propertySet.doe().set_Item(23L, new com.belvovio.comparison.internal.bidi2.G(727464));

        // Id 24 is written only when hasPlaceholderFooter() is true and exactly one source exists:
        // picture bytes from cZg().double_() or a value from cZh().a(). With both sources present
        // O is thrown; with neither, id 24 stays unset.
        if (hasPlaceholderFooter() && (context.cRI().cZg().double_() != null || context.cRI().cZh().a() != null)) {
            if (context.cRI().cZg().double_() != null && context.cRI().cZh().a() != null) {
                throw new com.belvovio.comparison.internal.c.a.s.b.c.O();
            }

            // Picture bytes are not stored raw. buildPictureStream prefixes them with three length
            // and type values, and the result is stored with the type argument 65.
            if (context.cRI().cZg().double_() != null) {
                propertySet.doe().set_Item(c.try_(24L, 10),
                        new com.belvovio.comparison.internal.bidi2.G(65, buildPictureStream()));
            } else if (context.cRI().cZh().a() != null) {
                propertySet.doe().set_Item(c.try_(24L, 10),
                        new com.belvovio.comparison.internal.bidi2.G(context.cRI().cZh().a()));
            }
        }

        // The serialized property set is appended right after the header, at the offset computed
        // above.
        writer.do__6(propertySet.try_()); // property set data

        // The buffer is rewound to 0 before t is built over it, so the stream is read from its
        // first header byte. writer.if__2() is called only after t has been constructed.
        mem.setPosition(0L);
        com.belvovio.comparison.internal.c.a.s.g.t stream = new com.belvovio.comparison.internal.c.a.s.g.t(mem);
        writer.if__2();
        return stream;
    }

    /**
     * Prefixes the picture bytes from cZg().double_() with three values: the total length (data
     * length + 8), the data length, and the fixed type 8. For a 100-byte picture the prefix holds
     * 108, 100 and 8, followed by the 100 bytes. It is only called from the branch where double_()
     * is non-null.
     */
    private byte[] buildPictureStream() {
        f mem = new f();
        // Two nested try/finally blocks dispose the writer before the buffer. The bytes are copied
        // out with mem.int_() between the two steps, after the writer is done but before mem is
        // disposed.
        try {
            com.belvovio.comparison.internal.c.a.s.b.c.d.p writer = new com.belvovio.comparison.internal.c.a.s.b.c.d.p(mem);
            try {
                // double_() is read twice here and once more when the bytes are written. It must
                // return the same array each time for the lengths to match the data.
                int len = context.cRI().cZg().double_().length + 8;
                int dataLength = context.cRI().cZg().double_().length;
                int clipboardType = 8;
                writer.do__6(com.belvovio.comparison.internal.c.a.s.b.c.b_2.if__3(len));
                writer.do__6(com.belvovio.comparison.internal.c.a.s.b.c.b_2.if__3(dataLength));
                writer.do__6(com.belvovio.comparison.internal.c.a.s.b.c.b_2.if__3(clipboardType));
                writer.do__6(context.cRI().cZg().double_());
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
            return mem.int_();
        } finally {
            if (mem != null) {
                mem.dispose();
            }
        }
    }

    /**
     * Same layout as buildDocumentSummaryInfo, with a different section GUID and a different fixed
     * set of properties. Here only key 0 is removed from the defaults.
     */
    private com.belvovio.comparison.internal.c.a.s.g.t buildSummaryInfo() {
        f mem = new f();
        com.belvovio.comparison.internal.c.a.s.b.c.d.p writer = new com.belvovio.comparison.internal.c.a.s.b.c.d.p(mem);

        writer.do__8(c.int_(65534, 9)); // byte order
        writer.do__8(c.int_(0, 9)); // version
        writer.do__9(c.try_(131334, 9)); // system identifier
        writer.do__6(com.belvovio.comparison.internal.c.a.s.b.c.B.jFY.do__2()); // clsid

        writer.do__9(c.try_(1, 9)); // num of sections
        writer.do__6(new com.belvovio.comparison.internal.c.a.s.b.c.B("{f29f85e0-4ff9-1068-ab91-08002b27b3d9}").do__2()); // fmtid for section
        // As in the document summary stream, the +4 skips the offset field itself, so the property
        // set data starts right after it.
        writer.do__9(c.try_(mem.getPosition() + 4L, 11));

        com.belvovio.comparison.internal.c.a.s.g.s propertySet = new com.belvovio.comparison.internal.c.a.s.g.s();
        propertySet.doe().removeItemByKey(c.try_(0, 9));
        // Id 1 is built here from c.for__3(Integer.valueOf(1251), 9), whereas the document summary
        // stream passes a short of the same number.
        propertySet.doe().set_Item(1L, new com.belvovio.comparison.internal.bidi2.G(c.for__3(Integer.valueOf(1251), 9)));
        propertySet.doe().set_Item(2L, new com.belvovio.comparison.internal.bidi2.G("Slide 1", false));
        propertySet.doe().set_Item(4L, new com.belvovio.comparison.internal.bidi2.G("Aspose.Slides", false));
        propertySet.doe().set_Item(8L, new com.belvovio.comparison.internal.bidi2.G("Aspose.Slides", false));
        propertySet.doe().set_Item(9L, new com.belvovio.comparison.internal.bidi2.G("1", false));
        // Ids 10, 12 and 13 all take the same k_2.duO().dvU() value, read separately for each id.
        propertySet.doe().set_Item(10L,
                new com.belvovio.comparison.internal.bidi2.G(com.belvovio.comparison.internal.c.a.s.b.c.k_2.duO().dvU()));
        propertySet.doe().set_Item(12L,
                new com.belvovio.comparison.internal.bidi2.G(com.belvovio.comparison.internal.c.a.s.b.c.k_2.duO().dvU()));
        propertySet.doe().set_Item(13L,
                new com.belvovio.comparison.internal.bidi2.G(com.belvovio.comparison.internal.c.a.s.b.c.k_2.duO().dvU()));
        propertySet.doe().set_Item(15L, new com.belvovio.comparison.internal.bidi2.G(0));
        // None of the values in this set is read from the presentation model; all are constants or
        // the k_2.duO() value.
        propertySet.doe().set_Item(18L, new com.belvovio.comparison.internal.bidi2.G("Aspose.Slides Library", false));

        writer.do__6(propertySet.try_()); // property set data

        // Rewound before wrapping, exactly as in buildDocumentSummaryInfo.
        mem.setPosition(0L);
        com.belvovio.comparison.internal.c.a.s.g.t stream = new com.belvovio.comparison.internal.c.a.s.g.t(mem);
        writer.if__2();
        return stream;
    }

    /**
     * Runs the build steps in the order they depend on. The shared font state is cleared before
     * any step adds fonts. Masters and their layout slides register ids before slides look them
     * up. The fallback font is registered before the font table is written. Encryption comes last,
     * so its insertion point is counted against the final record list.
     */
    private void writeCoreParts() {
        // Empties Mz.b(context).del(), the collection that later steps fill and that writeFonts
        // turns into font entities. Without this, entries from before this save would be written
        // too.
        clearFontTable();
        writeDocumentAtoms();
        // Written before the masters, and only when at least one slide has notes.
        writeNotesMaster();
        writeMasters();
        // Must follow writeMasters: writeSlide reads layout ids from context.dfE(), which
        // writeLayoutSlide filled while each master was written.
        writeSlides();
        writeCustomData();
        writeDocumentTags();
        writeHeaderFooter();
        writeSlideHyperlinks();
        writeSlideIds();
        // Can register a fallback font in the shared font state, so it has to run before
        // writeFonts.
        writeDefaultMaster();
        writeSummaryInfo();
        writeFonts();
        writeFontFaces();
        // Runs last because it inserts a record at size - 2 of context.dmI().eHA().ddl(), leaving
        // exactly two records after it. Records added after it would land behind it and change
        // that.
        writeEncryption();
    }

    /**
     * Clears the collection returned by del() on the shared font state, so each save rebuilds its
     * font list from nothing.
     */
    private void clearFontTable() {
        Mz.b(context).del().clear();
    }

    /**
     * An encrypted presentation needs a password; otherwise iH is thrown with a message telling
     * the caller to load with the right password or remove the encryption. With a password, a j
     * object is registered, context.dfL() is numbered and inserted into the record list. Without
     * encryption, only eHx().new__2(0L) is set.
     */
    private void writeEncryption() {
        com.belvovio.comparison.internal.c.a.s.i.dz document = context.dmI().eHA();
        if (context.cRI().cWp().isEncrypted()) {
            if (context.cRI().cWp().getEncryptionPassword() == null) {
                throw new iH(com.belvovio.comparison.internal.c.a.s.b.c.ao.do__31(
                        "Presentation is encrypted but LoadOptions.Password is null. ",
                        "Load presentation with right password or remove presentation encryption."));
            }

            context.a(new j(context.cRI().cWp().getEncryptionPassword()));
            context.dfL().eDZ().mdk.mcn.if__2(false);
            // The new value is one more than document.byte_(): if byte_() returns 41, dfL() gets
            // 42. The value read back through else_() is then stored via eHx().new__2.
            context.dfL().do__2(c.try_(c.try_(document.byte_(), 10) + 1L, 10));
            document.eHx().new__2(context.dfL().else_());
            int size = document.ddl().size();
            // Inserting at size - 2 leaves exactly the last two records after it. With 10 records
            // it goes to index 8, and the former items 8 and 9 move to 9 and 10.
            document.ddl().insertItem(size - 2, context.dfL());
        } else {
            // A save without encryption still writes 0 to the same eHx() field that the encrypted
            // path fills from dfL().else_().
            context.dmI().eHA().eHx().new__2(0L);
        }
    }

    /**
     * Delegates entirely to disposeFontFaces.
     */
    private void writeFontFaces() {
        disposeFontFaces();
    }

    /**
     * For every bP in context.dmI().eHA().dcG(), passes each fu in its dfG() array to AA.a. It is
     * a single pass and collects no result.
     */
    private void disposeFontFaces() {
        Iterator iterator = context.dmI().eHA().dcG().cQn();
        try {
            while (iterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.s.i.fu[] layouts = ((com.belvovio.comparison.internal.c.a.s.i.bP) iterator.next())
                        .dfG();
                for (com.belvovio.comparison.internal.c.a.s.i.fu layout : layouts) {
                    AA.a(layout);
                }
            }
        } finally {
            // The iterator is disposed in finally, and only when it is an F. The same guard recurs
            // around most iterator loops in this class, so disposal also happens when a loop body
            // throws.
            if (c.if__2(iterator, com.belvovio.comparison.internal.c.a.s.b.c.F.class)) {
                ((com.belvovio.comparison.internal.c.a.s.b.c.F) iterator).dispose();
            }
        }
    }

    /**
     * Appends the closing document-level records after all slides: a du container, a gC record
     * with its values, the last view and view styles, and a k record with a fixed string. It also
     * registers a fallback font when no font collection exists yet.
     */
    private void writeDefaultMaster() {
        com.belvovio.comparison.internal.c.a.s.i.bm fontCollection = context.dmI().eHA().eHu().eEs().eEG();
        // writeFonts has not attached its new table yet, so this check sees whatever collection
        // eEG() already held. When that collection is null or empty, a fixed font is put at index
        // 0 of the shared font state, so writeFonts emits at least one entity.
        if (fontCollection == null || fontCollection.ddl().size() < 1) {
            Mz.b(context).a(0, new bC("Arial"));
        }

        com.belvovio.comparison.internal.c.a.s.i.du container = new com.belvovio.comparison.internal.c.a.s.i.du();
        context.dmI().eHA().ddl().addItem(container);

        com.belvovio.comparison.internal.c.a.s.i.gC viewInfo = new com.belvovio.comparison.internal.c.a.s.i.gC();
        context.dmI().eHA().ddl().addItem(viewInfo);
        // Starts from 1, 0 and 0. Only do__2 can change later, when the slide list is non-empty
        // and dcx() exists.
        viewInfo.for_(1L);
        viewInfo.new__2(0L);
        viewInfo.do__2(0L);

        iv viewProperties = context.cRI().cWG();
        viewInfo.if__3(ti.this_(viewProperties.getLastView()));
        com.belvovio.comparison.internal.c.a.s.i.eF slideViewStyles = context.dmI().eHA().eHu().eEw().eEf();
        // Slide and notes view styles are copied separately, each into the eHW() of its own eF
        // record.
        Ig.a(viewProperties.cXt(), slideViewStyles.eHW());
        com.belvovio.comparison.internal.c.a.s.i.eF notesViewStyles = context.dmI().eHA().eHu().eEw().eEg();
        Ig.a(viewProperties.cXu(), notesViewStyles.eHW());

        // With at least one slide and a non-null dcx() list, do__2 is overwritten with byte_() of
        // the list's first entry, replacing the 0 set above.
        if (context.cRI().cWq().size() > 0) {
            com.belvovio.comparison.internal.c.a.s.a.a.l customShows = context.dmI().eHA().eHu().eEz().eHR().dcx();
            if (customShows != null) {
                viewInfo.do__2(((com.belvovio.comparison.internal.c.a.s.i.ex) customShows.get_Item(0)).byte_());
            }
        }

        context.dmI().eHA().try_();
        context.dmI().eHA().eHx().if__2(0L);
        com.belvovio.comparison.internal.c.a.s.i.k shows = new com.belvovio.comparison.internal.c.a.s.i.k();
        shows.do__4("Aspose.Slides");
        // The k record gets a fixed string and goes to eHz(), not to the eHA() list used above.
        context.dmI().eHz().a(shows);
    }

    /**
     * Writes a background shape for the group only when the slide has a background whose type
     * isn't -1. Both paths call cE(false) exactly once, so whatever sequence cE follows advances
     * the same way whether or not a background is written.
     */
    private void writeBackground(mh container) {
        yD serializedSlide = container.dbw();
        cP slide = serializedSlide.cYe();
        if (slide.cNf() != null && slide.cNf().getType() != -1) {
            D background = (D) slide.cNf();
            ya shapeContext = new ya(background, container);
            com.belvovio.comparison.internal.c.a.s.i.cJ shapeContainer = shapeContext.dmP();

            com.belvovio.comparison.internal.c.a.s.i.cD shapeAtom = new com.belvovio.comparison.internal.c.a.s.i.cD();
            // Header value 1 is set before the atom is added. Of the flags set below, only goto__2
            // and long_ are true.
            shapeAtom.eHF().do__4((short) 1);
            shapeContainer.ddl().addItem(shapeAtom);
            shapeAtom.do__2(serializedSlide.cE(false));
            shapeAtom.do__4(false);
            shapeAtom.if__2(false);
            shapeAtom.for__4(false);
            shapeAtom.int_(false);
            shapeAtom.new__2(false);
            shapeAtom.try_(false);
            shapeAtom.byte_(false);
            shapeAtom.case_(false);
            shapeAtom.char_(false);
            shapeAtom.else__2(false);
            shapeAtom.goto__2(true);
            shapeAtom.long_(true);

            com.belvovio.comparison.internal.c.a.s.i.cA properties = new com.belvovio.comparison.internal.c.a.s.i.cA();
            shapeContainer.ddl().addItem(properties);
            // The fill is written from background.a(slide), with a null client-properties argument
            // and true as the flag. writeShape instead passes real client properties and false.
            Ln.a(background.a((I) slide), properties, null, true, context);

            // After the fill, a new ai record with double_ false is added, then an ay record with
            // char_ and const_ true.
            com.belvovio.comparison.internal.c.a.s.i.ai booleanFlags = new com.belvovio.comparison.internal.c.a.s.i.ai();
            properties.eGp().a(booleanFlags);
            booleanFlags.double_(false);

            com.belvovio.comparison.internal.c.a.s.i.ay scroll = new com.belvovio.comparison.internal.c.a.s.i.ay();
            properties.eGp().a(scroll);
            scroll.char_(true);
            scroll.const_(true);

            // Property 772 with value 9. This is the same id that writeGeometry uses when it
            // writes a shape's black-and-white mode.
            com.belvovio.comparison.internal.c.a.s.i.aB blackWhiteMode = new com.belvovio.comparison.internal.c.a.s.i.aB(772,
                    false, 9L);
            properties.eGp().a(blackWhiteMode);

            // case_() on the shape context is called before returning, as writeShape does for
            // every finished shape.
            shapeContext.case_();
            return;
        }
        serializedSlide.cE(false);
    }

    /**
     * Fills the document container in order: its document atom; then the environment's text style,
     * footer, text defaults and layout records; then group properties and a colour atom in the
     * drawing container; and finally a fresh info container. The nine-slot layout array created
     * here is stored in the context before any slot is filled.
     */
    private void writeDocumentAtoms() {
        kn presentation = context.cRI();
        com.belvovio.comparison.internal.ppt.records.A documentContainer = context.dmI().eHA().eHu();
        writeDocumentAtom(documentContainer.eEp(), presentation);

        com.belvovio.comparison.internal.ppt.records.B environment = documentContainer.eEs();

        com.belvovio.comparison.internal.c.a.s.i.fh textStyleAtom = new com.belvovio.comparison.internal.c.a.s.i.fh();
        environment.ddl().addItem(textStyleAtom);
        // Text style defaults come from presentation.cWy().cXh().cVW() through AA.a. Two fields
        // are then cleared: try__2 to 0 and if__6 to null.
        AA.a(presentation.cWy().cXh().cVW(), textStyleAtom.eID(), context);
        textStyleAtom.eID().try__2((byte) 0);
        textStyleAtom.eID().if__6(null);

        com.belvovio.comparison.internal.c.a.s.i.fy footerAtom = new com.belvovio.comparison.internal.c.a.s.i.fy();
        environment.ddl().addItem(footerAtom);
        footerAtom.int_();

        com.belvovio.comparison.internal.c.a.s.i.fG textDefaults = new com.belvovio.comparison.internal.c.a.s.i.fG();
        environment.ddl().addItem(textDefaults);
        writeTextDefaults(presentation.cWy().cXh(), textDefaults.eId());

        com.belvovio.comparison.internal.c.a.s.i.fu[] layouts = new com.belvovio.comparison.internal.c.a.s.i.fu[9];
        // Registered in the context before the slots are filled, so later steps that read it
        // through the context see this same array.
        context.a(layouts);

        // every layout slot except 3 gets its own atom
        for (int layoutIndex = 0; layoutIndex < 9; layoutIndex++) {
            // Slot 3 stays null, matching writeMasterLayouts, which also skips index 3. Code that
            // walks these arrays has to allow for that gap.
            if (layoutIndex != 3) {
                layouts[layoutIndex] = new com.belvovio.comparison.internal.c.a.s.i.fu();
                layouts[layoutIndex].do__4(layoutIndex, true);
            }
        }

        // AA.a may build a layout atom from the presentation. When it returns null, the default
        // atom in slot 4 is used; otherwise the new atom replaces slot 4. Either way, slot 4 holds
        // the atom that is added to the environment and given header value 4.
        com.belvovio.comparison.internal.c.a.s.i.fu layout = AA.a(presentation.cWy(), context);
        if (layout == null) {
            layout = layouts[4];
        } else {
            layouts[4] = layout;
        }

        environment.ddl().addItem(layout);
        layout.eHF().do__4((short) 4);

        // Fonts from the presentation's cWF() template are applied to this slot-4 atom.
        applyLayoutFonts(layout, context.cRI().cWF(), context);
        com.belvovio.comparison.internal.c.a.s.i.cs drawingContainer = documentContainer.eEu().eEN();

        com.belvovio.comparison.internal.c.a.s.i.cA groupProperties = new com.belvovio.comparison.internal.c.a.s.i.cA();
        // Group properties get 0, 0 before being added. The colour atom's four values are fixed
        // constants, and its header value 4 is set after construction.
        groupProperties.do__2(0, 0);
        drawingContainer.ddl().addItem(groupProperties);
        com.belvovio.comparison.internal.c.a.s.i.cM colorAtom = new com.belvovio.comparison.internal.c.a.s.i.cM(134217732L,
                134217729L, 134217730L, 268435703L);
        colorAtom.eHF().do__4((short) 4);
        drawingContainer.ddl().addItem(colorAtom);

        com.belvovio.comparison.internal.c.a.s.i.t infoContainer = new com.belvovio.comparison.internal.c.a.s.i.t();
        // for_() is called and header values 15 and 0 are set before the container is handed to
        // documentContainer.a.
        infoContainer.for_();
        infoContainer.eHF().do__3((byte) 15);
        infoContainer.eHF().do__4((short) 0);
        documentContainer.a(infoContainer);
    }

    /**
     * Copies two model objects into the document atom through two ti.a overloads, then four scalar
     * settings.
     */
    private void writeDocumentAtom(com.belvovio.comparison.internal.c.a.s.i.y documentAtom, kn presentation) {
        ti.a((kX) presentation.cWr(), documentAtom);
        ti.a((jp) presentation.cWs(), documentAtom);
        documentAtom.int_(presentation.cZh().new_());
        wm settings = presentation.cZg();
        documentAtom.for_(settings.else_());
        // Only the low 16 bits of the first slide number are kept: 1 stays 1, 65537 becomes 1, and
        // -1 becomes 65535.
        documentAtom.do__4(presentation.getFirstSlideNumber() & 0xFFFF);
        // Stored inverted: the atom's flag is true exactly when settings.char_() is false.
        documentAtom.if__4(!settings.char_());
    }

    /**
     * Fills the document-level header/footer record and picks one slide's header/footer as the
     * source of its text. It then removes, from each slide, the header/footer record that equals
     * the result, so only slides that differ keep their own.
     */
    private void writeHeaderFooter() {
        com.belvovio.comparison.internal.c.a.s.i.bA defaultHeaderFooter = context.dmI().eHA().eHu().eEx();
        // Visibility comes straight from the presentation: do__2 for date-time, int__2 for footer
        // and if__2 for slide number. writeShapeGroup sets the same three flags on each slide's
        // own record.
        defaultHeaderFooter.eFE().do__2(context.cRI().cWo().isDateTimeVisible());
        defaultHeaderFooter.eFE().int__2(context.cRI().cWo().isFooterVisible());
        defaultHeaderFooter.eFE().if__2(context.cRI().cWo().isSlideNumberVisible());

        Iterator iterator = context.dmI().eHA().dsn().cQn();
        try {
            while (iterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.s.i.es slideContainer = (com.belvovio.comparison.internal.c.a.s.i.es) iterator.next();
                // Slides whose atom reports case_() == 2 are skipped in both passes.
                if (slideContainer.eFP().case_() != 2) {
                    com.belvovio.comparison.internal.c.a.s.i.bA headerFooter = slideContainer.eFJ();
                    // The first slide whose three flags int_, byte_ and new_ match the default
                    // donates its byte_() text and its case_ flag, plus its int_() text only when
                    // case_ is set. Later matches are ignored because of the break.
                    if (headerFooter.eFE().int_() == defaultHeaderFooter.eFE().int_()
                            && headerFooter.eFE().byte_() == defaultHeaderFooter.eFE().byte_()
                            && headerFooter.eFE().new_() == defaultHeaderFooter.eFE().new_()) {
                        defaultHeaderFooter.for__3(headerFooter.byte_());
                        defaultHeaderFooter.eFE().new__2(headerFooter.eFE().case_());
                        if (headerFooter.eFE().case_()) {
                            defaultHeaderFooter.do__5(headerFooter.int_());
                        }
                        break;
                    }
                }
            }
        } finally {
            if (c.if__2(iterator, com.belvovio.comparison.internal.c.a.s.b.c.F.class)) {
                ((com.belvovio.comparison.internal.c.a.s.b.c.F) iterator).dispose();
            }
        }

        // A second, separate pass runs once the default is complete. equals therefore compares
        // each slide's record with the default including the text copied in the first pass.
        Iterator removalIterator = context.dmI().eHA().dsn().cQn();
        try {
            while (removalIterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.s.i.es slideContainer = (com.belvovio.comparison.internal.c.a.s.i.es) removalIterator.next();
                if (slideContainer.eFP().case_() != 2) {
                    com.belvovio.comparison.internal.c.a.s.i.bA headerFooter = slideContainer.eFJ();
                    if (headerFooter.equals(defaultHeaderFooter)) {
                        // Equal records are removed from the slide's own list; slides without a
                        // match keep theirs.
                        slideContainer.ddl().removeItem(headerFooter);
                    }
                }
            }
        } finally {
            if (c.if__2(removalIterator, com.belvovio.comparison.internal.c.a.s.b.c.F.class)) {
                ((com.belvovio.comparison.internal.c.a.s.b.c.F) removalIterator).dispose();
            }
        }
    }

    /**
     * Builds a new font table, attaches it to the environment, and writes one entity per entry in
     * the shared font state, in the iteration order of del(). An entry whose name is found in the
     * presentation's font catalog is followed directly by its embedded data, and the document
     * atom's do__5 flag is then set to true.
     */
    void writeFonts() {
        com.belvovio.comparison.internal.c.a.s.i.bm fontTable = new com.belvovio.comparison.internal.c.a.s.i.bm();
        context.dmI().eHA().eHu().eEs().a(fontTable);
        Ms fontState = Mz.b(context);
        Iterator iterator = fontState.del().cQa();
        try {
            while (iterator.hasNext()) {
                // Each entry's key is converted with c.new_(…, 8) and looked up with DT. eMa() on
                // the result gives the eI font that is written.
                eI font = fontState.DT(c.new_(((com.belvovio.comparison.internal.c.a.s.a.a.k) iterator.next()).getKey(), 8))
                        .eMa();
                KJ fontCatalog = context.cRI().cZj().eMc();
                KG embeddedFont;
                // fontCatalog may be null, and then every font is written as a plain entity. The
                // catalog lookup is by font name.
                if (fontCatalog != null && (embeddedFont = fontCatalog.vJ(font.getFontName())) != null) {
                    context.dmI().eHA().eHu().eEp().do__5(true);
                    writeFontEntity(font, fontTable);
                    writeEmbeddedFont(embeddedFont, fontTable);
                    // continue skips the plain writeFontEntity call below, which has already run
                    // for this font together with the embedded data.
                    continue;
                }
                writeFontEntity(font, fontTable);
            }
        } finally {
            if (c.if__2(iterator, com.belvovio.comparison.internal.c.a.s.b.c.F.class)) {
                ((com.belvovio.comparison.internal.c.a.s.b.c.F) iterator).dispose();
            }
        }
    }

    /**
     * The header value is fontTable.try_() + 1, taken before the entity is added: if try_()
     * returns 2, the header gets 3. The name and bC.if__2() come from the font, and the four byte
     * fields are fixed at 0, 4, 0 and 0. Precondition: font must be a bC.
     */
    void writeFontEntity(eI font, com.belvovio.comparison.internal.c.a.s.i.bm fontTable) {
        com.belvovio.comparison.internal.c.a.s.i.bp fontEntity = new com.belvovio.comparison.internal.c.a.s.i.bp();
        fontEntity.eHF().do__4((short) (fontTable.try_() + 1));
        fontTable.ddl().addItem(fontEntity);
        fontEntity.do__2(font.getFontName());
        fontEntity.do__4(((bC) font).if__2());
        fontEntity.if__2((byte) 0);
        fontEntity.int__2((byte) 4);
        fontEntity.new__2((byte) 0);
        fontEntity.try_((byte) 0);
    }

    void writeEmbeddedFont(KG candidate, com.belvovio.comparison.internal.c.a.s.i.bm fontTable) {
        // Empty font data is rejected: a null new_() throws O with a fixed message before anything
        // is added.
        if (candidate.new_() == null) {
            throw new com.belvovio.comparison.internal.c.a.s.b.c.O("EmbeddedFont cannot be null");
        }

        // The data record goes straight after the entity that writeFonts wrote for the same font,
        // with header value 0.
        com.belvovio.comparison.internal.c.a.s.i.bn fontData = new com.belvovio.comparison.internal.c.a.s.i.bn();
        fontData.do__2(candidate.new_());
        fontData.eHF().do__4((short) 0);
        fontTable.ddl().addItem(fontData);
    }

    /**
     * Draws a full-slide text shape over the group when the caller enables it. The text starts
     * from a default string, and the state returned by kn.a decides what happens. Dm.if__2 uses
     * the custom bytes when they are present, Dm.for_ writes nothing, and any other state writes
     * the default text only if h.do__3() is true.
     */
    private void writeWatermark(mh container, boolean master) {
        String text = com.belvovio.comparison.internal.c.a.s.b.c.ao.do__16(com.belvovio.comparison.internal.c.a.s.b.c.u.case_(),
                h.case_());
        byte[][] textHolder = {null};
        int state = kn.a((Dl) context.cRI().this_(), textHolder);
        byte[] customText = textHolder[0];
        // Traces: state Dm.if__2 with empty custom bytes keeps the default text; state Dm.for_
        // returns at once; any other state with h.do__3() false also returns.
        if (state == Dm.if__2) {
            if (customText != null && customText.length > 0) {
                text = kn.do__4(customText);
            }
        } else if (state == Dm.for_ || !h.do__3()) {
            return;
        }

        cP slide = container.dbw().cYe();
        // The watermark is a new v on the group's shape collection. It spans from 0, 0 to the size
        // read from cWr().cYi().dEF(), with rotation 0.
        v watermark = new v((mO) slide.cMZ());
        lv textFrame = new lv(watermark);
        com.belvovio.comparison.internal.c.a.s.b.c.c.y slideSize = ((kX) context.cRI().cWr()).cYi().dEF();
        watermark.a((hs) new kN(0.0F, 0.0F, slideSize.if__2(), slideSize.for_(), (byte) 0, (byte) 0, 0.0F));
        watermark.a(textFrame);
        // Text frame settings: anchoring 1, first paragraph alignment 1, and fill type 0 on cMF(),
        // the object writeShape treats as the line format.
        textFrame.cXf().setAnchoringType((byte) 1);
        textFrame.do__2(text);
        textFrame.cXe().AF(0).cVT().setAlignment(1);
        watermark.cMF().cVz().setFillType((byte) 0);

        // Every paragraph gets alignment 1 and spacing 150. Only the first portion of each
        // paragraph is styled: height 32, fill type 1, a fixed colour from r.O(255, 255, 216, 207)
        // and a preset shadow.
        Iterator iterator = textFrame.cXe().cLF();
        try {
            while (iterator.hasNext()) {
                jH paragraph = (jH) iterator.next();
                paragraph.cVT().setAlignment(1);
                paragraph.cVT().setSpaceWithin(150.0F);

                kb portionFormat = (kb) paragraph.cVS().AG(0).cWh();
                portionFormat.setFontHeight(32.0F);
                ((bu) portionFormat.cMs()).setFillType((byte) 1);
                ((ay) ((bu) portionFormat.cMs()).cTD())
                        .a(com.belvovio.comparison.internal.c.a.s.b.c.c.r.O(255, 255, 216, 207).dEu());
                ((bh) portionFormat.cMI()).enablePresetShadowEffect();
            }
        } finally {
            if (c.if__2(iterator, com.belvovio.comparison.internal.c.a.s.b.c.F.class)) {
                ((com.belvovio.comparison.internal.c.a.s.b.c.F) iterator).dispose();
            }
        }

        // Autofit type 2 is set after the text has been styled.
        textFrame.cXf().setAutofitType((byte) 2);

        ya shapeContext = new ya(watermark, container);
        // master is passed inverted, so a root group writes the watermark with false and a nested
        // group with true. This is the same rule writeShapeGroup uses for its other shapes, and it
        // picks the anchor form in writeAnchor.
        writeShape(shapeContext, !master);
        // Property 127 is added again through b, after writeShape has already added its own 127
        // entry with 262144; here the value is 14680288.
        shapeContext.dmQ().eGp().b(new com.belvovio.comparison.internal.c.a.s.i.aB(127, 14680288L));
        shapeContext.case_();
    }

    /**
     * Masters are written in list order, each together with its layouts, drawing and bullet
     * formats.
     */
    private void writeMasters() {
        for (int index = 0; index < context.cRI().cWu().size(); index++) {
            writeMaster((jh) context.cRI().cWu().AE(index));
        }
    }

    /**
     * Serializes one master as type 0, in a fixed order: theme entries, HI and pC hooks, layout
     * atoms, drawing, colour mapping, prog tags, a fixed format record, the master atom and more
     * pC hooks. Then come each flagged layout slide, the name, CG.a, and six bullet-format groups.
     */
    private void writeMaster(jh master) {
        yD serializedSlide = new yD(0, master, context);
        com.belvovio.comparison.internal.c.a.s.i.bP layoutContainer = (com.belvovio.comparison.internal.c.a.s.i.bP) serializedSlide.dbx();

        gd template = master.cVM().cVL();
        // The master is registered in the context before its shapes are written, in the same way
        // writeSlide registers the object from dif().cYe().
        context.b(serializedSlide.cYe());

        HG colorMapping = ((jl) master.cVM()).cMC();

        // Each theme entry in template.cVK() is written with true as the last flag, before the
        // master's own drawing. template.cTg() itself is written after the drawing, with false.
        for (int index = 0; index < template.cVK().size(); index++) {
            HO.a(template.cVK().At(index).cTg(), colorMapping, layoutContainer, true);
        }

        HI.a(serializedSlide);
        pC.b(serializedSlide);
        writeMasterLayouts(serializedSlide);
        pC.a(serializedSlide);
        writeDrawing(serializedSlide);

        HO.a(template.cTg(), colorMapping, layoutContainer, false);

        writeProgTags(serializedSlide);

        // A fixed name string with value 2 and header value 0 is appended to the master's
        // container after its prog tags.
        com.belvovio.comparison.internal.c.a.s.i.gO defaultPortionFormat = new com.belvovio.comparison.internal.c.a.s.i.gO(
                "Оформление по умолчанию", (short) 2);
        defaultPortionFormat.eHF().do__3((byte) 0);
        layoutContainer.ddl().addItem(defaultPortionFormat);

        writeMasterAtom(serializedSlide);
        pC.c(serializedSlide);
        pC.e(serializedSlide);

        for (int index = 0; index < master.cVJ().size(); index++) {
            iI layoutSlide = (iI) master.cVJ().AB(index);

            // Only layout slides whose cXB().float_() is true are written. writeSlide applies the
            // same test to decide whether it can use the layout's id or must fall back to the
            // master's.
            if (layoutSlide.cXB().float_()) {
                writeLayoutSlide(layoutSlide);
            }
        }

        layoutContainer.if__4(master.cVM().cVL().getName());

        CG.a(serializedSlide);

        // Six placeholder groups of the master are checked for bullets in a fixed order. Each
        // group may add one bullet-format record or nothing.
        writeBulletFormats(layoutContainer, (lx) master.cVG());
        writeBulletFormats(layoutContainer, (lx) master.cVH());
        writeBulletFormats(layoutContainer, (lx) master.cVI());
        writeBulletFormats(layoutContainer, (lx) master.cXU());
        writeBulletFormats(layoutContainer, (lx) master.cXV());
        writeBulletFormats(layoutContainer, (lx) master.cXT());
    }

    /**
     * Creates eight BJ objects, one for each slot from 0 to 8 except 3, in the slide's die()
     * array. It attaches their records to the container in slot order, then fills slots 0, 1, 6
     * and 5 from four of the master's style groups. Slots 2, 4, 7 and 8 keep what BJ gives them,
     * and slot 3 stays null.
     */
    private void writeMasterLayouts(yD serializedSlide) {
        jh master = (jh) serializedSlide.cYe();
        com.belvovio.comparison.internal.c.a.s.i.bP layoutContainer = (com.belvovio.comparison.internal.c.a.s.i.bP) serializedSlide.dbx();

        BJ[] layoutWriters = serializedSlide.die();

        for (int layoutIndex = 0; layoutIndex < 9; layoutIndex++) {
            if (layoutIndex != 3) {
                layoutWriters[layoutIndex] = new BJ(layoutIndex, serializedSlide);
                layoutContainer.a(layoutWriters[layoutIndex].dlf());
            }
        }

        AA.a(layoutWriters[0].dlf(), master.cVG(), context);
        AA.a(layoutWriters[1].dlf(), master.cVH(), context);
        AA.a(layoutWriters[6].dlf(), master.cXU(), context);
        AA.a(layoutWriters[5].dlf(), master.cXV(), context);
    }

    /**
     * Writes one layout slide as type 1 and records its slide id under the layout in
     * context.dfE(). writeSlide reads that map to point a slide at its layout.
     */
    private void writeLayoutSlide(iI layout) {
        yD serializedSlide = new yD(1, layout, context);
        com.belvovio.comparison.internal.c.a.s.i.es slideContainer = (com.belvovio.comparison.internal.c.a.s.i.es) serializedSlide.dbx();

        com.belvovio.comparison.internal.c.a.s.i.ex slideId = serializedSlide.did();
        // Stored as soon as the record exists; writeSlide later looks the id up by the same layout
        // object.
        context.dfE().addItem(layout, Long.valueOf(slideId.byte_()));

        slideId.do__4(layout.cMY().if__2());
        com.belvovio.comparison.internal.c.a.s.i.er slideAtom = slideContainer.eFP();
        slideAtom.if__3(2);
        // The atom points at the owning master through the master's cXS().do__2(), and gets value
        // 2 through if__3.
        slideAtom.do__4(((jh) layout.cVx()).cXS().do__2());
        slideAtom.if__4(0L);
        // for__4 is true exactly when the layout's background type is -1, the same rule that
        // writeSlide and writeNotes use.
        slideAtom.for__4(layout.cNf().getType() == -1);
        slideAtom.do__2(layout.cXA().case_());
        slideAtom.if__2(!layout.cOs().isOverrideThemeEnabled());

        writeDrawing(serializedSlide);
        HO.a(((lz) layout.cOs().cMz()).dba(), ((iK) layout.cOs()).cMC(), slideContainer, false);
        writeProgTags(serializedSlide);
    }

    /**
     * Builds a fixed notes master only when at least one slide has notes. Its shapes are all
     * hard-coded: a group shape and a background shape with fixed properties, then header, date,
     * slide image, body, footer and slide number shapes. Each of those gets four anchor values and
     * a placeholder record, and all except the slide image get a text box. An eight-entry colour
     * scheme comes last.
     */
    private void writeNotesMaster() {
        boolean hasNotes = false;
        Iterator slides = context.cRI().cWq().iterator();
        // Stops at the first slide that has notes. A presentation with none writes no notes master
        // at all.
        while (slides.hasNext()) {
            if (((hx) slides.next()).cWU().cVQ() != null) {
                hasNotes = true;
                break;
            }
        }

        if (!hasNotes) {
            return;
        }

        yD serializedSlide = new yD(3, null, context);
        com.belvovio.comparison.internal.c.a.s.i.ca notesMaster = (com.belvovio.comparison.internal.c.a.s.i.ca) serializedSlide.dbx();
        com.belvovio.comparison.internal.c.a.s.i.bZ lockedProperties = serializedSlide.dic();
        // All four locked values are zero or false here, unlike writeNotes, which fills them from
        // the slide container.
        lockedProperties.do__4(0L);
        lockedProperties.for__4(false);
        lockedProperties.do__2(false);
        lockedProperties.if__2(false);

        com.belvovio.comparison.internal.ppt.records.C drawing = new com.belvovio.comparison.internal.ppt.records.C();
        notesMaster.ddl().addItem(drawing);
        com.belvovio.comparison.internal.c.a.s.i.cr drawingContainer = new com.belvovio.comparison.internal.c.a.s.i.cr();
        drawing.ddl().addItem(drawingContainer);
        com.belvovio.comparison.internal.c.a.s.i.cx drawingHeader = new com.belvovio.comparison.internal.c.a.s.i.cx();
        drawingContainer.ddl().addItem(drawingHeader);
        context.a(drawingHeader);
        // The drawing header value comes from context.import_(), read after the header is
        // registered in the context, as writeDrawing does.
        drawingHeader.do__2(c.int_(context.import_(), 10));

        com.belvovio.comparison.internal.c.a.s.i.cK groupContainer = new com.belvovio.comparison.internal.c.a.s.i.cK();
        drawingContainer.ddl().addItem(groupContainer);

        com.belvovio.comparison.internal.c.a.s.i.cJ groupShape = new com.belvovio.comparison.internal.c.a.s.i.cJ();
        groupContainer.ddl().addItem(groupShape);
        groupShape.ddl().addItem(new com.belvovio.comparison.internal.c.a.s.i.cE());
        com.belvovio.comparison.internal.c.a.s.i.cD groupShapeAtom = new com.belvovio.comparison.internal.c.a.s.i.cD();
        groupShape.ddl().addItem(groupShapeAtom);
        // Ids come from serializedSlide.cE. The group and each placeholder shape call it with true
        // and the background with false, in the order the shapes are built here.
        groupShapeAtom.do__2(serializedSlide.cE(true));
        groupShapeAtom.for__4(true);
        groupShapeAtom.do__4(true);
        groupShapeAtom.do__5(0);

        com.belvovio.comparison.internal.c.a.s.i.cJ backgroundShape = new com.belvovio.comparison.internal.c.a.s.i.cJ();
        // The background shape goes into the drawing container, not into the group container that
        // holds the placeholders.
        drawingContainer.ddl().addItem(backgroundShape);
        com.belvovio.comparison.internal.c.a.s.i.cD backgroundAtom = new com.belvovio.comparison.internal.c.a.s.i.cD();
        backgroundShape.ddl().addItem(backgroundAtom);
        backgroundAtom.do__2(serializedSlide.cE(false));
        backgroundAtom.goto__2(true);
        backgroundAtom.long_(true);
        backgroundAtom.do__5(1);
        com.belvovio.comparison.internal.c.a.s.i.cA backgroundProperties = new com.belvovio.comparison.internal.c.a.s.i.cA();
        backgroundShape.ddl().addItem(backgroundProperties);
        // The background properties are fixed id and value pairs.
        backgroundProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(385, 134217728L));
        backgroundProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(387, 134217733L));
        backgroundProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(403, 6864350L));
        backgroundProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(404, 9150350L));
        backgroundProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(447, 1179666L));
        backgroundProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(511, 524288L));
        backgroundProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(772, 9L));
        backgroundProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(831, 65537L));

        com.belvovio.comparison.internal.c.a.s.i.cJ headerShape = new com.belvovio.comparison.internal.c.a.s.i.cJ();
        groupContainer.ddl().addItem(headerShape);
        com.belvovio.comparison.internal.c.a.s.i.cD headerAtom = new com.belvovio.comparison.internal.c.a.s.i.cD();
        headerShape.ddl().addItem(headerAtom);
        headerAtom.do__2(serializedSlide.cE(true));
        headerAtom.else__2(true);
        headerAtom.long_(true);
        headerAtom.do__5(1);
        com.belvovio.comparison.internal.c.a.s.i.cA headerProperties = new com.belvovio.comparison.internal.c.a.s.i.cA();
        headerShape.ddl().addItem(headerProperties);
        // Header, date, body, footer and slide number share the same eight property ids. Id 128
        // takes its value from context.native_(); the rest are fixed.
        headerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(127, 327681L));
        headerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(128, context.native_()));
        headerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(385, 134217732L));
        headerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(387, 134217728L));
        headerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(447, 1114113L));
        headerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(448, 134217729L));
        headerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(511, 589825L));
        headerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(513, 134217730L));
        com.belvovio.comparison.internal.c.a.s.i.cn headerAnchor = new com.belvovio.comparison.internal.c.a.s.i.cn();
        headerShape.ddl().addItem(headerAnchor);
        // The header anchor values are 0, 0, 1872 and 288. The date differs only in its first
        // value (2447), the footer only in its second (5471), and the slide number in both.
        headerAnchor.do__2(0);
        headerAnchor.if__3(0);
        headerAnchor.for__3(1872);
        headerAnchor.int__2(288);
        com.belvovio.comparison.internal.c.a.s.i.co headerClientData = new com.belvovio.comparison.internal.c.a.s.i.co();
        headerShape.ddl().addItem(headerClientData);
        com.belvovio.comparison.internal.c.a.s.i.dy headerPlaceholder = new com.belvovio.comparison.internal.c.a.s.i.dy();
        headerClientData.ddl().addItem(headerPlaceholder);
        // do__2 numbers the placeholder records 0 to 5 in the order the shapes are built (header,
        // date, slide image, body, footer, slide number). Each shape also gets its own second and
        // third value.
        headerPlaceholder.do__2(0);
        headerPlaceholder.if__2(10);
        headerPlaceholder.for__3(2);
        com.belvovio.comparison.internal.c.a.s.i.cp headerTextBox = new com.belvovio.comparison.internal.c.a.s.i.cp();
        headerShape.ddl().addItem(headerTextBox);
        com.belvovio.comparison.internal.c.a.s.i.eT headerText = headerTextBox.eGg();
        com.belvovio.comparison.internal.c.a.s.i.fp headerTextType = new com.belvovio.comparison.internal.c.a.s.i.fp(headerText);
        headerText.a(headerTextType);
        // Text type 4 and the text "*" are followed by a by field record with value 0. The date,
        // footer and slide number use br, bq and ew the same way, which are the records writeShape
        // adds for placeholder types 7, 9 and 8.
        headerTextType.do__2(4);
        com.belvovio.comparison.internal.c.a.s.i.fk headerChars = new com.belvovio.comparison.internal.c.a.s.i.fk(headerText);
        headerText.a(headerChars);
        headerChars.do__2("*");
        com.belvovio.comparison.internal.c.a.s.i.by headerField = new com.belvovio.comparison.internal.c.a.s.i.by(headerText);
        headerText.a(headerField);
        headerField.do__2(0);

        com.belvovio.comparison.internal.c.a.s.i.cJ dateShape = new com.belvovio.comparison.internal.c.a.s.i.cJ();
        groupContainer.ddl().addItem(dateShape);
        com.belvovio.comparison.internal.c.a.s.i.cD dateAtom = new com.belvovio.comparison.internal.c.a.s.i.cD();
        dateShape.ddl().addItem(dateAtom);
        dateAtom.do__2(serializedSlide.cE(true));
        dateAtom.else__2(true);
        dateAtom.long_(true);
        dateAtom.do__5(1);
        com.belvovio.comparison.internal.c.a.s.i.cA dateProperties = new com.belvovio.comparison.internal.c.a.s.i.cA();
        dateShape.ddl().addItem(dateProperties);
        dateProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(127, 327681L));
        dateProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(128, context.native_()));
        dateProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(385, 134217732L));
        dateProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(387, 134217728L));
        dateProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(447, 1114113L));
        dateProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(448, 134217729L));
        dateProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(511, 589825L));
        dateProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(513, 134217730L));
        com.belvovio.comparison.internal.c.a.s.i.cn dateAnchor = new com.belvovio.comparison.internal.c.a.s.i.cn();
        dateShape.ddl().addItem(dateAnchor);
        dateAnchor.do__2(2447);
        dateAnchor.if__3(0);
        dateAnchor.for__3(1872);
        dateAnchor.int__2(288);
        com.belvovio.comparison.internal.c.a.s.i.co dateClientData = new com.belvovio.comparison.internal.c.a.s.i.co();
        dateShape.ddl().addItem(dateClientData);
        com.belvovio.comparison.internal.c.a.s.i.dy datePlaceholder = new com.belvovio.comparison.internal.c.a.s.i.dy();
        dateClientData.ddl().addItem(datePlaceholder);
        datePlaceholder.do__2(1);
        datePlaceholder.if__2(7);
        datePlaceholder.for__3(0);
        com.belvovio.comparison.internal.c.a.s.i.cp dateTextBox = new com.belvovio.comparison.internal.c.a.s.i.cp();
        dateShape.ddl().addItem(dateTextBox);
        com.belvovio.comparison.internal.c.a.s.i.eT dateText = dateTextBox.eGg();
        com.belvovio.comparison.internal.c.a.s.i.fp dateTextType = new com.belvovio.comparison.internal.c.a.s.i.fp(dateText);
        dateText.a(dateTextType);
        dateTextType.do__2(4);
        com.belvovio.comparison.internal.c.a.s.i.fk dateChars = new com.belvovio.comparison.internal.c.a.s.i.fk(dateText);
        dateText.a(dateChars);
        dateChars.do__2("*");
        com.belvovio.comparison.internal.c.a.s.i.br dateField = new com.belvovio.comparison.internal.c.a.s.i.br(dateText);
        dateText.a(dateField);
        dateField.do__2(0);

        // The slide image shape has its own property set, with no 128 entry and no text box.
        com.belvovio.comparison.internal.c.a.s.i.cJ slideImageShape = new com.belvovio.comparison.internal.c.a.s.i.cJ();
        groupContainer.ddl().addItem(slideImageShape);
        com.belvovio.comparison.internal.c.a.s.i.cD slideImageAtom = new com.belvovio.comparison.internal.c.a.s.i.cD();
        slideImageShape.ddl().addItem(slideImageAtom);
        slideImageAtom.do__2(serializedSlide.cE(true));
        slideImageAtom.else__2(true);
        slideImageAtom.long_(true);
        slideImageAtom.do__5(1);
        com.belvovio.comparison.internal.c.a.s.i.cA slideImageProperties = new com.belvovio.comparison.internal.c.a.s.i.cA();
        slideImageShape.ddl().addItem(slideImageProperties);
        slideImageProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(127, 17039620L));
        slideImageProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(135, 1L));
        slideImageProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(383, 65536L));
        slideImageProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(447, 1114129L));
        slideImageProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(511, 589832L));
        slideImageProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(575, 65537L));
        com.belvovio.comparison.internal.c.a.s.i.cn slideImageAnchor = new com.belvovio.comparison.internal.c.a.s.i.cn();
        slideImageShape.ddl().addItem(slideImageAnchor);
        slideImageAnchor.do__2(720);
        slideImageAnchor.if__3(432);
        slideImageAnchor.for__3(2880);
        slideImageAnchor.int__2(2160);
        com.belvovio.comparison.internal.c.a.s.i.co slideImageClientData = new com.belvovio.comparison.internal.c.a.s.i.co();
        slideImageShape.ddl().addItem(slideImageClientData);
        com.belvovio.comparison.internal.c.a.s.i.dy slideImagePlaceholder = new com.belvovio.comparison.internal.c.a.s.i.dy();
        slideImageClientData.ddl().addItem(slideImagePlaceholder);
        slideImagePlaceholder.do__2(2);
        slideImagePlaceholder.if__2(5);
        slideImagePlaceholder.for__3(0);

        com.belvovio.comparison.internal.c.a.s.i.cJ bodyShape = new com.belvovio.comparison.internal.c.a.s.i.cJ();
        groupContainer.ddl().addItem(bodyShape);
        com.belvovio.comparison.internal.c.a.s.i.cD bodyAtom = new com.belvovio.comparison.internal.c.a.s.i.cD();
        bodyShape.ddl().addItem(bodyAtom);
        bodyAtom.do__2(serializedSlide.cE(true));
        bodyAtom.else__2(true);
        bodyAtom.long_(true);
        bodyAtom.do__5(1);
        com.belvovio.comparison.internal.c.a.s.i.cA bodyProperties = new com.belvovio.comparison.internal.c.a.s.i.cA();
        bodyShape.ddl().addItem(bodyProperties);
        bodyProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(127, 327681L));
        bodyProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(128, context.native_()));
        bodyProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(385, 134217732L));
        bodyProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(387, 134217728L));
        bodyProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(447, 1114113L));
        bodyProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(448, 134217729L));
        bodyProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(511, 589825L));
        bodyProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(513, 134217730L));
        com.belvovio.comparison.internal.c.a.s.i.cn bodyAnchor = new com.belvovio.comparison.internal.c.a.s.i.cn();
        bodyShape.ddl().addItem(bodyAnchor);
        bodyAnchor.do__2(432);
        bodyAnchor.if__3(2736);
        bodyAnchor.for__3(3456);
        bodyAnchor.int__2(2592);
        com.belvovio.comparison.internal.c.a.s.i.co bodyClientData = new com.belvovio.comparison.internal.c.a.s.i.co();
        bodyShape.ddl().addItem(bodyClientData);
        com.belvovio.comparison.internal.c.a.s.i.dy bodyPlaceholder = new com.belvovio.comparison.internal.c.a.s.i.dy();
        bodyClientData.ddl().addItem(bodyPlaceholder);
        bodyPlaceholder.do__2(3);
        bodyPlaceholder.if__2(6);
        bodyPlaceholder.for__3(2);
        com.belvovio.comparison.internal.c.a.s.i.cp bodyTextBox = new com.belvovio.comparison.internal.c.a.s.i.cp();
        bodyShape.ddl().addItem(bodyTextBox);
        com.belvovio.comparison.internal.c.a.s.i.eT bodyText = bodyTextBox.eGg();
        com.belvovio.comparison.internal.c.a.s.i.fp bodyTextType = new com.belvovio.comparison.internal.c.a.s.i.fp(bodyText);
        bodyText.a(bodyTextType);
        // The body uses text type 2 instead of the 4 used by the other text boxes.
        bodyTextType.do__2(2);
        com.belvovio.comparison.internal.c.a.s.i.fe bodyChars = new com.belvovio.comparison.internal.c.a.s.i.fk(bodyText);
        bodyText.a(bodyChars);
        // Five lines separated by \r, one per indent level.
        bodyChars.do__2("Click to edit Master text styles\rSecond level\rThird level\rFourth level\rFifth level");
        com.belvovio.comparison.internal.c.a.s.i.bR bodyRuns = new com.belvovio.comparison.internal.c.a.s.i.bR(bodyText);
        bodyText.a(bodyRuns);
        // Each run covers one line plus one terminator character, with levels 0 to 4. "Click to
        // edit Master text styles" has 32 characters, so 33; "Second level" has 12, so 13; "Third
        // level" has 11, so 12.
        bodyRuns.dcF().addItem(new com.belvovio.comparison.internal.c.a.s.i.bS(33L, 0));
        bodyRuns.dcF().addItem(new com.belvovio.comparison.internal.c.a.s.i.bS(13L, 1));
        bodyRuns.dcF().addItem(new com.belvovio.comparison.internal.c.a.s.i.bS(12L, 2));
        bodyRuns.dcF().addItem(new com.belvovio.comparison.internal.c.a.s.i.bS(13L, 3));
        bodyRuns.dcF().addItem(new com.belvovio.comparison.internal.c.a.s.i.bS(12L, 4));

        com.belvovio.comparison.internal.c.a.s.i.cJ footerShape = new com.belvovio.comparison.internal.c.a.s.i.cJ();
        groupContainer.ddl().addItem(footerShape);
        com.belvovio.comparison.internal.c.a.s.i.cD footerAtom = new com.belvovio.comparison.internal.c.a.s.i.cD();
        footerShape.ddl().addItem(footerAtom);
        footerAtom.do__2(serializedSlide.cE(true));
        footerAtom.else__2(true);
        footerAtom.long_(true);
        footerAtom.do__5(1);
        com.belvovio.comparison.internal.c.a.s.i.cA footerProperties = new com.belvovio.comparison.internal.c.a.s.i.cA();
        footerShape.ddl().addItem(footerProperties);
        footerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(127, 327681L));
        footerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(128, context.native_()));
        footerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(135, 2L));
        footerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(385, 134217732L));
        footerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(387, 134217728L));
        footerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(447, 1114113L));
        footerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(448, 134217729L));
        footerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(511, 589825L));
        footerProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(513, 134217730L));
        com.belvovio.comparison.internal.c.a.s.i.cn footerAnchor = new com.belvovio.comparison.internal.c.a.s.i.cn();
        footerShape.ddl().addItem(footerAnchor);
        footerAnchor.do__2(0);
        footerAnchor.if__3(5471);
        footerAnchor.for__3(1872);
        footerAnchor.int__2(288);
        com.belvovio.comparison.internal.c.a.s.i.co footerClientData = new com.belvovio.comparison.internal.c.a.s.i.co();
        footerShape.ddl().addItem(footerClientData);
        com.belvovio.comparison.internal.c.a.s.i.dy footerPlaceholder = new com.belvovio.comparison.internal.c.a.s.i.dy();
        footerClientData.ddl().addItem(footerPlaceholder);
        footerPlaceholder.do__2(4);
        footerPlaceholder.if__2(9);
        footerPlaceholder.for__3(2);
        com.belvovio.comparison.internal.c.a.s.i.cp footerTextBox = new com.belvovio.comparison.internal.c.a.s.i.cp();
        footerShape.ddl().addItem(footerTextBox);
        com.belvovio.comparison.internal.c.a.s.i.eT footerText = footerTextBox.eGg();
        com.belvovio.comparison.internal.c.a.s.i.fp footerTextType = new com.belvovio.comparison.internal.c.a.s.i.fp(footerText);
        footerText.a(footerTextType);
        footerTextType.do__2(4);
        com.belvovio.comparison.internal.c.a.s.i.fk footerChars = new com.belvovio.comparison.internal.c.a.s.i.fk(footerText);
        footerText.a(footerChars);
        footerChars.do__2("*");
        com.belvovio.comparison.internal.c.a.s.i.bq footerField = new com.belvovio.comparison.internal.c.a.s.i.bq(footerText);
        footerText.a(footerField);
        footerField.do__2(0);

        com.belvovio.comparison.internal.c.a.s.i.cJ slideNumberShape = new com.belvovio.comparison.internal.c.a.s.i.cJ();
        groupContainer.ddl().addItem(slideNumberShape);
        com.belvovio.comparison.internal.c.a.s.i.cD slideNumberAtom = new com.belvovio.comparison.internal.c.a.s.i.cD();
        slideNumberShape.ddl().addItem(slideNumberAtom);
        slideNumberAtom.do__2(serializedSlide.cE(true));
        slideNumberAtom.else__2(true);
        slideNumberAtom.long_(true);
        slideNumberAtom.do__5(1);
        com.belvovio.comparison.internal.c.a.s.i.cA slideNumberProperties = new com.belvovio.comparison.internal.c.a.s.i.cA();
        slideNumberShape.ddl().addItem(slideNumberProperties);
        slideNumberProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(127, 327681L));
        slideNumberProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(128, context.native_()));
        slideNumberProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(135, 2L));
        slideNumberProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(385, 134217732L));
        slideNumberProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(387, 134217728L));
        slideNumberProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(447, 1114113L));
        slideNumberProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(448, 134217729L));
        slideNumberProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(511, 589825L));
        slideNumberProperties.eGp().a(new com.belvovio.comparison.internal.c.a.s.i.aB(513, 134217730L));
        com.belvovio.comparison.internal.c.a.s.i.cn slideNumberAnchor = new com.belvovio.comparison.internal.c.a.s.i.cn();
        slideNumberShape.ddl().addItem(slideNumberAnchor);
        slideNumberAnchor.do__2(2447);
        slideNumberAnchor.if__3(5471);
        slideNumberAnchor.for__3(1872);
        slideNumberAnchor.int__2(288);
        com.belvovio.comparison.internal.c.a.s.i.co slideNumberClientData = new com.belvovio.comparison.internal.c.a.s.i.co();
        slideNumberShape.ddl().addItem(slideNumberClientData);
        com.belvovio.comparison.internal.c.a.s.i.dy slideNumberPlaceholder = new com.belvovio.comparison.internal.c.a.s.i.dy();
        slideNumberClientData.ddl().addItem(slideNumberPlaceholder);
        slideNumberPlaceholder.do__2(5);
        slideNumberPlaceholder.if__2(8);
        slideNumberPlaceholder.for__3(2);
        com.belvovio.comparison.internal.c.a.s.i.cp slideNumberTextBox = new com.belvovio.comparison.internal.c.a.s.i.cp();
        slideNumberShape.ddl().addItem(slideNumberTextBox);
        com.belvovio.comparison.internal.c.a.s.i.eT slideNumberText = slideNumberTextBox.eGg();
        com.belvovio.comparison.internal.c.a.s.i.fp slideNumberTextType = new com.belvovio.comparison.internal.c.a.s.i.fp(slideNumberText);
        slideNumberText.a(slideNumberTextType);
        slideNumberTextType.do__2(4);
        com.belvovio.comparison.internal.c.a.s.i.fk slideNumberChars = new com.belvovio.comparison.internal.c.a.s.i.fk(slideNumberText);
        slideNumberText.a(slideNumberChars);
        slideNumberChars.do__2("*");
        com.belvovio.comparison.internal.c.a.s.i.ew slideNumberField = new com.belvovio.comparison.internal.c.a.s.i.ew(slideNumberText);
        slideNumberText.a(slideNumberField);
        slideNumberField.do__2(0);

        // Eight fixed colours go into slots 0 to 7 of the scheme record, which is added last to
        // the notes master container.
        d colorScheme = new d();
        notesMaster.ddl().addItem(colorScheme);
        colorScheme.do__2(0, 16777215);
        colorScheme.do__2(1, 0);
        colorScheme.do__2(2, 8421504);
        colorScheme.do__2(3, 0);
        colorScheme.do__2(4, 14934203);
        colorScheme.do__2(5, 10040115);
        colorScheme.do__2(6, 10066176);
        colorScheme.do__2(7, 52377);
    }

    /**
     * Adds a bullet-format record for one placeholder group to the layout container, but only when
     * at least one of its first five levels uses bullet type 2 or 3. Levels of other types still
     * get an empty entry, so the list follows level order with null levels left out.
     */
    private void writeBulletFormats(com.belvovio.comparison.internal.c.a.s.i.bP layoutContainer, lx placeholders) {
        // A null group, or one whose daZ().if__2() check is false, adds nothing. daZ().do__2()
        // supplies the header value as an Integer.
        if (placeholders != null && placeholders.daZ().if__2()) {
            boolean hasBullets = false;
            com.belvovio.comparison.internal.c.a.s.i.fs bulletFormats = new com.belvovio.comparison.internal.c.a.s.i.fs();
            bulletFormats.eHF().do__4(((Integer) placeholders.daZ().do__2()).shortValue());
            for (int level = 0; level < 5; level++) {
                gA entry = placeholders.AL(level);
                if (entry != null) {
                    T bulletFormat = (T) entry.cVV();
                    com.belvovio.comparison.internal.c.a.s.i.ft levelFormat = new com.belvovio.comparison.internal.c.a.s.i.ft();
                    // Type 2 writes do__8 1 together with the numbered style and start number.
                    // Type 3 writes do__8 0 together with the index returned by context.g. Only
                    // these two types set hasBullets.
                    if (bulletFormat.getType() == 2) {
                        levelFormat.eIb().do__8((byte) 1);
                        levelFormat.eIb().b(new com.belvovio.comparison.internal.c.a.s.i.fa(bulletFormat.getNumberedBulletStyle(),
                                bulletFormat.getNumberedBulletStartWith()));
                        hasBullets = true;
                    }
                    if (bulletFormat.getType() == 3) {
                        levelFormat.eIb().do__8((byte) 0);
                        levelFormat.eIb().do__7((short) context.g(bulletFormat.cNE().cWc()).int_());
                        hasBullets = true;
                    }
                    bulletFormats.ddI().addItem(levelFormat);
                }
            }
            if (hasBullets) {
                layoutContainer.eET().eHV().a(bulletFormats);
            }
            return;
        }
    }

    /**
     * Writes the notes page of one slide as type 4 and returns at once when the slide has no
     * notes. When the slide's record is an es, the slide atom gets the notes id, and the notes'
     * locked values are filled from that slide container.
     */
    private void writeNotes(yD serializedSlide) {
        jq notes = (jq) ((kS) serializedSlide.cYe()).cWU().cVQ();
        if (notes == null) {
            return;
        }

        yD notesSlide = new yD(4, notes, serializedSlide);
        com.belvovio.comparison.internal.c.a.s.i.ca notesContainer = (com.belvovio.comparison.internal.c.a.s.i.ca) notesSlide.dbx();
        com.belvovio.comparison.internal.c.a.s.i.ex notesId = notesSlide.did();
        com.belvovio.comparison.internal.c.a.s.i.bZ lockedProperties = notesSlide.dic();

        gv notesCommon = notes.cOs();
        // When slideContainer is null, the notes id is not stored, and all four locked values are
        // set to zero or false.
        com.belvovio.comparison.internal.c.a.s.i.es slideContainer = c.do__2(serializedSlide.dbx(),
                com.belvovio.comparison.internal.c.a.s.i.es.class);

        if (slideContainer != null) {
            slideContainer.eFP().if__4(notesId.byte_());
        }

        if (slideContainer != null) {
            lockedProperties.do__4(slideContainer.return_());
            // A background type of -1 sets for__4, as for slides and layouts. if__2 is the inverse
            // of the theme-override flag.
            lockedProperties.for__4(notes.cNf().getType() == -1);
            lockedProperties.do__2(true);
            lockedProperties.if__2(!notesCommon.isOverrideThemeEnabled());
        } else {
            lockedProperties.do__4(0L);
            lockedProperties.for__4(false);
            lockedProperties.do__2(false);
            lockedProperties.if__2(false);
        }

        writeDrawing(notesSlide);

        // The colour mapping is written with false as the flag, after the drawing, as for slides
        // and layouts.
        HO.a(((lz) notesCommon.cMz()).dba(), ((js) notesCommon).cMC(), notesContainer, false);

        writeProgTags(notesSlide);
    }

    /**
     * Runs only when cWB() is non-empty. It assigns running ids to the entries of context.dcG()
     * and adds persist records for context.deE(). When context.dmI().eHy() holds any records, it
     * also copies the id entries into the document's list and sets the header to the count.
     */
    private void writeSlideIds() {
        if (context.cRI().cWB().size() > 0) {
            long id = 0L;
            com.belvovio.comparison.internal.c.a.s.a.a.l ids = new com.belvovio.comparison.internal.c.a.s.a.a.l<>();
            Iterator iterator = context.dcG().cQn();
            try {
                while (iterator.hasNext()) {
                    // Each entry is created from the running total, and its own byte_() is then
                    // added to that total. With byte_() values 3 and 5, the first entry is created
                    // from 0, the second from 3, and the total ends at 8.
                    com.belvovio.comparison.internal.c.a.s.i.cu entry = ((nh) iterator.next()).ca(id);
                    id = c.try_(c.try_(id, 10) + c.try_(entry.byte_(), 10), 10);
                    ids.addItem(entry);
                }
            } finally {
                if (c.if__2(iterator, com.belvovio.comparison.internal.c.a.s.b.c.F.class)) {
                    ((com.belvovio.comparison.internal.c.a.s.b.c.F) iterator).dispose();
                }
            }

            // Each nh in deE() fills a fresh cd record through item.a before the record is
            // appended.
            if (context.deE().size() > 0) {
                com.belvovio.comparison.internal.c.a.s.i.be persistList = context.dmI().eHA().eHu().eEw().eEb().eEj().eHh();
                Iterator itemIterator = context.deE().cQn();
                try {
                    while (itemIterator.hasNext()) {
                        nh item = (nh) itemIterator.next();
                        com.belvovio.comparison.internal.c.a.s.i.cd record = new com.belvovio.comparison.internal.c.a.s.i.cd();
                        item.a(record);
                        persistList.ddl().addItem(record);
                    }
                } finally {
                    if (c.if__2(itemIterator, com.belvovio.comparison.internal.c.a.s.b.c.F.class)) {
                        ((com.belvovio.comparison.internal.c.a.s.b.c.F) itemIterator).dispose();
                    }
                }
            }

            if (context.dmI().eHy().ddl().size() > 0) {
                com.belvovio.comparison.internal.c.a.s.i.cc idList = context.dmI().eHA().eHu().eEu().eEN().eGk();

                for (int index = 0; index < ids.size(); index++) {
                    ((com.belvovio.comparison.internal.c.a.s.a.a.l) idList.ddl()).addItem(ids.get_Item(index));
                }

                // The header value is the list size after copying, narrowed to a short.
                idList.eHF().do__4((short) idList.ddl().size());
            }
        }
    }

    /**
     * Opens one drawing for a slide: a C record added to the slide container, a cr container, and
     * a cx header registered in the context. The slide's shapes are then written as the root
     * group. The root is always written with true, so writeShapeGroup treats it as the top level
     * rather than as a nested group.
     */
    private void writeDrawing(yD serializedSlide) {
        cP slide = serializedSlide.cYe();
        com.belvovio.comparison.internal.c.a.s.i.i slideContainer = serializedSlide.dbx();

        com.belvovio.comparison.internal.ppt.records.C drawing = new com.belvovio.comparison.internal.ppt.records.C();
        slideContainer.a(drawing);
        com.belvovio.comparison.internal.c.a.s.i.cr drawingContainer = new com.belvovio.comparison.internal.c.a.s.i.cr();
        drawing.ddl().addItem(drawingContainer);
        com.belvovio.comparison.internal.c.a.s.i.cx drawingHeader = new com.belvovio.comparison.internal.c.a.s.i.cx();
        drawingContainer.ddl().addItem(drawingHeader);
        context.a(drawingHeader);
        // The header value is read from context.import_() right after the header is registered, at
        // the start of this drawing.
        drawingHeader.do__2(c.int_(context.import_(), 10));

        writeShapeGroup(new mh(slide.cMZ(), slide.cNa(), drawingContainer, serializedSlide), true);
    }

    /**
     * Writes one group and its children. isMaster is true for the root group of every drawing and
     * false for nested groups. The root gets no anchor, properties or rotation but does get a
     * background, while a nested group gets an entry in context.dfK(), an anchor and an optional
     * rotation. Shapes are then written in list order, recursing into child groups.
     */
    private void writeShapeGroup(mh container, boolean isMaster) {
        yD serializedSlide = container.dbw();
        hr shapes = container.dby();
        com.belvovio.comparison.internal.c.a.s.i.cK groupContainer = container.dbz();
        com.belvovio.comparison.internal.c.a.s.i.cJ groupShape = new com.belvovio.comparison.internal.c.a.s.i.cJ();
        groupContainer.ddl().addItem(groupShape);
        com.belvovio.comparison.internal.c.a.s.i.cE groupAnchor = new com.belvovio.comparison.internal.c.a.s.i.cE();
        groupShape.ddl().addItem(groupAnchor);
        cb groupModel = (cb) shapes.cWO();
        com.belvovio.comparison.internal.c.a.s.i.cD groupShapeAtom = new com.belvovio.comparison.internal.c.a.s.i.cD();
        groupShape.ddl().addItem(groupShapeAtom);
        groupShapeAtom.do__2(serializedSlide.cE(true));
        // if__2 is set only for a nested group that reports isGrouped(); for__4 marks the root.
        groupShapeAtom.if__2(!isMaster && groupModel.isGrouped());
        groupShapeAtom.for__4(isMaster);
        groupShapeAtom.do__4(true);

        if (!isMaster) {
            // Each nested group's model key maps to its atom's for__3() value in dfK. writeShape
            // fills the same map for ordinary shapes, and prepareAnimationExport hands it to the
            // exporter.
            context.dfK().set_Item(((kJ) container.dby().cWO()).boolean_(), groupShapeAtom.for__3());
            // group bounds in EMU (12700 per point)
            groupAnchor.do__2(c.new_(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(groupModel.cUL().do__7() * 12700.0), 14));
            groupAnchor.if__2(c.new_(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(groupModel.cUL().if__3() * 12700.0), 14));
            groupAnchor.for__4(c.new_(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(groupModel.cUL().for_() * 12700.0), 14));
            groupAnchor.int__2(c.new_(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(groupModel.cUL().int_() * 12700.0), 14));
            groupShapeAtom.else__2(true);

            com.belvovio.comparison.internal.c.a.s.i.cA groupProperties = new com.belvovio.comparison.internal.c.a.s.i.cA();
            groupShape.a(groupProperties);
            float angle = groupModel.cUL().catch_();
            // Rotation is written only when aE.do__3(angle) exceeds 1e-06, so an angle of 0 writes
            // nothing. The value is normalised as ((angle + 180) mod 360) - 180 and shifted left
            // 16 bits: 270 becomes 450, then 90, then -90 before the shift.
            if (com.belvovio.comparison.internal.c.a.s.b.c.aE.do__3(angle) > 1e-06) {
                com.belvovio.comparison.internal.c.a.s.i.aB rotation = new com.belvovio.comparison.internal.c.a.s.i.aB(4,
                        false,
                        c.try_(Long.valueOf(c.try_(Long.valueOf(c.try_(Long.valueOf(c.try_(Long.valueOf(c.try_(Float.valueOf(angle
                        + 180.0F), 13)), 10) % 360L), 10) - 180L), 10) << 16), 10));
                groupProperties.eGp().b(rotation);
            }

            // groupShapeAtom.new_() chooses the anchor form: either a child anchor in EMU from the
            // transform cUL(), or a client anchor in units of 8 per point from the model's x, y,
            // width and height.
            if (groupShapeAtom.new_()) {
                double left;
                double top;
                double width;
                double height;
                // For angles in [45, 135) or [225, 315), width and height are swapped and the box
                // is moved so its centre stays put. Example: x 100, y 50, width 200 and height 100
                // at 90 degrees give left (100 + 50) * 8 = 1200, top (50 - 50) * 8 = 0, width 800
                // and height 1600. The centre stays at point (200, 100).
                if (angle >= 45.0F && angle < 135.0F || angle >= 225.0F && angle < 315.0F) {
                    left = (groupModel.cUL().long_() - (groupModel.cUL().break_() - groupModel.cUL().void_()) / 2.0) * 12700.0;
                    top = (groupModel.cUL().this_() - (groupModel.cUL().void_() - groupModel.cUL().break_()) / 2.0) * 12700.0;
                    width = groupModel.cUL().break_() * 12700.0;
                    height = groupModel.cUL().void_() * 12700.0;
                    // In the swapped branch the two flip flags are swapped as well: const_ goes to
                    // byte_ and class_ to case_.
                    groupShape.eGr().byte_(groupModel.cUL().const_() == 1);
                    groupShape.eGr().case_(groupModel.cUL().class_() == 1);
                } else {
                    left = groupModel.cUL().long_() * 12700.0;
                    top = groupModel.cUL().this_() * 12700.0;
                    width = groupModel.cUL().void_() * 12700.0;
                    height = groupModel.cUL().break_() * 12700.0;
                    groupShape.eGr().byte_(groupModel.cUL().class_() == 1);
                    groupShape.eGr().case_(groupModel.cUL().const_() == 1);
                }
                com.belvovio.comparison.internal.c.a.s.i.cm childAnchor = new com.belvovio.comparison.internal.c.a.s.i.cm();
                childAnchor.g(new com.belvovio.comparison.internal.c.a.s.b.c.c.s(c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(left)),
                        14), c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(top)), 14),
                        c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(width)), 14),
                        c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(height)), 14)));
                groupShape.ddl().addItem(childAnchor);
            } else {
                double left;
                double top;
                double width;
                double height;
                // client anchor in master units (8 per point)
                if (angle >= 45.0F && angle < 135.0F || angle >= 225.0F && angle < 315.0F) {
                    left = (groupModel.getX() - (groupModel.getHeight() - groupModel.getWidth()) / 2.0F) * 8.0F;
                    top = (groupModel.getY() - (groupModel.getWidth() - groupModel.getHeight()) / 2.0F) * 8.0F;
                    width = groupModel.getHeight() * 8.0F;
                    height = groupModel.getWidth() * 8.0F;
                    groupShape.eGr().byte_(groupModel.cUL().const_() == 1);
                    groupShape.eGr().case_(groupModel.cUL().class_() == 1);
                } else {
                    left = groupModel.getX() * 8.0F;
                    top = groupModel.getY() * 8.0F;
                    width = groupModel.getWidth() * 8.0F;
                    height = groupModel.getHeight() * 8.0F;
                    groupShape.eGr().byte_(groupModel.cUL().class_() == 1);
                    groupShape.eGr().case_(groupModel.cUL().const_() == 1);
                }
                com.belvovio.comparison.internal.c.a.s.i.cn clientAnchor = new com.belvovio.comparison.internal.c.a.s.i.cn();
                clientAnchor.g(new com.belvovio.comparison.internal.c.a.s.b.c.c.s(c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(left)),
                        14), c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(top)), 14),
                        c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(width)), 14),
                        c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(height)), 14)));
                groupShape.ddl().addItem(clientAnchor);
            }
        }

        // Only the root writes a background, and it does so before any child shape, so the
        // background comes first in the group container.
        if (isMaster) {
            writeBackground(container);
        }

        for (int index = 0; index < shapes.size(); index++) {
            kJ shape = (kJ) shapes.AI(index);
            // Child groups recurse with their own mh built over this container and are written as
            // nested groups. hU shapes go to zY.a instead of writeShape.
            if (c.if__2(shape, fk.class)) {
                fk childGroup = c.do__2(shape, fk.class);
                writeShapeGroup(new mh(childGroup.cMZ(), groupContainer, container), false);
            } else if (c.if__2(shape, hU.class)) {
                zY.a(new ya(shape, container));
            } else {
                // On slides (cMi() is an hx), placeholders of type 4, 5 and 6 are not written as
                // shapes; they set the slide's own header/footer record and continue with the next
                // shape. Type 4 sets the date flag, sets new__2 from whether the first portion's
                // cWj() is null, and copies the text when case_() then reports true. Type 5 sets
                // the slide-number flag. Type 6 sets the footer flag and the footer text.
                if (c.if__2(shape.cMi(), hx.class) && shape.cWI() != null) {
                    switch (shape.cWI().getType()) {
                        case 4: {
                            com.belvovio.comparison.internal.c.a.s.i.bA headerFooter = ((com.belvovio.comparison.internal.c.a.s.i.bQ) serializedSlide.dbx())
                                    .eFJ();
                            headerFooter.eFE().do__2(true);
                            headerFooter.eFE().new__2(((v) shape).cLO().cXe().AF(0).cVS().AG(0).cWj() == null);
                            if (headerFooter.eFE().case_()) {
                                headerFooter.do__5(((lv) ((v) shape).cLO()).case_());
                            }
                            continue;
                        }
                        case 5:
                            ((com.belvovio.comparison.internal.c.a.s.i.bQ) serializedSlide.dbx()).eFJ().eFE().if__2(true);
                            continue;
                        case 6: {
                            com.belvovio.comparison.internal.c.a.s.i.bA headerFooter = ((com.belvovio.comparison.internal.c.a.s.i.bQ) serializedSlide.dbx())
                                    .eFJ();
                            headerFooter.eFE().int__2(true);
                            headerFooter.for__3(((lv) ((v) shape).cLO()).case_());
                            continue;
                        }
                        default:
                            break;
                    }
                }
                // Shapes directly in the root get false and shapes in nested groups get true. This
                // makes writeAnchor write a client anchor or a child anchor respectively.
                writeShape(new ya(shape, container), !isMaster);
                if (shape.cWI() != null) {
                    // container.do__2() runs once for every placeholder shape actually passed to
                    // writeShape.
                    container.do__2();
                }
            }
        }

        // Frames and the watermark come after all regular shapes, so they are last in the group.
        // The watermark is written only when context.short_() is true.
        if (container.dbA() != null) {
            writeFrames(container.dbA(), container);
        }
        if (context.short_()) {
            writeWatermark(container, isMaster);
        }
    }

    /**
     * Each frame gets its own EN built over the same group context.
     */
    private void writeFrames(dZ frames, mh container) {
        for (int index = 0; index < frames.size(); index++) {
            writeFrame((aR) frames.Aq(index), new EN(container));
        }
    }

    /**
     * Writes one frame as a shape of type 201 with the OLE flag set, an optional click action,
     * copied properties and a client anchor from its bounds. The shape id is assigned last, after
     * the frame data.
     */
    private void writeFrame(aR frame, EN frameContext) {
        com.belvovio.comparison.internal.c.a.s.i.cJ frameShape = frameContext.dmP();
        com.belvovio.comparison.internal.c.a.s.i.cD frameAtom = createShapeAtom(frameShape, frame.cRZ(),
                new com.belvovio.comparison.internal.c.a.s.b.c.X<Integer>(Integer.valueOf(201)), true, false, false);

        com.belvovio.comparison.internal.c.a.s.i.cA frameProperties = frameContext.dmQ();
        frameProperties.eGp().b(new com.belvovio.comparison.internal.c.a.s.i.aB(127, 262144L));

        if (frame.cRY() != null) {
            sg.a((jR) frame.cRY(), frameProperties, context);
            com.belvovio.comparison.internal.ppt.records.O actionDefaults = new com.belvovio.comparison.internal.ppt.records.O();
            frameProperties.eGp().b(actionDefaults);
        }

        if (frame.cRW().dgP() != null) {
            // Properties kept from the source are copied only when present.
            copyProperties(frameProperties, frame.cRW().dgP());
        }

        hs bounds = frame.cRZ();
        // Passing false for forceSkipLocks always gives frames a client anchor, in units of 8 per
        // point, with rotation 0.
        writeAnchor(frameShape, new CD(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), 0.0F,
                bounds.getFlipH(), bounds.getFlipV()),
                bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), 0.0F, false);

        com.belvovio.comparison.internal.c.a.s.i.aU frameData = new com.belvovio.comparison.internal.c.a.s.i.aU();
        frameShape.eGw().ddl().addItem(frameData);
        frameData.do__2(rf.a(frame, frameContext));
        frameContext.case_();

        // The id is taken only after case_() has finished the frame. Unlike writeShape, no dfK
        // entry is made for it.
        frameAtom.do__2(frameContext.dmO().dbw().cE(true));
    }

    /**
     * Writes one shape into its container and returns that container. The steps run in order:
     * atom, shape type, click action, EJ, text body, geometry, hidden flag, fill, line, effects,
     * rotation, copied properties, name, anchor, OLE data, sound, animation info, cVk,
     * placeholder, tags, master-shape link, and finally the id. forceSkipLocks is false for shapes
     * in a root group and true inside nested groups; it picks the anchor form and sets the atom's
     * if__2 flag.
     */
    private com.belvovio.comparison.internal.c.a.s.i.cJ writeShape(ya shapeContext, boolean forceSkipLocks) {
        kJ shape = shapeContext.dgU();
        com.belvovio.comparison.internal.c.a.s.i.cJ shapeContainer = shapeContext.dmP();

        boolean finishShape = true;

        v autoShape = c.do__2(shape, v.class);
        jz oleFrame = c.do__2(shape, jz.class);
        boolean isOle = oleFrame != null;
        com.belvovio.comparison.internal.c.a.s.b.c.X oleShapeType = new com.belvovio.comparison.internal.c.a.s.b.c.X<>();
        // OLE frames get shape type 75 in the atom header. Other shapes pass an empty X, so no
        // type is set there and setShapeType may set one next.
        if (isOle) {
            oleShapeType = new com.belvovio.comparison.internal.c.a.s.b.c.X<>(Integer.valueOf(75));
        }

        com.belvovio.comparison.internal.c.a.s.i.cD shapeAtom = createShapeAtom(shapeContainer, shape.cRZ(),
                oleShapeType.dwd(), isOle, c.if__2(shape, dW.class), forceSkipLocks);

        bM geometryShape = c.do__2(shape, bM.class);
        if (geometryShape != null) {
            setShapeType(shapeAtom, shape, geometryShape);
        }

        com.belvovio.comparison.internal.c.a.s.i.cA properties = shapeContext.dmQ();
        // Every shape starts with property 127 set to 262144, before the click action, geometry
        // and fill add their own entries.
        properties.eGp().b(new com.belvovio.comparison.internal.c.a.s.i.aB(127, 262144L));

        com.belvovio.comparison.internal.c.a.s.i.cN clientProperties = shapeContext.dmR();
        writeClickAction(shape, properties, clientProperties);

        EJ.a(shape, properties);

        // Text body properties are written through xV.a only when the auto shape has a text frame.
        if (autoShape != null && autoShape.cLO() != null) {
            xV.a(autoShape, properties, shapeContext);
        }

        writeGeometry(shape, properties, clientProperties);

        if (shape.getHidden()) {
            com.belvovio.comparison.internal.c.a.s.i.aa hidden = new com.belvovio.comparison.internal.c.a.s.i.aa();
            properties.eGp().b(hidden);
            hidden.break_(true);
            hidden.switch_(true);
        }

        if (shape.cMs().getFillType() == 4) {
            wF.do__2 = true;
        }

        // A fill override from cUs() is applied to a new bu built for the shape; without an
        // override, the shape's cMs() is used directly. The line format below follows the same
        // rule, with cUr() and cMF().
        eC fillOverride = shape.cUs();
        bu fillFormat;
        if (fillOverride != null) {
            fillFormat = new bu(shape);
            fillFormat.a(fillOverride);
        } else {
            fillFormat = (bu) shape.cMs();
        }
        Ln.a(fillFormat, properties, clientProperties, false, context);

        fQ lineOverride = shape.cUr();
        iW lineFormat;
        if (lineOverride != null) {
            lineFormat = new iW(shape);
            lineFormat.a(lineOverride);
        } else {
            lineFormat = (iW) shape.cMF();
        }

        // The shape-type byte passed to oU.a is -1 for shapes without geometry.
        byte shapeTypeCode = geometryShape != null ? ti.for_(geometryShape.getShapeType()) : (byte) -1;
        if (lineFormat != null) {
            oU.a(lineFormat, shapeContainer, shapeTypeCode, context);
        }

        Kx.a(shape.cMI(), properties, clientProperties, context);
        BY.a(shape.cSZ(), properties, clientProperties, context);

        // Rotation is written only when aE.do__3 of the angle exceeds 1e-06. When the two flip
        // flags differ the angle is negated, and a negative result gets 360 added. For example, 30
        // degrees with one flip becomes -30 and then 330, and the stored value is (330 mod 360)
        // shifted left 16 bits. This adjusted angle is also what writeAnchor receives.
        float rotation = shape.cRN().catch_();
        if (com.belvovio.comparison.internal.c.a.s.b.c.aE.do__3(shape.cRN().catch_()) > 1e-06) {
            if (shape.cRN().class_() != shape.cRN().const_()) {
                rotation = -rotation;
            }
            if (rotation < 0.0F) {
                rotation += 360.0F;
            }
            com.belvovio.comparison.internal.c.a.s.i.aB rotationProperty = new com.belvovio.comparison.internal.c.a.s.i.aB(4, false,
                    c.try_(Long.valueOf(c.try_(Long.valueOf(c.try_(Long.valueOf(c.try_(Float.valueOf(rotation), 13)), 10)
                    % 360L), 10) << 16), 10));
            properties.eGp().b(rotationProperty);
        }

        if (shape.cUG().dgP() != null) {
            copyProperties(properties, shape.cUG().dgP());
        }

        // The name comes from the shape, or from the copied cUG().dgP() properties when the shape
        // has none.
        writeShapeName(shape, shape.cUG().dgP(), properties);
        // slideAtom may be null. It is checked before placeholder types are recorded and before
        // the master link below.
        com.belvovio.comparison.internal.c.a.s.i.er slideAtom = shapeContext.dmO().dbw().dib();

        writeAnchor(shapeContainer, shape.cZx(), shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight(),
                rotation, forceSkipLocks);

        com.belvovio.comparison.internal.c.a.s.i.co clientData = shapeContext.dmS();

        if (oleFrame != null) {
            com.belvovio.comparison.internal.c.a.s.i.aU oleData = new com.belvovio.comparison.internal.c.a.s.i.aU();
            // OLE data goes into the container's eGw() list, the same list that receives the
            // placeholder record below.
            shapeContainer.eGw().ddl().addItem(oleData);
            oleData.do__2(rf.a(oleFrame, shapeContext));
        }

        // Sound shapes are written through Ds.a into the document's sound collection. The client
        // data then gets a reference equal to for__3() of eFh() minus 1, so if for__3() is 5 after
        // Ds.a, the stored value is 4.
        if (c.if__2(shape, lR.class)) {
            com.belvovio.comparison.internal.c.a.s.i.aT soundCollection = context.dmI().eHA().eHu().eEr();
            Ds.a(c.do__2(shape, lR.class), shapeContainer, soundCollection, shapeContext);
            com.belvovio.comparison.internal.c.a.s.i.aU soundData = new com.belvovio.comparison.internal.c.a.s.i.aU();
            soundData.do__2(c.try_(c.try_(soundCollection.eFh().for__3(), 10) - 1L, 10));
            clientData.ddl().addItem(soundData);
        }

        // Only the first matching effect is used; see findEffectInfo.
        ayH effectInfo = findEffectInfo(shape);
        if (effectInfo != null) {
            Cf.a(effectInfo, clientData);
        }

        if (shape.cVk() != null) {
            mF.a(shape.cVk(), shapeContainer, context);
        }

        // Placeholder handling: a dy record gets an index, a type and a size, and the text body is
        // written with a text type from getTextType. The record is added unless its type is 0, or
        // it has no slide atom and for_() is -1.
        if (shape.cWI() != null) {
            int placeholderIndex = shapeContext.dmO().byte_();
            com.belvovio.comparison.internal.c.a.s.i.dy placeholder = new com.belvovio.comparison.internal.c.a.s.i.dy();
            // Index rule: when vK.do__2 is set, or when the owner is a gb, a gm or an fD of layout
            // type 0, the shape's running index from dmO().byte_() is used. Any other owner gets
            // -1.
            if (vK.do__2) {
                placeholder.do__2(placeholderIndex);
            } else if (!c.if__2(shape.cMi(), gb.class) && !c.if__2(shape.cMi(), gm.class)
                    && (!c.if__2(shape.cMi(), fD.class) || ((fD) shape.cMi()).getLayoutType() != 0)) {
                placeholder.do__2(-1);
            } else {
                placeholder.do__2(placeholderIndex);
            }
            placeholder.for__3(shape.cWI().getSize());

            // The type mapping depends on the owner. Slides (hx) map type and orientation with
            // ti.do__2, gm owners map with ti.aa, and gb owners or fD owners of layout type 0 map
            // with ti.if__2.
            if (!c.if__2(shape.cMi(), gb.class) && (!c.if__2(shape.cMi(), fD.class) || ((fD) shape.cMi()).getLayoutType() != 0)) {
                if (c.if__2(shape.cMi(), hx.class)) {
                    placeholder.if__2(ti.do__2(shape.cWI().getType(), shape.cWI().getOrientation()));
                    if (autoShape != null) {
                        // Only when vK.do__2 is set does the text body get eEz() from the document
                        // container; otherwise null is passed.
                        if (vK.do__2) {
                            shapeContext.a(autoShape.cLO(), context.dmI().eHA().eHu().eEz(),
                                    getTextType(placeholder.int_(), placeholder.new_()));
                        } else {
                            shapeContext.a(autoShape.cLO(), null, getTextType(placeholder.int_(), placeholder.new_()));
                        }
                    }
                } else if (c.if__2(shape.cMi(), gm.class)) {
                    // A gm placeholder whose ti.aa type is 0 clears finishShape. The shape then
                    // gets no type and no text, and it is never given an id or entered in dfK.
                    if (ti.aa(shape.cWI().getType()) == 0) {
                        finishShape = false;
                    }
                    if (finishShape) {
                        placeholder.if__2(ti.aa(shape.cWI().getType()));
                        if (autoShape != null && autoShape.cLO() != null
                                && !com.belvovio.comparison.internal.c.a.s.b.c.ao.if__2(autoShape.cLO().getText())) {
                            shapeContext.a(autoShape.cLO(), null, getTextType(placeholder.int_(), placeholder.new_()));
                        }
                    }
                }
            } else {
                placeholder.if__2(ti.if__2(shape.cWI().getType()));
                // For gb and fD owners, types 7, 8 and 9 get a text frame with a field record; any
                // other type just writes the shape's own text.
                if (placeholder.int_() != 7 && placeholder.int_() != 9 && placeholder.int_() != 8) {
                    if (autoShape != null) {
                        shapeContext.a(autoShape.cLO(), null, getTextType(placeholder.int_(), placeholder.new_()));
                    }
                } else {
                    lv textFrame;
                    if (autoShape != null && autoShape.cLO() != null) {
                        textFrame = (lv) autoShape.cLO();
                    } else {
                        // When the shape has no text frame, a new lv is created for it, so the
                        // field text can still be written.
                        textFrame = new lv(autoShape);
                    }
                    com.belvovio.comparison.internal.c.a.s.i.eT text = shapeContainer.eGx().eGg();
                    // Type 7 adds a br record, type 8 an ew and type 9 a bq. Each is added only
                    // when the first portion's cWj() is non-null, and only after the frame text
                    // has been set to "*".
                    switch (placeholder.int_()) {
                        case 7:
                            if (textFrame.cXe().AF(0).cVS().AG(0).cWj() != null) {
                                textFrame.do__2("*");
                                text.eIn().a(new com.belvovio.comparison.internal.c.a.s.i.br(text));
                            }
                            break;
                        case 8:
                            if (textFrame.cXe().AF(0).cVS().AG(0).cWj() != null) {
                                textFrame.do__2("*");
                                text.eIn().a(new com.belvovio.comparison.internal.c.a.s.i.ew(text));
                            }
                            break;
                        case 9:
                            if (textFrame.cXe().AF(0).cVS().AG(0).cWj() != null) {
                                textFrame.do__2("*");
                                text.eIn().a(new com.belvovio.comparison.internal.c.a.s.i.bq(text));
                            }
                            break;
                        default:
                            break;
                    }
                    shapeContext.a(textFrame, (com.belvovio.comparison.internal.c.a.s.i.ev) null,
                            getTextType(placeholder.int_(), placeholder.new_()));
                }
            }

            // Type 0 is never added. A for_() of -1 causes the record to be dropped only when
            // there is no slide atom.
            boolean writePlaceholder = placeholder.int_() != 0;
            if (placeholder.for_() == -1 && slideAtom == null) {
                writePlaceholder = false;
            }
            if (writePlaceholder) {
                shapeContainer.eGw().ddl().addItem(placeholder);
            }
            if (slideAtom != null) {
                // The slide atom's placeholder table records this type at the shape's index, which
                // must fall within that array's range.
                slideAtom.char_()[placeholderIndex] = placeholder.int_();
            }

            com.belvovio.comparison.internal.c.a.s.i.ai lockProperties = c.do__2(properties.eGp().DF(511),
                    com.belvovio.comparison.internal.c.a.s.i.ai.class);
            if (lockProperties == null) {
                lockProperties = new com.belvovio.comparison.internal.c.a.s.i.ai();
                properties.eGp().a(lockProperties);
            }
            // public_ ends up true for every type except 13.
            lockProperties.public_(false);
            if (placeholder.int_() != 13) {
                lockProperties.public_(true);
            }
        }

        // Tags are written for every shape, whether or not it is a placeholder.
        writeShapeTags(shape, clientData);

        // Auto shapes that are not placeholders get text type 4 unless their text frame's char_()
        // reports true.
        if (autoShape != null && shape.cWI() == null) {
            boolean hasText = false;
            if (autoShape.cLO() != null && ((lv) autoShape.cLO()).char_()) {
                hasText = true;
            }
            if (!hasText) {
                shapeContext.a(autoShape.cLO(), null, 4);
            }
        }

        // Master link: for a placeholder on a slide whose atom type isn't 2 and that has a layout
        // slide, the first layout shape with a matching getLayoutPlaceholderType value marks this
        // atom with try_(true). Property 769 is then added with that layout shape's id.
        com.belvovio.comparison.internal.c.a.s.i.dy placeholderData = clientData.eFZ();
        if (placeholderData != null && slideAtom != null && slideAtom.case_() != 2) {
            yD layoutSlide = shapeContext.dmO().dbw().dif();
            if (layoutSlide != null) {
                Iterator iterator = com.belvovio.comparison.internal.c.a.s.i.i.a(((com.belvovio.comparison.internal.c.a.s.i.bP) layoutSlide.dbx())
                        .eER().eEM(), c.int_(Integer.valueOf(61444), 9)).cQn();
                try {
                    while (iterator.hasNext()) {
                        com.belvovio.comparison.internal.c.a.s.i.cJ layoutShape = (com.belvovio.comparison.internal.c.a.s.i.cJ) iterator.next();
                        // The layout shape's goto_() flag is read before the checks and written
                        // back with if__2 after a match.
                        boolean layoutFlag = layoutShape.goto_();
                        // A type 15 placeholder matches a layout placeholder of type 3, while
                        // types 14 and 19 to 24 match type 2.
                        if (layoutShape.eGw() != null && layoutShape.eGw().eFZ() != null
                                && layoutShape.eGw().eFZ().int_() == getLayoutPlaceholderType(placeholderData.int_())) {
                            shapeAtom.try_(true);
                            com.belvovio.comparison.internal.c.a.s.i.aB masterShapeId = new com.belvovio.comparison.internal.c.a.s.i.aB(769,
                                    layoutShape.eGr().for__3());
                            properties.eGp().a(masterShapeId);
                            layoutShape.if__2(layoutFlag);
                            break;
                        }
                    }
                } finally {
                    if (c.if__2(iterator, com.belvovio.comparison.internal.c.a.s.b.c.F.class)) {
                        ((com.belvovio.comparison.internal.c.a.s.b.c.F) iterator).dispose();
                    }
                }
            }
        }

        // Finishing runs char_() and then case_(), assigns the id through cE(true) and records it
        // in dfK under the shape key. Unfinished gm placeholders skip all of this.
        if (finishShape) {
            shapeContext.char_();
            shapeContext.case_();
            shapeAtom.do__2(shapeContext.dmO().dbw().cE(true));
            context.dfK().set_Item(shape.boolean_(), shapeAtom.for__3());
        }

        return shapeContainer;
    }

    /**
     * Writes one anchor. With forceSkipLocks, a child anchor in EMU is built from the transform's
     * values, and the x, y, width and height arguments are ignored. Otherwise a client anchor in
     * units of 8 per point is built from those arguments. Both forms swap width and height for
     * angles in [45, 135) or [225, 315) and keep the centre in place.
     */
    private void writeAnchor(com.belvovio.comparison.internal.c.a.s.i.cJ shapeContainer, CD transform, float x, float y,
            float width, float height, float angle, boolean forceSkipLocks) {
        if (forceSkipLocks) {
            double left;
            double top;
            double anchorWidth;
            double anchorHeight;
            // Example: transform values long_ 10, this_ 20, void_ 100 and break_ 40 at 90 degrees
            // give left (10 - (40 - 100) / 2) * 12700 = 508000, top (20 - 30) * 12700 = -127000,
            // width 40 * 12700 and height 100 * 12700.
            if (angle >= 45.0F && angle < 135.0F || angle >= 225.0F && angle < 315.0F) {
                left = (transform.long_() - (transform.break_() - transform.void_()) / 2.0) * 12700.0;
                top = (transform.this_() - (transform.void_() - transform.break_()) / 2.0) * 12700.0;
                anchorWidth = transform.break_() * 12700.0;
                anchorHeight = transform.void_() * 12700.0;
                // The flip flags come from class_ and const_ in both angle cases here.
                shapeContainer.eGr().byte_(transform.class_() == 1);
                shapeContainer.eGr().case_(transform.const_() == 1);
            } else {
                left = transform.long_() * 12700.0;
                top = transform.this_() * 12700.0;
                anchorWidth = transform.void_() * 12700.0;
                anchorHeight = transform.break_() * 12700.0;
                shapeContainer.eGr().byte_(transform.class_() == 1);
                shapeContainer.eGr().case_(transform.const_() == 1);
            }
            com.belvovio.comparison.internal.c.a.s.i.cm childAnchor = new com.belvovio.comparison.internal.c.a.s.i.cm();
            childAnchor.g(new com.belvovio.comparison.internal.c.a.s.b.c.c.s(c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(left)),
                    14), c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(top)), 14),
                    c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(anchorWidth)), 14),
                    c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(anchorHeight)), 14)));
            shapeContainer.ddl().addItem(childAnchor);
        } else {
            double left;
            double top;
            double anchorWidth;
            double anchorHeight;
            if (angle >= 45.0F && angle < 135.0F || angle >= 225.0F && angle < 315.0F) {
                // Example at 90 degrees: x 100, y 50, width 200 and height 100 give left 1200, top
                // 0, width 800 and height 1600, the same box as the group example in
                // writeShapeGroup.
                left = (x - (height - width) / 2.0F) * 8.0F;
                top = (y - (width - height) / 2.0F) * 8.0F;
                anchorWidth = height * 8.0F;
                anchorHeight = width * 8.0F;
                shapeContainer.eGr().byte_(transform.class_() == 1);
                shapeContainer.eGr().case_(transform.const_() == 1);
            } else {
                left = x * 8.0F;
                top = y * 8.0F;
                anchorWidth = width * 8.0F;
                anchorHeight = height * 8.0F;
                shapeContainer.eGr().byte_(transform.class_() == 1);
                shapeContainer.eGr().case_(transform.const_() == 1);
            }
            com.belvovio.comparison.internal.c.a.s.i.cn clientAnchor = new com.belvovio.comparison.internal.c.a.s.i.cn();
            clientAnchor.g(new com.belvovio.comparison.internal.c.a.s.b.c.c.s(c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(left)),
                    14), c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(top)), 14),
                    c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(anchorWidth)), 14),
                    c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(anchorHeight)), 14)));
            shapeContainer.ddl().addItem(clientAnchor);
        }
    }

    /**
     * Creates and adds a shape atom with default flags. The shape type goes into the header, and
     * long_ is set, only when shapeType holds a value. The flips come from bounds, new__2 from
     * isOle, char_ from specialFlag and if__2 from skipLocks.
     */
    private com.belvovio.comparison.internal.c.a.s.i.cD createShapeAtom(com.belvovio.comparison.internal.c.a.s.i.cJ shapeContainer,
            hs bounds, com.belvovio.comparison.internal.c.a.s.b.c.X<Integer> shapeType, boolean isOle,
            boolean specialFlag, boolean skipLocks) {
        com.belvovio.comparison.internal.c.a.s.i.cD shapeAtom = new com.belvovio.comparison.internal.c.a.s.i.cD();
        if (shapeType.if__2()) {
            shapeAtom.eHF().do__4((short) shapeType.do__2().intValue());
            shapeAtom.long_(true);
        }

        // Added to the container before its flags are set, so the container holds the same atom
        // the caller goes on changing.
        shapeContainer.ddl().addItem(shapeAtom);

        shapeAtom.do__4(false);
        shapeAtom.if__2(skipLocks);
        shapeAtom.for__4(false);
        shapeAtom.int_(false);
        shapeAtom.new__2(isOle);
        shapeAtom.try_(false);
        shapeAtom.byte_(bounds.getFlipH() == 1);
        shapeAtom.case_(bounds.getFlipV() == 1);
        shapeAtom.char_(specialFlag);
        shapeAtom.else__2(true);
        shapeAtom.goto__2(false);
        return shapeAtom;
    }

    /**
     * Chooses the shape type code. A shape of type -1 with a custom source in cUG().dgO() copies
     * that source's catch_() and break_(). Otherwise getShapeTypeCode maps the type, and a result
     * of 0 clears long_ instead of writing a code.
     */
    private void setShapeType(com.belvovio.comparison.internal.c.a.s.i.cD shapeAtom, kJ shape, bM geometryShape) {
        if (geometryShape.getShapeType() == -1 && shape.cUG().dgO() != null) {
            shapeAtom.do__5(shape.cUG().dgO().catch_());
            shapeAtom.long_(shape.cUG().dgO().break_());
        } else {
            int shapeTypeCode = getShapeTypeCode(geometryShape.getShapeType());
            if (shapeTypeCode != 0) {
                shapeAtom.do__5(shapeTypeCode);
                // long_ is true only for mapped types other than -1. Type -1 without a custom
                // source still writes code 1, but with long_ false.
                shapeAtom.long_(geometryShape.getShapeType() != -1);
            } else {
                shapeAtom.long_(false);
            }
        }
    }

    /**
     * Copies selected entries from source to target. Ids 255, 197, 192, 191 and 133 are copied
     * whenever the source has them. Ids 447, 385 and 511 are copied only when the target does not
     * already have them, so values the shape set itself take priority. A null source throws aH.
     */
    private void copyProperties(com.belvovio.comparison.internal.c.a.s.i.cA target,
            com.belvovio.comparison.internal.c.a.s.i.cA source) {
        if (source == null) {
            throw new com.belvovio.comparison.internal.c.a.s.b.c.aH("source");
        }

        com.belvovio.comparison.internal.c.a.s.i.at sourceTable = source.eGp();

        com.belvovio.comparison.internal.ppt.records.Z lineProperties = c.do__2(sourceTable.DF(255),
                com.belvovio.comparison.internal.ppt.records.Z.class);
        if (lineProperties != null) {
            target.eGp().b(lineProperties);
        }

        com.belvovio.comparison.internal.c.a.s.i.ad shadowProperties = c.do__2(sourceTable.DF(197),
                com.belvovio.comparison.internal.c.a.s.i.ad.class);
        if (shadowProperties != null) {
            target.eGp().b(shadowProperties);
        }

        com.belvovio.comparison.internal.c.a.s.i.ag textFlags = c.do__2(sourceTable.DF(192),
                com.belvovio.comparison.internal.c.a.s.i.ag.class);
        if (textFlags != null) {
            target.eGp().b(textFlags);
        }

        com.belvovio.comparison.internal.ppt.records.T fillFlags = c.do__2(sourceTable.DF(447),
                com.belvovio.comparison.internal.ppt.records.T.class);
        if (!target.eGp().if__3(447) && fillFlags != null) {
            target.eGp().b(fillFlags);
        }

        com.belvovio.comparison.internal.ppt.records.R fillColor = c.do__2(sourceTable.DF(385),
                com.belvovio.comparison.internal.ppt.records.R.class);
        if (!target.eGp().if__3(385) && fillColor != null) {
            target.eGp().b(fillColor);
        }

        com.belvovio.comparison.internal.c.a.s.i.ai booleanFlags = c.do__2(sourceTable.DF(511),
                com.belvovio.comparison.internal.c.a.s.i.ai.class);
        if (!target.eGp().if__3(511) && booleanFlags != null) {
            target.eGp().b(booleanFlags);
            // The 511 entry is read back from the target after b(), and byte_(true) is set on that
            // object.
            c.do__2(target.eGp().DF(511), com.belvovio.comparison.internal.c.a.s.i.ai.class).byte_(true);
        }

        com.belvovio.comparison.internal.c.a.s.i.aD connectorProperties = c.do__2(sourceTable.DF(191),
                com.belvovio.comparison.internal.c.a.s.i.aD.class);
        if (connectorProperties != null) {
            target.eGp().b(connectorProperties);
        }

        com.belvovio.comparison.internal.c.a.s.i.aE textProperties = c.do__2(sourceTable.DF(133),
                com.belvovio.comparison.internal.c.a.s.i.aE.class);
        if (textProperties != null) {
            target.eGp().b(textProperties);
        }
    }

    /**
     * Writes the shape name property and returns at once for a null shape. A name that ao.if__2
     * does not reject is encoded by xV.do__2 under id 896; otherwise the entry under id 959 of
     * source is used when source is non-null. Whenever a name entry is written, the aa entry under
     * 959 on the target is found or created, and break_(true) is set on it.
     */
    private static void writeShapeName(kJ shape, com.belvovio.comparison.internal.c.a.s.i.cA source,
            com.belvovio.comparison.internal.c.a.s.i.cA target) {
        if (shape == null) {
            return;
        }

        com.belvovio.comparison.internal.c.a.s.i.ac shapeName = null;

        if (!com.belvovio.comparison.internal.c.a.s.b.c.ao.if__2(shape.getName())) {
            byte[] nameBytes = xV.do__2(shape.getName());
            shapeName = new com.belvovio.comparison.internal.c.a.s.i.ac(896, nameBytes);
        } else if (source != null) {
            shapeName = c.do__2(source.eGp().DF(959), com.belvovio.comparison.internal.c.a.s.i.ac.class);
        }

        if (shapeName != null) {
            target.eGp().b(shapeName);

            com.belvovio.comparison.internal.c.a.s.i.aa groupFlags = c.do__2(target.eGp().DF(959),
                    com.belvovio.comparison.internal.c.a.s.i.aa.class);
            if (groupFlags == null) {
                groupFlags = new com.belvovio.comparison.internal.c.a.s.i.aa();
                target.eGp().b(groupFlags);
            }

            groupFlags.break_(true);
        }
    }

    /**
     * Scans the effects under shape.cMi().cNd().cLz() for the first bf whose target is a kJ with
     * the same boolean_() id as this shape and whose preset class type is 0, and returns that
     * effect's eLq(). Entries that are not bf are skipped, and null is returned when nothing
     * matches.
     */
    private ayH findEffectInfo(kJ shape) {
        Iterator iterator = shape.cMi().cNd().cLz().cLF();
        try {
            while (iterator.hasNext()) {
                bf effect = c.do__2((em) iterator.next(), bf.class);
                if (effect == null) {
                    continue;
                }

                kJ target = c.do__2(effect.cSG().eLo(), kJ.class);
                if (target != null && c.try_(Long.valueOf(target.boolean_()), 10) == c.try_(Long.valueOf(shape.boolean_()), 10)
                        && effect.getPresetClassType() == 0) {
                    return effect.cSG().eLq();
                }
            }
            return null;
        } finally {
            if (c.if__2(iterator, com.belvovio.comparison.internal.c.a.s.b.c.F.class)) {
                ((com.belvovio.comparison.internal.c.a.s.b.c.F) iterator).dispose();
            }
        }
    }

    /**
     * Only jT shapes (action from cWg()) and jz frames (action from iSm) can carry a click action.
     * Any other shape, or a null action, writes nothing. A written action is followed by a fresh O
     * record, as in writeFrame.
     */
    private void writeClickAction(hp shape, com.belvovio.comparison.internal.c.a.s.i.cA properties,
            com.belvovio.comparison.internal.c.a.s.i.cN clientProperties) {
        Object ignored = null;
        jT textShape = c.do__2(shape, jT.class);
        jR action;
        if (textShape == null) {
            jz oleFrame = c.do__2(shape, jz.class);
            if (oleFrame == null) {
                return;
            }
            action = oleFrame.iSm;
        } else {
            action = (jR) textShape.cWg();
        }

        if (action == null) {
            return;
        }
        sg.a(action, properties, context);

        com.belvovio.comparison.internal.ppt.records.O actionDefaults = new com.belvovio.comparison.internal.ppt.records.O();
        properties.eGp().b(actionDefaults);
    }

    /**
     * Writes a tag list into the client data when the presentation's if__2() flag is set or the
     * shape has tags. With the flag set, an AS_UNIQUEID tag holding the shape's unique id comes
     * first. Each tag then follows as a name record (value 0) and a value record (value 1), in
     * getNamesOfTags() order.
     */
    private void writeShapeTags(kJ shape, com.belvovio.comparison.internal.c.a.s.i.co clientData) {
        if (!context.cRI().if__2() && shape.cNc().cSd().size() == 0) {
            return;
        }

        com.belvovio.comparison.internal.c.a.s.i.eq tagList = new com.belvovio.comparison.internal.c.a.s.i.eq();
        clientData.a(tagList);

        if (context.cRI().if__2()) {
            com.belvovio.comparison.internal.c.a.s.i.dH tag = new com.belvovio.comparison.internal.c.a.s.i.dH();
            tagList.ddl().addItem(tag);
            com.belvovio.comparison.internal.c.a.s.i.gO tagName = new com.belvovio.comparison.internal.c.a.s.i.gO("AS_UNIQUEID",
                    (short) 0);
            tag.ddl().addItem(tagName);
            com.belvovio.comparison.internal.c.a.s.i.gO tagValue = new com.belvovio.comparison.internal.c.a.s.i.gO(
                    com.belvovio.comparison.internal.c.a.s.b.c.av.a(shape.getUniqueId(),
                            com.belvovio.comparison.internal.c.a.s.b.c.h.h.dGL()), (short) 1);
            tag.ddl().addItem(tagValue);
        }

        String[] tagNames = shape.cNc().cSd().getNamesOfTags();
        for (int index = 0; index < tagNames.length; index++) {
            com.belvovio.comparison.internal.c.a.s.i.dH tag = new com.belvovio.comparison.internal.c.a.s.i.dH();
            tagList.ddl().addItem(tag);
            com.belvovio.comparison.internal.c.a.s.i.gO tagName = new com.belvovio.comparison.internal.c.a.s.i.gO(tagNames[index],
                    (short) 0);
            tag.ddl().addItem(tagName);
            com.belvovio.comparison.internal.c.a.s.i.gO tagValue = new com.belvovio.comparison.internal.c.a.s.i.gO(
                    shape.cNc().cSd().get_Item(tagNames[index]), (short) 1);
            tag.ddl().addItem(tagValue);
        }
    }

    /**
     * Writes geometry properties for bM shapes and returns for any other shape. Custom paths are
     * written only when getShapeTypeCode gives 0, while adjustment values are written for every
     * bM. eGp().for_(383) is called when the 383 entry's d() is 0, and the black-and-white mode is
     * added when it is not -1.
     */
    private void writeGeometry(hp shape, com.belvovio.comparison.internal.c.a.s.i.cA properties,
            com.belvovio.comparison.internal.c.a.s.i.cN clientProperties) {
        bM geometryShape = c.do__2(shape, bM.class);
        if (geometryShape == null) {
            return;
        }

        com.belvovio.comparison.internal.ppt.records.V geometryProperties = (com.belvovio.comparison.internal.ppt.records.V) properties.eGp().DF(383);
        if (geometryProperties == null) {
            geometryProperties = new com.belvovio.comparison.internal.ppt.records.V();
            properties.eGp().a(geometryProperties);
        }

        // custom geometry is written only for shapes without a preset type code
        if (getShapeTypeCode(geometryShape.getShapeType()) == 0) {
            // Defaults for the custom path: 320 and 321 at 0, 322 and 323 at 21600, and 324 at 4.
            // 322 and 323 are written again below when a path gives a non-zero extent.
            properties.eGp().b(new com.belvovio.comparison.internal.c.a.s.i.aB(320, 0L));
            properties.eGp().b(new com.belvovio.comparison.internal.c.a.s.i.aB(321, 0L));
            properties.eGp().b(new com.belvovio.comparison.internal.c.a.s.i.aB(322, 21600L));
            properties.eGp().b(new com.belvovio.comparison.internal.c.a.s.i.aB(323, 21600L));
            properties.eGp().b(new com.belvovio.comparison.internal.c.a.s.i.aB(324, 4L));

            byte[][] timesHolder = {null};
            double[][] valuesHolder = {null};
            // cUo().b fills two out slots from the shape's width and height. Every coordinate
            // below is resolved through geometryOutput.do__3 with these two arrays.
            geometryShape.cUo().b(geometryShape.cRZ().getWidth(), geometryShape.cRZ().getHeight(), timesHolder, valuesHolder);
            byte[] times = timesHolder[0];
            double[] values = valuesHolder[0];

            bL geometryOutput = geometryShape.cUo().dbr();
            rJ[] paths = geometryOutput.cUk();

            // maxX and maxY start at 0 and grow to the largest path extent or end point seen
            // across all paths.
            int maxX = 0;
            int maxY = 0;
            com.belvovio.comparison.internal.c.a.s.a.a.l points = new com.belvovio.comparison.internal.c.a.s.a.a.l<>();
            com.belvovio.comparison.internal.c.a.s.a.a.l commands = new com.belvovio.comparison.internal.c.a.s.a.a.l<>();

            if (paths != null) {
                // point tracks the current pen position across segments and paths; arcs use it to
                // find their centre.
                com.belvovio.comparison.internal.c.a.s.i.ar point = new com.belvovio.comparison.internal.c.a.s.i.ar(0, 0);

                for (int pathIndex = 0; pathIndex < paths.length; pathIndex++) {
                    rJ path = paths[pathIndex];

                    if (path.for_() > maxX) {
                        maxX = c.new_(path.for_(), 11);
                    }
                    if (path.int_() > maxY) {
                        maxY = c.new_(path.int_(), 11);
                    }

                    long[] pathValues = path.if__2();

                    boolean fillPrefixAdded = false;
                    boolean strokePrefixAdded = false;
                    int valueIndex = 0;
                    for (int segmentIndex = 0; segmentIndex < path.case_().length; segmentIndex++) {
                        byte segment = path.case_()[segmentIndex];

                        // Once per path, before the first segment that is neither close (0) nor
                        // move (1), a prefix command is added when path.try_() is 0, and another
                        // when path.byte_() is false.
                        if (!fillPrefixAdded && path.try_() == 0 && segment != 1 && segment != 0) {
                            commands.addItem(new com.belvovio.comparison.internal.c.a.s.i.an(5, 10, (byte) 0));
                            fillPrefixAdded = true;
                        }

                        if (!strokePrefixAdded && !path.byte_() && segment != 1 && segment != 0) {
                            commands.addItem(new com.belvovio.comparison.internal.c.a.s.i.an(5, 11, (byte) 0));
                            strokePrefixAdded = true;
                        }

                        switch (segment) {
                            case 0: // close
                                commands.addItem(new com.belvovio.comparison.internal.c.a.s.i.ao(3, (byte) 1));
                                break;
                            case 1: { // move to
                                // Move and line segments consume two values each, arcs and
                                // quadratic curves four, and cubic curves six. valueIndex must
                                // follow pathValues exactly, or later segments read the wrong
                                // coordinates.
                                int x = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex]), 13);
                                int y = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 1]), 13);
                                valueIndex += 2;
                                commands.addItem(new com.belvovio.comparison.internal.c.a.s.i.ao(2, (byte) 0));

                                point = new com.belvovio.comparison.internal.c.a.s.i.ar(x, y);
                                points.addItem(point);

                                if (point.do__2() > maxX) {
                                    maxX = point.do__2();
                                }
                                if (point.if__2() > maxY) {
                                    maxY = point.if__2();
                                }
                                break;
                            }
                            case 2: { // line to
                                int x = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex]), 13);
                                int y = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 1]), 13);
                                valueIndex += 2;
                                commands.addItem(new com.belvovio.comparison.internal.c.a.s.i.ao(0, (byte) 1));

                                point = new com.belvovio.comparison.internal.c.a.s.i.ar(x, y);
                                points.addItem(point);

                                if (point.do__2() > maxX) {
                                    maxX = point.do__2();
                                }
                                if (point.if__2() > maxY) {
                                    maxY = point.if__2();
                                }
                                break;
                            }
                            case 3: { // arc to
                                int radiusX = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex]), 13);
                                int radiusY = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 1]), 13);
                                // Arc angles are divided by 60000 before use, so 5400000 becomes
                                // 90. endAngle is start plus sweep: a start of 90 and a sweep of
                                // -45 give 45.
                                int startAngle = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 2]) / 60000.0F, 13);
                                int sweepAngle = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 3]) / 60000.0F, 13);
                                int endAngle = startAngle + sweepAngle;
                                valueIndex += 4;

                                // The centre is found by stepping back from the current point by
                                // the start offset, the same offset used for the start point
                                // below, so the arc starts where the previous segment ended.
                                int centerX = c.new_(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(point.do__2()
                                        - com.belvovio.comparison.internal.c.a.s.b.c.aE.case_(startAngle
                                        * 3.141592653589793 / 180.0) * radiusX), 14);
                                int centerY = c.new_(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(point.if__2()
                                        - com.belvovio.comparison.internal.c.a.s.b.c.aE.byte_(startAngle
                                        * 3.141592653589793 / 180.0) * radiusY), 14);

                                // The bounding box is the centre plus or minus the radii: centre
                                // (100, 100) with radii 50 and 30 gives left 50, top 70, right 150
                                // and bottom 130.
                                int left = centerX - radiusX;
                                int top = centerY - radiusY;
                                int right = centerX + radiusX;
                                int bottom = centerY + radiusY;

                                int startOffsetX = c.new_(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(com.belvovio.comparison.internal.c.a.s.b.c.aE.case_(startAngle
                                        * 3.141592653589793 / 180.0) * radiusX), 14);
                                int startOffsetY = c.new_(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(com.belvovio.comparison.internal.c.a.s.b.c.aE.byte_(startAngle
                                        * 3.141592653589793 / 180.0) * radiusY), 14);
                                int endOffsetX = c.new_(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(com.belvovio.comparison.internal.c.a.s.b.c.aE.case_(endAngle
                                        * 3.141592653589793 / 180.0) * radiusX), 14);
                                int endOffsetY = c.new_(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(com.belvovio.comparison.internal.c.a.s.b.c.aE.byte_(endAngle
                                        * 3.141592653589793 / 180.0) * radiusY), 14);

                                // A negative sweep writes a different command from a zero or
                                // positive one.
                                if (sweepAngle < 0) {
                                    commands.addItem(new com.belvovio.comparison.internal.c.a.s.i.an(5, 3, (byte) 4));
                                } else {
                                    commands.addItem(new com.belvovio.comparison.internal.c.a.s.i.an(5, 5, (byte) 4));
                                }

                                // Each arc adds four points: the two box corners, the start and
                                // the end. Only the end becomes the new current point and counts
                                // toward maxX and maxY.
                                points.addItem(new com.belvovio.comparison.internal.c.a.s.i.ar(left, top)); // topLeft
                                points.addItem(new com.belvovio.comparison.internal.c.a.s.i.ar(right, bottom)); // bottomRight
                                points.addItem(new com.belvovio.comparison.internal.c.a.s.i.ar(centerX + startOffsetX,
                                        centerY + startOffsetY)); // start pt
                                point = new com.belvovio.comparison.internal.c.a.s.i.ar(centerX + endOffsetX, centerY + endOffsetY); // stop pt
                                points.addItem(point);

                                if (point.do__2() > maxX) {
                                    maxX = point.do__2();
                                }
                                if (point.if__2() > maxY) {
                                    maxY = point.if__2();
                                }
                                break;
                            }
                            case 4: { // quad bezier
                                int controlX = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex]), 13);
                                int controlY = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 1]), 13);
                                int endX = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 2]), 13);
                                int endY = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 3]), 13);
                                valueIndex += 4;

                                commands.addItem(new com.belvovio.comparison.internal.c.a.s.i.an(5, 9, (byte) 1));

                                points.addItem(new com.belvovio.comparison.internal.c.a.s.i.ar(controlX, controlY));
                                point = new com.belvovio.comparison.internal.c.a.s.i.ar(endX, endY);
                                points.addItem(point);

                                if (point.do__2() > maxX) {
                                    maxX = point.do__2();
                                }
                                if (point.if__2() > maxY) {
                                    maxY = point.if__2();
                                }
                                break;
                            }
                            case 5: { // cubic bezier
                                int firstX = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex]), 13);
                                int firstY = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 1]), 13);
                                int secondX = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 2]), 13);
                                int secondY = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 3]), 13);
                                int endX = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 4]), 13);
                                int endY = c.new_(geometryOutput.do__3(values, times, pathValues[valueIndex + 5]), 13);
                                valueIndex += 6;

                                commands.addItem(new com.belvovio.comparison.internal.c.a.s.i.ao(1, (byte) 1));

                                points.addItem(new com.belvovio.comparison.internal.c.a.s.i.ar(firstX, firstY));
                                points.addItem(new com.belvovio.comparison.internal.c.a.s.i.ar(secondX, secondY));
                                point = new com.belvovio.comparison.internal.c.a.s.i.ar(endX, endY);
                                points.addItem(point);

                                if (point.do__2() > maxX) {
                                    maxX = point.do__2();
                                }
                                if (point.if__2() > maxY) {
                                    maxY = point.if__2();
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    // Each path ends with its own end command.
                    commands.addItem(new com.belvovio.comparison.internal.c.a.s.i.ao(4, (byte) 0));
                }
            }

            // The extents replace the 21600 defaults only when non-zero, so an empty path list
            // keeps 21600.
            if (maxX != 0) {
                properties.eGp().b(new com.belvovio.comparison.internal.c.a.s.i.aB(322, false, c.try_(Integer.valueOf(maxX), 9)));
            }

            if (maxY != 0) {
                properties.eGp().b(new com.belvovio.comparison.internal.c.a.s.i.aB(323, false, c.try_(Integer.valueOf(maxY), 9)));
            }

            if (points.size() > 0) {
                // Vertices go into array property 325 and commands into 326, one array entry per
                // collected item.
                com.belvovio.comparison.internal.c.a.s.i.bD vertices = new com.belvovio.comparison.internal.c.a.s.i.bD(325,
                        c.int_(points.size(), 9), 8);
                properties.eGp().b(vertices);
                for (int itemIndex = 0; itemIndex < points.size(); itemIndex++) {
                    vertices.do__4(itemIndex, ((com.belvovio.comparison.internal.c.a.s.i.ar) points.get_Item(itemIndex)).int_());
                }
            }

            if (commands.size() > 0) {
                // Makes sure the command list ends with code 4.
                if (((com.belvovio.comparison.internal.c.a.s.i.ao) commands.get_Item(commands.size() - 1)).int_() != 4) {
                    commands.addItem(new com.belvovio.comparison.internal.c.a.s.i.ao(4, (byte) 0));
                }
                com.belvovio.comparison.internal.c.a.s.i.bD segments = new com.belvovio.comparison.internal.c.a.s.i.bD(326,
                        c.int_(commands.size(), 9), 2);
                properties.eGp().b(segments);
                for (int itemIndex = 0; itemIndex < commands.size(); itemIndex++) {
                    segments.do__4(itemIndex, c.case_(((com.belvovio.comparison.internal.c.a.s.i.ao) commands.get_Item(itemIndex)).if__2(), 8));
                }
            }
        }

        // Adjustment values from ti.a go to consecutive ids starting at 327, so three values go to
        // 327, 328 and 329.
        int[] adjustments = ti.a(geometryShape.cUo().eMd(), geometryShape.cUo().else_(), geometryShape.cRZ().getWidth(),
                geometryShape.cRZ().getHeight());
        for (int index = 0; index < adjustments.length; index++) {
            com.belvovio.comparison.internal.c.a.s.i.aB adjustment = new com.belvovio.comparison.internal.c.a.s.i.aB(327 + index,
                    c.try_(Integer.valueOf(adjustments[index]), 9));
            properties.eGp().b(adjustment);
        }

        if (c.try_(Long.valueOf(geometryProperties.d()), 10) == 0L) {
            properties.eGp().for_(383);
        }

        // -1 means no black-and-white mode and writes nothing.
        byte blackWhiteMode = shape.getBlackWhiteMode();
        if (blackWhiteMode != -1) {
            com.belvovio.comparison.internal.c.a.s.i.aB blackWhiteProperty = new com.belvovio.comparison.internal.c.a.s.i.aB(772,
                    blackWhiteMode);
            properties.eGp().b(blackWhiteProperty);
        }
    }

    /**
     * Slides are written in list order, and each writeSlide also writes that slide's notes.
     */
    private void writeSlides() {
        for (int index = 0; index < context.cRI().cWq().size(); index++) {
            writeSlide((kS) context.cRI().cWq().AJ(index));
        }
    }

    /**
     * Writes custom data only when cWE() is non-null. The data comes from cZg().throw_() when
     * hasPlaceholderFooter() holds; otherwise it comes from cZe().do__2(), or is null when cZe()
     * is null. It is added to the document and marked with do__4(true).
     */
    private void writeCustomData() {
        if (context.cRI().cWE() != null) {
            com.belvovio.comparison.internal.c.a.s.i.gE storage = context.dmI().eHA().eHu().eEw().eEi();
            com.belvovio.comparison.internal.c.a.s.i.bb data = new com.belvovio.comparison.internal.c.a.s.i.bb();
            if (hasPlaceholderFooter()) {
                data.if__2(context.cRI().cZg().throw_());
            } else {
                data.if__2(context.cRI().cZe() == null ? null : context.cRI().cZe().do__2());
            }
            storage.eJx().do__2(context.dmI().eHA().a(data));
            storage.eJx().do__4(true);
        }
    }

    /**
     * True only when cZg().dgt() exists and accepts cWE(). Both writeCustomData and
     * buildDocumentSummaryInfo use it, the latter for id 24.
     */
    private boolean hasPlaceholderFooter() {
        if (context.cRI().cZg().dgt() == null) {
            return false;
        }
        if (!context.cRI().cZg().dgt().a((lM) context.cRI().cWE())) {
            return false;
        }
        return true;
    }

    /**
     * Document tags go into the info container through writeTags, which does nothing when there
     * are none.
     */
    private void writeDocumentTags() {
        if (context.cRI().cNc() != null) {
            com.belvovio.comparison.internal.c.a.s.i.t infoContainer = context.dmI().eHA().eHu().eEw();
            writeTags(context.cRI().cNc(), infoContainer.eEb());
        }
    }

    /**
     * For each hyperlink in context.dfJ(), looks up the target slide's id through context.dfD()
     * and appends two name records. The slide number is id - 256 + 1: id 258 gives "Slide 3" with
     * value 0 and "258,3,Slide 3" with value 3.
     */
    private void writeSlideHyperlinks() {
        Iterator iterator = context.dfJ().cQa();
        try {
            while (iterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.s.a.a.k entry = (com.belvovio.comparison.internal.c.a.s.a.a.k) iterator.next();
                long slideId = ((yD) context.dfD().get_Item(entry.getValue())).did().byte_();
                ((com.belvovio.comparison.internal.c.a.s.i.aN) entry.getKey()).ddl()
                        .addItem(new com.belvovio.comparison.internal.c.a.s.i.gO(com.belvovio.comparison.internal.c.a.s.b.c.ao.do__31("Slide ",
                        com.belvovio.comparison.internal.c.a.s.b.c.av.if__2(c.try_(Long.valueOf(c.try_(Long.valueOf(slideId),
                        10) - 256L), 10) + 1L)), (short) 0));
                ((com.belvovio.comparison.internal.c.a.s.i.aN) entry.getKey()).ddl()
                        .addItem(new com.belvovio.comparison.internal.c.a.s.i.gO(com.belvovio.comparison.internal.c.a.s.b.c.ao.do__31(com.belvovio.comparison.internal.c.a.s.b.c.av.if__2(slideId),
                        ",",
                        com.belvovio.comparison.internal.c.a.s.b.c.av.if__2(c.try_(Long.valueOf(c.try_(Long.valueOf(slideId),
                        10) - 256L), 10) + 1L), ",Slide ",
                        com.belvovio.comparison.internal.c.a.s.b.c.av.if__2(c.try_(Long.valueOf(c.try_(Long.valueOf(slideId),
                        10) - 256L), 10) + 1L)), (short) 3));
            }
        } finally {
            if (c.if__2(iterator, com.belvovio.comparison.internal.c.a.s.b.c.F.class)) {
                ((com.belvovio.comparison.internal.c.a.s.b.c.F) iterator).dispose();
            }
        }
    }

    /**
     * Writes one slide as type 2. Its atom points at the layout's id when that layout was written,
     * and at the master otherwise. Then follow the theme-override flag, the drawing, the colour
     * mapping or custom layout record, the prog tags, the layout type and placeholder table, the
     * notes, and CG.a last.
     */
    private void writeSlide(kS slide) {
        yD serializedSlide = new yD(2, slide, context);
        com.belvovio.comparison.internal.c.a.s.i.es slideContainer = (com.belvovio.comparison.internal.c.a.s.i.es) serializedSlide.dbx();

        serializedSlide.did().do__4(slide.cMY().if__2());

        pC.d(serializedSlide);

        com.belvovio.comparison.internal.c.a.s.i.er slideAtom = slideContainer.eFP();

        // dfE() holds ids only for layouts whose cXB().float_() was true when their master was
        // written, and the same test here decides whether the lookup is made.
        if (slide.cWT() != null && ((iI) slide.cWT()).cXB().float_()) {
            slideAtom.do__4((Long) context.dfE().get_Item(slide.cWT()));
        } else {
            slideAtom.do__4(((jh) slide.dah()).cXS().do__2());
        }

        slideAtom.if__4(0L);
        slideAtom.for__4(slide.cNf().getType() == -1);
        slideAtom.do__2(slide.daf().case_());

        // A custom layout record exists when dhS() is non-null and short_() is false. It then
        // replaces the colour mapping and supplies if__2 as short_(), which is false on that path.
        boolean isCustomLayout = slide.cXB().dhS() != null && !slide.cXB().short_();

        // The object returned by dif().cYe() is registered in the context before the drawing is
        // written, as writeMaster does for the master.
        context.b(serializedSlide.dif().cYe());

        if (isCustomLayout) {
            slideAtom.if__2(slide.cXB().short_());
        } else {
            slideAtom.if__2(!slide.cOs().isOverrideThemeEnabled());
        }

        // context.do__2 is true only while this slide's drawing is written and is reset right
        // after it.
        context.do__2(true);
        writeDrawing(serializedSlide);
        context.do__2(false);

        if (isCustomLayout) {
            slideContainer.ddl().addItem(slide.cXB().dhS());
        } else {
            HO.a(((lz) slide.cOs().cMz()).dba(), ((kY) slide.cOs()).cMC(), slideContainer, false);
        }

        writeProgTags(serializedSlide);

        // With vK.do__2 set, the layout type comes from the slide's layout when there is one, and
        // context.a receives the atom. Otherwise if__3 is set to 16 and the first eight
        // placeholder entries are cleared to 0, discarding what writeShape recorded.
        if (vK.do__2) {
            if (!context.b(slideAtom)) {
                slideAtom.if__3(16);
            }
            if (slide.cWT() != null) {
                slideAtom.if__3(ti.ab(slide.cWT().getLayoutType()));
            }
            context.a(slideAtom, false);
        } else {
            slideAtom.if__3(16);
            for (int index = 0; index < 8; index++) {
                slideAtom.char_()[index] = 0;
            }
        }

        // Notes are written after the slide's own records. writeNotes then overwrites the 0 that
        // if__4 received earlier with the notes id.
        if (slide.cWU().cVQ() != null) {
            writeNotes(serializedSlide);
        }

        CG.a(serializedSlide);
    }

    /**
     * Adds a control container with the slide's tags, then a prog tag with a fixed name whose data
     * part holds this slide's comments and an end marker, followed by the slide's animation
     * records.
     */
    private void writeProgTags(yD serializedSlide) {
        I slide = serializedSlide.cYe();
        com.belvovio.comparison.internal.c.a.s.i.i slideContainer = serializedSlide.dbx();

        com.belvovio.comparison.internal.c.a.s.i.dI controls = new com.belvovio.comparison.internal.c.a.s.i.ez();
        slideContainer.a(controls);

        writeTags(slide.cNc(), controls);

        com.belvovio.comparison.internal.c.a.s.i.ey progTag = new com.belvovio.comparison.internal.c.a.s.i.ey();
        controls.ddl().addItem(progTag);

        com.belvovio.comparison.internal.c.a.s.i.gO tagName = new com.belvovio.comparison.internal.c.a.s.i.gO("___PPT10",
                (short) 0);
        tagName.eHF().do__4((short) 0);
        progTag.ddl().addItem(tagName);

        com.belvovio.comparison.internal.c.a.s.i.aK controlPart = new com.belvovio.comparison.internal.c.a.s.i.dk();
        progTag.ddl().addItem(controlPart);
        controlPart.eHF().do__3((byte) 0);
        controlPart.eHF().do__4((short) 0);

        if (slide != null) {
            Iterable allComments = context.cRI().cWz();
            if (allComments != null) {
                // add the comments that belong to the current slide
                Iterator commentAuthors = allComments.iterator();
                // Comments are matched to this slide by reference, author by author, so they come
                // out grouped by author in the model's order.
                while (commentAuthors.hasNext()) {
                    for (dR comment : ((dS) commentAuthors.next()).cRG()) {
                        if ((kS) comment.cRC() == slide) {
                            com.belvovio.comparison.internal.c.a.s.i.f entry = new com.belvovio.comparison.internal.c.a.s.i.f();
                            controlPart.ddl().addItem(entry);
                            writeComment((aK) comment, entry);
                        }
                    }
                }
            }
        }

        // The end marker goes after the comments and before any animation records, since
        // writeAnimations appends to the same part.
        com.belvovio.comparison.internal.c.a.s.i.eC endMarker = new com.belvovio.comparison.internal.c.a.s.i.eC();
        endMarker.eHF().do__3((byte) 0);
        endMarker.eHF().do__4((short) 0);
        controlPart.ddl().addItem(endMarker);

        writeAnimations(slide, controlPart);
    }

    /**
     * Does nothing when the owner or its tag collection is null, or when that collection is empty.
     * Otherwise controls must be non-null, or O is thrown, and Aq.b writes the tags.
     */
    private void writeTags(ec tagOwner, com.belvovio.comparison.internal.c.a.s.i.dI controls) {
        if (tagOwner != null && tagOwner.cSd() != null && tagOwner.cSd().size() != 0) {
            if (controls == null) {
                throw new com.belvovio.comparison.internal.c.a.s.b.c.O();
            }
            Aq.b(tagOwner.cSd(), controls);
            return;
        }
    }

    /**
     * Runs only for slides that have entries in cLz() or cLy(). Adds a bx record, then a build
     * list filled by Ce.a, then the timing records written by Fu.a, all after the comment end
     * marker.
     */
    private void writeAnimations(I slide, com.belvovio.comparison.internal.c.a.s.i.aK controlPart) {
        if (slide != null && slide.cNd() != null
                && (slide.cNd().cLz().getCount() != 0 || slide.cNd().cLy().getCount() != 0)) {
            awl[] timingHolder = {null};
            Cv[] exporterHolder = {null};
            prepareAnimationExport(slide, timingHolder, exporterHolder);
            awl timing = timingHolder[0];
            Cv exporter = exporterHolder[0];

            com.belvovio.comparison.internal.c.a.s.i.bx elements = new com.belvovio.comparison.internal.c.a.s.i.bx();
            controlPart.ddl().addItem(elements);
            com.belvovio.comparison.internal.c.a.s.i.bh buildList = new com.belvovio.comparison.internal.c.a.s.i.bh();
            controlPart.ddl().addItem(buildList);
            Ce.a(timing, buildList, exporter);
            Fu.a(timing, controlPart, exporter);
            return;
        }
    }

    /**
     * Creates the timing object, builds a shape-to-id map from the slide's named shapes, and
     * creates the exporter with the context and dfK. wx.a then fills the timing from the slide's
     * effects and shapes.
     */
    private void prepareAnimationExport(cP slide, awl[] timingHolder, Cv[] exporterHolder) {
        timingHolder[0] = new awl();
        b shapeIds = buildShapeIdMap(EQ.c(slide));
        exporterHolder[0] = new Cv(context, shapeIds, context.dfK());
        wx.a(slide.cNd(), slide.cMZ(), timingHolder[0], exporterHolder[0]);
    }

    /**
     * Keeps only the map values that are kJ shapes, each mapped to its boolean_() id; other values
     * are skipped.
     */
    private static b<hp, Long> buildShapeIdMap(com.belvovio.comparison.internal.c.a.s.a.a.o<String, hz> shapesByName) {
        b shapeIds = new b<>();
        Iterator iterator = shapesByName.cLF();
        try {
            while (iterator.hasNext()) {
                kJ shape = c.do__2(((com.belvovio.comparison.internal.c.a.s.a.a.k) iterator.next()).getValue(), kJ.class);
                if (shape != null) {
                    shapeIds.addItem(shape, Long.valueOf(shape.boolean_()));
                }
            }
        } finally {
            if (c.if__2(iterator, com.belvovio.comparison.internal.c.a.s.b.c.F.class)) {
                ((com.belvovio.comparison.internal.c.a.s.b.c.F) iterator).dispose();
            }
        }
        return shapeIds;
    }

    /**
     * Copies the author name, text, initials and time, then the position in units of 8 per point:
     * a comment at 12.5, 30 points is stored as 100, 240. The last value comes from
     * context.throw_().
     */
    private void writeComment(aK comment, com.belvovio.comparison.internal.c.a.s.i.f entry) {
        entry.do__2(comment.cRD().getName());
        entry.if__3(comment.getText());
        entry.for__3(comment.cRD().getInitials());
        entry.eDY().b(comment.cRB().dvU());
        entry.eDY().i(new com.belvovio.comparison.internal.c.a.s.b.c.c.h(c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(comment.cRE()
                .if__2() * 8.0F)), 14),
                c.new_(Double.valueOf(com.belvovio.comparison.internal.c.a.s.b.c.aE.int__4(comment.cRE().for_() * 8.0F)),
                14)));
        entry.eDY().do__2(context.throw_());
    }

    /**
     * Starts with a fixed eM flag record. When dgj() exists, two values are taken from the
     * presentation's stored text defaults; otherwise 1049 and 0 are used.
     */
    private void writeTextDefaults(gA textStyles, com.belvovio.comparison.internal.c.a.s.i.fF textDefaults) {
        textDefaults.b(new com.belvovio.comparison.internal.c.a.s.i.eM(false, true, false));
        com.belvovio.comparison.internal.c.a.s.i.fG sourceDefaults = ((kn) ((jJ) textStyles).cMj()).cZh().dgj();
        if (sourceDefaults != null) {
            textDefaults.a(sourceDefaults.eId().dks().dwd());
            textDefaults.b(sourceDefaults.eId().dwd().dwd());
        } else {
            textDefaults.a(new com.belvovio.comparison.internal.c.a.s.b.c.X<>(Integer.valueOf(1049)));
            textDefaults.b(new com.belvovio.comparison.internal.c.a.s.b.c.X<Integer>(Integer.valueOf(0)));
        }
    }

    /**
     * Resets the master atom, sets if__3 to 1, and fills the first five entries of its placeholder
     * table with 1, 2, 7, 9 and 8.
     */
    private void writeMasterAtom(yD serializedSlide) {
        jh master = (jh) serializedSlide.cYe();
        com.belvovio.comparison.internal.c.a.s.i.er slideAtom = serializedSlide.dib();

        slideAtom.do__4(0L);
        slideAtom.if__4(0L);
        slideAtom.for__4(false);
        slideAtom.do__2(false);
        slideAtom.if__2(false);

        if (!context.b(slideAtom)) {
            slideAtom.if__3(16);
        }

        slideAtom.if__3(1);
        slideAtom.char_()[0] = 1;
        slideAtom.char_()[1] = 2;
        slideAtom.char_()[2] = 7;
        slideAtom.char_()[3] = 9;
        slideAtom.char_()[4] = 8;
    }

    /**
     * Sets the font indexes of the first style entry from the template's two fonts. Each index is
     * set only when the existing value fails the g.k.do__16 check and the font has a non-empty
     * name. The first font goes to slot 0 and the second to slot 1 of the shared font state.
     */
    private static void applyLayoutFonts(com.belvovio.comparison.internal.c.a.s.i.fu layout, gd layoutTemplate, vK drawingContext) {
        Ms fontState = Mz.b(drawingContext);
        if (!com.belvovio.comparison.internal.c.a.s.g.k.do__16(((com.belvovio.comparison.internal.c.a.s.i.fv) layout.ddI()
                .get_Item(0)).eID().char_()) && layoutTemplate.cXi().cTS().cMQ() != null
                && !com.belvovio.comparison.internal.c.a.s.b.c.ao.if__2(layoutTemplate.cXi().cTS().cMQ().getFontName())) {
            ((com.belvovio.comparison.internal.c.a.s.i.fv) layout.ddI().get_Item(0)).eID()
                    .do__8(fontState.a(0, layoutTemplate.cXi().cTS().cMQ()));
        }

        if (!com.belvovio.comparison.internal.c.a.s.g.k.do__16(((com.belvovio.comparison.internal.c.a.s.i.fv) layout.ddI()
                .get_Item(0)).eID().else_()) && layoutTemplate.cXi().cTS().cMR() != null
                && !com.belvovio.comparison.internal.c.a.s.b.c.ao.if__2(layoutTemplate.cXi().cTS().cMR().getFontName())) {
            ((com.belvovio.comparison.internal.c.a.s.i.fv) layout.ddI().get_Item(0)).eID()
                    .if__5(fontState.a(1, layoutTemplate.cXi().cTS().cMR()));
        }
    }

    /**
     * Maps a placeholder type and size to a text type. For types 2, 14 and 18 to 24 the size
     * decides: 0 gives 1, 1 gives 7, 2 gives 8, and any other size throws aI. Types 0, 5 to 10,
     * 17, 25 and 26 give 4; 1 and 13 give 0; 3 and 15 give 6; 4 and 16 give 5; 11 and 12 give 2.
     * Any other type throws.
     */
    private int getTextType(int placeholderType, int size) {
        switch (placeholderType) {
            case 0:
                return 4;
            case 1:
            case 13:
                return 0;
            case 2:
            case 14:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                switch (size) {
                    case 0:
                        return 1;
                    case 1:
                        return 7;
                    case 2:
                        return 8;
                    default:
                        throw new com.belvovio.comparison.internal.c.a.s.b.c.aI("size");
                }
            case 3:
            case 15:
                return 6;
            case 4:
            case 16:
                return 5;
            case 5:
            case 6:
            case 10:
            case 17:
            case 25:
            case 26:
                return 4;
            case 7:
            case 8:
            case 9:
                return 4;
            case 11:
            case 12:
                return 2;
            default:
                throw new com.belvovio.comparison.internal.c.a.s.b.c.aI("placeholderType");
        }
    }

    /**
     * Maps a placeholder type to the type it is matched against in the layout: 13 gives 1, 14 and
     * 19 to 24 give 2, 15 gives 3 and 16 gives 4, while 0 to 12, 17, 18, 25 and 26 give 0.
     * Unlisted types throw aI.
     */
    private int getLayoutPlaceholderType(int placeholderType) {
        switch (placeholderType) {
            case 0:
            case 11:
            case 12:
            case 17:
            case 18:
            case 25:
            case 26:
                return 0;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return 0;
            case 13:
                return 1;
            case 14:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return 2;
            case 15:
                return 3;
            case 16:
                return 4;
            default:
                throw new com.belvovio.comparison.internal.c.a.s.b.c.aI("placeholderType");
        }
    }

    /**
     * Maps the model's shape type to the record's code. Unlisted types yield 0, which callers
     * treat as having no code: setShapeType clears long_, and writeGeometry writes a custom path.
     * Types -1 and 5 both give 1, and 10, for example, gives 56.
     */
    private int getShapeTypeCode(int shapeType) {
        int code = 0;
        switch (shapeType) {
            case -1:
                code = 1;
                break;
            case 1:
                code = 20;
                break;
            case 3:
                code = 5;
                break;
            case 4:
                code = 6;
                break;
            case 5:
                code = 1;
                break;
            case 6:
                code = 4;
                break;
            case 7:
                code = 7;
                break;
            case 8:
                code = 8;
                break;
            case 10:
                code = 56;
                break;
            case 11:
                code = 9;
                break;
            case 13:
                code = 10;
                break;
            case 16:
                code = 187;
                break;
            case 17:
                code = 12;
                break;
            case 20:
                code = 58;
                break;
            case 23:
                code = 59;
                break;
            case 24:
                code = 92;
                break;
            case 25:
                code = 60;
                break;
            case 26:
                code = 2;
                break;
            case 34:
                code = 21;
                break;
            case 35:
                code = 3;
                break;
            case 37:
                code = 15;
                break;
            case 38:
                code = 55;
                break;
            case 41:
                code = 95;
                break;
            case 42:
                code = 23;
                break;
            case 43:
                code = 57;
                break;
            case 44:
                code = 13;
                break;
            case 45:
                code = 66;
                break;
            case 46:
                code = 68;
                break;
            case 47:
                code = 67;
                break;
            case 48:
                code = 93;
                break;
            case 49:
                code = 94;
                break;
            case 50:
                code = 90;
                break;
            case 51:
                code = 69;
                break;
            case 52:
                code = 70;
                break;
            case 53:
                code = 89;
                break;
            case 54:
                code = 182;
                break;
            case 55:
                code = 76;
                break;
            case 56:
                code = 77;
                break;
            case 57:
                code = 78;
                break;
            case 58:
                code = 79;
                break;
            case 59:
                code = 80;
                break;
            case 60:
                code = 81;
                break;
            case 61:
                code = 82;
                break;
            case 62:
                code = 83;
                break;
            case 63:
                code = 91;
                break;
            case 64:
                code = 101;
                break;
            case 65:
                code = 99;
                break;
            case 68:
                code = 102;
                break;
            case 69:
                code = 103;
                break;
            case 70:
                code = 104;
                break;
            case 71:
                code = 105;
                break;
            case 73:
                code = 16;
                break;
            case 74:
                code = 22;
                break;
            case 75:
                code = 73;
                break;
            case 76:
                code = 74;
                break;
            case 77:
                code = 183;
                break;
            case 78:
                code = 184;
                break;
            case 79:
                code = 96;
                break;
            case 80:
                code = 71;
                break;
            case 81:
                code = 72;
                break;
            case 82:
                code = 65;
                break;
            case 83:
                code = 84;
                break;
            case 90:
                code = 85;
                break;
            case 91:
                code = 86;
                break;
            case 92:
                code = 87;
                break;
            case 93:
                code = 88;
                break;
            case 94:
                code = 185;
                break;
            case 95:
                code = 186;
                break;
            case 96:
                code = 32;
                break;
            case 97:
                code = 33;
                break;
            case 98:
                code = 34;
                break;
            case 99:
                code = 35;
                break;
            case 100:
                code = 36;
                break;
            case 101:
                code = 37;
                break;
            case 102:
                code = 38;
                break;
            case 103:
                code = 39;
                break;
            case 104:
                code = 40;
                break;
            case 105:
                code = 41;
                break;
            case 106:
                code = 42;
                break;
            case 107:
                code = 43;
                break;
            case 108:
                code = 44;
                break;
            case 109:
                code = 45;
                break;
            case 110:
                code = 46;
                break;
            case 111:
                code = 47;
                break;
            case 112:
                code = 48;
                break;
            case 113:
                code = 49;
                break;
            case 114:
                code = 50;
                break;
            case 115:
                code = 51;
                break;
            case 116:
                code = 52;
                break;
            case 117:
                code = 61;
                break;
            case 118:
                code = 62;
                break;
            case 119:
                code = 63;
                break;
            case 120:
                code = 106;
                break;
            case 122:
                code = 53;
                break;
            case 123:
                code = 54;
                break;
            case 124:
                code = 107;
                break;
            case 125:
                code = 108;
                break;
            case 127:
                code = 97;
                break;
            case 128:
                code = 98;
                break;
            case 129:
                code = 64;
                break;
            case 130:
                code = 188;
                break;
            case 131:
                code = 11;
                break;
            case 132:
                code = 109;
                break;
            case 133:
                code = 110;
                break;
            case 134:
                code = 111;
                break;
            case 135:
                code = 112;
                break;
            case 136:
                code = 113;
                break;
            case 137:
                code = 114;
                break;
            case 138:
                code = 115;
                break;
            case 139:
                code = 116;
                break;
            case 140:
                code = 117;
                break;
            case 141:
                code = 118;
                break;
            case 142:
                code = 119;
                break;
            case 144:
                code = 121;
                break;
            case 145:
                code = 122;
                break;
            case 146:
                code = 123;
                break;
            case 147:
                code = 124;
                break;
            case 149:
                code = 126;
                break;
            case 150:
                code = 127;
                break;
            case 151:
                code = 128;
                break;
            case 152:
                code = 129;
                break;
            case 153:
                code = 130;
                break;
            case 154:
                code = 131;
                break;
            case 155:
                code = 132;
                break;
            case 156:
                code = 133;
                break;
            case 157:
                code = 134;
                break;
            case 158:
                code = 135;
                break;
            case 159:
                code = 176;
                break;
            case 160:
                code = 177;
                break;
            case 161:
                code = 189;
                break;
            case 162:
                code = 190;
                break;
            case 163:
                code = 191;
                break;
            case 164:
                code = 192;
                break;
            case 165:
                code = 193;
                break;
            case 166:
                code = 194;
                break;
            case 167:
                code = 195;
                break;
            case 168:
                code = 196;
                break;
            case 169:
                code = 197;
                break;
            case 170:
                code = 198;
                break;
            case 171:
                code = 199;
                break;
            case 172:
                code = 200;
                break;
            default:
                break;
        }
        return code;
    }
}
