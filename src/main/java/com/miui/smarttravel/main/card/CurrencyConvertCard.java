/*
 * Converts between two currencies shown in a pair of UnitViews. Each UnitHolder keeps a currency
 * code and an entered value; the holder at focusIndex is the source, and syncRates converts its
 * value into the other holder through CurrencyUnitsData. initViews only schedules
 * CurrencyConvertLoadTask and a delayed rate fetch, while converter, rateCallback and the holders
 * can be set through the static helpers and initUnitViews. converter must be set before
 * initUnitViews, bindData or the fetch run. onPause persists codes and values, onStop closes the
 * picker, and RateCallback refreshes the update time or shows the updating notice.
 */
package com.miui.smarttravel.main.card;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;
import app.footprint.util.NetworkUtils;
import app.footprint.util.TimeUtils;
import app.ui.cards.listeners.CurrencyConvertLoadTask;
import app.ui.cards.listeners.CurrencyUnitListener;
import currency.units.CurrencyUnitsData;
import currency.units.UnitPickerDialog;
import app.trip.viewmodel.MainViewModel;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.CurrencyConvert;
import com.miui.smarttravel.main.currency.UnitView;

import java.lang.ref.WeakReference;

public class CurrencyConvertCard extends BaseCardLayout<CurrencyConvert, MainViewModel> {
	public static final String UNIT_ONE = "1";
	/**
	 * Index of the holder whose value drives conversion; it starts at 0, and resetFocus sets it to
	 * -1 only for a moment.
	 */
	public int focusIndex = 0;

	public TextView titleView;
	public Dialog dialog;
	public TextView updateTimeView;

	public CurrencyUnitsData converter;
	/**
	 * Two holders once initUnitViews runs; index 0 also serves as the base unit in saveRates.
	 */
	public UnitHolder[] unitHolders;

	public RateCallback rateCallback;

	public CurrencyConvertCard(Context context) {
		super(context, null, 0);
	}

	public CurrencyConvertCard(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public CurrencyConvertCard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// 供加载任务、监听器和回调使用的静态方法
	public static void resetFocus(CurrencyConvertCard card) {
		// Setting -1 first makes setFocusIndex(0) see a change. The first input is then
		// re-highlighted, its value is reset to 1 and the rates are resynced, even if focus was
		// already 0.
		card.focusIndex = -1;
		card.setFocusIndex(0);
	}

	public static void refreshUpdateTime(CurrencyConvertCard card) {
		// Rates are reapplied before the date is shown, so the other unit reflects the freshly
		// loaded rates.
		card.syncRates();

		TextView updateTimeView = card.updateTimeView;
		if (updateTimeView != null) {
			updateTimeView.setText(card.getFormattedString(R.string.currency_update_time_format,
					new Object[]{TimeUtils.formatTime(card.converter.getUpdateTime(), "yyyy-MM-dd")}));
		}
	}

	public static int indexOfCard(CurrencyConvertCard card, UnitView v) {
		return card.indexOfUnit(v);
	}

	public static CurrencyUnitsData getConverter(CurrencyConvertCard card) {
		return card.converter;
	}

	public static CurrencyUnitsData setConverter(CurrencyConvertCard card, CurrencyUnitsData converter) {
		card.converter = converter;
		return converter;
	}

	public static RateCallback setRateCallback(CurrencyConvertCard card, RateCallback callback) {
		card.rateCallback = callback;
		return callback;
	}

	public static UnitHolder[] getUnitHolders(CurrencyConvertCard card) {
		return card.unitHolders;
	}

	public static void showUpdating(CurrencyConvertCard card) {
		card.showSupportText();
	}

	/**
	 * The rate fetch is deferred by a delay of 1000 through the scheduler. It uses the converter
	 * and rateCallback fields as they stand when it fires.
	 */
	@Override
	public void initViews() {
		// 绑定汇率加载任务,并延迟拉取汇率
		TaskScheduler.bindLifecycleDefault(this, false, new CurrencyConvertLoadTask(this));
		TaskScheduler.bindLifecycleDelayed(this, true, () -> {
			converter.fetchRates(rateCallback);
		}, 1000);
	}

	@Override
	public void onStop() {
		dismissDialog();
		clearFocus();
	}

	/**
	 * Requires converter to be set, since each holder's code and value are loaded from it by
	 * position. After the listeners are wired, the input option of the first unit is highlighted.
	 */
	public void initUnitViews() {
		ImageView titleIcon = findViewById(R.id.main_card_title_icon);
		titleIcon.setImageResource(R.drawable.ic_currency_title);
		titleView = findViewById(R.id.main_card_title_tv);
		updateTimeView = findViewById(R.id.txv_update_time);

		unitHolders = new UnitHolder[2];
		for (int i = 0; i < unitHolders.length; i++) {
			unitHolders[i] = new UnitHolder();
			unitHolders[i].code = converter.loadUnit(i);
			unitHolders[i].value = converter.loadValue(i, null);
		}
		unitHolders[0].unitView = findViewById(R.id.unv_1);
		unitHolders[1].unitView = findViewById(R.id.unv_2);
		for (UnitHolder h : unitHolders) {
			h.refresh();
			h.unitView.setOnItemClickListener(unitClickListener);
			h.unitView.setOnTextChangedListener(textChangedListener);
		}
		setActiveUnit(0, 2);
	}

	/**
	 * The trip id becomes the converter's key suffix, so stored units and values are kept per
	 * trip. The update date is shown only when NetworkUtils.isMapSdkReady returns true; otherwise
	 * the connect prompt is shown.
	 */
	@Override
	public void bindData(CurrencyConvert data) {
		setTextPair(titleView, data.getTitle(), getStringRes(R.string.currency));

		converter.setKeySuffix(data.getTripId());

		if (NetworkUtils.isMapSdkReady()) {
			updateTimeView.setText(getFormattedString(R.string.currency_update_time_format,
					new Object[]{TimeUtils.formatTime(converter.updateTime, "yyyy-MM-dd")}));
		} else {
			updateTimeView.setText(getStringRes(R.string.currency_update_connect_to_get_data));
		}
	}

	/**
	 * Linear search over the holders; a view that is not found yields 0 rather than -1, so callers
	 * always get a usable index.
	 */
	public final int indexOfUnit(UnitView v) {
		int i = 0;
		while (i < unitHolders.length) {
			// 0, 1
			if (unitHolders[i].unitView == v) {
				break;
			}
			i++;
		}
		if (i >= unitHolders.length) {
			i = 0;
		}
		return i;
	}

	/**
	 * Clears option 1, the select button, and option 2, the input, on every unit before
	 * highlighting one, so at most one option is lit.
	 */
	public void setActiveUnit(int index, int option) {
		for (UnitHolder h : unitHolders) {
			h.unitView.highlightText(1, false);
			h.unitView.highlightText(2, false);
		}
		UnitView v = unitHolders[index].unitView;
		v.highlightText(option, true);
	}

	/** 点击汇率选择列表 */
	public UnitView.OnItemClickListener unitClickListener = (v, action) -> {
		// Action 1 opens the unit picker for the tapped unit, and action 2 moves input focus to
		// it; secondary count 4 is logged for any action. In the picker callback, the input
		// highlight returns to the focused unit, and a non-null code that differs replaces the
		// holder's code. Rates are resynced for any non-null code.
		int index = indexOfUnit(v);
		if (action == 1) {
			// 点击“选择”按钮
			NotificationHelper.trackSimpleEvent("currency",
					index==0? "select1_click" : "select2_click");

			setActiveUnit(index, 1);

			dismissDialog();
			dialog = new UnitPickerDialog(activity, converter, code -> {
				setActiveUnit(focusIndex, 2);

				if (code != null) {
					UnitHolder h = unitHolders[index];
					if (!code.equals(h.code)) {
						h.code = code;
						h.refresh();
					}
					syncRates();
				}
			});
			dialog.setTitle(getResources().getString(R.string.currency_type_pick));
			CommonUtils.showDialog(activity, dialog);
		} else if (action == 2) {
			// 点击“输入”按钮
			NotificationHelper.trackSimpleEvent("currency",
					index == 0 ? "input1_click" : "input2_click");
			setFocusIndex(index);
		}
		StatCounter.countSecondary(4);
	};

	/**
	 * Called before a new picker opens and on stop, so the card holds at most one picker.
	 */
	public final void dismissDialog() {
		CommonUtils.cancelDialog(activity, dialog);
		dialog = null;
	}

	/** 编辑汇率数字后的更新 */
	public UnitView.OnTextChangedListener textChangedListener = new CurrencyUnitListener(this);

	/** 选择汇率更新后的更新 */
	public void syncRates() {
		// The focused holder is the source. Each other holder with a code gets the focused value
		// converted from the first &-segment of one code to the first segment of the other. The
		// focused holder's code must be non-null, because splitCodes is called on it.
		UnitHolder h1 = unitHolders[focusIndex];
		for (int i = 0; i < unitHolders.length; i++) {
			if (i != focusIndex) {
				UnitHolder h2 = unitHolders[i];
				if (h2.code != null) {
					String[] codes1 = h1.splitCodes();
					String[] codes2 = h2.splitCodes();
					h2.value = converter.convert(codes1[0], h1.value, codes2[0], true);
					h2.refresh();
				}
			}
		}
	}

	/**
	 * Keeps at most four digits after the decimal point unless the text contains e. For 12.345678,
	 * i is 2 and 6 < 8, so the text becomes 12.3456. For 1.2345 it stays unchanged, because 5 < 5
	 * fails.
	 */
	public void setFocusedValue(String v) {
		int i = v.lastIndexOf('.');
		if (i != -1 && i + 4 < v.length() -1 && !v.contains(String.valueOf('e'))) {
			v = v.substring(0, i + 4 + 1);
		}
		UnitHolder h = unitHolders[focusIndex];
		h.value = v;
		h.refresh();

		syncRates();
	}

	/**
	 * A call with the current index does nothing; a change resets the newly focused value to 1 and
	 * resyncs.
	 */
	public void setFocusIndex(int index) {
		if (focusIndex != index) {
			focusIndex = index;
			setActiveUnit(index, 2);
			setFocusedValue(UNIT_ONE);
		}
	}

	/**
	 * The first unit's value is always saved as 1, and each other value as the amount one unit of
	 * the first currency converts to. A holder with no code passes null as the target code.
	 */
	public void saveRates() {
		for (int i = 0; i < unitHolders.length; i++) {
			UnitHolder h = unitHolders[i];
			converter.saveUnit(i, h.code);
			converter.saveValue(i, i == 0 ? UNIT_ONE : converter.convert(unitHolders[0].splitCodes()[0], UNIT_ONE, h.code == null ? null : h.splitCodes()[0], true));
		}
	}

	/**
	 * Joins the support text in the black_50 color with the updating text in normal_red_tip, and
	 * shows the result only if the update-time view exists.
	 */
	public final void showSupportText() {
		SpannableString spannableString =
				new SpannableString(getStringRes(R.string.currency_update_support));
		spannableString.setSpan(
				new ForegroundColorSpan(
						ContextCompat.getColor(activity, R.color.black_50)),
				0,
				spannableString.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		SpannableString updatingString =
				new SpannableString(getStringRes(R.string.currency_update_updating));
		updatingString.setSpan(
				new ForegroundColorSpan(
						ContextCompat.getColor(activity, R.color.normal_red_tip)),
				0,
				updatingString.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		stringBuilder.append(spannableString);
		stringBuilder.append(updatingString);
		if (updateTimeView != null) {
			updateTimeView.setText(stringBuilder);
		}
	}

	@Override
	public void onPause() {
		saveRates();
	}

	/**
	 * Holds the card through a WeakReference so that a pending rate load does not keep a discarded
	 * card reachable; both callbacks return early once the card has been collected.
	 */
	public static class RateCallback implements CurrencyUnitsData.UnitsLoadListener {
		public WeakReference<CurrencyConvertCard> cardRef;

		public RateCallback(CurrencyConvertCard c) {
			cardRef = new WeakReference<>(c);
		}

		@Override
		public void onRatesUpdated() {
			if (cardRef == null || cardRef.get() == null) return;
			CurrencyConvertCard.refreshUpdateTime(cardRef.get());
		}

		@Override
		public void onRatesFailed() {
			if (cardRef == null || cardRef.get() == null) return;
			CurrencyConvertCard.showUpdating(cardRef.get());
		}
	}

	public class UnitHolder {
		public UnitView unitView;
		public String code;    // 货币代码,可带以"&"分隔的附加信息
		public String value;   // base unit value
		
		public void refresh() {
			// A null or empty code hides the unit view. Otherwise only the part before the first &
			// is shown as the unit code and used to look up the unit's name.
			if (!TextUtils.isEmpty(code)) {
				unitView.setVisibility(View.VISIBLE);

				String[] codes = splitCodes();
				CurrencyUnitsData data = CurrencyConvertCard.getConverter(CurrencyConvertCard.this);
				String unitCode = codes[0];
				data.normalize(unitCode);
				unitView.setUnitText(unitCode,
						CurrencyConvertCard.getConverter(CurrencyConvertCard.this).getUnitName(codes[0]));
				unitView.setValue(value);
			} else {
				unitView.setVisibility(View.GONE);
			}
		}

		public String[] splitCodes() {
			return code.split("&");
		}
	}
}
