package unnamed;

/** A resource a running request holds (for example its connection); dispose releases it. */
public interface Disposable {
    void dispose();
}
