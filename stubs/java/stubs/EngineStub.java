// Stand-in for the app's native tunnel engine (libxray.so, run -config <file>; the probe's arguments go to ProbeStub): a real child process (this class in its
// own JVM, started through an executable libxray.so script that install() writes where the service looks, the app's
// native library dir). It reads the config the service wrote, listens on its health-socks inbound (127.0.0.1:<port>)
// as a SOCKS5 proxy (no auth, CONNECT), relays what it carries and counts the bytes, and keeps stats.private.json in
// its working directory ({"version", "pid", "uplink", "downlink"}) from its own counters. It exits when killed or
// when its parent process goes.
package stubs;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EngineStub {
    static final AtomicLong uplink = new AtomicLong();
    static final AtomicLong downlink = new AtomicLong();

    /**
     * Writes the launch script libxray.so into dir: it runs this class with the test class path. The app runs the one
     * binary both as the engine and as the route probe (--probe-config ...), which ProbeStub stands in for.
     */
    public static File install(File dir) throws IOException {
        dir.mkdirs();
        File script = new File(dir, "libxray.so");
        String java = new File(System.getProperty("java.home"), "bin/java").getAbsolutePath();
        Files.writeString(script.toPath(), "#!/bin/sh\nexec '" + java + "' -cp '" + System.getProperty("java.class.path")
                + "' stubs.EngineStub \"$@\"\n");
        script.setExecutable(true);
        return script;
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--probe-config")) {
            ProbeStub.main(args);
            return;
        }
        if (args.length != 3 || !args[0].equals("run") || !args[1].equals("-config")) {
            System.err.println("usage: run -config <file>");
            System.exit(2);
        }
        String config = Files.readString(new File(args[2]).toPath());
        Matcher port = Pattern.compile("\"tag\":\"health-socks\",\"listen\":\"127\\.0\\.0\\.1\",\"port\":(\\d+)").matcher(config);
        if (!port.find()) {
            System.err.println("no health-socks inbound");
            System.exit(1);
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(port.group(1)), 50, InetAddress.getLoopbackAddress());
        ProcessHandle parent = ProcessHandle.current().parent().orElse(null);
        Thread stats = new Thread(() -> {
            File file = new File("stats.private.json");
            File temp = new File("stats.private.json.tmp");
            while (parent != null && parent.isAlive()) {
                try {
                    Files.writeString(temp.toPath(), "{\"version\":\"engine-stub 1\",\"pid\":" + ProcessHandle.current().pid()
                            + ",\"uplink\":" + uplink.get() + ",\"downlink\":" + downlink.get() + "}");
                    Files.move(temp.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE);
                    Thread.sleep(200);
                } catch (Exception e) {
                    break;
                }
            }
            System.exit(0);
        });
        stats.start();
        System.out.println("engine-stub listening on " + server.getLocalPort());
        while (true) {
            Socket client = server.accept();
            new Thread(() -> serve(client)).start();
        }
    }

    /** One SOCKS5 client: greeting, CONNECT request, then the relay both ways. */
    static void serve(Socket client) {
        try (client) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            in.readUnsignedByte();
            in.readFully(new byte[in.readUnsignedByte()]);
            out.write(new byte[]{5, 0});
            byte[] head = new byte[4];
            in.readFully(head);
            String host;
            if (head[3] == 1) {
                byte[] ip = new byte[4];
                in.readFully(ip);
                host = InetAddress.getByAddress(ip).getHostAddress();
            } else {
                byte[] name = new byte[in.readUnsignedByte()];
                in.readFully(name);
                host = new String(name, StandardCharsets.US_ASCII);
            }
            int targetPort = in.readUnsignedShort();
            try (Socket target = new Socket(host, targetPort)) {
                out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                Thread up = new Thread(() -> relay(in, target, uplink));
                up.start();
                relay(target.getInputStream(), client, downlink);
                up.join();
            }
        } catch (Exception e) {
            // The client went (the service's readiness check only connects and closes).
        }
    }

    static void relay(InputStream from, Socket to, AtomicLong counter) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = from.read(buffer)) > 0; ) {
                to.getOutputStream().write(buffer, 0, n);
                counter.addAndGet(n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // One side closed.
        }
    }
}
