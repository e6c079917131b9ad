/*
 * Base for handlers of group-reference records. read decodes one or two names into a
 * GroupReference, and attach links the named group's ParseContext as a child of the context on top
 * of the stack. The lookup tries the parser's named contexts first, then a depth-first search of
 * the root contexts, then of the context stack itself.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.opcodes.GroupReference;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

abstract class IndexedHandler extends RecordParser
{
  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
    {
      throw new ParseException2("Null hoops parser.");
    }
    GroupReference item = (GroupReference)TypeUtils.as(opcode, GroupReference.class);
    if (item == null) return false;

    if (parser.getReader() == null) return false;

    try
    {
      // A zero length byte means the real length follows, and a secondary name after the primary one
      int i = parser.getReader().readBytes(1)[0] & 0xFF;
      int length;
      // For example, bytes 0, 3, "abc", 2, "xy" give primary "abc" and secondary "xy". A first
      // byte of 5 instead reads a 5-character primary and no secondary.
      if (i == 0)
      {
        length = parser.getReader().readBytes(1)[0] & 0xFF;
      }
      else
      {
        length = i;
      }
      String str = parser.getReader().readString(length);
      item.setPrimaryName(str);
      if (i == 0)
      {
        byte b = parser.getReader().readBytes(1)[0];
        item.setSecondaryName(parser.getReader().readString(b & 0xFF));
      }
      return true;
    }
    catch (RuntimeException e)
    {
    }
    return false;
  }

  @Override
  public boolean attach(HoopsParser parser, Shape2 opcode)
  {
    // The base attach runs first, and a false result from it stops the lookup.
    if (!super.attach(parser, opcode))
      return false;
    if (parser == null) return false;
    GroupReference item = (GroupReference)TypeUtils.as(opcode, GroupReference.class);
    if (item == null) return false;

    ParseContext context = null;
    if (parser.getNamedContexts().containsKey(item.getPrimaryName()))
    {
      context = (ParseContext)parser.getNamedContexts().get_Item(item.getPrimaryName());
    }
    else
    {
      // found is a one-slot holder through which findGroup hands back its match.
      ParseContext[] found = { context };
      boolean flag = findGroup(item.getPrimaryName(), parser.getRootContexts().toArray(new ParseContext[0]), found);
      context = found[0];
      if (!flag)
      {
        found[0] = context;
        flag = findGroup(item.getPrimaryName(), parser.getContextStack().toArray(new ParseContext[0]), found);

        context = found[0];
        // A name that is found nowhere still counts as attached; no context is linked.
        if (!flag)
          return true;
      }
    }if (context != null)
    {
      ((ParseContext)parser.getContextStack().peek()).getChildren().addItem(context);
    }
    return true;
  }

  /**
   * Searches contexts and their children depth-first, returning the first whose name matches under
   * StringUtils.compare with mode 3. found[0] is cleared at the start, so it is always null when
   * false is returned.
   */
  private boolean findGroup(String name, ParseContext[] contexts, ParseContext[] found)
  {
    found[0] = null;
    if (StringUtils.isNullOrEmpty(name))
      return false;
    if (contexts == null)
      return false;
    for (ParseContext context : contexts) {
      if (StringUtils.compare(context.getName(), name, (short)3) == 0)
      {
        found[0] = context;
        return true;
      }if ((context.getChildren() != null) && (findGroup(name, context.getChildren().toArray(new ParseContext[0]), found)))
        return true;
    }
    return false;
  }
}
