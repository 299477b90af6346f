// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Form fields in insertion order; sent url-encoded, or as multipart/form-data when a File is among them. */
public class HttpParams {
	private final Map<String, Object> params = new LinkedHashMap<>();
	private final String boundary = "KJHttp" + System.nanoTime();

	public void put(String key, String value) {
		params.put(key, value);
	}

	public void put(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	public void put(String key, File value) {
		params.put(key, value);
	}

	public String contentType() {
		return hasFile() ? "multipart/form-data; boundary=" + boundary : "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public byte[] body() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		boolean multipart = hasFile();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			Object v = e.getValue();
			if (!multipart) {
				out.write(((out.size() > 0 ? "&" : "") + URLEncoder.encode(e.getKey(), "UTF-8") + "=" + URLEncoder.encode((String) v, "UTF-8")).getBytes("UTF-8"));
				continue;
			}
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
			if (v instanceof File)
				head += "; filename=\"" + ((File) v).getName() + "\"\r\nContent-Type: application/octet-stream";
			out.write((head + "\r\n\r\n").getBytes("UTF-8"));
			out.write(v instanceof File ? readAll(new FileInputStream((File) v)) : ((String) v).getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		if (multipart)
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	private boolean hasFile() {
		for (Object v : params.values())
			if (v instanceof File)
				return true;
		return false;
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
