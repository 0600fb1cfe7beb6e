package app.sms.model;

import com.miui.smarttravel.sms.SmartMessage;

import org.json.JSONObject;

/**
 * Base of the SMS parsers: parses on construction, so a subclass's bean is filled once the
 * parser is built. parse() here takes the message's JSON fields; subclasses call it first.
 */
public abstract class MessageParser {
    public final SmartMessage smartMessage;
    public JSONObject message;

    public MessageParser(SmartMessage smartMessage) {
        this.smartMessage = smartMessage;
        parse();
    }

    public void parse() {
        message = smartMessage.getResult();
    }
}
