/*
 * Downloads the main OBB file over HTTP into Android/obb/<package> on external storage, reporting
 * progress to the ResultReceiver passed as the "receiver" extra. It sends DOWNLOADING_STARTED,
 * then an UPDATE with "progress" and "total" after each chunk read, and finally
 * DOWNLOADING_COMPLETED or DOWNLOADING_FAILED with a "message". The URL is the obb.url system
 * property, or a built-in base, followed by getOBBName. As an IntentService it handles intents one
 * at a time on a worker thread.
 */
package com.my.juggernautwars;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class LocalOBBDownloaderService extends IntentService
{
     // Constants

    /** Update code, for getting update of success download */
    public static final int UPDATE = 0;

    /** Constant for "download started" update */
    public static final int DOWNLOADING_STARTED = 1;

    /** Constant for "download completed" update */
    public static final int DOWNLOADING_COMPLETED = 2;
    /**
     * Constant for update message, which will be received in case of failure
     * during downloading obb-file
     */
    public static final int DOWNLOADING_FAILED = 3;

    // Methods
    public LocalOBBDownloaderService()
    {
        super("LocalOBBDownloaderService");
    }

    @Override
    public void onHandleIntent(Intent intent)
    {
        URL url = getURL();

        // A malformed URL ends the intent without sending the receiver any message.
        if (url == null) return;

        ResultReceiver callbackRecRef = intent.getParcelableExtra("receiver");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        File obb = null;

        try
        {
            callbackRecRef.send(DOWNLOADING_STARTED, new Bundle());

            connection = (HttpURLConnection)url.openConnection();

            // getContentLength gives -1 when the length is unknown; each UPDATE then carries total
            // -1 and the length check after the loop is skipped.
            int totalLength = connection.getContentLength();
            Log.v("[JuggernautWars]", "[LocalOBBDownloaderService] totalLength = " + totalLength);

            in = new BufferedInputStream(connection.getInputStream());
            final String FILE_DIR = Environment.getExternalStorageDirectory()
                                    .toString() + "/Android/obb/" +
                                    getBaseContext().getPackageName() + "/";
            File dir = new File(FILE_DIR);

            if ( !dir.exists() ) dir.mkdirs();

            Log.v("[JuggernautWars]", "[LocalOBBDownloaderService] fileDir = " + FILE_DIR + getOBBName());
            obb = new File(FILE_DIR + getOBBName());
            // FileOutputStream truncates any existing file of this name.
            out = new FileOutputStream(obb);
            // One UPDATE is sent per read, so a 1 MiB file produces at least 1024 messages, and
            // more if reads return fewer bytes.
            byte data[] = new byte[1024];

            int len;
            int downloadedLength = 0;

            while ((len = in.read(data)) != -1)
            {
                downloadedLength += len;

                Bundle updateBundle = new Bundle();
                updateBundle.putInt("progress", downloadedLength);
                updateBundle.putInt("total", totalLength);
                callbackRecRef.send(UPDATE, updateBundle);
                out.write(data, 0, len);
            }

            Log.v("[JuggernautWars]", "[LocalOBBDownloaderService] downloadedLength = " + downloadedLength);
            // A stream that ends early, say 4096 of 5000 bytes, is turned into an IOException so
            // the catch block deletes the file and reports failure.
            if (totalLength >= 0 && downloadedLength != totalLength)
                throw new IOException("connection closed after " + downloadedLength + " of " + totalLength + " bytes");
            connection.disconnect();
            out.flush();
            out.close();
            in.close();
            callbackRecRef.send(DOWNLOADING_COMPLETED, new Bundle());
        }
        catch (IOException e)
        {
            // Cleanup only: errors while closing are ignored so that the failure is still
            // reported.
            if (connection != null) connection.disconnect();
            try
            {
                if (in != null) in.close();
                if (out != null) out.close();
            }
            catch (IOException ignored) {}
            // a partly written file is no game data
            if (out != null) obb.delete();
            String message = "LocalOBBDownloaderService error, failed to load obb, exception "
                             + e.getMessage();
            Bundle updateBundle = new Bundle();
            updateBundle.putString("message", message);
            callbackRecRef.send(DOWNLOADING_FAILED, updateBundle);
            e.printStackTrace();
        }
    }

    /**
     * Returns URL for get obb-file by network.
     * 
     * @return Correct URL for getting obb-file or NULL, if cannot to make an
     *         correct URL string.
     */
    private URL getURL()
    {
        URL url = null;

        try
        {
            // The setting obb.url points the download at another server.
            final String URL_STR = System.getProperty("obb.url", "https://downloads.example/shr/g/obb/") + getOBBName();
            Log.v("[JuggernautWars]", "[LocalOBBDownloaderService]" + URL_STR );
            url = new URL(URL_STR);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }

        return url;
    }

    private String getOBBName()
    {
        // The file name follows main.<version>.<package>.obb, formatted here as
        // main.10002989.com.my.juggernautwars.obb.
        int mainVersion = 10002989;

        // fixed locale keeps ASCII digits in the file name
        return String.format(Locale.US, "main.%d.%s.obb", mainVersion, "com.my.juggernautwars");
    }
}
