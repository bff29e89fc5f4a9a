package unnamed;

// Library part (unidentified library; kinds 2 and 27): only what TaskRunner touches.
public class Value {
    public Object value;
}
