/*
 * Recycler adapter showing one weather detail row per WeatherDetailData. createItemViewHolder
 * inflates item_weather_detail and caches its icon, title and detail views. bindItem then loads
 * the icon through ImageLoader and sets the two texts. The inflater and context come from
 * BaseRecyclerAdapter.
 */
package app.weather.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.glide.options.ImageLoader;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.push.data.WeatherDetailData;

public class WeatherDetailAdapter extends BaseRecyclerAdapter {

	public WeatherDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return new WeatherDetailViewHolder(inflater.inflate(R.layout.item_weather_detail, parent, false));
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder viewHolder, Object model, int position) {
		// Models must be WeatherDetailData and holders must come from createItemViewHolder,
		// otherwise these casts throw ClassCastException.
		WeatherDetailData item = (WeatherDetailData) model;
		WeatherDetailViewHolder holder = (WeatherDetailViewHolder) viewHolder;
		ImageLoader.with(context).load(item.getIcon())
				.into(WeatherDetailViewHolder.getIconView(holder));
		WeatherDetailViewHolder.getTitleView(holder).setText(item.getTitle());
		WeatherDetailViewHolder.getDetailView(holder).setText(item.getDetail());

	}

	/**
	 * The static accessors below return the cached views for bindItem.
	 */
	private static class WeatherDetailViewHolder extends RecyclerView.ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView detail;


		public WeatherDetailViewHolder(View view) {
			super(view);
			// Views are looked up once per holder, so binding a recycled row reuses them instead
			// of searching the layout again.
			this.icon = (ImageView) view.findViewById(R.id.weather_detail_title_icon);
			this.title = (TextView) view.findViewById(R.id.weather_detail_title);
			this.detail = (TextView) view.findViewById(R.id.weather_detail_detail);
		}

		public static ImageView getIconView(WeatherDetailViewHolder holder) {
			return holder.icon;
		}

		public static TextView getTitleView(WeatherDetailViewHolder holder) {
			return holder.title;
		}

		public static TextView getDetailView(WeatherDetailViewHolder holder) {
			return holder.detail;
		}

	}
}
