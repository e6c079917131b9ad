/*
 * Abstract session base that adds a renderer, a format index and eleven observer events to
 * AbstractSessionBase. The shared ServiceRegistry and LayoutEngine instances are fetched once,
 * when the class loads. Construction runs the superclass constructor, then this class's field
 * initializers, which create every observer and its handler, and only then calls reload(). dispose
 * releases the superclass state and then the renderer when one exists, and parseFormat turns a
 * format name into a small integer index.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.engine.core.model.base.shared.layout.LayoutEngine;
import com.belvovio.comparison.internal.mail.engine.core.model.base.shared.registry.ServiceRegistry;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.CredentialFactory;
import com.belvovio.comparison.internal.mail.util.Event1;
import com.belvovio.comparison.internal.mail.util.EventHandler;
import com.belvovio.comparison.internal.mail.util.SaveResult;
import java.net.URL;

public abstract class ResourceBase extends AbstractSessionBase {
    protected static final ServiceRegistry registry;
    protected static final LayoutEngine layoutEngine;

    static {
        registry = ServiceRegistry.getInstance();
        layoutEngine = LayoutEngine.getInstance();
    }

    static boolean initialized = false;

    protected URL sourceUrl;


    protected Renderer renderer;

	public int getFormatIndex() {
		return formatIndex;
	}
	protected int formatIndex;

	ResourceBase(final String url, final CredentialFactory factory, final SaveResult saveResult) {
		super(url, factory, saveResult);
		// By this point the observer fields and their handlers already exist, since Java runs
		// field initializers right after super(...) returns; a subclass's own fields and
		// constructor body, such as Empty's renderer, are not yet set.
		reload();
	}

    @Override
    public void dispose() {
        super.dispose();
        if (renderer != null) renderer.dispose();
    }

	// Each observer creates its handler when it is constructed.
	public final Event1<EventHandler<EventArgs>> currentObserver = new Event1<EventHandler<EventArgs>>() {
        {
            // Inside the anonymous class, this is the Event1 instance, so each handler is built
            // around its own observer, not around the ResourceBase.
            current = new CurrentHandler(this);
        }
    };
    /**
     * Must stay without an initializer: field initializers run in textual order, so an explicit =
     * null here would run after currentObserver and wipe the handler it just stored. The same
     * holds for each handler field below.
     */
    protected EventHandler<EventArgs> current;
    public final Event1<EventHandler<EventArgs>> previousObserver = new Event1<EventHandler<EventArgs>>() {
        {
            previous = new PreviousHandler(this);
        }
    };
    protected EventHandler<EventArgs> previous;
    public final Event1<EventHandler<EventArgs>> nextObserver = new Event1<EventHandler<EventArgs>>() {
        {
            next = new NextHandler(this);
        }
    };
    protected EventHandler<EventArgs> next;
    public final Event1<EventHandler<EventArgs>> firstObserver = new Event1<EventHandler<EventArgs>>() {
        {
            first = new FirstHandler(this);
        }
    };
    protected EventHandler<EventArgs> first;
    public final Event1<EventHandler<EventArgs>> lastObserver = new Event1<EventHandler<EventArgs>>() {
        {
            last = new LastHandler(this);
        }
    };
    protected EventHandler<EventArgs> last;
    public final Event1<EventHandler<EventArgs>> minObserver = new Event1<EventHandler<EventArgs>>() {
        {
            min = new MinHandler(this);
        }
    };
    protected EventHandler<EventArgs> min;
    public final Event1<EventHandler<EventArgs>> maxObserver = new Event1<EventHandler<EventArgs>>() {
        {
            max = new MaxHandler(this);
        }
    };
    protected EventHandler<EventArgs> max;
    public final Event1<EventHandler<EventArgs>> originObserver = new Event1<EventHandler<EventArgs>>() {
        {
            origin = new OriginHandler(this);
        }
    };
    protected EventHandler<EventArgs> origin;
    public final Event1<EventHandler<EventArgs>> boundsObserver = new Event1<EventHandler<EventArgs>>() {
        {
            bounds = new BoundsHandler(this);
        }
    };
    protected EventHandler<EventArgs> bounds;
    public final Event1<EventHandler<EventArgs>> scaleObserver = new Event1<EventHandler<EventArgs>>() {
        {
            scale = new ScaleHandler(this);
        }
    };
    protected EventHandler<EventArgs> scale;
    public final Event1<EventHandler<EventArgs>> offsetObserver = new Event1<EventHandler<EventArgs>>() {
        {
            offset = new OffsetHandler(this);
        }
    };
    protected EventHandler<EventArgs> offset;



/**
 * Placeholder subclass: it creates its renderer only after the ResourceBase constructor, including
 * reload(), has finished, and its empty dispose releases neither the superclass state nor the
 * renderer.
 */
private static class Empty extends ResourceBase {
        public Empty() {
            super("", null, null);
            renderer = new Renderer();
            renderer.setSource(getCurrentResult());
        }

        @Override
        public void dispose() {
        }
    }

	// Maps a format name to its index: 0 for null or empty, 12 when nothing matches.
	protected static int parseFormat(String s) {
		if (StringUtils.isNullOrEmpty(s))
			return 0;
		// Candidates are tested top to bottom and the first match returns, so if s matched two of
		// them the lower index would win; each candidate string is decoded again on every call.
		if (StringUtils.equalsByMode(s, StringDecoder.decode(new byte[]{}), (short)5))
			return 1;
		if (StringUtils.equalsByMode(s, StringDecoder.decode(new byte[]{}), (short)5))
			return 2;
		if (StringUtils.equalsByMode(s, StringDecoder.decode(new byte[]{}), (short)5))
			return 3;
		if (StringUtils.equalsByMode(s, StringDecoder.decode(new byte[]{}), (short)5))
			return 4;
		if (StringUtils.equalsByMode(s, StringDecoder.decode(new byte[]{}), (short)5))
			return 5;
		if (StringUtils.equalsByMode(s, StringDecoder.decode(new byte[]{}), (short)5))
			return 6;
		if (StringUtils.equalsByMode(s, StringDecoder.decode(new byte[]{}), (short)5))
			return 7;
		if (StringUtils.equalsByMode(s, StringDecoder.decode(new byte[]{}), (short)5))
			return 8;
		if (StringUtils.equalsByMode(s, StringDecoder.decode(new byte[]{}), (short)5))
			return 9;
		if (StringUtils.equalsByMode(s, StringDecoder.decode(new byte[]{}), (short)5))
			return 10;
		if (StringUtils.equalsByMode(s, StringDecoder.decode(new byte[]{}), (short)5))
			return 11;
		return 12;
	}
}
