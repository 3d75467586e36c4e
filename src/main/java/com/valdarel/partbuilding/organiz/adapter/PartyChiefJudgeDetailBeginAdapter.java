/*
 * Shows a list of questions, each as a row with its title and a grid of its answer options in
 * which the chosen option is marked. setViewHolder builds a CardHolder for every row. That
 * holder's bindData strips paragraph tags from the title, puts a colored asterisk in front and
 * hands the options to a fresh grid adapter. HeaderCardHolder is a separate header card that shows
 * a name, a department and a radar chart of two sets of random scores. The chart is collapsed on
 * every bind and toggled by tapping the evaluate row, with isChartShow holding the expanded state.
 */
package com.valdarel.partbuilding.organiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.list.adapter.BaseRecyclerAdapter;
import com.valdarel.partbuilding.sdk.base.list.adapter.CommonHolder;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.ChiefJudgeProblemsInfo;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.RadarMarkerView;

import java.util.ArrayList;

/**
 * Both holders take ChiefJudgeProblemsInfo items, but setViewHolder only ever creates CardHolder.
 */
public class PartyChiefJudgeDetailBeginAdapter extends BaseRecyclerAdapter<ChiefJudgeProblemsInfo> {


    /**
     * A non-static inner class, so each row keeps a reference to the enclosing adapter instance.
     */
    class CardHolder extends CommonHolder<ChiefJudgeProblemsInfo>{

        @BindView(R.id.party_chief_judge_begin_item_tittle_text)
        TextView partyChiefJudgeBeginItemTittleText;
        @BindView(R.id.party_chief_judge_begin_item_gridView)
        GridView partyChiefJudgeBeginItemGridView;
        @BindView(R.id.party_chief_judge_begin_item_layout)
        LinearLayout partyChiefJudgeBeginItemLayout;

        /**
         * Rebuilt on every bind that has options, and set to null when the question has none.
         */
        PartChiefJuegeDetailBeginGridAdapter adapter;

        public CardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.party_chief_judge_begin_item);
        }

        @Override
        public void bindData(final ChiefJudgeProblemsInfo info) {
            // An empty or missing title sets blank text, so a recycled row does not keep the
            // previous question's title.
            if (StringUtils.areNotEmpty(info.mTitle)){
                String problemTitle;
                // Only the literal <p> and </p> tags are removed, and any other markup stays as
                // text. For example, "<p>Q1</p>" becomes "*Q1".
                problemTitle = "*"+info.mTitle.replace("<p>","").replace("</p>","");
                final SpannableString spannableString = new SpannableString(problemTitle);
                final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color));
                // The span from 0 to 1 covers only the leading asterisk and colors it with
                // main_color. The rest of the title keeps the view's own text color.
                spannableString.setSpan(foregroundColorSpan, 0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                partyChiefJudgeBeginItemTittleText.setText(spannableString);
            } else {
                partyChiefJudgeBeginItemTittleText.setText("");
            }

            // Every bind loads this question's options, with its chosen option marked, so a
            // recycled row shows and marks the question it now holds. A null or empty option
            // list clears the grid.
            if (info.mOptions != null && info.mOptions.size()>0) {
                adapter = new PartChiefJuegeDetailBeginGridAdapter();
                for (int i = 0; i < info.mOptions.size(); i++) {
                    // There is no break, so if several options are flagged the last one wins:
                    // flags false, true, true give 2. If none is flagged, mSelectedItem keeps the
                    // new adapter's starting value.
                    if (info.mOptions.get(i).mIsSelect) adapter.mSelectedItem = i;
                }
                partyChiefJudgeBeginItemGridView.setAdapter(adapter);
                adapter.addData(info.mOptions);
            } else {
                adapter = null;
                partyChiefJudgeBeginItemGridView.setAdapter(null);
            }
        }
    }



    /**
     * A static nested class, so it keeps no reference to an adapter instance. The info it shows is
     * passed to its constructor.
     */
    public static class HeaderCardHolder extends CommonHolder<ChiefJudgeProblemsInfo>{

        @BindView(R.id.party_chief_judge_begin_header_name_text)
        TextView partyChiefJudgeBeginHeaderNameText;
        @BindView(R.id.party_chief_judge_begin_header_deprt_text)
        TextView partyChiefJudgeBeginHeaderDeprtText;
        @BindView(R.id.party_chief_judge_begin_evaluate_text)
        TextView partyChiefJudgeBeginEvaluateText;
        @BindView(R.id.party_chief_judge_begin_image_arrow)
        ImageView partyChiefJudgeBeginImageArrow;
        @BindView(R.id.party_chief_judge_begin_evaluate_layout)
        RelativeLayout partyChiefJudgeBeginEvaluateLayout;
        @BindView(R.id.party_chief_judge_begin_chart)
        RadarChart partyChiefJudgeBeginChart;
        @BindView(R.id.party_chief_judge_begin_chart_layout)
        LinearLayout partyChiefJudgeBeginChartLayout;
        @BindView(R.id.party_chief_judge_begin_header_layout)
        LinearLayout partyChiefJudgeBeginHeaderLayout;


        /**
         * Eleven axis labels. Their count sets how many spokes the radar has, because setData
         * makes one entry per label in each set.
         */
        private String[] mActivities = new String[] { "理想信念", "工作业绩", "工作能力", "工作态度", "个人品行",
                "职业道德", "作风形象", "执行公司规章制度", "遵守国家法律法规", "三观", "四个意识" };

        public HeaderCardHolder(Context context, ViewGroup parent, ChiefJudgeProblemsInfo chiefJudgeProblemsInfo) {
            // Field initializers such as mActivities and clickListener run after super returns, so
            // the steps below see them set. The bound views are used right away, so they must
            // exist once super has returned.
            super(context, parent, R.layout.party_chief_judge_begin_header_item);
            initChart(context);//初始化图表
            partyChiefJudgeBeginEvaluateLayout.setOnClickListener(clickListener);
            // Binding last collapses the chart, which overrides the true starting value of
            // isChartShow. info must be non-null because bindData reads its fields directly.
            bindData(chiefJudgeProblemsInfo);
        }

        @Override
        public void bindData(ChiefJudgeProblemsInfo info) {
            // Name and department are set only when present. A header bound again with empty
            // values keeps its earlier text.
            if (StringUtils.areNotEmpty(info.mObjectName)){
                String nameStr = getContext().getResources().getString(R.string.partbuidling_organiz_evaluate_obj_str,info.mObjectName);
                final SpannableString spannableString = new SpannableString(nameStr);
                final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorPrimaryDark));
                // Coloring starts at index 5 and runs to the end, so the formatted string must be
                // at least five characters long or setSpan throws. With a five-character prefix
                // and a three-character name, the span runs from 5 to 8.
                spannableString.setSpan(foregroundColorSpan, 5,nameStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                partyChiefJudgeBeginHeaderNameText.setText(spannableString);
            }
            if (StringUtils.areNotEmpty(info.mDepartName)){
                String department = getContext().getResources().getString(R.string.partbuidling_organiz_evaluate_department_str,info.mDepartName);
                partyChiefJudgeBeginHeaderDeprtText.setText(department);
            }

            // Every bind collapses the chart and shows the collapsed arrow, which keeps
            // isChartShow in step with what is on screen.
            isChartShow = false;
            partyChiefJudgeBeginChartLayout.setVisibility(View.GONE);
            partyChiefJudgeBeginImageArrow.setImageResource(R.drawable.arrow);
        }

        /**
         * True only until the constructor's bindData call sets it to false. After that, it tracks
         * whether the chart layout is visible.
         */
        boolean isChartShow = true;

        /**
         * 雷达图点击事件
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Each tap flips isChartShow and sets the visibility and arrow to match, so two taps
              // bring the card back to the collapsed state.
              if (isChartShow) {
                  isChartShow = false;
                  partyChiefJudgeBeginChartLayout.setVisibility(View.GONE);
                  partyChiefJudgeBeginImageArrow.setImageResource(R.drawable.arrow);
              }else {
                  isChartShow = true;
                  partyChiefJudgeBeginChartLayout.setVisibility(View.VISIBLE);
                  partyChiefJudgeBeginImageArrow.setImageResource(R.drawable.shop_chart_arrow_down);
              }
            }
        };

        private void initChart(Context context) {
            // Outer and inner web lines share a width of 1 and a light gray color. A web alpha of
            // 100 out of 255 makes them faint.
            partyChiefJudgeBeginChart.setBackgroundColor(context.getResources().getColor(R.color.white));
            partyChiefJudgeBeginChart.getDescription().setEnabled(false);
            partyChiefJudgeBeginChart.setWebLineWidth(1f);
            partyChiefJudgeBeginChart.setWebColor(Color.LTGRAY);
            partyChiefJudgeBeginChart.setWebLineWidthInner(1f);
            partyChiefJudgeBeginChart.setWebColorInner(Color.LTGRAY);
            partyChiefJudgeBeginChart.setWebAlpha(100);

            // create a custom MarkerView (extend MarkerView) and specify the layout
            // to use for it
            MarkerView mv = new RadarMarkerView(context, R.layout.radar_markerview);
            mv.setChartView(partyChiefJudgeBeginChart); // For bounds control
            partyChiefJudgeBeginChart.setMarker(mv); // Set the marker to the chart
            // The entries are set before animateXY, which then animates both axes over 1400 ms on
            // the same ease-in-out curve.
            setData();
            partyChiefJudgeBeginChart.animateXY(
                    1400, 1400,
                    Easing.EasingOption.EaseInOutQuad,
                    Easing.EasingOption.EaseInOutQuad);

            XAxis xAxis = partyChiefJudgeBeginChart.getXAxis();
            xAxis.setTextSize(9f);
            // Zero offsets keep the spoke labels close to the web.
            xAxis.setYOffset(0f);
            xAxis.setXOffset(0f);
            xAxis.setValueFormatter(new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The label index wraps with modulo. There is one entry per label, so each
                    // entry gets its own label.
                    return mActivities[(int) value % mActivities.length];
                }
            });
            xAxis.setTextColor(context.getResources().getColor(R.color.shop_mine_fontcolor));

            YAxis yAxis = partyChiefJudgeBeginChart.getYAxis();
            // Five labels, not forced. With the range fixed from 0 to 80 below and the labels
            // hidden, this axis only sets the scale that the entries are drawn against.
            yAxis.setLabelCount(5, false);
            yAxis.setTextSize(9f);
            yAxis.setAxisMinimum(0f);
            yAxis.setAxisMaximum(80f);
            yAxis.setDrawLabels(false);

            Legend l = partyChiefJudgeBeginChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            // The legend sits above the chart, centered and outside the plot area, and lists the
            // two data sets side by side.
            l.setDrawInside(false);
            l.setXEntrySpace(7f);
            l.setYEntrySpace(5f);
            l.setTextColor(context.getResources().getColor(R.color.shop_mine_fontcolor));
        }

        /**
         * 用随机数据填充雷达图
         */
        public void setData() {

            // Builds two sets with one entry per category label each.
            float mult = 80;
            float min = 20;
            int cnt = mActivities.length;

            ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
            ArrayList<RadarEntry> entries2 = new ArrayList<RadarEntry>();

            // NOTE: The order of the entries when being added to the entries array determines their position around the center of
            // the chart.
            for (int i = 0; i < cnt; i++) {
                // Each value is Math.random() times 80 plus 20, so it falls in the range from 20
                // up to but not including 100. A draw of 0.5 gives 60.
                float val1 = (float) (Math.random() * mult) + min;
                entries1.add(new RadarEntry(val1));

                float val2 = (float) (Math.random() * mult) + min;
                entries2.add(new RadarEntry(val2));
            }

            // The two sets differ only in color and label. Both are filled at alpha 180 of 255,
            // use line width 2, and show the highlight circle without highlight lines.
            RadarDataSet set1 = new RadarDataSet(entries1, "本月");
            set1.setColor(Color.rgb(103, 110, 129));
            set1.setFillColor(Color.rgb(103, 110, 129));
            set1.setDrawFilled(true);
            set1.setFillAlpha(180);
            set1.setLineWidth(2f);
            set1.setDrawHighlightCircleEnabled(true);
            set1.setDrawHighlightIndicators(false);

            RadarDataSet set2 = new RadarDataSet(entries2, "上月");
            set2.setColor(Color.rgb(121, 162, 175));
            set2.setFillColor(Color.rgb(121, 162, 175));
            set2.setDrawFilled(true);
            set2.setFillAlpha(180);
            set2.setLineWidth(2f);
            set2.setDrawHighlightCircleEnabled(true);
            set2.setDrawHighlightIndicators(false);

            ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
            sets.add(set1);
            sets.add(set2);

            RadarData data = new RadarData(sets);
            data.setValueTextSize(8f);
            // Values are not drawn, so the text size and color set next to this line take effect
            // only if value drawing is turned back on.
            data.setDrawValues(false);
            data.setValueTextColor(getContext().getResources().getColor(R.color.shop_mine_fontcolor));

            partyChiefJudgeBeginChart.setData(data);
            // invalidate asks the chart to redraw so that the new data is shown.
            partyChiefJudgeBeginChart.invalidate();
        }
    }

    @Override
    public CommonHolder<ChiefJudgeProblemsInfo> setViewHolder(ViewGroup parent) {
        // Every row is a CardHolder, inflated with the parent's context.
        return new CardHolder(parent.getContext(),parent);
    }

    OnItemViewClickListener onItemViewClickListener = null;

    /**
     * Replaces any previous listener, and passing null clears it.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener){
        this.onItemViewClickListener = itemClickListener;
    }



}
