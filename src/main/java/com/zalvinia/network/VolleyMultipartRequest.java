/*
 * Builds a multipart body by hand. Each text parameter and each file part is written between
 * boundary lines into a byte buffer, followed by the closing boundary, and the content type header
 * carries the same boundary. Subclasses supply the parts by overriding getParams and getByteData,
 * both read once per getBody call. The raw NetworkResponse is passed to the listener unparsed,
 * with cache headers taken from the response.
 */
package com.zalvinia.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts multipart/form-data: the text fields of getParams() and the files of getByteData().
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    /**
     * Time-based so it is unlikely to appear inside part content; being final, one value serves
     * both the content type and the body for the life of the request.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        // The boundary here must match the one written into every delimiter line in getBody.
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Volley's default getParams returns null, which skips this loop.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null parameter value throws NullPointerException here, and it is not
                    // caught.
                    writePart(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n",
                            entry.getValue().getBytes(StandardCharsets.UTF_8));
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    // Every file part is labelled application/octet-stream, whatever its kind.
                    writePart(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + entry.getValue().fileName + "\"\r\nContent-Type: application/octet-stream\r\n",
                            entry.getValue().content);
                }
            }
            // The closing boundary ends with two extra dashes and is written even when there are
            // no parts.
            bos.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private void writePart(ByteArrayOutputStream bos, String headers, byte[] content) throws IOException {
        // Each part is the delimiter line, its headers, a blank line, the raw bytes and then CRLF,
        // e.g. --volley-123, then Content-Disposition: form-data; name="a", an empty line, value.
        bos.write(("--" + boundary + "\r\n" + headers + "\r\n").getBytes(StandardCharsets.UTF_8));
        bos.write(content);
        bos.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // By default there are no file parts.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // No parsing: the whole response, with status, headers and bytes, is delivered as it is.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * An inner, non-static class, so a DataPart can only be made through an instance of this
     * request.
     */
    public class DataPart {
        private final String fileName;
        private final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
