package com.calderio.colorful;

import static com.calderio.colorful.utils.VersionUtilKt.isVersionGreater;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rule behind the version check: is the remote version greater than the app's? */
public class VersionCompareTest {

    @Test
    public void greaterEqualShorterLonger() {
        assertTrue(isVersionGreater("6.11.13", "6.11.12"));
        assertTrue(isVersionGreater("6.12.0", "6.11.12"));
        assertTrue(isVersionGreater("6.11.100", "6.11.12")); // by number, not by text
        assertFalse(isVersionGreater("6.11.9", "6.11.12"));
        assertFalse(isVersionGreater("5.99.99", "6.11.12"));

        // Equal is not greater.
        assertFalse(isVersionGreater("6.11.12", "6.11.12"));
        // Surrounding whitespace is ignored, so this equals the app's version.
        assertFalse(isVersionGreater(" 6.11.12\n", "6.11.12"));

        assertTrue(isVersionGreater("6.12", "6.11.12")); // shorter, greater
        assertFalse(isVersionGreater("6.11", "6.11.12")); // shorter, smaller
        // Missing parts count as zero, so 6.11 equals 6.11.0.
        assertFalse(isVersionGreater("6.11", "6.11.0")); // shorter, equal

        assertTrue(isVersionGreater("6.11.12.1", "6.11.12")); // longer, greater
        // A trailing zero part adds nothing.
        assertFalse(isVersionGreater("6.11.12.0", "6.11.12")); // longer, equal
        assertFalse(isVersionGreater("6.10.12.5", "6.11.12")); // longer, smaller
    }
}
