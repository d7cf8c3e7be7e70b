/*
 * Checks the static getters and setters of ApplicationPreferences under Robolectric. An absent key
 * returns the default the caller passes, and a stored value comes back in place of it.
 * getStringArrayPreferenceInInt parses the stored or default string as a number and throws
 * NumberFormatException on text.
 */
package com.mirabex.surahrahman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationPreferencesTest {

    @Before
    public void open() {
        // One instance is built with the application before each test and then discarded; the
        // tests call only the static methods after this.
        new ApplicationPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesReadBackAsStoredAndDefaultWhenAbsent() {
        // Robolectric gives each test a fresh application, so these keys start absent and each
        // getter returns its default.
        assertTrue(ApplicationPreferences.getBooleanPreference("flag", true));
        assertEquals(7, ApplicationPreferences.getIntegerPreference("number", 7));
        assertEquals("none", ApplicationPreferences.getStringPreference("text", "none"));

        ApplicationPreferences.setBooleanPreference("flag", false);
        ApplicationPreferences.setIntegerPreference("number", 3);
        ApplicationPreferences.setStringPreference("text", "three");
        assertFalse(ApplicationPreferences.getBooleanPreference("flag", true));
        assertEquals(3, ApplicationPreferences.getIntegerPreference("number", 7));
        assertEquals("three", ApplicationPreferences.getStringPreference("text", "none"));
    }

    @Test
    public void stringArrayPreferenceReadsANumberAndRejectsText() {
        // With the key absent, the default string "5" is parsed to 5; once "12" is stored, that
        // string is parsed instead.
        assertEquals(5, ApplicationPreferences.getStringArrayPreferenceInInt("size", "5"));
        ApplicationPreferences.setStringPreference("size", "12");
        assertEquals(12, ApplicationPreferences.getStringArrayPreferenceInInt("size", "5"));
        ApplicationPreferences.setStringPreference("size", "large");
        assertThrows(NumberFormatException.class,
                () -> ApplicationPreferences.getStringArrayPreferenceInInt("size", "5"));
    }
}
