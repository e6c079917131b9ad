/*
 * Collects Candidate objects that pass a subclass's matchesPattern test against a fixed Segment
 * pattern, then picks the single one that dominates all the others. Each candidate that
 * isLessSpecific rejects is replaced by its expand() result before it is stored. Subclasses decide
 * matching and dominance, usually by calling the protected helpers matchesExact and isBetterThan.
 * isVariadic switches several rules: an exact segment count, no repeatable-segment widening and no
 * tie-breakers. getBest returns null when nothing was added, when no candidate dominates every
 * other, or when more than one does.
 */
package com.belvovio.comparison.internal.codec.io.stream.internal;

import java.util.ArrayList;

abstract class CandidateSet implements CandidateCollector
{
    /**
     * Stays null until the first candidate passes matchesPattern, so getBest and getCandidates
     * both see null before then.
     */
    private ArrayList<Candidate> candidates;

    protected CandidateSet(Segment[] pattern)
    {
        this.pattern = pattern;
    }

    @Override
    public final void add(Candidate candidate)
    {
        if (!matchesPattern(candidate))
        {
            return;
        }

        if (candidates == null)
        {
            candidates = new ArrayList<Candidate>();
        }
        // Dominance is later judged on the stored, possibly expanded, form rather than on the
        // candidate as passed in.
        if (!isLessSpecific(candidate))
        {
            candidate = candidate.expand();
        }
        ListUtils.addItem(candidates, candidate);
    }

    protected abstract boolean matchesPattern(Candidate currentParameter);

    protected final boolean matchesExact(Candidate currentParameter)
    {
        // Variadic mode needs exactly one segment per pattern entry and then only the per-position
        // check; non-variadic mode lets a candidate be shorter or longer than the pattern under
        // the rules below.
        if (isVariadic())
        {
            if (currentParameter.getSegments().length != pattern.length)
            {
                return false;
            }
        }
        else
        {
            if (currentParameter.getSegments().length == 0)
            {
                // A candidate with no segments matches only an empty pattern, which also keeps the
                // trailing check from reading index -1.
                return pattern.length == 0;
            }
            if (!matchesTrailingPattern(currentParameter))
            {
                return false;
            }
            if (!matchesExtraSegments(currentParameter))
            {
                return false;
            }
        }
        if (!matchesPrefix(currentParameter))
        {
            return false;
        }
        return true;
    }

    /**
     * When the candidate is shorter, its last segment must be repeatable and its repeated segment
     * must suit every missing position. Example: pattern of 3 and candidate of 2, so pattern[2] is
     * tested against the tail. Needs at least one segment, which matchesExact ensures.
     */
    private boolean matchesTrailingPattern(Candidate currentParameter)
    {
        int len = currentParameter.getSegments().length;
        if (len >= pattern.length)
        {
            return true;
        }
        SegmentMatch lastSegment = getSegment(currentParameter, len - 1);
        if (lastSegment.isRepeatable() == false)
        {
            return false;
        }
        Segment tail = lastSegment.getRepeatedSegment();
        for (int i = len; i < pattern.length; i++)
        {
            Segment requiredSegment = pattern[i];
            if (!IntEncoder.isCompatible(requiredSegment, tail))
            {
                return false;
            }
        }
        return true;
    }

    private boolean matchesExtraSegments(Candidate currentParameter)
    {
        int len = currentParameter.getSegments().length;
        if (len <= pattern.length)
        {
            return true;
        }
        // Every segment beyond the pattern's length has to be optional or repeatable; one required
        // extra rejects the candidate.
        for (int i = pattern.length; i < len; i++)
        {
            SegmentMatch extraSegment = getSegment(currentParameter, i);
            if (!extraSegment.isOptional() && !extraSegment.isRepeatable())
            {
                return false;
            }
        }
        return true;
    }

    private boolean matchesPrefix(Candidate currentParameter)
    {
        // Only the overlapping positions are compared. In non-variadic mode a repeatable segment
        // that fails directly can still pass through its repeated segment.
        int len = Math.min(currentParameter.getSegments().length, pattern.length);
        for (int i = 0; i < len; i++)
        {
            Segment requiredSegment = pattern[i];
            SegmentMatch segment = getSegment(currentParameter, i);
            if (!IntEncoder.isCompatible(requiredSegment, segment))
            {
                if (!isVariadic() && segment.isRepeatable() && IntEncoder.isCompatible(requiredSegment, segment.getRepeatedSegment()))
                {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    protected SegmentMatch getSegment(Candidate candidate, int i)
    {
        return candidate.getSegments()[i];
    }

    protected Segment getTail(Candidate candidate)
    {
        return candidate.getTailSegment();
    }

    /**
     * Always true when variadic. With an empty pattern, or a candidate longer than the pattern, it
     * is true only when the candidate has no repeatable segment. Otherwise it is true unless the
     * last pattern position is open-ended for this candidate.
     */
    private boolean isLessSpecific(Candidate candidate)
    {
        if (isVariadic())
        {
            return true;
        }
        if (pattern.length == 0 || pattern.length < candidate.getSegments().length)
        {
            return !candidate.hasRepeatableSegment();
        }
        return !isOpenEnded(candidate, pattern.length - 1);
    }

    /**
     * Position i counts as open-ended when it lies past the candidate's last segment, or sits on
     * the last segment without being directly compatible with it. Positions before the last are
     * never open-ended. Example: 2 segments and i = 2 gives true; i = 0 gives false.
     */
    private boolean isOpenEnded(Candidate candidate, int i)
    {
        if (isVariadic())
        {
            return false;
        }
        int len = candidate.getSegments().length;
        if (i < len - 1)
        {
            return false;
        }
        if (i >= len)
        {
            return true;
        }
        Segment requiredSegment = pattern[i];
        SegmentMatch segment = getSegment(candidate, i);
        return !IntEncoder.isCompatible(requiredSegment, segment);
    }

    @Override
    public Candidate getBest()
    {
        // No add has been accepted yet, so there is nothing to choose from.
        if (candidates == null)
        {
            return null;
        }
        Candidate best = null;
        for (Candidate skin : candidates)
        {
            if (!isBestCandidate(skin))
            {
                continue;
            }
            if (best != null)
            {
                // A second candidate that dominates all others makes the result ambiguous, so null
                // is returned rather than either one.
                return null;
            }
            best = skin;
        }
        return best;
    }

    /**
     * Compares against every stored candidate except itself by reference, so a lone candidate is
     * trivially best; the whole search is quadratic in the list size.
     */
    private boolean isBestCandidate(Candidate candidate)
    {
        for (Candidate other : candidates)
        {
            if (candidate != other && !dominates(candidate, other))
            {
                return false;
            }
        }
        return true;
    }

    protected abstract boolean dominates(Candidate candidate, Candidate other);

    /**
     * Compares position by position using each side's segment, or its repeated tail past its end.
     * Any position where other is worse-free and candidate is worse makes the result false
     * immediately. If no position favours candidate, tie-breakers follow in order: less-specific
     * status, optional extra segments, then length. Both candidates must be OpenCandidate
     * instances to reach the casts below, or a ClassCastException is thrown.
     */
    protected final boolean isBetterThan(Candidate candidate, Candidate other)
    {
        boolean moreSpecific = false;
        for (int i = 0; i < pattern.length; i++)
        {
            Segment requiredSegment = pattern[i];
            Segment candidateSegment = getSegmentOrTail(candidate, i);
            Segment otherSegment = getSegmentOrTail(other, i);
            if (isWorse(requiredSegment, otherSegment, candidateSegment))
            {
                return false;
            }
            if (isWorse(requiredSegment, candidateSegment, otherSegment))
            {
                moreSpecific = true;
            }
        }
        if (moreSpecific)
        {
            return true;
        }
        if (isVariadic())
        {
            return false;
        }
        boolean candidateIsLessSpecific = isLessSpecific(candidate);
        boolean otherIsLessSpecific = isLessSpecific(other);
        if (candidateIsLessSpecific && otherIsLessSpecific == false)
        {
            return true;
        }
        if (candidateIsLessSpecific == false && otherIsLessSpecific)
        {
            return false;
        }
        boolean candidateHasOpenSegment = hasOpenSegment((OpenCandidate) candidate);
        boolean otherHasOpenSegment = hasOpenSegment((OpenCandidate) other);
        if (candidateHasOpenSegment == false && otherHasOpenSegment)
        {
            return true;
        }
        if (candidateHasOpenSegment && otherHasOpenSegment == false)
        {
            return false;
        }
        // Length decides only when candidate is neither less specific nor holds an optional extra;
        // the longer one wins, and equal lengths give false.
        if (!candidateIsLessSpecific && !candidateHasOpenSegment)
        {
            if (candidate.getSegments().length > other.getSegments().length)
            {
                return true;
            }
        }
        return false;
    }

    private Segment getSegmentOrTail(Candidate candidate, int i)
    {
        if (isOpenEnded(candidate, i))
        {
            return getSegment(candidate, candidate.getSegments().length - 1).getRepeatedSegment();
        }
        else
        {
            return getSegment(candidate, i);
        }
    }

    /**
     * True when candidateSegment is the worse fit for requiredSegment. Group membership decides
     * first when the required segment is grouped. After that, one-way compatibility decides:
     * candidate converts to other but not back. Last comes a numeric rule for plain non-array,
     * non-by-reference segments: a non-integer numeric candidate loses to an integer other whose
     * type code is not 4.
     */
    private static boolean isWorse(Segment requiredSegment, Segment candidateSegment, Segment otherSegment)
    {
        if (requiredSegment.isUngrouped() == false)
        {
            boolean isOldStyle = requiredSegment.getGroup() == candidateSegment.getGroup();
            boolean isNewStyle = requiredSegment.getGroup() == otherSegment.getGroup();
            if (isOldStyle && isNewStyle == false)
            {
                return true;
            }
            if (isNewStyle)
            {
                return false;
            }
        }
        boolean solves = IntEncoder.isCompatible(candidateSegment, otherSegment);
        boolean solves2 = IntEncoder.isCompatible(otherSegment, candidateSegment);
        if (solves && solves2 == false)
        {
            return true;
        }
        if (solves2)
        {
            return false;
        }
        if (candidateSegment.isArray() == false && candidateSegment.isByReference() == false && otherSegment.isArray() == false && otherSegment.isByReference() == false)
        {
            if (IntEncoder.isNumericTypeCode(candidateSegment.getTypeCode()) && IntEncoder.isIntegerTypeCode(candidateSegment.getTypeCode()) == false && IntEncoder.isIntegerTypeCode(otherSegment.getTypeCode()) && otherSegment.getTypeCode() != 4)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Only segments beyond the pattern's length count, and one optional segment among them is
     * enough.
     */
    private boolean hasOpenSegment(OpenCandidate candidate)
    {
        for (int i = pattern.length; i < candidate.getSegments().length; i++)
        {
            SegmentMatch extra = candidate.getSegments()[i];
            if (extra.isOptional())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Set once by the constructor and shared by every matching and ranking step.
     */
    private Segment[] pattern;

    protected final Segment[] getPattern()
    {
        return pattern;
    }

    /**
     * Subclasses override this to switch to variadic rules.
     */
    protected boolean isVariadic()
    {
        return false;
    }

    protected final Iterable<Candidate> getCandidates()
    {
        return candidates;
    }
}
