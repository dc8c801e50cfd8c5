package com.unionpay.upomp.bypay.other.unreadable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Test-only handler for "unreadable:" urls (found through java.protocol.handler.pkgs): a connection that takes
 * the body and answers 200, but whose reply can't be read: on "/open" the reply stream can't be opened; on any
 * other path the connection drops after the first line.
 */
public class Handler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL url) {
        return new HttpURLConnection(url) {
            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public OutputStream getOutputStream() {
                return new ByteArrayOutputStream();
            }

            @Override
            public int getResponseCode() {
                return HTTP_OK;
            }

            @Override
            public InputStream getInputStream() throws IOException {
                if (url.getPath().equals("/open")) {
                    throw new IOException("the reply can't be opened");
                }
                return new SequenceInputStream(new ByteArrayInputStream("<reply>\n<rep".getBytes("UTF-8")),
                        new InputStream() {
                            @Override
                            public int read() throws IOException {
                                throw new IOException("connection dropped");
                            }
                        });
            }
        };
    }
}
