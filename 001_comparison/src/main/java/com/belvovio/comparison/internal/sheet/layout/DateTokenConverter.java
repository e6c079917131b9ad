/*
 * Rewrites date and time format patterns between Latin and Cyrillic letter codes, one token per
 * call. Each call first flushes any pending literal text from prevStart up to the token, then
 * appends the converted token and sets tokenType. For a consumed token it returns -(next index)-1.
 * toRussianToken keeps afterHour state across calls on the same instance, so a one- or two-letter
 * m run is read as minutes after an hour or second letter and as month otherwise. Characters not
 * handled here go to DefaultTokenHandler.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.StringComparer;

class DateTokenConverter extends PatternTokenizerBase
{
    /**
     * Set by toRussianToken when it converts an h or s letter, and cleared when a following short
     * m run consumes it. Because it lives on the instance, the order of calls on one converter
     * matters.
     */
    private boolean afterHour;

    DateTokenConverter()
    {
        afterHour = false;
    }

    /**
     * Latin date letters in the source are written with a leading backslash so they stay literal.
     * Cyrillic letters and C/c are mapped to their Latin codes. Every handled case returns
     * -startIndex-2, which encodes one consumed character, so startIndex 4 returns -6.
     */
    @Override
    public int toLatinToken(char[] buffer, int startIndex, int stopIndex, int prevStart, StringBuilder sb,
                                   TokenKind tokenType)
    {
        switch (buffer[startIndex])
        {
            case 'y':
            case 'd':
            case 'M':
            case 'm':
            case 'Y':
            case 'D':
            case 'S':
            case 'H':
            case 'h':
            case 's':
                // Copies the literal text between the previous token and this one, so output order
                // matches input order.
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('\\');
                sb.append(buffer[startIndex]);
                tokenType.value = 48;
                return -startIndex - 2;
            case '\u041c':
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('m');
                tokenType.value = 18;
                return -startIndex - 2;
            case '\u043c':
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('M');
                tokenType.value = 26;
                return -startIndex - 2;
            case '\u0414':
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('d');
                tokenType.value = 19;
                return -startIndex - 2;
            case '\u0413':
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('y');
                tokenType.value = 17;
                return -startIndex - 2;
            case '\u0447':
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('h');
                tokenType.value = 25;
                return -startIndex - 2;
            // C and c both become the Latin seconds letter 's'.
            case 'C':
            case 'c':
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('s');
                tokenType.value = 27;
                return -startIndex - 2;
        }
        return DefaultTokenHandler.convert(buffer, startIndex, stopIndex, prevStart, sb);
    }

    /**
     * This is the reverse of toLatinToken. Cyrillic letters and C/c are escaped as literals, and
     * Latin letters become their Cyrillic codes. An m run and a bracketed section can consume more
     * than one character.
     */
    @Override
    public int toRussianToken(char[] buffer, int startIndex, int stopIndex, int prevStart, StringBuilder sb,
                                     TokenKind tokenType)
    {
        switch (buffer[startIndex])
        {
            case 'C':
            case 'c':
            case '\u0414':
            case '\u0413':
            case '\u041c':
            case '\u043c':
            case '\u0447':
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('\\');
                sb.append(buffer[startIndex]);
                tokenType.value = 48;
                return -startIndex - 2;
            case 'D':
            case 'd':
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('\u0414');
                tokenType.value = 19;
                return -startIndex - 2;
            case 'Y':
            case 'y':
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('\u0413');
                tokenType.value = 17;
                return -startIndex - 2;
            case 's':
            case 'S':
                // Records that a time part was seen, so the next short m run becomes minutes.
                afterHour = true;
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('c');
                tokenType.value = 27;
                return -startIndex - 2;

            case 'h':
            case 'H':
                afterHour = true;
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);
                sb.append('\u0447');
                tokenType.value = 25;
                return -startIndex - 2;
            case 'm':
            case 'M':
                if (prevStart < startIndex)
                    sb.append(buffer, prevStart, startIndex - prevStart);

                // Scans the whole run of m/M letters. The test (next | 0x20) != 'm' folds 'M' into
                // 'm', since the two differ only in bit 0x20.
                int startTokenIndex = startIndex;
                startIndex++;
                while (startIndex < stopIndex)
                {
                    char next = buffer[startIndex];
                    if ((next | 0x20) != 'm')
                        break;
                    startIndex++;
                }

                int count = startIndex - startTokenIndex;
                if (count > 2)
                {
                    sb.append(StringComparer.repeat('\u041c', count));
                    tokenType.value = 18;
                    return -startIndex - 1;
                }
                else
                {
                    char c = '\u041c';
                    tokenType.value = 18;
                    // For a run of one or two letters, a pending afterHour turns it into minutes.
                    // Otherwise the code looks ahead: a d, y or h letter ends the search and keeps
                    // month, while an s letter met first switches to minutes.
                    if (afterHour)
                    {
                        c = '\u043c';
                        afterHour = false;
                        tokenType.value = 26;
                    }
                    else
                    {
                        for (int i = startIndex; i < stopIndex; i++)
                        {
                            switch (buffer[i])
                            {
                                case 'd':
                                case 'y':
                                case 'Y':
                                case 'D':
                                case 'h':
                                case 'H':
                                    i = stopIndex;
                                    break;
                                case 's':
                                case 'S':
                                    tokenType.value = 26;
                                    afterHour = false;
                                    c = '\u043c';
                                    i = stopIndex;
                                    break;
                            }
                        }
                    }
                    sb.append(c);
                    // A two-letter run writes the chosen letter twice. Longer runs never reach
                    // this point.
                    if (count > 1) sb.append(c);
                }
                return -startIndex - 1;
            case '[':
            {
                int finalPos = startIndex;
                boolean flag = false;
                int i = startIndex + 1;
                while (i < stopIndex)
                {
                    char current = buffer[i];
                    switch (current)
                    {
                        case ']':
                            i++;
                            // A positive return means no m was found, so the caller gets the index
                            // just past ']'.
                            if (!flag)
                                return i;
                            sb.append(buffer, finalPos, i - finalPos);
                            return -i - 1;
                        case 'm':
                        case 'M':
                            finalPos = i + 1;
                            if (prevStart < i)
                                sb.append(buffer, prevStart, i - prevStart);
                            sb.append('\u043c');
                            // Moves prevStart past this m, so the next flush does not copy the
                            // letter again.
                            prevStart = finalPos;
                            flag = true;
                            tokenType.value = 26;
                            break;
                    }
                    i++;
                }
                // A section with no closing bracket follows the same rule, ending at stopIndex.
                if (!flag)
                    return i;
                sb.append(buffer, finalPos, i - finalPos);
                return -i - 1;
            }
        }
        return DefaultTokenHandler.convert(buffer, startIndex, stopIndex, prevStart, sb);
    }
}
