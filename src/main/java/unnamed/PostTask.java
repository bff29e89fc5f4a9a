package unnamed;

// Library part (unidentified library; kind 24): only what TaskRunner touches.
public final class PostTask implements Runnable {

    public PostTask(int kind, Owner owner) {
    }

    @Override
    public void run() {
    }
}
