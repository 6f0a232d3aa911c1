package com.valtevex.UIDserv;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Runs UIDSockServ as users do: java on the built classes, in a working directory that holds
 * the given license file, with standard input closed.
 */
public class UIDServerProcess {
  public final Process m_Proc;
  private final StringBuilder m_Out = new StringBuilder();
  private final Thread m_Reader;

  public UIDServerProcess(Path p_License) throws Exception {
    Path dir = Files.createTempDirectory("uidserv");
    Files.copy(p_License, dir.resolve("QNLicense.xml"));
    ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        new File("target/classes").getAbsolutePath(), "com.valtevex.UIDserv.UIDSockServ");
    pb.directory(dir.toFile()).redirectErrorStream(true);
    m_Proc = pb.start();
    m_Proc.getOutputStream().close();
    m_Reader = new Thread(() -> {
      try (BufferedReader in = new BufferedReader(new InputStreamReader(m_Proc.getInputStream()))) {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
          synchronized (m_Out) { m_Out.append(line).append('\n'); }
        }
      } catch (Exception excp) { }
    });
    m_Reader.setDaemon(true);
    m_Reader.start();
  }

  public String output() {
    synchronized (m_Out) { return m_Out.toString(); }
  }

  /** Waits until the server accepts connections. */
  public void awaitListening() throws Exception {
    for (int i = 0; i < 100 && m_Proc.isAlive(); i++) {
      try (Socket sock = new Socket("localhost", UIDdefs.SockPort)) {
        return;
      } catch (Exception excp) {
        Thread.sleep(100);
      }
    }
    throw new IllegalStateException("UID server did not start: " + output());
  }

  /** Sends one request line and returns the answer line. */
  public static String request(String p_Line) throws Exception {
    try (Socket sock = new Socket("localhost", UIDdefs.SockPort);
         PrintWriter out = new PrintWriter(sock.getOutputStream(), true);
         BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream()))) {
      out.println(p_Line);
      return in.readLine();
    }
  }

  /** Waits for the process to end and returns all it printed. */
  public String awaitEnd() throws Exception {
    if (!m_Proc.waitFor(20, TimeUnit.SECONDS)) m_Proc.destroyForcibly();
    m_Reader.join(5000);
    return output();
  }

  /** Shuts the server down as a user does and waits for the process to end. */
  public void stop() throws Exception {
    if (m_Proc.isAlive()) request(UIDdefs.shutdUIDsrv);
    awaitEnd();
  }
}
