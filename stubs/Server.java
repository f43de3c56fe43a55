// 앱 서버의 대역(stand-in)과 매직플룻 호출 기록 수신기. 실행: java stubs/Server.java (프로젝트 폴더에서)
// HTTP 8079: init(init.json), withdraw_info(account.properties), edit_area(고른 지역을 저장)
// TCP 9100: IB + 길이 + IR00 + Base64(EUC-KR) 줄을 풀어 고정 길이 필드를 출력
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.file.*;
import java.util.Base64;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.*;

/**
 * Serves HTTP on loopback port 8079 while the main thread reads one line from each TCP connection
 * on loopback port 9100 and prints it decoded. HTTP requests are handled one at a time, reload
 * account.properties on each request, answer with status 200, and send "{}" for any path not
 * matched.
 */
public class Server {

    static final Path DIR = Path.of("stubs"), ACCOUNT = DIR.resolve("account.properties");

    public static void main(String[] args) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8079), 0);
        http.createContext("/", Server::answer);
        http.start();
        try (ServerSocket receiver = new ServerSocket(9100, 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                try (Socket socket = receiver.accept()) {
                    System.out.println(decode(new BufferedReader(new InputStreamReader(socket.getInputStream(), ISO_8859_1)).readLine()));
                }
            }
        }
    }

    static synchronized void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String data = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), UTF_8);
        System.out.println(path + " " + data);
        Properties account = new Properties();
        try (Reader in = Files.newBufferedReader(ACCOUNT)) {
            account.load(in);
        }
        byte[] body = "{}".getBytes(UTF_8);
        if (path.equals("/init") || path.equals("/banner.png")) {
            body = Files.readAllBytes(DIR.resolve(path.equals("/init") ? "init.json" : "banner.png"));
        } else if (path.equals("/withdraw_info")) {
            body = String.format("{\"total_deposit\":\"%s\",\"userLevel\":\"%s\"}", account.getProperty("total_deposit"), account.getProperty("userLevel")).getBytes(UTF_8);
        } else if (path.equals("/edit_area")) {
            account.setProperty("area", data.replace("data=", ""));
            try (Writer out = Files.newBufferedWriter(ACCOUNT)) {
                account.store(out, null);
            }
        }
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // 전화번호 + 공백 2칸, 콜번호 13, 위도 16, 경도 16, 주소 128 바이트, 시간 32, 꼬리값
    static String decode(String line) {
        if (line == null || !line.startsWith("IB") || !line.startsWith("IR00", 6) || Integer.parseInt(line.substring(2, 6)) != line.length()) {
            return "bad record: " + line;
        }
        byte[] b = Base64.getDecoder().decode(line.substring(10));
        int at = new String(b, ISO_8859_1).indexOf("  ");
        StringBuilder out = new StringBuilder("call record: phone=" + new String(b, 0, at, Charset.forName("EUC-KR")));
        String[] names = {"call", "lat", "lon", "address", "time"};
        int[] widths = {13, 16, 16, 128, 32};
        at += 2;
        for (int i = 0; i < names.length; i++) {
            out.append(", ").append(names[i]).append('=').append(new String(b, at, widths[i], Charset.forName("EUC-KR")).trim());
            at += widths[i];
        }
        return out.toString();
    }
}
