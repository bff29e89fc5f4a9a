package unnamed;

// Library part (SQLite driver; kind 6 opens ":memory:"): only what TaskRunner touches.
public interface DatabaseDriver {

    Object open(String fileName);
}
