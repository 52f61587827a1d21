/*
 * Reads the bundled data.json asset fully into memory and parses it with Gson into a list of
 * DataBean records.
 */
package com.kh.chengyu.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kh.chengyu.bean.DataBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FileUtils {
    public static List<DataBean> getAssetsFile(Context context){
        try (InputStream inputStream = context.getAssets().open("data.json")) {
            byte[] buffer=new byte[1024];
            int byteCount=0;
            // collect all bytes first so multi-byte characters are not split at buffer boundaries
            ByteArrayOutputStream output=new ByteArrayOutputStream();
            while((byteCount = inputStream.read(buffer)) != -1){
                output.write(buffer,0,byteCount);
            }
            // Decoded with the platform default charset, so the asset must be stored in that
            // encoding, which is UTF-8 on Android.
            String json=new String(output.toByteArray());
            Gson gson=new Gson();
            return gson.fromJson(json, new TypeToken<List<DataBean>>() {}.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null means the asset could not be opened or read, so callers must check for it before
        // iterating.
        return null;
    }
}
