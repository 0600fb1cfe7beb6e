/*
 * Declares a data callback typed to SurveyBean and adds no behavior.
 */
package app.travel.repo;

import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.SurveyBean;

public abstract class SurveyCallback extends DataCallback<SurveyBean> {
}
