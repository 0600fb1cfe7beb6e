/*
 * Handles the transit card response for one trip by taking the first returned card. When sendHap
 * is false it copies the card's display fields into a Transportation object, merges the server
 * card and saves it through the repo. When the trip is the current travel it also caches the raw
 * bean and, if sendHap is set, pushes the trip through HapAppHelper. Empty responses and failures
 * are only logged.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.repo.TransportationRepo;
import com.miui.smarttravel.data.uidata.Transportation;
import com.miui.smarttravel.hapapp.HapAppHelper;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.miui.smarttravel.net.bean.TransportationBean;
import com.miui.smarttravel.net.bean.TransportationData;

import java.util.Objects;

public class TransportationCallback extends DataCallback<TransportationData<TransportationBean>> {
    public final TransportationRepo repo;
    public final TravelEntity entity;
    public final boolean sendHap;
    public final MainCardListBean.Card card;

    public TransportationCallback(TransportationRepo repo, TravelEntity entity, boolean send, MainCardListBean.Card card) {
        this.repo = repo;
        this.entity = entity;
        this.sendHap = send;
        this.card = card;
    }

    @Override
    public void onSuccess(TransportationData<TransportationBean> response) {
        TransportationBean[] datas = response.getBuscards();
        // A null or empty array, or a null first element, falls through to the warning log below.
        if (datas != null && datas.length != 0) {
            TransportationBean bean = datas[0];
            if (bean != null) {
                // Tags the bean with the trip before it is saved or cached.
                bean.setTripId(this.entity.getTripId());
                if (!this.sendHap) {
                    Transportation data = new Transportation();
                    data.setCardName(bean.getCardName());
                    data.setCardBgUrl(bean.getCardBg());
                    data.setCardStatus(bean.getCardStatus());
                    data.setCardPromoInfo(bean.getCardPromoInfo());
                    data.setCardDesc(bean.getCardDesc());
                    data.setSkipIntent(bean.getIntent());
                    data.updateFromServer(this.card);
                    this.repo.saveTransportCard(data, this.entity);
                }

                // This callback caches only for the trip that is currently in progress;
                // Objects.equals lets a null current travel simply fail the check.
                if (Objects.equals(TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel(), this.entity)) {
                    TransportationRepo.cacheTransportation(bean);
                    if (this.sendHap) {
                        HapAppHelper.getInstance().sendHapBean(this.entity);
                    }
                }

                NotificationHelper.logInfoMasked("TransportationRepo", "fetchTransDataInner success", false);
                return;
            }
        }

        NotificationHelper.logWarn("TransportationRepo", "fetchTransDataInner bean null", false);
    }

    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logErrorDetailed("TransportationRepo", "fetchTransDataInner fail", false, error);
    }
}
