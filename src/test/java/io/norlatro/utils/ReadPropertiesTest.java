/*
 * Checks how ReadProperties resolves settings: values come from norlatro.properties in the working
 * directory, or from a file passed to loadInitial, and fall back to built-in defaults. Each test
 * writes the local file, then reads keys through one shared ReadProperties instance. Once a file
 * is read, its values are cached until setPropsLoaded(false) is called.
 */
package io.norlatro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadPropertiesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * This file sits in the working directory, outside the temporary folder, so deleteLocal
     * removes it after each test to keep tests from seeing each other's settings.
     */
    private final File local = new File("norlatro.properties");
    private final ReadProperties props = new ReadProperties();

    private static void write(File file, String text) throws IOException {
        // Writes the text as ISO-8859-1 bytes, so the file holds exactly the characters given, one
        // byte each.
        Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
    }

    @After
    public void deleteLocal() {
        local.delete();
    }

    @Test
    public void readsKeyFromWorkingDirectoryWithWhitespaceRemoved() throws IOException {
        // The file holds spaces and a backslash-t escape inside the value, and the expected "abc"
        // shows all of that whitespace is removed.
        write(local, "NORLATRO_KEY = a b\\t c \nOTHER=x\n");
        assertEquals("abc", props.readNorlatroProperties("NORLATRO_KEY"));
        assertEquals("x", props.readNorlatroProperties("OTHER"));
    }

    @Test
    public void defaultsForMissingFileMissingKeyAndEmptyValue() throws IOException {
        assertEquals("https://api.service.example:443/serviceuser/api/analysis",
                props.readNorlatroProperties("NORLATRO_URL"));
        assertEquals("norlatro-key", props.readNorlatroProperties("NORLATRO_HEADER"));
        assertEquals("**NOVALIDKEY**", props.readNorlatroProperties("NORLATRO_KEY"));
        assertEquals("false", props.readNorlatroProperties("NORLATRO_VERBOSE"));
        assertEquals("true", props.readNorlatroProperties("NORLATRO_LOCALSTAT"));
        assertEquals("https://api.service.example:443/serviceuser/api/commitbus",
                props.readNorlatroProperties("NORLATRO_COMMIT_URL"));
        assertNull(props.readNorlatroProperties("UNKNOWN"));

        // An empty NORLATRO_HEADER still yields its default. The new file is picked up without a
        // reset, so an earlier read that found no file did not keep an empty cache.
        write(local, "NORLATRO_HEADER=\nNORLATRO_VERBOSE=true\n");
        assertEquals("norlatro-key", props.readNorlatroProperties("NORLATRO_HEADER"));
        assertEquals("true", props.readNorlatroProperties("NORLATRO_VERBOSE"));
        assertEquals("true", props.readNorlatroProperties("NORLATRO_LOCALSTAT"));
        assertNull(props.readNorlatroProperties("UNKNOWN"));
    }

    @Test
    public void loadInitialReadsChosenFileAndIgnoresNullOrEmptyPath() throws IOException {
        write(local, "NORLATRO_HEADER=local\n");
        File chosen = tmp.newFile("chosen.properties");
        write(chosen, "NORLATRO_HEADER=chosen\n");
        props.loadInitial(chosen.getPath());
        // Null and empty paths leave the chosen file in place, so "chosen" wins over the local
        // "local".
        props.loadInitial(null);
        props.loadInitial("");
        assertEquals("chosen", props.readNorlatroProperties("NORLATRO_HEADER"));
    }

    @Test
    public void reloadSeesChangedFileOnlyAfterSetPropsLoadedFalse() throws IOException {
        write(local, "NORLATRO_HEADER=one\n");
        assertEquals("one", props.readNorlatroProperties("NORLATRO_HEADER"));
        write(local, "NORLATRO_HEADER=two\n");
        // Still "one", because the values cached on the first read are reused until
        // setPropsLoaded(false) forces a fresh load.
        assertEquals("one", props.readNorlatroProperties("NORLATRO_HEADER"));
        props.setPropsLoaded(false);
        assertEquals("two", props.readNorlatroProperties("NORLATRO_HEADER"));
    }
}
