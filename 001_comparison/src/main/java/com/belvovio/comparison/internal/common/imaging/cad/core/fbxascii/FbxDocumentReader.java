/*
 * Parses the text form of an FBX document into a tree of named nodes. readNodes first calls
 * readVersion to consume the header up to the version comment. It then calls readNode repeatedly;
 * readNode reads a key with readKey, records where each of its values starts in the stream as
 * FbxPropertyValue positions inside an FbxPropertyBag, and recurses into brace-delimited children.
 * Values are not parsed here: the bags keep the same FbxTokenReader and seek back to those
 * positions later, so they should be read only after parsing ends.
 */
package com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii;

import com.belvovio.comparison.internal.fbx.properties.DocumentReader;
import com.belvovio.comparison.internal.fbx.properties.FbxNode;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.FbxTextHelper;
import com.belvovio.comparison.internal.common.imaging.cad.core.regex.Match2;
import com.belvovio.comparison.internal.common.imaging.cad.core.regex.Regex2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.common.imaging.cad.core.text.TextBuilder;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImageException;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class FbxDocumentReader implements DocumentReader {
    private final FbxTokenReader reader;

    public FbxDocumentReader(InputSource2 source) {
        this.reader = new FbxTokenReader(source);
    }

    private boolean readChar(char[] result) {
        if (this.reader.readChar(result)) {
            return true;
        }
        return false;
    }

    /**
     * Scratch text shared by readKey and readVersion; readKey empties it on entry and readVersion
     * empties it after each comment it tests.
     */
    private final TextBuilder buffer = new TextBuilder(512);

    /**
     * Collects characters that are outside comments and are not whitespace until a ':' ends the
     * key; a ';' starts a comment that runs to the next line break. Returns false on '}', which
     * ends a child list, or at end of input.
     */
    private boolean readKey(String[] key) {
        key[0] = null;
        boolean isComment = false;
        this.buffer.setLength(0);

        char[] tokenChar = new char[]{'\0'};
        while (this.readChar(tokenChar)) {
            if (FbxTextHelper.isLineBreak(tokenChar[0])) {
                isComment = false;
            } else if (!isComment && !FbxTextHelper.isSpace(tokenChar[0])) {
                if (tokenChar[0] == ';') {
                    isComment = true;
                } else if (tokenChar[0] == '}') {
                    return false;
                } else if (tokenChar[0] == ':') {
                    key[0] = this.buffer.toString();
                    return true;
                } else {
                    this.buffer.append(tokenChar[0]);
                }
            }
        }
        return false;
    }

    private boolean readNode(int version, FbxNode[] result) {
        result[0] = null;
        String[] key = new String[]{null};
        if (!this.readKey(key)) {
            return false;
        }

        FbxPropertyBag properties = new FbxPropertyBag(version, this.reader);
        result[0] = new FbxNode(key[0], properties);
        // separatorRequired is set after a comma, so a following line break continues the value
        // list. isString skips the body of a quoted value, including any commas and spaces in it.
        // inValue marks that the current value's start is already recorded, so its later
        // characters add nothing.
        boolean separatorRequired = false;
        boolean isString = false;
        boolean inValue = false;

        char[] tokenChar = new char[]{'\0'};
        while (this.readChar(tokenChar)) {
            char token = tokenChar[0];
            if (isString) {
                if (token == '"') {
                    isString = false;
                    inValue = false;
                }
                continue;
            }

            if (token == ',') {
                separatorRequired = true;
                inValue = false;
            } else if (FbxTextHelper.isSpace(token) || (FbxTextHelper.isLineBreak(token) && separatorRequired)) {
                inValue = false;
                if (FbxTextHelper.isLineBreak(token) && separatorRequired) {
                    // Peek at the next character without consuming it
                    char[] nextChar = new char[]{'\0'};
                    if (!this.readChar(nextChar)) {
                        return false;
                    }
                    char nextToken = nextChar[0];
                    // Steps back so the peeked character stays unread; if that character is a
                    // space, the node ends here.
                    this.reader.seek(this.reader.getPosition() - 1);
                    if (FbxTextHelper.isSpace(nextToken)) {
                        return true;
                    }
                }
            } else if (FbxTextHelper.isLineBreak(token) && !separatorRequired) {
                // A line break with no pending comma ends the node, unless the next non-whitespace
                // character is a comma, which continues the value list on the new line.
                while (this.readChar(tokenChar)) {
                    if (!CharClassifier.isWhiteSpace(tokenChar[0])) {
                        break;
                    }
                }

                if (tokenChar[0] == ',') {
                    separatorRequired = true;
                    inValue = false;
                } else {
                    // Leave the first character of the next line for the caller
                    this.reader.seek(this.reader.getPosition() - 1);
                    return true;
                }
            } else if (token == '{') {
                // Reads children until readNode returns false, which happens on the closing '}'
                // seen by readKey or at end of input; the node is complete after its block.
                FbxNode[] child = new FbxNode[]{null};
                while (this.readNode(version, child)) {
                    result[0].children.addItem(child[0]);
                }
                return true;
            } else if (!inValue) {
                isString = token == '"';
                inValue = true;
                separatorRequired = false;
                // The value starts at the character just consumed, so the position minus one is
                // stored; for a quoted value that is the opening quote, which readToken later
                // drops.
                properties.add(new FbxPropertyValue(this.reader.getPosition() - 1));
            }
        }

        return false;
    }

    @Override
    public final boolean readVersion(int[] result) {
        // Stays -1 if no comment line matches before the input ends; characters outside comments
        // are skipped.
        result[0] = -1;
        char[] token = new char[]{'\0'};
        while (this.readChar(token)) {
            if (token[0] == ';') {
                // Collect the rest of the comment line
                while (this.readChar(token) && !FbxTextHelper.isLineBreak(token[0])) {
                    this.buffer.append(token[0]);
                }
                Match2 regExMatch = Regex2.match(this.buffer.toString(), "FBX (\\d)\\.(\\d)\\.(\\d) project file");
                this.buffer.setLength(0);
                if (regExMatch.getSuccess()) {
                    // The three single-digit groups are weighted by 1000, 100 and 10, so "FBX
                    // 7.4.0 project file" gives 7000 + 400 + 0 = 7400.
                    result[0] = NumberParser.parse(regExMatch.getGroups().getGroup(1).getValue()) * 1000 + NumberParser.parse(regExMatch.getGroups().getGroup(2).getValue()) * 100 + NumberParser.parse(regExMatch.getGroups().getGroup(3).getValue()) * 10;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void readNodes(Dictionary2<String, FbxNode>[] result, int[] version) {
        if (!this.readVersion(version)) {
            throw new FbxImageException("Unable to read version");
        }

        result[0] = new Dictionary2<String, FbxNode>();

        FbxNode[] node = new FbxNode[]{null};
        while (readNode(version[0], node)) {
            result[0].addItem(node[0].name, node[0]);
        }
    }

}
