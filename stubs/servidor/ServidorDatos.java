/*
 * Stand-in for the app's data server, www.pgc-data.example, which can't be had here: a static
 * HTTPS file server on 127.0.0.1:443 that serves a folder, so /apps/alerts.json and
 * /apps/partners.json are whatever files that folder holds. The key is the self-signed one that
 * the build makes with keytool (target/servidor.p12); the app's JVM reaches this server through
 * stubs/hosts and trusts it through target/confianza.p12.
 *
 * Run: java stubs/servidor/ServidorDatos.java stubs/servidor/datos target/servidor.p12 pgcdatos
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServidorDatos {

	public static void main(String[] args) throws Exception {
		final Path raiz = Paths.get(args[0]).toAbsolutePath().normalize();
		char[] clave = args[2].toCharArray();

		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get(args[1]))) {
			keyStore.load(in, clave);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, clave);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> {
			// Only regular files inside the folder are served; anything else is 404.
			Path fichero = raiz.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			if (!fichero.startsWith(raiz) || !Files.isRegularFile(fichero)) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] contenido = Files.readAllBytes(fichero);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, contenido.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(contenido);
				}
			}
			exchange.close();
		});
		server.start();
		System.out.println("ServidorDatos: https://127.0.0.1:443/ sirve " + raiz);
	}
}
