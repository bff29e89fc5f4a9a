package unnamed;

// Library part (TaskRunner kind 14): only what TaskRunner touches.
public class ControllerHolder {
    public Controller controller;
}
