/*
 * Two tests fix FieldMap's content rules: separate String arrays and StringBuilders with the same
 * characters are equal and hash alike, and toString handles an Integer key and a byte array.
 */
package com.huawei.ifield.framework.fieldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The field map that every request and reply is carried in: content equality and its text. */
public class FieldMapTest {
    @Test
    public void mapsEqualByArrayAndBuilderContentHashAlike() {
        FieldMap a = new FieldMap();
        a.put("ids", new String[]{"1", "2"});
        a.put("text", new StringBuilder("x"));
        FieldMap b = new FieldMap();
        b.put("ids", new String[]{"1", "2"});
        b.put("text", new StringBuilder("x"));
        assertEquals(a, b);
        Set<FieldMap> set = new HashSet<>();
        set.add(a);
        // A HashSet lookup needs equal hash codes, so this also checks that hashCode agrees with
        // equals.
        assertTrue(set.contains(b));
    }

    @Test
    public void toStringTakesPrimitiveArraysAndNonStringKeys() {
        FieldMap map = new FieldMap();
        map.put("bytes", new byte[]{1});
        map.put(Integer.valueOf(7), "seven");
        String text = map.toString();
        assertTrue(text, text.contains("field = 7, value = seven"));
        // Only the [B prefix is checked, because the rest of a byte array's default text is its
        // identity hash.
        assertTrue(text, text.contains("field = bytes, value = [B"));
    }
}
