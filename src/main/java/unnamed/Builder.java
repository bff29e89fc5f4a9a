package unnamed;

// Library part (TaskRunner kind 19): only what TaskRunner touches.
public interface Builder {

    Object build();
}
