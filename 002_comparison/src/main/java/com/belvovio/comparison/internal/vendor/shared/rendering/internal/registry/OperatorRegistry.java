/*
 * Builds the interpreter's operator name table and binds each operator group to an interpreter
 * context. A private builder creates 22 operator group objects. For each one, a mapper returns
 * name-to-Runnable pairs, and registerOperator walks those pairs into registerHandler.
 * registerHandler files each Runnable under its name in a NamedHandlerList, so a name defined by
 * several groups collects several handlers in registration order. The constructor fills the table
 * first, then rejects a null context, then calls bind(context) on every group that was registered.
 * After that, the table is only read, through getOperatorTable.
 */
package com.belvovio.comparison.internal.vendor.shared.rendering.internal.registry;

import com.belvovio.comparison.internal.vendor.shared.rendering.runtime.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.vendor.shared.rendering.runtime.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.vendor.shared.rendering.runtime.collections.generic.OrderedDictionary;
import com.belvovio.comparison.internal.vendor.shared.rendering.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.shared.rendering.internal.functional.Functions;
import com.belvovio.comparison.internal.vendor.shared.rendering.internal.util.CollectionUtil;
import com.belvovio.comparison.internal.vendor.shared.rendering.internal.interpreter.InterpreterContext;
import com.belvovio.comparison.internal.vendor.shared.rendering.internal.names.NameTable;
import com.belvovio.comparison.internal.vendor.shared.rendering.internal.names.NamedHandlerList;
import com.belvovio.comparison.internal.vendor.shared.rendering.internal.actions.ElementAction;
import com.belvovio.comparison.internal.calc.ArrayOperators;
import com.belvovio.comparison.internal.calc.BindOperators;
import com.belvovio.comparison.internal.calc.Calculator;
import com.belvovio.comparison.internal.calc.CacheOperators;
import com.belvovio.comparison.internal.calc.ComparisonLogicOperators;
import com.belvovio.comparison.internal.calc.ControlOperators;
import com.belvovio.comparison.internal.calc.DictionaryOperators;
import com.belvovio.comparison.internal.calc.FileOperators;
import com.belvovio.comparison.internal.calc.FontOperators;
import com.belvovio.comparison.internal.calc.GlobalVmOperators;
import com.belvovio.comparison.internal.calc.GraphicsStateOperators;
import com.belvovio.comparison.internal.calc.MatrixOperators;
import com.belvovio.comparison.internal.calc.MiscOperators;
import com.belvovio.comparison.internal.calc.PageOperators;
import com.belvovio.comparison.internal.calc.PathShortcutOperators;
import com.belvovio.comparison.internal.calc.PatternOperators;
import com.belvovio.comparison.internal.calc.PostScriptOperator;
import com.belvovio.comparison.internal.calc.ResourceOperators;
import com.belvovio.comparison.internal.calc.ShapeActions;
import com.belvovio.comparison.internal.calc.StackOperators;
import com.belvovio.comparison.internal.calc.StringOperators;
import com.belvovio.comparison.internal.calc.SystemParamOperators;
import com.belvovio.comparison.internal.calc.TypeOperators;

/**
 * Owns the operator group objects and the name table built from them; both are filled once while
 * constructing and are not changed afterwards by the code shown.
 */
public class OperatorRegistry {
    /**
     * Every group passed to registerOperator, in registration order; the constructor walks this
     * list to bind each group to the context, so a group that never went through registerOperator
     * would never be bound.
     */
    private final ItemCollection<PostScriptOperator> operators = new ItemCollection<>();
    /**
     * Maps each operator name to a NamedHandlerList; it is assigned once in the constructor from
     * buildOperatorTable and handed out unchanged by getOperatorTable.
     */
    private final NameTable operatorTable;


    /**
     * Needs a non-null context; the table and every group object are created before that check,
     * and a null argument ends in ArgumentNullException, so no registry is returned.
     */
    public OperatorRegistry(final InterpreterContext _context) {
        // Must run before the binding loop below, because building the table is what puts the
        // groups into operators; the field initializer for operators has already run, since Java
        // runs field initializers before the constructor body.
        final NameTable table = buildOperatorTable();
        this.operatorTable = table;
        InterpreterContext context = _context;
        OperatorRegistry self = this;
        // The null test comes after the table is built, so a null context still pays for creating
        // all 22 groups before the exception is thrown.
        if (context == null) {
            throw new ArgumentNullException("context");
        }
        // Binds each registered group to the same context in registration order, starting with
        // ComparisonLogicOperators and ending with MatrixOperators; the Runnables were already
        // taken from the groups while the table was built, so binding does not change which
        // Runnable a name maps to.
        CollectionUtil.forEach(self.operators, new ElementAction<PostScriptOperator>() {
            @Override
            public void perform(PostScriptOperator p) {
                p.bind(context);
            }
        });
    }

    /**
     * Returns the live table instance, not a copy, so changes a caller makes through it are seen
     * by every other holder of this registry.
     */
    public final NameTable getOperatorTable() {
        return operatorTable;
    }

    private void bindContext(final InterpreterContext context) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }
        CollectionUtil.forEach(operators, new ElementAction<PostScriptOperator>() {
            @Override
            public void perform(PostScriptOperator p) {
                p.bind(context);
            }
        });
    }

    // Adds the handler to the list registered under the key, creating the list on first use.
    private static void registerHandler(final NameTable table, final PostScriptOperator operator, final String key, final Runnable operation) {
        // One-slot array used as the out parameter of tryGet; slot 0 receives the stored value
        // when the key is present.
        Object[] output = new Object[1];
        // tryGet reports presence through its return value, so a key already stored by an earlier
        // group gives missing == false and its existing list is reused instead of replaced.
        boolean missing = !table.tryGet(key, output);
        Object handlers = output[0];
        // The list is created and stored only the first time a name is seen; for "copy",
        // DictionaryOperators creates the list, and StackOperators, StringOperators and
        // ArrayOperators then append to it, ending with four handlers. The cast on the next line
        // relies on every value in this table being a NamedHandlerList, which holds because this
        // method is the only place in this class that puts into the table.
        if (missing) {
            handlers = new NamedHandlerList(key);
            table.put(key, handlers);
        }
        ((NamedHandlerList) handlers).add(new OperatorHandler(key, operator, operation));
    }

    /**
     * Registers the groups in a fixed order, and that order is the order of handlers inside each
     * shared name's list; moving a group changes which handler sits first for names such as
     * "length", "get", "put", "copy", "forall" and "token".
     */
    private NameTable buildOperatorTable() {
        // Alias of this used from inside the anonymous mappers' enclosing method; each call below
        // adds the group to operators and its names to the local table.
        OperatorRegistry finalThis = this;
        // A fresh table local to this call; it becomes visible to the rest of the class only when
        // the constructor assigns the returned value to operatorTable.
        NameTable table = new NameTable();
        // First group registered, so in the handler list of each of its names its handler comes
        // before any later group's handler for that name; none of its names is shared with another
        // group here.
        finalThis.registerOperator(new ComparisonLogicOperators(), table, new Functions.Mapper<ComparisonLogicOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(ComparisonLogicOperators op)

            {
                ComparisonLogicOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                // Each accessor is called once, at build time, and the Runnable it returns at that
                // moment is what the table keeps; a later call to the accessor does not reach the
                // table.
                dictionary.addItem("gt", operator.gt());
                dictionary.addItem("ge", operator.ge());
                dictionary.addItem("lt", operator.lt());
                dictionary.addItem("le", operator.le());
                dictionary.addItem("eq", operator.eq());
                dictionary.addItem("ne", operator.ne());
                dictionary.addItem("and", operator.and());
                dictionary.addItem("or", operator.or());
                dictionary.addItem("xor", operator.xor());
                dictionary.addItem("not", operator.not());
                // The names "true" and "false" are filed as operators like any other name, with
                // Runnables from trueOp() and falseOp(), since Java reserves those words as method
                // names.
                dictionary.addItem("true", operator.trueOp());
                dictionary.addItem("false", operator.falseOp());
                dictionary.addItem("bitshift", operator.bitshift());
                dict = dictionary;
                return dict;
            }
        });
        // Type group; none of its names is registered by another group, so each gets a
        // single-handler list.
        finalThis.registerOperator(new TypeOperators(), table, new Functions.Mapper<TypeOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(TypeOperators op)

            {
                TypeOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("type", operator.type());
                dictionary.addItem("cvlit", operator.cvlit());
                dictionary.addItem("cvx", operator.cvx());
                dictionary.addItem("cvr", operator.cvr());
                // cvrs is read as a field rather than called, so the table holds whatever Runnable
                // that field references when this line runs.
                dictionary.addItem("cvrs", operator.cvrs);
                dictionary.addItem("cvs", operator.cvs());
                dictionary.addItem("cvi", operator.cvi());
                dictionary.addItem("cvn", operator.cvn());
                dictionary.addItem("xcheck", operator.xcheck());
                dictionary.addItem("rcheck", operator.rcheck());
                dictionary.addItem("wcheck", operator.wcheck());
                dictionary.addItem("executeonly", operator.executeonly());
                dictionary.addItem("readonly", operator.readonly());
                dictionary.addItem("noaccess", operator.noaccess());
                dict = dictionary;
                return dict;
            }
        });
        // Control group; names that are Java keywords (if, for) take their Runnables from ifOp()
        // and forOp().
        finalThis.registerOperator(new ControlOperators(), table, new Functions.Mapper<ControlOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(ControlOperators op)

            {
                ControlOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("exec", operator.exec());
                // eexec is a field read, like cvrs above; a later reassignment of the field would
                // not change the stored handler.
                dictionary.addItem("eexec", operator.eexec);
                dictionary.addItem("if", operator.ifOp());
                dictionary.addItem("ifelse", operator.ifelse());
                dictionary.addItem("for", operator.forOp());
                dictionary.addItem("repeat", operator.repeat());
                dictionary.addItem("loop", operator.loop());
                dictionary.addItem("exit", operator.exit());
                dictionary.addItem("stop", operator.stop());
                dictionary.addItem("stopped", operator.stopped());
                dictionary.addItem("countexecstack", operator.countexecstack());
                dictionary.addItem("execstack", operator.execstack());
                dictionary.addItem("quit", operator.quit());
                dictionary.addItem("start", operator.start());
                dict = dictionary;
                return dict;
            }
        });
        // Dictionary group; several of its names ("length", "get", "put", "copy", "forall") are
        // registered again by later groups, and because this group comes first, its handler heads
        // each of those lists.
        finalThis.registerOperator(new DictionaryOperators(), table, new Functions.Mapper<DictionaryOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(DictionaryOperators op)

            {
                DictionaryOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                // Keys are plain strings, so punctuation names such as "<<" and ">>" are stored
                // and looked up the same way as word names.
                dictionary.addItem("<<", operator.openDict());
                dictionary.addItem(">>", operator.closeDict());
                dictionary.addItem("dict", operator.dict());
                dictionary.addItem("length", operator.length());
                dictionary.addItem("maxlength", operator.maxlength());
                dictionary.addItem("begin", operator.begin());
                dictionary.addItem("end", operator.end());
                dictionary.addItem("def", operator.def());
                dictionary.addItem("undef", operator.undef());
                dictionary.addItem("load", operator.load());
                dictionary.addItem("store", operator.store());
                dictionary.addItem("get", operator.get());
                dictionary.addItem("put", operator.put());
                dictionary.addItem("known", operator.known());
                dictionary.addItem("where", operator.where());
                // First of four "copy" handlers; StackOperators, StringOperators and
                // ArrayOperators append theirs later, in that order.
                dictionary.addItem("copy", operator.copy());
                dictionary.addItem("forall", operator.forall());
                dictionary.addItem("currentdict", operator.currentdict());
                dictionary.addItem("statusdict", operator.statusdict());
                dictionary.addItem("internaldict", operator.internaldict());
                dictionary.addItem("countdictstack", operator.countdictstack());
                dictionary.addItem("dictstack", operator.dictstack());
                dict = dictionary;
                return dict;
            }
        });
        // Graphics state group, the largest one, with mostly set/current name pairs; none of these
        // names appears in another group, so each list holds one handler.
        finalThis.registerOperator(new GraphicsStateOperators(), table, new Functions.Mapper<GraphicsStateOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(GraphicsStateOperators op)

            {
                GraphicsStateOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("save", operator.save());
                dictionary.addItem("restore", operator.restore());
                dictionary.addItem("gsave", operator.gsave());
                dictionary.addItem("gcheck", operator.gcheck());
                dictionary.addItem("grestore", operator.grestore());
                dictionary.addItem("grestoreall", operator.grestoreall());
                dictionary.addItem("clipsave", operator.clipsave());
                dictionary.addItem("cliprestore", operator.cliprestore());
                dictionary.addItem("setlinecap", operator.setlinecap());
                dictionary.addItem("currentlinecap", operator.currentlinecap());
                dictionary.addItem("setlinejoin", operator.setlinejoin());
                dictionary.addItem("currentlinejoin", operator.currentlinejoin());
                dictionary.addItem("setmiterlimit", operator.setmiterlimit());
                dictionary.addItem("setstrokeadjust", operator.setstrokeadjust());
                dictionary.addItem("currentstrokeadjust", operator.currentstrokeadjust());
                dictionary.addItem("currentmiterlimit", operator.currentmiterlimit());
                dictionary.addItem("setdash", operator.setdash());
                dictionary.addItem("currentdash", operator.currentdash());
                dictionary.addItem("setcolorspace", operator.setcolorspace());
                dictionary.addItem("currentcolorspace", operator.currentcolorspace());
                dictionary.addItem("settransfer", operator.settransfer());
                dictionary.addItem("currenttransfer", operator.currenttransfer());
                dictionary.addItem("setcolortransfer", operator.setcolortransfer());
                dictionary.addItem("currentcolortransfer", operator.currentcolortransfer());
                dictionary.addItem("setblackgeneration", operator.setblackgeneration());
                dictionary.addItem("currentblackgeneration", operator.currentblackgeneration());
                dictionary.addItem("setundercolorremoval", operator.setundercolorremoval());
                dictionary.addItem("currentundercolorremoval", operator.currentundercolorremoval());
                dictionary.addItem("setflat", operator.setflat());
                dictionary.addItem("currentflat", operator.currentflat());
                dictionary.addItem("setoverprint", operator.setoverprint());
                dictionary.addItem("currentoverprint", operator.currentoverprint());
                dictionary.addItem("setcolor", operator.setcolor());
                dictionary.addItem("sethsbcolor", operator.sethsbcolor());
                dictionary.addItem("currentcolor", operator.currentcolor());
                dictionary.addItem("currenthsbcolor", operator.currenthsbcolor());
                dictionary.addItem("setgray", operator.setgray());
                dictionary.addItem("currentgray", operator.currentgray());
                dictionary.addItem("setrgbcolor", operator.setrgbcolor());
                dictionary.addItem("currentrgbcolor", operator.currentrgbcolor());
                dictionary.addItem("setcmykcolor", operator.setcmykcolor());
                dictionary.addItem("currentcmykcolor", operator.currentcmykcolor());
                dictionary.addItem("setscreen", operator.setscreen());
                dictionary.addItem("currentscreen", operator.currentscreen());
                dictionary.addItem("sethalftone", operator.sethalftone());
                dictionary.addItem("currenthalftone", operator.currenthalftone());
                dict = dictionary;
                return dict;
            }
        });
        // Path, painting, text and clip names; each name on a line gets whatever the ShapeActions
        // member on the same line returns, so the behaviour behind a name is set by this pairing
        // and changes if the pairing changes.
        finalThis.registerOperator(new ShapeActions(), table, new Functions.Mapper<ShapeActions, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(ShapeActions op)

            {
                ShapeActions operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("currentpoint", operator.pushPointValues());
                dictionary.addItem("moveto", operator.setFromPoint());
                dictionary.addItem("rmoveto", operator.addPointOffset());
                dictionary.addItem("lineto", operator.loadPoint());
                dictionary.addItem("rlineto", operator.addPointToPoint());
                dictionary.addItem("arc", operator.drawRectangle());
                dictionary.addItem("arcn", operator.rotateRectangleAngle());
                dictionary.addItem("curveto", operator.reorderPoints());
                // A field read rather than an accessor call; the stored handler is the field's
                // value at build time.
                dictionary.addItem("rcurveto", operator.moveOriginRunnable);
                dictionary.addItem("fill", operator.resetState());
                dictionary.addItem("rectfill", operator.pushTransform());
                dictionary.addItem("rectstroke", operator.applyRectStroke());
                dictionary.addItem("eofill", operator.setStrokeNone());
                dictionary.addItem("shfill", operator.applyImplementation());
                dictionary.addItem("stroke", operator.finishPath());
                dictionary.addItem("setlinewidth", operator.setOpacity());
                dictionary.addItem("currentlinewidth", operator.pushOpacity());
                dictionary.addItem("newpath", operator.popState());
                dictionary.addItem("closepath", operator.popLayer());
                dictionary.addItem("charpath", operator.fillShape());
                // Another field read, stored as it is when this line runs.
                dictionary.addItem("flattenpath", operator.noOpRunnable);
                dictionary.addItem("image", operator.applyImageFill());
                dictionary.addItem("colorimage", operator.applyPatternFill());
                dictionary.addItem("imagemask", operator.applyGradientFill());
                dictionary.addItem("show", operator.strokeOutline());
                dictionary.addItem("ashow", operator.strokeStart());
                dictionary.addItem("widthshow", operator.strokeEnd());
                dictionary.addItem("awidthshow", operator.strokeClose());
                dictionary.addItem("xshow", operator.strokeSegment());
                dictionary.addItem("yshow", operator.strokeCurve());
                dictionary.addItem("xyshow", operator.strokeArc());
                dictionary.addItem("cshow", operator.writeText());
                dictionary.addItem("clippath", operator.copyStrokeStyle());
                dictionary.addItem("initclip", operator.resetTransform());
                dictionary.addItem("clip", operator.enableFlag());
                dictionary.addItem("setbbox", operator.applyRotation());
                dictionary.addItem("pathbbox", operator.setRectangle());
                // Field read as well; a later reassignment of repeatMoveRunnable would leave this
                // entry unchanged.
                dictionary.addItem("pathforall", operator.repeatMoveRunnable);
                dictionary.addItem("eoclip", operator.disableFlag());
                dictionary.addItem("rectclip", operator.setRotatedTransform());
                dict = dictionary;
                return dict;
            }
        });
        // Every value in this group is read from a field, so all eleven handlers are fixed to the
        // field values present when the group is registered.
        finalThis.registerOperator(new PathShortcutOperators(), table, new Functions.Mapper<PathShortcutOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(PathShortcutOperators op)

            {
                PathShortcutOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("reofill", operator.reofill);
                dictionary.addItem("rclosepath", operator.rclosepath);
                dictionary.addItem("hlineto", operator.hlineto);
                dictionary.addItem("hvcurveto", operator.hvcurveto);
                dictionary.addItem("hmoveto", operator.hmoveto);
                dictionary.addItem("rrlineto", operator.rrlineto);
                dictionary.addItem("rrmoveto", operator.rrmoveto);
                dictionary.addItem("rrcurveto", operator.rrcurveto);
                dictionary.addItem("vhcurveto", operator.vhcurveto);
                dictionary.addItem("vlineto", operator.vlineto);
                dictionary.addItem("vmoveto", operator.vmoveto);
                dict = dictionary;
                return dict;
            }
        });
        // File group; its "token" is the first handler in that name's list, and StringOperators
        // appends a second one later.
        finalThis.registerOperator(new FileOperators(), table, new Functions.Mapper<FileOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(FileOperators op)

            {
                FileOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                // closefile is read as a field while the other file names call accessors; either
                // way the value is taken once, here.
                dictionary.addItem("closefile", operator.closefile);
                dictionary.addItem("filter", operator.filter());
                dictionary.addItem("read", operator.read());
                dictionary.addItem("readstring", operator.readstring());
                dictionary.addItem("flushfile", operator.flushfile());
                dictionary.addItem("currentfile", operator.currentfile());
                dictionary.addItem("readline", operator.readline());
                dictionary.addItem("token", operator.token());
                dictionary.addItem("status", operator.status());
                dictionary.addItem("readhexstring", operator.readhexstring());
                dict = dictionary;
                return dict;
            }
        });
        // Font group; setcharwidth, glyphshow and currentfont are field reads, and the rest are
        // accessor calls made once at build time.
        finalThis.registerOperator(new FontOperators(), table, new Functions.Mapper<FontOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(FontOperators op)

            {
                FontOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("setcharwidth", operator.setcharwidth);
                dictionary.addItem("glyphshow", operator.glyphshow);
                dictionary.addItem("stringwidth", operator.stringwidth());
                dictionary.addItem("rootfont", operator.rootfont());
                dictionary.addItem("definefont", operator.definefont());
                dictionary.addItem("findfont", operator.findfont());
                dictionary.addItem("scalefont", operator.scalefont());
                dictionary.addItem("makefont", operator.makefont());
                dictionary.addItem("setfont", operator.setfont());
                dictionary.addItem("selectfont", operator.selectfont());
                dictionary.addItem("currentfont", operator.currentfont);
                dict = dictionary;
                return dict;
            }
        });
        // A group can contribute a single name; the group is still added to operators and bound in
        // the constructor like the larger ones.
        finalThis.registerOperator(new CacheOperators(), table, new Functions.Mapper<CacheOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(CacheOperators op)

            {
                CacheOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("cachestatus", operator.cachestatus());
                dict = dictionary;
                return dict;
            }
        });
        // Two-name group; both names are unique across the table.
        finalThis.registerOperator(new GlobalVmOperators(), table, new Functions.Mapper<GlobalVmOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(GlobalVmOperators op)

            {
                GlobalVmOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("setglobal", operator.setglobal());
                dictionary.addItem("currentglobal", operator.currentglobal());
                dict = dictionary;
                return dict;
            }
        });
        // Two-name group; each name gets a single-handler list.
        finalThis.registerOperator(new PatternOperators(), table, new Functions.Mapper<PatternOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(PatternOperators op)

            {
                PatternOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("makepattern", operator.makepattern());
                dictionary.addItem("setpattern", operator.setpattern());
                dict = dictionary;
                return dict;
            }
        });
        // System and user parameter names, each registered by this group alone.
        finalThis.registerOperator(new SystemParamOperators(), table, new Functions.Mapper<SystemParamOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(SystemParamOperators op)

            {
                SystemParamOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("setsystemparams", operator.setsystemparams());
                dictionary.addItem("currentsystemparams", operator.currentsystemparams());
                dictionary.addItem("setuserparams", operator.setuserparams());
                dictionary.addItem("currentuserparams", operator.currentuserparams());
                dict = dictionary;
                return dict;
            }
        });
        // Resource names, each unique across the groups registered here.
        finalThis.registerOperator(new ResourceOperators(), table, new Functions.Mapper<ResourceOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(ResourceOperators op)

            {
                ResourceOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("defineresource", operator.defineresource());
                dictionary.addItem("undefineresource", operator.undefineresource());
                dictionary.addItem("findresource", operator.findresource());
                dictionary.addItem("resourcestatus", operator.resourcestatus());
                dictionary.addItem("resourceforall", operator.resourceforall());
                dict = dictionary;
                return dict;
            }
        });
        // Page and device names, each unique across the groups registered here.
        finalThis.registerOperator(new PageOperators(), table, new Functions.Mapper<PageOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(PageOperators op)

            {
                PageOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("showpage", operator.showpage());
                dictionary.addItem("copypage", operator.copypage());
                dictionary.addItem("setpagedevice", operator.setpagedevice());
                dictionary.addItem("currentpagedevice", operator.currentpagedevice());
                dictionary.addItem("nulldevice", operator.nulldevice());
                dict = dictionary;
                return dict;
            }
        });
        // Two-name group; the group object is still bound to the context along with all the
        // others.
        finalThis.registerOperator(new MiscOperators(), table, new Functions.Mapper<MiscOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(MiscOperators op)

            {
                MiscOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("deviceinfo", operator.deviceinfo());
                dictionary.addItem("pdfmark", operator.pdfmark());
                dict = dictionary;
                return dict;
            }
        });
        // The "bind" name takes its Runnable from bindOp(); that is a different call from
        // bind(context), which the constructor makes on this same object.
        finalThis.registerOperator(new BindOperators(), table, new Functions.Mapper<BindOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(BindOperators op)

            {
                BindOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("bind", operator.bindOp());
                dictionary.addItem("version", operator.version());
                dictionary.addItem("product", operator.product());
                // "null" is filed like any other name, with the Runnable returned by nullOp().
                dictionary.addItem("null", operator.nullOp());
                dict = dictionary;
                return dict;
            }
        });
        // Arithmetic and math names; the key on each line is the name looked up, and the
        // Calculator member called on the same line supplies its handler, whatever that member is
        // named.
        finalThis.registerOperator(new Calculator(), table, new Functions.Mapper<Calculator, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(Calculator op)

            {
                Calculator operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("add", operator.add());
                dictionary.addItem("sub", operator.subtract());
                dictionary.addItem("mul", operator.multiply());
                dictionary.addItem("div", operator.divide());
                dictionary.addItem("idiv", operator.divideToInt());
                dictionary.addItem("mod", operator.modulo());
                dictionary.addItem("neg", operator.negate());
                dictionary.addItem("abs", operator.abs());
                dictionary.addItem("ceiling", operator.tan());
                dictionary.addItem("floor", operator.floor());
                dictionary.addItem("round", operator.ceil());
                dictionary.addItem("truncate", operator.toExponent());
                dictionary.addItem("sqrt", operator.sqrt());
                dictionary.addItem("atan", operator.atan2());
                dictionary.addItem("cos", operator.cos());
                dictionary.addItem("sin", operator.sin());
                dictionary.addItem("exp", operator.pow());
                dictionary.addItem("ln", operator.ln());
                dictionary.addItem("log", operator.log10());
                dictionary.addItem("rand", operator.pushBufferSize());
                dictionary.addItem("srand", operator.restoreCapacity());
                dictionary.addItem("rrand", operator.pushCapacity());
                dict = dictionary;
                return dict;
            }
        });
        // Stack group; its only shared name is "copy", where it becomes the second handler, after
        // DictionaryOperators.
        finalThis.registerOperator(new StackOperators(), table, new Functions.Mapper<StackOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(StackOperators op)

            {
                StackOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("pop", operator.pop());
                dictionary.addItem("exch", operator.exch());
                dictionary.addItem("dup", operator.dup());
                // Second entry in the "copy" list; StringOperators and ArrayOperators follow.
                dictionary.addItem("copy", operator.copy());
                dictionary.addItem("index", operator.index());
                dictionary.addItem("roll", operator.roll());
                dictionary.addItem("clear", operator.clear());
                dictionary.addItem("count", operator.count());
                dictionary.addItem("mark", operator.mark());
                dictionary.addItem("cleartomark", operator.cleartomark());
                dictionary.addItem("counttomark", operator.counttomark());
                dict = dictionary;
                return dict;
            }
        });
        // String group; it appends to the lists of "length", "get", "put", "copy", "forall" and
        // "token", and it is the first to register "getinterval" and "putinterval".
        finalThis.registerOperator(new StringOperators(), table, new Functions.Mapper<StringOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(StringOperators op)

            {
                StringOperators operator = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("string", operator.string());
                // Second "length" handler, after DictionaryOperators and before ArrayOperators.
                dictionary.addItem("length", operator.length());
                dictionary.addItem("get", operator.get());
                dictionary.addItem("put", operator.put());
                dictionary.addItem("getinterval", operator.getinterval());
                dictionary.addItem("putinterval", operator.putinterval());
                dictionary.addItem("copy", operator.copy());
                dictionary.addItem("forall", operator.forall());
                dictionary.addItem("anchorsearch", operator.anchorsearch());
                dictionary.addItem("search", operator.search());
                // Second "token" handler, after the one from FileOperators.
                dictionary.addItem("token", operator.token());
                dict = dictionary;
                return dict;
            }
        });
        // Array group; for every name it shares ("length", "get", "put", "getinterval",
        // "putinterval", "copy", "forall"), its handler is the last one in the list.
        finalThis.registerOperator(new ArrayOperators(), table, new Functions.Mapper<ArrayOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(ArrayOperators p)

            {
                ArrayOperators op = p;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                // Bracket names are keys like any other string; only this group defines them, so
                // each list holds one handler.
                dictionary.addItem("[", op.openArray());
                dictionary.addItem("]", op.closeArray());
                dictionary.addItem("array", op.array());
                dictionary.addItem("length", op.length());
                dictionary.addItem("get", op.get());
                dictionary.addItem("put", op.put());
                dictionary.addItem("getinterval", op.getinterval());
                dictionary.addItem("putinterval", op.putinterval());
                dictionary.addItem("aload", op.aload());
                dictionary.addItem("astore", op.astore());
                dictionary.addItem("copy", op.copy());
                dictionary.addItem("forall", op.forall());
                dictionary.addItem("packedarray", op.packedarray());
                dictionary.addItem("setpacking", op.setpacking());
                dictionary.addItem("currentpacking", op.currentpacking());
                dict = dictionary;
                return dict;
            }
        });
        // Last group registered, so it is the last one bound in the constructor; its names are
        // unique across the table.
        finalThis.registerOperator(new MatrixOperators(), table, new Functions.Mapper<MatrixOperators, OrderedDictionary<String, Runnable>>() {
            @Override
            public OrderedDictionary<String, Runnable> invoke(MatrixOperators op)

            {
                MatrixOperators p = op;
                OrderedDictionary<String, Runnable> dict = new OrderedDictionary<>();
                OrderedDictionary<String, Runnable> dictionary = dict;
                dictionary.addItem("matrix", p.matrix());
                dictionary.addItem("initmatrix", p.initmatrix());
                dictionary.addItem("identmatrix", p.identmatrix());
                dictionary.addItem("defaultmatrix", p.defaultmatrix());
                dictionary.addItem("currentmatrix", p.currentmatrix());
                dictionary.addItem("setmatrix", p.setmatrix());
                dictionary.addItem("translate", p.translate());
                dictionary.addItem("scale", p.scale());
                dictionary.addItem("rotate", p.rotate());
                dictionary.addItem("concat", p.concat());
                dictionary.addItem("concatmatrix", p.concatmatrix());
                dictionary.addItem("transform", p.transform());
                dictionary.addItem("dtransform", p.dtransform());
                dictionary.addItem("itransform", p.itransform());
                dictionary.addItem("idtransform", p.idtransform());
                dictionary.addItem("invertmatrix", p.invertmatrix());
                dict = dictionary;
                return dict;
            }
        });
        // Returns the filled table; the operators field was filled as a side effect of the
        // registerOperator calls above.
        return table;
    }

    /**
     * Records the group, asks the mapper for its name-to-Runnable pairs, and files every pair
     * under its name with the group as owner; duplicate names within one group would each be
     * appended to the same list.
     */
    private <T extends PostScriptOperator> void registerOperator(final T operator, final NameTable table, final Functions.Mapper<T, OrderedDictionary<String, Runnable>> builder) {
        // The group is recorded before its mapper runs, so it is already in operators, and will be
        // bound, even if it ends up contributing no names.
        operators.addItem(operator);
        // The mapper is invoked exactly once per group, so each accessor inside it runs once, and
        // only this iteration uses its result.
        OrderedDictionary.EntryIterator iterator = builder.invoke(operator).iterator();
        try {
            while (iterator.hasNext()) {
                // Entries come back untyped, so the key and value are cast to String and Runnable;
                // both casts match what the mappers above put in.
                DictionaryEntry entry = iterator.nextEntry();
                String key = (String) entry.getKey();
                Runnable operation = (Runnable) entry.getValue();
                // Passes the owning group along with the name and Runnable, so each handler in a
                // shared list knows which group it came from.
                registerHandler(table, operator, key, operation);
            }

        } finally {
            // The iterator is disposed even when registering an entry throws, and the exception
            // then propagates out of the constructor.
            iterator.dispose();
        }
    }

}
