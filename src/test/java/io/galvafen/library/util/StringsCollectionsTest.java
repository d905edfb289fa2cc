package io.galvafen.library.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class StringsCollectionsTest {

    @Test
    public void nullCountsAsEmpty() {
        assertTrue(Strings.isEmpty(null));
        assertTrue(Strings.isEmpty(""));
        assertFalse(Strings.isEmpty(" "));
        assertTrue(Strings.isNotEmpty("a"));
        assertFalse(Strings.isNotEmpty(null));

        assertTrue(Collections.isEmpty(null));
        assertTrue(Collections.isEmpty(new ArrayList<String>()));
        assertFalse(Collections.isEmpty(Arrays.asList("a")));
        assertTrue(Collections.isNotEmpty(Arrays.asList("a")));
        assertFalse(Collections.isNotEmpty(null));
    }

    @Test
    public void stringsAreEqualByContentAndNullOnlyEqualsNull() {
        assertTrue(Strings.isEquals(null, null));
        assertTrue(Strings.isEquals("id", new String("id")));
        assertFalse(Strings.isEquals(null, "id"));
        assertFalse(Strings.isEquals("id", null));
        assertFalse(Strings.isEquals("id", "ID"));
    }
}
