/*
 * Copies a server response and, when its code is 1 and it has text, matches the text against a
 * decoded pattern and keeps the first capture group.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.regex.RegexBuilder;
import com.belvovio.comparison.internal.mail.runtime.regex.RegexMatch;

class ImapFolderResponse extends ServerResponse
{
    /**
     * Null when the code is not 1, the text is null, the pattern does not match, or the
     * no-argument constructor was used.
     */
    private String matchedValue;

    ImapFolderResponse()
    {
    }

    ImapFolderResponse(ServerResponse response)
    {
        super(response);
        if (response.getCode() == 1 && response.getText() != null)
        {
            RegexMatch match = RegexBuilder.matchPattern(
                    response.getText(),
                    StringDecoder.decode(new byte[]{}));
            if (match.success())
            {
                matchedValue = match.getGroups().getGroup(1).getValue();
            }
        }
    }

    final String getMatchedValue()
    {
        return matchedValue;
    }
}
