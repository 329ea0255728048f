// Stand-in for the JPush Android SDK (cn.jpush.android): a custom (pass-through) message.
package cn.jpush.android.api;

public class CustomMessage {
    /**
     * This stub has only three fields; the JPush class also carries messageId and extra.
     */
    public String title;
    public String message;
    /** Extras as JSON text. */
    public String contentType;

    @Override
    public String toString() {
        return "CustomMessage{title=" + title + ", message=" + message + ", contentType=" + contentType + "}";
    }
}
