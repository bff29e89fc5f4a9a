package unnamed;

// Library part (TaskRunner kind 25): only what TaskRunner touches.
public class Config {
}
