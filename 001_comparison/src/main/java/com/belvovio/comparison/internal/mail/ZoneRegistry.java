/*
 * Singleton that picks a MailMessageConverter for a name. resolveZone sends null to the lazily
 * built default and gives two name patterns fresh converters directly. Other names are looked up
 * in a table filled by the private constructor, falling back to the default, and the chosen
 * converter is returned through createConverter.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

final class ZoneRegistry {
  /**
   * Built on the first getDefault call and reused afterwards; callers receive
   * fallback.createConverter(), not the field itself.
   */
  private MailMessageConverter fallback;

  private final Dictionary2<String, MailMessageConverter> registry = new Dictionary2<String, MailMessageConverter>();

  /**
   * Seven names are registered, and two of them map to separate MimeMessageReader instances.
   */
  private ZoneRegistry() {
    registry.addItem(Jf.a(new byte[] {}), new MimeMessageReader());
    registry.addItem(Jf.a(new byte[] {}), new MimeMessageReader());
    registry.addItem(Jf.a(new byte[] {}), new ContactWriter());
    registry.addItem(Jf.a(new byte[] {}), new NamedConverter());
    registry.addItem(Jf.a(new byte[] {}), new TaskResultConverter());
    registry.addItem(Jf.a(new byte[] {}), new MessageFiller());
    registry.addItem(Jf.a(new byte[] {}), new ItemContentWriter());
  }

  public final MailMessageConverter getDefault() {
    if (fallback == null) {
      fallback = new DefaultConverter();
    }

    return fallback.createConverter();
  }

  private static final ZoneRegistry instance = new ZoneRegistry();
  /**
   * The default instance for ZoneRegistry.
   * @return  Default instance
   */
  public static ZoneRegistry getInstance() {
    return instance;
  }

  /**
   * Resolves the converter registered for the given name, falling back to the default converter.
   */
  final MailMessageConverter resolveZone(String zoneName) {
    if (zoneName == null) {
      return getDefault();
    }

    // The pattern checks run before any table lookup, so a name matching one of them never reaches
    // the registered converters.
    if (StringUtils.startsWith(zoneName, Jf.a(new byte[] {})) && StringUtils.endsWith(zoneName, Jf.a(new byte[] {}))) {
      return new ContentPartFactory();
    }

    if (StringUtils.startsWith(zoneName, Jf.a(new byte[] {})) && StringUtils.endsWith(zoneName, Jf.a(new byte[] {}))) {
      return new PrefixSuffixConverter();
    }

    MailMessageConverter result = findZoneByPrefix(zoneName);
    if (result == null) {
      result = getDefault();
    }

    return result.createConverter();
  }

  private MailMessageConverter findZoneByPrefix(String zoneName) {
    // An exact key wins first. Next, keys are compared in the table's iteration order with
    // StringUtils.equals mode 5, and the first match is returned. Last, one special name picks
    // MessageFiller or ItemContentWriter by its contents, and anything else gives null.
    if (registry.containsKey(zoneName)) {
      return registry.get_Item(zoneName);
    }

    for (String key : registry.getKeys()) {
      if (StringUtils.equals(zoneName, key, (short) 5)) {
        return registry.get_Item(key);
      }
    }

    if (StringUtils.equals(zoneName, Jf.a(new byte[] {}), (short) 5)) {
      if (StringMatcher.contains(zoneName, Jf.a(new byte[] {}))) {
        return new MessageFiller();
      }

      return new ItemContentWriter();
    }

    return null;
  }
}
