// Stand-in for the host framework's message event (shared.app.core.module.message.event.MessageEvent): posted on EventBus when message counts change.
package shared.app.core.module.message.event;

public class MessageEvent {
    public int type;
    public Object data;

    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
