package unnamed;

// Library part (unidentified library; kind 20): only what TaskRunner touches.
public interface Sizer {

    float getDensity();
}
