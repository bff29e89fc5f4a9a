package unnamed;

/** A started engine (EngineSocketStarter.startEngineSocket): its socket, which TaskRunner kind 17 hands out. */
public final class EngineResult {
    public Object socket;
}
