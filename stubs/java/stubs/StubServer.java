package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the question image server and the error report server, which can't be had here.
 * Listens on 127.0.0.1 only. GET serves the image named by the last part of the path from a
 * folder (404 when it lacks it); POST takes a report with the fields idQuestao, email and
 * mensagem, keeps it and answers 200, or 400 when a field is missing.
 */
public final class StubServer {

	private final HttpServer server;
	private final File images;
	/** Reports received, in order; each holds its form fields. */
	public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public StubServer(File images) throws IOException {
		this.images = images;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Points the app's address settings at this server. */
	public void pointApp() {
		System.setProperty("enemquiz.images.url", url("/quizapp/"));
		System.setProperty("enemquiz.assets.url", url("/images/"));
		System.setProperty("enemquiz.reports.url", url("/report"));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status;
		byte[] body = new byte[0];
		if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, String> fields = parseForm(exchange.getRequestBody());
			if (fields.containsKey("idQuestao") && fields.containsKey("email") && fields.containsKey("mensagem")) {
				reports.add(fields);
				System.out.println("[stub] report received: " + fields);
				status = 200;
			} else {
				status = 400;
			}
		} else {
			String path = exchange.getRequestURI().getPath();
			File file = new File(images, path.substring(path.lastIndexOf('/') + 1));
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				status = 200;
			} else {
				status = 404;
			}
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parseForm(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && eq < pair.length() - 1) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}
}
