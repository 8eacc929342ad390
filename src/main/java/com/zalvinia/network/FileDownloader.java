package com.zalvinia.network;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    private static final int  MEGABYTE = 1024 * 1024;

    /**
     * Writes the body of fileUrl into the file named by the directory argument, which must be a
     * file path, not a folder.
     */
    public static void downloadFile(String fileUrl, File directory){
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutput = null;
        try {

            // Any failure is only printed; the caller gets no signal, and a partial file may
            // remain on disk.
            URL url = new URL(fileUrl);
            urlConnection = (HttpURLConnection)url.openConnection();
            //connect
            urlConnection.connect();

            //Stream used for reading the data from the internet
            inputStream = urlConnection.getInputStream();

            //create a new file, to save the downloaded file
            fileOutput = new FileOutputStream(directory);

            //query the total size of the file which we are downloading
            urlConnection.getContentLength();
            // Reads up to one megabyte (1024 * 1024 = 1,048,576 bytes) per read call.
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength;

            // Loops until read returns -1 at end of stream; a zero-length read also ends the loop.
            while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
                fileOutput.write(buffer, 0, bufferLength);
            }
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            //close the streams and the connection, whether the download ended or failed //
            try {
                if (fileOutput != null) fileOutput.close();
                if (inputStream != null) inputStream.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
            if (urlConnection != null) urlConnection.disconnect();
        }

    }
}
