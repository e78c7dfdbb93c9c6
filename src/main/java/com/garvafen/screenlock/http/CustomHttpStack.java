package com.garvafen.screenlock.http;

import com.android.volley.toolbox.HurlStack;

import com.garvafen.screenlock.util.AppLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Custom implementation of the http stack used by the http requests. Uses the CA certificate bundled in assets.
 */
public final class CustomHttpStack extends HurlStack {

    @Override
    protected final HttpURLConnection createConnection(final URL url) throws IOException {
        AppLog.debug("HttpCustomClientStack","createConnection");
        // The cast assumes an https URL; an http URL makes it throw ClassCastException.
        final HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(HttpsURLConnection.getFollowRedirects());
        // A fresh factory is built for every connection, so the certificate asset is parsed on
        // each request.
        connection.setSSLSocketFactory(CaSocketFactories.createSocketFactory());
        return connection;
    }
}
