package unnamed;

// Library part (unidentified library; kind 19): only what TaskRunner touches.
public interface Builder {

    Object build();
}
