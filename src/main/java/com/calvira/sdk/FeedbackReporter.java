/*
 * Builds a map of device, account and game details, encrypts it with DesCrypto, and posts it as
 * one multipart text field together with a log file to ApiClient.FEEDBACK_URL, then decrypts the
 * reply. The static sendFeedback variants look up the latest user through UserInfoDao, pick a
 * dated log file under logDir, and run the upload on a new thread. The callback variant reports
 * the result to a Handler, and both rename a log with a past date to a .bak file once upload
 * returns. sendErrorLog writes the given error text to its own file and uploads it the same way.
 * Each upload uses a new instance, because url, post, client and response are instance state
 * filled in during upload.
 */
package com.calvira.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.FileUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.log4j.Logger;

public class FeedbackReporter {
    private static Logger logger = Logger.getLogger(FeedbackReporter.class);
    protected String url = "";

    protected Map<String, String> headers = null;

    /**
     * Both are in milliseconds and are applied to the client by initParams.
     */
    protected int connectTimeout = 5000;
    protected int socketTimeout = 10000;

    /**
     * Overwritten by readResponse; upload returns null whenever this is not 200.
     */
    protected int statusCode = 200;

    protected String responseBody;
    protected String charset = "UTF-8";
    protected HttpResponse response;
    protected HttpClient client;
    protected HttpParams params;
    protected HttpPost post;
    /**
     * Shared by all threads and calls. Every send method rewrites feedbackDate and, except
     * sendErrorLog, feedbackFilePath before using them.
     */
    private static String fallbackStorageDir = null;
    private static String externalStorageDir = Environment
            .getExternalStorageDirectory().getPath();
    /**
     * Relative path under external storage, used by logDir only below Android Q.
     */
    private static final String logSubDir = "com.xj" + File.separator
            + "hf" + File.separator + "logs";
    private static String feedbackFilePath;
    private static String feedbackDate;

    /**
     * Gathers everything on the calling thread, makes sure the log file exists, then uploads on a
     * background thread and closes the feedback dialog when the upload returns.
     */
    public static void sendFeedback(final Context context, String type, final String title,
                                    final String question, String date, String errorLog) {
        // Keeps the caller's date as given, which may be empty, so the thread can later decide
        // whether to rename the file.
        final String tempDate = date;
        long time = System.currentTimeMillis();
        final Date currentTime = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A null or empty date falls back to today in yyyy-MM-dd form, which also chooses the log
        // file name.
        if (TextUtils.isEmpty(date)) {
            feedbackDate = dateFormat.format(currentTime);
        } else {
            feedbackDate = date;
        }


        UserInfoDao userInfoDao = new UserInfoDao(context);
        final UserInfo userInfo = userInfoDao.getLatestUser();
        String tempUsername = "";
        // Uses the bound mobile number unless CheckUtil.checkNull reports it empty; in that case
        // the login name is used.
        if (CheckUtil.checkNull(userInfo.getBindMobileNo())) {
            tempUsername = userInfo.getLoginName();
        } else {
            tempUsername = userInfo.getBindMobileNo();
        }
        final String username = tempUsername;
        // Resolves to logDir/<date>.txt, for example logDir/2020-01-01.txt when the date
        // 2020-01-01 is passed in.
        feedbackFilePath = feedbackFilePath(context, feedbackDate);
        final String url = ApiClient.FEEDBACK_URL;
        final Map<String, String> params = new HashMap<String, String>();
        final File file;
        // Any exception here is only printed, and the upload still goes ahead with whatever
        // entries were already put in the map.
        try {
            params.put("gamePid", Constants.gameId);
            params.put("introduction", Constants.channelCode);
            params.put("loginName", username);
            params.put("ip", "");
            params.put("imei", Constants.imei);
            params.put("idfa", "");
            params.put("oaid", Constants.oaid);
            params.put("devicemodel", TelephoneUtil.getDeviceModel());
            params.put("systemVersion", TelephoneUtil.getSystemVersion());
            params.put("sdkVersion", XJGame.getSDKVersion());
            params.put("gameVersion", Constants.gameVersion);
            params.put("feedbackType", type);
            params.put("feedbackTitle", title);
            params.put("feedbackQuestion", question);
            params.put("feedbackDate", feedbackDate);
            params.put("systemId", Constants.channelId);

            logger.info(LogConfig.tag7005 + "  gameId：" + Constants.gameId + ";introduction：" + Constants.channelCode + " ;loginName："
                    + username + " ;ip：" + " ;imei：" + Constants.imei + " ;idfa："
                    + " ;oaid：" + Constants.oaid + " ;devicemodel：" + TelephoneUtil.getDeviceModel()
                    + " ;systemVersion：" + XJGame.getSDKVersion() + " ;gameVersion："
                    + Constants.gameVersion + " ;feedbackType：" + type + " ;feedbackTitle：" + title
                    + " ;feedbackQuestion：" + question + " ;feedbackDate：" + feedbackDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing file is created empty, so the upload always carries a file part even when
        // nothing was logged for that date.
        file = new File(feedbackFilePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The network call runs off the calling thread. Only IOException is caught inside it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                FeedbackReporter reporter = new FeedbackReporter();
                try {
                    // upload returns null for a non-200 status, so the logged body can read "
                    // 数据：null".
                    final String body = " 数据：" + reporter.upload(url, params, file);
                    logger.info(" 回调：" + body);

                    DialogManager.getInstance().closeProblemFeedbackDialog();


                    long time = System.currentTimeMillis();
                    final Date currentTimeBak = new Date(time);
                    SimpleDateFormat dateFormatBak = new SimpleDateFormat("yyyy-MM-dd");
                    // Renames only when the caller passed a date that is not today. Passing
                    // 2020-01-01 on any other day moves the file to 2020-01-01.txt.bak, while an
                    // empty date or today's date leaves the file in place.
                    if (!TextUtils.isEmpty(tempDate) && !tempDate.equals(dateFormatBak.format(currentTimeBak))) {
                        logger.info("不同时间======：" + tempDate + "  ======：" + dateFormatBak.format(currentTimeBak) + ";");
                        FeedbackReporter.renameFile(file.getPath(), feedbackBackupFilePath(context, tempDate));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };

        thread.start();
    }

    /**
     * Builds a new client from newly created params on every upload, so timeout or charset changes
     * made before the upload take effect.
     */
    protected void createClient() {
        initParams();
        client = new DefaultHttpClient(params);
    }

    protected void initParams() {
        params = new BasicHttpParams();

        params.setParameter("charset", charset);
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
    }

    /**
     * Both branches produce the same <logDir>/<date>.txt path, and logDir creates the directory on
     * the way.
     */
    public static String feedbackFilePath(Context context, String date) {
        String path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = logDir(context) + "/" + date + ".txt";
        } else {
            path = logDir(context) + "/" + date + ".txt";
        }
        return path;
    }

    /**
     * The same path as feedbackFilePath with .bak added, used as the rename target after a
     * past-dated upload.
     */
    public static String feedbackBackupFilePath(Context context, String date) {
        String path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = logDir(context) + "/" + date + ".txt.bak";
        } else {
            path = logDir(context) + "/" + date + ".txt.bak";
        }
        return path;
    }

    /**
     * Same steps as sendFeedback, but instead of closing the dialog it posts a Message with what
     * 100010 and the decrypted body as obj. On an IOException it sends an empty message with the
     * same what, so obj is null both on failure and on a non-200 status.
     */
    public static void sendFeedbackWithCallback(final Context context, String type, final String title, final String question, String date, String errorLog, final Handler handler) {
        final String tempDate = date;
        long time = System.currentTimeMillis();
        final Date currentTime = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (TextUtils.isEmpty(date)) {
            feedbackDate = dateFormat.format(currentTime);
        } else {
            feedbackDate = date;
        }


        UserInfoDao userInfoDao = new UserInfoDao(context);
        final UserInfo userInfo = userInfoDao.getLatestUser();
        String tempUsername = "";
        if (CheckUtil.checkNull(userInfo.getBindMobileNo())) {
            tempUsername = userInfo.getLoginName();
        } else {
            tempUsername = userInfo.getBindMobileNo();
        }
        final String username = tempUsername;
        feedbackFilePath = feedbackFilePath(context, feedbackDate);
        final String url = ApiClient.FEEDBACK_URL;
        final Map<String, String> params = new HashMap<String, String>();
        final File file;
        try {
            params.put("gamePid", Constants.gameId);
            params.put("introduction", Constants.channelCode);
            params.put("loginName", username);
            params.put("ip", "");
            params.put("imei", Constants.imei);
            params.put("idfa", "");
            params.put("oaid", Constants.oaid);
            params.put("devicemodel", TelephoneUtil.getDeviceModel());
            params.put("systemVersion", TelephoneUtil.getSystemVersion());
            params.put("sdkVersion", XJGame.getSDKVersion());
            params.put("gameVersion", Constants.gameVersion);
            params.put("feedbackType", type);
            params.put("feedbackTitle", title);
            params.put("feedbackQuestion", question);
            params.put("feedbackDate", feedbackDate);
            params.put("systemId", Constants.channelId);

            logger.info(LogConfig.tag7005 + "  gameId：" + Constants.gameId + ";introduction：" + Constants.channelCode + " ;loginName："
                    + username + " ;ip：" + " ;imei：" + Constants.imei + " ;idfa："
                    + " ;oaid：" + Constants.oaid + " ;devicemodel：" + TelephoneUtil.getDeviceModel()
                    + " ;systemVersion：" + XJGame.getSDKVersion() + " ;gameVersion："
                    + Constants.gameVersion + " ;feedbackType：" + type + " ;feedbackTitle：" + title
                    + " ;feedbackQuestion：" + question + " ;feedbackDate：" + feedbackDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        file = new File(feedbackFilePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                FeedbackReporter reporter = new FeedbackReporter();
                try {
                    final String body = reporter.upload(url, params, file);
                    logger.info(" 回调： 数据：" + body);
                    Message message = new Message();
                    message.obj = body;
                    message.what = 100010;
                    // Sent before the rename step, so the handler may run while the file still has
                    // its old name.
                    handler.sendMessage(message);
                    long time = System.currentTimeMillis();
                    final Date currentTimeBak = new Date(time);
                    SimpleDateFormat dateFormatBak = new SimpleDateFormat("yyyy-MM-dd");
                    if (!TextUtils.isEmpty(tempDate) && !tempDate.equals(dateFormatBak.format(currentTimeBak))) {
                        logger.info("不同时间======：" + tempDate + "  ======：" + dateFormatBak.format(currentTimeBak) + ";");
                        FeedbackReporter.renameFile(file.getPath(), feedbackBackupFilePath(context, tempDate));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(100010);
                }
            }
        };

        thread.start();
    }

    /**
     * Turns the map into a string with ConvertUtil, encrypts it, and sends it as the single text
     * field "rBody" with the file attached. It returns the decrypted body on status 200 and null
     * otherwise, and network errors reach the caller as IOException.
     */
    public String upload(String url, Map<String, String> values, File file)
            throws IOException {

        // The server receives no plain parameters; every value travels inside this one encrypted
        // string.
        String postData = DesCrypto.encrypt(ConvertUtil.objToString(values));
        Map<String, String> rBody = new HashMap<String, String>(1);
        rBody.put("rBody", postData);
        LogUtil.debug("TAG", "rBody12346 = " + postData);
        setUrl(url);


        post = new HttpPost(this.url);
        // Headers are added before the client is built, and with the default null headers nothing
        // is added.
        applyHeaders(post);
        createClient();
        Iterator it = rBody.entrySet().iterator();
        final MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder
                .create();
        // Text parts use text/plain in the instance charset, UTF-8 by default.
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        multipartEntityBuilder.setCharset(Charset.forName(charset));
        while (it.hasNext()) {
            Entry pair = (Entry) it.next();
            multipartEntityBuilder
                    .addTextBody(
                            (String) pair.getKey(),
                            (String) pair.getValue(),
                            ContentType.create("text/plain",
                                    Charset.forName(charset)));
        }
        // The file is attached under the part name "file" only when one is given.
        if (file != null) {
            FileBody fileBody = new FileBody((file));
            multipartEntityBuilder.addPart("file", fileBody);
        }
        try {
            // Waits 1.5 seconds before building the request. An interrupt is printed and the
            // upload carries on.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        final HttpEntity entity = multipartEntityBuilder.build();
        post.setEntity(entity);
        response = client.execute(post);

        // The body is always read before the status is checked. A non-200 reply is never
        // decrypted.
        readResponse();
        if (statusCode != 200) {
            return null;
        }
        return DesCrypto.decrypt(responseBody);
    }


    /**
     * Returns this so calls can be chained.
     */
    public FeedbackReporter setUrl(String url) {
        this.url = url;
        return this;
    }


    /**
     * Copies every configured header onto the request; with headers still null nothing is added.
     */
    protected void applyHeaders(HttpRequestBase request) {
        if (headers != null) {
            Iterator<Entry<String, String>> entryIterator = headers.entrySet()
                    .iterator();
            while (entryIterator.hasNext()) {
                Entry<String, String> entry = entryIterator.next();
                request.addHeader(entry.getKey().toString(), entry.getValue()
                        .toString());
            }
        }

    }

    /**
     * Reads the whole body into memory in 1024-byte chunks. new String without a charset decodes
     * it with the platform default, not with the charset field. The status code is taken only
     * after the body has been read.
     */
    protected void readResponse() throws IOException {

        InputStream responseStream = response.getEntity().getContent();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int c = 0;
        while ((c = responseStream.read(buffer)) != -1) {
            baos.write(buffer, 0, c);
        }
        responseBody = new String(baos.toByteArray());
        responseStream.close();
        StatusLine status = response.getStatusLine();
        statusCode = status.getStatusCode();
    }

    /**
     * From Android Q on, uses the app's external Documents/logs folder. Below Q it uses
     * com.xj/hf/logs on external storage when it is mounted, otherwise under fallbackStorageDir.
     * The directory is created when missing.
     */
    public static String logDir(Context context) {
        String logDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            logDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + "logs";
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                logDir = externalStorageDir
                        + File.separator + logSubDir;
            } else {
                logDir = fallbackStorageDir + File.separator + logSubDir;
            }
        }

        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        return logDir;
    }

    /**
     * Returns File.renameTo's result and logs it; when it is false the file stays at its old path.
     */
    public static boolean renameFile(String oldpath, String newpath) {
        File file = new File(oldpath);
        boolean renamed = file.renameTo(new File(newpath));
        logger.info(renamed + "  ======  ");
        return renamed;
    }

    /**
     * Returns at once when there is no stored user. Unlike the feedback methods, it uses
     * Constants.pid, the fixed type "103", and a channel value read from manifest meta data and
     * decrypted with RsaUtil.
     */
    public static void sendErrorLog(final Context context, final String title, final String question, final String errorLog) {

        UserInfoDao userInfoDao = new UserInfoDao(context);
        final UserInfo userInfo = userInfoDao.getLatestUser();
        if (userInfo == null) return;
        String tempUsername = "";
        if (CheckUtil.checkNull(userInfo.getBindMobileNo())) {
            tempUsername = userInfo.getLoginName();
        } else {
            tempUsername = userInfo.getBindMobileNo();
        }
        final String username = tempUsername;

        // Rewrites the shared feedbackDate with the file name, even though this method builds its
        // path through errorLogFilePath.
        feedbackDate = "errorLog.txt";
        final Map<String, String> params = new HashMap<String, String>();
        try {
            final String url = ApiClient.FEEDBACK_URL;
            params.put("gamePid", Constants.pid);
            // If this decryption throws any of the caught exceptions, the remaining entries are
            // skipped and no thread is started.
            params.put("introduction", RsaUtil.decryptWithPublicKey(FileUtil.getMetaByKey(context, "introduction"), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDV/M3x5ITPak4cTHsgKQiLA/RYeCUIi1mjvb3TE1odStgszjQPl5U76+fRJCcwnicIWrr50U7W4eAtrDycNcIDUgjM/WxJyicfKca/0PZXnjhNNVZlvzvb077GXiKOwtsrDfYt+Q07c/L5SNPagoe4d6Q0eBDm+PJxPD3ULxK77wIDAQAB"));
            params.put("loginName", username);
            params.put("ip", "");
            params.put("imei", Constants.imei);
            params.put("idfa", "");
            params.put("oaid", Constants.oaid);
            params.put("devicemodel", TelephoneUtil.getDeviceModel());
            params.put("systemVersion", TelephoneUtil.getSystemVersion());
            params.put("sdkVersion", XJGame.getSDKVersion());
            params.put("gameVersion", Constants.gameVersion);
            params.put("feedbackType", "103");
            params.put("feedbackTitle", title);
            params.put("feedbackQuestion", question);
            params.put("systemId", Constants.channelId);


            SdkLogger.getInstance().log(LogConfig.tag7011 + "  gameId：" + Constants.pid + ";introduction：" +
                    RsaUtil.decryptWithPublicKey(FileUtil.getMetaByKey(context, "introduction"),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDV/M3x5ITPak4cTHsgKQiLA/RYeCUIi1mjvb3TE1odStgszjQPl5U76+fRJCcwnicIWrr50U7W4eAtrDycNcIDUgjM/WxJyicfKca/0PZXnjhNNVZlvzvb077GXiKOwtsrDfYt+Q07c/L5SNPagoe4d6Q0eBDm+PJxPD3ULxK77wIDAQAB")
                    + " ;loginName：" + username + " ;ip：" + " ;imei：" + Constants.imei + " ;idfa："
                    + " ;oaid：" + Constants.oaid + " ;devicemodel：" + TelephoneUtil.getDeviceModel() + " ;systemVersion："
                    + XJGame.getSDKVersion() + " ;gameVersion：" + Constants.gameVersion +
                    " ;feedbackType：103 ;feedbackTitle：" + title + " ;feedbackQuestion：" + question + " ;errorLog："
                    + errorLog);

            // On KitKat and later, overwrites the error file with errorLog because append is
            // false, then uploads it. The server reply is discarded.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    FeedbackReporter reporter = new FeedbackReporter();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            String path = errorLogFilePath(context, "errorLog.txt");
                            FileUtil.writeString(errorLogFilePath(context, "errorLog.txt"), errorLog, false);
                            reporter.upload(url, params, new File(path));
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };

            thread.start();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android Q on, returns a file directly in the Documents folder with no logs subfolder;
     * below Q it uses files/error_log inside the app's internal storage. Unlike logDir, it does
     * not create the directory.
     */
    public static String errorLogFilePath(Context context, String fileName) {
        String logDir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            logDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        } else {
            logDir = context.getFilesDir().getAbsolutePath() + File.separator + "error_log";
        }
        return logDir + File.separator + fileName;
    }
}
