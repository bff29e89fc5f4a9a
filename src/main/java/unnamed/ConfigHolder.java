package unnamed;

// Kotlin's Ref.ObjectRef: one value (EngineReadinessPoller's last try); TaskRunner kind 18 reads it as process (shape only).
public final class ConfigHolder {
    public Object process;
    public Object value;
}
