package io.norlatro.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ReadProperties {
    // reads the settings used to reach the backend API
    Properties prop;
    boolean propsLoaded = false;
    /**
     * Setting true before any load leaves prop null for readNorlatroProperties.
     */
    public void setPropsLoaded(boolean propsLoaded) {
        this.propsLoaded = propsLoaded;
    }

    // read properties, load a req property defined as an argument to this
    // method
    public String readNorlatroProperties(String key) {
        String sprops = "";

        // if the properties are not loaded, attempt to do this
        if (! propsLoaded){
            // Failed loads leave propsLoaded false, so every call retries the file and replaces
            // prop with a fresh empty set.
            loadInitial("norlatro.properties");
        }

        sprops = prop.getProperty(key);

        // if the property is not found, or it is not set,
        // fall back to a default value for the known keys
        if ((sprops == null) || (sprops.length() == 0)) {
            if (key.contentEquals("NORLATRO_URL")) {
                sprops = "https://api.service.example:443/serviceuser/api/analysis";
            }
            if (key.contentEquals("NORLATRO_HEADER")) {
                sprops = "norlatro-key";
            }
            if (key.contentEquals("NORLATRO_KEY")) {
                sprops = "** NO VALID KEY **";
            }
            if (key.contentEquals("NORLATRO_VERBOSE")) {
                sprops = "false";
            }
            if (key.contentEquals("NORLATRO_LOCALSTAT")) {
                sprops = "true";
            }
            if (key.contentEquals("NORLATRO_COMMIT_URL")) {
                sprops = "https://api.service.example:443/serviceuser/api/commitbus";
            }
        }

        // if not null, trim the property and remove any spaces, etc
        if (sprops != null) {
            // Whitespace is stripped inside the value too, so "a b" becomes "ab"; unknown missing
            // keys stay null and are returned as null.
            sprops = sprops.trim().replaceAll("\t", "").
                    replaceAll("\n", "").replaceAll(" ", "");
        }


        return sprops;
    }


    // loads the properties from the given file
    public void loadInitial(String propfile){
        InputStream input = null;

        if (propfile == null || propfile.length() == 0){
            return;
        }

        prop = new Properties();

        try {
            input = new FileInputStream(propfile);
            prop.load(input);
            // Set only after a successful load.
            propsLoaded = true;
        } catch (IOException e) {
            // missing or unreadable file: keep the empty properties
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // ignore close failures
                }
            }
        }
    }
}
