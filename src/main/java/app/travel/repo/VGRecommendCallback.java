/*
 * Builds the video and game recommendation card from a response. Responses with nothing to show
 * are dropped. Games whose package is already installed have their install target cleared, and the
 * video fields are filled only when a particular video package is installed. The finished card
 * takes the server card's settings and goes to MainCardRepo.cacheCardData for the travel the
 * request was made for. Failures are only logged.
 */
package app.travel.repo;

import android.content.pm.PackageInfo;

import app.footprint.util.CommonUtils;
import app.notify.NotificationHelper;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.VGRecommend;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.miui.smarttravel.net.bean.VGRecommendBean;

import java.util.List;

public class VGRecommendCallback extends DataCallback<VGRecommendBean> {
    public final MainCardRepo repo;
    public final MainCardListBean.Card card;
    public final TravelEntity travelEntity;

    public VGRecommendCallback(MainCardRepo repo, MainCardListBean.Card card, TravelEntity travelEntity) {
        this.repo = repo;
        this.card = card;
        this.travelEntity = travelEntity;
    }

    @Override
    public void onSuccess(VGRecommendBean data) {
        // Drops the response when the game part or its list is null, or when the game list is
        // empty and the video part has no entries. For example, a null game with three videos
        // returns here, while an empty game list with videos continues.
        if (data.getGame() == null || data.getGame().getGameList() == null
          || (data.getGame().getGameList().isEmpty()
          && (data.getVideo() == null || data.getVideo().getVideoList() == null
          || data.getVideo().getVideoList().isEmpty()))) {
            NotificationHelper.w("MainCardOthersRepo", "fetchVGRecommendData return, lists all none", false);
            return;
        }
        VGRecommend vgRecommend = new VGRecommend();
        vgRecommend.setTopTitle(data.getTitle());
        if (data.getGame() != null) {
            vgRecommend.setGameTitle(data.getGame().getTitle());
            List<VGRecommendBean.Game.GameListItem> gameList = data.getGame().getGameList();
            // Null game entries leave a null package name, which never matches an installed
            // package below.
            String[] packageNames = new String[gameList.size()];
            for (int i = 0; i < gameList.size(); i++) {
                if (gameList.get(i) != null) {
                    packageNames[i] = gameList.get(i).getPackageName();
                }
            }
            // check installed
            boolean[] installed = new boolean[0];
            // An empty game list keeps the zero-length array, and the loop below then never
            // indexes into it.
            if (packageNames.length != 0) {
                installed = new boolean[packageNames.length];

                // The installed list is fetched once and matched case-insensitively against each
                // game package, stopping at the first match.
                List<PackageInfo> installedPackages =
                  NotificationHelper.appContext.getPackageManager().getInstalledPackages(0);
                if (!installedPackages.isEmpty()) {
                    for (int i = 0; i < packageNames.length; i++) {
                        for (PackageInfo pi : installedPackages) {
                            if (pi.packageName.equalsIgnoreCase(packageNames[i])) {
                                installed[i] = true;
                                break;
                            }
                        }
                    }
                }
            }
            // hide install button
            for (int i = 0; i < gameList.size(); i++) {
                if (gameList.get(i) != null) {
                    // The entries are changed in place in the response's own list, which is then
                    // set on the card.
                    if (installed[i]) {
                        gameList.get(i).setInstallTarget(null);
                    }
                }
            }

            vgRecommend.setGameListItem(gameList);
            vgRecommend.setGameMoreAction(data.getGame().getMoreAction());
        }
        if (data.getVideo() != null) {
            // Without the video package the card keeps only the title and game fields.
            if (CommonUtils.isPackageInstalled("com.miui.video")) {
                vgRecommend.setVideoTitle(data.getVideo().getTitle());
                vgRecommend.setVideoListItem(data.getVideo().getVideoList());
                vgRecommend.setVideoMoreAction(data.getVideo().getMoreAction());
            }
        }

        // The card takes the server card's settings only after all the fields above are filled.
        vgRecommend.updateFromServer(card);
        repo.cacheCardData(vgRecommend, travelEntity);
    }

    @Override
    public void onFail(Throwable t) {
        NotificationHelper.e("MainCardOthersRepo", "fetchVGRecommendData fail", false, t);
    }
}
