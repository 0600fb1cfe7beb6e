/*
 * Flow layout that places children left to right and wraps to a new line when the next child would
 * cross the right padding. onMeasure measures each child with its margins, counts lines up to
 * maxLines and reports the size it needs. onLayout then places children using those measured
 * sizes. When verticalCenter is set, onLayout first records each line's tallest child in
 * lineHeights, then centres shorter children within that height on a second pass. Both onLayout
 * passes use the same wrapping test, so the line indices in lineHeights match the lines being
 * placed.
 */
package com.miui.smarttravel.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.miui.smarttravel.R;

import java.util.ArrayList;

public class AutoNewLineLayout extends ViewGroup {
    public int horizontalSpacing;
    public int verticalSpacing;
    public int maxLines;
    public boolean verticalCenter;
    /**
     * Holds the tallest child height, margins included, for each line, and is rebuilt on every
     * onLayout. Lines are recorded only when verticalCenter is set; otherwise it holds a single 0.
     */
    public ArrayList<Integer> lineHeights = new ArrayList<>();

    public AutoNewLineLayout(Context context) {
        this(context, null);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoNewLineLayout);
        // Styleable indices: 2 is maxLines (default 3), 0 is verticalCenter, and 1 and 3 are the
        // horizontal and vertical spacing in pixels.
        maxLines = ta.getInt(2, 3);
        verticalCenter = ta.getBoolean(0, false);
        horizontalSpacing = ta.getDimensionPixelSize(1, 0);
        verticalSpacing = ta.getDimensionPixelSize(3, 0);
        ta.recycle();
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Margin params are required because onMeasure and onLayout cast every child's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int curL = getPaddingLeft();
        int curT = getPaddingTop();
        int childCount = getChildCount();
        lineHeights.clear();
        int lineMaxHeight = 0;
        if (verticalCenter) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    MarginLayoutParams childParam = (MarginLayoutParams) child.getLayoutParams();
                    int childWidth = child.getMeasuredWidth() + childParam.leftMargin + childParam.rightMargin;
                    int childHeight = child.getMeasuredHeight() + childParam.topMargin + childParam.bottomMargin;
                    // Wrap test: a child at the line start adds no spacing. Example: width 300,
                    // paddings 10, curL 200, spacing 8, childWidth 90 gives 200+8+90+10 = 308 >
                    // 300, so the child wraps. A child too wide even for an empty line also
                    // triggers the wrap and records the current height first.
                    if (curL + (curL == getPaddingLeft() ? 0 : horizontalSpacing) + childWidth + getPaddingRight() > width) {
                        lineHeights.add(lineMaxHeight);
                        curL = getPaddingLeft();
                        lineMaxHeight = childHeight;
                    } else {
                        lineMaxHeight = Math.max(lineMaxHeight, childHeight);
                    }
                    curL += (curL == getPaddingLeft() ? 0 : horizontalSpacing) + childWidth;
                }
            }
        }
        // Closes the last or only line, so index 0 exists for the read below even when there are
        // no children.
        lineHeights.add(lineMaxHeight);

        curL = getPaddingLeft();
        curT = getPaddingTop();
        // lineIndex points at the next line's entry. Past the end, as when verticalCenter is off,
        // lineMaxHeight becomes 0, and shiftY then stays non-positive.
        int lineIndex = 1;
        lineMaxHeight = lineHeights.get(0);
        int nextLineShiftHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams childParam = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + childParam.leftMargin + childParam.rightMargin;
                int childHeight = child.getMeasuredHeight() + childParam.topMargin + childParam.bottomMargin;
                if (curL + (curL == getPaddingLeft() ? 0 : horizontalSpacing) + childWidth + getPaddingRight() > width) {
                    curL = getPaddingLeft();
                    // Moves down by the tallest child of the finished line plus the vertical
                    // spacing.
                    curT = curT + nextLineShiftHeight + verticalSpacing;
                    if (lineIndex < lineHeights.size()) {
                        lineMaxHeight = lineHeights.get(lineIndex);
                        lineIndex++;
                    } else {
                        lineMaxHeight = 0;
                    }
                    nextLineShiftHeight = childHeight;
                } else {
                    nextLineShiftHeight = Math.max(nextLineShiftHeight, childHeight);
                }
                curL += curL == getPaddingLeft() ? 0 : horizontalSpacing;
                int l1 = curL + childParam.leftMargin;
                int t1 = curT + childParam.topMargin;
                int r1 = l1 + child.getMeasuredWidth();
                int b1 = t1 + child.getMeasuredHeight();
                int shiftY = 0;
                if (verticalCenter) {
                    // This is the free space between the line height and this child; half of it
                    // goes above the child. Example: line height 40 and a child 24 tall with no
                    // margins give shiftY 16, so the child moves down 8.
                    shiftY = lineMaxHeight - (childParam.topMargin + child.getMeasuredHeight() + childParam.bottomMargin);
                }
                // Zero or negative space leaves the child top-aligned.
                if (shiftY > 0) {
                    t1 = curT + shiftY / 2 + childParam.topMargin;
                    b1 = t1 + child.getMeasuredHeight();
                }
                child.layout(l1, t1, r1, b1);
                curL += childWidth;
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set here is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The available line width excludes padding, so lineR is compared against it without
        // padding.
        int widthMax = sizeWidth - getPaddingLeft() - getPaddingRight();
        int curWidth = 0;
        int height = 0;
        int childCount = getChildCount();
        int curLineCount = 1;
        int lineMaxW = 0;
        int lineMaxH = 0;


        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                //消失的View，在最后一行或其他行都无所谓，因为不会占用宽高，只需要保证在最后一个View高度能算进去即可
                if (i == childCount - 1) {
                    height += lineMaxH;
                    lineMaxW = Math.max(lineMaxW, curWidth);
                }
            } else {
                //对于正常显示的View，先执行测量，根据childParam的margin计算宽高，加到当前宽度高度上面。
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams childParam = (MarginLayoutParams) child.getLayoutParams();
                int chileW = child.getMeasuredWidth() + childParam.leftMargin + childParam.rightMargin;
                int chileH = child.getMeasuredHeight() + childParam.topMargin + childParam.bottomMargin;
                // Spacing is added only when the line already holds a child, that is, when
                // curWidth > 0.
                int lineR = curWidth + (curWidth > 0 ? horizontalSpacing : 0) + chileW;
                if (lineR > widthMax) {
                    //走到这里发现加入这个宽度后已经超出了行宽，因此判断如果当前行已经显示的为最后一行，就直接不要显示了。
                    lineMaxW = Math.max(lineMaxW, curWidth);
                    // Closing a line adds its height plus spacing. If the new line would exceed
                    // maxLines, the spacing is taken back and the remaining children are not
                    // counted. Example: with maxLines 3, reaching a fourth line leaves height =
                    // h1+s+h2+s+h3.
                    height = height + verticalSpacing + lineMaxH;
                    curLineCount++;
                    if (curLineCount > maxLines) {
                        height = height - verticalSpacing;
                        break;
                    }
                    curWidth = chileW;
                    lineMaxH = chileH;
                } else {
                    curWidth = lineR;
                    lineMaxH = Math.max(lineMaxH, chileH);
                }

                // The open line's height is added only at the last child. After the break above,
                // this step is skipped because the total for the earlier lines is already
                // complete.
                if (i == childCount - 1) {
                    lineMaxW = Math.max(curWidth, lineMaxW);
                    height += lineMaxH;
                }
            }
        }

        // For AT_MOST or UNSPECIFIED, each side comes from the content plus padding, so with no
        // children only the padding is reported.
        if (modeWidth != MeasureSpec.EXACTLY) {
            sizeWidth = lineMaxW + getPaddingLeft() + getPaddingRight();
        }
        if (modeHeight != MeasureSpec.EXACTLY) {
            sizeHeight = height + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
    }
}
