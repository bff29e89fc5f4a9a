package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONObject;

/**
 * Stand-in for the native route probe that RouteProber launches as libxray.so --probe-config FILE --probe-result FILE
 * in a probe's scratch directory. It reads the probe config (the route's VLESS outbound and route id), really connects
 * to the outbound's server address and port, sends the route id as one line and waits (at most 5 s) for the server to
 * send it back, then writes the result file the app parses: {protocol, verified, stage, latency_ms, measured_at}. A
 * refused, silent or wrong server gives verified false.
 * EngineStub.install(dir) puts the one libxray.so launcher where the app looks for it; it hands the probe's arguments
 * here. listen(delay) opens a server on 127.0.0.1 that answers each probe line after the delay (a reachable or slow route for tests).
 */
public final class ProbeStub {
    public static void main(String[] args) throws Exception {
        String config = null;
        String result = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--probe-config")) {
                config = args[i + 1];
            } else if (args[i].equals("--probe-result")) {
                result = args[i + 1];
            }
        }
        if (config == null || result == null) {
            System.err.println("usage: --probe-config FILE --probe-result FILE");
            System.exit(2);
        }
        JSONObject probe = new JSONObject(Files.readString(new File(config).toPath()));
        JSONObject server = probe.getJSONArray("outbounds").getJSONObject(0).getJSONObject("settings")
                .getJSONArray("vnext").getJSONObject(0);
        String routeId = probe.getJSONObject("probe").getString("route_id");
        JSONObject answer = new JSONObject().put("protocol", "M-Protocol").put("verified", false).put("stage", "connect");
        long started = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(server.getString("address"), server.getInt("port")), 3000);
            socket.setSoTimeout(5000);
            socket.getOutputStream().write((routeId + "\n").getBytes(StandardCharsets.UTF_8));
            String echo = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if (routeId.equals(echo)) {
                answer.put("verified", true).put("stage", "https_round_trip").put("latency_ms", (System.nanoTime() - started) / 1e6);
            }
        } catch (IOException e) {
            System.err.println("probe of " + routeId + " failed: " + e);
        }
        answer.put("measured_at", System.currentTimeMillis());
        Files.writeString(new File(result).toPath(), answer.toString());
    }

    /** A server on 127.0.0.1 (on port, 0 for any) that sends each probe line back after delayMillis. */
    public static ServerSocket listen(long delayMillis) throws IOException {
        return listen(delayMillis, 0);
    }

    public static ServerSocket listen(long delayMillis, int port) throws IOException {
        ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!listener.isClosed()) {
                try (Socket socket = listener.accept()) {
                    String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    Thread.sleep(delayMillis);
                    OutputStream out = socket.getOutputStream();
                    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (IOException | InterruptedException e) {
                    // closed, or the probe hung up
                }
            }
        }, "probe-listener");
        thread.setDaemon(true);
        thread.start();
        return listener;
    }
}
