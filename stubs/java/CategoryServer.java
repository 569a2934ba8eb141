// Stand-in for the category server the program loads files from, which can't be had: a small
// HTTP server on a loopback port that serves one folder. A folder is answered with a listing of
// its files, one line <A HREF="name">name</A> each, as the Load frames read it; a file is answered
// as it is.
//
//   java -cp target/gdct.jar CategoryServer PORT [FOLDER]     (FOLDER defaults to stubs/server)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

public class CategoryServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server"));
		System.out.println("Serving on http://localhost:" + args[0] + "/");
	}

	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final File root = folder.getCanonicalFile();
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				File f = new File(root, ex.getRequestURI().getPath()).getCanonicalFile();
				byte[] body;
				int status = 200;
				if (!f.getPath().startsWith(root.getPath()) || !f.exists()) {
					status = 404;
					body = "Not found\n".getBytes("UTF-8");
				} else if (f.isDirectory()) {
					String[] names = f.list();
					Arrays.sort(names);
					StringBuffer s = new StringBuffer();
					for (int i = 0; i < names.length; i++)
						if (new File(f, names[i]).isFile())
							s.append("<A HREF=\"" + names[i] + "\">" + names[i] + "</A>\n");
					body = s.toString().getBytes("UTF-8");
				} else
					body = Files.readAllBytes(f.toPath());
				ex.sendResponseHeaders(status, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}
}
