/*
 * Builds a train bean for a smart message: after the base parse, a new TrainBean is filled from
 * the inherited message object.
 */
package app.sms.model;

import com.miui.smarttravel.sms.SmartMessage;
import com.miui.smarttravel.sms.bean.TrainBean;

public class TrainParser extends MessageParser {
    public TrainBean train;
    public TrainParser(SmartMessage smartMessage) {
        super(smartMessage);
    }

    @Override
    public void parse() {
        super.parse();
        train = new TrainBean();
        train.fillEpInfoFromJSONObject(message);
    }
}
