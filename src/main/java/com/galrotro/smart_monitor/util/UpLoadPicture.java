/*
 * Sends an image to the upload URL as Base64 text inside a JSON body together with the account
 * token. Each public upload call starts a NotDoHandlerMessageNonUIThread that does the JPEG
 * compression and encoding, then hands the JSON string and listener through a Message to a
 * Handler, whose handleMessage calls CallHttpManager.postData. The bitmap path sends the given
 * image at quality 100. The other path takes the app's crop result, passes it through
 * BitmapUtil.getBitmap with 600 by 600, and shrinks it with CompressionIMG. Both Handlers are
 * created with no Looper argument, so they post on the thread that built the instance.
 */
package com.galrotro.smart_monitor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.thread.NotDoHandlerMessageNonUIThread;
import com.galrotro.smart_monitor.ui.MyApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 上传图片
 */
public class UpLoadPicture {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object.
     */
    public static volatile UpLoadPicture instance;
    private Context context;

    /**
     * 取单例对象（线程安全）
     *
     * @param context context
     */
    public static UpLoadPicture getInstance(Context context) {
        // Only the first call's context is kept; later calls get the existing instance and their
        // context argument is ignored.
        if (instance == null) {
            synchronized (UpLoadPicture.class) {
                if (instance == null) {
                    instance = new UpLoadPicture(context);
                }
            }
        }

        return instance;
    }

    /**
     * Constructor
     *
     * @param context context
     */
    public UpLoadPicture(Context context) {
        // Kept for the lifetime of the singleton and passed to every postData call from the
        // handlers.
        this.context = context;
    }

    /**
     * 在主线程中发送上传请求
     */
    Handler bitmapUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.obj must be a list holding the JSON string at index 0 and the listener at index
            // 1, in the order the upload threads add them.
            ArrayList arrayList = (ArrayList) msg.obj;
            // The local flag chooses between the debug and release upload URLs at the moment each
            // message is handled.
            String url = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_UPDATE_IMAGE_URL : HttpUrl.RELEASE_UPDATE_IMAGE_URL;
            CallHttpManager.mInstance.postData(context, url, "uploadImage", arrayList.get(0).toString(), true
                    , (RequestListener) arrayList.get(1));
        }
    };

    /**
     * 在主线程中发送压缩后图片的上传请求
     */
    Handler compressedUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Same unpacking and posting as bitmapUploadHandler; it receives the output of the
            // compressed path.
            ArrayList arrayList = (ArrayList) msg.obj;
            String url = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_UPDATE_IMAGE_URL : HttpUrl.RELEASE_UPDATE_IMAGE_URL;
            CallHttpManager.mInstance.postData(context, url, "uploadImage", arrayList.get(0).toString(), true
                    , (RequestListener) arrayList.get(1));
        }
    };

    /**
     * uploadImage
     */
    public void upLoadImage(Bitmap bitmap, RequestListener requestListener) {
        // Only swaps the argument order into the bitmap overload.
        upLoadImage(requestListener, bitmap);
    }

    /**
     * uploadImage
     */
    public void upLoadImage(final RequestListener requestListener, final Bitmap bitmapImage) {
        new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();

                BASE64Encoder encoder = new BASE64Encoder();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 100 with no size check, so the payload grows with the full bitmap.
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                String base64 = encoder.encode(byteArray);
                Log.e("base64=====>>", base64.toString() + "");

                System.out.println("请求 Base64=" + base64.length());
                String jsonStr = "{\"uploadImage\":{\"access_token\":\"" + AccountManager.getInstance().getToken() + "\",\"base64\":\"" + base64 + "\",\"imageType\":\"JPG\"}}";
                ArrayList<Object> arrayList = new ArrayList<>();
                arrayList.add(jsonStr);
                arrayList.add(requestListener);

                Message msg = Message.obtain();
                msg.obj = arrayList;
                // Sending the message moves the network call from this worker thread to the
                // handler's thread.
                bitmapUploadHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * uploadImage
     */
    public void upLoadImage(final RequestListener requestListener) {
        new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();

                try {
                    BASE64Encoder encoder = new BASE64Encoder();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The crop result is passed through getBitmap with 600 by 600 before
                    // compression.
                    Bitmap bitmapImage = BitmapUtil.getBitmap(MyApp.getInstance().getCropResultBitmap(), 600, 600);

                    System.out.println("请求前大小=" + bitmapImage.getByteCount());
                    byteArrayOutputStream = CompressionIMG(bitmapImage);

                    // For a ByteArrayInputStream, available() equals the remaining byte count, so
                    // the single read below copies the whole compressed JPEG.
                    InputStream in = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    System.out.println("请求后大小=" + byteArrayOutputStream.size() + "  ,  " + in.available() + "  ,  " + bitmapImage.getByteCount());
                    byte[] byteArray = new byte[in.available()];
                    in.read(byteArray);
                    in.close();
                    String base64 = encoder.encode(byteArray);
                    System.out.println("请求 Base64=" + base64.length());
                    String jsonStr = "{\"uploadImage\":{\"access_token\":\"" + AccountManager.getInstance().getToken() + "\",\"base64\":\"" + base64 + "\",\"imageType\":\"JPG\"}}";

                    ArrayList<Object> arrayList = new ArrayList<>();
                    arrayList.add(jsonStr);
                    arrayList.add(requestListener);

                    Message msg = Message.obtain();
                    msg.obj = arrayList;
                    compressedUploadHandler.sendMessage(msg);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 将图片压缩为JPEG，超过100KB时按估算降低质量再压缩
     *
     * @return 压缩后的数据
     */
    private ByteArrayOutputStream CompressionIMG(Bitmap bitmapImage) {
        // Starts at full quality and only re-encodes when the first result is too large.
        int QUALITY = 100;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmapImage.compress(Bitmap.CompressFormat.JPEG, QUALITY, byteArrayOutputStream);
        int fistSize = byteArrayOutputStream.toByteArray().length;

        System.out.println("请求first=" + fistSize);
        int defaultSize = 100;

        // Integer division means re-encoding starts at 101 KB, that is 103,424 bytes or more;
        // 103,423 bytes gives 100 and passes unchanged.
        if (fistSize / 1024 > defaultSize) {
            byteArrayOutputStream.reset();
            // Encoding at 99 measures how many bytes one quality step saves, used as a linear
            // rate.
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 99, byteArrayOutputStream);

            int difference = fistSize - byteArrayOutputStream.toByteArray().length;
            System.out.println("请求difference=" + difference);

            byteArrayOutputStream.reset();

            // Steps needed equals the excess over 100 KB divided by bytes per step, plus a margin
            // of 5. For example, 300,000 bytes first and 290,000 at 99 gives difference 10,000,
            // (300,000 − 102,400) / 10,000 = 19, plus 5 is 24, so quality 76. A zero difference is
            // divided as 1.
            int result = ((fistSize - defaultSize * 1024) / (difference == 0 ? 1 : difference)) + 5;

            System.out.println("请求result大小=" + result);
            QUALITY = QUALITY - result;

            // Clamps to at least 1 when the estimate removes all quality; the final size is not
            // checked again.
            if (0 >= QUALITY) {
                QUALITY = 1;
            }
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, QUALITY, byteArrayOutputStream);
            System.out.println("请求out大小=" + byteArrayOutputStream.toByteArray().length);
        }
        return byteArrayOutputStream;
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
    }
}
