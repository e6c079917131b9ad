/*
 * Prepares and runs script elements that implement ScriptHolder. execute reads the element's
 * attributes and flags to work out whether, what and how to run: inline text is compiled at once,
 * while an external src is resolved against the base URI, fetched on the event loop and compiled
 * when it arrives. A ManualResetSignal marks the moment the compiled script is stored on the
 * holder. execute then queues the holder in one of the parser context's deferred, in-order or
 * async lists, or leaves it as the document's loadedCallback, or runs it at once. Running goes
 * through executeParsed and then runScript, which report missing scripts and errors as DOM events
 * rather than exceptions.
 */
package com.belvovio.comparison.internal.c.a.h.f.stylesheet;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.web.html.EncodingResolver;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.core.web.html.dom.DomNode;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.ErrorEvent;
import com.belvovio.comparison.internal.core.web.html.impl.parser.ParserContext;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.helpers.KeywordList;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.ButtonRecordData;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.io.StreamReader;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.text.EncodingHelper;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.threading.ManualResetSignal;
import com.belvovio.comparison.internal.core.web.html.impl.scripting.ScriptException;
import com.belvovio.comparison.internal.c.a.h.f.subscription.SubscribeHelper;
import com.belvovio.comparison.internal.core.web.html.impl.timers.WorkItem;
import com.belvovio.comparison.internal.c.a.h.f.xml.NameBitSet;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.core.web.html.services.ContextFactory;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;
import com.belvovio.comparison.internal.core.web.html.styling.StyleSheetTracker;

import java.util.concurrent.atomic.AtomicReference;

public class ScriptLoader {

    /**
     * The order is fixed because execute switches on positions: entries 0 to 15 are the classic
     * MIME types, 16 is "module" and 17 is "classic". The second lookup, on the chosen kind,
     * relies on "module" being 16 and "classic" being 17.
     */
    private static final KeywordList JS_TYPES = new KeywordList("application/ecmascript",
            "application/javascript",
            "application/x-ecmascript",
            "application/x-javascript",
            "text/ecmascript",
            "text/javascript",
            "text/javascript1.0",
            "text/javascript1.1",
            "text/javascript1.2",
            "text/javascript1.3",
            "text/javascript1.4",
            "text/javascript1.5",
            "text/jscript",
            "text/livescript",
            "text/x-ecmascript",
            "text/x-javascript",
            "module",
            "classic");

    /**
     * Runs the prepare-a-script steps for one element. The holder must also be an XmlElement2, or
     * the cast fails at once. For external scripts this call blocks on the done signal in every
     * branch except the inline ones. It either executes the script, queues it, or hands it to the
     * document's loadedCallback.
     */
    public static void execute(final ScriptHolder scriptHolder) {

        // The element, flags, charset, key and done signal live in one-element final arrays so the
        // anonymous ButtonRecordData callbacks can read and change them.
        final XmlElement2[] elementRef = {(XmlElement2) scriptHolder};
        // Bit 0x80 of the environment's security value is the same bit the later check treats as
        // "scripting disabled"; nothing is flagged or queued when it is set.
        if ((elementRef[0].ownerDocument.getEnvironment().getSecurity() & 0x80) == 128)
            return;

        // The parser context owns the script mode and the deferred, in-order and async script
        // lists used below, plus the parser's Document that parser-inserted elements are checked
        // against.
        ParserContext idMap = elementRef[0].getOwnerDocument().getIdMap();
        String scriptKind = "classic";
        String moduleKind = "module";

        final DomNode.NodeFlags[] flagsRef = new DomNode.NodeFlags[1];
        {
            flagsRef[0] = elementRef[0].flags;
        }
        // The environment of the parser's document supplies the event loop and the services used
        // for URL resolution and compilation.
        final DomDocument document = (DomDocument) idMap.getDocument().getEnvironment();

        // Once ALREADY_STARTED is set, any later call for the same element does nothing, so a
        // script is prepared at most once.
        if (flagsRef[0].get(ScriptFlags.ALREADY_STARTED)) {
            return;
        }

        // Move the "parser-inserted" flag over to "was parser-inserted".
        if (flagsRef[0].get(ScriptFlags.PARSER_INSERTED)) {
            flagsRef[0].set(ScriptFlags.WAS_PARSER_INSERTED);
            flagsRef[0].unset(ScriptFlags.PARSER_INSERTED);
        } else {
            flagsRef[0].unset(ScriptFlags.WAS_PARSER_INSERTED);
        }

        // A parser-created element with no async attribute is marked NON_BLOCKING here; the mark
        // is cleared again further down if the element was parser-inserted.
        if (flagsRef[0].get(ScriptFlags.WAS_PARSER_INSERTED) && !elementRef[0].hasAttribute("async")) {
            flagsRef[0].set(ScriptFlags.NON_BLOCKING);
        }

        // If the element has no src attribute, and the element's child text content is the
        // empty string, then:
        String scriptText = elementRef[0].getTextContent();
        if (!elementRef[0].hasAttribute("src") && StringUtils.isNullOrEmpty(scriptText)) {
            return;
        }

        // Picks the type string. With neither type nor language set, it is "text/javascript". A
        // non-empty type wins as given. Otherwise the language is prefixed: language="javascript"
        // gives "text/javascript".
        String javaScriptType = StringUtils.isNullOrEmpty(elementRef[0].getAttribute("type")) && StringUtils.isNullOrEmpty(elementRef[0].getAttribute("language"))
                ?
                "text/javascript"
                : !StringUtils.isNullOrEmpty(elementRef[0].getAttribute("type")) ?
                  elementRef[0].getAttribute("type")
                  : StringUtils.concat("text/", elementRef[0].getAttribute("language"));
        String scriptKindValue = null;

        // Every listed MIME type selects the classic kind, and "module" selects the module kind.
        switch (JS_TYPES.indexOf(javaScriptType)) {
        case 0:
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
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
            scriptKindValue = scriptKind;
            break;
        case 16:
            scriptKindValue = moduleKind;
            break;
        default:
            // Neither a JavaScript MIME type nor "module": the script is not executed.
            return;
        }
        // After the type check passes, the parser-inserted flag is restored from
        // WAS_PARSER_INSERTED, and NON_BLOCKING is cleared again.
        if (flagsRef[0].get(ScriptFlags.WAS_PARSER_INSERTED)) {
            flagsRef[0].set(ScriptFlags.PARSER_INSERTED);
            flagsRef[0].unset(ScriptFlags.NON_BLOCKING);
        }
        // The flag is set before the abort checks that follow. An element stopped there is still
        // treated as started and is never prepared again.
        flagsRef[0].set(ScriptFlags.ALREADY_STARTED);
        // Set its "already started" flag.
        // If the element has been flagged as "parser-inserted", but the element's node document
        // is not the Document of the parser that created the element, then abort these steps.
        if (flagsRef[0].get(ScriptFlags.PARSER_INSERTED)
                && elementRef[0].ownerDocument != idMap.getDocument()) {
            return;
        }

        // If scripting is disabled, then the user agent must abort these steps at this point.
        if ((elementRef[0].getOwnerDocument().getEnvironment().getSecurity() & 0x80)
                == 128) {
            return;
        }

        // The encoding comes from the charset attribute, resolved against the document's input
        // encoding, or from the input encoding alone. fetchScript uses it only when the response's
        // Content-Type carries no usable charset.
        final EncodingHelper[] charsetRef = {elementRef[0].hasAttribute("charset") ?
                                             EncodingResolver.resolveEncoding(elementRef[0].getAttribute("charset")
                                                     , elementRef[0].ownerDocument.getInputEncoding())
                                             : EncodingResolver.getEncoding(elementRef[0].ownerDocument.getInputEncoding())};
        // Tells the parser context whether the current script came from the parser or from script
        // code.
        if (flagsRef[0].get(ScriptFlags.PARSER_INSERTED)) {
            idMap.scriptMode.set(ParserContext.ScriptMode.PARSER_CREATED);
        } else {
            idMap.scriptMode.set(ParserContext.ScriptMode.SCRIPT_CREATED);
        }
        // Created unset. It is set only once the compiled script (or null) has been stored on the
        // holder, so each waitOne below blocks until the script is available.
        final ManualResetSignal[] doneRef = new ManualResetSignal[1];
        {
            doneRef[0] = new ManualResetSignal(false);
        }

        if (elementRef[0].hasAttribute("src")) {
            String sourceUrl = elementRef[0].getAttribute("src");
            // A src attribute that is present but empty queues an "error" event on the owner
            // document, and nothing is fetched or executed.
            if (StringUtils.isNullOrEmpty(sourceUrl)) {
                document.getEventLoop().enqueueAction(
                        new ButtonRecordData() {
                            public void invoke(Object state) {
                                elementRef[0].ownerDocument.dispatchEvent(DomEvent.createNamed("error"));
                            }
                        }, 1);
                return;
            }
            // FROM_EXTERNAL_FILE later makes executeParsed raise the destructive-write counter
            // during the run and fire "load" on the element.
            flagsRef[0].set(ScriptFlags.FROM_EXTERNAL_FILE);

            final ResourceKey[] keyRef = new ResourceKey[1];
            {
                try {
                    // Resolves src against the owner document's base URI. If resolution throws, an
                    // ErrorEvent carrying the exception is posted and the element is left started
                    // but never run.
                    keyRef[0] = document
                            .getService(MetadataProvider.class)
                            .getMetadata()
                            .resolveUrl(elementRef[0].ownerDocument.getBaseURI(), sourceUrl);
                } catch (final Exception ex) {
                    document.getEventLoop().postAction(
                            new ButtonRecordData() {
                                public void invoke(Object state) {
                                    elementRef[0].ownerDocument.dispatchEvent(new ErrorEvent(ex));
                                }
                            });
                    return;
                }
            }
            WorkItem subscription = null;
            WorkItem loadTask = null;
            // The kind string is looked up in the same list: "module" is 16 and "classic" is 17.
            // Both cases build the same task, which fetches, compiles and stores the script on the
            // holder.
            switch (JS_TYPES.indexOf(scriptKindValue)) {
            case 16:
                loadTask = document.getEventLoop().createTask(
                        new ButtonRecordData() {
                            public void invoke(Object state) {
                                scriptHolder.setScript(fetchScript(elementRef[0], keyRef[0], charsetRef[0]));
                            }
                        });
                break;
            case 17:
                loadTask = document.getEventLoop().createTask(
                        new ButtonRecordData() {
                            public void invoke(Object state) {
                                scriptHolder.setScript(fetchScript(elementRef[0], keyRef[0], charsetRef[0]));
                            }
                        });
                break;
            }
            // The continuation runs after loadTask. It sets SCRIPT_IS_READY and releases the done
            // signal, even when fetchScript stored null for a failed response.
            subscription = SubscribeHelper.subscribeNext(
                    loadTask,
                    new ButtonRecordData() {
                        public void invoke(Object state) {
                            flagsRef[0].set(ScriptFlags.SCRIPT_IS_READY);
                            doneRef[0].set();
                        }
                    });
            // Only the combined task is posted. The fetch itself runs on the event loop while this
            // thread goes on to the waits below.
            document.getEventLoop().postTask(subscription);
        } else {
            // Inline script text is compiled at once with the document's base URI as its location.
            // A compile failure is kept in the request's error instead of being thrown.
            String baseUrl = elementRef[0].ownerDocument.getBaseURI();

            switch (JS_TYPES.indexOf(scriptKindValue)) {
            case 16:
                scriptHolder.setScript(createScript(document, scriptText, baseUrl));
                break;
            case 17:
                scriptHolder.setScript(createScript(document, scriptText, baseUrl));
                break;
            }
            // The signal is set before any branch waits on it, so inline scripts never block in
            // waitOne.
            flagsRef[0].set(ScriptFlags.SCRIPT_IS_READY);
            doneRef[0].set();
        }

        // If the element is flagged as "parser-inserted", its node document is the Document
        // of the parser that created the element, and the element does not have an async attribute
        if ("classic".equals(scriptKindValue)
                && elementRef[0].hasAttribute("src")
                && elementRef[0].hasAttribute("defer")
                && !elementRef[0].hasAttribute("async")
                && flagsRef[0].get(ScriptFlags.PARSER_INSERTED) ||
                "module".equals(scriptKindValue)
                        && !elementRef[0].hasAttribute("async")
                        && flagsRef[0].get(ScriptFlags.PARSER_INSERTED)) {
            // The defer case: a classic external script with defer and no async, or a module
            // without async, both parser-inserted. Because && binds tighter than ||, these are two
            // separate cases. The holder is queued, and after loading it is only marked ready for
            // the parser, not executed here.
            idMap.getDeferredScripts()
                    .enqueue(scriptHolder);
            doneRef[0].waitOne();
            if (flagsRef[0].get(ScriptFlags.SCRIPT_IS_READY)) {
                flagsRef[0].set(ScriptFlags.READY_TO_BE_PARSER_EXECUTED);
            }
        } else if ("classic".equals(scriptKindValue) &&
                elementRef[0].hasAttribute("src")
                && flagsRef[0].get(ScriptFlags.PARSER_INSERTED)
                && !elementRef[0].hasAttribute("async")) {
            // A parser-inserted classic external script with neither defer nor async becomes the
            // owner document's loadedCallback. It is marked ready for the parser once it has
            // loaded.
            elementRef[0].ownerDocument.loadedCallback = scriptHolder;
            doneRef[0].waitOne();
            if (flagsRef[0].get(ScriptFlags.SCRIPT_IS_READY)) {
                flagsRef[0].set(ScriptFlags.READY_TO_BE_PARSER_EXECUTED);
            }
        } else if ("classic".equals(scriptKindValue) &&
                elementRef[0].hasAttribute("src")
                && !elementRef[0].hasAttribute("async")
                && !flagsRef[0].get(ScriptFlags.NON_BLOCKING)
                || "module".equals(scriptKindValue)
                && !elementRef[0].hasAttribute("async")
                && !flagsRef[0].get(ScriptFlags.NON_BLOCKING)) {
            // Add the element to the end of the list of scripts that will execute
            // in order as soon as possible associated with the node document of the script element at the
            // time the prepare a script algorithm started.
            idMap.getInOrderScripts()
                    .enqueue(scriptHolder);
            // This case covers external classic or module scripts that are neither async nor
            // NON_BLOCKING, so they run in insertion order.
            doneRef[0].waitOne();
            if (flagsRef[0].get(ScriptFlags.SCRIPT_IS_READY)) {
                // Only the head of the in-order list may run. A script that finishes loading early
                // is just marked READY and waits for the scripts ahead of it.
                if (idMap.getInOrderScripts().peek() != scriptHolder) {
                    // Not first in the list yet: mark it ready so it runs when the scripts before it are done.
                    flagsRef[0].set(ScriptFlags.READY);
                } else {
                    // Drains the list from the head while the next entry is READY. For example,
                    // with [A, B, C], if B loads first it is marked READY. When A loads, A runs,
                    // then B runs, and the loop stops at C unless C is already READY.
                    do {
                        executeParsed((ScriptHolder) idMap.getInOrderScripts().peek()
                                , idMap.getDocument());
                        idMap.getInOrderScripts().dequeue();
                    } while (idMap.getInOrderScripts().size() != 0
                            && ((XmlElement2) idMap.getInOrderScripts().peek()).flags.get(ScriptFlags.READY));
                }
            }
        } else if ("classic".equals(scriptKindValue) &&
                elementRef[0].hasAttribute("src") || "module".equals(scriptKindValue)) {
            // All remaining external classic scripts and all remaining modules run as soon as they
            // load. Each holder stays in the async set only while it waits and runs.
            idMap.getAsyncScripts()
                    .addItem(scriptHolder);
            doneRef[0].waitOne();
            executeParsed(scriptHolder
                    , idMap.getDocument());
            idMap.getAsyncScripts().removeItem(scriptHolder);
        } else if (!elementRef[0].hasAttribute("src")
                && flagsRef[0].get(ScriptFlags.PARSER_INSERTED)
                && !((StyleSheetTracker) elementRef[0].getOwnerDocument().getStyleSheet()).allLoaded()) {
            // An inline parser-inserted script with a style sheet still loading becomes the
            // document's pending loaded callback instead of running now.
            elementRef[0].ownerDocument.loadedCallback = scriptHolder;
        } else {
            // Inline scripts reach this point when they are not parser-inserted, or when all style
            // sheets have loaded, and they run immediately.
            executeParsed(scriptHolder
                    , idMap.getDocument());
        }
    }

    /**
     * Executes one prepared script against the given document. It stops on disabled scripting and
     * on a parser-inserted element whose owner is not that document. A missing script or one with
     * a stored error is turned into an error event on the document. External scripts and type-2
     * requests are wrapped with the IgnoreDestructiveWritesCounter and then get a "load" event.
     */
    public static void executeParsed(ScriptHolder scriptHolderValue, HtmlDocument document) {
        XmlElement2 element = (XmlElement2) scriptHolderValue;
        if ((element.ownerDocument.getEnvironment().getSecurity() & 0x80) ==
                128) {
            return;
        }
        // The check is repeated because deferred and in-order scripts can run long after execute
        // checked the owner.
        if (element.flags.get(ScriptFlags.PARSER_INSERTED)
                && element.ownerDocument != document) {
            return;
        }

        // A null script means fetchScript got an unsuccessful response; the document receives a
        // plain "error" event.
        if (scriptHolderValue.getScript() == null) {
            document.dispatchEvent(DomEvent.createNamed("error"));
            return;
        } else if (scriptHolderValue.getScript().getError() != null) {
            document.dispatchEvent(DomEvent.fromException(scriptHolderValue.getScript().getError()));
            return;
        }

        HtmlDocument suppressedDoc = null;
        if (element.flags.get(ScriptFlags.FROM_EXTERNAL_FILE)
                || scriptHolderValue.getScript().getType() == 2) {
            suppressedDoc = document;
            // While this counter is raised the document is told to ignore destructive writes; it
            // is lowered again after the run.
            suppressedDoc.IgnoreDestructiveWritesCounter++;
        }

        // Any value the script assigns to failedCallback is discarded by restoring the saved one
        // afterwards.
        ScriptHolder previous = document.failedCallback;

        // Type 1 is what createScript produces and is evaluated on the owner document's engine.
        // Type 2 runs nothing but still gets the counter and the load event.
        switch (scriptHolderValue.getScript().getType()) {
        case 1:
            runScript(scriptHolderValue.getScript(), element.getOwnerDocument().getEngine());
            break;
        case 2:
            break;
        }

        document.failedCallback = previous;

        if (suppressedDoc != null) {
            suppressedDoc.IgnoreDestructiveWritesCounter--;
        }
        if (element.flags.get(ScriptFlags.FROM_EXTERNAL_FILE)
                || scriptHolderValue.getScript().getType() == 2) {
            // The load event goes to the element itself, while errors above go to the document.
            element.dispatchEvent(DomEvent.createNamed("load"));
        }
    }


    /**
     * Builds a type-1 request holding the source and its location, then compiles it through the
     * ContextFactory service. Any exception from compiling is stored as the request's error
     * instead of being thrown, so callers always get a non-null request; on failure the content
     * stays unset.
     */
    public static StyleSheetRequest createScript(DomDocument context, String script, String baseUrl) {
        StyleSheetRequest codeAsScript = new StyleSheetRequest();
        codeAsScript.setType(1);
        codeAsScript.setSource(script);
        codeAsScript.setLocation(baseUrl);
        try {
            codeAsScript
                    .setContent(
                            context.getService(ContextFactory.class)
                                    .compileScript(context, script));
        } catch (Exception scriptError) {
            codeAsScript.setError(scriptError);
        }

        return codeAsScript;
    }

    /**
     * Runs inside the event-loop load task. It sends the request through the document's
     * getErrorHandler().send, and on success decodes the body and compiles it with the resolved
     * href as location. It returns null for an unsuccessful response, and lets exceptions from
     * sending or reading propagate to the task. The reader, response and request are disposed in
     * nested finally blocks on every path.
     */
    private static StyleSheetRequest fetchScript(
            final XmlElement2 element,
            final ResourceKey key,
            final EncodingHelper encoding) {
        DomDocument document = (DomDocument) element.getOwnerDocument().getEnvironment();
        HttpRequest request = new HttpRequest(key);
        try {
            HttpResponse response = document.getErrorHandler().send(request);
            try {
                if (response.isSuccessful()) {
                    // The response's Content-Type charset is preferred, with the element-derived
                    // encoding passed in as the fallback.
                    EncodingHelper scriptEncoding = EncodingResolver.selectEncoding(response
                            .getHeaders()
                            .getContentType()
                            .getCharSet(), encoding);
                    StreamReader reader = new StreamReader(response.getBody().getStream(), scriptEncoding);
                    try {
                        return createScript(document, reader.readToEnd(), key.getHref());
                    } finally {
                        if (reader != null) {
                            reader.dispose();
                        }
                    }
                }
                return null;
            } finally {
                if (response != null) {
                    response.dispose();
                }
            }
        } finally {
            if (request != null) {
                request.dispose();
            }
        }
    }


    /**
     * Evaluates already compiled content through the window's data source, unless the
     * scripting-disabled bit is set. A ScriptException is dispatched as an event on the document
     * context; any other exception reaches the caller.
     */
    public static void runScript(StyleSheetRequest request, DomDocument wnd) {
        if ((wnd.getSecurity() & 0x80) ==
                128) {
            return;
        }

        try {
            wnd.getDataSource().evaluate(request.getContent());
        } catch (ScriptException e) {
            wnd.getDocumentContext().dispatchEvent(DomEvent.fromException(e));
        }
    }


    /**
     * Named script-state bits layered on DomNode.NodeFlags. Each constant is the value returned by
     * registering its name. The constants are passed to get, set and unset on an element's flags.
     */
    public static class ScriptFlags extends DomNode.NodeFlags {
        private static AtomicReference<NameBitSet.NameRegistry> flagsRef = new AtomicReference<NameBitSet.NameRegistry>(null);


        public static final int ALREADY_STARTED;

        static {
            // The names are registered one by one in this order in a registry seeded with a fresh
            // base NodeFlags.
            NameBitSet.NameRegistry registry = new NameBitSet.NameRegistry(new DomNode.NodeFlags());
            ALREADY_STARTED = registry.add("ALREADY_STARTED");
            PARSER_INSERTED = registry.add("PARSER_INSERTED");
            WAS_PARSER_INSERTED = registry.add("WAS_PARSER_INSERTED");
            NON_BLOCKING = registry.add("NON_BLOCKING");
            READY_TO_BE_PARSER_EXECUTED = registry.add("READY_TO_BE_PARSER_EXECUTED");
            FROM_EXTERNAL_FILE = registry.add("FROM_EXTERNAL_FILE");
            SCRIPT_IS_READY = registry.add("SCRIPT_IS_READY");
            READY = registry.add("READY");

            // The registry is published only after every name is added, so each ScriptFlags
            // instance built by the constructor sees all eight bits.
            flagsRef.set(registry);
        }

        public static final int WAS_PARSER_INSERTED;
        public static final int PARSER_INSERTED;
        public static final int NON_BLOCKING;
        public static final int READY_TO_BE_PARSER_EXECUTED;
        public static final int FROM_EXTERNAL_FILE;
        public static final int SCRIPT_IS_READY;
        public static final int READY;

        public ScriptFlags() {
            super(flagsRef.get());
        }
    }


}
