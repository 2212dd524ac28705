/*
 * List adapter that shows bank entries as rows of the wallet_scancode_bankinfo_item layout, each
 * row with a description and a selection icon. It keeps its own list, filled from the constructor
 * or from setItems, and refreshes the view on each replacement. One row is marked through the
 * 1-based selectedPosition, and each entry's status enables or greys out its text.
 */
package com.baidu.scancode.response;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wallet.core.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The caller's elements are copied in, so later changes to the caller's list reach the adapter
	 * only through setItems.
	 */
	private List items = new ArrayList();
	/**
	 * Under the 1-based rule in getView, this starting 0 means no row shows as selected.
	 */
	private int selectedPosition = 0;

	public BankListAdapter(Context context, List dataList) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (null != dataList) {
			items.addAll(dataList);
		}
	}

	/**
	 * Out-of-range indexes return null instead of throwing, and both getItem and getView depend on
	 * this.
	 */
	public BankInfo getBankItem(int index) {
		if (index >= 0 && index < items.size()) {
			return (BankInfo) items.get(index);
		}
		return null;
	}

	/**
	 * A null list is ignored, which keeps the current items and skips the refresh.
	 */
	public void setItems(List dataList) {
		if (null != dataList) {
			items.clear();
			items.addAll(dataList);
			this.notifyDataSetChanged();
		}
	}

	public void setSelectedPosition(int position) {
		// Only positive values are accepted, so 0 cannot be set again; for example,
		// setSelectedPosition(2) marks the row at index 1.
		if (position > 0) {
			this.selectedPosition = position;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBankItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A recycled row already carries its ViewHolder in its tag, so the view lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(
					ResUtils.layout(context, "wallet_scancode_bankinfo_item"),
					null);

			holder = new ViewHolder();

			holder.infoText = (TextView) convertView.findViewById(ResUtils.id(
					context, "bd_wallet_bank_info"));
			holder.selectedIcon = (ImageView) convertView.findViewById(ResUtils
					.id(context, "bd_Wallet_bank_sel_imge"));

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BankInfo item = getBankItem(position);
		if (item != null) {
			// Only status "1", in any letter case, shows as enabled in the normal gray; any other
			// value, including null, is disabled and shown lighter.
			if ("1".equalsIgnoreCase(item.status)) {
				holder.infoText.setEnabled(true);
				holder.infoText.setText(item.description);
				holder.infoText.setTextColor(ResUtils.getColor(context,
						"bd_wallet_text_gray_color"));
			} else {
				holder.infoText.setEnabled(false);
				holder.infoText.setText(item.description);
				holder.infoText.setTextColor(ResUtils.getColor(context,
						"bd_wallet_pwdpay_light_gray"));
			}

			// selectedPosition is 1-based
			if (position + 1 == selectedPosition) {
				holder.selectedIcon.setImageDrawable(ResUtils.getDrawable(
						context, "wallet_scancode_sel_icon"));
			} else {
				holder.selectedIcon
						.setImageDrawable(ResUtils
								.getDrawable(context,
										"wallet_scancode_un_sel"));
			}
		}

		return convertView;
	}

	private class ViewHolder {

		TextView infoText;

		ImageView selectedIcon;
	}
}
