/*
 * Binds recommended-app items into RecyclerView rows, each with a rounded icon, a title and a
 * button. Clicking the button walks the item's actions in order and stops at the first one that
 * works. That is either starting the item's package, when the action has no data, or opening the
 * action's data. It then records a click event whose launch type shows which path worked. Each
 * bind also records a show event for the item.
 */
package app.main.cards;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ActionDispatcher;

import app.featured.BaseRecyclerAdapter;
import app.footprint.util.CommonUtils;
import app.glide.options.ImageLoader;
import app.navigate.NavigateManager;
import app.notify.NotificationHelper;
import app.notify.StatCounter;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.miui.smarttravel.R;
import com.miui.smarttravel.lib_common.net.Action;
import com.miui.smarttravel.net.bean.RecommendAppBean;
import com.xiaomi.stat.MiStatParams;

public class RecommendAppAdapter extends BaseRecyclerAdapter {
    public RecommendAppAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are resolved against it.
        View view = this.inflater.inflate(R.layout.item_recommend_item, viewGroup, false);
        return new RecommendAppViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, final Object item, int position) {
        // Items must be RecommendAppBean.Item and holders the type built above, or these casts
        // fail.
        final RecommendAppBean.Item recommendItem = (RecommendAppBean.Item) item;
        RecommendAppViewHolder holder = (RecommendAppViewHolder) viewHolder;
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
        // image; the radius is a dimension resource in pixels.
        ImageLoader.with(this.context)
                .load(recommendItem.getIcon())
                .transform(new Transformation[]{
                        new CenterCrop(),
                        new RoundedCorners(this.context.getResources().getDimensionPixelSize(R.dimen.recommend_item_icon_radius))
                })
                .into(holder.icon);

        String title = recommendItem.getTitle();
        CommonUtils.setTextWithDescription(holder.title, title, "", title, "");
        String buttonName = recommendItem.getButtonName();
        CommonUtils.setTextWithDescription(holder.button, buttonName, "", buttonName, "");

        holder.button.setOnClickListener((view) -> {
            MiStatParams params = new MiStatParams();
            // The button name is read back from the clicked view's current text, and empty text is
            // recorded as a dash.
            String buttonName1 = ((TextView) view).getText().toString();
            params.putString("button_name", TextUtils.isEmpty(buttonName1) ? "-" : buttonName1);
            // The value stored under the title key is the package name, not the item's title; an
            // empty one also becomes a dash.
            String title1 = recommendItem.getPackageName();
            params.putString("title", TextUtils.isEmpty(title1) ? "-" : title1);
            for (Action action : recommendItem.getActions()) {
                if (action == null) {
                    continue;
                }

                String data = action.getData();
                String statInfo;
                // No data means the action is treated as an app launch; the package started is the
                // item's, while the log line below names the action's own package.
                if (TextUtils.isEmpty(data)) {
                    // start app
                    if (!ActionDispatcher.launchApp(context, recommendItem.getPackageName())) {
                        // A failed launch moves on to the next action instead of ending the loop.
                        continue;
                    }

                    params.putString("launch_type", TextUtils.isEmpty("app") ? "-" : "app");
                    statInfo = "start app " + action.getPkgName();
                } else {
                    if (!ActionDispatcher.openActionData(context, data)) {
                        continue;
                    }

                    // Data that opened is classed as a web page when it is an HTTP URL and as
                    // other otherwise.
                    if (NavigateManager.isHttpUrl(data)) {
                        params.putString("launch_type", TextUtils.isEmpty("web_page") ? "-" : "web_page");
                        statInfo = "start web page";
                    } else {
                        params.putString("launch_type", TextUtils.isEmpty("other") ? "-" : "other");
                        statInfo = "start other";
                    }
                }

                NotificationHelper.logInfoMasked("RecommendAdapter", statInfo, false);
                // Only the first action that works runs; if none does, the loop ends with no
                // launch type in the params, but the click is still tracked below.
                break;
            }

            NotificationHelper.trackEvent("recommend_apps", "click", params);
            StatCounter.countSecondary(Integer.valueOf(11));
        });
        // Runs on every bind, so a row that is recycled and bound again records another show
        // event.
        NotificationHelper.trackStringEvent("recommend_apps", "show_item", "title", recommendItem.getTitle());
    }

    private static class RecommendAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public Button button;

        public RecommendAppViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.recommend_item_icon);
            title = (TextView) view.findViewById(R.id.recommend_item_title);
            button = (Button) view.findViewById(R.id.recommend_item_button);
        }
    }
}
