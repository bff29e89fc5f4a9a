package unnamed;

// Library part (unidentified library; kind 14): only what TaskRunner touches.
public class ControllerHolder {
    public Controller controller;
}
