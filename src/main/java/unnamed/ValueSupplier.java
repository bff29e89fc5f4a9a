package unnamed;

// Library part (Compose foundation text-field scroll provider; kind 9): only what TaskRunner touches.
public interface ValueSupplier {

    Object get();
}
