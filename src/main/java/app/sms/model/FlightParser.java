/*
 * Builds a flight bean for a smart message: after the base parse, a new FlightBean is filled from
 * the inherited message object.
 */
package app.sms.model;

import com.miui.smarttravel.sms.SmartMessage;
import com.miui.smarttravel.sms.bean.FlightBean;

public class FlightParser extends MessageParser {
    public FlightBean flight;
    public FlightParser(SmartMessage smartMessage) {
        super(smartMessage);
    }

    @Override
    public void parse() {
        super.parse();
        flight = new FlightBean();
        flight.fillEpInfoFromJSONObject(message);
    }
}
