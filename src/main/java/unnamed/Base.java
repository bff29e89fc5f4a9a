package unnamed;

// Library part (TaskRunner kind 25): only what TaskRunner touches.
public abstract class Base {

    public static Object find(Container container, Lookup lookup) {
        return null;
    }
}
