/*
 * Parses a property whose only accepted token is reader type 35: the token's string is normalized
 * and looked up in the subclass's keyword map, and the mapped CssValue is returned.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.core.markup.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.core.markup.html.styling.runtime.system.StringUtils;

public abstract class AbstractProperty extends CssProperty {
  
  @Override
  public CssValue parse(CssReader reader, ParseContext context) {
    switch (reader.getType()) {
      case 35:
        // The lookup uses the normalized form, but a miss reports the raw reader string so the
        // error shows the text as written. Every other token type fails through unitError.
        final String identifier = StringUtils.normalize(reader.getStringValue());
        final CssValue identValue = getKeywords().get(identifier);
        if (identValue != null)
          return identValue;
        throw identifierError(reader.getStringValue());
      default:
        throw unitError(reader.getType());
    }
  }
  
  public abstract KeywordMap<CssValue> getKeywords();
}
