/*
 * Runs a stub script as a separate JVM on a free local port and returns its base URL once it
 * accepts connections.
 */
package edu.dormeza.project;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts a stand-in of stubs/ on a free port of this machine and waits until it answers.
 */
class Stubs {
    static String start(String file, String arg) throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The script path is relative, so tests must run from the project folder.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "../stubs/" + file,
                String.valueOf(port), arg).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        // Polls up to 150 times, 200 ms apart, so a stub gets about 30 seconds to start.
        for (int i = 0; i < 150; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return "http://127.0.0.1:" + port;
            } catch (IOException e) {
                Thread.sleep(200);
            }
        }
        throw new IllegalStateException(file + " did not start");
    }
}
