/*
 * Reads a binary stream of one-byte opcodes followed by record bodies and turns them into a
 * collection of DwfWhipDrawable objects. The constructor fills a table that maps each opcode byte
 * to a factory, rewinds the input and wraps it in a BinaryDataReader. It also creates the empty
 * lists, stack, dictionary and PageSetup that the record parsers fill in. readDrawables then
 * loops: it reads an opcode, makes a fresh parser, lets it read the record body and lets it attach
 * the result to this reader. Parsers reach the shared state through the HoopsParser getters and
 * setters, and through helpers such as readPending that give out sequential object ids and pass
 * them to the PageSetup. When the loop ends, collectDrawables turns every collected ParseContext
 * into drawables, optionally passing along an ObjectIdCollector filled from a tree set earlier
 * through setDrawables.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader;

import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ShortRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.SimpleRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.IndexedRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.LinkedRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ListRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.FlagRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.BooleanRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.FloatRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.DoubleRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.LongRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ColorRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.IntRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.BorderParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.PassThroughParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.RgbRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ResetParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.NoOpParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.UnicodeTextParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ShapeStyleParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.LegacyTextParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ParagraphFrameParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.CellParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ShortHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ByteIndexHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.IntArrayHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.FieldHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.IndexedValueParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.LengthPrefixedParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ColorArrayParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.PlaneTransformParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.MatrixTransformParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ScaleTransformParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.NodeTransformParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.VertexIndexParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.VertexTripleParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.StackPopParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.GeometryBitsParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ExtraDataParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.VectorRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.MatrixRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.NormalRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.EdgeRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.FaceRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.LineRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.TextureRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ShadingRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ColorTableParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.TrimmedSurfaceParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.StringRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.RecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.NullRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.GeometryRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.PointListRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.LightRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ClipRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.CameraRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.IndexBlock;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.FloatArrayBlock;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.MeshBlock;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.MaterialBlock;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ColorBlock;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.VersionBlock;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.EndBlock;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.CloseBlock;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.NameRecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ResetRecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.MatrixRecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.VertexRecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.FaceRecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.LineRecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.PointRecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.NormalRecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.IndexRecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.UnsignedRecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.FontRecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.GeometryOpenHandler;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ArcRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.RgbaRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.SpanRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ShapeRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.StyleRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.RangeRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.PolylineRecordParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.NullItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Matrix3Shading;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.tree.TreeItem;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.tree.ObjectIdCollector;
import com.belvovio.comparison.internal.dictionaries.ZlibCallback;
import com.belvovio.comparison.internal.core.modules.cad.formats.io.DataReader;
import com.belvovio.comparison.internal.c.a.cd.f.stacks.CadStack;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

/**
 * Serves as both the driver of the read loop and the shared context passed as the first argument
 * to every RecordParser.read and RecordParser.attach call. Any state a parser needs to leave for
 * later records must go through the members below, because each record gets a newly created
 * parser.
 */
public class DwfWhipReader implements HoopsParser {
    /**
     * Opcode byte to parser factory, filled once by registerOpcodeHandlers in the constructor.
     * readDrawables throws a ParseException2 for any byte missing from this table, so this table
     * alone decides which opcodes a stream may contain.
     */
    private Dictionary2<Byte, FontSettings> opcodeHandlers = new Dictionary2<Byte, FontSettings>();
    /**
     * Number of entries in pendingIndices that readPending consumes. When it is 0, readPending
     * pairs one new object id with -1; otherwise it allocates this many ids and pairs each with
     * the matching pendingIndices entry. resetPending sets it back to 0.
     */
    private int pendingCount;
    /**
     * Values paired one by one with new object ids in readPending when pendingCount is non-zero.
     * The list must hold at least pendingCount entries or readPending's get_Item(i) runs past its
     * end. resetPending only overwrites slot 0 with -1 and never shrinks the list.
     */
    private ItemList<Integer> pendingIndices;
    /**
     * Source of object ids for nextObjectId; starts at 0 and only grows, by one per id handed out,
     * over the whole life of the reader.
     */
    private int objectCounter;
    /**
     * Position value that parsers share through getCursor and setCursor; the constructor starts it
     * at -1 instead of Java's default 0.
     */
    private int cursor;
    /**
     * Receives the index, quad and pair data through processIndices, processQuad and processPair.
     * It is created once in the constructor and never replaced, because setDrawState is private
     * and called only there.
     */
    private PageSetup drawState;
    /**
     * Written only through setColorIndex by parsers holding this reader; no code in this class
     * reads it back.
     */
    private int colorIndex;
    /**
     * Stays null until a parser calls setTransformMatrix. The getter returns the stored array
     * itself, so a caller that changes its elements changes what every later getTransformMatrix
     * caller sees.
     */
    private float[] transformMatrix;
    /**
     * Same object as source (both come from one BinaryDataReader in the constructor);
     * readDrawables pulls each opcode byte from it, and parsers read record bodies from it through
     * getStream.
     */
    private DataReader stream;
    /**
     * Same BinaryDataReader as stream, exposed through its ZlibCallback type, so anything that
     * object keeps, such as its read position, is shared by both views.
     */
    private ZlibCallback source;
    private int lineWidth;
    /**
     * Null until a parser calls setPageState; only this class's getPageState reads it back.
     */
    private Matrix3Shading pageState;
    private int fillIndex;
    /**
     * Created empty in the constructor and exposed through getIndexList for parsers to fill or
     * read; this class never adds to it itself.
     */
    private ItemList<Integer> indexList;
    /**
     * Added to the index in readIntArray before it reaches the PageSetup. This class has no setter
     * for it, so it keeps whatever value it holds from field initialisation.
     */
    private int layerCount;
    /**
     * Nesting stack of ParseContext entries; readPending records each new object id in the context
     * on top, so ids allocated while the stack is empty are not recorded in any context.
     */
    private CadStack<ParseContext> objectStack;
    /**
     * Every ParseContext that parsers add here is turned into drawables by collectDrawables, in
     * list order; contexts not added here never reach the output, even if they sit on objectStack
     * or in namedObjects.
     */
    private ItemList<ParseContext> objects;
    /**
     * Name to ParseContext lookup that parsers fill and query through getNamedObjects;
     * collectDrawables does not read it, so only contexts also placed in objects are emitted.
     */
    private Dictionary2<String, ParseContext> namedObjects;
    /**
     * Gate for NullItem records in readDrawables: while false, a NullItem ends the read loop;
     * while true, one NullItem is let through and the flag is cleared.
     */
    private boolean flagged;
    private int tag;
    /**
     * Optional tree walked by collectDrawables with an ObjectIdCollector; when left null, every
     * ParseContext.toDrawables receives a null collector instead.
     */
    private CadCollection<TreeItem> drawables;

    /**
     * Builds a reader over the given input: registers all opcode factories, seeks the input to
     * offset 0, wraps it, and creates every collection and the PageSetup that parsers will share.
     * transformMatrix, pageState and drawables stay null until set from outside or by parsers.
     */
    public DwfWhipReader(InputSource2 input) {
        this.registerOpcodeHandlers();
        // Reading always starts from offset 0 of the input, whatever position the caller left it
        // at.
        input.seek(0L, 0);
        // One reader object provides both the DataReader and the ZlibCallback views, so the two
        // casts below must not be replaced by two separate readers without checking that parsers
        // do not rely on them sharing state.
        com.belvovio.comparison.internal.core.modules.cad.formats.io.BinaryDataReader dr = new com.belvovio.comparison.internal.core.modules.cad.formats.io.BinaryDataReader(input);
        this.setStream((DataReader) dr);
        this.setSource((ZlibCallback) dr);
        // Starts the shared cursor at -1 rather than the default 0.
        this.setCursor(-1);
        // pendingCount 0 together with an empty pendingIndices makes the first readPending take
        // the single-id path that pairs with -1.
        this.pendingCount = 0;
        this.pendingIndices = new ItemList<Integer>();
        // Object ids are numbered from 0 for each new reader.
        this.objectCounter = 0;
        this.setObjects(new ItemList<ParseContext>());
        this.setNamedObjects(new Dictionary2<String, ParseContext>());
        this.setObjectStack(new CadStack<ParseContext>());
        // The PageSetup is made once here and kept for the reader's life; every readIntArray,
        // readFourInts and readPending call feeds this same instance.
        this.setDrawState(new PageSetup());
        this.setIndexList(new ItemList<Integer>());
    }

    @Override
    public final int getCursor() {
        return this.cursor;
    }

    @Override
    public final void setCursor(int value) {
        this.cursor = value;
    }

    @Override
    public final PageSetup getDrawState() {
        return this.drawState;
    }

    private void setDrawState(PageSetup value) {
        this.drawState = value;
    }

    @Override
    public final void setColorIndex(int value) {
        this.colorIndex = value;
    }

    @Override
    public final float[] getTransformMatrix() {
        return this.transformMatrix;
    }

    @Override
    public final void setTransformMatrix(float[] value) {
        this.transformMatrix = value;
    }

    @Override
    public final DataReader getStream() {
        return this.stream;
    }

    private void setStream(DataReader value) {
        this.stream = value;
    }

    @Override
    public final ZlibCallback getSource() {
        return this.source;
    }

    private void setSource(ZlibCallback value) {
        this.source = value;
    }

    @Override
    public final int getLineWidth() {
        return this.lineWidth;
    }

    @Override
    public final void setLineWidth(int value) {
        this.lineWidth = value;
    }

    /**
     * Returns the same constant for every instance and state; nothing read from the stream affects
     * it.
     */
    @Override
    public final int getTypeId() {
        return 1555;
    }

    public final Matrix3Shading getPageState() {
        return this.pageState;
    }

    @Override
    public final void setPageState(Matrix3Shading value) {
        this.pageState = value;
    }

    @Override
    public final void setFillIndex(int value) {
        this.fillIndex = value;
    }

    @Override
    public final ItemList<Integer> getIndexList() {
        return this.indexList;
    }

    private void setIndexList(ItemList<Integer> value) {
        this.indexList = value;
    }

    @Override
    public final int getLayerCount() {
        return this.layerCount;
    }

    @Override
    public final CadStack<ParseContext> getObjectStack() {
        return this.objectStack;
    }

    private void setObjectStack(CadStack<ParseContext> value) {
        this.objectStack = value;
    }

    @Override
    public final ItemList<ParseContext> getObjects() {
        return this.objects;
    }

    private void setObjects(ItemList<ParseContext> value) {
        this.objects = value;
    }

    @Override
    public final Dictionary2<String, ParseContext> getNamedObjects() {
        return this.namedObjects;
    }

    private void setNamedObjects(Dictionary2<String, ParseContext> value) {
        this.namedObjects = value;
    }

    @Override
    public final boolean isFlagged() {
        return this.flagged;
    }

    @Override
    public final void setFlagged(boolean value) {
        this.flagged = value;
    }

    @Override
    public final void setTag(int value) {
        this.tag = value;
    }

    @Override
    public final Dictionary2<Byte, FontSettings> getOpcodeHandlers() {
        return this.opcodeHandlers;
    }

    /**
     * Package-private read side of drawables, used by collectDrawables to decide whether an
     * ObjectIdCollector is built.
     */
    final CadCollection<TreeItem> getDrawables() {
        return this.drawables;
    }

    /**
     * Must be called before readDrawables to have any effect, because collectDrawables, run at the
     * end of readDrawables, is the only code that reads this field.
     */
    public final void setDrawables(CadCollection<TreeItem> value) {
        this.drawables = value;
    }

    /**
     * Runs the main loop: read one opcode byte, look up its factory, create a fresh parser, create
     * its object, let the parser read the body, apply the NullItem rule, then attach. Each failure
     * throws ParseException2 and drops whatever collectDrawables would have built. After the loop
     * ends, the result comes from collectDrawables, so it reflects every record attached so far.
     */
    public final CadCollection<DwfWhipDrawable> readDrawables() {
        // The loop stops without error when readBytes returns null or an array whose length is not
        // 1, so a stream that ends between records returns the drawables collected up to that
        // point.
        for (byte[] opcode = this.getStream().readBytes(1); opcode != null && opcode.length == 1; opcode = this.getStream().readBytes(1)) {
            // An opcode with no registered factory aborts the whole read; there is no skipping of
            // unknown records, because the body length of an unknown record cannot be known here.
            if (!this.opcodeHandlers.containsKey(opcode[0])) {
                throw new ParseException2("Unknown hoops operation code");
            }
            // A new parser is created per record, so a parser's own fields never carry over
            // between two records with the same opcode; shared state must live on this reader.
            RecordParser handler = this.opcodeHandlers.get_Item(opcode[0]).createParser();
            Shape2 op = handler.createObject();
            // A parser that cannot create its object is reported with the same message as an
            // unregistered opcode.
            if (op == null) {
                throw new ParseException2("Unknown hoops operation code");
            }
            // read consumes the record body from the stream into op; it runs before the NullItem
            // check, so a terminating NullItem's bytes are always consumed even though it is never
            // attached.
            if (!handler.read(this, op)) {
                throw new ParseException2("Error on reading hoops object");
            }
            // NullItem works as a terminator. With flagged false, the loop breaks before attach.
            // With flagged true, the flag is cleared and the record falls through to attach. For
            // example, flagged true and two NullItem records in a row: the first is attached and
            // clears the flag, and the second ends the loop, unless its attach sets the flag
            // again.
            if (com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils.isInstanceOf(op, NullItem.class)) {
                if (!this.isFlagged()) {
                    break;
                }
                // Clearing the flag here means one set of the flag lets through at most one
                // NullItem.
                this.setFlagged(false);
            }
            // attach applies the record to this reader's shared state (stacks, lists, PageSetup
            // and so on) and runs only after read has succeeded.
            if (!handler.attach(this, op)) {
                throw new ParseException2("Error on executing hoops object");
            }
        }
        // Reached only when the stream ran out or a NullItem ended the loop; any exception above
        // skips collection entirely.
        return this.collectDrawables();
    }

    /**
     * Clears the pending count so the next readPending takes the single-id path, and marks slot 0
     * of pendingIndices with -1, the same value that path passes to readPair. For example, [4, 2]
     * becomes [-1, 2]; entries after the first are left as they were.
     */
    @Override
    public final void resetPending() {
        this.pendingCount = 0;
        // An empty list has no slot 0 to overwrite, so the method only resets the count.
        if (this.pendingIndices.size() <= 0) {
            return;
        }
        this.pendingIndices.set_Item(0, -1);
    }

    /**
     * Allocates object ids and sends each one, paired with a value, to PageSetup.processPair. With
     * pendingCount 0, one id is paired with -1. Otherwise pendingCount ids are paired with
     * pendingIndices[0..pendingCount-1]. Each id is also recorded in the ParseContext on top of
     * objectStack when the stack is not empty.
     */
    @Override
    public final boolean readPending() {
        // Example: objectCounter at 5 and pendingCount 0 gives id 5, calls readPair(5, -1) and
        // leaves objectCounter at 6.
        if (this.pendingCount == 0) {
            int nextObjectId = this.nextObjectId();
            if (this.getObjectStack().size() > 0) {
                // The id is recorded in the enclosing context before readPair runs, so it stays
                // recorded and consumed even when processPair then reports failure.
                this.getObjectStack().peek().addObjectId(nextObjectId);
            }
            return this.readPair(nextObjectId, -1);
        } else {
            // Example: objectCounter at 5, pendingCount 3, pendingIndices [7, 8, 9] gives the
            // pairs (5, 7), (6, 8) and (7, 9), and objectCounter ends at 8.
            for (int i = 0; i < this.pendingCount; ++i) {
                int nextObjectId = this.nextObjectId();
                if (this.getObjectStack().size() > 0) {
                    this.getObjectStack().peek().addObjectId(nextObjectId);
                }
                // Stops at the first failed pair; ids for the remaining pending entries are not
                // allocated, and earlier pairs already sent to the PageSetup stay there.
                if (!this.readPair(nextObjectId, this.pendingIndices.get_Item(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Shifts the caller's index by getLayerCount() and hands it with the values to
     * PageSetup.processIndices, returning its result unchanged. For example, index 3 with a layer
     * count of 2 reaches processIndices as 5.
     */
    @Override
    public final boolean readIntArray(int index, final int[] values) {
        if (!this.getDrawState().processIndices(index + this.getLayerCount(), values)) {
            return false;
        }
        return true;
    }

    /**
     * Forwards all four values to PageSetup.processQuad unchanged and returns its success flag;
     * nothing on this reader changes.
     */
    @Override
    public final boolean readFourInts(int objectId, int colorIndex, int textureOffset, int value) {
        if (!this.getDrawState().processQuad(objectId, colorIndex, textureOffset, value)) {
            return false;
        }
        return true;
    }

    /**
     * Private step used only by readPending; it forwards to PageSetup.processPair and returns its
     * success flag.
     */
    private boolean readPair(int objectId, int pairLength) {
        if (!this.getDrawState().processPair(objectId, pairLength)) {
            return false;
        }
        return true;
    }

    /**
     * Post-increment hands out the current value and then advances, so ids go 0, 1, 2 and so on.
     * After Integer.MAX_VALUE the int wraps to Integer.MIN_VALUE by Java arithmetic.
     */
    private int nextObjectId() {
        return this.objectCounter++;
    }

    /**
     * Builds the final output in two passes. First, if a drawables tree was set, every TreeItem
     * visits a single ObjectIdCollector. Then each ParseContext in objects, in list order, adds
     * its drawables to one list. The collector, or null when no tree was set, is handed to every
     * toDrawables call, so all contexts see the same collected ids.
     */
    private CadCollection<DwfWhipDrawable> collectDrawables() {
        ItemList result = new ItemList();
        ObjectIdCollector objectIdReader = null;
        // Without a tree, objectIdReader stays null and is passed as null to every toDrawables
        // call below.
        if (this.getDrawables() != null) {
            objectIdReader = new ObjectIdCollector();
            Iterator iterator = this.getDrawables().iterator();
            try {
                while (iterator.hasNext()) {
                    ((TreeItem) iterator.next()).accept(objectIdReader);
                }
            } finally {
                // The iterator is disposed in a finally block when it implements Disposable, so
                // that also happens when an accept call throws.
                if (com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils.isAssignable(iterator,
                        com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable.class)) {
                    ((com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable) iterator).dispose();
                }
            }
        }
        // The iteration follows objects' order, so the result lists drawables grouped by context
        // in the order the contexts were added during parsing.
        Iterator iterator = this.getObjects().iterator();
        try {
            while (iterator.hasNext()) {
                // addRange appends each context's whole batch; an empty batch adds nothing, and no
                // drawable is removed or deduplicated across contexts.
                result.addRange(((ParseContext) iterator.next()).toDrawables(objectIdReader));
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils.isAssignable(iterator,
                    com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable.class)) {
                ((com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable) iterator).dispose();
            }
        }
        // Returned as the raw ItemList built above; a reader with no objects gives an empty
        // collection.
        return result;
    }

    // Maps each opcode byte to a factory that creates the parser for that record.
    private void registerOpcodeHandlers() {
        // Each factory is an anonymous FontSettings whose only job is to construct a new parser on
        // each createParser call; readDrawables relies on that to get a fresh parser per record.
        FontSettings extendedRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ExtendedRecordParser();
            }
        };
        // The key comes from a throwaway parser made only to ask getDefaultType, so the opcode
        // byte is defined by each parser class itself and not by this method; changing a parser's
        // default type moves it to a different opcode here.
        this.opcodeHandlers.addItem(extendedRecordParserFactory.createParser().getDefaultType(), extendedRecordParserFactory);
        FontSettings indexedValueParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new IndexedValueParser();
            }
        };
        // Same pattern for every entry below: build the factory, create one probe parser, and
        // register the factory under the probe's default type.
        this.opcodeHandlers.addItem(indexedValueParserFactory.createParser().getDefaultType(), indexedValueParserFactory);
        FontSettings floatArrayHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.FloatArrayHandler();
            }
        };
        this.opcodeHandlers.addItem(floatArrayHandlerFactory.createParser().getDefaultType(), floatArrayHandlerFactory);
        FontSettings lengthPrefixedParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new LengthPrefixedParser();
            }
        };
        this.opcodeHandlers.addItem(lengthPrefixedParserFactory.createParser().getDefaultType(), lengthPrefixedParserFactory);
        FontSettings colorArrayParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ColorArrayParser();
            }
        };
        this.opcodeHandlers.addItem(colorArrayParserFactory.createParser().getDefaultType(), colorArrayParserFactory);
        FontSettings scaleTransformParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ScaleTransformParser();
            }
        };
        this.opcodeHandlers.addItem(scaleTransformParserFactory.createParser().getDefaultType(), scaleTransformParserFactory);
        FontSettings planeTransformParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new PlaneTransformParser();
            }
        };
        this.opcodeHandlers.addItem(planeTransformParserFactory.createParser().getDefaultType(), planeTransformParserFactory);
        FontSettings matrixTransformParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new MatrixTransformParser();
            }
        };
        this.opcodeHandlers.addItem(matrixTransformParserFactory.createParser().getDefaultType(), matrixTransformParserFactory);
        FontSettings nodeTransformParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new NodeTransformParser();
            }
        };
        this.opcodeHandlers.addItem(nodeTransformParserFactory.createParser().getDefaultType(), nodeTransformParserFactory);
        // Registration happens entirely in the constructor, before any byte is read, so every
        // parser here is available from the first opcode of the stream.
        FontSettings vertexBlockFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.VertexBlock();
            }
        };
        this.opcodeHandlers.addItem(vertexBlockFactory.createParser().getDefaultType(), vertexBlockFactory);
        FontSettings vertexIndexParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new VertexIndexParser();
            }
        };
        this.opcodeHandlers.addItem(vertexIndexParserFactory.createParser().getDefaultType(), vertexIndexParserFactory);
        FontSettings vertexTripleParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new VertexTripleParser();
            }
        };
        this.opcodeHandlers.addItem(vertexTripleParserFactory.createParser().getDefaultType(), vertexTripleParserFactory);
        FontSettings stackPopParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new StackPopParser();
            }
        };
        this.opcodeHandlers.addItem(stackPopParserFactory.createParser().getDefaultType(), stackPopParserFactory);
        FontSettings materialBlockFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new MaterialBlock();
            }
        };
        this.opcodeHandlers.addItem(materialBlockFactory.createParser().getDefaultType(), materialBlockFactory);
        FontSettings geometryBitsParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new GeometryBitsParser();
            }
        };
        this.opcodeHandlers.addItem(geometryBitsParserFactory.createParser().getDefaultType(), geometryBitsParserFactory);
        FontSettings indexBlockFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new IndexBlock();
            }
        };
        this.opcodeHandlers.addItem(indexBlockFactory.createParser().getDefaultType(), indexBlockFactory);
        FontSettings extraDataParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ExtraDataParser();
            }
        };
        this.opcodeHandlers.addItem(extraDataParserFactory.createParser().getDefaultType(), extraDataParserFactory);
        FontSettings floatArrayBlockFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new FloatArrayBlock();
            }
        };
        this.opcodeHandlers.addItem(floatArrayBlockFactory.createParser().getDefaultType(), floatArrayBlockFactory);
        FontSettings meshBlockFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new MeshBlock();
            }
        };
        this.opcodeHandlers.addItem(meshBlockFactory.createParser().getDefaultType(), meshBlockFactory);
        FontSettings colorBlockFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ColorBlock();
            }
        };
        this.opcodeHandlers.addItem(colorBlockFactory.createParser().getDefaultType(), colorBlockFactory);
        FontSettings versionBlockFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new VersionBlock();
            }
        };
        this.opcodeHandlers.addItem(versionBlockFactory.createParser().getDefaultType(), versionBlockFactory);
        FontSettings endBlockFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new EndBlock();
            }
        };
        this.opcodeHandlers.addItem(endBlockFactory.createParser().getDefaultType(), endBlockFactory);
        FontSettings closeBlockFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new CloseBlock();
            }
        };
        this.opcodeHandlers.addItem(closeBlockFactory.createParser().getDefaultType(), closeBlockFactory);
        FontSettings nameRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new NameRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(nameRecordHandlerFactory.createParser().getDefaultType(), nameRecordHandlerFactory);
        FontSettings byteBlockHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ByteBlockHandler();
            }
        };
        this.opcodeHandlers.addItem(byteBlockHandlerFactory.createParser().getDefaultType(), byteBlockHandlerFactory);
        FontSettings resetRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ResetRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(resetRecordHandlerFactory.createParser().getDefaultType(), resetRecordHandlerFactory);
        FontSettings meshRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.MeshRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(meshRecordHandlerFactory.createParser().getDefaultType(), meshRecordHandlerFactory);
        FontSettings scaleRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ScaleRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(scaleRecordHandlerFactory.createParser().getDefaultType(), scaleRecordHandlerFactory);
        FontSettings flaggedRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.FlaggedRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(flaggedRecordHandlerFactory.createParser().getDefaultType(), flaggedRecordHandlerFactory);
        FontSettings matrixRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new MatrixRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(matrixRecordHandlerFactory.createParser().getDefaultType(), matrixRecordHandlerFactory);
        FontSettings vectorRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.VectorRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(vectorRecordHandlerFactory.createParser().getDefaultType(), vectorRecordHandlerFactory);
        FontSettings vertexRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new VertexRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(vertexRecordHandlerFactory.createParser().getDefaultType(), vertexRecordHandlerFactory);
        FontSettings faceRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new FaceRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(faceRecordHandlerFactory.createParser().getDefaultType(), faceRecordHandlerFactory);
        FontSettings lineRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new LineRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(lineRecordHandlerFactory.createParser().getDefaultType(), lineRecordHandlerFactory);
        FontSettings pointRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new PointRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(pointRecordHandlerFactory.createParser().getDefaultType(), pointRecordHandlerFactory);
        FontSettings normalRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new NormalRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(normalRecordHandlerFactory.createParser().getDefaultType(), normalRecordHandlerFactory);
        FontSettings indexRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new IndexRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(indexRecordHandlerFactory.createParser().getDefaultType(), indexRecordHandlerFactory);
        FontSettings unsignedRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new UnsignedRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(unsignedRecordHandlerFactory.createParser().getDefaultType(), unsignedRecordHandlerFactory);
        FontSettings fontRecordHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new FontRecordHandler();
            }
        };
        this.opcodeHandlers.addItem(fontRecordHandlerFactory.createParser().getDefaultType(), fontRecordHandlerFactory);
        FontSettings geometryOpenHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new GeometryOpenHandler();
            }
        };
        this.opcodeHandlers.addItem(geometryOpenHandlerFactory.createParser().getDefaultType(), geometryOpenHandlerFactory);
        FontSettings arcRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ArcRecordParser();
            }
        };
        this.opcodeHandlers.addItem(arcRecordParserFactory.createParser().getDefaultType(), arcRecordParserFactory);
        FontSettings rgbaRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new RgbaRecordParser();
            }
        };
        this.opcodeHandlers.addItem(rgbaRecordParserFactory.createParser().getDefaultType(), rgbaRecordParserFactory);
        FontSettings spanRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new SpanRecordParser();
            }
        };
        this.opcodeHandlers.addItem(spanRecordParserFactory.createParser().getDefaultType(), spanRecordParserFactory);
        FontSettings shapeRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ShapeRecordParser();
            }
        };
        this.opcodeHandlers.addItem(shapeRecordParserFactory.createParser().getDefaultType(), shapeRecordParserFactory);
        FontSettings styleRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new StyleRecordParser();
            }
        };
        this.opcodeHandlers.addItem(styleRecordParserFactory.createParser().getDefaultType(), styleRecordParserFactory);
        FontSettings rangeRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new RangeRecordParser();
            }
        };
        this.opcodeHandlers.addItem(rangeRecordParserFactory.createParser().getDefaultType(), rangeRecordParserFactory);
        FontSettings polylineRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new PolylineRecordParser();
            }
        };
        this.opcodeHandlers.addItem(polylineRecordParserFactory.createParser().getDefaultType(), polylineRecordParserFactory);
        FontSettings vectorRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new VectorRecordParser();
            }
        };
        this.opcodeHandlers.addItem(vectorRecordParserFactory.createParser().getDefaultType(), vectorRecordParserFactory);
        FontSettings matrixRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new MatrixRecordParser();
            }
        };
        this.opcodeHandlers.addItem(matrixRecordParserFactory.createParser().getDefaultType(), matrixRecordParserFactory);
        FontSettings normalRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new NormalRecordParser();
            }
        };
        this.opcodeHandlers.addItem(normalRecordParserFactory.createParser().getDefaultType(), normalRecordParserFactory);
        FontSettings edgeRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new EdgeRecordParser();
            }
        };
        this.opcodeHandlers.addItem(edgeRecordParserFactory.createParser().getDefaultType(), edgeRecordParserFactory);
        FontSettings faceRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new FaceRecordParser();
            }
        };
        this.opcodeHandlers.addItem(faceRecordParserFactory.createParser().getDefaultType(), faceRecordParserFactory);
        FontSettings lineRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new LineRecordParser();
            }
        };
        this.opcodeHandlers.addItem(lineRecordParserFactory.createParser().getDefaultType(), lineRecordParserFactory);
        FontSettings materialParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.MaterialParser();
            }
        };
        this.opcodeHandlers.addItem(materialParserFactory.createParser().getDefaultType(), materialParserFactory);
        FontSettings textureRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new TextureRecordParser();
            }
        };
        this.opcodeHandlers.addItem(textureRecordParserFactory.createParser().getDefaultType(), textureRecordParserFactory);
        FontSettings shadingRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ShadingRecordParser();
            }
        };
        this.opcodeHandlers.addItem(shadingRecordParserFactory.createParser().getDefaultType(), shadingRecordParserFactory);
        FontSettings colorTableParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ColorTableParser();
            }
        };
        this.opcodeHandlers.addItem(colorTableParserFactory.createParser().getDefaultType(), colorTableParserFactory);
        FontSettings attributeParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.AttributeParser();
            }
        };
        this.opcodeHandlers.addItem(attributeParserFactory.createParser().getDefaultType(), attributeParserFactory);
        FontSettings trimmedSurfaceParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new TrimmedSurfaceParser();
            }
        };
        this.opcodeHandlers.addItem(trimmedSurfaceParserFactory.createParser().getDefaultType(), trimmedSurfaceParserFactory);
        FontSettings stringRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new StringRecordParser();
            }
        };
        this.opcodeHandlers.addItem(stringRecordParserFactory.createParser().getDefaultType(), stringRecordParserFactory);
        FontSettings nullRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new NullRecordParser();
            }
        };
        // The table does not pick out which opcode ends the stream; that follows from
        // readDrawables checking whether a parser's created object is a NullItem, whatever opcode
        // produced it.
        this.opcodeHandlers.addItem(nullRecordParserFactory.createParser().getDefaultType(), nullRecordParserFactory);
        FontSettings geometryRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new GeometryRecordParser();
            }
        };
        this.opcodeHandlers.addItem(geometryRecordParserFactory.createParser().getDefaultType(), geometryRecordParserFactory);
        FontSettings pointListRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new PointListRecordParser();
            }
        };
        this.opcodeHandlers.addItem(pointListRecordParserFactory.createParser().getDefaultType(), pointListRecordParserFactory);
        FontSettings clipRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ClipRecordParser();
            }
        };
        this.opcodeHandlers.addItem(clipRecordParserFactory.createParser().getDefaultType(), clipRecordParserFactory);
        FontSettings lightRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new LightRecordParser();
            }
        };
        this.opcodeHandlers.addItem(lightRecordParserFactory.createParser().getDefaultType(), lightRecordParserFactory);
        FontSettings cameraRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new CameraRecordParser();
            }
        };
        this.opcodeHandlers.addItem(cameraRecordParserFactory.createParser().getDefaultType(), cameraRecordParserFactory);
        FontSettings shortRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ShortRecordParser();
            }
        };
        this.opcodeHandlers.addItem(shortRecordParserFactory.createParser().getDefaultType(), shortRecordParserFactory);
        FontSettings simpleRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new SimpleRecordParser();
            }
        };
        this.opcodeHandlers.addItem(simpleRecordParserFactory.createParser().getDefaultType(), simpleRecordParserFactory);
        FontSettings indexedRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new IndexedRecordParser();
            }
        };
        this.opcodeHandlers.addItem(indexedRecordParserFactory.createParser().getDefaultType(), indexedRecordParserFactory);
        FontSettings linkedRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new LinkedRecordParser();
            }
        };
        this.opcodeHandlers.addItem(linkedRecordParserFactory.createParser().getDefaultType(), linkedRecordParserFactory);
        FontSettings listRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ListRecordParser();
            }
        };
        this.opcodeHandlers.addItem(listRecordParserFactory.createParser().getDefaultType(), listRecordParserFactory);
        FontSettings flagRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new FlagRecordParser();
            }
        };
        this.opcodeHandlers.addItem(flagRecordParserFactory.createParser().getDefaultType(), flagRecordParserFactory);
        FontSettings booleanRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new BooleanRecordParser();
            }
        };
        this.opcodeHandlers.addItem(booleanRecordParserFactory.createParser().getDefaultType(), booleanRecordParserFactory);
        FontSettings floatRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new FloatRecordParser();
            }
        };
        this.opcodeHandlers.addItem(floatRecordParserFactory.createParser().getDefaultType(), floatRecordParserFactory);
        FontSettings doubleRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new DoubleRecordParser();
            }
        };
        this.opcodeHandlers.addItem(doubleRecordParserFactory.createParser().getDefaultType(), doubleRecordParserFactory);
        FontSettings longRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new LongRecordParser();
            }
        };
        this.opcodeHandlers.addItem(longRecordParserFactory.createParser().getDefaultType(), longRecordParserFactory);
        FontSettings colorRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ColorRecordParser();
            }
        };
        this.opcodeHandlers.addItem(colorRecordParserFactory.createParser().getDefaultType(), colorRecordParserFactory);
        FontSettings intRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new IntRecordParser();
            }
        };
        this.opcodeHandlers.addItem(intRecordParserFactory.createParser().getDefaultType(), intRecordParserFactory);
        FontSettings borderParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new BorderParser();
            }
        };
        this.opcodeHandlers.addItem(borderParserFactory.createParser().getDefaultType(), borderParserFactory);
        FontSettings passThroughParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new PassThroughParser();
            }
        };
        this.opcodeHandlers.addItem(passThroughParserFactory.createParser().getDefaultType(), passThroughParserFactory);
        FontSettings rgbRecordParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new RgbRecordParser();
            }
        };
        this.opcodeHandlers.addItem(rgbRecordParserFactory.createParser().getDefaultType(), rgbRecordParserFactory);
        FontSettings resetParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ResetParser();
            }
        };
        this.opcodeHandlers.addItem(resetParserFactory.createParser().getDefaultType(), resetParserFactory);
        FontSettings noOpParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new NoOpParser();
            }
        };
        this.opcodeHandlers.addItem(noOpParserFactory.createParser().getDefaultType(), noOpParserFactory);
        FontSettings legacyTextParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new LegacyTextParser();
            }
        };
        this.opcodeHandlers.addItem(legacyTextParserFactory.createParser().getDefaultType(), legacyTextParserFactory);
        FontSettings unicodeTextParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new UnicodeTextParser();
            }
        };
        this.opcodeHandlers.addItem(unicodeTextParserFactory.createParser().getDefaultType(), unicodeTextParserFactory);
        FontSettings shapeStyleParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ShapeStyleParser();
            }
        };
        this.opcodeHandlers.addItem(shapeStyleParserFactory.createParser().getDefaultType(), shapeStyleParserFactory);
        FontSettings paragraphFrameParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ParagraphFrameParser();
            }
        };
        this.opcodeHandlers.addItem(paragraphFrameParserFactory.createParser().getDefaultType(), paragraphFrameParserFactory);
        FontSettings cellParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new CellParser();
            }
        };
        this.opcodeHandlers.addItem(cellParserFactory.createParser().getDefaultType(), cellParserFactory);
        FontSettings textureParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.TextureParser();
            }
        };
        this.opcodeHandlers.addItem(textureParserFactory.createParser().getDefaultType(), textureParserFactory);
        FontSettings shortHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ShortHandler();
            }
        };
        // Each registration costs one extra parser instance, made and dropped just to learn its
        // key; none of these probe instances is used to read a record.
        this.opcodeHandlers.addItem(shortHandlerFactory.createParser().getDefaultType(), shortHandlerFactory);
        FontSettings byteIndexHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new ByteIndexHandler();
            }
        };
        this.opcodeHandlers.addItem(byteIndexHandlerFactory.createParser().getDefaultType(), byteIndexHandlerFactory);
        FontSettings userDataHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.UserDataHandler();
            }
        };
        this.opcodeHandlers.addItem(userDataHandlerFactory.createParser().getDefaultType(), userDataHandlerFactory);
        FontSettings intArrayHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new IntArrayHandler();
            }
        };
        this.opcodeHandlers.addItem(intArrayHandlerFactory.createParser().getDefaultType(), intArrayHandlerFactory);
        FontSettings stringHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.StringHandler();
            }
        };
        this.opcodeHandlers.addItem(stringHandlerFactory.createParser().getDefaultType(), stringHandlerFactory);
        FontSettings intHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.IntHandler();
            }
        };
        this.opcodeHandlers.addItem(intHandlerFactory.createParser().getDefaultType(), intHandlerFactory);
        FontSettings itemHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.ItemHandler();
            }
        };
        this.opcodeHandlers.addItem(itemHandlerFactory.createParser().getDefaultType(), itemHandlerFactory);
        FontSettings flagsHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.FlagsHandler();
            }
        };
        this.opcodeHandlers.addItem(flagsHandlerFactory.createParser().getDefaultType(), flagsHandlerFactory);
        FontSettings fieldHandlerFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new FieldHandler();
            }
        };
        this.opcodeHandlers.addItem(fieldHandlerFactory.createParser().getDefaultType(), fieldHandlerFactory);
        FontSettings sizedValueParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.SizedValueParser();
            }
        };
        this.opcodeHandlers.addItem(sizedValueParserFactory.createParser().getDefaultType(), sizedValueParserFactory);
        FontSettings pointPairParserFactory = new FontSettings() {
            @Override
            public RecordParser createParser() {
                return new com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers.PointPairParser();
            }
        };
        // Last entry; after this the table is complete, because nothing else in this class adds to
        // opcodeHandlers, so an opcode missing from this list always makes readDrawables throw.
        this.opcodeHandlers.addItem(pointPairParserFactory.createParser().getDefaultType(), pointPairParserFactory);
    }
}
