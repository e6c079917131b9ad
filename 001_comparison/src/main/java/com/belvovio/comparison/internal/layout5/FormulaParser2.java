package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.formats.words.exceptions.DocumentFormatException;
import com.belvovio.comparison.internal.core.formats.words.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.core.formats.words.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.core.formats.words.runtime.diagnostics.Debug;
import com.belvovio.comparison.internal.core.formats.words.runtime.interop.FieldLookup;
import com.belvovio.comparison.internal.core.formats.words.runtime.interop.Iterables;
import com.belvovio.comparison.internal.core.formats.words.runtime.io.StringInput;
import com.belvovio.comparison.internal.core.formats.words.runtime.system.CloseableIterator;
import com.belvovio.comparison.internal.core.formats.words.runtime.system.EmptyValues;
import com.belvovio.comparison.internal.core.formats.words.runtime.system.ItemList;
import com.belvovio.comparison.internal.core.formats.words.runtime.text.encoding.charsets.Descriptor;

import java.util.Iterator;

class FormulaParser2
{
    private static final FieldLookup CONTROL_WORDS = new FieldLookup(
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}));
    private final TreeNode3 root = new TreeNode3(1, StringDecoder.decode(new byte[]{}), false, 0);
    private TokenReader reader;
    private int depth;
    private TextSettings token;

    private FormulaParser2()
    {
        this.root.setOwner(this);
    }

    private void processNodes(TextRunBuilder builder, TreeNode3 parent, int startIndex, int fallbackLength, Descriptor descriptor,
        CacheMap<Integer, LabeledDescriptor> descriptors)
    {
        ItemCollection<Byte> pendingBytes = new ItemCollection<Byte>();
        Descriptor current = descriptor;
        // number of characters still to be dropped after a Unicode escape
        int pendingSkip = 0;
        int count = parent.getChildren().size();

        for (int index = startIndex; index < count; ++index)
        {
            TreeNode3 node = (TreeNode3)parent.getChildren().getItemAt(index);
            if (node.getId() != 3 && pendingBytes.size() > 0)
            {
                int[] bytesSkip = new int[] { pendingSkip };
                this.flushBytes(builder, pendingBytes, current, bytesSkip);
                pendingSkip = bytesSkip[0];
            }

            switch (node.getId())
            {
                case 0:
                case 4:
                    int[] textSkip = new int[] { pendingSkip };
                    this.writeText(builder, node.getName(), textSkip);
                    pendingSkip = textSkip[0];
                    break;
                case 1:
                    break;
                 case 2:
                     switch (CONTROL_WORDS.indexOf(node.getName()))
                     {
                         case 2:
                             builder.addParagraphBreak();
                             continue;
                         case 3:
                             builder.addLineBreak();
                             continue;
                         case 4:
                             builder.appendSpecialChar('\u0009');
                             builder.addLineBreak();
                             continue;
                         case 5:
                             builder.appendChar('\u0009');
                             continue;
                         case 6:
                             if (!node.isSelected())
                             {
                                 continue;
                             }

                             int fontIndex = node.getIndex();
                             LabeledDescriptor[] found = new LabeledDescriptor[] { null };
                             boolean useDefault = !descriptors.tryGetValue(fontIndex, found) || found[0].getDescriptor() == null;
                             LabeledDescriptor entry = found[0];
                             if (useDefault)
                             {
                                 current = descriptor;
                             }
                             else
                             {
                                 current = entry.getDescriptor();
                                 int fontSize = 20;
                                 if (node.getNextSibling() != null && StringDecoder.decode(new byte[]{}).equals(node.getNextSibling().getName()))
                                 {
                                     fontSize = node.getNextSibling().getIndex();
                                 }

                                 builder.setFont(entry, fontSize);
                             }

                             Debug.check(current != null, StringDecoder.decode(new byte[]{}));
                             continue;
                         case 7:
                             if (node.isSelected())
                             {
                             }

                             continue;
                         case 8:
                             fallbackLength = node.isSelected() ? node.getIndex() : 0;
                             continue;
                         case 9:
                             if (pendingSkip != 0)
                             {
                                 --pendingSkip;
                                 continue;
                             }

                             char symbol = (char)node.getIndex();
                             int[] symbolSkip = new int[] { pendingSkip };
                             this.writeChar(builder, symbol, symbolSkip);
                             pendingSkip = symbolSkip[0] + fallbackLength;
                             continue;
                         case 10:
                             builder.setMode(3);
                             continue;
                         case 11:
                             builder.setMode(2);
                             continue;
                         case 12:
                             builder.setMode(1);
                             continue;
                         default:
                             char mapped = 0;
                             char[] mappedChars = new char[] { '\u0000' };
                             boolean isSymbol = !node.isSelected() && RtfCharEncoder.tryGetSymbol(node.getName(), mappedChars);
                             mapped = mappedChars[0];
                             if (isSymbol)
                             {
                                 int[] charSkip = new int[] { pendingSkip };
                                 this.writeChar(builder, mapped, charSkip);
                                 pendingSkip = charSkip[0];
                             }
                             continue;
                     }
                case 3:
                    String controlName = node.getName();
                    if (!StringDecoder.decode(new byte[]{}).equals(controlName))
                    {
                        int[] flushSkip = new int[] { pendingSkip };
                        this.flushBytes(builder, pendingBytes, current, flushSkip);
                        pendingSkip = flushSkip[0];
                    }

                    switch (CONTROL_WORDS.indexOf(controlName))
                    {
                        case 0:
                            TreeNode3 nextNode = node.getNextSibling();
                            if (nextNode != null && nextNode.getId() == 2)
                            {
                                return;
                            }
                            continue;
                        case 1:
                            byte value = (byte)node.getIndex();
                            pendingBytes.addItem(value);
                        default:
                            continue;
                    }
                case 5:
                    this.processNodes(builder, node, 0, fallbackLength, current, descriptors);
                    break;
                case 6:
                    builder.setSessionInfo((new SessionInfoReader(node)).buildPageInfo());
                    break;
                default:
                    throw new DocumentFormatException(EmptyValues.concat(new String[]{}));
            }
        }

        int[] finalSkip = new int[] { pendingSkip };
        this.flushBytes(builder, pendingBytes, current, finalSkip);
        int leftover = finalSkip[0];
    }

    private boolean hasTrailingMarker(String text, int[] markerLength)
    {
        if (text == null)
        {
            return false;
        }
        else
        {
            boolean found = false;
            if (text.length() > 2 && StringDecoder.decode(new byte[]{}).equals(EmptyValues.substring(text, text.length() - 2, 2)))
            {
                markerLength[0] = 2;
                found = true;
            }
            else if (text.length() > 1 && StringDecoder.decode(new byte[]{}).equals(EmptyValues.substring(text, text.length() - 1, 1)))
            {
                markerLength[0] = 1;
                found = true;
            }

            return found;
        }
    }

    public static SessionInfo parseSessionInfo(String source)
    {
        return (new FormulaParser2()).parseInfo(source);
    }

    private SessionInfo parseInfo(String source)
    {
        try
        {
            StringInput input = new StringInput(source);

            try
            {
                reader = new TokenReader(input);
                if (buildTree() == 0)
                {
                    return readSessionInfo();
                }
            }
            finally
            {
                if (input != null)
                {
                    input.dispose();
                }
            }

            return null;
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    public static String extractText(String source)
    {
        return EmptyValues.isNullOrEmpty(source) ? EmptyValues.EMPTY : (new FormulaParser2()).readText(source);
    }

    private String readText(String source)
    {
        try
        {
            StringInput input = new StringInput(source);

            try
            {
                reader = new TokenReader(input);
                if (buildTree() == 0)
                {
                    String text = this.collectText().buildText();
                    int[] markerLength = new int[] { 0 };

                    for (int leading = 0; this.hasLeadingMarker(text, markerLength); text = EmptyValues.substring(text, leading, text.length() - leading))
                    {
                        leading = markerLength[0];
                    }

                    markerLength[0] = 0;

                    for (int trailing = 0; this.hasTrailingMarker(text, markerLength); text = EmptyValues.substring(text, 0, text.length() - trailing))
                    {
                        trailing = markerLength[0];
                    }

                    return text;
                }
            }
            finally
            {
                if (input != null)
                {
                    input.dispose();
                }
            }

            return EmptyValues.EMPTY;
        }
        catch (RuntimeException e)
        {
            return EmptyValues.EMPTY;
        }
    }

    private SessionInfo readSessionInfo()
    {
        SessionInfo info = null;
        if (this.root.getFirstChild() != null)
        {
            TreeNode3 infoNode = this.root.getFirstChild().findChildById(6);
            if (infoNode != null && !EmptyValues.isNullOrEmpty(infoNode.getName()))
            {
                info = (new SessionInfoReader(infoNode)).buildPageInfo();
            }
        }

        return info;
    }

    private void writeChar(TextRunBuilder builder, char value, int[] skip)
    {
        Debug.check(builder != null, StringDecoder.decode(new byte[]{}));
        if (skip[0] > 0)
        {
            --skip[0];
        }
        else
        {
            builder.appendChar(value);
        }
    }

    private void writeText(TextRunBuilder builder, String text, int[] skip)
    {
        Debug.check(builder != null, StringDecoder.decode(new byte[]{}));
        Debug.check(text != null, StringDecoder.decode(new byte[]{}));
        if (text.length() != 0 || skip[0] != 0)
        {
            if (skip[0] > 0)
            {
                int length = text.length();
                if (length <= skip[0])
                {
                    skip[0] -= length;
                }
                else
                {
                    builder.appendText(EmptyValues.substring(text, skip[0], length - skip[0]));
                    skip[0] = 0;
                }
            }
            else
            {
                builder.appendText(text);
            }

        }
    }

    private TextRunBuilder collectText()
    {
        TextRunBuilder builder = new TextRunBuilder();
        if (this.root.getFirstChild() == null)
        {
            return builder;
        }
        else
        {
            TreeNode3 start = this.root.getFirstChild().findChildByName(StringDecoder.decode(new byte[]{}));
            int startIndex = this.root.getFirstChild().getChildren().indexOf(start);
            if (startIndex > -1)
            {
                CacheMap descriptors = this.readDescriptorTable();
                Descriptor descriptor = this.getDefaultDescriptor();
                this.processNodes(builder, this.root.getFirstChild(), startIndex, 1, descriptor, descriptors);
            }

            return builder;
        }
    }

    private Descriptor getDefaultDescriptor()
    {
        Descriptor descriptor = Descriptor.getDefault();
        TreeNode3 codePageNode = this.root.findDescendantByName(StringDecoder.decode(new byte[]{}));
        if (codePageNode != null)
        {
            descriptor = Descriptor.fromCodePage(codePageNode.getIndex());
        }

        return descriptor;
    }

    private boolean isInfoNode(TreeNode3 node)
    {
        if (node != null && node.getParent() != null && node.getParent().getFirstChild() != null)
        {
            return StringDecoder.decode(new byte[]{}).equals(node.getParent().getFirstChild().getName()) && node.getId() == 4;
        }
        else
        {
            return false;
        }
    }

    private int buildTree()
    {
        int result = 0;
        TreeNode3 current = this.root;
        this.token = this.reader.nextToken();
        while (true)
        {
            while (this.token.getKind() != 1 && (current != null || this.depth != 0))
            {
                switch (this.token.getKind())
                {
                    case 2:
                    case 3:
                    case 4:
                        if (current != null)
                        {
                            TreeNode3 child = new TreeNode3(this.token);
                            current.addChild(child);
                            child.setId(this.isInfoNode(child) ? 6 : child.getId());
                        }
                        break;
                    case 5:
                        if (current != null)
                        {
                            TreeNode3 group = new TreeNode3(5, StringDecoder.decode(new byte[]{}), false, 0);
                            current.addChild(group);
                            current = group;
                        }

                        ++this.depth;
                        break;
                    case 6:
                        if (current != null)
                        {
                            current = current.getParent();
                        }

                        --this.depth;
                        break;
                    default:
                        result = -1;
                }

                this.token = this.reader.nextToken();
            }

            // unbalanced groups make the input invalid
            if (this.depth != 0)
            {
                result = -1;
            }

            return result;
        }
    }

    private CacheMap<Integer, LabeledDescriptor> readDescriptorTable()
    {
        TreeNode3 tableNode = this.root.findDescendantByName(StringDecoder.decode(new byte[]{}));
        if (tableNode == null)
        {
            return new CacheMap<Integer, LabeledDescriptor>(0);
        }
        else
        {
            ItemCollection<TreeNode3> entries = tableNode.getParent().getChildren();
            CacheMap<Integer, LabeledDescriptor> table = new CacheMap(entries.size() - 1);
            Iterator iterator = entries.iterate();

            try
            {
                while (iterator.hasNext())
                {
                    TreeNode3 entryNode = (TreeNode3)iterator.next();
                    Descriptor descriptor = null;
                    ItemList<Integer> entryIndex = new ItemList();
                    String name = null;
                    TreeNode3 indexNode = entryNode.findDescendantByName(StringDecoder.decode(new byte[]{}));
                    if (indexNode != null && indexNode.isSelected())
                    {
                        TreeNode3 charsetNode = entryNode.findDescendantByName(StringDecoder.decode(new byte[]{}));
                        if (charsetNode != null && charsetNode.isSelected())
                        {
                            entryIndex = new ItemList(indexNode.getIndex());
                            descriptor = CodePageMap.fromCharset(charsetNode.getIndex());
                            Debug.check(descriptor != null, StringDecoder.decode(new byte[]{}));
                        }
                    }

                    if (entryNode.getLastChild() != null && entryNode.getLastChild().getId() == 4 && entryNode.getLastChild().getName() != null)
                    {
                        name = EmptyValues.replace(entryNode.getLastChild().getName(), StringDecoder.decode(new byte[]{}), EmptyValues.EMPTY);
                    }

                    if (entryIndex.hasValue())
                    {
                        table.set_Item((Integer)entryIndex.getValue(), new LabeledDescriptor(descriptor, name));
                    }
                }
            }
            finally
            {
                if (Iterables.isInstance(iterator, CloseableIterator.class))
                {
                    ((CloseableIterator)iterator).dispose();
                }

            }

            return table;
        }
    }

    private boolean hasLeadingMarker(String text, int[] markerLength)
    {
        if (text == null)
        {
            return false;
        }
        else
        {
            boolean found = false;
            if (text.length() > 2 && StringDecoder.decode(new byte[]{}).equals(EmptyValues.substring(text, 0, 2)))
            {
                markerLength[0] = 2;
                found = true;
            }
            else if (text.length() > 1 && StringDecoder.decode(new byte[]{}).equals(EmptyValues.substring(text, 0, 1)))
            {
                markerLength[0] = 1;
                found = true;
            }

            return found;
        }
    }

    private void flushBytes(TextRunBuilder builder, ItemCollection<Byte> pendingBytes, Descriptor descriptor, int[] skip)
    {
        Debug.check(pendingBytes != null, StringDecoder.decode(new byte[]{}));
        Debug.check(builder != null, StringDecoder.decode(new byte[]{}));
        Debug.check(descriptor != null, StringDecoder.decode(new byte[]{}));
        int count = pendingBytes.size();
        if (count > 0)
        {
            if (skip[0] > 0 && count <= skip[0])
            {
                skip[0] -= count;
                pendingBytes.clear();
            }
            else
            {
                byte[] bytes = ByteCollectionConverter.toByteArray(pendingBytes);
                pendingBytes.clear();
                String text = descriptor.getString(bytes, skip[0], count - skip[0]);
                builder.appendText(text);
                skip[0] = 0;
            }
        }
    }
}
