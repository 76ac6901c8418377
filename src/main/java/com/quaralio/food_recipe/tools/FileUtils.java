/*
 * File helpers for three places: a folder under external storage, private files in the app's
 * internal storage, and read-only assets. Reads never throw; on failure they log or print the
 * exception and return "". writeToFile and readFromFile work on the same private file area, so a
 * name written by one can be read by the other.
 */
package com.quaralio.food_recipe.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {

    /**
     * The path is relative to the external storage root. The absolute path is returned whether or
     * not mkdirs succeeds.
     */
    public static String getDirectory(String path) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + path);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        return mediaStorageDir.getAbsolutePath();
    }

    public static void writeToFile(Context context, String fileName, String data) {
        // The app-private file is overwritten, not appended. Failures are only logged, and the
        // file is closed either way.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            outputStreamWriter.write(data);
        } catch (IOException e) {
            Log.e("Exception", "test File write failed: " + e.toString());
        }
    }

    /**
     * readLine strips line breaks, so the lines are joined with no separator: a file holding "a",
     * a newline and "b" reads as "ab". A missing file or a read error gives "", not partial
     * content.
     */
    public static String readFromFile(Context context, String streamName) {
        String ret = "";
        try {
            InputStream inputStream = context.openFileInput(streamName);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("FileUtils", "test File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("FileUtils", "test Can not read file: " + e.toString());
        }
        return ret;
    }

    /**
     * Returns the whole asset as one string, line breaks kept. An asset that can't be opened gives "".
     */
    public static String readTextFileInAssets(Context context, String location) {
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        try {
            in = assetManager.open(location);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return readInputStream(in);
    }

    /**
     * Copies the stream in 1024-byte chunks, then decodes the bytes with the platform default
     * charset. After a read error, whatever was read so far is returned. The stream is closed only
     * when reading finishes normally.
     */
    private static String readInputStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int i = 0;
        try {
            while ((i = is.read(buff)) != -1) {
                bo.write(buff, 0, i);
            }
            bo.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bo.toString();
    }

}
