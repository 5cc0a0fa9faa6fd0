/*
 * A horizontally scrolling row of tappable items held in one inner LinearLayout. Each item is a
 * vertical pair: a top label and an optional smaller bottom label. addItem appends items, and both
 * a tap and selectItem lead to updateSelection. After layout, updateSelection restyles every item,
 * records the chosen one in currentIndex, scrolls it to the center and, when asked, calls the
 * OnItemClickListener. Text sizes and colors come from the HorizontalPickerView styleable, with dp
 * defaults.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;

public class HorizontalPickerView extends HorizontalScrollView {
    private LinearLayout container;
    private OnItemClickListener itemClickListener;

    private View.OnClickListener childClickListener;
    /**
     * 10 dp converted through StringUtils.dip2px. It pads the container's sides and every side of
     * each item.
     */
    private int padding;

    private int smallTextSize, mediumTextSize, selectedTextSize;
    private int normalColor, highlightColor;

    /**
     * -1 means nothing is selected. Each restyle pass resets it to -1 and sets it only when it
     * finds the target view among the children.
     */
    private int currentIndex = -1;

    public HorizontalPickerView(Context context) {
        super(context);
        initAttributes(null);
    }

    public HorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public HorizontalPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        padding = StringUtils.dip2px(getContext(), 10);

        // attrs is null from the one-argument constructor, and the getters below then fall back to
        // the defaults given.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                com.sylefen.saas_reconfiguration.R.styleable.HorizontalPickerView);
        // Values are read by raw index, 4 down to 0, so these numbers must follow the order of the
        // styleable's attributes. getDimensionPixelOffset truncates the size to whole pixels.
        smallTextSize = a.getDimensionPixelOffset(4, dpToPx(11));
        mediumTextSize = a.getDimensionPixelOffset(3, dpToPx(13));
        selectedTextSize = a.getDimensionPixelOffset(2, dpToPx(14));
        normalColor = a.getColor(1, Color.parseColor("#666666"));
        highlightColor = a.getColor(0, Color.parseColor("#f47f32"));
        a.recycle();

        container = new LinearLayout(getContext());
        container.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                StringUtils.dip2px(getContext(), 40)));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setPadding(padding, 0, padding, 0);

        addView(container);
        setHorizontalScrollBarEnabled(false);
        // Every item shares this one listener. Taps pass true, so a tap always notifies the item
        // listener.
        childClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelection(v, true);
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //---------------------------- PUBLIC -----------------------------

    public final void addItem(String... text) {
        // The same params object is reused for the item itself; the labels share the item's height.
        // text[0] is required: calling with no arguments throws ArrayIndexOutOfBoundsException.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 gives each label an equal share of the item's height, so a lone
        // top label fills it and two labels split it in half.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOnClickListener(childClickListener);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(params);

        TextView topLabel = new TextView(getContext());
        topLabel.setText(text[0]);
        topLabel.setGravity(Gravity.CENTER);
        topLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        topLabel.setTextColor(normalColor);
        layout.addView(topLabel, labelParams);

        // A second argument that is null or empty gives a one-label item, the same as passing only
        // one argument.
        if (text.length > 1 && !TextUtils.isEmpty(text[1])) {
            TextView bottomLabel = new TextView(getContext());
            bottomLabel.setText(text[1]);
            bottomLabel.setGravity(Gravity.CENTER);
            bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            bottomLabel.setTextColor(normalColor);

            layout.addView(bottomLabel, labelParams);
        }
        container.addView(layout, params);
    }

    public final void selectItem(int index, boolean immediately) {
        // An out-of-range index, including any index before items exist, is ignored and the
        // selection stays unchanged.
        if (index >= 0 && index < container.getChildCount()) {
            // currentIndex is set at once so getCurrentCheckIndex reflects the request before the
            // posted restyle runs and recomputes it.
            currentIndex = index;
            updateSelection(container.getChildAt(index), immediately);
        }
    }

    // 获取当前选中的 item 序号
    public int getCurrentCheckIndex() {
        return currentIndex;
    }

    /**
     * Only items restyled after this call use the new color; the current highlight stays until the
     * next selection.
     */
    public void setHighlightColor(int color) {
        highlightColor = color;
    }

    //----------------------------- HELP -------------------------------

    private void updateSelection(final View clickView, final boolean immediately) {
        // A view that reports itself selected is left alone: no restyle, no scroll and no
        // callback.
        if (!clickView.isSelected()) {
            // The work is posted so it runs after pending layout, when getLeft and getWidth hold
            // real positions.
            post(new Runnable() {
                @Override
                public void run() {
                    int scrollOffset = 0;
                    currentIndex = -1;
                    for (int i = 0; i < container.getChildCount(); i++) {
                        // Every child is cast to a LinearLayout whose first child is a TextView,
                        // which holds for items built by addItem.
                        LinearLayout parent = (LinearLayout) container.getChildAt(i);
                        if (container.getChildAt(i) != clickView) {
                            TextView topTextView = (TextView) parent.getChildAt(0);
                            topTextView.setTextColor(normalColor);
                            topTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);

                            if (parent.getChildCount() > 1) {
                                TextView botTextView = (TextView) parent.getChildAt(1);
                                botTextView.setTextColor(normalColor);
                                botTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                            }

                        } else {
                            currentIndex = i;
                            TextView topTextView = (TextView) parent.getChildAt(0);
                            topTextView.setTextColor(highlightColor);
                            topTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);

                            if (parent.getChildCount() > 1) {
                                TextView botTextView = (TextView) parent.getChildAt(1);
                                botTextView.setTextColor(highlightColor);
                                botTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
                            }

                            scrollOffset = parent.getLeft() + parent.getWidth() / 2;
                        }
                    }

                    // Subtracting half the view's width centers the item. An item at left 300 with
                    // width 200 has its center at 400, so a 600 px wide view scrolls to 100;
                    // HorizontalScrollView clamps targets below 0.
                    smoothScrollTo(scrollOffset - getMeasuredWidth() / 2, 0);
                    // selectItem with immediately false changes the look without calling the
                    // listener.
                    if (immediately && itemClickListener != null) {
                        itemClickListener.onItemSelected(currentIndex);
                    }
                }
            });
        }
    }

    private int dpToPx(final float dp) {
        // Adding 0.5 rounds to the nearest pixel: density 2.75 × 11 dp = 30.25, which gives 30 px.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    //--------------------------- CALLBACK -----------------------------

    public interface OnItemClickListener {
        void onItemSelected(int index);
    }
}
