package unnamed;

// Library part (unidentified library; kind 25): only what TaskRunner touches.
public abstract class Base {

    public static Object find(Container container, Lookup lookup) {
        return null;
    }
}
