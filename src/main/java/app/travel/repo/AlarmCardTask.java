/*
 * Builds the alarm-clock card for a trip in the background and applies it on success, but only
 * while that trip is still the current one.
 */
package app.travel.repo;

import app.scheduler.AsyncTaskBase;
import app.footprint.util.CommonUtils;
import covid19.data.CovidStatus;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.AlarmClockData;
import com.miui.smarttravel.data.uidata.BaseCardData;
import com.miui.smarttravel.net.bean.MainCardListBean;

import java.util.Objects;

public class AlarmCardTask extends AsyncTaskBase {
    public final AlarmClockRepo repo;
    public final TravelEntity travel;
    public final MainCardListBean.Card card;

    @Override
    public Object doInBackground() {
        TravelEntity cur = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
        AlarmClockData alarmClockData = null;
        // If the trip is no longer current, or there is no current trip, the result is null, so
        // onSuccess applies nothing.
        if (cur == null || !Objects.equals(cur, travel)) {
            return null;
        } else if (CommonUtils.checkSystemAlarm(travel)) {
            alarmClockData = repo.buildAlarmClockData(travel);
        } else {
            // Without a matching system alarm, the saved alarm config is reset with null and the
            // result stays null.
            AlarmClockRepo.saveAlarmConfig((CovidStatus) null);
        }

        return alarmClockData;
    }

    @Override
    public void onSuccess(Object result) {
        BaseCardData alarmClockData = (AlarmClockData) result;
        // Server card fields are merged before applyCard; a null result from either branch above,
        // or a missing card, skips both steps.
        if (alarmClockData != null && card != null) {
            alarmClockData.updateFromServer(card);
            repo.applyCard(alarmClockData, travel);
        }
    }

    public AlarmCardTask(AlarmClockRepo repo, TravelEntity travel, MainCardListBean.Card card) {
        this.repo = repo;
        this.travel = travel;
        this.card = card;
    }
}
