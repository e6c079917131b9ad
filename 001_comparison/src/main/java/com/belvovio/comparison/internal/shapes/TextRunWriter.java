/*
 * Copies text animation settings between animation commands and record trees in both directions.
 * writeParagraph and writeRun check their record, let BehaviorWriter write behavior for the
 * command's target, then copy type and text from the properties record into the command.
 * writeParagraphProperties goes the other way: it appends a new properties record holding style
 * flags, an optional style command and a run container, then hands the target's children to
 * ChildWriter. A type byte of -1 marks "no type" on both paths.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.shapes.exceptions.InvalidByteValueException;
import com.belvovio.comparison.internal.shapes.exceptions.MissingElementException;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

class TextRunWriter
{
    public static void writeParagraph(com.belvovio.comparison.internal.c.a.s.c.elements.AnimationCommand anim, com.belvovio.comparison.internal.shapes.core.records2.ParagraphRecord para, WriteContext context)
    {
        // A missing record or properties record stops the write before anything is written; anim
        // must also be non-null, since its target is read next.
        if (para == null || para.getProperties() == null)
        {
            throw new MissingElementException();
        }

        com.belvovio.comparison.internal.shapes.core.records2.PropertiesRecord paraProps = para.getProperties();

        BehaviorWriter.writeParagraphBehavior(anim.getTarget(), para, paraProps.getContent(), context);

        writeRunProperties(anim, paraProps);
    }

    public static void writeRun(com.belvovio.comparison.internal.c.a.s.c.elements.AnimationCommand anim, com.belvovio.comparison.internal.shapes.core.records2.RunRecord run, WriteContext context)
    {
        if (run == null || run.getProperties() == null)
        {
            throw new MissingElementException();
        }

        com.belvovio.comparison.internal.shapes.core.records2.PropertiesRecord runProps = run.getProperties();

        BehaviorWriter.writeRunBehavior(anim.getTarget(), run, runProps.getContent(), context);

        writeRunProperties(anim, runProps);
    }

    private static void writeRunProperties(com.belvovio.comparison.internal.c.a.s.c.elements.AnimationCommand anim, com.belvovio.comparison.internal.shapes.core.records2.PropertiesRecord runProps)
    {
        if (runProps == null)
        {
            throw new MissingElementException();
        }

        // The type is set only when the flags say one is present, so otherwise anim keeps its old
        // type. Text is always overwritten, with null when there is no text atom.
        if (runProps.getStyleFlags().hasType())
        {
            anim.setType(mapLongToByte(runProps.getStyleFlags().getTypeValue()));
        }

        anim.setText(runProps.getTextAtom() == null ? null : runProps.getTextAtom().getText());
    }

    private static byte mapLongToByte(long val)
    {
        // The long is cast to int before matching, so only its low 32 bits choose the case. 0, 1
        // and 2 keep their value, and anything else becomes -1.
        switch((int) val)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    private static int mapByteToInt(byte b)
    {
        // Inverse of mapLongToByte for 0, 1 and 2. -1 never arrives here because writeStyleFlags
        // checks for it first, and any other byte throws.
        switch(b)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new InvalidByteValueException();
        }
    }

    public static void writeParagraphProperties(com.belvovio.comparison.internal.c.a.s.c.elements.AnimationCommand anim, com.belvovio.comparison.internal.shapes.core.records2.ParagraphPropertiesRecord paraProps, ParagraphContext paraContext)
    {
        // A null command is skipped silently, while a null properties record is an error.
        if (anim == null)
        {
            return;
        }

        if (paraProps == null)
        {
            throw new MissingElementException();
        }

        com.belvovio.comparison.internal.shapes.core.records2.PropertiesRecord newParaProps = new com.belvovio.comparison.internal.shapes.core.records2.PropertiesRecord();
        // Child records keep the order in which they are added: style flags, then the optional
        // style command, then the run container.
        paraProps.getChildren().addItem(newParaProps);

        writeStyleFlags(anim, newParaProps);

        // writeStyleFlags must run before this check, because it is what sets the style-name flag
        // from anim.
        if (newParaProps.getStyleFlags().hasStyleName())
        {
            com.belvovio.comparison.internal.shapes.core.records2.CommandRecord commandStyle = new com.belvovio.comparison.internal.shapes.core.records2.CommandRecord(anim.getStyleName());
            commandStyle.getHeader().setInstance((short) 1);
            newParaProps.getChildren().addItem(commandStyle);
        }

        com.belvovio.comparison.internal.shapes.core.records2.RunContainerRecord run = new com.belvovio.comparison.internal.shapes.core.records2.RunContainerRecord();
        newParaProps.getChildren().addItem(run);

        ChildWriter.writeChildren(anim.getTarget(), run, paraContext);
    }

    private static void writeStyleFlags(com.belvovio.comparison.internal.c.a.s.c.elements.AnimationCommand anim, com.belvovio.comparison.internal.shapes.core.records2.PropertiesRecord runProps)
    {
        if (anim == null)
        {
            throw new ArgumentNullException2();
        }

        if (runProps == null)
        {
            throw new ArgumentNullException2();
        }

        com.belvovio.comparison.internal.shapes.core.records2.StyleFlagsRecord karmaStyleFlags = new com.belvovio.comparison.internal.shapes.core.records2.StyleFlagsRecord();
        runProps.getChildren().addItem(karmaStyleFlags);

        // -1 clears the type flag; any other byte is mapped and masked to 16 bits, which leaves 0,
        // 1 and 2 unchanged.
        if (anim.getType() != -1)
        {
            karmaStyleFlags.setHasType(true);
            karmaStyleFlags.setTypeValue(mapByteToInt(anim.getType()) & 0xffff);
        }
        else
        {
            karmaStyleFlags.setHasType(false);
        }

        if (!StringUtil.isNullOrEmpty(anim.getStyleName()))
        {
            karmaStyleFlags.setHasStyleName(true);
        }
        else
        {
            karmaStyleFlags.setHasStyleName(false);
        }
    }
}
