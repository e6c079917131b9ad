/*
 * Chooses one method from a set of candidates for a given list of argument types, in stages that
 * get less strict as they go. selectMethod hands the work to findBestMatch. findBestMatch first
 * accepts a single candidate whose parameter types equal the argument types, then a candidate
 * whose trailing parameter array absorbs the remaining arguments. Finally, unless the
 * exact-binding flag is set, it takes every candidate whose parameters accept the arguments
 * through isTypeCompatible and narrows them down pairwise with findMostSpecific. The static
 * exactBinding path instead matches leading parameters by equals and breaks ties with
 * findMostDerived, which prefers the method declared deepest in the type hierarchy.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Attribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IntPtr;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Nullable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ParamArrayAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msArray;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class DefaultBinder extends Binder
{
    @Override
    public MethodBase selectMethod(int bindingAttr, MethodBase[] match, Type[] types, ParameterModifier[] modifiers)
    {
        // Passing false means a by-ref parameter is never retried against its element type in
        // matchesParameters, so it only accepts an argument type that is itself by-ref.
        return findBestMatch(bindingAttr, match, types, modifiers, false);
    }

    /**
     * Checks if an argument of type <paramref name="argType"/> can be converted to the method parameter type <paramref name="paramType"/>.
     * 
     * @param argType The type of the argument.
     * @param paramType The type of the method parameter.
     * 
     */
    private static boolean isTypeCompatible(Type argType, Type paramType)
    {
        if (argType == paramType)
        {
            return true;
        }
        
        if (argType == null)
        {
            // a null argument is accepted for any parameter type
            return true;
        }

        // A by-ref argument only matches a by-ref parameter and the reverse; this runs before the
        // interface and type-code checks, so those never compare a by-ref type with a plain one.
        if (paramType.isByRef() != argType.isByRef())
        {
            return false;
        }
        
        // Interface parameters are decided by assignability alone, so the type-code table below is
        // never consulted for them.
        if (paramType.isInterface())
        {
            return paramType.isAssignableFrom(argType);
        }
        
        if (paramType.isEnum())
        {
            // enum types parameters can be matched by their underlying type
            paramType = com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.getUnderlyingType(paramType);
            // From here on paramType is the underlying type, so an argument whose type code widens
            // to the underlying type's code is also accepted by the table below.
            if (argType == paramType)
            {
                return true;
            }
        }
        
        // An argument of type T matches a parameter of the Nullable generic instantiated with T;
        // other arguments go on to the later checks.
        if (paramType.isGenericType() && paramType.getGenericTypeDefinition() == Operators.typeOf(Nullable.class))
        {
            if (paramType.getGenericArguments()[0] == argType)
            {
                return true;
            }
        }

        // Each argument code listed in the switch decides the result inside it, except code 3,
        // which breaks out when the parameter code differs; unlisted codes fall through to the
        // boxing, pointer and assignability checks. Example: argument code 8 with parameter code
        // 11 returns true, while with parameter code 7 it returns false unless the parameter is
        // Object or the argument is an enum and the parameter is Enum.
        int argTypeCode = Type.getTypeCode(argType);
        int paramTypeCode = Type.getTypeCode(paramType);
        // widening conversions between primitive type codes
        switch (argTypeCode)
        {
            // Code 3 only matches the same code; any other parameter leaves the switch and reaches
            // the checks after it.
            case 3:
                switch (paramTypeCode)
                {
                    case 3:
                        return true;
                }
                break;
            // Unlike the later cases, code 4 has no enum-to-Enum clause and returns false for
            // every parameter code not listed unless the parameter is Object.
            case 4:
                switch (paramTypeCode)
                {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return true;
                }
                return paramType == Operators.typeOf(Object.class);
            case 5:
                switch (paramTypeCode)
                {
                    case 7:
                    case 9:
                    case 11:
                    case 13:
                    case 14:
                        return true;
                }
                // The enum clause lets an enum argument whose type code lands in this case bind to
                // a parameter of type Enum.
                return paramType == Operators.typeOf(Object.class)
                        || argType.isEnum() && paramType == Operators.typeOf(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.class);
            case 6:
                switch (paramTypeCode)
                {
                    case 4:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return true;
                }
                return paramType == Operators.typeOf(Object.class)
                        || argType.isEnum() && paramType == Operators.typeOf(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.class);
            case 7:
                switch (paramTypeCode)
                {
                    case 9:
                    case 11:
                    case 13:
                    case 14:
                        return true;
                }
                return paramType == Operators.typeOf(Object.class)
                        || argType.isEnum() && paramType == Operators.typeOf(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.class);
            case 8:
                switch (paramTypeCode)
                {
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return true;
                }
                return paramType == Operators.typeOf(Object.class)
                        || argType.isEnum() && paramType == Operators.typeOf(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.class);
            case 9:
                switch (paramTypeCode)
                {
                    case 11:
                    case 13:
                    case 14:
                        return true;
                }
                return paramType == Operators.typeOf(Object.class)
                        || argType.isEnum() && paramType == Operators.typeOf(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.class);
            case 10:
                switch (paramTypeCode)
                {
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return true;
                }
                return paramType == Operators.typeOf(Object.class)
                        || argType.isEnum() && paramType == Operators.typeOf(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.class);
            case 11:
            case 12:
                switch (paramTypeCode)
                {
                    case 13:
                    case 14:
                        return true;
                }
                return paramType == Operators.typeOf(Object.class)
                        || argType.isEnum() && paramType == Operators.typeOf(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.class);
            // Code 13 widens only to code 14 or Object and, like code 4, has no enum clause.
            case 13:
                return paramTypeCode == 14 || paramType == Operators.typeOf(Object.class);
        }
        
        if (paramType == Operators.typeOf(Object.class) && argType.isValueType())
        {
            // any type can be boxed into object
            return true;
        }
        if (paramType.isPointer() && argType == Operators.typeOf(IntPtr.class))
        {
            return true;
        }
        // Final fallback for codes the switch did not decide: plain assignability from the
        // argument type to the parameter type.
        return paramType.isAssignableFrom(argType);
    }

    /**
     * Returns null when no stage finds a candidate and throws ArgumentNullException when the
     * candidate array is null; the widening stage can also throw AmbiguousMatchException from
     * findMostSpecific.
     */
    private MethodBase findBestMatch(int bindingFlags, MethodBase[] bases, Type[] types, ParameterModifier[] modifiers, boolean allowByRef)
    {
        MethodBase exact;
        if (bases == null)
        {
            throw new ArgumentNullException("match");
        }
                
        exact = null;

        // fist look for a exact match which doesn't involve any parameter type conversions (because of widening for example)
        for (int i = 0; i < bases.length; i++)
        {
            MethodBase candidate = bases[i];
            ParameterInfo[] parameters = candidate.getParameters();
            // Only candidates with exactly as many parameters as argument types can match here,
            // and parameter types are compared by reference identity, not equals.
            if (parameters.length == types.length)
            {
                int j;
                for (j = 0; j < types.length; j++)
                {
                    if (types[j] != parameters[j].getParameterType())
                    {
                        break;
                    }
                }
                // j reaches types.length only when no parameter broke the loop; with zero argument
                // types any parameterless candidate matches.
                if (j == types.length)
                {
                    // A second exact match clears exact and stops scanning, so the search moves on
                    // to the parameter-array and widening stages instead of returning either
                    // method.
                    if (exact != null)
                    {
                        // there are more than one exact matches
                        exact = null;
                        break;
                    }
                    exact = candidate;
                }
            }
        }
                
        if (exact != null)
        {
            return exact;
        }
        
        // check for a match involving a parameter array (only the last parameter can be an array)
        int unusedIndex = 0;
        for (int i = 0; i < bases.length; i++)
        {
            MethodBase candidate = bases[i];
            ParameterInfo[] parameters = candidate.getParameters();
            // Skips candidates that cannot absorb the arguments into a trailing parameter array:
            // more than one parameter beyond the argument count, no parameters, or a last
            // parameter without ParamArrayAttribute. Example: parameters (int, int[] marked
            // ParamArray) with argument types (int, int, int) pass this test; the first argument
            // is compared to int and the other two to the element type int, so the candidate is
            // returned.
            if (parameters.length > types.length + 1 || parameters.length == 0 ||  !Attribute.isDefined(parameters[parameters.length - 1], Operators.typeOf(ParamArrayAttribute.class)))
            {
                continue;
            }
            Type elementType = parameters[parameters.length - 1].getParameterType().getElementType();
            int j;
            for (j = 0; j < types.length; j++)
            {
                // Arguments before the array parameter must equal their parameter type; arguments
                // at or after its position must equal the array's element type. With one argument
                // fewer than parameters the loop never reaches the array, so an empty parameter
                // array also matches.
                if (j < parameters.length - 1)
                {
                    if (types[j] != parameters[j].getParameterType())
                    {
                        break;
                    }
                }
                else if (types[j] != elementType)
                {
                    break;
                }
            }
            if (j == types.length)
            {
                // The first candidate that fits is returned without looking for a second one.
                return candidate;
            }
        }
        
        // exact binding flag
        if ((bindingFlags & 0x10000) != 0)
        {
            return null;
        }
        
        // Widening stage: each candidate with the right parameter count whose parameters accept
        // the arguments is compared with the current choice, and exact keeps whichever
        // findMostSpecific prefers.
        exact = null;
        for (int i = 0; i < bases.length; i++)
        {
            MethodBase candidate = bases[i];
            ParameterInfo[] parameters = candidate.getParameters();
            if (parameters.length != types.length)
            {
                continue;
            }

            if (!matchesParameters(types, parameters, allowByRef))
            {
                continue;
            }

            if (exact != null)
            {
                exact = findMostSpecific(exact, candidate, types);
            }
            else
            {
                exact = candidate;
            }
        }

        // Null when no candidate accepted the arguments.
        return exact;
    }

    /**
     * Checks the arguments position by position with isTypeCompatible and stops at the first
     * mismatch; infos must have at least types.length entries. When allowByRef is set, a by-ref
     * parameter that rejects an argument is retried against its element type, so a plain argument
     * type can bind to a by-ref parameter of that type.
     */
    private static boolean matchesParameters(Type[] types, com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.ParameterInfo[] infos, boolean allowByRef)
    {
        for (int j = 0; j < types.length; j++)
        {
            boolean match = isTypeCompatible(types[j], infos[j].getParameterType());
            if (!match && allowByRef)
            {
                Type parameterType = infos[j].getParameterType();
                if (parameterType.isByRef())
                {
                    match = isTypeCompatible(types[j], parameterType.getElementType());
                }
            }
            if (!match)
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Picks the more specific of two candidates with the same parameter count by comparing
     * parameters pairwise. It then falls back to declaring-type depth and the variable-argument
     * convention, and throws AmbiguousMatchException when nothing separates them.
     */
    private MethodBase findMostSpecific(MethodBase method1, MethodBase method2, Type[] types)
    {
        ParameterInfo[] parameters1 = method1.getParameters();
        ParameterInfo[] parameters2 = method2.getParameters();

        // result keeps the direction of the non-zero comparisons: negative favours method1,
        // positive favours method2. Example: method1(Base) against method2(Derived), where Derived
        // is a subclass of Base, gives 1, so method2 wins.
        int result = 0;
        for (int i = 0; i < parameters1.length; i++)
        {
            int d = compareTypeSpecificity(parameters1[i].getParameterType(), parameters2[i].getParameterType());
            // Parameters pointing in opposite directions, with method1 more specific at one
            // position and method2 at another, make the pair ambiguous.
            if (d != 0 && result != 0 && result != d)
            {
                // Ambiguous match
                throw new AmbiguousMatchException();
            }
            if (d != 0)
            {
                result = d;
            }
        }

        if (result != 0)
        {
            // a parameter of method2 is more specific than a parameter of method 1
            return (result > 0) ? method2 : method1;
        }

        // if two methods have identical parameters, the one defined in the more derived type wins
        Type declaringType1 = method1.getDeclaringType();
        Type declaringType2 = method2.getDeclaringType();
        // Only a strict subclass relation decides here; unrelated declaring types fall through to
        // the calling-convention check.
        if (declaringType1 != declaringType2)
        {
            if (declaringType1.isSubclassOf(declaringType2))
            {
                return method1;
            }
            if (declaringType2.isSubclassOf(declaringType1))
            {
                return method2;
            }
        }

        // calling convention flag 2 marks variable-argument methods
        boolean isVarArgs1 = (method1.getCallingConvention() & 2) != 0;
        boolean isVarArgs2 = (method2.getCallingConvention() & 2) != 0;

        // A variable-argument method loses to one that is not; if both or neither are
        // variable-argument, the pair stays ambiguous.
        if (isVarArgs1 && !isVarArgs2)
        {
            return method2;
        }
        else if (isVarArgs2 && !isVarArgs1)
        {
            return method1;
        }
        
        throw new AmbiguousMatchException();
    }

    /**
     * Returns -1 when typeA is the more specific type, 1 when typeB is, and 0 when neither can be
     * ranked.
     */
    private int compareTypeSpecificity(Type typeA, Type typeB)
    {
        if (typeA == typeB)
        {
            return 0;
        }

        // a concrete parameter type is more specific than a generic parameter
        if (typeA.isGenericParameter())
        {
            // When both are generic parameters neither wins here, and the checks below continue.
            if (!typeB.isGenericParameter())
            {
                return 1;
            }
        }
        else if (typeB.isGenericParameter())
        {
            return -1;
        }

        // Types that both have an element type are ranked by those element types, so Derived[]
        // ranks above Base[] the same way Derived ranks above Base.
        if (typeA.hasElementType() && typeB.hasElementType())
        {
            return compareTypeSpecificity(typeA.getElementType(), typeB.getElementType());
        }

        if (typeA.isSubclassOf(typeB))
        {
            return -1;
        }

        if (typeB.isSubclassOf(typeA))
        {
            return 1;
        }

        // If typeB lists interface typeA among its getInterfaces() result, typeB is the more
        // specific one, and the reverse in the next check.
        if (typeA.isInterface() && msArray.indexOf(typeB.getInterfaces(), typeA, 0, typeB.getInterfaces().length) >= 0)
        {
            return 1;
        }
        
        if (typeB.isInterface() && msArray.indexOf(typeA.getInterfaces(), typeB, 0, typeA.getInterfaces().length) >= 0)
        {
            return -1;
        }

        return 0;
    }

    /**
     * Performs an exact match.
     */
    public static MethodBase exactBinding(MethodBase[] match, Type[] types, ParameterModifier[] modifiers)
    {
        if (match == null)
            throw new ArgumentNullException("match");

        MethodBase[] candidates;
        int candidateCount;
        
        // Sized for the case where every method qualifies; candidateCount tracks how many slots
        // are filled.
        candidates = new MethodBase[match.length];
        candidateCount = 0;

        for (int i = 0; i < match.length; i++)
        {
            ParameterInfo[] infos = match[i].getParametersInternal();
            if (infos.length == 0)
            {
                // Ignore methods with no arguments
                continue;
            }
            // A method may have more parameters than argument types; only the leading parameters
            // are compared, using equals rather than identity.
            if (infos.length < types.length)
            {
                continue;
            }

            int j;
            for (j = 0; j < types.length; j++)
            {
                if (!infos[j].getParameterType().equals(types[j]))
                {
                    break;
                }
            }

            if (j < types.length)
            {
                continue;
            }

            candidates[candidateCount++] = match[i];
        }

        // Several qualifying methods are resolved by declaring-type depth alone.
        switch (candidateCount)
        {
            case 0:
                return null;
            case 1:
                return candidates[0];
            default:
                return findMostDerived(candidates, candidateCount);
        }
    }

    /**
     * Returns the entry, among the first matchCount, whose declaring type has the greatest
     * hierarchy depth, and throws AmbiguousMatchException when an entry's depth equals the highest
     * depth seen before it. Example: depths 2 then 3 return index 1; depths 3 then 3 throw; depths
     * 3 then 2 return index 0.
     */
    static MethodBase findMostDerived(MethodBase[] match, int matchCount)
    {
        int MaxIndex = 0;
        int MaxHierarchyDepth = 0;
        
        for (int i = 0; i < matchCount; i++)
        {

            Type mb = match[i].getDeclaringType();
            int hierarchyDepth = getHierarchyDepth(mb);
            if (hierarchyDepth == MaxHierarchyDepth)
            {
                throw new AmbiguousMatchException("Ambiguous match found.");
            }
            if (hierarchyDepth > MaxHierarchyDepth)
            {
                MaxHierarchyDepth = hierarchyDepth;
                MaxIndex = i;
            }
        }

        return match[MaxIndex];
    }

    /**
     * Counts the type itself and each base type above it, so a type with no base type has depth 1
     * and its direct subclass has depth 2; mb must not be null because the loop body runs before
     * any check.
     */
    static int getHierarchyDepth(Type mb)
    {
        int depth = 0;
        Type currentType = mb;

        do
        {
            depth++;
            currentType = currentType.getBaseType();
        } while (currentType != null);

        return depth;
    }

    /**
     * True when both methods have the same number of parameters and each pair of parameter types
     * is equal by equals; two parameterless methods count as the same.
     */
    static boolean hasSameParameterTypes(MethodBase mb1, MethodBase mb2)
    {
        ParameterInfo[] par1 = mb1.getParametersInternal();
        ParameterInfo[] par2 = mb2.getParametersInternal();
        if (par1.length != par2.length)
        {
            return false;
        }

        for (int i = 0, n = par1.length; i < n; i++)
        {
            if (!par1[i].getParameterType().equals(par2[i].getParameterType()))
            {
                return false;
            }
        }
        return true;
    }
}
