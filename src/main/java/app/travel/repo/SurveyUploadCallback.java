/*
 * Logs the outcome of uploading survey actions: success writes an info line and failure writes an
 * error with the exception. The response is not read, and the repo argument is not stored.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.lib_common.net.NoDataCallback;

import retrofit2.Response;

public class SurveyUploadCallback extends NoDataCallback {

    public SurveyUploadCallback(BrowseRepo repo) {

    }

    @Override
    public void onSuccess(int code, Response<BaseResponse> response) {
        NotificationHelper.logInfoMasked("SurveyRepo", "uploadSurveyActionToServer success", false);
    }

    @Override
    public void onFail(Throwable e) {
        NotificationHelper.logErrorDetailed("SurveyRepo", "uploadSurveyActionToServer fail", false, e);
    }
}
