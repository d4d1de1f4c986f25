package com.fasterxml.classmate.util;

import java.io.Serializable;

/**
 * Simple helper class for storing things on per-class basis.
 *<p>
 * Note: Classes can not be really used as cache keys without wrapping,
 * due to unfortunate lack of any identity equality; that is,
 * <code>equals()</code> is not functional (although class loader
 * may share instances more often than not) to work as identity
 * match.
 */
public class ClassKey
    implements Serializable, Comparable<ClassKey>
{
    /**
     * Classes are keyed by their Class object, with the name cached so that hashing and sorting
     * never call getName() again. A null class throws in the constructor.
     */
    private final Class<?> _class;
    private final String _className;

    private final int _hashCode;

    public ClassKey(Class<?> clz)
    {
        _class = clz;
        _className = clz.getName();
        // Two classes with the same name from different loaders get the same hash but are not
        // equal.
        _hashCode = _className.hashCode();
    }

    @Override
    public int compareTo(ClassKey other) {
        // sort by fully qualified class name
        return _className.compareTo(other._className);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != getClass()) return false;
        ClassKey other = (ClassKey) o;
        // Is this good enough, or should we compare actual names too?
        return (other._class == this._class);
    }
	
    @Override
    public int hashCode() { return _hashCode; }
	
    @Override
    public String toString() { return _className; }
}
