import io.norlatro.utils.ReadProperties;

// Prints the six settings, from the file given as the argument or from norlatro.properties.
public class ShowSettings {
    public static void main(String[] args) {
        ReadProperties props = new ReadProperties();
        if (args.length > 0) {
            props.loadInitial(args[0]);
        }
        for (String key : new String[] {"NORLATRO_URL", "NORLATRO_HEADER", "NORLATRO_KEY",
                "NORLATRO_VERBOSE", "NORLATRO_LOCALSTAT", "NORLATRO_COMMIT_URL"}) {
            System.out.println(key + "=" + props.readNorlatroProperties(key));
        }
    }
}
