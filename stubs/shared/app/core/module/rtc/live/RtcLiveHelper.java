// Stand-in for the host framework's RTC live helper (shared.app.core.module.rtc.live.RtcLiveHelper): no RTC here, it shows the room's placeholders.
package shared.app.core.module.rtc.live;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.modules.workstation.bean.RtcRoomCloseVo;

/** start() joins a room: the big container shows the presenter, the small one this user; close() ends it. */
public class RtcLiveHelper {
    public interface OnRoomCloseListener {
        void onRoomClose(RtcRoomCloseVo rtcRoomCloseVo);
    }

    private final Activity activity;
    private final ViewGroup big, small;
    private OnRoomCloseListener listener;

    public RtcLiveHelper(Activity activity, ViewGroup big, ViewGroup small) {
        this.activity = activity;
        this.big = big;
        this.small = small;
    }

    public void start(String roomId, String userId, String userName, String avatarUrl, int role, OnRoomCloseListener listener) {
        this.listener = listener;
        big.addView(label("直播间 " + roomId));
        small.addView(label(userName));
    }

    public void close() {
        big.removeAllViews();
        small.removeAllViews();
        if (listener != null) listener.onRoomClose(null);
    }

    private TextView label(String text) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
