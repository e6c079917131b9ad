/*
 * Tab leader record whose four float positions start at -1.0f.
 */
package com.belvovio.comparison.internal.layout;

final class TabLeader
{
    float left = -1.0f;
    
    float right = -1.0f;
    
    float position = -1.0f;
    
    float width = -1.0f;
    
    int kind;
}
