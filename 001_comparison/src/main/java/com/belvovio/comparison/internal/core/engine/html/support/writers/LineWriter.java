/*
 * Drives HTML or XML parsing of a document and writes text into the active tree builder.
 * beginInteractive queues a three-step sequence on the document's event loop: pick a builder from
 * the parsed MIME type and start it, wait for the parsing-finished flag, then post the completion
 * event and load flags. Any error in the sequence goes to a handler that raises an error event and
 * forces the ready state through to complete. transferTree parses a fragment directly, and both
 * write methods need a builder already created by one of these two methods.
 */
package com.belvovio.comparison.internal.core.engine.html.support.writers;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.engine.html.HtmlDocument;
import com.belvovio.comparison.internal.core.engine.html.LoadOptions2;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.core.engine.html.dom.Document;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.UIEvent;
import com.belvovio.comparison.internal.core.engine.html.dom.svg.SvgDocument;
import com.belvovio.comparison.internal.libs.markup.html.core.parser.DomBuilder;
import com.belvovio.comparison.internal.core.engine.html.support.builders.TreeBuilder;
import com.belvovio.comparison.internal.core.engine.html.support.builders.XmlBuilder;
import com.belvovio.comparison.internal.core.engine.html.support.delegates.Func;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.Action;
import com.belvovio.comparison.internal.core.engine.html.support.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.support.reflection.ClassUtils;
import com.belvovio.comparison.internal.c.a.h.f.subscription.SubscribeHelper;
import com.belvovio.comparison.internal.core.engine.html.support.timers.EventLoop;
import com.belvovio.comparison.internal.core.engine.html.support.timers.Subscription;

public class LineWriter implements TextSink {
    private int mode;
    private DomDocument context;
    /**
     * Null until beginInteractive or transferTree creates it, so the write methods cannot be used
     * before then.
     */
    private TreeBuilder writer;
    /**
     * MIME type parsed from the constructor's entity string, compared against the XML family in
     * beginInteractive.
     */
    private LoadOptions2 format;

    public LineWriter(int method, DomDocument value, String entity) {
        this.mode = method;
        this.context = value;
        format = LoadOptions2.parse(entity);
    }

    public TreeBuilder getWriter() {
        return writer;
    }


    // Starts parsing on the event loop and raises the ready-state changes and load events of the document
    public Document beginInteractive(final TextStreamWriter tw, final Document.LoadTask loadTask) {
        // One-element arrays let the anonymous actions below reach shared values through final
        // locals.
        final Document[] documentHolder = {this.context.getDocumentContext()};

        final DomDocument domDocument = (DomDocument) documentHolder[0].getEnvironment();
        final EventLoop[] loopHolder = {domDocument.getEventLoop()};

        Subscription subscription = SubscribeHelper.subscribeError(
                domDocument.getEventLoop().runSequence(new Action() {
                    @Override
                    public void invoke(Object parentComputed) {
                        // Any of the four XML-family types gets the XML builder; every other
                        // format, including one that matches none of them, gets the HTML
                        // DomBuilder.
                        if (LoadOptions2.areEqual(CssConstants.MimeTypes.TEXT_XML, format) || LoadOptions2.areEqual(CssConstants.MimeTypes.APPLICATION_XML, format)
                                || LoadOptions2.areEqual(CssConstants.MimeTypes.XHTML_XML, format) || LoadOptions2.areEqual(CssConstants.MimeTypes.SVG_XML, format))
                            writer = new XmlBuilder(context);
                        else
                            writer = new DomBuilder(context);

                        // The builder consumes tw before the ready state becomes interactive, and
                        // the bubbling, non-cancelable event is posted to the loop rather than
                        // dispatched directly here.
                        getWriter().start(tw);
                        documentHolder[0].setReadyState("interactive");
                        loopHolder[0].post((new Action() {
                            @Override
                            public void invoke(Object val) {
                                DomEvent.EventInit init = new DomEvent.EventInit();
                                init.setBubbles(true);
                                init.setCancelable(false);
                                documentHolder[0].dispatchEvent(DomEvent.create(init));
                            }
                        }), 1);
                    }

                },

                new Action() {
                    @Override
                    public void invoke(Object val) {
                        // Waits until parsing has finished
                        Func flagTask = new Func() {
                            public Boolean getFlag() {
                                return documentHolder[0].flags.get(Node2.NodeFlags.PARSING_FINISHED);
                            }

                            @Override
                            public Object invoke() {
                                return getFlag();
                            }
                        };
                        loopHolder[0].waitUntil((flagTask));
                    }
                },
                new Action() {
                    @Override
                    public void invoke(Object val) {
                        loopHolder[0].post(new Action() {
                            @Override
                            public void invoke(Object val) {
                                // The UIEvent goes to the most specific target available: the HTML
                                // body, else the SVG root element, else the document itself;
                                // documents of neither type dispatch through the context settings.
                                documentHolder[0].setReadyState("complete");
                                UIEvent.UIEventInit uiInit = new UIEvent.UIEventInit();
                                uiInit.setBubbles(true);
                                uiInit.setCancelable(false);
                                DomEvent ev = UIEvent.create(uiInit);
                                if (ClassUtils.isInstance(HtmlDocument.class, documentHolder[0])) {
                                    HtmlDocument htmlDoc = (HtmlDocument) documentHolder[0];
                                    if ((htmlDoc).getBody() != null)
                                        htmlDoc.getBody().dispatchEvent(ev);
                                    else
                                        htmlDoc.dispatchEvent(ev);
                                } else if (ClassUtils.isInstance(SvgDocument.class, documentHolder[0])) {
                                    SvgDocument svgDoc = (SvgDocument) documentHolder[0];
                                    if (svgDoc.getRootElement() != null)
                                        svgDoc.getRootElement().dispatchEvent(ev);
                                    else
                                        svgDoc.dispatchEvent(ev);
                                } else {
                                    context.getSettings().dispatchEvent(ev);
                                }
                            }
                        }, 1);
                        // LOAD_SCHEDULED is set synchronously in this step, whereas LOADED waits
                        // for its own posted action.
                        documentHolder[0].flags.set(Node2.NodeFlags.LOAD_SCHEDULED);

                        loopHolder[0].post((new Action() {
                            @Override
                            public void invoke(Object val) {
                                documentHolder[0].flags.set(Node2.NodeFlags.LOADED);
                            }
                        }),
                                1
                        );
                    }
                }
        ), new Action() {
            // On failure the document still gets an error event and passes through interactive to
            // complete before the exception is rethrown wrapped in RuntimeException.
            public void onError(Exception error) {
                documentHolder[0].dispatchEvent(DomEvent.fromException(error));
                documentHolder[0].setReadyState("interactive");
                documentHolder[0].setReadyState("complete");
                throw new RuntimeException(error);
            }

            @Override
            public void invoke(Object o) {
                onError((Exception) o);
            }
        });


        loopHolder[0].addSubscription(subscription);
        // The returned document is the one taken from the context at entry; its ready state and
        // flags change later as the loop runs the sequence.
        return documentHolder[0];
    }

    // Parses into a fragment and moves the resulting children under the target node
    public Node2 transferTree(TextStreamWriter tw, Node2 target, int entity) {
        // Always uses the HTML DomBuilder whatever the parsed format, replacing any builder set
        // earlier.
        this.writer = new DomBuilder(this.context);
        Node2 holder = getWriter().buildFragment(tw, TypeUtils.tryCast(target, XmlElement2.class));

        // An empty fragment leaves target untouched and returns null.
        if (holder.getFirstChild() == null)
            return null;

        // Children are copied to an array first because appending each one to target removes it
        // from holder's live child list.
        Node2[] elements = holder.getChildNodes().toArray();

        for (Node2 v : elements) {
            target.appendChild(v);
        }

        // Returns target's first child, which is a pre-existing child when target already had
        // children, not necessarily the first moved node.
        return target.getFirstChild();
    }

    /**
     * Passes each string to the current builder in order, with no separator added.
     */
    public void writeLines(String... lines) {
        for (String line : lines) {
            getWriter().write(line);
        }
    }

    public void writeLinesWithCr(String... lines) {
        for (String line : lines) {
            // Each line gets a carriage return appended, e.g. "a" becomes "a\r"; no line feed is
            // added.
            getWriter().write(StringUtils.concat(line, '\r'));
        }
    }


}
