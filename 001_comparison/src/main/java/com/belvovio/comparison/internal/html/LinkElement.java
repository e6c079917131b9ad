/*
 * Exposes a link element's attributes as string and boolean properties and, when told its rel
 * value, attaches a behavior that loads a stylesheet. updateLink replaces the current behavior,
 * and only a rel of "stylesheet" creates a StylesheetLoader. That loader registers an empty sheet
 * with the document, marks the document as loading and queues a fetch on the event loop. The
 * fetched text is parsed into the sheet, a load or error event is posted back to the element, and
 * the loading flag is cleared once, on completion or on disposal, whichever comes first. getNow
 * hands out the sheet while such a loader is attached.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.shaded.vendor.html.collections.ChildNodeList;
import com.belvovio.comparison.internal.core.rendering.html.common.cssom.CssomStyleSheet;
import com.belvovio.comparison.internal.c.a.h.f.subscription.SubscribeHelper;
import com.belvovio.comparison.internal.core.rendering.html.common.system.collections.KeywordList;
import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.Callback;
import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.Disposable;
import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.ResourceReleaser;
import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.io.TextStreamReader;
import com.belvovio.comparison.internal.core.rendering.html.common.timers.EventLoop;
import com.belvovio.comparison.internal.core.rendering.html.common.timers.TimerHandle;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.c.a.h.c.events.CssHrefRule;
import com.belvovio.comparison.internal.core.rendering.html.dom.stylesheets.CssStyleSheet;
import com.belvovio.comparison.internal.c.a.h.c.events.TimeSource;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;

import java.util.concurrent.atomic.AtomicReference;

@Internal
@Exposed
public class LinkElement extends HtmlElement
    implements TimeSource {
  /**
   * Keyword table used by updateLink; only the entry at index 14, "stylesheet", leads to a
   * behavior, and any other match or a miss leaves the element with none.
   */
  private static final KeywordList relValues =
      new KeywordList(
          "alternate",
          "author",
          "bookmark",
          "external",
          "help",
          "icon",
          "license",
          "next",
          "nofollow",
          "noopener",
          "noreferrer",
          "prev",
          "search",
          "tag",
          "stylesheet");

  public LinkElement(QualifiedName fullyQualifiedName, HtmlDocument ownerDocument) {
    super(fullyQualifiedName, ownerDocument);
  }

  @Exposed
  public boolean getDisabled() {
    // Presence of the disabled attribute alone decides the result, so disabled="false" still reads
    // as true; the setter adds or removes the attribute rather than writing a value.
    return hasAttribute(Disabled);
  }

  @Exposed
  public void setDisabled(boolean value) {
    toggleAttribute(Disabled, value);
  }

  @Exposed
  public String getCharset() {
    return getAttributeOrDefault("charset", StringUtils.EMPTY);
  }

  @Exposed
  public void setCharset(String value) {
    setAttribute("charset", value);
  }

  @Exposed
  public String getHref() {
    String href = getAttributeOrDefault("href", StringUtils.EMPTY);
    // Every "&amp;" becomes "&", e.g. "a?x=1&amp;y=2" reads back as "a?x=1&y=2". The stored
    // attribute is left unchanged.
    if (href != null && StringUtils.indexOf(href, "&amp;") != -1) {
      href = StringUtils.replace(href, "&amp;", amp);
    }
    return href;
  }

  @Exposed
  public void setHref(String value) {
    setAttribute("href", value);
  }

  @Exposed
  public String getHreflang() {
    return getAttributeOrDefault("hreflang", StringUtils.EMPTY);
  }

  @Exposed
  public void setHreflang(String value) {
    setAttribute("hreflang", value);
  }

  @Exposed
  public String getMedia() {
    return getAttributeOrDefault("media", StringUtils.EMPTY);
  }

  @Exposed
  public void setMedia(String value) {
    setAttribute("media", value);
  }

  @Exposed
  public String getRel() {
    return getAttributeOrDefault(Rel, StringUtils.EMPTY);
  }

  @Exposed
  public void setRel(String value) {
    setAttribute(Rel, value);
  }

  @Exposed
  public String getRev() {
    return getAttributeOrDefault(Rev, StringUtils.EMPTY);
  }

  @Exposed
  public void setRev(String value) {
    setAttribute(Rev, value);
  }

  @Exposed
  public String getTarget() {
    return getAttributeOrDefault(Target, StringUtils.EMPTY);
  }

  @Exposed
  public void setTarget(String value) {
    setAttribute(Target, value);
  }

  @Exposed
  public String getType() {
    return getAttributeOrDefault("type", StringUtils.EMPTY);
  }

  @Exposed
  public void setType(String value) {
    setAttribute("type", value);
  }

  @Override
  public CssHrefRule getNow() {
    if (behavior == null) {
      return null;
    }

    if (behavior.getLinkType() == StylesheetLink) {
      return ((StylesheetLoader) behavior).getResource();
    }

    return null;
  }

  /**
   * Current rel-driven behavior; replaced or cleared by updateLink and disposed together with the
   * element.
   */
  private LinkBehavior behavior;

  @Override
  protected void dispose(boolean disposing) {
    // Releases the loader first so its queued fetch is cancelled and the document's loading flag
    // is cleared before the base class tears the element down.
    if (behavior != null) {
      behavior.dispose();
    }

    super.dispose(disposing);
  }

  /**
   * Disposes any earlier behavior before looking at the new value, so a second call with
   * "stylesheet" cancels the first load and starts a fresh one, and a null value only clears. The
   * value is lower-cased before lookup, so "StyleSheet" also selects the loader.
   */
  public void updateLink(String relValue) {
    if (behavior != null) {
      behavior.dispose();
      behavior = null;
    }

    if (relValue == null) {
      return;
    }

    // 14 is the position of "stylesheet" in relValues
    switch (relValues.indexOf(StringUtils.toLower(relValue))) {
      case 14:
        behavior = new StylesheetLoader(this);
        break;
    }
  }

  private static final String Rel = "rel";
  private static final String Rev = "rev";
  private static final String Target = "target";
  private static final String Disabled = "disabled";
  private static final String amp = "&";

  /**
   * Type tag that getNow compares against; it equals the index of "stylesheet" in relValues.
   */
  private static final byte StylesheetLink = 14;

  /**
   * Owns one stylesheet load: the sheet object, the queued task and the one-shot callback that
   * clears the document's loading flag.
   */
  private static class StylesheetLoader extends LinkBehavior {
    private CssomStyleSheet stylesheet;
    private TimerHandle loadTask;
    /**
     * Holds the flag-clearing callback until someone takes it; getAndSet(null) lets completion and
     * disposal both try without running it twice.
     */
    private AtomicReference<Callback> pendingCallback = new AtomicReference<Callback>();

    public StylesheetLoader(final LinkElement owner) {
      super(owner, StylesheetLink);

      // With an empty href nothing is created or queued: stylesheet and loadTask stay null, the
      // loading flag is never set, and dispose and getResource handle those nulls.
      if (StringUtils.isNullOrEmpty(owner.getHref())) {
        return;
      }

      // One-element arrays let the anonymous callbacks below share these values; the failed array
      // further down is the one they actually write to.
      final DomDocument[] domDocument = new DomDocument[1];
      final EventLoop[] eventLoop = new EventLoop[1];
      domDocument[0] = (DomDocument) owner.getOwnerDocument().getEnvironment();
      eventLoop[0] = domDocument[0].getEventLoop();
      // The sheet joins the document's list before anything is fetched, so it is present, still
      // empty, while the load is pending.
      stylesheet = (CssomStyleSheet) domDocument[0].getStore().createStyleSheet(owner);
      ((ChildNodeList) owner.getOwnerDocument().getStyleSheet()).addChild(stylesheet);
      final ResourceKey[] resourceKey = new ResourceKey[1];
      // The href is resolved against the document's base URI, and the sheet takes the resolved
      // form rather than the raw attribute.
      resourceKey[0] =
          domDocument[0].getService(MetadataProvider.class).getMetadata()
              .resolve(owner.getOwnerDocument().getBaseURI(), owner.getHref());

      stylesheet.setHref(resourceKey[0].getHref());

      // Runs on the event loop: sends the request and, only for a successful response, decodes the
      // body with the charset named in its content type and parses the text into the sheet.
      // Reader, response and request are each disposed in finally blocks, innermost first, even
      // when parsing throws.
      loadTask = eventLoop[0].createTask(new Callback() {
          @Override
          public void invoke(Object state) {
            HttpRequest request = new HttpRequest(resourceKey[0]);
            try {
              HttpResponse response = domDocument[0].getErrorHandler().send(request);
              try {
                if (response.isSuccessful()) {
                  TextStreamReader reader = new TextStreamReader(response.getBody().getStream(),
                      CharsetResolver.resolve(response.getHeaders().getContentType().getCharSet()));
                  try {
                    domDocument[0].getStore().parseStyleSheet(stylesheet, reader.readToEnd());
                  } finally {
                    reader.dispose();
                  }
                }
              } finally {
                response.dispose();
              }
            } finally {
              request.dispose();
            }
          }
        });
      final boolean[] failed = new boolean[1];
      // The returned handle wraps the task with completion and error callbacks and replaces
      // loadTask, so enqueue and cancel act on the wrapped handle.
      loadTask = SubscribeHelper.subscribeWith(loadTask, new Callback() {

          @Override
          public void invoke(Object state) {
            // The sheet is flagged ready whenever this callback runs, but the load event is posted
            // only if the error callback has not already set failed.
            stylesheet.flags.set(CssomStyleSheet.StyleSheetFlags.styleSheetReady);
            if (!failed[0]) {
              eventLoop[0].post(new Callback() {
                  @Override
                  public void invoke(Object state) {
                    owner.fireEvent(DomEvent.create("load", new DomEvent.EventInit()));
                  }
                }, 1);
            }

            Callback callback = null;
            // Clears the document's loading flag unless dispose has already taken the callback.
            if ((callback = pendingCallback.getAndSet(null)) != null) {
              callback.invoke(this);
            }
          }
        }, new Callback() {

          public void onError(Exception exception) {
            // Recording the failure stops the completion callback from also posting a load event
            // after this error event.
            failed[0] = true;
            eventLoop[0].post(new Callback() {
                @Override
                public void invoke(Object state) {
                  owner.fireEvent(DomEvent.createNamed("error"));
                }
              }, 1);
          }

          @Override
          public void invoke(Object state) {
            onError((Exception) state);
          }
        });

      // Releases the document's loading flag once the load finishes or the loader is disposed.
      pendingCallback.set(new Callback() {
          @Override
          public void invoke(Object state) {
            owner.ownerDocument.flags.clearFlag(NodeFlags.LOADING);
          }
        });

      // The callback that undoes this flag is stored above, before the flag is set and the task is
      // queued, so completion or disposal, whichever happens first, finds it.
      owner.ownerDocument.flags.setFlag(NodeFlags.LOADING);
      eventLoop[0].enqueue(loadTask);
    }

    public CssStyleSheet getResource() {
      return stylesheet;
    }

    @Override
    protected void dispose(boolean disposing) {
      // Cancels the queued task, withdraws the sheet from the document's list and, if the load
      // never completed, clears the loading flag through the pending callback; the base call then
      // drops the owner, which is why getOwner is used before it.
      if (disposing) {
        if (loadTask != null) {
          loadTask.cancel();
        }
        if (stylesheet != null) {
          ((ChildNodeList) getOwner().getOwnerDocument().getStyleSheet()).removeChild(stylesheet);
        }

        Callback callback = null;
        if ((callback = pendingCallback.getAndSet(null)) != null) {
          callback.invoke(this);
        }
      }

      super.dispose(disposing);
    }
  }

  /**
   * Base for rel-driven behaviors that remembers the owning element and a type tag; dispose(true)
   * drops the owner reference.
   */
  private static class LinkBehavior implements Disposable {
    private LinkElement owner;
    private byte linkType;

    protected LinkBehavior(LinkElement owner, byte linkType) {
      setOwner(owner);
      setLinkType(linkType);
    }

    public LinkElement getOwner() {
      return owner;
    }

    private void setOwner(LinkElement value) {
      owner = value;
    }

    public byte getLinkType() {
      return linkType;
    }

    private void setLinkType(byte value) {
      linkType = value;
    }

    protected void dispose(boolean disposing) {
      if (disposing) {
        setOwner(null);
      }
    }

    @Override
    public void dispose() {
      dispose(true);
      ResourceReleaser.suppressFinalize(this);
    }
  }
}
