/*
 * Runs a TCP server that keeps one client at a time and pushes a file to it with a 12-byte header,
 * reporting to a Handler. The constructor binds a port and starts a background thread that keeps
 * calling ReceiveFile to accept clients. Each accept replaces the shared socket field, which
 * SendFile then writes to and closes. Status goes to the handler by what code: 0 for the bound
 * port, 1 for the client IP, 2 for progress or not-connected text, 3 for completion and 10 for
 * errors. close() shuts both sockets and drops the handler, which ends the accept loop and
 * silences later messages.
 */
package com.galrotro.smart_monitor.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.thread.NotDoHandlerMessageNonUIThread;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpServer {

    /**
     * Listening socket; it stays null when no port above 8000 could be bound, and the accept
     * thread then exits at once.
     */
    private ServerSocket server;
    // 定义客户端
    private Socket socket;
    private String TAG = "TcpServer";
    private Handler handler = null;
    private final Context context;

    public TcpServer(Context context, Handler hander, int port) {
        this.context = context;
        this.handler = hander;
        int mPort = port;//服务器端口号
        // Ports are tried downward, one lower after each failure, while above 8000: with 8003 busy
        // and 8002 free, the server binds 8002. A starting port of 8000 or less skips binding
        // entirely.
        while (mPort > 8000) {
            try {
                // 初始化服务端socket并且绑定
                server = new ServerSocket(mPort);
            } catch (Exception e) {
                //备用端口号-1
                mPort--;
                continue;
            }

            break;
        }
        // The port reported with what 0 is the last one tried, which tells the caller where
        // clients must connect.
        SendMessage(0, mPort);
        //在后台线程中循环接收客户端连接
        NotDoHandlerMessageNonUIThread acceptThread = new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();
                // Each pass blocks in accept; once close() shuts the server, the check fails and
                // the thread ends.
                while (server != null && !server.isClosed())
                    ReceiveFile();
            }
        };
        acceptThread.start();
    }


    public void SendMessage(int what, Object obj) {
        if (handler != null) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }

    //接收文件
    public void ReceiveFile() {
        try {
            // The old client is closed only after the new one is accepted, so one connection stays
            // open and a send goes to whoever connected last.
            Socket previous = socket;
            socket = server.accept();
            String clientIp = socket.getInetAddress().toString();
            LogUtils.e(TAG, "ReceiveFile:检测到新的客户端联入,ip:" + clientIp);
            SendMessage(1, "收到连接IP：" + clientIp);
            if (previous != null)
                previous.close();
        } catch (Exception e) {
            // Errors, including accept failing once the server is closed, are reported with what
            // 10.
            SendMessage(10, "接收错误:\n" + e.getMessage());
        }
    }

    //发送文件
    public void SendFile(String filePath) {
        try {
            // Without a connected client nothing is sent, and the not-connected text goes out with
            // what 2, the same code used for progress.
            if (socket != null && socket.isConnected()) {
                OutputStream out = socket.getOutputStream();
                //1.计算所有字节数据
                byte[] bytes = readStream(filePath);
                LogUtils.e(TAG, "bytes.length==" + bytes.length);
                //2.校验和+数据长度
                byte[] bytesCheckAndLength = new byte[2 * 6];
                //校验和
                int sum = byte_sum(bytes);
                bytesCheckAndLength[0] = (byte) sum; // 取最低8位
                LogUtils.e(TAG, "byte0==" + Integer.toHexString(bytesCheckAndLength[0] & 0xff));
                bytesCheckAndLength[1] = (byte) (sum >> 8); // 取次低8位
                LogUtils.e(TAG, "byte1==" + Integer.toHexString(bytesCheckAndLength[1] & 0xff));
                bytesCheckAndLength[2] = (byte) (sum >> 16); // 取次高8位
                LogUtils.e(TAG, "byte2==" + Integer.toHexString(bytesCheckAndLength[2] & 0xff));
                bytesCheckAndLength[3] = (byte) (sum >> 24); // 取最高8位
                LogUtils.e(TAG, "byte3==" + Integer.toHexString(bytesCheckAndLength[3] & 0xff));
                bytesCheckAndLength[4] = (byte) 0x00;
                bytesCheckAndLength[5] = (byte) 0x00;
                bytesCheckAndLength[6] = (byte) 0x00;
                bytesCheckAndLength[7] = (byte) 0x00;
                //数据长度
                int len = bytes.length;
                bytesCheckAndLength[8] = (byte) len; // 取最低8位
                LogUtils.e(TAG, "byte8==" + Integer.toHexString(bytesCheckAndLength[8] & 0xff));
                bytesCheckAndLength[9] = (byte) (len >> 8); // 取次低8位
                LogUtils.e(TAG, "byte9==" + Integer.toHexString(bytesCheckAndLength[9] & 0xff));
                bytesCheckAndLength[10] = (byte) (len >> 16); // 取次高8位
                LogUtils.e(TAG, "byte10==" + Integer.toHexString(bytesCheckAndLength[10] & 0xff));
                bytesCheckAndLength[11] = (byte) (len >> 24); // 取最高8位
                LogUtils.e(TAG, "byte11==" + Integer.toHexString(bytesCheckAndLength[11] & 0xff));
                out.write(bytesCheckAndLength);
                LogUtils.e(TAG, "校验数据写入成功");
                //3.文件数据
                FileInputStream fileInputStream = new FileInputStream(filePath);
                try {
                    int bytesize = 1024;
                    byte[] fileBuffer = new byte[bytesize];
                    int length = 0;
                    int totalSize = 0;
                    while ((length = fileInputStream.read(fileBuffer, 0, bytesize)) != -1) {
                        totalSize += length;
                        out.write(fileBuffer, 0, length);
                        // Sleeping 50 ms per 1024-byte chunk limits the rate to about 20 KiB per
                        // second. A 2048-byte file reports 50% after the first chunk and 100%
                        // after the second. An empty file sends no chunks, so the division by a
                        // zero length never runs.
                        Thread.sleep(50);//延迟时间
                        LogUtils.e(TAG, "上传进度==" + (totalSize * 100L) / bytes.length + "%");
                        SendMessage(2, ((totalSize * 100L) / bytes.length) + "%");
                    }
                    LogUtils.e(TAG, "文件数据传输完成");
                    out.flush();
                    out.close();
                } finally {
                    fileInputStream.close();
                    // The client socket is closed after every send, so another transfer needs a
                    // fresh connection from the client.
                    socket.close();
                }
                LogUtils.e("文件传输完成");
                SendMessage(3, "所有文件发送完成");
            } else
                SendMessage(2, context.getString(R.string.PDGJ0699));
        } catch (Exception e) {
            LogUtils.e(TAG, "上传错误==" + e.getMessage());
            //读取时候出现e.getMessage = java.net.SocketException;这表明对方已经关闭了连接，文件已经读取完成。
            if (e.getMessage() != null && e.getMessage().contains("Connection reset")) {
                LogUtils.e("文件传输完成");
                SendMessage(3, "所有文件发送完成");
            } else
                SendMessage(10, "发送错误:" + e.getMessage());
        }
    }

    // 关闭所有的网络连接与流
    public void close() {
        try {
            if (socket != null)
                socket.close();
            if (server != null)
                server.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing the handler makes each later SendMessage a no-op, including error reports from
        // the accept thread after the server closes.
        if (handler != null)
            handler = null;
    }

    /**
     * 把输入流转为字节数组
     *
     * @param filePath
     * @return
     * @throws Exception
     */
    public byte[] readStream(String filePath) throws Exception {
        FileInputStream inputStream = new FileInputStream(filePath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Reads the file in 1024-byte pieces; the length of the returned array is the file size
        // written into the header.
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inputStream.close();
        return outStream.toByteArray();
    }

    public int byte_sum(byte[] bytes) {
        int sum = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff adds each byte as 0-255 rather than as a signed value, so 0xFF and
            // 0x01 sum to 256. The int wraps past Integer.MAX_VALUE, which can first happen after
            // about 8.4 million bytes; the header keeps the low 32 bits.
            sum += bytes[i] & 0xff;
        }
        LogUtils.e(TAG, "sum===" + sum);
        return sum;
    }
}
