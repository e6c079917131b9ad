/*
 * Turns positioned text items into word tokens that carry the page number, text size and bounds of
 * the item each word came from. joinTextRuns concatenates all item texts into one string, turns it
 * into a token array with am.n, then walks the tokens while tracking the index jj of the item they
 * belong to. splitWords and splitNonEmptyWords handle a single item, giving every word that item's
 * attributes; the second also passes the text through am.iR and skips empty words.
 */
package com.belvovio.comparison.pdf.alignment2;

import com.belvovio.comparison.internal.c.a.ms.a.F;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.pdf.diff.TextItem;
import com.belvovio.comparison.pdf.diff.TextToken;

/**
 * Word Splitter.
 */
public class WordSplitter {
    public static GenericList<TextToken> joinTextRuns(GenericList<TextItem> items) {
        GenericList<TextToken> chunkList = new GenericList<TextToken>();
        if (items.size() != 0) {

            String temp = "";

            for (int i = 0; i < items.size(); i++) {
                items.get_Item(i).setText(am.b(items.get_Item(i).getText(), (char) 160, ' '));
                // A separating space is added when the page changes, when F.b holds for the bounds
                // of consecutive items, or when the text so far does not end in a space; for
                // example, "foo" followed by "bar" yields "foo bar". A space added after text
                // already ending in one leaves two spaces in a row, which can produce an empty
                // token.
                if (i > 0 && (
                        items.get_Item(i).getNumberPage() != items.get_Item(i - 1).getNumberPage()
                                || F.b(items.get_Item(i).getBounds(), items.get_Item(i - 1).getBounds()))
                        || (i > 0 && temp.length() > 0 && temp.charAt(temp.length() - 1) != ' ')) {
                    temp = am.al(temp, am.S(" ", items.get_Item(i).getText()));
                } else {
                    temp = am.al(temp, items.get_Item(i).getText());
                }
            }

            String[] tokens = am.n(temp, ' ', (char) 160);

            // jj is the item currently being matched and s the tokens accumulated for it; both
            // start at the first item.
            int jj = 0;
            String s = "";
            F bound = F.duj.aFB();
            int numberPage = 0;
            int textSize = 0;
            int type = 0;

            for (int i = 0; i < tokens.length; i++) {
                if ("".equals(s)) {
                    s = tokens[i];
                } else {
                    s = am.al(s, am.S(" ", tokens[i]));
                }

                // While am.ap accepts the item text against s, the token takes item jj's
                // attributes.
                if (am.ap(items.get_Item(jj).getText(), s)) {
                    bound = items.get_Item(jj).getBounds();
                    numberPage = items.get_Item(jj).getNumberPage();
                    textSize = items.get_Item(jj).getTextSize();
                    type = 0;
                } else {
                    // Token does not belong to the current item: move on to the next one.
                    s = "";
                    // An empty previous token gets type 1 when F.b holds for the current bounds
                    // and the next item's bounds; reading jj + 1 requires that the tokens not run
                    // past the last item.
                    if (chunkList.size() > 0 && "".equals(chunkList.get_Item(chunkList.size() - 1).getWord()) &&
                            F.b(bound, items.get_Item(jj + 1).getBounds())) {
                        chunkList.get_Item(chunkList.size() - 1).setType(1);
                    }
                    // The token that moved jj starts s, so matching for the new run includes it.
                    jj++;
                    // The token that advanced jj starts s, so matching for the new item includes
                    // it.
                    s = tokens[i];
                    bound = items.get_Item(jj).getBounds();
                    numberPage = items.get_Item(jj).getNumberPage();
                    textSize = items.get_Item(jj).getTextSize();
                    type = 0;
                }

                TextToken chunk = new TextToken();
                chunk.setType(type);
                chunk.setNumberPage(numberPage);
                chunk.setTextSize(textSize);
                chunk.setBounds(bound.aFB());
                chunk.setWord(tokens[i]);
                chunkList.addItem(chunk);
            }
        }
        return chunkList;
    }

    public static GenericList<TextToken> splitWords(TextItem item) {

        GenericList<TextToken> chunkList = new GenericList<TextToken>();
        // The item's page, size and bounds are applied to every resulting word, including empty
        // ones.
        String[] items = am.n(item.getText(), ' ', (char) 160);

        for (int i = 0; i < items.length; i++) {
            TextToken chunk = new TextToken();
            chunk.setType(0);
            chunk.setNumberPage(item.getNumberPage());
            chunk.setTextSize(item.getTextSize());
            chunk.setBounds(item.getBounds().aFB());
            chunk.setWord(items[i]);

            chunkList.addItem(chunk);
        }
        return chunkList;
    }

    public static GenericList<TextToken> splitNonEmptyWords(TextItem item) {
        GenericList<TextToken> chunkList = new GenericList<TextToken>();

        String[] items = am.n(am.iR(item.getText()), ' ', (char) 160);

        for (int i = 0; i < items.length; i++) {
            if (!"".equals(items[i])) {
                TextToken chunk = new TextToken();
                chunk.setType(0);
                chunk.setNumberPage(item.getNumberPage());
                chunk.setTextSize(item.getTextSize());
                chunk.setBounds(item.getBounds().aFB());
                chunk.setWord(items[i]);

                chunkList.addItem(chunk);
            }
        }
        return chunkList;
    }
}
