package unnamed;

// Library part (unidentified library; kind 19): only what TaskRunner touches.
public final class Mapper {

    public static Object map(Object value) {
        return null;
    }
}
