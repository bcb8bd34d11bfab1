// Stand-in for the terrarium control panel (a device that can't be had): the panel's end of the socket the app opens on
// the panel's hotspot, served on loopback. Frames both ways are the body's byte length as four ASCII digits, "PPCW",
// then the JSON body (as CommonEntity writes them and TCPsocket's reader protocol reads them). A command
// {"seq":..,"<command>":{...}} sets or reads the panel's state (4 switched sockets, 2 sensors, 12 rule and 12 timer slots
// per socket, safe range, Wi-Fi settings) and is answered {"seq":..,"<key>":...} under the key ParseMsg and the screens
// read (ApMsgType's names). The heartbeat {"op":"HB"} is answered {"op":"HB"}, or {"op":"SENSOR_ERROR","value":
// {"event":-1|-2|-3}} while sensor A / B gives no reading or, with the alarm on, a reading is outside the safe range.
// Every message received is recorded; refuse() makes the panel turn the next command of a name down. A test starts it and routes the app's OkSocket stand-in to it:
//   ControlPanelServer panel = ControlPanelServer.start();
//   System.setProperty("oksocket.route", panel.route());
package controller;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlPanelServer implements AutoCloseable {

    public static final int RELAYS = 4;
    /** Rule and timer slots per socket; a safe-range conflict is reported as 2 + socket * 12 + slot (AppUtils.getNumber). */
    public static final int SLOTS = 12;
    /** What the panel reports for a sensor that gives no reading. */
    public static final int NO_READING = 65535;
    private static final String[] RULE_KEYS = {"en", "timerS", "timerE", "TOn", "TOff", "HOn", "Hoff"};
    private static final String[] TIMER_KEYS = {"enable", "timerStart", "timerEnd"};

    private final ServerSocket server;
    private final List<Socket> clients = new ArrayList<>();
    private final List<JSONObject> received = new ArrayList<>();

    // The panel's state; temperatures in tenths of a degree C, humidity in %, times in seconds of the (UTC) day.
    private final int[] relayState = new int[RELAYS], switchType = new int[RELAYS], sensorId = new int[RELAYS];
    private final int[] onTemp = new int[RELAYS], offTemp = new int[RELAYS], onHumi = new int[RELAYS], offHumi = new int[RELAYS];
    private final int[][][] rules = new int[RELAYS][SLOTS][RULE_KEYS.length];
    private final int[][][] timers = new int[RELAYS][SLOTS][TIMER_KEYS.length];
    private int safeOn, safeOff, safeEnable, selected;
    private String staSsid = "", staPwd = "", apPwd = "12345678", serverIp = "203.0.113.1", ver = "CTRLPNL_V1.0.0.bin";
    private int serverPort = 9823;
    private final Integer[] temp = {250, 275}, humi = {60, 55};
    private byte[] firmware;
    private final Map<String, Integer> refusals = new HashMap<>();

    private ControlPanelServer(ServerSocket server) {
        this.server = server;
        reset();
    }

    /** Starts the panel on a free loopback port. */
    public static ControlPanelServer start() throws IOException {
        ControlPanelServer panel = new ControlPanelServer(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
        daemon(panel::acceptLoop, "control-panel");
        return panel;
    }

    /** host:port for the system property "oksocket.route". */
    public String route() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
        synchronized (clients) {
            for (Socket s : clients) s.close();
        }
    }

    // ---- for tests: readings, version, what was received and what the panel holds ----

    /** Sensor 0 (A) or 1 (B) reads tenths of a degree; null: the sensor gives no reading. */
    public synchronized void setTemperature(int sensor, Integer tenths) { temp[sensor] = tenths; }

    public synchronized void setHumidity(int sensor, Integer percent) { humi[sensor] = percent; }

    /** Firmware version as getCurPara reports it (a heating pad's starts with "_JBX"). */
    public synchronized void setVersion(String version) { ver = version; }

    /** The next command of this name (a setting) is answered with this code and changes nothing. */
    public synchronized void refuse(String command, int code) { refusals.put(command, code); }

    /** Every message received, oldest first. */
    public List<JSONObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The messages carrying the given command (e.g. "setSwitchState", "op" for heartbeats). */
    public List<JSONObject> received(String command) {
        List<JSONObject> list = received();
        list.removeIf(m -> !m.has(command));
        return list;
    }

    /** Waits up to millis for a message carrying the command and returns the latest, or null. */
    public JSONObject awaitCommand(String command, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (received) {
            while (true) {
                for (int i = received.size() - 1; i >= 0; i--) {
                    if (received.get(i).has(command)) return received.get(i);
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) return null;
                received.wait(left);
            }
        }
    }

    public void clearReceived() {
        synchronized (received) {
            received.clear();
        }
    }

    /** The state: the getCurParaAck body, rules and timers per socket, network settings, the socket last named. */
    public synchronized JSONObject state() throws JSONException {
        JSONArray r = new JSONArray(), t = new JSONArray();
        for (int i = 0; i < RELAYS; i++) {
            r.put(slots(rules[i], RULE_KEYS, "NO"));
            t.put(slots(timers[i], TIMER_KEYS, "no"));
        }
        return new JSONObject().put("curPara", curPara()).put("rules", r).put("timers", t).put("staSsid", staSsid)
                .put("staPwd", staPwd).put("apPwd", apPwd).put("serverIp", serverIp).put("serverPort", serverPort)
                .put("selectedRelay", selected);
    }

    /** The firmware file last fetched for an offline update whose checksum and length held, or null. */
    public synchronized byte[] firmware() { return firmware; }

    // ---- the protocol ----

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                synchronized (clients) {
                    clients.add(s);
                }
                daemon(() -> serve(s), "control-panel client");
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] head = new byte[8];
            while (true) {
                in.readFully(head);
                String h = new String(head, StandardCharsets.US_ASCII);
                if (!h.endsWith("PPCW")) throw new IOException("not a frame: " + h);
                byte[] body = new byte[Integer.parseInt(h.substring(0, 4).trim())];
                in.readFully(body);
                JSONObject msg;
                try {
                    msg = new JSONObject(new String(body, StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    continue; // not JSON: the panel ignores it
                }
                synchronized (received) {
                    received.add(msg);
                    received.notifyAll();
                }
                JSONObject reply = answer(msg);
                if (reply != null) {
                    byte[] b = reply.toString().getBytes(StandardCharsets.UTF_8);
                    out.write((String.format("%04d", b.length) + "PPCW").getBytes(StandardCharsets.US_ASCII));
                    out.write(b);
                    out.flush();
                }
            }
        } catch (IOException | RuntimeException | JSONException e) {
            // the app closed the connection, or sent what is no frame: the panel drops it
        } finally {
            synchronized (clients) {
                clients.remove(s);
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    synchronized JSONObject answer(JSONObject msg) throws JSONException {
        if (msg.has("op")) return heartbeat();
        String cmd = null;
        for (Iterator<String> keys = msg.keys(); keys.hasNext(); ) {
            String k = keys.next();
            if (!k.equals("seq") && !k.equals("ssid")) cmd = k;
        }
        if (cmd == null) return null;
        Integer refused = refusals.remove(cmd);
        if (refused != null) {
            return new JSONObject().put("seq", msg.opt("seq")).put(cmd.equals("setSwitchSensor") ? cmd : cmd + "Ack", refused);
        }
        JSONObject a = msg.optJSONObject(cmd) != null ? msg.optJSONObject(cmd) : new JSONObject();
        int r = a.has("relayId") ? a.optInt("relayId", -1) : selected;
        boolean ok = r >= 0 && r < RELAYS;
        if (ok) selected = r; // commands that name no socket (legacy rules and timers) act on the one last named
        String key = cmd + "Ack";
        Object reply;
        switch (cmd) {
            case "getCurPara":
                reply = curPara();
                break;
            case "setSwitchState": {
                int v = a.optInt("value", -1);
                reply = set(ok && (v == 0 || v == 1), () -> relayState[r] = v);
                break;
            }
            case "setSwitchType":
                reply = set(ok && a.has("value"), () -> switchType[r] = a.optInt("value"));
                break;
            case "setSwitchSensor":
                key = cmd;
                reply = set(ok && a.has("sensorid"), () -> sensorId[r] = a.optInt("sensorid"));
                break;
            case "setSwitchTemp": { // a temperature rule replaces the humidity rule
                int on = a.optInt("onTemp", Integer.MIN_VALUE), off = a.optInt("offTemp", Integer.MIN_VALUE);
                reply = !ok ? -1 : on < -400 || on > 999 || off < -400 || off > 999 ? 2 : set(true, () -> {
                    onTemp[r] = on; offTemp[r] = off; onHumi[r] = 1; offHumi[r] = 99;
                    sensorId[r] = a.optInt("sensorId", sensorId[r]);
                });
                break;
            }
            case "setSwitchHumi": {
                int on = a.optInt("onHumi", -1), off = a.optInt("offHumi", -1);
                reply = set(ok && on >= 0 && on <= 99 && off >= 0 && off <= 99, () -> {
                    onHumi[r] = on; offHumi[r] = off; onTemp[r] = 999; offTemp[r] = -400;
                    sensorId[r] = a.optInt("sensorId", sensorId[r]);
                });
                break;
            }
            case "setSafeTemp":
                reply = safeTemp(a.optInt("onTemp"), a.optInt("offTemp"), a.optInt("enable"));
                break;
            case "setDefaultPara":
                reset();
                reply = 0;
                break;
            case "getCurTemp": {
                Integer t = reading(temp, a.optInt("sensorid", -1));
                reply = new JSONObject().put("temp", t == null ? "" + NO_READING : tenths(t));
                break;
            }
            case "getCurHumi": {
                Integer h = reading(humi, a.optInt("sensorid", -1));
                reply = new JSONObject().put("humi", "" + (h == null ? NO_READING : h));
                break;
            }
            case "getCurtimer":
                key = "getCurTimerAck";
                reply = new JSONObject().put("rows", ok ? legacyTimers(r) : new JSONArray());
                break;
            case "setSwitchTimer":
                reply = ok ? setTimers(r, a.optJSONArray("rows")) : -1;
                break;
            case "setSwitchTimerControy":
                reply = ok ? setRows(rules[r], a.optJSONArray("rows"), RULE_KEYS, "NO") : -1;
                break;
            case "getCurTimerControl":
            case "getCurTimerOnoff":
                key = cmd;
                reply = new JSONObject().put("valuse", !ok ? new JSONArray() : cmd.endsWith("Control")
                        ? slots(rules[r], RULE_KEYS, "NO") : slots(timers[r], TIMER_KEYS, "no"));
                break;
            case "setStaPwd": {
                String ssid = a.optString("ssid"), pwd = a.optString("pwd");
                reply = set(!ssid.isEmpty() && (pwd.isEmpty() || pwd.length() >= 8), () -> { staSsid = ssid; staPwd = pwd; });
                break;
            }
            case "setApPwd": {
                String pwd = a.optString("pwd");
                reply = set(pwd.length() >= 8 && pwd.length() <= 63, () -> apPwd = pwd);
                break;
            }
            case "setTestMode": {
                String ip = a.optString("serverIp");
                reply = set(!ip.isEmpty(), () -> { serverIp = ip; serverPort = a.optInt("serverPort", serverPort); });
                break;
            }
            case "getServerIp":
                reply = serverIp;
                break;
            case "setLocalAddrOta": {
                String ip = a.optString("serverIp");
                int port = a.optInt("serverPort", -1);
                reply = set(!ip.isEmpty() && port > 0 && port < 65536, () -> fetchFirmware(ip, port));
                break;
            }
            default:
                return null; // a command the panel does not know goes unanswered
        }
        return new JSONObject().put("seq", msg.opt("seq")).put(key, reply);
    }

    private static int set(boolean valid, Runnable change) {
        if (!valid) return 1;
        change.run();
        return 0;
    }

    private JSONObject heartbeat() throws JSONException {
        int event = 0;
        for (int s = 1; s >= 0; s--) {
            if (temp[s] == null) event = -1 - s;
        }
        if (event == 0 && safeEnable == 1) {
            for (Integer t : temp) {
                if (t < safeOff || t > safeOn) event = -3;
            }
        }
        return event == 0 ? new JSONObject().put("op", "HB")
                : new JSONObject().put("op", "SENSOR_ERROR").put("value", new JSONObject().put("event", event));
    }

    /** Refuses a range whose low end is not below its high end (1), or one an enabled temperature rule falls outside. */
    private int safeTemp(int high, int low, int enable) {
        if (low >= high) return 1;
        for (int r = 0; r < RELAYS; r++) {
            for (int s = 0; s < SLOTS; s++) {
                int[] rule = rules[r][s];
                boolean tempRule = rule[0] == 1 && (rule[3] != 0 || rule[4] != 0);
                if (tempRule && (Math.min(rule[3], rule[4]) < low || Math.max(rule[3], rule[4]) > high)) {
                    return 2 + r * SLOTS + s;
                }
            }
        }
        safeOn = high;
        safeOff = low;
        safeEnable = enable;
        return 0;
    }

    private void reset() {
        for (int r = 0; r < RELAYS; r++) {
            relayState[r] = 0;
            switchType[r] = 1;
            sensorId[r] = 1;
            onTemp[r] = 999;
            offTemp[r] = -400;
            onHumi[r] = 1;
            offHumi[r] = 99;
            rules[r] = new int[SLOTS][RULE_KEYS.length];
            timers[r] = new int[SLOTS][TIMER_KEYS.length];
        }
        safeOn = 350;
        safeOff = 150;
        safeEnable = 0;
        selected = 0;
    }

    private JSONObject curPara() throws JSONException {
        JSONArray list = new JSONArray();
        for (int r = 0; r < RELAYS; r++) {
            list.put(new JSONObject().put("code", "" + r).put("switchType", "" + switchType[r])
                    .put("sensorId", "" + sensorId[r]).put("relayState", "" + relayState[r])
                    .put("onTemp", tenths(onTemp[r])).put("offTemp", tenths(offTemp[r]))
                    .put("onhumi", String.format("%02d", onHumi[r])).put("offhumi", String.format("%02d", offHumi[r]))
                    .put("safeTempOn", tenths(safeOn)).put("safeTempOff", tenths(safeOff)).put("enable", "" + safeEnable));
        }
        return new JSONObject().put("valuse", list).put("safeTempOn", tenths(safeOn)).put("safeTempOff", tenths(safeOff))
                .put("enable", "" + safeEnable).put("ver", ver);
    }

    /** Tenths of a degree as the panel writes them: "250", "-010", "001". */
    private static String tenths(int t) {
        return (t < 0 ? "-" : "") + String.format("%03d", Math.abs(t));
    }

    private static Integer reading(Integer[] values, int sensor) {
        return sensor >= 0 && sensor < values.length ? values[sensor] : null;
    }

    private static JSONArray slots(int[][] slots, String[] keys, String numberKey) throws JSONException {
        JSONArray list = new JSONArray();
        for (int s = 0; s < slots.length; s++) {
            JSONObject row = new JSONObject().put(numberKey, s);
            for (int k = 0; k < keys.length; k++) row.put(keys[k], slots[s][k]);
            list.put(row);
        }
        return list;
    }

    /** Writes rows into the slots their numbers name; a row without a valid number refuses the whole set (-1). */
    private static int setRows(int[][] slots, JSONArray rows, String[] keys, String numberKey) {
        if (rows == null) return -1;
        int[][] next = new int[slots.length][];
        for (int s = 0; s < slots.length; s++) next[s] = slots[s].clone();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            int s = row == null ? -1 : row.optInt(numberKey, -1);
            if (s < 0 || s >= slots.length) return -1;
            for (int k = 0; k < keys.length; k++) next[s][k] = row.optInt(keys[k], next[s][k]);
        }
        System.arraycopy(next, 0, slots, 0, slots.length);
        return 0;
    }

    /** Timers come as numbered rows {no, enable, timerStart, timerEnd}, or (legacy) as the whole list {time, duration, enable}. */
    private int setTimers(int r, JSONArray rows) {
        JSONObject first = rows == null ? null : rows.optJSONObject(0);
        if (first == null || !first.has("time")) return setRows(timers[r], rows, TIMER_KEYS, "no");
        int[][] next = new int[SLOTS][TIMER_KEYS.length];
        for (int i = 0; i < rows.length() && i < SLOTS; i++) {
            JSONObject row = rows.optJSONObject(i);
            String[] hm = row == null ? new String[0] : row.optString("time").split(":");
            int duration = row == null ? -1 : row.optInt("duration", -1);
            if (hm.length != 2 || duration < 0 || duration > 86400) return 2;
            try {
                next[i][1] = Integer.parseInt(hm[0]) * 3600 + Integer.parseInt(hm[1]) * 60;
            } catch (NumberFormatException e) {
                return 2;
            }
            next[i][0] = row.optInt("enable");
            next[i][2] = (next[i][1] + duration) % 86400;
        }
        timers[r] = next;
        return 0;
    }

    private JSONArray legacyTimers(int r) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int[] t : timers[r]) {
            rows.put(new JSONObject().put("time", String.format("%02d:%02d", t[1] / 3600, t[1] / 60 % 60))
                    .put("duration", String.format("%05d", (t[2] - t[1] + 86400) % 86400)).put("enable", "" + t[0]));
        }
        return rows;
    }

    /**
     * The offline update: the panel dials the phone's file server (TcpServer) and reads a 12-byte head (byte sum, 4 zero
     * bytes, length; little-endian) and the file. Only a loopback (or unspecified) address is dialled here.
     */
    private void fetchFirmware(String ip, int port) {
        daemon(() -> {
            try (Socket s = new Socket()) {
                InetAddress host = InetAddress.getByName(ip);
                if (!host.isLoopbackAddress() && !host.isAnyLocalAddress()) return;
                s.connect(new InetSocketAddress(host.isAnyLocalAddress() ? InetAddress.getLoopbackAddress() : host, port), 5000);
                s.setSoTimeout(30000);
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] head = new byte[12];
                in.readFully(head);
                int sum = le(head, 0), length = le(head, 8), check = 0;
                if (length < 0) return;
                byte[] data = new byte[length];
                in.readFully(data);
                for (byte b : data) check += b & 0xff;
                synchronized (this) {
                    firmware = check == sum ? data : null;
                }
            } catch (IOException ignored) {
                // the phone went away: no update
            }
        }, "control-panel ota");
    }

    private static int le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    private static void daemon(Runnable run, String name) {
        Thread t = new Thread(run, name);
        t.setDaemon(true);
        t.start();
    }
}
