package com.mivorio.dev918542.app1052682;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An {@link ImageView} that automatically scales itself while maintaining it's aspect ratio, either from the drawable's intrinsic size or
 * to be no bigger than it's measured size allotted by the parent layout.
 */
public class AspectRatioImageView extends ImageView {

    private final boolean adjustHeight;
    private final boolean adjustWidth;
    private final int parentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Read the styleable attributes
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // Bit 0 of adjust turns on height adjustment and bit 1 turns on width
        // adjustment, so a value of 3 enables both.
        adjustHeight = (ta.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        adjustWidth = (ta.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
        // A value of -1 means no ancestor limit, and the parent search in onMeasure is skipped.
        parentId = ta.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
        widthRatio = ta.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
        heightRatio = ta.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingW = getPaddingLeft() + getPaddingRight();
        int paddingH = getPaddingTop() + getPaddingBottom();
        // Space left for the image after padding, held as double so ratios and scale stay
        // fractional until the final rounding.
        double availWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingW;
        double availHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingH;

        // The ancestor limit applies only when an id is set and at least one ratio differs from 1.
        if (parentId != -1 && (widthRatio != 1f || heightRatio != 1f)) {
            // The root's parent is not a View, so the walk stops there.
            View parent = getParent() instanceof View ? (View) getParent() : null;
            while (parent != null) {
                if (parent.getId() == parentId) {
                    ViewGroup.LayoutParams lp = parent.getLayoutParams();
                    if (lp != null) {
                        // An explicit layout size wins. MATCH_PARENT and WRAP_CONTENT are
                        // negative, so those fall back to the measured size. Example: parent 400
                        // wide, ratio 0.5, padding 20 gives a limit of 180.
                        double maxWidth = lp.width > 0 ? lp.width : parent.getMeasuredWidth();
                        maxWidth = (maxWidth * widthRatio) - paddingW;

                        double maxHeight = lp.height > 0 ? lp.height : parent.getMeasuredHeight();
                        maxHeight = (maxHeight * heightRatio) - paddingH;

                        // The limit can only shrink the space. A non-positive limit, such as an
                        // unmeasured parent, leaves it unchanged.
                        if (maxWidth > 0 && availWidth > maxWidth) {
                            availWidth = maxWidth;
                        }
                        if (maxHeight > 0 && availHeight > maxHeight) {
                            availHeight = maxHeight;
                        }
                    }
                    // Only the nearest ancestor with a matching id is used.
                    break;
                }
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
        }

        Drawable d = getDrawable();
        if (d != null) {
            if (adjustHeight && adjustWidth) {
                // get bitmap dimensions
                double bw = d.getIntrinsicWidth();
                double bh = d.getIntrinsicHeight();

                // if intrinsic size is undefined do default measure
                if (bw <= 0 || bh <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                // calculate scale
                double s = Math.min(Math.abs(availWidth / bw), Math.abs(availHeight / bh));

                // Adding 0.5 before the int cast rounds non-negative sizes to the nearest pixel.
                super.onMeasure(MeasureSpec.makeMeasureSpec((int)(0.5 + (bw * s)) + paddingW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int)(0.5 + (bh * s)) + paddingH, MeasureSpec.EXACTLY));

                return;
            } else if (adjustHeight) {
                // get bitmap dimensions
                double bw = d.getIntrinsicWidth();

                // if intrinsic size is undefined do default measure
                if (bw <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                // calculate scale
                double h = (availWidth * d.getIntrinsicHeight()) / bw;


                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(0.5 + h) + paddingH, MeasureSpec.EXACTLY));

                return;
            } else if (adjustWidth) {
                // get bitmap dimensions
                double bh = d.getIntrinsicHeight();

                // if intrinsic size is undefined do default measure
                if (bh <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                // calculate scale
                double w = (availHeight * d.getIntrinsicWidth()) / bh;


                super.onMeasure(MeasureSpec.makeMeasureSpec((int)(0.5 + w) + paddingW, MeasureSpec.EXACTLY), heightMeasureSpec);

                return;
            }
        }
        // do the default measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
