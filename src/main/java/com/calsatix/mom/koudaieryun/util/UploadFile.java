/*
 * Uploads a file with an HTTP POST whose body is the file's raw bytes and returns the first line
 * of the server's reply. The instance method posts to a caller-supplied URL and ignores its type
 * argument. The static one builds its URL from the given name and the uuid in the stored
 * preferences, and adds a connect timeout. Both block on network I/O, so Android requires calling
 * them off the main thread. Both return an empty string on any exception.
 */
package com.calsatix.mom.koudaieryun.util;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.SharePreferenceUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件上传
 *
 */
public class UploadFile {

    /**
     * 服务器提交照片
     *
     * @param mCurrentPhotoFile
     * @param type
     * @param urlpath
     * @return
     */
    @SuppressWarnings("unused")
    public String upLoadFile(File mCurrentPhotoFile, String type, String urlpath) {
        String BOUNDARY = "*****";
        try {
            URL url = new URL(urlpath);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            // The boundary appears only in this header; the body has no multipart framing, just
            // the file bytes.
            con.setRequestProperty("Content-Type", "application/octet-stream;"
                    + "boundary=" + BOUNDARY);
            DataOutputStream ds = new DataOutputStream(
                    con.getOutputStream());
            FileInputStream fStream = new FileInputStream(
                    mCurrentPhotoFile);
            int buffersize = 1024;
            byte[] buffer = new byte[buffersize];
            int lenght = 0;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte file is sent as 1024,
            // 1024 and 452 bytes.
            while ((lenght = fStream.read(buffer)) != -1) {
                ds.write(buffer, 0, lenght);
            }
            fStream.close();
            ds.flush();
            // Opening the input stream completes the request and waits for the reply; an HTTP
            // error status makes it throw, which leads to the empty-string return.
            InputStream is = con.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            // Only the first line is returned, and it is null if the response body is empty.
            String temp = br.readLine();
            ds.close();
            return temp;

        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 文件上传
     *

     * @param mCurrentPhotoFile
     * @param name
     * @return
     */
    public static String upLoadFile(File mCurrentPhotoFile, String name) {

        SharePreferenceUtil mSpUtil = AppContext.getInstance().getSpUtil();

        // The name and uuid are put into the query string exactly as given, with no encoding.
        String actionurl = "http://203.0.113.86:1936/example-mobilec=api&a=upload&prefix=jpg?filename=" + name
                + "&uuid=" + mSpUtil.getmUuid();
        String BOUNDARY = "*****";
        try {
            URL url = new URL(actionurl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // Only connecting is limited, to 6000 ms; no read timeout is set, so waiting for the
            // reply has no limit.
            con.setConnectTimeout(6000);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "application/octet-stream;"
                    + "boundary=" + BOUNDARY);
            DataOutputStream ds = new DataOutputStream(
                    con.getOutputStream());
            FileInputStream fStream = new FileInputStream(
                    mCurrentPhotoFile);
            int buffersize = 1024;
            byte[] buffer = new byte[buffersize];
            int lenght = 0;
            while ((lenght = fStream.read(buffer)) != -1) {
                ds.write(buffer, 0, lenght);
            }
            fStream.close();
            ds.flush();
            InputStream is = con.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String temp = br.readLine();
            ds.close();
            return temp;

        } catch (Exception e) {
            return "";
        }
    }
}
