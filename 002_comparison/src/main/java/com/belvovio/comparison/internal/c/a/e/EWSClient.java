/*
 * Provides the shared base for clients that talk to a mail web service over SOAP. It holds the
 * service binding, cookie container and endpoint URL for subclasses, maps folder class strings to
 * numeric folder types, and performs a form-based logon that returns session cookies. It exposes
 * eleven per-folder notification events, and each one installs its own handler into a matching
 * protected delegate field while the client is being constructed. The constructor chains to the
 * base client and then resets log settings. dispose releases the base first and then the service
 * binding, if one was created.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.libs.vendor.email.internal.text.LoadSettings;
import com.belvovio.comparison.internal.libs.vendor.email.internal.util.MimeEntity;
import com.belvovio.comparison.internal.libs.vendor.email.internal.util.StringHelper;
import com.belvovio.comparison.internal.libs.vendor.email.internal.net.CookieCollection;
import com.belvovio.comparison.internal.libs.vendor.email.internal.net.LogOnRequest;
import com.belvovio.comparison.internal.libs.vendor.email.internal.net.LogOnResponse;
import com.belvovio.comparison.internal.libs.vendor.email.internal.net.ServiceHeaders;
import com.belvovio.comparison.internal.libs.vendor.email.internal.net.ServiceRequestFactory;
import com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types.ObjectFactory;
import com.belvovio.comparison.internal.libs.vendor.email.system.Event;
import com.belvovio.comparison.internal.libs.vendor.email.system.EventHandler;
import com.belvovio.comparison.internal.libs.vendor.email.system.ICredentials;
import com.belvovio.comparison.internal.libs.vendor.email.system.NetworkCredential;
import com.belvovio.comparison.internal.libs.vendor.email.system.WebProxy;
import com.belvovio.comparison.internal.libs.vendor.email.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.libs.vendor.email.system.io.Stream;

import java.net.URL;

public abstract class EWSClient extends ExchangeClientBase {
  /**
   * Factory and Factory2 both come from getInstance() on the same bound-types ObjectFactory class;
   * Factory2 only spells that class out in full.
   */
  protected static final ObjectFactory Factory = ObjectFactory.getInstance();
  protected static final com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types.ObjectFactory Factory2 = com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types.ObjectFactory
          .getInstance();

  protected CookieContainer cookieContainer;
  protected URL saajUrl;

  /**
   * Nothing in this class assigns the backing field, so this returns 0 until a subclass sets it.
   */
  public int getNotificationsCheckInterval() {
    return auto_NotificationsCheckInterval;
  }

  protected int auto_NotificationsCheckInterval;

  /**
   * Tests the folder class against a fixed series of prefixes in order and returns the position of
   * the first match, 1 through 11. The first match decides the result, so reordering the checks
   * changes which type wins when prefixes overlap. Input that StringHelper.isEmpty reports as
   * empty yields 0, and a string matching no prefix yields 12.
   */
  protected static int folderClassToFolderType(String folderClass) {
    if (StringHelper.isEmpty(folderClass)) {
      return 0;
    }

    if (StringHelper.startsWith(folderClass, StringDecoders.get(new byte[] {}), (short) 5)) {
      return 1;
    }

    if (StringHelper.startsWith(folderClass, StringDecoders.get(new byte[] {}), (short) 5)) {
      return 2;
    }

    if (StringHelper.startsWith(folderClass, StringDecoders.get(new byte[] {}), (short) 5)) {
      return 3;
    }

    if (StringHelper.startsWith(folderClass, StringDecoders.get(new byte[] {}), (short) 5)) {
      return 4;
    }

    if (StringHelper.startsWith(folderClass, StringDecoders.get(new byte[] {}), (short) 5)) {
      return 5;
    }

    if (StringHelper.startsWith(folderClass, StringDecoders.get(new byte[] {}), (short) 5)) {
      return 6;
    }

    if (StringHelper.startsWith(folderClass, StringDecoders.get(new byte[] {}), (short) 5)) {
      return 7;
    }

    if (StringHelper.startsWith(folderClass, StringDecoders.get(new byte[] {}), (short) 5)) {
      return 8;
    }

    if (StringHelper.startsWith(folderClass, StringDecoders.get(new byte[] {}), (short) 5)) {
      return 9;
    }

    if (StringHelper.startsWith(folderClass, StringDecoders.get(new byte[] {}), (short) 5)) {
      return 10;
    }

    if (StringHelper.startsWith(folderClass, StringDecoders.get(new byte[] {}), (short) 5)) {
      return 11;
    }

    return 12;
  }

  protected ServiceBinding serviceBinding;

  /**
   * The constructor is package-private, so only classes in this package can build a client. Log
   * settings are reset only after the base constructor has finished.
   */
  EWSClient(String aMailboxUri, ICredentials aCredentials, WebProxy aProxy) {
    super(aMailboxUri, aCredentials, aProxy);
    resetLogSettings();
  }

  // Submits the form-based logon for the mailbox URI and returns the cookies set by the server.
  static CookieCollection logOn(String aMailboxUri, NetworkCredential credentials) {
    try {
      MimeEntity entity = new MimeEntity(aMailboxUri);
      // Takes the text after the last '?' as the query string. A URI without '?' yields a single
      // segment, so the whole URI is then parsed as parameters; if the split yields no segments,
      // no parameters are read.
      String[] segments = StringHelper.split(entity.getUri(), '?');
      String[] parameters = new String[0];
      if (segments.length > 0) {
        parameters = StringHelper.split(segments[segments.length - 1], '&');
      }
      Dictionary<String, String> values = new Dictionary<String, String>();
      for (String parameter : parameters) {
        String[] pair = StringHelper.split(parameter, '=');
        // Only name=value pairs with exactly one '=' are kept, so a bare flag such as x and a
        // value containing '=' such as a=b=c are both skipped.
        if (pair.length == 2) {
          values.addItem(pair[0], pair[1]);
        }
      }
      // Two known query parameters are extracted, and a missing one becomes an empty string rather
      // than stopping the logon.
      String firstQueryValue = values.containsKey(StringDecoders.get(new byte[] {}))
              ? values.get_Item(StringDecoders.get(new byte[] {}))
              : StringHelper.EMPTY;
      String secondQueryValue = values.containsKey(StringDecoders.get(new byte[] {}))
              ? values.get_Item(StringDecoders.get(new byte[] {}))
              : StringHelper.EMPTY;

      // The action, headers, content type and URL are all configured ahead of opening the body
      // stream further down.
      LogOnRequest request = (LogOnRequest) ServiceRequestFactory.create(StringHelper.format(
              StringDecoders.get(new byte[] {}), new Object[] {}));
      request.setSoapAction(StringDecoders.get(new byte[] {}));
      request.setHeaders(new ServiceHeaders());
      request.setContentType(StringDecoders.get(new byte[] {}));
      request.setUrl(aMailboxUri);

      String username = StringHelper.isEmpty(credentials.getDomain()) ? credentials.getUserName()
              : StringHelper.join(new String[] { credentials.getDomain(), "\\", credentials.getUserName() });
      // The argument array is indexed from 0, so {7} in the last piece resolves to the literal Log
      // On, giving SubmitCreds=Log On. The other seven entries (the first query value, two zeros,
      // the second query value, another zero, the user name and the password) sit at indexes 0 to
      // 6 for the pieces before it.
      String requestString = StringHelper.format(StringHelper.join(new String[] {
              StringDecoders.get(new byte[] {}),
              StringDecoders.get(new byte[] {}),
              StringDecoders.get(new byte[] {}),
              StringDecoders.get(new byte[] {}),
              StringDecoders.get(new byte[] {}),
              StringDecoders.get(new byte[] {}),
              StringDecoders.get(new byte[] {}), "SubmitCreds={7}" }),
              new Object[] { firstQueryValue, 0, 0, secondQueryValue, 0, username, credentials.getPassword(),
                      "Log On" });

      // The content length is taken from the encoded bytes, not the string length, because under a
      // multi-byte encoding a single character can take several bytes.
      byte[] expectedRequestBytes = LoadSettings.getDefault().toBytes(requestString);

      request.setContentLength(expectedRequestBytes.length);
      // Buffering is switched off and the exact length is declared before the output stream is
      // obtained; the body is then written in one call and the stream is closed before execute()
      // is called.
      request.setBuffered(false);
      Stream requestStream = request.getOutputStream();
      requestStream.write(expectedRequestBytes, 0, expectedRequestBytes.length);
      requestStream.close();

      LogOnResponse response = (LogOnResponse) request.execute();
      // A response without any cookie counts as a failed logon, so a returned collection holds at
      // least one cookie.
      if (response.getCookies().size() < 1) {
        throw new AsposeException(StringDecoders.get(new byte[] {}));
      }

      return response.getCookies();
    } catch (AsposeException e) {
      throw e;
    } catch (RuntimeException e) {
      throw new AsposeException(StringHelper.join(new String[] {
      }), e);
    }

  }

  /**
   * The event's instance initializer creates the folder handler and stores it in the matching
   * delegate field while the client's fields are being initialized. Inside the anonymous class,
   * this is the Event object, so the handler receives the event, not the client. The delegate
   * field that follows has no initializer; giving it one, even = null, would overwrite the
   * handler, because field initializers run in textual order.
   */
  public final Event<EventHandler<ServerNotificationEventArgs>> RootFolderServerNotifications = new Event<EventHandler<ServerNotificationEventArgs>>() {
    {
      RootFolderServerNotificationsDelegate = new RootFolderNotificationHandler(this);
    }
  };

  protected EventHandler<ServerNotificationEventArgs> RootFolderServerNotificationsDelegate;

  /**
   * Follows the same pattern as the root folder event, here for the calendar folder; the same
   * ordering rule holds for every delegate field below.
   */
  public final Event<EventHandler<ServerNotificationEventArgs>> CalendarFolderServerNotifications = new Event<EventHandler<ServerNotificationEventArgs>>() {
    {
      CalendarFolderServerNotificationsDelegate = new CalendarFolderNotificationHandler(this);
    }
  };

  protected EventHandler<ServerNotificationEventArgs> CalendarFolderServerNotificationsDelegate;

  public final Event<EventHandler<ServerNotificationEventArgs>> ContactsFolderServerNotifications = new Event<EventHandler<ServerNotificationEventArgs>>() {
    {
      ContactsFolderServerNotificationsDelegate = new ContactsFolderNotificationHandler(this);
    }
  };

  protected EventHandler<ServerNotificationEventArgs> ContactsFolderServerNotificationsDelegate;

  public final Event<EventHandler<ServerNotificationEventArgs>> DeletedItemsFolderServerNotifications = new Event<EventHandler<ServerNotificationEventArgs>>() {
    {
      DeletedItemsFolderServerNotificationsDelegate = new DeletedItemsFolderNotificationHandler(this);
    }
  };

  protected EventHandler<ServerNotificationEventArgs> DeletedItemsFolderServerNotificationsDelegate;

  public final Event<EventHandler<ServerNotificationEventArgs>> DraftsFolderServerNotifications = new Event<EventHandler<ServerNotificationEventArgs>>() {
    {
      DraftsFolderServerNotificationsDelegate = new DraftsFolderNotificationHandler(this);
    }
  };

  protected EventHandler<ServerNotificationEventArgs> DraftsFolderServerNotificationsDelegate;

  public final Event<EventHandler<ServerNotificationEventArgs>> InboxFolderServerNotifications = new Event<EventHandler<ServerNotificationEventArgs>>() {
    {
      InboxFolderServerNotificationsDelegate = new InboxFolderNotificationHandler(this);
    }
  };

  protected EventHandler<ServerNotificationEventArgs> InboxFolderServerNotificationsDelegate;

  public final Event<EventHandler<ServerNotificationEventArgs>> JournalFolderServerNotifications = new Event<EventHandler<ServerNotificationEventArgs>>() {
    {
      JournalFolderServerNotificationsDelegate = new JournalFolderNotificationHandler(this);
    }
  };

  protected EventHandler<ServerNotificationEventArgs> JournalFolderServerNotificationsDelegate;

  public final Event<EventHandler<ServerNotificationEventArgs>> NotesFolderServerNotifications = new Event<EventHandler<ServerNotificationEventArgs>>() {
    {
      NotesFolderServerNotificationsDelegate = new NotesFolderNotificationHandler(this);
    }
  };

  protected EventHandler<ServerNotificationEventArgs> NotesFolderServerNotificationsDelegate;

  public final Event<EventHandler<ServerNotificationEventArgs>> OutboxFolderServerNotifications = new Event<EventHandler<ServerNotificationEventArgs>>() {
    {
      OutboxFolderServerNotificationsDelegate = new OutboxFolderNotificationHandler(this);
    }
  };

  protected EventHandler<ServerNotificationEventArgs> OutboxFolderServerNotificationsDelegate;

  public final Event<EventHandler<ServerNotificationEventArgs>> SentItemsFolderServerNotifications = new Event<EventHandler<ServerNotificationEventArgs>>() {
    {
      SentItemsFolderServerNotificationsDelegate = new SentItemsFolderNotificationHandler(this);
    }
  };

  protected EventHandler<ServerNotificationEventArgs> SentItemsFolderServerNotificationsDelegate;

  public final Event<EventHandler<ServerNotificationEventArgs>> TasksFolderServerNotifications = new Event<EventHandler<ServerNotificationEventArgs>>() {
    {
      TasksFolderServerNotificationsDelegate = new TasksFolderNotificationHandler(this);
    }
  };

  protected EventHandler<ServerNotificationEventArgs> TasksFolderServerNotificationsDelegate;

  @Override
  public void dispose() {
    super.dispose();
    if (serviceBinding != null) {
      serviceBinding.dispose();
    }
  }

  /**
   * This client has an empty URI and null credentials and proxy, and is wired to a fresh service
   * binding at the endpoint from getEndpointUrl(). Its dispose does nothing, so neither the base
   * resources nor that binding are released through it.
   */
  private static class DisposelessClient extends EWSClient {

    public DisposelessClient() {
      super("", null, null);
      // The binding is assigned only after super() returns, so it is still null while the
      // EWSClient and base constructors run.
      serviceBinding = new ServiceBinding();
      serviceBinding.setEndpoint(getEndpointUrl());
    }

    @Override
    public void dispose() {
    }
  }

}
