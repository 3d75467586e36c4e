/*
 * Drives a single-choice grid of radio buttons over a list of ChiefJudgeProblemsInfo options.
 * mSelectedItem holds the chosen position, with -1 meaning none. getView checks the button at that
 * position and writes mIsSelect on every option it renders. A click on a cell or its button sets
 * mSelectedItem and calls notifyDataSetChanged, so the visible cells redraw and the old choice is
 * unchecked. addData only swaps the list reference, so the caller must refresh the grid itself
 * afterwards.
 */
package com.valdarel.partbuilding.organiz.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeProblemsInfo;

import java.util.List;

public class PartChiefJuegeDetailBeginGridAdapter extends BaseAdapter {

	private List<ChiefJudgeProblemsInfo.OptionInfo> mOptionInfods = null;

	/**
	 * Public so callers can read the choice or reset it; it is not cleared when addData replaces
	 * the list.
	 */
	public int mSelectedItem = -1;

	public int getCount() {
		return mOptionInfods == null ? 0 : mOptionInfods.size();
	}

	public ChiefJudgeProblemsInfo.OptionInfo getItem(int position) {
		return mOptionInfods.get(position);
	}

	public void addData(List<ChiefJudgeProblemsInfo.OptionInfo> datas) {
		mOptionInfods = datas;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = View.inflate(viewGroup.getContext(), R.layout.part_chief_judge_detail_grid_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Checked state comes only from mSelectedItem, so a recycled view never keeps a previous
		// row's check.
		viewHolder.radioButton.setChecked((position == mSelectedItem));
		final ChiefJudgeProblemsInfo.OptionInfo optionInfo = mOptionInfods.get(position);
		optionInfo.mIsSelect  = position == mSelectedItem ? true : false;
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Example: with position 1 selected, clicking position 3 sets mSelectedItem to 3.
				// The redraw unchecks row 1, sets its mIsSelect to false and checks row 3.
				mSelectedItem = position;
				optionInfo.mIsSelect  = true;
				notifyDataSetChanged();
			}
		};
		viewHolder.radioButton.setText(optionInfo.mContenttxt);
		view.setOnClickListener(onClickListener);
		viewHolder.radioButton.setOnClickListener(onClickListener);
		return view;
	}

	class ViewHolder {
		RadioButton radioButton;

		ViewHolder(View view) {
			radioButton = (RadioButton) view.findViewById(R.id.part_chief_judge_detail_grid_item_radio);
		}
	}
}
