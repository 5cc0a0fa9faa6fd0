package app.api.endpoints;

/**
 * HttpClient's callback: onSuccess gets the envelope's result as text, its totalCount and msg;
 * onFailure the code and message (server or network), which by default goes on to onFail.
 */
public abstract class RequestListener {
    public void onSuccess(String data, int totalCount, String msg) {
    }

    public void onFailure(int code, String msg) {
        onFail(code, msg);
    }

    public void onFail(int code, String msg) {
    }
}
